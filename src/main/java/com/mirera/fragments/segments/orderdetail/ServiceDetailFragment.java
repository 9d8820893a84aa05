/*
 * Shows the status of one service order: the request number from the fragment arguments appears at
 * once, then a Retrofit call fetches the order detail and fills in status, date and service name
 * when the server reports success. initWidget runs setup in a fixed order: view references,
 * arguments, language code, title, then the first network call. The refresh menu item repeats the
 * same call. The reply is kept in orderDetailModel so displayOrderDetailInformation can read it.
 * Back navigation either pops one entry or unwinds to a named back stack entry chosen from the
 * login state.
 */
package com.mirera.fragments.segments.orderdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.orderstatus.MorniOrderDetailRequestMain;
import com.mirera.model.segment.network.orderstatus.MorniOrderDetailRequestModel;
import com.mirera.model.segment.network.orderstatus.MorniOrderDetailResponseMain;
import com.mirera.model.segment.network.orderstatus.MorniOrderDetailResponseModel;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ServiceDetailFragment extends BaseFragment {
    private Policy policy = null;
    private SegmentItem morniServiceItem;
    /**
     * The default true holds only when there are no arguments at all, because getBundles
     * overwrites it with getBoolean, which gives false for a missing key.
     */
    private boolean isComingFromHistory = true;
    private String requestNumber;
    private String langCode;
    private MorniOrderDetailResponseModel orderDetailModel;

    // Widget references
    private AppCompatTextView tvRequestNumber;
    private AppCompatTextView tvServiceName;
    private AppCompatTextView tvDate;
    private AppCompatTextView tvServiceStatus;

    @Override
    protected View initWidget(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_service_detail, container, false);
        setHasOptionsMenu(true);
        // setupReference must run before SetupDataInUI because populateDataOnUI writes into these
        // text views, and getBundles must run before it because requestNumber is read there.
        setupReference(view);
        getBundles();
        SetupDataInUI();
        return view;
    }

    private void setupReference(View view) {
        tvRequestNumber = view.findViewById(R.id.tvRequestNumber);
        tvServiceName = view.findViewById(R.id.tvServiceValue);
        tvDate = view.findViewById(R.id.tvServiceDateValue);
        tvServiceStatus = view.findViewById(R.id.tvServiceStatusValue);
    }

    private void getBundles() {
        // Getting policy, service item and request number needed to display the order detail
        Bundle bundle = getArguments();
        if (bundle != null) {
            policy = bundle.getParcelable(BundleConstant.POLICY_NUMBER_TAG);
            morniServiceItem = bundle.getParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG);
            requestNumber = bundle.getString(BundleConstant.MOTOR_MORNI_REQUEST_NUMBER_TAG);
            isComingFromHistory = bundle.getBoolean(BundleConstant.MOTOR_MORNI_COMING_FROM_HISTORY_TAG);
        }
    }

    private void SetupDataInUI() {
        // This must come first because langCode is sent in the request body and later picks which
        // service name field is shown.
        getLanguageCode();
        setTitle();
        populateDataOnUI();
        // Calling Get Order details webservice
        getOrderStatusForMorni();
    }

    private void getLanguageCode() {
        String languageCode = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        // Only an exact "ar" maps to "A"; any other stored value, including the default "en_US",
        // maps to "E".
        langCode = languageCode.equals("ar") ? "A" : "E";
    }


    private void setTitle() {
        if (getActivity() != null) {
            ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.service_request_status_heading));
        }
    }

    private void populateDataOnUI() {
        // Setting titles
        tvRequestNumber.setText(String.format(getString(R.string.request_number_order_detail), requestNumber));
        // On this first call orderDetailModel is still null, so only the request number is set;
        // the network callback calls the same method again once a successful reply arrives.
        displayOrderDetailInformation();
    }

    private void displayOrderDetailInformation() {
        // Setting order detail if it has been received from the server
        if (orderDetailModel != null) {
            // Setting the value for order status
            tvServiceStatus.setText(orderDetailModel.getStatus());

            // Showing the date time in AM PM format
            tvDate.setText(displayRequestDate(orderDetailModel.getCreateAtDate()));

            // Displaying the service name in selected language english or arabic
            switch (langCode) {
                // getLanguageCode only produces "E" or "A", so one of these two branches always
                // runs.
                case "E":
                    tvServiceName.setText(orderDetailModel.getServiceNameEnglish());
                    break;
                case "A":
                    tvServiceName.setText(orderDetailModel.getServiceNameArabic());
                    break;
            }
        }
    }

    /**
     * Reformats a timestamp with milliseconds and a zone offset, such as one ending in "+03:00" or
     * "Z", into day-month-year with a 12-hour clock and AM/PM marker. The result is shown in the
     * device's default time zone. If parsing fails, the raw server string is returned unchanged.
     */
    private String displayRequestDate(String serverDateTime) {
        // Converting the server date time to AM PM format, falling back to the raw value
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH);
        // Locale.ENGLISH keeps the AM/PM marker and digits in English whatever the device language
        // is.
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.ENGLISH);
        try {
            Date convertedDate = serverFormat.parse(serverDateTime);
            return targetFormat.format(convertedDate);
        } catch (ParseException e) {
            RLog.d(e);
        }
        return serverDateTime;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host activity, so only this screen's refresh
        // item is shown.
        menu.clear();
        inflater.inflate(R.menu.morni_service_detail_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh_service_order) {
            // Sends the same request again; a new reply replaces orderDetailModel and the views
            // are updated only if it succeeds.
            getOrderStatusForMorni();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Method to call Get Order detail webservice
     */
    private void getOrderStatusForMorni() {
        // Creating the base url for getting order detail from morni portal
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://gateway.example:5556/gateway/service/1/");

        // Showing the progress dialog
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.msg_please_wait);
            // The progress dialog is shown only while attached to an activity, and both callbacks
            // dismiss it.
            ProgressHUD.show(getActivity(), message, true, false, null);
        }

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);

        // Adding the header information like api key and user id
        Map<String, String> headerDataMap = new HashMap<>();
        headerDataMap.put("twanapikey", "YOUR_API_KEY");
        // The user name from the session is passed through Utility.encodeValueToUTF8 before being
        // used as the UUID header value.
        headerDataMap.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));

        // Making the model of reqeust to order detail
        MorniOrderDetailRequestModel requestModel = new MorniOrderDetailRequestModel(requestNumber, langCode);
        // The request body wraps the request number together with the language code, so the server
        // answers in the matching language.
        MorniOrderDetailRequestMain requestMain = new MorniOrderDetailRequestMain(requestModel);

        // Calling the api to get order detail from morni portal
        Call<MorniOrderDetailResponseMain> responseCall = networkRequestInterface.getOrderDetailsFromMorni(headerDataMap, requestMain);
        // enqueue returns immediately and the callback runs later, possibly after the fragment has
        // left its activity, which is why each branch checks getBaseActivity before using
        // resources or dialogs.
        responseCall.enqueue(new Callback<MorniOrderDetailResponseMain>() {
            @Override
            public void onResponse(Call<MorniOrderDetailResponseMain> call, Response<MorniOrderDetailResponseMain> response) {
                // Dismissing the progress dialog
                ProgressHUD.dismisss(getBaseActivity());
                // The progress dialog is dismissed before this check, and the method then stops
                // when detached because getResources and showDialog need a host.
                if (getBaseActivity() == null) {
                    return;
                }

                // Checking if valid response is received from server side or not
                if (response.body() != null) {
                    // The model is stored before its success flag is checked, so a failed reply
                    // also replaces an earlier successful one, while the views keep their old
                    // text.
                    orderDetailModel = response.body().getOrderResponseModel();

                    // Checking if success or failure response
                    if (orderDetailModel.isResultSuccess()) {
                        // Displaing the oder detail in top view
                        displayOrderDetailInformation();
                    } else {
                        // Displaying the error message
                        String errorDescription = getResources().getString(R.string.failure);
                        // Validation errors get their own description; the server's result message
                        // becomes the dialog's first argument when it is non-empty, otherwise a
                        // generic unknown-error text is used.
                        if (orderDetailModel.isValidationError()) {
                            errorDescription = getResources().getString(R.string.generic_validation_heading_vas);
                        }

                        // Displaying the error details
                        if (TextUtils.isEmpty(orderDetailModel.getResultMessage())) {
                            showDialog(getResources().getString(R.string.unkownError),
                                    errorDescription);
                        } else {
                            showDialog(orderDetailModel.getResultMessage(),
                                    errorDescription);
                        }
                    }
                } else {
                    // A reply with no parsed body, for example an HTTP error status, falls back to
                    // the generic unknown-error dialog.
                    showDialog(getResources().getString(R.string.unkownError),
                            getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<MorniOrderDetailResponseMain> call, Throwable t) {
                // Dismissing the progress dialog
                ProgressHUD.dismisss(getBaseActivity());

                // Displaying the popup if internet is not connected on device or other error try again later
                if (t instanceof RuntimeException) {
                    // Only RuntimeException and IOException lead to a dialog; any other Throwable
                    // just dismisses the progress dialog silently.
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading),
                                getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet),
                                getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    private void navigateBack() {
        if (getBaseActivity() != null) {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            // Opened from history, one pop returns to the list. Otherwise the stack unwinds to the
            // entry named "LOGGED_IN" or "LOGIN" depending on the session's login state.
            if (isComingFromHistory) {
                fragmentManager.popBackStack();
            } else {
                boolean isMyPolicies = ((NavigationActivity) getBaseActivity()).getSession().isLogin();
                String navigationDirectionKey = (isMyPolicies ? "LOGGED_IN" : "LOGIN");
                // Flag 0 pops everything above the named entry but keeps that entry itself on the
                // stack.
                fragmentManager.popBackStackImmediate(navigationDirectionKey, 0);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        navigateBack();
        // Navigation is already done in navigateBack, and false is returned whichever path it
        // took.
        return false;
    }
}
