package com.mirera.MotorInsurance;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorDriver;
import com.mirera.MotorInsurance.moterApiModel.SpinnerDriverModel;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.driverDetails.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.HowManyChildren;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MedicalCondition;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.Utility;
import java.util.ArrayList;

public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener , View.OnClickListener , DriverListingAdapter.ClickListener {




    private RecyclerView listDriver;
    private TextView  tvAlfursanTitle;
    DriverListingAdapter driverListingAdapter;
    private ArrayList<HowManyChildren> childrenArrayList;

    /**
     * Request code matched in onActivityResult for the add or edit driver screen.
     */
    private int REQUESTDRIVER = 5;
    private SpinnerDriverModel spinnerDriverModel;
    private ArrayList<MaritalStatus> maritalStatusArrayList;
    private ArrayList<EducationArray> educationArrayList;
    private ArrayList<OccupationArray> occupationDetailsList;
    private ArrayList<MedicalCondition> medicalConditionsList;
    private ArrayList<RoadConvictionArray> roadConvictionList;
    private ArrayList<LicensedCountryArray> licensedCountryList;
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    private TinyDB tinyDB;
    String language;

    boolean isFromAddNewDriver = false ;
    String ispolicyHolder = "" ;
    String gender = "" ;
    Spinner educationalBackgroundSpinner , occupationSpinner ,
            spinnerRoadConvictions , spinnerSpecifyCountry, spinnerSpecifyCountryTwo , spinnerSpecifyCountryThree ;
    private Spinner spinnerMaritalStatus , spinnerMedicalCondition ;
    Spinner spinnerPep ;

    TypefaceEditText edit_text_mobile ,
            edtOccupationPEP , edtRankPEP , edtRelativeNamePEP;


    String typeOFLicense = "" , licenseInOtherCountry ="" ;
    TypefaceEditText  txt_email_verify_drivr , edtSoucreOfIncome ,edtEmployerSpinnerPEP,edtEmplyer;
    SeekBar seekYearDrivingKSA , seekLicenseYear , seekLicenseYearTwo , seekLicenseYearThree ;


    String validation = "";
    TextView textHowManyChildren , textHowManyAccidentsLastFiveYears
            , textHowManyClaimsLastFiveYears ;


    /**
     * Index 0 is the main driver and the rest are additional drivers; tempList holds the same
     * entries without index 0.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();


    String alFursanMilage = "";


    private GetCustomerDetailsResponse customerInformation;

    /**
     * Decides whether the children count is looked up in childrenArrayList or stored as the raw
     * text in setData.
     */
    Boolean isChildrenApiLoaded = false;

    /**
     * To set the driver  data
     */
    private void setData() {

        // Each spinner's selected position indexes its list directly, so the lists must be in the
        // same order as the spinner entries. Both the description and the position are stored so
        // the selection can be restored later.
        MotorDriver motorDriver = new MotorDriver();
        motorDriver.setMainPolicyHolder(ispolicyHolder.equalsIgnoreCase("yes"));
        motorDriver.setMale(gender.equalsIgnoreCase("male"));
        motorDriver.setEducationalBackground(educationArrayList.get(educationalBackgroundSpinner.
                getSelectedItemPosition()).getEducationDescription());
        motorDriver.setEducationalBackgroundPosi(educationalBackgroundSpinner.getSelectedItemPosition());
        motorDriver.setCurrentOccupation(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationDescription());
        motorDriver.setCurrentOccupationPosi(occupationSpinner.getSelectedItemPosition());
        motorDriver.setMaritalstatus(maritalStatusArrayList.get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusDescription());
        motorDriver.setMaritalstatusPosi(spinnerMaritalStatus.getSelectedItemPosition());

        // The children text must parse as an int; non-numeric text throws NumberFormatException.
        // Once the children list has loaded, that number is used as an index into it, so a count
        // of 2 reads childrenArrayList[2].
        if (isChildrenApiLoaded) {
            motorDriver.setChildrenBelow16(childrenArrayList.get(Integer.parseInt(textHowManyChildren.getText().toString())).getChildNumberListDescription());
            motorDriver.setChildrenBelow16Posi(Integer.parseInt(textHowManyChildren.getText().toString()));
        } else {
            motorDriver.setChildrenBelow16(textHowManyChildren.getText().toString());
            motorDriver.setChildrenBelow16Posi(Integer.parseInt(textHowManyChildren.getText().toString()));
        }

        motorDriver.setPhysicalhanicaps(medicalConditionsList.get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsDescription());
        motorDriver.setPhysicalhanicapsPosi(spinnerMedicalCondition.getSelectedItemPosition());
        motorDriver.setMobileNumber(edit_text_mobile.getText().toString());
        motorDriver.setEmailAddress(txt_email_verify_drivr.getText().toString());
        motorDriver.setPrivateLicense(typeOFLicense.equalsIgnoreCase("private"));
        motorDriver.setYearsDrivingInKSA(seekYearDrivingKSA.getProgress());
        motorDriver.setAccidentIn5Years(textHowManyAccidentsLastFiveYears.getText().toString());
        motorDriver.setClaimsIn5Years(textHowManyClaimsLastFiveYears.getText().toString());
        motorDriver.setRoadSideConviction(roadConvictionList.get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionDescription());
        motorDriver.setRoadSideConvictionPosi(spinnerRoadConvictions.getSelectedItemPosition());
        motorDriver.setHasValidLicenseinOtherCountry(licenseInOtherCountry.equalsIgnoreCase("yes"));
        motorDriver.setSoucreOfIncome(edtSoucreOfIncome.getText().toString().trim());
        motorDriver.setEmployerSpinnerPEP(edtEmployerSpinnerPEP.getText().toString().trim());
        motorDriver.setEmplyer(edtEmplyer.getText().toString().trim());
        motorDriver.setOccupationPEP(edtOccupationPEP.getText().toString().trim());
        motorDriver.setRankPEP(edtRankPEP.getText().toString().trim());
        motorDriver.setRelativeNamePEP(edtRelativeNamePEP.getText().toString().trim());
        motorDriver.setIsPrpPosition(spinnerPep.getSelectedItemPosition());


        // Other-country licence fields are filled only when the driver has a licence abroad;
        // otherwise they keep the MotorDriver defaults.
        if(licenseInOtherCountry.equalsIgnoreCase("yes")) {

            motorDriver.setOtherCountryPosi(spinnerSpecifyCountry.getSelectedItemPosition());
            motorDriver.setOtherCountryPosiTwo(spinnerSpecifyCountryTwo.getSelectedItemPosition());
            motorDriver.setOtherCountryPosiThree(spinnerSpecifyCountryThree.getSelectedItemPosition());
            motorDriver.setNoOfYearsHeldLicense(seekLicenseYear.getProgress());
            motorDriver.setNoOfYearsHeldLicenseTwo(seekLicenseYearTwo.getProgress());
            motorDriver.setNoOfYearsHeldLicenseThree(seekLicenseYearThree.getProgress());



            motorDriver.setOtherCountry(licensedCountryList.get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryDescription());
            motorDriver.setOtherCountryTwo(licensedCountryList.get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryDescription());
            motorDriver.setOtherCountryThree(licensedCountryList.get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryDescription());

        }

        // Only the additional drivers are stored; the main driver is described by the fields
        // above.
        motorDriver.setDrivers(tempList);

        setMotorDriver(motorDriver);

    }

    /**
     * For create and Call driver from Others Activity
     */

    private void callADDDriverActivity() {
        spinnerDriverModel = new SpinnerDriverModel();
        spinnerDriverModel.setEducationArrayList(educationArrayList);
        spinnerDriverModel.setOccupationArrayList(occupationDetailsList);
        spinnerDriverModel.setMaritalStatusArrayList(maritalStatusArrayList);
        spinnerDriverModel.setChildrenArrayList(childrenArrayList);
        spinnerDriverModel.setMedicalConditionArrayList(medicalConditionsList);
        spinnerDriverModel.setRoadConvictionArrayList(roadConvictionList);
        spinnerDriverModel.setLicensedCountryList(licensedCountryList);
        spinnerDriverModel.setDriverUsagesPrArrayList(driverUsagesPrArrayList);


        // "yes" opens the screen in additional-driver mode ("AD"); any other value opens it as the
        // main driver ("MD").
        if (validation.equals("yes")) {
            if (spinnerDriverModel != null) {
                Intent intentDriver = new Intent(getActivity(), AddEditDriverActivity.class);
                intentDriver.putExtra("fromFlag", "Additional Driver");
                intentDriver.putExtra("validation", "AD");
                intentDriver.putExtra("spinnerDriverModel", spinnerDriverModel);
                intentDriver.putExtra("driverList", addDriverList);
                startActivityForResult(intentDriver, REQUESTDRIVER);
                // Makes the next onResume skip UpdateData so the returned driver is not
                // overwritten.
                isFromAddNewDriver = true;

            }
        } else {

            if (spinnerDriverModel != null) {

                Intent intentDriver = new Intent(getActivity(), AddEditDriverActivity.class);
                intentDriver.putExtra("fromFlag", "Main Driver");
                intentDriver.putExtra("validation", "MD");
                intentDriver.putExtra("spinnerDriverModel", spinnerDriverModel);
                intentDriver.putExtra("driverList", addDriverList);
                startActivityForResult(intentDriver, REQUESTDRIVER);
                isFromAddNewDriver = true;

            }
        }
    }

    /**
     *  To check the mobile number validation
     */
    private boolean isValidateMobile(TypefaceEditText mobile, String text) {


        String phoneno = mobile.getText().toString();
        // Lengths above 13 get the general error; lengths 12 and 13 go on to the prefix check and
        // anything shorter gets the phone error. An empty field has length 0 and fails as too
        // short.
        if (phoneno != null && phoneno.length() <= 13) {
            if (phoneno.length() < 12) {
                Utility.setEditTextError(mobile,getResources().getString(R.string.reg_phone_error));
                mobile.requestFocusFromTouch();
                return false;
            }
            // Given the checks above, only 12 or 13 characters reach this point, so charAt(3)
            // cannot go out of range.
            if (phoneno.length() > 9 && phoneno.length() <= 13) {
                String firstNo = String.valueOf(phoneno.charAt(0));
                String secondNo = String.valueOf(phoneno.charAt(1));
                String thirdNo = String.valueOf(phoneno.charAt(2));
                String fourth_No = String.valueOf(phoneno.charAt(3));
                // The number must start with "9665". For example "966512345678" passes, while
                // "0512345678" fails on length and "966412345678" fails on the fourth digit.
                if (firstNo.equals("9")) {

                    if (secondNo.equals("6")) {

                        if (thirdNo.equals("6")) {

                            if (fourth_No.equals("5")) {

                                return true;

                            } else {
                                Utility.setEditTextError(mobile,getResources().getString(R.string.reg_phone_error));
                                mobile.requestFocusFromTouch();
                                return false;
                            }

                        } else {
                            Utility.setEditTextError(mobile,getResources().getString(R.string.reg_phone_error));
                            mobile.requestFocusFromTouch();
                            return false;
                        }

                    } else {
                        Utility.setEditTextError(mobile,getResources().getString(R.string.reg_phone_error));
                        mobile.requestFocusFromTouch();
                        return false;
                    }

                } else {
                    Utility.setEditTextError(mobile,getResources().getString(R.string.reg_phone_error));
                    mobile.requestFocusFromTouch();
                    return false;
                }

            }

        } else {
            Utility.setEditTextError(mobile, getResources().getString(R.string.reg_general_error, text));
            mobile.requestFocusFromTouch();
            return false;
        }

        return true;
    }




    /**
     * Validation for Alfursan id
     */

    private boolean isValidateAlFursanID(TypefaceEditText aLFursanIdText, int digit) {

        String alFursanID = aLFursanIdText.getText().toString();

        if( TextUtils.isEmpty(alFursanID) || alFursanID.length()==0) {
            return true;
        } else if (digit < 5) {
            Utility.setEditTextError(aLFursanIdText, getResources().getString(R.string.al_fursan_min_max_digits_error));
            aLFursanIdText.requestFocusFromTouch();
            return false;

        } else if (digit > 8) {

            Utility.setEditTextError(aLFursanIdText, getResources().getString(R.string.al_fursan_min_max_digits_error));
            aLFursanIdText.requestFocusFromTouch();
            return false;
        }

        // Reached only when digit is 5 to 8, since all other counts have already returned false.
        if (
                (digit == 5) || (digit == 6) || (digit == 7) || (digit == 8)
            ) {

            // Matches an id made of one repeated digit
            String regexStr = "^([0-9])\\1*$";

            if (alFursanID.matches(regexStr)) {
                Utility.setEditTextError(aLFursanIdText, getResources().getString(R.string.al_fursan_duplicate_digits_error));
                aLFursanIdText.requestFocusFromTouch();
                return false;
            }
        }


        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both receivers are unregistered together with the view so they cannot deliver to a
        // destroyed layout.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(vehicleDetailsReciver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(customerDetailsReciver);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getCustomerInformation() != null) {
            customerInformation = getCustomerInformation();
        }
        // UpdateData runs only when both vehicle details and a stored driver exist. It is skipped
        // once after returning from the add or edit driver screen and once after returning from
        // the summary, so the entered data is not reloaded over the result just received.
        if (getVehicleDetails() != null && getMotorDriverForRetrive() != null) {
            // The flag is consumed here, so only the first resume after the driver screen is
            // skipped.
            if (isFromAddNewDriver) {
                isFromAddNewDriver = false;
            } else {
                if (ProgressPolicyMotorFragment.progressPolicyMotorFragment != null &&
                        ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity) {
                    ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity = false;
                } else {
                    UpdateData();
                }
            }
        }
        // Marks the fragment as resumed, so setUserVisibleHint loads data only after the first
        // onResume.
        isVisible = true;
    }

    /**
     *  Shows the Al Fursan reward miles, or 0 when there are none
     */

    private void displayAlFursanMilage(String alFursanRewardMiles) {

        if (!TextUtils.isEmpty(alFursanRewardMiles)) {
            tvAlfursanTitle.setText(String.format(getString(R.string.tv_alfursan_reward_miles_text), alFursanRewardMiles));
        } else {
            tvAlfursanTitle.setText(String.format(getString(R.string.tv_alfursan_reward_miles_text), "0"));
        }

    }

    private boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loads only when the page becomes visible and the fragment has already resumed,
        // because the views and tinyDB are needed.
        if (isVisibleToUser && isVisible) {
            // load your data here
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMileagePerYear();

                    getDriverDetails();
                    alFursanMilage = tinyDB.getString(TinyDB.Al_fursan_Mileage_Motor);
                    displayAlFursanMilage(alFursanMilage);
                }
            }, 200);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the driver screen started in callADDDriverActivity with a success code
        // are handled; cancelled results leave both lists untouched.
        if (requestCode == REQUESTDRIVER && resultCode == Activity.RESULT_OK) {
            String driverType = data.getStringExtra("driverType");
            int i = data.getIntExtra("position", 0);
            // tempList is rebuilt from scratch on every result, so setData always passes a fresh
            // copy of the additional drivers.
            tempList = new ArrayList<>();
            spinnerDriverModel = data.getParcelableExtra("spinnerDriverModel") ;

            if (driverType.equalsIgnoreCase("Edit Driver")) {

                Log.e("size 1" , String.valueOf(addDriverList.size()));

                // The adapter lists tempList, which is addDriverList without its first entry, so
                // adapter position i is addDriverList index i + 1. For example, editing the second
                // listed additional driver (i = 1) removes addDriverList[2].
                addDriverList.remove((i + 1));

                Log.e("size 2" , String.valueOf(addDriverList.size()));

                Gson gson2 = new Gson();
                com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray dm = gson2.fromJson(data.getStringExtra("driverModel"), com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray.class);

                Log.e("size 3" , String.valueOf(addDriverList.size()));


                // The edited driver is appended at the end instead of reinserted at its old index,
                // so it moves to the bottom of the list after an edit.
                addDriverList.add(dm);

                Log.e("size 3" , String.valueOf(addDriverList.size()));


                tempList.addAll(addDriverList);
                // Index 0 of addDriverList is the main driver; dropping it leaves only the
                // additional drivers for the list and the proposal.
                tempList.remove(0);

                getMainDriverAndAdditionalDriverPercentage();
                // The "edit" flag is what separates an edited driver's proposal from a new
                // driver's, which passes "".
                getProposal("edit");

            } else {

                Gson gson2 = new Gson();
                com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray dm = gson2.fromJson(data.getStringExtra("driverModel"), com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray.class);
                addDriverList.add(dm);
                tempList.addAll(addDriverList);
                tempList.remove(0);

                getMainDriverAndAdditionalDriverPercentage();
                getProposal("");

            }

            driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, this, extractMainDriverPercentage(), language);
            listDriver.setAdapter(driverListingAdapter);

        }
    }
}
