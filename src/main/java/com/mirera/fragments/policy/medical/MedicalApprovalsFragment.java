/*
 * Lists medical approvals for one policy and card in an expandable list: one header per member
 * name, with the approval's fields as title/value rows beneath it. onActivityCreated sets a
 * default one-month date range, builds the period spinner and the date-range panel, and binds the
 * adapter. Choosing a preset period recomputes the range and calls the approvals API; choosing the
 * last option opens the panel, whose search button calls the API with the picked dates. The two
 * shared lists behind the adapter are cleared and refilled on each result or empty state, followed
 * by notifyDataSetChanged.
 */
package com.mirera.fragments.policy.medical;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericExpandableListAdaptor;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.trackapprovals.request.TrackApprovalsArguments;
import com.mirera.model.trackapprovals.request.TrackApprovalsFunction;
import com.mirera.model.trackapprovals.response.TrackApprovals;
import com.mirera.model.trackapprovals.response.TrackApprovalsResponseData;
import com.mirera.model.trackapprovals.response.TrackApprovalsResponseEnvelope;
import com.mirera.utils.AnimationUtil;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.RLog;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This class is responsible for returning the medical approvals page list
 */
public class MedicalApprovalsFragment extends BaseFragment {

    /**
     * Group data: one member name per approval, in response order; index i matches childList index
     * i.
     */
    ArrayList<String> medicalBenefitsGroup = new ArrayList<String>();

    /**
     * Child data: childList.get(i) holds the nine title/value rows for the approval whose header
     * is medicalBenefitsGroup.get(i).
     */
    ArrayList<ArrayList<TrackApprovals>> childList = new ArrayList<ArrayList<TrackApprovals>>();

    private ExpandableListView listView;

    private GenericExpandableListAdaptor<String, TrackApprovals> adapter;

    /**
     * Read from the fragment arguments; its policy number fills both policy fields of the request.
     */
    private Policy policy;
    private String cardCode;
    private Spinner claimFilter;
    private TypefaceTextView mFromdateTextView, mToDateTextView;
    /**
     * Range sent to the API, always as yyyy-MM-dd strings once set by getDates or a date picker
     * whose parse succeeds.
     */
    private String mFromdate;
    private String mToDate;
    /**
     * Seed the date pickers; getDates replaces both, and a picked date replaces only its own.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;

    /**
     * This method is responsible for creating and inflating the view based on
     * the resource xml
     */

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstance) {
        View mView = getLayoutInflater().inflate(
                R.layout.frag_claims_list, container, false);

        // Needed for onCreateOptionsMenu below to be called for this fragment.
        setHasOptionsMenu(true);
        /**
         * Initialize the views
         */
        initView(mView);
        return mView;

    }

    /**
     * @param mView This method is responsible for initializing the views in this page
     */
    private void initView(View mView) {
        listView = (ExpandableListView) mView.findViewById(R.id.expandableListView);


        // The fragment handles this click in onClick, which routes it through the spinner's last
        // option.
        mView.findViewById(R.id.search_statement).setOnClickListener(this);


    }

    /**
     * This method is responsible for populating the data and calling the api
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        //getting the first dates
        getDates(-1);

        // Arguments must carry a "Policy" parcelable and a "CardCode" string; a missing bundle
        // fails here, a missing policy fails later in callMedicalBenefitsApi.
        policy = getArguments().getParcelable("Policy");
        cardCode = getArguments().getString("CardCode");


        claimFilter = (Spinner) findViewById(R.id.claimFilter);

        // showEmptyView, reached on the spinner's first selection callback, calls
        // adapter.notifyDataSetChanged, so the adapter assigned below must exist before that
        // callback runs.
        initSpinner(claimFilter);

        // Runs after getDates(-1) so the panel's from/to text views start filled with the default
        // range.
        addActivityLog();


        /**
         * Create and assign an instance of adapter to the expandable list item
         */
        adapter = new GenericExpandableListAdaptor<String, TrackApprovals>(medicalBenefitsGroup,
                childList,
                getActivity(),
                R.layout.header_benefits_item,
                R.layout.general_expandable_list_item,
                new int[]{R.id.group_header_arrow, R.drawable.minus_icon, R.drawable.plus_icon},
                groupDatabinder,
                childDatabinder);

        // The adapter holds the same two lists that populateGroupAndChild and showEmptyView clear
        // and refill.
        listView.setAdapter(adapter);
        String name = isArabic?"Arabic":"English";
        // Reports a page view with the current language, taken from isArabic.
        TagManagerUtils.pushValueToTagManger(getActivity(), "Medical Approvals", name);
    }


    /**
     * Automatically calculate to and from month dates
     */
    private void getDates(int offset){
        // Locale.ENGLISH keeps Western digits in the request regardless of device locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();
        mToDate = sdf1.format(toCalendar.getTime());
        // Moves the start back by whole calendar months while the end stays at now; for example
        // offset -3 on the 15th gives the 15th three months earlier. Calendar clamps overflow
        // days, so the 31st minus one month in a 30-day month becomes the 30th.
        fromCalendar.add(Calendar.MONTH, offset);
        mFromdate = sdf1.format(fromCalendar.getTime());
    }

    /**
     * This method is responsible for the showing the medical benefits data based on API
     */

    private void callMedicalBenefitsApi() {


        String pleaseWait = getActivity().getResources().getString(R.string.msg_please_wait);
        // The HUD is dismissed in both callback paths.
        ProgressHUD.show(getActivity(), pleaseWait, true, false, null);

        Retrofit retrofitAdapter = ((MireraApplication) getActivity().getApplication())
                .getRetrofit();

        /** All which need to be sent to the servers*/
        RequestEnvelopePostLogin request = new RequestEnvelopePostLogin();
        request.getBody().setFunction(new TrackApprovalsFunction());
        request.getBody().getFunction().setArguments((new TrackApprovalsArguments()));
        // Arguments are set on a fresh TrackApprovalsArguments and read back through the envelope,
        // so the cast always matches the object just set.
        TrackApprovalsArguments trackApprovalsArguments = (TrackApprovalsArguments) request.getBody().getFunction().getArguments();
        // Language code is "A" only when the stored preference is exactly "ar"; the default
        // "en_US" or any other value gives "E".
        trackApprovalsArguments.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        LoginResponseData user = UserORM.getUser(getBaseActivity());
        trackApprovalsArguments.setIdNumber(user.getIqamahID());
        // Null customer IDs are sent as empty strings rather than null.
        trackApprovalsArguments.setCustomerId(user.getCustomerID() != null ? user.getCustomerID() : "");
        trackApprovalsArguments.setMedicalCustomerId(user.getMedCustomerID() != null ? user.getMedCustomerID() : "");
        trackApprovalsArguments.setMedicalPolicyNumber(policy.getS_PolicyNo());
        trackApprovalsArguments.setCardCode(cardCode);
        trackApprovalsArguments.setPolicyNumber(policy.getS_PolicyNo());
        // Sends whichever range is current: a preset from getDates or dates picked in the panel.
        trackApprovalsArguments.setDateFrom(mFromdate);
        trackApprovalsArguments.setDateTo(mToDate);
        NetworkRequestInterface apiInterface = retrofitAdapter.create(NetworkRequestInterface.class);
        String apiName = CustomStringDefClass.apiVersion;

        Call<TrackApprovalsResponseEnvelope> callable = apiInterface.getMedApprovalsPost((RequestEnvelopePostLogin) request);

        // Runs asynchronously; the fragment may be detached by the time either callback arrives.
        callable.enqueue(new Callback<TrackApprovalsResponseEnvelope>() {
            @Override
            public void onResponse(Call<TrackApprovalsResponseEnvelope> call, final Response<TrackApprovalsResponseEnvelope> response) {

                // Dismissed before the activity check so the HUD is taken down even when the page
                // has gone.
                ProgressHUD.dismisss(getBaseActivity());

                if (getBaseActivity() == null) {
                    return;
                }

                // A null body, such as from a non-2xx reply, shows the generic unknown-error
                // dialog below.
                if (response.body() != null) {


                    final TrackApprovalsResponseData medicalBenefitsReponse = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (medicalBenefitsReponse != null) {


                        // "0" is the success code; any other code shows the server's own
                        // description in a failure dialog.
                        if (medicalBenefitsReponse.getResultCode().equals("0")) {
                            if (getBaseActivity() != null) {


                                // A null branch list counts as no results and shows the empty
                                // message instead.
                                if (medicalBenefitsReponse.getBranchList() != null) {

                                    // Hides the empty message left by an earlier empty or
                                    // unselected state.
                                    findViewById(R.id.empty_list_item).setVisibility(View.GONE);


                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            // Rebuilds both lists from scratch on the UI thread,
                                            // so results from an earlier search never mix with
                                            // this one.
                                            populateGroupAndChild(medicalBenefitsReponse.getBranchList());


                                        }
                                    });

                                } else {
                                    showEmptyView(getString(R.string.emptyList));
                                }
                            }

                        } else // If success 0 not equal
                        {

                            showDialog(medicalBenefitsReponse.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }


            @Override
            public void onFailure(Call<TrackApprovalsResponseEnvelope> call, final Throwable error) {

                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException maps to a loading-error dialog and IOException to a no-internet
                // dialog; each is shown only while an activity is attached.
                if (error instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                    }
                }
                else if (error instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }
            }
        });
    }

    /**
     * This method is responsible for fetching the exact key value (ie as in the response fields)
     * based on the response we needs to parse out the record entry to group and child Array list
     *
     * @param medicalBenefitsList
     */
    private void populateGroupAndChild(ArrayList<TrackApprovals> medicalBenefitsList) {

        // Clearing first makes each call a full replacement, keeping group and child indexes
        // aligned.
        medicalBenefitsGroup.clear();
        childList.clear();

        // Each approval yields one group and exactly nine rows, so three approvals give three
        // headers and 27 rows.
        for (TrackApprovals item : medicalBenefitsList) {
            ArrayList<TrackApprovals> list = new ArrayList<>();
            medicalBenefitsGroup.add(item.getS_MemberName());

            // Row order here is the display order under each header; the string resources give the
            // titles.
            list.add(generateEachCellItem(getString(R.string.approval_no), item.getS_ApprovalNo()));
            list.add(generateEachCellItem(getString(R.string.status), item.getS_Status()));
            // The amount goes through the SAR placeholder format helper rather than being shown
            // raw.
            list.add(generateEachCellItem(getString(R.string.amount), Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, item.getD_Amount())));
            // Both dates are reformatted by generateDate, which yields an empty cell when the
            // value is missing or fails to parse.
            list.add(generateEachCellItem(getString(R.string.requested_date), generateDate(item.getT_RequestDate())));
            list.add(generateEachCellItem(getString(R.string.card_number), item.getS_CardNo()));
            list.add(generateEachCellItem(getString(R.string.policy_number), item.getS_PolicyNo()));
            list.add(generateEachCellItem(getString(R.string.processed_date), generateDate(item.getT_ProcessedDate())));
            list.add(generateEachCellItem(getString(R.string.medical_provider), item.getS_ProviderName()));
            list.add(generateEachCellItem(getString(R.string.description), item.getS_Description()));

            childList.add(list);

        }
        // A single notify after all groups are added refreshes the list once per response.
        adapter.notifyDataSetChanged();
    }

    /**
     * @param title - Title of the value
     * @param value - Value of the key
     * @return TrackApprovals
     */
    private TrackApprovals generateEachCellItem(String title, String value) {
        // Reuses the TrackApprovals model as a plain title/value pair for a child row.
        TrackApprovals eachCellItemContent = new TrackApprovals();
        eachCellItemContent.setTitle(title);
        eachCellItemContent.setValue(value);
        return eachCellItemContent;
    }

    /**
     * Generate date to particular format
     */
    private String generateDate(String date) {
        // Empty or null input skips parsing and returns an empty string.
        if (!TextUtils.isEmpty(date)) {
            try {
                // Parses with sdf and rewrites with sdf1; a ParseException is logged and also
                // falls through to the empty string.
                Date testDate = sdf.parse(date);
                return sdf1.format(testDate);
            } catch (ParseException ex) {
                RLog.d(ex);
            }
        }
        return "";
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Removes any items already in the menu before the base class handles it.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onResume() {
        // The host activity must be a NavigationActivity, or this cast throws.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.track_approvals));
    }

    private void addActivityLog() {
        // Builds the date-range panel fresh and installs it as the sole child of the log
        // container.
        View v = getLayoutInflater().inflate(R.layout.dashboard_activity_log_layout, null);
        v.findViewById(R.id.fromdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFromDatePicker();
            }
        });
        v.findViewById(R.id.todate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openToDatePicker();
            }
        });


        // Search collapses the panel, resets the icon and queries with the current from/to values
        // without changing the spinner.
        v.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                callMedicalBenefitsApi();

            }
        });
        // Kept as fields so the spinner's last option and the date pickers can update the text
        // later.
        mFromdateTextView = (TypefaceTextView) v.findViewById(R.id.fromdate_text);
        mToDateTextView = (TypefaceTextView) v.findViewById(R.id.todate_text);

        // Empty or null dates leave the layout's placeholder text and colour in place.
        if (mFromdate != null && !mFromdate.equals("")) {
            mFromdateTextView.setText(mFromdate);
            mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // removeAllViews before addView keeps exactly one panel in the container.
        if (mToDate != null && !mToDate.equals("")) {
            mToDateTextView.setText(mToDate);
            mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).addView(v);
    }

    private void initSpinner(Spinner claimFilter) {
        // Positions matter: 0 is the prompt, 1 to 3 are preset periods, and 4 opens the custom
        // range panel.
        String[] claylistitems = new String[]{getResources().getString(R.string.please_select),
                getResources().getString(R.string.thirty_days), getResources().getString(R.string.sixty_days),
                getResources().getString(R.string.ninety_days), getString(R.string.other)};

        // Uses the application context for the adapter rather than the activity.
        ArrayAdapter adapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item_layout, claylistitems);

        claimFilter.setAdapter(adapter);

        claimFilter.setSelection(0);

        // The listener fires for the initial selection as well as for user choices.
        claimFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Greys the prompt item; the cast or a null view is ignored if it fails.
                if (i == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {

                    }
                }

                switch (i) {
                    case 0:
                        // With nothing chosen, the list is emptied and a prompt to choose a period
                        // is shown.
                        showEmptyView(getString(R.string.error_select_claims));
                        break;

                    // Cases 1 to 3 differ only in the month offset: -1, -2 or -3 from now.
                    case 1:

                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                        getDates(-1);

                        callMedicalBenefitsApi();
                        break;

                    case 2:

                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                        getDates(-2);

                        callMedicalBenefitsApi();
                        break;
                    case 3:

                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);

                        getDates(-3);

                        callMedicalBenefitsApi();
                        break;

                    // Refreshes the panel with the current range, which may be a preset's dates,
                    // then toggles the panel.
                    case 4:

                        mFromdateTextView.setText(mFromdate);
                        mToDateTextView.setText(mToDate);
                        showSearchView();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void showSearchView() {
        // Toggles: a visible panel collapses with the unselected icon, a hidden one expands with
        // the selected icon.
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
            case R.id.search_statement:

                // Choosing a spinner position that is already selected does not call
                // onItemSelected, so position 4 toggles the panel directly; any other position
                // moves to 4 and lets the listener open it.
                if (claimFilter.getSelectedItemPosition() == 4) {
                    showSearchView();
                } else {
                    claimFilter.setSelection(4);
                }

                break;
        }
    }

    private void openFromDatePicker() {
        DialogUtil.showDatePickerForMinPreviousYearDate(fromCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence +1; day 5 of month index 0 is formatted
                // as "05/01/" plus the year.
                mFromdate = String.format("%02d/%02d/%d", dayOfMonth, (monthOfYear + 1), year);

                try {
                    // Converts from dd/MM/yyyy to the yyyy-MM-dd form the request and
                    // getCalendarFromString expect.
                    mFromdate = DialogUtil.getMonth(mFromdate, "dd/MM/yyyy", "yyyy-MM-dd");
                    fromCalendar = DialogUtil.getCalendarFromString(mFromdate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    // If the conversion throws, mFromdate keeps the dd/MM/yyyy text and
                    // fromCalendar keeps its previous date.
                    e.printStackTrace();
                }
                // Only the text view changes here; the API is called when the panel's search
                // button is pressed.
                mFromdateTextView.setText(mFromdate);
                mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        });
    }

    private void openToDatePicker() {
        DialogUtil.showDatePickerForMinPreviousYearDate(toCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same steps as the from-date picker: zero-based month +1, then conversion to
                // yyyy-MM-dd.
                mToDate = String.format("%02d/%02d/%d", dayOfMonth, (monthOfYear + 1), year);

                try {
                    // On a ParseException mToDate stays in dd/MM/yyyy form and toCalendar is
                    // unchanged.
                    mToDate = DialogUtil.getMonth(mToDate, "dd/MM/yyyy", "yyyy-MM-dd");
                    toCalendar = DialogUtil.getCalendarFromString(mToDate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mToDateTextView.setText(mToDate);
                mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        });
    }

    /**
     * Show the empty list item
     */
    private void showEmptyView(String msg) {
        // The same view serves as the empty-result message and the prompt to choose a period.
        findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.empty_list_item)).setText(msg);

        // Clears both lists so no stale approvals stay under the message.
        medicalBenefitsGroup.clear();
        childList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * This class is responsible for binding the data to the view for Parent (ie aka Group)
     */
    private FTADataBinder<String> groupDatabinder = new FTADataBinder<String>() {


        // Group rows show only the member name in descriptionText.
        @Override
        public void bind(String dataObj, View viewRef) {
            findTextViewIDs(viewRef);
            TextView labelTextView = (TextView) viewRef.findViewById(R.id.descriptionText);
            labelTextView.setText(dataObj);



        }


        private void findTextViewIDs(View viewRef) {
            ;

        }
    };

    /**
     * This class is responsible for binding the data to the view for Child
     */
    private FTADataBinder<TrackApprovals> childDatabinder = new FTADataBinder<TrackApprovals>() {


        // Each child row shows its title in descriptionText and its value in the amount view,
        // whichever field it holds.
        @Override
        public void bind(TrackApprovals dataObj, View viewRef) {
            findTextViewIDs(viewRef);
            TextView labelTextView = (TextView) viewRef.findViewById(R.id.descriptionText);
            TextView labelAmountView = (TextView) viewRef.findViewById(R.id.amount);

            labelTextView.setText(dataObj.getTitle());
            labelAmountView.setText(dataObj.getValue());


        }


        private void findTextViewIDs(View viewRef) {
            ;

        }
    };

}
