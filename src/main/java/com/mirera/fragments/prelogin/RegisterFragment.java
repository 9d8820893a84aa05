/*
 * Runs a registration form for users who have not logged in. It collects an ID number, policy
 * number, policy expiry date, username, mobile number, an email entered twice and acceptance of
 * the terms. Tapping register runs every field check; if all pass, the current mobile number must
 * have passed OTP verification before the registration request is sent. Otherwise it sends an OTP,
 * shows OtpDialog and verifies the code, and only that verification's success callback submits the
 * registration. The fields isOtpValidated and numberText are shared by the mobile text watcher,
 * callRegisterApi and the verify callback. SessionManager's pre-login key status is raised for the
 * registration call and cleared when it responds, when it fails, or when the view is destroyed.
 */
package com.mirera.fragments.prelogin;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.MobileNumberEditText;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.dialogs.OtpDialog;
import com.mirera.manager.SessionManager;
import com.mirera.model.OTP.request.sendOtp.BaseFunctionOTP;
import com.mirera.model.OTP.request.sendOtp.OTPArguements;
import com.mirera.model.OTP.response.sendOtp.Envelope;
import com.mirera.model.OTP.response.sendOtp.sendOTP_out;
import com.mirera.model.OTP.response.validateOtp.validateOTP_out;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.registration.request.RegisterArguements;
import com.mirera.model.registration.request.RegisterFunction;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that registers itself as the click listener, so BaseFragment must implement
 * View.OnClickListener; onResume and the success path cast the host to NavigationActivity, so it
 * must be hosted there.
 */
public class RegisterFragment extends BaseFragment {

    private TypefaceEditText mEditTextIdNumber, mEditTextPolicyNum;
    private TypefaceEditText mEditTextUsername;
    private TypefaceEditText mEditTextEmail, mEditTextReEnterEmail;
    private TypefaceTextView mPolicyExpiryDateTextView;
    private MobileNumberEditText mEditTextMobileNum;
    /**
     * Display form of the picked expiry date, dd/MM/yyyy; it stays on the fragment instance across
     * view rebuilds.
     */
    private String mPolicyExpiryDate;
    /**
     * Server form yyyy-MM-dd, derived from mPolicyExpiryDate; callApi sends this value, and it
     * stays null until a date parses.
     */
    private String mPolicyExpiryDateFormatted;
    private CheckBox mTermsCheckbox;
    private TextView plusLeft, plusRight;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setHasOptionsMenu is needed so that onCreateOptionsMenu below is called and can clear
        // the menu for this screen.
        View view = getLayoutInflater().inflate(R.layout.frag_register, container, false);
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both the register button and the date row route to this fragment's onClick, which
        // switches on the view id.
        view.findViewById(R.id.createNewAcc).setOnClickListener(this);
        view.findViewById(R.id.policy_expiry_date).setOnClickListener(this);

        mEditTextIdNumber = (TypefaceEditText) view.findViewById(R.id.edit_text_saudi_iqma_num);
        mEditTextPolicyNum = (TypefaceEditText) view.findViewById(R.id.edit_text_policy_num);

        mPolicyExpiryDateTextView = view.findViewById(R.id.policy_date_picker_text);
        mEditTextUsername = (TypefaceEditText) view.findViewById(R.id.edit_text_username);
        mEditTextMobileNum = (MobileNumberEditText) view.findViewById(R.id.edit_text_mobile);
        // The watcher keeps isOtpValidated tied to the exact number that passed verification.
        mEditTextMobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The OTP check stays valid only while the number matches the verified one
                try {
                    // Editing back to exactly the verified number restores the flag, so undoing a
                    // change does not force a second OTP.
                    if(editable.toString().equals(numberText))
                        isOtpValidated = true;
                    else
                        isOtpValidated = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mEditTextEmail = (TypefaceEditText) view.findViewById(R.id.edit_text_email);
        mEditTextReEnterEmail = (TypefaceEditText) view.findViewById(R.id.edit_text_re_email);
        mTermsCheckbox = view.findViewById(R.id.terms_checkbox);
         // The language preference defaults to "en_US" and only the exact value "ar" counts as
         // Arabic, which right-aligns the mobile field.
         String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

        if (lang.equals("ar")) {
            mEditTextMobileNum.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else  {
            mEditTextMobileNum.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // Exactly one of the two views is shown: plus_right for Arabic, plus_left for any other
        // language.
        plusLeft = view.findViewById(R.id.plus_left);
        plusRight = view.findViewById(R.id.plus_right);
        String lang1 = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        String lang2 = lang1.equals("ar") ? "AR" : "EN";
        if (lang2.equals("AR")){
            plusLeft.setVisibility(View.GONE);
            plusRight.setVisibility(View.VISIBLE);
        }else {
            plusLeft.setVisibility(View.VISIBLE);
            plusRight.setVisibility(View.GONE);
        }
    }

    /**
     * Prefills "966" and moves the cursor to the end of the text, so typing appends digits after
     * it.
     */
    private void initMobileNumber() {

        mEditTextMobileNum.setText("966");

        Selection.setSelection(mEditTextMobileNum.getText(), mEditTextMobileNum.getText().length());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in initView because it looks up the terms view through the
        // fragment's findViewById.
        setSpanableString();

        // When the view is rebuilt, the previously picked date is shown again in black instead of
        // the placeholder text.
        if (mPolicyExpiryDate != null && !mPolicyExpiryDate.equals("")) {
            mPolicyExpiryDateTextView.setText(mPolicyExpiryDate);
            mPolicyExpiryDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // Reports the screen view with a language label taken from the inherited isArabic flag.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Register Your Account", isArabic ? "Arabic" : "English");

    }

    @Override
    public void onResume() {
        // The title is set on every resume, so it is restored whenever this fragment is shown
        // again.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.register_account));

    }

    private void openPolicyDatePicker() {
        DialogUtil.showDatePickerDialog(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, int selectedYear, int selectedMonth, final int selectedDay) {
                // DatePicker months are zero-based, hence the +1, and %02d pads day and month; for
                // example, day 5 with month index 2 gives "05/03/" followed by the year.
                mPolicyExpiryDate = String.format("%02d/%02d/%d", selectedDay, selectedMonth + 1, selectedYear);
                try {
                    // The string is passed through DialogUtil.getMonth with the same pattern on
                    // both sides; on ParseException the formatted string is kept as it is.
                    mPolicyExpiryDate = DialogUtil.getMonth(mPolicyExpiryDate, "dd/MM/yyyy", "dd/MM/yyyy");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mPolicyExpiryDateTextView.setText(mPolicyExpiryDate);
                try {
                    // Converts the display string to the yyyy-MM-dd form sent in the request; if
                    // parsing fails, the earlier value is kept.
                    mPolicyExpiryDateFormatted = DialogUtil.getMonth(mPolicyExpiryDate, "dd/MM/yyyy", "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mPolicyExpiryDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                // Checks the new text at once, so a date that fails Utility.isValidDate shows its
                // error immediately.
                isValidatedDate(mPolicyExpiryDateTextView);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.createNewAcc:
                callRegisterApi();
                break;


            case R.id.policy_expiry_date:
                openPolicyDatePicker();
                break;
            default:
                break;

        }
    }

    /**
     * Reads the displayed text, not mPolicyExpiryDate. It returns false and sets the please_select
     * error when Utility.isValidDate rejects that text.
     */
    public boolean isValidatedDate(TypefaceTextView editText) {
        String Data = editText.getText().toString();
        if (Data == null || !Utility.isValidDate(Data)) {
            Utility.setTextViewError(editText, getResources().getString(R.string.please_select));
            return false;
        } else {
            return true;
        }
    }



    /**
     * The whole terms string becomes one black, clickable span that opens the terms screen.
     */
    public void setSpanableString()
    {
        // Html.fromHtml turns any markup in the resource into styled text before the spans are
        // added.
        Spannable s= new SpannableString( Html.fromHtml(getString(R.string.terms_conditions)));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsConditionsScreen();
            }
        };
        // The span covers 0 to length, so a tap anywhere on the text opens the terms.
        s.setSpan(clickableSpan,0,s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, s.length(), 0);

        TypefaceTextView textViewTermsAndCondition = (TypefaceTextView) findViewById(R.id.terms_text);
        textViewTermsAndCondition.setText(s, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
        // highlight hides the pressed-state background.
        textViewTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        textViewTermsAndCondition.setHighlightColor(Color.TRANSPARENT);
    }

    private void showTermsConditionsScreen() {
        // Shows PrivacyPolicyFragment in R.id.container under the tag TERMS_CONDITIONS.
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        getBaseActivity().replace(fragment, R.id.container, true, true, "TERMS_CONDITIONS");
    }

    private void callRegisterApi() {

        // Every check runs even after one fails, so all field errors appear at once; isValid only
        // gathers the results.
        boolean isValid = true;

        if (!isValidateGeneral(mEditTextIdNumber, R.string.iqma_saudi_id_validation)) {
            isValid = false;
        }
        // This check passes a String label, the policy_number text, while the other fields pass a
        // message resource id.
        if (!isValidateGeneral(mEditTextPolicyNum, getString(R.string.policy_number))) {
            isValid = false;
        }

        if (!isValidatedDate(mPolicyExpiryDateTextView)) {
            isValid = false;
        }

        if (!isValidateGeneral(mEditTextUsername, R.string.username_validation)) {
            isValid = false;
        }

        if (!isValidateMobile(mEditTextMobileNum, R.string.mobile_mandatory_validation)) {
            isValid = false;
        }

        if (!isValidateEmail(mEditTextEmail, R.string.email_validation)) {
            isValid = false;
        }

        // Compares the two email fields and marks the confirmation field when they differ.
        if (!isValidatConfirm(mEditTextEmail, mEditTextReEnterEmail, R.string.email_validation_confirmation)) {
            isValid = false;
        }


        if (!isValidateCheckBox()) {
            isValid = false;
        }

        // If the current number is already verified, registration goes straight to callApi on the
        // application's default Retrofit. Otherwise an OTP is sent through a separately built
        // Retrofit with show=true, and registration continues from the verify callback.
        if (isValid == true) {
                    if(isOtpValidated)
                        callApi(((MireraApplication) getActivity().getApplication()).getRetrofit());
                    else
                        callOTPApi(((MireraApplication) getActivity().getApplication()).createRetrofit("https://webapis.insurer.example:5556/ws/"),true);

            // The tag event fires once per submission that passes validation, on both the direct
            // and the OTP path.
            TagManagerUtils.pushEventToTagManger(getActivity(), "Register Your Account" , "Register Your Account",isArabic ?  "Arabic" : "English" );
        }


    }

    /**
     * String-label variant: the error is built from reg_general_error with the label inserted; any
     * text shorter than 8 characters fails, so 7 characters fail and 8 pass.
     */
    private boolean isValidateMobile(TypefaceEditText editText, String label) {
        String Data = editText.getText().toString();
        if (Data == null || Data.equals("") || Data.length() < 8) {
            Utility.setEditTextError(editText, getResources().getString(R.string.reg_general_error, label));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resource-id variant used by callRegisterApi: same 8-character minimum, but the label
     * resource is itself the full error message.
     */
    private boolean isValidateMobile(TypefaceEditText editText ,int label) {
        String Data = editText.getText().toString();
        if (Data == null || Data.equals("") || Data.length() < 8) {
            Utility.setEditTextError(editText, getResources().getString(label));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a RequestEnvelope that carries a RegisterFunction and its RegisterArguements from the
     * current field values, then sends it asynchronously through requestApiPre.
     */
    private void callApi(Retrofit retrofit) {
        // The pre-login key status stays raised for the duration of this request and is lowered in
        // both callbacks and in onDestroyView.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        String description = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), description, true, false, null);
        RequestEnvelope requestData;
        requestData = new RequestEnvelope();
        requestData.getBody().setFunction(new RegisterFunction());
        requestData.getBody().getFunction().setArguments(new RegisterArguements());

        // The cast is needed because getArguments returns the general argument type.
        RegisterArguements objArgument = (RegisterArguements) requestData.getBody().getFunction().getArguments();
        // Language codes here are "A" or "E", unlike the "AR"/"EN" codes sent to the OTP service.
        objArgument.setLangCode(AppPreferences.INSTANCE
                .getFromPrefs("settings.language"
                        , "en_US").equals("ar") ? "A" : "E");
        objArgument.setIdNumber(mEditTextIdNumber.getText().toString());
        objArgument.setPolicyNumber(mEditTextPolicyNum.getText().toString());
        objArgument.setPolicyExpiryDate(mPolicyExpiryDateFormatted);
        objArgument.setLoginUserName(mEditTextUsername.getText().toString());
        objArgument.setPrefLanguage(AppPreferences.INSTANCE
                .getFromPrefs("settings.language"
                        , "en_US").equals("ar") ? "A" : "E");

        // The preferred communication method is always sent as "E".
        objArgument.setPrefCommunicationMethod("E");
        objArgument.setMobile(mEditTextMobileNum.getText().toString());
        objArgument.setEmail(mEditTextEmail.getText().toString());

        NetworkRequestInterface objNetworkRequest = retrofit.create(NetworkRequestInterface.class);
        Call<ResponseEnvelope> call = objNetworkRequest.requestApiPre(requestData);

        call.enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                // The flag and progress HUD are cleared before the attachment check, so they are
                // reset even if the fragment has left its activity.
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                // Once detached, getResources and the activity calls below would fail, so the
                // response is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {

                    BaseResponseData dataResponse = response.body().getBodyData().getResponse().getReturnBody().getData();
                    // A response with no data returns silently, without any dialog.
                    if (dataResponse == null) {
                        return;
                    }

                    // A result code of "0" is success; a null or any other code shows the server's
                    // description as a failure.
                    if (dataResponse.getResultCode() != null && dataResponse.getResultCode().equals("0")) {
                        String successTitle = getResources().getString(R.string.success);
                        // The activity is captured before the pop because popBackStackImmediate
                        // removes this fragment at once, and its activity reference cannot be
                        // relied on afterwards.
                        BaseActvity activity = getBaseActivity();
                        // Flags 0 keeps the named entry, "LOGGED_IN" or "LOGIN" depending on the
                        // session, and pops everything above it.
                        getActivity().getSupportFragmentManager().popBackStackImmediate(((NavigationActivity) getActivity()).getSession().isLogin()?"LOGGED_IN":"LOGIN", 0);
                        activity.showDialogActivity(dataResponse.getResultDescription(), successTitle);

                    } else {
                        showDialog(dataResponse.getResultDescription()
                                , getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError)
                            , getResources().getString(R.string.failure));
                }

            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                // A RuntimeException maps to error_loading and an IOException to error_internet;
                // any other Throwable shows nothing, and no dialog is shown if the fragment has no
                // activity.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading)
                                , getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet)
                                , getResources().getString(R.string.failure));
                    }
                }
            }
        });

    }

    /**
     * With show=true (first send from register), success opens the OTP dialog; with show=false
     * (resend from inside the dialog), only the code is resent, because the dialog is already
     * open.
     */
    private void callOTPApi(Retrofit retrofit , boolean show) {
        String description = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), description, true, false, null);
        com.mirera.model.OTP.request.sendOtp.RequestEnvelopeOTP requestData;
        requestData = new com.mirera.model.OTP.request.sendOtp.RequestEnvelopeOTP();
        requestData.getBody().setFunction(new BaseFunctionOTP());
        requestData.getBody().getFunction().setArguments(new OTPArguements());

        OTPArguements objArgument = requestData.getBody().getFunction().getArguments();
        // The send request names the "ERegistration" service and uses the "Mobile" channel, the
        // number currently in the field and an "AR"/"EN" language code.
        objArgument.setBusinessService("ERegistration");
        objArgument.setLanguage(AppPreferences.INSTANCE
                .getFromPrefs("settings.language"
                        , "en_US").equals("ar") ? "AR" : "EN");
        objArgument.setMobile(mEditTextMobileNum.getText().toString());
        objArgument.setChannel("Mobile");


        NetworkRequestInterface objNetworkRequest = retrofit.create(NetworkRequestInterface.class);
        Call<Envelope> call = objNetworkRequest.OTPrequestApi(requestData);

        call.enqueue(new Callback<Envelope>() {
            @Override
            public void onResponse(Call<Envelope> call, Response<Envelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getActivity() == null) {
                    return;
                }
                try {
                    // A null body throws here and the exception is caught, so logging never breaks
                    // the callback; the null case is handled below.
                    Log.e("response" ," -- " + response.body().toString() );
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (response.body() != null) {

                    sendOTP_out dataResponse = response.body().getBody().getSendOTPResponse().getSendOTP_out();
                    // Status "1", compared without case, means the code was sent; otherwise the
                    // server's status description is shown as a failure.
                    if (dataResponse.getStatus().equalsIgnoreCase("1")) {

                        if(show) {
                            // The dialog is untitled, dims the screen behind it to 0.6 and cannot
                            // be cancelled by back or an outside tap, so it stays until a verify
                            // succeeds.
                            OtpDialog otpDialog = new OtpDialog((BaseActvity) getActivity(), R.style.AnimatedDialog);
                            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            otpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            otpDialog.getWindow().setDimAmount(0.6f);
                            otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                            otpDialog.setContentView(R.layout.dialog_otp);
                            otpDialog.setCanceledOnTouchOutside(false);
                            otpDialog.setCancelable(false);
                            otpDialog.show();

                            // Submit passes the dialog itself to the verify call, so that call can
                            // read the entered code and dismiss the dialog on success.
                            otpDialog.submitClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callVerifyOTPApi(((MireraApplication) getActivity().getApplication()).createRetrofit("https://webapis.insurer.example:5556/ws/"), otpDialog);
                                }
                            };
                            // The dialog's title is set to the number the code was sent to.
                            otpDialog.setTitle(mEditTextMobileNum.getText().toString());
                            otpDialog.setClickEvent(new OtpDialog.clickResend() {
                                @Override
                                public void clickResend() {
                                    // Resend uses show=false so that a second dialog does not
                                    // stack on the open one.
                                    callOTPApi(((MireraApplication) getActivity().getApplication()).createRetrofit("https://webapis.insurer.example:5556/ws/"), false);
                                }
                            });
                            otpDialog.setDescription();

                        }
                    }else {
                        showDialog(dataResponse.getStatusDescritpion()
                                , getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError)
                            , getResources().getString(R.string.failure));
                }

            }

            @Override
            public void onFailure(Call<Envelope> call, Throwable t) {
                // Same error mapping as callApi: RuntimeException, IOException, or no dialog for
                // anything else.
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    t.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading)
                                , getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet)
                                , getResources().getString(R.string.failure));
                    }
                }
            }
        });

    }


    /**
     * Verifies the code typed into otpDialog for the number now in the field; on success it marks
     * that number as verified and continues with registration.
     */
    private void callVerifyOTPApi(Retrofit retrofit, OtpDialog otpDialog) {
        String description = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), description, true, false, null);
        com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP requestData;
        requestData = new com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP();
        requestData.getBody().setFunction(new com.mirera.model.OTP.request.validateOtp.BaseFunctionOTP());
        requestData.getBody().getFunction().setArguments(new com.mirera.model.OTP.request.validateOtp.OTPArguements());

        // These request types come from the validateOtp packages, not the sendOtp types used in
        // callOTPApi.
        com.mirera.model.OTP.request.validateOtp.OTPArguements objArgument = (com.mirera.model.OTP.request.validateOtp.OTPArguements) requestData.getBody().getFunction().getArguments();
        objArgument.setMobile(mEditTextMobileNum.getText().toString());
        objArgument.setChannel("Mobile");
        objArgument.setOtpCode(otpDialog.getOtp());


        NetworkRequestInterface objNetworkRequest = retrofit.create(NetworkRequestInterface.class);
        Call<com.mirera.model.OTP.response.validateOtp.Envelope> call = objNetworkRequest.OTPvalidateApi(requestData);

        call.enqueue(new Callback<com.mirera.model.OTP.response.validateOtp.Envelope>() {
            @Override
            public void onResponse(Call<com.mirera.model.OTP.response.validateOtp.Envelope> call, Response<com.mirera.model.OTP.response.validateOtp.Envelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    Log.e("response" ," -- " + response.body().toString() );
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (response.body() != null) {

                    validateOTP_out dataResponse = response.body().getBody().getSendOTPResponse().getSendOTP_out();
                    if (dataResponse.getStatus().equalsIgnoreCase("1")) {
                        // The flag and numberText are set together, so later edits in the mobile
                        // field are compared against the number that actually passed verification.
                        isOtpValidated = true;
                        numberText = mEditTextMobileNum.getText().toString();
                        // On a failed status the dialog stays open, so the user can enter the code
                        // again or ask for a resend.
                        otpDialog.dismiss();
                        callApi(((MireraApplication) getActivity().getApplication()).getRetrofit());
                    }else {
                        showDialog(dataResponse.getStatusDescritpion()
                                , getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError)
                            , getResources().getString(R.string.failure));
                }

            }

            @Override
            public void onFailure(Call<com.mirera.model.OTP.response.validateOtp.Envelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    t.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading)
                                , getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet)
                                , getResources().getString(R.string.failure));
                    }
                }
            }
        });

    }

    /**
     * Shows or hides the error_checkBox view to match the checkbox and returns the checked state.
     * INVISIBLE rather than GONE keeps the layout from shifting.
     */
    public boolean isValidateCheckBox() {
        TypefaceTextView errorView = (TypefaceTextView) findViewById(R.id.error_checkBox);
        if (mTermsCheckbox.isChecked()) {
            errorView.setVisibility(View.INVISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }

        return mTermsCheckbox.isChecked();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears all items before the super call, so this screen shows no menu items inherited
        // from the activity.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shared between the mobile text watcher, callRegisterApi and the verify callback; true means
     * the field still holds the verified number.
     */
    boolean isOtpValidated = false;
    /**
     * Last number that passed OTP verification; it holds "" until a verification succeeds.
     */
    String numberText = "";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lowers the pre-login key status in case the view is destroyed while a registration
        // request is still in flight.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);

    }
}
