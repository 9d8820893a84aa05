/*
 * Runs the first travel-insurance step. The user either starts a new policy or retrieves a saved
 * quotation by quotation number and ID. Retrieval is a chain of Retrofit calls: the quotation
 * search fills the fragment's TravelDetails, its success starts the product lookup, and that
 * success starts the cover lookup. The cover lookup's success stores the details in
 * TravelSessionManager and opens either the payment screen or the summary screen. A nationality
 * lookup started from the search result runs beside this chain and writes into the first applicant
 * object. Each of the four calls shows its own progress HUD and dismisses it in both of its
 * callbacks.
 */
package com.mirera.fragments.insurance.travel;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.mirera.R;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceButton;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.travel.TravelDetails;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionArguments;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionData;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionFunction;
import com.mirera.model.travel.nationality.GetNationalityDescriptionArguments;
import com.mirera.model.travel.nationality.GetNationalityDescriptionData;
import com.mirera.model.travel.nationality.GetNationalityDescriptionFunction;
import com.mirera.model.travel.product.GetProductDescriptionArguments;
import com.mirera.model.travel.product.GetProductDescriptionData;
import com.mirera.model.travel.product.GetProductDescriptionFunction;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.quotation.DependentsDetails;
import com.mirera.model.travel.quotation.search.DependentDetails;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionArguments;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionData;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionFunction;
import com.mirera.model.travel.request.TravelRequestEnvelope;
import com.mirera.model.travel.response.TravelResponseEnvelope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sits inside a stepper. It moves the stepper forward through mListener only for a new policy. A
 * retrieved quotation leaves the stepper by replacing the activity's container instead.
 */
public class ProgressPolicyFragment extends BaseFragment {

    /**
     * Receives the step-forward request. It is set by the one-argument constructor or by onAttach,
     * and only the buy-new button uses it.
     */
    private onStepNextClickListener mListener;
    /**
     * Holds the buy-new and retrieve choices. It is shown when the stored application type is the
     * new-policy one.
     */
    private LinearLayout outerLayout;
    /**
     * Holds the quotation number and ID fields with the checkout and review buttons. Every handler
     * here sets it to the opposite visibility of outerLayout.
     */
    private LinearLayoutCompat extraLayout;
    /**
     * Enabled only while both text fields are non-empty, together with review_details. Pressing it
     * runs retrieval and ends on the payment screen.
     */
    private TypefaceButton proceed_checkout;
    /**
     * Their text drives the button state, is sent in the search request, and on success is copied
     * into travelDetails.
     */
    private TypefaceEditText edit_text_submitter_id, edit_text_quotation_num;
    private TypefaceTextView review_details;
    /**
     * Built up across the retrieval callbacks and handed to TravelSessionManager. It stays null
     * until a button handler or setApplicationType creates it. As a field it survives the view
     * being rebuilt on the same fragment instance.
     */
    private TravelDetails travelDetails;
    /**
     * Set by the two retrieval buttons before the search starts. It is read only at the end of the
     * chain, in pushNewFragment, to choose the payment or summary screen.
     */
    private boolean isCheckout;

    /**
     * Used when the system recreates the step; onAttach then takes the parent stepper.
     */
    public ProgressPolicyFragment() {
    }

    /**
     * Takes the stepper directly. onAttach keeps it unless the host activity is itself a listener.
     */
    public ProgressPolicyFragment(TravelBaseStepperFragment mlistener) {
        this.mListener = mlistener;
    }

    /**
     * Inflates with attachToRoot false, as fragment views must be, and wires the widgets and click
     * handlers in initView before returning the view.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = null;
        parentView = getLayoutInflater().inflate(R.layout.travel_progress_policy, container, false);
        initView(parentView);
        return parentView;
    }

    private void initView(View parentView) {
        outerLayout = parentView.findViewById(R.id.outerLayout);
        extraLayout = parentView.findViewById(R.id.extraLayout);
        proceed_checkout = parentView.findViewById(R.id.proceed_checkout);
        edit_text_submitter_id = parentView.findViewById(R.id.edit_text_submitter_id);
        edit_text_quotation_num = parentView.findViewById(R.id.edit_text_quotation_num);
        review_details = parentView.findViewById(R.id.review_details);

        // Only applies when details already exist, for example when the view is rebuilt after a
        // choice was made. A stored new_policy type shows outerLayout and hides the form; any
        // other type, such as retrieve_quote, shows the form. With no details the layout's own
        // visibility stands.
        if (travelDetails != null && travelDetails.getApplicationType() != null) {
            outerLayout.setVisibility(travelDetails.getApplicationType().equalsIgnoreCase(getString(R.string.new_policy)) ? View.VISIBLE : View.GONE);
            extraLayout.setVisibility(travelDetails.getApplicationType().equalsIgnoreCase(getString(R.string.new_policy)) ? View.GONE : View.VISIBLE);
        }

        // Resets the session first, then marks it as a new policy, which also saves it to
        // TravelSessionManager, and only then asks the stepper to advance, passing 1.
        parentView.findViewById(R.id.buy_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reinstantiateTravelSession();
                setApplicationType(getString(R.string.new_policy));
                mListener.onNextPressed(1);
            }
        });

        // Resets the session but sets no application type yet; that happens only after a
        // successful search. The buttons are checked once right away, because the watchers react
        // only to later edits.
        parentView.findViewById(R.id.retrieve_quote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reinstantiateTravelSession();
                outerLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.VISIBLE);
                checkFieldsForEmptyValues();
                edit_text_quotation_num.addTextChangedListener(mTextWatcher);
                edit_text_submitter_id.addTextChangedListener(mTextWatcher);
            }
        });

        // Only swaps the panels back. The session and travelDetails keep whatever the last
        // retrieve press reset them to.
        parentView.findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraLayout.setVisibility(View.GONE);
                outerLayout.setVisibility(View.VISIBLE);
            }
        });

        // Checkout and review run the same retrieval chain. Only the isCheckout field, read later
        // in pushNewFragment, decides where the user lands.
        proceed_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckout = true;
                callSearchQuotationApi(true);
            }
        });

        review_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckout = false;
                callSearchQuotationApi(false);
            }
        });
    }

    /**
     * Rechecks the button state after every edit of either field. The other two callbacks have no
     * work to do.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Both buttons share one rule: enabled only when both fields hold at least one character. For
     * example, quotation "Q1" with an empty ID disables both. A single space counts as a
     * character, so it enables them.
     */
    void checkFieldsForEmptyValues() {
        proceed_checkout.setEnabled(edit_text_quotation_num.getText().length() > 0 && edit_text_submitter_id.getText().length() > 0);
        review_details.setEnabled(edit_text_quotation_num.getText().length() > 0 && edit_text_submitter_id.getText().length() > 0);
    }

    /**
     * A host activity that implements the listener always wins and replaces any stepper passed to
     * the constructor. The parent fragment is used only when nothing is set yet, as after
     * recreation through the empty constructor.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) activity;
        } else if (mListener == null && getParentFragment() instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) getParentFragment();
        }
    }

    /**
     * Sends the quotation search with the typed ID and quotation number, the language code, the
     * current time formatted by sdf, a fixed tracking ID and channel "1". On SUCCESS it maps the
     * reply into travelDetails and calls callProductDescApi. Any other status shows the reply's
     * result description. A reply missing any layer of the envelope, down to the return body, is
     * dropped without a message.
     */
    private void callSearchQuotationApi(boolean isCheckout) {
        Date cal = Calendar.getInstance().getTime();
        String strDate = sdf.format(cal);
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);

        TravelRequestEnvelope currencyRequestEnvelope = new TravelRequestEnvelope();
        currencyRequestEnvelope.getBody().setFunction(new SearchQuotationDescriptionFunction());
        SearchQuotationDescriptionArguments arguments = new SearchQuotationDescriptionArguments();
        arguments.setIDNO(edit_text_submitter_id.getText().toString());
        arguments.setQuotationNo(edit_text_quotation_num.getText().toString());
        // Maps the language preference to a one-letter code: exactly "ar" gives "A"; anything
        // else, including the default "en_US", gives "E". The other three calls use the same rule.
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        arguments.setConsumerInitiatedTimeStamp(strDate);
        arguments.setConsumerTrackingId("f3jPdSc48");
        arguments.setChannelCode("1");


        currencyRequestEnvelope.getBody().getFunction().setArguments(arguments);
        NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

        // The soapAction header picks the operation. All four calls use the same
        // getTravelApiPreLogin method and differ only in this header and in the function object
        // placed in the envelope.
        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_searchQuotation");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        Call<TravelResponseEnvelope> call = networkRequestInterface1.getTravelApiPreLogin(headers, currencyRequestEnvelope);
        call.enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                // The HUD is dismissed before the activity check, so it closes even after the
                // fragment has lost its activity. In that case the reply is then ignored.
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;

                if (response.body() != null && response.body().getBodyData() != null && response.body().getBodyData().getResponse() != null && response.body().getBodyData().getResponse().getReturnBody() != null) {

                    // Casts the return body to the search result type matching the searchQuotation
                    // function sent above.
                    SearchQuotationDescriptionData searchQuotationDescriptionData = (SearchQuotationDescriptionData) response.body().getBodyData().getResponse().getReturnBody();

                    if (searchQuotationDescriptionData != null) {

                        if (searchQuotationDescriptionData.getStatus() != null && searchQuotationDescriptionData.getStatus().equalsIgnoreCase("SUCCESS")) {

                            // Sets the type to retrieve_quote only here, on a successful search;
                            // this also saves the details into TravelSessionManager. The ID and
                            // quotation number come from the typed fields, not from the reply.
                            setApplicationType(getString(R.string.retrieve_quote));
                            travelDetails.setIDNO(edit_text_submitter_id.getText().toString());
                            travelDetails.setIdNO(edit_text_submitter_id.getText().toString());
                            travelDetails.setQuotationNumber(edit_text_quotation_num.getText().toString());

                            travelDetails.setProductCode(searchQuotationDescriptionData.getProductCode());
                            travelDetails.setDuration(searchQuotationDescriptionData.getDuration());
                            travelDetails.setCoverCode(searchQuotationDescriptionData.getCoverCode());

                            // Copies the first applicant's server-named fields into their parallel
                            // setters, for example email into emailAddress, e_first_name into
                            // firstNameinEnglish and id_no into idnumber. The DOB goes through
                            // setDateFromServer into both dOB and dob. The object is changed in
                            // place within the reply's list.
                            if (searchQuotationDescriptionData.getApplicantDetails() != null) {

                                if (searchQuotationDescriptionData.getApplicantDetails().get(0) != null) {
                                    ApplicantDetails applicantDetails = searchQuotationDescriptionData.getApplicantDetails().get(0);
                                    applicantDetails.setEmailAddress(applicantDetails.getEmail());
                                    applicantDetails.setFirstNameinEnglish(applicantDetails.getE_first_name());
                                    applicantDetails.setLastNameinEnglish(applicantDetails.getE_last_name());
                                    applicantDetails.setMiddleNameinEnglish(applicantDetails.getE_middle_name());
                                    applicantDetails.setNationality(applicantDetails.getNationality_code());
                                    applicantDetails.setIdnumber(applicantDetails.getId_no());
                                    applicantDetails.setdOB(setDateFromServer(applicantDetails.getDob()));
                                    applicantDetails.setDob(setDateFromServer(applicantDetails.getDob()));
                                    applicantDetails.setGender(applicantDetails.getGender());
                                    applicantDetails.setCity_code(applicantDetails.getCity_code());
                                    applicantDetails.setRegion_code(applicantDetails.getRegion_code());
                                    applicantDetails.setPremiumAmount(applicantDetails.getPrice());
                                    applicantDetails.setFursanID(applicantDetails.getFursanID());
                                }
                                // Also keeps the first applicant's FursanID as the membership ID
                                // on travelDetails itself.
                                travelDetails.setFursanMembershipID(searchQuotationDescriptionData.getApplicantDetails().get(0).getFursanID());
                            }

                            // Stored even when null; the feature list is taken as sent.
                            travelDetails.setApplicantDetails(searchQuotationDescriptionData.getApplicantDetails());
                            travelDetails.setFeatureDetails(searchQuotationDescriptionData.getFeatureDetails());

                            // Maps each dependent like the applicant: retationCode becomes the
                            // relationship, and the DOB is converted only when not empty.
                            // setTotalPremium runs inside the loop, so the total ends as the last
                            // dependent's price; with prices 100 then 80 it is 80. The nationality
                            // lookup below also runs only in this branch, so it is skipped when
                            // there are no dependents.
                            if (searchQuotationDescriptionData.getDependentDetails() != null && searchQuotationDescriptionData.getDependentDetails().size() > 0) {
                                boolean isdependent_avail = true;
                                for (DependentDetails dependentDetails : searchQuotationDescriptionData.getDependentDetails()) {
                                    if (dependentDetails.getId_no() == null || dependentDetails.getId_no().isEmpty())
                                        isdependent_avail = false;
                                    dependentDetails.setFirstNameinEnglish(dependentDetails.getE_first_name());
                                    dependentDetails.setLastNameinEnglish(dependentDetails.getE_last_name());
                                    dependentDetails.setMiddleNameinEnglish(dependentDetails.getE_middle_name());
                                    dependentDetails.setNationality(dependentDetails.getNationality_code());
                                    dependentDetails.setIdNO(dependentDetails.getId_no());
                                    dependentDetails.setRelationship(dependentDetails.getRetationCode());
                                    if (!TextUtils.isEmpty(dependentDetails.getDob()))
                                        dependentDetails.setdOB(setDateFromServer(dependentDetails.getDob()));
                                    dependentDetails.setNationality_code(dependentDetails.getNationality_code());
                                    dependentDetails.setPremiumAmount(dependentDetails.getPrice());
                                    travelDetails.setTotalPremium(dependentDetails.getPrice());
                                }
                                // Starts the lookup of the main applicant's nationality and does
                                // not wait for it; it runs alongside the product and cover calls
                                // that follow. A dependent's nationality stays its code, which the
                                // later screens and requests read.
                                callNationalityDescAPi(searchQuotationDescriptionData.getApplicantDetails().get(0), searchQuotationDescriptionData.getApplicantDetails().get(0).getNationality_code());
                                // addAll compiles only because DependentDetails is a kind of
                                // DependentsDetails. The list is stored only if every dependent
                                // had an ID number. With two dependents where one has an empty
                                // id_no, the mapped list is discarded and travelDetails keeps the
                                // dependents it already had.
                                ArrayList<DependentsDetails> details = new ArrayList<>();
                                details.addAll(searchQuotationDescriptionData.getDependentDetails());
                                if (isdependent_avail)
                                    travelDetails.setDependentsDetails(details);
                            }

                            // Both trip dates pass through setDateFromServer from the reply's
                            // start and end dates.
                            travelDetails.setTripDepartureDate(setDateFromServer(searchQuotationDescriptionData.getStartDate()));
                            travelDetails.setTripReturnDate(setDateFromServer(searchQuotationDescriptionData.getEndDate()));
                            // Uses only the first price entry. With none, the fee, VAT and total
                            // fields on travelDetails stay as they were.
                            if (searchQuotationDescriptionData.getPriceDetails() != null && searchQuotationDescriptionData.getPriceDetails().size() >= 1) {
                                travelDetails.setAdminFee(searchQuotationDescriptionData.getPriceDetails().get(0).getAdminFee());
                                travelDetails.setVATPercentage(searchQuotationDescriptionData.getPriceDetails().get(0).getVATPercentage());
                                travelDetails.setVATAmount(searchQuotationDescriptionData.getPriceDetails().get(0).getVATAmount());
                                travelDetails.setPromotionDiscount(searchQuotationDescriptionData.getPriceDetails().get(0).getPromotionDiscount());
                                travelDetails.setGrandTotal(searchQuotationDescriptionData.getPriceDetails().get(0).getGrandTotal());
                                travelDetails.setVATableAmount(searchQuotationDescriptionData.getPriceDetails().get(0).getVATableAmount());

                            }

                            // Passes the product and cover codes from the reply, not from
                            // travelDetails. Navigation happens only after both the product and
                            // cover lookups succeed.
                            callProductDescApi(searchQuotationDescriptionData.getProductCode(), searchQuotationDescriptionData.getCoverCode());

                        } else {
                            showDialog(searchQuotationDescriptionData.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Only RuntimeException and IOException show a dialog, as a loading error and a
                // connection error. Any other Throwable only closes the HUD. The other three calls
                // split failures the same way.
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
     * Ends the chain. It saves travelDetails into TravelSessionManager, then replaces
     * R.id.container with the payment screen when checkout was pressed, or the summary screen
     * otherwise. Each screen gets an empty arguments bundle.
     */
    private void pushNewFragment() {
        TravelSessionManager.Instance().setTravelDetails(travelDetails);
        if (isCheckout) {
            TravelInsurancePaymentFragment fragment = new TravelInsurancePaymentFragment();
            Bundle extras = new Bundle();
            fragment.setArguments(extras);
            getBaseActivity().replace(fragment, R.id.container, true, true, null);
        } else {
            InsuranceSumamryFragment fragment = new InsuranceSumamryFragment();
            Bundle extras = new Bundle();
            fragment.setArguments(extras);
            getBaseActivity().replace(fragment, R.id.container, true, true, null);
        }
    }

    /**
     * Drops the shared instance held by TravelSessionManager and replaces the local details with a
     * new, empty object, so later steps build on fresh details.
     */
    private void reinstantiateTravelSession() {
        TravelSessionManager.setInstance(null);
        travelDetails = new TravelDetails();
    }

    /**
     * Creates details if none exist, so it works before any reset. It pushes them into
     * TravelSessionManager at once, making the type visible there before any retrieval finishes.
     */
    private void setApplicationType(String applicationType) {
        if (travelDetails == null)
            this.travelDetails = new TravelDetails();
        this.travelDetails.setApplicationType(applicationType);
        TravelSessionManager.Instance().setTravelDetails(travelDetails);
    }

    /**
     * Asks for the product description, with empty channel and source. On SUCCESS with at least
     * one product detail, the first description becomes the term on travelDetails and the cover
     * lookup starts with the same codes. SUCCESS with an empty list ends the flow with no
     * navigation or message; other statuses show the result description.
     */
    private void callProductDescApi(String productCode, String coverCode) {
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);

        TravelRequestEnvelope currencyRequestEnvelope = new TravelRequestEnvelope();
        currencyRequestEnvelope.getBody().setFunction(new GetProductDescriptionFunction());
        GetProductDescriptionArguments arguments = new GetProductDescriptionArguments();
        arguments.setChannelCode("");
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        arguments.setProductCode(productCode);
        arguments.setSource("");


        currencyRequestEnvelope.getBody().getFunction().setArguments(arguments);
        NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getProductDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        Call<TravelResponseEnvelope> call = networkRequestInterface1.getTravelApiPreLogin(headers, currencyRequestEnvelope);
        call.enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;

                // The return body itself is not checked here. A null body fails the later null
                // check, and the reply is ignored.
                if (response.body() != null && response.body().getBodyData() != null && response.body().getBodyData().getResponse() != null) {

                    GetProductDescriptionData getProductDescriptionData = (GetProductDescriptionData) response.body().getBodyData().getResponse().getReturnBody();

                    if (getProductDescriptionData != null) {
                        if (getProductDescriptionData.getStatus() != null && getProductDescriptionData.getStatus().equalsIgnoreCase("SUCCESS")) {
                            if (getProductDescriptionData.getProductDetails() != null && getProductDescriptionData.getProductDetails().size() > 0) {
                                travelDetails.setTerm(getProductDescriptionData.getProductDetails().get(0).getProductDescription());
                                callCoverDescAPi(productCode, coverCode);
                            }
                        } else {
                            showDialog(getProductDescriptionData.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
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
     * Asks for the cover description, with channel "1" where the product call sends an empty
     * channel. On SUCCESS its first nationality detail becomes the location on travelDetails
     * before navigation. An empty list means no navigation and no message.
     */
    private void callCoverDescAPi(String productCode, String coverCode) {
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);

        TravelRequestEnvelope currencyRequestEnvelope = new TravelRequestEnvelope();
        currencyRequestEnvelope.getBody().setFunction(new GetCoverDescriptionFunction());
        GetCoverDescriptionArguments arguments = new GetCoverDescriptionArguments();
        arguments.setChannelCode("1");
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        arguments.setSource("");
        arguments.setCoverCode(coverCode);
        arguments.setProductCode(productCode);


        currencyRequestEnvelope.getBody().getFunction().setArguments(arguments);
        NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

        Map<String, String> headers = new HashMap<>();
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getCoverDescription");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
        Call<TravelResponseEnvelope> call = networkRequestInterface1.getTravelApiPreLogin(headers, currencyRequestEnvelope);
        call.enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;
                // Returns early on a reply without body, body data or response, so only a full
                // envelope reaches the cast below.
                if (response.body() == null || response.body().getBodyData() == null || response.body().getBodyData().getResponse() == null)
                    return;
                GetCoverDescriptionData getCoverDescriptionData = (GetCoverDescriptionData) response.body().getBodyData().getResponse().getReturnBody();

                if (getCoverDescriptionData != null) {
                    if (getCoverDescriptionData.getStatus() != null && getCoverDescriptionData.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (getCoverDescriptionData.getNationalityDetails() != null && getCoverDescriptionData.getNationalityDetails().size() > 0) {
                            travelDetails.setLocation(getCoverDescriptionData.getNationalityDetails().get(0).getNationalityDescription());
                            pushNewFragment();
                        }
                    } else {
                        // Shows the loading-error text together with the server's result
                        // description when the cover status is not SUCCESS.
                        showDialog(getResources().getString(R.string.error_loading), getCoverDescriptionData.getResultDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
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
     * Does nothing at all when the fragment has no activity, since the HUD and resources need one.
     * On SUCCESS it overwrites the given applicant's nationality, which the search handler had set
     * to the code, with the first description returned. An empty detail list leaves the code in
     * place.
     */
    private void callNationalityDescAPi(ApplicantDetails applicantDetails, String nationalityCode) {
        if (getActivity() != null) {
            Retrofit retrofit = getTravelRetrofit();
            String message = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), message, true, false, null);

            TravelRequestEnvelope currencyRequestEnvelope = new TravelRequestEnvelope();
            currencyRequestEnvelope.getBody().setFunction(new GetNationalityDescriptionFunction());
            GetNationalityDescriptionArguments arguments = new GetNationalityDescriptionArguments();
            arguments.setChannelCode("");
            arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
            arguments.setSource("");
            arguments.setNationalityCode(nationalityCode);


            currencyRequestEnvelope.getBody().getFunction().setArguments(arguments);
            NetworkRequestInterface networkRequestInterface1 = retrofit.create(NetworkRequestInterface.class);

            Map<String, String> headers = new HashMap<>();
            headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getNationalityDescription");
            headers.put("tawnapikey", "YOUR_TAWN_API_KEY");
            Call<TravelResponseEnvelope> call = networkRequestInterface1.getTravelApiPreLogin(headers, currencyRequestEnvelope);
            call.enqueue(new Callback<TravelResponseEnvelope>() {
                @Override
                public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                    ProgressHUD.dismisss(getBaseActivity());
                    if (response.body() != null && response.body().getBodyData() != null && response.body().getBodyData().getResponse() != null) {
                        GetNationalityDescriptionData getCoverDescriptionData = (GetNationalityDescriptionData) response.body().getBodyData().getResponse().getReturnBody();

                        if (getCoverDescriptionData != null) {
                            if (getCoverDescriptionData.getStatus() != null && getCoverDescriptionData.getStatus().equalsIgnoreCase("SUCCESS")) {
                                if (getCoverDescriptionData.getNationalityDetails() != null && getCoverDescriptionData.getNationalityDetails().size() > 0)
                                    applicantDetails.setNationality(getCoverDescriptionData.getNationalityDetails().get(0).getNationalityDescription());

                            } else if (getBaseActivity() != null) {
                                // Shown only while an activity is present. A missing activity on
                                // this path means the non-SUCCESS reply is ignored.
                                showDialog(getResources().getString(R.string.error_loading), getCoverDescriptionData.getResultDescription());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                    ProgressHUD.dismisss(getBaseActivity());
                    // Uses the same failure split as the other calls: loading error for
                    // RuntimeException, connection error for IOException, and only the HUD
                    // dismissal otherwise.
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
}
