/*
 * Runs the driver step of a motor proposal stepper, filling the form, validating the main driver's
 * answers and posting them as a proposal request. Becoming visible starts getMileagePerYear and
 * getDriverDetails. A successful driver reply starts a chain in which the education, occupation,
 * marital status, children, medical, road conviction, country and usage lookups each start the
 * next, and the last may post a proposal. addDriverList holds the request's drivers with the
 * policy holder first, and tempList mirrors it without that entry for the list view. A successful
 * proposal reply publishes results to the parent stepper and saves the form.
 */
package com.mirera.MotorInsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorDriver;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorVehicle;
import com.mirera.MotorInsurance.adapter.CarParkingTypeAdapter;
import com.mirera.MotorInsurance.adapter.EducationAdapter;
import com.mirera.MotorInsurance.adapter.LicenceTypeAdapter;
import com.mirera.MotorInsurance.adapter.LicenseAdapter;
import com.mirera.MotorInsurance.adapter.MainPolicyHolderAdapter;
import com.mirera.MotorInsurance.adapter.MaritalStatusAdapter;
import com.mirera.MotorInsurance.adapter.MedicalCondiAdapter;
import com.mirera.MotorInsurance.adapter.MileagePerYearAdapter;
import com.mirera.MotorInsurance.adapter.OccupationAdapter;
import com.mirera.MotorInsurance.adapter.PepAdapter;
import com.mirera.MotorInsurance.adapter.RoadConvAdapter;
import com.mirera.MotorInsurance.adapter.TransmissionTypeAdapter;
import com.mirera.MotorInsurance.moterApiModel.SpinnerDriverModel;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.PolicyHolder;
import com.mirera.MotorInsurance.moterApiModel.driverDetails.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.UpgradeDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.licenseExperienceArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.moterApiModel.questionRequest.VehicleQuestionAnswerArray;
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
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.DriverPercentage;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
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
 * Acts as the click listener for the add, next, gender and other-country buttons through
 * onClick(View). It is also DriverListingAdapter's ClickListener: onClick(model, position) opens a
 * row for editing and onRemove deletes one. Of the onStepNextClickListener methods implemented
 * here, only onBackPressed does anything, and it forwards to mListener.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener
        , DriverListingAdapter.ClickListener {
    /**
     * Stepper that receives back and next requests. The proposal success handler calls
     * onNextPressed with 4 when the stored coverage flag is yes and with 3 otherwise, so this must
     * be set before a proposal reply arrives.
     */
    private onStepNextClickListener mListener;
    /**
     * Vehicle model parsed from the vehicleDetails broadcast. When no broadcast has arrived,
     * validateVehicleValue fills it from getGetVehicleDetails(). The vehicle value request itself
     * reads TinyDB keys, not this object.
     */
    private GetVehicleDetails model_;
    /**
     * Customer details whose first policy holder supplies the gender, city and region codes.
     * getProposal writes the AML, PEP, email, gender and occupation answers into that same policy
     * holder. The value comes from the customerDetails broadcast or, in onResume, from
     * getCustomerInformation(). getDriverDetails, getProposal and the next button read it
     * directly, so one of those sources must have filled it first.
     */
    private GetCustomerDetailsResponse customerInformation;


    /**
     * layoutAnotherCountryYes holds the three other-country license rows and is visible only after
     * otherCountryYes. Both policy holder answers make layoutPolicyHolderYes visible.
     */
    private LinearLayout layoutPolicyHolderYes, layoutAnotherCountryYes;
    /**
     * Optional membership ID. When it is not empty it must pass isValidateAlFursanID, which
     * requires 5 to 8 digits that are not all the same digit. The next button copies it into the
     * policy holder's alfursan_id before validation runs.
     */
    private TypefaceEditText edit_test_alfursan_member_id;
    TypefaceEditText edit_text_mobile;
    TypefaceEditText edtEmplyer, edtRankPEP, edtRelativeNamePEP, edtEmployerSpinnerPEP, edtOccupationPEP, edtSoucreOfIncome;
    TextView tvEmployeePEP, tvSourceTypePEP, tvRelativeNamePEP, tvEmployeeSpinnerPEP, tvRankPEP, tvOccupationPEP;
    /**
     * spinnerMaritalStatus, spinnerMedicalCondition and spinnerMileagePerYear get their entries
     * from service replies. spinnerCarParking and spinnerTransmission use the fixed string lists
     * built in initView.
     */
    private Spinner spinnerMaritalStatus, spinnerMedicalCondition, spinnerMileagePerYear, spinnerCarParking, spinnerTransmission;
    Spinner spinnerRoadConvictions, occupationSpinner, educationalBackgroundSpinner;

    /**
     * txtAddNewDriver doubles as a prompt. Its text switches between add_a_new_driver and
     * add_a_main_driver depending on whether addDriverList holds an entry of driver type MD, as
     * set in policyHolderNo and in the proposal reply.
     */
    private TextView txtAddNewDriver;
    private TextView txt_next;
    /**
     * Request code for the add or edit driver screen, matched in onActivityResult.
     */
    private int REQUESTDRIVER = 5;
    /**
     * Bundle of the loaded lookup lists handed to AddEditDriverActivity so its spinners offer the
     * same choices. onActivityResult replaces it with the parcelable the activity returns.
     */
    private SpinnerDriverModel spinnerDriverModel;
    /**
     * Each lookup list below gets a select placeholder inserted at index 0 once its reply arrives.
     * The selection loops start at 1 and treat list index and spinner position as the same number.
     * setData, addZeroDriver and getProposal read these lists at each spinner's current position,
     * so the lists must be loaded before a submit.
     */
    private ArrayList<MaritalStatus> maritalStatusArrayList;
    private ArrayList<MedicalCondition> medicalConditionsList;
    private ArrayList<MileagePerYear> mileagePerYearsList;
    private ArrayList<RoadConvictionArray> roadConvictionList;
    private ArrayList<OccupationArray> occupationDetailsList;
    private ArrayList<EducationArray> educationArrayList;
    Spinner spinnerPep, spinnerMainPolicyHolder;
    private ArrayList<BanksDetailsArray> banksDetailsArrayList;
    TypefaceEditText txt_email_verify_drivr;
    /**
     * Labels of the seek bars. textHowManyChildren, textHowManyClaimsLastFiveYears and
     * textHowManyAccidentsLastFiveYears hold bare digits that the validators, setData and
     * addZeroDriver read back. textYearOfDriving shows the progress with a YRS suffix.
     * midRangeForChildren and lastRangeForChildren label the middle and end of the children bar.
     */
    TextView txtMainDriverIqamaID, txtMainDriverYob, txtMainDriverInformation, textYearOfDriving, textHowManyClaimsLastFiveYears,
            textHowManyAccidentsLastFiveYears, textHowManyChildren
            , lastRangeForChildren, midRangeForChildren, scMaritialStatus;
    /**
     * Yes and no buttons for holding a license in another country. The chosen button is painted
     * orange_button and the other blue_button.
     */
    private TextView txtOtherCountryYes, txtOtherCountryNo;
    boolean isIBANValid = false;
    Spinner spinnerSpecifyCountry, spinnerSpecifyCountryTwo, spinnerSpecifyCountryThree, spinnerLicenseType;
    /**
     * Bars for years driving, claims, accidents, other-country license years and children. The
     * driving-years bar and the three license-year bars have a max of 10, the claims and accidents
     * bars 6, and the children bar takes its max from getChildNumberList. A value above a bar's
     * max is clamped when it is set from retrieved data.
     */
    SeekBar seekLicenseYear, seekLicenseYearTwo, seekLicenseYearThree, seekYearDrivingKSA, seekClaimsLastFiveYears, seekAccidentsLastFiveYears, seekYearHowManyChildren;
    TextView textYearOfLicenseCountryOther, textYearOfLicenseCountryOtherTwo, textYearOfLicenseCountryOtherThree;
    boolean isRetrive = false;
    /**
     * isFromAddNewDriver is set when AddEditDriverActivity is started, so the next onResume skips
     * UpdateData once. Without that, UpdateData would replace tempList and addDriverList with the
     * retrieved drivers right after onActivityResult had updated them.
     */
    boolean isFromAddNewDriver = false;
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * ispolicyHolder is yes or no, mirroring validation. setData stores yes as
     * setMainPolicyHolder(true).
     */
    String ispolicyHolder = "";
    /**
     * gender is male, female, or empty before any choice. addZeroDriver writes F for anything but
     * male, which is why the validators check isSelectGender first.
     */
    String gender = "";
    boolean isAddressOffice = true;
    /**
     * typeOFLicense is private or commercial, and setData stores private as
     * setPrivateLicense(true). The code sent in the request comes from the licenseType key in
     * TinyDB instead.
     */
    String typeOFLicense = "";
    String fromDate = "", toDate = "";
    /**
     * licenseInOtherCountry (yes, no or empty) and licenseInOther are set together by
     * otherCountryYes and otherCountryNo. The boolean gates the country check in the validators
     * and the experience entries in addZeroDriver. The string gates the other-country fields in
     * setData.
     */
    String licenseInOtherCountry = "";
    boolean licenseInOther = false;
    /**
     * Main driver usage selector. addZeroDriver writes its current percentage as the policy
     * holder's usage code. On the vehicle value path, a lone driver is posted only while the
     * selector reads 100.
     */
    DriverPercentageLayout mainDriverPercentageLayout;
    TextView driverPercentageOne, driverPercentageTwo, driverPercentageThree, driverPercentageFour;
    String usagePercentage = "";
    Handler seekLicenseYearHandler, seekLicenseYearTwoHandler, seekLicenseYearThreeHandler;
    private TextView tvAlfursanTitle, tvDriverName, tvDriverNationality, tvDriverID, tvDriverDob, tvDriverAddress
            , tvDriverUnitNo, tvDriverBuildNo, tvDriverStreet, tvDriverCity, tvDriverZipCode, tvDriverDistrict;
    /**
     * listDriver shows only the additional drivers held in tempList. After every change to that
     * list, a new DriverListingAdapter is built and set instead of notifying the old one.
     */
    private RecyclerView listDriver;
    DriverListingAdapter driverListingAdapter;
    /**
     * yes when the main driver is the policy holder, no when not, and empty before either answer.
     * It decides the policy holder entry's driver type (MD or AD) in addZeroDriver and whether
     * AddEditDriverActivity opens for an additional or a main driver. It also decides the extra
     * policy holder checks made before a proposal is posted or the stepper advances.
     */
    String validation = "";
    boolean editDriver = false;
    boolean isClickPolicy = false;
    /**
     * Driver records returned by getDriverDetails. Only the first record is read, as the policy
     * holder, so addZeroDriver and the header views need a successful driver details reply first.
     */
    private ArrayList<VehicleDriverDetailsArray> driverList;
    boolean isSelectDriverUsagePer = true;
    /**
     * isLicenseType is set by PrivateType and commercialType. initView calls PrivateType, so it is
     * true from the first layout.
     */
    boolean isLicenseType = false;
    /**
     * isSelectGender stays false until male() or female() runs. Both validators stop at the gender
     * toast while it is false.
     */
    boolean isSelectGender = false;
    private ArrayList<LicensedCountryArray> licensedCountryList;
    boolean isValidate = false;
    boolean isClickGenderVerify = false;
    boolean isClickMaritalStatusValidate = false;
    /**
     * Usage percentage choices from driverUsagePercentage, with a placeholder at 0. On the next
     * path with no other-country license, validateVehicleValue posts a lone driver only after this
     * list has loaded.
     */
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    /**
     * Children count choices from getChildNumberList. The last entry's code becomes the children
     * bar's max, and the bar's progress is later used as an index into this list. That lines up
     * only when the codes run 0, 1, 2 and so on in list order.
     */
    private ArrayList<HowManyChildren> childrenArrayList;
    /**
     * The policy holder's own driver entry. It is created once per view in initWidgetBase,
     * refilled by every addZeroDriver call and inserted at index 0 of addDriverList.
     * updateMainDriverPercentageValueInModel keeps its usage value and max in step with the main
     * driver selector.
     */
    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model;
    private TinyDB tinyDB;
    /**
     * isVisible becomes true in onResume. setUserVisibleHint loads data only once it is set, so a
     * visibility change before the first resume loads nothing.
     */
    private boolean isVisible = false;
    /**
     * isTxtNext records whether the current submit came from the next button (true) or the add
     * driver button (false). After the vehicle value check, it decides between posting a proposal
     * and opening AddEditDriverActivity.
     */
    private boolean isTxtNext = false;
    /**
     * isTxtNextTONextPage is armed by the next button. The proposal success handler moves the
     * stepper only while it is set, and clears it when it does. Failed usage or main driver checks
     * also clear it, so a later proposal reply from an edit does not move on.
     */
    private boolean isTxtNextTONextPage = false;
    ScrollView scroll;
    int proposalCount = 0;
    /**
     * Last saved proposal request, parsed from the proposalRequest key in TinyDB. The next button
     * parses it, and so does getProposal when coverage is yes. Its question answers are reused in
     * the next request.
     */
    GetProposalRequest modelAnswer;
    /**
     * Both lists start empty rather than null, so they can be iterated before any driver is added.
     * Index 0 is the main driver (entry 0 receives the main driver's percentage values) and the rest
     * are additional drivers; tempList holds the same entries without index 0. Rebuilt on every
     * submit: the entry from addZeroDriver first, then every entry of tempList.
     * This list instance is handed to the parent stepper and copied into the other steps' driver
     * lists on success. Changing it in place affects what they hold until the next sync.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    /**
     * Driver rows are backed by this list, which is handed to DriverListingAdapter when the
     * adapter is built in initView. Its size decides how usage is split between the main driver and
     * the additional drivers.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();
    /**
     * Read once when the fragment object is created. initWidgetBase maps en_US to language E and
     * any other value to A. A missing setting defaults to en_US.
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    /**
     * One vehicle entry reused by every getProposal call. Each call overwrites most fields from
     * TinyDB. Fields set only under a condition, such as the custom card number, the deductibles
     * and the question answers, keep whatever an earlier call left when the condition does not
     * hold.
     */
    VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
    /**
     * PEP answer code kept in step with spinnerPep: "" for the placeholder at position 0, "N" for
     * position 1, "Y" for position 2 and "F" for position 3. It stays "" until the spinner's
     * listener first runs. "Y" makes PEP occupation and rank mandatory; "F" also makes the PEP
     * employer and relative name mandatory. Sent as the policy holder's P_is_pep value as it stands.
     */
    String isPrpSelect = "";
    /**
     * alFursanMilage is the reward mileage of the first proposal, cached in TinyDB under
     * Al_fursan_Mileage_Motor and shown through displayAlFursanMilage.
     */
    String alFursanMilage = "";
    String alFursanMembershipID = "";
    /**
     * Values from a retrieved proposal, set by UpdateData. When a lookup reply arrives, its
     * handler selects the entry matching the stored value after selecting the default, so the
     * retrieved choice wins. Most values are matched by code. mChildUndertSixRetrive is matched
     * against the children descriptions, and mDriverUsageRetrive only decides whether the usage
     * percentages are split again.
     */
    String mCurrentOccRetrive, mEdcutationRetrive, mMaritialStatusRetrive, mMedicalRetrive, mMilagePerYearRetrive, mRoadConveRetrive, mDriverUsageRetrive, mBankRetrive, mChildUndertSixRetrive;
    /**
     * transmission is 0 until a transmission helper runs. Both helpers set it to 1, and
     * checkValidation rejects 0. initView calls transmissionAutomatic, so it is 1 from the start.
     */
    int transmission = 0;
    /**
     * parkFlag works the same way for the parking location: it is 0 until a park helper runs, and
     * initView calls parkRoadSide.
     */
    int parkFlag = 0;
    /**
     * language is E or A. It is sent as languageCode in every request and passed to each
     * DriverListingAdapter built after initWidgetBase.
     */
    String language;
    TextView txtFemale, txtMale;
    long time;
    /**
     * This is true only after the child list call returns "S". It is reset on "F", on other codes
     * and on parse errors. Decides whether the children count is looked up in childrenArrayList or
     * stored as the raw text in setData.
     */
    Boolean isChildrenApiLoaded = false;
    /**
     * The stepper passed here receives step navigation. getProposal also reaches the stepper by
     * casting getParentFragment(), to publish the proposal results.
     */
    public ProgressDriverMotorFragment(MotorProgressStepperFragment motorProgressStepperFragment) {
        this.mListener = motorProgressStepperFragment;
    }

    /**
     * Used when the system recreates the step; the stepper is then taken from the parent fragment.
     */
    public ProgressDriverMotorFragment() {
    }

    /**
     * Registers for the vehicleDetails and customerDetails local broadcasts before the view is
     * built. Each broadcast carries its model as a json extra. onDestroyView unregisters both
     * receivers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(vehicleDetailsReciver, new IntentFilter("vehicleDetails"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(customerDetailsReciver, new IntentFilter("customerDetails"));
    }

    // Receives the vehicle details broadcast as JSON and stores the parsed model
    private BroadcastReceiver vehicleDetailsReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The json extra is re-parsed with JSONObject before Gson reads it. A JSONException is
            // only logged, and model_ keeps its earlier value.
            try {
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
                // Handled the same way as the vehicle receiver: a malformed extra is logged and
                // leaves customerInformation as it was.
                customerInformation = new Gson().fromJson(new JSONObject(intent.getStringExtra("json")).toString(), GetCustomerDetailsResponse.class);
                customerInformation.getCustomerInformation();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Builds the view and binds it in initView, then sets language and creates the policy holder
     * model. policyHolderYes runs last, so validation starts as yes and the add button reads
     * add_a_new_driver before any spinner callback.
     */
    @Override
    protected View initWidgetBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-argument constructor and a host activity that is not a listener, mListener
        // is still null here, so the parent stepper fragment is used.
        if (mListener == null && getParentFragment() instanceof MotorProgressStepperFragment) {
            mListener = (MotorProgressStepperFragment) getParentFragment();
        }
        View view = getLayoutInflater().inflate(R.layout.motor_progress_driver, container, false);
        initView(view);

        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }

        // Created after initView, so the first adapter gets ZERO as its max percentage. Later
        // adapter rebuilds read this model's max through extractMainDriverPercentage.
        model = new com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray();

        policyHolderYes();

        return view;
    }

    /**
     * Binds every view and wires the fixed spinners. Each fixed spinner gets selection 0, and its
     * helper (transmissionAutomatic, parkRoadSide, PrivateType) is called directly. TinyDB
     * therefore holds a transmission, a parking location and a license type before the user picks
     * anything. The PEP spinner starts at no.
     */
    private void initView(View view) {

        mainDriverPercentageLayout = (DriverPercentageLayout) view.findViewById(R.id.percentage_layout_for_main_driver);
        setMainDriverPercentageClickListener();

        edtSoucreOfIncome = (TypefaceEditText) view.findViewById(R.id.txt_source_of_income);
        edtEmplyer = (TypefaceEditText) view.findViewById(R.id.txt_employe);
        edtOccupationPEP = (TypefaceEditText) view.findViewById(R.id.txt_occupation);
        edtRankPEP = (TypefaceEditText) view.findViewById(R.id.txt_rank);
        edtEmployerSpinnerPEP = (TypefaceEditText) view.findViewById(R.id.txt_employer_spinner);
        edtRelativeNamePEP = (TypefaceEditText) view.findViewById(R.id.txt_relative_name);
        spinnerPep = (Spinner) view.findViewById(R.id.spinnerPep);
        tvSourceTypePEP = (TextView) view.findViewById(R.id.tvSourceTypePEP);
        tvEmployeePEP = (TextView) view.findViewById(R.id.tvEmployeePEP);
        tvOccupationPEP = (TextView) view.findViewById(R.id.tvOccupationPEP);
        tvRankPEP = (TextView) view.findViewById(R.id.tvRankPEP);
        tvEmployeeSpinnerPEP = (TextView) view.findViewById(R.id.tvEmployeeSpinnerPEP);
        tvRelativeNamePEP = (TextView) view.findViewById(R.id.tvRelativeNamePEP);

        tvDriverName = view.findViewById(R.id.tvDriverName);
        tvDriverID = view.findViewById(R.id.tvDriverID);
        tvDriverDob = view.findViewById(R.id.tvDriverDob);
        tvDriverNationality = view.findViewById(R.id.tvDriverNationality);
        tvDriverAddress = view.findViewById(R.id.tvDriverAddress);
        tvDriverBuildNo = view.findViewById(R.id.tvDriverBuildNo);
        tvDriverUnitNo = view.findViewById(R.id.tvDriverUbitNo);
        tvDriverStreet = view.findViewById(R.id.tvDriverStreetName);
        tvDriverDistrict = view.findViewById(R.id.tvDriverDistName);
        tvDriverCity = view.findViewById(R.id.tvDriverCityName);
        tvDriverZipCode = view.findViewById(R.id.tvDriverZipCOde);

        tvAlfursanTitle = view.findViewById(R.id.tv_title_alfursan);
        edit_test_alfursan_member_id = view.findViewById(R.id.et_alfursan_id_value);

        edit_test_alfursan_member_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus ){
                    edit_test_alfursan_member_id.setTextSize(13);
                }else   {
                    edit_test_alfursan_member_id.setTextSize(12);
                }
            }
        });


        // Created before the transmission, parking and license helpers below, because they write
        // to it.
        tinyDB = new TinyDB(getContext());

        txt_next = (TextView) view.findViewById(R.id.txt_next);
        listDriver = (RecyclerView) view.findViewById(R.id.listDriver);
        listDriver.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is bound to the tempList instance that exists now. Code that later replaces
        // tempList also builds a new adapter for the new list.
        driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, ProgressDriverMotorFragment.this, DriverPercentage.ZERO, language);
        listDriver.setAdapter(driverListingAdapter);

        txt_email_verify_drivr = (TypefaceEditText) view.findViewById(R.id.txt_email_verify_drivr);
        txtAddNewDriver = (TextView) view.findViewById(R.id.txtAddNewDriver);
        txtOtherCountryYes = (TextView) view.findViewById(R.id.txtOtherCountryYes);
        txtOtherCountryNo = (TextView) view.findViewById(R.id.txtOtherCountryNo);
        layoutAnotherCountryYes = (LinearLayout) view.findViewById(R.id.layoutAnotherCountryYes);
        layoutPolicyHolderYes = (LinearLayout) view.findViewById(R.id.layoutPolicyHolderYes);
        scroll = (ScrollView) view.findViewById(R.id.scroll);
        txtMale = (TextView) view.findViewById(R.id.txtMale);
        txtFemale = (TextView) view.findViewById(R.id.txtFemale);
        educationalBackgroundSpinner = (Spinner) view.findViewById(R.id.educationalBackgroundSpinner);
        occupationSpinner = (Spinner) view.findViewById(R.id.occupationSpinner);
        edit_text_mobile = (TypefaceEditText) view.findViewById(R.id.edit_text_mobile);
        seekYearDrivingKSA = (SeekBar) view.findViewById(R.id.seekYearDrivingKSA);
        seekYearHowManyChildren = (SeekBar) view.findViewById(R.id.seekYearHowManyChildren);
        lastRangeForChildren = (TextView) view.findViewById(R.id.tv_howManyChildrenSeekbarEndRange);
        midRangeForChildren = (TextView) view.findViewById(R.id.tv_howManyChildrenSeekbarMidRange);
        seekAccidentsLastFiveYears = (SeekBar) view.findViewById(R.id.seekHowManyAccidentsInFiveYears);
        seekClaimsLastFiveYears = (SeekBar) view.findViewById(R.id.seekHowManyClaimsInFiveYears);
        textYearOfDriving = (TextView) view.findViewById(R.id.textYearOfDriving);
        textHowManyChildren = (TextView) view.findViewById(R.id.textHowManyChildren);
        textHowManyClaimsLastFiveYears = (TextView) view.findViewById(R.id.textHowManyClaimsInFiveYears);
        textHowManyAccidentsLastFiveYears = (TextView) view.findViewById(R.id.textHowManyAccidentsInFiveYears);
        spinnerRoadConvictions = (Spinner) view.findViewById(R.id.spinnerRoadConvictions);
        spinnerSpecifyCountry = (Spinner) view.findViewById(R.id.spinnerSpecifyCountry);
        spinnerSpecifyCountryTwo = (Spinner) view.findViewById(R.id.spinnerSpecifyCountryTwo);
        spinnerSpecifyCountryThree = (Spinner) view.findViewById(R.id.spinnerSpecifyCountryThree);
        seekLicenseYear = (SeekBar) view.findViewById(R.id.seekLicenseYear);
        seekLicenseYearTwo = (SeekBar) view.findViewById(R.id.seekLicenseYearTwo);
        seekLicenseYearThree = (SeekBar) view.findViewById(R.id.seekLicenseYearThree);
        textYearOfLicenseCountryOther = (TextView) view.findViewById(R.id.textYearOfLicenseCountryOther);
        textYearOfLicenseCountryOtherTwo = (TextView) view.findViewById(R.id.textYearOfLicenseCountryOtherTwo);
        textYearOfLicenseCountryOtherThree = (TextView) view.findViewById(R.id.textYearOfLicenseCountryOtherThree);
        spinnerMaritalStatus = (Spinner) view.findViewById(R.id.spinnerMaritalStatus);
        spinnerMedicalCondition = (Spinner) view.findViewById(R.id.spinnerMedicalCondi);
        scMaritialStatus = (TextView) view.findViewById(R.id.scMaritialStatus);
        spinnerTransmission = (Spinner) view.findViewById(R.id.spinnerTransmission);
        spinnerCarParking = (Spinner) view.findViewById(R.id.spinnerParking);
        spinnerMileagePerYear = (Spinner) view.findViewById(R.id.spinnerMileagePerYear);
        spinnerLicenseType = (Spinner) view.findViewById(R.id.spinnerDriverLicenceType);
        spinnerMainPolicyHolder = (Spinner) view.findViewById(R.id.mainPolicyHolderSpinner);
        txtMainDriverInformation = (TextView) view.findViewById(R.id.txtMainDriverInformation);
        txtMainDriverIqamaID = (TextView) view.findViewById(R.id.txt_main_driver_iqama_id);
        txtMainDriverYob = (TextView) view.findViewById(R.id.txt_main_driver_yob);

        RelativeLayout layoutOtherInformation = view.findViewById(R.id.layoutOtherInformation);
        TypefaceTextView txtOtherInformation = view.findViewById(R.id.txtOtherInformation);
        TypefaceTextView tvOtherInformationDesc = view.findViewById(R.id.tvOtherInformationDesc);
        ImageView expandOtherInformation = view.findViewById(R.id.expand_other_information);
        ImageView expandMainDriverInformation = view.findViewById(R.id.expand_main_driver_information);
        RelativeLayout layoutOtherInformationDetails = view.findViewById(R.id.layoutOtherInformationDetails);
        RelativeLayout layoutMainDriverInformationDetails = view.findViewById(R.id.layoutMainDriverInformationDetails);
        LinearLayout allOptions = view.findViewById(R.id.all_options);
        // Each expand icon toggles its section between VISIBLE and GONE and swaps its image
        // between the add and minues drawables.
        expandOtherInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutOtherInformationDetails.getVisibility() == View.VISIBLE) {
                    layoutOtherInformationDetails.setVisibility(View.GONE);
                    expandOtherInformation.setImageResource(R.drawable.add);
                } else {
                    expandOtherInformation.setImageResource(R.drawable.minues);
                    layoutOtherInformationDetails.setVisibility(View.VISIBLE);
                }
            }
        });
        expandMainDriverInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutMainDriverInformationDetails.getVisibility() == View.VISIBLE) {
                    layoutMainDriverInformationDetails.setVisibility(View.GONE);
                    expandMainDriverInformation.setImageResource(R.drawable.add);
                } else {
                    expandMainDriverInformation.setImageResource(R.drawable.minues);
                    layoutMainDriverInformationDetails.setVisibility(View.VISIBLE);
                }
            }
        });

        // Position 0 is automatic (code 1 in TinyDB) and position 1 is manual (code 2). The
        // listener below maps the positions to the same helpers.
        final ArrayList<String> transmissionList = new ArrayList<>();
        transmissionList.add(0, getResources().getString(R.string.automatic));
        transmissionList.add(1, getResources().getString(R.string.manual));

        final TransmissionTypeAdapter transmissionTypeAdapter = new TransmissionTypeAdapter(getActivity(), transmissionList);
        spinnerTransmission.setAdapter(transmissionTypeAdapter);
        spinnerTransmission.setSelection(0);
        transmissionAutomatic();


        spinnerTransmission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if (pos == 0) {
                    try {
                        transmissionAutomatic();
                    } catch (Exception e) {

                    }
                } else if (pos == 1) {
                    transmissionManual();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Position 0 matches parkRoadSide, the default applied below. Otherwise the parking
        // location comes from saved or retrieved vehicle data in getMileagePerYear and UpdateData.
        final ArrayList<String> list = new ArrayList<>();

        list.add(0, getResources().getString(R.string.roadside));
        list.add(1, getResources().getString(R.string.garage));
        list.add(2, getResources().getString(R.string.parking_lot));


        final CarParkingTypeAdapter carParkingTypeAdapter = new CarParkingTypeAdapter(getActivity(), list);
        spinnerCarParking.setAdapter(carParkingTypeAdapter);
        spinnerCarParking.setSelection(0);
        parkRoadSide();

        spinnerCarParking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Position 0 is private (license code 1) and position 1 is commercial (code 2). The
        // listener below maps the positions to PrivateType and commercialType and colors the shown
        // text statements_header.
        final ArrayList<String> listLicenceType = new ArrayList<>();

        listLicenceType.add(0, getResources().getString(R.string.private_license));
        listLicenceType.add(1, getResources().getString(R.string.commercial));


        final LicenceTypeAdapter licenceTypeAdapter = new LicenceTypeAdapter(getActivity(), listLicenceType);
        spinnerLicenseType.setAdapter(licenceTypeAdapter);

        spinnerLicenseType.setSelection(0);
        PrivateType();

        spinnerLicenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {


                if (pos == 0) {
                    try {
                        PrivateType();
                        ((TextView) view)
                                .setTextColor(ContextCompat
                                        .getColor(mContext, R.color.statements_header));

                    } catch (Exception e) {

                    }
                } else if (pos == 1) {
                    commercialType();
                    ((TextView) view)
                            .setTextColor(ContextCompat
                                    .getColor(mContext, R.color.statements_header));
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Position 0 is yes and position 1 is no. The listener calls policyHolderYes or
        // policyHolderNo(true), and the latter also removes additional drivers from addDriverList.
        final ArrayList<String> listPolicyHolder = new ArrayList<>();

        listPolicyHolder.add(0, getResources().getString(R.string.yes));
        listPolicyHolder.add(1, getResources().getString(R.string.no));


        final MainPolicyHolderAdapter mainPolicyHolderAdapter = new MainPolicyHolderAdapter(getActivity(), listPolicyHolder);
        spinnerMainPolicyHolder.setAdapter(mainPolicyHolderAdapter);

        spinnerMainPolicyHolder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (pos == 0) {
                    try {
                        policyHolderYes();

                    } catch (Exception e) {

                    }

                } else if (pos == 1) {
                    policyHolderNo(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // One onClick(View) handles all six buttons by switching on the view id.
        txtOtherCountryNo.setOnClickListener(this);
        txtOtherCountryYes.setOnClickListener(this);
        txtAddNewDriver.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        txtMale.setOnClickListener(this);
        txtFemale.setOnClickListener(this);


        /*
         *
         * Seekbar
         */

        seekYearDrivingKSA.setMax(10);
        // seekYearDrivingKSA runs from 0 to 10 and is shown as, for example, 3 YRS. addZeroDriver
        // sends the progress as the Saudi driving experience code and name.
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

        // The accidents and claims bars run from 0 to 6. Their labels hold the bare digits that
        // addZeroDriver sends as the accident and claim codes and names.
        seekAccidentsLastFiveYears.setMax(6);
        seekAccidentsLastFiveYears.setProgress(0);
        seekAccidentsLastFiveYears.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHowManyAccidentsLastFiveYears.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekClaimsLastFiveYears.setMax(6);
        seekClaimsLastFiveYears.setProgress(0);
        seekClaimsLastFiveYears.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHowManyClaimsLastFiveYears.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // License years in up to three other countries, 0 to 10 each. addZeroDriver sends each
        // bar's progress as that row's license duration code.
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
                                                   }

        );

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
                                                      }

        );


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
                                                        }

        );


        // Order matters. The listener maps positions 0 to 3 to the PEP codes empty, N, Y and F,
        // and UpdateData maps the stored codes back to positions 1 to 3.
        final ArrayList<String> pepList = new ArrayList<>();
        pepList.add(getResources().getString(R.string.select));
        pepList.add(getResources().getString(R.string.pep_no));
        pepList.add(getResources().getString(R.string.pep_yes));
        pepList.add(getResources().getString(R.string.pep_yes_all));

        final PepAdapter pepAdapter = new PepAdapter(getActivity(), pepList);
        spinnerPep.setAdapter(pepAdapter);

        // Starts at pep_no, found by its text, which is position 1.
        spinnerPep.setSelection(pepList.indexOf(getResources().getString(R.string.pep_no)));
        pepAdapter.notifyDataSetChanged();

        spinnerPep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // Positions 0 and 1 hide and clear all four PEP detail fields. Position 2 shows
                // occupation and rank and clears employer and relative name. Position 3 shows all
                // four. Clearing on hide keeps old text out of the policy holder fields that
                // getProposal copies from these boxes.
                if (pos == 0) {

                    try {
                        isPrpSelect = "";
                        ((TextView) view)
                                .setTextColor(ContextCompat
                                        .getColor(mContext, R.color.hint_color));
                        edtOccupationPEP.setVisibility(View.GONE);
                        edtRankPEP.setVisibility(View.GONE);
                        edtEmployerSpinnerPEP.setVisibility(View.GONE);
                        edtRelativeNamePEP.setVisibility(View.GONE);

                        tvOccupationPEP.setVisibility(View.GONE);
                        tvRankPEP.setVisibility(View.GONE);
                        tvEmployeeSpinnerPEP.setVisibility(View.GONE);
                        tvRelativeNamePEP.setVisibility(View.GONE);


                        edtOccupationPEP.setText("");
                        edtRankPEP.setText("");
                        edtEmployerSpinnerPEP.setText("");
                        edtRelativeNamePEP.setText("");

                    } catch (Exception e) {

                    }
                } else if (pos == 1) {


                    isPrpSelect = "N";

                    edtOccupationPEP.setVisibility(View.GONE);
                    edtRankPEP.setVisibility(View.GONE);
                    edtEmployerSpinnerPEP.setVisibility(View.GONE);
                    edtRelativeNamePEP.setVisibility(View.GONE);

                    edtOccupationPEP.setText("");
                    edtRankPEP.setText("");
                    edtEmployerSpinnerPEP.setText("");
                    edtRelativeNamePEP.setText("");

                    tvOccupationPEP.setVisibility(View.GONE);
                    tvRankPEP.setVisibility(View.GONE);
                    tvEmployeeSpinnerPEP.setVisibility(View.GONE);
                    tvRelativeNamePEP.setVisibility(View.GONE);


                } else if (pos == 2) {

                    isPrpSelect = "Y";

                    edtOccupationPEP.setVisibility(View.VISIBLE);
                    edtRankPEP.setVisibility(View.VISIBLE);
                    edtEmployerSpinnerPEP.setVisibility(View.GONE);
                    edtRelativeNamePEP.setVisibility(View.GONE);

                    tvOccupationPEP.setVisibility(View.VISIBLE);
                    tvRankPEP.setVisibility(View.VISIBLE);
                    tvEmployeeSpinnerPEP.setVisibility(View.GONE);
                    tvRelativeNamePEP.setVisibility(View.GONE);

                    edtEmployerSpinnerPEP.setText("");
                    edtRelativeNamePEP.setText("");

                } else if (pos == 3) {

                    isPrpSelect = "F";

                    edtOccupationPEP.setVisibility(View.VISIBLE);
                    edtRankPEP.setVisibility(View.VISIBLE);
                    edtEmployerSpinnerPEP.setVisibility(View.VISIBLE);
                    edtRelativeNamePEP.setVisibility(View.VISIBLE);

                    tvOccupationPEP.setVisibility(View.VISIBLE);
                    tvRankPEP.setVisibility(View.VISIBLE);
                    tvEmployeeSpinnerPEP.setVisibility(View.VISIBLE);
                    tvRelativeNamePEP.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Fetches the yearly mileage choices and fills spinnerMileagePerYear. On success it selects a
     * default, then the retrieved code, then applies a saved MotorVehicle: transmission, posted
     * mileage position and parking location. setUserVisibleHint starts it alongside
     * getDriverDetails, outside the lookup chain.
     */
    private void getMileagePerYear() {
        String promptMessage = getActivity().getResources().getString(R.string.msg_please_wait);

        ProgressHUD.show(getActivity(), promptMessage, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");

        // Each lookup request here has the same shape: an outer object named after the request,
        // wrapping languageCode and channelDetails. channelDetails is a new ChannelDetails_
        // serialized by Gson. A JSON error while building is only logged, and the partial body is
        // still sent.
        JSONObject drivelicence = new JSONObject();

        JSONObject GenIssuesGetDocType = new JSONObject();
        try {

            GenIssuesGetDocType.put("languageCode", language);
            GenIssuesGetDocType.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            drivelicence.put("getMileagePerYearRequest", GenIssuesGetDocType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceGenerator serviceGenerator = new ServiceGenerator();
        serviceGenerator.ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
                    @Override
                    public void OnSuccess(Response<JsonObject> response) {
                        // The wait dialog is dismissed as soon as any reply arrives, before its
                        // result code is checked.
                        ProgressHUD.dismisss();
                        String data = response.body().toString();


                        try {

                            // A reply without getMileagePerYearResponse throws JSONException,
                            // which the catch at the end only logs.
                            JSONObject jsonObject = new JSONObject(data).getJSONObject("getMileagePerYearResponse");
                            String resultCode = jsonObject.optString("resultCode");

                            if (resultCode.equalsIgnoreCase("S")) {
                                ProgressHUD.dismisss();

                                String mileagePerYearDetails = jsonObject.toString();
                                JSONObject mileagePerYearDetails_jsonOBJ = new JSONObject(mileagePerYearDetails);

                                String mileagePerYearDetails_pojo = mileagePerYearDetails_jsonOBJ.getJSONObject("mileagePerYearDetails").getJSONArray("mileagePerYearDetailsArray").toString();
                                Gson gson = new Gson();
                                mileagePerYearsList = gson.fromJson(mileagePerYearDetails_pojo, new TypeToken<ArrayList<MileagePerYear>>() {
                                }.getType());

                                MileagePerYearAdapter mileagePerYearAdapter = new MileagePerYearAdapter(getActivity(), mileagePerYearsList);
                                // The adapter is set before the placeholder is inserted at index
                                // 0. The selection loops then treat list indexes as spinner
                                // positions.
                                spinnerMileagePerYear.setAdapter(mileagePerYearAdapter);
                                // Index 0 holds the "select" placeholder entry
                                MileagePerYear mileagePerYear = new MileagePerYear();
                                mileagePerYear.setMileagePerYearDescription(getResources().getString(R.string.select));
                                mileagePerYearsList.add(0, mileagePerYear);


                                // The default choice is the entry with code 2. With several
                                // matches, the last one wins.
                                for (int i = 1; i < mileagePerYearsList.size(); i++) {
                                    if (mileagePerYearsList.get(i).getMileagePerYearCode().contentEquals("2")) {
                                        spinnerMileagePerYear.setSelection(i);
                                    }
                                }

                                // A retrieved code is applied after the default and so replaces
                                // it. A code that is not in the list leaves the default in place.
                                if (mMilagePerYearRetrive != null) {
                                    for (int j = 1; j < mileagePerYearsList.size(); j++) {
                                        if (mMilagePerYearRetrive.equalsIgnoreCase(mileagePerYearsList.get(j).getMileagePerYearCode())) {
                                            spinnerMileagePerYear.setSelection(j);
                                        }
                                    }

                                }


                                {
                                    // A MotorVehicle saved by the add driver or next button
                                    // restores the earlier choices. The mileage position is
                                    // posted, so it runs after this handler and overrides the
                                    // code-based selections above.
                                    Log.e("getMotorVehicle()", " -- motor vehicle read");
                                    if (getMotorVehicle() != null) {
                                        try {

                                            final MotorVehicle vehicle = getMotorVehicle();
                                            if (vehicle.isTransmisionSelected()) {
                                                if (vehicle.isAutomatic()) {
                                                    transmissionAutomatic();
                                                } else {
                                                    transmissionManual();
                                                }

                                            }
                                            spinnerMileagePerYear.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    spinnerMileagePerYear.setSelection(vehicle.getYearlyMileagePosi());

                                                }
                                            });

                                            String parkingRetrieve = vehicle.getParkedCarOn();


                                            // Parking codes map to the same helpers the parking
                                            // spinner would use. A null value makes the switch
                                            // throw; the catch below logs it, and because this is
                                            // the last step in the try, nothing else is skipped.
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
                        // A transport failure shows the throwable's message in the same failure
                        // dialog.
                        showDialog(t.getMessage(), getResources().getString(R.string.apiFailure));

                    }
                },
                ServiceGenerator.CreateAPi(getActivity()).getMileagePerYear(
                        RequestBody.create(mediaType, drivelicence.toString())
                )
        );
    }

    /**
     * Fills the driver screen's views from the retrieved customer, vehicle and driver details.
     */
    public void UpdateData() {
        Log.e("driver", "Update call");
        GetCustomerDetailsResponse getCustomerDetailsResponse = getCustomerInformation();

        // The customer part copies the email and the AML and PEP answers of the first policy
        // holder into the form, skipping null fields. It maps P_is_pep N, Y and F to spinner
        // positions 1, 2 and 3; any other value leaves the spinner as it is.
        if (getCustomerDetailsResponse != null) {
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

                if (assign.equals("N")) {
                    spinnerPep.setSelection(1);

                } else if (assign.equals("Y")) {
                    spinnerPep.setSelection(2);

                } else if (assign.equals("F")) {
                    spinnerPep.setSelection(3);

                }

            }

            isRetrive=true;

            // A Hijri birth year is stored as given. Otherwise the year is taken from the
            // Gregorian date in dd-MM-yyyy form, so 05-03-1990 stores 1990. A date that fails to
            // parse leaves the stored yearOfBirth as it was.
            @SuppressLint("SimpleDateFormat") DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            @SuppressLint("SimpleDateFormat") DateFormat outputFormat2 = new SimpleDateFormat("yyyy", Locale.US);
            Date date = null;

            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear() != null) {
                tinyDB.putString("yearOfBirth", getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear());
            } else {
                String strReqDate = getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getGregDob();

                try {
                    date = inputFormat.parse(strReqDate);
                    String getYear = outputFormat2.format(date);
                    tinyDB.putString("yearOfBirth", getYear);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
        // The driver part runs only when the retrieved model has drivers.
        // getMotorDriverForRetrive() must be non-null here; onResume and getDriverDetails check it
        // before calling.
        if(getMotorDriverForRetrive().getDrivers().size()>0){
            // Loads the country list with false, so the lookup chain is not started again. Its
            // reply calls setDriversExperienceLicensesForRetrieveWorkFlow, which matters because
            // the call at the end of this loop may run before the country codes exist.
            if(licensedCountryList==null){
                getLicensedCountry(false);
            }
            // Only the driver whose IDNO equals the stored retriveIdnumber fills the form. The
            // other drivers stay as list entries.
            String IqamaNo=tinyDB.getString("retriveIdnumber");
            for(int i=0;i<getMotorDriverForRetrive().getDrivers().size();i++) {
                if(getMotorDriverForRetrive().getDrivers().get(i).getIDNO().equals(IqamaNo)){
                    // A null policy holder flag leaves the answer as it was. Y calls
                    // policyHolderYes; anything else calls policyHolderNo(false), which sets the
                    // answer without removing drivers.
                    if (getMotorDriverForRetrive().getDrivers().get(i).getIsPolicyHolder() != null) {

                        String isPolicyHolder = getMotorDriverForRetrive().getDrivers().get(i).getIsPolicyHolder();

                        if (isPolicyHolder.equals("Y")) {

                            policyHolderYes();
                        } else {
                            policyHolderNo(false);
                        }

                    }
                    // Gender codes map M to male and F to female; any other code maps to male.
                    if(getMotorDriverForRetrive().getDrivers().get(i).getGenderCode().equals("M")){
                        male();
                    }else if(getMotorDriverForRetrive().getDrivers().get(i).getGenderCode().equals("F")){
                        female();
                    }else{
                        male();
                    }

                    // Years driving come from the retrieved MotorDriver rather than from the
                    // matched driver entry.
                    seekYearDrivingKSA.setProgress(getMotorDriverForRetrive().getNoOfYearsHeldLicense());

                    // The form expects digits only, so a stored +966512345678 is shown as
                    // 966512345678. addZeroDriver puts the plus back when the entry is rebuilt.
                    String text=    getMotorDriverForRetrive().getDrivers().get(i).getMobile();
                    if (text.contains("+")) {
                        String result = text.replace("+", "");
                        edit_text_mobile.setText(result);
                    } else {
                        edit_text_mobile.setText(getMotorDriverForRetrive().getDrivers().get(i).getMobile());
                    }
                    // Address fields are set as they come. Street and district use the English
                    // value and fall back to the Arabic one when it is null.
                    tvDriverBuildNo.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselBuildingNumber());
                    tvDriverUnitNo.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeSelfUnitNumber());
                    tvDriverCity.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselCityName());
                    tvDriverZipCode.setText(getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselPostalCode());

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

                    // License code 1 selects private; any other code selects commercial.
                    if(getMotorDriverForRetrive().getDrivers().get(i).getLicenseTypeCode().equals("1")){
                        PrivateType();
                    }  else{
                        commercialType();
                    }

                    // Claim and accident codes are shown as text and parsed into the bars, so they
                    // must be decimal digits. Each bar clamps values above its max of 6.
                    if(getMotorDriverForRetrive().getDrivers().get(i).getClaimsIn5YearsCode()!=null){

                        textHowManyClaimsLastFiveYears.setText(getMotorDriverForRetrive().getDrivers().get(i).getClaimsIn5YearsCode());
                        seekClaimsLastFiveYears.setProgress(Integer.parseInt(getMotorDriverForRetrive().getDrivers().get(i).getClaimsIn5YearsCode()));
                    }

                    if(getMotorDriverForRetrive().getDrivers().get(i).getAccidentsIn5YearsCode()!=null){
                        textHowManyAccidentsLastFiveYears.setText(getMotorDriverForRetrive().getDrivers().get(i).getAccidentsIn5YearsCode());
                        seekAccidentsLastFiveYears.setProgress(Integer.parseInt(getMotorDriverForRetrive().getDrivers().get(i).getAccidentsIn5YearsCode()));
                    }

                    if(getMotorDriverForRetrive().getDrivers().get(i).getNationalityName()!=null){
                        tvDriverNationality.setText(getMotorDriverForRetrive().getDrivers().get(i).getNationalityName());
                    }

                    // The address line is built as city, comma, region, for example X, Y. It is
                    // set only when both parts are present.
                    if (getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselCityName() != null && getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselRegionName() != null) {
                        String address = getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselCityName() + ", " + getMotorDriverForRetrive().getDrivers().get(i).getHomeWaselRegionName();
                        tvDriverAddress.setText(address);
                    }

                    // The ID number fills both the detail block and the collapsed main driver
                    // header.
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
                                // Only the first part that is neither null nor the text null is
                                // shown, with a leading space for a middle or last name. For
                                // example, a null first name and a middle name M show " M".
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
                        } else {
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

                    // Pre-fills the other-country rows for this driver. The call repeats the
                    // driver lookup on its own and does nothing until licensedCountryList has
                    // loaded.
                    setDriversExperienceLicensesForRetrieveWorkFlow();

                }
            }

            // The retrieved vehicle's fields are copied into the TinyDB keys that getProposal
            // reads back, and its transmission and parking codes run the same helpers as the
            // spinners. Only the first vehicle entry is used.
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

                // agencyRepairRequired is stored as Y only for an exact Y; null and any other
                // value store N.
                if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired() != null && getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired().equals("Y")) {
                    tinyDB.putString("agencyRepairRequired", "Y");

                } else  {
                    tinyDB.putString("agencyRepairRequired", "N");
                }

                // Only product PRMotorImtiazeSP keeps a separate deductible_unified_sp value,
                // which getProposal sends as that product's deductible.
                if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
                    tinyDB.putString("deductible_unified_sp",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                }

                // deductible takes the unified form value unless that value is null or 0, in which
                // case the plain deductible is used. Unified 0 with a plain deductible of 500
                // stores 500; unified 1000 stores 1000.
                if (getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null) {
                    if (!getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0")) {
                        tinyDB.putString("deductible",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
                    } else {
                        tinyDB.putString("deductible",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

                    }

                } else {
                    tinyDB.putString("deductible",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

                }

                if (getMotorPolicy() != null) {
                    tinyDB.putString("makeName",getMotorPolicy().getModelMake());
                }

                // Transmission code 1 means automatic and 2 manual. Other codes and null leave the
                // current choice.
                if(getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode()!=null){
                    if(getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode().equals("1")){
                        transmissionAutomatic();
                    }else if(getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode().equals("2")){
                        transmissionManual();
                    }

                }

                if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode()!=null){
                    if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode().equals("MOTOR_AR_PARKING")){
                        parkParkingLot();
                    }else if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode().equals("MOTOR_AR_ONROAD")){
                        parkRoadSide();
                    }else if(getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode().equals("MOTOR_AR_OWNGARAG")){
                        parkGarage();
                    }

                }
                // Kept for getMileagePerYear, which selects this code when its reply arrives after
                // this point.
                mMilagePerYearRetrive=getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode();
            }
            // The first driver is the main driver; the list shows only the additional ones
            tempList = new ArrayList<>();
            addDriverList = new ArrayList<>();
            // addAll copies references, so both lists share the retrieved driver objects, and
            // changing an entry through either list also changes the retrieved model.
            tempList.addAll(getMotorDriverForRetrive().getDrivers());
            if (tempList.size()>0) {
                tempList.remove(0);
            }
            // addDriverList keeps every retrieved driver, the main driver included, as the
            // request's driver list.
            addDriverList.addAll(getMotorDriverForRetrive().getDrivers());
            driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, this, extractMainDriverPercentage(), language);
            driverListingAdapter.notifyDataSetChanged();
            listDriver.setAdapter(driverListingAdapter);

            // Saved choices are stashed for the lookup replies, which select them when their lists
            // arrive.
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

if(getCustomerInformation()!=null) {
    if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear() != null) {
        tinyDB.putString("yearOfBirth", getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear());
    } else {
        String strReqDate = getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getGregDob();

        try {
            date = inputFormat.parse(strReqDate);
            String getYear = outputFormat2.format(date);
            tinyDB.putString("yearOfBirth", getYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
            // idNumber, makeName and modelName in TinyDB are replaced only by non-empty policy
            // values. idNumber feeds getDriverDetails, addZeroDriver and the proposal request.
            if (getMotorPolicy() != null) {

                if (getMotorPolicy().getSaudiIdIqama() != null && !getMotorPolicy().getSaudiIdIqama().equals("")) {
                    tinyDB.putString("idNumber", getMotorPolicy().getSaudiIdIqama());

                }

                if (getMotorPolicy().getMakeName() != null && !getMotorPolicy().getMakeName().equals("")) {
                    tinyDB.putString("makeName", getMotorPolicy().getMakeName());

                }
                if (getMotorPolicy().getModelMake() != null && !getMotorPolicy().getModelMake().equals("")) {
                    tinyDB.putString("modelName", getMotorPolicy().getModelMake());

                }

            }
    }

    /**
     * Pre fills the other-country license experience of the retrieved driver
     */
    private void setDriversExperienceLicensesForRetrieveWorkFlow() {
        // Called from UpdateData and again from the country list reply, because it needs
        // licensedCountryList to turn country codes into spinner positions.
        MotorDriver motorDriverForRetrive = getMotorDriverForRetrive();
        String retriveIdNumber = tinyDB.getString("retriveIdnumber");
        if (motorDriverForRetrive != null) {
            ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> drivers = motorDriverForRetrive.getDrivers();
            if (drivers != null && !drivers.isEmpty()) {
                for (int i = 0; i < drivers.size(); i++) {
                    com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray driver = drivers.get(i);
                    if (driver.getIDNO().equals(retriveIdNumber)) {
                        ArrayList<licenseExperienceArray> licenseExperienceList = driver.getLicenseExperienceArray();
                        // The yes answer and the rows are restored only when the first experience
                        // entry has a country code other than NA and a non-empty country name.
                        if (licenseExperienceList != null && !licenseExperienceList.isEmpty()
                                && !licenseExperienceList.get(0).getCountryCode().equalsIgnoreCase("NA")
                                && !TextUtils.isEmpty(licenseExperienceList.get(0).getCountryName())) {
                            otherCountryYes();
                            // Entries with an empty country code are skipped. A fourth or later
                            // entry matches no case.
                            for (int j = 0; j < licenseExperienceList.size(); j++) {
                                licenseExperienceArray licenseExperience = licenseExperienceList.get(j);
                                if (!TextUtils.isEmpty(licenseExperience.getCountryCode())) {
                                    // each entry also fills all the following country rows
                                    switch (j) {
                                        case 0:
                                            preSelectCountryNameAccordingToCode(spinnerSpecifyCountry, licenseExperience.getCountryCode());
                                            preSelectLicenseDurationAccordingToDriver(seekLicenseYear, textYearOfLicenseCountryOther, licenseExperience.getCountryLicenseDurationCode());
                                        case 1:
                                            preSelectCountryNameAccordingToCode(spinnerSpecifyCountryTwo, licenseExperience.getCountryCode());
                                            preSelectLicenseDurationAccordingToDriver(seekLicenseYearTwo, textYearOfLicenseCountryOtherTwo, licenseExperience.getCountryLicenseDurationCode());
                                        case 2:
                                            preSelectCountryNameAccordingToCode(spinnerSpecifyCountryThree, licenseExperience.getCountryCode());
                                            preSelectLicenseDurationAccordingToDriver(seekLicenseYearThree, textYearOfLicenseCountryOtherThree, licenseExperience.getCountryLicenseDurationCode());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty code leaves the bar alone. Otherwise the code must be decimal digits and the bar
     * clamps it, so code 15 on a bar with max 10 shows 10.
     */
    private void preSelectLicenseDurationAccordingToDriver(SeekBar seekBar, TextView textView, String durationCode) {
        if (!TextUtils.isEmpty(durationCode)) {
            seekBar.setProgress(Integer.parseInt(durationCode));
            textView.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    /**
     * Matches by code against licensedCountryList. Index 0 is the placeholder with no code, so a
     * match always selects a real country. With several matches the last wins, and nothing happens
     * until the list has loaded.
     */
    private void preSelectCountryNameAccordingToCode(Spinner spinner, String countryCode) {
        if (licensedCountryList != null && !licensedCountryList.isEmpty()) {
            for (int i = 0; i < licensedCountryList.size(); i++) {
                if (countryCode.equals(licensedCountryList.get(i).getLicensedCountryCode())) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Getting list of medical conditions
     */
    private void getMedicalConditions() {
        // Fetches the medical condition choices. On success it first starts getRoadConvictions,
        // then fills its own spinner with code 1 as the default and the retrieved code over it. F
        // and other result codes show a dialog and do not continue the chain; a transport failure
        // does nothing.
        String noUserMessage = this.getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(this.getActivity(), noUserMessage, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject parentObjRequest = new JSONObject();
        JSONObject childObjRequest = new JSONObject();
        try {
            childObjRequest.put("languageCode", language);
            childObjRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parentObjRequest.put("getMedicalConditionsRequest", childObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(ProgressDriverMotorFragment.this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String getresponse = response.body().toString();
                try {
                    JSONObject parentObjResponse = new JSONObject(getresponse);
                    JSONObject childObjResponse = parentObjResponse.getJSONObject("getMedicalConditionsResponse");
                    if (childObjResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        // The next lookup starts before this list is parsed, so the chain
                        // continues even if the parsing below throws.
                        getRoadConvictions();
                        if (childObjResponse != null) {
                            // The list is read from
                            // medicalConditionsDetails.medicalConditionsDetailsArray. A missing
                            // key throws, and the catch only logs it.
                            Gson gson = new Gson();
                            JSONObject medicalConditions = new JSONObject(childObjResponse.toString());
                            JSONObject MedicalConditionsDetails = medicalConditions.getJSONObject("medicalConditionsDetails");
                            JSONArray medicalConditionDetailsArray = MedicalConditionsDetails.getJSONArray("medicalConditionsDetailsArray");
                            String medicalConditionDetailsString = medicalConditionDetailsArray.toString();
                            Type medicalConditionType = new TypeToken<ArrayList<MedicalCondition>>() {
                            }.getType();
                            medicalConditionsList = gson.fromJson(medicalConditionDetailsString, medicalConditionType);

                            final MedicalCondiAdapter medicalCondiAdapter = new MedicalCondiAdapter(ProgressDriverMotorFragment.this.getActivity(), medicalConditionsList);
                            spinnerMedicalCondition.setAdapter(medicalCondiAdapter);
                            MedicalCondition medicalCondition = new MedicalCondition();
                            medicalCondition.setMedicalConditionsDescription(getResources().getString(R.string.select));
                            medicalConditionsList.add(0, medicalCondition);
                            medicalCondiAdapter.notifyDataSetChanged();
                            /*
                            Pre selecting medical condition with code 1
                             */
                            for (int i = 1; i < medicalConditionsList.size(); i++ ) {
                                if (medicalConditionsList.get(i).getMedicalConditionsCode().contentEquals("1")) {
                                    spinnerMedicalCondition.setSelection(i);
                                }
                            }

                            // Runs after the default, so a retrieved code that appears in the list
                            // wins. Codes are compared ignoring case.
                            if (mMedicalRetrive != null) {
                                for (int i = 1; i < medicalConditionsList.size(); i++) {
                                    if (mMedicalRetrive.equalsIgnoreCase(medicalConditionsList.get(i).getMedicalConditionsCode())) {
                                        spinnerMedicalCondition.setSelection(i);
                                    }
                                }
                            }
                        }
                    } else if (childObjResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));

                    } else {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable t) {
            }
        }, ServiceGenerator.CreateAPi(this.getActivity()).getMedicalConditions(RequestBody.create(mediaType, parentObjRequest.toString())));
    }

    /**
     * Get road convictions
     */
    private void getRoadConvictions() {
        // Fetches the road conviction choices. On success it starts getLicensedCountry(true),
        // which continues the chain to the usage percentages. It then fills spinnerRoadConvictions
        // with the NIL entry as the default and any retrieved code over it.
        String noUserMessage = this.getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(this.getActivity(), noUserMessage, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject parentObjRequest = new JSONObject();
        JSONObject childObjRequest = new JSONObject();
        try {
            childObjRequest.put("languageCode", language);
            childObjRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parentObjRequest.put("getRoadConvictionsRequest", childObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(ProgressDriverMotorFragment.this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String getresponse = response.body().toString();
                try {
                    JSONObject parentObjResponse = new JSONObject(getresponse);
                    JSONObject childObjResponse = parentObjResponse.getJSONObject("getRoadConvictionsResponse");
                    if (childObjResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        getLicensedCountry(true);
                        if (childObjResponse != null) {
                            Gson gson = new Gson();
                            // The reply is parsed again from the response body and read from
                            // getRoadConvictionsResponse.roadConvictionDetails.roadConvictionDetailsArray.
                            JSONObject roadCinvictionResponse = new JSONObject(response.body().toString());
                            JSONObject getRoadConvictionResponse = roadCinvictionResponse.getJSONObject("getRoadConvictionsResponse");
                            JSONObject roadConvictionDetails = getRoadConvictionResponse.getJSONObject("roadConvictionDetails");
                            JSONArray roadConvictionDetailsArray = roadConvictionDetails.getJSONArray("roadConvictionDetailsArray");
                            String roadConvictionDetailsArrayString = roadConvictionDetailsArray.toString();
                            Type roadConvictionListType = new TypeToken<ArrayList<RoadConvictionArray>>() {
                            }.getType();
                            roadConvictionList = gson.fromJson(roadConvictionDetailsArrayString, roadConvictionListType);
                            final RoadConvAdapter roadConvAdapter = new RoadConvAdapter(ProgressDriverMotorFragment.this.getContext(), roadConvictionList);
                            spinnerRoadConvictions.setAdapter(roadConvAdapter);
                            RoadConvictionArray roadConviction = new RoadConvictionArray();
                            roadConviction.setRoadConvictionDescription(getResources().getString(R.string.select));
                            roadConvictionList.add(0, roadConviction);
                            roadConvAdapter.notifyDataSetChanged();
                            /*
                            Pre selecting road conviction as NIL
                             */
                            for (int i = 1; i < roadConvictionList.size(); i++ ) {
                                if (roadConvictionList.get(i).getRoadConvictionCode().contentEquals("NIL")) {
                                    spinnerRoadConvictions.setSelection(i);
                                }
                            }

                            // Retrieved codes are compared ignoring case, so nil matches NIL.
                            if (mRoadConveRetrive != null) {
                                for (int i = 1; i < roadConvictionList.size(); i++) {
                                    if (mRoadConveRetrive.equalsIgnoreCase(roadConvictionList.get(i).getRoadConvictionCode())) {
                                        spinnerRoadConvictions.setSelection(i);
                                    }
                                }
                            }
                        }
                    } else if (childObjResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));

                    } else {
                        String mMsg = childObjResponse.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(mMsg, getResources().getString(R.string.apiFailure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable t) {
            }
        }, ServiceGenerator.CreateAPi(this.getActivity()).getRoadConvictions(RequestBody.create(mediaType, parentObjRequest.toString())));
    }

    /**
     * This method call the API to fetch the child number List of driver
     */
    private void getChildNumberList() {
        // Fetches the children count choices and sets up the children bar. On success it starts
        // getMedicalConditions. The failure paths fall back to a fixed 0 to 6 range, so the
        // question can still be answered.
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
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {
                        // The flag is set before parsing; if the parsing below throws, the catch
                        // resets it.
                        isChildrenApiLoaded = true;
                        getMedicalConditions();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                            JSONObject relationDetails = jsonObject1.getJSONObject("childNumberListDetails");
                            childrenArrayList = gson.fromJson(relationDetails.getJSONArray("childNumberListDetailsArray").toString(), new TypeToken<ArrayList<HowManyChildren>>() {
                            }.getType());
                            // Range labels come from the list size with integer division. Seven
                            // entries make the middle label (7 - 1) / 2 = 3 and the end label 6;
                            // eight entries give 3 and 7.
                            int minValId = (childrenArrayList.size() - 1) / 2;
                            midRangeForChildren.setText(String.valueOf(minValId));
                            lastRangeForChildren.setText(String.valueOf(childrenArrayList.size() - 1));
                            // The bar's max is the last entry's code, not the list size. A code
                            // that is not a number throws NumberFormatException, and the catch
                            // then sets isChildrenApiLoaded back to false.
                            seekYearHowManyChildren.setMax(Integer.parseInt(String.valueOf(childrenArrayList.get(childrenArrayList.size() - 1).getChildNumberListCode())));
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

                            // The default is the entry with code 0, which puts the bar at 0.
                            for (int i = 0; i < childrenArrayList.size(); i++) {
                                if (childrenArrayList.get(i).getChildNumberListCode().contentEquals("0")) {

                                    seekYearHowManyChildren.setProgress(Integer.parseInt(childrenArrayList.get(i).getChildNumberListCode()));

                                }

                            }
                            // A retrieved value is matched against the descriptions rather than
                            // the codes, and the bar moves to the matching entry's code.
                            if (mChildUndertSixRetrive != null) {
                                for (int i = 0; i < childrenArrayList.size(); i++) {
                                    if (mChildUndertSixRetrive.equalsIgnoreCase(childrenArrayList.get(i).getChildNumberListDescription())) {
                                        seekYearHowManyChildren.setProgress(Integer.parseInt(childrenArrayList.get(i).getChildNumberListCode()));

                                    }

                                }
                            }

                        }

                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {
                        // On F the bar gets the fixed 0 to 6 range and isChildrenApiLoaded becomes
                        // false, so setData stores the bar's digits as text. addZeroDriver sends
                        // children codes only when childrenArrayList is not null.
                        isChildrenApiLoaded = false;
                        String resultmsg = jsonObject.optString("resultMessage").toString();
                        ProgressHUD.dismisss(getBaseActivity());

                        midRangeForChildren.setText(String.valueOf(3));
                        lastRangeForChildren.setText(String.valueOf(6));
                        seekYearHowManyChildren.setMax(Integer.parseInt(String.valueOf(6)));
                        seekYearHowManyChildren.setProgress(0);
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
                // A transport failure uses the same 0 to 6 fallback but does not change
                // isChildrenApiLoaded.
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

        // Fetches the marital status choices. On success it starts getChildNumberList, then fills
        // spinnerMaritalStatus with code 1 as the default and the retrieved code over it.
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
                        // getChildNumberList starts before this list is parsed.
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
                            maritalStatusArrayList.add(0, maritalStatus);
                            adapter.notifyDataSetChanged();

                            // Default selection, overridden below by a previously saved value
                            for (int i = 1; i < maritalStatusArrayList.size(); i++) {
                                if (maritalStatusArrayList.get(i).getMaritalStatusCode().equals("1")) {
                                    spinnerMaritalStatus.setSelection(i);
                                }

                            }

                            // Retrieved codes are compared ignoring case against the codes after
                            // the placeholder.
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

        // First lookup of the chain, started by a successful driver details reply. On success it
        // starts getOccupation and fills educationalBackgroundSpinner, selecting the entry with
        // code GRD by default and then the retrieved code.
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
                        // getOccupation starts first; this reply is parsed afterwards.
                        getOccupation();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            JSONObject jsonObject1 = new JSONObject(result.body().toString());
                            // The list sits one level deeper than in most replies:
                            // getEducationResponse.educationDetailsArray.educationDetailsArray, an
                            // object holding an array of the same name.
                            JSONObject relationDetails = jsonObject1.getJSONObject("getEducationResponse").getJSONObject("educationDetailsArray");
                            educationArrayList = gson.fromJson(relationDetails.getJSONArray("educationDetailsArray").toString(), new TypeToken<ArrayList<EducationArray>>() {
                            }.getType());
                            EducationAdapter educationAdapter = new EducationAdapter(getContext(), educationArrayList);
                            educationalBackgroundSpinner.setAdapter(educationAdapter);


                            EducationArray educationArray = new EducationArray();
                            educationArray.setEducationDescription(getResources().getString(R.string.select));
                            educationArrayList.add(0, educationArray);
                            educationAdapter.notifyDataSetChanged();

                            // The last entry with code GRD is selected by default. A retrieved
                            // code compared below, ignoring case, then overrides it.
                            for (int j = 1; j < educationArrayList.size(); j++) {
                                if (educationArrayList.get(j).getEducationCode().contentEquals("GRD")) {
                                    educationalBackgroundSpinner.setSelection(j);

                                }

                            }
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

    /**
     * Fetches the occupation choices. On success it starts getMaritalStatus and fills
     * occupationSpinner from getOccupationResponse.occupationDetailsArray.occupationDetailsArray.
     */
    private void getOccupation() {
        String message = this.getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(this.getActivity(), message, true, false, null);

        MediaType JSON = MediaType.parse("application/json");
        JSONObject objReqData = new JSONObject();
        JSONObject objRetrieveRequest = new JSONObject();
        try {

            // languageCode and channelDetails are added in separate try blocks, so a failure in
            // one still sends the other.
            objRetrieveRequest.put("languageCode", language);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            objRetrieveRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            objReqData.put("getOccupationRequest", objRetrieveRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> authTokenResponseCall) {


                String strVal = authTokenResponseCall.body().toString();

                try {

                    JSONObject objRetreive = new JSONObject(strVal);
                    JSONObject jsonObject = objRetreive.getJSONObject("getOccupationResponse");
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {


                        // getMaritalStatus starts before this list is parsed.
                        getMaritalStatus();


                        if (jsonObject != null) {
                            Gson gson = new Gson();

                            String strData = new JSONObject(authTokenResponseCall.body().toString()).getJSONObject("getOccupationResponse").getJSONObject("occupationDetailsArray").getJSONArray("occupationDetailsArray").toString();
                            occupationDetailsList = gson.fromJson(strData, new TypeToken<ArrayList<OccupationArray>>() {
                            }.getType());


                            OccupationAdapter difficultyAdapter = new OccupationAdapter(getContext(), occupationDetailsList);
                            occupationSpinner.setAdapter(difficultyAdapter);

                            OccupationArray occupationArray = new OccupationArray();
                            occupationArray.setOccupationDescription(getResources().getString(R.string.select));

                            occupationDetailsList.add(0, occupationArray);

                            difficultyAdapter.notifyDataSetChanged();


                            // Occupation codes are compared exactly, while the other lookups
                            // ignore case.
                            if (mCurrentOccRetrive != null) {
                                Log.e("occu1", mCurrentOccRetrive);
                                for (int i = 1; i < occupationDetailsList.size(); i++) {
                                    if (mCurrentOccRetrive.equals(occupationDetailsList.get(i).getOccupationCode())) {
                                        occupationSpinner.setSelection(i);
                                    }
                                }
                            }

                            for (int i = 1; i < occupationDetailsList.size(); i++) {
                                if (occupationDetailsList.get(i).getOccupationCode().equals("6")) {
                                    occupationSpinner.setSelection(i);

                                }
                            }


                        }

                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    } else {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void OnFailure(Throwable t) {

            }
        }, ServiceGenerator.CreateAPi(getActivity()).getOccupation(RequestBody.create(JSON, objReqData.toString())));

    }

    /**
     * Last lookup of the chain, started by getLicensedCountry(true). It shows no wait dialog of
     * its own and dismisses the one left by the earlier calls. On success it builds the usage
     * list, sets the main driver to 100 when no usage code exists and re-splits usage for a
     * retrieved driver. It then restores a saved MotorDriver form and posts a proposal.
     */
    private void driverUsagePercentage() {
        MediaType JSON = MediaType.parse("application/json");
        JSONObject objReqData = new JSONObject();
        JSONObject objRetrieveRequest = new JSONObject();
        try {

            objRetrieveRequest.put("languageCode", language);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            objRetrieveRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            objReqData.put("driverUsagePercentageRequest", objRetrieveRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(this.getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> authTokenResponseCall) {

                ProgressHUD.dismisss(getBaseActivity());
                String strVal = authTokenResponseCall.body().toString();

                try {

                    JSONObject objRetreive = new JSONObject(strVal);
                    JSONObject jsonObject = objRetreive.getJSONObject("driverUsagePercentageResponse");
                    if (jsonObject.optString("resultCode").equalsIgnoreCase("S")) {
                        ProgressHUD.dismisss(getBaseActivity());

                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            String strData = jsonObject.toString();

                            // The usage array sits directly under driverUsagePercentageResponse as
                            // driverUsageArray. The placeholder is then inserted at index 0.
                            driverUsagesPrArrayList = gson.fromJson(new JSONObject(strData).getJSONArray("driverUsageArray").toString(), new TypeToken<ArrayList<DriverUsagesPr>>() {
                            }.getType());

                            DriverUsagesPr occupationArray = new DriverUsagesPr();
                            occupationArray.setDriverUsageDescription(getResources().getString(R.string.select));
                            driverUsagesPrArrayList.add(0, occupationArray);
                            // Runs after the placeholder insert, which is why its loop starts at
                            // 1.
                            validateShouldUpdateSetMainDriverPercentageHundred();

                            // For a retrieved driver, usage is split again from the number of
                            // additional drivers in tempList.
                            if (mDriverUsageRetrive != null) {

                                getMainDriverAndAdditionalDriverPercentage();

                            }

                        }

                        try {
                            Log.e("getMotorDriver()", " -- motor driver read");
                            // A MotorDriver saved by setData after an earlier proposal restores
                            // the whole form. Any exception in this block is logged through RLog,
                            // and the rest of the restore is skipped.
                            if (getMotorDriver() != null) {
                                MotorDriver motorDriver = getMotorDriver();
                                // policyHolderNo(true) also trims additional drivers here, just as
                                // when the user picks no.
                                if (motorDriver.isMainPolicyHolder()) {
                                    policyHolderYes();
                                } else {
                                    policyHolderNo(true);
                                }

                                if (motorDriver.isMale()) {
                                    // callOnClick routes through onClick(View), so male() or
                                    // female() runs and writes the gender to TinyDB.
                                    txtMale.callOnClick();
                                } else {
                                    txtFemale.callOnClick();
                                }


                                edtEmplyer.setText(motorDriver.getEmplyer());
                                edtSoucreOfIncome.setText(motorDriver.getSoucreOfIncome());
                                edtOccupationPEP.setText(motorDriver.getOccupationPEP());
                                edtRankPEP.setText(motorDriver.getRankPEP());
                                edtRelativeNamePEP.setText(motorDriver.getRelativeNamePEP());
                                edtEmployerSpinnerPEP.setText(motorDriver.getEmployerSpinnerPEP());

                                // Positions are posted to each spinner, so they apply after the
                                // selections made by the lookup replies earlier in this chain.
                                setSpinnerSelection(spinnerPep, motorDriver.getIsPrpPosition());
                                setSpinnerSelection(educationalBackgroundSpinner, motorDriver.getEducationalBackgroundPosi());
                                setSpinnerSelection(occupationSpinner, motorDriver.getCurrentOccupationPosi());
                                setSpinnerSelection(spinnerMaritalStatus, motorDriver.getMaritalstatusPosi());
                                setSpinnerSelection(spinnerMedicalCondition, motorDriver.getPhysicalhanicapsPosi());

                                // A saved number with a plus sign is shown without it, as in
                                // UpdateData.
                                String mMobileNo = motorDriver.getMobileNumber();
                                Log.e("mobilr", mMobileNo);


                                if (mMobileNo.contains("+")) {


                                    String replaced = mMobileNo.replace("+", "");
                                    edit_text_mobile.setText(replaced);

                                    Log.e("mobilr", replaced);

                                } else {
                                    edit_text_mobile.setText(motorDriver.getMobileNumber());
                                }

                                txt_email_verify_drivr.setText(motorDriver.getEmailAddress());
                                setSpinnerSelection(spinnerRoadConvictions, motorDriver.getRoadSideConvictionPosi());

                                if (motorDriver.isPrivateLicense()) {
                                    PrivateType();
                                } else {
                                    commercialType();
                                }

                                // Restoring the bars also rewrites their labels through the bar
                                // listeners whenever the progress changes.
                                seekYearDrivingKSA.setProgress(motorDriver.getYearsDrivingInKSA());
                                textHowManyAccidentsLastFiveYears.setText(motorDriver.getAccidentIn5Years());
                                textHowManyClaimsLastFiveYears.setText(motorDriver.getClaimsIn5Years());


                                seekAccidentsLastFiveYears.setProgress(Integer.parseInt(motorDriver.getAccidentIn5Years()));


                                // An empty saved claims value becomes 0.
                                String claimsIn5Years = motorDriver.getClaimsIn5Years();
                                seekClaimsLastFiveYears.setProgress(TextUtils.isEmpty(claimsIn5Years) ? 0 : Integer.parseInt(claimsIn5Years));

                                // callOnClick runs otherCountryYes or otherCountryNo, so the rows
                                // are shown or hidden before their saved positions and years are
                                // applied.
                                if (motorDriver.isHasValidLicenseinOtherCountry()) {
                                    txtOtherCountryYes.callOnClick();
                                    setSpinnerSelection(spinnerSpecifyCountry, motorDriver.getOtherCountryPosi());
                                    setSpinnerSelection(spinnerSpecifyCountryTwo, motorDriver.getOtherCountryPosiTwo());
                                    setSpinnerSelection(spinnerSpecifyCountryThree, motorDriver.getOtherCountryPosiThree());
                                    seekLicenseYear.setProgress(motorDriver.getNoOfYearsHeldLicense());
                                    seekLicenseYearTwo.setProgress(motorDriver.getNoOfYearsHeldLicenseTwo());
                                    seekLicenseYearThree.setProgress(motorDriver.getNoOfYearsHeldLicenseThree());
                                } else {
                                    txtOtherCountryNo.callOnClick();

                                }

                                // Rebuilds the list view from the retrieved drivers minus the
                                // first, then splits usage before the new adapter reads the main
                                // driver's max.
                                if (getMotorDriverForRetrive() != null && getMotorDriverForRetrive().getDrivers() != null) {
                                    tempList = new ArrayList<>();

                                    tempList.addAll(getMotorDriverForRetrive().getDrivers());

                                    // The first entry is the main driver; the list shows only additional drivers
                                    if (tempList.size() > 0)
                                        tempList.remove(0);


                                    getMainDriverAndAdditionalDriverPercentage();
                                    driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, ProgressDriverMotorFragment.this, extractMainDriverPercentage(), language);
                                    listDriver.setAdapter(driverListingAdapter);


                                }


                                // Posts a proposal with the restored form. With an empty
                                // editDriver, the reply may move the stepper if next was armed.
                                getProposal("");


                            }

                        } catch (Exception e) {
                            RLog.d(e);
                        }


                        if (getMotorDriverForRetrive() != null) {
                            getProposal("");
                        }


                    } else if (jsonObject.optString("resultCode").equalsIgnoreCase("F")) {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    } else {

                        String resultMsg = jsonObject.optString("resultMessage");

                        showDialog(resultMsg, getResources().getString(R.string.apiFailure));

                    }
                } catch (JSONException e) {

                    /* On a parse error the main driver falls back to one hundred percent */
                    RLog.d(e);
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);


                }


            }

            @Override
            public void OnFailure(Throwable t) {
                // When the usage list cannot be fetched, the selector is set to 100 percent as
                // both max and current.
                updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);

            }
        }, ServiceGenerator.CreateAPi(this.getActivity()).driverUsagePercentage(RequestBody.create(JSON, objReqData.toString())));

    }

    /**
     * Each tap stores the picked value as the main driver's current usage. The max is passed as
     * null, so the stored max stays, and the model's max is then handed to the list adapter.
     */
    private void setMainDriverPercentageClickListener() {
        mainDriverPercentageLayout.setPercentageClickListener(this::handleMainDriverPercentageUseCases);
    }

    private void handleMainDriverPercentageUseCases(DriverPercentage driverPercentage) {
        updateMainDriverPercentageValueInModel(null, driverPercentage);
        driverListingAdapter.updateMaxMainDriverPercentage(extractMainDriverPercentage());
    }

    /**
     * Besides reading the model, it dismisses the wait dialog when the dialog is showing, so every
     * adapter rebuild that calls it also closes the dialog. It returns ZERO only while model is
     * null.
     */
    private DriverPercentage extractMainDriverPercentage() {
        if (model != null) {

            if (ProgressHUD.pd.isShowing()) {
                ProgressHUD.dismisss(getBaseActivity());
            }

            return model.extractMaxDriverPercentage();
        }
        return DriverPercentage.ZERO;
    }

    /**
     * Applies only while model has no usage code. The model and entry 0 get 100 as max and
     * current, and when the fetched usage list offers a HUNDRED choice, the selector is set to it
     * too. The loop starts at 1 to skip the placeholder.
     */
    private void validateShouldUpdateSetMainDriverPercentageHundred() {
        if (model != null && TextUtils.isEmpty(model.getDriverUsagePercentageCode())) {
            updateMainDriverPercentageValueInModel(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
            for (int i = 1; i < driverUsagesPrArrayList.size(); i++) {
                if (driverUsagesPrArrayList.get(i).extractDriverPercentage() == DriverPercentage.HUNDRED) {
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
                }
            }

        }
    }

    /**
     * A null max leaves the stored max alone. The current value always goes to model and, when the
     * list is not empty, to addDriverList entry 0, which after addZeroDriver is model itself.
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

    /**
     * Changes only the selector view. The model is updated separately, through
     * updateMainDriverPercentageValueInModel.
     */
    private void updateDriverMaxAndCurrentPercentage(DriverPercentage driverMaxPercentage, DriverPercentage driverCurrentPercentage) {
        setDriverMaxPercentage(driverMaxPercentage);
        setDriverCurrentPercentage(driverCurrentPercentage);

    }

    // Splits the usage percentage between the main driver and the additional drivers by their count
    private void getMainDriverAndAdditionalDriverPercentage() {
        // Split by the number of additional drivers. None: main 100 of max 100. One: main 50 of
        // max 75, the other 50. Two: main 50 of max 50, each other 25. Three: main 25 of max 25,
        // each other 25. Each split sums to 100, e.g. 50 + 25 + 25, and a larger count changes
        // nothing.
        if (tempList != null) {
            int driverCount = tempList.size();
            switch (driverCount) {
                case 0:
                    updateMainDriverPercentageValueInModel(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
                    forceUpdateAdditionalDriverPercentageValues(DriverPercentage.HUNDRED);
                    updateDriverMaxAndCurrentPercentage(DriverPercentage.HUNDRED, DriverPercentage.HUNDRED);
                    driverListingAdapter.updateMaxMainDriverPercentage(DriverPercentage.HUNDRED);
                    break;

                case 1:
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
        // Each additional driver gets the percentage as its code and the percentage with a percent
        // sign as its name, so 25 gives code 25 and name 25%.
        if (tempList != null && !tempList.isEmpty()) {
            for (int i = 0, size = tempList.size(); i < size; i++) {
                tempList.get(i).setDriverUsagePercentageCode(to.getPercentage());
                tempList.get(i).setDriverUsagePercentageName(to.getPercentage() + "%");
            }
        }
    }

    /* This method is to set the selected item on spinner after populating the data
     from server*/
    private void setSpinnerSelection(Spinner spinner, int position) {
        // Posting defers the selection until the spinner processes its message queue, after any
        // adapter change made in the same pass.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setSelection(position);
            }
        });
    }

    //API function to get Licensed Country
    private void getLicensedCountry(Boolean shouldCallOtherAPI) {

        // Fetches the license country choices for the three country spinners. shouldCallOtherAPI
        // true continues the chain to driverUsagePercentage; UpdateData passes false, so a
        // retrieve only refreshes the countries.
        String strMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), strMsg, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonroot = new JSONObject();
        JSONObject jsonObjectRequest = new JSONObject();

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
                        // The chain continues before the countries are parsed.
                        if (shouldCallOtherAPI) {
                            driverUsagePercentage();
                        }
                        if (jsonRoot != null) {

                            // The list is read again from the response body at
                            // getLicensedCountryResponse.licensedCountryDetails.licensedCountryDetailsArray.
                            licensedCountryList=(ArrayList<LicensedCountryArray>)(new Gson().
                                    fromJson(new JSONObject(response.body().toString()).
                                            getJSONObject("getLicensedCountryResponse").
                                            getJSONObject("licensedCountryDetails").
                                            getJSONArray("licensedCountryDetailsArray").toString()
                                            , new TypeToken<ArrayList<LicensedCountryArray>>() {}.getType()));




                            // One adapter instance serves all three spinners, so they share the
                            // list and its placeholder.
                            LicenseAdapter licenseAdapter = new LicenseAdapter(getContext(), licensedCountryList);
                            spinnerSpecifyCountry.setAdapter(licenseAdapter);
                            spinnerSpecifyCountryTwo.setAdapter(licenseAdapter);
                            spinnerSpecifyCountryThree.setAdapter(licenseAdapter);

                            // This placeholder, with the select text and no code, goes at index 0
                            // for all three country spinners.
                            LicensedCountryArray model = new LicensedCountryArray();
                            model.setLicensedCountryDescription(getResources().getString(R.string.select));
                            licensedCountryList.add(0, model);
                            licenseAdapter.notifyDataSetChanged();


                            // Re-run now that country codes can be matched, for a retrieved driver
                            // whose rows were set before the list arrived.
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

    /**
     * Looks up the policy holder's driver record from productCode, idNumber and yearOfBirth in
     * TinyDB. On success it starts the lookup chain with getEducation and fills the read-only
     * driver block from the first record. For a retrieved proposal it then calls UpdateData, so
     * the saved answers go over the fetched ones.
     */
    private void getDriverDetails() {
        String waitMessage = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(),waitMessage, true, false, null);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String requestTimeStamp = formatter.format(System.currentTimeMillis());


        WifiManager wifiManager = (WifiManager) mContext.getSystemService("wifi");
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        String ipAddress = Formatter.formatIpAddress(ip);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject reqJson = new JSONObject();
        JSONObject reqObject = new JSONObject();
        try {

            reqObject.put("productCode",tinyDB.getString("productCode"));
            // The tracking ID is a random number from 0 to 9999, new on every call.
            reqObject.put("consumerTrackingID",String.valueOf(new Random().nextInt(10000)));
            reqObject.put("idNumber",tinyDB.getString("idNumber"));
            reqObject.put("yearOfBirth",tinyDB.getString("yearOfBirth"));

            reqObject.put("languageCode", language);
            reqObject.put("requestGeneratedTime", requestTimeStamp);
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
                    if (data != null && data.optString("resultCode").equalsIgnoreCase("S")) {
                        // The reply must contain at least one driver record, because the code
                        // below reads the first one.
                        getEducation();//CALLING FOR EDUCATION
                        driverList = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getDriverDetailsResponse").getJSONObject("driverDetails").getJSONArray("vehicleDriverDetailsArray").toString(),
                                new TypeToken<ArrayList<VehicleDriverDetailsArray>>(){}.getType());
                        // Gender comes from the customer details, not from the driver record. M
                        // means male, any other code female, and a missing code male.
                        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderCode() != null) {
                            if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderCode().equals("M")) {
                                male();
                            } else {
                                female();
                            }
                        } else {
                            male();
                        }
                        // Each header field is set only when the first record has a value;
                        // otherwise the field keeps what an earlier fill left.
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
                        if(tinyDB.getString("yearOfBirth")!=null){
                            String dateOfBirth = tinyDB.getString("yearOfBirth");
                            txtMainDriverYob.setText(dateOfBirth);
                        }

                            // The mobile number shown here is the mobileNumber key in TinyDB, read
                            // through a new TinyDB instance.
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
                        // In English the English name is tried first, then the Arabic one; in
                        // Arabic the order is reversed. Name parts are picked as in UpdateData,
                        // and the name is empty when every part is null or the text null.
                        if (language.equalsIgnoreCase("E")){

                            if(driverList.get(0).getEngFullName()!=null){
                                tvDriverName.setText(driverList.get(0).getEngFullName());
                                txtMainDriverInformation.setText(driverList.get(0).getEngFullName());
                            }else if (driverList.get(0).getEngFirstName() != null || driverList.get(0).getEngMidName() != null || driverList.get(0).getEngLastName() != null) {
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

                        // The date of birth is shown as the Gregorian date when present, otherwise
                        // the Hijri one.
                        if(driverList.get(0).getGregDob()!=null){
                            tvDriverDob.setText(driverList.get(0).getGregDob());
                        }else {
                            tvDriverDob.setText(driverList.get(0).getHijDob());
                        }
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
                        // Runs after the fetched values are shown, so a retrieved proposal's saved
                        // answers replace them.
                        if(getMotorDriverForRetrive()!=null){
                            UpdateData();
                        }
                    } else if (data != null && data.optString("resultCode").equalsIgnoreCase("F")) {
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

    /**
     * Builds one GetProposalRequest from TinyDB, the form and addDriverList, posts it, and on
     * success publishes the result to the parent stepper and the other steps. editDriver edit
     * skips the step advance; any other value allows it while isTxtNextTONextPage is set.
     */
    private void getProposal(final String editDriver) {
        final String requestTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
        final String strMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), strMsg, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject mainObject = new JSONObject();
        JSONObject catObject = new JSONObject();


        final GetProposalRequest request = new GetProposalRequest();

        // The driver details carry addDriverList as it is now, with the policy holder first.
        final VehicleDriverDetails details = new VehicleDriverDetails();
        details.setVehicleDriverDetailsArray(addDriverList);
        final VehicleDetails vehicleDetails = new VehicleDetails();
        if(tinyDB.getString("transmission").equals("1"))
        {
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("1"));
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("Automatic"));
        }
        else
        {
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("2"));
            vehicleDetailsArray.setTransmissionCode(tinyDB.getString("MANUAL"));
        }

        if(tinyDB.getString("parklocation").equals("MOTOR_AR_PARKING"))
        {
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("MOTOR_AR_PARKING"));
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("Parking Lot"));

        }
        else if(tinyDB.getString("parklocation").equals("MOTOR_AR_OWNGARAG"))
        {
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("MOTOR_AR_OWNGARAG"));
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("Own Garage"));

        }
        else if(tinyDB.getString("parklocation").equals("MOTOR_AR_ONROAD"))
        {
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("MOTOR_AR_ONROAD"));
            vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("On the Road"));

        }

        // Vehicle fields come from TinyDB keys written by UpdateData, by the vehicle step and by
        // the spinner helpers in this class.
        vehicleDetailsArray.setPlateTypeCode(tinyDB.getString("plateType"));
        vehicleDetailsArray.setMakeCode(tinyDB.getString("makeCode"));
        vehicleDetailsArray.setModelCode(tinyDB.getString("modelCode"));
        vehicleDetailsArray.setPlateNumber(tinyDB.getString("plateNumber"));
        vehicleDetailsArray.setPlateTextLeft(tinyDB.getString("plateTextLeft"));
        vehicleDetailsArray.setPlateTextRight(tinyDB.getString("plateTextRight"));
        vehicleDetailsArray.setPlateTextMiddle(tinyDB.getString("plateTextMiddle"));
        vehicleDetailsArray.setYearOfManufacture(tinyDB.getString("yearOfManufacture"));
        vehicleDetailsArray.setChassisNumber(tinyDB.getString("chassisNumber"));
        vehicleDetailsArray.setSerialNumber(tinyDB.getString("serialNumber"));
        vehicleDetailsArray.setSeatingCapacity(tinyDB.getString("seatingCapacity"));
        vehicleDetailsArray.setColorCode(tinyDB.getString(TinyDB.colorCode));
        vehicleDetailsArray.setVehicleValue(tinyDB.getString("carValue"));


        // The custom card number is set only when present, so an empty key keeps an earlier call's
        // value on the reused vehicle entry.
        if(tinyDB.getString("customCardNumber")!=null && !tinyDB.getString("customCardNumber").equals(""))
        {
            vehicleDetailsArray.setCustomCardNumber(tinyDB.getString("customCardNumber"));
        }
        vehicleDetailsArray.setRegistrationExpiryDate(tinyDB.getString("registrationExpiryDate"));
        vehicleDetailsArray.setCurrentMileage(tinyDB.getString( "currentmileage"));
        // These settings decide the transmission and parking codes and names that are sent, taken
        // from the keys written by the transmission and park helpers.
        vehicleDetailsArray.setTransmissionCode(tinyDB.getString("transmission"));
        vehicleDetailsArray.setTransmissionName(tinyDB.getString("transmissionName"));
        vehicleDetailsArray.setParkingLocationName(tinyDB.getString("parkingLocationName"));
        vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("parklocation"));
        vehicleDetailsArray.setMileagePerYearCode(tinyDB.getString("yearlymileagecode"));
        vehicleDetailsArray.setMilagePerYearName(tinyDB.getString("yearlymileagedesc"));


        // Selected add-on features are attached only when the add-ons model exists.
        if(getMotorAddOns()!=null)
        {
            vehicleDetailsArray.setSelectedFeatures(this.getMotorAddOns().getSelectedFeatures());
        }

        vehicleDetailsArray.setVehicleDriverDetails(details);


        // With coverage yes, the previous request is loaded so its question answers can be reused
        // below.
        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
            modelAnswer = new Gson().fromJson(new TinyDB(getContext()).getString("proposalRequest"), GetProposalRequest.class);
        }


        // Deductibles depend on the product. PRMotorImtiazeCO sends the deductible key for both
        // fields. MotorImtiazeTP sends an empty deductible and the key as the unified one.
        // PRMotorImtiazeSP sends deductible_unified_sp and the key. Other products leave both
        // fields as they were.
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        } else if (tinyDB.getString("productCode").equals("MotorImtiazeTP")) {
            vehicleDetailsArray.setDeductible("");
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        } else if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible_unified_sp"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        }

        // The transfer flag is sent as stored. Agency repair falls back to N when its key is null.
        vehicleDetailsArray.setVehicleTransferFlag(tinyDB.getString("transferFlag"));

        if (tinyDB.getString("agencyRepairRequired") != null) {
            vehicleDetailsArray.setAgencyRepairRequired(tinyDB.getString("agencyRepairRequired"));

        } else {
            vehicleDetailsArray.setAgencyRepairRequired("N");
        }
        // Fixed values are sent for a car that is not modified and for private usage. The major
        // driving city and region come from the first policy holder.
        vehicleDetailsArray.setIsCarModified("N");
        vehicleDetailsArray.setUsageTypeCode("PRIVATE");
        vehicleDetailsArray.setMajorDrivingCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getCityCode());
        vehicleDetailsArray.setMajorDrivingRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getRegionCode());


        // The first policy holder inside customerInformation is updated in place with the AML and
        // PEP answers, email, gender from TinyDB, occupation and language. The same object then
        // goes into the request and to the stepper.
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_aml_employer_details(edtEmplyer.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_aml_income_source(edtSoucreOfIncome.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_is_pep(isPrpSelect);
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_occupation(edtOccupationPEP.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_rank(edtRankPEP.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_relevant_name(edtRelativeNamePEP.getText().toString());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setP_pep_employer(edtEmployerSpinnerPEP.getText().toString());

        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setEmail(txt_email_verify_drivr.getText().toString().trim());
        // When the policy holder has no mobile, the mobile of a driver entry marked as policy
        // holder is used. With several such entries, the last one wins.
        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMobile() == null) {
            if (addDriverList != null) {
                for (int i = 0; i < addDriverList.size(); i++) {
                    if (addDriverList.get(i).getIsPolicyHolder().equals("Y")) {
                        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setMobile(addDriverList.get(i).getMobile());
                    }
                }
            }
        }
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setGenderCode(tinyDB.getString("gender"));
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setGenderName(tinyDB.getString("gender_desc"));
        // Occupation is read at the spinner's current position, so occupationDetailsList must have
        // loaded.
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setOccupationCode(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationCode());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setOccupationName(occupationDetailsList.get(occupationSpinner.getSelectedItemPosition()).getOccupationDescription());
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }

        // Question answers come from the saved request when it has them, otherwise from
        // getQuestionAnswerArray(). With coverage not yes, the reused entry keeps what it had.
        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {

            if (modelAnswer.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleQuestionAnswerArray() != null) {
                vehicleDetailsArray.setVehicleQuestionAnswerArray(modelAnswer.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleQuestionAnswerArray());
            } else if (getQuestionAnswerArray() != null) {
                VehicleQuestionAnswerArray vehicleQuestionAnswerArray1 = new VehicleQuestionAnswerArray();
                vehicleQuestionAnswerArray1.setQuestionAnswerArray(getQuestionAnswerArray());
                vehicleDetailsArray.setVehicleQuestionAnswerArray(vehicleQuestionAnswerArray1);
            }
        }

        ArrayList<VehicleDetailsArray> vehicleDetailsArrayList = new ArrayList<>();
        vehicleDetailsArrayList.add(vehicleDetailsArray);
        vehicleDetails.setVehicleDetailsArray(vehicleDetailsArrayList);


        try {
            // Fixed request values: special scheme STANDARD, tracking ID 1 and demand type C.
            request.setProductCode(tinyDB.getString("productCode"));
            request.setIdNumber(tinyDB.getString("idNumber"));
            request.setLanguageCode(language);
            request.setSpecialSchemeCode("STANDARD");
            request.setConsumerTrackingID("1");
            request.setRequestGeneratedTime(requestTime);
            request.setDemandRequestType("C");
            // The endorsement type is read from the endorsementCode key, while the RNW check below
            // reads the endorsementType key.
            request.setEndorsementType(new TinyDB(mContext).getString("endorsementCode"));
            request.setUpgradeDetails(null);
            request.setCustomerDetails(customerInformation.getCustomerInformation());
            request.setVehicleDetails(vehicleDetails);
            request.setChannelDetails(new ChannelDetails_());
            // A missing or empty promobuyNew parses to null and leaves the promotional factors
            // unset.
            PromotionalFactors promotionalFactors = new Gson().fromJson(new TinyDB(mContext).getString("promobuyNew"), PromotionalFactors.class);
            if (promotionalFactors != null) {
                request.setPromotionalFactors(promotionalFactors);
            }
            // A renewal adds upgrade details carrying quotationNumber as the policy number;
            // otherwise the upgrade details stay null.
            if (tinyDB.getString("endorsementType").equals("RNW")) {
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(tinyDB.getString("quotationNumber"));
                request.setUpgradeDetails(upgradeDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();
            // serializeNulls makes null fields, such as the cleared upgrade details, appear as
            // explicit JSON nulls in the body.
            gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(request);
            mainObject.put("getProposalRequest", new JSONObject(json));
            Log.e("json", "getProposalRequest built");
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(ProgressDriverMotorFragment.this.getBaseActivity());

                String br = response.body().toString();

                try {
                    JSONObject json1 = new JSONObject(br);
                    JSONObject json = json1.getJSONObject("getProposalResponse");
                    // On S the reply is published: the parent stepper gets addDriverList, the
                    // customer details, the parsed response, and the first proposal's premium as
                    // its price.
                    if (json.optString("resultCode").equalsIgnoreCase("S")) {
                        MotorProgressStepperFragment fragment1 = ((MotorProgressStepperFragment) ProgressDriverMotorFragment.this.getParentFragment());
                        fragment1.addDriverList = addDriverList;

                        fragment1.SetCustomerDetailsResponse(customerInformation);
                        fragment1.getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        // The proposals array must hold at least one entry, because its first
                        // premium and reward mileage are read.
                        fragment1.setPrice(fragment1.getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());


                        // The first proposal's reward mileage is cached under
                        // Al_fursan_Mileage_Motor and shown at once.
                        tinyDB.putString(TinyDB.Al_fursan_Mileage_Motor, fragment1.getProposalResponse.getProposals().getProposalsArray().get(0).getAlfursanMileage());
                        alFursanMilage = tinyDB.getString(TinyDB.Al_fursan_Mileage_Motor);
                        displayAlFursanMilage(alFursanMilage);

                        // The request, the response and the driver list are saved as JSON. The
                        // next button reads proposalRequest back into modelAnswer.
                        new TinyDB(getContext()).putString("proposalRequest", (new JSONObject(new Gson().toJson(request))).toString());
                        new TinyDB(getContext()).putString("proposalResponse", (new JSONObject(new Gson().toJson(fragment1.getProposalResponse))).toString());
                        new TinyDB(getContext()).putString("driverList", new Gson().toJson(addDriverList));



                        // The vehicle details built here replace the stored ones only when a
                        // vehicle model already exists.
                        if (getVehicleDetails() != null) {
                            ProgressDriverMotorFragment.this.setVehicleDetails(vehicleDetails);
                        }

                        // A retrieved driver model is brought in line with the list that was just
                        // sent.
                        if (getMotorDriverForRetrive() != null) {
                            getMotorDriverForRetrive().getDrivers().clear();
                            getMotorDriverForRetrive().getDrivers().addAll(addDriverList);

                        }


                        // The same AML and PEP answers are also written into the customer details
                        // held by the base class.
                        if (getCustomerInformation() != null) {
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_aml_employer_details(edtEmplyer.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_aml_income_source(edtSoucreOfIncome.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_is_pep(isPrpSelect);
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_occupation(edtOccupationPEP.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_rank(edtRankPEP.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_relevant_name(edtRelativeNamePEP.getText().toString());
                            getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).setP_pep_employer(edtEmployerSpinnerPEP.getText().toString());

                        }


                        // Relabels the add button when the main driver is not the policy holder. a
                        // counts entries whose type is not MD. When every entry is like that, the
                        // button asks for a main driver; for example, two AD entries bring a to 2.
                        if (validation.equals("no")) {

                            if (addDriverList != null && addDriverList.size() > 0) {
                                int a=0;
                                for (int i = 0; i < addDriverList.size(); i++) {
                                    if(addDriverList.get(i).getDriverType().equals("MD"))
                                    {
                                        txtAddNewDriver.setText(getResources().getString(R.string.add_a_new_driver));
                                    }
                                    else
                                    {
                                        a++;

                                    }
                                    if (a==addDriverList.size()) {
                                        txtAddNewDriver.setText(getResources().getString(R.string.add_a_main_driver));
                                    }
                                }
                            }
                        }


                        // An edit reply never moves the stepper. When the main driver is not the
                        // policy holder, the stepper moves only if an entry is marked as policy
                        // holder and it is the only entry; if none is marked, a toast asks for the
                        // main driver. Otherwise the stepper moves for one or more entries. It
                        // goes to step 4 when coverage is yes, else to step 3.
                        if(!editDriver.equalsIgnoreCase("edit")){

                            if (validation.equalsIgnoreCase("no")) {

                                int a=0;
                                for (int i = 0; i < addDriverList.size(); i++) {
                                    if(addDriverList.get(i).getIsPolicyHolder().equalsIgnoreCase("Y"))
                                    {
                                        if(isTxtNextTONextPage) {
                                            isTxtNextTONextPage = false;
                                            if (addDriverList.size() == 1) {
                                                if(new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")){
                                                    mListener.onNextPressed(4);
                                                }
                                                else
                                                {
                                                    mListener.onNextPressed(3);
                                                }
                                            }

                                            addDriverList.size();
                                        }

                                    }
                                    else
                                    {
                                        a++;

                                    }
                                    if (a==addDriverList.size()) {
                                        isIBANValid=false;
                                        isTxtNextTONextPage = false;
                                        Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_main_driver), Toast.LENGTH_LONG).show();
                                    }


                                }
                            }
                            else {
                                if (isTxtNextTONextPage) {
                                    isTxtNextTONextPage = false;
                                    if (addDriverList.size() == 1) {
                                        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
                                            mListener.onNextPressed(4);
                                        } else {
                                            mListener.onNextPressed(3);
                                        }
                                    }

                                    if (addDriverList.size() > 1) {
                                        if (addDriverList.size() > 1) {
                                            if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
                                                mListener.onNextPressed(4);
                                            } else {
                                                mListener.onNextPressed(3);
                                            }
                                        }


                                    }
                                }

                            }
                        }


                        // Keep the driver list in sync across all stepper pages
                        if (getMotorDriverForRetrive() != null&&ProgressPolicyMotorFragment.progressPolicyMotorFragment!=null) {
                            // Runs only for a retrieved proposal while the policy step's static
                            // instance exists. Each step's retrieved driver list is cleared and
                            // refilled from addDriverList, and step3 is skipped when it is null.
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);

                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);


                            if(ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3!=null) {
                                ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getMotorDriverForRetrive().getDrivers().clear();
                                ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);
                            }

                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step4.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step4.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);


                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getMotorDriverForRetrive().getDrivers().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getMotorDriverForRetrive().getDrivers().addAll(addDriverList);


                            // The vehicle entries of steps one and two, step three when present,
                            // and step five get the same drivers in their driver details.
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step1.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);


                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);
if(ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3!=null) {
    ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
    ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);
}



                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().clear();
                            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray().addAll(addDriverList);


                        }



                        // setData saves the form after every successful reply, so a later visit
                        // can restore it.
                        setData();


                    } else if (json.optString("resultCode").equalsIgnoreCase("F")) {

                        // A reply whose resultMessage equals TinyDB.NCDdown is shown as the
                        // localized ncd_error_message. F and V are handled the same way.
                        ProgressHUD.dismisss(getBaseActivity());
                        String msg = json.optString("resultMessage");

                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            showDialog(msg, getResources().getString(R.string.apiFailure));
                        }


                    } else if (json.optString("resultCode").equalsIgnoreCase("V")) {
                        ProgressHUD.dismisss(getBaseActivity());
                        String msg = json.optString("resultMessage");


                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            showDialog(msg, getResources().getString(R.string.apiFailure));
                        }


                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }

            // A transport failure shows the throwable's message in the failure dialog.
            @Override
            public void OnFailure(Throwable t) {
                showDialog(t.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getProposal(RequestBody.create(mediaType, mainObject.toString())));


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is replaced only when the host activity implements onStepNextClickListener;
        // otherwise it keeps the stepper from the constructor or, failing that, the parent
        // fragment taken in initWidgetBase. The back and next callbacks depend on it.
        if (context instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) context;
        }
    }

    /**
     * The keyboard is hidden through the parent BaseFragment. The stepper always receives 4,
     * whatever index arrived.
     */
    @Override
    public void onBackPressed(int backPressIndex) {
        ((BaseFragment) getParentFragment()).hideKeyboard();
        mListener.onBackPressed(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adding is allowed while addDriverList has fewer than 4 entries. Once
            // checkValidation(false) passes, a MotorVehicle snapshot is saved and
            // validateVehicleValue(true) runs; because isTxtNext is false, its success opens
            // AddEditDriverActivity.
            case R.id.txtAddNewDriver:
                isTxtNext = false;
                ((BaseFragment) getParentFragment()).hideKeyboard();
                if (addDriverList.size() < 4) {
                    if (validation != null) {
                        if (validation.equals("yes") || validation.equals("no")) {
                            if (checkValidation(false)) {
                                MotorVehicle vehicle = new MotorVehicle();
                                // getMileagePerYear restores this snapshot later: automatic when
                                // the transmission key is 1, the mileage text and position, and
                                // the parking code.
                                vehicle.setAutomatic(tinyDB.getString("transmission").equalsIgnoreCase("1") ? true : false);
                                if (mileagePerYearsList != null)
                                    vehicle.setYearlyMileage(mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearDescription());

                                vehicle.setYearlyMileagePosi(spinnerMileagePerYear.getSelectedItemPosition());
                                vehicle.setParkedCarOn(tinyDB.getString("parklocation"));
                                setMotorVehicle(vehicle);
                                validateVehicleValue(true);
                            }
                        } else {
                            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.max_driver_validation), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), mContext.getResources().getString(R.string.max_driver_validation), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.txtFemale:
                female();
                break;

            case R.id.txtMale:
                male();
                break;


            case R.id.txtOtherCountryNo:
                otherCountryNo();
                break;

            case R.id.txtOtherCountryYes:
                otherCountryYes();
                break;


            // Reloads the saved proposal request, hides the keyboard and arms both next flags. It
            // copies a non-empty membership ID into the policy holder, then validates and submits
            // through checkDriverUsagesPR.
            case R.id.txt_next:
                modelAnswer = new Gson().fromJson(new TinyDB(getContext()).getString("proposalRequest"), GetProposalRequest.class);
                ((BaseFragment) getParentFragment()).hideKeyboard();
                isTxtNext = true;
                isTxtNextTONextPage = true;
                // An empty membership ID leaves alfursan_id as it was.
                if (!TextUtils.isEmpty(edit_test_alfursan_member_id.getText().toString())) {
                    customerInformation.getCustomerInformation().getPolicyHolder().get(0).setAlfursan_id(edit_test_alfursan_member_id.getText().toString());

                }
                checkDriverUsagesPR();
                break;


        }
    }

    private boolean isValidatedSpinner(Spinner spinner, String field) {
        if (spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(requireContext(), getResources().getString(R.string.please_select) + " " + field, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sets the state the validators need and stores gender F and Female in TinyDB, from where
     * getProposal copies them to the policy holder. The chosen button is painted orange_button.
     */
    private void female() {
        gender = "female";
        isSelectGender = true;
        txtFemale.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtMale.setBackgroundColor(getResources().getColor(R.color.blue_button));
        new TinyDB(getContext()).putString("gender", "F");
        new TinyDB(getContext()).putString("gender_desc", "Female");
        Log.e("txtFemale", "txtFemale");
    }

    /**
     * Mirror of female(): stores gender M and Male in TinyDB and paints the male button
     * orange_button.
     */
    private void male() {
        isSelectGender = true;
        gender = "male";
        txtMale.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtFemale.setBackgroundColor(getResources().getColor(R.color.blue_button));
        new TinyDB(getContext()).putString("gender", "M");
        new TinyDB(getContext()).putString("gender_desc", "Male");
        Log.e("txtMale", "txtMale");
    }

    /**
     * Shows the three country rows and sets both other-country flags, which the validators,
     * addZeroDriver and setData read.
     */
    private void otherCountryYes() {
        licenseInOtherCountry = "yes";
        licenseInOther = true;
        layoutAnotherCountryYes.setVisibility(View.VISIBLE);
        txtOtherCountryYes.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtOtherCountryNo.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    /**
     * Hides the rows. Their spinners and bars keep their values, but those values are no longer
     * sent.
     */
    private void otherCountryNo() {
        licenseInOtherCountry = "no";
        licenseInOther = false;
        layoutAnotherCountryYes.setVisibility(View.GONE);
        txtOtherCountryNo.setBackgroundColor(getResources().getColor(R.color.orange_button));
        txtOtherCountryYes.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    /**
     * Records that the main driver is not the policy holder. The add button reads
     * add_a_main_driver unless an entry has driver type MD. With isFrmClear, every AD entry is
     * removed. When anything remains, the first entry is put back into a fresh addDriverList and
     * into the stored driver model (getMotorDriver, else the retrieved one), and the list view is
     * emptied. When neither model exists, addDriverList ends up empty.
     */
    private void policyHolderNo(boolean isFrmClear) {
        isClickPolicy = true;
        ispolicyHolder = "no";
        validation = "no";
        layoutPolicyHolderYes.setVisibility(View.VISIBLE);
        scroll.smoothScrollTo(0, 0);
        if (addDriverList != null && addDriverList.size() > 0) {

            int isAD = 0;
            for (int i = 0; i < addDriverList.size(); i++) {
                if (addDriverList.get(i).getDriverType().equals("MD"))
                    txtAddNewDriver.setText(getResources().getString(R.string.add_a_new_driver));
                else isAD++;
            }
            if (isAD == addDriverList.size()) {
                txtAddNewDriver.setText(getResources().getString(R.string.add_a_main_driver));
            }
        } else {
            txtAddNewDriver.setText(getResources().getString(R.string.add_a_main_driver));

        }
        if (isFrmClear) {
            com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray vehicleDriverDetailsArray = null;
            if (addDriverList.size() > 0) {
                // drop the additional drivers and keep only the first remaining one
                for (int i = 0; addDriverList.size() > 0 && i < addDriverList.size(); i++) {
                    // Stepping i back after a removal keeps the element that moved into slot i
                    // from being skipped, so MD, AD, AD leaves MD.
                    if (addDriverList.get(i).getDriverType().equalsIgnoreCase("AD")) {
                        addDriverList.remove(i);
                        i--;
                    }
                }
                if (addDriverList.size() > 0) {
                    vehicleDriverDetailsArray = addDriverList.get(0);
                    tempList = new ArrayList<>();
                    addDriverList = new ArrayList<>();
                    if (getMotorDriver() != null) {
                        getMotorDriver().getDrivers().clear();
                        addDriverList.add(vehicleDriverDetailsArray);
                        getMotorDriver().getDrivers().add(vehicleDriverDetailsArray);
                    } else if (getMotorDriverForRetrive() != null) {
                        getMotorDriverForRetrive().getDrivers().clear();
                        addDriverList.add(vehicleDriverDetailsArray);
                        getMotorDriverForRetrive().getDrivers().add(vehicleDriverDetailsArray);
                    }


                    driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, this, extractMainDriverPercentage(), language);
                    listDriver.setAdapter(driverListingAdapter);
                }
            }
        }
    }

    /**
     * Records that the main driver is the policy holder. Unlike policyHolderNo, it keeps every
     * driver in the list.
     */
    private void policyHolderYes() {
        isClickPolicy = true;
        ispolicyHolder = "yes";
        validation = "yes";
        layoutPolicyHolderYes.setVisibility(View.VISIBLE);
        scroll.smoothScrollTo(0, 0);
        txtAddNewDriver.setText(getResources().getString(R.string.add_a_new_driver));
    }

    /**
     * Each park helper sets parkFlag and stores the parking code and English name that getProposal
     * sends.
     */
    private void parkParkingLot() {
        parkFlag = 1;
        tinyDB.putString("parklocation", "MOTOR_AR_PARKING");
        tinyDB.putString("parkingLocationName", "Parking Lot");
    }

    private void parkGarage() {
        parkFlag = 1;
        tinyDB.putString("parklocation", "MOTOR_AR_OWNGARAG");
        tinyDB.putString("parkingLocationName", "Own Garage");

    }

    private void parkRoadSide() {
        parkFlag = 1;
        tinyDB.putString("parklocation", "MOTOR_AR_ONROAD");
        tinyDB.putString("parkingLocationName", "On the Road");
    }

    /**
     * Each transmission helper marks a choice as made and stores code 2 MANUAL or code 1 Automatic
     * in TinyDB.
     */
    private void transmissionManual() {
        transmission = 1;
        tinyDB.putString("transmission", "2");
        tinyDB.putString("transmissionName", "MANUAL");
    }

    private void transmissionAutomatic() {
        transmission = 1;
        tinyDB.putString("transmission", "1");
        tinyDB.putString("transmissionName", "Automatic");
    }

    /**
     * The license helpers store code 1 Private or code 2 Commercial in TinyDB, and addZeroDriver
     * copies them into the policy holder entry.
     */
    private void PrivateType() {
        typeOFLicense = "private";
        isLicenseType = true;
        new TinyDB(getContext()).putString("licenseType", "1");
        new TinyDB(getContext()).putString("licenseTypeDesc", "Private");
    }

    private void commercialType() {
        typeOFLicense = "commercial";
        isLicenseType = true;
        new TinyDB(getContext()).putString("licenseType", "2");
        new TinyDB(getContext()).putString("licenseTypeDesc", "Commercial");
    }

    /**
     * Checks the vehicle value with the service before a driver is added or the form is submitted.
     * On S with validationCode S it stores the chosen yearly mileage and makes sure addDriverList
     * has the policy holder entry. It then opens AddEditDriverActivity on the add path, or posts
     * the proposal for next with a lone driver whose selector reads 100. isCase false is the next
     * path with no drivers yet.
     */
    private void validateVehicleValue(final boolean isCase) {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");
        JSONObject validateMainPost = new JSONObject();
        final JSONObject jsonObjectRequest = new JSONObject();
        if (model_ == null) {
            model_ = getGetVehicleDetails();
        }
        try {

            // Thousands separators are removed, so 85,000 is sent as 85000. Accessories are always
            // sent as 0.
            String vehicleValue = tinyDB.getString("vehiclevalue").replace(",", "");
            jsonObjectRequest.put("productCode", tinyDB.getString("productCode"));
            jsonObjectRequest.put("carValue", vehicleValue);
            jsonObjectRequest.put("makeCode", tinyDB.getString("makeCode"));
            jsonObjectRequest.put("modelCode", tinyDB.getString("modelCode"));
            jsonObjectRequest.put("yearOfManufacture", tinyDB.getString("yearOfManufacture"));
            jsonObjectRequest.put("accessoriesValue", "0");
            jsonObjectRequest.put("languageCode", language);
            ChannelDetails_ channelDetails_ = new ChannelDetails_();
            Gson gson = new Gson();
            String json = gson.toJson(channelDetails_);
            jsonObjectRequest.put("channelDetails", new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            validateMainPost.put("validateVehicleValueRequest", jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                ProgressHUD.dismisss();
                String output = result.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    JSONObject jsonObjectRes = jsonObject.getJSONObject("validateVehicleValueResponse");
                    if (jsonObjectRes.optString("resultCode").equalsIgnoreCase("S")) {
                        if (jsonObjectRes.opt("validationCode").equals("S")) {
                            // The chosen mileage is stored by spinner position, so
                            // mileagePerYearsList must have loaded.
                            tinyDB.putString("yearlymileagedesc", mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearDescription());
                            tinyDB.putString("yearlymileagecode", mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearCode());
                            if (isCase) {

                                if (licenseInOther) {

                                    // The policy holder entry is built only when the list is
                                    // empty. Later submits go through checkDriverUsagesPR, which
                                    // rebuilds it.
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    // From next, a lone driver is posted only while the selector
                                    // reads 100; a longer list shows the total usage toast
                                    // instead.
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {
                                            if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                getProposal("");
                                            }
                                        } else {
                                            Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                } else {
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {

                                            if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                getProposal("");
                                            }
                                        } else {
                                            Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                }
                            } else {
                                // Next path with no earlier drivers. Here a failure also clears
                                // the advance flag.
                                if (licenseInOther) {
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {
                                            if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                getProposal("");
                                            }
                                        } else {
                                            isIBANValid = false;
                                            isTxtNextTONextPage = false;
                                            Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                } else {
                                    if (addDriverList.size() <= 0) {
                                        addZeroDriver();
                                    }
                                    if (isTxtNext) {
                                        if (addDriverList.size() == 1) {

                                            // Without a usage list, a lone driver is not posted
                                            // and the total usage toast is shown.
                                            if (driverUsagesPrArrayList != null) {
                                                if (mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() == DriverPercentage.HUNDRED.getPercentage()) {
                                                    getProposal("");
                                                }
                                            } else {
                                                isIBANValid = false;
                                                isTxtNextTONextPage = false;
                                                Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                    }
                                    if (!isTxtNext) {
                                        callADDDriverActivity();
                                    }
                                }
                            }
                        } else {
                            // A validationCode other than S shows validationMessage. Result code F
                            // shows resultMessage, and V shows validationMessage.
                            String msg = jsonObjectRes.optString("validationMessage");
                            showDialog(msg, getResources().getString(R.string.apiFailure));
                        }

                    } else if (jsonObjectRes.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = jsonObjectRes.optString("resultMessage");
                        ProgressHUD.dismisss();
                        showDialog(msg, getResources().getString(R.string.apiFailure));
                    } else if (jsonObjectRes.optString("resultCode").equalsIgnoreCase("V")) {
                        String msg = jsonObjectRes.optString("validationMessage");
                        ProgressHUD.dismisss();
                        showDialog(msg, getResources().getString(R.string.apiFailure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void OnFailure(Throwable e) {
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).validateVehicleValue(RequestBody.create(JSON_MEDIA_TYPE, validateMainPost.toString())));
    }

    /**
     * Handles next. With no drivers yet, it runs checkValidation(true) and
     * validateVehicleValue(false), which builds the policy holder entry and may post. With
     * drivers, it runs checkValidationAndADDzero and rebuilds addDriverList as a fresh policy
     * holder entry followed by tempList. It posts only when the usage codes add up to exactly 100.
     */
    private void checkDriverUsagesPR() {
        Log.e("templist", String.valueOf(tempList.size()));
        if (addDriverList.size() <= 0) {
            if (!(validation.equals("yes") || validation.equals("no")))
                Toast.makeText(getActivity(), mContext.getResources().getString(R.string.validation_maindriver), Toast.LENGTH_LONG).show();
            else if (checkValidation(true)) {
                MotorVehicle vehicle = new MotorVehicle();
                vehicle.setAutomatic(tinyDB.getString("transmission").equalsIgnoreCase("1") ? true : false);
                if (mileagePerYearsList != null)
                    vehicle.setYearlyMileage(mileagePerYearsList.get(spinnerMileagePerYear.getSelectedItemPosition()).getMileagePerYearDescription());
                vehicle.setYearlyMileagePosi(spinnerMileagePerYear.getSelectedItemPosition());
                vehicle.setParkedCarOn(tinyDB.getString("parklocation"));
                setMotorVehicle(vehicle);
                validateVehicleValue(false);
            }

        } else {
            if (checkValidationAndADDzero()) {
                // The list is rebuilt rather than patched: a tempList holding A and B gives model,
                // A, B.
                addDriverList.clear();
                addZeroDriver();
                if (tempList != null) {
                    int len = 1;
                    for (int i = 0; i < tempList.size(); i++) {
                        addDriverList.add(len, tempList.get(i));
                        len++;
                    }
                }
                // Usage codes are summed as integers, with null counting as 0. Main 50 with two
                // drivers at 25 gives 100 and passes; 50 and 25 give 75 and stop with the total
                // usage toast.
                int totalUsgPr = 0;
                if (addDriverList != null) {
                    for (int i = 0; i < addDriverList.size(); i++) {
                        if (addDriverList.get(i).getDriverUsagePercentageCode() != null) {
                            totalUsgPr = totalUsgPr + Integer.parseInt(addDriverList.get(i).getDriverUsagePercentageCode());
                            Log.e("sum", String.valueOf(totalUsgPr));
                        }
                    }
                }

                if (totalUsgPr == 100) {
                    if (addDriverList.size() == 1) {
                        getProposal("");
                        Log.e("size1", String.valueOf(addDriverList.size()));
                    } else if (validation.equalsIgnoreCase("no")) {
                        int j = 0;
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

                    // The form is saved as soon as the proposal is sent, without waiting for its
                    // reply.
                    setData();

                } else {
                    isIBANValid = false;
                    isTxtNextTONextPage = false;
                    Toast.makeText(getContext(), getResources().getString(R.string.total_usages_pr), Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast or focus,
     * returning true only when all pass. Unlike checkValidation, it skips transmission, parking
     * and yearly mileage, and the membership ID check is part of the chain.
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
            // The accident and claim labels are empty only if no bar progress or retrieved value
            // has ever set them.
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
     * Makes the same checks as checkValidationAndADDzero, nested instead of chained, plus
     * transmission, parking and yearly mileage. valid becomes true only at the innermost step.
     * isAlfursan adds the membership ID check after all of them.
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
                        // The negated condition passes when there is no other-country license, or
                        // when the first country spinner has a choice.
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
            return false;
        }
        return valid;
    }

    /**
     * To set the driver  data
     */
    private void setData() {

        // Snapshots the form into a new MotorDriver with both descriptions and spinner positions,
        // so driverUsagePercentage can later restore it by position. Every lookup list is read at
        // its spinner's current position, so all of them must have loaded.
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

        // With the API list, the children digits index childrenArrayList, so text 2 stores entry
        // 2's description. Without the API list, the digits themselves are stored.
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


        // The other-country rows are saved only when the answer is yes.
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

        // Only the additional drivers held in tempList are stored with the form.
        motorDriver.setDrivers(tempList);

        setMotorDriver(motorDriver);

    }

    /**
     * For create and Call driver from Others Activity
     */

    private void callADDDriverActivity() {
        // Bundles the loaded lookup lists for AddEditDriverActivity. When the main driver is the
        // policy holder, the activity opens for an additional driver (AD); otherwise it opens for
        // the main driver (MD). It also receives addDriverList and replies to onActivityResult
        // with REQUESTDRIVER.
        spinnerDriverModel = new SpinnerDriverModel();
        spinnerDriverModel.setEducationArrayList(educationArrayList);
        spinnerDriverModel.setOccupationArrayList(occupationDetailsList);
        spinnerDriverModel.setMaritalStatusArrayList(maritalStatusArrayList);
        spinnerDriverModel.setChildrenArrayList(childrenArrayList);
        spinnerDriverModel.setMedicalConditionArrayList(medicalConditionsList);
        spinnerDriverModel.setRoadConvictionArrayList(roadConvictionList);
        spinnerDriverModel.setLicensedCountryList(licensedCountryList);
        spinnerDriverModel.setDriverUsagesPrArrayList(driverUsagesPrArrayList);


        if (validation.equals("yes")) {
            if (spinnerDriverModel != null) {
                Intent intentDriver = new Intent(getActivity(), AddEditDriverActivity.class);
                intentDriver.putExtra("fromFlag", "Additional Driver");
                intentDriver.putExtra("validation", "AD");
                intentDriver.putExtra("spinnerDriverModel", spinnerDriverModel);
                intentDriver.putExtra("driverList", addDriverList);
                startActivityForResult(intentDriver, REQUESTDRIVER);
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


        // Accepts 12 or 13 characters that start with 9665. 966512345678 passes; 96651234567 (11
        // characters) fails on length; 051234567890 fails on the prefix. More than 13 characters
        // shows reg_general_error with the field name. Each failure sets the error and focuses the
        // field.
        String phoneno = mobile.getText().toString();
        if (phoneno != null && phoneno.length() <= 13) {
            if (phoneno.length() < 12) {
                Utility.setEditTextError(mobile,getResources().getString(R.string.reg_phone_error));
                mobile.requestFocusFromTouch();
                return false;
            }
            if (phoneno.length() > 9 && phoneno.length() <= 13) {
                String firstNo = String.valueOf(phoneno.charAt(0));
                String secondNo = String.valueOf(phoneno.charAt(1));
                String thirdNo = String.valueOf(phoneno.charAt(2));
                String fourth_No = String.valueOf(phoneno.charAt(3));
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

        // An empty ID is valid because the field is optional. digit is the caller's length of the
        // same text.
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

        if (
                (digit == 5) || (digit == 6) || (digit == 7) || (digit == 8)
            ) {

            // Matches an id made of one repeated digit
            String regexStr = "^([0-9])\\1*$";

            // 55555 is rejected as one repeated digit, while 55556 passes.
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
        // Pairs with the registrations made in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(vehicleDetailsReciver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(customerDetailsReciver);
    }

    /**
     * Refreshes customerInformation from the base class. For a retrieved proposal, UpdateData
     * refills the form, except once after AddEditDriverActivity and once after the policy step's
     * summary flag; each flag is cleared as it is used. isVisible then lets setUserVisibleHint
     * load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getCustomerInformation() != null) {
            customerInformation = getCustomerInformation();
        }
        if (getVehicleDetails() != null && getMotorDriverForRetrive() != null) {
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

    /**
     * Loads only after onResume has run. The 200 ms delay runs the loads later on the main thread.
     * Each time the page becomes visible both calls run again, so the whole lookup chain restarts
     * from getDriverDetails.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // Only results for REQUESTDRIVER with RESULT_OK are handled. The returned driver JSON is
        // parsed into a driver entry.
        if (requestCode == REQUESTDRIVER && resultCode == Activity.RESULT_OK) {
            String driverType = data.getStringExtra("driverType");
            int i = data.getIntExtra("position", 0);
            tempList = new ArrayList<>();
            spinnerDriverModel = data.getParcelableExtra("spinnerDriverModel") ;

            if (driverType.equalsIgnoreCase("Edit Driver")) {

                Log.e("size 1" , String.valueOf(addDriverList.size()));

                // The adapter row position is shifted past the policy holder, so row 0 is
                // addDriverList index 1. The edited driver is then appended, which moves it to the
                // end of the list.
                addDriverList.remove((i + 1));

                Log.e("size 2" , String.valueOf(addDriverList.size()));

                Gson gson2 = new Gson();
                com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray dm = gson2.fromJson(data.getStringExtra("driverModel"), com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray.class);

                Log.e("size 3" , String.valueOf(addDriverList.size()));


                addDriverList.add(dm);

                Log.e("size 3" , String.valueOf(addDriverList.size()));


                // tempList is rebuilt as addDriverList without index 0, usage is split again and
                // the proposal is posted. The edit value keeps the stepper in place.
                tempList.addAll(addDriverList);
                tempList.remove(0);

                getMainDriverAndAdditionalDriverPercentage();
                getProposal("edit");

            } else {

                Gson gson2 = new Gson();
                com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray dm = gson2.fromJson(data.getStringExtra("driverModel"), com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray.class);
                // A new driver is appended and posted with an empty editDriver, so the reply may
                // move the stepper if next was armed.
                addDriverList.add(dm);
                tempList.addAll(addDriverList);
                tempList.remove(0);

                getMainDriverAndAdditionalDriverPercentage();
                getProposal("");

            }

            // A new adapter is bound because tempList is now a different list object.
            driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, this, extractMainDriverPercentage(), language);
            listDriver.setAdapter(driverListingAdapter);

        }
    }

    /**
     * Builds the policy holder's driver entry from the fetched driver details and the form,
     * and puts it at the head of the driver list.
     */
    private void addZeroDriver() {
        // Reads driverList.get(0), so a successful getDriverDetails must have run. When the
        // English full name is null, the Arabic first name goes into the English first-name field.
        // Middle and last names fall back into their Arabic fields instead.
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
        // When no Gregorian date exists, the Hijri date is sent in the Gregorian field.
        if(driverList.get(0).getGregDob()!=null) {
            model.setGregDob(driverList.get(0).getGregDob());
        } else {
            model.setGregDob(driverList.get(0).getHijDob());
        }

        // Anything but male is sent as F.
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
        // The ID number comes from TinyDB, not from the fetched record.
        model.setIDNO(new TinyDB(getContext()).getString("idNumber"));
        model.setNationalityCode(driverList.get(0).getNationalityCode());
        model.setNationalityName(driverList.get(0).getNationalityName());
        // The plus sign stripped for display is put back, so 966512345678 is sent as
        // +966512345678.
        model.setMobile("+" + edit_text_mobile.getText().toString());
        if (occupationDetailsList != null) {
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
        // Both branches index childrenArrayList by the children digits. Only the name differs: the
        // description with the API list, the code otherwise.
        if (childrenArrayList != null) {
            if (isChildrenApiLoaded) {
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
        // An empty unit number is sent as null.
        if (tvDriverUnitNo.getText().toString().equals("")) {
            model.setHomeSelfUnitNumber(null);
        } else {
            model.setHomeSelfUnitNumber(tvDriverUnitNo.getText().toString());


        }
        model.setOfficeWaselRegionCode(driverList.get(0).getOfficeWaselRegionCode());
        model.setOfficeWaselRegionName(driverList.get(0).getOfficeWaselRegionName());
        model.setOfficeWaselCityCode(driverList.get(0).getOfficeWaselCityCode());
        model.setOfficeWaselAdditionalNumber(driverList.get(0).getOfficeWaselAdditionalNumber());
        // The office address fields are filled from the views that show the home address.
        model.setOfficeWaselBuildingNumber(tvDriverBuildNo.getText().toString());
        if (tvDriverUnitNo.getText().toString().equals("")) {
            model.setOfficeSelfUnitNumber(null);
        } else {
            model.setOfficeSelfUnitNumber(tvDriverUnitNo.getText().toString());


        }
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

        // The entry is always marked as policy holder. Its type is MD when the main driver is the
        // policy holder and AD otherwise.
        model.setIsPolicyHolder("Y");
        if (validation.equalsIgnoreCase("yes")) {
            model.setDriverType("MD");
            model.setDriverTypeName("Main Driver");

        } else {
            model.setDriverType("AD");
            model.setDriverTypeName("Additional Driver");

        }
        model.setLicenseTypeName(new TinyDB(getContext()).getString("licenseTypeDesc"));
        model.setLicenseTypeCode(new TinyDB(getContext()).getString("licenseType"));
        model.setAccidentsIn5YearsCode(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setAccidentsIn5YearsName(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsCode(textHowManyClaimsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsName(textHowManyClaimsLastFiveYears.getText().toString());

        if (roadConvictionList != null) {
            model.setRoadConvictionsCode(roadConvictionList.get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionCode());
            model.setRoadConvictionsName(roadConvictionList.get(spinnerRoadConvictions.getSelectedItemPosition()).getRoadConvictionDescription());
        }
        // Usage comes from the main driver selector, so 50 gives code 50 and name 50%.
        model.setDriverUsagePercentageCode(mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage());
        model.setDriverUsagePercentageName(mainDriverPercentageLayout.getCurrentSelectedPercentage().getPercentage() + "%");


        if (medicalConditionsList != null) {
            model.setMedicalConditionsCode(medicalConditionsList.get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsCode());
            model.setMedicalConditionsName(medicalConditionsList.get(spinnerMedicalCondition.getSelectedItemPosition()).getMedicalConditionsDescription());
        }
        // The Saudi driving experience is the years driving bar's progress. The license number is
        // sent as null.
        model.setSaudiDrivingLicenseExpCode(String.valueOf(seekYearDrivingKSA.getProgress()));
        model.setSaudiDrivingLicenseExpName(String.valueOf(seekYearDrivingKSA.getProgress()));
        model.setSaudiLicenseNumber(null);
        ArrayList<licenseExperienceArray> licenseExperienceList = new ArrayList<>();

        model.setAccidentsIn5YearsCode(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setAccidentsIn5YearsName(textHowManyAccidentsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsCode(textHowManyClaimsLastFiveYears.getText().toString());
        model.setClaimsIn5YearsName(textHowManyClaimsLastFiveYears.getText().toString());
        // With an other-country license, three experience entries are always sent, one per row,
        // each with its bar's years. Country names and codes are added only when the list has
        // loaded; an unselected row sends the placeholder's select text and no code.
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


        // Inserted at the head of the list. checkDriverUsagesPR clears the list first, and
        // validateVehicleValue calls this only on an empty list, so the policy holder has one
        // entry.
        addDriverList.add(0, model);
    }

    /**
     * Opens AddEditDriverActivity to edit a row. position is the adapter's row index, and
     * onActivityResult adds 1 to it to reach the entry in addDriverList.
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

    /**
     * With only the policy holder entry, nothing is removed and the list is redrawn. Otherwise the
     * row's entry at position + 1 is removed, usage is split again and a proposal is posted in
     * edit mode, so the stepper stays where it is.
     */
    @Override
    public void onRemove(int position) {
        tempList = new ArrayList<>();
        if (addDriverList.size() == 1) {
            driverListingAdapter.notifyDataSetChanged();
            listDriver.invalidate();
        } else {
            // The adapter shows the list without the policy holder at index 0
            addDriverList.remove(position + 1);
            tempList.addAll(addDriverList);
            tempList.remove(0);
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

    @Override
    public void onNextPressed(int NextFlag) {

    }

    @Override
    public void onProposalApiUpdated(String proposalUpdated) {

    }

    @Override
    public void selectedPercentage(com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray model, int position, int percentage) {

    }
}
