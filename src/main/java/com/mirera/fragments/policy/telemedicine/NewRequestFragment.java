/*
 * Lets a user send a telemedicine consultation question for one member of the medical policy
 * passed in the "Policy" argument. On activity creation it fetches that policy's members through
 * the shared Retrofit client and fills a spinner whose row 0 is a "select" prompt, so each member
 * row sits one index ahead of its entry in medicalPolicies. Picking a member sets the gender label
 * and memberGender. The submit button then validates the mobile and message fields and posts a
 * nested JSON consultation request through a separate telemedicine client. On a success status the
 * request panel is swapped for a success panel, and the same button becomes a back button that
 * pops the fragment.
 */
package com.mirera.fragments.policy.telemedicine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.database.UserORM;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.telemedicine.memberconsultation.response.ConsultationResponse;
import com.mirera.model.telemedicine.memberconsultation.response.MemberConsultationResponseEnvelope;
import com.mirera.model.telemedicine.memberhistory.response.StatusData;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NewRequestFragment extends BaseFragment {

    TypefaceEditText messageTxt, mobile;
    TextView submit;
    TextView consTxt, genderTxt, gender;
    private RelativeLayout requestLayout, successLayout;
    TextView successTxt;
    TextView referenceNoTxt;
    /**
     * True only while the spinner selection is a member row (position above 0); submit() builds no
     * request otherwise, and it reads the member at the selected position minus one.
     */
    boolean isMemberSpinnerValid = false;
    private Spinner mSpinnerMemberName;
    private ArrayAdapter<String> namesAdapter;
    /**
     * Spinner rows: after a successful member load, index 0 holds the prompt and index i holds the
     * name of medicalPolicies entry i-1. The adapter wraps this same list, so the list is changed
     * in place and followed by notifyDataSetChanged.
     */
    private List<String> names = new ArrayList<String>();
    private List<MedicalPolicy> medicalPolicies = new ArrayList<>();
    private Policy policy;
    /**
     * Set once a consultation succeeds; from then on the submit button pops the back stack instead
     * of sending another request.
     */
    boolean submitted = false;
    /**
     * Character budget shown in consTxt. The watcher subtracts the typed length from it, e.g. 40
     * typed characters shows 110; here it only drives the label.
     */
    int totalChar = 150;
    /**
     * Filled from the selected member's S_Gender ("M" gives "male", anything else "female") and
     * sent as memberInfo.gender; stays empty until a member row is picked.
     */
    String memberGender = "";

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_new_request, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views, wires the spinner and the message watcher, pre-fills the mobile field from
     * the stored login record, and attaches the two-purpose submit button.
     */
    private void initView(View view) {

        //find views by id
        requestLayout = (RelativeLayout) view.findViewById(R.id.requestLayout);
        successLayout = (RelativeLayout) view.findViewById(R.id.successLayout);
        messageTxt = (TypefaceEditText) view.findViewById(R.id.messageTxt);
        genderTxt = (TextView) view.findViewById(R.id.genderTxt);
        consTxt = (TextView) view.findViewById(R.id.consTxt);
        successTxt = (TextView) view.findViewById(R.id.successTxt);
        referenceNoTxt = (TextView) view.findViewById(R.id.referenceNoTxt);
        gender = (TextView) view.findViewById(R.id.gender);
        mobile = (TypefaceEditText) view.findViewById(R.id.mobile);
        mSpinnerMemberName = (Spinner) view.findViewById(R.id.member_name);
        //member name spinner
        memberNameSpinner();
        // The counter starts at the full budget of 150, before any typing.
        consTxt.setText(getString(R.string.consultation_rquest, totalChar + ""));
        messageTxt.addTextChangedListener(textWatcher);
        //set mobile number
        LoginResponseData loginResponseData = UserORM.getUser(getActivity());
        // The user can edit this prefilled number; submit() reads the field, not the login record.
        mobile.setText(loginResponseData.getMobile());
        submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a successful submission the same button reads "back" and leaves the screen
                // instead of submitting again.
                if (submitted) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else
                    submit();
            }
        });


    }

    /**
     * Sends a consultation only when a member row is selected. The member is looked up at spinner
     * position minus one to skip the prompt row, e.g. position 2 maps to medicalPolicies.get(1).
     * The lastName argument is always sent as an empty string.
     */
    private void submit() {
        if (isMemberSpinnerValid) {
            String question = messageTxt.getText().toString();
            String phone = mobile.getText().toString();
            String firstName = medicalPolicies.get(mSpinnerMemberName.getSelectedItemPosition() - 1).getS_MemberName();
            String memberCode = medicalPolicies.get(mSpinnerMemberName.getSelectedItemPosition() - 1).getS_MemberCode();
            String policyNumber = policy.getS_PolicyNo();
            // Both validations run before the combined test, so each invalid field shows its own
            // error at once.
            boolean ismobileValid = isValidateMobile(mobile, getString(R.string.mobile_mandatory));
            boolean isText = isValidateGeneral(messageTxt, getString(R.string.msg));
            if (isText && ismobileValid) {
                createConsultation(question, phone, firstName, "", memberCode, policyNumber);
            }
        } else {
            // With no member chosen, the prompt row's TextView is turned red and its text replaced
            // by the "please select" message; if getSelectedView returns null nothing is marked.
            TextView errorText = (TextView) mSpinnerMemberName.getSelectedView();
            if (errorText != null) {
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                errorText.setText(getString(R.string.please_select));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // policy must be set before callMemberApi, which reads its policy number;
        // TelemedicineFragment supplies it under the "Policy" key.
        policy = getArguments().getParcelable("Policy");
        // names is empty only before the first successful load, so coming back to a fragment whose
        // list is already filled skips the network call.
        if (names.size() == 0) {
            callMemberApi();
        }
        TagManagerUtils.pushValueToTagManger(getActivity(), "Telemedicine New Request", isArabic ? "Arabic" : "English");
    }

    /**
     * Accepts any non-empty text of at least 8 characters; the characters themselves are not
     * checked. On failure it marks the field with the general registration error built from hint
     * and returns false.
     */
    private boolean isValidateMobile(TypefaceEditText editText, String hint) {
        String value = editText.getText().toString();
        if (value != null && !value.equals("") && value.length() >= 8) {
            return true;
        }
        Utility.setEditTextError(editText, getResources().getString(R.string.reg_general_error, hint));
        return false;

    }

    /**
     * Refreshes the remaining-characters label after every edit; only afterTextChanged does any
     * work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int totalLength = editable.toString().length();
            // Goes negative once the text passes 150 characters, e.g. 160 characters gives -10.
            int remaining = totalChar - totalLength;
            consTxt.setText(getString(R.string.consultation_rquest, remaining + ""));
        }
    };

    /**
     * Attaches an adapter over names and tracks the selection. Position 0 is the prompt: it clears
     * isMemberSpinnerValid and greys the row text. Any other position marks the selection valid
     * and sets the gender label from medicalPolicies at position - 1.
     */
    private void memberNameSpinner() {
        namesAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, names);
        mSpinnerMemberName.setAdapter(namesAdapter);
        mSpinnerMemberName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                if (position == 0) {
                    try {
                        // The flag is cleared before the cast and colour lookup, so it stays
                        // cleared even when the swallowed exception fires.
                        isMemberSpinnerValid = false;
                        ((TextView) selectedView).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {
                    }
                } else {
                    isMemberSpinnerValid = true;
                    // Only a case-insensitive "M" counts as male; every other value, "F" or
                    // anything else, is shown as female.
                    if (medicalPolicies.get(position - 1).getS_Gender().equalsIgnoreCase("M")) {
                        gender.setText(getString(R.string.male));
                        memberGender = "male";
                    } else {
                        gender.setText(getString(R.string.female));
                        memberGender = "female";
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //api call to get members
    private void callMemberApi() {
        // Shows a blocking progress HUD, builds a post-login envelope with GetMedicalPolicies
        // arguments for the current policy and stored user, and enqueues it. Every callback path
        // dismisses the HUD first.
        String pleaseWait = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), pleaseWait, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();
        RequestEnvelopePostLogin requestEnvalope = new RequestEnvelopePostLogin();
        requestEnvalope.getBody().setFunction(new GetMedicalPoliciesFunction());
        requestEnvalope.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());
        GetMedicalPoliciesArguements args = (GetMedicalPoliciesArguements) requestEnvalope.getBody().getFunction().getArguments();

        // A stored language of "ar" becomes code "A"; any other value, including the "en_US"
        // default, becomes "E".
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        if (lang.equals("ar")) {
            lang = "A";
        } else {
            lang = "E";
        }
        args.setLangCode(lang);
        LoginResponseData responseData = UserORM.getUser(getBaseActivity());
        // Missing customer and medical-customer IDs are sent as empty strings; the ID number is
        // passed through as stored.
        args.setCustomerId(responseData.getCustomerID() != null ? responseData.getCustomerID() : "");
        args.setPolicyNumber(policy.getS_PolicyNo());
        args.setIdNumber(responseData.getIqamahID());
        args.setMedicalCustomerId(responseData.getMedCustomerID() != null ? responseData.getMedCustomerID() : "");
        NetworkRequestInterface client = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        retrofit2.Call<GetMedicalPolicyResponseEnvelope> call = client.getMedicalPolicyDetailsPost(requestEnvalope);
        call.enqueue(new Callback<GetMedicalPolicyResponseEnvelope>() {

            @Override
            public void onResponse(Call<GetMedicalPolicyResponseEnvelope> call, final Response<GetMedicalPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() == null) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else {
                    // Walks the envelope chain down to the data node; a null data node leaves the
                    // spinner empty and shows no dialog.
                    GetMedicalPolicyResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Result code "0" means success; any other code shows the server's own
                        // description.
                        if (data.getResultCode().equals("0")) {
                            if (getBaseActivity() != null && data.getPolicyList() != null) {
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list and adapter are changed on the UI thread, since
                                        // the adapter reads names while drawing.
                                        medicalPolicies.clear();
                                        medicalPolicies.addAll(data.getPolicyList());
                                        for (MedicalPolicy p : medicalPolicies) {
                                            names.add(p.getS_MemberName());
                                        }
                                        // The prompt is inserted at index 0 after the names are
                                        // added, which gives the one-row offset that submit() and
                                        // the selection listener subtract.
                                        names.add(0, getString(R.string.select));
                                        namesAdapter.notifyDataSetChanged();

                                    }
                                });
                            }
                        } else if (getBaseActivity() != null) {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMedicalPolicyResponseEnvelope> call, Throwable error) {
                ProgressHUD.dismisss(getBaseActivity());
                // A RuntimeException shows a loading error and an IOException a connectivity
                // error; any other Throwable only dismisses the HUD.
                if (error instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (error instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }


        });


    }

    //apicall to create consulatation with member info
    private void createConsultation(String question, String phone, String firstName, String lastName,
                                    String memberCode, String policyNumber) {
        // Uses a separate JSON-typed Retrofit client for the telemedicine gateway, not the shared
        // client used for the member lookup.
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).createRetrofitJsonType("https://api.insurer.example:5556/gateway/telemedicine/V1.0/TeleMedicine/restful/");
        String pleaseWait = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), pleaseWait, true, false, null);
        NetworkRequestInterface client = retrofit.create(NetworkRequestInterface.class);
        // The gateway key travels in the twanapikey header of the consultation call.
        Map<String, String> headers = new HashMap<>();
        String key = "YOUR_API_KEY";
        headers.put("twanapikey", key);
        // Same language mapping as the member lookup: "ar" gives "A", anything else "E".
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        if (lang.equals("ar")) {
            lang = "A";
        } else {
            lang = "E";
        }
        // Body shape: consultationRequest holds langId, question, channel PORTAL, status O and a
        // memberInfo object with phone, firstName, lastName, gender, memberCode and policyNumber.
        JsonObject parent = new JsonObject();
        JsonObject child = new JsonObject();
        JsonObject grandChild = new JsonObject();
        child.addProperty("langId", lang);
        child.addProperty("question", question);
        child.addProperty("channel", "PORTAL");
        child.addProperty("status", "O");

        grandChild.addProperty("phone", phone);
        grandChild.addProperty("firstName", firstName);
        grandChild.addProperty("lastName", lastName);
        // memberGender is set by this point, because submit() only calls here after a member row
        // has been selected.
        grandChild.addProperty("gender", memberGender);
        grandChild.addProperty("memberCode", memberCode);
        grandChild.addProperty("policyNumber", policyNumber);
        child.add("memberInfo", grandChild);
        parent.add("consultationRequest", child);

        retrofit2.Call<MemberConsultationResponseEnvelope> call = client.memberConsultation(headers, parent);
        call.enqueue(new Callback<MemberConsultationResponseEnvelope>() {
            @Override
            public void onResponse(Call<MemberConsultationResponseEnvelope> call, final Response<MemberConsultationResponseEnvelope> response) {
                // Dismissed before any branch, so the HUD does not outlive the call.
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // The success panel appears whenever a body with a success status arrives. The
                    // text shown is the server's status description.
                    final StatusData statusData = response.body().getConsultationResponse().getStatusData();
                    if (getBaseActivity() != null && statusData != null && "S".equalsIgnoreCase(statusData.getStatusCode())) {
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting submitted switches the button's click to popping the
                                // back stack. The reference line is filled only when the server
                                // returned a reference number.
                                submitted = true;
                                successTxt.setText(statusData.getStatusDescription());
                                if (response.body().getConsultationResponse().getReferenceNumber() != null)
                                    referenceNoTxt.setText(getString(R.string.reference_no) + ": " + response.body().getConsultationResponse().getReferenceNumber());
                                requestLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.VISIBLE);
                                submit.setText(getString(R.string.back));
                            }
                        });
                    }

                }
                // Second pass over the same body for the failure side: a status code other than
                // "S" shows the server description in a dialog, and a missing body shows the
                // generic unknown error. A body whose status data is null gets neither the success
                // panel nor a dialog.
                if (response.body() != null) {

                    final ConsultationResponse consultationResponse = response.body().getConsultationResponse();
                    if (consultationResponse != null && consultationResponse.getStatusData() != null) {
                        String statusCode = consultationResponse.getStatusData().getStatusCode();
                        boolean isSuccess = false;
                        if (statusCode.equalsIgnoreCase("S")) {
                            isSuccess = true;
                        }
                        if (!isSuccess && getBaseActivity() != null) {
                            showDialog(consultationResponse.getStatusData().getStatusDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberConsultationResponseEnvelope> call, Throwable error) {
                ProgressHUD.dismisss(getBaseActivity());
                // Same failure mapping as the member lookup: RuntimeException, then IOException,
                // and anything else only dismisses the HUD.
                if (error instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (error instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        // Sets the navigation title on every resume; the cast requires the host to be a
        // NavigationActivity.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.new_request));

    }

}
