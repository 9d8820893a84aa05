package com.mirera.MotorInsurance;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.adapter.EducationAdapter;
import com.mirera.MotorInsurance.adapter.MaritalStatusAdapter;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.HowManyChildren;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.R;
import com.mirera.customviews.ProgressHUD;
import com.mirera.interfaces.onStepNextClickListener;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * This is the driver step of the motor flow. It fills the marital status and education spinners
 * and the children seek bar from service lookups.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {
    TextView textHowManyChildren;
    private Spinner spinnerMaritalStatus;
    Spinner educationalBackgroundSpinner;
    String language;
    private ArrayList<MaritalStatus> maritalStatusArrayList;
    private ArrayList<HowManyChildren> childrenArrayList;
    private ArrayList<EducationArray> educationArrayList;
    SeekBar seekYearHowManyChildren;
    TextView midRangeForChildren;
    TextView lastRangeForChildren;
    /**
     * Saved values restore earlier choices. Marital status and education are matched by code, and
     * the children count by description.
     */
    String mMaritialStatusRetrive, mEdcutationRetrive, mChildUndertSixRetrive;
    /**
     * This is true only after the child list call returns "S". It is reset on "F", on other codes
     * and on parse errors.
     */
    Boolean isChildrenApiLoaded = false;

    /**
     * This method call the API to fetch the child number List of driver
     */
    private void getChildNumberList() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        final MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("languageCode", language);
            // ChannelDetails_ is serialised with Gson and parsed back into a JSONObject, so it
            // nests as an object rather than as a quoted string.
            object1.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The request fields are wrapped under a single top-level key. A put failure is only
            // printed, and the request is still sent.
            object.put("getChildNumberListRequest", object1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {

            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String JSONResponse = result.body().toString();
                try {
                    JSONObject mainJson = new JSONObject(JSONResponse);
                    JSONObject jsonObject = mainJson.getJSONObject("getChildNumberListResponse");
                    // "S" means success and "F" means failure. optString gives "" when the key is
                    // missing, so any other or absent code falls to the last branch.
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {
                        // The flag is set before the list is parsed. If parsing later throws, the
                        // catch sets it back to false.
                        isChildrenApiLoaded = true;
                        getMedicalConditions();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                            JSONObject relationDetails = jsonObject1.getJSONObject("childNumberListDetails");
                            childrenArrayList = gson.fromJson(relationDetails.getJSONArray("childNumberListDetailsArray").toString(), new TypeToken<ArrayList<HowManyChildren>>() {
                            }.getType());
                            // The labels come from the list size, not the codes. For example,
                            // seven entries give a middle label of 3 and a last label of 6, the
                            // same values used by the fallback range.
                            int minValId = (childrenArrayList.size() - 1) / 2;
                            midRangeForChildren.setText(String.valueOf(minValId));
                            lastRangeForChildren.setText(String.valueOf(childrenArrayList.size() - 1));
                            // The seek bar maximum is the code of the last entry, so the order of
                            // the list decides the range. A non-numeric code or an empty list
                            // throws into the catch below, which clears isChildrenApiLoaded.
                            seekYearHowManyChildren.setMax(Integer.parseInt(String.valueOf(childrenArrayList.get(childrenArrayList.size() - 1).getChildNumberListCode())));
                            // This runs before the listener is attached, so it does not update
                            // textHowManyChildren.
                            seekYearHowManyChildren.setProgress(0);
                            seekYearHowManyChildren.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    textHowManyChildren.setText("" + String.valueOf(progress));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });

                            for (int i = 0; i < childrenArrayList.size(); i++) {
                                // Progress is set to the entry's code, not its index. The code "0"
                                // maps back to progress 0.
                                if (childrenArrayList.get(i).getChildNumberListCode().contentEquals("0")) {

                                    seekYearHowManyChildren.setProgress(Integer.parseInt(childrenArrayList.get(i).getChildNumberListCode()));

                                }

                            }
                            // The saved child value is matched against the description, not the
                            // code, ignoring case. If several entries match, the last one wins.
                            if (mChildUndertSixRetrive != null) {
                                for (int i = 0; i < childrenArrayList.size(); i++) {
                                    if (mChildUndertSixRetrive.equalsIgnoreCase(childrenArrayList.get(i).getChildNumberListDescription())) {
                                        seekYearHowManyChildren.setProgress(Integer.parseInt(childrenArrayList.get(i).getChildNumberListCode()));

                                    }

                                }
                            }

                        }

                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {
                        isChildrenApiLoaded = false;
                        String resultmsg = jsonObject.optString("resultMessage").toString();
                        ProgressHUD.dismisss(getBaseActivity());

                        // When the service reports "F", the control falls back to a fixed range of
                        // 0 to 6 with a middle label of 3. The other-code branch and OnFailure use
                        // the same range.
                        midRangeForChildren.setText(String.valueOf(3));
                        lastRangeForChildren.setText(String.valueOf(6));
                        seekYearHowManyChildren.setMax(Integer.parseInt(String.valueOf(6)));
                        seekYearHowManyChildren.setProgress(0);
                        // On these paths the text is set directly, because the seek bar listener
                        // may never have been attached.
                        textHowManyChildren.setText("" + String.valueOf(seekYearHowManyChildren.getProgress()));
                        showDialog(resultmsg, getResources().getString(R.string.apiFailure));


                    } else {
                        isChildrenApiLoaded = false;
                        String resultmsg = jsonObject.optString("resultMessage").toString();
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(resultmsg, getResources().getString(R.string.apiFailure));
                        midRangeForChildren.setText(String.valueOf(3));
                        lastRangeForChildren.setText(String.valueOf(6));
                        seekYearHowManyChildren.setMax(Integer.parseInt(String.valueOf(6)));
                        seekYearHowManyChildren.setProgress(0);
                        textHowManyChildren.setText("" + String.valueOf(seekYearHowManyChildren.getProgress()));
                    }


                } catch (Exception c) {
                    isChildrenApiLoaded = false;

                    c.printStackTrace();
                }


            }


            @Override
            public void OnFailure(Throwable result) {
                // A transport failure applies the same 0 to 6 fallback but leaves
                // isChildrenApiLoaded as it was.
                midRangeForChildren.setText(String.valueOf(3));
                lastRangeForChildren.setText(String.valueOf(6));
                seekYearHowManyChildren.setMax(Integer.parseInt(String.valueOf(6)));
                seekYearHowManyChildren.setProgress(0);
                textHowManyChildren.setText("" + String.valueOf(seekYearHowManyChildren.getProgress()));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getChildNumberList(RequestBody.create(JSON, object.toString())));
    }

    /**
     * This method call the API to fetch the marital status
     */
    private void getMaritalStatus() {

        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        final MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("languageCode", language);
            object1.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put("getMaritalStatusRequest", object1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {

            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String JSONResponse = result.body().toString();
                try {
                    JSONObject mainJson = new JSONObject(JSONResponse);
                    JSONObject jsonObject = mainJson.getJSONObject("getMaritalStatusResponse");
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {
                        // The lookups run as a chain: child-number loading starts only after
                        // marital status succeeds, and it in turn triggers getMedicalConditions.
                        // Moving a call out of the success branch changes that order.
                        getChildNumberList();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                            JSONObject relationDetails = jsonObject1.getJSONObject("maritalStatusDetails");
                            maritalStatusArrayList = gson.fromJson(relationDetails.getJSONArray("maritalStatusDetailsArray").toString(), new TypeToken<ArrayList<MaritalStatus>>() {
                            }.getType());


                            MaritalStatusAdapter adapter = new MaritalStatusAdapter(getActivity(), maritalStatusArrayList);
                            spinnerMaritalStatus.setAdapter(adapter);

                            MaritalStatus maritalStatus = new MaritalStatus();
                            maritalStatus.setMaritalStatusDescription(getResources().getString(R.string.select));
                            // The placeholder goes in at index 0 after the adapter is set, so real
                            // entries start at 1. That is why the loops below begin at 1, skipping
                            // the placeholder, which has no code.
                            maritalStatusArrayList.add(0, maritalStatus);
                            adapter.notifyDataSetChanged();

                            // Default selection, overridden below by a previously saved value
                            for (int i = 1; i < maritalStatusArrayList.size(); i++) {
                                if (maritalStatusArrayList.get(i).getMaritalStatusCode().equals("1")) {
                                    spinnerMaritalStatus.setSelection(i);
                                }

                            }

                            // A saved marital status code, compared ignoring case, overrides the
                            // default selection.
                            if (mMaritialStatusRetrive != null) {
                                for (int i = 1; i < maritalStatusArrayList.size(); i++) {
                                    if (mMaritialStatusRetrive.equalsIgnoreCase(maritalStatusArrayList.get(i).getMaritalStatusCode())) {
                                        spinnerMaritalStatus.setSelection(i);

                                    }
                                }
                            }

                        }


                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultmsg = jsonObject.optString("resultMessage").toString();
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(resultmsg, getResources().getString(R.string.apiFailure));


                    } else {
                        String resultmsg = jsonObject.optString("resultMessage").toString();
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(resultmsg, getResources().getString(R.string.apiFailure));
                    }


                } catch (Exception c) {
                    c.printStackTrace();
                }


            }


            @Override
            public void OnFailure(Throwable result) {

            }


        }, ServiceGenerator.CreateAPi(getActivity()).getMaritalStatus(RequestBody.create(JSON, object.toString())));
    }

    /**
     * This method call the API to fetch the list of education
     */

    private void getEducation() {

        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        final MediaType JSON = MediaType.parse("application/json");
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("languageCode", language);
            object1.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object.put("getEducationRequest", object1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {


            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String JSONResponse = result.body().toString();
                try {
                    JSONObject mainJson = new JSONObject(JSONResponse);
                    JSONObject jsonObject = mainJson.getJSONObject("getEducationResponse");
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {
                        // Occupation loading is chained on education success, in the same way as
                        // the marital status chain.
                        getOccupation();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            // The whole body is parsed again here, and the array sits two levels
                            // down, under getEducationResponse, then educationDetailsArray, then
                            // an inner educationDetailsArray key.
                            JSONObject jsonObject1 = new JSONObject(result.body().toString());
                            JSONObject relationDetails = jsonObject1.getJSONObject("getEducationResponse").getJSONObject("educationDetailsArray");
                            educationArrayList = gson.fromJson(relationDetails.getJSONArray("educationDetailsArray").toString(), new TypeToken<ArrayList<EducationArray>>() {
                            }.getType());
                            EducationAdapter educationAdapter = new EducationAdapter(getContext(), educationArrayList);
                            educationalBackgroundSpinner.setAdapter(educationAdapter);


                            EducationArray educationArray = new EducationArray();
                            educationArray.setEducationDescription(getResources().getString(R.string.select));
                            // The placeholder is at index 0, so the loops start at 1 and the "GRD"
                            // default is chosen first.
                            educationArrayList.add(0, educationArray);
                            educationAdapter.notifyDataSetChanged();

                            for (int j = 1; j < educationArrayList.size(); j++) {
                                if (educationArrayList.get(j).getEducationCode().contentEquals("GRD")) {
                                    educationalBackgroundSpinner.setSelection(j);

                                }

                            }
                            // A saved education code, compared ignoring case, overrides the "GRD"
                            // default. If several entries match, the last one wins.
                            if (mEdcutationRetrive != null) {
                                for (int j = 1; j < educationArrayList.size(); j++) {
                                    if (mEdcutationRetrive.equalsIgnoreCase(educationArrayList.get(j).getEducationCode())) {
                                        educationalBackgroundSpinner.setSelection(j);
                                    }

                                }
                            }


                        }
                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultmsg = jsonObject.optString("resultMessage").toString();

                        showDialog(resultmsg, getResources().getString(R.string.apiFailure));


                    } else {
                        String resultmsg = jsonObject.optString("resultMessage").toString();

                        showDialog(resultmsg, getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable result) {

            }

        }, ServiceGenerator.CreateAPi(getActivity()).getEducation(RequestBody.create(JSON, object.toString())));
    }

}
