/*
 * Runs the pre-login screen. It prefills the username from stored session data when "remember me"
 * was set, validates the entered credentials, and wraps them in a nested request envelope. The
 * envelope is sent asynchronously through Retrofit, and the reply is routed on the server's result
 * code. The SessionManager app manager holds the remembered flag, the pre-login key flag and the
 * session-timeout flag that these steps read and reset. A successful login replaces the stored
 * user and then opens either the settings screen in password-change mode or the logged-in home
 * screen, while the toolbar gets a login look on attach and is restored when the view is
 * destroyed.
 */
package com.mirera.fragments.login;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.ToggleableRadioButton;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.database.UserORM;
import com.mirera.dialogs.GeneralMessageDialog;
import com.mirera.fragments.contact.ContactUsFragment;
import com.mirera.fragments.fingerprint.FingerprintAuthenticationDialogFragment;
import com.mirera.fragments.insurance.InsuranceListingFragment;
import com.mirera.fragments.insurance.TrackClaimFragment;
import com.mirera.fragments.locator.LocateBranchFragment;
import com.mirera.fragments.prelogin.ForgotPasswordFragment;
import com.mirera.fragments.prelogin.RegisterFragment;
import com.mirera.fragments.settings.SettingsFragment;
import com.mirera.interfaces.onFingerprintSuccessful;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.login1.request.LoginArguments1;
import com.mirera.model.login1.request.LoginFunction1;
import com.mirera.model.login1.request.RequestBodyLogin;
import com.mirera.model.login1.request.RequestEnvelopePreLogin;
import com.mirera.model.login1.response.LoginResponseData;
import com.mirera.model.login1.response.LoginResponseEnvelope;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the fingerprint success callback, so a passed fingerprint dialog can trigger the same
 * server request as the login button.
 */
public class LoginFragment extends BaseFragment implements onFingerprintSuccessful {

    private TypefaceEditText mEditTextUsername;
    private TypefaceEditText mEditTextPassword;
    private ToggleableRadioButton rememberMe;
    /**
     * Set to true only after handleRememberMeOption fills the field with the masked name; it tells
     * validation to map unchanged masked text back to unMaskedUsername.
     */
    private boolean isUserNameMasked = false;
    /**
     * Holds the real stored username while the field shows its masked form; stays empty when
     * nothing is remembered.
     */
    private String unMaskedUsername = "";

    private GeneralMessageDialog generalMessageDialog;

    /**
     * Tag used when the fingerprint dialog is added to the activity's fragment manager.
     */
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";

    /**
     * handleRememberMeOption must run after setupReferences, because it writes to the username
     * field and radio button that setupReferences looks up.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View rootView = getLayoutInflater().inflate(R.layout.frag_login, container, false);
        // Needed so onCreateOptionsMenu is called for this fragment, where the menu is emptied.
        setHasOptionsMenu(true);


        setupReferences(rootView);
        handleRememberMeOption();
        handleSessionTimeout();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((NavigationActivity) getActivity()).refreshNavigationAdapter(false);
        refreshToolbar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already added to the menu, so the login screen shows no option items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupReferences(View v) {
        // All seven buttons share this fragment as listener; onClick dispatches on the view id.
        v.findViewById(R.id.find_branches).setOnClickListener(this);
        v.findViewById(R.id.buy_insurance).setOnClickListener(this);
        v.findViewById(R.id.track_claim).setOnClickListener(this);
        v.findViewById(R.id.contact_us).setOnClickListener(this);
        v.findViewById(R.id.createNewAcc).setOnClickListener(this);
        v.findViewById(R.id.forgotPass).setOnClickListener(this);
        v.findViewById(R.id.login).setOnClickListener(this);


        mEditTextUsername = (TypefaceEditText) v.findViewById(R.id.edit_text_email);
        mEditTextPassword = (TypefaceEditText) v.findViewById(R.id.edit_text_password);
        rememberMe = (ToggleableRadioButton) v.findViewById(R.id.remmeber_me_checkbox);
        setupTextChangeListener();
    }

    /**
     * Gives the toolbar the login look (cream background, logo shown, title hidden, login
     * hamburger icon); onDestroyView reverses each of these changes.
     */
    private void refreshToolbar() {

        if (getActivity() != null) {

            Toolbar toolbar = ((NavigationActivity) getActivity()).getActivityToolbar();

            if (toolbar != null) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.cream_background));
                toolbar.findViewById(R.id.imgLogo).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.appTitle).setVisibility(View.GONE);
            }
            if (((NavigationActivity) getActivity()).drawerToggle != null) {
                ((NavigationActivity) getActivity()).drawerToggle.setHomeAsUpIndicator(R.drawable.hamburger_icon);
            }
        }

    }

    /**
     * Runs when nothing is remembered and after every reply that has a body, so the typed password
     * does not survive a server answer.
     */
    private void clearFields() {

        mEditTextUsername.getText().clear();
        mEditTextPassword.getText().clear();
        mEditTextUsername.setHint(getString(R.string.emailAddress));
        mEditTextPassword.setHint(getString(R.string.password));
    }

    private void handleRememberMeOption() {

        // When remembered, the field shows only the masked form while the real name is kept aside
        // in unMaskedUsername for the request.
        if (SessionManager.getAppManager().isRemembered()) {
            String maskedUserName = Utility.convertUserNameToMaskedVersion
                    (SessionManager.getAppManager().getUserName());

            unMaskedUsername = SessionManager.getAppManager().getUserName();
            isUserNameMasked = true;
            mEditTextUsername.setText(maskedUserName);
            // Must come after setText: the TextWatcher added in setupReferences fires on that
            // setText and turns select-all off, so setting it again here keeps it on for the
            // prefilled value.
            mEditTextUsername.setSelectAllOnFocus(true);
            rememberMe.setChecked(true);

        } else {
            clearFields();
        }

    }

    /**
     * True only if the text contains "*" and equals, ignoring case, the masked form of the stored
     * username, meaning the prefill was left untouched; changing any character makes it false, so
     * the typed text is sent instead.
     */
    private boolean shouldUseSameUnmaskedUserName(String enteredUserName) {
        return enteredUserName.contains("*") && enteredUserName.equalsIgnoreCase(Utility.convertUserNameToMaskedVersion(
                SessionManager.getAppManager().getUserName()));
    }


    private void setupTextChangeListener() {

        mEditTextUsername.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After any edit, focusing the field no longer selects all of it, so a partly
                // typed username is not wiped by the next keystroke.
                mEditTextUsername.setSelectAllOnFocus(false);
            }
        }));

    }

    private void setupAndVerifyBioMetricLogin() {
    }


    /**
     * Checks three conditions in order (secure lock screen, USE_FINGERPRINT permission, at least
     * one enrolled fingerprint) and stops with a message at the first that fails; the
     * authentication dialog is shown only when all three pass.
     */
    private void showFIngerPrintDialog() {

        KeyguardManager keyguardManager = (KeyguardManager) getActivity()
                .getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getActivity()
                .getSystemService(Context.FINGERPRINT_SERVICE);

        // Checks whether lock screen security is enabled or not
        if (!keyguardManager.isKeyguardSecure()) {
            showDialog("Lock screen security not enabled in Settings", getString(R.string.fingerPrintLogin));
            return;
        }

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {

            showDialog("Fingerprint authentication permission not enabled", getString(R.string.fingerPrintLogin));
            return;
        }

        // Check whether at least one fingerprint is registered
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            showDialog("Register at least one fingerprint in Settings", getString(R.string.fingerPrintLogin));
            return;
        }

        FingerprintAuthenticationDialogFragment fragment = new FingerprintAuthenticationDialogFragment();
        // Registering this fragment means a successful scan calls back into
        // onSuccessfullFingerPrint.
        fragment.setSucceffulListenr(this);

        // Shown through the activity's framework fragment manager, not the support one that
        // onBackPressed pops.
        fragment.show(getActivity().getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // sendLoginRequestToServer sets this flag and both callbacks clear it; clearing it here
        // also covers leaving the screen while a request is still pending.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);

        if (getActivity() != null) {
            // Restores the general toolbar: blue background, title instead of logo, general
            // hamburger icon.
            Toolbar toolbar = ((NavigationActivity) getActivity()).getActivityToolbar();
            if (toolbar != null) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.blue_button));
                toolbar.findViewById(R.id.imgLogo).setVisibility(View.GONE);
                toolbar.findViewById(R.id.appTitle).setVisibility(View.VISIBLE);

            }

            if (((NavigationActivity) getActivity()).drawerToggle != null) {
                ((NavigationActivity) getActivity()).drawerToggle.setHomeAsUpIndicator(R.drawable.hamburger_general);
            }
        }
    }


    /**
     * Both checks always run so both inline errors can appear together. When they pass, the
     * username sent is the stored real name if the masked prefill is unchanged, otherwise the
     * typed text.
     */
    private void validateLoginUserValues() {
        boolean status = isValidateGeneral(mEditTextUsername, getString(R.string.username));

        // Password is always validated so that both field errors are shown
        status = isValidatePassword() && status;

        if (status) {

            String enteredUserName = mEditTextUsername.getText().toString();
            String enteredPassword = mEditTextPassword.getText().toString();

            if (isUserNameMasked) {

                if (shouldUseSameUnmaskedUserName(enteredUserName)) {
                    sendLoginRequestToServer(unMaskedUsername, enteredPassword);
                } else {
                    sendLoginRequestToServer(enteredUserName, enteredPassword);
                }

            } else
                sendLoginRequestToServer(enteredUserName, enteredPassword);

            // Pushed right after the request is queued and before any reply, so it fires on every
            // valid attempt, successful or not; isArabic is inherited, not declared here.
            TagManagerUtils.pushEventToTagManger(getActivity(), "Login", "Login", isArabic ? "Arabic" : "English");

        }

    }

    /**
     * Fails only on an empty password, setting an inline error built from a format string filled
     * with the lowercase field label.
     */
    private boolean isValidatePassword() {
        String password = mEditTextPassword.getText().toString();

        if (password == null || password.equals("")) {
            Utility.setEditTextError(mEditTextPassword, getResources()
                    .getString(R.string.reg_general_error, getString(R.string.password_lower)));
            return false;
        }

        return true;
    }

    private void sendLoginRequestToServer(String userName, String password) {
        // Final copy so the anonymous callback can pass the name actually sent to
        // modifyUserSessionInfo.
        final String username = userName;

        // Marks a pre-login request as in progress; both callbacks and onDestroyView set it back
        // to false.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);

        if (getActivity() == null)
            return;

        String loading_msg = getActivity().getResources().getString(R.string.msg_please_wait);

        ProgressHUD.show(getActivity(), loading_msg, true, false, null);


        Retrofit retrofit = ((MireraApplication) (getActivity().getApplication())).getRetrofit();


        // Maps the stored language to the one-letter code the request carries: "ar" gives "A", and
        // any other value, including the default "en_US", gives "E".
        String languageType = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        if (languageType.equals("ar")) {
            languageType = "A";
        } else {
            languageType = "E";
        }


        // The request is built inside out: arguments go into a function, the function into a body,
        // and the body into the envelope.
        LoginArguments1 loginArguments = new LoginArguments1(userName, password, languageType);

        LoginFunction1 loginFunction = new LoginFunction1(loginArguments);

        RequestBodyLogin requestBodyLogin = new RequestBodyLogin(loginFunction);

        RequestEnvelopePreLogin requestEnvelopePreLogin = new RequestEnvelopePreLogin(requestBodyLogin);


        // The Retrofit instance is shared by the whole application; a new service proxy is created
        // for each login.
        NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);


        Call<LoginResponseEnvelope> call = requestInterface.requestLoginApiPreNew(requestEnvelopePreLogin);
        // Callbacks run later, possibly after the fragment has been detached, which is why they
        // check for an activity before touching the UI.
        call.enqueue(new Callback<LoginResponseEnvelope>() {

            @Override
            public void onResponse(Call<LoginResponseEnvelope> call,
                                   Response<LoginResponseEnvelope> response) {

                // The flag and progress HUD are cleared before the attachment check so they are
                // released even when the screen is gone.
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());

                // Nothing more can be shown or navigated once the fragment is no longer attached.
                if (getBaseActivity() == null)
                    return;

                if (response.body() != null) {


                    // Drills through the envelope's nested levels to the login data; a null data
                    // object skips routing but still clears the fields.
                    LoginResponseData loginResponseData = response.body().getBodyData().getResponse()
                            .getCustomerResponseLogin().getReturnBody().getData();

                    if (loginResponseData != null) {


                        // Result code "0" means success; any other code shows the server's own
                        // description under a failure title.
                        if (loginResponseData.getResultCode().equals("0")) {

                            modifyUserSessionInfo(loginResponseData, username);

                            // With passChange "1" the remember-me choice travels to settings in
                            // the bundle instead of being stored now; otherwise it is saved at
                            // once and the home screen replaces the container.
                            if (loginResponseData.getPassChange() != null && loginResponseData.getPassChange().equals("1")) {

                                SettingsFragment settingsFragment = new SettingsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("ChangePassword", true);
                                bundle.putBoolean("REMEMEBER_ME", rememberMe.isChecked());

                                // resetting motor policies here for the dashboard view
                                FTSession.Instance().setDashboardMotorPolicies(new ArrayList<>());

                                settingsFragment.setArguments(bundle);
                                getBaseActivity().replace(settingsFragment, R.id.container, false, true, "SETTINGS");

                            } else {

                                SessionManager.getAppManager().setRemembered(rememberMe.isChecked());

                                LoggedInHomeFragment fragment = new LoggedInHomeFragment();
                                getBaseActivity().replace(fragment, R.id.container, true, true, "LOGGED_IN");

                            }

                        } else {
                            showDialog(loginResponseData.getResultDescription(), requireActivity().getResources()
                                    .getString(R.string.failure));
                        }

                    }

                    // Reached after success and after a server-side error alike, so the fields are
                    // emptied once any body arrives.
                    clearFields();
                } else {
                    // A reply without a parsed body, such as a non-2xx HTTP status, shows the
                    // generic unknown-error message.
                    showDialog(requireActivity().getResources().getString(R.string.unkownError), requireActivity()
                            .getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseEnvelope> call, Throwable t) {

                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                t.printStackTrace();
                ProgressHUD.dismisss(getBaseActivity());

                // A RuntimeException shows the loading error and an IOException the internet
                // error; any other Throwable only dismisses the HUD with no message.
                if (t instanceof RuntimeException) {

                    if (getBaseActivity() != null)
                        showDialog(requireActivity().getResources()
                                .getString(R.string.error_loading), requireActivity()
                                .getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {

                    if (getBaseActivity() != null)
                        showDialog(requireActivity().getResources()
                                .getString(R.string.error_internet), requireActivity()
                                .getResources().getString(R.string.failure));

                }

            }
        });
    }

    /**
     * Order matters: the stored user is cleared before the new one is inserted, and the username
     * is set before the login session is created; the parameter holds the login response data
     * despite its name.
     */
    private void modifyUserSessionInfo(LoginResponseData linkedHashMap, String username) {

        UserORM.clearUser(MireraApplication.getInstance());

        SessionManager.getAppManager().setUserName(username);
        SessionManager.getAppManager().createLoginSession();

        UserORM.insertUser(getActivity(), linkedHashMap, username);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.login:
                validateLoginUserValues();
                break;

            case R.id.createNewAcc:

                RegisterFragment fragment = new RegisterFragment();
                getBaseActivity().replace(fragment, R.id.container, true, true, null);
                break;

            case R.id.forgotPass:
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();

                getBaseActivity().replace(forgotPasswordFragment, R.id.container, true, true, null);
                break;

            case R.id.find_branches:
                LocateBranchFragment locateBranchFragment = new LocateBranchFragment();
                getBaseActivity().replace(locateBranchFragment, R.id.container, true, true, null);
                break;

            case R.id.contact_us:
                ContactUsFragment contactUsFragment = new ContactUsFragment();
                getBaseActivity().replace(contactUsFragment, R.id.container, true, true, null);
                break;

            case R.id.buy_insurance:
                InsuranceListingFragment insuranceListingFragment = new InsuranceListingFragment();
                getBaseActivity().replace(insuranceListingFragment, R.id.container, true, true, null);
                break;

            case R.id.track_claim:
                TrackClaimFragment trackClaimFragment = new TrackClaimFragment();
                getBaseActivity().replace(trackClaimFragment, R.id.container, true, true, null);
                break;


        }

    }

    @Override
    public boolean onBackPressed() {
        // Pops every back-stack entry, leaving nothing behind the login screen, and returns true
        // to report the press as handled.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }

    @Override
    public void onSuccessfullFingerPrint() {

        sendLoginRequestToServer(mEditTextUsername.getText().toString(),
                mEditTextPassword.getText().toString());

    }

    private void handleSessionTimeout() {

        // Checked once while the view is built; showSessionTimeOutDialog resets the flag, so each
        // timeout produces a single dialog.
        if (SessionManager.getAppManager().isSessionTimeout()) {
            showSessionTimeOutDialog(getString(R.string.session_heading), getString(R.string.session_expiry_message));
        }

    }

    private void showSessionTimeOutDialog(String title, String message) {
        if (getActivity() != null) {

            // Reset before the dialog is shown, so coming back to this screen does not show it
            // again.
            SessionManager.getAppManager().setSessionTimeout(false);
            generalMessageDialog = new GeneralMessageDialog(getActivity(), R.style.AnimatedWideDialog,
                    title, message);
            // Android requires requestWindowFeature before setContentView, which is why this
            // precedes the layout call.
            generalMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (generalMessageDialog.getWindow() != null){
                generalMessageDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                generalMessageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            generalMessageDialog.setContentView(R.layout.dialog_general_message);
            // Neither a touch outside the dialog nor the back key closes it.
            generalMessageDialog.setCanceledOnTouchOutside(false);
            generalMessageDialog.setCancelable(false);
            generalMessageDialog.show();
        }
    }

}
