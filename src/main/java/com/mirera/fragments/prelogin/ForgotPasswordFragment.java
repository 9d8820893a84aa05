/*
 * Collects an ID number and an email, validates both, and sends a password-reset request (request
 * type REQ_PWD) through Retrofit's pre-login call. A tap on the reset button runs the validation,
 * shows a blocking progress HUD, then builds a RequestEnvelope whose arguments carry only the ID,
 * the email and a one-letter language code. The asynchronous callback hides the HUD and clears the
 * pre-login key flag that was set just before the call. On result code "0" it pops back to the
 * LOGIN back-stack entry and shows the server's description as a success dialog; every other
 * outcome shows a failure dialog. The host activity must be a NavigationActivity.
 */
package com.mirera.fragments.prelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.forgotpassword.request.ForgotPasswordArguments;
import com.mirera.model.forgotpassword.request.ForgotPasswordFunction;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgotPasswordFragment extends BaseFragment  {

    /**
     * Filled once in initView and read again in callApi when the request arguments are built.
     */
    private TypefaceEditText mEditTextIdNumber, mEditTextEmail;


    @Override
    protected View initWidget(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = getLayoutInflater().inflate(R.layout.frag_forgot_password, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The fragment itself is the listener, so taps arrive in onClick below.
        view.findViewById(R.id.resetPassword).setOnClickListener(this);
        mEditTextIdNumber = (TypefaceEditText) view.findViewById(R.id.edit_text_saudi_iqma_num);
        mEditTextEmail = (TypefaceEditText) view.findViewById(R.id.edit_text_email);
    }


    @Override
    public void onResume() {
        super.onResume();
        (((NavigationActivity) getActivity())).changePageTitle(getString(R.string.forgotPass));
        // The language reported comes from the inherited isArabic field.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Forgot Password", !isArabic ? "English" : "Arabic");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.resetPassword:
                // The analytics event below is pushed even when validation fails and no request is
                // sent.
                callForgotPasswordApi();
                TagManagerUtils.pushEventToTagManger(getActivity(), "Forgot Password", "Forgot Password", !isArabic ? "English" : "Arabic");
                break;
        }
    }

    private void callForgotPasswordApi() {
        // Non-short-circuit so both fields show their validation errors
        if (isValidateGeneral(mEditTextIdNumber, R.string.iqma_saudi_id_validation) & isValidateEmail(mEditTextEmail, R.string.email_validation)) {
            String loadingBody = (getActivity()).getResources().getString(R.string.msg_please_wait);
            // The HUD stays up until onResponse or onFailure dismisses it.
            ProgressHUD.show((getActivity()), loadingBody, true, false, null);
            Retrofit retrofit = ((MireraApplication) ((getActivity()).getApplication())).getRetrofit();
            callApi(retrofit);
        }
    }

    private void callApi(Retrofit retrofit) {
        // The flag is true only from here until a callback or onDestroyView sets it back to false.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.getBody().setFunction(new ForgotPasswordFunction());
        requestEnvelope.getBody().getFunction().setArguments(new ForgotPasswordArguments());
        // The cast matches the ForgotPasswordArguments object set on the previous line.
        ForgotPasswordArguments args = (ForgotPasswordArguments) requestEnvelope.getBody().getFunction().getArguments();
        String lang = "";
        lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        // Only the exact stored value "ar" maps to "A"; anything else, such as the default
        // "en_US", maps to "E".
        lang = lang.equals("ar") ? "A" : "E";
        args.setLangCode(lang);
        // The reset request does not use the policy, expiry, birth-year or card fields, so they
        // are sent as empty strings.
        args.setPolicyNumber("");
        args.setPolicyExpiryDate("");
        args.setBirthYear("");
        args.setCardCode("");
        args.setEmail(mEditTextEmail.getText().toString());
        args.setIdNumber(mEditTextIdNumber.getText().toString());
        args.setReqtype("REQ_PWD");
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        String mVersion = CustomStringDefClass.apiVersion;

        // Callbacks run later, possibly after the user has left this screen, hence the activity
        // checks below.
        service.requestApiPre(requestEnvelope).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                // A null body (for example an error status) falls through to the generic
                // unknown-error dialog.
                if (response.body() != null) {
                    BaseResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();
                    // Skips all UI work if the fragment was detached before the reply arrived or
                    // the result code is missing.
                    if (getActivity() != null && responseData != null && responseData.getResultCode() != null) {
                        if (responseData.getResultCode().equals("0")) {
                            String successTitle = getResources().getString(R.string.success);
                            // Taken before the pop below, which can remove this fragment from its
                            // activity.
                            BaseActvity activity = getBaseActivity();
                            try {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                // Flag 0 pops every entry above LOGIN and keeps LOGIN itself; an
                                // IllegalStateException from the pop is only recorded to
                                // Crashlytics so the success dialog still appears.
                                if (fragmentManager != null)
                                    fragmentManager.popBackStackImmediate("LOGIN", 0);

                            } catch (IllegalStateException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                            activity.showDialogActivity(responseData.getResultDescription(), successTitle);

                        } else {
                            // The failure dialog shows the server's own result description.
                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    if (getActivity() != null)
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException shows a loading error and IOException a connection error; any
                // other Throwable only dismisses the HUD.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });
    }


    @Override
    public boolean onBackPressed() {
        // Returns to the LOGGED_IN entry for a logged-in session and to LOGIN otherwise, keeping
        // that entry on the stack.
        getActivity().getSupportFragmentManager().popBackStackImmediate(((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN", 0);
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag when the view goes away while a request is still pending.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);
    }
}
