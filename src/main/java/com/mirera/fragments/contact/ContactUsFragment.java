/*
 * Runs the contact screen, where the user picks one of four request types (callback, complaint,
 * suggestion, fraud report), fills in a form and sends it to the server. A card click sets
 * selectedContactType and calls changeToolTip, which rebuilds the form through changeForms and one
 * of the two init methods; the submit button then leads to submitForm, which validates and sends
 * through one of the call*Api methods. Each send ends in responseEvaluation or a failure dialog,
 * and a "please wait" ProgressHUD stays up from submit until a callback dismisses it. Login state
 * read from NavigationActivity's session decides which layout, which fields, which checks and
 * which request type are used. For complaints, category and subject lists are fetched from the
 * server and held in fields shared by the spinners and the sender.
 */
package com.mirera.fragments.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedHashMultimap;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.PolicyORM;
import com.mirera.database.UserORM;
import com.mirera.manager.SessionManager;
import com.mirera.model.UserCredentails;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.complaintsSubjectsId.request.ComplaintSubjectIdArguments;
import com.mirera.model.complaintsSubjectsId.request.ComplaintSubjectIdFunction;
import com.mirera.model.complaintsSubjectsId.response.ComplaintSubject;
import com.mirera.model.complaintsSubjectsId.response.ComplaintsSubjectResponseData;
import com.mirera.model.complaintsSubjectsId.response.ComplaintsSubjectResponseEnvelope;
import com.mirera.model.filecomplaint.request.FileComplaintArguments;
import com.mirera.model.filecomplaint.request.FileComplaintFunction;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.makesuggestion.request.MakeSuggestionArguments;
import com.mirera.model.makesuggestion.request.MakeSuggestionFunction;
import com.mirera.model.prelogin.request.PreLoginArguments;
import com.mirera.model.prelogin.request.PreloginFunction;
import com.mirera.model.requestcallback.request.RequestCallBackFunction;
import com.mirera.model.requestcallback.request.RequestCallbackArguments;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment behind the contact screen; it is the click listener for the four type cards and for
 * each form's submit button.
 */
public class ContactUsFragment extends BaseFragment {

    /**
     * One of "request_callback", "file_complaint", "make_suggestions" or "report_fraud"; it drives
     * the tooltip, the inflated layout, the validation rules and the request sent.
     */
    private String selectedContactType;
    /**
     * for login user
     */
    private TypefaceEditText mEditTextMessage;

    /**
     * simple user..
     */
    private TypefaceEditText mEditTextname;
    private TypefaceEditText mEditTextIdNumber;
    private TypefaceEditText mEditTextEmail;
    private TypefaceEditText mEditTextMobileNum;
    private TypefaceEditText mEditTextPolicyNum;
    private TypefaceEditText mEditTextSubject;

    private Spinner mInsuranceType; //ONLY FOR REPORT FRAUD

    /**
     * for login user.. for file complaint and request callback
     */
    private Spinner mPolicyNumberSpinner;

    TypefaceTextView mTextViewMobile;
    private TypefaceTextView mTextViewId;

    //file complaint
    private Spinner mCategorySpinner;
    private Spinner mSubjectSpinner;
    /**
     * Maps each category description to its subject descriptions; it is created only when null, so
     * it survives form rebuilds, and as a LinkedHashMultimap it keeps insertion order and stores a
     * repeated category/subject pair once.
     */
    private LinkedHashMultimap<String, String> myDescMultimap;
    /**
     * compailnts backs categoryAdapter and subjects backs subjectAdapter; both lists are changed
     * in place so the adapters see new data after notifyDataSetChanged.
     */
    private ArrayList<String> compailnts, subjects;
    /**
     * Raw server entries, kept so the selected category and subject descriptions can be mapped
     * back to their codes when a complaint is sent.
     */
    private ArrayList<ComplaintSubject> complaintSUbjectList;

    private ArrayAdapter<String> subjectAdapter;
    private ArrayAdapter<String> categoryAdapter;

    /**
     * Builds only the root view with the four type cards; the form itself is added later, when
     * onActivityCreated runs changeToolTip.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = getLayoutInflater().inflate(R.layout.frag_contact_us, container, false);
        initView(view);
        return view;
    }

    /**
     * Each card routes its clicks to onClick, which tells them apart by view id.
     */
    private void initView(View view) {
        view.findViewById(R.id.callback_container).setOnClickListener(this);
        view.findViewById(R.id.file_complaint_container).setOnClickListener(this);
        view.findViewById(R.id.make_suggestions_container).setOnClickListener(this);
        view.findViewById(R.id.report_fraud_container).setOnClickListener(this);
    }

    /**
     * Runs after the view exists, so the form container can be found and filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //request callback is default one.
        selectedContactType = "request_callback";
        changeToolTip();

    }

    /**
     * Shows only the tooltip whose type matches selectedContactType and hides the other three; a
     * value outside the four types hides them all. It then rebuilds the form.
     */
    private void changeToolTip() {
        findViewById(R.id.callback_tooltip).setVisibility(selectedContactType.equals("request_callback") ? View.VISIBLE : View.GONE);
        findViewById(R.id.file_complaint_tooltip).setVisibility(selectedContactType.equals("file_complaint") ? View.VISIBLE : View.GONE);
        findViewById(R.id.make_suggestions_tooltip).setVisibility(selectedContactType.equals("make_suggestions") ? View.VISIBLE : View.GONE);
        findViewById(R.id.report_fraud_tooltip).setVisibility(selectedContactType.equals("report_fraud") ? View.VISIBLE : View.GONE);

        changeForms();
    }

    /**
     * Replaces the form in view_container with a fresh layout for the current type and login
     * state, then binds its fields.
     */
    private void changeForms() {
        //hide and show all stuffs..
        final LinearLayout container = (LinearLayout) findViewById(R.id.view_container);
        // Removing the old form throws away anything typed in it, so switching cards always starts
        // from an empty form.
        container.removeAllViews();

        container.setVisibility(View.GONE);

        // Guest layout, used when the user is not logged in for callback, complaint and
        // suggestion; it is inflated first so currentFormView is never null after the switch.
        int layoutId = R.layout.contact_mirera;

        //layout id should change now
        View currentFormView = getBaseActivity().getLayoutInflater().inflate(layoutId, null);

        // report_fraud inflates its own layout whether or not the user is logged in; the other
        // three types switch to their logged-in layouts only when the session reports a login.
        switch (selectedContactType) {
            case "file_complaint":
                if (((NavigationActivity) getActivity()).getSession().isLogin()) {
                    layoutId = R.layout.contact_mirera_complaints;
                    currentFormView = getBaseActivity().getLayoutInflater().inflate(layoutId, null);
                }
                break;
            case "report_fraud":
                layoutId = R.layout.report_fraud;
                currentFormView = getBaseActivity().getLayoutInflater().inflate(layoutId, null);
                break;
            case "make_suggestions":
                if (((NavigationActivity) getActivity()).getSession().isLogin()) {
                    layoutId = R.layout.contact_mirera_suggestions;
                    currentFormView = getBaseActivity().getLayoutInflater().inflate(layoutId, null);
                }
                break;
            case "request_callback":
                if (((NavigationActivity) getActivity()).getSession().isLogin()) {
                    layoutId = R.layout.contact_mirera_callmeback;
                    currentFormView = getBaseActivity().getLayoutInflater().inflate(layoutId, null);
                }
                break;
        }

        // Every layout inflated here must contain a view with id submit, because the listener is
        // attached without a null check.
        currentFormView.findViewById(R.id.submit).setOnClickListener(this);

        // A fraud report always uses the guest field set, even for a logged-in user, which matches
        // the report_fraud layout chosen above.
        if (((NavigationActivity) getActivity()).getSession().isLogin() && !selectedContactType.equalsIgnoreCase("report_fraud")) {
            //login user
            initInnerViewsAfterLogin(currentFormView);
        } else {
            //simple user
            initInnerViews(currentFormView);
        }

        // The form was inflated without a parent, so it gets width and height rules here before
        // being added to the container.
        currentFormView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(currentFormView);
        // The container was set to GONE above and becomes visible again through this call.
        Utility.expand(container);
    }

    /**
     * LOGGED IN USERS
     */
    private void initInnerViewsAfterLogin(View currentFormView) {

        // The message box is the only free-text field shared by all three logged-in forms; the
        // user's name, mobile, email and ID come from the stored login data and are shown as
        // read-only text.
        mEditTextMessage = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_msg);

        TypefaceTextView mTextViewName = (TypefaceTextView) currentFormView.findViewById(R.id.name);
        // The stored user fills the text views, and later sends read the mobile and ID back from
        // those views rather than from this object.
        LoginResponseData user = UserORM.getUser(getActivity());
        mTextViewName.setText(user.getFullName());

        // Suggestions need only name, mobile and message; complaints add the policy dropdown and
        // the category/subject spinners; the remaining case, callback, adds email, ID, an editable
        // subject and the policy dropdown.
        if (selectedContactType.equals("make_suggestions")) {
            mTextViewMobile = (TypefaceTextView) currentFormView.findViewById(R.id.mobile);

            mTextViewMobile.setText(user.getMobile());

        } else if (selectedContactType.equals("file_complaint")) {
            mTextViewMobile = (TypefaceTextView) currentFormView.findViewById(R.id.mobile);
            mTextViewMobile.setText(user.getMobile());
            initpolicyDropDown(currentFormView);
            initComplaintAndSubject(currentFormView);

        } else {
            mTextViewMobile = (TypefaceTextView) currentFormView.findViewById(R.id.mobile);
            TypefaceTextView mTextViewEmail = (TypefaceTextView) currentFormView.findViewById(R.id.email);
            // This text view holds the stored ID number, which callRequestCallBackApi sends as the
            // callback's ID.
            mTextViewId = (TypefaceTextView) currentFormView.findViewById(R.id.saudi_iqma_num);
            mEditTextSubject = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_contact_subject);

            mTextViewMobile.setText(user.getMobile());
            mTextViewEmail.setText(user.getEmail());
            mTextViewId.setText(user.getIqamahID());

            initpolicyDropDown(currentFormView);
        }


    }

    /**
     * Fetches complaint categories and subjects and wires two linked spinners: picking a category
     * refills the subject list with that category's subjects.
     */
    private void initComplaintAndSubject(final View currentFormView) {
        mCategorySpinner = (Spinner) currentFormView.findViewById(R.id.category);
        mSubjectSpinner = (Spinner) currentFormView.findViewById(R.id.subject);
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // The wait dialog stays up until callComplaintSubjectIdApi's response or failure callback
        // dismisses it.
        ProgressHUD.show(getActivity(), message, true, false, null);

        MireraApplication application = (MireraApplication) getActivity().getApplication();
        Retrofit retrofit = application.getRetrofit();

        // New lists are made on each rebuild, while the multimap is reused, so the category list
        // is refilled from the multimap keys when the data arrives.
        compailnts = new ArrayList<>();
        subjects = new ArrayList<>();
        complaintSUbjectList = new ArrayList<>();

        if (myDescMultimap == null)
            myDescMultimap = LinkedHashMultimap.create();

        // The request is asynchronous, so the adapters below start over empty lists and are
        // refreshed from the response callback.
        callComplaintSubjectIdApi(retrofit);

        categoryAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, compailnts);
        subjectAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, subjects);


        mCategorySpinner.setAdapter(categoryAdapter);
        mSubjectSpinner.setAdapter(subjectAdapter);

        /*subject will change when category changes*/
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                subjects.clear();
                // Position i indexes compailnts, and the subjects are that category's values in
                // insertion order; for example, with map A→[S1, S2], picking A at position 0 makes
                // subjects [S1, S2] and selects S1.
                subjects.addAll(myDescMultimap.get(compailnts.get(i)));

                if (getBaseActivity() != null) {
                    // The adapter refresh and the reset to the first subject are posted to the UI
                    // thread, and only while the fragment is still attached to an activity.
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            subjectAdapter.notifyDataSetChanged();
                            mSubjectSpinner.setSelection(0);
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        /*height of spinner*/
        mSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the subject spinner's measured height into the layout params of the arrow
                // container next to it.
                RelativeLayout relativeLayout = (RelativeLayout) currentFormView.findViewById(R.id.arrow_container);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

                params.height = adapterView.getHeight();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * Fills the policy spinner from the stored policy numbers; the cast requires PolicyORM to
     * return an ArrayList.
     */
    private void initpolicyDropDown(View view) {
//initially set to index 0
        ArrayList<String> policyNumbers = (ArrayList<String>) PolicyORM.getPolicyNumbers(getActivity());
        mPolicyNumberSpinner = (Spinner) view.findViewById(R.id.policyNumber);
        ArrayAdapter<String> policyArrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, policyNumbers);

        mPolicyNumberSpinner.setAdapter(policyArrayAdapter);
        // With no stored policies the adapter is empty, nothing is selected and getSelectedItem
        // returns null, which submitForm reports with a toast.
        mPolicyNumberSpinner.setSelection(0);
    }


    /**
     * NON LOGGED IN users
     */
    private void initInnerViews(View currentFormView) {
        // Guest fields: name, email, mobile and message are bound for every guest form and for
        // every fraud report.
        mEditTextname = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_contact_name);
        mEditTextEmail = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_contact_email);
        mEditTextMobileNum = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_contact_mobile);
        mEditTextMessage = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_msg);

        if (selectedContactType.equals("report_fraud")) {
            mInsuranceType = (Spinner) currentFormView.findViewById(R.id.typeOfComplaint);
            // Position 0 is the "select" placeholder, followed by three insurance types; the
            // chosen text is later sent as the subject of a fraud report.
            String[] array = new String[]{getResources().getString(R.string.select), getResources().getString(R.string.motor_insurance),
                    getResources().getString(R.string.medical_insurance), getResources().getString(R.string.property_casualty_insurance)};
            ArrayAdapter<String> insuranceTypeArrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, array);

            mInsuranceType.setAdapter(insuranceTypeArrayAdapter);
            mInsuranceType.setSelection(0);
            mInsuranceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The placeholder row is drawn in the hint color; an exception from a null or
                    // non-TextView row view is caught and ignored.
                    if (i == 0) {
                        try {
                            TextView tv = (TextView) view;
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } else {
            // Guest callback, complaint and suggestion forms also ask for ID number, policy number
            // and subject as typed text.
            mEditTextIdNumber = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_iqma);


            mEditTextPolicyNum = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_contact_policy_num);
            mEditTextSubject = (TypefaceEditText) currentFormView.findViewById(R.id.edit_text_contact_subject);
        }

    }

    @Override
    public void onResume() {
        // The page title is set on every resume, so it is restored when the user comes back to
        // this screen.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.contact_agent));
    }

    @Override
    public void onClick(View v) {
        // Card clicks change the type, rebuild the form and send a tag-manager value labelled by
        // type and by Arabic or English; the submit button starts validation and sending.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.callback_container:
                selectedContactType = "request_callback";
                changeToolTip();
                TagManagerUtils.pushValueToTagManger(getActivity(), "Request Callback", ((isArabic) ? "Arabic" : "English"));
                break;
            case R.id.file_complaint_container:
                selectedContactType = "file_complaint";
                changeToolTip();
                TagManagerUtils.pushValueToTagManger(getActivity(), "File Complaint", ((isArabic) ? "Arabic" : "English"));
                break;
            case R.id.make_suggestions_container:
                selectedContactType = "make_suggestions";
                changeToolTip();
                TagManagerUtils.pushValueToTagManger(getActivity(), "Make Suggestions", ((isArabic) ? "Arabic" : "English"));
                break;
            case R.id.report_fraud_container:
                selectedContactType = "report_fraud";
                changeToolTip();
                TagManagerUtils.pushValueToTagManger(getActivity(), "Report Fraud" , ((isArabic) ? "Arabic" : "English"));
                break;
            // Each form's submit button shares this id, so one case covers all layouts.
            case R.id.submit:
                submitForm();
                break;
        }
    }

    /**
     * Validates the visible form and, if it passes, sends the matching request; each check runs
     * even after an earlier one fails, so every invalid field gets its own check instead of
     * stopping at the first.
     */
    private void submitForm() {
        /*Basic validations*/
        boolean isValidation = true;
        // The logged-in branch applies to callback, complaint and suggestion forms; fraud reports
        // and all guest forms use the else branch.
        if (((NavigationActivity) getActivity()).getSession().isLogin() && !selectedContactType.equalsIgnoreCase("report_fraud")) {
            /*The policy spinner has a value unless the customer has no stored policy*/
            //others have msg
            isValidation = isValidateGeneral(mEditTextMessage, getString(R.string.msg));
            if (selectedContactType.equals("make_suggestions")) {
                if (!isValidateGeneral(mEditTextMessage, getString(R.string.msg)))
                    isValidation = false;
            } else if (selectedContactType.equals("request_callback")) {
                // Only the callback form has an editable subject when logged in; complaints take
                // their subject from the spinner.
                if (!isValidateGeneral(mEditTextSubject, getString(R.string.subject)))
                    isValidation = false;

            }
            // Complaint and callback both send the selected policy number, so an empty policy list
            // blocks sending here instead of failing later at toString.
            if (!selectedContactType.equals("make_suggestions") && mPolicyNumberSpinner.getSelectedItem() == null) {
                isValidation = false;
                Toast.makeText(getActivity(), getString(R.string.please_select) + " " + getString(R.string.policy_number), Toast.LENGTH_SHORT).show();
            }

        } else {

            // Name, email format, mobile and message are required for every guest form and every
            // fraud report.
            isValidation = isValidateGeneral(mEditTextname, getString(R.string.name));
            if (!isValidateEmail(mEditTextEmail, getString(R.string.email)))
                isValidation = false;
            if (!isValidateGeneral(mEditTextMobileNum, getString(R.string.mobile_mandatory)))
                isValidation = false;
            if (!isValidateGeneral(mEditTextMessage, getString(R.string.msg)))
                isValidation = false;

            if (selectedContactType.equals("report_fraud")) {
                // A fraud report needs an insurance type from the spinner in place of ID, policy
                // and subject.
                if (!isValidatedSpinner(mInsuranceType))
                    isValidation = false;

            } else {
                if (!isValidateGeneral(mEditTextIdNumber, getString(R.string.iqma_saudi_id)))
                    isValidation = false;

                if (!isValidateGeneral(mEditTextPolicyNum, getString(R.string.policy_number)))
                    isValidation = false;

                if (!isValidateGeneral(mEditTextSubject, getString(R.string.subject)))
                    isValidation = false;
            }

        }


//if validation is success
        if (isValidation) {
            // Shown once per valid submit; the response or failure callback of whichever request
            // is sent dismisses it.
            String message = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);

            MireraApplication application = (MireraApplication) getActivity().getApplication();
            Retrofit retrofit = application.getRetrofit();


            // Logged-in users use a dedicated API for callback, complaint and suggestion; guests
            // always go through callPreloginApi, whose request-type code is chosen per case, and
            // fraud reports always do.
            switch (selectedContactType) {
                case "request_callback":
                    if (((NavigationActivity) getActivity()).getSession().isLogin()) {
                        callRequestCallBackApi(retrofit); //post-login api..
                    } else {
                        callPreloginApi(retrofit, "CLBK");
                    }
                    // Each type records a "Contact Agent" event with its own label after the
                    // request has been queued.
                    TagManagerUtils.pushEventToTagManger(getActivity(), "Contact Agent", "Request Callback", ((isArabic) ? "Arabic" : "English"));
                    break;
                case "file_complaint":
                    //logged in users pick category and subject, post-login api
                    if (((NavigationActivity) getActivity()).getSession().isLogin()) {
                        callFileComplaintApi(retrofit);
                    } else {
                        callPreloginApi(retrofit, "CMPL");

                    }
                    TagManagerUtils.pushEventToTagManger(getActivity(), "Contact Agent", "File Complaint", ((isArabic) ? "Arabic" : "English"));
                    break;
                case "report_fraud":
                    //preLogin api
                    callPreloginApi(retrofit, "FRUD");
                    TagManagerUtils.pushEventToTagManger(getActivity(), "Contact Agent", "Report Fraud", ((isArabic) ? "Arabic" : "English"));
                    break;
                case "make_suggestions":
                    // pre-login api
                    if (((NavigationActivity) getActivity()).getSession().isLogin()) {
                        callMakeSuggestionApi(retrofit);

                    } else {
                        callPreloginApi(retrofit, "SUGN");
                    }
                    TagManagerUtils.pushEventToTagManger(getActivity(), "Contact Agent", "Make Suggestions", ((isArabic) ? "Arabic" : "English"));
                    break;
            }
        }
    }

    private void callComplaintSubjectIdApi(final Retrofit retrofit) {
        // Post-login envelope asking for the complaint category/subject list; the only argument is
        // the language code.
        RequestEnvelopePostLogin request = new RequestEnvelopePostLogin();
        request.getBody().setFunction(new ComplaintSubjectIdFunction());

        //get body function arguments
        request.getBody().getFunction().setArguments(new ComplaintSubjectIdArguments());

        ((ComplaintSubjectIdArguments) request.getBody().getFunction().getArguments()).setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E");

        NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

        final String apiVersion = CustomStringDefClass.apiVersion;
        networkRequestInterface1.getComplaintsSubjectsPost(request).enqueue(new Callback<ComplaintsSubjectResponseEnvelope>() {
            @Override
            public void onResponse(Call<ComplaintsSubjectResponseEnvelope> call, Response<ComplaintsSubjectResponseEnvelope> response) {
                // The wait dialog opened in initComplaintAndSubject is dismissed first, whatever
                // the outcome.
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {

                    ComplaintsSubjectResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    /*if result code is something else */
                    if (data.getResultCode().equals("0") && data.getcomplaintsSubjects() != null && data.getcomplaintsSubjects().size() > 0) {
                        complaintSUbjectList.clear();
                        complaintSUbjectList.addAll(data.getcomplaintsSubjects());

                        for (ComplaintSubject sub : complaintSUbjectList) {
                            // Each entry adds its subject under its category, so categories keep
                            // first-seen order; for example, entries (A,S1), (B,S3), (A,S2) give
                            // categories [A, B] and A→[S1, S2].
                            myDescMultimap.put(sub.getCategoryDesc(), sub.getSubjectDesc());
                        }

                        // compailnts was emptied in initComplaintAndSubject, so after this it
                        // holds each category once, in the multimap's key order.
                        compailnts.addAll(myDescMultimap.keySet());

                        if (getBaseActivity() != null) {
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the category adapter is refreshed here; the subject
                                    // list fills when a category is selected in the spinner.
                                    categoryAdapter.notifyDataSetChanged();

                                }
                            });

                        }

                    } else if (getBaseActivity() != null)
                        showDialog(data.getResultDescription(), getResources().getString(R.string.failure));

                } else if (getBaseActivity() != null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }

            }

            @Override
            public void onFailure(Call<ComplaintsSubjectResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException shows a loading error and IOException a connection error; any
                // other Throwable only dismisses the dialog and shows nothing.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    private void callMakeSuggestionApi(Retrofit retrofit) {
        // The pre-login key flag is set before the request and cleared in both callbacks, and in
        // onDestroyView if the view goes away first.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        // suggestion PRELOGIN  make suggestions
        if (getActivity() != null) {
            // Unlike the other logged-in sends, this one builds a plain RequestEnvelope and goes
            // through requestApiPre.
            RequestEnvelope request = new RequestEnvelope();
            request.getBody().setFunction(new MakeSuggestionFunction());

            //get body function arguments
            request.getBody().getFunction().setArguments(new MakeSuggestionArguments());

            // The username comes from the stored credentials, not from the form, and the typed
            // message is sent with it.
            UserCredentails userCredentails = UserORM.getUserCredentials(getActivity());
            //lang, username, message
            MakeSuggestionArguments arguments = (MakeSuggestionArguments) request.getBody().getFunction().getArguments();
            arguments.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E");
            arguments.setUsername(userCredentails.getUserName());
            arguments.setMessage(mEditTextMessage.getText().toString());


            NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

            final String apiVersion = CustomStringDefClass.apiVersion;
            networkRequestInterface1.requestApiPre(request).enqueue(new Callback<ResponseEnvelope>() {
                @Override
                public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                    SessionManager.getAppManager().setPreLoginKeyStatus(false);
                    responseEvaluation(response);

                }

                @Override
                public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                    SessionManager.getAppManager().setPreLoginKeyStatus(false);

                    ProgressHUD.dismisss(getBaseActivity());
                    if (t instanceof RuntimeException) {
                        if (getBaseActivity() != null)
                            showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    } else if (t instanceof IOException) {
                        if (getBaseActivity() != null)
                            showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            });
        }

    }

    private void callFileComplaintApi(Retrofit retrofit) {

        // The Utility helper builds the post-login envelope with the given function and arguments
        // already attached.
        RequestEnvelopePostLogin request = Utility.generateEnvelopForPostLoginApis(new FileComplaintFunction(), new FileComplaintArguments());

        FileComplaintArguments arguments = (FileComplaintArguments) request.getBody().getFunction().getArguments();
        arguments.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E");
        // submitForm has already checked that a policy is selected, so toString here is on a
        // non-null item.
        arguments.setPolicyNumber(mPolicyNumberSpinner.getSelectedItem().toString());
        arguments.setMessage(mEditTextMessage.getText().toString());

        // find the entry matching the selected category and subject
        int index = Iterables.indexOf(complaintSUbjectList, new Predicate<ComplaintSubject>() {
            @Override
            public boolean apply(ComplaintSubject obj) {
                // A match needs both descriptions equal to the current spinner selections.
                return obj.getCategoryDesc().equals(mCategorySpinner.getSelectedItem()) && obj.getSubjectDesc().equals(mSubjectSpinner.getSelectedItem());
            }
        });

        // The matched entry supplies the codes; for example, with entries (A,S1,codes 1/10) and
        // (A,S2,codes 1/11), picking A and S2 finds index 1 and sends category 1 and subject 11.
        arguments.setCategoryId(complaintSUbjectList.get(index).getCategoryCode());
        arguments.setSubjectId(complaintSUbjectList.get(index).getSubjectCode());
        // The mobile is read back from the read-only text view filled from the stored user.
        arguments.setMobile(mTextViewMobile.getText().toString());
        arguments.setLob("CO");

        NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

        final String apiVersion = CustomStringDefClass.apiVersion;
        networkRequestInterface1.requestApiPost(request).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                // Body handling, dialogs and clearing the fields are all left to
                // responseEvaluation.
                responseEvaluation(response);

            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                // The same failure handling as the subject-list call: a loading error for
                // RuntimeException, a connection error for IOException.
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    private void callRequestCallBackApi(Retrofit retrofit) {

        // Post-login callback request; policy and ID come from the logged-in form, message and
        // subject from what the user typed.
        RequestEnvelopePostLogin request = new RequestEnvelopePostLogin();
        request.getBody().setFunction(new RequestCallBackFunction());

        //get body function arguments
        request.getBody().getFunction().setArguments(new RequestCallbackArguments());

        RequestCallbackArguments arguments = (RequestCallbackArguments) request.getBody().getFunction().getArguments();
        arguments.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E");
        arguments.setPolicyNumber(mPolicyNumberSpinner.getSelectedItem().toString());
        // The ID is the stored one shown in mTextViewId, not a typed value.
        arguments.setIdNumber(mTextViewId.getText().toString());
        arguments.setMessage(mEditTextMessage.getText().toString());
        arguments.setSubject(mEditTextSubject.getText().toString());

        NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

        final String apiVersion = CustomStringDefClass.apiVersion;
        networkRequestInterface1.requestApiPost(request).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                responseEvaluation(response);

            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                // The dialog is dismissed first, then the failure type decides the message, as in
                // the other sends.
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });
    }


    /**
     * The one request used by every guest form and by every fraud report; reqType tells the server
     * which of the four types it is, and the value is chosen in submitForm.
     */
    private void callPreloginApi(final Retrofit retrofit, final String reqType) {
        // Set before sending and cleared in both callbacks below, as in callMakeSuggestionApi.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        RequestEnvelope request = new RequestEnvelope();
        request.getBody().setFunction(new PreloginFunction());

        //get body function arguments
        request.getBody().getFunction().setArguments(new PreLoginArguments());

        PreLoginArguments arguments = (PreLoginArguments) request.getBody().getFunction().getArguments();
        arguments.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) ? "A" : "E");
        // The guest-form fields are read here, so one of the guest branches of initInnerViews must
        // have run for the current form.
        arguments.setMessage(mEditTextMessage.getText().toString());
        arguments.setName(mEditTextname.getText().toString());
        arguments.setEmail(mEditTextEmail.getText().toString());
        arguments.setMobile(mEditTextMobileNum.getText().toString());

        // A fraud report has no policy or ID field, so both go as empty strings and the chosen
        // insurance type text becomes the subject.
        if (selectedContactType.equals("report_fraud")) {
            arguments.setPolicyNumber("");
            arguments.setIdNumber("");
            arguments.setSubject(mInsuranceType.getSelectedItem().toString());
        } else {
            arguments.setPolicyNumber(mEditTextPolicyNum.getText().toString());
            arguments.setIdNumber(mEditTextIdNumber.getText().toString());
            arguments.setSubject(mEditTextSubject.getText().toString());
        }
        arguments.setReqtype(reqType);

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);

        final String apiVersion = CustomStringDefClass.apiVersion;
        networkRequestInterface.requestApiPre(request).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                // The flag is cleared before evaluation so it is reset even if evaluating the body
                // throws.
                SessionManager.getAppManager().setPreLoginKeyStatus(false);

                responseEvaluation(response);

            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);

                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    /**
     * Result code "0" is shown as success and any other code as failure. The fields are cleared
     * whenever a body arrives, whatever the result code. A reply that comes after the screen has
     * gone shows nothing.
     */
    private void responseEvaluation(Response<ResponseEnvelope> response) {
        ProgressHUD.dismisss(getBaseActivity());
        if (getBaseActivity() == null) return;
        if (response.body() != null) {
            // Clearing comes before the result dialog, and it runs for failure codes too, not only
            // for success.
            clearAllFields();
            BaseResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
            /*if result code is something else */
            if (data.getResultCode().equals("0"))
                showDialog(data.getResultDescription(), getResources().getString(R.string.success));
            else
                showDialog(data.getResultDescription(), getResources().getString(R.string.failure));
        } else {
            showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
        }
    }

    /**
     * Resets every form field that has been bound so far; the null checks are needed because each
     * form binds only its own subset of these fields.
     */
    private void clearAllFields() {
        if (mEditTextname != null)
            mEditTextname.getText().clear();

        if (mEditTextIdNumber != null)
            mEditTextIdNumber.getText().clear();
        if (mEditTextEmail != null)
            mEditTextEmail.getText().clear();
        if (mEditTextMobileNum != null)
            mEditTextMobileNum.getText().clear();
        if (mEditTextPolicyNum != null)
            mEditTextPolicyNum.getText().clear();

        if (mEditTextSubject != null)
            mEditTextSubject.getText().clear();

        if (mEditTextMessage != null)
            mEditTextMessage.getText().clear();

        // The hints are put back to their default texts after the text is cleared.
        if (mEditTextname != null)
            mEditTextname.setHint(getString(R.string.name));

        if (mEditTextIdNumber != null)
            mEditTextIdNumber.setHint(getString(R.string.iqma_saudi_id));
        if (mEditTextEmail != null)
            mEditTextEmail.setHint(getString(R.string.email));
        if (mEditTextMobileNum != null)
            mEditTextMobileNum.setHint(getString(R.string.mobile_mandatory));
        if (mEditTextPolicyNum != null)
            mEditTextPolicyNum.setHint(getString(R.string.policy_number));

        if (mEditTextSubject != null)
            mEditTextSubject.setHint(getString(R.string.subject));

        if (mEditTextMessage != null)
            mEditTextMessage.setHint(getString(R.string.msg));

        // Spinners go back to their first entry; for the insurance type that is the "select"
        // placeholder.
        if (mPolicyNumberSpinner != null)
            mPolicyNumberSpinner.setSelection(0);

        if (mCategorySpinner != null)
            mCategorySpinner.setSelection(0);

        if (mInsuranceType != null)
            mInsuranceType.setSelection(0);

    }

    @Override
    public boolean onBackPressed() {
        // Pops back to the "LOGGED_IN" or "LOGIN" entry depending on the session; flag 0 keeps
        // that entry itself on the stack.
        getActivity().getSupportFragmentManager().popBackStackImmediate((((NavigationActivity) getActivity()).getSession().isLogin()) ? "LOGGED_IN" : "LOGIN", 0);
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pre-login key flag so it is not left set when the view is destroyed while a
        // request is still in flight.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);
    }
}
