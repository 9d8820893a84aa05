package com.mirera.MotorInsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorDriver;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorPolicy;
import com.mirera.MotorInsurance.adapter.MotorInsuranceStepperAdapter;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.QuoteListArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.quataion.GetQuotationDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.vehicalDetails.GetVehicleDetails;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.manager.SessionManager;
import com.mirera.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * First step of the motor stepper. The customer buys a new policy, renews a policy or retrieves a
 * saved quotation, and enters the ID number with what that choice needs. The choice is kept in the
 * session under Utility.POLICYNAME ("buyNew", "reNew" or "retrieve"), which the add-ons step, the
 * summary and the payment read.
 * <p>
 * Every choice first looks the customer up. The result goes to the stepper and is broadcast
 * locally as "customerDetails" (extra "json"). Buying then looks the vehicle up, broadcasts it as
 * "vehicleDetails" and moves on to the vehicle step. Renewing and retrieving load the quotation
 * into TinyDB and open the summary, which prices it. An edit link there returns here with result
 * 555, and the chosen step opens filled with the quotation.
 */
public class ProgressPolicyMotorFragment extends MotorBaseFrag {

    /**
     * The policy step built last. The later steps reach the stepper, and through its adapter the
     * other steps, by this field.
     */
    public static ProgressPolicyMotorFragment progressPolicyMotorFragment;
    public MotorProgressStepperFragment motorProgressStepperFragment;
    /**
     * True when the customer came back from the summary to this step without asking to edit a
     * step. The step resumed first clears it and skips its one refill, so what the steps show is
     * kept.
     */
    public boolean isFromSummaryActivity = false;

    private static final int REQUESTSUMMARY = 5;
    /**
     * Result of the summary's edit links: "vehicleType" names the step to open.
     */
    private static final int RESULT_EDIT_STEP = 555;

    private onStepNextClickListener mListener;
    private TinyDB tinyDB;
    private String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    private String language;
    /**
     * One of TinyDB.buyNew, "reNew" and "retrieve", the values the session keeps.
     */
    private String policyName = TinyDB.buyNew;
    private boolean isCustomCard = false;

    private TextView txtBuyNew, txtRenew, txtRetrieve, txtSequenceNumber, txtCustomCard, txtNext;
    private LinearLayout llBuyNew, llRenew, llRetrieve;
    private TypefaceEditText editTextSaudiId, editTextYearOfBirth, editTextMobile, editTextVehicleId,
            editTextPolicyNumber, editTextQuotationNumber;

    /**
     * The stepper is kept as the listener for moving to the next step.
     */
    public ProgressPolicyMotorFragment(MotorProgressStepperFragment motorProgressStepperFragment) {
        this.motorProgressStepperFragment = motorProgressStepperFragment;
        this.mListener = motorProgressStepperFragment;
        progressPolicyMotorFragment = this;
    }

    /**
     * Used when the system recreates the step; the stepper is then taken from the parent fragment.
     */
    public ProgressPolicyMotorFragment() {
        progressPolicyMotorFragment = this;
    }

    @Override
    protected View initWidgetBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (motorProgressStepperFragment == null && getParentFragment() instanceof MotorProgressStepperFragment) {
            motorProgressStepperFragment = (MotorProgressStepperFragment) getParentFragment();
            mListener = motorProgressStepperFragment;
        }
        View view = getLayoutInflater().inflate(R.layout.motor_progress_policy, container, false);
        initView(view);

        // Every request sends "E" for the "en_US" setting and "A" for any other.
        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }
        selectPolicy(TinyDB.buyNew);
        setCustomCard(false);
        return view;
    }

    private void initView(View view) {
        tinyDB = new TinyDB(getContext());
        txtBuyNew = (TextView) view.findViewById(R.id.txt_buy_new);
        txtRenew = (TextView) view.findViewById(R.id.txt_renew);
        txtRetrieve = (TextView) view.findViewById(R.id.txt_retrieve);
        txtSequenceNumber = (TextView) view.findViewById(R.id.txt_sequence_number);
        txtCustomCard = (TextView) view.findViewById(R.id.txt_custom_card);
        txtNext = (TextView) view.findViewById(R.id.txt_next);
        llBuyNew = (LinearLayout) view.findViewById(R.id.ll_buy_new);
        llRenew = (LinearLayout) view.findViewById(R.id.ll_renew);
        llRetrieve = (LinearLayout) view.findViewById(R.id.ll_retrieve);
        editTextSaudiId = (TypefaceEditText) view.findViewById(R.id.edit_text_saudi_id);
        editTextYearOfBirth = (TypefaceEditText) view.findViewById(R.id.edit_text_year_of_birth);
        editTextMobile = (TypefaceEditText) view.findViewById(R.id.edit_text_mobile);
        editTextVehicleId = (TypefaceEditText) view.findViewById(R.id.edit_text_vehicle_id);
        editTextPolicyNumber = (TypefaceEditText) view.findViewById(R.id.edit_text_policy_number);
        editTextQuotationNumber = (TypefaceEditText) view.findViewById(R.id.edit_text_quotation_number);

        txtBuyNew.setOnClickListener(this);
        txtRenew.setOnClickListener(this);
        txtRetrieve.setOnClickListener(this);
        txtSequenceNumber.setOnClickListener(this);
        txtCustomCard.setOnClickListener(this);
        txtNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_buy_new:
                selectPolicy(TinyDB.buyNew);
                break;
            case R.id.txt_renew:
                selectPolicy("reNew");
                break;
            case R.id.txt_retrieve:
                selectPolicy("retrieve");
                break;
            case R.id.txt_sequence_number:
                setCustomCard(false);
                break;
            case R.id.txt_custom_card:
                setCustomCard(true);
                break;
            case R.id.txt_next:
                hideKeyboard();
                if (isValidated()) {
                    getCustomerDetails();
                }
                break;
        }
    }

    /**
     * Shows the fields of the chosen policy and highlights its tab.
     */
    private void selectPolicy(String policyName) {
        this.policyName = policyName;
        llBuyNew.setVisibility(policyName.equals(TinyDB.buyNew) ? View.VISIBLE : View.GONE);
        llRenew.setVisibility(policyName.equals("reNew") ? View.VISIBLE : View.GONE);
        llRetrieve.setVisibility(policyName.equals("retrieve") ? View.VISIBLE : View.GONE);
        highlight(txtBuyNew, policyName.equals(TinyDB.buyNew));
        highlight(txtRenew, policyName.equals("reNew"));
        highlight(txtRetrieve, policyName.equals("retrieve"));
    }

    /**
     * A registered vehicle is found by its sequence number, a newly imported one by its custom
     * card number.
     */
    private void setCustomCard(boolean isCustomCard) {
        this.isCustomCard = isCustomCard;
        highlight(txtSequenceNumber, !isCustomCard);
        highlight(txtCustomCard, isCustomCard);
        editTextVehicleId.setHint(isCustomCard ? R.string.motor_custom_card_number : R.string.motor_sequence_number);
    }

    private void highlight(TextView textView, boolean selected) {
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.orange_button : R.color.blue_button_light));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private boolean isValidated() {
        if (!isValidateSaudiId(editTextSaudiId, getString(R.string.lbl_saudi_id))) {
            return false;
        }
        switch (policyName) {
            case TinyDB.buyNew:
                if (!isValidateGeneral(editTextYearOfBirth, getString(R.string.tost_year_of_birth))) {
                    return false;
                }
                if (editTextYearOfBirth.getText().toString().length() != 4) {
                    Utility.setEditTextError(editTextYearOfBirth, getString(R.string.reg_general_error, getString(R.string.tost_year_of_birth)));
                    return false;
                }
                if (!validateMobile(editTextMobile, getString(R.string.mobile))) {
                    return false;
                }
                if (isCustomCard) {
                    return isValidateCustomCardNo(editTextVehicleId, getString(R.string.motor_custom_card_number));
                }
                return isValidateSequenceNo(editTextVehicleId, getString(R.string.motor_sequence_number));
            case "reNew":
                return isValidatePolicyNo(editTextPolicyNumber, getString(R.string.validation_policy_number));
            default:
                return isValidateQutotationNo(editTextQuotationNumber, getString(R.string.quotation_number_validation));
        }
    }

    /**
     * Fields every motor request carries besides its own.
     */
    private void putCommonFields(JSONObject request) throws JSONException {
        request.put("productCode", tinyDB.getString("productCode"));
        request.put("languageCode", language);
        request.put("consumerTrackingID", "" + new Random().nextInt(10000));
        request.put("requestGeneratedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis()));
        request.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
    }

    /**
     * Looks the customer up by ID number (and, when buying, the year of birth). On success the
     * choice and the entered values are stored, the customer is handed on, and the flow of the
     * choice continues.
     */
    private void getCustomerDetails() {
        final String idNumber = editTextSaudiId.getText().toString();
        JSONObject body = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("idNumber", idNumber);
            if (policyName.equals(TinyDB.buyNew)) {
                request.put("yearOfBirth", editTextYearOfBirth.getText().toString());
            }
            putCommonFields(request);
            body.put("getCustomerDetailsRequest", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressHUD.show(getActivity(), getResources().getString(R.string.msg_please_wait), true, false, null);
        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    JSONObject object = new JSONObject(response.body().toString()).getJSONObject("getCustomerDetailsResponse");
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {
                        GetCustomerDetailsResponse customerDetails = new Gson().fromJson(object.toString(), GetCustomerDetailsResponse.class);
                        storeChoice(idNumber, customerDetails);
                        motorProgressStepperFragment.SetCustomerDetailsResponse(customerDetails);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("customerDetails").putExtra("json", object.toString()));

                        if (policyName.equals(TinyDB.buyNew)) {
                            getVehicleDetails(idNumber);
                        } else if (policyName.equals("reNew")) {
                            renewPolicy(idNumber, customerDetails);
                        } else {
                            String quotationNumber = editTextQuotationNumber.getText().toString();
                            getQuotationDetails(idNumber, quotationNumber, endorsementTypeOf(customerDetails, quotationNumber));
                        }
                    } else {
                        showDialog(object.optString("resultMessage"), getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getCustomerDetails(RequestBody.create(MediaType.parse("application/json"), body.toString())));
    }

    /**
     * Stores the choice in the session and what the later steps read from TinyDB.
     */
    private void storeChoice(String idNumber, GetCustomerDetailsResponse customerDetails) {
        SessionManager.getAppManager().setString(Utility.POLICYNAME, policyName);
        tinyDB.putString(TinyDB.idNumber, idNumber);
        tinyDB.putString(TinyDB.retriveIdnumber, idNumber);
        tinyDB.putString(TinyDB.transferFlag, TinyDB.N);
        if (policyName.equals(TinyDB.buyNew)) {
            tinyDB.putString(TinyDB.yearOfBirth, editTextYearOfBirth.getText().toString());
            tinyDB.putString(TinyDB.mobileNumber, editTextMobile.getText().toString());
            tinyDB.putString(TinyDB.endorsementCode, TinyDB.newPolicy);
            tinyDB.putString(TinyDB.endorsementType, TinyDB.newPolicy);
            tinyDB.putBoolean(TinyDB.customSelected, isCustomCard);
            tinyDB.putBoolean(TinyDB.registrationSelected, !isCustomCard);
            tinyDB.putString(TinyDB.customCardNumber, isCustomCard ? editTextVehicleId.getText().toString() : "");
        } else if (customerDetails.getCustomerInformation() != null
                && customerDetails.getCustomerInformation().getPolicyHolder() != null
                && !customerDetails.getCustomerInformation().getPolicyHolder().isEmpty()) {
            tinyDB.putString(TinyDB.mobileNumber, customerDetails.getCustomerInformation().getPolicyHolder().get(0).getMobile());
        }
    }

    /**
     * Looks the vehicle up by sequence number or custom card number, hands it to the vehicle step
     * and moves on to it.
     */
    private void getVehicleDetails(String idNumber) {
        JSONObject body = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("idNumber", idNumber);
            if (isCustomCard) {
                request.put("customCardNumber", editTextVehicleId.getText().toString());
            } else {
                request.put("sequenceNumber", editTextVehicleId.getText().toString());
            }
            putCommonFields(request);
            body.put("getVehicleDetailsRequest", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressHUD.show(getActivity(), getResources().getString(R.string.msg_please_wait), true, false, null);
        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    JSONObject object = new JSONObject(response.body().toString()).getJSONObject("getVehicleDetailsResponse");
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {
                        GetVehicleDetails vehicleDetails = new Gson().fromJson(object.toString(), GetVehicleDetails.class);
                        // The vehicle step asks for the make's models and prices with these.
                        tinyDB.putString(TinyDB.makeCode, vehicleDetails.getVehicleDetailsArray().get(0).getMakeCode());
                        tinyDB.putString(TinyDB.makeName, vehicleDetails.getVehicleDetailsArray().get(0).getMakeName());
                        tinyDB.putString(TinyDB.yearOfManufacture, vehicleDetails.getVehicleDetailsArray().get(0).getYearOfManufacture());
                        tinyDB.putString(TinyDB.plateType, object.getJSONArray("vehicleDetailsArray").getJSONObject(0).optString("plateTypeCode"));
                        motorProgressStepperFragment.mSectionsPagerAdapter.step2.setGetVehicleDetails(vehicleDetails);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("vehicleDetails").putExtra("json", object.toString()));
                        mListener.onNextPressed(1);
                    } else {
                        showDialog(object.optString("resultMessage"), getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getVehicleDetails(RequestBody.create(MediaType.parse("application/json"), body.toString())));
    }

    /**
     * A renewal is the customer's renewal quotation for the entered policy number.
     */
    private void renewPolicy(String idNumber, GetCustomerDetailsResponse customerDetails) {
        String policyNumber = editTextPolicyNumber.getText().toString();
        if (customerDetails.getQuoteList() != null && customerDetails.getQuoteList().getQuoteListArray() != null) {
            for (QuoteListArray quote : customerDetails.getQuoteList().getQuoteListArray()) {
                if (policyNumber.equals(quote.getPolicyNumber()) && TinyDB.renewPolicy.equals(quote.getQuoteEndorsementType())) {
                    tinyDB.putString(TinyDB.policyId, policyNumber);
                    getQuotationDetails(idNumber, quote.getQuoteNumber(), TinyDB.renewPolicy);
                    return;
                }
            }
        }
        showDialog(getResources().getString(R.string.motor_no_renewal_quote), getResources().getString(R.string.apiFailure));
    }

    /**
     * The endorsement type the customer's quotation list gives the quotation; a quotation not in
     * the list counts as a new policy.
     */
    private String endorsementTypeOf(GetCustomerDetailsResponse customerDetails, String quotationNumber) {
        if (customerDetails.getQuoteList() != null && customerDetails.getQuoteList().getQuoteListArray() != null) {
            for (QuoteListArray quote : customerDetails.getQuoteList().getQuoteListArray()) {
                if (quotationNumber.equals(quote.getQuoteNumber()) && quote.getQuoteEndorsementType() != null) {
                    return quote.getQuoteEndorsementType();
                }
            }
        }
        return TinyDB.newPolicy;
    }

    /**
     * Loads the quotation into TinyDB, where the summary and the payment read it, and opens the
     * summary to price it.
     */
    private void getQuotationDetails(String idNumber, final String quotationNumber, final String endorsementType) {
        JSONObject body = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("idNumber", idNumber);
            request.put("quotationNumber", quotationNumber);
            putCommonFields(request);
            body.put("getQuotationDetailsRequest", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressHUD.show(getActivity(), getResources().getString(R.string.msg_please_wait), true, false, null);
        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(getBaseActivity());
                try {
                    String result = response.body().toString();
                    JSONObject object = new JSONObject(result).getJSONObject("getQuotationDetailsResponse");
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {
                        GetQuotationDetailsResponse quotation = new Gson().fromJson(object.toString(), GetQuotationDetailsResponse.class);
                        JSONObject vehicle = object.getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0);
                        tinyDB.putString(TinyDB.QuotationResponse, result);
                        tinyDB.putString(TinyDB.QuotationResponseModel, object.toString());
                        tinyDB.putString(TinyDB.quotationNumber, quotationNumber);
                        tinyDB.putString(TinyDB.endorsementCode, endorsementType);
                        tinyDB.putString(TinyDB.endorsementType, endorsementType);
                        tinyDB.putString(TinyDB.productCode, quotation.getProductCode());
                        tinyDB.putString(TinyDB.makeName, vehicle.optString("makeName"));
                        tinyDB.putString(TinyDB.modelName, vehicle.optString("modelMake"));
                        tinyDB.putString(TinyDB.vehicleWithComma, vehicle.optString("vehicleValue"));
                        tinyDB.putString(TinyDB.deductible, vehicle.optString("deductible"));

                        SessionManager.getAppManager().setString(Utility.SCREENNAME, "policy");
                        Intent summery = new Intent(getActivity(), SummeryActivity.class);
                        summery.putExtra("enable", true);
                        summery.putExtra("allFieldShow", true);
                        startActivityForResult(summery, REQUESTSUMMARY);
                    } else {
                        showDialog(object.optString("resultMessage"), getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getQuotationDetails(RequestBody.create(MediaType.parse("application/json"), body.toString())));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTSUMMARY) {
            if (resultCode == RESULT_EDIT_STEP && data != null) {
                isFromSummaryActivity = false;
                openStepForEdit(data.getStringExtra("vehicleType"));
            } else {
                isFromSummaryActivity = true;
            }
        }
    }

    /**
     * Fills every step with the loaded quotation (vehicle, drivers, customer) and opens the step
     * the summary asked to edit: "vehicle", "driver" or "addons".
     */
    private void openStepForEdit(String step) {
        try {
            JSONObject quotation = new JSONObject(tinyDB.getString(TinyDB.QuotationResponse)).getJSONObject("getQuotationDetailsResponse");
            String vehicleJson = quotation.getJSONObject("vehicleDetails").toString();
            VehicleDetails vehicleDetails = new Gson().fromJson(vehicleJson, VehicleDetails.class);
            GetVehicleDetails getVehicleDetails = new Gson().fromJson(vehicleJson, GetVehicleDetails.class);
            ArrayList<VehicleDriverDetailsArray> drivers = vehicleDetails.getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray();
            JSONObject vehicle = quotation.getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0);

            MotorPolicy motorPolicy = new MotorPolicy();
            motorPolicy.setSaudiIdIqama(tinyDB.getString(TinyDB.idNumber));
            motorPolicy.setMakeName(vehicle.optString("makeName"));
            motorPolicy.setModelMake(vehicle.optString("modelMake"));

            MotorInsuranceStepperAdapter steps = motorProgressStepperFragment.mSectionsPagerAdapter;
            MotorBaseFrag[] stepFragments = {this, steps.step2, steps.step3, steps.step4, steps.step5};
            for (MotorBaseFrag stepFragment : stepFragments) {
                // The coverage step exists only when the product asks coverage questions.
                if (stepFragment == null) {
                    continue;
                }
                // Each step gets its own driver list, since the driver step clears and refills them.
                MotorDriver motorDriver = new MotorDriver();
                motorDriver.setDrivers(new ArrayList<>(drivers));
                stepFragment.setVehicleDetails(vehicleDetails);
                stepFragment.setGetVehicleDetails(getVehicleDetails);
                stepFragment.setCustomerInformation(motorProgressStepperFragment.gecustomerInformation());
                stepFragment.setMotorDriverForRetrive(motorDriver);
                stepFragment.setMotorPolicy(motorPolicy);
            }
            motorProgressStepperFragment.addDriverList.clear();
            motorProgressStepperFragment.addDriverList.addAll(drivers);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        openStep(step);
    }

    /**
     * Opens the step the summary asked to edit with what the steps hold; a new purchase's summary
     * asks this through the add-ons step.
     */
    public void openStep(String step) {
        // Page indices: with the coverage step it sits at 2 and moves the drivers to 3 and the
        // add-ons to 4.
        boolean coverage = tinyDB.getString(TinyDB.COVERAGE).equalsIgnoreCase(TinyDB.YES);
        if ("vehicle".equals(step)) {
            motorProgressStepperFragment.onNextPressed(1);
        } else if ("driver".equals(step)) {
            motorProgressStepperFragment.onNextPressed(coverage ? 3 : 2);
        } else if ("addons".equals(step)) {
            motorProgressStepperFragment.onNextPressed(coverage ? 4 : 3);
        }
    }
}
