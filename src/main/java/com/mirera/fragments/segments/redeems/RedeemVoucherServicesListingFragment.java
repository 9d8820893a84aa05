/*
 * Shows the redeemable services or vouchers of one motor policy and runs the voucher redeem flow.
 * The policy, the type string and the first list come from the fragment arguments. The views are
 * bound in initWidget, and the list and adapter are set up in onActivityCreated. Tapping a service
 * opens the availed screen at once. Tapping a voucher opens a confirmation dialog, which posts a
 * submit request; on success the eligible items are fetched again, stored in FTSession, reloaded
 * into the list, and then the availed screen opens. Swipe-to-refresh runs the same fetch but never
 * navigates.
 */
package com.mirera.fragments.segments.redeems;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.segmentation.vouchers.RedeemSegmentItemsAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.DividerItemDecoration;
import com.mirera.customviews.ProgressHUD;
import com.mirera.dialogs.RedeemItemDialog;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.MotorPoliciesItem;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.base.VasBaseResponse;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherRequest;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherResponse;
import com.mirera.model.segment.network.eligibles.SegmentedServicesResponseModel;
import com.mirera.model.segment.network.eligibles.ServicesRequest;
import com.mirera.model.segment.network.services.ServiceSubmitModel;
import com.mirera.model.segment.network.services.ServiceSubmitRequest;
import com.mirera.model.segment.network.services.ServiceSubmitResponse;
import com.mirera.model.segment.network.vouchers.VoucherSubmitModel;
import com.mirera.model.segment.network.vouchers.VoucherSubmitRequest;
import com.mirera.model.segment.network.vouchers.VoucherSubmitResponse;
import com.mirera.model.segment.network.vouchers.VoucherSubmitResponseModel;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Only the type strings "local_service" and "local_voucher" are acted on. For any other value the
 * switch statements do nothing, so there is no title, no tap action and no change to the menu
 * item.
 */
public class RedeemVoucherServicesListingFragment extends BaseFragment {
    /**
     * Read from the arguments; its S_PolicyNo goes into every request and is the key for the
     * policy's entry in FTSession. The object is also passed on to the history and availed
     * screens.
     */
    private Policy policy = null;
    private RecyclerView rvRedeemList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar activityToolbar;
    /**
     * getBundles replaces this empty list when arguments exist. Later refreshes clear and refill
     * that same instance, then hand it to the adapter again.
     */
    private ArrayList<SegmentItem> redeemListing = new ArrayList<>();
    /**
     * Holds the most recent confirmation dialog; each voucher tap creates a new one and overwrites
     * this reference.
     */
    private RedeemItemDialog redeemItemDialog;
    //segment types
    private String redeemType = "local_voucher";
    /**
     * Created once per fragment instance and reattached on later setups, so it keeps its click
     * listener.
     */
    private RedeemSegmentItemsAdapter redeemVoucherServicesAdapter;


    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getBundles has to run before setTitleAndBackNavigation below, because the title is
        // chosen from redeemType.
        View view = getLayoutInflater().inflate(R.layout.frag_redeem_listing, container, false);
        // Without this call the fragment never gets onCreateOptionsMenu, so the history item would
        // not appear.
        setHasOptionsMenu(true);
        getBundles();
        setupReference(view);
        setTitleAndBackNavigation();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager and divider are set before the adapter is attached, so the first bind
        // already lays out vertically.
        setupMotorServiceRecycleView();
        setupMotorAdapter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items that other menu contributors already added, so only the
        // voucher list menu remains.
        menu.clear();
        inflater.inflate(R.menu.voucher_list_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The history entry is hidden for services and shown for vouchers; any other type leaves
        // it as inflated.
        switch (redeemType){
            case "local_service":
                menu.findItem(R.id.menu_voucher_history).setVisible(false);
                break;
            case "local_voucher":
                menu.findItem(R.id.menu_voucher_history).setVisible(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the click; other items fall through to the default handling.
        if (item.getItemId() == R.id.menu_voucher_history) {
            openHistoryScreen();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    private void setupReference(View view) {
        rvRedeemList = view.findViewById(R.id.rvRedeemList);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is attached as soon as the layout is found, before the list has any
        // adapter.
        prepareSwipeRefreshLayout();
    }

    private void setTitleAndBackNavigation() {
        // The cast assumes the host is a NavigationActivity; the title matches the type chosen in
        // getBundles.
        if (getActivity() != null) {
            switch (redeemType) {
                case "local_service":
                    ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.segment_services));
                    break;
                case "local_voucher":
                    ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.segment_vouchers));
                    break;
            }

        }
    }

    private void getBundles() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The Policy parcelable is stored under POLICY_NUMBER_TAG, the same key used when
            // passing it to the next screens.
            policy = bundle.getParcelable(BundleConstant.POLICY_NUMBER_TAG);
            redeemType = bundle.getString(BundleConstant.MOTOR_REDEEM_TYPE_TAG);
            redeemListing = bundle.getParcelableArrayList(BundleConstant.MOTOR_REDEEM_LIST_TAG);
        }
    }

    private void openHistoryScreen() {
        if (getActivity() != null) {
            // replace plus addToBackStack means Back pops the history screen and returns to this
            // list.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            RedeemHistoryFragment fragment = new RedeemHistoryFragment();
            Bundle extras = new Bundle();
            extras.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policy);
            extras.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, redeemType);
            fragment.setArguments(extras);
            transaction.replace(R.id.container, fragment, "RedeemHistoryFragment").
                    addToBackStack("RedeemHistoryFragment").
                    commit();
        }
    }

    /*
     * open availed fragment according to type. voucher or service with number of voucher and expirery
     * */
    private void openRedeemScreeAccordingToType(SegmentItem redeemItem, VoucherSubmitResponseModel response,
                                                VasBaseResponse baseResponse) {
        // Services carry no voucher number or expiry, so nulls are sent. For vouchers, response
        // must be the successful submit model passed down from sendRedeemVoucherItemRequest
        // through the fetch.
        switch (redeemType) {
            //segment types
            case "local_service":
                openSegmentRedeemAvailedScreen(redeemItem, null, null);
                break;
            case "local_voucher":
                openSegmentRedeemAvailedScreen(redeemItem, response.getVoucherNumber(), response.getExpiryDate());
                break;
        }
    }

    private void openSegmentRedeemAvailedScreen(SegmentItem redeemItem, String voucherNumber
            , String voucherExpiry) {
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            RedeemAvailedFragment fragment = new RedeemAvailedFragment();
            Bundle extras = new Bundle();
            extras.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policy);
            extras.putParcelable(BundleConstant.MOTOR_REDEEM_ITEM, redeemItem);
            // The next screen gets its type from the item itself rather than from this fragment's
            // redeemType.
            extras.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, redeemItem.getType());
            extras.putString(BundleConstant.MOTOR_REDEEM_VOUCHER_NUMBER, voucherNumber);
            extras.putString(BundleConstant.MOTOR_REDEEM_VOUCHER_EXPIRY, voucherExpiry);
            fragment.setArguments(extras);
            transaction.replace(R.id.container, fragment, "RedeemAvailedFragment").
                    addToBackStack("RedeemAvailedFragment").
                    commit();
        }
    }

    private void prepareSwipeRefreshLayout() {
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //load data
            fetchSegmentedServiceByPolicyNumber(true, policy.getS_PolicyNo(), null, -1, null, null);
//update the internal state of the swipe refresh layout and prepare the layout to collapse
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    private void setupMotorServiceRecycleView() {
        if (getContext() != null) {
            // Nested scrolling is turned off so the list scrolls on its own instead of handing
            // scroll to a parent.
            rvRedeemList.setNestedScrollingEnabled(false);
            rvRedeemList.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // The guard keeps a second divider from being added when this setup runs again on the
            // same RecyclerView.
            if (rvRedeemList.getItemDecorationCount() == 0) {
                rvRedeemList.addItemDecoration(new DividerItemDecoration(getContext(),
                        LinearLayoutManager.VERTICAL));
            }
            rvRedeemList.setLayoutManager(linearLayoutManager);
        }
    }

    private void setupMotorAdapter() {
        // The listener reads the redeemType field at click time, not at the time it was built.
        if (redeemVoucherServicesAdapter == null) {
            redeemVoucherServicesAdapter = new RedeemSegmentItemsAdapter(redeemListing, redeemType, new SegmentServicesClickListener() {
                @Override
                public void onRedeemItemClickListener(SegmentItem redeemItem, int pos) {
                    // Services skip the network and open the availed screen directly. Vouchers
                    // first need the user to confirm in a dialog.
                    switch (redeemType) {
                        //segment types
                        case "local_service":
                            openSegmentRedeemAvailedScreen(redeemItem, null, null);
                            break;
                        case "local_voucher":
                            showRedeemDialogBox(redeemItem, pos);
                            break;
                    }
                }
            });

        }
        rvRedeemList.setAdapter(redeemVoucherServicesAdapter);
    }

    private void updateCollectionAccordingToType(String policyNumber) {
        // Reads back the policy entry that fetchSegmentedServiceByPolicyNumber just stored. If it
        // is null, both the list and the adapter stay as they were.
        MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(policyNumber);
        if (motorPoliciesItem != null) {
            // The list is cleared and refilled in place with either the services or the vouchers
            // collection, then handed to the adapter.
            redeemListing.clear();
            switch (redeemType) {
                case "local_service":
                    redeemListing.addAll(motorPoliciesItem.getSegmentDataSource().getServicesCollection());
                    break;
                case "local_voucher":
                    redeemListing.addAll(motorPoliciesItem.getSegmentDataSource().getVouchersCollection());
                    break;
            }
            redeemVoucherServicesAdapter.updateRedeemItemCollection(redeemListing);

        }
    }


    /*
     * show confirmation message for voucher if user select
     *
     * */
    private void showRedeemDialogBox(SegmentItem segmentItem, int pos) {
        if (getActivity() != null) {
            // The dialog's confirm callback only acts for vouchers. pos is passed on to the submit
            // request and then to the follow-up fetch.
            redeemItemDialog = new RedeemItemDialog(getActivity(), R.style.AnimatedWideDialog, segmentItem, pos, new SegmentServicesClickListener() {
                @Override
                public void onRedeemAvailedClickListener(SegmentItem redeemItem, int pos) {
                    switch (redeemType) {
                        //segment types
                        case "local_voucher":
                            sendRedeemVoucherItemRequest(redeemItem, pos);
                            break;
                    }
                }
            });
            // Android requires window features to be requested before the content view is set, so
            // this must come before setContentView.
            redeemItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (redeemItemDialog.getWindow() != null) {
                redeemItemDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // A transparent window background lets the dialog layout's own background show,
                // with the screen dimmed behind it.
                redeemItemDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            redeemItemDialog.setContentView(R.layout.dialog_redeem_items);
            // The user can dismiss the dialog by touching outside it or pressing Back, without
            // submitting.
            redeemItemDialog.setCanceledOnTouchOutside(true);
            redeemItemDialog.setCancelable(true);
            redeemItemDialog.show();
        }
    }

    /*
     * on voucher click call the api. on success the eligible services and vouchers
     * are fetched again and the availed screen is opened.
     */


    private void sendRedeemVoucherItemRequest(SegmentItem redeemItem, int pos) {
        // Each request method builds its own Retrofit instance for the gateway base path.
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://webapis.company.example:5556/gateway/VASMotor/1/");
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            // The HUD is shown only while attached; both callbacks dismiss it.
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface networkRequest = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("twanapikey", "YOUR_API_KEY");
        // The header map carries the gateway key plus the user name, UTF-8 encoded, under UUID.
        map.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));
        // Only the stored value "ar" gives "A"; anything else, including the default "en_US",
        // gives "E".
        String language = (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")).equals("ar") ? "A" : "E";
        // The item's code is sent as a string with a fixed third argument "1" and the language
        // letter.
        VoucherSubmitModel voucherSubmitModel = new VoucherSubmitModel(policy.getS_PolicyNo(), String.valueOf(redeemItem.getCode()),
                "1", language);
        VoucherSubmitRequest redeemSubmitRequest = new VoucherSubmitRequest(voucherSubmitModel);
        Call<VoucherSubmitResponse> mService = networkRequest.submitVouchers(map, redeemSubmitRequest);
        mService.enqueue(new Callback<VoucherSubmitResponse>() {
            @Override
            public void onResponse(Call<VoucherSubmitResponse> call, Response<VoucherSubmitResponse> response) {
                // The HUD is dismissed before the attachment check so it never stays on screen.
                // Returning when detached keeps getResources from being called on a detached
                // fragment.
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;
                if (response.body() != null) {
                    VoucherSubmitResponseModel serviceData = response.body().getRequest();
                    if (serviceData != null) {
                        // Success does not navigate yet. The submit model is passed into the fetch
                        // so the availed screen can show the voucher number and expiry once the
                        // list is refreshed.
                        if (serviceData.isResultSuccess()) {
                            fetchSegmentedServiceByPolicyNumber(false, policy.getS_PolicyNo()
                                    , redeemItem, pos, serviceData, null);
                        } else {
                            // Server failures show the server's message, with a specific heading
                            // when isValidationError is set.
                            String errorHeading = getResources().getString(R.string.failure);
                            if (serviceData.isValidationError()) {
                                errorHeading = getResources().getString(R.string.generic_validation_heading_vas);
                            }
                            showDialog(serviceData.getResultMessage(), errorHeading);
                        }
                    } else {
                        // A response with a body but no request model is treated like a missing
                        // body: a generic unknown-error dialog.
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<VoucherSubmitResponse> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // A RuntimeException shows the loading error and an IOException shows the
                // connection error. Any other Throwable only dismisses the HUD and shows nothing.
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

    /*
     * on service click call the api. on success the eligible services and vouchers
     * are fetched again and the availed screen is opened.
     */


    private void sendRedeemServiceItemRequest(SegmentItem redeemItem, int pos) {
        // Same flow as the voucher request but posts to submitService. On success it passes the
        // base response as the last fetch argument and null as the voucher model.
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://webapis.company.example:5556/gateway/VASMotor/1/");
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface networkRequest = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("twanapikey", "YOUR_API_KEY");
        map.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));
        String language = (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")).equals("ar") ? "A" : "E";
        ServiceSubmitModel voucherSubmitModel = new ServiceSubmitModel(policy.getS_PolicyNo(), String.valueOf(redeemItem.getCode()),
                "1", language);
        ServiceSubmitRequest redeemSubmitRequest = new ServiceSubmitRequest(voucherSubmitModel);
        Call<ServiceSubmitResponse> mService = networkRequest.submitService(map, redeemSubmitRequest);
        mService.enqueue(new Callback<ServiceSubmitResponse>() {
            @Override
            public void onResponse(Call<ServiceSubmitResponse> call, Response<ServiceSubmitResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;
                if (response.body() != null) {
                    VasBaseResponse serviceData = response.body().getRequest();
                    if (serviceData != null) {
                        if (serviceData.isResultSuccess()) {
                            // isSwipeRefreshCall is false here, so a successful fetch goes on to
                            // openRedeemScreeAccordingToType.
                            fetchSegmentedServiceByPolicyNumber(false, policy.getS_PolicyNo(),
                                    redeemItem, pos, null, serviceData);
                        } else {
                            String errorHeading = getResources().getString(R.string.failure);
                            if (serviceData.isValidationError()) {
                                errorHeading = getResources().getString(R.string.generic_validation_heading_vas);
                            }
                            showDialog(serviceData.getResultMessage(), errorHeading);
                        }
                    } else {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<ServiceSubmitResponse> call, Throwable t) {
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

    /*
     * called on swipe refresh and after a successful redeem request
     */

    private void fetchSegmentedServiceByPolicyNumber(boolean isSwipeRefreshCall, String policyNumber, SegmentItem redeemItem, int pos, VoucherSubmitResponseModel voucherSubmitResponse, VasBaseResponse serviceRedeemResponse) {
        // Loads the eligible services and vouchers for one policy. It runs both for a
        // pull-to-refresh and as the second step after a successful redeem.
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://webapis.company.example:5556/gateway/VASMotor/1/");
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface networkRequest = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("twanapikey", "YOUR_API_KEY");
        map.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));
        String language = (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")).equals("ar") ? "A" : "E";

        // The request body holds only the policy number and the language letter.
        ServicesRequest servicesRequest = new ServicesRequest(policyNumber, language);
        EligibleServiceAndVoucherRequest eligibleServiceAndVoucherRequest = new EligibleServiceAndVoucherRequest(servicesRequest);
        Call<EligibleServiceAndVoucherResponse> mService = networkRequest.getEligibleServiceAndVouchers(map, eligibleServiceAndVoucherRequest);
        mService.enqueue(new Callback<EligibleServiceAndVoucherResponse>() {
            @Override
            public void onResponse(Call<EligibleServiceAndVoucherResponse> call, Response<EligibleServiceAndVoucherResponse> response) {
                // The refresh indicator is stopped before the attachment check, so it clears even
                // when the result is then ignored.
                swipeRefreshLayout.setRefreshing(false);
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;
                if (response.body() != null) {
                    SegmentedServicesResponseModel serviceData = response.body().getServiceData();
                    if (serviceData != null) {
                        if (serviceData.isResultSuccess()) {
                            //update status
                            FTSession.Instance().updateMotorServiceStatus(policyNumber, true);
                            // A null services collection leaves the session list and the screen
                            // unchanged, and no navigation or dialog follows.
                            if (serviceData.getServicesColl() != null) {
                                ArrayList<SegmentItem> staticList = new ArrayList<>();
                                //first claim than remaining
                                staticList.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));
                                staticList.addAll(serviceData.getServicesColl());
                                FTSession.Instance().updateSegmentCollectionAndUpdateMapping
                                        (policyNumber, staticList, getString(R.string.segment_services),
                                                getString(R.string.segment_vouchers));
                                updateCollectionAccordingToType(policyNumber);
                                // Navigation only follows a redeem. A refresh stops once the list
                                // has been reloaded.
                                if (!isSwipeRefreshCall) {
                                    openRedeemScreeAccordingToType(redeemItem, voucherSubmitResponse, serviceRedeemResponse);
                                }
                            }
                        } else {
                            String errorHeading = getResources().getString(R.string.failure);
                            if (serviceData.isValidationError()) {
                                errorHeading = getResources().getString(R.string.generic_validation_heading_vas);
                            }
                            showDialog(serviceData.getResultMessage(), errorHeading);
                        }
                    } else {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<EligibleServiceAndVoucherResponse> call, Throwable t) {
                // Failure handling matches the submit requests, except that the pull indicator is
                // also stopped here.
                swipeRefreshLayout.setRefreshing(false);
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
