package com.mirera.MotorInsurance;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.UpgradeDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.moterApiModel.questionRequest.VehicleQuestionAnswerArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Driver step of the motor insurance stepper. It builds a proposal request from the values saved
 * in TinyDB, the form fields and the driver list, posts it, and on success pushes the result into
 * the parent stepper and the other step pages.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {

    private onStepNextClickListener mListener;
    String language;
    private TextView txtAddNewDriver;

    private GetCustomerDetailsResponse customerInformation;
    private TinyDB tinyDB;
    TypefaceEditText txt_email_verify_drivr;
    TypefaceEditText edtEmplyer,edtSoucreOfIncome;
    Spinner occupationSpinner;
    private ArrayList<OccupationArray> occupationDetailsList;
    TypefaceEditText edtOccupationPEP,edtRankPEP,edtRelativeNamePEP,edtEmployerSpinnerPEP;

    boolean isIBANValid=false;
    String validation="";
    /**
     * One-shot flag for moving to the next page. The success handler clears it before it calls
     * onNextPressed, so a later response does not navigate a second time.
     */
    private boolean isTxtNextTONextPage = false;

    /**
     * This list instance is handed to the parent stepper and copied into the other steps' driver
     * lists on success. Changing it in place affects what they hold until the next sync.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();

    /**
     * A field that is reused across calls. Any setter skipped on a later call (custom card number,
     * deductible, question answers) keeps the value from the previous call.
     */
    VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
    GetProposalRequest modelAnswer;

    /**
     * Sent as the policy holder's P_is_pep value as it stands.
     */
    String isPrpSelect="";


    String alFursanMilage="";

    /**
     * Sends a proposal request for the current vehicle and drivers. When editDriver is "edit", the
     * stepper and TinyDB are still updated on success, but the page never moves forward.
     */
    private void getProposal(final String editDriver) {
        // Formatted with Locale.US so the digits stay ASCII on any device locale. The result is
        // local time with no zone and no milliseconds.
        final String requestTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
        final String strMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        // Only the success and result-code branches below dismiss this HUD.
        ProgressHUD.show(getActivity(), strMsg, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject mainObject = new JSONObject();
        JSONObject catObject = new JSONObject();


        final GetProposalRequest request = new GetProposalRequest();

        final VehicleDriverDetails details = new VehicleDriverDetails();
        details.setVehicleDriverDetailsArray(addDriverList);
        final VehicleDetails vehicleDetails = new VehicleDetails();
        if(tinyDB.getString("transmission").equals("1"))
        {
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("1"));
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("Automatic"));
        }
        else
        {
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("2"));
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("MANUAL"));
        }

        if(tinyDB.getString("parklocation").equals("MOTOR_AR_PARKING"))
        {
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("MOTOR_AR_PARKING"));
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("Parking Lot"));

        }
        else if(tinyDB.getString("parklocation").equals("MOTOR_AR_OWNGARAG"))
        {
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("MOTOR_AR_OWNGARAG"));
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("Own Garage"));

        }
        else if(tinyDB.getString("parklocation").equals("MOTOR_AR_ONROAD"))
        {
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("MOTOR_AR_ONROAD"));
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("On the Road"));

        }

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
        vehicleDetailsArray.setColorCode(tinyDB.getString(TinyDB.colorCode));
        vehicleDetailsArray.setVehicleValue(tinyDB.getString("carValue"));


        // A card number is only set when a non-empty one is stored. Otherwise the value from an
        // earlier call on this reused object stays.
        if(tinyDB.getString("customCardNumber")!=null && !tinyDB.getString("customCardNumber").equals(""))
        {
            vehicleDetailsArray.setCustomCardNumber(tinyDB.getString("customCardNumber"));
        }
        vehicleDetailsArray.setRegistrationExpiryDate(tinyDB.getString("registrationExpiryDate"));
        vehicleDetailsArray.setCurrentMileage(tinyDB.getString( "currentmileage"));
        // These setters run after the branches above, so the request carries the stored
        // "transmission" and "parklocation" codes and their saved names.
        vehicleDetailsArray.setTransmissionCode(tinyDB.getString("transmission"));
        vehicleDetailsArray.setTransmissionName(tinyDB.getString("transmissionName"));
        vehicleDetailsArray.setParkingLocationName(tinyDB.getString("parkingLocationName"));
        vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("parklocation"));
        vehicleDetailsArray.setMileagePerYearCode(tinyDB.getString("yearlymileagecode"));
        vehicleDetailsArray.setMilagePerYearName(tinyDB.getString("yearlymileagedesc"));


        if(getMotorAddOns()!=null)
        {
            vehicleDetailsArray.setSelectedFeatures(this.getMotorAddOns().getSelectedFeatures());
        }

        vehicleDetailsArray.setVehicleDriverDetails(details);


        // When coverage is "yes", the saved request must parse and contain at least one vehicle
        // entry, because its question answers are read from entry 0 further down.
        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
            modelAnswer = new Gson().fromJson(new TinyDB(getContext()).getString("proposalRequest"), GetProposalRequest.class);
        }


        // The deductible depends on the product code. Third party sends an empty deductible, and
        // SP sends the separately stored unified SP value. Any other product code leaves both
        // deductible fields as they were.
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

        // "N" is used only when nothing at all comes back for the key. A stored empty string is
        // sent as it is.
        if (tinyDB.getString("agencyRepairRequired") != null) {
            vehicleDetailsArray.setAgencyRepairRequired(tinyDB.getString("agencyRepairRequired"));

        } else {
            vehicleDetailsArray.setAgencyRepairRequired("N");
        }
        vehicleDetailsArray.setIsCarModified("N");
        vehicleDetailsArray.setUsageTypeCode("PRIVATE");
        // Every policy holder access uses entry 0, so the customer details must hold at least one
        // policy holder.
        vehicleDetailsArray.setMajorDrivingCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getCityCode());
        vehicleDetailsArray.setMajorDrivingRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getRegionCode());


        // The AML and PEP form values are written into the shared customer object before sending,
        // and again into the base-held customer object on success.
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_aml_employer_details(edtEmplyer.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_aml_income_source(edtSoucreOfIncome.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_is_pep(isPrpSelect);
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_occupation(edtOccupationPEP.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_rank(edtRankPEP.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_relevant_name(edtRelativeNamePEP.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_employer(edtEmployerSpinnerPEP.getText().toString());

        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setEmail(txt_email_verify_drivr.getText().toString().trim());
        // A mobile number is only filled in when the policy holder has none. It is taken from the
        // driver marked as policy holder, and if several drivers are marked, the last one wins.
        // Every driver needs a non-null policy-holder flag here.
        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMobile() == null) {
            if (addDriverList != null) {
                for (int i = 0; i < addDriverList.size(); i++) {
                    if (addDriverList.get(i).getIsPolicyHolder().equals("Y")) {
                        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setMobile(addDriverList.get(i).getMobile());
                    }
                }
            }
        }
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setGenderCode(tinyDB.getString("gender"));
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setGenderName(tinyDB.getString("gender_desc"));
        // The spinner position is used directly as an index, so occupationDetailsList must match
        // the spinner entries one to one.
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setOccupationCode(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationCode());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setOccupationName(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationDescription());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        // Only "E" maps to English. Every other language code is sent with the Arabic name.
        if (language.equalsIgnoreCase("E")) {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }

        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {

            // Saved question answers take priority over the ones returned by
            // getQuestionAnswerArray. If neither exists, the previous answers on this reused
            // object stay in place.
            if (modelAnswer.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleQuestionAnswerArray() != null) {
                vehicleDetailsArray.setVehicleQuestionAnswerArray(modelAnswer.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleQuestionAnswerArray());
            } else if (getQuestionAnswerArray() != null) {
                VehicleQuestionAnswerArray vehicleQuestionAnswerArray1 = new VehicleQuestionAnswerArray();
                vehicleQuestionAnswerArray1.setQuestionAnswerArray(getQuestionAnswerArray());
                vehicleDetailsArray.setVehicleQuestionAnswerArray(vehicleQuestionAnswerArray1);
            }
        }

        ArrayList<VehicleDetailsArray> vehicleDetailsArrayList = new ArrayList<>();
        vehicleDetailsArrayList.add(vehicleDetailsArray);
        vehicleDetails.setVehicleDetailsArray(vehicleDetailsArrayList);


        // An exception here is only printed. The request still goes out with whatever fields were
        // set before the failing line.
        try {
            request.setProductCode(tinyDB.getString("productCode"));
            request.setIdNumber(tinyDB.getString("idNumber"));
            request.setLanguageCode(language);
            request.setSpecialSchemeCode("STANDARD");
            request.setConsumerTrackingID("1");
            request.setRequestGeneratedTime(requestTime);
            request.setDemandRequestType("C");
            request.setEndorsementType(new TinyDB(mContext).getString("endorsementCode"));
            // Cleared on every call, and only filled for a renewal. The renewal check reads
            // "endorsementType", while the endorsement sent comes from "endorsementCode".
            request.setUpgradeDetails(null);
            request.setCustomerDetails(customerInformation.getCustomerInformation());
            request.setVehicleDetails(vehicleDetails);
            request.setChannelDetails(new ChannelDetails_());
            // Promotional factors are attached only when the stored JSON parses to an object.
            PromotionalFactors promotionalFactors = new Gson().fromJson(new TinyDB(mContext).getString("promobuyNew"), PromotionalFactors.class);
            if (promotionalFactors != null) {
                request.setPromotionalFactors(promotionalFactors);
            }
            if (tinyDB.getString("endorsementType").equals("RNW")) {
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(tinyDB.getString("quotationNumber"));
                request.setUpgradeDetails(upgradeDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();
            // serializeNulls makes null fields, such as the cleared upgrade details, appear as
            // explicit JSON nulls in the body. The log line below uses a plain Gson that drops
            // nulls, so the logged JSON can differ from what is sent.
            gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(request);
            // The server expects the request wrapped under "getProposalRequest". If serialization
            // fails, mainObject stays empty and "{}" is posted.
            mainObject.put("getProposalRequest", new JSONObject(json));
            Log.e("json", String.valueOf(new JSONObject(new Gson().toJson(request))));
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(ProgressDriverMotorFragment.this.getBaseActivity());

                // The body must be non-null, otherwise this line throws outside the JSONException
                // handler.
                String br = response.body().toString();

                try {
                    JSONObject json1 = new JSONObject(br);
                    JSONObject json = json1.getJSONObject("getProposalResponse");
                    // Only "S", "F" and "V" are handled. Any other result code leaves the screen
                    // unchanged after the HUD is dismissed.
                    if (json.optString("resultCode").equalsIgnoreCase("S")) {
                        // The parent fragment must be a MotorProgressStepperFragment, or the cast
                        // fails.
                        MotorProgressStepperFragment fragment1 = ((MotorProgressStepperFragment) ProgressDriverMotorFragment.this.getParentFragment());
                        fragment1.addDriverList = addDriverList;

                        fragment1.SetCustomerDetailsResponse(customerInformation);
                        fragment1.getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        // The premium shown comes from the first proposal. The response must
                        // contain at least one.
                        fragment1.setPrice(fragment1.getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());


                        // Stored first and then read back, so the displayed mileage is exactly
                        // what TinyDB holds.
                        tinyDB.putString(TinyDB.Al_fursan_Mileage_Motor, fragment1.getProposalResponse.getProposals().getProposalsArray().get(0).getAlfursanMileage());
                        alFursanMilage = tinyDB.getString(TinyDB.Al_fursan_Mileage_Motor);
                        displayAlFursanMilage(alFursanMilage);

                        // Persisted with plain Gson, so null fields are dropped, unlike the body
                        // that was sent. This saved request is what gets reloaded into modelAnswer
                        // when coverage is "yes".
                        new TinyDB(getContext()).putString("proposalRequest", (new JSONObject(new Gson().toJson(request))).toString());
                        new TinyDB(getContext()).putString("proposalResponse", (new JSONObject(new Gson().toJson(fragment1.getProposalResponse))).toString());
                        new TinyDB(getContext()).putString("driverList", new Gson().toJson(addDriverList));



                        // Vehicle details are replaced only when the base already holds some.
                        if (getVehicleDetails() != null) {
                            ProgressDriverMotorFragment.this.setVehicleDetails(vehicleDetails);
                        }

                        if (getMotorDriverForRetrive() != null) {
                            // Cleared and refilled instead of reassigned, so every holder of this
                            // list instance sees the new drivers.
                            getMotorDriverForRetrive().getDrivers().clear();
                            getMotorDriverForRetrive().getDrivers().addAll(addDriverList);

                        }


                        if (getCustomerInformation() != null) {
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_aml_employer_details(edtEmplyer.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_aml_income_source(edtSoucreOfIncome.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_is_pep(isPrpSelect);
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_occupation(edtOccupationPEP.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_rank(edtRankPEP.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_relevant_name(edtRelativeNamePEP.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_employer(edtEmployerSpinnerPEP.getText().toString());

                        }


                        // Sets the add-driver label. "a" counts drivers that are not of type "MD".
                        // It only reaches the list size on the last pass when no driver is a main
                        // driver. For example, with 3 drivers and none "MD", a becomes 3 and the
                        // label asks for a main driver. With any "MD" driver present, the label
                        // offers a new driver instead.
                        if (validation.equals("no")) {

                            if (addDriverList != null && addDriverList.size() > 0) {
                                int a=0;
                                for (int i = 0; i < addDriverList.size(); i++) {
                                    if(addDriverList.get(i).getDriverType().equals("MD"))
                                    {
                                        txtAddNewDriver.setText(getResources().getString(R.string.add_a_new_driver));
                                    }
                                    else
                                    {
                                        a++;

                                    }
                                    if (a==addDriverList.size()) {
                                        txtAddNewDriver.setText(getResources().getString(R.string.add_a_main_driver));
                                    }
                                }
                            }
                        }


                        // Navigation happens only when not editing. Step 4 is used when coverage
                        // is "yes", step 3 otherwise.
                        if(!editDriver.equalsIgnoreCase("edit")){

                            // With validation "no", a policy-holder driver is required. The page
                            // only moves on when there is exactly one driver and that driver is
                            // the policy holder.
                            if (validation.equalsIgnoreCase("no")) {

                                int a=0;
                                for (int i = 0; i < addDriverList.size(); i++) {
                                    if(addDriverList.get(i).getIsPolicyHolder().equalsIgnoreCase("Y"))
                                    {
                                        if(isTxtNextTONextPage) {
                                            isTxtNextTONextPage = false;
                                            if (addDriverList.size() == 1) {
                                                if(new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")){
                                                    mListener.onNextPressed(4);
                                                }
                                                else
                                                {
                                                    mListener.onNextPressed(3);
                                                }
                                            }

                                            addDriverList.size();
                                        }

                                    }
                                    else
                                    {
                                        a++;

                                    }
                                    // True only when no driver is the policy holder. The flags are
                                    // reset so the next attempt starts clean.
                                    if (a==addDriverList.size()) {
                                        isIBANValid=false;
                                        isTxtNextTONextPage = false;
                                        Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_main_driver), Toast.LENGTH_LONG).show();
                                    }


                                }
                            }
                            else {
                                // Without that validation, any non-empty list moves forward. An
                                // empty list never navigates.
                                if (isTxtNextTONextPage) {
                                    isTxtNextTONextPage = false;
                                    if (addDriverList.size() == 1) {
                                        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
                                            mListener.onNextPressed(4);
                                        } else {
                                            mListener.onNextPressed(3);
                                        }
                                    }

                                    if (addDriverList.size() > 1) {
                                        if (addDriverList.size() > 1) {
                                            if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
                                                mListener.onNextPressed(4);
                                            } else {
                                                mListener.onNextPressed(3);
                                            }
                                        }


                                    }
                                }

                            }
                        }


                        // Keep the driver list in sync across all stepper pages
                        if (getMotorDriverForRetrive() != null&&ProgressPolicyMotorFragment.progressPolicyMotorFragment!=null) {
                            // Steps 1, 2, 4 and 5 are assumed to exist. Only step 3 is
                            // null-checked.
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);

                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);


                            if(ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3!=null) {
                                ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getMotorDriverForRetrive().getDrivers().clear();
                                ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);
                            }

                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step4.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step4.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);


                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);


                            // Each step's vehicle details must hold at least one entry, since
                            // entry 0's driver array is cleared and refilled.
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);


                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);
if(ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3!=null) {
    ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
    ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);
}



                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);


                        }



                        // Runs last, after the driver lists, labels and stored values are all
                        // updated.
                        setData();


                    } else if (json.optString("resultCode").equalsIgnoreCase("F")) {

                        ProgressHUD.dismisss(getBaseActivity());
                        String msg = json.optString("resultMessage");

                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            showDialog(msg, getResources().getString(R.string.apiFailure));
                        }


                    } else if (json.optString("resultCode").equalsIgnoreCase("V")) {
                        ProgressHUD.dismisss(getBaseActivity());
                        String msg = json.optString("resultMessage");


                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            showDialog(msg, getResources().getString(R.string.apiFailure));
                        }


                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }

            @Override
            public void OnFailure(Throwable t) {
                showDialog(t.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getProposal(RequestBody.create(mediaType, mainObject.toString())));


    }
}
