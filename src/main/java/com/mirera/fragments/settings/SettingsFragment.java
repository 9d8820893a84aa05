/*
 * Drives a settings screen in two modes, chosen by the "ChangePassword" argument: a first-time
 * mode that shows only a forced password-change form, and a normal mode with a language spinner
 * and a collapsible password section. In normal mode, Save applies the chosen language and then
 * either pops the back stack or, when the password section is open and the user is logged in,
 * validates the form and sends a change-password request. The request is sent asynchronously
 * through Retrofit, and a result code of "0" leads to saveNewPassword, which navigates on.
 * isFIrstTimeUser is set in onActivityCreated before any click, and the click, back, resume,
 * destroy and success handlers all read it. isExpanded is shared between the expand toggle and the
 * Save handler.
 */
package com.mirera.fragments.settings;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.changepassword.request.ChangePasswordArguments;
import com.mirera.model.changepassword.request.ChangePasswordFunction;
import com.mirera.model.login.request.LoginArguments;
import com.mirera.model.login.request.LoginFunction;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.login.response.LoginResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.SimpleCrypto;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingsFragment extends BaseFragment {
    /**
     * Password inputs bound in initView; changePassword validates all three, and the request and
     * the success step read the new-password text at the moment they run.
     */
    private TypefaceEditText edit_text_old_pass, edit_text_new_pass, edit_text_new_confirm_pass;
    /**
     * True while the password section is open in normal mode. Only showOrHideChangePassword flips
     * it, and saveSettingsOfScreen reads it to decide whether Save also changes the password.
     */
    private boolean isExpanded = false;

    private ToggleButton fingerPrintLogin;
    /**
     * Assigned only in normal mode. saveAllSettings reads it, and onClick reaches that method only
     * when isFIrstTimeUser is false, so it is set by then.
     */
    private Spinner spin;
    /**
     * Read from the "ChangePassword" argument; stays false when the fragment has no arguments.
     */
    private boolean isFIrstTimeUser = false;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Widgets are bound right after inflating, so the text fields exist before
        // onActivityCreated runs or any click arrives.
        View view = getLayoutInflater().inflate(R.layout.frag_settings, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.saveSettings).setOnClickListener(this);
        view.findViewById(R.id.change_pass).setOnClickListener(this);
        edit_text_old_pass = (TypefaceEditText) view.findViewById(R.id.edit_text_old_pass);
        edit_text_new_pass = (TypefaceEditText) view.findViewById(R.id.edit_text_new_pass);
        edit_text_new_confirm_pass = (TypefaceEditText) view.findViewById(R.id.edit_text_new_confirm_pass);
        TypefaceTextView descriptionText = (TypefaceTextView) view.findViewById(R.id.descriptionText);
        descriptionText.setText(getString(R.string.change_password));
        descriptionText.setAllCaps(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and can clear the menu for this screen.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isFIrstTimeUser = getArguments().getBoolean("ChangePassword");
        }
        // First-time mode hides the preferences and the expand toggle and forces the form visible,
        // so isExpanded stays false and Save goes straight to changePassword.
        if (isFIrstTimeUser) {
            findViewById(R.id.preferencesContainer).setVisibility(View.GONE);
            findViewById(R.id.password_container).setVisibility(View.VISIBLE);
            findViewById(R.id.change_pass).setVisibility(View.GONE);

        } else {
            spin = (Spinner) findViewById(R.id.preferLangSpinner);
            // The order matters: index 0 is English and index 1 is Arabic, the same mapping
            // saveAllSettings uses when it turns the position back into "en_US" or "ar".
            String[] languages = {getResources().getString(R.string.language_english), getResources().getString(R.string.language_arabic)};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, languages);
            spin.setAdapter(adapter);
            // A stored "en_US" (also the default when nothing is stored) selects index 0; any
            // other stored value, such as "ar", selects index 1.
            if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("en_US")) {
                spin.setSelection(0);
            } else {
                spin.setSelection(1);
            }
            // Logged-out users get no password section and no toggle, so in saveSettingsOfScreen
            // Save takes the logged-out branch and only pops the back stack.
            if (!SessionManager.getAppManager().isLogin()) {
                findViewById(R.id.password_container).setVisibility(View.GONE);
                findViewById(R.id.change_pass).setVisibility(View.GONE);
            }

            // Selecting a language here only sends an analytics event; the language is applied
            // only when Save is pressed.
            spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TagManagerUtils.pushEventToTagManger(getActivity(), "Settings", "Preffered Language", isArabic ? "Arabic" : "English");

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // The screen-view value is sent in both modes, tagged with the current language flag.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Settings", isArabic ? "Arabic" : "English");

    }

    private void setFingerPrintToggle(boolean isClevertapCall) {
        fingerPrintLogin.setChecked(AppPreferences.INSTANCE.isFromPref("fingerprint.taw", false));
        fingerPrintLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getActivity() == null) return;
                if (((NavigationActivity) SettingsFragment.this.getActivity()) == null) return;
                TagManagerUtils.pushEventToTagManger(getActivity(), "Settings", "FingerPrint Login", isArabic ? "Arabic" : "English");

                if (Build.VERSION.SDK_INT < 23) {
                    fingerPrintLogin.setChecked(false);
                    showDialog(getString(R.string.device_not_supported), getString(R.string.fingerPrintLogin));
                    return;
                }

                if (!((NavigationActivity) SettingsFragment.this.getActivity()).getSession().isLogin()) {
                    fingerPrintLogin.setChecked(false);
                    showDialog(getString(R.string.need_to_login), getString(R.string.fingerPrintLogin));
                    return;
                }

                FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService("fingerprint");
                if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (fingerprintManager == null) {
                    fingerPrintLogin.setChecked(false);
                    showDialog(getString(R.string.device_not_supported), getString(R.string.fingerPrintLogin));
                } else if (!fingerprintManager.isHardwareDetected()) {
                    fingerPrintLogin.setChecked(false);
                    showDialog(getString(R.string.device_not_supported), getString(R.string.fingerPrintLogin));
                }
            }
        });

    }

    private void deleteCredentials() {
        AppPreferences.INSTANCE.setBooleanToPref("fingerprint.taw", false);
    }

    private void saveCredentials() {
        AppPreferences.INSTANCE.setBooleanToPref("fingerprint.taw", true);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            // In first-time mode Save changes the password directly; otherwise it runs the full
            // settings flow, which may or may not include a password change.
            case R.id.saveSettings:
                if (isFIrstTimeUser) {
                    saveChangedPassword();
                } else {
                    saveAllSettings();
                }
                break;

            case R.id.change_pass:
                showOrHideChangePassword();
                break;
        }
    }

    /**
     * Delegates to changePassword; kept as the first-time Save entry point.
     */
    private void saveChangedPassword() {
        changePassword();
    }


    /**
     * Clears the FTSession flag and motor segment before switching language, then hands navigation
     * to saveSettingsOfScreen.
     */
    private void saveAllSettings() {
        FTSession.Instance().isSessionStarted = false;
        FTSession.Instance().resetMotorSegment();
        // Position 0 applies "en_US" and any other position applies "ar". These are the same codes
        // compared in onActivityCreated and when building the request's language code.
        if (spin.getSelectedItemPosition() == 0) {
            MireraApplication.updateLanguage(getActivity(), "en_US");
            TagManagerUtils.pushValueToTagManger(getActivity(), "Language Selector", !isArabic ? "English" : "Arabic");

        } else {
            MireraApplication.updateLanguage(getActivity(), "ar");
            TagManagerUtils.pushValueToTagManger(getActivity(), "Language Selector", !isArabic ? "English" : "Arabic");
        }
        saveSettingsOfScreen();

    }


    private void callLoginApi() {
        String messageRequest = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), messageRequest, true, false, null);
        callLoginMethod();

    }

    private void callLoginMethod() {

        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelope requestEnvelope = new RequestEnvelope();

        requestEnvelope.getBody().setFunction(new LoginFunction());
        requestEnvelope.getBody().getFunction().setArguments(new LoginArguments());
        ((LoginArguments) requestEnvelope.getBody().getFunction().getArguments()).setLangCode(
                AppPreferences.INSTANCE.getFromPrefs("settings.language",
                        "en_US").equals("ar") ? "A" : "E");

        NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);

        String api_versions = CustomStringDefClass.apiVersion;

        Call<LoginResponseEnvelope> call = requestInterface.requestLoginApiPre(requestEnvelope);
        call.enqueue(new Callback<LoginResponseEnvelope>() {
            @Override
            public void onResponse(Call<LoginResponseEnvelope> call, Response<LoginResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());

                if (response.body() != null) {
                    LoginResponseData loginResponseData = response.body().getBodyData()
                            .getResponse().getReturnBody().getData();
                    if (loginResponseData != null) {
                        if (loginResponseData.getResultCode().equals("0")) {
                            UserORM.clearUser(getBaseActivity());
                            ((NavigationActivity) getActivity()).getSession().createLoginSession();
                            try {
                                FragmentManager fragmentManager = ((SettingsFragment) SettingsFragment.this).getActivity().getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    String tag = ((NavigationActivity) ((SettingsFragment) SettingsFragment.this).getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN";
                                    fragmentManager.popBackStackImmediate(tag, 0);
                                }
                            } catch (IllegalStateException je) {
                                FirebaseCrashlytics.getInstance().recordException(je);


                            }
                        } else {
                            showDialog(loginResponseData.getResultDescription(), getResources().getString(R.string.failure));
                        }

                    }

                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }

                }
            }
        });
    }

    /**
     * The null check stops navigation once the fragment is detached. Logged-out users just pop
     * back. Logged-in users with the form open go through changePassword, and navigation then
     * waits for a successful response in saveNewPassword; with the form closed they pop back and
     * reset the motor segment.
     */
    private void saveSettingsOfScreen() {
        if (getActivity() != null) {
            if (SessionManager.getAppManager().isLogin() == false) {

                // The tag is "LOGGED_IN" when the activity session is logged in, else "LOGIN".
                // popBackStackImmediate with flags 0 pops entries down to that tagged entry and
                // leaves it on top.
                getActivity().getSupportFragmentManager().popBackStackImmediate(((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN", 0);
            } else {
                if (isExpanded) {
                    changePassword();

                } else {
                    getActivity().getSupportFragmentManager().popBackStackImmediate(((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN", 0);
                    FTSession.Instance().resetMotorSegment();

                }
            }
        }
    }

    private void reloginDueToLangaugeChange() {
        callLoginApi();
    }


    /**
     * Each validator runs even after an earlier one fails, so every invalid field shows its error
     * at once. The request goes out only when all three pass, and the progress HUD shown here is
     * dismissed in callApi's callbacks.
     */
    private void changePassword() {
        boolean isValid = true;
        if (!isValidateGeneral(edit_text_old_pass, getString(R.string.old_password))) {
            isValid = false;
        }
        if (!isValidatePassword(edit_text_new_pass, R.string.new_password_validation)) {
            isValid = false;
        }
        if (!isValidatConfirm(edit_text_new_pass, edit_text_new_confirm_pass, R.string.new_password_confirmation)) {
            isValid = false;
        }

        if (isValid) {
            String messageRequest = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), messageRequest, true, false, null);
            Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();
            TagManagerUtils.pushEventToTagManger(getActivity(), "Change Password", "Change Password", isArabic ? "Arabic" : "English");

            callApi(retrofit);
        }
    }

    /**
     * Gets its result in two steps: text shorter than 8 characters, such as a 7-character
     * "abc1234", fails at once without reaching Utility.isValidPassword, and longer text must then
     * also pass that check. The error text is reg_general_error formatted with msgString.
     */
    public boolean isValidatePassword(TypefaceEditText editText, String msgString) {
        String password = editText.getText().toString();
        if (password.equals("") || password.length() < 8) {
            Utility.setEditTextError(editText, getResources().getString(R.string.reg_general_error, msgString));
            return false;
        } else if (!Utility.isValidPassword(password)) {
            Utility.setEditTextError(editText, getResources().getString(R.string.reg_general_error, msgString));
            return false;
        }
        return true;
    }

    /**
     * Same checks as the String overload, but the error text is the resource msgInt on its own,
     * unformatted.
     */
    public boolean isValidatePassword(TypefaceEditText editText, int msgInt) {
        String password = editText.getText().toString();
        if (password.equals("") || password.length() < 8) {
            Utility.setEditTextError(editText, getResources().getString(msgInt));
            return false;
        } else if (!Utility.isValidPassword(password)) {
            Utility.setEditTextError(editText, getResources().getString(msgInt));
            return false;
        }
        return true;
    }

    /**
     * Builds a post-login envelope carrying the change-password function. Its language code is "A"
     * only when the stored language is exactly "ar"; otherwise, including the default "en_US", it
     * is "E".
     */
    private void callApi(Retrofit retrofit) {

        RequestEnvelopePostLogin requestEnvelope = new RequestEnvelopePostLogin();

        requestEnvelope.getBody().setFunction(new ChangePasswordFunction());
        requestEnvelope.getBody().getFunction().setArguments(new ChangePasswordArguments());

        ((ChangePasswordArguments) requestEnvelope.getBody().getFunction().getArguments()).setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        ((ChangePasswordArguments) requestEnvelope.getBody().getFunction().getArguments()).setnewPassword(edit_text_new_pass.getText().toString());
        NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);

        String api_versions = CustomStringDefClass.apiVersion;

        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, so they can touch views.
        Call<ResponseEnvelope> call = requestInterface.requestApiPost(requestEnvelope);
        call.enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                // The HUD is dismissed first, and the callback then stops if the fragment has lost
                // its activity, so no dialog is shown on a detached screen.
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;

                if (response.body() != null) {
                    BaseResponseData responseData = response.body().getBodyData()
                            .getResponse().getReturnBody().getData();
                    if (responseData != null) {
                        // Success needs a non-empty result code equal to "0". saveNewPassword runs
                        // before the success dialog; any other code shows the server's description
                        // as a failure.
                        if (!TextUtils.isEmpty(responseData.getResultCode()) && responseData.getResultCode().equals("0")) {
                            saveNewPassword();
                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.success));
                        } else {

                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));
                        }

                    } else {
                        // A body with no data and a missing body (next branch) both end with the
                        // generic unknown-error dialog.
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }

                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException maps to the loading error and IOException to the connection
                // error. Any other Throwable only dismisses the HUD and shows no dialog.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });

    }

    /**
     * Runs only after the server accepts the change. In first-time mode it stores the remember-me
     * choice and replaces the screen with the logged-in home; in normal mode it pops back to the
     * tagged entry.
     */
    private void saveNewPassword() {
        SimpleCrypto simpleCrypto = SimpleCrypto.getInstance();
        try {
            simpleCrypto.encrypt(edit_text_new_pass.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only first-time mode carries the remember-me flag in its arguments.
        if (isFIrstTimeUser) {
            saveFingerPrintRememberMe();
        }
        UserORM.getUser(getActivity());
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (isFIrstTimeUser) {
                // The forced change of a log-in has no home below it; it ends on the home, as a
                // direct log-in does, with the drawer open to the user (this screen stays on the
                // back stack, so onDestroy does not run).
                ((NavigationActivity) getActivity()).setDrawerState(true);
                getBaseActivity().replace(new LoggedInHomeFragment(), R.id.container, true, true, "LOGGED_IN");
                // Runs the queued replace now, so the home is in place before this method returns.
                fragmentManager.executePendingTransactions();
            } else if (fragmentManager != null) {
                // Same tag choice as the other back-stack pops in this class.
                String tag = ((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN";
                fragmentManager.popBackStackImmediate(tag, 0);
            }
        } catch (IllegalStateException je) {
            // An IllegalStateException thrown by the fragment manager during these transactions is
            // sent to Crashlytics instead of ending the app.
            FirebaseCrashlytics.getInstance().recordException(je);

        }

    }

    /**
     * Bundle.getBoolean yields false when "REMEMEBER_ME" is absent. The arguments exist whenever
     * this runs, because it is called only in first-time mode, which is set only from the
     * arguments.
     */
    private void saveFingerPrintRememberMe() {
        boolean rememberMe = getArguments().getBoolean("REMEMEBER_ME");
        getArguments().getBoolean("FINGERPRINT");
        SessionManager.getAppManager().setRemembered(rememberMe);
    }

    /**
     * Each call flips isExpanded and keeps the icon in step: minus while the form is visible, plus
     * while it is hidden.
     */
    private void showOrHideChangePassword() {
        ImageView arrow = (ImageView) findViewById(R.id.group_header_arrow);
        LinearLayout password_container = (LinearLayout) findViewById(R.id.password_container);
        if (isExpanded) {
            arrow.setImageResource(R.drawable.plus_icon);
            password_container.setVisibility(View.GONE);
            isExpanded = false;
        } else {
            arrow.setImageResource(R.drawable.minus_icon);
            password_container.setVisibility(View.VISIBLE);
            isExpanded = true;
        }
    }


    /**
     * In first-time mode Back opens the logout dialog, so the user can leave only by changing the
     * password or logging out; in normal mode it pops back to the tagged entry.
     */
    @Override
    public boolean onBackPressed() {
        if (isFIrstTimeUser) {
            ((NavigationActivity) getActivity()).logoutDialog();
            return false;

        }
        getActivity().getSupportFragmentManager().popBackStackImmediate(((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN", 0);
        return false;
    }

    /**
     * The page title follows the mode and is set again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The drawer is disabled in first-time mode and re-enabled when the change succeeds or in
        // onDestroy.
        if (isFIrstTimeUser) {
            ((NavigationActivity) getActivity()).setDrawerState(false);
            ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.change_password));
        } else {
            ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.settings));
        }
    }

    /**
     * Clears every item so no menu shows while this screen is up; this depends on
     * setHasOptionsMenu having been called in onActivityCreated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Turns the drawer back on in first-time mode, undoing the disable applied in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFIrstTimeUser) {
            ((NavigationActivity) getActivity()).setDrawerState(true);

        }
    }
}
