package com.mirera.MotorInsurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mirera.MotorInsurance.moterApiModel.SpinnerDriverModel;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.driverDetails.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.BanksDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.HowManyChildren;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MedicalCondition;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MileagePerYear;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;
import com.mirera.MotorInsurance.moterApiModel.vehicalDetails.GetVehicleDetails;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driver step of the motor insurance stepper. It collects the main driver's details and any added
 * drivers, and hands step navigation back through mListener.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener
        , DriverListingAdapter.ClickListener {
    private onStepNextClickListener mListener;
    private GetVehicleDetails model_;
    private GetCustomerDetailsResponse customerInformation;


    private LinearLayout layoutPolicyHolderYes, layoutAnotherCountryYes;
    private TypefaceEditText edit_test_alfursan_member_id;
    TypefaceEditText edit_text_mobile;
    TypefaceEditText edtEmplyer, edtRankPEP, edtRelativeNamePEP, edtEmployerSpinnerPEP, edtOccupationPEP, edtSoucreOfIncome;
    TextView tvEmployeePEP, tvSourceTypePEP, tvRelativeNamePEP, tvEmployeeSpinnerPEP, tvRankPEP, tvOccupationPEP;
    private Spinner spinnerMaritalStatus, spinnerMedicalCondition, spinnerMileagePerYear, spinnerCarParking, spinnerTransmission;
    Spinner spinnerRoadConvictions, occupationSpinner, educationalBackgroundSpinner;

    private TextView txtAddNewDriver;
    private int REQUESTDRIVER = 5;
    private SpinnerDriverModel spinnerDriverModel;
    private ArrayList<MaritalStatus> maritalStatusArrayList;
    private ArrayList<MedicalCondition> medicalConditionsList;
    private ArrayList<MileagePerYear> mileagePerYearsList;
    private ArrayList<RoadConvictionArray> roadConvictionList;
    private ArrayList<OccupationArray> occupationDetailsList;
    private ArrayList<EducationArray> educationArrayList;
    Spinner spinnerPep, spinnerMainPolicyHolder;
    private ArrayList<BanksDetailsArray> banksDetailsArrayList;
    TypefaceEditText txt_email_verify_drivr;
    TextView txtMainDriverIqamaID, txtMainDriverYob, txtMainDriverInformation, textYearOfDriving, textHowManyClaimsLastFiveYears,
            textHowManyAccidentsLastFiveYears, textHowManyChildren
            , lastRangeForChildren, midRangeForChildren, scMaritialStatus;
    private TextView txtOtherCountryYes, txtOtherCountryNo;
    boolean isIBANValid = false;
    Spinner spinnerSpecifyCountry, spinnerSpecifyCountryTwo, spinnerSpecifyCountryThree, spinnerLicenseType;
    SeekBar seekLicenseYear, seekLicenseYearTwo, seekLicenseYearThree, seekYearDrivingKSA, seekClaimsLastFiveYears, seekAccidentsLastFiveYears, seekYearHowManyChildren;
    TextView textYearOfLicenseCountryOther, textYearOfLicenseCountryOtherTwo, textYearOfLicenseCountryOtherThree;
    boolean isRetrive = false;
    boolean isFromAddNewDriver = false;
    /**
     * The calendar holds the moment this fragment was constructed, not the moment it is used.
     */
    final Calendar myCalendar = Calendar.getInstance();
    String ispolicyHolder = "";
    String gender = "";
    boolean isAddressOffice = true;
    String typeOFLicense = "";
    String fromDate = "", toDate = "";
    String licenseInOtherCountry = "";
    boolean licenseInOther = false;
    DriverPercentageLayout mainDriverPercentageLayout;
    TextView driverPercentageOne, driverPercentageTwo, driverPercentageThree, driverPercentageFour;
    String usagePercentage = "";
    Handler seekLicenseYearHandler, seekLicenseYearTwoHandler, seekLicenseYearThreeHandler;
    private TextView tvAlfursanTitle, tvDriverName, tvDriverNationality, tvDriverID, tvDriverDob, tvDriverAddress
            , tvDriverUnitNo, tvDriverBuildNo, tvDriverStreet, tvDriverCity, tvDriverZipCode, tvDriverDistrict;
    private RecyclerView listDriver;
    DriverListingAdapter driverListingAdapter;
    String validation = "";
    boolean editDriver = false;
    boolean isClickPolicy = false;
    private ArrayList<VehicleDriverDetailsArray> driverList;
    boolean isSelectDriverUsagePer = true;
    boolean isLicenseType = false;
    boolean isSelectGender = false;
    private ArrayList<LicensedCountryArray> licensedCountryList;
    boolean isValidate = false;
    boolean isClickGenderVerify = false;
    boolean isClickMaritalStatusValidate = false;
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    private ArrayList<HowManyChildren> childrenArrayList;
    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model;
    private TinyDB tinyDB;
    private boolean isVisible = false;
    private boolean isTxtNext = false;
    private boolean isTxtNextTONextPage = false;
    ScrollView scroll;
    int proposalCount = 0;
    GetProposalRequest modelAnswer;
    /**
     * Both lists start empty rather than null, so they can be iterated before any driver is added.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();
    /**
     * Read once, when the fragment is constructed. A later change to the language setting takes
     * effect only in a new fragment instance. If the setting is missing, it defaults to "en_US".
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
    String isPrpSelect = "";
    String alFursanMilage = "";
    String alFursanMembershipID = "";
    String mCurrentOccRetrive, mEdcutationRetrive, mMaritialStatusRetrive, mMedicalRetrive, mMilagePerYearRetrive, mRoadConveRetrive, mDriverUsageRetrive, mBankRetrive, mChildUndertSixRetrive;
    int transmission = 0;
    int parkFlag = 0;
    String language;
    TextView txtFemale, txtMale;
    long time;
    Boolean isChildrenApiLoaded = false;
    /**
     * The stepper fragment is kept as the next-step listener. Its type must implement
     * onStepNextClickListener for this assignment to compile.
     */
    public ProgressDriverMotorFragment(MotorProgressStepperFragment motorProgressStepperFragment) {
        this.mListener = motorProgressStepperFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receivers are registered in onCreate, so only broadcasts sent after the fragment is
        // created are seen. Both use the local broadcast manager, so they only receive broadcasts
        // sent in this app process.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(vehicleDetailsReciver, new IntentFilter("vehicleDetails"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(customerDetailsReciver, new IntentFilter("customerDetails"));
    }

    // Receives the vehicle details broadcast as JSON and stores the parsed model
    private BroadcastReceiver vehicleDetailsReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The string is parsed by org.json before Gson sees it. Malformed JSON throws a
                // JSONException here, which is logged. In that case model_ keeps its previous
                // value, which may still be null.
                model_ = new Gson().fromJson(new JSONObject(intent.getStringExtra("json")).toString(), GetVehicleDetails.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    // Receives the customer details broadcast as JSON and stores the parsed response
    private BroadcastReceiver customerDetailsReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // On a JSON parse failure, customerInformation keeps its previous value. Code
                // reading it must allow for null if no valid broadcast has arrived yet.
                customerInformation = new Gson().fromJson(new JSONObject(intent.getStringExtra("json")).toString(), GetCustomerDetailsResponse.class);
                customerInformation.getCustomerInformation();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected View initWidgetBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater parameter is not used; the fragment's own layout inflater is used instead.
        // Because attachToRoot is false, the view is returned to the caller rather than added to
        // container here.
        View view = getLayoutInflater().inflate(R.layout.motor_progress_driver, container, false);
        initView(view);

        // Matching is case-insensitive. Only "en_US" maps to "E", and every other locale value
        // maps to "A". Because of the default above, a missing setting also gives "E".
        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }

        // A fresh driver model is created each time the view is built. Any driver data held in the
        // previous model is dropped when the view is recreated.
        model = new com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray();

        // Called last, after initView has bound the widgets and after the driver model has been
        // created.
        policyHolderYes();

        return view;
    }
}
