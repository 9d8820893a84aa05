package com.mirera.MotorInsurance;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorDriver;
import com.mirera.MotorInsurance.adapter.MedicalCondiAdapter;
import com.mirera.MotorInsurance.adapter.RoadConvAdapter;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.licenseExperienceArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MedicalCondition;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.customviews.ProgressHUD;
import com.mirera.interfaces.onStepNextClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Displays the driver details page in motor insurance workflow.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements View.OnClickListener, onStepNextClickListener, DriverListingAdapter.ClickListener {

    String language;
    private ArrayList<LicensedCountryArray> licensedCountryList;
    String mMedicalRetrive;
    String mRoadConveRetrive;
    private ArrayList<MedicalCondition> medicalConditionsList;
    private ArrayList<RoadConvictionArray> roadConvictionList;
    SeekBar seekLicenseYear;
    SeekBar seekLicenseYearThree;
    SeekBar seekLicenseYearTwo;
    private Spinner spinnerMedicalCondition;
    Spinner spinnerRoadConvictions;
    Spinner spinnerSpecifyCountry;
    Spinner spinnerSpecifyCountryThree;
    Spinner spinnerSpecifyCountryTwo;
    TextView textYearOfLicenseCountryOther;
    TextView textYearOfLicenseCountryOtherThree;
    TextView textYearOfLicenseCountryOtherTwo;
    private TinyDB tinyDB;

    /**
     * Pre fills the other-country license experience of the retrieved driver
     */
    private void setDriversExperienceLicensesForRetrieveWorkFlow() {
        MotorDriver motorDriverForRetrive = getMotorDriverForRetrive();
        String retriveIdNumber = tinyDB.getString("retriveIdnumber");
        if (motorDriverForRetrive != null) {
            ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> drivers = motorDriverForRetrive.getDrivers();
            if (drivers != null && !drivers.isEmpty()) {
                for (int i = 0; i < drivers.size(); i++) {
                    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray driver = drivers.get(i);
                    // Every driver whose ID number equals the stored "retriveIdnumber" is applied
                    // in list order, so with duplicate IDs the last one's values remain.
                    if (driver.getIDNO().equals(retriveIdNumber)) {
                        ArrayList<licenseExperienceArray> licenseExperienceList = driver.getLicenseExperienceArray();
                        // Other-country mode is switched on only when the first entry names a real
                        // country: its code is not "NA" (any case) and its country name is not
                        // empty. If the first entry fails this check, no row is filled, even if
                        // later entries hold countries.
                        if (licenseExperienceList != null && !licenseExperienceList.isEmpty()
                                && !licenseExperienceList.get(0).getCountryCode().equalsIgnoreCase("NA")
                                && !TextUtils.isEmpty(licenseExperienceList.get(0).getCountryName())) {
                            otherCountryYes();
                            for (int j = 0; j < licenseExperienceList.size(); j++) {
                                licenseExperienceArray licenseExperience = licenseExperienceList.get(j);
                                // Entries with an empty country code are skipped, so the rows they
                                // would fill keep whatever an earlier entry wrote.
                                if (!TextUtils.isEmpty(licenseExperience.getCountryCode())) {
                                    // each entry also fills all the following country rows
                                    switch (j) {
                                        case 0:
                                            preSelectCountryNameAccordingToCode(spinnerSpecifyCountry, licenseExperience.getCountryCode());
                                            preSelectLicenseDurationAccordingToDriver(seekLicenseYear, textYearOfLicenseCountryOther, licenseExperience.getCountryLicenseDurationCode());
                                        case 1:
                                            preSelectCountryNameAccordingToCode(spinnerSpecifyCountryTwo, licenseExperience.getCountryCode());
                                            preSelectLicenseDurationAccordingToDriver(seekLicenseYearTwo, textYearOfLicenseCountryOtherTwo, licenseExperience.getCountryLicenseDurationCode());
                                        case 2:
                                            preSelectCountryNameAccordingToCode(spinnerSpecifyCountryThree, licenseExperience.getCountryCode());
                                            preSelectLicenseDurationAccordingToDriver(seekLicenseYearThree, textYearOfLicenseCountryOtherThree, licenseExperience.getCountryLicenseDurationCode());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void preSelectLicenseDurationAccordingToDriver(SeekBar seekBar, TextView textView, String durationCode) {
        if (!TextUtils.isEmpty(durationCode)) {
            // The duration code must be a whole-number string, or parseInt throws. SeekBar clamps
            // the value to its own range, so the label is set from getProgress() to show the
            // clamped value rather than the raw code.
            seekBar.setProgress(Integer.parseInt(durationCode));
            textView.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    /**
     * Positions in licensedCountryList are used as spinner positions, so the spinner's adapter
     * must list countries in the same order. When several entries share the code the last one is
     * selected; with no match, or an empty list, the selection is left as it was.
     */
    private void preSelectCountryNameAccordingToCode(Spinner spinner, String countryCode) {
        if (licensedCountryList != null && !licensedCountryList.isEmpty()) {
            for (int i = 0; i < licensedCountryList.size(); i++) {
                if (countryCode.equals(licensedCountryList.get(i).getLicensedCountryCode())) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Getting list of medical conditions
     */
    private void getMedicalConditions() {
        // Sends {"getMedicalConditionsRequest": {"languageCode", "channelDetails"}}. On success
        // this call starts the road convictions request, which in turn starts the licensed country
        // request, so the three lists load one after another.
        String noUserMessage = this.getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(this.getActivity(), noUserMessage, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject parentObjRequest = new JSONObject();
        JSONObject childObjRequest = new JSONObject();
        try {
            childObjRequest.put("languageCode", language);
            childObjRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parentObjRequest.put("getMedicalConditionsRequest", childObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(ProgressDriverMotorFragment.this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String getresponse = response.body().toString();
                try {
                    JSONObject parentObjResponse = new JSONObject(getresponse);
                    JSONObject childObjResponse = parentObjResponse.getJSONObject("getMedicalConditionsResponse");
                    if (childObjResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        // The next request in the chain is started before this list is parsed and
                        // bound, so it runs even if parsing below throws.
                        getRoadConvictions();
                        if (childObjResponse != null) {
                            Gson gson = new Gson();
                            JSONObject medicalConditions = new JSONObject(childObjResponse.toString());
                            JSONObject MedicalConditionsDetails = medicalConditions.getJSONObject("medicalConditionsDetails");
                            JSONArray medicalConditionDetailsArray = MedicalConditionsDetails.getJSONArray("medicalConditionsDetailsArray");
                            String medicalConditionDetailsString = medicalConditionDetailsArray.toString();
                            Type medicalConditionType = new TypeToken<ArrayList<MedicalCondition>>() {
                            }.getType();
                            medicalConditionsList = gson.fromJson(medicalConditionDetailsString, medicalConditionType);

                            final MedicalCondiAdapter medicalCondiAdapter = new MedicalCondiAdapter(ProgressDriverMotorFragment.this.getActivity(), medicalConditionsList);
                            spinnerMedicalCondition.setAdapter(medicalCondiAdapter);
                            MedicalCondition medicalCondition = new MedicalCondition();
                            medicalCondition.setMedicalConditionsDescription(getResources().getString(R.string.select));
                            // The "select" placeholder goes to position 0 after the adapter is set
                            // and notifyDataSetChanged refreshes it. Server entries therefore
                            // start at index 1, and the loops below begin at 1 because the
                            // placeholder has no code.
                            medicalConditionsList.add(0, medicalCondition);
                            medicalCondiAdapter.notifyDataSetChanged();
                            /*
                            Pre selecting medical condition with code 1
                             */
                            for (int i = 1; i < medicalConditionsList.size(); i++ ) {
                                if (medicalConditionsList.get(i).getMedicalConditionsCode().contentEquals("1")) {
                                    spinnerMedicalCondition.setSelection(i);
                                }
                            }

                            // A retrieved code is matched ignoring case; if nothing matches, the
                            // default chosen above stays selected.
                            if (mMedicalRetrive != null) {
                                for (int i = 1; i < medicalConditionsList.size(); i++) {
                                    if (mMedicalRetrive.equalsIgnoreCase(medicalConditionsList.get(i).getMedicalConditionsCode())) {
                                        spinnerMedicalCondition.setSelection(i);
                                    }
                                }
                            }
                        }
                    } else if (childObjResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        // "F" and any other result code are handled the same way: the progress
                        // indicator is dismissed and the server's resultMessage is shown.
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));

                    } else {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable t) {
            }
        }, ServiceGenerator.CreateAPi(this.getActivity()).getMedicalConditions(RequestBody.create(mediaType, parentObjRequest.toString())));
    }

    /**
     * Get road convictions
     */
    private void getRoadConvictions() {
        // Sends {"getRoadConvictionsRequest": {"languageCode", "channelDetails"}}, built the same
        // way as the medical conditions request.
        String noUserMessage = this.getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(this.getActivity(), noUserMessage, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject parentObjRequest = new JSONObject();
        JSONObject childObjRequest = new JSONObject();
        try {
            childObjRequest.put("languageCode", language);
            childObjRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parentObjRequest.put("getRoadConvictionsRequest", childObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(ProgressDriverMotorFragment.this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String getresponse = response.body().toString();
                try {
                    JSONObject parentObjResponse = new JSONObject(getresponse);
                    JSONObject childObjResponse = parentObjResponse.getJSONObject("getRoadConvictionsResponse");
                    if (childObjResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        // Success here starts the last request in the chain, for licensed
                        // countries, before this list is bound.
                        getLicensedCountry(true);
                        if (childObjResponse != null) {
                            Gson gson = new Gson();
                            // The response body is parsed again from the start rather than reusing
                            // childObjResponse; both lead to the same "getRoadConvictionsResponse"
                            // object.
                            JSONObject roadCinvictionResponse = new JSONObject(response.body().toString());
                            JSONObject getRoadConvictionResponse = roadCinvictionResponse.getJSONObject("getRoadConvictionsResponse");
                            JSONObject roadConvictionDetails = getRoadConvictionResponse.getJSONObject("roadConvictionDetails");
                            JSONArray roadConvictionDetailsArray = roadConvictionDetails.getJSONArray("roadConvictionDetailsArray");
                            String roadConvictionDetailsArrayString = roadConvictionDetailsArray.toString();
                            Type roadConvictionListType = new TypeToken<ArrayList<RoadConvictionArray>>() {
                            }.getType();
                            roadConvictionList = gson.fromJson(roadConvictionDetailsArrayString, roadConvictionListType);
                            final RoadConvAdapter roadConvAdapter = new RoadConvAdapter(ProgressDriverMotorFragment.this.getContext(), roadConvictionList);
                            spinnerRoadConvictions.setAdapter(roadConvAdapter);
                            RoadConvictionArray roadConviction = new RoadConvictionArray();
                            roadConviction.setRoadConvictionDescription(getResources().getString(R.string.select));
                            // As with medical conditions, the placeholder takes position 0, so
                            // real convictions start at index 1.
                            roadConvictionList.add(0, roadConviction);
                            roadConvAdapter.notifyDataSetChanged();
                            /*
                            Pre selecting road conviction as NIL
                             */
                            for (int i = 1; i < roadConvictionList.size(); i++ ) {
                                // The default "NIL" is matched exactly, while the retrieved code
                                // below is matched ignoring case and, when found, replaces it.
                                if (roadConvictionList.get(i).getRoadConvictionCode().contentEquals("NIL")) {
                                    spinnerRoadConvictions.setSelection(i);
                                }
                            }

                            if (mRoadConveRetrive != null) {
                                for (int i = 1; i < roadConvictionList.size(); i++) {
                                    if (mRoadConveRetrive.equalsIgnoreCase(roadConvictionList.get(i).getRoadConvictionCode())) {
                                        spinnerRoadConvictions.setSelection(i);
                                    }
                                }
                            }
                        }
                    } else if (childObjResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));

                    } else {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable t) {
            }
        }, ServiceGenerator.CreateAPi(this.getActivity()).getRoadConvictions(RequestBody.create(mediaType, parentObjRequest.toString())));
    }

}
