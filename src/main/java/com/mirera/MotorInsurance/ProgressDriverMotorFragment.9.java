package com.mirera.MotorInsurance;

import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.PolicyHolder;
import com.mirera.MotorInsurance.moterApiModel.driverDetails.VehicleDriverDetailsArray;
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
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener,DriverListingAdapter.ClickListener {


    private ArrayList<VehicleDriverDetailsArray> driverList;
    TextView txtMainDriverInformation;
    TextView txtMainDriverIqamaID;
    TextView txtMainDriverYob;
    private TinyDB tinyDB;
    private TextView tvDriverName;
    private TextView tvDriverNationality;
    private TextView tvDriverAddress;
    private TextView tvDriverID;
    private TextView tvDriverDob;
    private TextView tvDriverBuildNo;
    private TextView tvDriverUnitNo;
    private TextView tvDriverCity;
    private TextView tvDriverDistrict;
    private TextView tvDriverZipCode;
    private TextView tvDriverStreet;

    TypefaceEditText edit_text_mobile;
    String language;

    private GetCustomerDetailsResponse customerInformation;

    /**
     * Builds a getDriverDetailsRequest from the TinyDB values and shows a blocking progress HUD
     * first. On a "S" result it fills the driver views from the first entry of
     * vehicleDriverDetailsArray.
     */
    private void getDriverDetails() {
        String waitMessage = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(),waitMessage, true, false, null);

        // Locale.US keeps the digits ASCII whatever the device locale is. The timestamp carries no
        // zone, so it is the device's local time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String requestTimeStamp = formatter.format(System.currentTimeMillis());


        // "wifi" is the value of Context.WIFI_SERVICE.
        WifiManager wifiManager = (WifiManager) mContext.getSystemService("wifi");
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        String ipAddress = Formatter.formatIpAddress(ip);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject reqJson = new JSONObject();
        JSONObject reqObject = new JSONObject();
        try {

            reqObject.put("productCode",tinyDB.getString("productCode"));
            // This is a random number from 0 to 9999 sent as a string, so two requests can share
            // the same tracking ID.
            reqObject.put("consumerTrackingID",String.valueOf(new Random().nextInt(10000)));
            reqObject.put("idNumber",tinyDB.getString("idNumber"));
            reqObject.put("yearOfBirth",tinyDB.getString("yearOfBirth"));

            reqObject.put("languageCode", language);
            reqObject.put("requestGeneratedTime", requestTimeStamp);
            // ChannelDetails_ goes through Gson and is parsed back into a JSONObject so it nests
            // as an object rather than as a quoted JSON string.
            reqObject.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            reqJson.put("getDriverDetailsRequest", reqObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                try {
                    String mresponse = response.body().toString();
                    JSONObject jsonObject = new JSONObject(mresponse);
                    JSONObject data = jsonObject.getJSONObject("getDriverDetailsResponse");
                    // resultCode is compared without regard to case. "S" fills the screen, and any
                    // other value shows resultMessage in a dialog.
                    if (data != null && data.optString("resultCode").equalsIgnoreCase("S")) {
                        // getEducation is started before the driver fields are filled.
                        getEducation();//CALLING FOR EDUCATION
                        // The body is parsed again to reach
                        // driverDetails.vehicleDriverDetailsArray. Everything below reads element
                        // 0, so the response must hold at least one driver or get(0) throws.
                        driverList = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getDriverDetailsResponse").getJSONObject("driverDetails").getJSONArray("vehicleDriverDetailsArray").toString(),
                                new TypeToken<ArrayList<VehicleDriverDetailsArray>>(){}.getType());
                        // Gender comes from the first policy holder of the stored customer
                        // details, not from the driver response. "M" or a null code selects
                        // male(), and any other code selects female().
                        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderCode() != null) {
                            if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderCode().equals("M")) {
                                male();
                            } else {
                                female();
                            }
                        } else {
                            male();
                        }
                        // Each field below is set only when the response has a value. Otherwise
                        // the view keeps whatever text it already had.
                        if(driverList.get(0).getNationalityName()!=null){
                            tvDriverNationality.setText(driverList.get(0).getNationalityName());
                        }
                        if(driverList.get(0).getHomeWaselCityName()!=null && driverList.get(0).getHomeWaselRegionName()!=null ){
                            String tvAddress = driverList.get(0).getHomeWaselCityName() + ", " + driverList.get(0).getHomeWaselRegionName();
                            tvDriverAddress.setText(tvAddress);
                        }
                        if(driverList.get(0).getIDNO()!=null){
                            tvDriverID.setText(driverList.get(0).getIDNO());
                            txtMainDriverIqamaID.setText(driverList.get(0).getIDNO());
                        }
                        // The year of birth shown is the one that was sent in the request, not a
                        // value from the response.
                        if(tinyDB.getString("yearOfBirth")!=null){
                            String dateOfBirth = tinyDB.getString("yearOfBirth");
                            txtMainDriverYob.setText(dateOfBirth);
                        }

                            // This new instance hides the tinyDB field for the rest of the success
                            // block.
                            TinyDB tinyDB = new TinyDB(getContext());
                        String mobileNumber = tinyDB.getString("mobileNumber");
                        edit_text_mobile.setText(mobileNumber);

                        if(driverList.get(0).getHomeWaselBuildingNumber()!=null){
                            tvDriverBuildNo.setText(driverList.get(0).getHomeWaselBuildingNumber());
                        }
                        if(driverList.get(0).getHomeWaselCityName()!=null){
                            tvDriverCity.setText(driverList.get(0).getHomeWaselCityName());
                        }
                        if(driverList.get(0).getHomeWaselPostalCode()!=null){
                            tvDriverZipCode.setText(driverList.get(0).getHomeWaselPostalCode());
                        }
                        if(driverList.get(0).getHomeSelfUnitNumber()!=null){
                            tvDriverUnitNo.setText(driverList.get(0).getHomeSelfUnitNumber());
                        }

                        // Only the first available name part is shown
                        String name = "";
                        // For "E", the order is English full name, then English name parts, then
                        // the Arabic full name or parts. For any other language, the order is
                        // Arabic full name, then Arabic parts, then English full name, then Arabic
                        // parts again.
                        if (language.equalsIgnoreCase("E")){

                            if(driverList.get(0).getEngFullName()!=null){
                                tvDriverName.setText(driverList.get(0).getEngFullName());
                                txtMainDriverInformation.setText(driverList.get(0).getEngFullName());
                            }else if (driverList.get(0).getEngFirstName() != null || driverList.get(0).getEngMidName() != null || driverList.get(0).getEngLastName() != null) {
                                // The literal string "null" counts as missing. With first name
                                // null and middle name "Ali", the result is " Ali" with a leading
                                // space.
                                if(driverList.get(0).getEngFirstName()!=null&&!driverList.get(0).getEngFirstName().equals("null")){
                                    name = driverList.get(0).getEngFirstName();
                                } else if( driverList.get(0).getEngMidName()!=null&&!driverList.get(0).getEngMidName().equals("null")) {
                                    name = " " + driverList.get(0).getEngMidName();
                                } else if( driverList.get(0).getEngLastName() !=null&&!driverList.get(0).getEngLastName().equals("null")) {
                                    name = " " + driverList.get(0).getEngLastName();
                                }
                                tvDriverName.setText(name);

                                txtMainDriverInformation.setText(name);
                            }else {
                                if(driverList.get(0).getAraFullName()!=null){
                                    tvDriverName.setText(driverList.get(0).getAraFullName());
                                    txtMainDriverInformation.setText(driverList.get(0).getAraFullName());
                                }else if (driverList.get(0).getAraFirstName()!= null || driverList.get(0).getAraMidName() != null || driverList.get(0).getAraLastName() != null) {
                                    // If every Arabic part is null or "null", name stays "" and
                                    // both views are cleared.
                                    if(driverList.get(0).getAraFirstName()!=null&&!driverList.get(0).getAraFirstName().equals("null")){
                                        name = driverList.get(0).getAraFirstName();
                                    } else if( driverList.get(0).getAraMidName() !=null&&!driverList.get(0).getAraMidName().equals("null")) {
                                        name = " " + driverList.get(0).getAraMidName();
                                    } else if( driverList.get(0).getAraLastName()!=null&&!driverList.get(0).getAraLastName().equals("null")) {
                                        name = " " + driverList.get(0).getAraLastName();
                                    }
                                    tvDriverName.setText(name);
                                    txtMainDriverInformation.setText(name);
                                }
                            }

                        }else {
                            if(driverList.get(0).getAraFullName()!=null){
                                tvDriverName.setText(driverList.get(0).getAraFullName());
                                txtMainDriverInformation.setText(driverList.get(0).getAraFullName());
                            }else if (driverList.get(0).getAraFirstName()!= null || driverList.get(0).getAraMidName() != null || driverList.get(0).getAraLastName() != null) {
                                if(driverList.get(0).getAraFirstName()!=null&&!driverList.get(0).getAraFirstName().equals("null")){
                                    name = driverList.get(0).getAraFirstName();
                                } else if( driverList.get(0).getAraMidName() !=null&&!driverList.get(0).getAraMidName().equals("null")) {
                                    name = " " + driverList.get(0).getAraMidName();
                                } else if( driverList.get(0).getAraLastName()!=null&&!driverList.get(0).getAraLastName().equals("null")) {
                                    name = " " + driverList.get(0).getAraLastName();
                                }
                                tvDriverName.setText(name);
                                txtMainDriverInformation.setText(name);
                            }else {
                                if(driverList.get(0).getEngFullName()!=null){
                                    tvDriverName.setText(driverList.get(0).getEngFullName());
                                    txtMainDriverInformation.setText(driverList.get(0).getEngFullName());
                                }else if (driverList.get(0).getAraFirstName() != null || driverList.get(0).getAraMidName() != null || driverList.get(0).getAraLastName() != null) {
                                    if(driverList.get(0).getAraFirstName()!=null&&!driverList.get(0).getAraFirstName().equals("null")){
                                        name = driverList.get(0).getAraFirstName();
                                    } else if( driverList.get(0).getAraMidName()!=null&&!driverList.get(0).getAraMidName().equals("null")) {
                                        name = " " + driverList.get(0).getAraMidName();
                                    } else if( driverList.get(0).getAraLastName() !=null&&!driverList.get(0).getAraLastName().equals("null")) {
                                        name = " " + driverList.get(0).getAraLastName();
                                    }
                                    tvDriverName.setText(name);

                                    txtMainDriverInformation.setText(name);
                                }
                            }
                        }

                        // The Gregorian date is preferred, and the Hijri date is used only when it
                        // is null.
                        if(driverList.get(0).getGregDob()!=null){
                            tvDriverDob.setText(driverList.get(0).getGregDob());
                        }else {
                            tvDriverDob.setText(driverList.get(0).getHijDob());
                        }
                        // The English street name is preferred, and the Arabic one is the
                        // fallback.
                        if(driverList.get(0).getHomeWaselEngStreetName()!=null){
                            tvDriverStreet.setText(driverList.get(0).getHomeWaselEngStreetName());
                        }else {
                            tvDriverStreet.setText(driverList.get(0).getHomeWaselAraStreetName());
                        }
                        if(driverList.get(0).getHomeWaselEngDistrictName()!=null){
                            tvDriverDistrict.setText(driverList.get(0).getHomeWaselEngDistrictName());
                        }else {
                            tvDriverDistrict.setText(driverList.get(0).getHomeWaselEngDistrictName());
                        }
                        // UpdateData runs last, so stored driver data for retrieval is applied
                        // after the response values.
                        if(getMotorDriverForRetrive()!=null){
                            UpdateData();
                        }
                    } else if (data != null && data.optString("resultCode").equalsIgnoreCase("F")) {
                        // The failure branches dismiss the HUD before showing resultMessage with
                        // the apiFailure title.
                        ProgressHUD.dismisss(getBaseActivity());
                        String msg = data.optString("resultMessage");
                        showDialog(msg, getResources().getString(R.string.apiFailure));

                    } else {
                        ProgressHUD.dismisss(getBaseActivity());
                        String msg = data.optString("resultMessage");
                        showDialog(msg, getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable t) {

            }
        }, ServiceGenerator.CreateAPi(getActivity()).getDriverDetails(RequestBody.create(mediaType, reqJson.toString())));
    }


}
