/*
 * Shows the details of one motor insurance policy received as the "Policy" argument: its number,
 * premium and expiry date, a list of insured vehicles, and a horizontal row of motor services.
 * Vehicles come from the details cached on the matching entry of FTSession.policyList. Failing
 * that, they come from a Retrofit call whose result is written back into that cache. Services are
 * built from the session's motor policy data by generateDataSource, with a local claims entry as
 * the fallback, and tapping one routes by its local type to voucher, service, claims or RSA detail
 * screens. The RSA path first calls a separate JSON gateway and stores the returned items in the
 * session before opening the detail screen.
 */
package com.mirera.fragments.policy.motor;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.adapters.segmentation.segment.SegmentAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.configuration.Theme;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.dialogs.UserProfileAttentionDialog;
import com.mirera.fragments.profile.EditProfileFragment;
import com.mirera.fragments.profile.MyClaimListingFragment;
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
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.MotorPoliciesItem;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.rsa.RsaRequestModel;
import com.mirera.model.segment.network.rsa.RsaServiceDetailMainResponse;
import com.mirera.model.segment.network.rsa.RsaServiceDetailRequest;
import com.mirera.model.segment.network.rsa.RsaServiceResponse;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;
import com.mirera.utils.decorator.SegmentSpacesItemDecoration;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MotorPolicyFragment extends BaseFragment {

    /**
     * Created in onActivityCreated over the vehicles list; calling notifyDataSetChanged on it is
     * how changes to that list reach the ListView.
     */
    private GenericAdapter adapter;
    private ListView listView;
    private Policy policy;
    /**
     * The same list instance is handed to the adapter, so it is always cleared and refilled in
     * place. Assigning a new list here would leave the ListView showing the old one.
     */
    private ArrayList<MotorPolicy> vehicles = new ArrayList<>();

    @Override
    protected View initWidget(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_motor_policy_details, container, false);
        // The inflated view is wired up immediately, so the list, the RecyclerView and the seeded
        // services exist before onActivityCreated runs.
        initView(view);
        return view;
    }

    /**
     * Passed by reference to SegmentAdapter when that adapter is first created. generateDataSource
     * mutates it and, once the adapter exists, also pushes it through updateServicesAndVouchers.
     * Being a field, it survives view recreation along with the adapter.
     */
    private ArrayList<SegmentItem> motorServiceList = new ArrayList<>();
    private RecyclerView rvMotorServices;
    private SegmentAdapter segmentAdapter;
    private UserProfileAttentionDialog profileAttentionDialog;

    /**
     * Runs during initWidget, before the arguments are read, so generateDataSource gets an empty
     * policy number here and can only seed the local claims entry. The data source is filled
     * before setupMotorAdapter, so the adapter is constructed over a non-empty list; the policy's
     * own services can only arrive later from onActivityCreated.
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.vehicleListView);
        rvMotorServices = (RecyclerView) view.findViewById(R.id.rvMotorPolicy);
        generateDataSource("");
        setupMotorServiceRecycleView();
        setupMotorAdapter();

    }

    /**
     * Fills one vehicle row. The view fields are reassigned from the inflated row on every bind,
     * so they only point at the row currently being bound. When a sum, premium, passenger or
     * chassis value is empty, the matching view is left untouched and keeps whatever text it
     * already had.
     */
    private FTADataBinder<MotorPolicy> profileDataBinder = new FTADataBinder<MotorPolicy>() {

        TextView desc;
        TextView model;
        TextView chassis;
        TextView passengers;
        TextView sum;
        TextView premium;

        @Override
        public void bind(MotorPolicy motorPolicy, View inflatedLayout) {
            findTextViewIDs(inflatedLayout);

            desc.setText(motorPolicy.getS_Vehicle());
            // The model line is hidden for every vehicle, and the vehicle description stands alone
            // in the header.
            model.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(motorPolicy.getD_SumInsured())) {
                sum.setText(motorPolicy.getD_SumInsured());
            }

            if (!TextUtils.isEmpty(motorPolicy.getD_PremiumAmount())) {
                premium.setText(motorPolicy.getD_PremiumAmount());
            }

            if (!TextUtils.isEmpty(motorPolicy.getS_InsuredPassengers())) {
                // Passenger and chassis lines join a label string with the value: the label in
                // grey, the value in black, both in the same condensed bold font.
                passengers.setText(
                        Utility.normalStringbuilder(getActivity(),
                                getString(R.string.passengers),
                                motorPolicy.getS_InsuredPassengers(),
                                R.color.grey_text_color,
                                R.color.black,
                                Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"),
                                Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"))
                );

            }

            if (!TextUtils.isEmpty(motorPolicy.getS_ChassisNo())) {
                chassis.setText(
                        Utility.normalStringbuilder(getActivity(),
                                getString(R.string.chassis_no),
                                motorPolicy.getS_ChassisNo(),
                                R.color.grey_text_color,
                                R.color.black,
                                Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"),
                                Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"))
                );

            }
        }

        // Looks up the six row views afresh on each bind rather than holding them on the row.
        private void findTextViewIDs(View inflatedLayout) {
            desc = (TextView) inflatedLayout.findViewById(R.id.desc);
            model = (TextView) inflatedLayout.findViewById(R.id.model);
            chassis = (TextView) inflatedLayout.findViewById(R.id.chassis);
            passengers = (TextView) inflatedLayout.findViewById(R.id.passengers);
            sum = (TextView) inflatedLayout.findViewById(R.id.sum);
            premium = (TextView) inflatedLayout.findViewById(R.id.premium);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built over the shared vehicles list before any loading starts, so cached
        // or fetched vehicles appear as soon as that list is filled and the adapter is notified.
        adapter = new GenericAdapter<>(getActivity().getApplicationContext(), vehicles,
                R.layout.vehicle_policy_list_item, profileDataBinder);
        listView.setAdapter(adapter);


        Bundle bundle = getArguments();
        // The second generateDataSource call may replace the claims-only seed from initView with
        // the services stored in the session for this policy number. It keeps the seed when the
        // session has no segments for it.
        policy = bundle.getParcelable("Policy");
        if (policy != null) {
            generateDataSource(policy.getS_PolicyNo());
        }
        // set the policy information
        TypefaceTextView policyNumber = (TypefaceTextView) findViewById(R.id.policyNumber);
        TypefaceTextView remaingPremium = (TypefaceTextView) findViewById(R.id.remaining_premium);
        TypefaceTextView due_date = (TypefaceTextView) findViewById(R.id.due_date);
        policyNumber.setText(policy.getS_PolicyNo());
        remaingPremium.setText(policy.getS_Premium());
        try {
            // The expiry date is parsed with sdf and reformatted with sdf1. An unparseable date is
            // only logged, and the due date view keeps its layout text.
            due_date.setText(sdf1.format(sdf.parse(policy.getD_ExpireDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Vehicles are loaded only while the list is empty. Details cached on the matching entry
        // of FTSession.policyList are reused, and the server is called only when that entry is
        // missing or has no details, or there is no session list at all.
        if (vehicles.size() == 0) {
            if (FTSession.Instance().policyList != null && !FTSession.Instance().policyList.isEmpty()) {

                if (policy != null) {
                    // indexOf compares with Policy.equals, so a cache hit depends on how Policy
                    // defines equality rather than on object identity.
                    int index = FTSession.Instance().policyList.indexOf(policy);
                    if (index != -1) {
                        // The cached details are cast to ArrayList<MotorPolicy>; callApi stores
                        // the response's policy list in this slot.
                        ArrayList<MotorPolicy> tempList = (ArrayList<MotorPolicy>) FTSession.Instance().policyList.get(index).getDetailsList();
                        if (tempList != null && tempList.size() > 0) {

                            vehicles.clear();
                            vehicles.addAll(tempList);

                        } else {
                            callApi();
                        }
                    } else {
                        callApi();
                    }
                }

            } else {

                callApi();
            }
        }


    }

    /**
     * Loads the vehicles of the current motor policy from the server.
     */
    private void callApi() {
        Context context = getActivity();
        Resources resource = context.getResources();
        String status = resource.getString(R.string.msg_please_wait);
        // The progress HUD is shown before the request and dismissed first in both callbacks, so
        // each outcome clears it.
        ProgressHUD.show(getActivity(),
                status, true, false, null);
        Retrofit retroFit = ((MireraApplication) getActivity().getApplication()).getRetrofit();
        RequestEnvelopePostLogin getMotorPolicies = new RequestEnvelopePostLogin();
        // The function has to be set before its arguments, and the arguments are read back only
        // after setArguments, because each step reaches the object through the previous getter.
        getMotorPolicies.getBody().setFunction(new GetMotorPoliciesFunction());
        getMotorPolicies.getBody().getFunction().setArguments(new GetMotorPoliciesArguements());
        GetMotorPoliciesArguements arguements = (GetMotorPoliciesArguements) getMotorPolicies.getBody().getFunction().getArguments();

        String language = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        // Only the exact value "ar" selects Arabic. The default "en_US", or any other stored
        // value, sends "E".
        boolean isArabic = language.equals("ar");
        arguements.setLangCode(isArabic ? "A" : "E");
        // The customer ID of the stored user and the current policy number identify which vehicles
        // the server returns.
        arguements.setCustomerId(UserORM.getUser(getBaseActivity()).getCustomerID());
        arguements.setPolicyNumber(policy.getS_PolicyNo());

        NetworkRequestInterface service =
                retroFit.create(NetworkRequestInterface.class);
        String version = CustomStringDefClass.apiVersion;
        Call<GetMotorPolicyResponseEnvelope> call = service.getMotorPolicyDetailsPost(getMotorPolicies);
        // The request is asynchronous, and its result is applied only in the callbacks below,
        // which check getBaseActivity before some of their UI work.
        call.enqueue(new Callback<GetMotorPolicyResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetMotorPolicyResponseEnvelope> call, Response<GetMotorPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // The payload sits four levels deep in the envelope. A body with null data
                    // only dismisses the HUD and shows nothing else.
                    final GetMotorPolicyResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Result code "0" means success. Any other code shows the server's own
                        // description in a failure dialog.
                        if (data.getResultCode().equals("0")) {
                            if (getBaseActivity() != null && data.getPolicyList() != null) {
                                findViewById(R.id.empty_list_item).setVisibility(View.GONE);
                                // The list is refilled and the adapter notified inside
                                // runOnUiThread. The fresh list is then written to the matching
                                // session entry, so the next visit to this policy takes the cached
                                // branch in onActivityCreated.
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vehicles.clear();
                                        vehicles.addAll(data.getPolicyList());
                                        adapter.notifyDataSetChanged();
                                        // The write-back is skipped when the session has no policy
                                        // list or this policy is not in it.
                                        if (FTSession.Instance().policyList != null && policy != null) {

                                            int index = FTSession.Instance().policyList.indexOf(policy);
                                            if (index != -1) {
                                                FTSession.Instance().policyList.get(index).setDetailsList(data.getPolicyList());
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Reached on success when there is no activity or no policy list.
                                // The empty placeholder is shown and any earlier vehicles are
                                // cleared.
                                findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
                                vehicles.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    // A missing response body gives a generic unknown-error dialog.
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<GetMotorPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Failures are split by type: a RuntimeException shows a loading error and an
                // IOException an internet error. Any other Throwable only dismisses the HUD.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {

                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    /*Network Error*/
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Performs the same navigation as the local_claims service: the claim list receives this
        // policy with "Myclaims" set to false.
        if (view.getId() == R.id.policy_claims) {
            MyClaimListingFragment myClaimListingFragment = new MyClaimListingFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("Policy", policy);
            bundle.putBoolean("Myclaims", false);

            myClaimListingFragment.setArguments(bundle);
            getBaseActivity().replace(myClaimListingFragment,
                    R.id.container, true, true, null);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getString(R.string.sanad);
        // The line-of-business code picks both the page title and the tag manager screen name. An
        // unrecognised code keeps the default title and pushes nothing. For example, "sp" matches
        // "SP" because the comparison ignores case.
        if (policy.getS_Lob().equalsIgnoreCase("TP")) {
            title = getString(R.string.sanad);
            TagManagerUtils.pushValueToTagManger(getActivity(), "Sanad details", !isArabic ? "English" : "Arabic");
        } else if (policy.getS_Lob().equalsIgnoreCase("SP")) {
            title = getString(R.string.sanad_plus);
            TagManagerUtils.pushValueToTagManger(getActivity(), "Sanad Plus Details", !isArabic ? "English" : "Arabic");
        } else if (policy.getS_Lob().equalsIgnoreCase("CO")) {
            title = getString(R.string.shamel);
            TagManagerUtils.pushValueToTagManger(getActivity(), "Al Shamel Details", !isArabic ? "English" : "Arabic");
        }
        ((NavigationActivity) getActivity()).changePageTitle(title);
    }

    /**
     * Skipped entirely when there is no context, which leaves the RecyclerView without a layout
     * manager.
     */
    private void setupMotorServiceRecycleView() {
        if (getContext() != null) {
            rvMotorServices.setNestedScrollingEnabled(false);
            rvMotorServices.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            /*used to set the orientation as horizontal*/
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Checking the count keeps repeated setups from stacking a second spacing decoration
            // on the same view.
            if (rvMotorServices.getItemDecorationCount() == 0) {
                rvMotorServices.addItemDecoration(new SegmentSpacesItemDecoration(MireraApplication.getInstance()));
            }

            // For Arabic the horizontal row is reversed and stacked from the end, so the order of
            // the services is mirrored.
            if (isArabic) {
                linearLayoutManager.setReverseLayout(true);
                linearLayoutManager.setStackFromEnd(true);
            } else {
                linearLayoutManager.setReverseLayout(false);
                linearLayoutManager.setStackFromEnd(false);
            }
            /*set the layout manager*/
            rvMotorServices.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * used to setupMotorAdapter recycler view list of Motor services
     */
    private void setupMotorAdapter() {
        // The adapter is created once and then reused, so its click listener and list reference
        // persist across view recreation; only setAdapter is repeated.
        if (segmentAdapter == null) {
            segmentAdapter = new SegmentAdapter(motorServiceList, new SegmentServicesClickListener() {
                @Override
                public void onItemClickListener(SegmentItem item, int position) {
                    handleMotorServiceClickEvents(item);
                }
            });
        }
        rvMotorServices.setAdapter(segmentAdapter);
    }

    /**
     * Builds the list of motor services shown for the given policy number.
     *
     * @param policyNumber
     */
    private void generateDataSource(String policyNumber) {
        // An empty number only seeds the static claims entry, and only while the list is empty, so
        // repeated calls add no duplicates.
        if (TextUtils.isEmpty(policyNumber)) {
            if (motorServiceList.isEmpty()) {
                motorServiceList.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));
            }
        } else {
            // When the session holds no motor policy data for this number, the list is left
            // exactly as it was.
            MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(policyNumber);
            if (motorPoliciesItem != null) {
                // The count of API segments decides the branch, but the copied items come from the
                // dashboard segment collection. For example, with three API segments the list is
                // cleared, refilled from the dashboard collection, and pushed to the adapter if
                // one already exists.
                if (motorPoliciesItem.getSegmentDataSource().getSegmentsListFromAPI().size() > 0) {
                    motorServiceList.clear();
                    for (SegmentItem servicesItem : motorPoliciesItem.getSegmentDataSource().getDashBoardSegmentCollection()
                            ) {
                        motorServiceList.add(servicesItem);
                    }
                    if (segmentAdapter != null) {
                        segmentAdapter.updateServicesAndVouchers(motorServiceList);
                    }
                } else {
                    if (motorServiceList.isEmpty()) {
                        /*The claims service is added locally when the API provides no segments*/
                        motorServiceList.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the item's local type. Nothing happens when the session has no motor data for
     * this policy or when the type matches no case.
     */
    private void handleMotorServiceClickEvents(SegmentItem segmentItem) {
        Policy mPolicyData = policy;
        MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(mPolicyData.getS_PolicyNo());
        if (motorPoliciesItem != null) {
            switch (segmentItem.getLocalType()) {
                case "local_service":
                    RedeemVoucherServicesListingFragment fragmentVouchersScreen = new RedeemVoucherServicesListingFragment();
                    Bundle redeemServicesBundle = new Bundle();
                    redeemServicesBundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, mPolicyData);
                    redeemServicesBundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_service");
                    // The services and vouchers cases differ only in the type string and in which
                    // session collection is handed to the listing screen.
                    redeemServicesBundle.putParcelableArrayList(BundleConstant.MOTOR_REDEEM_LIST_TAG, motorPoliciesItem.getSegmentDataSource().getServicesCollection());
                    fragmentVouchersScreen.setArguments(redeemServicesBundle);
                    getBaseActivity()
                            .replace(fragmentVouchersScreen,
                                    R.id.container, true, true, "RedeemVoucherServicesListingFragment");
                    break;
                case "local_voucher":
                    RedeemVoucherServicesListingFragment fragmentRedeemVoucherScreen = new RedeemVoucherServicesListingFragment();
                    Bundle redeemVoucherBundle = new Bundle();
                    redeemVoucherBundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, mPolicyData);
                    redeemVoucherBundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_voucher");
                    redeemVoucherBundle.putParcelableArrayList(BundleConstant.MOTOR_REDEEM_LIST_TAG, motorPoliciesItem.getSegmentDataSource().getVouchersCollection());
                    fragmentRedeemVoucherScreen.setArguments(redeemVoucherBundle);
                    getBaseActivity()
                            .replace(fragmentRedeemVoucherScreen,
                                    R.id.container, true, true, "RedeemVoucherServicesListingFragment");
                    break;
                case "local_morni":

                    if (getActivity() != null) {
                        // Users who fail this check get the profile prompt instead. Items not
                        // flagged as this service are ignored.
                        if (Utility.allUserToAvailMorniService(getActivity())) {
                            if (segmentItem.isMorniService()) {
                                // The clicked item is looked up again by its code in the session
                                // data, and that session item is what gets validated or opened.
                                // RSA items go through the gateway first; other items open
                                // straight away.
                                SegmentItem morniItem = motorPoliciesItem.getSegmentDataSource().getMorniItemByServiceID(segmentItem.getCode());
                                if (morniItem.isRSAService()) {
                                    validateRsaServiceAccess(morniItem, mPolicyData);
                                } else {
                                    openMorniServiceScreen(mPolicyData, morniItem);
                                }
                            }
                        } else {
                            showProfileEditDialogBox();
                        }
                    }

                    break;
                case "local_claims":
                    MyClaimListingFragment myClaimListingFragment = new MyClaimListingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Policy", policy);
                    bundle.putBoolean("Myclaims", false);
                    myClaimListingFragment.setArguments(bundle);

                    getBaseActivity().replace(myClaimListingFragment,
                            R.id.container, true, true, null);
                    break;

            }
        }
    }

    /*used to show the edit profile screen*/
    private void showProfileEditDialogBox() {
        if (getActivity() != null) {
            // Confirming in the dialog replaces the current screen with the profile editor.
            profileAttentionDialog = new UserProfileAttentionDialog(getActivity(), R.style.AnimatedWideDialog, new SegmentServicesClickListener() {
                @Override
                public void onUserProfileAttentionClickListener() {
                    //Show profile screen of the user
                    getBaseActivity()
                            .replace(new EditProfileFragment(),
                                    R.id.container, true, true, null);
                }
            });
            // The title feature is requested before setContentView because Android rejects window
            // feature requests once content has been added.
            profileAttentionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (profileAttentionDialog.getWindow() != null) {
                profileAttentionDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                profileAttentionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            profileAttentionDialog.setContentView(R.layout.dialog_user_profile_attention);
            profileAttentionDialog.setCanceledOnTouchOutside(true);
            profileAttentionDialog.setCancelable(true);
            profileAttentionDialog.show();
        }
    }

    /**
     * Asks the gateway for the RSA service details of this policy and item. Only on success are
     * the returned items stored in the session and the detail screen opened; otherwise a dialog
     * reports the failure.
     */
    private void validateRsaServiceAccess(SegmentItem item, Policy mPolicyData) {
        /*retrofit instance for the motor VAS gateway*/
        Retrofit retroFitInstance = MireraApplication
                .getInstance()
                .createRetrofitJsonType("https://webapis.insurer.example:5556/gateway/VASMotor/1/");

        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }

        NetworkRequestInterface service =
                retroFitInstance.create(NetworkRequestInterface.class);
        Map<String, String> headerParam = new HashMap<>();
        headerParam.put("twanapikey", "YOUR_TWAN_API_KEY");
        // The user name is UTF-8 encoded before it goes into the UUID header.
        headerParam.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));
        String language = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        boolean isArabic = language.equals("ar");
        String dataLanguage = isArabic ? "A" : "E";
        // The item code is sent as a string, together with the policy number and the same A/E
        // language code that callApi uses.
        RsaRequestModel rsaRequestModel = new RsaRequestModel(mPolicyData.getS_PolicyNo(),
                String.valueOf(item.getCode()), dataLanguage);
        RsaServiceDetailRequest detailRequest = new RsaServiceDetailRequest(rsaRequestModel);
        Call<RsaServiceDetailMainResponse> mainResponseCall = service.getRSAServiceDetail(headerParam, detailRequest);
        mainResponseCall.enqueue(new Callback<RsaServiceDetailMainResponse>() {
            @Override
            public void onResponse(Call<RsaServiceDetailMainResponse> call, Response<RsaServiceDetailMainResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null && response.body().getMainResponse() != null) {
                    RsaServiceDetailMainResponse mainResponse = response.body();
                    final RsaServiceResponse rsaResponse = mainResponse.getMainResponse();
                    if (rsaResponse.isResultSuccess()) {

                        // The session's RSA items for this policy are updated before navigating,
                        // so they are already in place when the detail screen opens.
                        FTSession.Instance().updatePolicyMotorRSAItems(mPolicyData.getS_PolicyNo(),
                                rsaResponse.getServicesDetailItems());
                        openMorniServiceScreen(mPolicyData, item);
                    } else {
                        String errorHead = "";
                        errorHead = getResources().getString(R.string.failure);
                        // A validation error keeps the server message but swaps the generic
                        // failure heading for the validation heading.
                        if (rsaResponse.isValidationError()) {
                            errorHead = getResources().getString(R.string.generic_validation_heading_vas);
                        }
                        showDialog(rsaResponse.getResultMessage(),
                                errorHead);
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError),
                            getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<RsaServiceDetailMainResponse> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Failures are split as in callApi. A RuntimeException shows a loading error, an
                // IOException an internet error, and any other Throwable only dismisses the HUD.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading),
                                getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    /*Network Error*/
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet),
                                getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    /**
     * Opens the service detail screen with the policy, the fixed type "local_morni" and the item.
     * The policy and type use the same bundle keys that the voucher listings use.
     */
    private void openMorniServiceScreen(Policy mPolicyData, SegmentItem segmentItem) {
        SegmentServiceFragment segmentItemDetailFragment = new SegmentServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, mPolicyData);
        bundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_morni");
        bundle.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, segmentItem);
        segmentItemDetailFragment.setArguments(bundle);
        getBaseActivity()
                .replace(segmentItemDetailFragment,
                        R.id.container, true, true, "SegmentServiceFragment");
    }
}
