package com.mirera.MotorInsurance;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * This is the driver step of the motor flow. It is both the step-next handler and the click
 * listener for the additional-driver list.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {

    TypefaceEditText edtSoucreOfIncome;
    TypefaceEditText edtEmplyer;
    TypefaceEditText txt_email_verify_drivr;
    TypefaceEditText edit_text_mobile;
    TypefaceEditText edtOccupationPEP,edtEmployerSpinnerPEP,edtRelativeNamePEP,edtRankPEP;

    Spinner spinnerPep;

    private TextView tvDriverCity,tvDriverStreet,tvDriverDistrict,tvDriverZipCode,tvDriverAddress,tvDriverID,tvDriverNationality,tvDriverName,tvDriverUnitNo,tvDriverBuildNo;

    private TinyDB tinyDB;
    SeekBar seekYearDrivingKSA;
    SeekBar seekClaimsLastFiveYears;
    SeekBar seekAccidentsLastFiveYears;
    TextView textHowManyClaimsLastFiveYears;
    TextView textHowManyAccidentsLastFiveYears;

    TextView txtMainDriverInformation;
    TextView txtMainDriverIqamaID;
    TextView txtMainDriverYob;

    String mDriverUsageRetrive;
    String mChildUndertSixRetrive;
    String mEdcutationRetrive;
    String mMaritialStatusRetrive;
    String mCurrentOccRetrive;
    String mRoadConveRetrive;
    String mMedicalRetrive;
    String mMilagePerYearRetrive;

    String mBankRetrive;
    boolean isRetrive=false;
    String language;

    DriverListingAdapter driverListingAdapter;
    private ArrayList<LicensedCountryArray> licensedCountryList;

    private RecyclerView listDriver;
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();

    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();

    /**
     * Fills the driver screen's views from the retrieved customer, vehicle and driver details.
     */
    public void UpdateData() {
        Log.e("driver", "Update call");
        GetCustomerDetailsResponse getCustomerDetailsResponse = getCustomerInformation();

        if (getCustomerDetailsResponse != null) {
            // Every policy-holder read uses index 0, so the policy-holder list must have at least
            // one entry whenever customer details are present.
            txt_email_verify_drivr.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getEmail());

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_employer() != null) {
                edtEmployerSpinnerPEP.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_employer());
            }

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_aml_income_source() != null) {
                edtSoucreOfIncome.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_aml_income_source());
            }

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_occupation() != null) {
                edtOccupationPEP.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_occupation());
            }

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_rank() != null) {
                edtRankPEP.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_rank());
            }

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_relevant_name() != null) {
                edtRelativeNamePEP.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_pep_relevant_name());
            }

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_aml_employer_details() != null) {
                edtEmplyer.setText(getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_aml_employer_details());
            }

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_is_pep() != null) {

                String assign= getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getP_is_pep();

                // Maps the stored PEP flag to a spinner position: N to 1, Y to 2, F to 3. Any
                // other value leaves the current selection unchanged.
                if (assign.equals("N")) {
                    spinnerPep.setSelection(1);

                } else if (assign.equals("Y")) {
                    spinnerPep.setSelection(2);

                } else if (assign.equals("F")) {
                    spinnerPep.setSelection(3);

                }

            }

            // This is set only when customer details exist; a retrieve with drivers but no
            // customer details leaves it false.
            isRetrive=true;

            // Locale.US keeps digit parsing and formatting independent of the device locale. For
            // example, "05-03-1990" parses and formats to "1990".
            @SuppressLint("SimpleDateFormat") DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            @SuppressLint("SimpleDateFormat") DateFormat outputFormat2 = new SimpleDateFormat("yyyy", Locale.US);
            Date date = null;

            // A Hijri birth year, when present, is stored as is. Otherwise the Gregorian year is
            // taken from the dd-MM-yyyy birth date.
            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear() != null) {
                tinyDB.putString("yearOfBirth", getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear());
            } else {
                String strReqDate = getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getGregDob();

                try {
                    date = inputFormat.parse(strReqDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String getYear = outputFormat2.format(date);
                tinyDB.putString("yearOfBirth", getYear);
            }

        }
        if(getMotorDriverForRetrive().getDrivers().size()>0){
            if(licensedCountryList==null){
                // The licensed-country list is requested only when it has not been loaded yet.
                getLicensedCountry(false);
            }
            // The main driver is the entry whose IDNO equals the stored retrieve ID. If several
            // drivers match, each one refills the same views and the last match is what remains.
            String IqamaNo=tinyDB.getString("retriveIdnumber");
            for(int i=0;i<getMotorDriverForRetrive().getDrivers().size();i++) {
                // getIDNO() is called on every driver before any null check, so each entry is
                // expected to carry an ID.
                if(getMotorDriverForRetrive().getDrivers().get(i).getIDNO().equals(IqamaNo)){
                    if (getMotorDriverForRetrive().getDrivers().get(i).getIsPolicyHolder() != null) {

                        String isPolicyHolder = getMotorDriverForRetrive().getDrivers().get(i).getIsPolicyHolder();

                        // Any value other than "Y" is treated as not the policy holder; a null
                        // value calls neither method.
                        if (isPolicyHolder.equals("Y")) {

                            policyHolderYes();
                        } else {
                            policyHolderNo(false);
                        }

                    }
                    // Only "F" selects female; "M" and any unknown code both select male.
                    if(getMotorDriverForRetrive().getDrivers().get(i).getGenderCode().equals("M")){
                        male();
                    }else if(getMotorDriverForRetrive().getDrivers().get(i).getGenderCode().equals("F")){
                        female();
                    }else{
                        male();
                    }

                    // Years of licence come from the top-level retrieve object, not from the
                    // matched driver, so every match sets the same value.
                    seekYearDrivingKSA.setProgress(getMotorDriverForRetrive().getNoOfYearsHeldLicense());

                    String text=    getMotorDriverForRetrive().getDrivers().get(i).getMobile();
                    // Every "+" is removed, not just a leading one, so "+123456" is shown as
                    // "123456".
                    if (text.contains("+")) {
                        String result = text.replace("+", "");
                        edit_text_mobile.setText(result);
                    } else {
                        edit_text_mobile.setText(getMotorDriverForRetrive().getDrivers().get(i).getMobile());
                    }
                    tvDriverBuildNo.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselBuildingNumber());
                    tvDriverUnitNo.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeSelfUnitNumber());
                    tvDriverCity.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselCityName());
                    tvDriverZipCode.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselPostalCode());

                    // The English street name is preferred, and the Arabic one is used only when
                    // the English one is null. The district below follows the same rule.
                    if (getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselEngStreetName() != null) {
                        tvDriverStreet.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselEngStreetName());
                    } else {
                        tvDriverStreet.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselAraStreetName());
                    }

                    if (getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselEngDistrictName() != null) {
                        tvDriverDistrict.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselEngDistrictName());
                    } else {
                        tvDriverDistrict.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselAraDistrictName());
                    }

                    // Only code "1" is private; every other licence type code is shown as
                    // commercial.
                    if(getMotorDriverForRetrive().getDrivers().get(i).getLicenseTypeCode().equals("1")){
                        PrivateType();
                    }  else{
                        commercialType();
                    }

                    if(getMotorDriverForRetrive().getDrivers().get(i).getClaimsIn5YearsCode()!=null){

                        textHowManyClaimsLastFiveYears.setText(getMotorDriverForRetrive().getDrivers().get(i).getClaimsIn5YearsCode());
                        // The code is shown as text and also parsed for the seek bar. A
                        // non-numeric code throws NumberFormatException, and a number outside the
                        // bar's range is clamped by setProgress.
                        seekClaimsLastFiveYears.setProgress(Integer.parseInt(getMotorDriverForRetrive().getDrivers().get(i).getClaimsIn5YearsCode()));
                    }

                    if(getMotorDriverForRetrive().getDrivers().get(i).getAccidentsIn5YearsCode()!=null){
                        // Same rule as claims: this must be a numeric string.
                        textHowManyAccidentsLastFiveYears.setText(getMotorDriverForRetrive().getDrivers().get(i).getAccidentsIn5YearsCode());
                        seekAccidentsLastFiveYears.setProgress(Integer.parseInt(getMotorDriverForRetrive().getDrivers().get(i).getAccidentsIn5YearsCode()));
                    }

                    if(getMotorDriverForRetrive().getDrivers().get(i).getNationalityName()!=null){
                        tvDriverNationality.setText(getMotorDriverForRetrive().getDrivers().get(i).getNationalityName());
                    }

                    // The combined "City, Region" text is set only when both parts are present;
                    // otherwise the previous address text stays.
                    if (getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselCityName() != null && getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselRegionName() != null) {
                        String address = getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselCityName() + ", " + getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselRegionName();
                        tvDriverAddress.setText(address);
                    }

                    if (getMotorDriverForRetrive().getDrivers().get(i).getIDNO() != null) {
                        tvDriverID.setText(getMotorDriverForRetrive().getDrivers().get(i).getIDNO());
                        txtMainDriverIqamaID.setText(getMotorDriverForRetrive().getDrivers().get(i).getIDNO());
                    }
                    if (tinyDB.getString("yearOfBirth") != null) {
                        txtMainDriverYob.setText(tinyDB.getString("yearOfBirth"));
                    }

                    // When no name part is set in the chosen language, the other language's name is shown
                    if (language.equalsIgnoreCase("E")) {
                        if (getMotorDriverForRetrive().getDrivers().get(i).getEngFullName() != null) {
                            tvDriverName.setText(getMotorDriverForRetrive().getDrivers().get(i).getEngFullName());
                            txtMainDriverInformation.setText(getMotorDriverForRetrive().getDrivers().get(i).getEngFullName());
                        } else if (getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName() == null && getMotorDriverForRetrive().getDrivers().get(i).getEngMidName() == null && getMotorDriverForRetrive().getDrivers().get(i).getEngLastName() == null) {
                            if (getMotorDriverForRetrive().getDrivers().get(i).getAraFullName() != null) {
                                tvDriverName.setText(getMotorDriverForRetrive().getDrivers().get(i).getAraFullName());
                                txtMainDriverInformation.setText(getMotorDriverForRetrive().getDrivers().get(i).getAraFullName());
                            } else if (getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName() != null || getMotorDriverForRetrive().getDrivers().get(i).getAraMidName() != null || getMotorDriverForRetrive().getDrivers().get(i).getAraLastName() != null) {
                                String name;
                                // Only one name part is shown, not a joined name: the first of
                                // first, middle and last that is neither null nor the literal text
                                // "null". A middle or last name gets a leading space, so a driver
                                // with only middle name "Ali" shows " Ali".
                                if (getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName().equals("null")) {
                                    name = getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName();
                                } else if (getMotorDriverForRetrive().getDrivers().get(i).getAraMidName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getAraMidName().equals("null")) {
                                    name = " " + getMotorDriverForRetrive().getDrivers().get(i).getAraMidName();
                                } else if (getMotorDriverForRetrive().getDrivers().get(i).getAraLastName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getAraLastName().equals("null")) {
                                    name = " " + getMotorDriverForRetrive().getDrivers().get(i).getAraLastName();
                                } else {
                                    name = "";
                                }
                                tvDriverName.setText(name);
                                txtMainDriverInformation.setText(name);
                            }
                        } else {
                            String name;
                            // Same single-part rule as the Arabic branch: one English part, with
                            // "null" text treated as absent and a leading space on middle or last.
                            if (getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName().equals("null")) {
                                name = getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName();
                            } else if (getMotorDriverForRetrive().getDrivers().get(i).getEngMidName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getEngMidName().equals("null")) {
                                name = " " + getMotorDriverForRetrive().getDrivers().get(i).getEngMidName();
                            } else if (getMotorDriverForRetrive().getDrivers().get(i).getEngLastName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getEngLastName().equals("null")) {
                                name = " " + getMotorDriverForRetrive().getDrivers().get(i).getEngLastName();
                            } else {
                                name = "";
                            }
                            tvDriverName.setText(name);
                            txtMainDriverInformation.setText(name);
                        }
                    } else {
                        if (getMotorDriverForRetrive().getDrivers().get(i).getAraFullName() != null) {
                            tvDriverName.setText(getMotorDriverForRetrive().getDrivers().get(i).getAraFullName());
                            txtMainDriverInformation.setText(getMotorDriverForRetrive().getDrivers().get(i).getAraFullName());
                        } else if (getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName() == null && getMotorDriverForRetrive().getDrivers().get(i).getAraMidName() == null && getMotorDriverForRetrive().getDrivers().get(i).getAraLastName() == null) {
                            if (getMotorDriverForRetrive().getDrivers().get(i).getEngFullName() != null) {
                                tvDriverName.setText(getMotorDriverForRetrive().getDrivers().get(i).getEngFullName());
                                txtMainDriverInformation.setText(getMotorDriverForRetrive().getDrivers().get(i).getEngFullName());
                            } else if (getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName() != null || getMotorDriverForRetrive().getDrivers().get(i).getEngMidName() != null || getMotorDriverForRetrive().getDrivers().get(i).getEngLastName() != null) {
                                String name;
                                if (getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName().equals("null")) {
                                    name = getMotorDriverForRetrive().getDrivers().get(i).getEngFirstName();
                                } else if (getMotorDriverForRetrive().getDrivers().get(i).getEngMidName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getEngMidName().equals("null")) {
                                    name = " " + getMotorDriverForRetrive().getDrivers().get(i).getEngMidName();
                                } else if (getMotorDriverForRetrive().getDrivers().get(i).getEngLastName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getEngLastName().equals("null")) {
                                    name = " " + getMotorDriverForRetrive().getDrivers().get(i).getEngLastName();
                                } else {
                                    name = "";
                                }
                                tvDriverName.setText(name);
                                txtMainDriverInformation.setText(name);
                            }
                        } else {
                            String name;
                            if (getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName().equals("null")) {
                                name = getMotorDriverForRetrive().getDrivers().get(i).getAraFirstName();
                            } else if (getMotorDriverForRetrive().getDrivers().get(i).getAraMidName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getAraMidName().equals("null")) {
                                name = " " + getMotorDriverForRetrive().getDrivers().get(i).getAraMidName();
                            } else if (getMotorDriverForRetrive().getDrivers().get(i).getAraLastName() != null && !getMotorDriverForRetrive().getDrivers().get(i).getAraLastName().equals("null")) {
                                name = " " + getMotorDriverForRetrive().getDrivers().get(i).getAraLastName();
                            } else {
                                name = "";
                            }
                            tvDriverName.setText(name);
                            txtMainDriverInformation.setText(name);
                        }
                    }

                    // This runs once per matched driver, after that driver's views have been
                    // filled.
                    setDriversExperienceLicensesForRetrieveWorkFlow();

                }
            }

            // Only the first vehicle entry is read, and its values are mirrored into TinyDB under
            // these keys.
            if(getVehicleDetails()!=null){
                tinyDB.putString("plateType",getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTypeCode());
                tinyDB.putString("makeCode",getVehicleDetails().getVehicleDetailsArray().get(0).getMakeCode());
                tinyDB.putString("modelCode",getVehicleDetails().getVehicleDetailsArray().get(0).getModelCode());
                tinyDB.putString("plateNumber",getVehicleDetails().getVehicleDetailsArray().get(0).getPlateNumber());
                tinyDB.putString("plateTextLeft",getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextLeft());
                tinyDB.putString("plateTextRight",getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextRight());
                tinyDB.putString("plateTextMiddle",getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextMiddle());
                tinyDB.putString("yearOfManufacture",getVehicleDetails().getVehicleDetailsArray().get(0).getYearOfManufacture());
                tinyDB.putString("chassisNumber",getVehicleDetails().getVehicleDetailsArray().get(0).getChassisNumber());
                tinyDB.putString("serialNumber",getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber());
                tinyDB.putString("seatingCapacity",getVehicleDetails().getVehicleDetailsArray().get(0).getSeatingCapacity());
                tinyDB.putString("vehiclevalue",getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());
                tinyDB.putString("customCardNumber",getVehicleDetails().getVehicleDetailsArray().get(0).getCustomCardNumber());
                tinyDB.putString("registrationExpiryDate",getVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate());
                tinyDB.putString("currentmileage",getVehicleDetails().getVehicleDetailsArray().get(0).getCurrentMileage());
                tinyDB.putString("transmission",getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode());
                tinyDB.putString("transmissionName",getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionName());
                tinyDB.putString("parkingLocationName",getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationName());

                tinyDB.putString("parklocation",getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode());

                tinyDB.putString("yearlymileagecode",getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode());
                tinyDB.putString("yearlymileagedesc",getVehicleDetails().getVehicleDetailsArray().get(0).getMilagePerYearName());

                tinyDB.putString(TinyDB.colorCode, getVehicleDetails().getVehicleDetailsArray().get(0).getColorCode());

                // This is normalised to "Y" or "N": null or any value other than "Y" stores "N".
                if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired() != null && getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired().equals("Y")) {
                    tinyDB.putString("agencyRepairRequired", "Y");

                } else  {
                    tinyDB.putString("agencyRepairRequired", "N");
                }

                // Only for this product code is the plain deductible also stored under its own
                // key. For other products that key is left untouched.
                if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
                    tinyDB.putString("deductible_unified_sp",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                }

                // The unified-form deductible is used unless it is null or "0". In those cases the
                // plain deductible is stored instead, so unified "0" with deductible "500" stores
                // "500".
                if (getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null) {
                    if (!getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0")) {
                        tinyDB.putString("deductible",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
                    } else {
                        tinyDB.putString("deductible",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

                    }

                } else {
                    tinyDB.putString("deductible",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

                }

                // This first sets makeName from the model-make field; it can be replaced further
                // down by getMakeName().
                if (getMotorPolicy() != null) {
                    tinyDB.putString("makeName",getMotorPolicy().getModelMake());
                }

                // Code "1" is automatic and "2" is manual; any other code leaves the transmission
                // selection unchanged.
                if(getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode()!=null){
                    if(getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode().equals("1")){
                        transmissionAutomatic();
                    }else if(getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode().equals("2")){
                        transmissionManual();
                    }

                }

                // Unrecognised parking codes leave the parking selection unchanged.
                if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode()!=null){
                    if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode().equals("MOTOR_AR_PARKING")){
                        parkParkingLot();
                    }else if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode().equals("MOTOR_AR_ONROAD")){
                        parkRoadSide();
                    }else if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode().equals("MOTOR_AR_OWNGARAG")){
                        parkGarage();
                    }

                }
                mMilagePerYearRetrive=getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode();
            }
            // The first driver is the main driver; the list shows only the additional ones
            tempList = new ArrayList<>();
            // Both lists are rebuilt, so the adapter never shares a list from an earlier call.
            addDriverList = new ArrayList<>();
            tempList.addAll(getMotorDriverForRetrive().getDrivers());
            // This guard keeps an empty driver list from throwing on remove(0).
            if (tempList.size()>0) {
                tempList.remove(0);
            }
            // Unlike tempList, this keeps every driver, including the main one at index 0.
            addDriverList.addAll(getMotorDriverForRetrive().getDrivers());
            // The adapter is built on tempList, so list positions are offset by one from
            // addDriverList.
            driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, this, extractMainDriverPercentage(), language);
            driverListingAdapter.notifyDataSetChanged();
            listDriver.setAdapter(driverListingAdapter);

            mEdcutationRetrive=getMotorDriverForRetrive().getEducationalBackground();
            mCurrentOccRetrive=getMotorDriverForRetrive().getCurrentOccupation();
            mMaritialStatusRetrive=getMotorDriverForRetrive().getMaritalstatus();
            mChildUndertSixRetrive=getMotorDriverForRetrive().getChildrenBelow16();
            mMedicalRetrive=getMotorDriverForRetrive().getPhysicalhanicaps();

            mBankRetrive= getMotorDriverForRetrive().getPreferredBank();
            mDriverUsageRetrive=getMotorDriverForRetrive().getUsageMainDriver();
            mRoadConveRetrive=getMotorDriverForRetrive().getRoadSideConviction();
        }

        @SuppressLint("SimpleDateFormat") DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        @SuppressLint("SimpleDateFormat") DateFormat outputFormat2 = new SimpleDateFormat("yyyy", Locale.US);
        Date date = null;

// This recomputes the year of birth after the driver block, overwriting the same "yearOfBirth" key
// with the same rule as above.
if(getCustomerInformation()!=null) {
    if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear() != null) {
        tinyDB.putString("yearOfBirth", getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear());
    } else {
        String strReqDate = getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getGregDob();

        try {
            date = inputFormat.parse(strReqDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String getYear = outputFormat2.format(date);
        tinyDB.putString("yearOfBirth", getYear);
    }
}
            if (getMotorPolicy() != null) {

                // Null or empty policy values are skipped, so any value already stored under these
                // keys is kept.
                if (getMotorPolicy().getSaudiIdIqama() != null && !getMotorPolicy().getSaudiIdIqama().equals("")) {
                    tinyDB.putString("idNumber", getMotorPolicy().getSaudiIdIqama());

                }

                // This overwrites the "makeName" stored from getModelMake() earlier in this
                // method, so getMakeName() wins whenever it is non-empty. The earlier value
                // remains only when the make name is null or "".
                if (getMotorPolicy().getMakeName() != null && !getMotorPolicy().getMakeName().equals("")) {
                    tinyDB.putString("makeName", getMotorPolicy().getMakeName());

                }
                if (getMotorPolicy().getModelMake() != null && !getMotorPolicy().getModelMake().equals("")) {
                    tinyDB.putString("modelName", getMotorPolicy().getModelMake());

                }

            }
    }

}
