/*
 * Shows the motor quote questions as spinners and asks the server for a proposal (the premium)
 * built from the cached vehicle, driver and customer data. Customer details come from the base
 * fragment's getCustomerInformation() or from a local "customerDetails" broadcast.
 * setUserVisibleHint builds one spinner row per question from the "question Response" JSON cached
 * in TinyDB. getProposal reads most vehicle values back out of TinyDB, posts the request and, on
 * success, pushes the premium to the parent stepper. When the request carried answers, it also
 * copies them to the other steps and moves the stepper forward. UpdateData writes values cached by
 * other steps into the spinners and TinyDB so the next request sees them.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.adapter.QuestionSpinnerAdapter;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.motorProductDetails.AnswerArray;
import com.mirera.MotorInsurance.moterApiModel.motorProductDetails.ProductList;
import com.mirera.MotorInsurance.moterApiModel.motorProductDetails.QuestionAnswerArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.UpgradeDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.moterApiModel.questionRequest.VehicleQuestionAnswerArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * One step of MotorProgressStepperFragment. It talks back to the stepper through
 * onStepNextClickListener and, on a successful answered proposal, through the parent fragment and
 * the static ProgressPolicyMotorFragment instance.
 */
public class ProgressCoverageMotorFragment extends MotorBaseFrag implements onStepNextClickListener {

    /**
     * Stepper that receives next/back calls. It can come from the constructor, from a host
     * activity that implements the interface (onAttach), or from the parent fragment in
     * initWidgetBase when still null.
     */
    private onStepNextClickListener mListener;
    private TextView txtVerification, txt_next;
    TinyDB tinyDB;
    /**
     * "E" when languageLocal is en_US (case-insensitive), "A" for any other setting; sent as the
     * request language and the policy holder's preferred language.
     */
    String language;
    /**
     * Read once when the fragment object is created, defaulting to "en_US", so a language change
     * takes effect only in a new instance.
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    /**
     * Source of the policy holder and the default driver in getProposal; it must hold at least one
     * policy holder before getProposal runs, since index 0 is read without a check.
     */
    private GetCustomerDetailsResponse customerInformation;
    private ScrollView scroll;
    /**
     * Self reference so the anonymous click listener can pass this fragment to
     * isValidatedSpinnerList.
     */
    MotorBaseFrag frag;
    private ProductList productList;
    private LinearLayout ll_question;
    TextView tvQuestioName;
    /**
     * False until the first onResume finishes; it lets onResume fire the first proposal call once
     * and keeps setUserVisibleHint from building rows before the view is resumed.
     */
    private boolean isVisible = false;
    /**
     * Questions parsed from the cached response; index i here matches spinnersList index i and the
     * i-th row in ll_question, and each answer list gets a placeholder inserted at index 0.
     */
    public ArrayList<QuestionAnswerArray> questionAnswerList = new ArrayList<>();
    /**
     * Spinners in question order, one per row added by setUserVisibleHint; cleared together with
     * questionAnswerList so the two stay aligned.
     */
    public ArrayList<Spinner> spinnersList = new ArrayList<>();
    private boolean editFlag = false;
    /**
     * Answers in request-model form, rebuilt on each validated Next click and sent by
     * getProposal(true).
     */
    private ArrayList<com.mirera.MotorInsurance.moterApiModel.questionRequest.QuestionAnswerArray> questionAnswerSendList = new ArrayList<>();

    /**
     * Registers the customer-details receiver; it is unregistered in onDestroy, so the two calls
     * form a pair over the fragment's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(customerDetailsReciver, new
                IntentFilter("customerDetails"));
    }

    /**
     * Used when the stepper creates this step directly and passes itself as the listener.
     */
    public ProgressCoverageMotorFragment(MotorProgressStepperFragment mListener) {
        this.mListener = mListener;
    }

    /**
     * Used when the system recreates the step; the stepper is then taken from the parent fragment.
     */
    public ProgressCoverageMotorFragment() {
    }

    /**
     * Fills in the listener, inflates the layout and maps the language; initView also creates
     * tinyDB, so getProposal depends on this having run.
     */
    @Override
    protected View initWidgetBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // Inflate the layout for this fragment
        // After a recreation through the no-arg constructor with no listening activity, the parent
        // stepper becomes the listener.
        if (mListener == null && getParentFragment() instanceof MotorProgressStepperFragment) {
            mListener = (MotorProgressStepperFragment) getParentFragment();
        }
        View mView = getLayoutInflater().inflate(R.layout.motor_progress_coverage, container, false);
        initView(mView);
        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }
        frag = this;

        // Keeps the current value, for example one set by the broadcast, when the base fragment
        // has none.
        if (getCustomerInformation() != null) {
            customerInformation = getCustomerInformation();
        }

        return mView;
    }

    /**
     * Builds and posts the proposal request. With addAnswer false it only refreshes the price.
     * With true it also attaches questionAnswerSendList and, on success, shares those answers with
     * the other steps and moves the stepper on.
     */
    private void getProposal(final boolean addAnswer) {

        // Starts with a single driver made from policy holder 0; the driver step or vehicle
        // details may replace it below.
        ArrayList<VehicleDriverDetailsArray> driverList = new ArrayList<>();
        VehicleDriverDetailsArray driver = new VehicleDriverDetailsArray();

        // Each name and address pair is filled from the English value when it is non-null,
        // otherwise from the Arabic one, so only one field of each pair is set.
        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFirstName() != null)
            driver.setEngFirstName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFirstName());
        else
            driver.setAraFirstName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraFirstName());

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngMidName() != null)
            driver.setEngMidName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngMidName());
        else
            driver.setAraMidName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraMidName());

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngLastName() != null)
            driver.setEngLastName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngLastName());
        else
            driver.setAraLastName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraLastName());

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFullName() != null)
            driver.setEngFullName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFullName());
        else
            driver.setAraFullName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraFullName());

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselEngDistrictName() != null)
            driver.setOfficeWaselEngDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselEngDistrictName());
        else
            driver.setOfficeWaselAraDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselAraDistrictName());

        // The office street fields are filled from the home street values.
        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselEngStreetName() != null)
            driver.setOfficeWaselEngStreetName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselEngStreetName());
        else
            driver.setOfficeWaselAraStreetName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselAraStreetName());

        driver.setEducationCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEducationCode());
        driver.setGenderCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderCode());
        driver.setGenderName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderName());
        driver.setGregDob(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGregDob());
        driver.setHomeWaselAdditionalNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselAdditionalNumber());
        driver.setHomeWaselBuildingNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselBuildingNumber());
        driver.setHomeWaselCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityCode());
        driver.setHomeWaselCityName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityName());
        driver.setHomeWaselEngDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselEngDistrictName());
        driver.setHomeWaselPostalCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselPostalCode());
        driver.setHomeWaselRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionCode());
        driver.setHomeWaselRegionName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionName());
        driver.setMaritalStatusCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMaritalStatusCode());
        driver.setMaritalStatusName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMaritalStatusName());
        driver.setNationalityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getNationalityCode());
        driver.setNationalityName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getNationalityName());
        driver.setOccupationCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOccupationCode());
        driver.setOccupationName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOccupationName());
        // The office address fields below are copied from the policy holder's home address values.
        driver.setOfficeWaselAdditionalNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselAdditionalNumber());
        driver.setOfficeWaselBuildingNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselBuildingNumber());
        driver.setOfficeWaselCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityCode());
        driver.setOfficeWaselCityName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityName());
        driver.setOfficeWaselPostalCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselPostalCode());
        driver.setOfficeWaselRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionCode());
        driver.setOfficeWaselRegionName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionName());
        // Normalises the stored mobile number to carry a "+", for example "12345" becomes
        // "+12345", while "+12345" is kept as is.
        if (tinyDB.getString("mobileNumber") != null) {
            if (tinyDB.getString("mobileNumber").contains("+")) {
                driver.setMobile(tinyDB.getString("mobileNumber"));
            } else {
                driver.setMobile("+" + tinyDB.getString("mobileNumber"));
            }
        }

        // Reads the ID number through a fresh TinyDB instance under the same "idNumber" key that
        // UpdateData may overwrite.
        driver.setIDNO(new TinyDB(getContext()).getString("idNumber"));

        driverList.add(driver);
        // Request timestamp in local time without a zone, formatted with US locale digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        final String formattedDate = sdf.format(System.currentTimeMillis());
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // The progress HUD stays up until OnSuccess or OnFailure dismisses it.
        ProgressHUD.show(getActivity(), message, true, false, null);
        MediaType JSON = MediaType.parse("application/json");
        JSONObject parentObjOne = new JSONObject();
        GetProposalRequest request = new GetProposalRequest();
        VehicleDriverDetails vehicleDriverDetails = new VehicleDriverDetails();

        // Later sources win: drivers from the driver step replace the default one, and drivers of
        // the first vehicle in the cached vehicle details replace both.
        if (getMotorDriver() != null) {
            driverList.clear();
            driverList.addAll(getMotorDriver().getDrivers());
            Log.e("driverList", String.valueOf(driverList.size()));
        }
        if (getVehicleDetails() != null) {
            driverList.clear();
            driverList.addAll(getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
        }
        vehicleDriverDetails.setVehicleDriverDetailsArray(driverList);

        VehicleDetails vehicleDetails = new VehicleDetails();

        // The answers are wrapped here but attached to the vehicle only when addAnswer is true.
        VehicleQuestionAnswerArray vehicleQuestionAnswerArray = new VehicleQuestionAnswerArray();
        vehicleQuestionAnswerArray.setQuestionAnswerArray(questionAnswerSendList);
        VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
        vehicleDetailsArray.setPlateTypeCode(tinyDB.getString("plateType"));
        vehicleDetailsArray.setMakeCode(tinyDB.getString("makeCode"));
        vehicleDetailsArray.setModelCode(tinyDB.getString("modelCode"));
        vehicleDetailsArray.setPlateNumber(tinyDB.getString("plateNumber"));
        vehicleDetailsArray.setPlateTextLeft(tinyDB.getString("plateTextLeft"));
        vehicleDetailsArray.setPlateTextRight(tinyDB.getString("plateTextRight"));
        vehicleDetailsArray.setPlateTextMiddle(tinyDB.getString("plateTextMiddle"));
        vehicleDetailsArray.setYearOfManufacture(tinyDB.getString("yearOfManufacture"));
        vehicleDetailsArray.setChassisNumber(tinyDB.getString("chassisNumber"));
        vehicleDetailsArray.setSerialNumber(tinyDB.getString("serialNumber"));
        vehicleDetailsArray.setSeatingCapacity(tinyDB.getString("seatingCapacity"));
        vehicleDetailsArray.setVehicleValue(tinyDB.getString("carValue"));

        // The custom card number is set only when it is non-null and non-empty, so the field
        // otherwise stays unset in the request.
        if (tinyDB.getString("customCardNumber") != null) {
            if (!tinyDB.getString("customCardNumber").equals("")) {
                vehicleDetailsArray.setCustomCardNumber(tinyDB.getString("customCardNumber"));
            }
        }

        vehicleDetailsArray.setRegistrationExpiryDate(tinyDB.getString("registrationExpiryDate"));
        vehicleDetailsArray.setCurrentMileage(tinyDB.getString("currentmileage"));
        vehicleDetailsArray.setTransmissionCode(tinyDB.getString("transmission"));
        vehicleDetailsArray.setTransmissionName(tinyDB.getString("transmissionName"));
        vehicleDetailsArray.setParkingLocationName(tinyDB.getString("parkingLocationName"));
        vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("parklocation"));
        vehicleDetailsArray.setMileagePerYearCode(tinyDB.getString("yearlymileagecode"));
        vehicleDetailsArray.setMilagePerYearName(tinyDB.getString("yearlymileagedesc"));
        vehicleDetailsArray.setUsageTypeCode("PRIVATE");
        vehicleDetailsArray.setColorCode(tinyDB.getString(TinyDB.colorCode));
        vehicleDetailsArray.setMajorDrivingRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getRegionCode());
        vehicleDetailsArray.setMajorDrivingCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getCityCode());
        // Add-on features are sent only when the add-ons step has stored a selection.
        if (getMotorAddOns() != null) {
            vehicleDetailsArray.setSelectedFeatures(getMotorAddOns().getSelectedFeatures());
        }
        vehicleDetailsArray.setVehicleDriverDetails(vehicleDriverDetails);
        if (addAnswer) {
            vehicleDetailsArray.setVehicleQuestionAnswerArray(vehicleQuestionAnswerArray);
        }

        // The deductible depends on the product code. PRMotorImtiazeCO sends "deductible" in both
        // fields. MotorImtiazeTP sends an empty deductible and keeps "deductible" for the unified
        // form. PRMotorImtiazeSP uses "deductible_unified_sp" for the deductible. Any other code
        // leaves both unset.
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        } else if (tinyDB.getString("productCode").equals("MotorImtiazeTP")) {
            vehicleDetailsArray.setDeductible("");
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        } else if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible_unified_sp"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        }

        vehicleDetailsArray.setVehicleTransferFlag(tinyDB.getString("transferFlag"));

        // Agency repair defaults to "N" only when the stored value is null; an empty string is
        // passed through.
        if (tinyDB.getString("agencyRepairRequired") != null) {
            vehicleDetailsArray.setAgencyRepairRequired(tinyDB.getString("agencyRepairRequired"));
        } else {
            vehicleDetailsArray.setAgencyRepairRequired("N");
        }

        vehicleDetailsArray.setIsCarModified("N");
        vehicleDetailsArray.setUsageTypeCode("PRIVATE");
        vehicleDetailsArray.setMajorDrivingCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getCityCode());
        vehicleDetailsArray.setMajorDrivingRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getRegionCode());
        // Writes the preferred language code and name into the shared customerInformation object,
        // and that object is sent as the customer details below.
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageCode(language);

        if (language.equalsIgnoreCase("E")) {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }

        ArrayList<VehicleDetailsArray> vehicleDetailsArrayArrayList = new ArrayList<>();
        vehicleDetailsArrayArrayList.add(vehicleDetailsArray);

        vehicleDetails.setVehicleDetailsArray(vehicleDetailsArrayArrayList);
        // Any exception here is printed and swallowed, so the request can go out with only the
        // fields set before the failure.
        try {
            request.setProductCode(tinyDB.getString("productCode"));
            request.setIdNumber(tinyDB.getString("idNumber"));
            request.setLanguageCode(language);
            request.setSpecialSchemeCode("STANDARD");
            request.setConsumerTrackingID("1");
            request.setRequestGeneratedTime(formattedDate);
            request.setDemandRequestType("C");
            request.setEndorsementType(tinyDB.getString("endorsementCode"));
            // Replaces the ID number set from TinyDB two lines above with the one in
            // customerInformation.
            request.setIdNumber(customerInformation.getIdNumber());
            request.setUpgradeDetails(null);
            request.setCustomerDetails(customerInformation.getCustomerInformation());
            request.setVehicleDetails(vehicleDetails);
            request.setChannelDetails(new ChannelDetails_());
            // Promotional factors are parsed from the "promobuyNew" JSON and attached only when
            // parsing yields an object.
            PromotionalFactors promotionalFactors = new Gson().fromJson(new TinyDB(mContext).getString("promobuyNew"), PromotionalFactors.class);
            if (promotionalFactors != null) {
                request.setPromotionalFactors(promotionalFactors);
            }
            // For a renewal ("RNW"), the cached quotation number is sent as the upgrade policy
            // number; otherwise upgrade details stay null from the line above.
            if (tinyDB.getString("endorsementType").equals("RNW")) {
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(tinyDB.getString("quotationNumber"));
                request.setUpgradeDetails(upgradeDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The posted body uses serializeNulls, so unset fields go out as JSON null. The logged
        // copy uses a default Gson, which omits nulls.
        try {
            Gson gson = new Gson();
            gson = new GsonBuilder().serializeNulls().create();
            // The server expects the request wrapped under the key "getProposalRequest".
            parentObjOne.put("getProposalRequest", new JSONObject(gson.toJson(request)));
            Log.e("json", String.valueOf(new JSONObject(new Gson().toJson(request))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call is asynchronous. Both callbacks dismiss the HUD, so a second HUD is not left
        // behind when the request finishes.
        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(getBaseActivity());

                // The body must contain "getProposalResponse"; without that key, getJSONObject
                // throws and the catch below shows a runtime error dialog.
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonResponse = new JSONObject(strResponse);
                    jsonResponse = jsonResponse.getJSONObject("getProposalResponse");

                    // "S" is success. "F" and "V" show the server message in a dialog. Any other
                    // code shows nothing beyond the HUD already dismissed above.
                    if (jsonResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        if (customerInformation == null) {
                            customerInformation = getCustomerInformation();
                        }

                        GetProposalResponse getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        // The premium comes from the first proposal; the parent fragment must be a
                        // MotorProgressStepperFragment for the cast.
                        String premium = getProposalResponse.getProposals().getProposalsArray().get(0).getPremium();
                        MotorProgressStepperFragment motorProgressStepperFragment = (MotorProgressStepperFragment) getParentFragment();
                        motorProgressStepperFragment.setPrice(getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                        motorProgressStepperFragment.getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        // The parsed response is cached as JSON in TinyDB under "proposalResponse"
                        // for use outside this call.
                        new TinyDB(getContext()).putString("proposalResponse", new JSONObject(new Gson().toJson(motorProgressStepperFragment.getProposalResponse)).toString());
                        // Only an answered request stores the answers and the request and advances
                        // the stepper; a price-only refresh stops after updating the price.
                        if (addAnswer) {
                            // The base fragment's answers are replaced only when it already holds
                            // some.
                            if (getQuestionAnswerArray() != null) {
                                setQuestionAnswerArray(questionAnswerSendList);
                            }
                            new TinyDB(getContext()).putString("proposalRequest", new JSONObject(new Gson().toJson(request)).toString());
                            // Other steps are reached through the static
                            // ProgressPolicyMotorFragment instance; only step3 is checked for
                            // null, while step1, step4 and step5 must exist.
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.setQuestionAnswerArray(questionAnswerSendList);
                            if (ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3 != null)
                                ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.setQuestionAnswerArray(questionAnswerSendList);
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step4.setQuestionAnswerArray(questionAnswerSendList);
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.setQuestionAnswerArray(questionAnswerSendList);
                            // When the cached "coverage" flag is "yes" the stepper goes to
                            // position 3, otherwise to 2.
                            if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes"))
                                mListener.onNextPressed(3);
                            else
                                mListener.onNextPressed(2);
                        }
                    } else if (jsonResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        // The NCDdown result message is replaced by the localised NCD error text;
                        // other messages are shown unchanged.
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            showDialog(resultMessage, getResources().getString(R.string.apiFailure));
                        }
                    } else if (jsonResponse.optString("resultCode").equalsIgnoreCase("V")) {
                        String resultMessage = jsonResponse.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            showDialog(resultMessage, getResources().getString(R.string.apiFailure));
                        }
                        ProgressHUD.dismisss(getBaseActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.setRunTimeErrorDialog(e, getContext());
                }
            }

            @Override
            public void OnFailure(Throwable throwable) {
                // Network or conversion failures show the throwable's message in the API failure
                // dialog.
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(throwable.getMessage(), getResources().getString(R.string.apiFailure));
            }

        }, ServiceGenerator.CreateAPi(getActivity()).getProposal(RequestBody.create(JSON, parentObjOne.toString())));
    }

    private void initView(View mView) {
        // tinyDB is created here, so getProposal and UpdateData need the view to have been built
        // first.
        tinyDB = new TinyDB(getContext());
        txtVerification = (TextView) mView.findViewById(R.id.txtVerification);
        txt_next = (TextView) mView.findViewById(R.id.txt_next);
        scroll = (ScrollView) mView.findViewById(R.id.scroll);
        ll_question = (LinearLayout) mView.findViewById(R.id.ll_question);
        // Starts the question list scrolled to the top.
        scroll.fullScroll(ScrollView.FOCUS_UP);
        // This listener is replaced by the validating one set in setUserVisibleHint once the
        // questions are built.
        txt_next.setOnClickListener(this);

    }


    /**
     * Runs before initWidgetBase, so a host activity that implements the interface takes priority
     * over the parent-fragment fallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) context;
        }
    }

    @Override
    public void onNextPressed(int position) {

    }

    /**
     * Always asks the stepper to go back with 3, whatever position is passed in.
     */
    @Override
    public void onBackPressed(int position) {
        mListener.onBackPressed(3);
    }

    @Override
    public void onProposalApiUpdated(String response) {

    }

    /**
     * Unregisters the receiver added in onCreate before the base teardown.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(customerDetailsReciver);
        super.onDestroy();
    }

    /**
     * Replaces customerInformation with the details sent as a JSON string in the "json" extra.
     * Malformed JSON is printed, and the previous value is kept.
     */
    private BroadcastReceiver customerDetailsReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                customerInformation = new Gson().fromJson(jsonObject.toString(), GetCustomerDetailsResponse.class);
                customerInformation.getCustomerInformation();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * On RESULT_OK the stepper returns to position 0 unless this fragment is the one shown in
     * R.id.container.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProgressCoverageMotorFragment)) {
                mListener.onBackPressed(0);
            }
        }
    }

    /**
     * Refreshes the customer data, syncs cached answers, and on the first resume while visible
     * fetches a price without answers.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getCustomerInformation() != null) {
            customerInformation = getCustomerInformation();
        }
        if (getQuestionAnswerArray() != null) {
            // Coming back from the summary screen skips one sync and clears the flag, so the next
            // resume syncs again.
            if (ProgressPolicyMotorFragment.progressPolicyMotorFragment != null && ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity) {
                ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity = false;
            } else {
                UpdateData();
            }
        }
        // isVisible is still false only on the first resume, so this price-only request runs once
        // per instance from here.
        if (getUserVisibleHint() && !isVisible) {
            if (getContext() != null) {
                questionAnswerList.clear();
                spinnersList.clear();
                getProposal(false);
            }
        }

        // Set after the check so later resumes skip the initial request.
        isVisible = true;
    }

    /*Set all data according to cache if any value updated in any fragment then cache value all and update in all fragment*/
    private void UpdateData() {
        Log.e("coverage", "Update call");
        for (int i = 0; i < getQuestionAnswerArray().size(); i++) {
            String questionCode = getQuestionAnswerArray().get(i).getQuestionCode();
            for (int j = 0; j < questionAnswerList.size(); j++) {
                if (questionCode.equalsIgnoreCase(questionAnswerList.get(j).getQuestionCode())) {
                    // Skips questions that have no spinner yet, for example before the rows are
                    // built.
                    if (j < spinnersList.size()) {
                        for (int k = 0; k < questionAnswerList.get(j).getAnswerArray().size(); k++) {
                            String answerCode = questionAnswerList.get(j).getAnswerArray().get(k).getAnswerCode();
                            if (answerCode != null && answerCode.equals(getQuestionAnswerArray().get(i).getAnswerCode())) {
                                spinnersList.get(j).setSelection(k);
                                break;
                            }
                        }
                    }
                    // Only the first question with a matching code is used.
                    break;
                }
            }
        }

        /*Vehiicle Details*/
        if (getVehicleDetails() != null) {
            // Copies the first cached vehicle into the TinyDB keys getProposal reads, so edits
            // made elsewhere reach the next request.
            tinyDB.putString("plateType", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTypeCode());
            tinyDB.putString("makeCode", getVehicleDetails().getVehicleDetailsArray().get(0).getMakeCode());
            tinyDB.putString("modelCode", getVehicleDetails().getVehicleDetailsArray().get(0).getModelCode());
            tinyDB.putString("plateNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateNumber());
            tinyDB.putString("plateTextLeft", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextLeft());
            tinyDB.putString("plateTextRight", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextRight());
            tinyDB.putString("plateTextMiddle", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextMiddle());
            tinyDB.putString("yearOfManufacture", getVehicleDetails().getVehicleDetailsArray().get(0).getYearOfManufacture());
            tinyDB.putString("chassisNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getChassisNumber());
            tinyDB.putString("serialNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber());
            tinyDB.putString("seatingCapacity", getVehicleDetails().getVehicleDetailsArray().get(0).getSeatingCapacity());
            // The vehicle value is stored under both "vehiclevalue" and "carValue"; getProposal
            // reads "carValue".
            tinyDB.putString("vehiclevalue", getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());
            tinyDB.putString("carValue", getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());
            tinyDB.putString("customCardNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getCustomCardNumber());
            tinyDB.putString("registrationExpiryDate", getVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate());
            tinyDB.putString("currentmileage", getVehicleDetails().getVehicleDetailsArray().get(0).getCurrentMileage());
            tinyDB.putString("transmission", getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode());
            tinyDB.putString("transmissionName", getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionName());
            tinyDB.putString("parkingLocationName", getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationName());
            tinyDB.putString("parklocation", getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode());
            tinyDB.putString("yearlymileagecode", getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode());
            tinyDB.putString("yearlymileagedesc", getVehicleDetails().getVehicleDetailsArray().get(0).getMilagePerYearName());
            tinyDB.putString(TinyDB.colorCode, getVehicleDetails().getVehicleDetailsArray().get(0).getColorCode());

            // Agency repair is normalised to "Y" or "N": only an exact "Y" gives "Y".
            if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired() != null && getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired().equals("Y")) {
                tinyDB.putString("agencyRepairRequired", "Y");
            } else {
                tinyDB.putString("agencyRepairRequired", "N");
            }

            if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP"))
                tinyDB.putString("deductible_unified_sp", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

            // The unified-form deductible is preferred unless it is null or "0". For example,
            // unified "0" with deductible "500" stores "500".
            if (getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null) {
                if (!getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0")) {
                    tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
                } else
                    tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
            } else
                tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

        }

        //Get Birth Year from GergorianBirthDate
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Keeps only the year of a dd-MM-yyyy Gregorian date of birth, used when there is no Hijri
        // birth year. A parse failure leaves the stored "yearOfBirth" unchanged.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy", Locale.US);

        if (getCustomerInformation() != null) {
            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear() != null) {
                tinyDB.putString("yearOfBirth", getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear());
            } else {
                String dobGreg = getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getGregDob();
                Date dt = null;
                try {
                    dt = df.parse(dobGreg);
                    String yearOnly = df2.format(dt);
                    tinyDB.putString("yearOfBirth", yearOnly);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        /*Motor Policy*/
        if (getMotorPolicy() != null) {
            // Policy values overwrite TinyDB only when non-null and non-empty, so blanks never
            // erase earlier entries.
            if (getMotorPolicy().getSaudiIdIqama() != null && !getMotorPolicy().getSaudiIdIqama().equals("")) {
                tinyDB.putString("idNumber", getMotorPolicy().getSaudiIdIqama());
            }
            if (getMotorPolicy().getMakeName() != null && !getMotorPolicy().getMakeName().equals("")) {
                tinyDB.putString("makeName", getMotorPolicy().getMakeName());
            }
            if (getMotorPolicy().getModelMake() != null && !getMotorPolicy().getModelMake().equals("")) {
                tinyDB.putString("modelName", getMotorPolicy().getModelMake());
            }


        }

    }

    /**
     * Each visibility change clears the question and spinner lists. They are rebuilt, along with
     * the rows and the Next handler, only when the step becomes visible after its first resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getCustomerInformation() != null) {
            customerInformation = getCustomerInformation();
        }
        questionAnswerList.clear();
        spinnersList.clear();
        if (isVisibleToUser && isVisible) {
            try {
                // Questions come from the first product in the JSON cached under "question
                // Response"; a JSON error is printed and no rows are built.
                productList = new Gson().fromJson(new JSONObject(new TinyDB(getContext()).getString("question Response")).toString(), ProductList.class);
                questionAnswerList.addAll(productList.getProductListArray().get(0).getQuoteQuestion().getQuestionAnswerArray());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (questionAnswerList != null) {
                ll_question.removeAllViews();
                for (int i = 0; i < questionAnswerList.size(); i++) {
                    // Each question gets its own inflated row holding its text and an answer
                    // spinner.
                    View view = getLayoutInflater().inflate(R.layout.layout_question, null);
                    tvQuestioName = (TextView) view.findViewById(R.id.tvQuestionName);
                    Spinner spinner = (Spinner) view.findViewById(R.id.questionSpinner);
                    tvQuestioName.setText(questionAnswerList.get(i).getQuestionText());
                    QuestionSpinnerAdapter questionSpinnerAdapter = new QuestionSpinnerAdapter(getContext(), questionAnswerList.get(i).getAnswerArray());
                    spinner.setAdapter(questionSpinnerAdapter);
                    // Stored selections are applied by row position inside a post, so they run
                    // after the code-based selection below and win when both apply.
                    try {
                        if (getSelectedAnswers() != null) {
                            if (getSelectedAnswers().size() > i) {
                                int finalI = i;
                                spinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        spinner.setSelection(getSelectedAnswers().get(finalI));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    spinnersList.add(spinner);
                    // A placeholder with no code is inserted at index 0 after the adapter is
                    // created. This shifts real answers by one, so position 0 means nothing
                    // chosen, and notifyDataSetChanged at the end of the row refreshes the
                    // adapter.
                    AnswerArray answerArray = new AnswerArray();
                    answerArray.setAnswerText(getResources().getString(R.string.select));
                    questionAnswerList.get(i).getAnswerArray().add(0, answerArray);

                    try {
                        if (getQuestionAnswerArray() != null) {
                            for (int j = 0; j < getQuestionAnswerArray().size(); j++) {
                                if (getQuestionAnswerArray().get(j).getQuestionCode().equalsIgnoreCase(questionAnswerList.get(i).getQuestionCode())) {
                                    for (int k = 0; k < questionAnswerList.get(i).getAnswerArray().size(); k++) {
                                        // Each non-matching answer resets the selection to 0 while
                                        // scanning, so the spinner ends on the matching answer or
                                        // on the placeholder.
                                        if (questionAnswerList.get(i).getAnswerArray().get(k).getAnswerCode() != null && questionAnswerList.get(i).getAnswerArray().get(k).getAnswerCode().equals(getQuestionAnswerArray().get(j).getAnswerCode())) {
                                            spinner.setSelection(k);
                                            break;
                                        } else {
                                            spinner.setSelection(0);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    questionSpinnerAdapter.notifyDataSetChanged();
                    ll_question.addView(view);
                }
            }

            // Next first validates the spinners. It then rebuilds the answer list in question
            // order from each spinner's selected position and sends it with getProposal(true).
            txt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidatedSpinnerList(spinnersList, frag)) {
                        questionAnswerSendList = new ArrayList<>();
                        for (int i = 0; i < spinnersList.size(); i++) {
                            com.mirera.MotorInsurance.moterApiModel.questionRequest.QuestionAnswerArray question = new com.mirera.MotorInsurance.moterApiModel.questionRequest.QuestionAnswerArray();
                            // The selected position indexes the answer list that includes the
                            // placeholder, so position k maps directly to answer k.
                            question.setAnswerCode(questionAnswerList.get(i).getAnswerArray().get(spinnersList.get(i).getSelectedItemPosition()).getAnswerCode());
                            question.setAnswerText(questionAnswerList.get(i).getAnswerArray().get(spinnersList.get(i).getSelectedItemPosition()).getAnswerText());
                            question.setQuestionCode(questionAnswerList.get(i).getQuestionCode());
                            question.setQuestionText(questionAnswerList.get(i).getQuestionText());
                            questionAnswerSendList.add(question);
                        }
                        getProposal(true);
                    }
                }
            });

            // After 200 ms a price-only proposal is requested, giving the rows time to settle.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProposal(false);
                }
            }, 200);

        }

    }
}
