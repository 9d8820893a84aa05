/*
 * Builds the signed-in home screen: a welcome line, a swipeable pager with one card per policy,
 * and beneath it an options area whose content depends on the selected policy's line-of-business
 * code. Policies come from the shared FTSession list or, when this fragment's list is empty, from
 * a policies request; updatePager stores the result in FTSession and PolicyORM and hands it to the
 * pager. Each page selection records pagerPosition, moves the indicator and runs pageSelected. For
 * medical codes pageSelected may request telemedicine eligibility; for motor codes it may request
 * services, then a segment name, and RSA detail follows a later service tap, with outcomes cached
 * in FTSession. Click handlers read policyList at pagerPosition to build argument bundles and
 * replace the container with the matching screen; in Arabic the list is reversed so pages run
 * right to left.
 */
package com.mirera.fragments.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.generic.HomePagerAdapter;
import com.mirera.adapters.segmentation.segment.SegmentAdapter;
import com.mirera.animations.ZoomOutPageTransformer;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.AutofitTextView;
import com.mirera.customviews.IndicatorLayout;
import com.mirera.customviews.ProgressHUD;
import com.mirera.database.PolicyORM;
import com.mirera.database.UserORM;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.dialogs.UserProfileAttentionDialog;
import com.mirera.fragments.insurance.InsuranceListingFragment;
import com.mirera.fragments.locator.MedicalProviderFragment;
import com.mirera.fragments.policy.medical.ApplyReimbursementFragment;
import com.mirera.fragments.policy.medical.DawaeRequestFragment;
import com.mirera.fragments.policy.medical.EligibilityLetterFragment;
import com.mirera.fragments.policy.medical.MedicalApprovalsFragment;
import com.mirera.fragments.policy.medical.MedicalBenefitsFragment;
import com.mirera.fragments.policy.medical.TrackReimburseFragment;
import com.mirera.fragments.policy.medical.ecard.ECardFragment;
import com.mirera.fragments.policy.telemedicine.TelemedicineFragment;
import com.mirera.fragments.profile.EditProfileFragment;
import com.mirera.fragments.profile.MyClaimListingFragment;
import com.mirera.fragments.profile.UserProfileFragment;
import com.mirera.fragments.segments.redeems.RedeemVoucherServicesListingFragment;
import com.mirera.fragments.segments.services.SegmentServiceFragment;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesArguements;
import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesFunction;
import com.mirera.model.getmotorpolicies.response.GetMotorPolicyResponseData;
import com.mirera.model.getmotorpolicies.response.GetMotorPolicyResponseEnvelope;
import com.mirera.model.getmotorpolicies.response.MotorPolicy;
import com.mirera.model.getpolicies.request.GetPoliciesFunction;
import com.mirera.model.getpolicies.response.GetPolicyResponseData;
import com.mirera.model.getpolicies.response.GetPolicyResponseEnvelope;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.request.LoginArguments;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.segment.network.base.MotorPoliciesItem;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherRequest;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherResponse;
import com.mirera.model.segment.network.eligibles.SegmentedServicesResponseModel;
import com.mirera.model.segment.network.eligibles.ServicesRequest;
import com.mirera.model.segment.network.rsa.RsaRequestModel;
import com.mirera.model.segment.network.rsa.RsaServiceDetailMainResponse;
import com.mirera.model.segment.network.rsa.RsaServiceDetailRequest;
import com.mirera.model.segment.network.rsa.RsaServiceResponse;
import com.mirera.model.segment.network.segments.PolicySegmentMainRequest;
import com.mirera.model.segment.network.segments.PolicySegmentMainResponse;
import com.mirera.model.segment.network.segments.PolicySegmentRequestModel;
import com.mirera.model.segment.network.segments.PolicySegmentResponseModel;
import com.mirera.model.telemedicine.membereligibility.response.MemberEligibilityResponse;
import com.mirera.model.telemedicine.membereligibility.response.MemberEligibilityResponseEnvelope;
import com.mirera.utils.AppConstant;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;
import com.mirera.utils.decorator.SegmentSpacesItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Members used here but not declared here, such as isArabic, findViewById, showDialog,
 * getBaseActivity and the onClick dispatch, come from BaseFragment. Several methods cast the host
 * activity to NavigationActivity, so this fragment only works inside that activity.
 */
public class LoggedInHomeFragment extends BaseFragment {


    /**
     * Pager with one page per entry of policyList; it is bound to pagerAdapter in
     * onActivityCreated.
     */
    private ViewPager viewPager;
    private LinearLayout llTeleMedicine;
    private LinearLayout llIndicator;
    private HorizontalScrollView horizontalScrollView;
    private IndicatorLayout indicatorLayout;
    /**
     * Policies in display order: server order, reversed when isArabic is true, so an index here
     * always equals a pager page index. The list is cleared and refilled in place, never
     * reassigned, and every change is followed by notifyDataSetChanged on the adapter that was
     * given this instance.
     */
    private ArrayList<Policy> policyList = new ArrayList<>();
    private RecyclerView rvMotorServices;
    /**
     * Items shown in the horizontal motor row. The same instance goes to SegmentAdapter at
     * creation and is pushed again through updateServicesAndVouchers after each rebuild.
     */
    private ArrayList<SegmentItem> motorServiceList = new ArrayList<>();

    private UserProfileAttentionDialog profileAttentionDialog;
    /**
     * Created only once, in setupMotorAdapter, so it is reused if the view is built again while
     * the fragment instance lives.
     */
    private SegmentAdapter segmentAdapter;


    /**
     * Index in policyList of the page the user is on. It stays -1 until onPageSelected or
     * updatePager sets it, and every policy-specific click reads policyList at this index, so a
     * page must be selected before those clicks are handled.
     */
    private int pagerPosition = -1;

    /**
     * Container of the policy option tiles; pageSelected makes it visible each time, which undoes
     * the INVISIBLE state set for "TR" and "MM" pages.
     */
    private RelativeLayout optionPolicyLayout;

    /**
     * Adapter for viewPager; also receives segment tier names so a motor card can show the name
     * once it arrives.
     */
    private HomePagerAdapter pagerAdapter;

    /**
     * Inflates the home layout, turns on the options menu so onCreateOptionsMenu adds the profile
     * icon, and binds the views before returning the root.
     */
    @Override
    protected View initWidget(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        View v = getLayoutInflater().inflate(R.layout.frag_logged_in_home, container, false);
        setHasOptionsMenu(true);
        initView(v);
        return v;
    }

    /**
     * Sets isArabic from the stored language setting (true only for "ar", default "en_US"), routes
     * every tile's click to this fragment, and prepares the motor row. The row's layout manager
     * must be set before the adapter, which is why setupMotorServiceRecycleView runs before
     * setupMotorAdapter.
     */
    private void initView(View v) {
        isArabic = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar");


        // Each tile id registered here has a case in onClick; an id registered without a matching
        // case would fall into the empty default branch.
        v.findViewById(R.id.policy_claims).setOnClickListener(this);
        v.findViewById(R.id.road_assistance).setOnClickListener(this);
        v.findViewById(R.id.policy_benefits).setOnClickListener(this);
        v.findViewById(R.id.policy_reimburse).setOnClickListener(this);
        v.findViewById(R.id.policy_eligibility).setOnClickListener(this);
        v.findViewById(R.id.policy_provider).setOnClickListener(this);
        v.findViewById(R.id.policy_approvals).setOnClickListener(this);
        v.findViewById(R.id.buy_insurance_container).setOnClickListener(this);
        v.findViewById(R.id.reimbursement).setOnClickListener(this);
        v.findViewById(R.id.dawae).setOnClickListener(this);
        v.findViewById(R.id.ecard).setOnClickListener(this);
        llIndicator = v.findViewById(R.id.indicator_layout);
        // Kept as a field because its visibility changes per policy, from the cached eligibility
        // map or from the result of getMemberEligibility.
        llTeleMedicine = v.findViewById(R.id.telemedicine);
        llTeleMedicine.setOnClickListener(this);
        optionPolicyLayout = (RelativeLayout) v.findViewById(R.id.optionsPolicy);
        rvMotorServices = v.findViewById(R.id.rvMotorPolicy);
        // The row is configured right after its view is found, because both later steps
        // dereference rvMotorServices.
        setupMotorServiceRecycleView();
        setupMotorAdapter();
    }

    /**
     * Configures the motor row as a horizontal list; without an attached context nothing is set,
     * and the row is left without a layout manager.
     */
    private void setupMotorServiceRecycleView() {
        if (getContext() != null) {
            // Nested scrolling is turned off so the row does not take part in the enclosing
            // scroll; fixed size is off because the number of items changes as services load.
            rvMotorServices.setNestedScrollingEnabled(false);
            rvMotorServices.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The spacing decoration is added only when the row has none, so repeated setup on the
            // same view does not stack extra spacing between items.
            if (rvMotorServices.getItemDecorationCount() == 0) {
                rvMotorServices.addItemDecoration(new SegmentSpacesItemDecoration(MireraApplication.getInstance()));
            }
            // For Arabic, reverseLayout puts item 0 at the right edge and stackFromEnd anchors the
            // content there, so the row reads right to left; the else branch resets both flags
            // explicitly.
            if (isArabic) {
                linearLayoutManager.setReverseLayout(true);
                linearLayoutManager.setStackFromEnd(true);
            } else {
                linearLayoutManager.setReverseLayout(false);
                linearLayoutManager.setStackFromEnd(false);
            }
            rvMotorServices.setLayoutManager(linearLayoutManager);
        }

    }

    /**
     * Creates the adapter once over motorServiceList and sends every item tap to
     * handleMotorServiceClickEvents; the existing adapter is attached again to the current row.
     */
    private void setupMotorAdapter() {
        if (segmentAdapter == null) segmentAdapter = new SegmentAdapter(motorServiceList, new SegmentServicesClickListener() {
            @Override
            public void onItemClickListener(SegmentItem item, int position) {
                handleMotorServiceClickEvents(item);
            }
        });
        rvMotorServices.setAdapter(segmentAdapter);
    }

    /**
     * Resolves the tapped motor item against the current page's policy. The motor record is looked
     * up in FTSession by policy number; when none exists the tap does nothing, and a local type
     * matching none of the four cases is ignored.
     */
    private void handleMotorServiceClickEvents(SegmentItem segmentItem) {
        // Reads the policy of the current page, so pagerPosition must already point at a valid
        // page.
        final Policy policyItem = policyList.get(pagerPosition);
        MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(policyItem.getS_PolicyNo());
        if (motorPoliciesItem != null) {
            switch (segmentItem.getLocalType()) {


                // A Morni tap first requires Utility.allUserToAvailMorniService to pass, otherwise
                // the profile prompt appears. The tapped item is then matched by its code to the
                // Morni entry in the policy's segment data. RSA entries go through
                // validateRsaServiceAccess, which opens the screen only after a successful detail
                // request; other entries open at once. If no entry matches, nothing happens.
                case "local_morni":
                    //Morni Section
                    if (getActivity() != null) {
                        if (!Utility.allUserToAvailMorniService(getActivity())) {
                            showProfileEditDialogBox();
                        } else {
                            if (segmentItem.isMorniService()) {
                                SegmentItem mSegmentItem = motorPoliciesItem.getSegmentDataSource().getMorniItemByServiceID(segmentItem.getCode());
                                if (mSegmentItem != null) {
                                    if (mSegmentItem.isRSAService()) {
                                        validateRsaServiceAccess(mSegmentItem, policyItem);
                                    } else {
                                        openMorniServiceScreen(policyItem, mSegmentItem);
                                    }
                                }

                            }

                        }
                    }
                    break;
                // Builds the same claims screen and arguments as the policy_claims tile in
                // onClick, with "Myclaims" false.
                case "local_claims":
                    MyClaimListingFragment fragment = new MyClaimListingFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("Policy", policyList.get(pagerPosition));
                    args.putBoolean("Myclaims", false);
                    fragment.setArguments(args);
                    getBaseActivity().replace(fragment, R.id.container, true, true, null);
                    break;
                // Vouchers and services share one listing screen; the type string and the matching
                // collection from the segment data tell it which one to show.
                case "local_voucher":
                    RedeemVoucherServicesListingFragment mFragment = new RedeemVoucherServicesListingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policyItem);
                    bundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_voucher");
                    bundle.putParcelableArrayList(BundleConstant.MOTOR_REDEEM_LIST_TAG, motorPoliciesItem.getSegmentDataSource().getVouchersCollection());
                    mFragment.setArguments(bundle);
                    getBaseActivity()
                            .replace(mFragment, R.id.container, true, true, "RedeemVoucherServicesListingFragment");

                    break;
                // Same listing screen as the voucher case, but with type "local_service" and the
                // services collection from the policy's segment data.
                case "local_service":
                    RedeemVoucherServicesListingFragment serviceFragment = new RedeemVoucherServicesListingFragment();
                    Bundle sbundle = new Bundle();
                    sbundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policyItem);
                    sbundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_service");
                    sbundle.putParcelableArrayList(BundleConstant.MOTOR_REDEEM_LIST_TAG, motorPoliciesItem.getSegmentDataSource().getServicesCollection());
                    serviceFragment.setArguments(sbundle);
                    getBaseActivity()
                            .replace(serviceFragment, R.id.container, true, true, "RedeemVoucherServicesListingFragment");

                    break;
            }
        }

    }

    /**
     * Prompts the user to complete the profile when Morni is not yet allowed; the dialog's confirm
     * callback replaces the container with EditProfileFragment. Nothing is shown when the fragment
     * is detached.
     */
    private void showProfileEditDialogBox() {
        if (getActivity() != null) {
            profileAttentionDialog = new UserProfileAttentionDialog(getActivity(), R.style.AnimatedWideDialog, new SegmentServicesClickListener() {
                @Override
                public void onUserProfileAttentionClickListener() {
                    getBaseActivity().replace(new EditProfileFragment(), R.id.container, true, true, null);
                }
            });


            // Window features must be requested before setContentView, so this call comes first,
            // and the window settings are applied only when the dialog has a window.
            profileAttentionDialog.requestWindowFeature(1);
            if (profileAttentionDialog.getWindow() != null) {
                profileAttentionDialog.getWindow().addFlags(2);
                // A transparent window background leaves only the dialog layout's own drawable
                // visible.
                profileAttentionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            profileAttentionDialog.setContentView(R.layout.dialog_user_profile_attention);
            // The dialog can be dismissed either by a tap outside it or by the back key.
            profileAttentionDialog.setCanceledOnTouchOutside(true);
            profileAttentionDialog.setCancelable(true);
            profileAttentionDialog.show();
        }
    }


    /**
     * Fills motorServiceList for one policy. An empty number resets the list to the single static
     * claims entry. For a known motor record whose API segment list is non-empty, the list is
     * replaced by the dashboard collection and pushed to the adapter. While that API list is still
     * empty, the claims entry is added only if the list is empty. A number with no motor record
     * leaves the list unchanged.
     */
    private void generateDataSource(String policyNumber) {
        if (TextUtils.isEmpty(policyNumber)) {
            motorServiceList.clear();
            // The empty-number branch does not notify the adapter; callers that need the row
            // redrawn, as pageSelected does, call updateServicesAndVouchers themselves.
            motorServiceList.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));

        } else {
            MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(policyNumber);
            if (motorPoliciesItem != null) {
                // A non-empty API segment list means the services request for this policy has
                // already stored its results in FTSession, so the cached dashboard collection can
                // be shown without another call.
                if (motorPoliciesItem.getSegmentDataSource().getSegmentsListFromAPI().size() > 0) {
                    motorServiceList.clear();
                    for (SegmentItem item : motorPoliciesItem.getSegmentDataSource().getDashBoardSegmentCollection()) {
                        motorServiceList.add(item);
                    }
                    if (segmentAdapter != null) {
                        segmentAdapter.updateServicesAndVouchers(motorServiceList);
                    }


                } else {
                    // In case of API is called just now for first time and service is just on progress
                    if (motorServiceList.isEmpty()) {
                        // Guarding on isEmpty keeps an existing list and avoids adding a second
                        // claims entry when this runs again before the request finishes.
                        motorServiceList.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));
                    }


                }


            }
        }


    }

    /**
     * Requests the eligible services and vouchers for a motor policy. policyNumberMock is used in
     * the request and as the FTSession key, and policyNumberActual only for the follow-up
     * segment-name request; pageSelected passes the same number for both. The progress HUD is
     * shown only while an activity is attached, and each outcome dismisses it.
     */
    private void fetchSegmentedServiceByPolicyNumber(final String policyNumberMock, String policyNumberActual) {
        Retrofit retrofitObjForMotor = MireraApplication
                .getInstance()
                .createRetrofitJsonType("https://api.insurer.example:5556/gateway/VASMotor/1/");
        String message = "";
        if (getActivity() != null) {
            message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface networkRequestInterface = retrofitObjForMotor.create(NetworkRequestInterface.class);
        Map<String, String> paramMap = new HashMap<>();
        // The map passed with the call carries a key entry and a UUID entry holding the UTF-8
        // encoded user name; the other VAS requests in this class build the same two entries.
        paramMap.put("twanapikey", "YOUR_MOTOR_API_KEY");

        String userId = Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName());
        paramMap.put("UUID", userId);
        // Language code: "A" when the stored setting is "ar", otherwise "E". The same rule is
        // repeated in every request builder here.
        String LANGUAGE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E";

        ServicesRequest servicesRequest = new ServicesRequest(policyNumberMock, LANGUAGE);

        EligibleServiceAndVoucherRequest eligiblerequest = new EligibleServiceAndVoucherRequest(servicesRequest);

        // The call runs asynchronously; the callbacks touch views and resources, so they assume
        // the fragment is still attached when they arrive.
        Call<EligibleServiceAndVoucherResponse> mainCall = networkRequestInterface.getEligibleServiceAndVouchers(paramMap, eligiblerequest);
        mainCall.enqueue(new Callback<EligibleServiceAndVoucherResponse>() {
            @Override
            public void onResponse(@NonNull Call<EligibleServiceAndVoucherResponse> call, @NonNull Response<EligibleServiceAndVoucherResponse> response) {
                if (response.body() != null) {
                    SegmentedServicesResponseModel responseModel = response.body().getServiceData();
                    if (responseModel != null) {
                        // On success the row is rebuilt in three steps. The load is marked in
                        // FTSession, the claims entry plus the returned services are handed to
                        // FTSession to regroup, and the row is reread from FTSession's dashboard
                        // collection. The row therefore shows FTSession's grouping, not the raw
                        // response order.
                        if (responseModel.isResultSuccess()) {
                            // Here we will set Policy motor Service Loaded to true.
                            ProgressHUD.dismisss(getBaseActivity());
                            // pageSelected later checks the motor record's
                            // isMotorSegmentServiceCalled to choose between refetching and reading
                            // the cache, so the status is recorded here, before the list is
                            // rebuilt.
                            FTSession.Instance().updateMotorServiceStatus(policyNumberMock, true);
                            motorServiceList.clear();
                            // The static claims entry always comes first. For example, a response
                            // with two services gives a three-item list before FTSession regroups
                            // it; a null services collection leaves only the claims entry.
                            motorServiceList.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));
                            if (responseModel.getServicesColl() != null) {

                                motorServiceList.addAll(responseModel.getServicesColl());
                            }
                            // Now Update segment motor data source
                            FTSession.Instance().updateSegmentCollectionAndUpdateMapping(policyNumberMock, motorServiceList, getString(R.string.segment_services), getString(R.string.segment_vouchers));

                            // The record is reread after the update so the row reflects what
                            // FTSession now holds for this policy.
                            MotorPoliciesItem mOrmItem = FTSession.Instance().extractMotorPolicy(policyNumberMock);
                            if (mOrmItem != null) {
                                motorServiceList.clear();
                                motorServiceList.addAll(mOrmItem.getSegmentDataSource().getDashBoardSegmentCollection());
                                segmentAdapter.updateServicesAndVouchers(motorServiceList);
                                // The segment-name request is chained only when this policy has
                                // not fetched its name yet; it takes the actual policy number.
                                if (!mOrmItem.getSegmentDataSource().isMotorSegmentNameServiceCalled()) {
                                    fetchSegmentNameByPolicyNumber(policyNumberActual);

                                }
                            }


                        } else {


                            ProgressHUD.dismisss(getBaseActivity());

                            String title = getResources().getString(R.string.failure);
                            // Validation errors get a dedicated heading; every other unsuccessful
                            // result is titled as a plain failure, with the server's message as
                            // the body.
                            if (responseModel.isValidationError()) {
                                title = getResources().getString(R.string.generic_validation_heading_vas);
                            }
                            showDialog(responseModel.getResultMessage(), title);
                        }


                    } else {
                        // A body with no service data is treated the same as an empty body: a
                        // generic unknown-error dialog.
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));


                    }
                } else {
                    ProgressHUD.dismisss(getBaseActivity());

                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));


                }


            }

            @Override
            public void onFailure(Call<EligibleServiceAndVoucherResponse> call, Throwable t) {
                // The HUD is dismissed first on every failure. RuntimeException shows the loading
                // error and IOException the connection error, each only while an activity is
                // attached; any other Throwable shows no dialog.
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }


                } else if (t instanceof IOException) {
                    // A network error happened
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }


            }
        });
    }


    /**
     * Fetches the segment name for a motor policy and shows its tier name on that policy's pager
     * card. It uses the same gateway, map entries and language rule as the services request; the
     * HUD is dismissed as soon as any response arrives.
     */
    private void fetchSegmentNameByPolicyNumber(final String policyNumber) {
        Retrofit segmentRetrofit = MireraApplication
                .getInstance()
                .createRetrofitJsonType("https://api.insurer.example:5556/gateway/VASMotor/1/");
        String message = "";
        if (getActivity() != null) {
            message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface segmentNetworkRequestInterface = segmentRetrofit.create(NetworkRequestInterface.class);
        Map<String, String> segmentParamMap = new HashMap<>();
        segmentParamMap.put("twanapikey", "YOUR_MOTOR_API_KEY");

        String segmentUserId = Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName());
        segmentParamMap.put("UUID", segmentUserId);
        final String LANGUAGE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E";
        PolicySegmentRequestModel policySegmentRequestModel = new PolicySegmentRequestModel(policyNumber, LANGUAGE);

        PolicySegmentMainRequest policySegmentMainRequest = new PolicySegmentMainRequest(policySegmentRequestModel);

        Call<PolicySegmentMainResponse> segmentNameCall = segmentNetworkRequestInterface.getPolicySegmentName(segmentParamMap, policySegmentMainRequest);
        segmentNameCall.enqueue(new Callback<PolicySegmentMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<PolicySegmentMainResponse> call, @NonNull Response<PolicySegmentMainResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                // Both the body and its inner response must be present; otherwise a generic
                // unknown-error dialog is shown.
                if (response.body() != null && response.body().getResponse() != null) {
                    PolicySegmentResponseModel responseModel = response.body().getResponse();
                    // A successful result marks the name as loaded even when the name is empty, so
                    // pageSelected will not request it again for this policy; only a non-empty
                    // name is turned into a tier name and displayed.
                    if (responseModel.isResultSuccess()) {
                        // Here we will set Policy motor segment name Loaded to true.

                        FTSession.Instance().updateMotorServiceNameStatus(policyNumber, true);
                        // Build the segment tier name from the returned segment name.
                        if (!TextUtils.isEmpty(responseModel.getSegmentName())) {

                            // The tier name is built from the language code and the returned
                            // segment name. It is stored in FTSession and in the pager adapter,
                            // and notifyDataSetChanged redraws the cards so the selected card
                            // shows it.
                            String segmentTierName = Utility.providePolicySegmentTierName(LANGUAGE, responseModel.getSegmentName());
                            FTSession.Instance().segmentNameForGivenPolicy(segmentTierName, policyNumber);
                            pagerAdapter.segmentNameForGivenPolicy(segmentTierName, policyNumber);
                            pagerAdapter.notifyDataSetChanged();

                        }


                    } else {

                        String title = getResources().getString(R.string.failure);
                        if (responseModel.isValidationError()) {
                            title = getResources().getString(R.string.generic_validation_heading_vas);
                        }
                        showDialog(responseModel.getResultMessage(), title);
                    }


                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));


                }
            }

            // Same failure handling as the services request: HUD dismissed, then a loading or
            // connection error depending on the Throwable type.
            @Override
            public void onFailure(Call<PolicySegmentMainResponse> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }

                } else if (t instanceof IOException) {
                    // A network error happened
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }
            }
        });
    }


    /**
     * Requests RSA service detail for the tapped Morni item before the Morni screen opens. The
     * request carries the policy number, the item code as a string and the language code. The
     * screen opens only on a successful result; any other outcome only shows a dialog.
     */
    private void validateRsaServiceAccess(SegmentItem mSegmentItem, final Policy policyItem) {
        Retrofit segmentRetrofit = MireraApplication
                .getInstance()
                .createRetrofitJsonType("https://api.insurer.example:5556/gateway/VASMotor/1/");
        String message = "";
        if (getActivity() != null) {
            message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface segmentNetworkRequestInterface = segmentRetrofit.create(NetworkRequestInterface.class);
        Map<String, String> segmentParamMap = new HashMap<>();
        segmentParamMap.put("twanapikey", "YOUR_MOTOR_API_KEY");

        String segmentUserId = Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName());
        segmentParamMap.put("UUID", segmentUserId);
        final String LANGUAGE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E";
        RsaRequestModel rsaRequestModel = new RsaRequestModel(policyItem.getS_PolicyNo(), String.valueOf(mSegmentItem.getCode()), LANGUAGE);

        RsaServiceDetailRequest requestModelDetailRequest = new RsaServiceDetailRequest(rsaRequestModel);

        Call<RsaServiceDetailMainResponse> mainCall = segmentNetworkRequestInterface.getRSAServiceDetail(segmentParamMap, requestModelDetailRequest);
        mainCall.enqueue(new Callback<RsaServiceDetailMainResponse>() {
            // The HUD is dismissed first, so it disappears whether or not the screen opens.
            @Override
            public void onResponse(@NonNull Call<RsaServiceDetailMainResponse> call, @NonNull Response<RsaServiceDetailMainResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null && response.body().getMainResponse() != null) {
                    RsaServiceResponse responseModel = response.body().getMainResponse();
                    // On success the returned detail items are stored in FTSession under the
                    // policy number before the screen opens, so SegmentServiceFragment can read
                    // them from the session.
                    if (responseModel.isResultSuccess()) {
                        // Here we will set Policy motor RSA Item Loaded to all.
                        FTSession.Instance().updatePolicyMotorRSAItems(policyItem.getS_PolicyNo(), responseModel.getServicesDetailItems());
                        // Now move to morni Screen
                        openMorniServiceScreen(policyItem, mSegmentItem);

                    } else {

                        String title = getResources().getString(R.string.failure);
                        if (responseModel.isValidationError()) {
                            title = getResources().getString(R.string.generic_validation_heading_vas);
                        }
                        showDialog(responseModel.getResultMessage(), title);
                    }
                } else {
                    // A missing body or inner response is reported as an unknown error, and the
                    // Morni screen stays closed.
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            // Network and conversion failures are reported the same way as in the other VAS
            // requests, and no screen is opened.
            @Override
            public void onFailure(Call<RsaServiceDetailMainResponse> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }

                } else if (t instanceof IOException) {
                    // A network error happened
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }
            }
        });
    }


    /**
     * Opens the Morni service screen for one item. The bundle carries the policy, the type
     * "local_morni" and the item itself, and the fragment is added under the tag
     * "SegmentServiceFragment".
     */
    private void openMorniServiceScreen(Policy policyItem, SegmentItem mSegmentItem) {
        SegmentServiceFragment segmentServiceFragment = new SegmentServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policyItem);
        bundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_morni");
        bundle.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, mSegmentItem);
        segmentServiceFragment.setArguments(bundle);
        getBaseActivity()
                .replace(segmentServiceFragment, R.id.container, true, true, "SegmentServiceFragment");
    }

    /**
     * Builds the pager once the activity exists. Both option rows start hidden until pageSelected
     * picks the one that matches the first policy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvMotorServices.setVisibility(View.GONE);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.medicalOtionsPolicy);
        horizontalScrollView.setVisibility(View.INVISIBLE);

        // The welcome line takes the full name of the user stored by UserORM, so a stored user
        // must exist when this screen opens.
        LoginResponseData loginResponseData = UserORM.getUser(getActivity());

        ((AutofitTextView) findViewById(R.id.name))
                .setText(getString(R.string.welcomeName, loginResponseData.getFullName()));

        viewPager = (ViewPager) findViewById(R.id.policies_pager);
        // The shared list is copied in only when both this fragment's list and FTSession's list
        // already hold entries. On a first creation policyList starts empty, so this is skipped
        // and the policies request further down fills it.
        if (policyList != null && policyList.size() > 0
                && FTSession.Instance().policyList != null &&
                FTSession.Instance().policyList.size() > 0) {
            policyList.clear();
            policyList.addAll(FTSession.Instance().policyList);
            // The list is reversed after copying, so FTSession keeps server order while the pager
            // shows it mirrored in Arabic.
            if (isArabic) {
                Collections.reverse(policyList);

            }
        }

        // Starts the motor row with only the static claims entry until a motor page loads its own
        // services.
        generateDataSource("");

        // The indicator is built with one dot per policy; with an empty list it has none, and
        // updatePager builds it again once policies arrive.
        indicatorLayout = new IndicatorLayout(getActivity(), llIndicator, policyList.size());

        // The adapter receives isArabic together with the display-ordered list.
        pagerAdapter = new HomePagerAdapter(getBaseActivity(), policyList, isArabic);
        viewPager.setAdapter(pagerAdapter);
        // With clipToPadding off, neighbouring cards can show inside the pager's padding. Up to
        // three pages on each side stay loaded, and the transformer is drawn in reverse order.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(getBaseActivity().getResources().getDimensionPixelSize(R.dimen.pager_margin));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

                // Stored for click handlers and motor service taps, which index policyList with
                // it.
                pagerPosition = arg0;

                // In Arabic the dot index is mirrored: with four policies, page 0 lights dot 3 and
                // page 3 lights dot 0.
                if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                        .equals("ar")) {
                    indicatorLayout.changeIndicator((policyList.size() - 1) - arg0);
                } else {
                    indicatorLayout.changeIndicator(arg0);
                }

                // Switches the options area and starts any data loading for the newly shown
                // policy.
                pageSelected(arg0);
            }
        });

        // With no policies yet, the list is fetched and updatePager selects the first page.
        // Otherwise the adapter is refreshed and the pager restored to pagerPosition.
        if (policyList.size() == 0) {
            callPolicyInformationApi();
        } else {
            // The list is already in display order here, so it is not reversed again.
            changeViewPagerDirectionAccordingToLocale(true);
        }

        ((NavigationActivity) getActivity()).refreshNavigationAdapter(true);
        // ViewPager does not report the page that is already current, so when pagerPosition is 0
        // the selection work runs here by hand, including the mirrored indicator in Arabic. With
        // the initial value of -1 this block is skipped.
        if (pagerPosition == 0) {
            pageSelected(pagerPosition);
            if (isArabic) {
                indicatorLayout.changeIndicator((policyList.size() - 1) - pagerPosition);
            }
        }
    }

    /**
     * Chooses the options area for a policy by its line-of-business code. "MD" and "CM" show the
     * medical strip, "TR" and "MM" hide all options, and any other code shows the motor row. The
     * medical branch uses the cached telemedicine eligibility or requests it; the motor branch
     * refetches services or shows the cache.
     */
    private void pageSelected(int pagerPosition) {
        optionPolicyLayout.setVisibility(View.VISIBLE);
        // The position must index policyList; callers pass either the pager's position or the one
        // set in updatePager.
        Policy pModel = policyList.get(pagerPosition);
        if (pModel.getS_Lob().equalsIgnoreCase("MD") || pModel.getS_Lob().equalsIgnoreCase("CM")) {
            rvMotorServices.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.VISIBLE);
            // The eligibility map lives on FTSession and is keyed by policy number. Once any
            // result is cached, true or false, this policy is not asked about again while the
            // entry exists.
            if (FTSession.telemedicineHashMap.containsKey(pModel.getS_PolicyNo())) {
                boolean f = FTSession.telemedicineHashMap.get(pModel.getS_PolicyNo());
                if (f) {
                    handlerTeleMedicineViewVisibility(View.VISIBLE);
                    // The scroll is posted 100 ms later so it runs after the newly shown tile has
                    // been laid out. It jumps to the right edge in Arabic and to the left edge
                    // otherwise.
                    horizontalScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isArabic) {
                                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                            } else {
                                horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                            }

                        }
                    }, 100);

                } else {
                    handlerTeleMedicineViewVisibility(View.GONE);
                }
            } else {
                getMemberEligibility(pModel.getS_PolicyNo());
            }

        } else if (pModel.getS_Lob().equalsIgnoreCase("TR") || pModel.getS_Lob().equalsIgnoreCase("MM")) {
            // The options container is made invisible. The motor row and medical strip keep their
            // visibility but are not reached, and the next pageSelected call makes the container
            // visible again.
            findViewById(R.id.optionsPolicy).setVisibility(View.INVISIBLE);

        } else {
            rvMotorServices.setVisibility(View.VISIBLE);
            horizontalScrollView.setVisibility(View.INVISIBLE);
            // For a policy with no motor record in FTSession, the row stays visible with whatever
            // list it already had.
            MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(pModel.getS_PolicyNo());
            if (motorPoliciesItem != null) {
                if (!motorPoliciesItem.getSegmentDataSource().isMotorSegmentServiceCalled()) {
                    // Before the first fetch the row is reset to the claims entry and redrawn at
                    // once, so it does not show the previous policy's services while the request
                    // runs.
                    generateDataSource("");
                    if (segmentAdapter != null) {
                        segmentAdapter.updateServicesAndVouchers(motorServiceList);
                    }
                    fetchSegmentedServiceByPolicyNumber(pModel.getS_PolicyNo(), pModel.getS_PolicyNo());

                } else {
                    // Services already loaded: the row is rebuilt from the cache. The segment name
                    // is fetched only when it is still missing, and that branch makes no services
                    // request.
                    generateDataSource(pModel.getS_PolicyNo());
                    if (!motorPoliciesItem.getSegmentDataSource().isMotorSegmentNameServiceCalled()) {
                        fetchSegmentNameByPolicyNumber(pModel.getS_PolicyNo());

                    }
                }


            }
        }

    }

    /**
     * Loads the user's policies through the post-login envelope, using GetPoliciesFunction and
     * LoginArguments that carry only the language code. It uses getActivity() without a null
     * check, so the fragment must be attached when it is called.
     */
    private void callPolicyInformationApi() {

        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getBaseActivity(), message, true, false, null);

        // init and define retrofit.

        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();


        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();

        requestEnvelopePostLogin.getBody().setFunction(new GetPoliciesFunction());

        requestEnvelopePostLogin.getBody().getFunction().setArguments(new LoginArguments());

        ((LoginArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments()).setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");


        final NetworkRequestInterface retrofitInterface = retrofit.create(NetworkRequestInterface.class);
        String collectionURLKey = CustomStringDefClass.apiVersion;

        Call<GetPolicyResponseEnvelope> call = retrofitInterface.getPoliciesPost(requestEnvelopePostLogin);

        call.enqueue(new Callback<GetPolicyResponseEnvelope>() {

            @Override
            public void onResponse(Call<GetPolicyResponseEnvelope> call, Response<GetPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // The result data sits under body, response and return body; a null data
                    // object ends handling silently after the HUD has been dismissed.
                    GetPolicyResponseData loginResponse = response.body().getBodyData().getResponse()
                            .getReturnBody().getData();
                    if (loginResponse != null) {
                        // Result code "0" marks success and feeds the list to updatePager as
                        // network data. Any other code shows the server's description.
                        if (loginResponse.getResultCode().equals("0")) {
                            updatePager(loginResponse.getPolicyList(), true);
                        } else {
                            showDialog(loginResponse.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            // The HUD is dismissed on every failure; RuntimeException maps to the loading error
            // and IOException to the connection error.
            @Override
            public void onFailure(Call<GetPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }

                } else if (t instanceof IOException) {
                    // A network error happened
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }
            }

        });

    }

    /**
     * Replaces the displayed policies and selects the first one in reading order. A null or empty
     * list is ignored.
     */
    private void updatePager(ArrayList<Policy> policyListNew, boolean isFromNetwork) {
        if (policyListNew != null && policyListNew.size() > 0) {
            policyList.clear();
            policyList.addAll(policyListNew);
            // The indicator is rebuilt because the number of dots must equal the new policy count.
            indicatorLayout = new IndicatorLayout(getActivity(), llIndicator, policyListNew.size());

            // FTSession is filled before the Arabic reversal, so the shared list keeps server
            // order. Motor policies are filtered into FTSession only for network data.
            FTSession.Instance().policyList.clear();
            FTSession.Instance().policyList.addAll(policyList);
            if (isFromNetwork) {


                // We filter Motor Policy from server

                FTSession.Instance().filterMotorPoliciesFromServer(policyList);
            }


            if (isArabic) {
                Collections.reverse(policyList);
            }
            pagerAdapter.notifyDataSetChanged();
            // After reversal the server's first policy is at the last index. For example, server
            // order [A, B, C] in Arabic becomes [C, B, A], so item 2 (A) is selected and
            // pagerPosition is 2; otherwise item 0 is selected.
            if (isArabic) {
                viewPager.setCurrentItem(policyListNew.size() - 1);
                pagerPosition = policyListNew.size() - 1;
                // pageSelected is called directly rather than left to the pager listener, so the
                // options area always matches the selected policy.
                pageSelected(policyListNew.size() - 1);
            } else {
                viewPager.setCurrentItem(0);
                pagerPosition = 0;
                pageSelected(0);
            }
            // Stored policies are cleared and written again from policyList, in display order, so
            // in Arabic the stored order is the reversed one.
            PolicyORM.clearPolicies(getActivity());
            PolicyORM.insertPolicies(getActivity(), policyList);
        }
    }

    /**
     * Refreshes the pager for the current locale. It does nothing while the list is empty or the
     * adapter is null. The list is reversed only in Arabic when fromLogin is false. With fromLogin
     * true the pager is also returned to pagerPosition; the one caller here passes true, so the
     * list is not reversed a second time.
     */
    private void changeViewPagerDirectionAccordingToLocale(boolean fromLogin) {

        if (policyList != null && !policyList.isEmpty() && pagerAdapter != null) {
            if (isArabic && !fromLogin) {
                Collections.reverse(policyList);
            }
            pagerAdapter.notifyDataSetChanged();
            if (fromLogin) {
                if (isArabic) {
                    viewPager.setCurrentItem(pagerPosition);
                } else {
                    viewPager.setCurrentItem(pagerPosition);
                }
            }
        }
    }

    /**
     * Replaces any inherited menu items with one icon-only item, id Menu.FIRST and an empty title,
     * always shown in the action bar; onOptionsItemSelected matches that id.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "");
        item.setIcon(getResources().getDrawable(R.drawable.user_icon_light));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The profile icon opens UserProfileFragment and consumes the event by returning true; every
     * other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST:
                getBaseActivity().replace(new UserProfileFragment(), R.id.container, true, true, null);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * When the view is destroyed while the session is logged in, the toolbar is returned to its
     * general look. That means a blue background, logo hidden, title shown and hamburger
     * indicator, and the home background that onResume set on the main container is removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && ((NavigationActivity) getActivity()).getSession().isLogin()) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setBackgroundColor(
                        getResources().getColor(R.color.blue_button));
                toolbar.findViewById(R.id.imgLogo).setVisibility(View.GONE);
                toolbar.findViewById(R.id.appTitle).setVisibility(View.VISIBLE);
            }
            if (((NavigationActivity) getActivity()).drawerToggle != null) {
                ((NavigationActivity) getActivity()).drawerToggle
                        .setHomeAsUpIndicator(R.drawable.hamburger_general);
            }
            ((NavigationActivity) getActivity())
                    .getMainContaiener().setBackground(null);
        }
    }

    /**
     * Applies the home look each time the screen resumes while logged in. The logo is hidden, the
     * title set to the policies heading and the home background put on the main container; the
     * background is set only when a toolbar is found.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && ((NavigationActivity) getActivity()).getSession().isLogin()) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.findViewById(R.id.imgLogo).setVisibility(View.GONE);
                ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.your_policies));
                ((NavigationActivity) getActivity())
                        .getMainContaiener().setBackground(getResources().getDrawable(R.drawable.home_bg));
            }
            // The hamburger indicator is set only when the activity's drawer toggle exists.
            if (((NavigationActivity) getActivity()).drawerToggle != null) {
                ((NavigationActivity) getActivity()).drawerToggle
                        .setHomeAsUpIndicator(R.drawable.hamburger_general);
            }
        }
    }

    /**
     * Back press asks before leaving. With a remembered session or the fingerprint preference set,
     * the exit dialog appears; otherwise the activity's logout dialog appears. It returns false in
     * both cases.
     */
    @Override
    public boolean onBackPressed() {
        boolean isFingerPrintAlreadySet = SessionManager.getAppManager().isRemembered() || AppPreferences.INSTANCE.isFromPref("fingerprint.taw", false);
        if (!isFingerPrintAlreadySet) {
            ((NavigationActivity) getActivity()).logoutDialog();
        } else {
            exitDialog();
        }
        return false;
    }

    /**
     * Confirmation before closing the app. Exit clears the session preferences, dismisses the
     * dialog and finishes the activity; Cancel only dismisses. The dialog is shown through
     * NavigationActivity.
     */
    public void exitDialog() {
        final PopUpDialog exitDialog = new PopUpDialog(getActivity(), R.style.AnimatedDialog);
        exitDialog.title = getResources().getString(R.string.exit);
        exitDialog.message = getResources().getString(R.string.exit_info);
        exitDialog.positiveButtonText = getResources().getString(R.string.exit);
        exitDialog.negativeButtonText = getResources().getString(R.string.cancel);
        // Preferences are cleared before finish, so the stored session is gone before the activity
        // closes.
        exitDialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NavigationActivity) getActivity()).getSession().clearPreference();
                exitDialog.dismiss();
                getActivity().finish();
            }
        };
        exitDialog.negativeBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        };
        ((NavigationActivity) getActivity()).showPopupDialog(exitDialog);
    }

    /**
     * Every policy-specific tile reads policyList at pagerPosition and passes that policy under
     * the "Policy" key; some screens also get an empty "CardCode" or "Myclaims" false. Buy
     * insurance does not depend on the page, and road assistance loads vehicle details instead of
     * opening a screen.
     */
    @Override
    public void onClick(View v) {
        // The base handler runs first, before this fragment's own navigation.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.policy_benefits:
                MedicalBenefitsFragment fragment = new MedicalBenefitsFragment();
                Bundle b = new Bundle();
                b.putParcelable("Policy", policyList.get(pagerPosition));
                fragment.setArguments(b);
                getBaseActivity().replace(fragment, R.id.container, true, true, null);
                break;

            case R.id.dawae:
                DawaeRequestFragment frag = new DawaeRequestFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("Policy", policyList.get(pagerPosition));
                bundle.putString("CardCode", "");
                frag.setArguments(bundle);
                getBaseActivity().replace(frag, R.id.container, true, true, null);
                break;

            case R.id.ecard:
                ECardFragment ecardFragment = new ECardFragment();
                Bundle ecardbundle = new Bundle();
                ecardbundle.putParcelable("Policy", policyList.get(pagerPosition));
                ecardFragment.setArguments(ecardbundle);
                getBaseActivity().replace(ecardFragment, R.id.container, true, true, null);
                break;


            case R.id.reimbursement:
                ApplyReimbursementFragment fragmentReimbursement = new ApplyReimbursementFragment();
                Bundle breimbursement = new Bundle();
                breimbursement.putParcelable("Policy", policyList.get(pagerPosition));
                breimbursement.putString("CardCode", "");
                fragmentReimbursement.setArguments(breimbursement);
                getBaseActivity().replace(fragmentReimbursement, R.id.container, true, true, null);
                break;

            case R.id.policy_reimburse:
                TrackReimburseFragment f = new TrackReimburseFragment();
                Bundle bf = new Bundle();
                bf.putParcelable("Policy", policyList.get(pagerPosition));
                bf.putString("CardCode", "");
                f.setArguments(bf);
                getBaseActivity().replace(f, R.id.container, true, true, null);
                break;

            case R.id.policy_eligibility:
                EligibilityLetterFragment apFragment = new EligibilityLetterFragment();
                Bundle argument2 = new Bundle();
                argument2.putParcelable("Policy", policyList.get(pagerPosition));
                apFragment.setArguments(argument2);
                // The eligibility letter screen is added under the AppConstant tag; every other
                // screen here is added without a tag.
                getBaseActivity().replace(apFragment, R.id.container, true, true, AppConstant.ELiGIBILITY_LETTER);
                break;

            case R.id.policy_claims:
                MyClaimListingFragment claimsFragment = new MyClaimListingFragment();
                Bundle claimArgument = new Bundle();
                claimArgument.putParcelable("Policy", policyList.get(pagerPosition));
                claimArgument.putBoolean("Myclaims", false);
                claimsFragment.setArguments(claimArgument);
                getBaseActivity().replace(claimsFragment, R.id.container, true, true, null);
                break;


            // No screen opens here; the tap only fills vehicles, from the policy's cached details
            // or from a network request.
            case R.id.road_assistance:
                callMotorApi(policyList.get(pagerPosition));

                break;

            case R.id.policy_provider:
                MedicalProviderFragment pFragment = new MedicalProviderFragment();
                Bundle argumentP = new Bundle();
                argumentP.putParcelable("Policy", policyList.get(pagerPosition));
                pFragment.setArguments(argumentP);
                getBaseActivity().replace(pFragment, R.id.container, true, true, null);
                break;

            case R.id.policy_approvals:
                MedicalApprovalsFragment mFragment = new MedicalApprovalsFragment();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("Policy", policyList.get(pagerPosition));
                mBundle.putString("CardCode", "");
                mFragment.setArguments(mBundle);
                getBaseActivity().replace(mFragment, R.id.container, true, true, null);
                break;


            case R.id.buy_insurance_container:
                getBaseActivity().replace(new InsuranceListingFragment(), R.id.container, true, true, null);
                break;

            case R.id.telemedicine:
                TelemedicineFragment telemedFragment = new TelemedicineFragment();
                Bundle telemedArgument = new Bundle();
                telemedArgument.putParcelable("Policy", policyList.get(pagerPosition));
                telemedArgument.putBoolean("Myclaims", false);
                telemedFragment.setArguments(telemedArgument);
                getBaseActivity().replace(telemedFragment, R.id.container, true, true, null);
                break;
            default:
                break;
        }
    }

    /**
     * Vehicle details of the last policy for which road assistance was tapped. callMotorApi fills
     * them from the cached details, and callMotorApiCall fills them from the network.
     */
    ArrayList<MotorPolicy> vehicles = new ArrayList<MotorPolicy>();

    /**
     * Uses the details cached on the matching FTSession policy when they are present, and requests
     * them otherwise. The match uses indexOf, so it depends on how Policy defines equality.
     */
    private void callMotorApi(Policy policyItem) {
        if (FTSession.Instance().policyList != null) {
            int         index  = FTSession.Instance().policyList.indexOf(policyItem);
            Policy      policy = FTSession.Instance().policyList.get(index);
            // This local policyList holds MotorPolicy details and hides the fragment's field of
            // the same name inside this method.
            ArrayList<MotorPolicy> policyList = (ArrayList<MotorPolicy>) policy.getDetailsList();
            if (policyList != null && policyList.size() > 0) {
                vehicles.clear();
                vehicles.addAll(policyList);
            } else {
                callMotorApiCall(policyItem);
            }
        } else {
            callMotorApiCall(policyItem);
        }
    }

    /**
     * Requests the motor vehicle details for one policy through the post-login envelope. The
     * request carries the language code, the stored user's customer id and the policy number, and
     * the progress HUD is shown while it runs. It calls getActivity() directly, so the fragment
     * must be attached.
     */
    private void callMotorApiCall(Policy policy) {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);

        // init and define retrofit.

        Retrofit retrofit = ((MireraApplication)
                getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin =
                new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new GetMotorPoliciesFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new GetMotorPoliciesArguements());
        GetMotorPoliciesArguements getMotorPoliciesArguements =
                (GetMotorPoliciesArguements) requestEnvelopePostLogin.getBody().getFunction().getArguments();
        getMotorPoliciesArguements.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");
        getMotorPoliciesArguements.setCustomerId(UserORM.getUser(getBaseActivity()).getCustomerID());
        getMotorPoliciesArguements.setPolicyNumber(policy.getS_PolicyNo());

        final NetworkRequestInterface retrofitInterface = retrofit.create(NetworkRequestInterface.class);
        String collectionURLKey = CustomStringDefClass.apiVersion;

        Call<GetMotorPolicyResponseEnvelope> call = retrofitInterface.getMotorPolicyDetailsPost(requestEnvelopePostLogin);
        call.enqueue(new Callback<GetMotorPolicyResponseEnvelope>() {

            @Override
            public void onResponse(Call<GetMotorPolicyResponseEnvelope> call, Response<GetMotorPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    GetMotorPolicyResponseData loginResponse = response.body().getBodyData().getResponse()
                            .getReturnBody().getData();
                    if (loginResponse != null) {
                        // Success with a non-null vehicle list copies it into vehicles and caches
                        // it on the matching FTSession policy, so the next road-assistance tap is
                        // answered from the cache. A null list or a detached activity shows the
                        // result description instead.
                        if (loginResponse.getResultCode().equals("0")) {
                            if (getBaseActivity() != null && loginResponse.getPolicyList() != null) {
                                vehicles.clear();
                                vehicles.addAll(loginResponse.getPolicyList());
                                if (FTSession.Instance().policyList != null) {
                                    int index = FTSession.Instance().policyList.indexOf(policy);
                                    FTSession.Instance().policyList.get(index).setDetailsList(loginResponse.getPolicyList());
                                }
                            } else {
                                showDialog(loginResponse.getResultDescription(), getResources().getString(R.string.failure));
                            }
                        } else {
                            showDialog(loginResponse.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            // The HUD is dismissed on every failure; RuntimeException maps to the loading error
            // and IOException to the connection error.
            @Override
            public void onFailure(Call<GetMotorPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }

                } else if (t instanceof IOException) {
                    // A network error happened
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }
            }
        });
    }

    /**
     * Asks the telemedicine gateway whether the stored user may use telemedicine under a policy,
     * and caches the answer in FTSession.telemedicineHashMap. The request runs only while an
     * activity is attached. Its JSON body nests policyNumber, memberCode (the user's iqamah id)
     * and langId under memberEligibilityRequest.
     */
    private void getMemberEligibility(final String policyNumber) {
        Retrofit segmentRetrofit = MireraApplication
                .getInstance()
                .createRetrofitJsonType("https://api.insurer.example:5556/gateway/telemedicine/V1.0/TeleMedicine/restful/");
        if (getBaseActivity() != null) {
            String message = getBaseActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
            NetworkRequestInterface segmentNetworkRequestInterface = segmentRetrofit.create(NetworkRequestInterface.class);
            Map<String, String> segmentParamMap = new HashMap<>();
            segmentParamMap.put("twanapikey", "YOUR_TELEMEDICINE_API_KEY");

            final String LANGUAGE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                    .equals("ar") ? "A" : "E";
            String iqamahID = UserORM.getUser(getActivity()).getIqamahID();
            JsonObject entireObject = new JsonObject();
            JsonObject requestObject = new JsonObject();
            requestObject.addProperty("policyNumber", policyNumber);
            requestObject.addProperty("memberCode", iqamahID);
            requestObject.addProperty("langId", LANGUAGE);
            entireObject.add("memberEligibilityRequest", requestObject);
            Call<MemberEligibilityResponseEnvelope> segmentNameCall = segmentNetworkRequestInterface.getMemberEligibility(segmentParamMap, entireObject);
            segmentNameCall.enqueue(new Callback<MemberEligibilityResponseEnvelope>() {
                @Override
                public void onResponse(@NonNull Call<MemberEligibilityResponseEnvelope> call, @NonNull Response<MemberEligibilityResponseEnvelope> response) {
                    ProgressHUD.dismisss(getBaseActivity());
                    if (response.body() != null) {
                        MemberEligibilityResponse responseModel = response.body().getMemberEligibilityResponse();
                        // Eligible only when the response exists, its status code is "S" and its
                        // eligible flag is "Y", both compared case-insensitively; every other
                        // answer hides the tile and caches false.
                        if (responseModel != null && responseModel.getStatusData().getStatusCode().equalsIgnoreCase("S") && responseModel.getEligible().equalsIgnoreCase("Y")) {
                            handlerTeleMedicineViewVisibility(View.VISIBLE);
                            FTSession.telemedicineHashMap.put(policyNumber, true);
                            // Same 100 ms delayed scroll as pageSelected's cached branch, so the
                            // strip starts at its reading edge once the tile is visible.
                            horizontalScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isArabic) {
                                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                                    } else {
                                        horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                                    }

                                }
                            }, 100);

                        } else {
                            handlerTeleMedicineViewVisibility(View.GONE);
                            FTSession.telemedicineHashMap.put(policyNumber, false);
                        }
                    } else {
                        // An empty body shows an unknown-error dialog and caches false, so
                        // pageSelected will not ask again for this policy while the entry exists.
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                        FTSession.telemedicineHashMap.put(policyNumber, false);
                    }
                }

                @Override
                public void onFailure(Call<MemberEligibilityResponseEnvelope> call, Throwable t) {
                    ProgressHUD.dismisss(getBaseActivity());
                    // A failed call is also cached as ineligible before any dialog, so switching
                    // back to this policy uses the cache instead of retrying.
                    FTSession.telemedicineHashMap.put(policyNumber, false);
                    if (t instanceof RuntimeException) {
                        if (getBaseActivity() != null) {
                            showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                        }

                    } else if (t instanceof IOException) {
                        // A network error happened
                        if (getBaseActivity() != null) {
                            showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                        }
                    }
                }
            });

        }
    }

    /**
     * Shows or hides the telemedicine tile; does nothing when the tile has not been bound.
     */
    private void handlerTeleMedicineViewVisibility(int visibility) {
        if (llTeleMedicine != null) {
            llTeleMedicine.setVisibility(visibility);
        }
    }
}
