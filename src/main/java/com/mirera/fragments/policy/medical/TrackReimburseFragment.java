/*
 * Shows a member's medical reimbursement claims for one policy, grouped by member name, within a
 * date range the user chooses. The spinner or the date-range panel sets mFromdate/mToDate, and
 * callMedicalReimburseApi sends them with the policy, card code and logged-in user's ids.
 * populateGroupAndChild turns each returned claim into a header plus nine title/value rows. It
 * fills the two parallel lists given to the expandable-list adapter, and the two binders write
 * those rows into views. The "Policy" and "CardCode" arguments and the adapter must be set in
 * onActivityCreated before any fetch, filter change or empty view runs.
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
import com.mirera.model.reimburse.track.request.TrackReimbursementFunction;
import com.mirera.model.reimburse.track.response.TrackReimburse;
import com.mirera.model.reimburse.track.response.TrackReimburseResponseData;
import com.mirera.model.reimburse.track.response.TrackReimburseResponseEnvelope;
import com.mirera.model.trackapprovals.request.TrackApprovalsArguments;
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
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrackReimburseFragment extends BaseFragment {

    /**
     * Five-entry range filter; positions 0 to 4 map to the cases in initSpinner and position 4 is
     * the custom-range mode checked in onClick.
     */
    private Spinner claimFilter;
    /**
     * Range start as yyyy-MM-dd text, sent as DateFrom; set by getDates or the From picker.
     */
    private String mFromdate;
    private String mToDate;
    /**
     * Seeds the From picker dialog; replaced on every getDates call, so a preset discards any
     * custom pick.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;
    private TypefaceTextView mFromdateTextView;
    private TypefaceTextView mToDateTextView;
    /**
     * Group headers (member names), index-aligned with childList: entry i of both lists describes
     * the same claim.
     */
    ArrayList<String> medicalBenefitsGroup = new ArrayList<>();
    /**
     * One row list per group, each holding title/value pairs built by generateEachCellItem rather
     * than raw claims.
     */
    ArrayList<ArrayList<TrackReimburse>> childList = new ArrayList<>();
    private GenericExpandableListAdaptor<String, TrackReimburse> adapter;
    private ExpandableListView listView;
    /**
     * Policy and card code come from the fragment arguments and feed every request.
     */
    private Policy policy;
    private String cardCode;


    /**
     * setHasOptionsMenu is needed for onCreateOptionsMenu to be called, where the menu is cleared.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_claims_list, container, false);
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    /**
     * Initializes the view
     *
     * @param view
     */
    private void initView(View view) {
        listView = view.findViewById(R.id.expandableListView);
        view.findViewById(R.id.search_statement).setOnClickListener(this);
    }

    /**
     * Order matters: getDates fills the default one-month range before addActivityLog copies it
     * into the date labels, and the arguments must be read before callMedicalReimburseApi reads
     * policy. A missing arguments bundle makes getArguments return null and fails here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDates(-1);
        Bundle bundle = this.getArguments();
        policy = bundle.getParcelable("Policy");
        cardCode = bundle.getString("CardCode");
        claimFilter = (Spinner) findViewById(R.id.claimFilter);
        initSpinner(claimFilter);
        addActivityLog();
        int iconIDs[] = {R.id.group_header_arrow, R.drawable.minus_icon, R.drawable.plus_icon};
        // The adapter gets the same two list objects that populateGroupAndChild and showEmptyView
        // later clear and refill in place before notifying it.
        adapter = new GenericExpandableListAdaptor<>(medicalBenefitsGroup, childList, getActivity(), R.layout.header_benefits_item,
                R.layout.general_expandable_list_item, iconIDs, groupDatabinder, childDatabinder);
        listView.setAdapter(adapter);
        callMedicalReimburseApi();
        TagManagerUtils.pushValueToTagManger(getActivity(), "Medical Reimbursement List", isArabic ? "Arabic" : "English");
    }

    /**
     * Sets the 'To' date to today and the 'From' date to the given
     * number of months away from today.
     *
     * @param months
     */
    private void getDates(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();
        mToDate = sdf.format(toCalendar.getTime());
        fromCalendar.add(Calendar.MONTH, months);
        mFromdate = sdf.format(fromCalendar.getTime());
    }

    /**
     * Builds the reimbursement-tracking request from the current range and sends it
     * asynchronously; the progress HUD stays up until either callback dismisses it.
     */
    private void callMedicalReimburseApi() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        MireraApplication application = (MireraApplication) getActivity().getApplication();
        Retrofit retrofit = application.getRetrofit();
        RequestEnvelopePostLogin envelope = new RequestEnvelopePostLogin();
        envelope.getBody().setFunction(new TrackReimbursementFunction());
        envelope.getBody().getFunction().setArguments(new TrackApprovalsArguments());
        // The arguments were just set as TrackApprovalsArguments, so this cast back is what gives
        // access to the typed setters below.
        TrackApprovalsArguments trackArguments = (TrackApprovalsArguments) (envelope.getBody().getFunction().getArguments());

        // Only the stored value "ar" gives "A"; any other value, including the default "en_US",
        // gives "E".
        String language = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E";
        trackArguments.setLangCode(language);

        // Assumes a logged-in user is stored; its ids identify the customer in the request.
        LoginResponseData loginResponseData = UserORM.getUser(getBaseActivity());
        trackArguments.setIdNumber(loginResponseData.getIqamahID());
        trackArguments.setCustomerId(loginResponseData.getCustomerID());
        trackArguments.setMedicalCustomerId(loginResponseData.getMedCustomerID());
        // The policy's S_PolicyNo is sent both as the medical policy number and as the policy
        // number.
        trackArguments.setMedicalPolicyNumber(policy.getS_PolicyNo());
        trackArguments.setCardCode(cardCode);
        trackArguments.setPolicyNumber(policy.getS_PolicyNo());
        trackArguments.setDateFrom(mFromdate);
        trackArguments.setDateTo(mToDate);

        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        Call<TrackReimburseResponseEnvelope> request = service.getTrackReimbursementPost(envelope);
        request.enqueue(new Callback<TrackReimburseResponseEnvelope>() {
            @Override
            public void onResponse(Call<TrackReimburseResponseEnvelope> call, Response<TrackReimburseResponseEnvelope> response) {
                // The HUD is dismissed before any branching, so every response path closes it.
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // A null data object falls through every check below, so the user sees neither
                    // rows nor a dialog.
                    final TrackReimburseResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Result code "0" means success; any other code shows the server's own
                        // description in a failure dialog.
                        if (data.getResultCode().equals("0")) {
                            // getBaseActivity is checked because the callback can arrive after the
                            // fragment has left its activity, when getString and views would fail.
                            if (getBaseActivity() != null) {
                                if (data.getBranchList() != null) {
                                    findViewById(R.id.empty_list_item).setVisibility(View.GONE);
                                    // The list update is posted to the UI thread because the
                                    // adapter and views must be changed there.
                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            populateGroupAndChild(data.getBranchList());
                                        }
                                    });
                                } else {
                                    showEmptyView(getString(R.string.emptyList));
                                }

                            }

                        } else if (getBaseActivity() != null) {
                            // The server's result description becomes the dialog message.
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));

                        }
                    }

                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<TrackReimburseResponseEnvelope> call, Throwable t) {
                // Exceptions are split by type: RuntimeException is a loading error, IOException a
                // connectivity error, and any other Throwable only closes the HUD.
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
     * Both lists are cleared first so a new search replaces old rows instead of adding to them.
     * Each claim adds one header and one row list, keeping the two lists the same length. A null
     * or empty list leaves both empty and only refreshes the adapter.
     */
    private void populateGroupAndChild(ArrayList<TrackReimburse> list) {
        medicalBenefitsGroup.clear();
        childList.clear();
        if (list != null && !list.isEmpty()) {

            for (TrackReimburse trackReimburse : list) {
                ArrayList<TrackReimburse> treatment = new ArrayList<>();
                medicalBenefitsGroup.add(trackReimburse.getS_MemberName());
                // Dates go through generateDate and amounts through the SAR placeholder formatter;
                // the other six fields are shown as received.
                treatment.add(generateEachCellItem(getString(R.string.claim_date), generateDate(trackReimburse.getT_ClaimDate())));
                treatment.add(generateEachCellItem(getString(R.string.paid_amount), Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, trackReimburse.getD_PaidAmount())));
                treatment.add(generateEachCellItem(getString(R.string.requested_amount), Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, trackReimburse.getD_RequestAmount())));
                treatment.add(generateEachCellItem(getString(R.string.card_number), trackReimburse.getS_CardNo()));
                treatment.add(generateEachCellItem(getString(R.string.description), trackReimburse.getS_Description()));
                treatment.add(generateEachCellItem(getString(R.string.policy_number), trackReimburse.getS_PolicyNo()));
                treatment.add(generateEachCellItem(getString(R.string.request_no), trackReimburse.getS_RequestNo()));
                treatment.add(generateEachCellItem(getString(R.string.claim_number), trackReimburse.getS_ClaimNo()));
                treatment.add(generateEachCellItem(getString(R.string.paid_date), generateDate(trackReimburse.getT_PaidDate())));
                childList.add(treatment);

            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reuses TrackReimburse only as a title/value pair for one displayed row.
     */
    private TrackReimburse generateEachCellItem(String title, String value) {
        TrackReimburse classificationItem = new TrackReimburse();
        classificationItem.setTitle(title);
        classificationItem.setValue(value);
        return classificationItem;
    }

    /**
     * Returns "" for null or empty input and for text the sdf parser rejects, after logging the
     * ParseException; otherwise returns the text re-formatted with sdf1.
     */
    private String generateDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                return sdf1.format(sdf.parse(date));
            } catch (ParseException e) {
                RLog.d(e);
            }
        }
        return "";
    }

    /**
     * Writes the member name into the group header's descriptionText.
     */
    private FTADataBinder<String> groupDatabinder = new FTADataBinder<String>() {
        @Override
        public void bind(String groupDesc, View view) {
            findTextViewIDs(view);
            TextView descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            descriptionText.setText(groupDesc);
        }

        private void findTextViewIDs(View v) {

        }
    };
    /**
     * Puts a row's title in descriptionText and its value in amount.
     */
    private FTADataBinder<TrackReimburse> childDatabinder = new FTADataBinder<TrackReimburse>() {
        @Override
        public void bind(TrackReimburse item, View view) {
            findTextViewIDs(view);
            TextView descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            descriptionText.setText(item.getTitle());
            amount.setText(item.getValue());

        }

        private void findTextViewIDs(View v) {

        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super removes menu items added by the host activity or other fragments
        // while this screen is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Updates the title bar
     */
    @Override
    public void onResume() {
        // The cast requires the host activity to be a NavigationActivity; any other host throws
        // ClassCastException.
        super.onResume();
        ((NavigationActivity) (getActivity())).changePageTitle(getString(R.string.track_reimburse));
    }

    /**
     * Adds the date range search view to the activity log container
     */
    private void addActivityLog() {
        // Inflated with no parent because it is added to the log container below.
        final View activityLogView = getLayoutInflater().inflate(R.layout.dashboard_activity_log_layout, null);
        activityLogView.findViewById(R.id.fromdate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openFromDatePicker();
            }
        });
        activityLogView.findViewById(R.id.todate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openToDatePicker();
            }
        });
        // Searching collapses the panel, resets the icon and fetches using whatever dates the
        // pickers last set.
        activityLogView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                callMedicalReimburseApi();
            }
        });
        mFromdateTextView = (TypefaceTextView) activityLogView.findViewById(R.id.fromdate_text);
        mToDateTextView = (TypefaceTextView) activityLogView.findViewById(R.id.todate_text);
        // Labels turn black only once a date exists; the defaults from getDates make this true on
        // the first call.
        if (mFromdate != null && !mFromdate.equals("")) {
            mFromdateTextView.setText(mFromdate);
            mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        if (mToDate != null && !mToDate.equals("")) {
            mToDateTextView.setText(mToDate);
            mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).addView(activityLogView);
    }

    /**
     * Initializes the Spinner
     *
     * @param dropdown
     */
    private void initSpinner(Spinner dropdown) {
        // Order of items fixes the positions handled in the switch below: 0 prompt, 1 to 3 month
        // presets, 4 custom range.
        String[] items = new String[]{getResources().getString(R.string.please_select), getResources().getString(R.string.thirty_days),
                getResources().getString(R.string.sixty_days), getResources().getString(R.string.ninety_days), getString(R.string.other)};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, items);
        dropdown.setAdapter(adapter);
        dropdown.setSelection(0);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows its text in the hint color; the cast is wrapped in try/catch
                // because the selected view may be null or not a TextView.
                if (position == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {

                    }
                }
                switch (position) {
                    case 0:
                        // Choosing the prompt clears all rows and shows the "select claims"
                        // message instead of fetching.
                        showEmptyView(getString(R.string.error_select_claims));
                        break;

                    case 1:
                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                        // Positions 1 to 3 map to -1, -2 and -3 months, close the custom panel,
                        // then fetch at once.
                        getDates(-1);
                        callMedicalReimburseApi();
                        break;

                    case 2:
                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                        getDates(-2);
                        callMedicalReimburseApi();
                        break;

                    case 3:
                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                        getDates(-3);
                        callMedicalReimburseApi();
                        break;

                    case 4:
                        // Custom range shows the current dates in the panel and toggles it;
                        // nothing is fetched until its search button is pressed.
                        mFromdateTextView.setText(mFromdate);
                        mToDateTextView.setText(mToDate);
                        showSearchView();
                        break;

                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    }

    /**
     * Toggles the date range search view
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

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // If "other" is already selected, the icon toggles the panel directly; otherwise selecting
        // position 4 runs the spinner's case 4, which toggles it.
        super.onClick(view);
        if (view.getId() == R.id.search_statement) {
            if (claimFilter.getSelectedItemPosition() == 4) {
                showSearchView();
            } else {
                claimFilter.setSelection(4);
            }
        }
    }

    /**
     * Handles the user selection on 'FromDate' 'Done' action
     * Updates FromDate Textview
     */
    private void openFromDatePicker() {

        // The picker opens at fromCalendar, so it starts on the last chosen or preset From date.
        DialogUtil.showDatePickerForMinPreviousYearDate(fromCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                  int dayOfMonth) {

                // DatePicker months are zero-based, hence +1; dayOfMonth 5 with monthOfYear 0
                // gives "05/01/" followed by the year.
                mFromdate = String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1,
                        year);
                try {
                    // The string is passed to DialogUtil.getMonth with the patterns dd/MM/yyyy and
                    // yyyy-MM-dd. If parsing throws, mFromdate keeps the dd/MM/yyyy text and
                    // fromCalendar is left as it was.
                    mFromdate = DialogUtil.getMonth(mFromdate, "dd/MM/yyyy", "yyyy-MM-dd");
                    fromCalendar = DialogUtil.getCalendarFromString(mFromdate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mFromdateTextView.setText(mFromdate);
                mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        });

    }

    /**
     * Handles the user selection on 'ToDate' 'Done' action
     * Updates ToDate Textview
     */
    private void openToDatePicker() {

        // Mirrors the From picker: opens at toCalendar and updates mToDate and its label without
        // fetching.
        DialogUtil.showDatePickerForMinPreviousYearDate(toCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                  int dayOfMonth) {

                mToDate = String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1,
                        year);
                try {
                    // On ParseException mToDate keeps the dd/MM/yyyy text and toCalendar keeps its
                    // previous value.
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
     * Shows the empty view with the given message
     */
    private void showEmptyView(String message) {
        // Besides showing the message, clears both lists and refreshes the adapter so no stale
        // claims stay under it.
        findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.empty_list_item)).setText(message);
        medicalBenefitsGroup.clear();
        childList.clear();
        adapter.notifyDataSetChanged();
    }


}
