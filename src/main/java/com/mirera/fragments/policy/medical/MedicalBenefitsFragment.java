/*
 * Shows the medical benefits of one policy as an expandable list grouped by cover type, with a
 * footer that lists a chosen member's remaining benefit limits. The calls run in a fixed chain.
 * Loading benefits fills the groups and then asks for the policy's members. Receiving the members
 * builds the footer, fills its member spinner and loads the first member's limits once. After
 * that, the search icon reloads the limits and an exclusion row opens a non-cancelable limitations
 * dialog. Every request reads the Policy passed in the arguments and the language setting, and
 * each failure leads to one generic dialog.
 */
package com.mirera.fragments.policy.medical;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericExpandableListAdaptor;
import com.mirera.adapters.benefit.BenefitLimitAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.database.UserORM;
import com.mirera.dialogs.BenefitLimitLimitationDialog;
import com.mirera.interfaces.BenefitLimitClickListener;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.medicalbenefits.BenefitModel;
import com.mirera.model.medicalbenefits.request.MedicalBenefitsArguments;
import com.mirera.model.medicalbenefits.request.MedicalBenefitsFunction;
import com.mirera.model.medicalbenefits.response.BenefitsLimit;
import com.mirera.model.medicalbenefits.response.BenefitsLimitsResponseBody;
import com.mirera.model.medicalbenefits.response.LimitationsAndExclusions;
import com.mirera.model.medicalbenefits.response.LimitationsAndExclusionsResponse;
import com.mirera.model.medicalbenefits.response.MedicalBenefits;
import com.mirera.model.medicalbenefits.response.MedicalBenefitsResponseData;
import com.mirera.model.medicalbenefits.response.MedicalBenefitsResponseEnvelope;
import com.mirera.utils.TagManagerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment state outlives its view, so the benefit lists below are kept across view rebuilds and
 * reused when the adapter is set up again.
 */
public class MedicalBenefitsFragment extends BaseFragment {

    /**
     * Group keys in first-seen order; index i here belongs with index i of childList, and
     * populateMap keeps the two in step.
     */
    ArrayList<String> medicalBenefitsGroup = new ArrayList();
    /**
     * Child rows per group; each inner list is the same object stored in medicalBenefits under
     * that group's key.
     */
    ArrayList<ArrayList<MedicalBenefits>> childList = new ArrayList<ArrayList<MedicalBenefits>>();
    /**
     * Lookup from cover type to its child list, so a later benefit of a known type is appended
     * straight into the list the adapter already shows.
     */
    HashMap<String, ArrayList<MedicalBenefits>> medicalBenefits = new HashMap<String, ArrayList<MedicalBenefits>>();
    private GenericExpandableListAdaptor adapter;
    private ExpandableListView listView;
    private Policy policy;
    private View footerRemainingLimitView;
    private RecyclerView rvRemainingLimit;
    private BenefitLimitAdapter benefitLimitAdapter;
    private ImageView imgExpand, imgSearchBenefits;
    private RelativeLayout rlHeader, rlBenefitMemberContainer;
    private AppCompatTextView tvRemainingLimit;
    private Spinner spPolicyMember;
    private ArrayAdapter<String> memberListAdapter;
    /**
     * Member whose limits are requested; it is set to the first member when the spinner is built
     * and then follows the spinner's selection.
     */
    private MedicalPolicy selectedMember;
    private BenefitLimitLimitationDialog limitationDialog;
    private List<String> memberNamesCollection = new ArrayList<>();
    private List<MedicalPolicy> medicalPoliciesMembersCollection = new ArrayList<>();
    private List<BenefitModel> benefitModelList = new ArrayList<>();
    /**
     * The footer starts collapsed; toggleFooterView flips this flag and the icon together.
     */
    private boolean isRemainingLimitExpanded = false;
    /**
     * Lets the first member's limits load automatically only once; later loads come from the
     * search icon.
     */
    private boolean preloadLimit = true;

    /**
     * Inflates the benefits layout without attaching it, because the fragment framework attaches
     * the returned view.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_medical_benefits, container, false);

        initView(view);
        return view;
    }

    /**
     * Only the expandable list is looked up here; the footer views are looked up later, once
     * members are known and the footer exists.
     */
    private void initView(View view) {
        listView = view.findViewById(R.id.vehicleListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Expects a parcelable under the key Policy; each request reads its policy number, so it
        // must be present before any API call.
        policy = getArguments().getParcelable("Policy");

        // The adapter wraps the shared group and child lists, so later changes to them only need
        // notifyDataSetChanged. The int array passes the group arrow view id and the minus and
        // plus icons.
        listView.setAdapter(adapter = new GenericExpandableListAdaptor<>(medicalBenefitsGroup, childList,
                getActivity(), R.layout.header_benefits_item, R.layout.medical_benefits_list_item, new int[]{R.id.group_header_arrow,
                R.drawable.minus_icon, R.drawable.plus_icon}, groupDatabinder, childDatabinder));

        // Data is only fetched when no group exists yet. populateMap only appends, so loading
        // again after the view is rebuilt would repeat every row.
        if (medicalBenefitsGroup.size() == 0) {
            // Load Data
            callMedicalBenefitsApi();

        }
        // Reports the screen name with the current language flag inherited from BaseFragment.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Medical Benefits", isArabic ? "Arabic" : "English");
    }

    /**
     * Second step of the chain, started only after benefits load successfully; on success it
     * builds the limit footer from the returned members.
     */
    private void callPolicyMemberApi() {
        ProgressHUD.show(getActivity(), getActivity().getResources().getString(R.string.msg_please_wait), true, false, null);

        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin medicalPolicyMembersWrapper = new RequestEnvelopePostLogin();
        medicalPolicyMembersWrapper.getBody().setFunction(new GetMedicalPoliciesFunction());
        medicalPolicyMembersWrapper.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());
        GetMedicalPoliciesArguements medicalPoliciesArgs = (GetMedicalPoliciesArguements) medicalPolicyMembersWrapper.getBody().getFunction().getArguments();
        // The language code is A only when the saved setting is exactly ar; the default en_US, or
        // any other value, sends E.
        String currentLang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

        medicalPoliciesArgs.setLangCode(currentLang.equals("ar") ? "A" : "E");
        LoginResponseData loginResponseData = UserORM.getUser(getBaseActivity());
        // Null customer ids are sent as empty strings. The id number is copied as returned, even
        // when it is null.
        medicalPoliciesArgs.setCustomerId(loginResponseData.getCustomerID() != null ? loginResponseData.getCustomerID() : "");
        medicalPoliciesArgs.setPolicyNumber(policy.getS_PolicyNo());
        medicalPoliciesArgs.setIdNumber(loginResponseData.getIqamahID());
        medicalPoliciesArgs.setMedicalCustomerId(loginResponseData.getMedCustomerID() != null ? loginResponseData.getMedCustomerID() : "");

        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        // Retrofit delivers enqueue callbacks on the main thread, so the views can be touched
        // directly inside them.
        service.getMedicalPolicyDetailsPost(medicalPolicyMembersWrapper).enqueue(new Callback<GetMedicalPolicyResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetMedicalPolicyResponseEnvelope> call, Response<GetMedicalPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    GetMedicalPolicyResponseData policies = response.body().getBodyData().getResponse()
                            .getReturnBody().getData();

                    // A result code of 0 means success. Any other code shows the server's
                    // description, and a missing code shows the unknown-error dialog.
                    if (policies != null && policies.getResultCode() != null) {
                        if (policies.getResultCode().equals("0")) {

                            if (getBaseActivity() != null && policies.getPolicyList() != null) {
                                // set member data for the spinner and footer
                                medicalPoliciesMembersCollection.clear();
                                // Names are added in the same order as the members, so a spinner
                                // position indexes medicalPoliciesMembersCollection directly.
                                memberNamesCollection.clear();
                                medicalPoliciesMembersCollection.addAll(policies.getPolicyList());
                                for (MedicalPolicy member : medicalPoliciesMembersCollection) {
                                    memberNamesCollection.add(member.getS_MemberName());
                                }
                                // Must run before notifying, because setLimitFooterView creates
                                // memberListAdapter over memberNamesCollection and sets
                                // selectedMember from the list just filled.
                                setLimitFooterView();
                                memberListAdapter.notifyDataSetChanged();
                            }
                        } else if (getBaseActivity() != null) {
                            showDialog(policies.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    } else if (getBaseActivity() != null) {
                        // Show Dialog
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else if (getBaseActivity() != null) {
                    // Show Dialog
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<GetMedicalPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Only RuntimeException and IOException produce a dialog; any other Throwable just
                // dismisses the progress indicator.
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
     * First step of the chain. Card code and class number are sent empty, so the request is scoped
     * by policy number, id number and language only.
     */
    private void callMedicalBenefitsApi() {

        ProgressHUD.show(getActivity(), getActivity().getResources().getString(R.string.msg_please_wait), true, false, null);

        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin medicalBenefitWrapper = new RequestEnvelopePostLogin();
        medicalBenefitWrapper.getBody().setFunction(new MedicalBenefitsFunction());
        medicalBenefitWrapper.getBody().getFunction().setArguments(new MedicalBenefitsArguments());
        MedicalBenefitsArguments MedicalBenefitsArgs = (MedicalBenefitsArguments) medicalBenefitWrapper.getBody().getFunction().getArguments();
        String currentLang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

        MedicalBenefitsArgs.setLangCode(currentLang.equals("ar") ? "A" : "E");
        LoginResponseData loginResponseData = UserORM.getUser(getBaseActivity());
        MedicalBenefitsArgs.setPolicyNumber(policy.getS_PolicyNo());
        MedicalBenefitsArgs.setIdNumber(loginResponseData.getIqamahID());
        MedicalBenefitsArgs.setCardCode("");
        MedicalBenefitsArgs.setClassNumber("");

        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        service.getMedicalBenefitsPost(medicalBenefitWrapper).enqueue(new Callback<MedicalBenefitsResponseEnvelope>() {
            @Override
            public void onResponse(Call<MedicalBenefitsResponseEnvelope> call, Response<MedicalBenefitsResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    final MedicalBenefitsResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (data != null) {
                        // Comparing from the literal keeps a null result code off the success path
                        // and sends it to the error dialog instead.
                        if ("0".equals(data.getResultCode())) {
                            if (getBaseActivity() != null && data.getBranchList() != null) {
                                // Runs the grouping on the UI thread, since it changes the lists
                                // the expandable adapter reads.
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: cover types BS, BS, DNT give the groups [BS,
                                        // DNT] and the children [[b1, b2], [b3]].
                                        ArrayList<MedicalBenefits> medicalBenefit = data.getBranchList();
                                        for (int i = 0; i < medicalBenefit.size(); i++) {
                                            populateMap(medicalBenefit.get(i), medicalBenefit.get(i).getCoverType());
                                        }
                                        adapter.notifyDataSetChanged();
                                        // The member request starts only after the benefit groups
                                        // are in place, so the footer is added below a filled
                                        // list.
                                        callPolicyMemberApi();
                                    }
                                });
                            }

                        } else if (getBaseActivity() != null) {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else if (getBaseActivity() != null) {
                    // Show Dialog
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<MedicalBenefitsResponseEnvelope> call, Throwable t) {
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
     * True only when the fragment is visible and still attached to an activity.
     */
    public boolean isAttachedToActivity() {
        return isVisible() && getActivity() != null;
    }

    /**
     * Binds a group header. The raw cover code is set first and then replaced by its localized
     * label for a known code. For example, MAT shows the maternity string, while an unlisted code
     * stays as its raw text.
     */
    private FTADataBinder<String> groupDatabinder = new FTADataBinder<String>() {
        @Override
        public void bind(String model, View convertView) {

            findTextViewIDs(convertView);

            TextView descLabel = (TextView) convertView.findViewById(R.id.descriptionText);
            descLabel.setText(model);

            if (model.equals("BS")) {
                descLabel.setText(getString(R.string.basic_medical));
            } else if (model.equals("DED")) {
                descLabel.setText(getString(R.string.deductible_coinsurance));
            } else if (model.equals("MAT")) {
                descLabel.setText(getString(R.string.maternity));
            } else if (model.equals("DNT")) {
                descLabel.setText(getString(R.string.dental));
            } else if (model.equals("OPT")) {
                descLabel.setText(getString(R.string.optical));

            }
        }

        private void findTextViewIDs(View convertView) {
        }

    };

    /**
     * Binds a child row with the benefit's limit description on the left and its limit amount on
     * the right.
     */
    private FTADataBinder<MedicalBenefits> childDatabinder = new FTADataBinder<MedicalBenefits>() {
        TextView desc;
        TextView model;
        TextView chassis;
        TextView passengers;
        TextView sum;
        TextView premium;


        @Override
        public void bind(MedicalBenefits model, View convertView) {

            findTextViewIDs(convertView);

            TextView descLabel = (TextView) convertView.findViewById(R.id.descriptionText);
            TextView amount = (TextView) convertView.findViewById(R.id.amount);

            // Both values are set as text exactly as the model returns them, with no formatting
            // applied.
            descLabel.setText(model.getCoverBenefitsLimit());
            amount.setText(model.getCoverBenefitsLimitAmount());
        }

        private void findTextViewIDs(View convertView) {
        }


    };

    /**
     * Called from onResume so the title is restored each time the screen returns. The cast
     * requires the host activity to be a NavigationActivity.
     */
    private void setScreenTitle() {
        if (getActivity() != null) {
            ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.benefits));
        }
    }

    //mapping data
    void populateMap(MedicalBenefits template, String country) {

        // The first benefit of a new key creates one list and registers it in the map, the child
        // lists and the group keys together, which keeps the three structures aligned by index.
        if (!medicalBenefits.containsKey(country)) {
            ArrayList<MedicalBenefits> templateList = new ArrayList<>();
            templateList.add(template);
            medicalBenefits.put(country, templateList);
            childList.add(templateList);
            medicalBenefitsGroup.add(country);
        } else {
            medicalBenefits.get(country).add(template);
        }

    }

    /**
     * Uses its own JSON Retrofit instance and does not reuse the application's shared envelope
     * client. The progress indicator is shown only while an activity is attached.
     */
    private void callBenefitsLimitsApi(String policyNumber, String memberCode, String classNo) {
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://gateway.example:5556/gateway/getBenefitsLimit/1.0/");
        if (getActivity() != null) {
            ProgressHUD.show(getActivity(), getActivity().getString(R.string.msg_please_wait),
                    true, false, null);
        }
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headerMap = new HashMap<>();
        // The gateway key travels as a request header; the body carries only the request object.
        headerMap.put("twanapikey", "YOUR_API_KEY");
        String currentLang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        String language = currentLang.equals("ar") ? "A" : "E";

        //Create Data object and add values
        JsonObject body = new JsonObject();
        // Builds the body as {getBenefitsLimitsRequest: {policyNo, memberCode, classNo, lang}},
        // using the same A/E language code as the other calls.
        JsonObject getBenefitsLimitsRequestJson = new JsonObject();
        getBenefitsLimitsRequestJson.addProperty("policyNo", policyNumber);
        getBenefitsLimitsRequestJson.addProperty("memberCode", memberCode);
        getBenefitsLimitsRequestJson.addProperty("classNo", classNo);
        getBenefitsLimitsRequestJson.addProperty("lang", language);
        //Add data object to main object
        body.add("getBenefitsLimitsRequest", getBenefitsLimitsRequestJson);

        // A body without a limits response or a limits list shows the unknown-error dialog and
        // leaves the previous rows unchanged.
        service.getBenefitsLimits(headerMap, body).enqueue(new Callback<BenefitsLimitsResponseBody>() {
            @Override
            public void onResponse(Call<BenefitsLimitsResponseBody> call, Response<BenefitsLimitsResponseBody> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    BenefitsLimitsResponseBody resData = response.body();
                    if (resData.getBenefitsLimitsResponse() != null &&
                            resData.getBenefitsLimitsResponse().getBenefitsLimitList() != null) {
                        List<BenefitsLimit> benefitLimitList = resData.getBenefitsLimitsResponse().getBenefitsLimitList();
                        // The shared list is cleared in place because the adapter received this
                        // same list when it was created.
                        benefitModelList.clear();
                        for (BenefitsLimit data : benefitLimitList) {
                            benefitModelList.add(new BenefitModel(0, data));
                        }
                        // Adds one trailing model of type 1 after the type 0 limit rows. Three
                        // limits therefore give four models, and the last one carries no limit.
                        benefitModelList.add(new BenefitModel(1));
                        benefitLimitAdapter.updateBenefitCollection(benefitModelList);
                    } else if (getBaseActivity() != null) {
                        // Show Dialog
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else if (getBaseActivity() != null) {
                    // Show Dialog
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<BenefitsLimitsResponseBody> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Same mapping as the other calls: RuntimeException shows a loading error,
                // IOException shows a connection error, and any other failure shows nothing.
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
     * Runs when member data arrives, and each successful member response inflates a new footer and
     * adds it below the list.
     */
    private void setLimitFooterView() {
        if (getContext() == null) {
            return;
        }
        // Inflated with the list as parent only for layout parameters; addFooterView attaches it
        // at the end.
        footerRemainingLimitView = getLayoutInflaters().inflate(R.layout.medical_benefits_limit_footer, listView, false);
        if (footerRemainingLimitView == null) {
            return;
        }

        // Turns on nested scrolling for the list, whose footer holds a RecyclerView that also has
        // nested scrolling enabled.
        ViewCompat.setNestedScrollingEnabled(listView, true);
        // The order matters. The view references must exist before the data setup uses the heading
        // and spinner, and the limit adapter is built right after the first request is queued. Its
        // callback arrives later on the main thread and finds that adapter ready.
        setupFooterViewReference();
        setupDataInFooterView();
        setupLimitRecycleView();

        // Added last, once its contents are wired and filled.
        listView.addFooterView(footerRemainingLimitView);
    }

    /**
     * Tapping either the footer itself or its arrow toggles the member picker and the limit rows.
     */
    private void setupFooterViewReference() {
        rlHeader = footerRemainingLimitView.findViewById(R.id.tab_bar);
        rvRemainingLimit = footerRemainingLimitView.findViewById(R.id.rvBenefitsLimit);
        imgSearchBenefits = footerRemainingLimitView.findViewById(R.id.imgSearchBenefits);
        imgExpand = footerRemainingLimitView.findViewById(R.id.group_header_arrow);
        rlBenefitMemberContainer = footerRemainingLimitView.findViewById(R.id.rlBenefitMemberContainer);
        tvRemainingLimit = footerRemainingLimitView.findViewById(R.id.descriptionText);
        spPolicyMember = footerRemainingLimitView.findViewById(R.id.spPolicyMember);
        footerRemainingLimitView.setOnClickListener(v -> toggleFooterView());

        imgExpand.setOnClickListener(v -> toggleFooterView());

        // The search icon reloads limits for the member selected in the spinner and does nothing
        // until both the policy and a member are known.
        imgSearchBenefits.setOnClickListener(v -> {
            if (policy != null && selectedMember != null) {
                callBenefitsLimitsApi(policy.getS_PolicyNo(), selectedMember.getS_MemberCode()
                        , selectedMember.getS_ClassNo());
            }
        });

    }

    /**
     * Setting up the spinner picks the first member, and the preload below depends on that choice.
     */
    private void setupDataInFooterView() {
        tvRemainingLimit.setText(R.string.remaining_limit_heading);

        setupPolicyMemberSpinner();
        preLoadBenefitLimitAsPerMember();
    }

    /**
     * Fires only on the first footer setup that has a member, then clears the flag so later
     * rebuilds do not load again.
     */
    private void preLoadBenefitLimitAsPerMember() {
        if (preloadLimit) {
            if (policy != null && selectedMember != null) {
                callBenefitsLimitsApi(policy.getS_PolicyNo(), selectedMember.getS_MemberCode()
                        , selectedMember.getS_ClassNo());
                preloadLimit = false;
            }
        }
    }

    /**
     * Hides or shows the member container and the limit list together, so they always share the
     * same visibility.
     */
    private void toggleFooterView() {
        if (isRemainingLimitExpanded) {
            rlBenefitMemberContainer.setVisibility(View.GONE);
            rvRemainingLimit.setVisibility(View.GONE);
            isRemainingLimitExpanded = false;
        } else {
            rvRemainingLimit.setVisibility(View.VISIBLE);
            rlBenefitMemberContainer.setVisibility(View.VISIBLE);
            isRemainingLimitExpanded = true;
        }
        // Minus means expanded and plus means collapsed, the same icon pair the group headers use.
        int imageToSet = isRemainingLimitExpanded ? R.drawable.minus_icon : R.drawable.plus_icon;
        imgExpand.setImageResource(imageToSet);
    }

    /**
     * The adapter is built over the shared name list, so clearing and refilling that list and then
     * notifying updates the spinner.
     */
    private void setupPolicyMemberSpinner() {
        // The adapter is created with the application context, not the activity.
        memberListAdapter = new ArrayAdapter<String>(MireraApplication.getInstance(),
                R.layout.spinner_item_layout, memberNamesCollection);
        spPolicyMember.setAdapter(memberListAdapter);
        spPolicyMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection event can arrive before members are loaded, and the empty check
                // avoids indexing an empty list.
                if (!medicalPoliciesMembersCollection.isEmpty()) {
                    selectedMember = medicalPoliciesMembersCollection.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Chooses the first member right away, so the preload can run without waiting for a
        // selection callback.
        if (!medicalPoliciesMembersCollection.isEmpty()) {
            selectedMember = medicalPoliciesMembersCollection.get(0);
        }
        // Starts at the first entry so the spinner matches the member chosen above.
        spPolicyMember.setSelection(0);
    }

    /**
     * Skipped entirely when detached; otherwise creates the limit adapter and attaches it with a
     * vertical layout and a divider.
     */
    private void setupLimitRecycleView() {
        if (getContext() != null) {
            limitAdapter();
            rvRemainingLimit.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvRemainingLimit.setNestedScrollingEnabled(true);
            rvRemainingLimit.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.white_divider);
            // The divider keeps its default drawable if the custom one cannot be loaded.
            if (dividerDrawable != null) {
                divider.setDrawable(dividerDrawable);
            }
            rvRemainingLimit.addItemDecoration(divider);
            rvRemainingLimit.setAdapter(benefitLimitAdapter);

        }
    }

    /**
     * The adapter receives benefitModelList itself, the same list the limits response clears and
     * refills.
     */
    private void limitAdapter() {
        benefitLimitAdapter = new BenefitLimitAdapter(benefitModelList, new BenefitLimitClickListener() {

            // An exclusion click requests the policy's limitations and exclusions text and ignores
            // the type argument.
            @Override
            public void onExclusionClick(int type) {
                if (policy != null) {
                    callLimitationsAndExclusionsApi(policy.getS_PolicyNo());
                }
            }

            // Item clicks on individual limits have no effect.
            @Override
            public void onItemClickListener(BenefitsLimit limit, int position) {

            }

        });
    }

    /**
     * The title is refreshed on every resume, not just on creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        setScreenTitle();

    }

    /**
     * Does nothing when detached. Otherwise posts {getLimitationsAndExclusionsRequest: {policyNo,
     * lang}} with the same header scheme as the limits call.
     */
    private void callLimitationsAndExclusionsApi(String policyNumber) {
        if (getActivity() == null) {
            return;
        }
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication())
                .createRetrofitJsonType("https://gateway.example:5556/gateway/getLimitationsAndExclusions/1.0/");

        ProgressHUD.show(getActivity(), getActivity().getResources().getString(R.string.msg_please_wait), true, false, null);

        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("twanapikey", "YOUR_API_KEY");
        String currentLang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        String language = currentLang.equals("ar") ? "A" : "E";

        JsonObject body = new JsonObject();
        JsonObject getLimitationsAndExclusionsRequestJson = new JsonObject();
        getLimitationsAndExclusionsRequestJson.addProperty("policyNo", policyNumber);
        getLimitationsAndExclusionsRequestJson.addProperty("lang", language);
        //Add data object to main object
        body.add("getLimitationsAndExclusionsRequest", getLimitationsAndExclusionsRequestJson);

        service.getLimitationsAndExclusions(headerMap, body).enqueue(new Callback<LimitationsAndExclusionsResponse>() {
            @Override
            public void onResponse(Call<LimitationsAndExclusionsResponse> call, Response<LimitationsAndExclusionsResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    LimitationsAndExclusions data = response.body().getLimitationsAndExclusions();
                    // Show Dialog
                    if (data != null && !TextUtils.isEmpty(data.getResultCode())) {
                        // S means success and opens the limitations dialog with the returned
                        // message. Any other code shows that message in an error dialog, and an
                        // empty or missing code shows nothing.
                        if (data.getResultCode().contentEquals("S")) {
                            showLimitExclusionDialog(data.getMessage());
                        } else if (getBaseActivity() != null) {
                            showDialog(getResources().getString(R.string.error), data.getMessage());
                        }

                    }
                } else if (getBaseActivity() != null) {
                    // Show Dialog
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<LimitationsAndExclusionsResponse> call, Throwable t) {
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
     * Builds a new dialog on each call and keeps it in limitationDialog.
     */
    private void showLimitExclusionDialog(String descriptionText) {
        if (getActivity() == null) {
            return;
        }
        limitationDialog = new BenefitLimitLimitationDialog(getActivity(), R.style.AnimatedWideDialog,
                descriptionText);
        // A window feature must be requested before content is set, which is why this comes before
        // setContentView.
        limitationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (limitationDialog.getWindow() != null) {
            limitationDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            limitationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        limitationDialog.setContentView(R.layout.dialog_exclusive_limitation);
        // Neither a back press nor an outside touch closes the dialog, so it can only be dismissed
        // by the dialog's own controls.
        limitationDialog.setCanceledOnTouchOutside(false);
        limitationDialog.setCancelable(false);
        limitationDialog.show();
    }
}
