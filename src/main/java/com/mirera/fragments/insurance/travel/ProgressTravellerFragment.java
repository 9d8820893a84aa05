/*
 * Runs the traveller-details step of a travel insurance stepper. It shows and edits the primary
 * applicant's details, lists dependents, answers the politically-exposed-person questions, and
 * keeps a running price. It reads TravelDetails from the TravelSessionManager singleton and fills
 * the views. It then sends Retrofit lookups for region then city, nationality, relationship and
 * occupation. A getProposal request reprices the trip after each dependent change. Review
 * validates the form and sends createQuotation. On success the result goes back into the session
 * and mListener moves the stepper on. The relation lookup must finish before dependent rows are
 * built and the first proposal is sent.
 */
package com.mirera.fragments.insurance.travel;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.mirera.R;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceButton;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.MemberDetailsCommunicator;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.travel.TravelDetails;
import com.mirera.model.travel.city.GetCityDescriptionArguments;
import com.mirera.model.travel.city.GetCityDescriptionData;
import com.mirera.model.travel.city.GetCityDescriptionFunction;
import com.mirera.model.travel.city.GetCityDetails;
import com.mirera.model.travel.createPolicy.ChannelDetails;
import com.mirera.model.travel.getpersonal.PersonalInformation;
import com.mirera.model.travel.nationality.GetNationalityDescriptionArguments;
import com.mirera.model.travel.nationality.GetNationalityDescriptionData;
import com.mirera.model.travel.nationality.GetNationalityDescriptionFunction;
import com.mirera.model.travel.nationality.GetNationalityDetails;
import com.mirera.model.travel.occupation.GetOccupationDescriptionArguments;
import com.mirera.model.travel.occupation.GetOccupationDescriptionData;
import com.mirera.model.travel.occupation.GetOccupationDescriptionFunction;
import com.mirera.model.travel.occupation.GetOccupationDetails;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.proposal.ChannelDetailsProposal;
import com.mirera.model.travel.proposal.GetProposalDescriptionArguments;
import com.mirera.model.travel.proposal.GetProposalDescriptionData;
import com.mirera.model.travel.proposal.GetProposalDescriptionFunction;
import com.mirera.model.travel.proposal.PromotionalFactors;
import com.mirera.model.travel.quotation.AddressDetails;
import com.mirera.model.travel.quotation.DependentsDetails;
import com.mirera.model.travel.quotation.GetQuotationDescriptionArguments;
import com.mirera.model.travel.quotation.GetQuotationDescriptionData;
import com.mirera.model.travel.quotation.GetQuotationDescriptionFunction;
import com.mirera.model.travel.quotation.PoliticianQuestions;
import com.mirera.model.travel.region.GetRegionDescriptionArguments;
import com.mirera.model.travel.region.GetRegionDescriptionData;
import com.mirera.model.travel.region.GetRegionDescriptionFunction;
import com.mirera.model.travel.region.GetRegionDetails;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionArguments;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionData;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionFunction;
import com.mirera.model.travel.relationDesc.GetRelationDetails;
import com.mirera.model.travel.request.TravelRequestEnvelope;
import com.mirera.model.travel.response.TravelResponseEnvelope;
import com.mirera.utils.RLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * AddNewMemberFragment reports back through the MemberDetailsCommunicator methods
 * onSuccessfullAddedMember and onBackPress. onClick is wired to the review and learn-more views
 * and overrides the BaseFragment handler.
 */
public class ProgressTravellerFragment extends BaseFragment implements MemberDetailsCommunicator {
    /**
     * Taken from travelDetails in setData, or built from the first applicant in onResume. Network
     * callbacks read its nationality, region and city codes after the request returns, so it must
     * stay set while lookups are in flight.
     */
    private PersonalInformation personalInformation;
    private TypefaceTextView name, date_birth, nationality, address, rank, occupation_text, tvAlfursanTitle;
    private TypefaceTextView error_view;
    private RadioButton male, female;
    private RadioGroup genderView;
    /**
     * Receives onNextPressed after a successful quotation and onProposalApiUpdated from the
     * learn-more button. The constructor sets it, or onAttach does.
     */
    private onStepNextClickListener mListener;
    /**
     * Form fields whose text is read directly when the quotation and learn-more payloads are
     * built. The PEP fields are edit_text_occupation_text, edit_text_rank, edit_text_employer,
     * edit_text_source_income, edit_text_place_birth and edit_text_relative_name. Their values are
     * sent even when their block is hidden.
     */
    private TypefaceEditText edit_text_mobile, edit_text_relative_name, edit_text_email,
            edit_text_first_name,
            edit_text_middle_name,
            edit_text_last_name,
            edit_text_occupation_text, edit_text_rank,
            edit_text_place_birth,
            edit_text_employer,
            edit_text_source_income,
            edit_test_alfursan_member_id;
    /**
     * After the occupation lookup, index 0 holds a please-select placeholder. The adapter's
     * isEnabled makes that entry unselectable in the dropdown.
     */
    private Spinner occupationSpinner;
    /**
     * Has three positions: 0 is the "no" answer, 1 is "yes", and 2 is the third option. Position 2
     * also reveals the relative-name block. validateData and callCreateQuotationApi both depend on
     * this position order.
     */
    private Spinner pepSpinner;
    private LinearLayout pep_yes_block;
    private LinearLayout pep_yes_family_block;
    private ScrollView scrollView;
    /**
     * Last mileage string returned by the proposal call. When it is null the title shows "0"
     * instead.
     */
    String alFursanMilage;

    private LinearLayout relationship_cont;
    private TravelDetails travelDetails;
    /**
     * Null means the relationship lookup has not been started. After a successful lookup it holds
     * the server entries with a please-select placeholder at index 0. It is handed to
     * AddNewMemberFragment under "RELATION".
     */
    private ArrayList<GetRelationDetails> relationDetailsList;
    /**
     * Dependents sent in proposal and quotation requests, in list order. Its indices are what
     * AddNewMemberFragment receives as "POS" and sends back as position.
     */
    private ArrayList<DependentsDetails> dependentsDetails;
    /**
     * Rebuilt on each initData call over occupationdataList, with position 0 disabled.
     */
    private GenericAdapter<GetOccupationDetails> occupationDetailsGenericAdapter;
    /**
     * initData checks only whether these lists are empty. While either is empty, the address is
     * fetched through the region lookup instead of being rebuilt by setAddress.
     */
    private ArrayList<GetCityDetails> cityList = new ArrayList<>();
    private ArrayList<GetRegionDetails> regionList = new ArrayList<>();


    private LinearLayout bottomContainer;
    private TypefaceTextView summaryAmount;
    /**
     * Descriptions from the region, city and nationality lookups. setAddress joins the region and
     * city values into the address text.
     */
    private String regionValue;
    private String cityValue;
    private String nationalityValue;
    /**
     * Null means the nationality lookup has not started. initData creates it empty before the
     * first request. The lookup callback clears and refills it, so a repeated request does not
     * duplicate entries.
     */
    private ArrayList<GetNationalityDetails> nationalityList;
    /**
     * Null until the first initData. It is then created empty and filled with the occupation
     * lookup result plus a placeholder at index 0.
     */
    private ArrayList<GetOccupationDetails> occupationdataList;
    /**
     * Maps each dependent to its inflated row view. Lookups and removals use the DependentsDetails
     * object as the key. The map survives view re-creation, so initDependentDetails can move the
     * same rows into a new relationship_cont.
     */
    private HashMap<DependentsDetails, View> viewGetNationalityDetailsHashMap = new HashMap<>();
    /**
     * Occupation selection carried over to the next view. initView saves it from the old spinner
     * before replacing the reference, and initData restores it with setSelection.
     */
    private int pos = 0;
    /**
     * Shared by both spinners so that opening either one drops focus from any EditText first.
     */
    private View.OnTouchListener spinnerTouchListener;


    /**
     * Android needs a public no-argument constructor to re-create a fragment. In that case
     * mListener starts null and onAttach fills it.
     */
    public ProgressTravellerFragment() {
    }

    /**
     * The assignment compiles only because TravelBaseStepperFragment is an
     * onStepNextClickListener.
     */
    public ProgressTravellerFragment(TravelBaseStepperFragment mListener) {
        this.mListener = mListener;
    }

    /**
     * Only inflates and binds views. Data is filled in onResume through setData and initData, once
     * the session holds TravelDetails.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflates with getLayoutInflater() rather than the inflater parameter. attachToRoot is
        // false because the caller attaches the returned view.
        final View view = getLayoutInflater().inflate(R.layout.travel_progress_travelers, container, false);
        initView(view);
        return view;
    }

    /**
     * Creates a fresh listener object on every call. initData calls this on each run, so the
     * spinners always get the newest instance.
     */
    private void initListeners() {
        spinnerTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Acts only on finger-up, so focus is not cleared while a drag is still in
                // progress. The getView() check avoids a crash when the fragment no longer has a
                // view.
                if (event.getAction() == MotionEvent.ACTION_UP && getView() != null) {
                    // View v is what was touched
                    final View view = getView().findFocus();
                    // Remove focus from the EditText
                    if (view instanceof EditText)
                        view.clearFocus();
                }
                // Returning false leaves the event unconsumed, so the spinner still opens its
                // dropdown after the focus is cleared.
                return false;
            }
        };
    }

    /**
     * Binds every view field. It can run more than once for the same fragment instance, each time
     * the view is re-created, which is why the occupation position is saved before the spinner
     * reference is overwritten.
     */
    private void initView(final View view) {
        name = (TypefaceTextView) view.findViewById(R.id.name);
        summaryAmount = (TypefaceTextView) view.findViewById(R.id.sar_amount);
        bottomContainer = (LinearLayout) view.findViewById(R.id.bottomContainer);
        error_view = (TypefaceTextView) view.findViewById(R.id.error_view);

        date_birth = (TypefaceTextView) view.findViewById(R.id.date_birth);
        address = (TypefaceTextView) view.findViewById(R.id.address);
        nationality = (TypefaceTextView) view.findViewById(R.id.nationality);
        // Review goes through onClick to validateData, which sends the quotation only when no
        // field fails.
        view.findViewById(R.id.review_application).setOnClickListener(this);
        genderView = (RadioGroup) view.findViewById(R.id.genderView);
        male = (RadioButton) view.findViewById(R.id.male);
        female = (RadioButton) view.findViewById(R.id.female);
        edit_text_mobile = (TypefaceEditText) view.findViewById(R.id.edit_text_mobile);
        edit_text_email = (TypefaceEditText) view.findViewById(R.id.edit_text_email);
        edit_text_first_name = (TypefaceEditText) view.findViewById(R.id.edit_text_first_name);
        edit_text_middle_name = (TypefaceEditText) view.findViewById(R.id.edit_text_middle_name);
        edit_text_last_name = (TypefaceEditText) view.findViewById(R.id.edit_text_last_name);
        // On a second initView the field still points at the old spinner, so its selection is read
        // before the new spinner replaces it. On the first call the field is null and pos keeps
        // its default of 0.
        if (occupationSpinner != null)
            pos = occupationSpinner.getSelectedItemPosition();
        occupationSpinner = (Spinner) view.findViewById(R.id.occupationSpinner);
        pepSpinner = (Spinner) view.findViewById(R.id.pepSpinner);
        pep_yes_block = (LinearLayout) view.findViewById(R.id.pep_yes_block);
        pep_yes_family_block = (LinearLayout) view.findViewById(R.id.pep_yes_family_block);

        edit_text_place_birth = (TypefaceEditText) view.findViewById(R.id.edit_text_place_birth);
        edit_text_employer = (TypefaceEditText) view.findViewById(R.id.edit_text_employer);
        edit_text_source_income = (TypefaceEditText) view.findViewById(R.id.edit_text_source_income);
        edit_text_occupation_text = (TypefaceEditText) view.findViewById(R.id.edit_text_occupation_text);
        edit_text_rank = (TypefaceEditText) view.findViewById(R.id.edit_text_rank);

        edit_test_alfursan_member_id = (TypefaceEditText) view.findViewById(R.id.et_travel_alfursan_id_value);
        // Text size is 13 while the member ID field has focus and 12 otherwise. setTextSize(float)
        // treats these values as scaled pixels.
        edit_test_alfursan_member_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    edit_test_alfursan_member_id.setTextSize(13);
                }else{
                    edit_test_alfursan_member_id.setTextSize(12);
                }
            }
        });
        edit_text_relative_name = (TypefaceEditText) view.findViewById(R.id.edit_text_relative_name);
        occupation_text = (TypefaceTextView) view.findViewById(R.id.occupation_text);
        rank = (TypefaceTextView) view.findViewById(R.id.rank);
        tvAlfursanTitle = view.findViewById(R.id.tv_travel_title_alfursan);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        relationship_cont = (LinearLayout) view.findViewById(R.id.relationship_cont);
        // Learn-more also goes through onClick. There it rebuilds the applicant list and calls
        // mListener.onProposalApiUpdated.
        view.findViewById(R.id.learn_more).setOnClickListener(this);
    }


    /**
     * Each resume reloads from the session. When the session has TravelDetails but no
     * PersonalInformation yet, one is built from the first applicant, which therefore must exist.
     * It is stored back into travelDetails and the PEP answers are restored from that applicant.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs first so that travelDetails and personalInformation reflect the session before the
        // null check below.
        setData();
        if (travelDetails != null && personalInformation == null) {
            personalInformation = new PersonalInformation();
            // Joins the three English name parts with single spaces, e.g. "A", "B", "C" gives "A B
            // C".
            personalInformation.setFullNameEnglish(String.format("%1$s %2$s %3$s",
                    travelDetails.getApplicantDetails().get(0).getFirstNameinEnglish(),
                    travelDetails.getApplicantDetails().get(0).getMiddleNameinEnglish(),
                    travelDetails.getApplicantDetails().get(0).getLastNameinEnglish()));
            personalInformation.setDobGreg(travelDetails.getApplicantDetails().get(0).getDob());
            personalInformation.setEmail(travelDetails.getApplicantDetails().get(0).getEmailAddress());
            personalInformation.setFirstNameEnglish(travelDetails.getApplicantDetails().get(0).getFirstNameinEnglish());
            personalInformation.setMidNameEnglish(travelDetails.getApplicantDetails().get(0).getMiddleNameinEnglish());
            personalInformation.setLastNameEnglish(travelDetails.getApplicantDetails().get(0).getLastNameinEnglish());
            personalInformation.setNationalityCode(travelDetails.getApplicantDetails().get(0).getNationality_code());
            personalInformation.setMobile(travelDetails.getApplicantDetails().get(0).getMobileNumber());
            personalInformation.setGender(travelDetails.getApplicantDetails().get(0).getGender());
            personalInformation.setAddressRegion(travelDetails.getApplicantDetails().get(0).getRegion_code());
            personalInformation.setAddressCity(travelDetails.getApplicantDetails().get(0).getCity_code());
            travelDetails.setPersonalInformation(personalInformation);

            // Only the first PoliticianQuestions entry is used to prefill the PEP answers.
            ArrayList<PoliticianQuestions> questionsArrayList = travelDetails.getApplicantDetails().get(0).getPoliticianQuestions();
            if (questionsArrayList != null && questionsArrayList.size() > 0) {
                PoliticianQuestions questions = questionsArrayList.get(0);
                edit_text_place_birth.setText(questions.getPLACE_OF_BIRTH());
                if (questions.getPep_yn() != null) {
                    // "Y" in any case selects position 1; any other non-null value selects 0. This
                    // runs before initPepSpinner sets the adapter, so initPepSpinner repeats the
                    // same rule after its setSelection(0).
                    pepSpinner.setSelection(questions.getPep_yn().equalsIgnoreCase("Y") ? 1 : 0);
                }
                edit_text_occupation_text.setText(questions.getPep_occupation());
                edit_text_employer.setText(questions.getPep_employer());
                edit_text_rank.setText(questions.getPep_rank());
                edit_text_source_income.setText(questions.getINCOME_SOURCE());
                // A stored relative name wins over pep_yn and selects position 2. For example,
                // pep_yn "Y" with relative name "X" ends at 2, not 1.
                if (!TextUtils.isEmpty(questions.getPep_relevant_name())) {
                    edit_text_relative_name.setText(questions.getPep_relevant_name());
                    pepSpinner.setSelection(2);
                }
            }

            // Called here because setData returned before initData while personalInformation was
            // still null.
            initData();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the price bar only after a proposal has succeeded and the grand total is set. The
     * amount is formatted into the SAR_untranslated string.
     */
    private void showBottomBar() {
        // travelDetails must be non-null here. callProposalApi, the only caller, has already
        // dereferenced it.
        if (TravelSessionManager.Instance().isProposalLoaded() && travelDetails.getGrandTotal() != null) {
            bottomContainer.setVisibility(View.VISIBLE);
            summaryAmount.setText(getString(R.string.SAR_untranslated, travelDetails.getGrandTotal()));
        }
    }

    /**
     * Clears the session's add-member and bottom-bar flags on every resume, before anything else
     * reads them.
     */
    private void setData() {
        travelDetails = TravelSessionManager.Instance().getTravelDetails();
        // These flags are reset even when travelDetails is null.
        TravelSessionManager.Instance().setFromAddMemberScreen(false);
        TravelSessionManager.Instance().setFromBottomBar(false);
        if (travelDetails != null) {
            personalInformation = travelDetails.getPersonalInformation();
            // Leaves initData to onResume, which first builds personalInformation from the first
            // applicant.
            if (personalInformation == null) return;
            initData();
        }
    }

    /**
     * Can run more than once, from setData and from onResume. Each lookup list is checked for null
     * or empty first, so a lookup is requested only while its data is missing. Requires
     * travelDetails and personalInformation to be non-null.
     */
    private void initData() {
        // The name view shows the ID number from travelDetails, not a person's name.
        name.setText(travelDetails.getIdNO());
        date_birth.setText(personalInformation.getDobGreg());
        // The email is filled only when the field is empty, so text typed before a resume
        // survives. The three name fields below are overwritten from personalInformation on every
        // call.
        if (edit_text_email.getText().toString().isEmpty()) {
            edit_text_email.setText(personalInformation.getEmail());
        }
        // Names come from personalInformation, which onResume filled from the first applicant or
        // the session already held.
        edit_text_first_name.setText(personalInformation.getFirstNameEnglish());
        edit_text_middle_name.setText(personalInformation.getMidNameEnglish());
        edit_text_last_name.setText(personalInformation.getLastNameEnglish());

        // Gender code "1" checks male and "2" checks female. Any other value leaves both radio
        // buttons as they were, and validateData then reports gender if nothing is checked.
        if (!TextUtils.isEmpty(personalInformation.getGender())) {
            if (personalInformation.getGender().equalsIgnoreCase("1")) {
                male.setChecked(true);
            } else if (personalInformation.getGender().equalsIgnoreCase("2")) {
                female.setChecked(true);
            }
        }
        // Rewrites the mobile field from personalInformation and adds a prefix watcher.
        initMobileNumber();
        // While the region or city list is empty, the address comes from the region lookup, which
        // chains into the city lookup and then calls setAddress. Otherwise setAddress uses the
        // stored description values.
        if (regionList.size() == 0 || cityList.size() == 0) {
            // Both codes are needed because the city lookup sends both the region code and the
            // city code. The activity check guards the getActivity() use inside callRegionDescAPi.
            if (personalInformation.getAddressCity() != null && personalInformation.getAddressRegion() != null && getActivity() != null) {
                callRegionDescAPi(personalInformation.getAddressRegion());
            }
        } else {
            setAddress();
        }
        // The list is created before the request so that later calls take the else branch instead
        // of sending a second request.
        if (nationalityList == null) {
            nationalityList = new ArrayList<>();
            callNationalityDescAPi();
        } else {
            try {
                // Guava's Iterables.find throws NoSuchElementException when nothing matches. For
                // example, a list still empty because the first request has not returned ends in
                // the catch, which requests again.
                GetNationalityDetails details = Iterables.find(nationalityList, new Predicate<GetNationalityDetails>() {
                    @Override
                    public boolean apply(GetNationalityDetails input) {
                        return input.getNationalityCode().equals(personalInformation.getNationalityCode());
                    }
                });
                nationality.setText(details.getNationalityDescription());
            } catch (Exception ex) {
                // A failed lookup, including one caused by an empty list, sends the nationality
                // request again. The callback clears the list before refilling it.
                callNationalityDescAPi();
            }

        }

        // The first time through, dependent rows and the first proposal wait for the relation
        // lookup, whose success callback calls initDependentDetails. Later calls build them
        // directly.
        if (relationDetailsList == null) {
            relationDetailsList = new ArrayList<>();
            // Without an activity nothing is requested. relationDetailsList is already non-null,
            // so a later initData will not retry and goes straight to initDependentDetails.
            if (getActivity() != null)
                callRelationDescAPi();
        } else {
            initDependentDetails();
        }
        // Requested only once per fragment instance. The list is created here so the adapter below
        // always has a non-null list.
        if (occupationdataList == null) {
            occupationdataList = new ArrayList<>();
            if (getActivity() != null)
                callOccupationDescAPi();
        }
        // A new adapter is made on every call. occupationDataBinder draws each row from its
        // description.
        occupationDetailsGenericAdapter = new GenericAdapter<GetOccupationDetails>(getActivity(), occupationdataList, R.layout.spinner_item_layout, occupationDataBinder) {

            @Override
            public boolean isEnabled(int position) {
                // Index 0 is the please-select placeholder, so it shows in the dropdown but cannot
                // be picked.
                return position != 0 ? true : false;
            }
        };

        // Setting a new adapter resets the selection, which is why the saved pos is reapplied
        // right after.
        occupationSpinner.setAdapter(occupationDetailsGenericAdapter);
        // pos comes from initView, e.g. 4 if the user had picked the fifth item before the view
        // was re-created.
        occupationSpinner.setSelection(pos);
        // The listener is rebuilt and attached here because initData can run before any spinner
        // touch is possible.
        initListeners();
        occupationSpinner.setOnTouchListener(spinnerTouchListener);
        initPepSpinner();
    }

    /**
     * Sets up the PEP spinner and its block visibility, then restores the saved answer. The option
     * array order defines positions 0, 1 and 2 used elsewhere.
     */
    private void initPepSpinner() {
        // Order matters: "no" at 0, "yes" at 1, the third option at 2.
        String[] pepOption = new String[]{getResources().getString(R.string.pep_answer_no), getResources().getString(R.string.pep_answer_yes), getResources().getString(R.string.pep_question_withfly)};
        // Uses the application context for the adapter. getActivity() must be non-null here.
        ArrayAdapter adapter = new ArrayAdapter<>(
                getActivity().getApplicationContext(), R.layout.spinner_item_layout, pepOption);
        pepSpinner.setAdapter(adapter);
        // Starts at "no". The saved answer is reapplied below, after the listener is attached.
        pepSpinner.setSelection(0);
        pepSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 hides both blocks. Position 1 shows only the occupation/rank block.
                // Position 2 shows that block plus the relative-name block.
                switch (position) {
                    case 0:
                        pep_yes_block.setVisibility(View.GONE);
                        pep_yes_family_block.setVisibility(View.GONE);
                        break;
                    case 1:
                        pep_yes_block.setVisibility(View.VISIBLE);
                        pep_yes_family_block.setVisibility(View.GONE);
                        // Relabels the occupation and rank captions with their required-field
                        // strings once a "yes" option is chosen. Position 0 leaves whatever label
                        // was last set.
                        occupation_text.setText(ProgressTravellerFragment.this.getString(R.string.occupation_req));
                        rank.setText(ProgressTravellerFragment.this.getString(R.string.rank_req));
                        break;
                    case 2:
                        pep_yes_block.setVisibility(View.VISIBLE);
                        pep_yes_family_block.setVisibility(View.VISIBLE);
                        occupation_text.setText(ProgressTravellerFragment.this.getString(R.string.occupation_req));
                        rank.setText(ProgressTravellerFragment.this.getString(R.string.rank_req));
                        break;
                }
            }

            // Hides both blocks when the spinner reports no selection.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pep_yes_block.setVisibility(View.GONE);
                pep_yes_family_block.setVisibility(View.GONE);

            }
        });
        // Same restore rule as onResume: "Y" gives 1, otherwise 0, and a non-empty relative name
        // overrides both with 2.
        if (travelDetails != null && travelDetails.getApplicantDetails() != null && travelDetails.getApplicantDetails().size() > 0) {
            ArrayList<PoliticianQuestions> questionsArrayList = travelDetails.getApplicantDetails().get(0).getPoliticianQuestions();
            if (questionsArrayList != null && questionsArrayList.size() > 0) {
                PoliticianQuestions questions = questionsArrayList.get(0);
                if (questions.getPep_yn() != null) {
                    pepSpinner.setSelection(questions.getPep_yn().equalsIgnoreCase("Y") ? 1 : 0);
                }
                if (!TextUtils.isEmpty(questions.getPep_relevant_name())) {
                    pepSpinner.setSelection(2);
                }
            }
        }
        // Attached after the selection is restored, so programmatic selections are not affected by
        // the touch handling.
        pepSpinner.setOnTouchListener(spinnerTouchListener);
    }

    /**
     * Scrolls so that the given layout's bottom edge is at the top of the ScrollView.
     */
    private void focusOnView(final LinearLayout window) {
        // Posting defers the scroll until after pending layout, so getBottom() reflects the
        // laid-out position instead of 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, window.getBottom());
            }
        });
    }


    /**
     * Binds one occupation entry per spinner row by writing its description into the row's desc
     * TextView.
     */
    private FTADataBinder<GetOccupationDetails> occupationDataBinder = new FTADataBinder<GetOccupationDetails>() {

        // Reassigned on every bind call, so it only ever holds the TextView of the row currently
        // being bound.
        TextView desc;

        @Override
        public void bind(GetOccupationDetails data, View view) {
            findTextViewIDs(view);
            desc.setText(data.getOccupationDescription());
            desc.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        private void findTextViewIDs(View view) {
            desc = (TextView) view.findViewById(R.id.desc);
        }
    };

    /**
     * Builds "city, region", with empty strings for missing parts. For example, city "C" and
     * region "R" give "C, R". City "C" with no region gives "C, ", which trims to "C,".
     */
    private void setAddress() {
        String cityvalue = TextUtils.isEmpty(cityValue) ? "" : cityValue;
        String regionvalue = !TextUtils.isEmpty(regionValue) ? regionValue : "";
        // The format always contains ", ", so value is never empty and the trim branch is always
        // the one taken.
        String value = String.format("%1$s, %2$s", cityvalue, regionvalue);
        address.setText(!TextUtils.isEmpty(value) ? value.trim() : value);
    }

    /**
     * Builds dependent rows and then always sends a proposal. The first time, rows come from the
     * session's dependents, which are marked as added. Later calls re-attach the rows already in
     * the map. With no dependents at all it shows the add banner or an empty row.
     */
    private void initDependentDetails() {
        boolean allUsersAdded = false;
        if (travelDetails != null && travelDetails.getDependentsDetails() != null && travelDetails.getDependentsDetails().size() > 0) {
            // Rows are built from the session only while the map is empty. Once it holds rows,
            // including an empty add row, the session list is no longer copied in.
            if (viewGetNationalityDetailsHashMap == null || viewGetNationalityDetailsHashMap.isEmpty()) {
                dependentsDetails = new ArrayList<>();
                dependentsDetails.addAll(travelDetails.getDependentsDetails());
                viewGetNationalityDetailsHashMap.clear();
                for (final DependentsDetails details : dependentsDetails) {
                    // Marks each session dependent as complete, so addViewRandomly shows its
                    // name/date header instead of the add button.
                    details.setAdded(true);
                    final View newDependentView = getLayoutInflater().inflate(R.layout.travel_add_new_member, null, false);
                    // Each row comes from the same layout, so it gets a generated id of its own in
                    // relationship_cont.
                    newDependentView.setId(View.generateViewId());
                    viewGetNationalityDetailsHashMap.put(details, newDependentView);
                }
            }
        }
        // Row order follows HashMap iteration, which does not track insertion order, so rows may
        // come back in a different order after a rebuild.
        if (viewGetNationalityDetailsHashMap != null && !viewGetNationalityDetailsHashMap.isEmpty()) {
            for (Map.Entry<DependentsDetails, View> entry : viewGetNationalityDetailsHashMap.entrySet()) {
                DependentsDetails details = entry.getKey();
                View newDependentView = entry.getValue();
                // A row still inside the previous container is detached first. ViewGroup.addView
                // throws IllegalStateException for a view that already has a parent.
                if (newDependentView.getParent() != null) {
                    ((ViewGroup) newDependentView.getParent()).removeView(newDependentView);
                }
                // Re-binds listeners and visibility from the dependent's current isAdded state and
                // appends the row to the current relationship_cont.
                addViewRandomly(details, newDependentView);
            }
            // The loop leaves allUsersAdded true only when every entry is added. For example,
            // entries {added, not added} stop at the second with false, while {added, added} ends
            // true.
            for (Map.Entry<DependentsDetails, View> entry : viewGetNationalityDetailsHashMap.entrySet()) {
                DependentsDetails details = entry.getKey();
                allUsersAdded = details.isAdded();
                if (!details.isAdded())
                    break;
            }
            // When every row is complete, an empty row is appended so another dependent can be
            // added.
            if (allUsersAdded) {
                addMembersView();
            }
        } else {
            // No dependents: the list and map are reset so the proposal below sends only the
            // applicant.
            dependentsDetails = new ArrayList<>();
            viewGetNationalityDetailsHashMap.clear();
            initRelationCont();
        }
        // Reprices with the current dependents. dependentsDetails is non-null by this point on the
        // first pass through either branch.
        callProposalApi();
    }

    /**
     * For a single-user trip, a banner comes first and its button swaps in the first empty row.
     * Otherwise an empty row is shown at once.
     */
    private void initRelationCont() {
        if (travelDetails.isSingleUser()) {
            // The banner is not stored in the map. It is only hidden on click, not removed.
            final View view1 = getLayoutInflater().inflate(R.layout.travel_add_new_member_banner, null, false);
            ((TypefaceTextView) view1.findViewById(R.id.extra_text)).setText(getString(R.string.add_family_members, "3"));
            (view1.findViewById(R.id.add_family_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Hides the banner before adding the row, so only one add control shows at a
                    // time.
                    view1.setVisibility(View.GONE);
                    addMembersView();
                }
            });
            relationship_cont.addView(view1);
        } else {
            addMembersView();
        }
    }

    /**
     * Adds an empty dependent and its row. The row is put in the map before binding, so
     * onSuccessfullAddedMember can later find it with the same object.
     */
    private void addMembersView() {
        final DependentsDetails details = new DependentsDetails();
        final View view1 = getLayoutInflater().inflate(R.layout.travel_add_new_member, null, false);
        view1.setId(View.generateViewId());
        // The empty dependent is only in the map, not in dependentsDetails. It joins that list
        // when onSuccessfullAddedMember receives it with position -1.
        viewGetNationalityDetailsHashMap.put(details, view1);
        addViewRandomly(details, view1);
    }

    /**
     * Sets a row's visible state from isAdded, attaches the add and delete listeners, and appends
     * the row to relationship_cont. The caller must make sure view1 has no parent.
     */
    private void addViewRandomly(final DependentsDetails details, final View view1) {
        final TypefaceTextView top_text = (TypefaceTextView) view1.findViewById(R.id.top_text);
        final TypefaceTextView below_text = (TypefaceTextView) view1.findViewById(R.id.below_text);
        RelativeLayout tab_bar = (RelativeLayout) view1.findViewById(R.id.tab_bar);
        final TypefaceButton add_family_btn = (TypefaceButton) view1.findViewById(R.id.add_family_btn);
        ImageView group_delete = (ImageView) view1.findViewById(R.id.group_delete);
        final ImageView group_header_arrow = (ImageView) view1.findViewById(R.id.group_header_arrow);
        // Incomplete row: the header bar is hidden and only the add button shows. Complete row:
        // the name and date header and the delete icon show, and the add button is hidden.
        if (!details.isAdded()) {
            tab_bar.setVisibility(View.GONE);
            add_family_btn.setVisibility(View.VISIBLE);
        } else {
            ((TypefaceTextView) view1.findViewById(R.id.top_text)).setText(String.format("%1$s %2$s %3$s", details.getFirstNameinEnglish(), details.getMiddleNameinEnglish(), details.getLastNameinEnglish()));
            ((TypefaceTextView) view1.findViewById(R.id.below_text)).setText(details.getdOB());
            add_family_btn.setVisibility(View.GONE);
            group_delete.setVisibility(View.VISIBLE);
            group_header_arrow.setVisibility(View.INVISIBLE);
            tab_bar.setVisibility(View.VISIBLE);
        }
        // Opens the member form for this row's own DependentsDetails object. The result therefore
        // comes back with that same object as the map key.
        add_family_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showAddNewMemberFragment(details);
            }
        });
        // Appends an empty row when needed, removes a completed row, and always reprices.
        group_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before this row is removed. Deleting one of two completed rows
                // finds every row added, so an empty row is added first and one add control stays
                // on screen.
                boolean allUsersAdded = false;
                for (Map.Entry<DependentsDetails, View> entry : viewGetNationalityDetailsHashMap.entrySet()) {
                    DependentsDetails details = entry.getKey();
                    allUsersAdded = details.isAdded();
                    if (!details.isAdded())
                        break;
                }
                if (allUsersAdded) {
                    addMembersView();
                }
                // Only completed rows are removed from the view, the map and dependentsDetails.
                // For an incomplete row, only the proposal call below runs.
                if (details.isAdded()) {
                    relationship_cont.removeView(view1);
                    viewGetNationalityDetailsHashMap.remove(details);
                    dependentsDetails.remove(details);
                }
                // Reprices after any delete click, so the total reflects the removed dependent.
                callProposalApi();
            }
        });
        // The row is appended at the end of relationship_cont.
        relationship_cont.addView(view1);
    }

    /**
     * Callback from AddNewMemberFragment. It puts the member into dependentsDetails, redraws its
     * row for the added or not-added state, and reprices. position is the "POS" value sent out, so
     * -1 means the member was not yet in the list.
     */
    @Override
    public void onSuccessfullAddedMember(final DependentsDetails value, int position) {
        // value must already be a key in viewGetNationalityDetailsHashMap. Its row view is looked
        // up here and used without a null check.
        // An edited member is already in the list at its position; only a new one is added.
        if (position >= 0) {
            dependentsDetails.set(position, value);
        } else {
            dependentsDetails.add(value);
        }
        // Found by the DependentsDetails object returned from the member form.
        View view = viewGetNationalityDetailsHashMap.get(value);
        final TextView top_text = (TypefaceTextView) view.findViewById(R.id.top_text);
        final TextView below_text = (TypefaceTextView) view.findViewById(R.id.below_text);
        final TypefaceButton add_family_btn = (TypefaceButton) view.findViewById(R.id.add_family_btn);
        ImageView group_delete = (ImageView) view.findViewById(R.id.group_delete);
        final ImageView group_header_arrow = (ImageView) view.findViewById(R.id.group_header_arrow);
        // Tapping the header arrow reopens the form for this member.
        group_header_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showAddNewMemberFragment(value);
            }
        });
        // Same redraw as addViewRandomly for a completed row, except the header bar visibility is
        // not changed here.
        if (value.isAdded()) {
            ((TypefaceTextView) view.findViewById(R.id.top_text)).setText(String.format("%1$s %2$s %3$s", value.getFirstNameinEnglish(), value.getMiddleNameinEnglish(), value.getLastNameinEnglish()));
            ((TypefaceTextView) view.findViewById(R.id.below_text)).setText(value.getdOB());
            add_family_btn.setVisibility(View.GONE);
            group_delete.setVisibility(View.VISIBLE);
            group_header_arrow.setVisibility(View.INVISIBLE);
        } else {
            // Incomplete row: the text and icons are hidden and only the add button shows.
            top_text.setVisibility(View.GONE);
            below_text.setVisibility(View.GONE);
            add_family_btn.setVisibility(View.VISIBLE);
            group_delete.setVisibility(View.GONE);
            group_header_arrow.setVisibility(View.GONE);
        }
        // Reprices so the new or edited dependent is included.
        callProposalApi();
    }

    /**
     * Only logs. Going back from the member screen changes no state here.
     */
    @Override
    public void onBackPress() {
        RLog.d("Progress coverage displayed on Member Back press");
    }

    /**
     * Opens AddNewMemberFragment for one dependent. Its arguments carry the dependent, the
     * nationality and relation lists, and the dependent's index. This fragment is registered to
     * receive the result through onSuccessfullAddedMember.
     */
    private void showAddNewMemberFragment(final DependentsDetails details) {
        final AddNewMemberFragment fragment = new AddNewMemberFragment();
        Bundle bundle = new Bundle();
        // Bundle keys "DEPENDENT", "NATIONALITY", "RELATION" and "POS" must match what
        // AddNewMemberFragment reads.
        bundle.putParcelable("DEPENDENT", details);
        bundle.putParcelableArrayList("NATIONALITY", nationalityList);
        bundle.putParcelableArrayList("RELATION", relationDetailsList);
        // List.indexOf returns -1 for a row not yet in dependentsDetails, such as a fresh empty
        // row. onSuccessfullAddedMember then appends instead of replacing.
        bundle.putInt("POS", (dependentsDetails.indexOf(details)));
        fragment.setArguments(bundle);
        fragment.setSucceffulListenr(this);
        // Sets the session step value to 2 before switching screens.
        TravelSessionManager.Instance().setStepValue(2);
        // Replaces the container content. When this fragment's view is built again, initView and
        // onResume run again against the retained fields.
        getBaseActivity().replace(fragment, R.id.container, true, true, null);
    }

    /**
     * Picks the step listener at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity implements the listener, it replaces the one given to the
        // constructor. A step recreated by the system has none, so it takes the parent stepper.
        if (context instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) context;

        } else if (mListener == null && getParentFragment() instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) getParentFragment();
        }
    }

    /**
     * Fills the mobile field as "966" plus the stored number with any leading "+966" removed. For
     * example, "+9665000" becomes "9665000", while "5000" becomes "9665000". The cursor is placed
     * at the end.
     */
    private void initMobileNumber() {
        edit_text_mobile.setText("");
        // The prefix is written before the number is appended.
        edit_text_mobile.setText("966");
        if (personalInformation.getMobile() != null) {
            // replace removes every "+966" in the string, not just a leading one.
            if (personalInformation.getMobile().startsWith("+966")) {
                String mobileNumber = personalInformation.getMobile().replace("+966", "");
                edit_text_mobile.append(mobileNumber);
            } else {
                edit_text_mobile.append(personalInformation.getMobile());
            }
        }
        // Moves the cursor after the appended digits, so typing continues at the end of the
        // number.
        Selection.setSelection(edit_text_mobile.getText(), edit_text_mobile.getText().length());
        // Keep the country code prefix in the field
        edit_text_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that leaves no "966" anywhere in the text resets the field to "966".
                // For example, deleting the last prefix digit turns "966500" into "96500", which
                // is reset. The check is contains, so the digits only need to appear somewhere in
                // the text.
                if (!editable.toString().contains("966")) {
                    edit_text_mobile.setText("966");
                    Selection.setSelection(edit_text_mobile.getText(), edit_text_mobile.getText().length());
                }
            }
        });
    }

    /**
     * Fetches the relationship list. On success it adds a placeholder at index 0 and builds
     * dependent rows through initDependentDetails. The progress HUD is shown here and dismissed in
     * both callbacks.
     */
    private void callRelationDescAPi() {
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // Requires an attached activity. The caller checks getActivity() first.
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
        travelAPIRequestEnvelope.getBody().setFunction(new GetRelationDescriptionFunction());

        GetRelationDescriptionArguments argumentsInsance = new GetRelationDescriptionArguments();
        argumentsInsance.setChannelCode("");
        // Language code is "A" when the stored language preference is "ar", otherwise "E". The
        // default "en_US" gives "E".
        argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        argumentsInsance.setSource("");
        argumentsInsance.setRelationshipCode("");
        travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headers = new HashMap<>();
        // The soapAction header selects the remote operation. Each lookup in this class sends its
        // own value.
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getRelationshipDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on
        // Android's main thread, so the views can be touched there.
        service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                // The HUD is dismissed before any check, so it also closes on an empty response.
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                // An empty body ends the call with no dialog, and relationDetailsList stays empty.
                if (response.body() == null || response.body().getBodyData() == null)
                    return;
                // The return body is cast to the type this operation's response is expected to
                // hold.
                GetRelationDescriptionData data = (GetRelationDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                // A response with no relation entries shows nothing, even if its status is not
                // SUCCESS. Only a non-empty list reaches the status check.
                if (data != null && data.getGetRelationDetails() != null && data.getGetRelationDetails().size() > 0) {
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                        relationDetailsList.addAll(data.getGetRelationDetails());
                        GetRelationDetails details = new GetRelationDetails();
                        details.setRelationshipCode(getResources().getString(R.string.please_select));
                        details.setRelationshipDescription(getResources().getString(R.string.please_select));
                        // The placeholder's code and description are both the please_select text,
                        // which sits at index 0 for the member form's picker.
                        relationDetailsList.add(0, details);
                        // Rows and the first proposal are created only after the relation list is
                        // ready.
                        initDependentDetails();
                    } else {
                        showDialog(getResources().getString(R.string.error_loading), data.getResultDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                // RuntimeException gives the loading-error dialog, and IOException, which covers
                // network failures, gives the internet-error dialog. Other Throwables, and calls
                // made after the activity is gone, show nothing.
                if (t instanceof RuntimeException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }

            }
        });
    }

    /**
     * Routes the two click targets set in initView. Other ids are left to the BaseFragment
     * handler.
     */
    @Override
    public void onClick(final View v) {
        // The base class handles the click first, then the ids below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.review_application:
                validateData();
                break;
            case R.id.learn_more:
                // The learn-more path writes the form's applicant data into travelDetails. It then
                // passes the current grand total, which can still be null before any proposal
                // succeeds.
                ArrayList<ApplicantDetails> applicantDetailsList = getApplicantDetailList();
                travelDetails.setApplicantDetails(applicantDetailsList);
                // mListener must be set by this point, from the constructor or onAttach.
                mListener.onProposalApiUpdated(travelDetails.getGrandTotal());
                break;
        }
    }

    /**
     * Checks each required field and builds one list of failures, each entry prefixed with "\n -".
     * For example, missing gender and email give "\n -<gender>\n -<email>" inside
     * please_select_error. The quotation is sent only when errorFlag stays 0.
     */
    private void validateData() {
        int errorFlag = 0;
        String fieldName = "";
        if (!isValidateRadioGroup(genderView)) {
            // Every failed check appends to fieldName and sets errorFlag. Checking continues, so
            // the dialog lists all failures, not just the first.
            fieldName = fieldName + "\n -" + getString(R.string.gender);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_first_name, getString(R.string.first_name))) {
            fieldName = fieldName + "\n -" + getString(R.string.first_name);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_last_name, getString(R.string.last_name))) {
            fieldName = fieldName + "\n -" + getString(R.string.last_name);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_email, getString(R.string.email_mandatory))) {
            fieldName = fieldName + "\n -" + getString(R.string.email);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_mobile, getString(R.string.mobile_mandatory))) {
            fieldName = fieldName + "\n -" + getString(R.string.mobile);
            errorFlag = 1;
        }
        if (!isValidatedSpinnerGeneralError(occupationSpinner)) {
            fieldName = fieldName + "\n -" + getString(R.string.occupation);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_place_birth, getString(R.string.place_birth))) {
            fieldName = fieldName + "\n -" + getString(R.string.place_birth);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_source_income, getString(R.string.source_income))) {
            fieldName = fieldName + "\n -" + getString(R.string.source_income);
            errorFlag = 1;
        }
        if (!isValidateGeneralError(edit_text_employer, getString(R.string.employer))) {
            fieldName = fieldName + "\n -" + getString(R.string.employer);
            errorFlag = 1;
        }
        // The member ID is optional. An empty field passes, and a filled one must satisfy
        // isValidateAlFursanID.
        if (!isValidateAlFursanID(edit_test_alfursan_member_id, edit_test_alfursan_member_id.length())) {
            fieldName = fieldName + "\n -" + getString(R.string.al_fursan_valid_id);
            errorFlag = 1;
        }
        // Position 1 requires occupation and rank. Position 2 repeats those checks and also
        // requires the relative name.
        if (pepSpinner.getSelectedItemPosition() == 1) {
            if (!isValidateGeneralError(edit_text_occupation_text, getString(R.string.occupation))) {
                fieldName = fieldName + "\n -" + getString(R.string.occupation);
                errorFlag = 1;
            }
            if (!isValidateGeneralError(edit_text_rank, getString(R.string.rank))) {
                fieldName = fieldName + "\n -" + getString(R.string.rank);
                errorFlag = 1;
            }
        }
        // Same checks as position 1 plus the relative name. Only one of these two blocks can run
        // for a given position.
        if (pepSpinner.getSelectedItemPosition() == 2) {
            if (!isValidateGeneralError(edit_text_occupation_text, getString(R.string.occupation))) {
                fieldName = fieldName + "\n -" + getString(R.string.occupation);
                errorFlag = 1;
            }
            if (!isValidateGeneralError(edit_text_rank, getString(R.string.rank))) {
                fieldName = fieldName + "\n -" + getString(R.string.rank);
                errorFlag = 1;
            }
            if (!isValidateGeneralError(edit_text_relative_name, getString(R.string.relative_name))) {
                fieldName = fieldName + "\n -" + getString(R.string.relative_name);
                errorFlag = 1;
            }
        }
        // The text is set on error_view, but the view is hidden right away; the dialog below is
        // what the user sees.
        error_view.setText(getString(R.string.please_select_error, fieldName));
        error_view.setVisibility(View.GONE);
        // Any failure shows a single dialog with the full list. Only a clean form goes on to the
        // quotation request.
        if (errorFlag != 0) {
            showDialog(getString(R.string.please_select_error, fieldName), getResources().getString(R.string.error));
        } else {
            callCreateQuotationApi();
        }
    }

    /**
     * Builds the createQuotation request from the session trip data, the form fields, the stored
     * address and the PEP answers. On success it copies the priced result into travelDetails,
     * saves it in the session, and moves the stepper to step 3.
     */
    private void callCreateQuotationApi() {
        Date currentDate = Calendar.getInstance().getTime();
        // Formats the current time with sdf for the consumer timestamp argument.
        String transactionTime = sdf.format(currentDate);
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
        GetQuotationDescriptionFunction functionInstance = new GetQuotationDescriptionFunction();
        GetQuotationDescriptionArguments argumentsInsance = new GetQuotationDescriptionArguments();
        argumentsInsance.setCoverCode(travelDetails.getCoverCode());
        argumentsInsance.setProductCode(travelDetails.getProductCode());
        argumentsInsance.setTripDepartureDate(travelDetails.getTripDepartureDate());
        argumentsInsance.setTripReturnDate(travelDetails.getTripReturnDate());
        argumentsInsance.setFeatureDetails(travelDetails.getFeatureDetails());
        argumentsInsance.setIdNO(travelDetails.getIdNO());
        argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        argumentsInsance.setConsumerInitiatedTimeStamp(transactionTime);
        argumentsInsance.setConsumerTrackingId("1");
        // The ID is re-checked so that only a non-empty valid value is sent and stored in
        // travelDetails. An empty field leaves both unset.
        String alFursan = edit_test_alfursan_member_id.getText().toString();
        // Passes the field's length, which is the length of the same text checked by the regex.
        if (!TextUtils.isEmpty(alFursan) && isValidateAlFursanID(edit_test_alfursan_member_id, edit_test_alfursan_member_id.getText().length())) {
            argumentsInsance.setFursanID(alFursan);
            travelDetails.setFursanMembershipID(alFursan);
        }
        ArrayList<PromotionalFactors> promotionalFactorsesList = new ArrayList<>();
        PromotionalFactors promotionalFactors = new PromotionalFactors();
        promotionalFactors.setOpenFieldOne("");
        promotionalFactors.setOpenFieldTwo("");
        promotionalFactors.setPromotionalCode("");
        promotionalFactors.setUTMTag("");
        promotionalFactorsesList.add(promotionalFactors);

        argumentsInsance.setPromotionalFactors(promotionalFactorsesList);
        ArrayList<ApplicantDetails> applicantDetailsArrayList = new ArrayList<>();
        // This local reads personalInformation from travelDetails, which setData and onResume keep
        // equal to the field.
        PersonalInformation personalInformation = travelDetails.getPersonalInformation();
        ApplicantDetails applicantDetails = new ApplicantDetails();
        applicantDetails.setdOB(personalInformation.getDobGreg());
        applicantDetails.setDob(personalInformation.getDobGreg());
        applicantDetails.setGender(personalInformation.getGender());
        applicantDetails.setIdNO(argumentsInsance.getIdNO());
        applicantDetails.setFirstNameinEnglish(edit_text_first_name.getText().toString());
        applicantDetails.setMiddleNameinEnglish(edit_text_middle_name.getText().toString());
        applicantDetails.setLastNameinEnglish(edit_text_last_name.getText().toString());
        if (travelDetails != null && travelDetails.getApplicantDetails() != null && travelDetails.getApplicantDetails().size() > 0) {
            applicantDetails.setPremiumAmount(travelDetails.getApplicantDetails().get(0).getPremiumAmount());
        }
        // Sends the nationality description shown on screen, whereas callProposalApi sends the
        // nationality code.
        applicantDetails.setNationality(nationality.getText().toString());
        // Adds "+" unless one is already present. For example, "966500" becomes "+966500".
        applicantDetails.setMobileNumber((edit_text_mobile.getText().toString().contains("+") ? "" : "+") + edit_text_mobile.getText().toString());
        applicantDetails.setEmailAddress(edit_text_email.getText().toString());
        applicantDetailsArrayList.add(applicantDetails);

        argumentsInsance.setApplicantDetails(applicantDetailsArrayList);
        ArrayList<AddressDetails> addressDetailsArrayList = new ArrayList<>();
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setAddressRegion(personalInformation.getAddressRegion());
        addressDetails.setAddressCity(personalInformation.getAddressCity());
        addressDetails.setWaselPostalCode(personalInformation.getWaselPostalCode());
        addressDetails.setBuildingNumber(personalInformation.getBuildingNumber());
        addressDetails.setAdditionalNumber(personalInformation.getBuildingNumber());
        addressDetails.setUnitNumber(personalInformation.getUnitNumber());
        addressDetails.setStreet(personalInformation.getStreet());
        addressDetails.setDistrict(personalInformation.getDistrict());
        addressDetails.setMailingAddress(personalInformation.getPostalMailAddressType());
        addressDetails.setPoBox(personalInformation.getPOBox());
        addressDetails.setPostalCode(personalInformation.getWaselPostalCode());
        addressDetailsArrayList.add(addressDetails);

        argumentsInsance.setAddressDetails(addressDetailsArrayList);
        // Dependents are attached only when there is at least one. Otherwise the argument keeps
        // its default.
        if (dependentsDetails != null && dependentsDetails.size() > 0)
            argumentsInsance.setDependentsDetails(dependentsDetails);
        ArrayList<ChannelDetails> channelDetailsArrayList = new ArrayList<>();
        ChannelDetails channel = new ChannelDetails();
        channel.setBranchCode("");
        channel.setChannelCode("1");
        channel.setSourcecode("4593");
        channel.setSalesUserName("");
        channel.setSubBranchCode("");
        channelDetailsArrayList.add(channel);

        functionInstance.setChannelDetails(channelDetailsArrayList);
        functionInstance.setLogger("");
        functionInstance.setTransaction_id("");
        functionInstance.setService_id("314");
        ArrayList<PoliticianQuestions> politicianQuestionsArrayList = new ArrayList<>();
        PoliticianQuestions questions = new PoliticianQuestions();
        // Position 0 sends "N". Positions 1 and 2 both send "Y", and the relative name field is
        // always sent alongside.
        questions.setPep_yn(pepSpinner.getSelectedItemPosition() == 0 ? "N" : "Y");
        questions.setINCOME_SOURCE(edit_text_source_income.getText().toString());
        questions.setPep_employer(edit_text_employer.getText().toString());
        questions.setPep_occupation(edit_text_occupation_text.getText().toString());
        questions.setPep_rank(edit_text_rank.getText().toString());
        // Sent even when the relative-name block is hidden, so text left there from an earlier
        // choice is included.
        questions.setPep_relevant_name(edit_text_relative_name.getText().toString());
        questions.setPLACE_OF_BIRTH(edit_text_place_birth.getText().toString());
        questions.setWORK_PLACE("");
        politicianQuestionsArrayList.add(questions);
        functionInstance.setPoliticianQuestions(politicianQuestionsArrayList);
        // The function must be set before getFunction().setArguments is called on the next line.
        travelAPIRequestEnvelope.getBody().setFunction(functionInstance);
        travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_createQuotation");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (response.body() == null || response.body().getBodyData() == null)
                    return;
                // The return body is cast to the quotation response type.
                GetQuotationDescriptionData data = (GetQuotationDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                if (data != null) {
                    // The status is compared case-insensitively, so "Success", "SUCCESS" and
                    // similar all pass.
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("Success")) {
                        travelDetails.setAdminFee(data.getAdminFee());
                        travelDetails.setVATPercentage(data.getVATPercentage());
                        travelDetails.setVATableAmount(data.getVATableAmount());
                        travelDetails.setPromotionDiscount(data.getPromotionDiscount());
                        travelDetails.setGrandTotal(data.getGrandTotal());
                        travelDetails.setQuotationNumber(data.getQuotationNumber());
                        travelDetails.setIDNO(data.getIDNO());
                        travelDetails.setVATAmount(data.getVATAmount());
                        travelDetails.setTotalPremium(data.getTotalPremium());
                        // The session keeps exactly the applicant and dependent lists sent in this
                        // request.
                        travelDetails.setApplicantDetails(argumentsInsance.getApplicantDetails());
                        travelDetails.setDependentsDetails(argumentsInsance.getDependentsDetails());
                        // The session is updated before the step change, so the next step reads
                        // the new quotation.
                        TravelSessionManager.Instance().setTravelDetails(travelDetails);
                        // Moves the stepper on with argument 3, through the listener set in the
                        // constructor or onAttach.
                        mListener.onNextPressed(3);
                    } else {
                        showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                    }
                }

            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }

            }
        });

    }

    /**
     * Fetches nationalities, refills nationalityList with a placeholder at index 0, and shows the
     * description matching the applicant's nationality code.
     */
    private void callNationalityDescAPi() {
        // Returns quietly when detached. nationalityList stays as it is, and initData's find will
        // retry later.
        if (getActivity() == null)
            return;
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
        travelAPIRequestEnvelope.getBody().setFunction(new GetNationalityDescriptionFunction());

        GetNationalityDescriptionArguments argumentsInsance = new GetNationalityDescriptionArguments();
        argumentsInsance.setChannelCode("");
        argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        argumentsInsance.setSource("");
        argumentsInsance.setNationalityCode("");
        travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getNationalityDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (response.body() == null || response.body().getBodyData() == null)
                    return;

                GetNationalityDescriptionData data = (GetNationalityDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                if (data != null) {
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (data.getNationalityDetails() != null && data.getNationalityDetails().size() > 0) {
                            // Cleared first, so a repeat request from initData's catch path does
                            // not duplicate entries.
                            nationalityList.clear();
                            nationalityList.addAll(data.getNationalityDetails());
                            GetNationalityDetails defaultNationalityInstance = new GetNationalityDetails();
                            defaultNationalityInstance.setNationalityCode(getResources().getString(R.string.please_select));
                            defaultNationalityInstance.setNationalityDescription(getResources().getString(R.string.please_select));
                            nationalityList.add(0, defaultNationalityInstance);

                            // A one-element array lets the anonymous predicate store its match,
                            // because Java locals captured by inner classes must be effectively
                            // final.
                            final GetNationalityDetails[] details = {null};
                            // Guava's Iterables.any stops at the first true, so the first entry
                            // whose code matches wins.
                            Iterables.any(nationalityList, new Predicate<GetNationalityDetails>() {
                                @Override
                                public boolean apply(GetNationalityDetails input) {
                                    // An empty applicant code matches nothing. The placeholder's
                                    // code is the please_select text, so it only matches if the
                                    // stored code equals that text.
                                    if (!TextUtils.isEmpty(personalInformation.getNationalityCode())
                                            && input.getNationalityCode().equals(personalInformation.getNationalityCode())) {
                                        details[0] = input;
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // With no match, the nationality view keeps its previous text.
                            if (details[0] != null) {
                                nationality.setText(details[0].getNationalityDescription());
                                nationalityValue = details[0].getNationalityDescription();
                            }

                        }
                    } else {
                        showDialog(getResources().getString(R.string.error_loading), data.getResultDescription());
                    }
                }

            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }

            }
        });
    }


    /**
     * Fetches occupations and fills the spinner's backing list with a placeholder at index 0.
     * getActivity() must be non-null; the caller checks it first.
     */
    private void callOccupationDescAPi() {
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
        travelAPIRequestEnvelope.getBody().setFunction(new GetOccupationDescriptionFunction());

        GetOccupationDescriptionArguments argumentsInsance = new GetOccupationDescriptionArguments();
        argumentsInsance.setChannelCode("1");
        argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        argumentsInsance.setSource("");
        argumentsInsance.setOccupationCode("");
        travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getOccupationDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                // This handler also returns early when the response wrapper is null, before
                // getReturnBody is reached.
                if (response.body() == null || response.body().getBodyData() == null || response.body().getBodyData().getResponse() == null)
                    return;

                GetOccupationDescriptionData data = (GetOccupationDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                // The occupation data exposes its entries through getNationalityDetails. An empty
                // list shows nothing, whatever the status.
                if (data != null && data.getNationalityDetails() != null && data.getNationalityDetails().size() > 0) {
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                        // Appends to occupationdataList. This runs once per fragment, since
                        // initData requests it only while that list is null.
                        occupationdataList.addAll(data.getNationalityDetails());
                        GetOccupationDetails occupationDetails = new GetOccupationDetails();
                        occupationDetails.setOccupationCode(getResources().getString(R.string.please_select));
                        occupationDetails.setOccupationDescription(getResources().getString(R.string.please_select));
                        // The placeholder at index 0 is the entry that the adapter's isEnabled
                        // blocks.
                        occupationdataList.add(0, occupationDetails);
                        // Tells the current adapter to redraw after the list changed.
                        occupationDetailsGenericAdapter.notifyDataSetChanged();
                    } else {
                        showDialog(getResources().getString(R.string.error_loading), data.getResultDescription());
                    }
                }

            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }

            }
        });
    }

    /**
     * First half of the address lookup. It reads the region description and then always asks for
     * the city. The address text is written only when the city call succeeds.
     */
    private void callRegionDescAPi(String regionCode) {
        Date currentDate = Calendar.getInstance().getTime();
        String transactionTime = sdf.format(currentDate);
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
        travelAPIRequestEnvelope.getBody().setFunction(new GetRegionDescriptionFunction());
        GetRegionDescriptionArguments argumentsInsance = new GetRegionDescriptionArguments();
        argumentsInsance.setChannelCode("1");
        argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        argumentsInsance.setSource("");
        argumentsInsance.setRegionCode(regionCode);
        travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getRegionDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");

        service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (response.body() == null || response.body().getBodyData() == null)
                    return;
                GetRegionDescriptionData data = (GetRegionDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                if (data != null) {
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                        // This local shadows the regionList field, so the field stays empty and
                        // initData keeps choosing the lookup path.
                        List<GetRegionDetails> regionList = data.getNationalityDetails();
                        if (regionList != null && regionList.size() > 0) {
                            // Only the first returned entry is used.
                            regionValue = regionList.get(0).getRegionDescription();

                        }
                        // The city call follows any SUCCESS status, even when no region entry came
                        // back. It uses the codes from personalInformation.
                        callCityDescAPi(personalInformation.getAddressCity(), personalInformation.getAddressRegion());
                    } else {
                        showDialog(getResources().getString(R.string.error_loading), data.getResultDescription());
                    }
                }

            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }

            }
        });
    }

    /**
     * Second half of the address lookup. It stores the first city description and writes the
     * combined address.
     */
    private void callCityDescAPi(String cityCode, String regionCode) {
        Date currentDate = Calendar.getInstance().getTime();
        String transactionTime = sdf.format(currentDate);
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
        travelAPIRequestEnvelope.getBody().setFunction(new GetCityDescriptionFunction());
        GetCityDescriptionArguments argumentsInsance = new GetCityDescriptionArguments();
        argumentsInsance.setChannelCode("1");
        argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        argumentsInsance.setSource("");
        argumentsInsance.setRegionCode(regionCode);
        argumentsInsance.setCityCode(cityCode);
        travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
        NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getCityDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");

        service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (response.body() == null || response.body().getBodyData() == null)
                    return;
                // The return body is cast to the city response type.
                GetCityDescriptionData data = (GetCityDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                if (data != null) {
                    if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                        List<GetCityDetails> regionList = data.getNationalityDetails();
                        // setAddress runs only when at least one city entry came back. Otherwise
                        // the address view keeps its previous text.
                        if (regionList != null && regionList.size() > 0) {
                            cityValue = regionList.get(0).getCityDescription();
                            setAddress();
                        }

                    } else {
                        showDialog(getResources().getString(R.string.error_loading), data.getResultDescription());
                    }
                }

            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }

            }
        });
    }

    /**
     * Returns true for an empty field. Otherwise the length must be 5 to 8 and the text must not
     * be one digit repeated. For example, "1234" fails on length, "55555" fails as a repeat, and
     * "12345" passes. The length comes from the length parameter, while the repeat test reads the
     * text.
     */
    private boolean isValidateAlFursanID(TypefaceEditText editText, int length) {

        String matchedValue = editText.getText().toString();
        // An empty value is accepted, which makes the field optional.
        if(!TextUtils.isEmpty(matchedValue) && matchedValue.length() != 0) {
            // Lengths outside 5 to 8 fail. Within that range only the repeated-digit pattern is
            // rejected, so non-digit text of valid length passes.
            if (length < 5) {
                return false;
            } else if (length > 8) {
                return false;
            } else if (length == 5 || length == 6 || length == 7 || length == 8) {
                // Reject IDs made of one repeated digit
                if (matchedValue.matches("^([0-9])\\1*$"))
                    return false;

            }
        }

        // Reached for empty input and for any 5 to 8 character value that is not one repeated
        // digit.
        return true;

    }

    /**
     * Builds the one-element applicant list used by the learn-more path. Names, mobile, email and
     * nationality come from the screen fields; date of birth and gender come from
     * personalInformation.
     */
    private ArrayList<ApplicantDetails> getApplicantDetailList() {
        ArrayList<ApplicantDetails> applicantDetailsArrayList = new ArrayList<>();
        // This local reads personalInformation from travelDetails, just as callCreateQuotationApi
        // does.
        PersonalInformation personalInformation = travelDetails.getPersonalInformation();
        ApplicantDetails applicantDetails = new ApplicantDetails();
        applicantDetails.setdOB(personalInformation.getDobGreg());
        applicantDetails.setDob(personalInformation.getDobGreg());
        applicantDetails.setGender(personalInformation.getGender());
        applicantDetails.setIdNO(travelDetails.getIdNO());
        applicantDetails.setFirstNameinEnglish(edit_text_first_name.getText().toString());
        applicantDetails.setMiddleNameinEnglish(edit_text_middle_name.getText().toString());
        applicantDetails.setLastNameinEnglish(edit_text_last_name.getText().toString());
        applicantDetails.setNationality(nationality.getText().toString());
        applicantDetails.setMobileNumber((edit_text_mobile.getText().toString().contains("+") ? "" : "+") + edit_text_mobile.getText().toString());
        applicantDetails.setEmailAddress(edit_text_email.getText().toString());
        // Carries over the first stored applicant's premium, so the applicant list must be
        // non-empty.
        applicantDetails.setPremiumAmount(travelDetails.getApplicantDetails().get(0).getPremiumAmount());
        applicantDetailsArrayList.add(applicantDetails);

        return applicantDetailsArrayList;
    }


    /**
     * Sends getProposal with the applicant and every entry in dependentsDetails. On success it
     * stores the price breakdown, the applicant premiums and the mileage in travelDetails and on
     * screen, marks the proposal as loaded, and shows the price bar.
     */
    private void callProposalApi() {
        Date currentDate = Calendar.getInstance().getTime();
        String transactionTime = sdf.format(currentDate);
        Retrofit retrofit = getTravelRetrofit();
        String message;
        // Without an activity nothing is sent, and the price stays at its last value.
        if (getActivity() != null) {
            message = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);
            TravelRequestEnvelope travelAPIRequestEnvelope = new TravelRequestEnvelope();
            GetProposalDescriptionFunction functionInstance = new GetProposalDescriptionFunction();
            travelAPIRequestEnvelope.getBody().setFunction(functionInstance);

            GetProposalDescriptionArguments argumentsInsance = new GetProposalDescriptionArguments();
            argumentsInsance.setCoverCode(travelDetails.getCoverCode());
            argumentsInsance.setProductCode(travelDetails.getProductCode());
            argumentsInsance.setDeptDate(travelDetails.getTripDepartureDate());
            argumentsInsance.setReturnDate(travelDetails.getTripReturnDate());
            // Only the first feature's code is sent, or "" when there are no features.
            argumentsInsance.setFeatureCode((travelDetails.getFeatureDetails() != null && travelDetails.getFeatureDetails().size() > 0) ? travelDetails.getFeatureDetails().get(0).getFeatureCode() : "");
            argumentsInsance.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
            argumentsInsance.setConsumerInitiatedTimeStamp(transactionTime);
            argumentsInsance.setConsumerTrackingId("1");

            ArrayList<PromotionalFactors> promotionalFactorsArrayList = new ArrayList<>();
            PromotionalFactors factors = new PromotionalFactors();
            factors.setOpenFieldOne("");
            factors.setOpenFieldTwo("");
            factors.setPromotionalCode("");
            factors.setUTMTag("");
            promotionalFactorsArrayList.add(factors);
            argumentsInsance.setPromotionalFactors(promotionalFactorsArrayList);
            ArrayList<ApplicantDetails> applicantDetailsArrayList = new ArrayList<>();

            // Unlike the quotation, the applicant data here comes from personalInformation, not
            // the edit fields. Unsaved edits therefore do not change the price.
            PersonalInformation personalInformation = travelDetails.getPersonalInformation();
            final ApplicantDetails applicantDetails = new ApplicantDetails();
            applicantDetails.setdOB(personalInformation.getDobGreg());
            applicantDetails.setDob(personalInformation.getDobGreg());
            applicantDetails.setGender(personalInformation.getGender());
            applicantDetails.setIdNO(applicantDetails.getIdnumber());
            applicantDetails.setFirstNameinEnglish(personalInformation.getFirstNameEnglish());
            applicantDetails.setMiddleNameinEnglish(personalInformation.getMidNameEnglish());
            applicantDetails.setLastNameinEnglish(personalInformation.getLastNameEnglish());
            // Sends the nationality code here, whereas the quotation sends the description text.
            applicantDetails.setNationality(personalInformation.getNationalityCode());
            applicantDetails.setName(personalInformation.getFirstNameEnglish() + " " + personalInformation.getMidNameEnglish() + " " + personalInformation.getLastNameEnglish());
            applicantDetails.setIdnumber(travelDetails.getIdNO());
            // The primary applicant always goes first with relation code "Self". The response's
            // first applicant premium is copied back onto this entry below.
            applicantDetails.setRelationCode("Self");

            // The mobile number is set only when one is stored, with "+" added when missing.
            if (!TextUtils.isEmpty(personalInformation.getMobile()))
                applicantDetails.setMobileNumber((personalInformation.getMobile().contains("+") ? "" : "+") + personalInformation.getMobile());
            applicantDetails.setEmailAddress(personalInformation.getEmail());
            applicantDetailsArrayList.add(applicantDetails);
            // Iterates dependentsDetails, so the caller must have initialized it.
            // initDependentDetails does that before calling here.
            for (final DependentsDetails details : dependentsDetails) {
                ApplicantDetails applicantDetailsBuddy = new ApplicantDetails();
                applicantDetailsBuddy.setdOB(details.getdOB());
                applicantDetailsBuddy.setDob(details.getdOB());
                applicantDetailsBuddy.setIdNO(details.getIdNO());
                applicantDetailsBuddy.setFirstNameinEnglish(details.getFirstNameinEnglish());
                applicantDetailsBuddy.setMiddleNameinEnglish(details.getMiddleNameinEnglish());
                applicantDetailsBuddy.setLastNameinEnglish(details.getLastNameinEnglish());
                applicantDetailsBuddy.setNationality(details.getNationality());
                applicantDetailsBuddy.setName(details.getFirstNameinEnglish() + " " + details.getMiddleNameinEnglish() + " " + details.getLastNameinEnglish());
                // Each dependent gets the primary applicant's ID number in idnumber, alongside its
                // own idNO.
                applicantDetailsBuddy.setIdnumber(travelDetails.getIdNO());
                applicantDetailsBuddy.setRelationCode(details.getRelationship());
                applicantDetailsArrayList.add(applicantDetailsBuddy);
            }
            argumentsInsance.setApplicantDetails(applicantDetailsArrayList);
            ArrayList<ChannelDetailsProposal> channelDetailsArrayList = new ArrayList<>();
            // Every channel field is blank for this request.
            ChannelDetailsProposal details = new ChannelDetailsProposal();

            details.setBranchCode("");
            details.setChannelCode("");
            details.setSourcecode("");
            details.setSalesUserName("");
            details.setSubBranchCode("");
            details.setSubBranchCode("");
            details.setConsumerApplicationReference("");
            details.setUsername("");
            channelDetailsArrayList.add(details);
            argumentsInsance.setChannelDetails(channelDetailsArrayList);
            travelAPIRequestEnvelope.getBody().getFunction().setArguments(argumentsInsance);
            NetworkRequestInterface service = retrofit.create(NetworkRequestInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getProposal");
            headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
            // The callback captures argumentsInsance, so it updates the same applicant list that
            // was sent.
            service.getTravelApiPreLogin(headers, travelAPIRequestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
                @Override
                public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                    ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                    if (response.body() == null || response.body().getBodyData() == null)
                        return;
                    GetProposalDescriptionData data = (GetProposalDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                    if (data != null) {
                        if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                            // Only the first price entry is used. When the list is missing, the
                            // previous price fields remain.
                            if (data.getPriceDetail() != null && data.getPriceDetail().size() > 0) {
                                travelDetails.setAdminFee(data.getPriceDetail().get(0).getAdminFee());
                                travelDetails.setVATPercentage(data.getPriceDetail().get(0).getVATPercentage());
                                travelDetails.setVATableAmount(data.getPriceDetail().get(0).getVATableAmount());
                                travelDetails.setPromotionDiscount(data.getPriceDetail().get(0).getPromotionDiscount());
                                travelDetails.setGrandTotal(data.getPriceDetail().get(0).getGrandTotal());
                                travelDetails.setVATAmount(data.getPriceDetail().get(0).getVATAmount());
                                travelDetails.setTotalPremium(data.getPriceDetail().get(0).getTotalPremimum());
                            }
                            // Takes the primary applicant's premium from the first returned
                            // applicant, so a successful response must include at least one.
                            argumentsInsance.getApplicantDetails().get(0).setPremiumAmount(data.getApplicantDetails().get(0).getPremiumAmount());

                            // The session keeps the request's applicant list, now holding the
                            // applicant's premium.
                            travelDetails.setApplicantDetails(argumentsInsance.getApplicantDetails());
                            if (dependentsDetails != null && dependentsDetails.size() > 0) {
                                // Copy each dependent's premium from the matching applicant by name
                                for (ApplicantDetails applicantDetails1 : data.getApplicantDetails()) {
                                    // Guava's indexOf gives the first dependent whose name equals
                                    // the returned applicant's, or -1 when none does. In that case
                                    // no premium is updated.
                                    int index = Iterables.indexOf(dependentsDetails, new Predicate<DependentsDetails>() {
                                        @Override
                                        public boolean apply(DependentsDetails input) {
                                            return input.getName().equals(applicantDetails1.getName());
                                        }
                                    });
                                    if (index >= 0) {
                                        dependentsDetails.get(index).setPremiumAmount(applicantDetails1.getPremiumAmount());
                                    }
                                }
                                // The list is written back only when it has dependents, so a
                                // proposal for one traveller leaves the stored dependents as they
                                // were.
                                travelDetails.setDependentsDetails(dependentsDetails);
                            }

                            // A null mileage shows "0" in the title instead.
                            alFursanMilage = data.getFursanMileage();
                            if (alFursanMilage != null) {
                                tvAlfursanTitle.setText(String.format(getString(R.string.tv_alfursan_reward_miles_text), alFursanMilage));
                            } else {
                                String milege = "0";
                                tvAlfursanTitle.setText(String.format(getString(R.string.tv_alfursan_reward_miles_text), milege));
                            }
                            // The flag is set before showBottomBar, which requires it along with a
                            // non-null grand total.
                            TravelSessionManager.Instance().setProposalLoaded(true);
                            showBottomBar();
                        } else {
                            showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }

                }

                @Override
                public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                    ProgressHUD.dismisss(ProgressTravellerFragment.super.getBaseActivity());
                    // Same failure handling as the other calls: RuntimeException gives the loading
                    // error and IOException the internet error, and only while the activity
                    // exists.
                    if (t instanceof RuntimeException) {
                        if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                            showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                        }
                    } else if (t instanceof IOException) {
                        if (ProgressTravellerFragment.super.getBaseActivity() != null) {
                            showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                        }
                    }

                }
            });
        }
    }
}
