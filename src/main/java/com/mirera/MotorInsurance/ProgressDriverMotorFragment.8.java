package com.mirera.MotorInsurance;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.adapter.LicenseAdapter;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.R;
import com.mirera.customviews.ProgressHUD;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.constant.DriverPercentage;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener,
        View.OnClickListener, DriverListingAdapter.ClickListener {

    Spinner spinnerSpecifyCountry, spinnerSpecifyCountryTwo, spinnerSpecifyCountryThree;
    DriverListingAdapter driverListingAdapter;
    DriverPercentageLayout mainDriverPercentageLayout;
    String language;

    /**
     * Entry 0 receives the main driver's percentage values.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();

    private ArrayList<LicensedCountryArray> licensedCountryList;

    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model;

    /**
     * Its size decides how usage is split between the main driver and the additional drivers.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();


    /**
     * The values go to model only when it is not null, and to entry 0 of addDriverList only when
     * the list has items. A null max leaves the stored max unchanged, but the current value is
     * always written.
     */
    private void updateMainDriverPercentageValueInModel(DriverPercentage driverMaxPercentage, DriverPercentage driverCurrentPercentage) {
        if (model != null) {
            model.setDriverUsageValue(driverCurrentPercentage);
            if (driverMaxPercentage != null)
                model.setMaxDriverPercentage(driverMaxPercentage.getPercentage());
        }

        if (addDriverList != null && !addDriverList.isEmpty()) {
            if (driverMaxPercentage != null)
                addDriverList.get(0).setMaxDriverPercentage(driverMaxPercentage.getPercentage());
            addDriverList.get(0).setDriverUsageValue(driverCurrentPercentage);
        }
    }

    private void setDriverMaxPercentage(DriverPercentage driverMaxPercentage) {
        mainDriverPercentageLayout.setMaxPercentage(driverMaxPercentage);
    }

    private void setDriverCurrentPercentage(DriverPercentage driverCurrentPercentage) {
        mainDriverPercentageLayout.setCurrentSelectedPercentage(driverCurrentPercentage);
    }

    private void updateDriverMaxAndCurrentPercentage(DriverPercentage driverMaxPercentage, DriverPercentage driverCurrentPercentage) {
        setDriverMaxPercentage(driverMaxPercentage);
        setDriverCurrentPercentage(driverCurrentPercentage);

    }

    // Splits the usage percentage between the main driver and the additional drivers by their count
    private void getMainDriverAndAdditionalDriverPercentage() {
        if (tempList != null) {
            int driverCount = tempList.size();
            // The count of tempList picks a split whose shares add up to 100: 0 gives the main
            // driver 100; 1 gives main 50 and the other 50; 2 gives main 50 and two times 25; 3
            // gives main 25 and three times 25. Any other count matches no case and leaves every
            // value unchanged.
            switch (driverCount) {
                case 0:
                    updateMainDriverPercentageValueInModel(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
                    forceUpdateAdditionalDriverPercentageValues(DriverPercentage.HUNDRED);
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
                    driverListingAdapter.updateMaxMainDriverPercentage(DriverPercentage.HUNDRED);
                    break;

                case 1:
                    // With one extra driver, the main driver may go up to 75 but starts at 50,
                    // matching the extra driver's 50.
                    updateMainDriverPercentageValueInModel(DriverPercentage.SEVENTY_FIVE, DriverPercentage.FIFTY);
                    forceUpdateAdditionalDriverPercentageValues(DriverPercentage.FIFTY);
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.SEVENTY_FIVE, DriverPercentage.FIFTY);
                    driverListingAdapter.updateMaxMainDriverPercentage(DriverPercentage.SEVENTY_FIVE);
                    break;

                case 2:
                    updateMainDriverPercentageValueInModel(DriverPercentage.FIFTY, DriverPercentage.FIFTY);
                    forceUpdateAdditionalDriverPercentageValues(DriverPercentage.TWENTY_FIVE);
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.FIFTY, DriverPercentage.FIFTY);
                    driverListingAdapter.updateMaxMainDriverPercentage(DriverPercentage.FIFTY);
                    break;

                case 3:
                    updateMainDriverPercentageValueInModel(DriverPercentage.TWENTY_FIVE, DriverPercentage.TWENTY_FIVE);
                    forceUpdateAdditionalDriverPercentageValues(DriverPercentage.TWENTY_FIVE);
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.TWENTY_FIVE, DriverPercentage.TWENTY_FIVE);
                    driverListingAdapter.updateMaxMainDriverPercentage(DriverPercentage.TWENTY_FIVE);
                    break;
            }
        }

    }

    /*
     * This is to force update the selection of additional percentage after main driver percentage update:
     * every additional driver gets the given percentage
     * */
    private void forceUpdateAdditionalDriverPercentageValues(DriverPercentage to) {
        // With no additional drivers there is nothing to overwrite.
        if (tempList != null && !tempList.isEmpty()) {
            for (int i = 0, size = tempList.size(); i < size; i++) {
                tempList.get(i).setDriverUsagePercentageCode(to.getPercentage());
                // The code keeps the bare percentage and the name adds a percent sign, so 25
                // becomes "25%".
                tempList.get(i).setDriverUsagePercentageName(to.getPercentage() + "%");
            }
        }
    }


    /* This method is to set the selected item on spinner after populating the data
     from server*/
    private void setSpinnerSelection(Spinner spinner, int position) {
        // Posting queues the selection behind work already queued on the spinner, such as the new
        // adapter, so it applies after the data is shown.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setSelection(position);
            }
        });
    }

    //API function to get Licensed Country
    private void getLicensedCountry(Boolean shouldCallOtherAPI) {

        String strMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        // The progress HUD opens before the request starts.
        ProgressHUD.show(getActivity(), strMsg, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonroot = new JSONObject();
        JSONObject jsonObjectRequest = new JSONObject();

        // If building this part fails, the error is only printed and the request is still sent
        // without the failed fields.
        try {
            jsonObjectRequest.put("languageCode", language);
            jsonObjectRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonroot.put("getLicensedCountryRequest", jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonRoot = jsonObject.getJSONObject("getLicensedCountryResponse");
                    if (jsonRoot.optString("resultCode").equalsIgnoreCase("S")) {
                        // The usage-percentage call starts on any "S" result, before the country
                        // list is parsed.
                        if (shouldCallOtherAPI) {
                            driverUsagePercentage();
                        }
                        if (jsonRoot != null) {

                            licensedCountryList=(ArrayList<LicensedCountryArray>)(new Gson().
                                    fromJson(new JSONObject(response.body().toString()).
                                            getJSONObject("getLicensedCountryResponse").
                                            getJSONObject("licensedCountryDetails").
                                            getJSONArray("licensedCountryDetailsArray").toString()
                                            , new TypeToken<ArrayList<LicensedCountryArray>>() {}.getType()));




                            LicenseAdapter licenseAdapter = new LicenseAdapter(getContext(), licensedCountryList);
                            spinnerSpecifyCountry.setAdapter(licenseAdapter);
                            spinnerSpecifyCountryTwo.setAdapter(licenseAdapter);
                            spinnerSpecifyCountryThree.setAdapter(licenseAdapter);

                            LicensedCountryArray model = new LicensedCountryArray();
                            model.setLicensedCountryDescription(getResources().getString(R.string.select));
                            // The "select" prompt goes in at index 0 after the adapter is built,
                            // and notifyDataSetChanged then refreshes the three spinners that
                            // share it. Real countries start at position 1.
                            licensedCountryList.add(0, model);
                            licenseAdapter.notifyDataSetChanged();


                            // This runs only after the three spinners have their adapter, so saved
                            // licence selections have entries to match.
                            setDriversExperienceLicensesForRetrieveWorkFlow();


                        }

                    } else if (jsonRoot.optString("resultCode").equalsIgnoreCase("F")) {
                        String strFailureMsg = jsonRoot.optString("resultMessage");
                        showDialog(strFailureMsg, getResources().getString(R.string.apiFailure));
                    } else {
                        String strFailureMsg = jsonRoot.optString("resultMessage");
                        showDialog(strFailureMsg, getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable t) {

            }
        }, ServiceGenerator.CreateAPi(getActivity()).getLicensedCountry(RequestBody.create(mediaType, jsonroot.toString())));


    }


}
