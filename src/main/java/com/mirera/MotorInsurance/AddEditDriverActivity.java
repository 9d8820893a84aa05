/*
 * Collects one driver's details for a motor insurance request and hands them back to the calling
 * screen as JSON through setResult. onCreate reads the intent extras (lookup lists in
 * spinnerDriverModel, the drivers already added, and the fromFlag and validation strings). It then
 * calls initView, which wires the views and fetches the relation list. In add mode the user enters
 * an ID and picks a year of birth from a list fetched on demand, and getDriverDetails then loads
 * the person from the server and reveals the form. In edit mode a stored record arrives as JSON
 * and the form is shown at once. setAllSpinner fills the form from the shared model, and the save
 * button validates it and calls addZeroDriver, which builds the result record; license type and
 * gender are also written to TinyDB and read back there.
 */
package com.mirera.MotorInsurance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.adapter.DriverRelationAdapter;
import com.mirera.MotorInsurance.adapter.EducationAdapter;
import com.mirera.MotorInsurance.adapter.LicenceTypeAdapter;
import com.mirera.MotorInsurance.adapter.LicenseAdapter;
import com.mirera.MotorInsurance.adapter.MaritalStatusAdapter;
import com.mirera.MotorInsurance.adapter.MedicalCondiAdapter;
import com.mirera.MotorInsurance.adapter.OccupationAdapter;
import com.mirera.MotorInsurance.adapter.RoadConvAdapter;
import com.mirera.MotorInsurance.adapter.YearOfBirthAdapter;
import com.mirera.MotorInsurance.moterApiModel.SpinnerDriverModel;
import com.mirera.MotorInsurance.moterApiModel.driverDetails.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.licenseExperienceArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverRelationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.HowManyChildren;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MedicalCondition;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.YearOfBirthArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is its own click listener for the gender, other-country and save buttons, which are
 * routed through the switch in onClick. Back, cancel, validate and the expand icon use their own
 * anonymous listeners.
 */
public class AddEditDriverActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_save_driver;
    TextView txtTitle;
    TextView txtCancel;
    ImageView imgBack;
    /**
     * ID number field; its text drives the validate button's enabled state, the year-of-birth type
     * request and the duplicate-driver check.
     */
    TypefaceEditText edit_text_saudi_id_validate;
    TextView txt_driver_validate;
    Spinner spinnerLicenseType;
    private TextView txtOtherCountryYes, txtOtherCountryNo;
    TextView txtMale, txtFemale;
    private LinearLayout layoutLicencePrivate, layoutAnotherCountryYes, layoutPolicyHolderYes;
    LinearLayout validateLay, infoDriver, MainLay;
    CheckBox checkedIsOfficeAddress;
    LinearLayout layoutAddressField;
    Spinner educationalBackgroundSpinner, occupationSpinner, spinnerRoadConvictions, spinnerSpecifyCountry,
            spinnerSpecifyCountryTwo, spinnerSpecifyCountryThree;
    private Spinner spinnerMaritalStatus, spinnerMedicalCondition;
    EditText edtChildrenCount;
    TypefaceEditText edit_text_mobile;
    private TypefaceEditText edit_text_building_no, edit_text_unit_no, edit_text_street, edit_text_district, edit_text_city, edit_text_zipcode;

    DatePickerDialog fromDatePicker, toDatePicker;
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * gender is "male" or "female" once maleCase or frmaleCase runs, and addZeroDriver maps it to
     * "M"/"F". language is "E" or "A" and is sent as languageCode in every request built here.
     */
    String gender = "", language;
    boolean isAddressOffice = true;
    /**
     * fromFlag equal to "Edit Driver" (any case) switches initView, setAllSpinner and
     * addZeroDriver into edit mode. validation equal to "MD" asks for a main driver in add mode.
     * Both come from intent extras, and the equalsIgnoreCase calls on fromFlag and validation need
     * them to be non-null.
     */
    String typeOFLicense = "", fromDate = "", toDate = "", licenseInOtherCountry = "", usagePercentage = "", fromFlag = "", editFlag = "", validation = "";
    /**
     * isSelectGender gates saving. isLicenseType is set by privateCase/commericalCase, and
     * initView calls privateCase, so it is true from the start. licenseInOther decides whether
     * save checks a country and builds license experience entries.
     */
    boolean isSelectGender = false, isSelectMaritalStatus = false, isPhysicalHandicap = true,
            isSelectDriverUsagePer = true, isLicenseType = false, licenseInOther = false;
    /**
     * Each handler is created in initView on the main thread, so runnables posted through it run
     * later on that thread, after the current call chain (for example onCreate) has returned.
     */
    Handler seekYearDrivingKSAHandler, seekHowManyChildrenHandler, seekHowManyAccidentsInFiveYearsHandler, seekHowManyClaimsInFiveYearsHandler, seekLicenseYearHandler;

    SeekBar seekYearDrivingKSA, seekHowManyChildrenForAdditionalDriver, seekHowManyAccidentsInFiveYearsForAdditionalDriver, seekHowManyClaimsInFiveYearsForAdditionalDriver, seekLicenseYear, seekLicenseYearTwo, seekLicenseYearThree;
    TextView textYearOfDriving, textHowManyChildrenForAdditionalDriver, textHowManyAccidentsInFiveYearsForAdditionalDriver,
            textHowManyClaimsInFiveYearsForAdditionalDriver, textYearOfLicenseCountryOther, textYearOfLicenseCountryOtherTwo, textYearOfLicenseCountryOtherThree;
    TextView midRangeForChildren, lastRangeForChildren;

    /**
     * Null until the first successful year-of-birth fetch; afterwards index 0 is a "select"
     * placeholder and real years start at index 1.
     */
    private ArrayList<YearOfBirthArray> yearOfBirthArrayList;
    private YearOfBirthAdapter yearOfBirthAdapter;
    /**
     * Filled from the driver-details response in add mode; only element 0 is ever read.
     */
    private ArrayList<VehicleDriverDetailsArray> driverList;
    /**
     * Null until the relation fetch succeeds; like the year list it gets a "select" placeholder at
     * index 0. Its null state keeps the validate button disabled.
     */
    private ArrayList<DriverRelationArray> driverRelationList;
    private SpinnerDriverModel spinnerDriverModel;
    /**
     * The driver record being built or edited. In edit mode it is parsed from the "driverModel"
     * extra; in add mode initView creates an empty one, and addZeroDriver fills it.
     */
    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model;

    AddEditDriverActivity activity;
    private Spinner spinnerDoBValidate;
    private Spinner spinnerRelationValidate;
    private TextView tvDriverName, tvDriverDob, tvDriverNationality, tvDriverBuildNo, tvDriverUnitNo, tvDriverStreet, tvDriverDistrict, tvDriverCity, tvDriverZipCode;
    private int REQUESTDRIVER = 5;
    /**
     * List position of the edited driver from the "position" extra, returned unchanged in the
     * result; stays 0 in add mode.
     */
    int pos;
    long time;

    /**
     * Read once when the activity object is created, with "en_US" as the default; onCreate maps
     * "en_US" (any case) to language "E" and every other value to "A".
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");


    /**
     * Extras are read before initView because initView branches on fromFlag and uses
     * addDriverList. The text watcher is attached only after initView, because that is where the
     * field reference is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_driver);
        activity = this;
        spinnerDriverModel = getIntent().getParcelableExtra("spinnerDriverModel");
        // Replaces the empty list from the field initializer with the caller's list. It becomes
        // null if the extra is absent, which the loops below check.
        addDriverList = getIntent().getParcelableArrayListExtra("driverList");

        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }

        fromFlag = getIntent().getStringExtra("fromFlag");
        validation = getIntent().getStringExtra("validation");

        initView();
        edit_text_saudi_id_validate.addTextChangedListener(mTextWatcher);
        // Sets the starting state of the validate button, which is disabled because the ID field
        // starts empty.
        checkFieldsForEmptyValues();
        // The validate tap checks several things in turn: the ID must be at least 10 characters,
        // the year list must be loaded, a real year (not index 0) must be chosen, and no existing
        // driver may share the trimmed ID. Only then does it fetch the driver's details from the
        // server.
        txt_driver_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidateGeneral(edit_text_saudi_id_validate, activity.getResources().getString(R.string.lbl_saudi_id))) {

                    // A null list means the year spinner was never tapped successfully, so the
                    // user is told to pick a year first instead of being shown a spinner error.
                    if (yearOfBirthArrayList != null) {
                        if (isValidatedSpinner(spinnerDoBValidate, getResources().getString(R.string.tost_year_of_birth))) {
                            boolean isDuplicate = false;
                            if (addDriverList != null) {
                                for (int i = 0; i < addDriverList.size(); i++) {
                                    // The duplicate test compares the trimmed ID with each stored
                                    // driver's IDNO using exact, case-sensitive equality. One
                                    // match is enough to stop the scan.
                                    if (edit_text_saudi_id_validate.getText().toString().trim().equals(addDriverList.get(i).getIDNO())) {
                                        isDuplicate = true;
                                        break;
                                    }
                                }
                            }

                            if (isDuplicate) {
                                Toast.makeText(AddEditDriverActivity.this, getResources().getString(R.string.duplicate_driver), Toast.LENGTH_LONG).show();
                            } else {
                                getDriverDetails();
                            }
                        }

                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.year_of_birth_validation), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // Expand/collapse toggle for the extra driver information section; the icon shows "add"
        // while the section is collapsed and "minues" while it is expanded.
        final ImageView btminues = findViewById(R.id.expand_other_additional_driver_information);
        final LinearLayout layoutOtherAdditionalDriverInformationDetails = findViewById(R.id.layoutOtherAdditionalDriverInformationDetails);

        btminues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (layoutOtherAdditionalDriverInformationDetails.getVisibility() == View.VISIBLE) {
                    layoutOtherAdditionalDriverInformationDetails.setVisibility(View.GONE);
                    btminues.setImageResource(R.drawable.add);
                } else {
                    btminues.setImageResource(R.drawable.minues);
                    layoutOtherAdditionalDriverInformationDetails.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Re-runs checkFieldsForEmptyValues after every edit of the ID field so the validate button
     * follows the text. A second watcher added in initView handles clearing the year list.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };

    /**
     * The validate button is enabled and drawn in the normal blue only when the ID is non-blank
     * after trimming, the year list has been fetched, and the relation list has been fetched. Each
     * failing case gets the light blue and is disabled. It is called from the watcher and at the
     * end of both fetches, because either fetch may finish first.
     */
    private void checkFieldsForEmptyValues() {

        if (edit_text_saudi_id_validate.getText().toString().trim().equals("")) {
            txt_driver_validate.setBackgroundColor(getResources().getColor(R.color.blue_button_light));
            txt_driver_validate.setEnabled(false);
        } else {
            if (yearOfBirthArrayList == null) {
                txt_driver_validate.setBackgroundColor(getResources().getColor(R.color.blue_button_light));
                txt_driver_validate.setEnabled(false);
            } else {
                if (driverRelationList == null) {
                    txt_driver_validate.setBackgroundColor(getResources().getColor(R.color.blue_button_light));
                    txt_driver_validate.setEnabled(false);

                } else {
                    txt_driver_validate.setBackgroundColor(getResources().getColor(R.color.blue_button));
                    txt_driver_validate.setEnabled(true);
                }

            }


        }
    }

    /**
     * Fills the form from model (edit mode) or applies fixed defaults (add mode). Every spinner
     * preselect loop starts at 1 to skip the placeholder and does not break, so if several entries
     * match, the last one wins. Preselects only run when the lookup list is non-null, and they
     * compare codes, not positions.
     */
    private void setAllSpinner() {
        if (fromFlag.equalsIgnoreCase("Edit Driver")) {
            // In edit mode the read-only labels show the stored record's values directly, with no
            // server call.
            tvDriverNationality.setText(model.getNationalityName());

            // Stored mobiles carry a leading "+" that addZeroDriver prepends, so every "+" is
            // removed before showing the number; for example "+123456789012" becomes
            // "123456789012", which is the digits-only form isValidateMobile expects.
            String number = model.getMobile();
            if (number != null) {
                if (number.contains("+")) {
                    String mobile = number.replace("+", "");
                    edit_text_mobile.setText(mobile);
                } else {
                    edit_text_mobile.setText(model.getMobile());
                }
            }
            tvDriverBuildNo.setText(model.getHomeWaselBuildingNumber());
            tvDriverCity.setText(model.getHomeWaselCityName());
            tvDriverZipCode.setText(model.getHomeWaselPostalCode());

            if (model.getHomeSelfUnitNumber() != null) {
                tvDriverUnitNo.setText(model.getHomeSelfUnitNumber());
            }
            // Prefers the English full name and falls back to the Arabic one; the same
            // English-first rule is used for the date, street and district below.
            if (model.getEngFullName() != null) {
                tvDriverName.setText(model.getEngFullName());
            } else {
                tvDriverName.setText(model.getAraFullName());
            }
            if (model.getGregDob() != null) {
                tvDriverDob.setText(model.getGregDob());
            } else
                tvDriverDob.setText(model.getHijDob());

            if (model.getHomeWaselEngStreetName() != null)
                tvDriverStreet.setText(model.getHomeWaselEngStreetName());
            else
                tvDriverStreet.setText(model.getHomeWaselAraStreetName());

            if (model.getHomeWaselEngDistrictName() != null)
                tvDriverDistrict.setText(model.getHomeWaselEngDistrictName());
            else
                tvDriverDistrict.setText(model.getHomeWaselAraDistrictName());

            // The gender code must be non-null here; "M" in any case selects male and every other
            // value selects female, which also repaints the buttons and rewrites the TinyDB gender
            // keys.
            if (model.getGenderCode().equalsIgnoreCase("M"))
                maleCase();
            else
                frmaleCase();

            // License type "1" maps to private and any other code to commercial. These are the
            // same codes privateCase and commericalCase store in TinyDB, which addZeroDriver reads
            // back.
            if (model.getLicenseTypeCode().equalsIgnoreCase("1"))
                privateCase();
            else
                commericalCase();


            // One adapter instance backs all three country spinners, so they share the same list
            // and its index order.
            if (spinnerDriverModel.getLicensedCountryList() != null) {
                LicenseAdapter licenseAdapter = new LicenseAdapter(activity, spinnerDriverModel.getLicensedCountryList());
                spinnerSpecifyCountry.setAdapter(licenseAdapter);
                spinnerSpecifyCountryTwo.setAdapter(licenseAdapter);
                spinnerSpecifyCountryThree.setAdapter(licenseAdapter);
            }

            // The other-country section is reopened only when the first experience entry has a
            // country code other than "NA" (any case) and a non-empty name. The list size then
            // picks a helper for 1, 2 or 3 entries; a larger list opens the section without
            // restoring any country.
            if (model.getLicenseExperienceArray() != null) {

                if (!model.getLicenseExperienceArray().isEmpty()) {
                    if (!model.getLicenseExperienceArray().get(0).getCountryCode().equalsIgnoreCase("NA") && !TextUtils.isEmpty(model.getLicenseExperienceArray().get(0).getCountryName())) {
                        otherCountryYESCase();
                        switch (model.getLicenseExperienceArray().size()) {
                            case 1:
                                setCountryOneSpinnerForAdditionalDriver();
                                break;
                            case 2:
                                setCountryTwoSpinnerForAdditionalDriver();
                                break;
                            case 3:
                                setCountryThreeSpinnerForAdditionalDriver();
                                break;
                        }
                    }
                }
            }

            if (spinnerDriverModel.getEducationArrayList() != null) {
                EducationAdapter educationAdapter = new EducationAdapter(activity, spinnerDriverModel.getEducationArrayList());
                educationalBackgroundSpinner.setAdapter(educationAdapter);
                // Picks the position whose education code equals the stored one, ignoring case; if
                // nothing matches, the spinner keeps its current selection.
                for (int i = 1; i < spinnerDriverModel.getEducationArrayList().size(); i++) {
                    if (spinnerDriverModel.getEducationArrayList().get(i).getEducationCode().equalsIgnoreCase(model.getEducationCode()))
                        educationalBackgroundSpinner.setSelection(i);
                }
            }

            if (spinnerDriverModel.getOccupationArrayList() != null) {
                OccupationAdapter occupationAdapter = new OccupationAdapter(activity, spinnerDriverModel.getOccupationArrayList());
                occupationSpinner.setAdapter(occupationAdapter);
                for (int i = 1; i < spinnerDriverModel.getOccupationArrayList().size(); i++) {
                    if (spinnerDriverModel.getOccupationArrayList().get(i).getOccupationCode().equalsIgnoreCase(model.getOccupationCode()))
                        occupationSpinner.setSelection(i);
                }
            }
            if (spinnerDriverModel.getRoadConvictionArrayList() != null) {
                RoadConvAdapter roadConvAdapter = new RoadConvAdapter(activity, spinnerDriverModel.getRoadConvictionArrayList());
                spinnerRoadConvictions.setAdapter(roadConvAdapter);
                for (int i = 1; i < spinnerDriverModel.getRoadConvictionArrayList().size(); i++) {
                    if (spinnerDriverModel.getRoadConvictionArrayList().get(i).getRoadConvictionCode().equalsIgnoreCase(model.getRoadConvictionsCode()))
                        spinnerRoadConvictions.setSelection(i);
                }
            }

            if (spinnerDriverModel.getMaritalStatusArrayList() != null) {
                MaritalStatusAdapter maritalStatusAdapter = new MaritalStatusAdapter(activity, spinnerDriverModel.getMaritalStatusArrayList());
                spinnerMaritalStatus.setAdapter(maritalStatusAdapter);
                for (int i = 1; i < spinnerDriverModel.getMaritalStatusArrayList().size(); i++) {
                    if (spinnerDriverModel.getMaritalStatusArrayList().get(i).getMaritalStatusCode().equalsIgnoreCase(model.getMaritalStatusCode()))
                        spinnerMaritalStatus.setSelection(i);
                }
            }

            // The highest child count is the list size minus one, because index 0 is the
            // placeholder, and the middle label uses integer halving. For example, a list of 7
            // entries gives 6 as the end label and 3 as the middle label.
            final int howManyChildrenUnderSixteen = spinnerDriverModel.getChildrenArrayList().size() - 1;
            final int midRangeHowManyChildrenUnderSixteen = howManyChildrenUnderSixteen / 2;
            midRangeForChildren.setText(String.valueOf(midRangeHowManyChildrenUnderSixteen));
            lastRangeForChildren.setText(String.valueOf(howManyChildrenUnderSixteen));
            if (spinnerDriverModel.getChildrenArrayList() != null) {
                for (int i = 1; i < spinnerDriverModel.getChildrenArrayList().size(); i++) {
                    // Each entry's code is compared with the stored child count code. On a match
                    // the bar is updated later through the handler, which is why progress is
                    // captured in a final local.
                    final String progress = spinnerDriverModel.getChildrenArrayList().get(i).getChildNumberListCode();
                    if (progress.equalsIgnoreCase(model.getChildUnderSixteenCode())) {

                        // The posted runnable sets the bar maximum from the code of the last list
                        // entry and the progress from the matched code. Both are parsed with
                        // Integer.parseInt, so they must be numeric strings or a
                        // NumberFormatException is thrown when the runnable runs.
                        seekHowManyChildrenHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seekHowManyChildrenForAdditionalDriver != null) {

                                    seekHowManyChildrenForAdditionalDriver.setMax(Integer.parseInt(spinnerDriverModel.getChildrenArrayList().get(howManyChildrenUnderSixteen).getChildNumberListCode()));
                                    seekHowManyChildrenForAdditionalDriver.setProgress(Integer.parseInt(progress));
                                }
                            }
                        });

                        textHowManyChildrenForAdditionalDriver.setText(String.valueOf(seekHowManyChildrenForAdditionalDriver.getProgress()) + " YRS");
                    }

                }
            }

            // Accident and claim bars run from 0 to 20. The stored codes are parsed as integers
            // inside the posted runnable, and a value above 20 is held at the maximum by SeekBar.
            if (model.getAccidentsIn5YearsCode() != null) {
                seekHowManyAccidentsInFiveYearsHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (seekHowManyAccidentsInFiveYearsForAdditionalDriver != null) {

                            seekHowManyAccidentsInFiveYearsForAdditionalDriver.setMax(20);
                            seekHowManyAccidentsInFiveYearsForAdditionalDriver.setProgress(Integer.parseInt(model.getAccidentsIn5YearsCode()));
                        }
                    }
                });
                textHowManyAccidentsInFiveYearsForAdditionalDriver.setText(String.valueOf(seekHowManyAccidentsInFiveYearsForAdditionalDriver.getProgress()));
            }

            if (model.getClaimsIn5YearsCode() != null) {
                seekHowManyClaimsInFiveYearsHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekHowManyClaimsInFiveYearsForAdditionalDriver != null) {

                            seekHowManyClaimsInFiveYearsForAdditionalDriver.setMax(20);
                            seekHowManyClaimsInFiveYearsForAdditionalDriver.setProgress(Integer.parseInt(model.getClaimsIn5YearsCode()));
                        }
                    }
                });
                textHowManyClaimsInFiveYearsForAdditionalDriver.setText(String.valueOf(seekHowManyClaimsInFiveYearsForAdditionalDriver.getProgress()));
            }

            // Driving years in the kingdom use a 0 to 10 bar; the stored code is parsed as an
            // integer when the posted runnable runs.
            if (model.getSaudiDrivingLicenseExpCode() != null) {
                seekYearDrivingKSAHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekYearDrivingKSA != null) {

                            seekYearDrivingKSA.setMax(10);
                            seekYearDrivingKSA.setProgress(Integer.parseInt(model.getSaudiDrivingLicenseExpCode()));
                        }
                    }
                });
                textYearOfDriving.setText(String.valueOf(seekYearDrivingKSA.getProgress()));
            }

            // Medical condition is matched case-insensitively by code, like the other edit-mode
            // spinners.
            if (spinnerDriverModel.getMedicalConditionArrayList() != null) {
                MedicalCondiAdapter medicalCondiAdapter = new MedicalCondiAdapter(activity, spinnerDriverModel.getMedicalConditionArrayList());
                spinnerMedicalCondition.setAdapter(medicalCondiAdapter);
                for (int i = 1; i < spinnerDriverModel.getMedicalConditionArrayList().size(); i++) {
                    if (spinnerDriverModel.getMedicalConditionArrayList().get(i).getMedicalConditionsCode().equalsIgnoreCase(model.getMedicalConditionsCode()))
                        spinnerMedicalCondition.setSelection(i);
                }
            }
        } else {
            // Add mode preselects fixed default codes for education, occupation, road convictions,
            // marital status and medical condition. These comparisons are case-sensitive
            // equals/contentEquals, unlike the edit branch.
            if (spinnerDriverModel.getEducationArrayList() != null) {
                EducationAdapter educationAdapter = new EducationAdapter(activity, spinnerDriverModel.getEducationArrayList());
                educationalBackgroundSpinner.setAdapter(educationAdapter);
                for (int i = 1; i < spinnerDriverModel.getEducationArrayList().size(); i++) {
                    if (spinnerDriverModel.getEducationArrayList().get(i).getEducationCode().equals("GRD"))
                        educationalBackgroundSpinner.setSelection(i);
                }
            }

            if (spinnerDriverModel.getOccupationArrayList() != null) {
                OccupationAdapter occupationAdapter = new OccupationAdapter(activity, spinnerDriverModel.getOccupationArrayList());
                occupationSpinner.setAdapter(occupationAdapter);
                for (int i = 1; i < spinnerDriverModel.getOccupationArrayList().size(); i++) {
                    if (spinnerDriverModel.getOccupationArrayList().get(i).getOccupationCode().equals("6"))
                        occupationSpinner.setSelection(i);
                }
            }

            if (spinnerDriverModel.getRoadConvictionArrayList() != null) {
                RoadConvAdapter roadConvAdapter = new RoadConvAdapter(activity, spinnerDriverModel.getRoadConvictionArrayList());
                spinnerRoadConvictions.setAdapter(roadConvAdapter);
                for (int i = 1; i < spinnerDriverModel.getRoadConvictionArrayList().size(); i++) {
                    if (spinnerDriverModel.getRoadConvictionArrayList().get(i).getRoadConvictionCode().contentEquals("NIL"))
                        spinnerRoadConvictions.setSelection(i);
                }
            }

            if (spinnerDriverModel.getLicensedCountryList() != null) {
                LicenseAdapter licenseAdapter = new LicenseAdapter(activity, spinnerDriverModel.getLicensedCountryList());
                spinnerSpecifyCountry.setAdapter(licenseAdapter);
                spinnerSpecifyCountryTwo.setAdapter(licenseAdapter);
                spinnerSpecifyCountryThree.setAdapter(licenseAdapter);
            }

            // The same license-experience restore as in edit mode, run against model, which in add
            // mode is the object initView created.
            if (model.getLicenseExperienceArray() != null) {

                if (!model.getLicenseExperienceArray().isEmpty()) {
                    if (!model.getLicenseExperienceArray().get(0).getCountryCode().equalsIgnoreCase("NA") && !TextUtils.isEmpty(model.getLicenseExperienceArray().get(0).getCountryName())) {
                        otherCountryYESCase();
                        switch (model.getLicenseExperienceArray().size()) {
                            case 1:
                                setCountryOneSpinnerForAdditionalDriver();
                                break;
                            case 2:
                                setCountryTwoSpinnerForAdditionalDriver();
                                break;
                            case 3:
                                setCountryThreeSpinnerForAdditionalDriver();
                                break;
                        }
                    }
                }
            }

            if (spinnerDriverModel.getMaritalStatusArrayList() != null) {
                MaritalStatusAdapter maritalStatusAdapter = new MaritalStatusAdapter(activity, spinnerDriverModel.getMaritalStatusArrayList());
                spinnerMaritalStatus.setAdapter(maritalStatusAdapter);
                for (int i = 1; i < spinnerDriverModel.getMaritalStatusArrayList().size(); i++) {
                    if (spinnerDriverModel.getMaritalStatusArrayList().get(i).getMaritalStatusCode().equals("1"))
                        spinnerMaritalStatus.setSelection(i);
                }
            }

            // Same range labels as in edit mode, but here the maximum and a zero progress are set
            // directly rather than posted. The change listener is attached only in this branch,
            // and it shows the bare count.
            final int howManyChildrenUnderSixteen = spinnerDriverModel.getChildrenArrayList().size() - 1;
            final int midRangeHowManyChildrenUnderSixteen = howManyChildrenUnderSixteen / 2;
            midRangeForChildren.setText(String.valueOf(midRangeHowManyChildrenUnderSixteen));
            lastRangeForChildren.setText(String.valueOf(howManyChildrenUnderSixteen));
            seekHowManyChildrenForAdditionalDriver.setMax(Integer.parseInt(spinnerDriverModel.getChildrenArrayList().get(howManyChildrenUnderSixteen).getChildNumberListCode()));
            seekHowManyChildrenForAdditionalDriver.setProgress(0);
            seekHowManyChildrenForAdditionalDriver.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    textHowManyChildrenForAdditionalDriver.setText("" + String.valueOf(progress));

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Unlike the other add-mode lists, the medical list is also skipped when it is empty.
            if (spinnerDriverModel.getMedicalConditionArrayList() != null && spinnerDriverModel.getMedicalConditionArrayList().size() != 0) {
                MedicalCondiAdapter medicalCondiAdapter = new MedicalCondiAdapter(activity, spinnerDriverModel.getMedicalConditionArrayList());
                spinnerMedicalCondition.setAdapter(medicalCondiAdapter);
                for (int i = 1; i < spinnerDriverModel.getMedicalConditionArrayList().size(); i++) {
                    if (spinnerDriverModel.getMedicalConditionArrayList().get(i).getMedicalConditionsCode().contentEquals("1"))
                        spinnerMedicalCondition.setSelection(i);
                }
            }
        }


    }


    /**
     * Selects the licensed country matching the first experience entry's code (list index from 1,
     * last match wins). It then posts a 0 to 10 duration update for the first license bar, parsing
     * the stored duration code as an integer.
     */
    private void setCountryOneSpinnerForAdditionalDriver() {
        for (int i = 1; i < spinnerDriverModel.getLicensedCountryList().size(); i++) {
            if (spinnerDriverModel.getLicensedCountryList().get(i).getLicensedCountryCode().equalsIgnoreCase(model.getLicenseExperienceArray().get(0).getCountryCode())) {
                spinnerSpecifyCountry.setSelection(i);

                seekLicenseYearHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekLicenseYear != null) {
                            seekLicenseYear.setMax(10);
                            seekLicenseYear.setProgress(Integer.parseInt(model.getLicenseExperienceArray().get(0).getCountryLicenseDurationCode()));
                        }
                    }
                });
                textYearOfLicenseCountryOther.setText(String.valueOf(seekLicenseYear.getProgress()) + " YRS");


            }
        }
    }

    /**
     * Restores two experience entries: entry 0 into the first country spinner and bar, and entry 1
     * into the second. It is called only when the list holds exactly two entries, so get(1) is in
     * range.
     */
    private void setCountryTwoSpinnerForAdditionalDriver() {
        for (int i = 1; i < spinnerDriverModel.getLicensedCountryList().size(); i++) {
            if (spinnerDriverModel.getLicensedCountryList().get(i).getLicensedCountryCode().equalsIgnoreCase(model.getLicenseExperienceArray().get(0).getCountryCode())) {
                spinnerSpecifyCountry.setSelection(i);

                seekLicenseYearHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekLicenseYear != null) {
                            seekLicenseYear.setMax(10);
                            seekLicenseYear.setProgress(Integer.parseInt(model.getLicenseExperienceArray().get(0).getCountryLicenseDurationCode()));
                        }
                    }
                });
                textYearOfLicenseCountryOther.setText(String.valueOf(seekLicenseYear.getProgress()) + " YRS");
            }
        }
        for (int i = 1; i < spinnerDriverModel.getLicensedCountryList().size(); i++) {
            if (spinnerDriverModel.getLicensedCountryList().get(i).getLicensedCountryCode().equalsIgnoreCase(
                    model.getLicenseExperienceArray().get(1).getCountryCode())) {
                spinnerSpecifyCountryTwo.setSelection(i);
                seekLicenseYearHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekLicenseYearTwo != null) {
                            seekLicenseYearTwo.setMax(10);
                            seekLicenseYearTwo.setProgress(Integer.parseInt(model.getLicenseExperienceArray().get(1).getCountryLicenseDurationCode()));
                        }
                    }
                });
                textYearOfLicenseCountryOtherTwo.setText(String.valueOf(seekLicenseYearTwo.getProgress()) + " YRS");
            }
        }
    }

    /**
     * Restores all three experience entries into the three country spinner and bar pairs, using
     * the same code matching and posted 0 to 10 duration updates as the single-entry helper.
     */
    private void setCountryThreeSpinnerForAdditionalDriver() {
        for (int i = 1; i < spinnerDriverModel.getLicensedCountryList().size(); i++) {
            if (spinnerDriverModel.getLicensedCountryList().get(i).getLicensedCountryCode().equalsIgnoreCase(model.getLicenseExperienceArray().get(0).getCountryCode())) {
                spinnerSpecifyCountry.setSelection(i);

                seekLicenseYearHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekLicenseYear != null) {
                            seekLicenseYear.setMax(10);
                            seekLicenseYear.setProgress(Integer.parseInt(model.getLicenseExperienceArray().get(0).getCountryLicenseDurationCode()));
                        }
                    }
                });
                textYearOfLicenseCountryOther.setText(String.valueOf(seekLicenseYear.getProgress()) + " YRS");
            }
        }
        for (int i = 1; i < spinnerDriverModel.getLicensedCountryList().size(); i++) {
            if (spinnerDriverModel.getLicensedCountryList().get(i).getLicensedCountryCode().equalsIgnoreCase(
                    model.getLicenseExperienceArray().get(1).getCountryCode())) {
                spinnerSpecifyCountryTwo.setSelection(i);
                seekLicenseYearHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekLicenseYearTwo != null) {
                            seekLicenseYearTwo.setMax(10);
                            seekLicenseYearTwo.setProgress(Integer.parseInt(model.getLicenseExperienceArray().get(1).getCountryLicenseDurationCode()));
                        }
                    }
                });
                textYearOfLicenseCountryOtherTwo.setText(String.valueOf(seekLicenseYearTwo.getProgress()) + " YRS");
            }
        }

        for (int i = 1; i < spinnerDriverModel.getLicensedCountryList().size(); i++) {
            if (spinnerDriverModel.getLicensedCountryList().get(i).getLicensedCountryCode().equalsIgnoreCase(
                    model.getLicenseExperienceArray().get(2).getCountryCode())) {
                spinnerSpecifyCountryThree.setSelection(i);
                seekLicenseYearHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekLicenseYearThree != null) {
                            seekLicenseYearThree.setMax(10);
                            seekLicenseYearThree.setProgress(Integer.parseInt(model.getLicenseExperienceArray().get(2).getCountryLicenseDurationCode()));
                        }
                    }
                });
                textYearOfLicenseCountryOtherThree.setText(String.valueOf(seekLicenseYearThree.getProgress()) + " YRS");
            }
        }

    }

    /**
     * Sends the entered ID and chosen birth year to the driver-details service. On a success code
     * it stores the returned driver list, reveals the form, fills the read-only labels and calls
     * setAllSpinner. Failure codes and transport failures show a dialog, and the validation panel
     * stays visible.
     */
    private void getDriverDetails() {

        String msgPleaseWait = activity.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(activity, msgPleaseWait, true, false, null);
        Date c = Calendar.getInstance().getTime();
        // The request time uses the device's local clock formatted without a zone, for example
        // 2024-01-31T09:05:00 style, with Locale.US so digits stay ASCII under the Arabic setting.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String formattedDate = df.format(new Date());
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ipAddressString = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {

            // productCode is read from TinyDB shared storage, so another screen must have stored
            // it before this request.
            jsonObject1.put("productCode", new TinyDB(activity).getString("productCode"));
            // Tracking ID is a random integer from 0 to 9999 sent as a string, for example "4821",
            // and it is not kept anywhere.
            jsonObject1.put("consumerTrackingID", "" + new Random().nextInt(10000));
            jsonObject1.put("idNumber", edit_text_saudi_id_validate.getText().toString());
            // Uses the selected position directly as the list index. The validate handler already
            // rejected position 0, so the placeholder's description is never sent.
            jsonObject1.put("yearOfBirth", yearOfBirthArrayList.get(spinnerDoBValidate.getSelectedItemPosition()).getYearofBirthDescription());
            jsonObject1.put("languageCode", language);
            jsonObject1.put("requestGeneratedTime", formattedDate);
            // ChannelDetails_ is turned into JSON text by Gson and re-parsed, so channelDetails is
            // nested as an object rather than embedded as a string.
            jsonObject1.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The service expects the fields wrapped under getDriverDetailsRequest; the response
            // is read from the matching getDriverDetailsResponse key.
            jsonObject.put("getDriverDetailsRequest", jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ServiceGenerator runs the call built by CreateAPi and reports back through OnSuccess
        // with the raw Gson JsonObject or OnFailure with the throwable.
        new ServiceGenerator().ServiceGeneratorWithFailure(activity, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response1) {
                // The Gson body is turned back into text and parsed with org.json. A missing
                // getDriverDetailsResponse key throws JSONException, which the catch only prints.
                String driverDetails = response1.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(driverDetails);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("getDriverDetailsResponse");

                    ProgressHUD.dismisss(activity);

                    // Result code "S" (any case) is success; "F" and every other code fall to the
                    // dialog branches showing resultMessage.
                    if (jsonObject1.optString("resultCode").equalsIgnoreCase("S")) {

                        JSONObject jsonObject2 = new JSONObject(response1.body().toString());
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("getDriverDetailsResponse");
                        JSONObject jsonObject4 = jsonObject3.getJSONObject("driverDetails");

                        // The driver array is deserialised with a TypeToken so Gson builds a typed
                        // ArrayList; the code below reads only element 0 and needs the array to be
                        // non-empty.
                        driverList = new Gson().fromJson(jsonObject4.getJSONArray("vehicleDriverDetailsArray").toString(), new TypeToken<ArrayList<VehicleDriverDetailsArray>>() {
                        }.getType());

                        // Hides the ID/birth-year panel and shows the driver info and main form,
                        // the same views edit mode shows from initView.
                        validateLay.setVisibility(View.GONE);
                        infoDriver.setVisibility(View.VISIBLE);
                        MainLay.setVisibility(View.VISIBLE);

                        // A missing gender code defaults the form to male.
                        if (driverList.get(0).getGenderCode() != null) {

                            if (driverList.get(0).getGenderCode().equalsIgnoreCase("M"))
                                maleCase();
                            else
                                frmaleCase();
                        } else {
                            maleCase();
                        }

                        if (driverList.get(0).getNationalityName() != null) {
                            tvDriverNationality.setText(driverList.get(0).getNationalityName());
                        }

                        if (driverList.get(0).getHomeWaselBuildingNumber() != null) {
                            tvDriverBuildNo.setText(driverList.get(0).getHomeWaselBuildingNumber());
                        }

                        if (driverList.get(0).getHomeWaselCityName() != null)
                            tvDriverCity.setText(driverList.get(0).getHomeWaselCityName());

                        if (driverList.get(0).getHomeWaselPostalCode() != null)
                            tvDriverZipCode.setText(driverList.get(0).getHomeWaselPostalCode());

                        if (driverList.get(0).getHomeSelfUnitNumber() != null)
                            tvDriverUnitNo.setText(driverList.get(0).getHomeSelfUnitNumber());

                        // Picks the display name by language. With "E" the order is the English
                        // full name, then one English part, then the Arabic full name, then one
                        // Arabic part. The literal text "null" counts as missing.
                        if (language.equalsIgnoreCase("E")) {

                            if (driverList.get(0).getEngFullName() != null) {
                                tvDriverName.setText(driverList.get(0).getEngFullName());
                            } else {

                                // Only one part is used: first, else middle, else last, and a
                                // middle or last name is prefixed with a space. For example, a
                                // null first name and a middle name "B" shows " B".
                                if (driverList.get(0).getEngFirstName() != null || driverList.get(0).getEngMidName() != null || driverList.get(0).getEngLastName() != null) {
                                    String firstName = "";
                                    if (driverList.get(0).getEngFirstName() != null && !driverList.get(0).getEngFirstName().equals("null")) {
                                        firstName = driverList.get(0).getEngFirstName();
                                    } else if (driverList.get(0).getEngMidName() != null && !driverList.get(0).getEngMidName().equals("null")) {
                                        firstName = " " + driverList.get(0).getEngMidName();
                                    } else if (driverList.get(0).getEngLastName() != null && !driverList.get(0).getEngLastName().equals("null")) {
                                        firstName = " " + driverList.get(0).getEngLastName();
                                    }
                                    tvDriverName.setText(firstName);

                                } else {
                                    if (driverList.get(0).getAraFullName() != null) {
                                        tvDriverName.setText(driverList.get(0).getAraFullName());
                                    } else {

                                        if (driverList.get(0).getAraFirstName() != null || driverList.get(0).getAraMidName() != null || driverList.get(0).getAraLastName() != null) {
                                            String firstName = "";
                                            if (driverList.get(0).getAraFirstName() != null && !driverList.get(0).getAraFirstName().equals("null")) {
                                                firstName = driverList.get(0).getAraFirstName();

                                            } else if (driverList.get(0).getAraMidName() != null && !driverList.get(0).getAraMidName().equals("null")) {
                                                firstName = " " + driverList.get(0).getAraMidName();

                                            } else if (driverList.get(0).getAraLastName() != null && !driverList.get(0).getAraLastName().equals("null")) {
                                                firstName = " " + driverList.get(0).getAraLastName();

                                            }
                                            tvDriverName.setText(firstName);
                                        }
                                    }

                                }

                            }


                        } else {

                            if (driverList.get(0).getAraFullName() != null) {
                                tvDriverName.setText(driverList.get(0).getAraFullName());
                            } else {

                                if (driverList.get(0).getAraFirstName() != null || driverList.get(0).getAraMidName() != null || driverList.get(0).getAraLastName() != null) {
                                    String firstName = "";
                                    if (driverList.get(0).getAraFirstName() != null && !driverList.get(0).getAraFirstName().equals("null")) {
                                        firstName = driverList.get(0).getAraFirstName();

                                    } else if (driverList.get(0).getAraMidName() != null && !driverList.get(0).getAraMidName().equals("null")) {
                                        firstName = " " + driverList.get(0).getAraMidName();

                                    } else if (driverList.get(0).getAraLastName() != null && !driverList.get(0).getAraLastName().equals("null")) {
                                        firstName = " " + driverList.get(0).getAraLastName();

                                    }
                                    tvDriverName.setText(firstName);
                                } else {
                                    if (driverList.get(0).getEngFullName() != null) {
                                        tvDriverName.setText(driverList.get(0).getEngFullName());
                                    } else {

                                        if (driverList.get(0).getAraFirstName() != null || driverList.get(0).getAraMidName() != null || driverList.get(0).getAraLastName() != null) {
                                            String firstName = "";
                                            if (driverList.get(0).getAraFirstName() != null && !driverList.get(0).getAraFirstName().equals("null")) {
                                                firstName = driverList.get(0).getAraFirstName();

                                            } else if (driverList.get(0).getAraMidName() != null && !driverList.get(0).getAraMidName().equals("null")) {
                                                firstName = " " + driverList.get(0).getAraMidName();

                                            } else if (driverList.get(0).getAraLastName() != null && !driverList.get(0).getAraLastName().equals("null")) {
                                                firstName = " " + driverList.get(0).getAraLastName();

                                            }
                                            tvDriverName.setText(firstName);
                                        }

                                    }
                                }
                            }

                        }

                        // The Gregorian date is shown when present, otherwise the Hijri one;
                        // street and district likewise prefer the English name.
                        if (driverList.get(0).getGregDob() != null)
                            tvDriverDob.setText(driverList.get(0).getGregDob());
                        else
                            tvDriverDob.setText(driverList.get(0).getHijDob());


                        if (driverList.get(0).getHomeWaselEngStreetName() != null)
                            tvDriverStreet.setText(driverList.get(0).getHomeWaselEngStreetName());
                        else
                            tvDriverStreet.setText(driverList.get(0).getHomeWaselAraStreetName());

                        if (driverList.get(0).getHomeWaselEngDistrictName() != null)
                            tvDriverDistrict.setText(driverList.get(0).getHomeWaselEngDistrictName());
                        else
                            tvDriverDistrict.setText(driverList.get(0).getHomeWaselAraDistrictName());

                        // The form defaults are applied only after the labels are filled, and at
                        // this point model is still the empty object created in initView.
                        setAllSpinner();

                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {

                        // Shows the server's own resultMessage with the shared failure title; the
                        // validation panel stays visible so the user can correct the ID.
                        String errorMassage = jsonObject1.optString("resultMessage");
                        Utility.showDialog(activity, errorMassage, getResources().getString(R.string.apiFailure));

                    } else {

                        String errorMassage = jsonObject1.optString("resultMessage");
                        Utility.showDialog(activity, errorMassage, getResources().getString(R.string.apiFailure));

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

            @Override
            public void OnFailure(Throwable e) {

                // Transport or parsing failures inside ServiceGenerator surface the throwable's
                // message in the same dialog style.
                Utility.showDialog(activity, e.getMessage(), getResources().getString(R.string.apiFailure));

            }
        }, ServiceGenerator.CreateAPi(activity).getDriverDetails(RequestBody.create(mediaType, jsonObject.toString())));
    }

    /**
     * Treats position 0 as "nothing chosen" because every list validated this way has a
     * placeholder there. On failure it shows a "please select" toast naming the field and returns
     * false; the spinner is left unchanged.
     */
    private boolean isValidatedSpinner(Spinner spinner, String validateField) {

        if (spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, getResources().getString(R.string.please_select) + " " + validateField, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Binds views, installs listeners, sets up the license spinner, chooses edit or add mode, sets
     * seek bar ranges, adds the ID and year-spinner listeners, and finally starts the relation
     * fetch. Several steps rely on this order, as noted below.
     */
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        validateLay = (LinearLayout) findViewById(R.id.validateLay);
        infoDriver = (LinearLayout) findViewById(R.id.infoDriver);
        MainLay = (LinearLayout) findViewById(R.id.MainLay);


        txt_driver_validate = (TextView) findViewById(R.id.txt_driver_validate);
        edit_text_saudi_id_validate = (TypefaceEditText) findViewById(R.id.edit_text_saudi_id_validate);


        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        txt_save_driver = (TextView) findViewById(R.id.txt_save_driver);

        spinnerLicenseType = (Spinner) findViewById(R.id.spinnerDriverLicenceType);


        txtOtherCountryYes = (TextView) findViewById(R.id.txtOtherCountryYes);
        txtOtherCountryNo = (TextView) findViewById(R.id.txtOtherCountryNo);

        layoutLicencePrivate = (LinearLayout) findViewById(R.id.layoutLicencePrivate);
        layoutAnotherCountryYes = (LinearLayout) findViewById(R.id.layoutAnotherCountryYes);
        layoutPolicyHolderYes = (LinearLayout) findViewById(R.id.layoutPolicyHolderYes);

        txtMale = (TextView) findViewById(R.id.txtMale);
        txtFemale = (TextView) findViewById(R.id.txtFemale);

        educationalBackgroundSpinner = (Spinner) findViewById(R.id.educationalBackgroundSpinner);
        occupationSpinner = (Spinner) findViewById(R.id.occupationSpinner);
        edtChildrenCount = (EditText) findViewById(R.id.edtChildrenCount);


        edit_text_mobile = (TypefaceEditText) findViewById(R.id.edit_text_mobile);

        checkedIsOfficeAddress = (CheckBox) findViewById(R.id.checkedIsOfficeAddress);

        // Each handler is created here alongside its seek bar, so it belongs to the main thread's
        // looper.
        seekYearDrivingKSAHandler = new Handler();
        seekYearDrivingKSA = (SeekBar) findViewById(R.id.seekYearDrivingKSA);
        textYearOfDriving = (TextView) findViewById(R.id.textYearOfDriving);

        seekHowManyChildrenHandler = new Handler();
        seekHowManyChildrenForAdditionalDriver = (SeekBar) findViewById(R.id.seekHowManyChildrenForAdditionalDriver);
        textHowManyChildrenForAdditionalDriver = (TextView) findViewById(R.id.textHowManyChildrenForAdditionalDriver);
        midRangeForChildren = (TextView) findViewById(R.id.tv_howManyChildrenSeekbarMidRange);
        lastRangeForChildren = (TextView) findViewById(R.id.tv_howManyChildrenSeekbarEndRange);
        seekHowManyAccidentsInFiveYearsForAdditionalDriver = (SeekBar) findViewById(R.id.seekHowManyAccidentsInFiveYearsForAdditionalDriver);
        textHowManyAccidentsInFiveYearsForAdditionalDriver = (TextView) findViewById(R.id.textHowManyAccidentsInFiveYearsForAdditionalDriver);

        seekHowManyAccidentsInFiveYearsHandler = new Handler();
        seekHowManyClaimsInFiveYearsHandler = new Handler();
        seekHowManyClaimsInFiveYearsForAdditionalDriver = (SeekBar) findViewById(R.id.seekHowManyClaimsInFiveYearsForAdditionalDriver);
        textHowManyClaimsInFiveYearsForAdditionalDriver = (TextView) findViewById(R.id.textHowManyClaimsInFiveYearsAdditionalForDriver);


        layoutAddressField = (LinearLayout) findViewById(R.id.layoutAddressField);
        spinnerRoadConvictions = (Spinner) findViewById(R.id.spinnerRoadConvictions);
        spinnerSpecifyCountry = (Spinner) findViewById(R.id.spinnerSpecifyCountry);
        seekLicenseYearHandler = new Handler();
        seekLicenseYear = (SeekBar) findViewById(R.id.seekLicenseYear);
        textYearOfLicenseCountryOther = (TextView) findViewById(R.id.textYearOfLicenseCountryOther);

        spinnerSpecifyCountryTwo = (Spinner) findViewById(R.id.spinnerSpecifyCountryTwo);
        seekLicenseYearTwo = (SeekBar) findViewById(R.id.seekLicenseYearTwo);
        textYearOfLicenseCountryOtherTwo = (TextView) findViewById(R.id.textYearOfLicenseCountryOtherTwo);
        spinnerSpecifyCountryThree = (Spinner) findViewById(R.id.spinnerSpecifyCountryThree);
        seekLicenseYearThree = (SeekBar) findViewById(R.id.seekLicenseYearThree);
        textYearOfLicenseCountryOtherThree = (TextView) findViewById(R.id.textYearOfLicenseCountryOtherThree);

        spinnerMaritalStatus = (Spinner) findViewById(R.id.spinnerMaritalStatus);
        spinnerMedicalCondition = (Spinner) findViewById(R.id.spinnerMedicalCondi);
        spinnerRelationValidate = (Spinner) findViewById(R.id.spinnerRelationValidate);
        spinnerDoBValidate = (Spinner) findViewById(R.id.spinnerDoBValidate);


        tvDriverName = (TextView) findViewById(R.id.tvDriverName);
        tvDriverDob = (TextView) findViewById(R.id.tvDriverDob);
        tvDriverNationality = (TextView) findViewById(R.id.tvDriverNationality);
        tvDriverBuildNo = (TextView) findViewById(R.id.tvDriverBuildNo);
        tvDriverUnitNo = (TextView) findViewById(R.id.tvDriverUbitNo);
        tvDriverStreet = (TextView) findViewById(R.id.tvDriverStreetName);
        tvDriverDistrict = (TextView) findViewById(R.id.tvDriverDistName);
        tvDriverCity = (TextView) findViewById(R.id.tvDriverCityName);
        tvDriverZipCode = (TextView) findViewById(R.id.tvDriverZipCOde);

        edit_text_building_no = (TypefaceEditText) findViewById(R.id.edit_text_building_no);
        edit_text_unit_no = (TypefaceEditText) findViewById(R.id.edit_text_unit_no);
        edit_text_street = (TypefaceEditText) findViewById(R.id.edit_text_street);
        edit_text_district = (TypefaceEditText) findViewById(R.id.edit_text_district);
        edit_text_city = (TypefaceEditText) findViewById(R.id.edit_text_city);
        edit_text_zipcode = (TypefaceEditText) findViewById(R.id.edit_text_zipcode);

        txt_save_driver.setOnClickListener(this);
        txtMale.setOnClickListener(this);
        txtFemale.setOnClickListener(this);

        txtOtherCountryNo.setOnClickListener(this);
        txtOtherCountryYes.setOnClickListener(this);

        // The license list has exactly two entries and no placeholder: position 0 is private and
        // position 1 is commercial. For that reason it is never checked with isValidatedSpinner.
        ArrayList<String> licenseList = new ArrayList<>();
        licenseList.add(0, getResources().getString(R.string.private_license));
        licenseList.add(1, getResources().getString(R.string.commercial));
        LicenceTypeAdapter licenceTypeAdapter = new LicenceTypeAdapter(
                AddEditDriverActivity.this, licenseList);
        spinnerLicenseType.setAdapter(licenceTypeAdapter);

        // privateCase is called directly, so isLicenseType and the TinyDB license keys hold
        // private values even before the selection listener first runs.
        spinnerLicenseType.setSelection(0);
        privateCase();
        spinnerLicenseType
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The selected view is cast to TextView to recolour it. An exception in
                        // the private branch is swallowed, while the commercial branch has no
                        // guard.
                        if (position == 0) {
                            try {
                                privateCase();
                                ((TextView) view).setTextColor(ContextCompat
                                        .getColor(getApplicationContext(),
                                                R.color.statements_header));
                            } catch (Exception e) {

                            }
                        } else if (position == 1) {
                            commericalCase();
                            ((TextView) view).setTextColor(ContextCompat
                                    .getColor(getApplicationContext(),
                                            R.color.statements_header));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // Edit mode parses the "driverModel" JSON extra with Gson and shows the full form at once.
        // It calls setAllSpinner before the seek bar setup below, so the runnables it posts run
        // only after initView and onCreate return, and they override the zero resets that follow.
        if (fromFlag.equalsIgnoreCase("Edit Driver")) {

            model =new Gson().fromJson(getIntent().getStringExtra("driverModel"),com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray.class);
            pos = getIntent().getIntExtra("position", 0);
            validateLay.setVisibility(View.GONE);
            infoDriver.setVisibility(View.VISIBLE);
            MainLay.setVisibility(View.VISIBLE);

            layoutLicencePrivate.setVisibility(View.VISIBLE);
            txtTitle.setText(getResources().getString(R.string.edit_driver));
            setAllSpinner();

        } else {
            // Add mode starts from an empty record and sets the title from the existing drivers.
            // If any stored driver has type "MD", the additional-driver title is used. If none
            // does, count equals the size and the main-driver title is used; for example, [AD, AD]
            // gives count 2 == 2. An empty or null list leaves the layout's title.
            model = new com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray();
            if (addDriverList != null && addDriverList.size() > 0) {
                int count = 0;
                for (int i = 0; i < addDriverList.size(); i++) {
                    if (addDriverList.get(i).getDriverType().equals("MD")) {
                        txtTitle.setText(getResources().getString(R.string.add_additional_drivers));
                    } else {
                        count += 1;
                    }
                }
                if (count == addDriverList.size()) {
                    txtTitle.setText(getResources().getString(R.string.add_main_driver));
                }
            }

        }

        // Back and cancel both leave through onBackPressed without calling setResult, so the
        // caller receives a cancelled result and no driver data.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Driving-years range is 0 to 10, and the label shows the value with " YRS". The listener
        // installed here also updates the label when a posted runnable from setAllSpinner later
        // sets the stored value.
        seekYearDrivingKSA.setMax(10);
        seekYearDrivingKSA.setProgress(0);
        seekYearDrivingKSA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textYearOfDriving.setText(String.valueOf(progress) + " YRS");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Accidents and claims in five years are both 0 to 20, and their labels show the bare
        // number.
        seekHowManyAccidentsInFiveYearsForAdditionalDriver.setMax(20);
        seekHowManyAccidentsInFiveYearsForAdditionalDriver.setProgress(0);
        seekHowManyAccidentsInFiveYearsForAdditionalDriver.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHowManyAccidentsInFiveYearsForAdditionalDriver.setText("" + String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekHowManyClaimsInFiveYearsForAdditionalDriver.setMax(20);
        seekHowManyClaimsInFiveYearsForAdditionalDriver.setProgress(0);
        seekHowManyClaimsInFiveYearsForAdditionalDriver.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHowManyClaimsInFiveYearsForAdditionalDriver.setText("" + String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The three license-duration bars are reset to 0 with a 0 to 10 range. Setting progress
        // before the maximum is harmless because 0 fits any maximum.
        seekLicenseYear.setProgress(0);
        seekLicenseYear.setMax(10);
        seekLicenseYear.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textYearOfLicenseCountryOther.setText(String.valueOf(progress) + " YRS");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekLicenseYearTwo.setProgress(0);
        seekLicenseYearTwo.setMax(10);
        seekLicenseYearTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textYearOfLicenseCountryOtherTwo.setText(String.valueOf(progress) + " YRS");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekLicenseYearThree.setProgress(0);
        seekLicenseYearThree.setMax(10);
        seekLicenseYearThree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textYearOfLicenseCountryOtherThree.setText(String.valueOf(progress) + " YRS");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Emptying the ID clears the fetched years, so the next tap on the year spinner fetches
        // again. The list can be empty but non-null, which the touch handler's size check covers.
        // The adapter is created together with the list, so it is non-null whenever the list is.
        edit_text_saudi_id_validate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edit_text_saudi_id_validate.getText().length() == 0 && yearOfBirthArrayList != null) {
                    yearOfBirthArrayList.clear();
                    yearOfBirthAdapter.notifyDataSetChanged();
                }


            }


        });

        // The year-of-birth spinner fetches its list lazily on finger-up. With an empty ID it
        // shows a toast instead, and every touch action is logged.
        spinnerDoBValidate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.e("event", String.valueOf(event.getAction()));

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (edit_text_saudi_id_validate.getText().length() > 0) {

                        // When there is no list yet, or it was cleared, the first character of the
                        // ID picks the request: "1" asks for type "H" and anything else for "G".
                        // Returning true consumes the touch so the empty spinner does not open;
                        // once the list is loaded the method returns false and the spinner opens
                        // normally.
                        if (yearOfBirthArrayList == null) {
                            String saudiOrNationalId = String.valueOf(edit_text_saudi_id_validate.getText().toString().charAt(0));
                            if (saudiOrNationalId.equalsIgnoreCase("1")) {

                                getYearOfBirth("H");
                            } else {

                                getYearOfBirth("G");

                            }
                            return true;
                        } else if (yearOfBirthArrayList.size() == 0 && edit_text_saudi_id_validate.getText().length() > 0) {
                            String saudiOrNationalId = String.valueOf(edit_text_saudi_id_validate.getText().toString().charAt(0));
                            if (saudiOrNationalId.equalsIgnoreCase("1")) {

                                getYearOfBirth("H");
                            } else {

                                getYearOfBirth("G");
                            }
                            return true;
                        }
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.birth_spinner), Toast.LENGTH_SHORT).show();
                    }
                }


                return false;
            }
        });


        // The relation fetch runs last because its success handler reads model, which both mode
        // branches above have already assigned.
        getDriverRelation();
    }


    /**
     * Fetches the year-of-birth list for the given type and installs it in the year spinner with a
     * "select" placeholder at index 0. It then re-checks the validate button, which may now become
     * enabled.
     */
    private void getYearOfBirth(String yearType) {
        String msgPleaseWait = getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(activity, msgPleaseWait, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {

            jsonObject1.put("yearType", yearType);
            jsonObject1.put("languageCode", language);
            jsonObject1.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("getYearofBirthRequest", jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(activity, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response1) {
                // The progress overlay is dismissed before parsing, so it goes away on every
                // response path, including a JSON error.
                ProgressHUD.dismisss(activity);
                String driverDetails = response1.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(driverDetails);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("getYearofBirthResponse");

                    if (jsonObject1.optString("resultCode").equalsIgnoreCase("S")) {

                        JSONObject jsonObject2 = new JSONObject(response1.body().toString());
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("getYearofBirthResponse");
                        // A TypeToken is needed so Gson builds an ArrayList of YearOfBirthArray
                        // from the generic type.
                        yearOfBirthArrayList = new Gson().fromJson(jsonObject3.getJSONArray("yearofBirthDetailsArray").toString(), new TypeToken<ArrayList<YearOfBirthArray>>() {
                        }.getType());


                        yearOfBirthAdapter = new YearOfBirthAdapter(activity, yearOfBirthArrayList);
                        spinnerDoBValidate.setAdapter(yearOfBirthAdapter);

                        // The placeholder is inserted after the adapter is attached, and
                        // notifyDataSetChanged makes the spinner redraw with it. Its position 0 is
                        // what isValidatedSpinner rejects.
                        YearOfBirthArray yearOfBirthArray = new YearOfBirthArray();
                        yearOfBirthArray.setYearofBirthDescription(getResources().getString(R.string.select));
                        yearOfBirthArrayList.add(0, yearOfBirthArray);
                        yearOfBirthAdapter.notifyDataSetChanged();

                        checkFieldsForEmptyValues();

                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {

                        String errorMassage = jsonObject1.optString("resultMessage");
                        Utility.showDialog(activity, errorMassage, getResources().getString(R.string.apiFailure));

                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {

                        JSONObject obj1 = jsonObject1.optJSONObject("errorList");
                        JSONArray jsonArray = obj1.optJSONArray("errorList");
                        JSONObject jsonObject4 = jsonArray.optJSONObject(0);
                        String resultMassage = jsonObject4.optString("errorDescription");
                        Utility.showDialog(activity, resultMassage, getResources().getString(R.string.apiFailure));
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(activity);
                // Transport failures show a generic failure alert instead of the throwable's
                // message.
                DialogUtil.showAlertDialog(activity, getResources().getString(R.string.failure));
                e.printStackTrace();
            }
        }, ServiceGenerator.CreateAPi(activity).getYearofBirth(RequestBody.create(mediaType, jsonObject.toString())));
    }

    /**
     * Loads the relation list for the validation panel, adds a "select" placeholder, and
     * preselects the entry with code "NOR". If model already has a relation code, as in edit mode,
     * that entry is selected last and wins. Success also re-checks the validate button.
     */
    private void getDriverRelation() {
        String msgPleaseWait = getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(activity, msgPleaseWait, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {

            // A fixed product code is sent here, unlike the driver-details request, which reads
            // productCode from TinyDB.
            jsonObject1.put("productCode", "MotorImtiazeTP");
            jsonObject1.put("languageCode", language);
            jsonObject1.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("getDriverRelationRequest", jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(activity, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response1) {
                ProgressHUD.dismisss(activity);
                String driverDetails = response1.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(driverDetails);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("getDriverRelationResponse");

                    if (jsonObject1.optString("resultCode").equalsIgnoreCase("S")) {
                        // Alias of the response object; the null check cannot fail because
                        // getJSONObject throws instead of returning null.
                        JSONObject jsonObject2 = jsonObject1;
                        if (jsonObject2 != null) {
                            driverRelationList = new Gson().fromJson(jsonObject2.getJSONArray("relationDetailsArray").toString(), new TypeToken<ArrayList<DriverRelationArray>>() {
                            }.getType());

                            DriverRelationAdapter driverRelationAdapter = new DriverRelationAdapter(activity, driverRelationList);
                            spinnerRelationValidate.setAdapter(driverRelationAdapter);

                            DriverRelationArray fnArray = new DriverRelationArray();
                            fnArray.setRelationDescription(getResources().getString(R.string.select));
                            driverRelationList.add(0, fnArray);
                            driverRelationAdapter.notifyDataSetChanged();
                            /*=========NOR=========*/
                            for (int i = 1; i < driverRelationList.size(); i++) {
                                if (driverRelationList.get(i).getRelationCode().equalsIgnoreCase("NOR")) {
                                    spinnerRelationValidate.setSelection(i);
                                }
                            }

                            // Runs after the default so a stored relation code overrides it; codes
                            // are compared ignoring case.
                            if (model.getDriverRelationCode() != null) {
                                for (int i = 1; i < driverRelationList.size(); i++) {
                                    if (driverRelationList.get(i).getRelationCode().equalsIgnoreCase(model.getDriverRelationCode())) {
                                        spinnerRelationValidate.setSelection(i);
                                    }
                                }
                            }

                            checkFieldsForEmptyValues();
                        }

                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {

                        String errorMassage = jsonObject1.optString("resultMessage");
                        Utility.showDialog(activity, errorMassage, getResources().getString(R.string.apiFailure));

                    } else {

                        String errorMassage = jsonObject1.optString("resultMessage");
                        Utility.showDialog(activity, errorMassage, getResources().getString(R.string.apiFailure));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable e) {


            }
        }, ServiceGenerator.CreateAPi(activity).getDriverRelation(RequestBody.create(mediaType, jsonObject.toString())));
    }

    /**
     * Checks the digits-only mobile. Empty input gets a general field error. Under 12 characters
     * gets the phone error. Exactly 12 or 13 characters must start with '9','6','6','5', so "9665"
     * followed by eight digits passes. Anything longer than 13 characters is accepted without
     * further checks.
     */
    private boolean isValidateMobile(TypefaceEditText editText, String validationField) {
        String index = editText.getText().toString();
        if (index == null || index.equals("")) {
            Utility.setEditTextError(editText, getResources().getString(R.string.reg_general_error, validationField
            ));
            editText.requestFocus();
            return false;
        } else {
            if (index.length() < 12) {

                Utility.setEditTextError(editText, getResources().getString(R.string.reg_phone_error));
                editText.requestFocusFromTouch();
                return false;
            } else if (index.length() > 9 && index.length() <= 13) {
                // Only 12 or 13 characters reach this branch, so charAt(3) is always in range.
                String first = String.valueOf(index.charAt(0));
                String second = String.valueOf(index.charAt(1));
                String third = String.valueOf(index.charAt(2));
                String fourth = String.valueOf(index.charAt(3));
                if (first.equals("9")) {
                    if (second.equals("6")) {
                        if (third.equals("6")) {
                            if (fourth.equals("5")) {
                                return true;
                            } else {
                                Utility.setEditTextError(editText,
                                        getResources().getString(
                                                R.string.reg_phone_error));
                                editText.requestFocusFromTouch();
                                return false;
                            }
                        } else {
                            Utility.setEditTextError(editText,
                                    getResources().getString(
                                            R.string.reg_phone_error));
                            editText.requestFocusFromTouch();
                            return false;
                        }
                    } else {
                        Utility.setEditTextError(editText,
                                getResources().getString(
                                        R.string.reg_phone_error));
                        editText.requestFocusFromTouch();
                        return false;
                    }
                } else {
                    Utility.setEditTextError(editText,
                            getResources().getString(R.string.reg_phone_error));
                    editText.requestFocusFromTouch();
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Checks that the ID is non-empty (setting a field error with the label) and at least 10
     * characters long (showing a length toast). For example, "123456789" has 9 characters and is
     * rejected. There is no upper limit or digit check, and the method is also used directly by
     * the validate button.
     */
    public boolean isValidateGeneral(TypefaceEditText editText, String validationField) {
        String index = editText.getText().toString();
        if (index == null || index.equals("")) {
            Utility.setEditTextError(editText,
                    getResources().getString(R.string.reg_general_error,
                            validationField));
            editText.requestFocus();
            return false;
        } else {

            if (index.length() < 10) {
                Toast.makeText(this, getResources().getString(R.string.lbl_saudi_id_length), Toast.LENGTH_SHORT).show();
                // requestFocusFromTouch is wrapped so a failure to take focus does not block
                // returning false.
                try {
                    editText.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtMale:
                maleCase();
                break;
            case R.id.txtFemale:
                frmaleCase();
                break;
            case R.id.txtOtherCountryYes:
                otherCountryYESCase();
                break;
            case R.id.txtOtherCountryNo:
                otherCountryNOCase();
                break;
            // Save checks run in order and stop at the first failure: gender, education,
            // occupation, marital status, medical condition and mobile. Road convictions are
            // checked next, and then the first country spinner when another country was chosen.
            // Only when all pass is addZeroDriver called, which finishes the activity.
            case R.id.txt_save_driver:
                if (!isSelectGender) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.validation_gender), Toast.LENGTH_SHORT).show();
                } else if (!isValidatedSpinner(educationalBackgroundSpinner, getResources().getString(R.string.tost_educational_background))) {
                } else if (!isValidatedSpinner(occupationSpinner, getResources().getString(R.string.tost_current_occupation))) {
                } else if (!isValidatedSpinner(spinnerMaritalStatus, getResources().getString(R.string.tost_marital_status))) {
                } else if (!isValidatedSpinner(spinnerMedicalCondition, getResources().getString(R.string.tost_medical_condition))) {
                } else if (!isValidateMobile(edit_text_mobile, activity.getResources().getString(R.string.mobile_mandatory))) {
                    // isValidateMobile has already requested focus; this repeats the request
                    // before leaving onClick.
                    edit_text_mobile.requestFocusFromTouch();
                    return;
                } else {
                    if (isLicenseType) {
                        if (!isValidatedSpinner(spinnerRoadConvictions, getResources().getString(R.string.tost_dou_you_have_any_road_convictions))) {
                            return;
                        } else {
                            if (licenseInOther) {
                                if (!isValidatedSpinner(spinnerSpecifyCountry, getResources().getString(R.string.tost_specify_country))) {
                                    return;
                                } else {
                                    addZeroDriver();
                                }
                            } else {
                                addZeroDriver();
                            }
                        }

                    } else {
                        if (!isLicenseType) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.select_licence_type), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
                break;

        }
    }

    /**
     * The license choice is kept both in the fields and in TinyDB, and addZeroDriver takes the
     * license type and description from TinyDB. The last call to privateCase or commericalCase
     * before saving therefore decides what is stored.
     */
    private void privateCase() {
        typeOFLicense = "private";
        isLicenseType = true;
        new TinyDB(activity).putString("licenseType", "1");
        new TinyDB(activity).putString("licenseTypeDesc", "Private");
    }

    private void commericalCase() {
        typeOFLicense = "commercial";
        isLicenseType = true;
        new TinyDB(activity).putString("licenseType", "2");
        new TinyDB(activity).putString("licenseTypeDesc", "Commercial");
    }

    /**
     * Choosing "yes" shows the country section and highlights the yes button in orange and the no
     * button in blue; otherCountryNOCase does the reverse and hides the section.
     */
    private void otherCountryYESCase() {
        licenseInOtherCountry = "yes";
        licenseInOther = true;
        layoutAnotherCountryYes.setVisibility(View.VISIBLE);
        txtOtherCountryYes.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtOtherCountryNo.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    private void otherCountryNOCase() {
        licenseInOtherCountry = "no";
        licenseInOther = false;
        layoutAnotherCountryYes.setVisibility(View.GONE);
        txtOtherCountryNo.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtOtherCountryYes.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    /**
     * Besides the gender field and the button colours, the choice is stored in TinyDB as a code
     * ("F"/"M") and a description.
     */
    private void frmaleCase() {
        gender = "female";
        isSelectGender = true;
        txtFemale.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtMale.setBackgroundColor(getResources().getColor(R.color.blue_button));
        new TinyDB(activity).putString("gender", "F");
        new TinyDB(activity).putString("gender_desc_add", "Female");
    }

    private void maleCase() {
        gender = "male";
        isSelectGender = true;
        txtMale.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtFemale.setBackgroundColor(getResources().getColor(R.color.blue_button));
        new TinyDB(activity).putString("gender", "M");
        new TinyDB(activity).putString("gender_desc_add", "Male");
    }

    /**
     * Drivers already on the request, used for the duplicate-ID check and for deciding main versus
     * additional driver. onCreate replaces this initial empty list with the intent extra.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();

    /**
     * Builds the saved driver record and returns it. In edit mode a new record combines fields
     * copied from model with the form values. In add mode model itself is filled from the fetched
     * driverList entry and the form. Both branches return the record as JSON in the "driverModel"
     * extra with RESULT_OK and then finish.
     */
    private void addZeroDriver() {
        if (fromFlag.equalsIgnoreCase("Edit Driver")) {
            com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray addDriver = new com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray();

            // For each name part only one language field is set: the English one when model has
            // it, otherwise the Arabic one.
            if (model.getEngFirstName() != null) {
                addDriver.setEngFirstName(model.getEngFirstName());
            } else {
                addDriver.setAraFirstName(model.getAraFirstName());
            }


            if (model.getEngMidName() != null) {
                addDriver.setEngMidName(model.getEngMidName());
            } else {
                addDriver.setAraMidName(model.getAraMidName());
            }


            if (model.getEngLastName() != null) {
                addDriver.setEngLastName(model.getEngLastName());
            } else {
                addDriver.setAraLastName(model.getAraLastName());
            }


            if (model.getEngFullName() != null) {
                addDriver.setEngFullName(model.getEngFullName());
            } else {
                addDriver.setAraFullName(model.getAraFullName());
            }


            // When there is no Gregorian date, the Hijri date is stored in the Gregorian field.
            if (model.getGregDob() != null)
                addDriver.setGregDob(model.getGregDob());
            else
                addDriver.setGregDob(model.getHijDob());


            if (gender.equalsIgnoreCase("male")) {
                addDriver.setGenderCode("M");
                addDriver.setGenderName("Male");
            } else {
                addDriver.setGenderCode("F");
                addDriver.setGenderName("Female");
            }


            if (model.getHomeWaselEngDistrictName() != null) {
                addDriver.setHomeWaselEngDistrictName(model.getHomeWaselEngDistrictName());
            } else {
                addDriver.setHomeWaselAraDistrictName(model.getHomeWaselAraDistrictName());
            }

            if (model.getHomeWaselEngStreetName() != null) {
                addDriver.setHomeWaselEngStreetName(model.getHomeWaselEngStreetName());
            } else {
                addDriver.setHomeWaselAraStreetName(model.getHomeWaselAraStreetName());
            }


            addDriver.setIDNO(model.getIDNO());


            addDriver.setNationalityCode(model.getNationalityCode());
            addDriver.setNationalityName(model.getNationalityName());

            // Spinner positions index straight into the spinnerDriverModel lists. This matches
            // because each adapter was built from the same list, and save has already rejected
            // position 0.
            addDriver.setOccupationCode(spinnerDriverModel.getOccupationArrayList().get(occupationSpinner.getSelectedItemPosition()).getOccupationCode());
            addDriver.setOccupationName(spinnerDriverModel.getOccupationArrayList().get(occupationSpinner.getSelectedItemPosition()).getOccupationDescription());
            addDriver.setMaritalStatusCode(spinnerDriverModel.getMaritalStatusArrayList().get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusCode());
            addDriver.setMaritalStatusName(spinnerDriverModel.getMaritalStatusArrayList().get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusDescription());
            addDriver.setEducationCode(spinnerDriverModel.getEducationArrayList().get(educationalBackgroundSpinner.getSelectedItemPosition()).getEducationCode());
            addDriver.setEducationName(spinnerDriverModel.getEducationArrayList().get(educationalBackgroundSpinner.getSelectedItemPosition()).getEducationDescription());

            // The child count code is the bar's progress. Its name is the description at that same
            // list index, so entry i must describe i children; for example, progress 2 reads
            // get(2).
            addDriver.setChildUnderSixteenCode(String.valueOf(seekHowManyChildrenForAdditionalDriver.getProgress()));
            addDriver.setChildUnderSixteenName(spinnerDriverModel.getChildrenArrayList().get(seekHowManyChildrenForAdditionalDriver.getProgress()).getChildNumberListDescription());

            addDriver.setAccidentsIn5YearsCode(String.valueOf(seekHowManyAccidentsInFiveYearsForAdditionalDriver.getProgress()));
            addDriver.setAccidentsIn5YearsName(String.valueOf(seekHowManyAccidentsInFiveYearsForAdditionalDriver.getProgress()));

            addDriver.setClaimsIn5YearsCode(String.valueOf(seekHowManyClaimsInFiveYearsForAdditionalDriver.getProgress()));
            addDriver.setClaimsIn5YearsName(String.valueOf(seekHowManyClaimsInFiveYearsForAdditionalDriver.getProgress()));


            addDriver.setHomeWaselRegionCode(model.getHomeWaselRegionCode());
            addDriver.setHomeWaselRegionName(model.getHomeWaselRegionName());

            addDriver.setHomeWaselCityCode(model.getHomeWaselCityCode());
            addDriver.setHomeWaselCityName(model.getHomeWaselCityName());

            addDriver.setHomeWaselBuildingNumber(model.getHomeWaselBuildingNumber());
            addDriver.setHomeWaselPostalCode(model.getHomeWaselPostalCode());
            addDriver.setHomeWaselAdditionalNumber(model.getHomeWaselAdditionalNumber());
            // The unit number is taken from the on-screen label rather than from model.
            addDriver.setHomeSelfUnitNumber(tvDriverUnitNo.getText().toString());
            // The "+" removed for display in setAllSpinner is added back here, so the stored
            // mobile always begins with it.
            addDriver.setMobile("+" + edit_text_mobile.getText().toString());

            addDriver.setOfficeWaselRegionCode(model.getOfficeWaselRegionCode());
            addDriver.setOfficeWaselRegionName(model.getOfficeWaselRegionName());
            addDriver.setOfficeWaselCityCode(model.getOfficeWaselCityCode());
            addDriver.setOfficeWaselAdditionalNumber(model.getOfficeWaselAdditionalNumber());

            // License type and description come from TinyDB, written by privateCase or
            // commericalCase.
            addDriver.setLicenseTypeName(new TinyDB(activity).getString("licenseTypeDesc"));
            addDriver.setLicenseTypeCode(new TinyDB(activity).getString("licenseType"));

            addDriver.setRoadConvictionsCode(spinnerDriverModel.getRoadConvictionArrayList().get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionCode());
            addDriver.setRoadConvictionsName(spinnerDriverModel.getRoadConvictionArrayList().get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionDescription());
            addDriver.setMedicalConditionsCode(spinnerDriverModel.getMedicalConditionArrayList().get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsCode());
            addDriver.setMedicalConditionsName(spinnerDriverModel.getMedicalConditionArrayList().get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsDescription());

            addDriver.setSaudiDrivingLicenseExpCode(String.valueOf(seekYearDrivingKSA.getProgress()));
            addDriver.setSaudiDrivingLicenseExpName(String.valueOf(seekYearDrivingKSA.getProgress()));

            // The license number is always cleared in the returned record.
            addDriver.setSaudiLicenseNumber(null);
            ArrayList<licenseExperienceArray> lienercenAdd = new ArrayList<>();

            // When another country is chosen, three experience entries are always built, one from
            // each country spinner and bar, whatever their positions. When no other country is
            // chosen, this branch sets no experience array.
            if (licenseInOther) {
                licenseExperienceArray licenseExperienceArray1 = new licenseExperienceArray();
                licenseExperienceArray1.setCountryLicenseDurationCode(String.valueOf(seekLicenseYear.getProgress()));
                licenseExperienceArray1.setCountryLicenseDurationName(String.valueOf(seekLicenseYear.getProgress()));
                licenseExperienceArray1.setCountryName(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryDescription());
                licenseExperienceArray1.setCountryCode(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryCode());

                licenseExperienceArray licenseExperienceArray2 = new licenseExperienceArray();
                licenseExperienceArray2.setCountryLicenseDurationCode(String.valueOf(seekLicenseYearTwo.getProgress()));
                licenseExperienceArray2.setCountryLicenseDurationName(String.valueOf(seekLicenseYearTwo.getProgress()));
                licenseExperienceArray2.setCountryName(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryDescription());
                licenseExperienceArray2.setCountryCode(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryCode());

                licenseExperienceArray licenseExperienceArray3 = new licenseExperienceArray();
                licenseExperienceArray3.setCountryLicenseDurationCode(String.valueOf(seekLicenseYearThree.getProgress()));
                licenseExperienceArray3.setCountryLicenseDurationName(String.valueOf(seekLicenseYearThree.getProgress()));
                licenseExperienceArray3.setCountryName(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryDescription());
                licenseExperienceArray3.setCountryCode(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryCode());
                lienercenAdd.add(licenseExperienceArray1);
                lienercenAdd.add(licenseExperienceArray2);
                lienercenAdd.add(licenseExperienceArray3);
                addDriver.setLicenseExperienceArray(lienercenAdd);
            }

            // The office unit number is taken from the editable field only when model had one;
            // later assignments in this method set it again.
            if (model.getOfficeSelfUnitNumber() != null)
                addDriver.setOfficeSelfUnitNumber(edit_text_unit_no.getText().toString());


            // "N" stays "N", and any other non-null value becomes "Y"; a null value leaves the
            // field unset on the new record.
            if (model.getIsPolicyHolder() != null) {
                if (model.getIsPolicyHolder().equals("N")) {
                    addDriver.setIsPolicyHolder("N");
                } else {
                    addDriver.setIsPolicyHolder("Y");

                }
            }


            // The driver type is kept as "MD" or otherwise becomes "AD", each with its matching
            // display name.
            if (model.getDriverType() != null) {
                if (model.getDriverType().equals("MD")) {
                    addDriver.setDriverType("MD");
                    addDriver.setDriverTypeName("Main Driver");
                } else {
                    addDriver.setDriverType("AD");
                    addDriver.setDriverTypeName("Additional Driver");
                }

            }

            // Office address fields are taken from the read-only labels, which show the home
            // address loaded into the form.
            addDriver.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
            addDriver.setOfficeWaselCityName(tvDriverCity.getText().toString());
            addDriver.setOfficeWaselPostalCode(tvDriverZipCode.getText().toString());
            addDriver.setOfficeSelfUnitNumber(tvDriverUnitNo.getText().toString());
            if (model.getOfficeWaselEngStreetName() != null) {
                addDriver.setOfficeWaselEngStreetName(tvDriverStreet.getText().toString());
            } else {
                addDriver.setOfficeWaselAraStreetName(tvDriverStreet.getText().toString());
            }

            if (model.getOfficeWaselEngDistrictName() != null) {
                addDriver.setOfficeWaselEngDistrictName(tvDriverDistrict.getText().toString());
            } else {
                addDriver.setOfficeWaselEngDistrictName(tvDriverDistrict.getText().toString());
            }

            addDriver.setOfficeWaselCityName(tvDriverCity.getText().toString());
            addDriver.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
            addDriver.setOfficeWaselPostalCode(edit_text_zipcode.getText().toString());
            addDriver.setOfficeSelfUnitNumber(tvDriverZipCode.getText().toString());
            if (model.getOfficeWaselEngStreetName() != null) {
                addDriver.setOfficeWaselEngStreetName(tvDriverStreet.getText().toString());
            } else {
                addDriver.setOfficeWaselAraStreetName(tvDriverStreet.getText().toString());
            }

            if (model.getOfficeWaselEngDistrictName() != null) {
                addDriver.setOfficeWaselEngDistrictName(tvDriverDistrict.getText().toString());
            } else {
                addDriver.setOfficeWaselAraDistrictName(tvDriverDistrict.getText().toString());
            }
            // The intent only carries the result extras back to the caller through setResult;
            // "Edit Driver" as driverType tells the caller that position identifies the record
            // being replaced.
            Intent intent = new Intent(AddEditDriverActivity.this, ProgressDriverMotorFragment.class);
            Log.e("EditDriver", String.valueOf(addDriver));
            Log.e("positionEditDriver", String.valueOf(pos));
            intent.putExtra("position", pos);
            intent.putExtra("driverType", "Edit Driver");
            intent.putExtra("driverModel", new Gson().toJson(addDriver));
            setResult(RESULT_OK, intent);
            finish();


        } else {

            // A missing English first name puts the Arabic first name into the English first-name
            // field. The other name parts instead fall back to their own Arabic fields.
            if (driverList.get(0).getEngFirstName() != null) {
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


            if (driverList.get(0).getGregDob() != null)
                model.setGregDob(driverList.get(0).getGregDob());
            else
                model.setGregDob(driverList.get(0).getHijDob());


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


            // Identity and nationality come from the server record, not from the entered text.
            model.setIDNO(driverList.get(0).getIDNO());


            model.setNationalityCode(driverList.get(0).getNationalityCode());
            model.setNationalityName(driverList.get(0).getNationalityName());

            // Same "+" prefix rule as in edit mode.
            model.setMobile("+" + edit_text_mobile.getText().toString());

            model.setOccupationCode(spinnerDriverModel.getOccupationArrayList().get(occupationSpinner.getSelectedItemPosition()).getOccupationCode());
            model.setOccupationName(spinnerDriverModel.getOccupationArrayList().get(occupationSpinner.getSelectedItemPosition()).getOccupationDescription());
            model.setMaritalStatusCode(spinnerDriverModel.getMaritalStatusArrayList().get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusCode());
            model.setMaritalStatusName(spinnerDriverModel.getMaritalStatusArrayList().get(spinnerMaritalStatus.getSelectedItemPosition()).getMaritalStatusDescription());
            model.setEducationCode(spinnerDriverModel.getEducationArrayList().get(educationalBackgroundSpinner.getSelectedItemPosition()).getEducationCode());
            model.setEducationName(spinnerDriverModel.getEducationArrayList().get(educationalBackgroundSpinner.getSelectedItemPosition()).getEducationDescription());

            model.setChildUnderSixteenCode(String.valueOf(seekHowManyChildrenForAdditionalDriver.getProgress()));
            model.setChildUnderSixteenName(spinnerDriverModel.getChildrenArrayList().get(seekHowManyChildrenForAdditionalDriver.getProgress()).getChildNumberListDescription());

            model.setAccidentsIn5YearsCode(String.valueOf(seekHowManyAccidentsInFiveYearsForAdditionalDriver.getProgress()));
            model.setAccidentsIn5YearsName(String.valueOf(seekHowManyAccidentsInFiveYearsForAdditionalDriver.getProgress()));

            model.setClaimsIn5YearsCode(String.valueOf(seekHowManyClaimsInFiveYearsForAdditionalDriver.getProgress()));
            model.setClaimsIn5YearsName(String.valueOf(seekHowManyClaimsInFiveYearsForAdditionalDriver.getProgress()));


            model.setHomeWaselRegionCode(driverList.get(0).getHomeWaselRegionCode());
            model.setHomeWaselRegionName(driverList.get(0).getHomeWaselRegionName());

            model.setHomeWaselCityCode(driverList.get(0).getHomeWaselCityCode());
            model.setHomeWaselCityName(driverList.get(0).getHomeWaselCityName());

            model.setHomeWaselBuildingNumber(driverList.get(0).getHomeWaselBuildingNumber());
            model.setHomeWaselPostalCode(driverList.get(0).getHomeWaselPostalCode());
            model.setHomeWaselAdditionalNumber(driverList.get(0).getHomeWaselAdditionalNumber());
            model.setHomeSelfUnitNumber(tvDriverUnitNo.getText().toString());

            model.setOfficeWaselRegionCode(driverList.get(0).getOfficeWaselRegionCode());
            model.setOfficeWaselRegionName(driverList.get(0).getOfficeWaselRegionName());
            model.setOfficeWaselCityCode(driverList.get(0).getOfficeWaselCityCode());
            model.setOfficeWaselAdditionalNumber(driverList.get(0).getOfficeWaselAdditionalNumber());

            model.setLicenseTypeName(new TinyDB(activity).getString("licenseTypeDesc"));
            model.setLicenseTypeCode(new TinyDB(activity).getString("licenseType"));

            model.setRoadConvictionsCode(spinnerDriverModel.getRoadConvictionArrayList().get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionCode());
            model.setRoadConvictionsName(spinnerDriverModel.getRoadConvictionArrayList().get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionDescription());
            model.setMedicalConditionsCode(spinnerDriverModel.getMedicalConditionArrayList().get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsCode());
            model.setMedicalConditionsName(spinnerDriverModel.getMedicalConditionArrayList().get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsDescription());

            // The relation is read from the selected item of the validation spinner. That list is
            // always loaded here, because the validate button, and so the form, is only reachable
            // after the relation fetch succeeds.
            DriverRelationArray relationArray = (DriverRelationArray) spinnerRelationValidate.getSelectedItem();
            model.setDriverRelationCode(relationArray.getRelationCode());
            model.setDriverRelationName(relationArray.getRelationDescription());

            model.setSaudiDrivingLicenseExpCode(String.valueOf(seekYearDrivingKSA.getProgress()));
            model.setSaudiDrivingLicenseExpName(String.valueOf(seekYearDrivingKSA.getProgress()));

            model.setSaudiLicenseNumber(null);
            ArrayList<licenseExperienceArray> lienercenAdd = new ArrayList<>();

            if (licenseInOther) {
                licenseExperienceArray licenseExperienceArray1 = new licenseExperienceArray();
                licenseExperienceArray1.setCountryLicenseDurationCode(String.valueOf(seekLicenseYear.getProgress()));
                licenseExperienceArray1.setCountryLicenseDurationName(String.valueOf(seekLicenseYear.getProgress()));
                licenseExperienceArray1.setCountryName(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryDescription());
                licenseExperienceArray1.setCountryCode(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountry.getSelectedItemPosition()).getLicensedCountryCode());

                licenseExperienceArray licenseExperienceArray2 = new licenseExperienceArray();
                licenseExperienceArray2.setCountryLicenseDurationCode(String.valueOf(seekLicenseYearTwo.getProgress()));
                licenseExperienceArray2.setCountryLicenseDurationName(String.valueOf(seekLicenseYearTwo.getProgress()));
                licenseExperienceArray2.setCountryName(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryDescription());
                licenseExperienceArray2.setCountryCode(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryTwo.getSelectedItemPosition()).getLicensedCountryCode());

                licenseExperienceArray licenseExperienceArray3 = new licenseExperienceArray();
                licenseExperienceArray3.setCountryLicenseDurationCode(String.valueOf(seekLicenseYearThree.getProgress()));
                licenseExperienceArray3.setCountryLicenseDurationName(String.valueOf(seekLicenseYearThree.getProgress()));
                licenseExperienceArray3.setCountryName(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryDescription());
                licenseExperienceArray3.setCountryCode(spinnerDriverModel.getLicensedCountryList().get(spinnerSpecifyCountryThree.getSelectedItemPosition()).getLicensedCountryCode());

                lienercenAdd.add(licenseExperienceArray1);
                lienercenAdd.add(licenseExperienceArray2);
                lienercenAdd.add(licenseExperienceArray3);
                model.setLicenseExperienceArray(lienercenAdd);
            }

            if (driverList.get(0).getOfficeSelfUnitNumber() != null)
                model.setOfficeSelfUnitNumber(edit_text_unit_no.getText().toString());

            // New drivers added from this screen are always marked as not the policy holder.
            model.setIsPolicyHolder("N");

            // The main-driver request from the validation extra is settled in the next block,
            // which is what finally decides the type.
            if (validation.equalsIgnoreCase("MD")) {
                model.setDriverType("MD");
                model.setDriverTypeName("Main Driver");
            } else {
                model.setDriverType("AD");
                model.setDriverTypeName("Additional Driver");
            }

            // A requested main driver stays "MD" only if no existing driver is already "MD": count
            // reaches the list size only when every entry is non-MD. For example, [MD, AD] gives
            // "AD", while [AD] or an empty list gives "MD". A null list keeps the "MD" set just
            // above.
            if (validation.equalsIgnoreCase("MD")) {

                if (addDriverList != null) {
                    int count = 0;
                    for (int i = 0; i < addDriverList.size(); i++) {
                        if (addDriverList.get(i).getDriverType().equals("MD")) {
                            model.setDriverType("AD");
                            model.setDriverTypeName("Additional Driver");

                        } else {
                            count += 1;
                        }
                    }
                    if (count == addDriverList.size()) {
                        model.setDriverType("MD");
                        model.setDriverTypeName("Main Driver");
                    }
                }

            } else {
                model.setDriverType("AD");
                model.setDriverTypeName("Additional Driver");
            }

            // As in edit mode, office and home address fields are taken from the labels; this
            // group is then written again with the same values.
            model.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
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

            model.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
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
            // Add mode returns driverType "all" with pos still at its default of 0, since no
            // position extra is read in this mode.
            Intent intent = new Intent(AddEditDriverActivity.this, ProgressDriverMotorFragment.class);
            intent.putExtra("position", pos);
            intent.putExtra("driverType", "all");
            intent.putExtra("driverModel", new Gson().toJson(model));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
