/*
 * Lists a member's previous telemedicine requests for one policy and lets the user narrow them by
 * submission date. When the activity is created, it sets a default one-month range and builds the
 * date panel. It then chains two network calls: a medical-policy lookup whose first policy
 * supplies a member code, then a member-history call that fills the shared memberHistories list.
 * The spinner and the panel's search button both end in search(), which filters that list against
 * the mFromdate and mToDate strings and swaps in a new adapter, while the full list stays intact
 * for the next filter. Tapping a row opens a detail fragment with that row's fields.
 */
package com.mirera.fragments.policy.telemedicine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.telemedicine.memberhistory.response.MemberHistory;
import com.mirera.model.telemedicine.memberhistory.response.MemberHistoryResponse;
import com.mirera.model.telemedicine.memberhistory.response.MemberHistoryResponseEnvelope;
import com.mirera.utils.AnimationUtil;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.TagManagerUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Relies on members inherited from BaseFragment and not declared here: findViewById, the onClick
 * handler, mContext, isArabic and showDialog.
 */
public class PreviousRequestFragment extends BaseFragment {
    private ListView listView;
    private Spinner requestFilter;
    private GenericAdapter adapter;
    private Policy policy;
    /**
     * The full, unfiltered result of the member-history call. search() only reads it, while
     * callApi and showDummy clear and refill it in place.
     */
    ArrayList<MemberHistory> memberHistories = new ArrayList<>();

    /**
     * Both are held as yyyy-MM-dd text. getDates and the two pickers write them, and search()
     * parses them back with the same pattern, so text in any other shape makes search() fail to
     * parse.
     */
    private String mFromdate, mToDate;

    private TypefaceTextView mFromdateTextView;
    private TypefaceTextView mToDateTextView;

    /**
     * These set the day each date picker opens on. getDates replaces both, and each picker
     * replaces its own one after a choice.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected View initWidget(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = getLayoutInflater().inflate(R.layout.frag_pre_request, viewGroup, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.requestsListView);

        // Both clicks are routed to this fragment's onClick override further down.
        view.findViewById(R.id.search_statement).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before addActivityLog so the panel labels start with the default one-month range,
        // and so search() has bounds before any filter is chosen.
        getDates(-1);

        // The adapter first wraps the still-empty shared list, which fills when callApi's response
        // arrives.
        adapter = new GenericAdapter(getActivity().getApplicationContext(), memberHistories, R.layout.request_list_item, profileDataBinder);
        listView.setAdapter(adapter);

        // Must be read before callMemberApi, because both network calls send this policy's number.
        policy = getArguments().getParcelable("Policy");

        TagManagerUtils.pushValueToTagManger(getActivity(), "Telemedicine Pre Request", isArabic ? "Arabic" : "English");

        requestFilter = (Spinner) findViewById(R.id.requestFilter);
        initSpinner(requestFilter);

        // addActivityLog assigns the two label views that the spinner's custom-range case writes
        // to.
        addActivityLog();

        // Starts the chain: the policy lookup, then the member-history call.
        callMemberApi();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads from the current adapter rather than memberHistories, so after filtering
                // the tapped position maps to the filtered row.
                MemberHistory memberHistory = (MemberHistory) adapter.getItem(position);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                RequestDetailFragment requestDetailFragment = new RequestDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("referenceNumber", memberHistory.getReferenceNumber());
                bundle.putString("memberName", memberHistory.getMemberName());
                bundle.putString("status", memberHistory.getStatus());
                bundle.putString("question", memberHistory.getQuestion());
                requestDetailFragment.setArguments(bundle);
                // add keeps this list fragment beneath the detail. addToBackStack lets back remove
                // the detail and return to the list with its filter still applied.
                transaction.add(R.id.container, requestDetailFragment, "RequestDetail");
                transaction.addToBackStack("RequestDetail").commit();
            }
        });

    }

    /**
     * Fills one request_list_item row from a MemberHistory. GenericAdapter calls bind for each row
     * it shows.
     */
    private FTADataBinder<MemberHistory> profileDataBinder = new FTADataBinder<MemberHistory>() {

        TextView reference;
        TextView name;
        TextView status;
        TextView date;

        @Override
        public void bind(MemberHistory memberHistory, View convertView) {
            // The views are looked up again on every bind, so the four fields only ever hold the
            // views of the most recently bound row.
            findTextViewIDs(convertView);

            reference.setText(memberHistory.getReferenceNumber());
            name.setText(memberHistory.getMemberName());
            // Shows the server's submission string as it is, without reformatting.
            date.setText(memberHistory.getSubmissionDate());
            status.setText(memberHistory.getStatus());
        }

        private void findTextViewIDs(View convertView) {
            reference = convertView.findViewById(R.id.reference);
            name = convertView.findViewById(R.id.name);
            date = convertView.findViewById(R.id.date);
            status = convertView.findViewById(R.id.status);
        }
    };


    private void initSpinner(Spinner spinner) {
        // The order of these entries fixes the positions the listener switches on: 0 is the
        // prompt, 1 to 3 are the preset ranges, and 4 is the custom range.
        String[] filterArray = {
                getResources().getString(R.string.please_select),
                getResources().getString(R.string.thirty_days),
                getResources().getString(R.string.sixty_days),
                getResources().getString(R.string.ninety_days),
                getString(R.string.other)};
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item_layout, filterArray);
        spinner.setAdapter(spinnerAdapter);
        // Starts on the prompt entry, which filters nothing.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Greys out the prompt text. The catch swallows any failure, such as a null or
                // non-TextView row view.
                if (position == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {
                    }
                }

                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // Cases 1 to 3 close the panel, reset the search icon, recompute the range
                        // and filter at once. getDates counts calendar months, so the thirty-,
                        // sixty- and ninety-day entries map to -1, -2 and -3 months from today.
                        AnimationUtil.collapse(PreviousRequestFragment.this.findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) PreviousRequestFragment.this.findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                        getDates(-1);
                        search();

                        break;
                    case 2:
                        AnimationUtil.collapse(PreviousRequestFragment.this.findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) PreviousRequestFragment.this.findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                        // Two calendar months back from today.
                        getDates(-2);
                        search();

                        break;
                    case 3:
                        AnimationUtil.collapse(PreviousRequestFragment.this.findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) PreviousRequestFragment.this.findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                        // Three calendar months back from today.
                        getDates(-3);
                        search();

                        break;

                    // Position 4 means custom dates: it shows the current range in the panel's
                    // labels and opens or closes the panel. Filtering waits for the panel's search
                    // button.
                    case 4:
                        mFromdateTextView.setText(mFromdate);
                        mToDateTextView.setText(mToDate);
                        showSearchView();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets the to-bound to today and the from-bound x months earlier, both as yyyy-MM-dd. A call
     * with -2 gives a range covering the last two calendar months, ending today.
     */
    private void getDates(int x) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();

        mToDate = sdf.format(toCalendar.getTime());

        // Calendar.add clamps the day of the month. Going back one month from the 31st into a
        // 30-day month lands on the 30th.
        fromCalendar.add(Calendar.MONTH, x);
        mFromdate = sdf.format(fromCalendar.getTime());
    }

    /**
     * Rebuilds the shown list from memberHistories, keeping only the entries whose submission day
     * falls in the current range.
     */
    private void search() {
        ArrayList<MemberHistory> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date fromDate;
        Date toDate;
        try {
            fromDate = sdf.parse(mFromdate);
            toDate = sdf.parse(mToDate);

            for (MemberHistory memberHistory : memberHistories) {
                // parse with yyyy-MM-dd reads only the leading date and ignores the rest. A value
                // shaped yyyy-MM-dd HH:mm:ss.S becomes midnight of its day, so an entry submitted
                // today still passes when mToDate is today.
                Date actualToDate = sdf.parse(memberHistory.getSubmissionDate());
                // keeps the entry when its date lies between the two bounds, inclusive
                if (fromDate.compareTo(actualToDate) * actualToDate.compareTo(toDate) >= 0) {
                    list.add(memberHistory);
                }
            }
        } catch (ParseException e) {
            // A parse failure ends the loop early. The entries matched so far are still shown.
            e.printStackTrace();
        }

        // A new adapter over the filtered list. memberHistories keeps the full set, so a wider
        // range chosen later can bring rows back.
        adapter = new GenericAdapter(getActivity().getApplicationContext(), list, R.layout.request_list_item, profileDataBinder);
        listView.setAdapter(adapter);

    }

    /**
     * True when actual is neither before min nor after max, so dates equal to either bound count
     * as inside.
     */
    private boolean isDateInBetweenIncludingEndPoints(Date min, Date max, Date actual) {
        return !actual.before(min) && !actual.after(max);
    }

    private void addActivityLog() {
        // Inflated without a parent and then put into the container below. removeAllViews first
        // drops any panel added before.
        View activityLog = getLayoutInflater().inflate(R.layout.dashboard_activity_log_layout, null);


        activityLog.findViewById(R.id.fromdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFromDatePicker();
            }
        });
        activityLog.findViewById(R.id.todate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openToDatePicker();
            }
        });
        activityLog.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the filter as custom, so the spinner reflects that the panel's range chose
                // the shown rows.
                requestFilter.setSelection(4);
                // Filters with whatever dates the pickers left in mFromdate and mToDate.
                search();
                AnimationUtil.collapse(PreviousRequestFragment.this.findViewById(R.id.dashboard_activity_log_container));
                ((ImageView) PreviousRequestFragment.this.findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

            }
        });

        mFromdateTextView = activityLog.findViewById(R.id.fromdate_text);
        mToDateTextView = activityLog.findViewById(R.id.todate_text);

        // A label turns black only when it has a date. Otherwise it keeps the layout's default
        // look.
        if (mFromdate != null && !mFromdate.equals("")) {
            mFromdateTextView.setText(mFromdate);
            mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        if (mToDate != null && !mToDate.equals("")) {
            mToDateTextView.setText(mToDate);
            mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).addView(activityLog);


    }

    private void openFromDatePicker() {

        // Opens the picker on fromCalendar's day. The allowed range is decided inside DialogUtil.
        DialogUtil.showDatePickerForMinPreviousYearDate(fromCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at zero, hence the +1. Picking the first month gives
                // monthOfYear 0, written as "01", and day 5 is written as "05".
                mFromdate = (String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year));
                try {
                    // The dd/MM/yyyy text is passed with both patterns to produce mFromdate. On a
                    // ParseException, mFromdate keeps the dd/MM/yyyy text and fromCalendar keeps
                    // its previous value.
                    mFromdate = DialogUtil.getMonth(mFromdate, "dd/MM/yyyy", "yyyy-MM-dd");
                    fromCalendar = DialogUtil.getCalendarFromString(mFromdate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Updates only the label. No filtering happens until the panel's search button is
                // pressed.
                mFromdateTextView.setText(mFromdate);
                mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));

            }
        });

    }

    private void openToDatePicker() {

        DialogUtil.showDatePickerForMinPreviousYearDate(toCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same zero-based month handling as the from picker: month 0 becomes "01".
                mToDate = (String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year));

                try {
                    // On a ParseException, mToDate keeps the dd/MM/yyyy text and toCalendar is
                    // unchanged.
                    mToDate = DialogUtil.getMonth(mToDate, "dd/MM/yyyy", "yyyy-MM-dd");
                    toCalendar = DialogUtil.getCalendarFromString(mToDate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Updates the label only. The list is filtered when search is pressed.
                mToDateTextView.setText(mToDate);
                mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));

            }
        });

    }

    /**
     * Toggles the date panel and keeps the search icon in step with it: selected while the panel
     * is open, unselected while it is closed.
     */
    private void showSearchView() {
        if (findViewById(R.id.dashboard_activity_log_container).getVisibility() == View.VISIBLE) {
            AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
            ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
        } else {
            AnimationUtil.expand(findViewById(R.id.dashboard_activity_log_container));
            ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_selected);

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back:
                // Pops this fragment off the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;

            case R.id.search_statement: {
                // Spinner does not call onItemSelected when it is set to the position it already
                // holds. So when the custom range is already chosen, the panel is toggled here
                // directly; otherwise selecting 4 lets the listener's case 4 show it.
                if (requestFilter.getSelectedItemPosition() == 4) {
                    showSearchView();
                } else
                    requestFilter.setSelection(4);

                break;
            }
        }

    }

    @Override
    public void onResume() {
        // The page title is set on every resume of this fragment.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.previous_requests));
    }

    /**
     * First network step. It fetches the user's medical policies for this policy number and, on
     * success, passes the first policy's member code to callApi.
     */
    private void callMemberApi() {

        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);

        Retrofit retro = ((MireraApplication) (getActivity().getApplication())).getRetrofit();

        final RequestEnvelopePostLogin requestEnvelope =
                new RequestEnvelopePostLogin();
        requestEnvelope.getBody().setFunction(new GetMedicalPoliciesFunction());
        requestEnvelope.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());

        GetMedicalPoliciesArguements getMedicalPolicyArguments = (GetMedicalPoliciesArguements) requestEnvelope.getBody().getFunction().getArguments();

        // A stored "ar" is sent as "A"; anything else, including the default "en_US", is sent as
        // "E".
        String langCode = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        langCode = langCode.equals("ar") ? "A" : "E";

        getMedicalPolicyArguments.setLangCode(langCode);
        LoginResponseData user = UserORM.getUser(getBaseActivity());
        // A null customer ID or medical customer ID is sent as an empty string.
        getMedicalPolicyArguments.setCustomerId(user.getCustomerID() != null ? user.getCustomerID() : "");
        getMedicalPolicyArguments.setPolicyNumber(policy.getS_PolicyNo());
        getMedicalPolicyArguments.setIdNumber(user.getIqamahID());
        getMedicalPolicyArguments.setMedicalCustomerId(user.getMedCustomerID() != null ? user.getMedCustomerID() : "");

        NetworkRequestInterface retrofitService = retro.create(NetworkRequestInterface.class);
        String mireraVersion = CustomStringDefClass.apiVersion;
        Call<GetMedicalPolicyResponseEnvelope> getMedicalPolicyResponse = retrofitService.getMedicalPolicyDetailsPost(
                requestEnvelope
        );

        getMedicalPolicyResponse.enqueue(new Callback<GetMedicalPolicyResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetMedicalPolicyResponseEnvelope> call, Response<GetMedicalPolicyResponseEnvelope> response) {

                // The progress HUD is dismissed before the result is inspected, so it closes on
                // every response path.
                ProgressHUD.dismisss(getBaseActivity());

                if (response.body() != null) {
                    final GetMedicalPolicyResponseData data =
                            response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (data != null) {
                        // Result code "0" means success. Any other code shows the server's result
                        // description in a dialog.
                        if (data.getResultCode().equals("0")) {
                            if (getBaseActivity() != null && data.getPolicyList() != null) {
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Only the first policy's member code is used. With an
                                        // empty list, no history call is made and the list stays
                                        // empty.
                                        if (data.getPolicyList().size() > 0) {
                                            callApi(data.getPolicyList().get(0).getS_MemberCode());
                                        }
                                    }
                                });
                            }
                        } else {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }

            }

            @Override
            public void onFailure(Call<GetMedicalPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());

                // Only a RuntimeException or an IOException produces a dialog. Other throwables
                // just close the HUD.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) { // In case of no internet connection
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    /**
     * Second network step. It asks the telemedicine gateway for the request history of memberCode
     * under this policy and stores the result in memberHistories.
     */
    private void callApi(String memberCode) {
        // Uses a separate JSON-typed Retrofit instance for the telemedicine gateway, not the
        // application's default one used in callMemberApi.
        Retrofit retro = ((MireraApplication) (getActivity().getApplication())).createRetrofitJsonType("https://webapis.insurer.example:5556/gateway/telemedicine/V1.0/TeleMedicine/restful/");


        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // A new HUD is shown because callMemberApi dismissed its own HUD before calling here.
        ProgressHUD.show(getActivity(), message, true, false, null);


        NetworkRequestInterface retrofitService = retro.create(NetworkRequestInterface.class);

        Map<String, String> map = new HashMap<>();
        map.put("twanapikey", "YOUR_TELEMEDICINE_API_KEY");

        String langId = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E";

        // The request body takes the shape {"memberHistoryRequest": {"policyNumber", "memberCode",
        // "langId"}}, with langId set to "A" or "E" by the same rule as callMemberApi.
        JsonObject jsonObject = new JsonObject();

        JsonObject body = new JsonObject();
        body.addProperty("policyNumber", policy.getS_PolicyNo());
        body.addProperty("memberCode", memberCode);
        body.addProperty("langId", langId);

        jsonObject.add("memberHistoryRequest", body);


        Call<MemberHistoryResponseEnvelope> getMemberHistory = retrofitService.getMemberHistory(
                map,
                jsonObject
        );


        getMemberHistory.enqueue(new Callback<MemberHistoryResponseEnvelope>() {
            @Override
            public void onResponse(Call<MemberHistoryResponseEnvelope> call, Response<MemberHistoryResponseEnvelope> response) {

                ProgressHUD.dismisss(getBaseActivity());

                if (response.body() != null) {
                    final MemberHistoryResponse data = response.body().getMemberHistoryResponseBody();
                    if (data != null) {
                        // The status code is compared without case. Any other status leaves the
                        // list and the empty view as they were and shows no dialog.
                        if (data.getStatusData().getStatusCode().equalsIgnoreCase("S")) {
                            if (getBaseActivity() != null && data.getMemberHistory() != null) {

                                // The empty-list view is hidden as soon as a history list arrives.
                                findViewById(R.id.empty_list_item).setVisibility(View.GONE);

                                getBaseActivity().runOnUiThread(new Runnable() {
                                    public void run() {

                                        // The list is cleared and refilled instead of replaced,
                                        // because onActivityCreated handed this same list object
                                        // to the adapter.
                                        memberHistories.clear();
                                        memberHistories.addAll(data.getMemberHistory());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // A success status with no history list shows the empty-list view
                                // and clears any rows shown before.
                                findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
                                memberHistories.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }

            }

            @Override
            public void onFailure(Call<MemberHistoryResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());

                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) { // In case of no internet connection
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Fills memberHistories from a fixed JSON sample instead of the network, using the same
     * response shape as callApi.
     */
    private void showDummy() {
        try {
            JSONObject rootObject = new JSONObject("{\n" +
                    "    \"memberHistoryResponse\": {\n" +
                    "        \"memberHistory\": [\n" +
                    "            {\n" +
                    "                \"referenceNumber\": \"7\",\n" +
                    "                \"memberName\": \"test\",\n" +
                    "                \"status\": \"Open\",\n" +
                    "                \"submissionDate\": \"2019-12-25 17:49:39.0\",\n" +
                    "                \"question\": \"testing\",\n" +
                    "                \"recommendation\": \"URL\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"referenceNumber\": \"4\",\n" +
                    "                \"memberName\": \"Sample Member\",\n" +
                    "                \"status\": \"Closed\",\n" +
                    "                \"submissionDate\": \"2019-12-22 14:28:41.0\",\n" +
                    "                \"question\": \"test service\",\n" +
                    "                \"recommendation\": \"test check\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"referenceNumber\": \"5\",\n" +
                    "                \"memberName\": \"Mokajs\",\n" +
                    "                \"status\": \"Open\",\n" +
                    "                \"submissionDate\": \"2019-12-25 17:42:23.0\",\n" +
                    "                \"question\": \"TESTSGS HJSJS\",\n" +
                    "                \"recommendation\": \"Check Dr\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"referenceNumber\": \"6\",\n" +
                    "                \"memberName\": \"test\",\n" +
                    "                \"status\": \"Open\",\n" +
                    "                \"submissionDate\": \"2019-12-25 17:47:25.0\",\n" +
                    "                \"question\": \"testing\",\n" +
                    "                \"recommendation\": \"URL\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"referenceNumber\": \"8\",\n" +
                    "                \"memberName\": \"test\",\n" +
                    "                \"status\": \"Open\",\n" +
                    "                \"submissionDate\": \"2019-12-26 08:16:05.0\",\n" +
                    "                \"question\": \"testing\",\n" +
                    "                \"recommendation\": \"URL\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"status\": {\n" +
                    "            \"statusCode\": \"S\",\n" +
                    "            \"statusDescription\": \"Success\"\n" +
                    "        }\n" +
                    "    }\n" +
                    "}");
            // Follows the path memberHistoryResponse to memberHistory; the status block of the
            // sample is not read.
            JSONArray array = rootObject.getJSONObject("memberHistoryResponse").getJSONArray("memberHistory");
            memberHistories.clear();
            for (int i = 0; i < array.length(); i++) {
                // getString throws a JSONException when a key is missing. That ends the loop
                // before notifyDataSetChanged, leaving the list partly filled.
                JSONObject child = (JSONObject) array.get(i);
                MemberHistory memberHistory = new MemberHistory();
                memberHistory.setMemberName(child.getString("memberName"));
                memberHistory.setQuestion(child.getString("question"));
                memberHistory.setRecommendation(child.getString("recommendation"));
                memberHistory.setReferenceNumber(child.getString("referenceNumber"));
                memberHistory.setStatus(child.getString("status"));
                memberHistory.setSubmissionDate(child.getString("submissionDate"));
                memberHistories.add(memberHistory);
            }
            // Refreshes the adapter that was built over memberHistories in onActivityCreated.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
