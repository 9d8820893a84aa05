/*
 * Lets a member ask for an eligibility letter for one person on a medical policy to be faxed to a
 * chosen provider. When the activity is created, the fragment reads the "Policy" argument. If the
 * name list is still empty, it loads that policy's members from the backend and fills the spinner;
 * names and medicalPolicies are filled from the same response in the same order. The provider is
 * picked on a separate provider screen and comes back through NavigationActivity's fax item, which
 * onResume reads to reveal the fax field and details. Submitting sends the policy number, the
 * selected member's code, the fax and the provider id; on success this screen is popped and the
 * result is shown by the activity.
 */
package com.mirera.fragments.policy.medical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.configuration.Theme;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.fragments.locator.MedicalProviderFragment;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.eligibilityletter.request.EligibilityLetterFunction;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.medicalproviders.response.MedicalProvider;
import com.mirera.model.trackapprovals.request.TrackApprovalsArguments;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EligibilityLetterFragment extends BaseFragment {

    /**
     * Member records from the load, kept in step with names so that one spinner position indexes
     * both lists.
     */
    private List<MedicalPolicy> medicalPolicies = new ArrayList<>();
    /**
     * Read from the "Policy" argument in onActivityCreated. Its policy number goes into both
     * requests, and the same object is passed on to the provider screen.
     */
    private Policy policy;
    private Spinner mSpinnerPatientName;
    /**
     * Wraps the names list itself, so adding to names and then calling notifyDataSetChanged
     * updates the spinner without building a new adapter.
     */
    private ArrayAdapter<String> adapter;
    private List<String> names = new ArrayList<>();
    private TypefaceEditText mFaxEditText;
    private LinearLayout providerDetailsContainer, botom_buttons;
    /**
     * Set in onResume from the activity's fax item. submitEligibilityLetter reads its provider id,
     * so a provider must be chosen before submitting.
     */
    private MedicalProvider provider;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflated without attaching to the container; initView then caches the views this
        // fragment changes later.
        View mainView = getLayoutInflater().inflate(R.layout.frag_eligibility_letter, container, false);
        initView(mainView);
        return mainView;
    }

    private void initView(View v) {
        mSpinnerPatientName = v.findViewById(R.id.patient_name);
        // This fragment is the listener for all three buttons, and onClick below dispatches on the
        // view id.
        v.findViewById(R.id.get_fax_number).setOnClickListener(this);
        v.findViewById(R.id.submit_letter).setOnClickListener(this);
        mFaxEditText = v.findViewById(R.id.edit_text__hospital_fax);
        providerDetailsContainer = v.findViewById(R.id.providerDetailsContainer);
        botom_buttons = v.findViewById(R.id.botom_buttons);
        v.findViewById(R.id.change_provider).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before any load starts, so the asynchronous callback always has
        // an adapter to notify.
        patientNameSpinner();
        // Must be read before callMedicalApi, which puts this policy's number into the request.
        policy = getArguments().getParcelable("Policy");
        // On a first visit names is empty, so the members are loaded and any provider left in the
        // activity is cleared. If the view is rebuilt for the same fragment instance, names still
        // holds data, so both steps are skipped and a provider just picked stays available to
        // onResume.
        if (names.size() == 0) {
            callMedicalApi();
            ((NavigationActivity) getActivity()).setFaxItem(null);
        }
        // The language label comes from isArabic, which is defined outside this class.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Eligibility Letter", isArabic ? "Arabic" : "English");
    }


    private void patientNameSpinner() {
        adapter = new ArrayAdapter<String>(
                getActivity().getApplicationContext(),
                R.layout.spinner_item_layout, names);
        mSpinnerPatientName.setAdapter(adapter);
        // Selecting position 0 runs here while names may still be empty; the spinner updates once
        // the load adds names.
        mSpinnerPatientName.setSelection(0);
        // The listener does nothing; the chosen member is read only at submit time through
        // getSelectedItemPosition.
        mSpinnerPatientName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void callMedicalApi() {
        String formatMessage = getActivity().getResources().getString(R.string.msg_please_wait);
        // The progress HUD stays up until one of the two callbacks dismisses it.
        ProgressHUD.show(getActivity(), formatMessage, true, false, null);
        Retrofit hashapi = ((MireraApplication) getActivity().getApplication()).getRetrofit();
        RequestEnvelopePostLogin requestEnvelop = new RequestEnvelopePostLogin();
        requestEnvelop.getBody().setFunction(new GetMedicalPoliciesFunction());
        requestEnvelop.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());
        GetMedicalPoliciesArguements arguments = (GetMedicalPoliciesArguements) requestEnvelop.getBody().getFunction().getArguments();
        // The code is "A" only when the stored "settings.language" equals "ar"; the "en_US"
        // default and any other value give "E".
        arguments.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");

        LoginResponseData user = UserORM.getUser(getBaseActivity());
        // A missing customer id or medical customer id is sent as an empty string rather than
        // null; the Iqamah id is passed as stored.
        arguments.setCustomerId(user.getCustomerID() != null ? user.getCustomerID() : "");
        arguments.setPolicyNumber(policy.getS_PolicyNo());
        arguments.setIdNumber(user.getIqamahID());
        arguments.setMedicalCustomerId(user.getMedCustomerID() != null ? user.getMedCustomerID() : "");

        NetworkRequestInterface service = hashapi.create(NetworkRequestInterface.class);
        Call<GetMedicalPolicyResponseEnvelope> call = service.getMedicalPolicyDetailsPost(requestEnvelop);
        // enqueue returns at once; the response is handled in the callbacks below after the
        // fragment may have been detached, hence the getBaseActivity checks.
        call.enqueue(new Callback<GetMedicalPolicyResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetMedicalPolicyResponseEnvelope> call, Response<GetMedicalPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                // Retrofit gives a null body for non-success HTTP responses, which leads to the
                // generic unknown-error dialog.
                if (response.body() != null) {
                    final GetMedicalPolicyResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Result code "0" means success; any other code shows the server's own
                        // description as a failure.
                        if (data.getResultCode().equals("0")) {
                            if (getBaseActivity() != null && data.getPolicyList() != null) {
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The policies are replaced while names are appended to.
                                        // The two lists stay aligned because this load only runs
                                        // when names starts empty.
                                        medicalPolicies.clear();
                                        medicalPolicies.addAll(data.getPolicyList());
                                        for (MedicalPolicy policy : medicalPolicies) {
                                            names.add(policy.getS_MemberName());
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else if (getBaseActivity() != null) {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }

                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }


            }

            @Override
            public void onFailure(Call<GetMedicalPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // A RuntimeException shows a loading error and an IOException shows a connection
                // error; any other Throwable only dismisses the progress HUD.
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

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.eligibility_letter));
        // The provider chosen on the provider screen is handed back through the activity, so
        // reading it on each resume picks it up after returning.
        this.provider = ((NavigationActivity) getActivity()).getFaxNumberItem();
        // With no provider, the layout stays as inflated and the user can only open the provider
        // screen.
        if (this.provider != null) {
            mFaxEditText.setEnabled(true);
            mFaxEditText.setText(provider.getFax());
            TypefaceTextView text = (TypefaceTextView) findViewById(R.id.providerName);
            text.setText(provider.getProvider());
            botom_buttons.setVisibility(View.VISIBLE);
            providerDetailsContainer.setVisibility(View.VISIBLE);
            // The get-fax button is hidden once a provider exists; change_provider still opens the
            // provider screen to pick another.
            findViewById(R.id.get_fax_number).setVisibility(View.GONE);
            TextView textView = (TextView) findViewById(R.id.note);
            int fontColor = R.color.grey_text_color;
            // The note joins a title string and a body string in grey, setting the title in the
            // condensed bold typeface and the body in the regular one.
            textView.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.note), getString(R.string.note_letter), fontColor, fontColor, Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-Regular.ttf")));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // get_fax_number and change_provider share one case, so both open the provider screen.
        switch (v.getId()) {
            case R.id.submit_letter:
                submitEligibilityLetter();
                // The event is pushed after submitEligibilityLetter returns, whether or not
                // validation let the request go out.
                TagManagerUtils.pushEventToTagManger(getActivity(),"Eligibility Letter","Eligibility Letter",isArabic?"Arabic":"English");
                break;
            case R.id.get_fax_number:
            case R.id.change_provider:
                openMedicalProviderFragment();
                break;

        }
    }

    private void submitEligibilityLetter() {
        // Nothing is sent unless isValidateGeneral accepts the fax field; the hospital_fax label
        // is passed to that check.
        final boolean fax = isValidateGeneral(mFaxEditText, getString(R.string.hospital_fax));
        if (fax) {
            String formatMessage = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), formatMessage, true, false, null);
            Retrofit hashapi = ((MireraApplication) getActivity().getApplication()).getRetrofit();
            RequestEnvelopePostLogin requestEnvelop = new RequestEnvelopePostLogin();
            requestEnvelop.getBody().setFunction(new EligibilityLetterFunction());
            requestEnvelop.getBody().getFunction().setArguments(new TrackApprovalsArguments());
            TrackApprovalsArguments arguments = (TrackApprovalsArguments) requestEnvelop.getBody().getFunction().getArguments();
            arguments.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");

            // The returned user is not used; unlike the member load, this request carries no
            // customer or id numbers.
            UserORM.getUser(getBaseActivity());
            arguments.setPolicyNumber(policy.getS_PolicyNo());
            // The spinner position indexes medicalPolicies directly. For example, with the third
            // name selected, position 2 sends medicalPolicies.get(2)'s member code, so the member
            // list must already be loaded.
            arguments.setCardCode(medicalPolicies.get(mSpinnerPatientName.getSelectedItemPosition()).getS_MemberCode());
            arguments.setFax(mFaxEditText.getText().toString());
            // provider comes from onResume and must be non-null here.
            arguments.setProviderNumber(provider.getProviderId());

            NetworkRequestInterface service = hashapi.create(NetworkRequestInterface.class);
            Call<ResponseEnvelope> call = service.requestApiPost(requestEnvelop);
            call.enqueue(new Callback<ResponseEnvelope>() {
                @Override
                public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                    ProgressHUD.dismisss(getBaseActivity());
                    if (response.body() != null) {
                        BaseResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                        // Success needs both result code "0" and an attached activity. A failure
                        // code with the fragment detached shows nothing.
                        if (data.getResultCode().equals("0") && getBaseActivity() != null) {
                            // The screen is popped first, which detaches this fragment and closes
                            // its dialogs, so the success dialog is shown by the activity.
                            String successTitle = getResources().getString(R.string.success);
                            // The activity is captured before popping, because getBaseActivity is
                            // no longer usable once the fragment is removed.
                            BaseActvity activity = getBaseActivity();
                            // popBackStackImmediate removes this screen synchronously, before the
                            // success dialog is requested.
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                            activity.showDialogActivity(data.getResultDescription(), successTitle);
                        } else if (getBaseActivity() != null) {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    } else if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                }


                @Override
                public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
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

    private void openMedicalProviderFragment() {
        // The provider screen receives the same policy plus an "Eligibility" flag set to true. Its
        // chosen provider returns through the activity's fax item, which onResume reads.
        MedicalProviderFragment fragment = new MedicalProviderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Policy", policy);
        bundle.putBoolean("Eligibility", true);
        fragment.setArguments(bundle);
        this.getBaseActivity().replace(fragment, R.id.container, true, true, null);
    }
}
