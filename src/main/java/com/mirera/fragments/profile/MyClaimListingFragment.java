/*
 * Shows the signed-in customer's insurance claims in an expandable list, fetched for a date range
 * picked through a period spinner or a from/to date panel. onActivityCreated sets a one-month
 * default range, reads an optional policy and flag from the arguments, builds the date panel and
 * the spinner, and attaches the list adapter. Choosing a period or pressing search stores dates in
 * mFromdate and mToDate and calls callApi. Its Retrofit callback fills the shared
 * medicalBenefitsGroup and childList lists and refreshes the adapter. showSearchView expands or
 * collapses the date panel's container and swaps the search icon to match.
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
import com.mirera.model.getallclaims.request.GetAllClaimsDetailsArguments;
import com.mirera.model.getallclaims.request.GetAllClaimsFunction;
import com.mirera.model.getallclaims.response.GetAllClaimsDetails;
import com.mirera.model.getallclaims.response.GetAllClaimsDetailsResponseData;
import com.mirera.model.getallclaims.response.GetAllClaimsDetailsResponseEnvelope;
import com.mirera.model.getpolicies.response.Policy;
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

public class MyClaimListingFragment extends BaseFragment {
    /**
     * Range bounds sent to the server as yyyy-MM-dd strings, set by getDates or by the date
     * pickers; they also seed the panel's text views.
     */
    private String mToDate;
    private String mFromdate;
    /**
     * Empty unless a Policy argument is present, so a request made without a policy carries an
     * empty policy number.
     */
    private String mPolicyNumber = "";
    /**
     * Calendars the date pickers open on; a picker replaces its calendar only when the picked date
     * converts without a ParseException.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;
    private Spinner claimFilter;
    /**
     * Taken from the "Myclaims" argument; it only decides whether the tab bar header is shown.
     */
    private boolean myclaims = false;
    /**
     * When non-null, onResume uses the motor-claims title and tag event instead of the generic
     * ones.
     */
    private Policy policy;
    private TypefaceTextView mFromdateTextView;

    private TypefaceTextView mToDateTextView;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout inflater is called with attachToRoot false, so the returned view is left for
        // the fragment machinery to attach.
        View view = getLayoutInflater().inflate(R.layout.frag_claims_list,
                container, false);
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    private ExpandableListView listView;
    private GenericExpandableListAdaptor<String, GetAllClaimsDetails> adapter;

    private void initView(View view) {
        listView = (ExpandableListView) view
                .findViewById(R.id.expandableListView);
        // The fragment itself handles clicks on the search icon; see onClick.
        view.findViewById(R.id.search_statement).setOnClickListener(this);
        claimHeaderView = view.findViewById(R.id.tab_bar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the default range before the arguments and the date panel are read, so
        // addActivityLog can show a from and to date right away.
        getDates(-1);
        if (getArguments() != null) {
            policy = getArguments().getParcelable("Policy");
            if (policy != null) {
                mPolicyNumber = policy.getS_PolicyNo();
            }
            myclaims = getArguments().getBoolean("Myclaims");
            if (claimHeaderView != null) {
                // The header view can be absent from the layout, hence the null check before
                // changing its visibility.
                claimHeaderView.setVisibility(myclaims ? View.VISIBLE : View.GONE);
            }
        }
        claimFilter = (Spinner) findViewById(R.id.claimFilter);
        // The spinner's selection listener calls showEmptyView and callApi, which use the adapter,
        // so the adapter must be in place before any selection event is handled.
        initSpinner(claimFilter);
        addActivityLog();
        // Holds the group arrow view id and then the two drawables passed to
        // GenericExpandableListAdaptor, in the order its constructor expects.
        int[] attrs = { R.id.group_header_arrow,
                R.drawable.minus_icon,
                R.drawable.plus_icon
        };
        // The adapter wraps the same list objects that populateGroupAndChild and showEmptyView
        // clear and refill, so those lists must never be replaced, only mutated, followed by
        // notifyDataSetChanged.
        adapter = new GenericExpandableListAdaptor<>(medicalBenefitsGroup,
                childList, getActivity(), R.layout.header_benefits_item,
                R.layout.general_expandable_list_item, attrs, groupDatabinder,
                childDatabinder);
        listView.setAdapter(adapter);

    }


    /**
     * Sends one all-claims request for the current date range, customer and policy number. Each
     * result shows up as list contents, the empty label or a failure dialog, and the progress HUD
     * is dismissed on every callback path.
     */
    private void callApi() {
        String message = getActivity().getResources().getString(
                R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity()
                .getApplication()).getRetrofit();
        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        // The function and its arguments object are attached to the envelope first and then read
        // back, so the arguments filled in below are the ones serialized with the request.
        requestEnvelopePostLogin.getBody().setFunction(new GetAllClaimsFunction());
        requestEnvelopePostLogin
                .getBody()
                .getFunction()
                .setArguments(new GetAllClaimsDetailsArguments());

        GetAllClaimsDetailsArguments getAllClaimsArguments =
                (GetAllClaimsDetailsArguments) requestEnvelopePostLogin
                .getBody().getFunction().getArguments();

        // Only the exact value "ar" maps to "A"; the default "en_US", or anything else, such as
        // "ar_SA", is sent as "E".
        String languageCode = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        if (languageCode.equals("ar")) {
            languageCode = "A";
        } else {
            languageCode = "E";
        }
        getAllClaimsArguments.setLangCode(languageCode);
        getAllClaimsArguments.setCustomerId(UserORM
                .getUser(getActivity()).getCustomerID());

        getAllClaimsArguments.setDateFrom(mFromdate);
        getAllClaimsArguments.setDateTo(mToDate);
        // Status is fixed to "ALL", so the server does no status filtering; only the dates and the
        // policy number narrow the results.
        getAllClaimsArguments.setStatus("ALL");
        getAllClaimsArguments.setPolicyNumber(mPolicyNumber);

        NetworkRequestInterface getAllClaims = retrofit
                .create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        Call<GetAllClaimsDetailsResponseEnvelope> postLogin = getAllClaims.getAllClaimsPost(requestEnvelopePostLogin);
        postLogin.enqueue(new Callback<GetAllClaimsDetailsResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetAllClaimsDetailsResponseEnvelope> call, Response<GetAllClaimsDetailsResponseEnvelope> response) {
                // Dismissed before any null checks so the HUD never stays up, even when data is
                // null and nothing else is shown.
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null){
                    final GetAllClaimsDetailsResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Result code "0" means success. Any other code shows the server's own
                        // description in a failure dialog.
                        if (data.getResultCode().equals("0")) {
                            // getBaseActivity() being null means the fragment is no longer
                            // attached; each UI branch is skipped then to avoid resource and view
                            // calls on a detached fragment.
                            if (getBaseActivity() != null && data.getBranchList() != null) {
                                findViewById(R.id.empty_list_item).setVisibility(View.GONE);
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rebuilds both lists from the branch list; the adapter
                                        // update happens inside populateGroupAndChild.
                                        populateGroupAndChild(data.getBranchList());
                                    }
                                });
                            }
                            else if (getBaseActivity() != null) {
                                // A successful response whose branch list is null is shown as an
                                // empty list rather than as an error.
                                showEmptyView(getString(R.string.emptyList));
                            }
                        } else if (getBaseActivity() != null) {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<GetAllClaimsDetailsResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException is tested first and gets the loading-error message, while
                // IOException gets the connectivity message. Any other Throwable only dismisses
                // the HUD and shows nothing.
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
     * Shows the message in the empty label and clears both backing lists, so no claims from an
     * earlier range remain visible under it.
     */
    private void showEmptyView(String message) {
        findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.empty_list_item)).setText(message);
        medicalBenefitsGroup.clear();
        childList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Parallel lists: index i of medicalBenefitsGroup is the claimant header for the rows in
     * childList.get(i). Their sizes must stay equal for the adapter.
     */
    ArrayList<String> medicalBenefitsGroup = new ArrayList<>();
    ArrayList<ArrayList<GetAllClaimsDetails>> childList = new ArrayList<>();
    private View claimHeaderView;

    /**
     * Group rows show only the claimant string in descriptionText.
     */
    private FTADataBinder<String> groupDatabinder = new FTADataBinder<String>() {
        @Override
        public void bind(String data, View view) {
            findTextViewIDs(view);
            TextView desc = ((TextView) view.findViewById(R.id.descriptionText));
            desc.setText(data);
        }

        private void findTextViewIDs(View view) {
        }
    };

    /**
     * Child rows reuse GetAllClaimsDetails as a title/value pair built by generateEachCellItem,
     * not as a full claim record.
     */
    private FTADataBinder<GetAllClaimsDetails> childDatabinder = new FTADataBinder<GetAllClaimsDetails>() {
        @Override
        public void bind(GetAllClaimsDetails data, View view) {
            findTextViewIDs(view);
            TextView desc = ((TextView) view.findViewById(R.id.descriptionText));
            TextView amount = ((TextView) view.findViewById(R.id.amount));
            desc.setText(data.getTitle());
            amount.setText(data.getValue());
        }

        private void findTextViewIDs(View view) {
        }
    };

    /**
     * Builds one group per claim, labelled with the claimant, holding seven label/value rows in a
     * fixed order. For example, two claims give two groups and fourteen rows. A null or empty list
     * leaves both lists cleared, so the list is emptied but the empty label is not shown.
     */
    private void populateGroupAndChild(ArrayList<GetAllClaimsDetails> claimsList) {
        medicalBenefitsGroup.clear();
        childList.clear();
        if (claimsList != null && !claimsList.isEmpty()) {
            for (GetAllClaimsDetails item : claimsList) {
                ArrayList<GetAllClaimsDetails> childArray = new ArrayList<>();
                medicalBenefitsGroup.add(item.getS_Claimant());
                childArray.add(generateEachCellItem(this.getString(R.string.product_name), item.getS_Product()));
                childArray.add(generateEachCellItem(this.getString(R.string.claim_number), item.getS_ClaimNo()));
                childArray.add(generateEachCellItem(this.getString(R.string.status), item.getS_Status()));
                // The paid amount is passed through the SAR-formatted placeholder string via
                // Utility rather than shown raw.
                childArray.add(generateEachCellItem(this.getString(R.string.paid_amount), Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, item.getD_PaidAmount())));
                childArray.add(generateEachCellItem(this.getString(R.string.policy_number), item.getS_Policy_No()));
                childArray.add(generateEachCellItem(this.getString(R.string.loss_date), generateLossDate(item.getT_LossDate())));
                childArray.add(generateEachCellItem(this.getString(R.string.description), item.getS_Description()));
                childList.add(childArray);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reparses the loss date with sdf and reformats it with sdf1. Null, empty or unparsable input
     * gives an empty string, so one bad date blanks that row instead of failing the whole list.
     */
    private String generateLossDate (String lossDate) {
        if (!TextUtils.isEmpty(lossDate)) {
            try {
                Date pDate = sdf.parse(lossDate);
                lossDate = sdf1.format(pDate);
                return lossDate;
            } catch (ParseException e) {
                RLog.d(e);
                return "";
            }
        }
        return "";
    }

    private GetAllClaimsDetails generateEachCellItem(String lable, String value) {
        GetAllClaimsDetails items = new GetAllClaimsDetails();
        items.setTitle(lable);
        items.setValue(value);
        return items;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any menu items before the superclass runs, so this screen adds no option items of
        // its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Picks the page title and the tag-manager event from whether a policy was passed. The
     * activity is cast to NavigationActivity, so this fragment must be hosted by that activity.
     */
    public void onResume() {
        super.onResume();
        String title = getString(R.string.my_claims);
        if (policy != null) {
            String language = "English";
            if (isArabic) {
                language = "Arabic";
            }
            TagManagerUtils.pushValueToTagManger(getActivity(), "Motor Claim", language);
            title = getString(R.string.motor_claims);
        } else {
            String language = "English";
            if (isArabic) {
                language = "Arabic";
            }
            TagManagerUtils.pushValueToTagManger(getActivity(), "My Claims", language);
        }
        ((NavigationActivity)getActivity()).changePageTitle(title);
    }

    /**
     * Inflates the date-range panel and puts it in the container, replacing whatever was there,
     * then wires the from/to pickers and the search button to it.
     */
    private void addActivityLog() {
        View view = getLayoutInflater().inflate(R.layout.dashboard_activity_log_layout, null);
        view.findViewById(R.id.fromdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFromDatePicker();
            }
        });
        view.findViewById(R.id.todate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openToDatePicker();
            }
        });

        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelection(4) moves the spinner to "other". The listener runs case 4 only when
                // the position actually changes; either way the fetch below runs with the dates
                // already set in the panel.
                claimFilter.setSelection(4);
                callApi();
                AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                ((ImageView)findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
            }
        });
        mFromdateTextView = (TypefaceTextView) view.findViewById(R.id.fromdate_text);
        mToDateTextView = (TypefaceTextView) view.findViewById(R.id.todate_text);
        // Text views are filled and darkened only when a date exists. getDates has already run by
        // this point, so both are normally set.
        if (mFromdate != null && !mFromdate.equals("")) {
            mFromdateTextView.setText(mFromdate);
            mFromdateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        if (mToDate !=null && !mToDate.equals("")) {
            mToDateTextView.setText(mToDate);
            mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        ((LinearLayout)findViewById(R.id.dashboard_activity_log_container)).removeAllViews();
        ((LinearLayout)findViewById(R.id.dashboard_activity_log_container)).addView(view);
    }
    /**
     * Expects a negative count. The range ends today and starts that many calendar months earlier;
     * for example, -3 from a 15 June date gives 15 March. Calendar.add clamps month ends, so 31
     * March with -1 gives the last day of February. The English locale keeps the digits ASCII for
     * the request.
     */
    private void getDates(int minus_months) {
        Locale en = new Locale("en");
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", en);
        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();
        mToDate = dateformat.format(toCalendar.getTime());
        fromCalendar.add(Calendar.MONTH, minus_months);
        mFromdate = dateformat.format(fromCalendar.getTime());
    }
    private void initSpinner(Spinner mSpinner) {
        // Spinner positions: 0 prompt, 1 to 3 preset periods, 4 "other", which opens the date
        // panel. The switch below depends on this order.
        String[] claims = new String[]{getResources().getString(R.string.please_select),
                getResources().getString(R.string.thirty_days),
                getResources().getString(R.string.sixty_days),
                getResources().getString(R.string.ninety_days),
                getString(R.string.other)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, claims);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Greys the prompt entry. The cast and colour call are wrapped so that any
                // exception there is ignored.
                if (position == 0 ) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception ex) {

                    }
                }
                switch (position) {
                case 0:
                    showEmptyView(getString(R.string.error_select_claims));
                    break;
                case 1:
                    // Positions 1, 2 and 3 collapse the panel, reset the icon, move the start back
                    // 1, 2 or 3 months from today with getDates, and fetch right away.
                    AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                    ((ImageView)findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                    getDates(-1);
                    callApi();
                    break;
                case 2:
                    AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                    ((ImageView)findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                    getDates(-2);
                    callApi();
                    break;
                case 3:
                    AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                    ((ImageView)findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
                    getDates(-3);
                    callApi();
                    break;
                case 4:
                    // Shows the dates currently stored, which may be a preset range, in the panel
                    // before toggling it open or closed.
                    mFromdateTextView.setText(mFromdate);
                    mToDateTextView.setText(mToDate);
                    showSearchView();
                    break;
                default:

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }
    /**
     * Toggles the panel based on its current visibility, keeping the search icon in the selected
     * state only while it is expanded.
     */
    private void showSearchView () {

        if (findViewById(R.id.dashboard_activity_log_container).getVisibility() == View.VISIBLE) {
            AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
            ((ImageView)findViewById(R.id.search_statement)).setImageResource(R.drawable.search_unselected);
        } else {
            AnimationUtil.expand(findViewById(R.id.dashboard_activity_log_container));
            ((ImageView)findViewById(R.id.search_statement)).setImageResource(R.drawable.search_selected);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.search_statement) {
            // With "other" already chosen, the icon only toggles the panel. Otherwise, setting
            // position 4 fires the listener, which fills the panel and toggles it.
            if (claimFilter.getSelectedItemPosition() == 4) {
                showSearchView();
            } else {
                claimFilter.setSelection(4);
            }
        }
    }

    /**
     * Opens a picker on fromCalendar. The chosen day is built as dd/MM/yyyy with the zero-based
     * month incremented (5, 0, 2024 gives "05/01/2024") and then converted using the two patterns
     * given.
     */
    private void openFromDatePicker() {
        DialogUtil.showDatePickerForMinPreviousYearDate(fromCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int yearPicker,
                    int monthOfYear, int dayOfMonth) {
                mFromdate =
                        String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1,
                                yearPicker);
                try {
                    mFromdate = DialogUtil.getMonth(mFromdate, "dd/MM/yyyy", "yyyy-MM-dd");
                    // If the conversion throws, mFromdate keeps the dd/MM/yyyy string and
                    // fromCalendar keeps its previous value, yet the text view below still shows
                    // that string.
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
     * Same flow as openFromDatePicker, but it updates mToDate, toCalendar and the to-date text
     * view.
     */
    private void openToDatePicker() {
        DialogUtil.showDatePickerForMinPreviousYearDate(toCalendar, getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int yearPicker,
                    int monthOfYear, int dayOfMonth) {
                mToDate =
                        String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1,
                                yearPicker);
                try {
                    mToDate = DialogUtil.getMonth(mToDate, "dd/MM/yyyy", "yyyy-MM-dd");
                    toCalendar = DialogUtil.getCalendarFromString(mToDate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The text view is updated even when the conversion failed, so it can show the
                // unconverted dd/MM/yyyy string.
                mToDateTextView.setText(mToDate);
                mToDateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        });
    }
}
