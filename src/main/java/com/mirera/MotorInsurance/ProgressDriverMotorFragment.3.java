package com.mirera.MotorInsurance;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorVehicle;
import com.mirera.MotorInsurance.adapter.MileagePerYearAdapter;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MileagePerYear;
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

public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {

    private Spinner spinnerMileagePerYear;

    private ArrayList<MileagePerYear> mileagePerYearsList;

    String mMilagePerYearRetrive;

    String language;



    /**
     * Loads the mileage-per-year options into the spinner, then restores the previously saved
     * transmission, mileage and parking choices from getMotorVehicle().
     */
    private void getMileagePerYear() {
        String promptMessage = getActivity().getResources().getString(R.string.msg_please_wait);

        ProgressHUD.show(getActivity(), promptMessage, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");

        JSONObject drivelicence = new JSONObject();

        JSONObject GenIssuesGetDocType = new JSONObject();
        try {

            GenIssuesGetDocType.put("languageCode", language);
            GenIssuesGetDocType.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The service expects the payload wrapped under "getMileagePerYearRequest", with the
            // language code and channel details inside.
            drivelicence.put("getMileagePerYearRequest", GenIssuesGetDocType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceGenerator serviceGenerator = new ServiceGenerator();
        serviceGenerator.ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
                    @Override
                    public void OnSuccess(Response<JsonObject> response) {
                        ProgressHUD.dismisss();
                        String data = response.body().toString();


                        try {

                            // A missing "getMileagePerYearResponse" key throws JSONException,
                            // which is caught below; the HUD is already dismissed by then and no
                            // dialog is shown.
                            JSONObject jsonObject = new JSONObject(data).getJSONObject("getMileagePerYearResponse");
                            String resultCode = jsonObject.optString("resultCode");

                            // "S" is success; any other result code, "F" or not, shows
                            // resultMessage in a dialog.
                            if (resultCode.equalsIgnoreCase("S")) {
                                ProgressHUD.dismisss();

                                String mileagePerYearDetails = jsonObject.toString();
                                JSONObject mileagePerYearDetails_jsonOBJ = new JSONObject(mileagePerYearDetails);

                                String mileagePerYearDetails_pojo = mileagePerYearDetails_jsonOBJ.getJSONObject("mileagePerYearDetails").getJSONArray("mileagePerYearDetailsArray").toString();
                                Gson gson = new Gson();
                                mileagePerYearsList = gson.fromJson(mileagePerYearDetails_pojo, new TypeToken<ArrayList<MileagePerYear>>() {
                                }.getType());

                                MileagePerYearAdapter mileagePerYearAdapter = new MileagePerYearAdapter(getActivity(), mileagePerYearsList);
                                spinnerMileagePerYear.setAdapter(mileagePerYearAdapter);
                                // Index 0 holds the "select" placeholder entry
                                MileagePerYear mileagePerYear = new MileagePerYear();
                                mileagePerYear.setMileagePerYearDescription(getResources().getString(R.string.select));
                                mileagePerYearsList.add(0, mileagePerYear);


                                // Starts at 1 to skip the placeholder. The entry with code "2" is
                                // the default selection; there is no break, so the last match
                                // wins.
                                for (int i = 1; i < mileagePerYearsList.size(); i++) {
                                    if (mileagePerYearsList.get(i).getMileagePerYearCode().contentEquals("2")) {
                                        spinnerMileagePerYear.setSelection(i);
                                    }
                                }

                                // Runs after the default, so a retrieved mileage code overrides
                                // the code "2" selection. The comparison ignores case.
                                if (mMilagePerYearRetrive != null) {
                                    for (int j = 1; j < mileagePerYearsList.size(); j++) {
                                        if (mMilagePerYearRetrive.equalsIgnoreCase(mileagePerYearsList.get(j).getMileagePerYearCode())) {
                                            spinnerMileagePerYear.setSelection(j);
                                        }
                                    }

                                }


                                {
                                    Log.e("getMotorVehicle()", " -- " + new Gson().toJson(getMotorVehicle()));
                                    if (getMotorVehicle() != null) {
                                        try {

                                            final MotorVehicle vehicle = getMotorVehicle();
                                            // Transmission buttons are restored only when a choice
                                            // was recorded; otherwise neither is applied.
                                            if (vehicle.isTransmisionSelected()) {
                                                if (vehicle.isAutomatic()) {
                                                    transmissionAutomatic();
                                                } else {
                                                    transmissionManual();
                                                }

                                            }
                                            // Posted so this runs after the current pass. The
                                            // saved position therefore overrides both earlier
                                            // selections, and it is used as a raw index into the
                                            // list that includes the placeholder at 0.
                                            spinnerMileagePerYear.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    spinnerMileagePerYear.setSelection(vehicle.getYearlyMileagePosi());

                                                }
                                            });

                                            String parkingRetrieve = vehicle.getParkedCarOn();


                                            // A null parking value makes the switch throw. The
                                            // catch below absorbs it, so parking is not restored,
                                            // but the transmission and the posted mileage
                                            // selection above have already been applied. Values
                                            // other than the three cases leave parking unchanged.
                                            switch (parkingRetrieve) {
                                                case "MOTOR_AR_PARKING":
                                                    parkParkingLot();
                                                    break;

                                                case "MOTOR_AR_ONROAD":
                                                    parkRoadSide();

                                                    break;

                                                case "MOTOR_AR_OWNGARAG":
                                                    parkGarage();
                                                    break;

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }



                            } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {
                                String resultMessage = jsonObject.optString("resultMessage");
                                showDialog(resultMessage, getResources().getString(R.string.apiFailure));


                            } else {
                                String resultMessage = jsonObject.optString("resultMessage");
                                showDialog(resultMessage, getResources().getString(R.string.apiFailure));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void OnFailure(Throwable t) {
                        showDialog(t.getMessage(), getResources().getString(R.string.apiFailure));

                    }
                },
                ServiceGenerator.CreateAPi(getActivity()).getMileagePerYear(
                        RequestBody.create(mediaType, drivelicence.toString())
                )
        );
    }

}
