/*
 * Lists a customer's account statements from the server for a date range, picked either from a
 * spinner of preset windows or from a collapsible panel with two date pickers. onActivityCreated
 * sets a default one-month range, builds the range panel and the spinner, and then attaches the
 * list adapter. Choosing a spinner entry or pressing the panel's search button calls callApi,
 * which on success replaces the contents of accountStatements that the adapter draws. The fields
 * mFromdate and mToDate are shared: getDates and the pickers write them, and callApi reads them at
 * request time.
 */
package com.mirera.fragments.profile;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.mirera.model.statements.request.StatementsArguements;
import com.mirera.model.statements.request.StatementsFunction;
import com.mirera.model.statements.response.AccountStatement;
import com.mirera.model.statements.response.StatementsResponseData;
import com.mirera.model.statements.response.StatementsResponseEnvelope;
import com.mirera.utils.AnimationUtil;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.TagManagerUtils;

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

/**
 * Statement List Fragment
 */
public class StatementListingFragment extends BaseFragment {

    // Generic adapter backing the list view
    private GenericAdapter adapter;

    // Adapters data
    ArrayList<AccountStatement> accountStatements = new ArrayList<>();

    // List view
    private ListView listView;

    // From date and to date
    private Calendar fromCalendar;
    /**
     * Starting positions for the two date pickers; each picker callback replaces its calendar with
     * the chosen date, so reopening a picker starts there.
     */
    private Calendar toCalendar;

    // date range varibles
    private String mFromdate;
    /**
     * Range sent as dateFrom/dateTo, always written in yyyy-MM-dd form by getDates, and by the
     * pickers unless parsing fails.
     */
    private String mToDate;

    // TextView to show default from dates
    private TypefaceTextView mFromdateTextView;
    /**
     * Text views in the range panel; they stay null until addActivityLog runs, which is why
     * getDates checks them before writing.
     */
    private TypefaceTextView mToDateTextView;

    // Statement filter seletion
    private Spinner statementFilter;

    /**
     * @param inflater           layout inflater class to inflate the layout
     * @param container          parent view
     * @param savedInstanceState savedInstanceState
     * @return view Fragment view
     */

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fragment view
        View view = getLayoutInflater().inflate(R.layout.frag_statement_list, container, false);
        // Option menu
        setHasOptionsMenu(true);
        // init the views
        initView(view);

        return view;
    }

    /**
     * @param view contains reference to view
     */
    private void initView(View view) {
        // Fetch the view ids for list view
        listView = (ListView) view.findViewById(R.id.statementListView);
        // Register widget only to calling fragment
        view.findViewById(R.id.search_statement).setOnClickListener(this);
    }

    /**
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDates runs before addActivityLog, so the panel is built with the default range
        // already filled in.
        super.onActivityCreated(savedInstanceState);

        // Setting to minus one to show last one month bydefault
        getDates(-1);

        // Add the date range search view
        addActivityLog();

        // Init the filter spinner
        initSpinner();

        // Setting up the adapters
        adapter = new GenericAdapter<AccountStatement>(getActivity().getApplicationContext(), accountStatements, R.layout.statement_list_item, profileDataBinder);
        // The adapter is created only after initSpinner, so any spinner callback that reaches
        // showEmptyView and notifies the adapter must come after this point.
        listView.setAdapter(adapter);

        // Pushing value to Tag manager Util
        TagManagerUtils.pushValueToTagManger(getActivity(), "My Statements", isArabic ? "Arabic" : "English");
    }

    // Calculated sub dates
    private void getDates(int subDates) {
        // Locale.ENGLISH keeps the formatted dates in Western digits whatever the device locale,
        // since the same strings go to the server.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();
        // Both calendars start at the current moment, so the end of the range is always today.
        mToDate = simpleDateFormat.format(toCalendar.getTime());

        // subDates counts calendar months and is negative to go back: -1 gives the same day one
        // month earlier. Calendar.add clamps the day when the earlier month is shorter, so day 31
        // becomes that month's last day.
        fromCalendar.add(Calendar.MONTH, subDates);
        mFromdate = simpleDateFormat.format(fromCalendar.getTime());

        // Keep the range panel in step with the dates that will be sent
        if (mFromdateTextView != null && mToDateTextView != null) {
            // On the first call from onActivityCreated these views don't exist yet, and
            // addActivityLog later copies the same strings in.
            mFromdateTextView.setText(mFromdate);
            mToDateTextView.setText(mToDate);
        }
    }

    /**
     * Init the list filter Spinner
     */
    private void initSpinner() {

        // Fetch the filter spinner
        statementFilter = (Spinner) findViewById(R.id.statementFilter);

        // Filter options
        String[] filterList = new String[]{getResources().getString(R.string.please_select),
                getResources().getString(R.string.thirty_days),
                getResources().getString(R.string.sixty_days),
                getResources().getString(R.string.ninety_days), getString(R.string.other)};

        // Config the Spinner Adapter
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, filterList);
        // Spinner positions match the switch in onItemSelected: 0 is the prompt, 1 to 3 are preset
        // windows, and 4 is the custom range.
        statementFilter.setAdapter(spinnerArrayAdapter);
        // Position 0 is the prompt entry; when it is selected, the listener's default branch shows
        // the empty view with a message.
        statementFilter.setSelection(0);
        statementFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // Tints the prompt text like a hint. A null row view or a failed cast is
                    // swallowed so the switch below still runs.
                    if (i == 0) {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    }
                } catch (Exception ex) {

                }

                // Positions 1, 2 and 3 call getDates with -1, -2 and -3, so they subtract whole
                // calendar months. Each of them first collapses the panel and resets the search
                // icon, then loads at once.
                switch (i) {
                    case 1:
                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                        getDates(-1);
                        callApi();
                        break;
                    case 2:
                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                        getDates(-2);
                        callApi();
                        break;
                    case 3:
                        AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                        ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                        getDates(-3);
                        callApi();
                        break;
                    case 4:
                        // "Other" only toggles the range panel; nothing loads until the panel's
                        // search button is pressed.
                        showSearchView();
                        break;
                    default:
                        showEmptyView(getString(R.string.error_select_claims));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Setting up the statements list from server
     */
    private void callApi() {

        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // The progress overlay opened here is closed as the first step of both onResponse and
        // onFailure.
        ProgressHUD.show(getActivity(),message, true, false, null);

        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        // The envelope body holds a function that holds the arguments. The function must be set
        // before setArguments, and the arguments are read back with a cast to fill them in.
        final RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody()
                .setFunction(new StatementsFunction());
        requestEnvelopePostLogin.getBody()
                .getFunction()
                .setArguments(new StatementsArguements());

        StatementsArguements arguments = (StatementsArguements) requestEnvelopePostLogin.getBody()
                .getFunction()
                .getArguments();

        // Set the language
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings." + "language", "en_US");
        // A stored language of "ar" sends "A"; any other value, including the "en_US" default,
        // sends "E".
        arguments.setLangCode(lang.equals("ar") ? "A" : "E");

        arguments.setCustomerId(UserORM.getUser(getActivity()).getCustomerID());

        // Uses whatever range getDates or the pickers wrote last, so a preset choice overwrites a
        // range picked earlier.
        arguments.setDateFrom(mFromdate);
        arguments.setDateTo(mToDate);

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;

        // Future call to get the statements list
        Call<StatementsResponseEnvelope> claimListEnvelopeCall = networkRequestInterface.getStatementsPost(requestEnvelopePostLogin);

        // The callbacks run after the request completes and may arrive once the fragment is gone,
        // hence the getBaseActivity() null checks before touching the UI.
        claimListEnvelopeCall.enqueue(new Callback<StatementsResponseEnvelope>() {
            @Override
            public void onResponse(Call<StatementsResponseEnvelope> call, final Response<StatementsResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());

                // On Response
                if (response.body() != null) {
                    // Unwraps the nested envelope down to the data part that holds the result code
                    // and the statement list.
                    final StatementsResponseData data = response.body()
                            .getBodyData()
                            .getResponse()
                            .getReturnBody()
                            .getData();

                    // When data is null, the call ends with the overlay dismissed and the list
                    // left unchanged.
                    if (data != null) {

                        // Result code "0" means success. Any other code shows the server's
                        // resultDescription in a failure dialog.
                        if (data.getResultCode().equals("0")) {
                            if (getBaseActivity() != null && data.getStatementList() != null) {
                                // Hides the empty label before refilling. A successful response
                                // with a null list shows the emptyList message instead.
                                findViewById(R.id.empty_list_item).setVisibility(View.GONE);
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing before addAll makes the list show only the
                                        // latest range; notifyDataSetChanged then redraws the
                                        // rows.
                                        accountStatements.clear();
                                        accountStatements.addAll(data.getStatementList());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else if (getBaseActivity() != null) {
                                showEmptyView(getString(R.string.emptyList));
                            }
                        } else if (getBaseActivity() != null) {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else if (getBaseActivity() != null) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so those end in
                    // the generic unknown-error dialog.
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<StatementsResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());

                // Run time exception if the response object is throw
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                }
                // Mobile Internet issue present
                else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    /**
     * @param menu     menu item
     * @param inflater inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clear the menu
        menu.clear();
        // overiding the super method
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onResume() {
        // The title is set on every resume, so it comes back after returning from another screen;
        // this assumes the host activity is a NavigationActivity.
        super.onResume();
        // Setting up tha action bar
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.my_statements));
    }

    /**
     * Builds the custom-range panel and puts it into dashboard_activity_log_container, replacing
     * any earlier content. The from and to rows open the pickers, and search loads the chosen
     * range.
     */
    private void addActivityLog() {
        View inflatedView = getLayoutInflater().inflate(R.layout.dashboard_activity_log_layout, null);
        inflatedView.findViewById(R.id.fromdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFromDatePicker();
            }
        });

        inflatedView.findViewById(R.id.todate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openToDatePicker();
            }
        });

        inflatedView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 4 is "Other": the 90-day case (3) would replace the chosen dates.
                statementFilter.setSelection(4);
                // Loads with the picker dates and then collapses the panel and resets the search
                // icon.
                callApi();
                AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
            }
        });

        // Kept in fields so getDates and the picker callbacks can update the panel later.
        mFromdateTextView = (TypefaceTextView) inflatedView.findViewById(R.id.fromdate_text);
        mToDateTextView = (TypefaceTextView) inflatedView.findViewById(R.id.todate_text);

        // When a range already exists, the panel shows it in black in place of the layout's
        // default text.
        if (mFromdate != null && !mFromdate.equals("")) {
            mFromdateTextView.setText(mFromdate);
            mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        if (mToDate != null && !mToDate.equals("")) {
            mToDateTextView.setText(mToDate);
            mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).addView(inflatedView);
    }

    /**
     * @param view Call back method
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.search_statement:
                // Spinner sends a selection callback only when the position changes. If "Other" is
                // already selected, the panel is toggled here directly; otherwise selecting
                // position 4 lets case 4 of the listener do the toggle.
                if (statementFilter.getSelectedItemPosition() == 4) {
                    showSearchView();
                } else {
                    statementFilter.setSelection(4);
                }
                break;
        }
    }

    private void showSearchView() {
        // The toggle goes by the container's current visibility, and the icon is switched to match
        // the new state.
        if (findViewById(R.id.dashboard_activity_log_container).getVisibility() == View.VISIBLE) {
            AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
            ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
        } else {
            AnimationUtil.expand(findViewById(R.id.dashboard_activity_log_container));
            ((ImageView) findViewById(R.id.search_statement)).setImageResource(R.drawable.search_selected);
        }
    }

    private void openFromDatePicker() {
        // The picker opens at fromCalendar. The chosen date becomes the new start of the range but
        // is not sent until search is pressed.
        DialogUtil.showDatePickerForMinPreviousYearDate(fromCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, hence month + 1: day 5 with month index 0 gives
                // "05/01/" followed by the year, which getMonth then turns into yyyy-MM-dd form.
                mFromdate = String.format("%02d/%02d/%d", day, (month + 1), year);
                try {
                    mFromdate = DialogUtil.getMonth(mFromdate, "dd/MM/yyyy", "yyyy-MM-dd");
                    fromCalendar = DialogUtil.getCalendarFromString(mFromdate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    // If parsing fails, mFromdate keeps the dd/MM/yyyy string and fromCalendar
                    // stays as it was.
                    e.printStackTrace();
                }
                mFromdateTextView.setText(mFromdate);
                mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        });
    }

    private void openToDatePicker() {
        // Same flow as the from-date picker for the end of the range, updating mToDate, toCalendar
        // and the to-date text.
        DialogUtil.showDatePickerForMinPreviousYearDate(toCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                mToDate = String.format("%02d/%02d/%d", day, (month + 1), year);
                try {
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
     * Method used to show the empty view of the list view
     */
    private void showEmptyView(String message) {
        // Clears the rows as well, so data from an earlier range doesn't stay on screen beside the
        // message.
        findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.empty_list_item)).setText(message);
        accountStatements.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills one statement row per call. The five view fields are scratch state shared by all rows
     * and are looked up again on every bind, so they always point at the row being bound.
     */
    private FTADataBinder<AccountStatement> profileDataBinder = new FTADataBinder<AccountStatement>() {

        TextView desc;
        TextView transId;
        TextView debit;
        TextView credit;
        TextView balance;

        @Override
        public void bind(AccountStatement accountStatement, View view) {

            findTextViewIDs(view);

            desc.setText(accountStatement.getS_Description());
            debit.setText(accountStatement.getD_debit());
            credit.setText(accountStatement.getD_credit());
            balance.setText(accountStatement.getD_balance());

            // TextUtils.isEmpty covers both null and "", so a statement without a transaction
            // number still shows the trans_no label with an empty value.
            if (!TextUtils.isEmpty(accountStatement.getS_TransNo())) {
                transId.setText(getString(R.string.trans_no, accountStatement.getS_TransNo()));
            } else {
                transId.setText(getString(R.string.trans_no, ""));
            }
        }

        private void findTextViewIDs(View view) {
            desc = (TextView) view.findViewById(R.id.desc);
            transId = (TextView) view.findViewById(R.id.transId);
            debit = (TextView) view.findViewById(R.id.debit);
            credit = (TextView) view.findViewById(R.id.credit);
            balance = (TextView) view.findViewById(R.id.balance);
        }
    };
}
