/*
 * Shows one medical policy's header details and the list of members it covers, and routes the
 * page's buttons to the related medical screens. When the activity is created, the policy comes
 * from the fragment arguments, and the member list is filled from the session's cached copy of
 * that policy or, failing that, from a Retrofit request. The shared medicalPolicies list is the
 * single data source: the adapter displays it, the network callback refills it, and onClick reads
 * it to pass member data on. Views must be inflated by initWidget before onActivityCreated, which
 * uses listView.
 */
package com.mirera.fragments.policy.medical;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.configuration.Theme;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.fragments.locator.MedicalProviderFragment;
import com.mirera.fragments.policy.medical.ecard.ECardFragment;
import com.mirera.fragments.policy.telemedicine.TelemedicineFragment;
import com.mirera.manager.FTSession;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.utils.AppConstant;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MedicalPolicyFragment extends BaseFragment {

    /**
     * Backing list of covered members, handed to the adapter by reference, so refills happen in
     * place through clear and addAll followed by notifyDataSetChanged rather than by assigning a
     * new list.
     */
    ArrayList<MedicalPolicy> medicalPolicies = new ArrayList<MedicalPolicy>();
    private ListView listView;
    private GenericAdapter adapter;
    private Policy policy;
    /**
     * Fills one list row per member, and the view fields below are reassigned on every bind call
     * before any of them is written.
     */
    private FTADataBinder<MedicalPolicy> profileDataBinder = new FTADataBinder<MedicalPolicy>() {

        // Shared across all rows, these hold only the views of the row currently being bound and
        // are meaningless between calls.
        TextView desc, id, gender, dob, relationship, premium, status;

        @Override
        public void bind(MedicalPolicy data, View v) {

            // Must run first: otherwise the fields would still point at the previous row's views,
            // and that row would be written instead of this one.
            findTextViewIDs(v);

            desc.setText(data.getS_MemberName());

            // TextUtils.isEmpty treats both null and "" as empty, so a missing premium leaves the
            // view's existing text in place.
            if (!TextUtils.isEmpty(data.getD_Premium())) {
                premium.setText(String.valueOf(data.getD_Premium()));
            }

            // Each labelled field is written only when its value is non-empty, built by
            // Utility.normalStringbuilder from a localized label and the value with two colours
            // and the same condensed bold typeface.
            if (data.getS_MemberCode().length() != 0) {
                id.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.id_num), data.getS_MemberCode(), R.color.grey_text_color, R.color.black,
                        Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf")));

            }
            if (data.getS_Gender().length() != 0) {
                gender.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.gender), data.getS_Gender(), R.color.grey_text_color, R.color.black,
                        Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf")));

            }
            if (data.getS_Relation().length() != 0) {
                relationship.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.relation), data.getS_Relation(), R.color.grey_text_color, R.color.black,
                        Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf")));

            }
            // The birth date is parsed with sdf and re-emitted with sdf1, so the displayed text
            // depends on both formatters agreeing with the server string.
            if (data.getT_DOB().length() != 0) {
                try {

                    Date date = null;
                    date = sdf.parse(data.getT_DOB());
                    dob.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.birthday), sdf1.format(date), R.color.grey_text_color, R.color.black,
                            Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf")));

                } catch (ParseException e) {
                    // On a parse failure the birthday view is left untouched rather than showing
                    // the raw server string.
                    e.printStackTrace();
                }
            }

            // Status is always set, even to an empty or null value, unlike the labelled fields
            // above.
            status.setText(data.getS_CCHIStatus());


        }

        // Looks the seven text views up in the given row view by id.
        private void findTextViewIDs(View v) {
            desc = (TextView) v.findViewById(R.id.desc);
            id = (TextView) v.findViewById(R.id.idNumber);
            gender = (TextView) v.findViewById(R.id.gender);
            dob = (TextView) v.findViewById(R.id.birthday);
            relationship = (TextView) v.findViewById(R.id.relationship);
            premium = (TextView) v.findViewById(R.id.premium);
            status = (TextView) v.findViewById(R.id.status);

        }
    };

    /**
     * Inflates the details layout without attaching it to the container and wires click handlers
     * before the fragment's activity setup runs.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view;
        LayoutInflater mInflater = getLayoutInflater();
        view = mInflater.inflate(R.layout.frag_medical_policy_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        // The member list lives in the view with id vehicleListView.
        listView = (ListView) v.findViewById(R.id.vehicleListView);
        // Every button routes to this fragment's onClick, which dispatches by view id.
        v.findViewById(R.id.policy_benefits).setOnClickListener(this);
        v.findViewById(R.id.policy_claims).setOnClickListener(this);
        v.findViewById(R.id.policy_provider).setOnClickListener(this);
        v.findViewById(R.id.policy_reimburse).setOnClickListener(this);
        v.findViewById(R.id.policy_eligibility).setOnClickListener(this);
        v.findViewById(R.id.reimbursement).setOnClickListener(this);
        v.findViewById(R.id.dawae).setOnClickListener(this);
        v.findViewById(R.id.telemedicine).setOnClickListener(this);
        v.findViewById(R.id.ecard).setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps the same medicalPolicies list instance, so later in-place changes to
        // that list show up after notifyDataSetChanged.
        adapter = new GenericAdapter<MedicalPolicy>(getActivity()
                .getApplicationContext(), medicalPolicies,
                R.layout.medical_policy_list_item, profileDataBinder);
        listView.setAdapter(adapter);

        // The caller must supply the policy under the key "Policy"; every later step and every
        // navigation bundle reads this field.
        policy = getArguments().getParcelable("Policy");
        ((TypefaceTextView) findViewById(R.id.policyNumber)).setText(policy.getS_PolicyNo());
        ((TypefaceTextView) findViewById(R.id.remaining_premium)).setText(policy.getS_Premium());
        // If the expiry date cannot be parsed, the due date view keeps its layout default.
        try {
            ((TypefaceTextView) findViewById(R.id.due_date)).setText(sdf1.format(sdf.parse(policy.getD_ExpireDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The telemedicine button is revealed only for lines of business "MD" or "CM" whose policy
        // number maps to true in the session map.
        if (policy.getS_Lob().equalsIgnoreCase("MD") || policy.getS_Lob().equalsIgnoreCase("CM")) {
            try {
                // A policy number absent from the map returns null, and unboxing it throws
                // NullPointerException, which the catch absorbs so the button stays hidden.
                if (FTSession.telemedicineHashMap.size() > 0 && FTSession.telemedicineHashMap.get(policy.getS_PolicyNo())) {
                    findViewById(R.id.telemedicine).setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Starts empty so that a failed lookup below falls through to the network request.
        ArrayList<MedicalPolicy> list = new ArrayList<MedicalPolicy>();

        // Loading runs only while the list is empty, so a fragment instance that already holds
        // members, for example when returning from the back stack, does not reload them.
        if (medicalPolicies.size() == 0) {

            // Reuse the details cached in the session before asking the server
            if (FTSession.Instance().policyList != null) {
                try {
                    // A policy not found gives index -1, get(-1) throws, the catch swallows it,
                    // and list stays the empty list, so the API call runs.
                    int index = FTSession.Instance().policyList.indexOf(policy);
                    list = (ArrayList<MedicalPolicy>) FTSession.Instance().policyList.get(index).getDetailsList();
                } catch (Exception e) {

                }
                // Covers both a null detail list and an empty one; either case triggers a fresh
                // request.
                if (list != null && list.size() > 0) {
                    medicalPolicies.clear();
                    medicalPolicies.addAll(list);
                } else {
                    callMedicalApi();
                }
            } else {
                callMedicalApi();
            }

        }

        TagManagerUtils.pushValueToTagManger(getActivity(), "Medical Details",
                isArabic ? "Arabic" : "English");
    }

    /**
     * Builds a post-login request envelope for the medical policy details of the current policy
     * and user, sends it asynchronously, and handles the reply on the callback.
     */
    private void callMedicalApi() {


        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // The progress overlay is dismissed in both onResponse and onFailure, so every completed
        // call clears it.
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        final RequestEnvelopePostLogin envelopePostLogin = new RequestEnvelopePostLogin();
        envelopePostLogin.getBody().setFunction(new GetMedicalPoliciesFunction());
        // The arguments object is created and attached before it is read back and cast below; the
        // cast relies on this order.
        envelopePostLogin.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());

        GetMedicalPoliciesArguements argument = (GetMedicalPoliciesArguements) envelopePostLogin.getBody().getFunction().getArguments();


        // Only the stored value "ar" yields "A"; the default "en_US" or any other value yields
        // "E".
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A"
                : "E";
        argument.setLangCode(lang);
        // The stored user supplies the identity fields; null customer ids are sent as empty
        // strings.
        LoginResponseData profile = UserORM.getUser(getBaseActivity());

        argument.setCustomerId(profile.getCustomerID() != null ? profile.getCustomerID() : "");
        argument.setPolicyNumber(policy.getS_PolicyNo());
        argument.setIdNumber(profile.getIqamahID());
        argument.setMedicalCustomerId(profile.getMedCustomerID() != null ? profile.getMedCustomerID() : "");


        NetworkRequestInterface apiService = retrofit.create(NetworkRequestInterface.class);
        String version = CustomStringDefClass.apiVersion;
        Call<GetMedicalPolicyResponseEnvelope> call = null;

        call = apiService.getMedicalPolicyDetailsPost(envelopePostLogin);

        call.enqueue(new Callback<GetMedicalPolicyResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetMedicalPolicyResponseEnvelope> call, Response<GetMedicalPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // A non-null body is walked down to its data object; a null data object ends
                    // handling without any message.
                    final GetMedicalPolicyResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Result code "0" means success; any other code shows the server's own
                        // description.
                        if (data.getResultCode().equals("0")) {
                            View mView = findViewById(R.id.empty_list_item);

                            // A null policy list on success is treated as no members: the empty
                            // placeholder is shown and the adapter's list cleared.
                            if (getBaseActivity() != null && data.getPolicyList() != null) {
                                if (mView != null) {
                                    mView.setVisibility(View.GONE);
                                }
                                // The list mutation and adapter notification are posted to the
                                // activity's UI thread together, so the adapter never sees a
                                // half-updated list.
                                getBaseActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        medicalPolicies.clear();
                                        medicalPolicies.addAll(data.getPolicyList());
                                        adapter.notifyDataSetChanged();
                                        // Writes the fetched members back onto the session's
                                        // matching policy, which lets a later visit to this policy
                                        // skip the network call.
                                        try {
                                            // Cache the details on the session's copy of the policy
                                            if (FTSession.Instance().policyList != null) {
                                                int idx = FTSession.Instance().policyList.indexOf(policy);
                                                // indexOf returns -1 when the policy is not in the
                                                // session list, which this bound check filters out.
                                                if (idx >= 0 && idx < FTSession.Instance().policyList.size()) {
                                                    FTSession.Instance().policyList.get(idx).setDetailsList(data.getPolicyList());
                                                }
                                            }
                                        } catch (ArrayIndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                if (mView != null) {
                                    mView.setVisibility(View.VISIBLE);
                                }
                                medicalPolicies.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // getResources needs the fragment attached, so a reply arriving after
                            // the fragment left its activity shows nothing.
                            if (!isAdded()) return;
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    // A null body, such as an HTTP error reply, shows the generic unknown-error
                    // dialog.
                    FragmentActivity activity = getActivity();
                    if (!isAdded() || activity == null) return;
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<GetMedicalPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // A RuntimeException gets the loading-error message and an IOException the
                // connectivity message; any other Throwable only dismisses the overlay.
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
     * Opens the screen for the tapped button, always passing the current policy under "Policy" so
     * the next screen knows which policy it serves.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);

        Bundle bundle;
        switch (v.getId()) {

            case R.id.policy_benefits:

                final MedicalBenefitsFragment fragment = new MedicalBenefitsFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                fragment.setArguments(bundle);
                getBaseActivity().replace(fragment,
                        R.id.container, true, true, null);

                break;
            case R.id.policy_claims:
                // Approvals need a member card code, taken from the first member in the list; with
                // no members loaded yet the tap does nothing.
                if (medicalPolicies.size() > 0) {
                    final MedicalApprovalsFragment fragment1 = new MedicalApprovalsFragment();
                    bundle = new Bundle();
                    bundle.putParcelable("Policy", policy);
                    bundle.putString("CardCode", medicalPolicies.get(0).getS_MemberCode());
                    fragment1.setArguments(bundle);
                    getBaseActivity().replace(fragment1,
                            R.id.container, true, true, null);
                }
                break;
            case R.id.policy_provider:

                final MedicalProviderFragment fragment2 = new MedicalProviderFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                fragment2.setArguments(bundle);
                getBaseActivity().replace(fragment2,
                        R.id.container, true, true, null);
                break;
            case R.id.policy_reimburse:

                // Same rule as approvals: no loaded members means no navigation.
                if (medicalPolicies.size() > 0) {
                    final TrackReimburseFragment fragment3 = new TrackReimburseFragment();
                    bundle = new Bundle();
                    bundle.putParcelable("Policy", policy);
                    bundle.putString("CardCode", medicalPolicies.get(0).getS_MemberCode());
                    fragment3.setArguments(bundle);
                    getBaseActivity().replace(fragment3,
                            R.id.container, true, true, null);
                }

                break;
            case R.id.policy_eligibility:

                final EligibilityLetterFragment fragment4 = new EligibilityLetterFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                fragment4.setArguments(bundle);
                // Unlike the other screens, this one is passed AppConstant.ELiGIBILITY_LETTER as
                // the last argument of replace.
                getBaseActivity().replace(fragment4,
                        R.id.container, true, true, AppConstant.ELiGIBILITY_LETTER);

                break;
            case R.id.reimbursement:

                final ApplyReimbursementFragment fragment5 = new ApplyReimbursementFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                // Passes the whole member list with an empty card code, leaving member selection
                // to the next screen.
                bundle.putParcelableArrayList("MedicalPolicy", medicalPolicies);
                bundle.putString("CardCode", "");
                fragment5.setArguments(bundle);
                getBaseActivity().replace(fragment5,
                        R.id.container, true, true, null);
                break;
            case R.id.dawae:

                final DawaeRequestFragment fragment6 = new DawaeRequestFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                // Mirrors the reimbursement case: full member list, empty card code.
                bundle.putParcelableArrayList("MedicalPolicy", medicalPolicies);
                bundle.putString("CardCode", "");
                fragment6.setArguments(bundle);
                getBaseActivity().replace(fragment6,
                        R.id.container, true, true, null);
                break;
            case R.id.telemedicine:

                final TelemedicineFragment fragment7 = new TelemedicineFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                bundle.putBoolean("Myclaims", false);
                fragment7.setArguments(bundle);
                // Added on top instead of replacing, so this fragment stays in the container
                // beneath, and back pops the "Telemedicine" entry to reveal it.
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, fragment7, "Telemedicine")
                        .addToBackStack("Telemedicine").commit();
                break;
            case R.id.ecard:

                ECardFragment fragment8 = new ECardFragment();
                bundle = new Bundle();
                bundle.putParcelable("Policy", policy);
                fragment8.setArguments(bundle);
                getBaseActivity().replace(fragment8,
                        R.id.container, true, true, null);

                break;
        }
    }

    /**
     * Resets the activity title every time the fragment resumes, including when returning from a
     * screen opened by onClick.
     */
    @Override
    public void onResume() {
        // The cast requires the hosting activity to be a NavigationActivity.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.medical_insurance));
    }
}
