package com.mirera.MotorInsurance;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorVehicle;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MileagePerYear;
import com.mirera.MotorInsurance.moterApiModel.vehicalDetails.GetVehicleDetails;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.base.BaseFragment;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.constant.DriverPercentage;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;

import retrofit2.Response;

public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {
    boolean isIBANValid = false;
    String language;
    String ispolicyHolder = "";
    String gender = "";
    String typeOFLicense = "";
    String licenseInOtherCountry = "";
    boolean licenseInOther = false;
    String validation = "";
    boolean isClickPolicy = false;
    boolean isLicenseType = false;
    boolean isSelectGender = false;
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();
    private onStepNextClickListener mListener;
    private GetVehicleDetails model_;
    private TinyDB tinyDB;
    GetProposalRequest modelAnswer;
    ScrollView scroll;
    private RecyclerView listDriver;
    private TextView txtAddNewDriver;
    private Spinner spinnerMileagePerYear;
    private TypefaceEditText edit_test_alfursan_member_id;
    private ArrayList<MileagePerYear> mileagePerYearsList;
    private GetCustomerDetailsResponse customerInformation;
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    int transmission = 0;
    int parkFlag = 0;
    private LinearLayout layoutAnotherCountryYes;
    private LinearLayout layoutPolicyHolderYes;
    private TextView txtOtherCountryYes;
    private TextView txtOtherCountryNo;
    TextView txtMale, txtFemale;
    DriverPercentageLayout mainDriverPercentageLayout;
    private boolean isTxtNext = false;
    private boolean isTxtNextTONextPage = false;

    DriverListingAdapter driverListingAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only when the host activity implements onStepNextClickListener;
        // otherwise it stays null, and the back and next callbacks depend on it.
        if (context instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) context;
        }
    }


    @Override
    public void onBackPressed(int backPressIndex) {
        ((BaseFragment) getParentFragment()).hideKeyboard();
        // The incoming backPressIndex is ignored; this step always reports index 4 to the host.
        mListener.onBackPressed(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAddNewDriver:
                isTxtNext = false;
                ((BaseFragment) getParentFragment()).hideKeyboard();
                // At most four drivers are allowed; a fifth add attempt only shows the max-driver
                // message.
                if (addDriverList.size() < 4) {
                    if (validation != null) {
                        // validation becomes "yes" or "no" only after policyHolderYes or
                        // policyHolderNo has run. Until the policy-holder question is answered,
                        // the add button shows the max-driver message instead of opening the form.
                        if (validation.equals("yes") || validation.equals("no")) {
                            if (checkValidation(false)) {
                                MotorVehicle vehicle = new MotorVehicle();
                                // Transmission code "1" is stored by transmissionAutomatic and "2"
                                // by transmissionManual, so any other value, including an unset
                                // one, counts as manual.
                                vehicle.setAutomatic(tinyDB.getString("transmission").equalsIgnoreCase("1") ? true : false);
                                // The mileage description needs the loaded list, but the spinner
                                // position is saved either way so the selection can be restored
                                // later.
                                if (mileagePerYearsList != null)
                                    vehicle.setYearlyMileage(mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearDescription());

                                vehicle.setYearlyMileagePosi(spinnerMileagePerYear.getSelectedItemPosition());
                                vehicle.setParkedCarOn(tinyDB.getString("parklocation"));
                                setMotorVehicle(vehicle);
                                // isCase is true only on this add-driver path; the other branch in
                                // validateVehicleValue handles calls from elsewhere.
                                validateVehicleValue(true);
                            }
                        } else {
                            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.max_driver_validation), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), mContext.getResources().getString(R.string.max_driver_validation), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.txtFemale:
                female();
                break;

            case R.id.txtMale:
                male();
                break;


            case R.id.txtOtherCountryNo:
                otherCountryNo();
                break;

            case R.id.txtOtherCountryYes:
                otherCountryYes();
                break;


            case R.id.txt_next:
                // The proposal request is reloaded from the stored JSON on every Next press rather
                // than reused from an earlier read.
                modelAnswer = new Gson().fromJson(new TinyDB(getContext()).getString("proposalRequest"), GetProposalRequest.class);
                ((BaseFragment) getParentFragment()).hideKeyboard();
                // Both flags must be set before the driver checks, because validateVehicleValue
                // reads isTxtNext to choose between requesting a proposal and opening the
                // add-driver screen.
                isTxtNext = true;
                isTxtNextTONextPage = true;
                // The Alfursan id is copied to the first policy holder only when the field is
                // non-empty, so a blank field leaves any earlier value in place.
                if (!TextUtils.isEmpty(edit_test_alfursan_member_id.getText().toString())) {
                    customerInformation.getCustomerInformation().getPolicyHolder().get(0).setAlfursan_id(edit_test_alfursan_member_id.getText().toString());

                }
                checkDriverUsagesPR();
                break;


        }
    }

    private boolean isValidatedSpinner(Spinner spinner, String field) {
        // Position 0 is treated as the unselected placeholder row.
        if (spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(requireContext(), getResources().getString(R.string.please_select) + " " + field, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void female() {
        gender = "female";
        isSelectGender = true;
        txtFemale.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtMale.setBackgroundColor(getResources().getColor(R.color.blue_button));
        // Gender is stored as a one-letter code plus a display description under separate keys.
        new TinyDB(getContext()).putString("gender", "F");
        new TinyDB(getContext()).putString("gender_desc", "Female");
        Log.e("txtFemale", "txtFemale");
    }

    private void male() {
        isSelectGender = true;
        gender = "male";
        txtMale.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtFemale.setBackgroundColor(getResources().getColor(R.color.blue_button));
        new TinyDB(getContext()).putString("gender", "M");
        new TinyDB(getContext()).putString("gender_desc", "Male");
        Log.e("txtMale", "txtMale");
    }


    private void otherCountryYes() {
        licenseInOtherCountry = "yes";
        licenseInOther = true;
        layoutAnotherCountryYes.setVisibility(View.VISIBLE);
        txtOtherCountryYes.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtOtherCountryNo.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    private void otherCountryNo() {
        licenseInOtherCountry = "no";
        licenseInOther = false;
        layoutAnotherCountryYes.setVisibility(View.GONE);
        txtOtherCountryNo.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtOtherCountryYes.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    private void policyHolderNo(boolean isFrmClear) {
        isClickPolicy = true;
        ispolicyHolder = "no";
        validation = "no";
        layoutPolicyHolderYes.setVisibility(View.VISIBLE);
        scroll.smoothScrollTo(0, 0);
        // The button reads "add a new driver" once any main driver ("MD") exists. It reads "add a
        // main driver" when the list is empty or every entry is a different type; isAD counts
        // those entries.
        if (addDriverList != null && addDriverList.size() > 0) {

            int isAD = 0;
            for (int i = 0; i < addDriverList.size(); i++) {
                if (addDriverList.get(i).getDriverType().equals("MD"))
                    txtAddNewDriver.setText(getResources().getString(R.string.add_a_new_driver));
                else isAD++;
            }
            if (isAD == addDriverList.size()) {
                txtAddNewDriver.setText(getResources().getString(R.string.add_a_main_driver));
            }
        } else {
            txtAddNewDriver.setText(getResources().getString(R.string.add_a_main_driver));

        }
        // Trimming the list happens only when called with isFrmClear; a plain "no" answer only
        // updates the labels.
        if (isFrmClear) {
            com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray vehicleDriverDetailsArray = null;
            if (addDriverList.size() > 0) {
                // drop the additional drivers and keep only the first remaining one
                for (int i = 0; addDriverList.size() > 0 && i < addDriverList.size(); i++) {
                    if (addDriverList.get(i).getDriverType().equalsIgnoreCase("AD")) {
                        // Stepping i back after a removal re-checks the element that shifted into
                        // this index, so consecutive "AD" entries are all removed.
                        addDriverList.remove(i);
                        i--;
                    }
                }
                if (addDriverList.size() > 0) {
                    vehicleDriverDetailsArray = addDriverList.get(0);
                    // Both lists are replaced with new instances rather than cleared, and only the
                    // kept driver is put back into addDriverList.
                    tempList = new ArrayList<>();
                    addDriverList = new ArrayList<>();
                    // The kept driver replaces the drivers of whichever holder is present, with
                    // getMotorDriver taking precedence over getMotorDriverForRetrive. If both are
                    // null, addDriverList stays empty.
                    if (getMotorDriver() != null) {
                        getMotorDriver().getDrivers().clear();
                        addDriverList.add(vehicleDriverDetailsArray);
                        getMotorDriver().getDrivers().add(vehicleDriverDetailsArray);
                    } else if (getMotorDriverForRetrive() != null) {
                        getMotorDriverForRetrive().getDrivers().clear();
                        addDriverList.add(vehicleDriverDetailsArray);
                        getMotorDriverForRetrive().getDrivers().add(vehicleDriverDetailsArray);
                    }


                    driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, this, extractMainDriverPercentage(), language);
                    listDriver.setAdapter(driverListingAdapter);
                }
            }
        }
    }

    private void policyHolderYes() {
        isClickPolicy = true;
        ispolicyHolder = "yes";
        validation = "yes";
        layoutPolicyHolderYes.setVisibility(View.VISIBLE);
        scroll.smoothScrollTo(0, 0);
        txtAddNewDriver.setText(getResources().getString(R.string.add_a_new_driver));
    }

    private void parkParkingLot() {
        // parkFlag only marks that some parking choice was made; the stored parklocation code is
        // what gets sent.
        parkFlag = 1;
        tinyDB.putString("parklocation", "MOTOR_AR_PARKING");
        tinyDB.putString("parkingLocationName", "Parking Lot");
    }

    private void parkGarage() {
        parkFlag = 1;
        tinyDB.putString("parklocation", "MOTOR_AR_OWNGARAG");
        tinyDB.putString("parkingLocationName", "Own Garage");

    }

    private void parkRoadSide() {
        parkFlag = 1;
        tinyDB.putString("parklocation", "MOTOR_AR_ONROAD");
        tinyDB.putString("parkingLocationName", "On the Road");
    }

    private void transmissionManual() {
        // Both transmission choices set the flag to 1; only the stored "transmission" code tells
        // them apart.
        transmission = 1;
        tinyDB.putString("transmission", "2");
        tinyDB.putString("transmissionName", "MANUAL");
    }

    private void transmissionAutomatic() {
        transmission = 1;
        tinyDB.putString("transmission", "1");
        tinyDB.putString("transmissionName", "Automatic");
    }

    private void PrivateType() {
        typeOFLicense = "private";
        isLicenseType = true;
        // The license type is stored as "1" for private and "2" for commercial, with a separate
        // description key.
        new TinyDB(getContext()).putString("licenseType", "1");
        new TinyDB(getContext()).putString("licenseTypeDesc", "Private");
    }

    private void commercialType() {
        typeOFLicense = "commercial";
        isLicenseType = true;
        new TinyDB(getContext()).putString("licenseType", "2");
        new TinyDB(getContext()).putString("licenseTypeDesc", "Commercial");
    }


    /**
     * Validates the stored vehicle value with the server, then continues the driver flow. isCase
     * and isTxtNext pick the continuation; the two isCase branches differ only in clearing
     * isIBANValid and isTxtNextTONextPage when the single-driver check fails.
     */
    private void validateVehicleValue(final boolean isCase) {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        // The progress overlay shown here is dismissed in OnSuccess before the response is parsed.
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");
        JSONObject validateMainPost = new JSONObject();
        final JSONObject jsonObjectRequest = new JSONObject();
        if (model_ == null) {
            model_ = getGetVehicleDetails();
        }
        try {

            // Thousands separators are stripped before sending, e.g. "85,000" becomes "85000".
            String vehicleValue = tinyDB.getString("vehiclevalue").replace(",", "");
            jsonObjectRequest.put("productCode", tinyDB.getString("productCode"));
            jsonObjectRequest.put("carValue", vehicleValue);
            jsonObjectRequest.put("makeCode", tinyDB.getString("makeCode"));
            jsonObjectRequest.put("modelCode", tinyDB.getString("modelCode"));
            jsonObjectRequest.put("yearOfManufacture", tinyDB.getString("yearOfManufacture"));
            jsonObjectRequest.put("accessoriesValue", "0");
            jsonObjectRequest.put("languageCode", language);
            ChannelDetails_ channelDetails_ = new ChannelDetails_();
            Gson gson = new Gson();
            String json = gson.toJson(channelDetails_);
            // Channel details are serialized with Gson and re-parsed so they nest as a JSON object
            // rather than as a quoted string.
            jsonObjectRequest.put("channelDetails", new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            validateMainPost.put("validateVehicleValueRequest", jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                ProgressHUD.dismisss();
                String output = result.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    JSONObject jsonObjectRes = jsonObject.getJSONObject("validateVehicleValueResponse");
                    // A resultCode of "S" means the call succeeded, but validationCode must also
                    // be "S" to proceed. "F" shows resultMessage, "V" shows validationMessage, and
                    // any other code shows nothing.
                    if (jsonObjectRes.optString("resultCode").equalsIgnoreCase("S")) {
                        // A missing validationCode makes opt return null, so equals throws. The
                        // exception is caught below and only printed.
                        if (jsonObjectRes.opt("validationCode").equals("S")) {
                            // The yearly mileage is stored only after the server accepts the
                            // value, using the spinner position at the time the response arrives.
                            tinyDB.putString("yearlymileagedesc", mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearDescription());
                            tinyDB.putString("yearlymileagecode", mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearCode());
                            if (isCase) {

                                if (licenseInOther) {

                                    // An empty driver list triggers addZeroDriver before the count
                                    // checks that follow.
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        // A proposal is requested only with exactly one driver
                                        // whose selected percentage is exactly 100. If the
                                        // percentage is anything else, nothing happens and no
                                        // message is shown.
                                        if (addDriverList.size() == 1) {
                                            if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                getProposal("");
                                            }
                                        } else {
                                            Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Without Next, that is on the add-driver path, a successful
                                    // validation always opens the add-driver screen.
                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                } else {
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {

                                            if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                getProposal("");
                                            }
                                        } else {
                                            Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                }
                            } else {
                                if (licenseInOther) {
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {
                                            if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                getProposal("");
                                            }
                                        } else {
                                            // Clearing these flags on a failed single-driver check
                                            // stops later code from treating this attempt as
                                            // passing to the next page.
                                            isIBANValid = false;
                                            isTxtNextTONextPage = false;
                                            Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                } else {
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {

                                            // In this branch the proposal also requires
                                            // driverUsagesPrArrayList to be loaded; when it is
                                            // null the flags are cleared and the usage message is
                                            // shown instead.
                                            if (driverUsagesPrArrayList != null) {
                                                if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                    getProposal("");
                                                }
                                            } else {
                                                isIBANValid = false;
                                                isTxtNextTONextPage = false;
                                                Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                    }
                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                }
                            }
                        } else {
                            String msg = jsonObjectRes.optString("validationMessage");
                            showDialog(msg, getResources().getString(R.string.apiFailure));
                        }

                    } else if (jsonObjectRes.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = jsonObjectRes.optString("resultMessage");
                        ProgressHUD.dismisss();
                        showDialog(msg, getResources().getString(R.string.apiFailure));
                    } else if (jsonObjectRes.optString("resultCode").equalsIgnoreCase("V")) {
                        String msg = jsonObjectRes.optString("validationMessage");
                        ProgressHUD.dismisss();
                        showDialog(msg, getResources().getString(R.string.apiFailure));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing validateVehicleValueResponse object,
                    // is printed and otherwise ignored, with no dialog.
                    e.printStackTrace();
                }
            }


            @Override
            public void OnFailure(Throwable e) {
                // A transport failure shows the throwable's message in the API-failure dialog.
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).validateVehicleValue(RequestBody.create(JSON_MEDIA_TYPE, validateMainPost.toString())));
    }


}
