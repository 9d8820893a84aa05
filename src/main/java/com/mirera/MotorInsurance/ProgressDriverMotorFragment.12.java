package com.mirera.MotorInsurance;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorVehicle;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MileagePerYear;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import java.util.ArrayList;

/**
 * Driver step of the motor flow. It checks the main driver's answers, totals the usage shares of
 * any added drivers and, when they pass, asks for a proposal.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener, DriverListingAdapter.ClickListener {


    /**
     * When true, the country spinner becomes mandatory in both validation chains.
     */
    boolean licenseInOther = false;
    String validation = "";
    boolean isLicenseType = false;
    boolean isSelectGender = false;
    boolean isIBANValid = false;
    private boolean isTxtNextTONextPage = false;
    /**
     * Rebuilt on every submit: the entry from addZeroDriver first, then every entry of tempList.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();
    /**
     * "Y" makes PEP occupation and rank mandatory; "F" also makes the PEP employer and relative
     * name mandatory.
     */
    String isPrpSelect = "";
    /**
     * Zero means no transmission was picked, and checkValidation blocks on it; parkFlag works the
     * same way.
     */
    int transmission = 0;
    int parkFlag = 0;
    private TypefaceEditText edit_test_alfursan_member_id;
    TypefaceEditText edit_text_mobile;
    TypefaceEditText edtEmployerSpinnerPEP;
    TypefaceEditText edtEmplyer;
    TypefaceEditText edtOccupationPEP;
    TypefaceEditText edtRankPEP;
    TypefaceEditText edtRelativeNamePEP;
    TypefaceEditText edtSoucreOfIncome;
    TypefaceEditText txt_email_verify_drivr;
    Spinner educationalBackgroundSpinner;
    Spinner occupationSpinner;
    Spinner spinnerPep;
    Spinner spinnerRoadConvictions;
    Spinner spinnerSpecifyCountry;
    TextView textHowManyAccidentsLastFiveYears;
    TextView textHowManyChildren;
    TextView textHowManyClaimsLastFiveYears;
    ScrollView scroll;
    private TinyDB tinyDB;
    private Spinner spinnerMedicalCondition;
    private Spinner spinnerMaritalStatus;
    private Spinner spinnerMileagePerYear;
    private ArrayList<MileagePerYear> mileagePerYearsList;
    TextView scMaritialStatus;

    private void checkDriverUsagesPR() {
        Log.e("templist", String.valueOf(tempList.size()));
        // With no added drivers, only the main driver is validated, and the answers go to
        // validateVehicleValue instead of the usage-share check.
        if (addDriverList.size() <= 0) {
            // The match here is case-sensitive, so only exactly "yes" or "no" counts as answered.
            if (!(validation.equals("yes") || validation.equals("no")))
                Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_maindriver), Toast.LENGTH_LONG).show();
            else if (checkValidation(true)) {
                MotorVehicle vehicle = new MotorVehicle();
                // A stored "1" in any letter case means automatic; anything else, including a
                // missing value, means manual.
                vehicle.setAutomatic(tinyDB.getString("transmission").equalsIgnoreCase("1") ? true : false);
                if (mileagePerYearsList != null)
                    vehicle.setYearlyMileage(mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearDescription());
                // The position is stored even when the list is null and no description was set.
                vehicle.setYearlyMileagePosi(spinnerMileagePerYear.getSelectedItemPosition());
                vehicle.setParkedCarOn(tinyDB.getString("parklocation"));
                setMotorVehicle(vehicle);
                validateVehicleValue(false);
            }

        } else {
            if (checkValidationAndADDzero()) {
                // Clearing first keeps repeated taps on next from adding the same drivers twice.
                addDriverList.clear();
                addZeroDriver();
                if (tempList != null) {
                    // Inserting at index 1 needs addZeroDriver to have left at least one entry; on
                    // an empty list add throws IndexOutOfBoundsException.
                    int len = 1;
                    for (int i = 0; i < tempList.size(); i++) {
                        addDriverList.add(len, tempList.get(i));
                        len++;
                    }
                }
                int totalUsgPr = 0;
                if (addDriverList != null) {
                    for (int i = 0; i < addDriverList.size(); i++) {
                        // Drivers with no share code add nothing. A code that is not an integer
                        // makes parseInt throw NumberFormatException.
                        if (addDriverList.get(i).getDriverUsagePercentageCode() != null) {
                            totalUsgPr = totalUsgPr + Integer.parseInt(addDriverList.get(i).getDriverUsagePercentageCode());
                            Log.e("sum", String.valueOf(totalUsgPr));
                        }
                    }
                }

                // The shares must total exactly 100. For example, 60 + 40 goes on, while 50 + 30 =
                // 80 shows the usage-share toast.
                if (totalUsgPr == 100) {
                    // If there is only one driver after the rebuild, the proposal is requested
                    // without looking for a policy holder.
                    if (addDriverList.size() == 1) {
                        getProposal("");
                        Log.e("size1", String.valueOf(addDriverList.size()));
                    } else if (validation.equalsIgnoreCase("no")) {
                        int j = 0;
                        // getProposal runs once for each driver marked "Y". The toast shows only
                        // when j reaches the list size, meaning no driver is marked.
                        for (int i = 0; i < addDriverList.size(); i++) {
                            {
                                if (addDriverList.get(i).getIsPolicyHolder().equalsIgnoreCase("Y")) {

                                    getProposal("");
                                } else {
                                    j++;
                                }
                                if (j == addDriverList.size()) {
                                    isIBANValid = false;
                                    isTxtNextTONextPage = false;
                                    Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_main_driver), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else
                        getProposal("");

                    // This runs after every branch of the 100% case, including the one that shows
                    // the missing main-driver toast.
                    setData();

                } else {
                    // Both flags are cleared so the screen stays on this step after a failed share
                    // check.
                    isIBANValid = false;
                    isTxtNextTONextPage = false;
                    Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    /**
     * Checks run in screen order. The first failure shows its message or focuses its field and
     * returns false; true is returned only when every check passes.
     */
    private boolean checkValidationAndADDzero() {
        if (!isSelectGender) {

            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_gender), Toast.LENGTH_SHORT).show();
        } else if (!isValidatedSpinnerToast(educationalBackgroundSpinner, getResources().getString(R.string.tost_educational_background))) {
            scroll.smoothScrollTo((int) educationalBackgroundSpinner.getScrollX(), (int) educationalBackgroundSpinner.getScrollY());

        } else if (!isValidatedSpinnerToast(occupationSpinner, getResources().getString(R.string.tost_current_occupation))) {

            scroll.smoothScrollTo((int) occupationSpinner.getScrollX(), (int) occupationSpinner.getScrollY());
        } else if (!isValidatedSpinnerToast(spinnerMaritalStatus, getResources().getString(R.string.tost_marital_status))) {
            scroll.smoothScrollTo((int) scMaritialStatus.getScrollX(), (int) scMaritialStatus.getScrollY());
        } else if (!isValidateGeneralHowManyChildrens(textHowManyChildren)) {
            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.how_many_children_does_he_she_have_below_16_years), Toast.LENGTH_SHORT).show();
            scroll.smoothScrollTo(textHowManyChildren.getScrollX(), textHowManyChildren.getScrollY());
        } else if (!isValidatedSpinnerToast(spinnerMedicalCondition, getResources().getString(R.string.tost_medical_condition))) {
            // invalid selection: stop here
        } else if (!isValidateMobile(edit_text_mobile, mContext.getResources().getString(R.string.mobile_mandatory))) {
            edit_text_mobile.requestFocusFromTouch();
        } else if (!isValidateEmail(txt_email_verify_drivr, getString(R.string.email))) {
            txt_email_verify_drivr.requestFocusFromTouch();
        } else if (!isValidateGeneral(edtSoucreOfIncome, getString(R.string.validation_source_of_income))) {
            edtSoucreOfIncome.requestFocusFromTouch();
        } else if (!isValidateGeneral(edtEmplyer, getString(R.string.validation_employee))) {
            edtEmplyer.requestFocusFromTouch();
        } else if (!isValidatedSpinnerToast(spinnerPep, getResources().getString(R.string.tost_label_pep))) {
            // invalid selection: stop here
        } else if (isPrpSelect.equals("Y") && !isValidateGeneral(edtOccupationPEP, getString(R.string.validation_lbl_occupation))) {
            edtOccupationPEP.requestFocusFromTouch();
        } else if (isPrpSelect.equals("Y") && !isValidateGeneral(edtRankPEP, getString(R.string.validation_lbl_rank))) {
            edtRankPEP.requestFocusFromTouch();
        } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtOccupationPEP, getString(R.string.validation_lbl_occupation))) {
            edtOccupationPEP.requestFocusFromTouch();
        } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtRankPEP, getString(R.string.validation_lbl_rank))) {
            edtRankPEP.requestFocusFromTouch();
        } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtEmployerSpinnerPEP, getString(R.string.validation_employee))) {
            edtEmployerSpinnerPEP.requestFocusFromTouch();
        } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtRelativeNamePEP, getString(R.string.validation_lbl_relative_name))) {
            edtRelativeNamePEP.requestFocusFromTouch();
        } else if (!isLicenseType) {
            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.select_licence_type), Toast.LENGTH_SHORT).show();
        } else if (isLicenseType && textHowManyAccidentsLastFiveYears.getText().length() == 0) {
            textHowManyAccidentsLastFiveYears.requestFocus();
            Toast.makeText(getContext(), getResources().getString(R.string.how_many_accident_have_you_had_in_the_last_5_years), Toast.LENGTH_SHORT).show();
        } else if (isLicenseType && textHowManyClaimsLastFiveYears.getText().length() == 0) {
            textHowManyClaimsLastFiveYears.requestFocus();
            Toast.makeText(getContext(), getResources().getString(R.string.how_many_claims_have_you_had_in_the_last_five_years), Toast.LENGTH_SHORT).show();
        } else if (!isValidatedSpinnerToast(spinnerRoadConvictions, getResources().getString(R.string.tost_dou_you_have_any_road_convictions))) {
            // invalid selection: stop here
        } else if (licenseInOther && !isValidatedSpinnerToast(spinnerSpecifyCountry, getResources().getString(R.string.tost_specify_country))) {

            scroll.smoothScrollTo((int) spinnerSpecifyCountry.getScrollX(), (int) spinnerSpecifyCountry.getScrollY());
        } else if (!TextUtils.isEmpty(edit_test_alfursan_member_id.getText().toString()) && !isValidateAlFursanID(edit_test_alfursan_member_id, edit_test_alfursan_member_id.getText().length())) {
            edit_test_alfursan_member_id.requestFocusFromTouch();
        } else
            return true;

        return false;
    }

    /**
     * This is the same chain as checkValidationAndADDzero, with transmission, parking and yearly
     * mileage added. valid becomes true only when the last check passes.
     */
    private boolean checkValidation(boolean isAlfursan) {
        boolean valid = false;
        if (!isSelectGender) {

            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_gender), Toast.LENGTH_SHORT).show();
        } else if (isValidatedSpinnerToast(educationalBackgroundSpinner, getResources().getString(R.string.tost_educational_background))
                && isValidatedSpinnerToast(occupationSpinner, getResources().getString(R.string.tost_current_occupation))
                && isValidatedSpinnerToast(spinnerMaritalStatus, getResources().getString(R.string.tost_marital_status))) {
            if (!isValidateGeneralHowManyChildrens(textHowManyChildren)) {
                Toast.makeText(getActivity(), mContext.getResources().getString(R.string.how_many_children_does_he_she_have_below_16_years), Toast.LENGTH_SHORT).show();
                scroll.smoothScrollTo(textHowManyChildren.getScrollX(), textHowManyChildren.getScrollY());
            } else if (isValidatedSpinnerToast(spinnerMedicalCondition,
                    getResources().getString(R.string.tost_does_he_she_have_any_physical_handicaps))) {
                if (!isValidateMobile(edit_text_mobile, mContext.getResources().getString(R.string.mobile_mandatory))) {
                    edit_text_mobile.requestFocusFromTouch();
                } else if (!isValidateEmail(txt_email_verify_drivr, getString(R.string.email))) {
                    txt_email_verify_drivr.requestFocusFromTouch();
                } else if (!isValidateGeneral(edtSoucreOfIncome, getString(R.string.validation_source_of_income))) {
                    edtSoucreOfIncome.requestFocusFromTouch();
                } else if (!isValidateGeneral(edtEmplyer, getString(R.string.validation_employee))) {
                    edtEmplyer.requestFocusFromTouch();
                } else if (!isValidatedSpinnerToast(spinnerPep, getResources().getString(R.string.tost_label_pep))) {
                    // invalid selection: stop here
                } else if (isPrpSelect.equals("Y") && !isValidateGeneral(edtOccupationPEP, getString(R.string.validation_lbl_occupation))) {
                    edtOccupationPEP.requestFocusFromTouch();
                } else if (isPrpSelect.equals("Y") && !isValidateGeneral(edtRankPEP, getString(R.string.validation_lbl_rank))) {
                    edtRankPEP.requestFocusFromTouch();
                } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtOccupationPEP, getString(R.string.validation_lbl_occupation))) {
                    edtOccupationPEP.requestFocusFromTouch();
                } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtRankPEP, getString(R.string.validation_lbl_rank))) {
                    edtRankPEP.requestFocusFromTouch();
                } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtEmployerSpinnerPEP, getString(R.string.validation_employee))) {
                    edtEmployerSpinnerPEP.requestFocusFromTouch();
                } else if (isPrpSelect.equals("F") && !isValidateGeneral(edtRelativeNamePEP, getString(R.string.validation_lbl_relative_name))) {
                    edtRelativeNamePEP.requestFocusFromTouch();
                } else if (!isLicenseType) {
                    Toast.makeText(getActivity(), mContext.getResources().getString(R.string.select_licence_type), Toast.LENGTH_SHORT).show();
                } else if (isLicenseType && textHowManyAccidentsLastFiveYears.getText().length() == 0) {
                    textHowManyAccidentsLastFiveYears.requestFocus();
                    Toast.makeText(getContext(), getResources().getString(R.string.how_many_accident_have_you_had_in_the_last_5_years), Toast.LENGTH_SHORT).show();
                } else if (isLicenseType && textHowManyClaimsLastFiveYears.getText().length() == 0) {
                    textHowManyClaimsLastFiveYears.requestFocus();
                    Toast.makeText(getContext(), getResources().getString(R.string.how_many_claims_have_you_had_in_the_last_five_years), Toast.LENGTH_SHORT).show();
                }else if (isValidatedSpinnerToast(spinnerRoadConvictions, getResources().getString(R.string.tost_dou_you_have_any_road_convictions))){
                        // This passes when the licence is not from another country or a country is
                        // chosen. The country spinner is only checked when licenseInOther is true.
                        if (!(licenseInOther && !isValidatedSpinnerToast(spinnerSpecifyCountry, getResources().getString(R.string.tost_specify_country)))) {
                            if (transmission == 0) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.validation_transmission), Toast.LENGTH_SHORT).show();
                            }else if (parkFlag == 0){
                                Toast.makeText(getActivity(), getResources().getString(R.string.validation_parking_area), Toast.LENGTH_LONG).show();
                            }else if (isValidatedSpinnerToast(spinnerMileagePerYear, getResources().getString(R.string.tost_yearly_mileage_estimated))) {
                                valid = true;
                            }
                    }

                }
            }

        }
        // the Al Fursan ID is checked whatever the result of the checks above
        if (isAlfursan && !TextUtils.isEmpty(edit_test_alfursan_member_id.getText().toString())
                && !isValidateAlFursanID(edit_test_alfursan_member_id, edit_test_alfursan_member_id.length())) {
            // This step can only turn a passing result into false. A failure earlier in the chain
            // stays false even when the ID is valid.
            return false;
        }
        return valid;
    }

}
