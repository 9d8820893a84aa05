/*
 * Lets the signed-in user edit their mobile number, email, preferred language and preferred
 * contact method, then sends the change to the server and copies it into the local user store. The
 * form is built in initWidget and initView, and onActivityCreated fills it from the stored user.
 * On save, a changed mobile number must first pass a send-OTP request, a dialog for entering the
 * code and a validate-OTP request, while an unchanged number goes straight to the profile update.
 * On success the values are saved locally, this fragment is popped and the host activity shows the
 * result. Both OTP requests set the session manager's pre-login key flag and clear it again in
 * their callbacks and in onDestroyView.
 */
package com.mirera.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.database.UserORM;
import com.mirera.dialogs.OtpDialog;
import com.mirera.manager.SessionManager;
import com.mirera.model.OTP.request.sendOtp.BaseFunctionOTP;
import com.mirera.model.OTP.request.sendOtp.OTPArguements;
import com.mirera.model.OTP.request.sendOtp.RequestEnvelopeOTP;
import com.mirera.model.OTP.response.sendOtp.Envelope;
import com.mirera.model.OTP.response.sendOtp.sendOTP_out;
import com.mirera.model.OTP.response.validateOtp.validateOTP_out;
import com.mirera.model.UserCredentails;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.login1.request.LoginArguments1;
import com.mirera.model.login1.request.LoginFunction1;
import com.mirera.model.login1.request.RequestBodyLogin;
import com.mirera.model.login1.request.RequestEnvelopePreLogin;
import com.mirera.model.login1.response.LoginResponseEnvelope;
import com.mirera.model.profile.request.EditProfileFunction;
import com.mirera.model.profile.request.UserProfileArguements;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.SimpleCrypto;
import com.mirera.utils.TagManagerUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditProfileFragment extends BaseFragment {

    /**
     * Both spinners share one index layout: position 0 is the "select" placeholder, and positions
     * 1 and 2 are the two real choices (English/Arabic for language, email/mobile for
     * communication).
     */
    private Spinner mSpinnerLang, mSpinnerCommunication;

    private EditText mEditTextMobileNum;

    private TypefaceEditText mEditTextEmail;

    /**
     * Stored user loaded by initFromUser; sendUpdateProfileRequest later reads its phone and fax,
     * so it must be loaded before the save button can send anything.
     */
    private LoginResponseData userDetail;
    private String decrypted;
    private String userName;
    private TextView plusLeft, plusRight;

    /**
     * Set to true after the validate-OTP call reports status "1", just before the profile update
     * is started.
     */
    boolean isOtpValidated = false;

    /**
     * Builds the fragment's view and asks the host to call this fragment's onCreateOptionsMenu,
     * which then empties the menu.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View mRootView = getLayoutInflater().inflate(R.layout.frag_edit_user_profile, container, false);
        setHasOptionsMenu(true);
        initView(mRootView);
        return mRootView;
    }


    private void initView(View mRootView) {
        // The fragment itself is the click listener, so taps on save reach onClick below.
        mRootView.findViewById(R.id.save).setOnClickListener(this);

        mSpinnerLang = (Spinner) mRootView.findViewById(R.id.preferLangSpinner);
        mSpinnerCommunication = (Spinner) mRootView.findViewById(R.id.prefercommunicationSpinner);

        mEditTextMobileNum = (EditText) mRootView.findViewById(R.id.edit_text_mobile);
        mEditTextEmail = (TypefaceEditText) mRootView.findViewById(R.id.edit_text_email);

        plusLeft = (TextView) mRootView.findViewById(R.id.plus_left);
        plusRight = (TextView) mRootView.findViewById(R.id.plus_right);
        // Show the plus sign on the side that matches the layout direction of the language
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        // Only the exact stored value "ar" counts as Arabic; the default "en_US" or any other
        // value gives "EN" and puts the plus sign on the left.
        String langCode = lang.equals("ar") ? "AR" : "EN";
        if (langCode.equals("AR")) {
            plusLeft.setVisibility(View.GONE);
            plusRight.setVisibility(View.VISIBLE);
        } else {
            plusLeft.setVisibility(View.VISIBLE);
            plusRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must be set before initFromUser, because its setSelection calls index into
        // the adapter entries; without them the saved choices could not be applied.
        preferredLangSpinner();
        preferrecCommunicationSpinner();
        initFromUser();
        // Reports the screen view to tag manager, labelled with the current UI language.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Edit Profile", isArabic ? "Arabic" : "English");
    }

    /**
     * Copies the stored user into the form. For example, a stored preferred language of "e" or "E"
     * selects position 1 (English), and any other non-null value selects position 2 (Arabic).
     */
    private void initFromUser() {
        userDetail = UserORM.getUser(getActivity());
        mEditTextMobileNum.setText(userDetail.getMobile());
        mEditTextEmail.setText(userDetail.getEmail());
        try {
            mSpinnerLang.setSelection(userDetail.getPreferredLanguage().equalsIgnoreCase("E") ? 1 : 2);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            // A null preferred language makes equalsIgnoreCase throw; English is then chosen as
            // the fallback.
            mSpinnerLang.setSelection(1);
        }
        // An empty or null contact preference leaves the spinner on the placeholder at position 0.
        // Otherwise "E" maps to email (1) and anything else maps to mobile (2).
        if (!TextUtils.isEmpty(userDetail.getPreferredContact())) {
            mSpinnerCommunication.setSelection(userDetail.getPreferredContact().equalsIgnoreCase("E") ? 1 : 2);
        }
    }

    /**
     * Fills the communication spinner with the placeholder, email and mobile labels, in that
     * order. sendUpdateProfileRequest depends on this order when it maps positions to codes.
     */
    private void preferrecCommunicationSpinner() {
        String[] values = {
                getResources().getString(R.string.select),
                getResources().getString(R.string.email),
                getResources().getString(R.string.mobile)
        };
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),
                R.layout.spinner_item_layout, values);
        mSpinnerCommunication.setAdapter(spinnerArrayAdapter);
        // Starts on the placeholder; initFromUser may move the selection afterwards.
        mSpinnerCommunication.setSelection(0);
        mSpinnerCommunication.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the placeholder is selected, its text is drawn in the hint colour so it
                // looks like an empty field. If the view cannot be cast or coloured, the exception
                // is dropped and the default colour stays.
                if (position == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the language spinner with the placeholder, English and Arabic labels, in that order.
     * initFromUser and sendUpdateProfileRequest both use this order.
     */
    private void preferredLangSpinner() {
        String[] values = {
                getResources().getString(R.string.select),
                getResources().getString(R.string.language_english),
                getResources().getString(R.string.language_arabic)
        };
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),
                R.layout.spinner_item_layout, values);
        mSpinnerLang.setAdapter(spinnerArrayAdapter);
        mSpinnerLang.setSelection(0);
        mSpinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder colouring as the communication spinner.
                if (position == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onResume() {
        // Casts the host to NavigationActivity, so this fragment can only be hosted there.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.edit_profile));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:
                LoginResponseData mUser = UserORM.getUser(getActivity());
                // Reads the stored user fresh and compares mobile numbers case-insensitively. A
                // null stored number, or text that differs from it, starts OTP verification; an
                // identical number skips straight to the profile update.
                if (mUser.getMobile() == null || !mUser.getMobile().equalsIgnoreCase(mEditTextMobileNum.getText().toString())) {
                    if (getActivity() != null) {
                        MireraApplication application = (MireraApplication) getActivity().getApplication();
                        // The OTP service gets its own Retrofit instance built for a separate base
                        // URL; the profile update later uses the application's default one.
                        Retrofit retrofit = application.createRetrofit("https://webapis.insurer.example:5556/ws/");
                        callOTPApi(retrofit, true);
                    }
                } else {
                    callEditProfileApi();
                }
                break;
        }
    }

    /**
     * Asks the server to send an OTP to the number in the field. With showPopup true, a successful
     * send opens the code-entry dialog. The resend action calls this again with showPopup false,
     * so the open dialog stays and no second one is stacked on top.
     */
    private void callOTPApi(Retrofit retrofit, boolean showPopup) {
        // The pre-login key flag is raised for the whole request and lowered in both callbacks
        // below.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        String progressMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), progressMsg, true, false, null);

        RequestEnvelopeOTP requestEnvelope = new RequestEnvelopeOTP();
        requestEnvelope.getBody().setFunction(new BaseFunctionOTP());
        requestEnvelope.getBody().getFunction().setArguments(new OTPArguements());

        OTPArguements otpArguements = requestEnvelope.getBody().getFunction().getArguments();
        otpArguements.setBusinessService("ERegistration");
        // The language sent with the OTP request follows the app's UI language, not the
        // preferred-language spinner.
        otpArguements.setLanguage(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "AR" : "EN");
        otpArguements.setMobile(mEditTextMobileNum.getText().toString());
        otpArguements.setChannel("Mobile");

        NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);
        String version = CustomStringDefClass.apiVersion;
        Call<Envelope> call;

        call = requestInterface.OTPrequestApi(requestEnvelope);

        call.enqueue(new Callback<Envelope>() {
            @Override
            public void onResponse(Call<Envelope> call, Response<Envelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    // Logging is wrapped because toString on a null body throws; the null body is
                    // handled just below.
                    Log.e("response", " -- " + response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.body() != null) {
                    sendOTP_out initialOTPArguments = response.body().getBody().getSendOTPResponse().getSendOTP_out();
                    // A status of "1" means the OTP was sent; any other status shows the server's
                    // status description.
                    if (initialOTPArguments.getStatus().equalsIgnoreCase("1")) {
                        // The dialog cannot be closed by tapping outside it or pressing back, so
                        // the only ways forward are the submit and resend actions.
                        if (showPopup) {
                            final OtpDialog otpDialog = new OtpDialog((BaseActvity) getActivity(), R.style.AnimatedDialog);
                            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            otpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            otpDialog.getWindow().setDimAmount(0.6f);
                            otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            otpDialog.setContentView(R.layout.dialog_otp);
                            otpDialog.setCanceledOnTouchOutside(false);
                            otpDialog.setCancelable(false);
                            otpDialog.show();
                            // The submit handler runs after show(). It passes the same dialog to
                            // the verify call, which reads the entered code from it and dismisses
                            // it on success.
                            otpDialog.submitClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MireraApplication application = (MireraApplication) getActivity().getApplication();
                                    Retrofit retrofit = application.createRetrofit("https://webapis.insurer.example:5556/ws/");
                                    callVerifyOTPApi(retrofit, otpDialog);
                                }
                            };
                            // The dialog title shows the mobile number the code was sent to.
                            otpDialog.setTitle(mEditTextMobileNum.getText().toString());
                            otpDialog.setClickEvent(new OtpDialog.clickResend() {
                                @Override
                                public void clickResend() {
                                    MireraApplication application = (MireraApplication) getActivity().getApplication();
                                    Retrofit retrofit = application.createRetrofit("https://webapis.insurer.example:5556/ws/");
                                    // A resend sends a new code to whatever number is in the field
                                    // now, without opening another dialog.
                                    callOTPApi(retrofit, false);
                                }
                            });
                            otpDialog.setDescription();
                        }

                    } else if (getBaseActivity() != null) {
                        showDialog(initialOTPArguments.getStatusDescritpion(), getResources().getString(R.string.failure));
                    }
                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<Envelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    t.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runtime exceptions show the loading error and I/O exceptions show the
                // connectivity error. Any other throwable only dismisses the progress indicator,
                // with no message.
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
     * Checks the code typed into the dialog. These request and response models share their simple
     * names with the send-OTP imports, so they are written out with full package names.
     */
    private void callVerifyOTPApi(Retrofit retrofit, OtpDialog otpDialog) {
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        String progressMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), progressMsg, true, false, null);

        com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP requestEnvelope = new com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP();
        requestEnvelope.getBody().setFunction(new com.mirera.model.OTP.request.validateOtp.BaseFunctionOTP());
        requestEnvelope.getBody().getFunction().setArguments(new com.mirera.model.OTP.request.validateOtp.OTPArguements());

        com.mirera.model.OTP.request.validateOtp.OTPArguements otpArguements = (com.mirera.model.OTP.request.validateOtp.OTPArguements) requestEnvelope.getBody().getFunction().getArguments();
        otpArguements.setMobile(mEditTextMobileNum.getText().toString());
        otpArguements.setChannel("Mobile");
        // The code is read from the dialog when the request is built, so it is whatever the user
        // entered before pressing submit.
        otpArguements.setOtpCode(otpDialog.getOtp());

        NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);
        String version = CustomStringDefClass.apiVersion;
        Call<com.mirera.model.OTP.response.validateOtp.Envelope> call;

        call = requestInterface.OTPvalidateApi(requestEnvelope);

        call.enqueue(new Callback<com.mirera.model.OTP.response.validateOtp.Envelope>() {
            @Override
            public void onResponse(Call<com.mirera.model.OTP.response.validateOtp.Envelope> call, Response<com.mirera.model.OTP.response.validateOtp.Envelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);

                ProgressHUD.dismisss(getBaseActivity());
                try {
                    Log.e("response", " -- " + response.body().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.body() != null) {
                    validateOTP_out initialOTPArguments = response.body().getBody().getSendOTPResponse().getSendOTP_out();
                    // Status "1" accepts the code: the dialog is closed and the profile update
                    // runs with the current form values.
                    if (initialOTPArguments.getStatus().equalsIgnoreCase("1")) {
                        isOtpValidated = true;
                        otpDialog.dismiss();
                        callEditProfileApi();
                    } else if (getBaseActivity() != null) {
                        showDialog(initialOTPArguments.getStatusDescritpion(), getResources().getString(R.string.failure));
                    }
                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<com.mirera.model.OTP.response.validateOtp.Envelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    t.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * Checks the form and, if it passes, shows progress and sends the update. The &= operator does
     * not short-circuit, so all four validators run even after an earlier one fails.
     */
    private void callEditProfileApi() {
        boolean isFormValidate = true;
        isFormValidate &= isValidatedSpinner(mSpinnerLang);
        isFormValidate &= isValidatedSpinner(mSpinnerCommunication);
        isFormValidate &= isValidateGeneral(mEditTextMobileNum, getString(R.string.mobile_mandatory));
        isFormValidate &= isValidateEmail(mEditTextEmail, getString(R.string.email));
        if (isFormValidate) {
            String progressMsg = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), progressMsg, true, false, null);
            // The update goes to the application's shared Retrofit, not the separate OTP base URL.
            sendUpdateProfileRequest(((MireraApplication) getActivity().getApplication()).getRetrofit());
        }
    }

    /**
     * Builds and sends the profile update, and on success copies the sent values into the local
     * user store. The arguments object is final so the callback saves exactly the values that were
     * sent.
     */
    private void sendUpdateProfileRequest(Retrofit retrofit) {
        // Credentials are read before the call, so the username given to the local store is the
        // one in place when the request was made.
        UserCredentails userCredentails = UserORM.getUserCredentials(getActivity());
        RequestEnvelopePostLogin requestEnvelope = new RequestEnvelopePostLogin();
        requestEnvelope.getBody().setFunction(new EditProfileFunction());
        requestEnvelope.getBody().getFunction().setArguments(new UserProfileArguements());
        final UserProfileArguements userProfileArguements = (UserProfileArguements) requestEnvelope.getBody().getFunction().getArguments();
        // The request language code ("A" or "E") follows the UI language, while prefLanguage below
        // follows the spinner.
        userProfileArguements.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        // A stored phone is kept; if there is none, the mobile field's text is sent as the phone.
        if (!TextUtils.isEmpty(userDetail.getPhone())) {
            userProfileArguements.setPhone(userDetail.getPhone());
        } else {
            userProfileArguements.setPhone(mEditTextMobileNum.getText().toString());
        }
        // A missing fax is sent as an empty string rather than left unset.
        if (!TextUtils.isEmpty(userDetail.getFax())) {
            userProfileArguements.setFax(userDetail.getFax());
        } else {
            userProfileArguements.setFax("");
        }
        // Position 1 gives "E" and any other position gives "A". For example, Arabic at position 2
        // sends "A", and so would the placeholder at position 0.
        userProfileArguements.setPrefLanguage(mSpinnerLang.getSelectedItemPosition() == 1 ? "E" : "A");
        // Position 1 (email) gives "E" and any other position gives "M"; selecting mobile at
        // position 2 sends "M".
        userProfileArguements.setPrefCommunicationMethod(mSpinnerCommunication.getSelectedItemPosition() == 1 ? "E" : "M");
        userProfileArguements.setMobile(mEditTextMobileNum.getText().toString());
        userProfileArguements.setEmail(mEditTextEmail.getText().toString());

        NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);
        String version = CustomStringDefClass.apiVersion;
        Call<ResponseEnvelope> call;

        call = requestInterface.requestApiPost(requestEnvelope);
        call.enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    BaseResponseData initialOTPArguments = response.body().getBodyData().getResponse().getReturnBody().getData();
                    // A result code of "0" is success. A missing data block or an empty code shows
                    // the unknown-error message.
                    if (initialOTPArguments != null && !TextUtils.isEmpty(initialOTPArguments.getResultCode())) {
                        if (initialOTPArguments.getResultCode().equals("0")) {
                            storeUpdatedInformationInDB(MireraApplication.getInstance(), userProfileArguements.getEmail(), userProfileArguements.getPhone(), userProfileArguements.getFax(), userProfileArguements.getPrefLanguage(), userProfileArguements.getPrefCommunicationMethod(), userProfileArguements.getMobile(), userCredentails.getUserName());
                            // The activity is captured before the pop. Popping immediately removes
                            // this fragment, after which getBaseActivity may return null.
                            BaseActvity activity = getBaseActivity();
                            try {
                                // The back-stack pop can throw once the activity state is saved.
                                // Such failures are reported to Crashlytics and the result dialog
                                // is still shown, by the activity, since the pop closes this
                                // fragment's own dialogs.
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                            // The success message uses the activity's own dialog and strings,
                            // because this fragment has already been removed.
                            if (activity != null) {
                                activity.showDialogActivity(initialOTPArguments.getResultDescription(), activity.getString(R.string.success));
                            }
                        } else if (getBaseActivity() != null) {
                            showDialog(initialOTPArguments.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    } else if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Only I/O failures show a message here; other throwables just dismiss the
                // progress indicator.
                if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });

    }

    /**
     * Shows progress, starts the login request and records an edit-profile event in tag manager.
     */
    private void callLoginApi() {
        String progressMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), progressMsg, true, false, null);
        callLoginMethod();
        TagManagerUtils.pushEventToTagManger(getActivity(), "Edit Profile", "Edit Profile", isArabic ? "Arabic" : "English");
    }

    /**
     * Writes the saved profile values into the local user record, but only while the fragment is
     * attached to an activity. The application context is used for the write itself.
     */
    private void storeUpdatedInformationInDB(Context context, String email, String phone, String fax, String prefLanguage, String prefCommunicationMethod, String mobile, String username) {
        if (getActivity() != null) {
            UserORM.updateUserInformation(context, email, phone, fax, prefLanguage, prefCommunicationMethod, mobile, username);
        }
    }

    /**
     * Logs in again with the stored username and the decrypted stored password. On result "0" it
     * replaces the local user with the returned data, starts a login session and pops this
     * fragment.
     */
    private void callLoginMethod() {
        // Raised here; onDestroyView lowers it again.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        MireraApplication application = (MireraApplication) getActivity().getApplication();
        Retrofit retrofit = application.getRetrofit();
        String languageType = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E";

        if (getActivity() != null) {
            UserCredentails userCredentails = UserORM.getUserCredentials(getActivity());
            LoginArguments1 arguments = new LoginArguments1();
            arguments.langCode = languageType;
            arguments.username = userCredentails.getUserName();
            try {
                // If the stored password cannot be decrypted, an empty password is sent.
                arguments.password = SimpleCrypto.getInstance().decrypt(userCredentails.getPassword());
            } catch (Exception e) {
                e.printStackTrace();
                arguments.password = "";
            }
            LoginFunction1 function = new LoginFunction1(arguments);
            RequestBodyLogin body = new RequestBodyLogin(function);
            final RequestEnvelopePreLogin requestEnvelope = new RequestEnvelopePreLogin(body);
            NetworkRequestInterface requestInterface = retrofit.create(NetworkRequestInterface.class);

            requestInterface.requestLoginApiPreNew(requestEnvelope).enqueue(new Callback<LoginResponseEnvelope>() {
                @Override
                public void onResponse(Call<LoginResponseEnvelope> call, Response<LoginResponseEnvelope> response) {
                    ProgressHUD.dismisss(getBaseActivity());
                    if (response.body() != null) {

                        com.mirera.model.login1.response.LoginResponseData data = response.body().getBodyData().getResponse().getCustomerResponseLogin().getReturnBody().getData();
                        if (data != null) {
                            // On success the old user row is cleared before the new one is
                            // inserted. Any other code shows the server's result description; a
                            // null data block shows nothing beyond dismissing progress.
                            if (data.getResultCode().equals("0")) {
                                UserORM.clearUser(getBaseActivity());
                                SimpleCrypto cryptoLib = SimpleCrypto.getInstance();
                                try {
                                    cryptoLib.encrypt(arguments.password);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((NavigationActivity) getActivity()).getSession().createLoginSession();
                                // The new user row is stored under the username that was sent in
                                // the request.
                                UserORM.insertUser(getActivity(), data, arguments.username);
                                try {
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            } else {
                                showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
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
    }

    /**
     * Lowers the pre-login key flag whenever the view goes away, so leaving mid-request does not
     * leave it raised until a callback arrives.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SessionManager.getAppManager().setPreLoginKeyStatus(false);
    }

    /**
     * Neither calls super nor writes to the bundle, so this override saves no instance state for
     * the fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
