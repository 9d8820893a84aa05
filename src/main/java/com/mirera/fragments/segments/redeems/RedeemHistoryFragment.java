/*
 * Shows a policy's redeem history as a list for one of three display types taken from the fragment
 * arguments: vouchers, services, or the history of a single motor service item. initWidget reads
 * the arguments, wires the views and sets the title, and onActivityCreated makes the first request
 * over the last month. A preset spinner, two date pickers and a search panel all write one shared
 * date range, kept both as yyyy-MM-dd strings and as Calendar objects, which the request builders
 * read. Each successful reply refills a collection owned by the fragment, hands it to the adapter
 * for the current type, and then shows either the list or an empty message.
 */
package com.mirera.fragments.segments.redeems;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.segmentation.history.services.MorniServiceItemHistoryAdapter;
import com.mirera.adapters.segmentation.history.services.ServiceItemsHistoryAdapter;
import com.mirera.adapters.segmentation.history.voucher.VoucherHistoryItemsAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.DividerItemDecoration;
import com.mirera.customviews.ProgressHUD;
import com.mirera.fragments.segments.orderdetail.ServiceDetailFragment;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.MotorPoliciesItem;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.rsa.RsaServiceItems;
import com.mirera.model.segment.network.services.history.ServiceHistoryMainResponse;
import com.mirera.model.segment.network.services.history.ServiceHistoryRequest;
import com.mirera.model.segment.network.services.history.ServiceHistoryRequestModel;
import com.mirera.model.segment.network.services.history.ServiceHistoryResponse;
import com.mirera.model.segment.network.services.history.ServiceHistoryResponseModel;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryMainResponse;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryRequest;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryRequestModel;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryResponse;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryResponseModel;
import com.mirera.utils.AnimationUtil;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Relies on BaseFragment for the initWidget hook, mContext, showDialog, getBaseActivity and the
 * click handling that onClick overrides; the search icon is registered with this fragment as its
 * click listener.
 */
public class RedeemHistoryFragment extends BaseFragment {

    private RecyclerView rvRedeemHistoryList;
    private AppCompatTextView tvEmptyListMessage;
    private AppCompatImageView imgSearchHistory;
    private LinearLayout llCustomDateSearch;
    private AppCompatSpinner spRedeemHistory;
    private AppCompatSpinner roadServiceSpinner;
    private AppCompatTextView tvFromDateTextView;
    private AppCompatTextView tvToDateTextView;
    private AppCompatButton btnCustomDateSearch;
    /**
     * The request dates in yyyy-MM-dd form, sent as dateFrom and dateTo. prePopulateDatesForUI and
     * the two date-selection handlers keep them in step with the Calendar fields below.
     */
    private String fromDateValue;
    private String toDateValue;
    /**
     * The Calendar twins of the date strings, used by validatePrimaryDatesAndSecondaryDates and as
     * the starting value of each date picker.
     */
    private Calendar fromCalendarInstance;
    private Calendar toCalendarInstance;
    private VoucherHistoryItemsAdapter voucherHistoryItemsAdapter;
    private ServiceItemsHistoryAdapter serviceItemsHistoryAdapter;

    private Policy policy = null;
    //default will be local voucher
    private String redeemType = "local_voucher";
    /**
     * Follows the road-service spinner: first item at setup, then whatever index the user picks.
     */
    private RsaServiceItems currentServiceSelectedForRsa;
    private ArrayList<RsaServiceItems> rsaServiceItems = new ArrayList<>();
    private ArrayList<String> rsaServiceNames = new ArrayList<>();
    /**
     * The fragment owns these lists. The same list object goes to the adapter when it is created
     * and again on every refresh, and it is cleared and refilled on each successful, non-empty
     * reply.
     */
    private ArrayList<VoucherHistoryResponseModel> voucherHistoryCollection = new ArrayList<>();
    private ArrayList<ServiceHistoryResponseModel> serviceHistoryCollection = new ArrayList<>();
    /**
     * Optional argument. When present, it supplies the service code for the request, the history
     * filter, the title for local_morni, and the road-service spinner check.
     */
    private SegmentItem morniServiceItem;
    private MorniServiceItemHistoryAdapter morniServiceItemsHistoryAdapter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes menu items added by the host activity or by earlier fragments, so this screen
        // shows none. The callback only runs because initWidget calls setHasOptionsMenu(true).
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_redeem_history, container, false);
        setHasOptionsMenu(true);
        // getBundles must run before setupReference and setTitleAndBackNavigation, because both
        // read redeemType and morniServiceItem to choose an adapter, a spinner and a title.
        getBundles();
        setupReference(view);
        setTitleAndBackNavigation();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch uses the range that setupReference set through
        // prePopulateDatesForUI(-1), which runs from one month ago up to now.
        fetchHistoryDataAccordingToDisplayType();
    }

    private void setupReference(View view) {
        rvRedeemHistoryList = view.findViewById(R.id.rvRedeemHistory);
        tvEmptyListMessage = view.findViewById(R.id.tvEmptyListMessage);
        imgSearchHistory = view.findViewById(R.id.imgSearchHistory);
        llCustomDateSearch = view.findViewById(R.id.llCustomDateSearch);
        spRedeemHistory = view.findViewById(R.id.spRedeemHistory);
        roadServiceSpinner = view.findViewById(R.id.spRsaSubService);
        tvFromDateTextView = view.findViewById(R.id.fromdate_text);
        tvToDateTextView = view.findViewById(R.id.todate_text);
        btnCustomDateSearch = view.findViewById(R.id.search);
        // Fills the date range before populateCustomDateSelectionUI, so that method finds
        // non-empty strings and shows them in the from and to fields at once.
        prePopulateDatesForUI(-1);
        setupHistoryDateSelectionSpinner();
        populateCustomDateSelectionUI();
        setupMotorServiceRecycleView();
        setupAdapterAccordingToDisplayType();
        displayServiceDropDownForRSA();
        imgSearchHistory.setOnClickListener(this);
    }

    private void setTitleAndBackNavigation() {
        if (getActivity() != null) {
            String pageTitle = "";
            // Any redeemType other than the three handled values leaves the title empty. For
            // local_morni the title is set only when a motor service item was passed in.
            switch (redeemType) {
                case "local_voucher":
                    pageTitle = getString(R.string.segment_vouchers);
                    break;
                case "local_service":
                    pageTitle = getString(R.string.segment_services);
                    break;
                case "local_morni":
                    if (morniServiceItem != null) {
                        pageTitle = getString(R.string.motor_service_history_title);
                    }
                    break;
            }

            ((NavigationActivity) getActivity()).changePageTitle(pageTitle);

        }
    }

    /**
     * Overwrites the default redeemType with the argument value. The policy read here is
     * dereferenced later by both history requests and by the road-service lookup, so callers must
     * pass it for those paths to run.
     */
    private void getBundles() {
        Bundle basketBundle = getArguments();
        if (basketBundle != null) {
            policy = basketBundle.getParcelable(BundleConstant.POLICY_NUMBER_TAG);
            redeemType = basketBundle.getString(BundleConstant.MOTOR_REDEEM_TYPE_TAG);

            // The motor service item is optional, so it is only read when its key is present.
            if (basketBundle.containsKey(BundleConstant.MOTOR_MORNI_ITEM_TAG)) {
                morniServiceItem = basketBundle.getParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG);
            }

        }
    }

    /**
     * Runs when the date spinner sits on its placeholder (index 0). The service and motor-service
     * types share the same prompt.
     */
    private void displayEmptyErrorMessageAccordingToDisplayType() {
        switch (redeemType) {
            case "local_voucher":
                showEmptyView(getString(R.string.redeem_history_select_voucher));
                break;
            case "local_service":
                showEmptyView(getString(R.string.redeem_history_select_service));
                break;
            case "local_morni":
                showEmptyView(getString(R.string.redeem_history_select_service));
                break;
        }
    }

    /**
     * showEmptyView and makeHistoryVisibleForRecords toggle the same two views in opposite
     * directions, so the list and the message are never visible together.
     */
    private void showEmptyView(String errorMessage) {
        tvEmptyListMessage.setVisibility(View.VISIBLE);
        tvEmptyListMessage.setText(errorMessage);
        rvRedeemHistoryList.setVisibility(View.GONE);
    }

    private void makeHistoryVisibleForRecords() {
        rvRedeemHistoryList.setVisibility(View.VISIBLE);
        tvEmptyListMessage.setVisibility(View.GONE);
    }

    private void populateCustomDateSelectionUI() {
        tvFromDateTextView.setOnClickListener(view -> openFromDatePicker());
        tvToDateTextView.setOnClickListener(view -> openToDatePicker());
        // The search button only fetches when the range is valid. It then collapses the panel and
        // resets the icon first, so the panel closes before the request starts. An invalid range
        // shows an error dialog and leaves the panel open for correction.
        btnCustomDateSearch.setOnClickListener(v -> {
            String errorMessage = validatePrimaryDatesAndSecondaryDates();
            boolean validated = TextUtils.isEmpty(errorMessage);
            if (validated) {
                AnimationUtil.collapse(llCustomDateSearch);
                imgSearchHistory.setImageResource(R.drawable.search_unselected);
                fetchHistoryDataAccordingToDisplayType();
            } else {
                showDialog(errorMessage, getResources().getString(R.string.error));
            }
        });

        // At setup prePopulateDatesForUI has already filled both strings, so both fields start
        // with the default range in black text instead of their hint style.
        if (!TextUtils.isEmpty(fromDateValue)) {
            tvFromDateTextView.setText(fromDateValue);
            tvFromDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        if (!TextUtils.isEmpty(toDateValue)) {
            tvToDateTextView.setText(toDateValue);
            tvToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    private void displayServiceDropDownForRSA() {
        // Only an item that reports itself as a road service triggers the lookup. Its service list
        // comes from the motor policy found in FTSession by policy number, and replaces the empty
        // field default. Every other case hides the spinner.
        if (morniServiceItem != null && morniServiceItem.isRSAService()) {
            MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(policy.getS_PolicyNo());
            if (motorPoliciesItem != null) {
                this.rsaServiceItems = motorPoliciesItem.getSegmentDataSource().getRsaServices();
                setupRsaServiceSelectionSpinner();
            }
        } else {
            roadServiceSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the two instants in milliseconds, so equal dates pass. It returns null when the
     * range is valid and a message when it is not, which the search button tests with
     * TextUtils.isEmpty. For example, a from date one day after the to date yields the start/end
     * validation message.
     */
    private String validatePrimaryDatesAndSecondaryDates() {
        final Date fromDateValue = fromCalendarInstance.getTime();
        final Date toDateValue = toCalendarInstance.getTime();
        boolean validated = fromDateValue.getTime() <= toDateValue.getTime();
        if (!validated)
            return getString(R.string.start_date_end_date_validation_error);
        else return null;
    }

    /**
     * Builds the names in the same order as rsaServiceItems, so spinner position i maps straight
     * to rsaServiceItems.get(i) in the selection listener. A null or empty service list leaves the
     * names list as it was.
     */
    private void generateDataSourceForRsaServiceSpinner() {
        if (rsaServiceItems != null && !rsaServiceItems.isEmpty()) {
            rsaServiceNames.clear();
            for (RsaServiceItems item : rsaServiceItems) {
                rsaServiceNames.add(item.getName());
            }
        }
    }

    /**
     * The spinner starts on the first service, if there is one, is kept in sync with the
     * selection, and is then hidden.
     */
    private void setupRsaServiceSelectionSpinner() {
        if (getActivity() != null) {
            generateDataSourceForRsaServiceSpinner();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                    R.layout.spinner_item_layout, rsaServiceNames);
            roadServiceSpinner.setAdapter(adapter);
            if (rsaServiceItems != null && !rsaServiceItems.isEmpty())
                currentServiceSelectedForRsa = rsaServiceItems.get(0);
            roadServiceSpinner.setSelection(0);
            roadServiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The index comes straight from the spinner. It is valid here because the
                    // adapter was built from names generated one-to-one from rsaServiceItems.
                    currentServiceSelectedForRsa = rsaServiceItems.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            roadServiceSpinner.setVisibility(View.GONE);
        }
    }

    private void setupHistoryDateSelectionSpinner() {
        if (getActivity() != null) {
            // handleSpinnerItemSelection handles indices 0 to 4 of this resource array: 0 is the
            // placeholder, 1 to 3 are month presets and 4 opens the custom range.
            String[] spinnerItems = getResources().getStringArray(R.array.date_search_place_holders);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                    R.layout.spinner_item_layout, spinnerItems);
            spRedeemHistory.setAdapter(adapter);
            spRedeemHistory.setSelection(0);
            spRedeemHistory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    //apply text color overridden to spinner selection item
                    if (i == 0) {
                        updateSpinnerTextSelectionColor(view);
                    }

                    handleSpinnerItemSelection(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * The selected view is cast to TextView. If the cast or the colour call throws, the exception
     * is only logged and selection handling carries on.
     */
    private void updateSpinnerTextSelectionColor(View view) {
        try {
            ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
        } catch (Exception e) {
            RLog.d(e);
        }
    }

    /**
     * Indices 1 to 3 close the custom panel, shift the range back by that many months ending now,
     * and fetch; for example, index 3 requests the last three months. Index 4 only toggles the
     * custom panel, and the search button starts that fetch.
     */
    private void handleSpinnerItemSelection(int index) {
        switch (index) {
            case 0:
                displayEmptyErrorMessageAccordingToDisplayType();
                break;
            case 1:
                AnimationUtil.collapse(llCustomDateSearch);
                imgSearchHistory.setImageResource(R.drawable.search_unselected);
                prePopulateDatesForUI(-1);
                fetchHistoryDataAccordingToDisplayType();
                break;
            case 2:
                AnimationUtil.collapse(llCustomDateSearch);
                imgSearchHistory.setImageResource(R.drawable.search_unselected);
                prePopulateDatesForUI(-2);
                fetchHistoryDataAccordingToDisplayType();
                break;
            case 3:
                AnimationUtil.collapse(llCustomDateSearch);
                imgSearchHistory.setImageResource(R.drawable.search_unselected);
                prePopulateDatesForUI(-3);
                fetchHistoryDataAccordingToDisplayType();
                break;
            case 4:
                showCustomDateSelectionSearchView();
                break;
        }
    }

    private void setupMotorServiceRecycleView() {
        if (getContext() != null) {
            rvRedeemHistoryList.setNestedScrollingEnabled(false);
            rvRedeemHistoryList.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // The divider is added only when the list has no decorations, so running this setup
            // again does not stack dividers.
            if (rvRedeemHistoryList.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
                rvRedeemHistoryList.addItemDecoration(dividerItemDecoration);
            }
            rvRedeemHistoryList.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Called once at setup and again after every successful service reply. Each branch creates its
     * adapter the first time and refreshes it afterwards, then attaches it to the list.
     */
    private void setupAdapterAccordingToDisplayType() {
        switch (redeemType) {
            case "local_voucher":
                setupVoucherHistoryAdapter();
                break;
            case "local_service":
                setupServiceHistoryAdapter();
                break;
            case "local_morni":
                setupMorniServiceHistoryAdapter();
                break;
        }
    }

    private void setupMorniServiceHistoryAdapter() {
        if (morniServiceItemsHistoryAdapter == null) {
            // A tap on a history row opens the service detail screen for that row's requested
            // number.
            morniServiceItemsHistoryAdapter = new MorniServiceItemHistoryAdapter(serviceHistoryCollection, new SegmentServicesClickListener() {
                @Override
                public void onMorniServiceHistoryDetailClick(ServiceHistoryResponseModel item, int position) {
                    openServiceOrderDetailScreen(item.getRequestedNumber());
                }
            });
        } else {
            morniServiceItemsHistoryAdapter.updateHistoryItemCollection(serviceHistoryCollection);
        }
        rvRedeemHistoryList.setAdapter(morniServiceItemsHistoryAdapter);
    }

    private void setupServiceHistoryAdapter() {
        if (serviceItemsHistoryAdapter == null) {
            // Plain service history rows ignore the share callback.
            serviceItemsHistoryAdapter = new ServiceItemsHistoryAdapter(serviceHistoryCollection, new SegmentServicesClickListener() {
                @Override
                public void onShareServiceItemClickListener(ServiceHistoryResponseModel item, int position) {
                    //do nothing
                }
            });
        } else {
            serviceItemsHistoryAdapter.updateHistoryItemCollection(serviceHistoryCollection);
        }
        rvRedeemHistoryList.setAdapter(serviceItemsHistoryAdapter);
    }

    private void setupVoucherHistoryAdapter() {
        if (voucherHistoryItemsAdapter == null) {
            // Voucher rows forward their share tap to handleShareAction.
            voucherHistoryItemsAdapter = new VoucherHistoryItemsAdapter(voucherHistoryCollection, new SegmentServicesClickListener() {

                @Override
                public void onShareHistoryItemClickListener(VoucherHistoryResponseModel item, int position) {
                    handleShareAction(item);
                }
            });
        } else {
            voucherHistoryItemsAdapter.updateHistoryItemCollection(voucherHistoryCollection);
        }
        rvRedeemHistoryList.setAdapter(voucherHistoryItemsAdapter);
    }

    private void handleShareAction(VoucherHistoryResponseModel item) {
        if (item != null && getActivity() != null) {

            // Fills the share template with the voucher's name, number and expiry date, and the
            // chooser heading with the name only. Both are handed to Utility.shareTextToOtherApps.
            String shareText = String.format(getString(R.string.redeem_share_text),
                    item.getName(), item.getVoucherNumber(), item.getExpiryDate());
            String shareHeading = String.format(getString(R.string.redeem_share_heading), item.getName());
            Utility.shareTextToOtherApps(getActivity(), shareHeading, shareText);
        }
    }

    private void openServiceOrderDetailScreen(String requestedNumber) {
        if (getActivity() != null) {
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable(BundleConstant.POLICY_NUMBER_TAG, this.policy);
            args.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, this.morniServiceItem);
            args.putString(BundleConstant.MOTOR_MORNI_REQUEST_NUMBER_TAG, requestedNumber);
            args.putBoolean(BundleConstant.MOTOR_MORNI_COMING_FROM_HISTORY_TAG,true);
            serviceDetailFragment.setArguments(args);
            // Replaces the shared container and adds the transaction to the back stack, so
            // pressing back returns to this history list. The arguments carry the policy, the
            // motor item, the request number and a flag marking that the screen was opened from
            // history.
            transaction.replace(R.id.container, serviceDetailFragment, "ServiceDetailFragment")
                    .addToBackStack(ServiceDetailFragment.class.getName())
                    .commit();
        }
    }

    /**
     * Both calendars start at the current time, and the from calendar is moved by the given
     * negative month count. Calendar.add clamps the day of month, so the 31st moved back one month
     * into a 30-day month lands on the 30th. Formatting with Locale.ENGLISH keeps the request
     * strings in ASCII digits.
     */
    private void prePopulateDatesForUI(int monthDifferenceInDateInitialization) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        toCalendarInstance = Calendar.getInstance();
        toDateValue = dateFormat.format(toCalendarInstance.getTime());
        fromCalendarInstance = Calendar.getInstance();
        fromCalendarInstance.add(Calendar.MONTH, monthDifferenceInDateInitialization);
        fromDateValue = dateFormat.format(fromCalendarInstance.getTime());
    }

    private void showCustomDateSelectionSearchView() {
        // The search icon mirrors the panel state: selected while expanded, unselected while
        // collapsed.
        if (llCustomDateSearch.getVisibility() == View.VISIBLE) {

            AnimationUtil.collapse(llCustomDateSearch);
            imgSearchHistory.setImageResource(R.drawable.search_unselected);

        } else {

            AnimationUtil.expand(llCustomDateSearch);
            imgSearchHistory.setImageResource(R.drawable.search_selected);
        }
    }

    private void openFromDatePicker() {
        // The picker opens on the current from calendar, and the chosen date goes to
        // handleFromDateSelection. The to picker below works the same way with the to fields.
        DialogUtil.showDatePickerForMinPreviousYearDate(fromCalendarInstance, getBaseActivity(), (view, year, monthOfYear, dayOfMonth) -> handleFromDateSelection(year, monthOfYear, dayOfMonth));
    }

    private void openToDatePicker() {
        DialogUtil.showDatePickerForMinPreviousYearDate(toCalendarInstance,getBaseActivity(), (view, year, monthOfYear, dayOfMonth) -> handleToDateSelection(year, monthOfYear, dayOfMonth));
    }

    private void handleFromDateSelection(int year, int month, int day) {
        // The picker month is zero-based, so one is added: day 5 with month index 0 gives "05/01/"
        // followed by the year. The string is then converted from dd/MM/yyyy to yyyy-MM-dd and
        // parsed back into the calendar. If parsing fails, the string keeps its dd/MM/yyyy form
        // and the calendar keeps its previous value.
        fromDateValue = String.format(Locale.getDefault(), "%02d/%02d/%d", day, month + 1, year);
        final String actualFormatForFromString = "dd/MM/yyyy";
        final String expectedFormatString = "yyyy-MM-dd";
        try {
            fromDateValue = DialogUtil.getMonth(fromDateValue, actualFormatForFromString, expectedFormatString);
            fromCalendarInstance = DialogUtil.getCalendarFromString(fromDateValue, expectedFormatString);
        } catch (ParseException ex) {
            RLog.d(ex);
        }
        tvFromDateTextView.setText(fromDateValue);
        tvFromDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

    private void handleToDateSelection(int year, int monthOfYear, int dayOfMonth) {
        // Mirrors handleFromDateSelection for the end of the range.
        toDateValue = String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year);
        final String actualFormatForToString = "dd/MM/yyyy";
        final String expectedFormatString = "yyyy-MM-dd";
        try {
            toDateValue = DialogUtil.getMonth(toDateValue, actualFormatForToString, expectedFormatString);
            toCalendarInstance = DialogUtil.getCalendarFromString(toDateValue, expectedFormatString);
        } catch (ParseException ex) {
            RLog.d(ex);
        }
        tvToDateTextView.setText(toDateValue);
        tvToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }


    /**
     * The service type sends no service id, which asks for the whole service history. The motor
     * type sends its item code as a string and makes no request when no item was passed in.
     */
    private void fetchHistoryDataAccordingToDisplayType() {
        switch (redeemType) {
            case "local_voucher":
                getVoucherHistoryData();
                break;
            case "local_service":
                getServiceHistoryData(null);
                break;
            case "local_morni":
                if (morniServiceItem != null) {
                    getServiceHistoryData(String.valueOf(morniServiceItem.getCode()));
                }
                break;
        }
    }

    /**
     * Appends to serviceHistoryCollection and expects the caller to clear it first. Only rows
     * whose isMorniService flag matches the motor item's flag are kept; with no item, or a
     * non-motor item, only non-motor rows remain.
     */
    private void filterServiceHistoryDataAccordingToViewType(ArrayList<ServiceHistoryResponseModel> historyItems) {
        boolean isMorniService = morniServiceItem != null && morniServiceItem.isMorniService();
        for (int loop = 0; loop < historyItems.size(); loop++) {
            ServiceHistoryResponseModel model = historyItems.get(loop);
            if (isMorniService) {
                if (model.isMorniService()) {
                    serviceHistoryCollection.add(model);
                }
            } else {
                if (!model.isMorniService()) {
                    serviceHistoryCollection.add(model);
                }
            }

        }
    }

    private void getServiceHistoryData(String serviceId) {
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://api.insurer.example:5556/gateway/VASMotor/1/");
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface api = retrofit.create(NetworkRequestInterface.class);
        // The map carries the gateway key field and a UUID made from the UTF-8-encoded user name
        // of the current session.
        Map<String, String> fields = new HashMap<>();
        fields.put("twanapikey", "YOUR_API_KEY");
        fields.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));
        // Only the stored value "ar" maps to "A". The default "en_US" and every other value map to
        // "E".
        String language = (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E";

        final ServiceHistoryRequestModel requestModel = new ServiceHistoryRequestModel();
        requestModel.setPolicyNumber(this.policy.getS_PolicyNo());
        requestModel.setLang(language);
        requestModel.setServiceID(serviceId);
        requestModel.setDateTo(toDateValue);
        requestModel.setDateFrom(fromDateValue);
        Call<ServiceHistoryMainResponse> historyResponse = api.getServiceRedeemHistory(fields, new ServiceHistoryRequest(requestModel));
        historyResponse.enqueue(new Callback<ServiceHistoryMainResponse>() {
            @Override
            public void onResponse(Call<ServiceHistoryMainResponse> call, Response<ServiceHistoryMainResponse> response) {
                // The progress dialog is dismissed first on every outcome, before any result
                // handling or error dialog. A reply after the screen has gone shows nothing.
                ProgressHUD.dismisss(getBaseActivity());
                // Replies that arrive after the fragment lost its activity are dropped here, so no
                // views or resources are touched once the screen is gone.
                if (getBaseActivity() == null) return;
                if (response.body() != null) {
                    ServiceHistoryResponse data = response.body().getMainResponse();
                    // A successful result with rows shows the list. A successful result without
                    // rows shows the empty-list message. Any other result shows the server's
                    // message, titled as a validation problem when the reply flags one and as a
                    // failure otherwise.
                    if (data.isResultSuccess()) {

                        if (data.getHistoryItems() != null && !data.getHistoryItems().isEmpty()) {
                            makeHistoryVisibleForRecords();
                            // The list is cleared before filtering, so each reply replaces the old
                            // rows instead of adding to them. If the filter keeps no rows, the
                            // list stays visible but holds no items.
                            serviceHistoryCollection.clear();
                            final ArrayList<ServiceHistoryResponseModel> historyItems = data.getHistoryItems();
                            filterServiceHistoryDataAccordingToViewType(historyItems);
                            setupAdapterAccordingToDisplayType();
                        } else {
                            showEmptyView(getString(R.string.emptyList));
                        }
                    } else {
                        String title = getResources().getString(R.string.failure);
                        if (data.isValidationError()) {
                            title = getResources().getString(R.string.generic_validation_heading_vas);
                        }
                        showDialog(data.getResultMessage(), title);
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<ServiceHistoryMainResponse> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Runtime exceptions, such as conversion errors, get the loading-error message and
                // I/O exceptions get the connectivity message. Any other Throwable only dismisses
                // the progress dialog.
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
     * Builds the same request as getServiceHistoryData without a service id. Every returned row is
     * kept without filtering.
     */
    private void getVoucherHistoryData() {
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://api.insurer.example:5556/gateway/VASMotor/1/");
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
        }
        NetworkRequestInterface api = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> fields = new HashMap<>();
        fields.put("twanapikey", "YOUR_API_KEY");
        fields.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));
        String language = (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E";
        final VoucherHistoryRequestModel requestModel = new VoucherHistoryRequestModel();
        requestModel.setPolicyNumber(this.policy.getS_PolicyNo());
        requestModel.setLang(language);
        requestModel.setDateTo(toDateValue);
        requestModel.setDateFrom(fromDateValue);
        Call<VoucherHistoryMainResponse> historyResponse = api.getVoucherRedeemHistory(fields, new VoucherHistoryRequest(requestModel));
        historyResponse.enqueue(new Callback<VoucherHistoryMainResponse>() {
            @Override
            public void onResponse(Call<VoucherHistoryMainResponse> call, Response<VoucherHistoryMainResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;
                if (response.body() != null) {
                    VoucherHistoryResponse data = response.body().getMainResponse();
                    if (data.isResultSuccess()) {

                        if (data.getHistoryItems() != null && !data.getHistoryItems().isEmpty()) {
                            makeHistoryVisibleForRecords();
                            voucherHistoryCollection.clear();
                            final ArrayList<VoucherHistoryResponseModel> historyItems = data.getHistoryItems();
                            // Voucher rows are copied in unfiltered, and the voucher adapter is
                            // refreshed directly rather than through the type switch.
                            voucherHistoryCollection.addAll(historyItems);
                            setupVoucherHistoryAdapter();
                        } else {
                            showEmptyView(getString(R.string.emptyList));
                        }
                    } else {
                        String title = getResources().getString(R.string.failure);
                        if (data.isValidationError()) {
                            title = getResources().getString(R.string.generic_validation_heading_vas);
                        }
                        showDialog(data.getResultMessage(), title);
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<VoucherHistoryMainResponse> call, Throwable t) {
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

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imgSearchHistory:
                // Spinner.setSelection on the position already selected does not fire the
                // listener. So when the custom entry (index 4) is already chosen, the panel is
                // toggled here directly. Otherwise selecting index 4 reaches
                // showCustomDateSelectionSearchView through handleSpinnerItemSelection.
                if (spRedeemHistory.getSelectedItemPosition() == 4) {
                    showCustomDateSelectionSearchView();
                } else {
                    spRedeemHistory.setSelection(4);
                }
                break;
        }
    }
}
