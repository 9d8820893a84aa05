package com.mirera.MotorInsurance;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mirera.MotorInsurance.moterApiModel.SpinnerDriverModel;
import com.mirera.MotorInsurance.moterApiModel.driverDetails.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.licenseExperienceArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.HowManyChildren;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MedicalCondition;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.util.ArrayList;

/**
 * Step fragment that lists the drivers on a motor proposal. addDriverList holds the policy holder
 * at index 0 followed by the other drivers. The adapter is given tempList, which is the same list
 * without that head entry.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements
        onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {
    private RecyclerView listDriver;
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();
    DriverPercentageLayout mainDriverPercentageLayout;
    Spinner spinnerRoadConvictions;
    Spinner occupationSpinner, educationalBackgroundSpinner, spinnerSpecifyCountry, spinnerSpecifyCountryTwo, spinnerSpecifyCountryThree;
    DriverListingAdapter driverListingAdapter;
    String validation = "";
    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model;
    String language;
    private ArrayList<VehicleDriverDetailsArray> driverList;
    private ArrayList<OccupationArray> occupationDetailsList;
    private ArrayList<MaritalStatus> maritalStatusArrayList;
    private Spinner spinnerMaritalStatus;
    private ArrayList<EducationArray> educationArrayList;
    private ArrayList<HowManyChildren> childrenArrayList;
    private ArrayList<MedicalCondition> medicalConditionsList;
    private ArrayList<RoadConvictionArray> roadConvictionList;
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    private ArrayList<LicensedCountryArray> licensedCountryList;

    /**
     * Request code for the add/edit driver screen, used to match its result.
     */
    private int REQUESTDRIVER = 5;
    TextView textHowManyAccidentsLastFiveYears;
    TextView textHowManyChildren;
    TextView textHowManyClaimsLastFiveYears;
    private Spinner spinnerMedicalCondition;
    SeekBar seekYearDrivingKSA;
    SeekBar seekLicenseYear, seekLicenseYearTwo, seekLicenseYearThree;
    String gender = "";
    TypefaceEditText edit_text_mobile;
    private TextView tvDriverBuildNo, tvDriverUnitNo, tvDriverStreet, tvDriverCity, tvDriverDistrict, tvDriverZipCode;

    boolean licenseInOther = false;
    Boolean isChildrenApiLoaded = false;

    /**
     * Builds the policy holder's driver entry from the fetched driver details and the form,
     * and puts it at the head of the driver list.
     */
    private void addZeroDriver() {
        if (driverList.get(0).getEngFullName() != null) {
            model.setEngFirstName(driverList.get(0).getEngFirstName());
        } else {
            model.setEngFirstName(driverList.get(0).getAraFirstName());

        }
        if (driverList.get(0).getEngMidName() != null) {
            model.setEngMidName(driverList.get(0).getEngMidName());

        } else {
            model.setAraMidName(driverList.get(0).getAraMidName());
        }
        if (driverList.get(0).getEngLastName() != null) {
            model.setEngLastName(driverList.get(0).getEngLastName());
        } else {
            model.setAraLastName(driverList.get(0).getAraLastName());
        }


        if (driverList.get(0).getEngFullName() != null) {
            model.setEngFullName(driverList.get(0).getEngFullName());
        } else {
            model.setAraFullName(driverList.get(0).getAraFullName());
        }
        if(driverList.get(0).getGregDob()!=null) {
            model.setGregDob(driverList.get(0).getGregDob());
        } else {
            model.setGregDob(driverList.get(0).getHijDob());
        }

        // Any value other than "male" (case ignored), including the empty default, is recorded as
        // female.
        if (gender.equalsIgnoreCase("male")) {
            model.setGenderCode("M");
            model.setGenderName("Male");

        } else {
            model.setGenderCode("F");
            model.setGenderName("Female");

        }
        if (driverList.get(0).getHomeWaselEngDistrictName() != null) {
            model.setHomeWaselEngDistrictName(driverList.get(0).getHomeWaselEngDistrictName());
        } else {
            model.setHomeWaselAraDistrictName(driverList.get(0).getHomeWaselAraDistrictName());
        }
        if (driverList.get(0).getHomeWaselEngStreetName() != null) {
            model.setHomeWaselEngStreetName(driverList.get(0).getHomeWaselEngStreetName());
        } else {
            model.setHomeWaselAraStreetName(driverList.get(0).getHomeWaselAraStreetName());
        }
        // The ID number is read from TinyDB under "idNumber", not from the fetched driver details.
        model.setIDNO(new TinyDB(getContext()).getString("idNumber"));
        model.setNationalityCode(driverList.get(0).getNationalityCode());
        model.setNationalityName(driverList.get(0).getNationalityName());
        // A "+" is always prefixed, so "123" becomes "+123" and an empty field becomes "+".
        model.setMobile("+" + edit_text_mobile.getText().toString());
        if (occupationDetailsList != null) {
            // Each lookup uses the spinner's selected position as an index into the matching list,
            // so spinner items must be in the same order as the list. A null list leaves those
            // fields unset on the model.
            model.setOccupationCode(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationCode());
            model.setOccupationName(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationDescription());
        }

        if (maritalStatusArrayList != null) {
            model.setMaritalStatusCode(maritalStatusArrayList.get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusCode());
            model.setMaritalStatusName(maritalStatusArrayList.get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusDescription());
        }
        if (educationArrayList != null) {
            model.setEducationCode(educationArrayList.get(educationalBackgroundSpinner.getSelectedItemPosition()).getEducationCode());
            model.setEducationName(educationArrayList.get(educationalBackgroundSpinner.getSelectedItemPosition()).getEducationDescription());
        }
        if (childrenArrayList != null) {
            if (isChildrenApiLoaded) {
                // The children counter's text is parsed as an index into childrenArrayList, so "2"
                // picks the third entry. Non-numeric text throws NumberFormatException, and a
                // count past the list's end throws IndexOutOfBoundsException.
                model.setChildUnderSixteenCode(childrenArrayList.get(Integer.parseInt(textHowManyChildren.getText().toString())).getChildNumberListCode());
                model.setChildUnderSixteenName(childrenArrayList.get(Integer.parseInt(textHowManyChildren.getText().toString())).getChildNumberListDescription());
            } else {
                model.setChildUnderSixteenCode(childrenArrayList.get(Integer.parseInt(textHowManyChildren.getText().toString())).getChildNumberListCode());
                model.setChildUnderSixteenName(childrenArrayList.get(Integer.parseInt(textHowManyChildren.getText().toString())).getChildNumberListCode());
            }
        }
        model.setHomeWaselRegionCode(driverList.get(0).getHomeWaselRegionCode());
        model.setHomeWaselRegionName(driverList.get(0).getHomeWaselRegionName());
        model.setHomeWaselCityCode(driverList.get(0).getHomeWaselCityCode());
        model.setHomeWaselCityName(driverList.get(0).getHomeWaselCityName());
        model.setHomeWaselBuildingNumber(driverList.get(0).getHomeWaselBuildingNumber());
        model.setHomeWaselPostalCode(driverList.get(0).getHomeWaselPostalCode());
        model.setHomeWaselAdditionalNumber(driverList.get(0).getHomeWaselAdditionalNumber());
        // An empty unit number is sent as null rather than as an empty string.
        if (tvDriverUnitNo.getText().toString().equals("")) {
            model.setHomeSelfUnitNumber(null);
        } else {
            model.setHomeSelfUnitNumber(tvDriverUnitNo.getText().toString());


        }
        model.setOfficeWaselRegionCode(driverList.get(0).getOfficeWaselRegionCode());
        model.setOfficeWaselRegionName(driverList.get(0).getOfficeWaselRegionName());
        model.setOfficeWaselCityCode(driverList.get(0).getOfficeWaselCityCode());
        model.setOfficeWaselAdditionalNumber(driverList.get(0).getOfficeWaselAdditionalNumber());
        model.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
        if (tvDriverUnitNo.getText().toString().equals("")) {
            model.setOfficeSelfUnitNumber(null);
        } else {
            model.setOfficeSelfUnitNumber(tvDriverUnitNo.getText().toString());


        }
        model.setOfficeWaselCityName(tvDriverCity.getText().toString());
        model.setOfficeWaselPostalCode(tvDriverZipCode.getText().toString());
        // The English or Arabic district field is chosen by which one the fetched record had. The
        // value itself always comes from the form.
        if (driverList.get(0).getOfficeWaselEngDistrictName() != null) {
            model.setOfficeWaselEngDistrictName(tvDriverDistrict.getText().toString());
        } else {
            model.setOfficeWaselAraDistrictName(tvDriverDistrict.getText().toString());
        }
        if (driverList.get(0).getHomeWaselEngStreetName() != null) {
            model.setHomeWaselEngStreetName(tvDriverStreet.getText().toString());
        } else {
            model.setHomeWaselAraStreetName(tvDriverStreet.getText().toString());
        }
        model.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
        // This runs after the empty-to-null branch above, so the office unit number ends up as the
        // raw field text, even when it is empty.
        model.setOfficeSelfUnitNumber(tvDriverUnitNo.getText().toString());
        model.setOfficeWaselCityName(tvDriverCity.getText().toString());
        model.setOfficeWaselPostalCode(tvDriverZipCode.getText().toString());
        if (driverList.get(0).getOfficeWaselEngDistrictName() != null) {
            model.setOfficeWaselEngDistrictName(tvDriverDistrict.getText().toString());
        } else {
            model.setOfficeWaselAraDistrictName(tvDriverDistrict.getText().toString());
        }
        if (driverList.get(0).getHomeWaselEngStreetName() != null) {
            model.setHomeWaselEngStreetName(tvDriverStreet.getText().toString());
        } else {
            model.setHomeWaselAraStreetName(tvDriverStreet.getText().toString());
        }

        // This entry is always marked as the policy holder.
        model.setIsPolicyHolder("Y");
        // Only "yes" (case ignored) makes the policy holder the main driver. Any other value makes
        // them an additional driver.
        if (validation.equalsIgnoreCase("yes")) {
            model.setDriverType("MD");
            model.setDriverTypeName("Main Driver");

        } else {
            model.setDriverType("AD");
            model.setDriverTypeName("Additional Driver");

        }
        // License type name and code are read from TinyDB, not from the form.
        model.setLicenseTypeName(new TinyDB(getContext()).getString("licenseTypeDesc"));
        model.setLicenseTypeCode(new TinyDB(getContext()).getString("licenseType"));
        // Code and name both carry the counter's displayed text unchanged.
        model.setAccidentsIn5YearsCode(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setAccidentsIn5YearsName(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsCode(textHowManyClaimsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsName(textHowManyClaimsLastFiveYears.getText().toString());

        if (roadConvictionList != null) {
            model.setRoadConvictionsCode(roadConvictionList.get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionCode());
            model.setRoadConvictionsName(roadConvictionList.get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionDescription());
        }
        model.setDriverUsagePercentageCode(mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage());
        // The code is the bare percentage and the name adds a sign, so 50 gives "50%".
        model.setDriverUsagePercentageName(mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() + "%");


        if (medicalConditionsList != null) {
            model.setMedicalConditionsCode(medicalConditionsList.get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsCode());
            model.setMedicalConditionsName(medicalConditionsList.get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsDescription());
        }
        // The seek bar's progress is used as the years of Saudi driving, so progress 3 gives "3"
        // for both code and name.
        model.setSaudiDrivingLicenseExpCode(String.valueOf(seekYearDrivingKSA.getProgress()));
        model.setSaudiDrivingLicenseExpName(String.valueOf(seekYearDrivingKSA.getProgress()));
        model.setSaudiLicenseNumber(null);
        ArrayList<licenseExperienceArray> licenseExperienceList = new ArrayList<>();

        model.setAccidentsIn5YearsCode(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setAccidentsIn5YearsName(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsCode(textHowManyClaimsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsName(textHowManyClaimsLastFiveYears.getText().toString());
        // Only when licensing in other countries is chosen, and then always exactly three entries,
        // one per country spinner and seek bar pair. Otherwise the model's license experience
        // array is not touched here.
        if (licenseInOther) {

            licenseExperienceArray licensed1 = new licenseExperienceArray();
            licensed1.setCountryLicenseDurationCode(String.valueOf(seekLicenseYear.getProgress()));
            licensed1.setCountryLicenseDurationName(String.valueOf(seekLicenseYear.getProgress()));
            licenseExperienceArray licensed2 = new licenseExperienceArray();
            licensed2.setCountryLicenseDurationCode(String.valueOf(seekLicenseYearTwo.getProgress()));
            licensed2.setCountryLicenseDurationName(String.valueOf(seekLicenseYearTwo.getProgress()));
            licenseExperienceArray licensed3 = new licenseExperienceArray();
            licensed3.setCountryLicenseDurationCode(String.valueOf(seekLicenseYearThree.getProgress()));
            licensed3.setCountryLicenseDurationName(String.valueOf(seekLicenseYearThree.getProgress()));

            // Without the country list the three entries carry only durations, with no country
            // code or name.
            if (licensedCountryList != null) {
                licensed1.setCountryName(licensedCountryList.get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryDescription());
                licensed1.setCountryCode(licensedCountryList.get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryCode());
                licensed2.setCountryName(licensedCountryList.get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryDescription());
                licensed2.setCountryCode(licensedCountryList.get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryCode());
                licensed3.setCountryName(licensedCountryList.get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryDescription());
                licensed3.setCountryCode(licensedCountryList.get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryCode());
            }
            licenseExperienceList.add(licensed1);
            licenseExperienceList.add(licensed2);
            licenseExperienceList.add(licensed3);
            model.setLicenseExperienceArray(licenseExperienceList);
        }


        // Inserting at 0 shifts every existing driver one place right, which keeps the policy
        // holder at the head that onRemove relies on.
        addDriverList.add(0, model);
    }


    /**
     * Opens AddEditDriverActivity in edit mode for the tapped driver. It passes the adapter
     * position, the driver as JSON, its driver type as the validation value and the loaded lookup
     * lists. The result returns under REQUESTDRIVER.
     */
    @Override
    public void onClick(com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model, int position) {
        SpinnerDriverModel spinnerDriverModel = new SpinnerDriverModel();
        spinnerDriverModel.setEducationArrayList(educationArrayList);
        spinnerDriverModel.setOccupationArrayList(occupationDetailsList);
        spinnerDriverModel.setMaritalStatusArrayList(maritalStatusArrayList);
        spinnerDriverModel.setChildrenArrayList(childrenArrayList);
        spinnerDriverModel.setMedicalConditionArrayList(medicalConditionsList);
        spinnerDriverModel.setRoadConvictionArrayList(roadConvictionList);
        spinnerDriverModel.setLicensedCountryList(licensedCountryList);
        spinnerDriverModel.setDriverUsagesPrArrayList(driverUsagesPrArrayList);
        Intent intent = new Intent(getContext(), AddEditDriverActivity.class);
        intent.putExtra("fromFlag", "Edit Driver");
        intent.putExtra("position", position);
        Log.e("positionAdapter", String.valueOf(position));
        intent.putExtra("validation", model.getDriverType());
        intent.putExtra("driverModel", new Gson().toJson(model));
        intent.putExtra("spinnerDriverModel", spinnerDriverModel);
        startActivityForResult(intent, REQUESTDRIVER);
    }

    @Override
    public void onRemove(int position) {
        // A new list is assigned rather than clearing the old one, so the adapter in use keeps its
        // own list until it is replaced below.
        tempList = new ArrayList<>();
        // With a single entry only the policy holder is left, so nothing is removed and the list
        // is just redrawn.
        if (addDriverList.size() == 1) {
            driverListingAdapter.notifyDataSetChanged();
            listDriver.invalidate();
        } else {
            // The adapter shows the list without the policy holder at index 0
            addDriverList.remove(position + 1);
            tempList.addAll(addDriverList);
            tempList.remove(0);
            // The percentages are recalculated before the proposal update and before
            // extractMainDriverPercentage() is read for the new adapter, so both see the list
            // after the removal.
            getMainDriverAndAdditionalDriverPercentage();
            getProposal("edit");
            driverListingAdapter = new DriverListingAdapter(getActivity(),
                    tempList,
                    ProgressDriverMotorFragment.this,
                    extractMainDriverPercentage(),
                    language);
            listDriver.setAdapter(driverListingAdapter);
        }
    }

    /**
     * Does nothing in this fragment.
     */
    @Override
    public void onNextPressed(int NextFlag) {

    }

    /**
     * Does nothing in this fragment.
     */
    @Override
    public void onProposalApiUpdated(String proposalUpdated) {

    }

    /**
     * Does nothing in this fragment.
     */
    @Override
    public void selectedPercentage(com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model, int position, int percentage) {

    }


}
