package com.mirera.MotorInsurance;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorDriver;
import com.mirera.MotorInsurance.adapter.OccupationAdapter;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.R;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.RLog;
import com.mirera.utils.constant.DriverPercentage;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Driver step of the motor flow. It loads the occupation list and the driver-usage percentages,
 * restores a saved driver into the form, and keeps the main driver's usage percentage in sync with
 * the additional-driver list.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener,
        DriverListingAdapter.ClickListener {


    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model;
    DriverListingAdapter driverListingAdapter;
    private RecyclerView listDriver;
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();
    private ArrayList<OccupationArray> occupationDetailsList;
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    Spinner spinnerPep;
    TypefaceEditText edtOccupationPEP, edtRankPEP, edtRelativeNamePEP, edtEmployerSpinnerPEP;
    TypefaceEditText edit_text_mobile;
    TypefaceEditText edtEmplyer;
    TypefaceEditText edtSoucreOfIncome;
    TypefaceEditText txt_email_verify_drivr;
    Spinner occupationSpinner;
    Spinner educationalBackgroundSpinner;
    private Spinner spinnerMaritalStatus;
    private Spinner spinnerMedicalCondition;
    Spinner spinnerRoadConvictions;
    Spinner spinnerSpecifyCountry;
    Spinner spinnerSpecifyCountryThree;
    Spinner spinnerSpecifyCountryTwo;
    SeekBar seekAccidentsLastFiveYears;
    SeekBar seekClaimsLastFiveYears;
    SeekBar seekLicenseYear;
    SeekBar seekLicenseYearThree;
    SeekBar seekLicenseYearTwo;
    SeekBar seekYearDrivingKSA;
    TextView textHowManyAccidentsLastFiveYears;
    TextView textHowManyClaimsLastFiveYears;
    TextView txtFemale;
    TextView txtMale;
    private TextView txtOtherCountryNo;
    private TextView txtOtherCountryYes;
    String language;
    String mCurrentOccRetrive;
    String mDriverUsageRetrive;
    DriverPercentageLayout mainDriverPercentageLayout;

    /**
     * Shows the progress HUD and requests occupations. On success with code "S" it starts the
     * marital-status load. Failure codes only show a dialog.
     */
    private void getOccupation() {
        String message = this.getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(this.getActivity(), message, true, false, null);

        // The body has the shape {"getOccupationRequest":{"languageCode":…,"channelDetails":{…}}}.
        MediaType JSON = MediaType.parse("application/json");
        JSONObject objReqData = new JSONObject();
        JSONObject objRetrieveRequest = new JSONObject();
        // Each put has its own try, so one failing key does not stop the others from being added.
        try {

            objRetrieveRequest.put("languageCode", language);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            // The channel details go through Gson and are parsed back so they nest as a JSON
            // object rather than as a quoted string.
            objRetrieveRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            objReqData.put("getOccupationRequest", objRetrieveRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> authTokenResponseCall) {


                String strVal = authTokenResponseCall.body().toString();

                try {

                    JSONObject objRetreive = new JSONObject(strVal);
                    JSONObject jsonObject = objRetreive.getJSONObject("getOccupationResponse");
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {


                        // The marital-status request starts as soon as the result code is "S",
                        // before the occupation list is parsed.
                        getMaritalStatus();


                        if (jsonObject != null) {
                            Gson gson = new Gson();

                            // The list sits two levels deep, under
                            // getOccupationResponse.occupationDetailsArray.occupationDetailsArray.
                            String strData = new JSONObject(authTokenResponseCall.body().toString()).getJSONObject("getOccupationResponse").getJSONObject("occupationDetailsArray").getJSONArray("occupationDetailsArray").toString();
                            occupationDetailsList = gson.fromJson(strData, new TypeToken<ArrayList<OccupationArray>>() {
                            }.getType());


                            OccupationAdapter difficultyAdapter = new OccupationAdapter(getContext(), occupationDetailsList);
                            occupationSpinner.setAdapter(difficultyAdapter);

                            OccupationArray occupationArray = new OccupationArray();
                            occupationArray.setOccupationDescription(getResources().getString(R.string.select));

                            // The "select" placeholder is inserted at index 0 after the adapter is
                            // set. notifyDataSetChanged below makes the spinner show it, and every
                            // index loop starts at 1 to skip it.
                            occupationDetailsList.add(0, occupationArray);

                            difficultyAdapter.notifyDataSetChanged();


                            if (mCurrentOccRetrive != null) {
                                Log.e("occu1", mCurrentOccRetrive);
                                // If several entries match, the last match stays selected.
                                for (int i = 1; i < occupationDetailsList.size(); i++) {
                                    if (mCurrentOccRetrive.equals(occupationDetailsList.get(i).getOccupationCode())) {
                                        occupationSpinner.setSelection(i);
                                    }
                                }
                            }

                            // This runs after the retrieved-occupation match, so an entry with
                            // code "6" takes the selection whenever one exists.
                            for (int i = 1; i < occupationDetailsList.size(); i++) {
                                if (occupationDetailsList.get(i).getOccupationCode().equals("6")) {
                                    occupationSpinner.setSelection(i);

                                }
                            }


                        }

                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    } else {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void OnFailure(Throwable t) {

            }
        }, ServiceGenerator.CreateAPi(getActivity()).getOccupation(RequestBody.create(JSON, objReqData.toString())));

    }

    /**
     * Requests the driver-usage percentage options. On success it also restores any saved driver
     * into the form.
     */
    private void driverUsagePercentage() {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject objReqData = new JSONObject();
        JSONObject objRetrieveRequest = new JSONObject();
        try {

            objRetrieveRequest.put("languageCode", language);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            objRetrieveRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            objReqData.put("driverUsagePercentageRequest", objRetrieveRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> authTokenResponseCall) {

                // The HUD shown by the earlier occupation request is dismissed here, because this
                // is the last response of the chain.
                ProgressHUD.dismisss(getBaseActivity());
                String strVal = authTokenResponseCall.body().toString();

                try {

                    JSONObject objRetreive = new JSONObject(strVal);
                    JSONObject jsonObject = objRetreive.getJSONObject("driverUsagePercentageResponse");
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {
                        ProgressHUD.dismisss(getBaseActivity());

                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            String strData = jsonObject.toString();

                            driverUsagesPrArrayList = gson.fromJson(new JSONObject(strData).getJSONArray("driverUsageArray").toString(), new TypeToken<ArrayList<DriverUsagesPr>>() {
                            }.getType());

                            DriverUsagesPr occupationArray = new DriverUsagesPr();
                            occupationArray.setDriverUsageDescription(getResources().getString(R.string.select));
                            // The placeholder goes at index 0, matching the occupation list. The
                            // loop in validateShouldUpdateSetMainDriverPercentageHundred starts at
                            // 1 for this reason.
                            driverUsagesPrArrayList.add(0, occupationArray);
                            // This must run after the placeholder insert and before the retrieved
                            // percentages are applied, so a saved value is not overwritten by the
                            // default.
                            validateShouldUpdateSetMainDriverPercentageHundred();

                            if (mDriverUsageRetrive != null) {

                                getMainDriverAndAdditionalDriverPercentage();

                            }

                        }

                        // Any exception while restoring is logged and swallowed. The fields set
                        // before the failing line keep their restored values, and the later ones
                        // stay as they were.
                        try {
                            Log.e("getMotorDriver()", " -- " + new Gson().toJson(getMotorDriver()));
                            if (getMotorDriver() != null) {
                                MotorDriver motorDriver = getMotorDriver();
                                if (motorDriver.isMainPolicyHolder()) {
                                    // Restoration goes through the same handlers and callOnClick
                                    // as user taps, so dependent views update as they would for a
                                    // real selection.
                                    policyHolderYes();
                                } else {
                                    policyHolderNo(true);
                                }

                                if (motorDriver.isMale()) {
                                    txtMale.callOnClick();
                                } else {
                                    txtFemale.callOnClick();
                                }


                                edtEmplyer.setText(motorDriver.getEmplyer());
                                edtSoucreOfIncome.setText(motorDriver.getSoucreOfIncome());
                                edtOccupationPEP.setText(motorDriver.getOccupationPEP());
                                edtRankPEP.setText(motorDriver.getRankPEP());
                                edtRelativeNamePEP.setText(motorDriver.getRelativeNamePEP());
                                edtEmployerSpinnerPEP.setText(motorDriver.getEmployerSpinnerPEP());

                                setSpinnerSelection(spinnerPep, motorDriver.getIsPrpPosition());
                                setSpinnerSelection(educationalBackgroundSpinner, motorDriver.getEducationalBackgroundPosi());
                                setSpinnerSelection(occupationSpinner, motorDriver.getCurrentOccupationPosi());
                                setSpinnerSelection(spinnerMaritalStatus, motorDriver.getMaritalstatusPosi());
                                setSpinnerSelection(spinnerMedicalCondition, motorDriver.getPhysicalhanicapsPosi());

                                String mMobileNo = motorDriver.getMobileNumber();
                                Log.e("mobilr", mMobileNo);


                                // The leading "+" is stripped before the number is shown. For
                                // example, "+966500000000" becomes "966500000000".
                                if (mMobileNo.contains("+")) {


                                    String replaced = mMobileNo.replace("+", "");
                                    edit_text_mobile.setText(replaced);

                                    Log.e("mobilr", replaced);

                                } else {
                                    edit_text_mobile.setText(motorDriver.getMobileNumber());
                                }

                                txt_email_verify_drivr.setText(motorDriver.getEmailAddress());
                                setSpinnerSelection(spinnerRoadConvictions, motorDriver.getRoadSideConvictionPosi());

                                if (motorDriver.isPrivateLicense()) {
                                    PrivateType();
                                } else {
                                    commercialType();
                                }

                                seekYearDrivingKSA.setProgress(motorDriver.getYearsDrivingInKSA());
                                textHowManyAccidentsLastFiveYears.setText(motorDriver.getAccidentIn5Years());
                                textHowManyClaimsLastFiveYears.setText(motorDriver.getClaimsIn5Years());


                                seekAccidentsLastFiveYears.setProgress(Integer.parseInt(motorDriver.getAccidentIn5Years()));


                                String claimsIn5Years = motorDriver.getClaimsIn5Years();
                                // An empty claims value restores as 0 instead of being parsed.
                                seekClaimsLastFiveYears.setProgress(TextUtils.isEmpty(claimsIn5Years) ? 0 : Integer.parseInt(claimsIn5Years));

                                if (motorDriver.isHasValidLicenseinOtherCountry()) {
                                    // The "Yes" click runs before the country spinners and
                                    // license-year bars are set.
                                    txtOtherCountryYes.callOnClick();
                                    setSpinnerSelection(spinnerSpecifyCountry, motorDriver.getOtherCountryPosi());
                                    setSpinnerSelection(spinnerSpecifyCountryTwo, motorDriver.getOtherCountryPosiTwo());
                                    setSpinnerSelection(spinnerSpecifyCountryThree, motorDriver.getOtherCountryPosiThree());
                                    seekLicenseYear.setProgress(motorDriver.getNoOfYearsHeldLicense());
                                    seekLicenseYearTwo.setProgress(motorDriver.getNoOfYearsHeldLicenseTwo());
                                    seekLicenseYearThree.setProgress(motorDriver.getNoOfYearsHeldLicenseThree());
                                } else {
                                    txtOtherCountryNo.callOnClick();

                                }

                                if (getMotorDriverForRetrive() != null && getMotorDriverForRetrive().getDrivers() != null) {
                                    // A new list is built so removing the main driver does not
                                    // change the list held by the retrieve model.
                                    tempList = new ArrayList<>();

                                    tempList.addAll(getMotorDriverForRetrive().getDrivers());

                                    // The first entry is the main driver; the list shows only additional drivers
                                    if (tempList.size() > 0)
                                        tempList.remove(0);


                                    // The percentages are applied before the adapter is built, so
                                    // the adapter gets the current main-driver maximum.
                                    getMainDriverAndAdditionalDriverPercentage();
                                    driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, ProgressDriverMotorFragment.this, extractMainDriverPercentage(), language);
                                    listDriver.setAdapter(driverListingAdapter);


                                }


                                getProposal("");


                            }

                        } catch (Exception e) {
                            RLog.d(e);
                        }


                        // This runs whether or not a driver was restored, as long as a retrieve
                        // model exists.
                        if (getMotorDriverForRetrive() != null) {
                            getProposal("");
                        }


                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    } else {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    }
                } catch (JSONException e) {

                    /* On a parse error the main driver falls back to one hundred percent */
                    RLog.d(e);
                    // Both the maximum and the current percentage are set to HUNDRED. The same
                    // fallback is used when the request itself fails.
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);


                }


            }

            @Override
            public void OnFailure(Throwable t) {
                updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);

            }
        }, ServiceGenerator.CreateAPi(this.getActivity()).driverUsagePercentage(RequestBody.create(JSON, objReqData.toString())));

    }

    private void setMainDriverPercentageClickListener() {
        mainDriverPercentageLayout.setPercentageClickListener(this::handleMainDriverPercentageUseCases);
    }

    /**
     * Stores the tapped percentage on the main driver, then passes the new maximum to the adapter
     * so the additional-driver rows follow it. The adapter must already exist, because there is no
     * null check here.
     */
    private void handleMainDriverPercentageUseCases(DriverPercentage driverPercentage) {
        updateMainDriverPercentageValueInModel(null, driverPercentage);
        driverListingAdapter.updateMaxMainDriverPercentage(extractMainDriverPercentage());
    }

    /**
     * Returns ZERO when there is no model. It also closes a progress HUD that is still showing,
     * since it is called at the end of the loading path.
     */
    private DriverPercentage extractMainDriverPercentage() {
        if (model != null) {

            if (ProgressHUD.pd.isShowing()) {
                ProgressHUD.dismisss(getBaseActivity());
            }

            return model.extractMaxDriverPercentage();
        }
        return DriverPercentage.ZERO;
    }

    /**
     * Applies only when the model has no usage-percentage code yet, meaning nothing was saved. The
     * main driver then defaults to HUNDRED. If any offered option is HUNDRED, the maximum and
     * current values are also set to HUNDRED.
     */
    private void validateShouldUpdateSetMainDriverPercentageHundred() {
        if (model != null && TextUtils.isEmpty(model.getDriverUsagePercentageCode())) {
            updateMainDriverPercentageValueInModel(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
            for (int i = 1; i < driverUsagesPrArrayList.size(); i++) {
                if (driverUsagesPrArrayList.get(i).extractDriverPercentage() == DriverPercentage.HUNDRED) {
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
                }
            }

        }
    }

}
