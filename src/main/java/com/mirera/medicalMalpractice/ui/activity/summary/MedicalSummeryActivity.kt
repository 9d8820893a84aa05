/*
 * Shows the read-only summary of a medical malpractice policy before it is quoted, for three flows
 * picked by the stored policy name: a new purchase, a renewal and a retrieved quotation. onCreate
 * reads intent extras and session values, binds the views and builds three view models.
 * checkPolicyNameAndSetLayout then seeds prices and the Q*_DATA answer fields from JSON saved in
 * TinyDB and, for renewal and retrieval, asks for summary details whose response writes display
 * names back to TinyDB before the sections are filled. The Q*_DATA properties are the shared
 * state: the history methods write them and the quotation builders send them. Submission sends and
 * validates an OTP when position is 4, otherwise it creates the quotation at once, and a
 * successful quotation opens the payment screen with the quotation and price responses.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceTextView
import com.mirera.dialogs.OtpDialogMotor
import com.mirera.manager.SessionManager
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.api.RetrofitBuilderOTP
import com.mirera.medicalMalpractice.data.api.RetrofitBuilderSummary
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponse
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponse
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponse
import com.mirera.medicalMalpractice.data.model.response.promoResponse.PromoMalpracticeResponse
import com.mirera.medicalMalpractice.ui.dialog.OtpDialogMedicalMalpractice
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.Utility
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator
import com.mirera.customviews.ProgressHUD
import com.mirera.medicalMalpractice.data.model.request.promoRequest.PromoCodeMalpractice
import com.mirera.medicalMalpractice.data.model.request.promoRequest.PromoMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.promoResponse.PromoMalpracticeResponseMeta
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import com.google.gson.Gson
import com.mirera.medicalMalpractice.data.model.request.otpRequest.OtpMalpractice
import com.mirera.medicalMalpractice.data.model.request.otpRequest.OtpMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.otpResponse.OtpMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions
import com.google.gson.reflect.TypeToken
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpractice
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponseMeta
import com.mirera.model.OTP.request.sendOtp.BaseFunctionOTP
import com.mirera.model.OTP.request.sendOtp.OTPArguements
import com.mirera.model.OTP.request.sendOtp.RequestEnvelopeOTP
import com.mirera.model.OTP.response.sendOtp.Envelope as ResponseEnvelopeOTP
import com.mirera.model.OTP.response.sendOtp.sendOTP_out
import com.mirera.model.OTP.response.validateOtp.Envelope
import com.mirera.model.base.interfaces.NetworkRequestInterface
import java.io.IOException
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import android.app.Dialog
import android.content.Intent
import android.view.Window
import android.view.WindowManager
import com.mirera.dialogs.PopUpDialog
import com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest.GetSummaryDetails
import com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest.GetSummaryDetailsRequest
import com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse.GetSummaryDetailsResponseMeta
import com.mirera.medicalMalpractice.data.model.request.createQuatationRequest.CreateQuotation
import com.mirera.medicalMalpractice.data.model.request.createQuatationRequest.CreateQuotationRequest
import com.mirera.medicalMalpractice.data.model.response.createQuotationResponse.CreateQuotationResponseMeta
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentActivity
import com.mirera.medicalMalpractice.utils.UtilsMedical
import com.mirera.medicalMalpractice.data.model.request.renewalQuotationRequest.RenewalQuotation
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator.ServiceGeneratorInterfaceWithFailure

/**
 * Summary screen of the medical malpractice flow. It has collapsible detail sections, edit dialogs
 * per section, promo code entry, and submission that either creates a quotation directly or
 * verifies an OTP first.
 *
 * The activity is the one click listener for every tappable view wired in initViews, so its click
 * handling has to tell those views apart by id.
 *
 * The mode comes from policyName: "reNew" uses policyDetailResponse, "retrieve" uses
 * getQuotationDetailsResponse. Both are matched ignoring case.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Must be set before initViews runs. Both branches of the submit-button styling dereference it
     * with !!, so a null here throws a NullPointerException on every path.
     * The renewal error dialog forces this with !! as well, so it must be set before a non-"S"
     * response arrives.
     */
    var mContext: Context? = null
    /**
     * Must be assigned before any set* method, setHistoryDataRenew, setHistoryDataRetrieve or
     * setRenewalQuotationObserverAndCallAPI runs: they read or write stored values through it, and
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var mTinyDB: TinyDB
    /**
     * Dismissed by callVerifyOTPApi when validation returns status "1". The ?. call does nothing
     * while this is null, so that path goes on to the quotation call either way.
     */
    var otpDialog: OtpDialogMotor? = null
    /**
     * A new dialog object is built on every showPopUpOTP call and stored here, replacing the
     * previous one. Its submit and resend handlers are attached to that instance, so the code that
     * gets validated is always read from the latest dialog.
     */
    var otpDialogMM: OtpDialogMedicalMalpractice? = null
    /**
     * Turns true on the first resend tap and nothing in this class sets it back to false.
     * showPopUpOTP reads it to decide whether to call show on the dialog it has just built.
     */
    var isResend = false
    /**
     * Taken from the "allFieldShow" intent extra, false when the extra is absent. When true, the
     * layout methods show every section together with the price and terms layouts and request a
     * price. When false, screenName decides which sections get filled.
     */
    private var allFieldShow = false
    /**
     * Taken from the "position" intent extra, default 0. Only the value 4 makes the submit button
     * send an OTP before any quotation request. Every other value, including the default, creates
     * the quotation straight away.
     */
    private var position = 0
    /**
     * One-letter language code set once by setUpLanguage in onCreate. callGetPriceAPI forces it
     * with !!, and callCreateQuotationAPI and the renewal request send it as langCode, so it must
     * be set before any of them runs.
     */
    private var language: String? = null
    /**
     * Read from the session in onCreate. The flow checks compare it with "buyNew", "reNew" and
     * "retrieve" ignoring case. A value that matches none of them leaves every section unfilled
     * and makes a validated OTP lead to no request.
     */
    private var policyName: String? = ""
    /**
     * Session value that names the step the user came from, such as "MEDICAL_POLICY" or
     * "MEDICAL_HISTORY". The layout methods use it to choose which sections to fill when
     * allFieldShow is false. onCreate forces it with !!, so a missing session value throws there.
     */
    private var screenName: String = ""
    private var edPromocode: TypefaceEditText? = null
    private var tvApply: TypefaceTextView? = null

    /**
     * Parsed in checkPolicyNameAndSetLayout from the TinyDB entry "policyDetail", and only in the
     * renewal flow. The renewal prices, the seeded answers and the summary-details request all
     * read it, so it stays null in the other flows.
     */
    private var policyDetailResponse: GetPolicyDetailResponse? = null
    /**
     * Parsed from the TinyDB entry "quotationDetails", and only in the retrieve flow.
     * callCreateQuotationAPI takes quotationNo from it, so in the buyNew and renewal flows that
     * request field is sent as null.
     */
    private var getQuotationDetailsResponse: GetQuotationDetailsResponse? = null
    /**
     * Serves the promo, price and create-quotation calls. It is built in setupViewModel, which
     * onCreate runs before checkPolicyNameAndSetLayout and before any view can be tapped.
     */
    private lateinit var viewModel: SummeryViewModel
    /**
     * Taken from the "enable" intent extra, default false. initViews reads it once to colour the
     * submit button and to enable or disable it.
     */
    private var isEnable : Boolean = false
    /**
     * Built in onCreate over the application instance. In this class it is read only in onCreate,
     * for policyName and screenName.
     */
    private var session : SessionManager? = null
    /**
     * Initialised when the activity object is constructed, before onCreate runs. It reads the
     * stored language setting with "en_US" as the fallback, and setUpLanguage turns it into the
     * language field.
     */
    private var languageLocal: String = AppPreferences.getFromPrefs("settings.language", "en_US")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summery_medical)
        mContext = this
        // TinyDB is created from mContext, so mContext has to be assigned on the line above first.
        // Both must exist before initViews, which dereferences mContext with !! to colour the
        // submit button.
        mTinyDB = TinyDB(mContext)
        // Runs before any call that can reach callGetPriceAPI, so the language field is already
        // non-null when that method forces it with !!.
        setUpLanguage()
        isEnable = intent.getBooleanExtra("enable", false)
        allFieldShow = intent.getBooleanExtra("allFieldShow", false)
        // A missing extra gives 0, which sends the submit button straight to the quotation request
        // with no OTP step.
        position = intent.getIntExtra("position", 0)
        // The cast throws ClassCastException unless the application class is MireraApplication.
        session = SessionManager((applicationContext as MireraApplication))
        // session is forced with !! here. If the session returns null for POLICYNAME, the Log.e
        // call further down throws, because it forces policyName with !! as well.
        policyName = session!!.getString(Utility.POLICYNAME)
        screenName = session?.getString(Utility.SCREENNAME)!!
        // Views are bound before the view models and layout methods run, because every set* method
        // writes through these view references. A view left unbound stays null and is skipped
        // wherever it is used with ?.
        initViews()
        // The three view models have to exist before checkPolicyNameAndSetLayout, which can start
        // the summary-details request and, through the layout methods, the price request.
        setupViewModel()
        setupViewModelOTP()
        setupViewModelSummeryDetail()
        Log.e("policyName",policyName!!)
        Log.e("screenName",screenName)



        // Runs last, once views, view models, language and session values are all in place,
        // because it can fill views and start network calls at once.
        checkPolicyNameAndSetLayout()

    }

    /**
     * Each of the three view models wraps a service built from a different Retrofit builder. The
     * provider keyed on this activity returns the same instance across configuration changes, so a
     * LiveData can still hold a result from an earlier call when an observer attaches.
     */
    private fun setupViewModel() {

        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))
        ).get(
            SummeryViewModel::class.java
        )
    }
    /**
     * Backs reSendOtp only. sendOtpService and validateOTPService build their JSON bodies by hand
     * and go through ServiceGenerator instead.
     */
    private fun setupViewModelOTP() {

        viewModelNew = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilderOTP.apiServiceOTP))
        ).get(
            SummeryViewModelOTP::class.java
        )
    }

    /**
     * Backs getSummaryDetailsForRenew, which the renewal and retrieve flows use to get display
     * names, the indemnity value and the history question list.
     */
    private fun setupViewModelSummeryDetail() {

      viewModelDetails = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilderSummary.apiService))
        ).get(
            SummeryDetailViewModel::class.java
        )
    }

    // "E" for English, "A" for any other locale
    private fun setUpLanguage() {
        // Example: "en_US" gives "E", while "ar" or "en_GB" gives "A", because only a
        // case-insensitive match with exactly "en_US" counts as English here.
        language = if (languageLocal.equals("en_US", true)) "E" else "A"
    }


    private var imgBack: ImageView? = null
    private var txtSubmit: TextView? = null
    private var llHistory: LinearLayout? = null
    private var llPersonalMain: LinearLayout? = null
    private var llProfessionMain: LinearLayout? = null
    private var llTermsAndNext: LinearLayout? = null
    /**
     * Only the allFieldShow branches of the three layout methods make this and llTermsAndNext
     * visible.
     */
    private var llPrice: LinearLayout? = null
    // Insurance name, Policy number, Expiry date for question 1
    private var tvExpiryDate: TextView? = null
    /**
     * The price views are written by setPriceRenew, setPriceRetrieve and
     * setPriceForBuyNewAsPerAPIResponse. A price response that arrives later overwrites what the
     * renew and retrieve setters wrote.
     */
    private var tvBasicPrice: TextView? = null
    private var tvInsuranceName: TextView? = null
    private var tvAdministrationPrice: TextView? = null
    private var tvValueAddedTaxPrice: TextView? = null
    private var tvTotalPrice: TextView? = null
    private var tvInsurancePeriodPrice: TextView? = null
    private var tvValueAddedTax: TextView? = null
    private var tvProfesstionPrice: TextView? = null
    /**
     * Filled from the TinyDB key MEDICAL_SAUDI_ID by setPolicyData. The promo, price and quotation
     * requests read the same key.
     */
    private var txtSaudiId: TextView? = null

    //history View
    private var llHistoryMain: LinearLayout? = null
    private var lnEditHistory: LinearLayout? = null
    private var lnHistoryDetail: LinearLayout? = null
    // Appear question layout
    private var llDesc2: LinearLayout? = null
    private var llDesc3: LinearLayout? = null
    private var llDesc4: LinearLayout? = null
    private var llDesc5: LinearLayout? = null
    private var llDesc6: LinearLayout? = null

    // Question Description for Question 2 to 6
    private var tvDesc2: TextView? = null
    private var tvDesc3: TextView? = null
    private var tvDesc4: TextView? = null
    private var tvDesc5: TextView? = null
    private var tvDesc6: TextView? = null

    /**
     * Each section icon switches between the minues and add drawables as onClick expands and
     * collapses the matching detail layout.
     */
    private var ivHistory: ImageView? = null


    //Customize
    private var llCustomizeMain: LinearLayout? = null
    private var llCustomize: LinearLayout? = null
    private var llCustomizeDetails: LinearLayout? = null
    private var lnEditCustomizeInsurance: LinearLayout? = null
    //Insurance Details
    private var tvPeriodOfInsurance: TextView? = null
    private var tvAnnualClaimLimit: TextView? = null
    private var tvLimitOfIndemnityValue: TextView? = null
    private var tvDiscountAmountValue: TextView? = null
    private var ivCustomize: ImageView? = null
    /**
     * Made visible only when the price response carries a discount greater than zero, and hidden
     * in every other case.
     */
    private var linDiscountLayout: LinearLayout? = null
    //Customize end


    //Personal
    private var lnEditPersonal: LinearLayout? = null
    //PolicyDetails
    private var tvPolicyHolder: TextView? = null
    //PersonalDetails
    private var tvDateOfBirthPersonal: TextView? = null
    /**
     * Shows MEDICAL_NATIONALITY_NAME. In the renew and retrieve flows the summary response
     * rewrites that key before the layout methods read it.
     */
    private var tvNationalityPersonal: TextView? = null
    private var tvGenderPersonal: TextView? = null
    private var tvMobilePersonal: TextView? = null
    private var tvEmailPersonal: TextView? = null
    //Q1 Personal
    private var llQuestion1Personal: LinearLayout? = null
    // Appear question
    private var tvQuestion1: TextView? = null
    // Question 1 to 6 Answer
    private var tvAns1: TextView? = null
    @SuppressLint("StaticFieldLeak")
    private var ivPersonal: ImageView? = null
//Personal



    //Profession
    private var llProfession: LinearLayout? = null
    /**
     * Its tag holds "true" or "false" and records whether the profession details are expanded,
     * because onClick checks the tag rather than the visibility.
     */
    private var llProfessionDetails: LinearLayout? = null
    private var lnEditProfession: LinearLayout? = null
    //Profession Details
    private var tvOccupation: TextView? = null
    private var tvTypeOfEmployment: TextView? = null
    private var tvQualification: TextView? = null
    private var tvYearOfExp: TextView? = null
    private var tvLocationOfPractice: TextView? = null
    @SuppressLint("StaticFieldLeak")
    private var ivProfession: ImageView? = null
    //Profession end

    //Answers
    //-- question 1
    /**
     * Answer flags hold "Y" or "N" once set, and stay empty until then.
     * Answers start as empty strings, so an unanswered question is sent as "" and does not count
     * as "Y" in the approval check.
     * Every question field starts as "", so an unanswered question is sent as an empty string
     * rather than being left out of the request.
     * These stay empty until setQuestionDataRetrieve runs, and callCreateQuotationAPI sends
     * whatever they hold.
     * Each question's ID, "Y"/"N" answer and description fields stay "" until setHistoryData finds
     * that questionId in the stored list.
     */
    private var Q1_ANS_DATA: String = ""
    //--- question 2
    private var Q2_ANS_DATA: String = ""
    //--- question 3
    private var Q3_ANS_DATA: String = ""
    //--- question 4
    private var Q4_ANS_DATA: String = ""
    //--- question 5
    private var Q5_ANS_DATA: String = ""
    //--- question 6
    private var Q6_ANS_DATA: String = ""

    //IDs
    private var Q1_ID_DATA: String = ""
    /**
     * Like the other ID fields, this receives the questionId string of the matching stored
     * question and is sent as the qN_ID field of the create and renewal requests.
     */
    private var Q2_ID_DATA: String = ""
    private var Q3_ID_DATA: String = ""
    private var Q4_ID_DATA: String = ""
    private var Q5_ID_DATA: String = ""
    private var Q6_ID_DATA: String = ""

    //Desc
    private var Q2_DESC_DATA: String = ""
    /**
     * Like Q2_DESC_DATA above, setHistoryData writes this only for a Yes answer. On a No it keeps
     * whatever setQuestionDataRenew or setQuestionDataRetrieve put there, and that value is still
     * sent.
     */
    private var Q3_DESC_DATA: String = ""
    private var Q4_DESC_DATA: String = ""
    private var Q5_DESC_DATA: String = ""
    private var Q6_DESC_DATA: String = ""

    //old insurer below
    /**
     * Shown when question 1 is Yes. setHistoryDataRenew and setHistoryDataRetrieve only read these
     * fields and never copy the policy values into them.
     */
    private var Q1_OLD_INSURAR_NAME_DATA: String = ""
    /**
     * setQuestionDataRenew and setQuestionDataRetrieve fill these from the parsed response.
     * setHistoryData then replaces them when the stored question 1 is Yes, turning a null value
     * into "".
     */
    private var Q1_OLD_INS_POLICY_NUMBER_DATA: String = ""
    private var Q1_OLD_INS_POLICY_EXP_DATE_DATA: String = ""


    /**
     * Assigned in setupViewModelSummeryDetail. getSummaryDetailsForRenew reads it, and any read
     * before the assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModelDetails: SummeryDetailViewModel

    //History
    private var tvQuestion2: TextView? = null
    private var tvQuestion3: TextView? = null
    private var tvQuestion4: TextView? = null
    private var tvQuestion5: TextView? = null
    private var tvQuestion6: TextView? = null

    /**
     * The answer views show the localized yes or no string, picked from each question's isRight
     * flag.
     */
    private var tvAns2: TextView? = null
    private var tvAns3: TextView? = null
    private var tvAns4: TextView? = null
    private var tvAns5: TextView? = null
    private var tvAns6: TextView? = null

    /**
     * Title set by setPolicyData from the flow name.
     */
    private var tvPolicyName: TextView? = null

    private var tvPolicyNumber: TextView? = null
    private var tvEmailPolicy: TextView? = null
    private var tvMobilePolicy: TextView? = null

    /**
     * The policy, personal, profession and history sections each pair a header that toggles a
     * detail layout with an edit link that opens openDialog.
     */
    private var lnPolicy: LinearLayout? = null
    private var llPolicyMain: LinearLayout? = null
    private var lnPolicyDetail: LinearLayout? = null
    private var lnEditPolicy: LinearLayout? = null
    private var lnPersonal: LinearLayout? = null
    private var lnPersonalDetail: LinearLayout? = null
    private var ivPolicy: ImageView? = null


    /**
     * Assigned in setupViewModelOTP and read only by reSendOtp.
     */
    private lateinit var viewModelNew: SummeryViewModelOTP

    /**
     * Both values are recomputed just before each quotation request is built. Example: answers Y,
     * Y, Y, N for questions 2 to 5 give "N" here and an empty status, while four Y answers give
     * "Y" and status "N".
     */
    var strUwApprovalRequired: String = ""
    var strUwApprovalStatus: String = ""
    /**
     * Null until the price call answers. Opening payment from the renewal path while it is still
     * null makes the JSONObject built from it throw.
     */
    private var approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse? = null
    /**
     * Replaced on every successful promo response and null until the first one arrives.
     */
    private var promoCodeMalpracticeResponse: PromoMalpracticeResponse? = null

    private fun initViews() {
        // If the view with this id is not a LinearLayout, the cast throws ClassCastException. An
        // id missing from the layout gives null, which later ?. calls skip and later !! calls turn
        // into a NullPointerException.
        llPolicyMain = findViewById(R.id.llPolicyMain) as LinearLayout?
        lnPolicy = findViewById(R.id.lnPolicy) as LinearLayout?
        tvPolicyName = findViewById(R.id.tvPolicyName)
        txtSaudiId = findViewById(R.id.txtSaudiId)
        tvMobilePolicy = findViewById(R.id.tvMobilePolicy)
        ivPolicy = findViewById(R.id.ivPolicy)
        lnPolicyDetail = findViewById(R.id.lnPolicyDetail)
        lnEditPolicy = findViewById(R.id.lnEditPolicy)
        tvPolicyHolder = findViewById(R.id.tvPolicyHolder)
        tvEmailPolicy = findViewById(R.id.tvEmailPolicy)

        llProfessionMain = findViewById(R.id.llProfessionMain) as LinearLayout?
        llProfession = findViewById(R.id.llProfession) as LinearLayout?
        ivProfession = findViewById(R.id.ivProfession)
        llProfessionDetails = findViewById(R.id.llProfessionDetails)
        tvOccupation = findViewById(R.id.tvOccupation)
        tvQualification = findViewById(R.id.tvQualification)
        tvYearOfExp = findViewById(R.id.tvYearOfExp)
        tvTypeOfEmployment = findViewById(R.id.tvTypeOfEmployment)
        tvLocationOfPractice = findViewById(R.id.tvLocationOfPractice)
        lnEditProfession = findViewById(R.id.lnEditProfession)

        llCustomizeMain = findViewById(R.id.llCustomizeMain) as LinearLayout?
        llCustomize = findViewById(R.id.llCustomize) as LinearLayout?
        ivCustomize = findViewById(R.id.ivCustomize)
        tvPeriodOfInsurance = findViewById(R.id.tvPeriodOfInsurance)
        tvAnnualClaimLimit = findViewById(R.id.tvAnnualClaimLimit)
        lnEditCustomizeInsurance = findViewById(R.id.lnEditCustomizeInsurance)
        llCustomizeDetails = findViewById(R.id.llCustomizeDetails)

        llHistoryMain = findViewById(R.id.llHistoryMain) as LinearLayout?
        llHistory = findViewById(R.id.llHistory) as LinearLayout?
        ivHistory = findViewById(R.id.ivHistory)
        lnHistoryDetail = findViewById(R.id.lnHistoryDetail)
        lnEditHistory = findViewById(R.id.lnEditHistory)
        llQuestion1Personal = findViewById(R.id.llQuestion1Personal)

        tvInsuranceName = findViewById(R.id.tvInsuranceName)

        tvPolicyNumber = findViewById(R.id.tvPolicyNumber)
        tvExpiryDate = findViewById(R.id.tvExpiryDate)

        tvQuestion1 = findViewById(R.id.tvQuestion1)
        tvQuestion2 = findViewById(R.id.tvQuestion2)
        tvQuestion3 = findViewById(R.id.tvQuestion3)
        tvQuestion4 = findViewById(R.id.tvQuestion4)
        tvQuestion5 = findViewById(R.id.tvQuestion5)
        tvQuestion6 = findViewById(R.id.tvQuestion6)
        tvAns1 = findViewById(R.id.tvAns1)
        tvAns2 = findViewById(R.id.tvAns2)
        tvAns3 = findViewById(R.id.tvAns3)
        tvAns4 = findViewById(R.id.tvAns4)
        tvAns5 = findViewById(R.id.tvAns5)
        tvAns6 = findViewById(R.id.tvAns6)
        tvDesc2 = findViewById(R.id.tvDesc2)
        tvDesc3 = findViewById(R.id.tvDesc3)
        tvDesc4 = findViewById(R.id.tvDesc4)
        tvDesc5 = findViewById(R.id.tvDesc5)
        tvDesc6 = findViewById(R.id.tvDesc6)
        llDesc2 = findViewById(R.id.llDesc2)
        llDesc3 = findViewById(R.id.llDesc3)
        llDesc4 = findViewById(R.id.llDesc4)
        llDesc5 = findViewById(R.id.llDesc5)
        llDesc6 = findViewById(R.id.llDesc6)

        llPersonalMain = findViewById(R.id.llPersonalMain) as LinearLayout?
        lnPersonal = findViewById(R.id.lnPersonal) as LinearLayout?
        lnPersonalDetail = findViewById(R.id.lnPersonalDetail)
        tvMobilePersonal = findViewById(R.id.tvMobilePersonal)
        lnEditPersonal = findViewById(R.id.lnEditPersonal)
        ivPersonal = findViewById(R.id.ivPersonal)
        tvDateOfBirthPersonal = findViewById(R.id.tvDateOfBirthPersonal)
        tvGenderPersonal = findViewById(R.id.tvGenderPersonal)
        tvEmailPersonal = findViewById(R.id.tvEmailPersonal)
        tvNationalityPersonal = findViewById(R.id.tvNationalityPersonal)

        llPrice = findViewById(R.id.llPrice)
        linDiscountLayout = findViewById(R.id.linDiscountLayout)

        tvBasicPrice = findViewById(R.id.tvBasicPrice)
        tvAdministrationPrice = findViewById(R.id.tvAdministrationPrice)
        tvProfesstionPrice = findViewById(R.id.tvProfesstionPrice)
        tvLimitOfIndemnityValue = findViewById(R.id.tvLimitOfIndemnityValue)
        tvInsurancePeriodPrice = findViewById(R.id.tvInsurancePeriodPrice)
        tvValueAddedTaxPrice = findViewById(R.id.tvValueAddedTaxPrice)
        tvDiscountAmountValue = findViewById(R.id.tvDiscountAmountValue)
        tvValueAddedTax = findViewById(R.id.tvValueAddedTax)
        tvTotalPrice = findViewById(R.id.tvTotalPrice)

        llTermsAndNext = findViewById(R.id.llTermsAndNext)
        // Its enabled state is set once below from isEnable and is not changed again anywhere in
        // this class.
        txtSubmit = findViewById(R.id.txtSubmit)
        imgBack = findViewById(R.id.imgBack)

        // Holds the promo code as typed. getPromoCode sends its text, and a failed or offline
        // promo response clears it.
        edPromocode = findViewById(R.id.edPromocode)
        tvApply = findViewById(R.id.tvApply)

        // When a tap arrives from a view whose id has no branch in onClick, the when statement
        // matches nothing and the tap does nothing.
        lnPolicy?.setOnClickListener(this)
        llProfession?.setOnClickListener(this)
        llCustomize?.setOnClickListener(this)
        llHistory?.setOnClickListener(this)
        lnPersonal?.setOnClickListener(this)

        txtSubmit?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
        lnEditPolicy?.setOnClickListener(this)
        lnEditProfession?.setOnClickListener(this)
        lnEditCustomizeInsurance?.setOnClickListener(this)
        lnEditHistory?.setOnClickListener(this)
        lnEditPersonal?.setOnClickListener(this)
        tvApply?.setOnClickListener(this)

        // The edit links start enabled in every flow, and nothing later in this class disables
        // them.
        lnEditPolicy?.isEnabled = true
        lnEditProfession?.isEnabled = true
        lnEditCustomizeInsurance?.isEnabled = true
        lnEditHistory?.isEnabled = true
        lnEditPersonal?.isEnabled = true

        // Submit button colour and enabled state follow isEnable
        if (isEnable) {
            // A disabled button ignores taps, so onClick never receives the txtSubmit id while
            // isEnable is false.
            txtSubmit?.setBackgroundColor(mContext!!.resources.getColor(R.color.orange_button))
            txtSubmit?.isEnabled = true
        } else {
            txtSubmit?.setBackgroundColor(mContext!!.resources.getColor(R.color.orange_button_dis))
            txtSubmit?.isEnabled = false
        }

    }

    private fun getPromoCode() {
        val stStatus: String
        val websiteLanguage = AppPreferences.getFromPrefs("settings.language", "en_US")
        // Example: a stored setting "ar" gives "A", and "en_US" or any other value gives "E". The
        // language field is computed the other way round, as "E" only for "en_US".
        stStatus = if (websiteLanguage == "ar")
            "A"
        else
            "E"
        // Captured before the request so the observer below can skip the value the LiveData
        // already holds. Observing replays that last value at once, and without the check an older
        // result would show its toast again and reprice.
        val previousPromoResult = viewModel.getPromoLiveData.value
        val malpractice = PromoCodeMalpractice()
        malpractice.lang = stStatus
        // The code is sent exactly as typed, with no trimming. An empty field sends an empty code.
        edPromocode?.text.toString().also { malpractice.promoCode = it }
        // The ID number is read from TinyDB rather than from a view, so the key must already hold
        // a value when Apply is tapped.
        mTinyDB.getString("MEDICAL_SAUDI_ID").also { malpractice.idNo = it }
        malpractice.lobCode = "MM"


        // The request goes out before the observer below is attached. The identity check against
        // previousPromoResult is what keeps the older stored value out of the handler.
        viewModel.getPromoCode(
                PromoMalpracticeRequest(
                        malpractice
                )
        )
        // Removing this activity's observers first stops repeated Apply taps from stacking
        // handlers that would each react to the same response.
        viewModel.getPromoLiveData.removeObservers(this)
        viewModel.getPromoLiveData.observe(
                this,
                Observer<Resource<PromoMalpracticeResponseMeta?>> { resource ->
                    if (resource === previousPromoResult) return@Observer
                    resource?.let {
                        // Every new status, including LOADING, first clears the stored promo code.
                        // callGetPriceAPI and the quotation builders therefore send no code unless
                        // SUCCESS below stores it again.
                        mTinyDB.putString("MEDICAL_PROMO_CODE", "")
                        when (it.status) {
                            Status.LOADING -> ProgressHUD.show(
                                    this,
                                    resources.getString(R.string.msg_please_wait), true, false, null
                            )
                            Status.SUCCESS -> {
                                ProgressHUD.dismisss(this)
                                // A SUCCESS with null data only closes the progress view, and the
                                // stored code stays empty from the step above.
                                it.data?.let {
                                    promoCodeMalpracticeResponse = it.getPromoCodeResponse
                                    Toast.makeText(
                                            this,
                                            it.getPromoCodeResponse.resultMessage, Toast.LENGTH_LONG
                                    ).show()
                                    // The stored code is whatever the field holds when SUCCESS
                                    // arrives, which is the code that was sent unless the field
                                    // was edited while the request ran.
                                    mTinyDB.putString(
                                            "MEDICAL_PROMO_CODE",
                                            edPromocode?.text.toString()
                                    )
                                    // Repricing uses the code just stored, because callGetPriceAPI
                                    // reads MEDICAL_PROMO_CODE from TinyDB.
                                    callGetPriceAPI()
                                }
                            }
                            Status.ERROR -> {
                                // On ERROR and OFFLINE the field is emptied, and the stored code
                                // stays empty from the clearing step above.
                                edPromocode?.setText("")
                                ProgressHUD.dismisss(this)
                                showDialog(
                                        this, it.message,
                                        resources.getString(R.string.apiFailure)
                                )
                            }
                            Status.OFFLINE ->
                            {
                                edPromocode?.setText("")
                                ProgressHUD.dismisss(this)
                            }
                            else -> {
                            }
                        }
                    }
                })
    }

    override fun onClick(v: View) {
        when (v.id) {


            R.id.llProfession -> {
                // Each section toggles on its detail view's tag. The tag "false" expands the
                // section and sets "true". Any other tag, including none at all, collapses it and
                // sets "false", so a detail view whose layout tag is not "false" collapses on its
                // first tap.
                if (llProfessionDetails!!.tag == "false") {
                    llProfessionDetails!!.visibility = View.VISIBLE
                    ivProfession!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.minues
                            )
                    )
                    llProfessionDetails!!.tag = "true"
                } else {
                    llProfessionDetails!!.visibility = View.GONE
                    ivProfession!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.add
                            )
                    )


                    llProfessionDetails!!.tag = "false"
                }
            }

            // Uses the same tag toggle for the medical history details, with ivHistory as the
            // icon.
            R.id.llHistory -> {
                if (lnHistoryDetail!!.tag == "false") {
                    lnHistoryDetail!!.visibility = View.VISIBLE
                    ivHistory!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.minues
                            )
                    )
                    lnHistoryDetail!!.tag = "true"
                } else {
                    lnHistoryDetail!!.visibility = View.GONE
                    ivHistory!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.add
                            )
                    )


                    lnHistoryDetail!!.tag = "false"
                }
            }
            R.id.llCustomize -> {
                if (llCustomizeDetails!!.tag == "false") {
                    llCustomizeDetails!!.visibility = View.VISIBLE
                    ivCustomize!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.minues
                            )
                    )
                    llCustomizeDetails!!.tag = "true"
                } else {
                    llCustomizeDetails!!.visibility = View.GONE
                    ivCustomize!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.add
                            )
                    )

                    llCustomizeDetails!!.tag = "false"
                }
            }
            R.id.lnPolicy ->{
                if (lnPolicyDetail!!.tag == "false") {
                    lnPolicyDetail!!.visibility = View.VISIBLE
                    ivPolicy!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MedicalSummeryActivity,
                            R.drawable.minues
                        )
                    )
                    lnPolicyDetail!!.tag = "true"
                } else {
                    lnPolicyDetail!!.visibility = View.GONE
                    ivPolicy!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MedicalSummeryActivity,
                            R.drawable.add
                        )
                    )


                    lnPolicyDetail!!.tag = "false"
                }
            }
            R.id.lnPersonal ->{
                if (lnPersonalDetail!!.tag == "false") {
                    lnPersonalDetail!!.visibility = View.VISIBLE
                    ivPersonal!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MedicalSummeryActivity,
                            R.drawable.minues
                        )
                    )
                    lnPersonalDetail!!.tag = "true"
                } else {
                    lnPersonalDetail!!.visibility = View.GONE
                    ivPersonal!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MedicalSummeryActivity,
                            R.drawable.add
                        )
                    )


                    lnPersonalDetail!!.tag = "false"
                }
            }

            // Each edit link passes its section key to openDialog, which hands that key back to
            // the caller as the "from" extra.
            R.id.lnEditProfession -> {
                openDialog("MEDICAL_PROFESSION")
            }
            R.id.lnEditPolicy -> {
                openDialog("MEDICAL_POLICY")
            }
            R.id.lnEditCustomizeInsurance -> {
                openDialog("MEDICAL_CUSTOMIZE")
            }
            R.id.lnEditHistory -> {
                openDialog("MEDICAL_HISTORY")
            }
            R.id.lnEditPersonal -> {
                openDialog("MEDICAL_PERSONAL")
            }

            // Apply sends the typed promo code. On success the price is requested again with that
            // code.
            R.id.tvApply -> {
                getPromoCode()
            }

            R.id.txtSubmit -> {

                // Only position 4 checks the mobile number first, and validateOTPService then
                // picks the request by policyName. Example: position 3 goes straight to
                // callCreateQuotationAPI even in the renewal flow, so the renewal request is sent
                // only after an OTP.
                if (position == 4) {
                    sendOtpService()
                } else {
                    callCreateQuotationAPI()
                }


            }
            // Leaving by the back arrow sets no result code here, unlike the proceed button in
            // openDialog, which returns 556.
            R.id.imgBack ->{
                onBackPressed()
            }
        }

    }

    fun isValidateSaudiIdInEditText(
            view: TypefaceEditText,
            errorMessage: String?
    ): Boolean {
        val valueString = view.text.toString()
        // toString never returns null, so only the empty check decides. Example: "  " counts as
        // valid, while "" sets the error text, asks for focus and returns false.
        return if (valueString != null && valueString != "") true
        else {
            Utility.setEditTextError(
                    view,
                    resources.getString(
                            R.string.reg_general_error,

                            errorMessage
                    )
            )


            // The focus request is wrapped in a try, so an exception there is printed and the
            // method still returns false.
            try {
                view.requestFocusFromTouch()
            } catch (e: Exception) {
                e.printStackTrace()

            }
            false
        }
    }

    private fun sendOtpService() {

        val language: String
        val websiteLanguage = AppPreferences.getFromPrefs("settings.language", "en_US")
        // This local language shadows the field. It is "A" only for a stored "ar", and "E" for
        // everything else.
        language = if (websiteLanguage == "ar")
            "A"
        else
            "E"
        // The progress view is shown before the request, and each callback branch below dismisses
        // it.
        ProgressHUD.show(
                this,
                resources.getString(R.string.msg_please_wait),
                true, false, null
        )
        // Body shape: {"sendOTP_in": {businessService, channel, language, mobile}}, sent as
        // application/json.
        val JSON = "application/json".toMediaTypeOrNull()
        val mainObject = JSONObject()
        val inputObject = JSONObject()
        try {

            inputObject.put(
                    "businessService",
                    "MM"
            )
            inputObject.put(
                    "channel",
                    "Mobile"
            )
            inputObject.put(
                    "language",
                    language
            )
            // The code goes to whatever number TinyDB holds under MEDICAL_MOBILE_NUMBER. The
            // resend and validate requests read the same key, so all three use one number.
            inputObject.put(
                    "mobile",
                    mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
            )

        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        try {
            mainObject.put(
                    "sendOTP_in", inputObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // ServiceGeneratorWithFailure takes the activity, the callback and the prepared call, and
        // reports through OnSuccess or OnFailure.
        val serviceGenerator = ServiceGenerator()
        serviceGenerator.ServiceGeneratorWithFailure(
                this,
                object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
                    override fun OnSuccess(response: Response<JsonObject>) {
                        // A null body becomes the text "null". JSONObject then throws
                        // JSONException, which is caught below, dismisses the progress view and
                        // shows the exception message in an error dialog.
                        val strResponse = response.body().toString()
                        try {
                            val jsonObject = JSONObject(strResponse)
                            // getJSONObject throws when "sendOTP_out" is missing, and that
                            // exception lands in the catch below. optString returns "" for a
                            // missing status, which is not "1" and so leads to the error dialog.
                            val sendOtpObject = jsonObject.getJSONObject("sendOTP_out")
                            val errorObject = sendOtpObject.optString("status")
                            ProgressHUD.dismisss()
                            // Only the exact string "1" counts as sent. Example: "01" or "1 "
                            // shows the service's description in an error dialog.
                            if (errorObject == "1")
                                showPopUpOTP()
                            else {

                                // The key is read exactly as spelled here. When it is missing,
                                // optString gives "" and the dialog shows an empty message.
                                val errorString = sendOtpObject.optString("statusDescritpion")
                                Utility.showDialog(
                                        mContext,
                                        errorString,
                                        resources.getString(R.string.apiFailure)
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            ProgressHUD.dismisss()
                            Utility.showDialog(
                                    mContext,
                                    e.message,
                                    resources.getString(R.string.apiFailure)
                            )
                        }

                    }

                    // Transport failures show the throwable's message, which can be null and then
                    // leaves the dialog without text.
                    override fun OnFailure(t: Throwable) {
                        ProgressHUD.dismisss()
                        Utility.showDialog(
                                mContext,
                                t.message,
                                resources.getString(R.string.apiFailure)
                        )
                    }
                },
                ServiceGenerator.CreateAPiOTP(mContext).sendOTP(
                        RequestBody.create(
                                JSON,
                                mainObject.toString()
                        )
                )
        )

    }

    /**
     * Shows the OTP popup for the stored mobile number once the code has been sent. On a resend
     * the new dialog is configured but not shown. Submitting dismisses it and validates the entered
     * code (a null OTP skips validation); resend sends a new code.
     */
    private fun showPopUpOTP() {
        otpDialogMM = OtpDialogMedicalMalpractice(mContext, R.style.AnimatedDialog)
        otpDialogMM!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        otpDialogMM!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        otpDialogMM!!.window!!.setDimAmount(0.6f)
        otpDialogMM!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The content view is set after the window flags and after show, and before the title,
        // description and click handlers are attached.
        otpDialogMM!!.setContentView(R.layout.dialog_otp_motor)
        otpDialogMM!!.setCanceledOnTouchOutside(false)
        otpDialogMM!!.setCancelable(false)
        if (!isResend)
            otpDialogMM!!.show()

        // The mobile number is forced with !! on the next use, so a null from TinyDB throws before
        // any handler is attached.
        val mobileNumber = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")

        otpDialogMM!!.setTitle(mobileNumber!!)
        otpDialogMM!!.setDescription()

        // The dialog is dismissed first, and the code is then read from the same dialog object, so
        // the dismissal does not lose the entered value.
        otpDialogMM!!.submitClickListener = View.OnClickListener {
            otpDialogMM!!.dismiss()
            otpDialogMM?.getOtp()?.let { validateOTPService(it) }
        }

        // Resend marks isResend and asks for a new code through the view model. The dialog that is
        // open stays open for the new code.
        otpDialogMM!!.setClickEvent(object : OtpDialogMedicalMalpractice.clickResend {
            override fun clickResend() {
                isResend = true
                reSendOtp()
            }
        })
    }


    internal fun validateOTPService(otpCode: String?) {
        Log.e("Method", "validateOTPService()")
        val language: String
        val websiteLanguage = AppPreferences.getFromPrefs("settings.language", "en_US")
        language = if (websiteLanguage == "ar")
            "A"
        else
            "E"
        ProgressHUD.show(
                this,
                resources.getString(R.string.msg_please_wait),
                true, false, null
        )
        val JSON = "application/json".toMediaTypeOrNull()
        val mainObject = JSONObject()
        val inputObject = JSONObject()
        try {
            // org.json's put with a null value removes the key, so a null otpCode sends the
            // request with no "otpCode" field at all.
            inputObject.put(
                    "otpCode", otpCode
            )
            inputObject.put(
                    "businessService",
                    "MM"
            )
            inputObject.put(
                    "channel",
                    "Mobile"
            )
            inputObject.put(
                    "language",
                    language
            )
            inputObject.put(
                    "mobile",
                    mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
            )

        } catch (e1: JSONException) {
            e1.printStackTrace()


        }
        try {
            mainObject.put(
                    "validateOTP_in", inputObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses the same ServiceGenerator path as sendOtpService, with the validate call in place
        // of the send call.
        val serviceGenerator = ServiceGenerator()
        serviceGenerator.ServiceGeneratorWithFailure(
                this,
                object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
                    override fun OnSuccess(response: Response<JsonObject>) {
                        val strResponse = response.body().toString()
                        try {
                            val jsonObject = JSONObject(strResponse)
                            // As in sendOtpService, a missing "validateOTP_out" throws into the
                            // catch, and a missing status reads as "" and shows the error dialog.
                            val validateOTPObject = jsonObject.getJSONObject("validateOTP_out")
                            val errorObject = validateOTPObject.optString("status")
                            ProgressHUD.dismisss()
                            // On status "1" the flow continues by policyName, matched ignoring
                            // case. buyNew and retrieve create a quotation, reNew sends the
                            // renewal request, and any other value stops once the progress view
                            // closes.
                            if (errorObject == "1") {
                                if (policyName.equals("buyNew", ignoreCase = true)) {
                                    callCreateQuotationAPI()
                                } else if (policyName.equals("reNew", ignoreCase = true)) {
                                    setRenewalQuotationObserverAndCallAPI()
                                } else if (policyName.equals("retrieve", ignoreCase = true)) {
                                    callCreateQuotationAPI()
                                }

                            } else {
                                val errorString =
                                        validateOTPObject.optString("statusDescritpion")
                                Utility.showDialog(
                                        mContext,
                                        errorString,
                                        resources.getString(R.string.apiFailure)
                                )
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            ProgressHUD.dismisss()
                            Utility.showDialog(
                                    mContext,
                                    e.message,
                                    resources.getString(R.string.apiFailure)
                            )
                        }

                    }

                    override fun OnFailure(t: Throwable) {
                        ProgressHUD.dismisss()
                        Utility.showDialog(
                                mContext,
                                t.message,
                                resources.getString(R.string.apiFailure)
                        )
                    }


                },
                ServiceGenerator.CreateAPiOTP(mContext).validateOTP(
                        RequestBody.create(
                                JSON,
                                mainObject.toString()
                        )
                )
        )

    }

    internal fun reSendOtp() {
        // The OTP service expects "A" for Arabic and "E" for any other language
        val language: String =
            if (AppPreferences.getFromPrefs("settings.language", "en_US")
                    .equals("ar")
            ) "A" else "E"
        // SUCCESS only closes the progress view. This handler does not touch the OTP dialog, so
        // the user types the new code into the dialog that is already open.
        viewModelNew.sendOTPLiveData.observe(this, Observer { resources: Resource<OtpMalpracticeResponseMeta?>? ->
            if (resources != null) {
                when (resources.status) {
                    Status.LOADING -> {
                        val message: String = this.getResources().getString(R.string.msg_please_wait)
                        ProgressHUD.show(this, message, true, false, null)
                    }
                    Status.SUCCESS -> {
                        // No confirmation is shown for a resent code.
                        ProgressHUD.dismisss()
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(
                            this,
                            resources.message,
                            this.getResources().getString(R.string.apiFailure)
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                }
            }
        })

        // Carries the same four fields as sendOtpService, but goes through the view model as an
        // OtpMalpracticeRequest rather than as a hand-built JSON body.
        val otpLogin = OtpMalpractice()
        otpLogin.businessService = "MM"
        otpLogin.mobile = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        otpLogin.language = language
        otpLogin.channel = "Mobile"
        val otpLoginRequest = OtpMalpracticeRequest(otpLogin)
        viewModelNew.sendOTP(otpLoginRequest)
    }

    private fun checkPolicyNameAndSetLayout() {
        // buyNew fills its sections straight from TinyDB and sends no summary request. Only an
        // allFieldShow branch then asks for a price.
        if (policyName.equals("buyNew", ignoreCase = true)) {
            setBuyNewLayoutAndData()
        } else if (policyName.equals("reNew", ignoreCase = true)) {
            val gson = Gson()
            // Example: for "reNew" the saved JSON becomes policyDetailResponse, the prices are
            // written, the Q*_DATA fields are seeded, and the summary request starts. Its response
            // later draws the history using those seeded values.
            policyDetailResponse = gson.fromJson(mTinyDB.getString("policyDetail"), GetPolicyDetailResponse::class.java)
            Log.e("parsedData", " - " + Gson().toJson(policyDetailResponse))
            // Order matters here. setHistoryDataRenew, run from the summary response, shows
            // Q1_OLD_* and Q*_DESC_DATA, which setQuestionDataRenew has to fill first.
            setPriceRenew()
            setQuestionDataRenew()
            getSummaryDetailsForRenew()
        } else if (policyName.equals("retrieve", ignoreCase = true)) {
            val gson = Gson()
            // Parsed from a different TinyDB key and into a different field than the renewal
            // branch. The retrieve-only methods read getQuotationDetailsResponse.
            getQuotationDetailsResponse = gson.fromJson(mTinyDB.getString("quotationDetails"), GetQuotationDetailsResponse::class.java)
            Log.e("parsedData", " - " + Gson().toJson(getQuotationDetailsResponse))
            setPriceRetrieve()
            setQuestionDataRetrieve()
            // Sends the same summary request as renewal. getSummaryDetailsForRenew picks its
            // source fields by policyName.
            getSummaryDetailsForRenew()
        }
    }



   fun setPriceRenew(){
       // String templates print a null value, or a null policyDetailResponse, as the text "null".
       // Example: a missing premium shows the sr string followed by " null".
       tvTotalPrice?.text =  "${resources.getString(R.string.sr)} ${policyDetailResponse?.premium}"

       tvBasicPrice?.text =  "${resources.getString(R.string.sr)} ${policyDetailResponse?.total_Basic_price}"

       tvAdministrationPrice?.text =  "${resources.getString(R.string.sr)} ${policyDetailResponse?.policy_Fee}"

       // The profession and period names come from TinyDB, not from the policy. These views keep
       // the value read now unless a later price response writes them again.
       tvProfesstionPrice?.text =  mTinyDB.getString("MEDICAL_PROFESSION_NAME")

       tvInsurancePeriodPrice?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_NAME")

       // Example: a vat_Rate of 15 shows the label_sum_7 text followed by " (15%)".
       tvValueAddedTax?.text = "${resources.getString(R.string.label_sum_7)} (${policyDetailResponse?.vat_Rate}%)"

       tvValueAddedTaxPrice?.text = "${resources.getString(R.string.sr)} ${policyDetailResponse?.vat_Amount}"
   }

    fun setPriceRetrieve(){
        // Mirrors setPriceRenew field for field, with the retrieved quotation as the source.
        tvTotalPrice?.text =  "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.premium}"

        tvBasicPrice?.text =  "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.total_Basic_price}"

        tvAdministrationPrice?.text =  "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.policy_Fee}"

        tvProfesstionPrice?.text =  mTinyDB.getString("MEDICAL_PROFESSION_NAME")

        tvInsurancePeriodPrice?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_NAME")

        tvValueAddedTax?.text = "${resources.getString(R.string.label_sum_7)} (${getQuotationDetailsResponse?.vat_Rate}%)"

        tvValueAddedTaxPrice?.text = "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.vat_Amount}"
    }

    private fun setRenewLayoutAndData() {
        // All four main sections are made visible up front, whatever screenName is. The branches
        // below only choose which sections get filled.
        llPolicyMain?.visibility = View.VISIBLE
        llProfessionMain?.visibility = View.VISIBLE
        llHistoryMain?.visibility = View.VISIBLE
        llPersonalMain?.visibility = View.VISIBLE
        setPolicyData("reNew")
        // Branches are tried in order. In the MEDICAL_HISTORY or MEDICAL_PERSONAL test, && binds
        // tighter than ||, so "MEDICAL_HISTORY" is taken even when allFieldShow is true, and only
        // "MEDICAL_PERSONAL" needs allFieldShow to be false.
        if (screenName.equals("MEDICAL_POLICY", ignoreCase = true) && !allFieldShow) {
            setPolicyData("reNew")
            setPersonalDetailsData()
            setCustomizeInsuranceData()
            setProfessionData()
        } else if (screenName.equals("MEDICAL_PROFESSION", ignoreCase = true) && !allFieldShow) {
            setProfessionData()
        } else if (screenName.equals("MEDICAL_CUSTOMIZE", ignoreCase = true) && !allFieldShow) {
            setProfessionData()
            setCustomizeInsuranceData()
        } else if (screenName.equals("MEDICAL_HISTORY", ignoreCase = true) || screenName.equals(
                "MEDICAL_PERSONAL",
                ignoreCase = true
            ) && !allFieldShow
        ) {
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
        } else if (allFieldShow) {
            // Reached only when no screenName branch matched first. It is the one branch that
            // shows the price and terms and requests a price.
            llPolicyMain?.visibility = View.VISIBLE
            llProfessionMain?.visibility = View.VISIBLE
            llHistoryMain?.visibility = View.VISIBLE
            llPersonalMain?.visibility = View.VISIBLE
            llTermsAndNext?.visibility = View.VISIBLE
            llPrice?.visibility = View.VISIBLE
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
            setPersonalDetailsData()
            // The price response later overwrites the price views that setPriceRenew filled from
            // the saved policy.
            callGetPriceAPI()
        }
    }

    private fun setBuyNewLayoutAndData() {
        // Each branch makes visible only the sections up to the screen the user came from.
        // Example: "MEDICAL_CUSTOMIZE" shows the policy and profession sections and fills
        // profession and insurance data.
        setPolicyData("buyNew")
        if (screenName.equals("MEDICAL_POLICY", ignoreCase = true) && !allFieldShow) {
            llPolicyMain?.visibility = View.VISIBLE
            setPolicyData("buyNew")
        } else if (screenName.equals("MEDICAL_PROFESSION", ignoreCase = true) && !allFieldShow) {
            llPolicyMain?.visibility = View.VISIBLE
            llProfessionMain?.visibility = View.VISIBLE
            setProfessionData()
        } else if (screenName.equals("MEDICAL_CUSTOMIZE", ignoreCase = true) && !allFieldShow) {
            llPolicyMain?.visibility = View.VISIBLE
            llProfessionMain?.visibility = View.VISIBLE
            setProfessionData()
            setCustomizeInsuranceData()
        } else if (screenName.equals("MEDICAL_HISTORY", ignoreCase = true) || screenName.equals(
                "MEDICAL_PERSONAL",
                ignoreCase = true
            ) && !allFieldShow
        ) {
            llPolicyMain?.visibility = View.VISIBLE
            llProfessionMain?.visibility = View.VISIBLE
            llHistoryMain?.visibility = View.VISIBLE
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
        } else if (allFieldShow) {
            llPolicyMain?.visibility = View.VISIBLE
            llProfessionMain?.visibility = View.VISIBLE
            llHistoryMain?.visibility = View.VISIBLE
            llPersonalMain?.visibility = View.VISIBLE
            llTermsAndNext?.visibility = View.VISIBLE
            llPrice?.visibility = View.VISIBLE
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
            setPersonalDetailsData()
            callGetPriceAPI()
        }
    }

    // Read-only summary of six medical-history answers. Questions 2 to 6 each have an answer view and
    // a description view, while question 1 shows previous-insurer details instead.
//---- Renew ---

    // Fills the medical history questions from the saved policy details and stores the list
    private fun setHistoryDataRenew(questionsList: List<Questions>) {
        // The loop index is named position, which shadows the activity's position field inside
        // this loop only.
        for (position in 0 until questionsList.size) {
            // Items are matched by their questionId string. An item whose id is not "1" to "6"
            // changes nothing on screen but is still saved in the list below.
            when (questionsList[position].questionId) {
                "1" -> {
                    // A null or empty saved answer skips the update, so the item keeps its
                    // incoming isRight, isClose and questionAns values.
                    if (policyDetailResponse?.q1_ANS != "" && policyDetailResponse?.q1_ANS != null) {
                        // Exact, case-sensitive match against the stored code "Y". Any other
                        // non-empty value, for example "y", counts as No.
                        if (policyDetailResponse?.q1_ANS.equals(
                                "Y",
                                ignoreCase = false
                            )
                        ) {
                            // isRight and isClose are only ever set to true, never reset, so an item
                            // that arrives with a flag already set keeps it.
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            // toString on a nullable value gives the text "null" when the old
                            // insurer's name is missing, so the item never holds a null name.
                            questionsList[position].insuranceName =
                                policyDetailResponse?.q1_OLD_INSURAR_NAME.toString()
                            questionsList[position].policyNumber =
                                policyDetailResponse?.q1_OLD_INS_POLICY_NUMBER.toString()
                            questionsList[position].expiryDate =
                                policyDetailResponse?.q1_OLD_INS_POLICY_EXP_DATE.toString()
                        } else {
                            questionsList[position].isClose = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    // The question text always comes from the list item, whatever the saved answer
                    // was.
                    tvQuestion1?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llQuestion1Personal?.visibility = View.VISIBLE
                        tvInsuranceName?.text = Q1_OLD_INSURAR_NAME_DATA
                        tvPolicyNumber?.text = Q1_OLD_INS_POLICY_NUMBER_DATA
                        tvExpiryDate?.text = Q1_OLD_INS_POLICY_EXP_DATE_DATA
                        tvAns1?.text = resources.getString(R.string.str_yes)
                    } else {
                        tvAns1?.text = resources.getString(R.string.str_no)
                        // On a No only the answer flag is set. The old-insurer fields keep their
                        // seeded values, and question 1's detail layout keeps its current
                        // visibility.
                        Q1_ANS_DATA = "N"
                    }

                }
                "2" -> {
                    if (policyDetailResponse?.q2_ANS != "" && policyDetailResponse?.q2_ANS != null) {
                        if (policyDetailResponse?.q2_ANS.equals(
                                "Y",
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            // The saved description goes into questionAns, which setHistoryData
                            // reads as the description.
                            questionsList[position].questionAns =
                                policyDetailResponse?.q2_DESC.toString()
                        } else {
                            questionsList[position].isClose = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    // Same pattern as question 1, without old-insurer details. Yes shows the
                    // description layout and sets "Y", and No sets "N".
                    tvQuestion2?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llDesc2?.visibility = View.VISIBLE
                        tvDesc2?.text = Q2_DESC_DATA
                        tvAns2?.text = resources.getString(R.string.str_yes)
                        Q2_ANS_DATA = "Y"

                    } else {
                        tvAns2?.text = resources.getString(R.string.str_no)
                        Q2_ANS_DATA = "N"

                    }
                }

                "3" -> {

                    if (policyDetailResponse?.q3_ANS != "" && policyDetailResponse?.q3_ANS != null) {
                        if (policyDetailResponse?.q3_ANS.equals(
                                "Y",
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                policyDetailResponse?.q3_DESC.toString()
                        } else {
                            questionsList[position].isClose = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    tvQuestion3?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llDesc3?.visibility = View.VISIBLE
                        tvDesc3?.text = Q3_DESC_DATA
                        tvAns3?.text = resources.getString(R.string.str_yes)
                        Q3_ANS_DATA = "Y"

                    } else {
                        tvAns3?.text = resources.getString(R.string.str_no)
                        Q3_ANS_DATA = "N"

                    }
                }

                "4" -> {
                    if (policyDetailResponse?.q4_ANS != "" && policyDetailResponse?.q4_ANS != null) {
                        if (policyDetailResponse?.q4_ANS.equals(
                                "Y",
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                policyDetailResponse?.q4_DESC.toString()
                        } else {
                            questionsList[position].isClose = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    tvQuestion4?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llDesc4?.visibility = View.VISIBLE
                        tvDesc4?.text = Q4_DESC_DATA
                        tvAns4?.text = resources.getString(R.string.str_yes)
                        Q4_ANS_DATA = "Y"

                    } else {
                        tvAns4?.text = resources.getString(R.string.str_no)
                        Q4_ANS_DATA = "N"

                    }
                }

                "5" -> {

                    if (policyDetailResponse?.q5_ANS != "" && policyDetailResponse?.q5_ANS != null) {
                        if (policyDetailResponse?.q5_ANS.equals(
                                "Y",
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                policyDetailResponse?.q5_DESC.toString()
                        } else {
                            questionsList[position].isClose = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    tvQuestion5?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llDesc5?.visibility = View.VISIBLE
                        tvDesc5?.text = Q5_DESC_DATA
                        tvAns5?.text = resources.getString(R.string.str_yes)
                        Q5_ANS_DATA = "Y"

                    } else {
                        tvAns5?.text = resources.getString(R.string.str_no)
                        Q5_ANS_DATA = "N"

                    }

                }

                "6" -> {

                    if (policyDetailResponse?.q6_ANS != "" && policyDetailResponse?.q6_ANS != null) {
                        if (policyDetailResponse?.q6_ANS.equals(
                                "Y",
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                policyDetailResponse?.q6_DESC.toString()
                        } else {
                            questionsList[position].isClose = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    tvQuestion6?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llDesc6?.visibility = View.VISIBLE
                        tvDesc6?.text = Q6_DESC_DATA
                        tvAns6?.text = resources.getString(R.string.str_yes)
                        Q6_ANS_DATA = "Y"

                    } else {
                        tvAns6?.text = resources.getString(R.string.str_no)
                        Q6_ANS_DATA = "N"

                    }
                }


            }
        }

        // The list is saved with the flags and answers set above. setHistoryData reads it back
        // from MEDICAL_HISTORY_QUESTIONLIST when the layout method runs next.
        val jsonMedicalHistoryFinal = Gson().toJson(questionsList)
        mTinyDB.putString("MEDICAL_HISTORY_QUESTIONLIST", jsonMedicalHistoryFinal)


    }

    // Summary screen for a medical malpractice quotation. It fills each section from the retrieved
    // quotation and the answers held in the Q*_DATA properties.
    // Restores the medical history answers from the retrieved quotation, shows them and saves the question list.
    private fun setHistoryDataRetrieve(getQuestionResponse: List<Questions>) {
        for (i in getQuestionResponse.indices) {
            // Applies the same per-question rules as setHistoryDataRenew, with the retrieved
            // quotation as the source of answers.
            when (getQuestionResponse[i].questionId) {
                "1" -> {
                    // Check answer of question1 is available or not
                    if (getQuotationDetailsResponse?.q1_ANS != "" && getQuotationDetailsResponse?.q1_ANS != null) {
                        // The match against the stored code "Y" is exact and case-sensitive
                        // (ignoreCase = false). Any other value, including a different letter
                        // case, takes the "no" branch.
                        if (getQuotationDetailsResponse?.q1_ANS.equals(
                                "Y",
                                false
                            )
                        ) {
                            // Set question answer and insurance name, policy number, policy expiry date
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_yes)

                            getQuestionResponse[i].insuranceName =
                                getQuotationDetailsResponse?.q1_OLD_INSURAR_NAME.toString()
                            getQuestionResponse[i].policyNumber =
                                getQuotationDetailsResponse?.q1_OLD_INS_POLICY_NUMBER.toString()
                            getQuestionResponse[i].expiryDate =
                                getQuotationDetailsResponse?.q1_OLD_INS_POLICY_EXP_DATE.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion1?.text = getQuestionResponse[i].questionDesc
                    // Set question and Insurance name, policy number, policy expiry date on question1
                    if (getQuestionResponse[i].isRight) {
                        llQuestion1Personal?.visibility = View.VISIBLE
                        tvInsuranceName?.text = Q1_OLD_INSURAR_NAME_DATA
                        tvPolicyNumber?.text = Q1_OLD_INS_POLICY_NUMBER_DATA
                        tvExpiryDate?.text = Q1_OLD_INS_POLICY_EXP_DATE_DATA
                        tvAns1?.text = resources.getString(R.string.str_yes)
                    } else {
                        tvAns1?.text = resources.getString(R.string.str_no)
                        // The Yes branch above sets no Q1_ANS_DATA. It keeps the value seeded by
                        // setQuestionDataRetrieve until setHistoryData sets "Y".
                        Q1_ANS_DATA = "N"
                    }
                }
                "2" -> {
                    // Check answer of question2 is available or not
                    if (getQuotationDetailsResponse?.q2_ANS != "" && getQuotationDetailsResponse?.q2_ANS != null) {
                        if (getQuotationDetailsResponse?.q2_ANS.equals(
                                "Y",
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            // On a yes, questionAns holds the stored description, which
                            // setHistoryData reads as the description.
                            getQuestionResponse[i].questionAns =
                                getQuotationDetailsResponse?.q2_DESC.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion2?.text = getQuestionResponse[i].questionDesc
                    // Set question and description on question2
                    if (getQuestionResponse[i].isRight) {
                        llDesc2?.visibility = View.VISIBLE
                        tvDesc2?.text = Q2_DESC_DATA
                        tvAns2?.text = resources.getString(R.string.str_yes)
                        Q2_ANS_DATA = "Y"
                    } else {
                        tvAns2?.text = resources.getString(R.string.str_no)
                        Q2_ANS_DATA = "N"
                    }
                }
                "3" -> {
                    // Check answer of question3 is available or not
                    if (getQuotationDetailsResponse?.q3_ANS != "" && getQuotationDetailsResponse?.q3_ANS != null) {
                        if (getQuotationDetailsResponse?.q3_ANS.equals(
                                "Y",
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns =
                                getQuotationDetailsResponse?.q3_DESC.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion3?.text = getQuestionResponse[i].questionDesc
                    // Set question and description on question3
                    if (getQuestionResponse[i].isRight) {
                        llDesc3?.visibility = View.VISIBLE
                        tvDesc3?.text = Q3_DESC_DATA
                        tvAns3?.text = resources.getString(R.string.str_yes)
                        Q3_ANS_DATA = "Y"
                    } else {
                        tvAns3?.text = resources.getString(R.string.str_no)
                        Q3_ANS_DATA = "N"
                    }
                }
                "4" -> {
                    // Check answer of question4 is available or not
                    if (getQuotationDetailsResponse?.q4_ANS != "" && getQuotationDetailsResponse?.q4_ANS != null) {
                        if (getQuotationDetailsResponse?.q4_ANS.equals(
                                "Y",
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns =
                                getQuotationDetailsResponse?.q4_DESC.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion4?.text = getQuestionResponse[i].questionDesc
                    // Set question and description on question4
                    if (getQuestionResponse[i].isRight) {
                        llDesc4?.visibility = View.VISIBLE
                        tvDesc4?.text = Q4_DESC_DATA
                        tvAns4?.text = resources.getString(R.string.str_yes)
                        Q4_ANS_DATA = "Y"
                    } else {
                        tvAns4?.text = resources.getString(R.string.str_no)
                        Q4_ANS_DATA = "N"
                    }
                }
                "5" -> {
                    // Check answer of question5 is available or not
                    if (getQuotationDetailsResponse?.q5_ANS != "" && getQuotationDetailsResponse?.q5_ANS != null) {
                        if (getQuotationDetailsResponse?.q5_ANS.equals(
                                "Y",
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns =
                                getQuotationDetailsResponse?.q5_DESC.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion5?.text = getQuestionResponse[i].questionDesc
                    // Set question and description on question5
                    if (getQuestionResponse[i].isRight) {
                        llDesc5?.visibility = View.VISIBLE
                        tvDesc5?.text = Q5_DESC_DATA
                        tvAns5?.text = resources.getString(R.string.str_yes)
                        Q5_ANS_DATA = "Y"
                    } else {
                        tvAns5?.text = resources.getString(R.string.str_no)
                        Q5_ANS_DATA = "N"
                    }
                }
                "6" -> {
                    // Check answer of question6 is available or not
                    if (getQuotationDetailsResponse?.q6_ANS != "" && getQuotationDetailsResponse?.q6_ANS != null) {
                        if (getQuotationDetailsResponse?.q6_ANS.equals(
                                "Y",
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns =
                                getQuotationDetailsResponse?.q6_DESC.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion6?.text = getQuestionResponse[i].questionDesc
                    // Set question and description on question6
                    if (getQuestionResponse[i].isRight) {
                        llDesc6?.visibility = View.VISIBLE
                        tvDesc6?.text = Q6_DESC_DATA
                        tvAns6?.text = resources.getString(R.string.str_yes)
                        Q6_ANS_DATA = "Y"
                    } else {
                        tvAns6?.text = resources.getString(R.string.str_no)
                        Q6_ANS_DATA = "N"
                    }
                }
            }
        }

        // Save Question list in tiny DB
        mTinyDB.putString(
            "MEDICAL_HISTORY_QUESTIONLIST",
            Gson().toJson(getQuestionResponse)
        )
    }

    /**
     * Shows the summary sections and fills them for a retrieved quotation
     * */
    private fun setRetrieveLayoutAndData() {
        setPolicyData("retrieve")
        // Like the renew layout, all four main sections are shown before the branches decide what
        // gets filled.
        llPolicyMain?.visibility = View.VISIBLE
        llProfessionMain?.visibility = View.VISIBLE
        llHistoryMain?.visibility = View.VISIBLE
        llPersonalMain?.visibility = View.VISIBLE


        if (screenName.equals("MEDICAL_POLICY", true) && !allFieldShow) {
            setPolicyData("retrieve")
            setProfessionData()
            setCustomizeInsuranceData()
            setPersonalDetailsData()
        }else if (screenName.equals("MEDICAL_PROFESSION", true) && !allFieldShow){
            setProfessionData()
        }else if (screenName.equals("MEDICAL_CUSTOMIZE", true) && !allFieldShow){
            setProfessionData()
            setCustomizeInsuranceData()
        }else if (screenName.equals("MEDICAL_HISTORY", true) || (screenName.equals("MEDICAL_PERSONAL", true) && !allFieldShow)){
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
        } else if(allFieldShow){
            // Only this branch shows the terms and price layouts. The four main sections were
            // already made visible above.
            llTermsAndNext?.visibility = View.VISIBLE
            llPrice?.visibility = View.VISIBLE

            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
            setPersonalDetailsData()
            callGetPriceAPI()
        }
    }

    // Fills the policy, personal, history, insurance and profession views from stored values.
    private fun setPolicyData(policyType: String) {
        // An unknown policyType leaves the title as it was, but the remaining fields are still
        // filled.
        when (policyType) {
            "buyNew" -> {
                tvPolicyName?.text = resources.getString(R.string.new_policy)
            }
            "retrieve" -> {
                tvPolicyName?.text = resources.getString(R.string.retrieve_quote_1)
            }
            "reNew" -> {
                tvPolicyName?.text = resources.getString(R.string.renew_policy_1)
            }
        }

        // The personal fields are read at call time, so values stored by an edit screen show up
        // the next time a layout method runs.
        txtSaudiId?.text = mTinyDB.getString("MEDICAL_SAUDI_ID")

        tvPolicyHolder?.text = mTinyDB.getString("MEDICAL_INSURANCE_NAME")
        tvMobilePolicy?.text = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        // The email view reads the TinyDB key MEDICAL_INSURANCE_MOBILE. setPersonalDetailsData and
        // the quotation builders use the same key for email.
        tvEmailPolicy?.text = mTinyDB.getString("MEDICAL_INSURANCE_MOBILE")

    }

    private fun setPersonalDetailsData() {
        tvMobilePersonal?.text = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        tvDateOfBirthPersonal?.text = mTinyDB.getString("MEDICAL_DOB")
        tvEmailPersonal?.text = mTinyDB.getString("MEDICAL_INSURANCE_MOBILE")
        tvNationalityPersonal?.text = mTinyDB.getString("MEDICAL_NATIONALITY_NAME")
        // Only an exact stored "M" shows male. Anything else, including an empty value, shows
        // female.
        if (mTinyDB.getString("MEDICAL_INSURANCE_GENDER") == "M") {
            tvGenderPersonal?.text = resources.getString(R.string.male)
        } else {
            tvGenderPersonal?.text = resources.getString(R.string.female)
        }
    }

    private fun setHistoryData() {

        // TypeToken keeps the ArrayList<Questions> element type, which Gson needs in order to
        // build Questions objects rather than generic maps.
        val typeToken = object : TypeToken<ArrayList<Questions>>() {}.type
        val gson = Gson()

        val allClaimedList = ArrayList<Questions>()

        // Nothing is parsed when the stored value is null or equals TinyDB.defaultString. The list
        // then stays empty, and no question view or answer field changes.
        if (mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST") != null) {
            if (mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST") != TinyDB.defaultString) {
                val claimedList = gson.fromJson<ArrayList<Questions>>(
                    mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST"),
                    typeToken
                )
                allClaimedList.addAll(claimedList)
            }
        }

        // These locals carry question 1's values out of the list item. Only the "1" branch uses
        // them.
        var queID = ""
        var queDesc: String? = ""
        var queAns = true
        var insName: String? = ""
        var policyNo: String? = ""
        var expiryData: String? = ""

        for (i in allClaimedList.indices) {
            when (allClaimedList[i].questionId) {
                "1" -> {
                    queID = allClaimedList[i].questionId
                    queDesc = allClaimedList[i].questionDesc
                    queAns = allClaimedList[i].isRight
                    insName = allClaimedList[i].insuranceName
                    policyNo = allClaimedList[i].policyNumber
                    expiryData = allClaimedList[i].expiryDate

                    // The ID is copied for every matched question, whatever its answer, so the
                    // requests always send the stored questionId.
                    Q1_ID_DATA = queID
                    tvQuestion1?.text = queDesc

                    // queAns is the item's isRight flag, so question 1 counts as Yes whenever the
                    // renew or retrieve method marked it right.
                    if (queAns) {
                        llQuestion1Personal?.visibility = View.VISIBLE

                        tvInsuranceName?.text = insName
                        tvPolicyNumber?.text = policyNo
                        tvExpiryDate?.text = expiryData

                        tvAns1?.text = resources.getString(R.string.str_yes)
                        // Question 1 gets no description field. On a Yes, its detail is the three
                        // old-insurer values stored just below.
                        Q1_ANS_DATA = "Y"

                        // On a yes answer the Q1_OLD_* fields take the previous insurer's details
                        // shown above.
                        Q1_OLD_INSURAR_NAME_DATA = insName ?: ""
                        Q1_OLD_INS_POLICY_EXP_DATE_DATA = expiryData ?: ""
                        Q1_OLD_INS_POLICY_NUMBER_DATA = policyNo ?: ""

                    } else {
                        tvAns1?.text = resources.getString(R.string.str_no)

                        Q1_ANS_DATA = "N"
                    }
                }
                "2" -> {
                    Q2_ID_DATA = allClaimedList[i].questionId
                    tvQuestion2?.text = allClaimedList[i].questionDesc
                    if (allClaimedList[i].isRight) {
                        llDesc2?.visibility = View.VISIBLE
                        tvDesc2?.text = allClaimedList[i].questionAns

                        tvAns2?.text = resources.getString(R.string.str_yes)

                        Q2_ANS_DATA = "Y"
                        // !! throws if an item flagged right has a null questionAns. The renew and
                        // retrieve methods always store a string there, through toString, when
                        // they set the flag.
                        Q2_DESC_DATA = allClaimedList[i].questionAns!!

                    } else {
                        tvAns2?.text = resources.getString(R.string.str_no)
                        Q2_ANS_DATA = "N"
                    }
                }
                "3" -> {
                    Q3_ID_DATA = allClaimedList[i].questionId
                    tvQuestion3?.text = allClaimedList[i].questionDesc
                    if (allClaimedList[i].isRight) {
                        llDesc3?.visibility = View.VISIBLE
                        tvDesc3?.text = allClaimedList[i].questionAns
                        tvAns3?.text = resources.getString(R.string.str_yes)

                        Q3_ANS_DATA = "Y"
                        Q3_DESC_DATA = allClaimedList[i].questionAns!!
                    } else {
                        tvAns3?.text = resources.getString(R.string.str_no)

                        Q3_ANS_DATA = "N"
                    }
                }
                "4" -> {
                    Q4_ID_DATA = allClaimedList[i].questionId
                    tvQuestion4?.text = allClaimedList[i].questionDesc
                    if (allClaimedList[i].isRight) {
                        llDesc4?.visibility = View.VISIBLE
                        tvDesc4?.text = allClaimedList[i].questionAns
                        tvAns4?.text = resources.getString(R.string.str_yes)

                        Q4_ANS_DATA = "Y"
                        Q4_DESC_DATA = allClaimedList[i].questionAns!!

                    } else {
                        tvAns4?.text = resources.getString(R.string.str_no)

                        Q4_ANS_DATA = "N"
                    }
                }
                "5" -> {
                    Q5_ID_DATA = allClaimedList[i].questionId
                    tvQuestion5?.text = allClaimedList[i].questionDesc
                    if (allClaimedList[i].isRight) {
                        llDesc5?.visibility = View.VISIBLE
                        tvDesc5?.text = allClaimedList[i].questionAns
                        tvAns5?.text = resources.getString(R.string.str_yes)

                        Q5_ANS_DATA = "Y"
                        Q5_DESC_DATA = allClaimedList[i].questionAns!!
                    } else {
                        tvAns5?.text = resources.getString(R.string.str_no)

                        Q5_ANS_DATA = "N"
                    }
                }
                "6" -> {
                    Q6_ID_DATA = allClaimedList[i].questionId
                    tvQuestion6?.text = allClaimedList[i].questionDesc
                    // This first write is always replaced by one of the two branches just below.
                    tvAns6?.text = allClaimedList[i].questionAns
                    if (allClaimedList[i].isRight) {
                        llDesc6?.visibility = View.VISIBLE
                        tvDesc6?.text = allClaimedList[i].questionAns
                        tvAns6?.text = resources.getString(R.string.str_yes)

                        Q6_ANS_DATA = "Y"
                        Q6_DESC_DATA = allClaimedList[i].questionAns!!

                    } else {
                        tvAns6?.text = resources.getString(R.string.str_no)

                        Q6_ANS_DATA = "N"
                    }
                }
            }
        }
    }

    private fun setCustomizeInsuranceData() {
        tvPeriodOfInsurance?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_NAME")
        // Example: a stored indemnity value 1000000 shows as the sr string followed by " 1000000".
        // The value is shown as stored, with no number formatting.
        tvAnnualClaimLimit?.text =
            resources.getString(R.string.sr) + " " + mTinyDB.getString("MEDICAL_INDEMNITY_VALUE")
    }

    private fun setProfessionData() {
        // Each view shows a stored display name. The quotation builders send the matching *_CODE
        // keys instead.
        tvOccupation?.text = mTinyDB.getString("MEDICAL_PROFESSION_NAME")
        tvQualification?.text = mTinyDB.getString("MEDICAL_QUALIFICATION_NAME")
        tvYearOfExp?.text = mTinyDB.getString("MEDICAL_YEAR_EXP_NAME")
        tvTypeOfEmployment?.text = mTinyDB.getString("MEDICAL_TYPE_EMPLOYMENT_NAME")
        tvLocationOfPractice?.text = mTinyDB.getString("MEDICAL_LOCATION_PRACTICE_NAME")
    }

    fun callApi(flag: Boolean) {
        // The pre-login flag is raised for the whole exchange. The response handlers in this file
        // set it back to false on success and on failure.
        SessionManager.getAppManager().preLoginKeyStatus = true
        ProgressHUD.show(
            this,
            resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )
        // The function and arguments objects are created and attached before arguments is read
        // back, so the cast to OTPArguements matches the object that was just set.
        val envelope = RequestEnvelopeOTP()
        envelope.body.function = BaseFunctionOTP()
        envelope.body.function.arguments = OTPArguements()
        val arguments: OTPArguements = envelope.body.function.arguments as OTPArguements
        arguments.businessService = "ERegistration"
        // This service takes "1" for Arabic and "2" for any other setting, unlike the letter codes
        // used by the JSON calls.
        arguments.language =
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
                "1"
            } else {
                "2"
            }
        arguments.mobile = mTinyDB!!.getString("MEDICAL_MOBILE_NUMBER")
        arguments.channel = "Mobile"
        (application as MireraApplication).let {
            // The Retrofit built here goes to the callback too, so a follow-up verification can
            // use the same instance.
            val retrofit = it.createRetrofit("https://webapis.insurance.example:5556/ws/")
            retrofit
                .create(NetworkRequestInterface::class.java)
                .OTPrequestApi(envelope).enqueue(
                    CallApiCallback(
                        this,
                        flag,
                        retrofit
                    )
                )
        }
    }

    fun callVerifyOTPApi(retrofit: Retrofit, otp: String, mobNo: String) {
        SessionManager.getAppManager().preLoginKeyStatus = true
        ProgressHUD.show(
            this,
            resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )
        val envelope = com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP()
        envelope.body.function = com.mirera.model.OTP.request.validateOtp.BaseFunctionOTP()
        envelope.body.function.arguments = com.mirera.model.OTP.request.validateOtp.OTPArguements()
        val arguments: com.mirera.model.OTP.request.validateOtp.OTPArguements =
            envelope.body.function.arguments as com.mirera.model.OTP.request.validateOtp.OTPArguements
        // The SOAP action and the XML content type travel as per-call headers to
        // OTPvalidateApiMotor.
        val headers: MutableMap<String, String> = HashMap()
        headers["soapAction"] = "TawnAdapterOTP_v1_ws_OTP_Binder_validateOTP"
        headers["Content-Type"] = "text/xml; charset=utf-8"
        arguments.language =
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
                "1"
            } else {
                "2"
            }
        arguments.channel = "Mobile"
        arguments.mobile = mobNo
        arguments.otpCode = otp
        retrofit.create(NetworkRequestInterface::class.java)
            .OTPvalidateApiMotor(envelope, headers).enqueue(object : Callback<Envelope> {
                override fun onResponse(call: Call<Envelope>, response: Response<Envelope>) {
                    // The flag is lowered before the body is inspected, so it is reset whatever
                    // the response holds.
                    SessionManager.getAppManager().preLoginKeyStatus = false
                    ProgressHUD.dismisss()
                    try {
                        Log.e("response", " -- " + response.body().toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // A missing body shows the unknown-error dialog. A body counts as validated
                    // only when its status equals "1" ignoring case.
                    if (response.body() != null) {
                        val data = response.body()!!.body.sendOTPResponse.sendOTP_out
                        if (data.status.equals("1", true)) {
                            otpDialog?.dismiss()
                            // Only a new purchase continues to the quotation here
                            when {
                                policyName.equals("buyNew", true) -> callCreateQuotationAPI()
                                policyName.equals("reNew", true) -> {}
                                policyName.equals("retrieve", true) -> {}
                            }
                        } else {
                            showDialog(
                                this@MedicalSummeryActivity,
                                data.statusDescritpion,
                                resources.getString(R.string.failure)
                            )
                        }
                    } else {
                        showDialog(
                            this@MedicalSummeryActivity,
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )
                    }
                }

                override fun onFailure(call: Call<Envelope>, t: Throwable) {
                    SessionManager.getAppManager().preLoginKeyStatus = false
                    ProgressHUD.dismisss()
                    try {
                        t.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A RuntimeException gets a loading message and an IOException gets a
                    // connectivity message. Any other Throwable closes the progress view and shows
                    // no dialog.
                    if (t is RuntimeException) {
                        showDialog(
                            this@MedicalSummeryActivity,
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                    } else if (t is IOException) {
                        showDialog(
                            this@MedicalSummeryActivity,
                            resources.getString(R.string.error_internet),
                            resources.getString(R.string.failure)
                        )
                    }
                }
            })
    }

    private fun callGetPriceAPI() {

        val saudiID: String = mTinyDB!!.getString("MEDICAL_SAUDI_ID")
        val indemnityKey: String = mTinyDB!!.getString("MEDICAL_INDEMNITY_KEY")
        // The field is forced with !!, and setUpLanguage in onCreate has always set it by the time
        // any branch can call this.
        val language: String = language!!
        val periodCode: String = mTinyDB!!.getString("MEDICAL_PERIOD_INSURANCE_CODE")
        val professionCode: String = mTinyDB!!.getString("MEDICAL_PROFESSION_CODE")
        // A null from TinyDB becomes "". An empty stored code, as left by a failed promo, is sent
        // as it is.
        val promoCode: String = if (mTinyDB!!.getString(
                "MEDICAL_PROMO_CODE"
            ) != null
        ) {
            mTinyDB!!.getString("MEDICAL_PROMO_CODE")
        } else {
            ""
        }

        // On SUCCESS the response is kept for the payment screen, and every price view is
        // rewritten from it.
        viewModel!!.getPriceLiveData.observe(this, { resource: Resource<ApproximatePriceMedicalMalpracticeResponseMeta?>? ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        resource.data?.approximatePriceMedicalMalpracticeResponse?.let {
                            approximatePriceMedicalMalpracticeResponse=it
                            setPriceForBuyNewAsPerAPIResponse(
                                it
                            )
                        }
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(
                            this,
                            getResources().getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(
                            this@MedicalSummeryActivity,
                            resource.message,
                            getResources().getString(R.string.apiFailure)
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {}
                }
            }
        })
        // The arguments go into ApproximatePriceMedicalMalpractice by position, so their order
        // must match its constructor. The fourth argument is always an empty string here.
        viewModel!!.getPrice(
            ApproximatePriceMedicalMalpracticeRequest(
                ApproximatePriceMedicalMalpractice(
                    saudiID,
                    indemnityKey,
                    language,
                    "",
                    periodCode,
                    professionCode,
                    promoCode
                )
            )
        )
    }


    private fun setPriceForBuyNewAsPerAPIResponse(approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse) {
        tvTotalPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.totalPremium
            )
        }
        tvBasicPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.basicPrice
            )
        }
        tvAdministrationPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.policyFee
            )
        }
        tvProfesstionPrice?.let {
            it.setText(
                mTinyDB!!.getString(
                    "MEDICAL_PROFESSION_NAME"
                )
            )
        }
        // The limit of indemnity comes from TinyDB, not from the price response, and is shown with
        // the sr prefix.
        tvLimitOfIndemnityValue?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            mTinyDB!!.getString(
                    "MEDICAL_INDEMNITY_VALUE"
                )
            )
        }
        tvInsurancePeriodPrice?.let {
            it.setText(
                mTinyDB!!.getString(
                    "MEDICAL_PERIOD_INSURANCE_NAME"
                )
            )
        }
        // Example: a vatRate of 15 shows the label_sum_7 text followed by " (15%)", built the same
        // way as in setPriceRenew.
        tvValueAddedTax?.let {
            it.setText(
                    getResources().getString(R.string.label_sum_7) + " " +
                            "(" + approximatePriceMedicalMalpracticeResponse.vatRate + "%)"
            )
        }
        tvValueAddedTaxPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.vatAmount
            )
        }
        // Null or empty hides the discount row. Otherwise the text is parsed with toFloat.
        // Example: "0" or "-5" hides it, "150.5" shows the sr string followed by " 150.5", and
        // text that is not a number makes toFloat throw NumberFormatException.
        if (approximatePriceMedicalMalpracticeResponse.discountValue != null
            && approximatePriceMedicalMalpracticeResponse.discountValue!!.isNotEmpty()) {
            if (approximatePriceMedicalMalpracticeResponse.discountValue!!.toFloat() > 0) {
                linDiscountLayout?.let {it.setVisibility(View.VISIBLE)}
                tvDiscountAmountValue?.let {
                    it.setText(
                            resources.getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.discountValue
                    )
                }
            } else {
                linDiscountLayout?.let {it.setVisibility(View.GONE)}
            }
        } else {
            linDiscountLayout?.let {it.setVisibility(View.GONE)}
        }
    }

    private fun getSummaryDetailsForRenew() {
        // Language code sent to the service: "A" for Arabic, "E" otherwise
        val parameterLang = if (AppPreferences.getFromPrefs(
                "settings.language",
                "en_US"
            ) == "ar"
        ) "A" else "E"

        // The observer is attached before the request below, so every status of this call reaches
        // it.
        viewModelDetails.getSummaryDetailsLiveData.observe(
            this,
            Observer<Resource<GetSummaryDetailsResponseMeta?>>
            {
                it?.let { resource ->
                    when (resource.status) {
                        // The same progress view is shown for each LOADING and closed by SUCCESS,
                        // ERROR or OFFLINE.
                        Status.LOADING -> {
                            ProgressHUD.show(
                                this@MedicalSummeryActivity,
                                resources.getString(R.string.msg_please_wait),
                                true,
                                false,
                                null
                            )
                        }
                        Status.SUCCESS -> {
                            ProgressHUD.dismisss()
                            // A SUCCESS with null data closes the progress view and leaves every
                            // section as it was.
                            resource.data?.let { summaryResponseData ->


                                val summeryResponseData =
                                    summaryResponseData.getSummaryDetailsResponse

                                val historyQuestionData = summeryResponseData.questionsList
                                val indemnityList =
                                    summeryResponseData.groupedIndemnityList
                                var indemnityCover = ""

                                // 0X00 is zero written in hex. Example: an empty indemnity list
                                // stores "" as MEDICAL_INDEMNITY_VALUE, and otherwise the first
                                // group's perAnnualValue is stored and later shown by
                                // setCustomizeInsuranceData.
                                if (indemnityList.size != 0X00) {
                                    indemnityCover =
                                        indemnityList[0X00].valueList.perAnnualValue
                                }
                                // These names go to TinyDB before the layout methods run below,
                                // because setProfessionData, setPersonalDetailsData and
                                // setCustomizeInsuranceData read them from there.
                                mTinyDB.putString(
                                    "MEDICAL_NATIONALITY_NAME",
                                    summeryResponseData.nationalityDesc
                                )
                                mTinyDB.putString(
                                    "MEDICAL_YEAR_EXP_NAME",
                                    summeryResponseData.experiencePeriodDesc
                                )
                                mTinyDB.putString(
                                    "MEDICAL_PROFESSION_NAME",
                                    summeryResponseData.professionDesc
                                )
                                mTinyDB.putString(
                                    "MEDICAL_INDEMNITY_VALUE",
                                    indemnityCover
                                )




                                // History is handled before the layout, because the layout's
                                // setHistoryData reads the list that setHistoryDataRenew or
                                // setHistoryDataRetrieve has just saved.
                                if (policyName.equals("reNew",true)) {
                                    setHistoryDataRenew(historyQuestionData)
                                    setRenewLayoutAndData()
                                } else if (policyName.equals("retrieve",true)){
                                    setHistoryDataRetrieve(historyQuestionData)
                                    setRetrieveLayoutAndData()
                                }
                            }
                        }

                        // On ERROR the sections stay as checkPolicyNameAndSetLayout left them:
                        // prices and seeded answers, with no history or filled sections.
                        Status.ERROR -> {
                            ProgressHUD.dismisss()
                            showDialog(
                                this@MedicalSummeryActivity,
                                it.message,
                                resources.getString(R.string.apiFailure)
                            )
                        }
                        Status.OFFLINE -> {
                            ProgressHUD.dismisss()
                        }
                    }
                }

            })
        // The request fields come from whichever parsed response matches the flow. The indemnity
        // code comes from TinyDB in both branches.
        if (policyName.equals("reNew",true)) {
            viewModelDetails.getSummaryDetails(
                GetSummaryDetailsRequest(
                    GetSummaryDetails().apply {
                        professionCode = policyDetailResponse?.professionCode
                        nationalityCode = policyDetailResponse?.nationalityCode
                        lang = parameterLang
                        experiencePeriodCode = policyDetailResponse?.experiencePeriod
                        indemnityCode = mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
                    }
                )
            )
        } else if (policyName.equals("retrieve",true)){

            viewModelDetails.getSummaryDetails(
                GetSummaryDetailsRequest(
                    GetSummaryDetails().apply {
                        professionCode = getQuotationDetailsResponse?.professionCode
                        nationalityCode = getQuotationDetailsResponse?.nationalityCode
                        lang = parameterLang
                        experiencePeriodCode = getQuotationDetailsResponse?.experiencePeriod
                        indemnityCode = mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
                    }
                )
            )
        }
    }


    fun setQuestionDataRenew() {
        // toString on a nullable value gives the text "null" for a missing field or a null
        // policyDetailResponse, so such answers are kept, and later sent, as "null" rather than as
        // empty strings.
        Q1_ANS_DATA = policyDetailResponse?.q1_ANS.toString()
        Q1_OLD_INSURAR_NAME_DATA = policyDetailResponse?.q1_OLD_INSURAR_NAME.toString()
        Q1_OLD_INS_POLICY_EXP_DATE_DATA = policyDetailResponse?.q1_OLD_INS_POLICY_EXP_DATE.toString()
        Q1_OLD_INS_POLICY_NUMBER_DATA = policyDetailResponse?.q1_OLD_INS_POLICY_NUMBER.toString()
        Q1_ID_DATA = policyDetailResponse?.q1_ID.toString()
        Q2_ANS_DATA = policyDetailResponse?.q2_ANS.toString()
        Q2_DESC_DATA = policyDetailResponse?.q2_DESC.toString()
        Q2_ID_DATA = policyDetailResponse?.q2_ID.toString()
        Q3_ANS_DATA = policyDetailResponse?.q3_ANS.toString()
        Q3_DESC_DATA = policyDetailResponse?.q3_DESC.toString()
        Q3_ID_DATA = policyDetailResponse?.q3_ID.toString()
        Q4_ANS_DATA = policyDetailResponse?.q4_ANS.toString()
        Q4_DESC_DATA = policyDetailResponse?.q4_DESC.toString()
        Q4_ID_DATA = policyDetailResponse?.q4_ID.toString()
        Q5_ANS_DATA = policyDetailResponse?.q5_ANS.toString()
        Q5_DESC_DATA = policyDetailResponse?.q5_DESC.toString()
        Q5_ID_DATA = policyDetailResponse?.q5_ID.toString()
        Q6_ANS_DATA = policyDetailResponse?.q6_ANS.toString()
        Q6_DESC_DATA = policyDetailResponse?.q6_DESC.toString()
        // setHistoryData later replaces the answer flags with "Y" or "N" and overwrites the
        // descriptions for Yes answers. The IDs and the No-answer descriptions keep what is set
        // here.
        Q6_ID_DATA = policyDetailResponse?.q6_ID.toString()
    }

    /**
     * Shows the edit confirmation dialog; proceeding returns result 556 to the caller.
     */
    fun openDialog(str: String){
        val dialog = Dialog(this, R.style.AnimatedDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setDimAmount(0.6f)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_confirm_edit)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // Both views are looked up in dialog_confirm_edit. A missing id there gives null, and the
        // setOnClickListener call just below then throws.
        val close = dialog.findViewById<ImageView>(R.id.close)
        val txtProceed = dialog.findViewById<TextView>(R.id.txtProceed)

        // Close only dismisses the dialog, and the activity stays on the summary.
        close.setOnClickListener { dialog.dismiss() }

        txtProceed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()

                // The section key goes back as "from". "fromRetrive" compares policyName with
                // "retrieve" case-sensitively, so "Retrieve" gives false here, unlike the flow
                // checks elsewhere. finish then returns the result to the caller.
                setResult(556, Intent().putExtra("from", str).putExtra("fromRetrive", policyName.equals("retrieve")))
                finish()
            }
        })

        dialog.show()

    }
    fun showDialog(context: Context, message: String?, title: String) {
        val dialog = PopUpDialog(context, R.style.AnimatedDialog)
        // Kotlin's uppercase() uses locale-independent rules, so the title is upper-cased the same
        // way on every device.
        dialog.title = title.uppercase()
        dialog.message = message
        dialog.positiveButtonText = context.resources.getString(R.string.close)
        dialog.showOnlyOneButton = true
        // The only button just dismisses the dialog and starts no further action.
        dialog.positiveBtnClickListener = View.OnClickListener { dialog.dismiss() }
        showPopupDialog(dialog)
    }

    fun showPopupDialog(dialog: PopUpDialog) {

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_two_buttons)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Neither an outside touch nor the back key cancels the dialog, so it closes only through
        // its button.
        dialog.show()
    }

    fun setQuestionDataRetrieve() {
        Q1_ANS_DATA = getQuotationDetailsResponse?.q1_ANS.toString()
        Q1_ID_DATA = getQuotationDetailsResponse?.q1_ID.toString()
        Q1_OLD_INSURAR_NAME_DATA = getQuotationDetailsResponse?.q1_OLD_INSURAR_NAME.toString()
        Q1_OLD_INS_POLICY_EXP_DATE_DATA = getQuotationDetailsResponse?.q1_OLD_INS_POLICY_EXP_DATE.toString()
        Q1_OLD_INS_POLICY_NUMBER_DATA = getQuotationDetailsResponse?.q1_OLD_INS_POLICY_NUMBER.toString()
        Q2_ANS_DATA = getQuotationDetailsResponse?.q2_ANS.toString()
        Q2_DESC_DATA = getQuotationDetailsResponse?.q2_DESC.toString()
        Q2_ID_DATA = getQuotationDetailsResponse?.q2_ID.toString()
        Q3_ANS_DATA = getQuotationDetailsResponse?.q3_ANS.toString()
        Q3_DESC_DATA = getQuotationDetailsResponse?.q3_DESC.toString()
        Q3_ID_DATA = getQuotationDetailsResponse?.q3_ID.toString()
        Q4_ANS_DATA = getQuotationDetailsResponse?.q4_ANS.toString()
        Q4_DESC_DATA = getQuotationDetailsResponse?.q4_DESC.toString()
        Q4_ID_DATA = getQuotationDetailsResponse?.q4_ID.toString()
        Q5_ANS_DATA = getQuotationDetailsResponse?.q5_ANS.toString()
        Q5_DESC_DATA = getQuotationDetailsResponse?.q5_DESC.toString()
        Q5_ID_DATA = getQuotationDetailsResponse?.q5_ID.toString()
        Q6_ANS_DATA = getQuotationDetailsResponse?.q6_ANS.toString()
        Q6_DESC_DATA = getQuotationDetailsResponse?.q6_DESC.toString()
        // Uses the same mapping as setQuestionDataRenew, with the retrieved quotation as the
        // source. Missing values become the text "null" in the same way.
        Q6_ID_DATA = getQuotationDetailsResponse?.q6_ID.toString()
    }

    private fun callCreateQuotationAPI() {
        // Underwriter approval is required when questions 2 to 5 are all answered "Y"
       if(Q2_ANS_DATA == "Y" && Q3_ANS_DATA == "Y" && Q4_ANS_DATA == "Y" && Q5_ANS_DATA == "Y") {
           // Example: Y, Y, Y, Y for questions 2 to 5 sends approval required "Y" with status "N",
           // and Y, Y, Y, N sends "N" with an empty status. Questions 1 and 6 never affect it.
           strUwApprovalRequired ="Y"
           strUwApprovalStatus ="N"
       } else {
           strUwApprovalRequired ="N"
           strUwApprovalStatus =""
       }

        val arrFactorReq = CreateQuotation()
        // Every value is read at call time from the Q*_DATA fields and TinyDB, so values stored by
        // earlier screens appear here without reloading the summary.
        arrFactorReq.INV_Flag = "C"
        arrFactorReq.uwApprovalRequired = strUwApprovalRequired
        arrFactorReq.uwApprovalStatus = strUwApprovalStatus
        arrFactorReq.idNumber = mTinyDB.getString("MEDICAL_SAUDI_ID")
        arrFactorReq.lob_code = "MM"
        arrFactorReq.q1_ANS = Q1_ANS_DATA
        arrFactorReq.q1_ID = Q1_ID_DATA
        arrFactorReq.q1_OLD_INSURAR_NAME = Q1_OLD_INSURAR_NAME_DATA
        arrFactorReq.q1_OLD_INS_POLICY_EXP_DATE = Q1_OLD_INS_POLICY_EXP_DATE_DATA
        arrFactorReq.q1_OLD_INS_POLICY_NUMBER = Q1_OLD_INS_POLICY_NUMBER_DATA
        arrFactorReq.q2_ANS = Q2_ANS_DATA
        arrFactorReq.q2_DESC = Q2_DESC_DATA
        arrFactorReq.q2_ID = Q2_ID_DATA
        arrFactorReq.q3_ANS = Q3_ANS_DATA
        arrFactorReq.q3_DESC = Q3_DESC_DATA
        arrFactorReq.q3_ID = Q3_ID_DATA
        arrFactorReq.q4_ANS = Q4_ANS_DATA
        arrFactorReq.q4_DESC = Q4_DESC_DATA
        arrFactorReq.q4_ID = Q4_ID_DATA
        arrFactorReq.q5_ANS = Q5_ANS_DATA
        arrFactorReq.q5_DESC = Q5_DESC_DATA
        arrFactorReq.q5_ID = Q5_ID_DATA
        arrFactorReq.q6_ANS = Q6_ANS_DATA
        arrFactorReq.q6_DESC = Q6_DESC_DATA
        arrFactorReq.q6_ID = Q6_ID_DATA
        arrFactorReq.q7_ID_OTHERS = ""
        arrFactorReq.q7_OTHERS_ANS = ""
        arrFactorReq.q7_OTHERS_DESC = ""
        // The dates and codes are sent exactly as TinyDB holds them, and missing keys go out as
        // whatever TinyDB returns for them.
        arrFactorReq.sCHS_Expiry = mTinyDB.getString("MEDICAL_INSURANCE_EXPIRY_DATE")
        arrFactorReq.sCHS_Registration = ""
        arrFactorReq.alfursanId = mTinyDB.getString("MEDICAL_INSURANCE_ALFURSAN_ID")
        arrFactorReq.cardType = "G"
        arrFactorReq.cityId = mTinyDB.getString("MEDICAL_CITY_CODE")
        arrFactorReq.email = mTinyDB.getString("MEDICAL_INSURANCE_MOBILE")
        arrFactorReq.employmentId = mTinyDB.getString("MEDICAL_TYPE_EMPLOYMENT_CODE")
        arrFactorReq.employmentOthers = ""
        arrFactorReq.experienceId = mTinyDB.getString("MEDICAL_YEAR_EXP_CODE")
        arrFactorReq.gender = mTinyDB.getString("MEDICAL_INSURANCE_GENDER")
        arrFactorReq.incomeSource = mTinyDB.getString("MEDICAL_INSURANCE_SOURCE_OF_INCOME")
        arrFactorReq.indemnityId = mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
        // langCode uses the language field, which is "E" only for "en_US".
        arrFactorReq.langCode = language
        arrFactorReq.mobileNo = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        arrFactorReq.nationalityId = mTinyDB.getString("MEDICAL_NATIONALITY_CODE")
        arrFactorReq.paymentMethod = "G"
        arrFactorReq.pepEmployer = mTinyDB.getString("MEDICAL_EMPLOYER")
        arrFactorReq.pepOccupation = ""
        arrFactorReq.pepRank = ""
        arrFactorReq.pepRelevantName = ""
        arrFactorReq.pepYn = mTinyDB.getString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED")
        val currentDate = UtilsMedical.currentDate
        arrFactorReq.periodFrom = currentDate  // current date
        arrFactorReq.periodId = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE")
        // periodTo is derived from the same period code that is sent as periodId, so both always
        // describe one period.
        arrFactorReq.periodTo = UtilsMedical.getCurrentDateTONextDate(mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE"))
        arrFactorReq.placeOfBirth = mTinyDB.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH")
        arrFactorReq.policyBranchCode = "85"
        arrFactorReq.practiceLocId = mTinyDB.getString("MEDICAL_LOCATION_PRACTICE_CODE")
        arrFactorReq.practiceRegId = ""
        arrFactorReq.productCode = "MedicalMalpractice"
        arrFactorReq.professionId = mTinyDB.getString("MEDICAL_PROFESSION_CODE")
        arrFactorReq.promoCode = ""
        // A null from TinyDB keeps the empty promo code set just above. Otherwise the stored code,
        // possibly "", is sent.
        if(mTinyDB.getString("MEDICAL_PROMO_CODE") != null) {
            arrFactorReq.promoCode = mTinyDB.getString("MEDICAL_PROMO_CODE")
        }
        arrFactorReq.qualificationId = mTinyDB.getString("MEDICAL_QUALIFICATION_CODE")
        // quotationNo is null outside the retrieve flow, because getQuotationDetailsResponse is
        // parsed only there.
        arrFactorReq.quotationNo = getQuotationDetailsResponse?.quotationNumber
        arrFactorReq.regionId = mTinyDB.getString("MEDICAL_REGION_CODE")
        arrFactorReq.sourceCode = "550541"
        arrFactorReq.workPlace = mTinyDB.getString("MEDICAL_INSURANCE_EMPLOYER")

        setCreateQuotationObserverAndCallAPI(CreateQuotationRequest(arrFactorReq))
    }

    private fun setCreateQuotationObserverAndCallAPI(createQuotationRequest: CreateQuotationRequest) {
        // Old observers are removed before the current value is read, so the identity check below
        // can tell a replayed older result from this request's results.
        viewModel.createQuotationLiveData.removeObservers(this)
        val previousQuotationResult = viewModel.createQuotationLiveData.value
        viewModel.createQuotationLiveData.observe(this, Observer<Resource<CreateQuotationResponseMeta?>> { createQuotationResponse ->
            if (createQuotationResponse === previousQuotationResult) return@Observer
            // A null resource matches no status and does nothing.
            when (createQuotationResponse?.status) {
                Status.LOADING -> {
                    // The progress view stays up until SUCCESS, ERROR or OFFLINE arrives for this
                    // request.
                    ProgressHUD.show(this, resources.getString(R.string.msg_please_wait), true, false, null)
                }
                Status.SUCCESS -> {
                    ProgressHUD.dismisss()
                    // On SUCCESS with no data, the dialog closes but no navigation happens. With
                    // no price response yet, an error dialog is shown instead of the payment screen.
                    createQuotationResponse.data?.let {
                        val price = approximatePriceMedicalMalpracticeResponse
                        if (price == null) {
                            showDialog(this, resources.getString(R.string.unkownError), resources.getString(R.string.apiFailure))
                            return@let
                        }
                        // Both responses go to the payment screen as JSON strings built through
                        // Gson and JSONObject. This activity stays on the back stack underneath
                        // it.
                        startActivity(
                                Intent(mContext, MedicalPaymentActivity::class.java)
                                        .putExtra("MEDICAL_CREATE_QUOTATION_RESPONSE", JSONObject(Gson().toJson(it.createQuotationResponse)).toString())
                                        .putExtra("MEDICAL_CREATE_GET_PRICE_RESPONSE", JSONObject(Gson().toJson(price)).toString())
                        )
                    }
                }

                // The error dialog shows the resource's message under the apiFailure title, and no
                // navigation happens.
                Status.ERROR -> {
                    ProgressHUD.dismisss()
                    showDialog(this, createQuotationResponse.message, resources.getString(R.string.apiFailure))
                }

                Status.OFFLINE -> {
                    ProgressHUD.dismisss()
                }
                else -> {}
            }
        })
        // Sent only after the observer is in place, so LOADING from this request reaches it.
        viewModel.createQuotation(createQuotationRequest)
    }

    private fun callRenewalQuotationAPI() {
        
        // Underwriter approval is required only when questions 2 to 5 are all answered "Y"
        if (Q2_ANS_DATA == "Y" && Q3_ANS_DATA == "Y" && Q4_ANS_DATA == "Y" && Q5_ANS_DATA == "Y") {
            strUwApprovalRequired = "Y"
            strUwApprovalStatus = "N"
        } else {
            strUwApprovalRequired = "N"
            strUwApprovalStatus = ""
        }
        
        val quotation = RenewalQuotation()
        quotation.DEDAmount = ""
        quotation.INV_Flag = "C"
        quotation.IdNumber = mTinyDB.getString("MEDICAL_SAUDI_ID")
        quotation.O_R_NO = ""
        quotation.Q1_ANS = Q1_ANS_DATA
        quotation.Q1_ID = Q1_ID_DATA
        quotation.Q1_OLD_INSURAR_NAME = Q1_OLD_INSURAR_NAME_DATA
        quotation.Q1_OLD_INS_POLICY_EXP_DATE = Q1_OLD_INS_POLICY_EXP_DATE_DATA
        quotation.Q1_OLD_INS_POLICY_NUMBER = Q1_OLD_INS_POLICY_NUMBER_DATA
        quotation.Q2_ANS = Q2_ANS_DATA
        quotation.Q2_DESC = Q2_DESC_DATA
        quotation.Q2_ID = Q2_ID_DATA
        quotation.Q3_ANS = Q3_ANS_DATA
        quotation.Q3_DESC = Q3_DESC_DATA
        quotation.Q3_ID = Q3_ID_DATA
        quotation.Q4_ANS = Q4_ANS_DATA
        quotation.Q4_DESC = Q4_DESC_DATA
        quotation.Q4_ID = Q4_ID_DATA
        quotation.Q5_ANS = Q5_ANS_DATA
        quotation.Q5_DESC = Q5_DESC_DATA
        quotation.Q5_ID = Q5_ID_DATA
        quotation.Q6_ANS = Q6_ANS_DATA
        quotation.Q6_DESC = Q6_DESC_DATA
        quotation.Q6_ID = Q6_ID_DATA
        quotation.Q7_ID_OTHERS = ""
        quotation.Q7_OTHERS_ANS = ""
        quotation.Q7_OTHERS_DESC = ""
        quotation.SCHS_Registration = ""
        quotation.aprovalNo = ""
        quotation.autoRenewal = ""
        quotation.branchToIssueThePolicy = ""
        quotation.cardNo = ""
        quotation.cardType = "G"
        quotation.cityId = mTinyDB.getString("MEDICAL_CITY_CODE")
        quotation.clientBranchCode = ""
        quotation.clientCustId = ""
        quotation.email = mTinyDB.getString("MEDICAL_INSURANCE_MOBILE")
        quotation.employmentId = mTinyDB.getString("MEDICAL_TYPE_EMPLOYMENT_CODE")
        quotation.employmentOthers = ""
        quotation.experienceId = mTinyDB.getString("MEDICAL_YEAR_EXP_CODE")
        quotation.gender = mTinyDB.getString("MEDICAL_INSURANCE_GENDER")
        quotation.incomeSource = mTinyDB.getString("MEDICAL_INSURANCE_SOURCE_OF_INCOME")
        quotation.indemnityId = mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
        quotation.langCode = language
        quotation.loadingPer = ""
        quotation.mobileNo = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        quotation.nationalityId = mTinyDB.getString("MEDICAL_NATIONALITY_CODE")
        quotation.oldPolicyNo = ""
        quotation.policyNo = mTinyDB.getString("policyNo")
        quotation.operationType = ""
        quotation.paymentMethod = "G"
        quotation.pepEmployer = ""
        quotation.pepOccupation = ""
        quotation.pepRank = ""
        quotation.pepRelevantName = ""
        quotation.pepYn = mTinyDB.getString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED")
        quotation.periodId = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE")
        quotation.placeOfBirth = mTinyDB.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH")
        quotation.policyBranchCode = "85"
        quotation.practiceLocId = mTinyDB.getString("MEDICAL_LOCATION_PRACTICE_CODE")
        quotation.practiceRegId = ""
        quotation.processSourceCode = ""
        quotation.professionId = mTinyDB.getString("MEDICAL_PROFESSION_CODE")
        quotation.promoCode = ""
        if (mTinyDB.getString("MEDICAL_PROMO_CODE") != null) {
            quotation.promoCode = mTinyDB.getString("MEDICAL_PROMO_CODE")
        }
        quotation.qualificationId = mTinyDB.getString("MEDICAL_QUALIFICATION_CODE")
        quotation.quotationNo = ""
        quotation.rateIncrease = ""
        quotation.regionId = mTinyDB.getString("MEDICAL_REGION_CODE")
        quotation.requestNo = ""
        quotation.sourceCode = "550541"
        quotation.subSource = ""
        quotation.uwApprovalRequired = strUwApprovalRequired
        quotation.uwApprovalStatus = strUwApprovalStatus
        quotation.workPlace = mTinyDB.getString("MEDICAL_INSURANCE_EMPLOYER")
        
    }

    // Summary screen for the medical malpractice renewal. It keeps the question answers that go into
    // the renewal quotation request and sends that request.
    // Builds the renewal quotation request from stored values, sends it and opens payment on success.
    private fun setRenewalQuotationObserverAndCallAPI() {
        Log.e("Method", "RenewalQuotationService()")

        // Underwriter approval is required when questions 2 to 5 are all answered "Y"
        if (Q2_ANS_DATA.equals("Y") && Q3_ANS_DATA.equals("Y") && Q4_ANS_DATA.equals("Y") && Q5_ANS_DATA.equals("Y")) {
            // The result goes into both the fields and the request below, so the last computed
            // values stay on the activity after the call.
            strUwApprovalRequired = "Y"
            strUwApprovalStatus = "N"
        } else {
            strUwApprovalRequired = "N"
            strUwApprovalStatus = ""
        }

        // The progress view is closed by every callback branch below, including the JSON error
        // path.
        ProgressHUD.show(
            this@MedicalSummeryActivity,
            resources.getString(R.string.msg_please_wait),
            true, false, null
        )

        var mediaType = "application/json".toMediaTypeOrNull()

        var mainJson = JSONObject()
        var renewalQuotationRequest = JSONObject()
        // All puts share one try, so a JSONException stops the filling at that key and the request
        // is still sent with the keys added so far.
        try {
            renewalQuotationRequest.put("DEDAmount", "")
            renewalQuotationRequest.put("INV_Flag", "C")
            renewalQuotationRequest.put("IdNumber", mTinyDB.getString("MEDICAL_SAUDI_ID"))
            renewalQuotationRequest.put("O_R_NO", "")
            renewalQuotationRequest.put("Q1_ANS", Q1_ANS_DATA)
            renewalQuotationRequest.put("Q1_ID", Q1_ID_DATA)
            renewalQuotationRequest.put("Q1_OLD_INSURAR_NAME", Q1_OLD_INSURAR_NAME_DATA)
            renewalQuotationRequest.put("Q1_OLD_INS_POLICY_EXP_DATE", Q1_OLD_INS_POLICY_EXP_DATE_DATA)
            renewalQuotationRequest.put("Q1_OLD_INS_POLICY_NUMBER", Q1_OLD_INS_POLICY_NUMBER_DATA)
            renewalQuotationRequest.put("Q2_ANS", Q2_ANS_DATA)
            renewalQuotationRequest.put("Q2_DESC", Q2_DESC_DATA)
            renewalQuotationRequest.put("Q2_ID", Q2_ID_DATA)
            renewalQuotationRequest.put("Q3_ANS", Q3_ANS_DATA)
            renewalQuotationRequest.put("Q3_DESC", Q3_DESC_DATA)
            renewalQuotationRequest.put("Q3_ID", Q3_ID_DATA)
            renewalQuotationRequest.put("Q4_ANS", Q4_ANS_DATA)
            renewalQuotationRequest.put("Q4_DESC", Q4_DESC_DATA)
            renewalQuotationRequest.put("Q4_ID", Q4_ID_DATA)
            renewalQuotationRequest.put("Q5_ANS", Q5_ANS_DATA)
            renewalQuotationRequest.put("Q5_DESC", Q5_DESC_DATA)
            renewalQuotationRequest.put("Q5_ID", Q5_ID_DATA)
            renewalQuotationRequest.put("Q6_ANS", Q6_ANS_DATA)
            renewalQuotationRequest.put("Q6_DESC", Q6_DESC_DATA)
            renewalQuotationRequest.put("Q6_ID", Q6_ID_DATA)
            renewalQuotationRequest.put("Q7_ID_OTHERS", "")
            renewalQuotationRequest.put("Q7_OTHERS_ANS", "")
            renewalQuotationRequest.put("Q7_OTHERS_DESC", "")
            renewalQuotationRequest.put("SCHS_Registration", "")
            renewalQuotationRequest.put("aprovalNo", "")
            renewalQuotationRequest.put("autoRenewal", "")
            renewalQuotationRequest.put("branchToIssueThePolicy", "")
            renewalQuotationRequest.put("cardNo", "")
            renewalQuotationRequest.put("cardType", "G")
            renewalQuotationRequest.put("cityId", mTinyDB.getString("MEDICAL_CITY_CODE"))
            renewalQuotationRequest.put("clientBranchCode", "")
            renewalQuotationRequest.put("clientCustId", "")
            renewalQuotationRequest.put("email", mTinyDB.getString("MEDICAL_INSURANCE_MOBILE"))
            renewalQuotationRequest.put(
                "employmentId",
                mTinyDB.getString("MEDICAL_TYPE_EMPLOYMENT_CODE")
            )
            renewalQuotationRequest.put("employmentOthers", "")
            renewalQuotationRequest.put(
                "experienceId",
                mTinyDB.getString("MEDICAL_YEAR_EXP_CODE")
            )
            renewalQuotationRequest.put(
                "gender",
                mTinyDB.getString("MEDICAL_INSURANCE_GENDER")
            )

            renewalQuotationRequest.put(
                "incomeSource",
                mTinyDB.getString("MEDICAL_INSURANCE_SOURCE_OF_INCOME")
            )

            renewalQuotationRequest.put(
                "indemnityId",
                mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
            )

            renewalQuotationRequest.put(
                "indemnityId",
                mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
            )

            // langCode is the language field, as in callCreateQuotationAPI.
            renewalQuotationRequest.put("langCode", language)
            renewalQuotationRequest.put("loadingPer", "")
            renewalQuotationRequest.put(
                "mobileNo",
                mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
            )
            renewalQuotationRequest.put(
                "nationalityId",
                mTinyDB.getString("MEDICAL_NATIONALITY_CODE")
            )
            renewalQuotationRequest.put("oldPolicyNo", "")
            renewalQuotationRequest.put("policyNo", mTinyDB.getString("policyNo"))
            renewalQuotationRequest.put("operationType", "")
            renewalQuotationRequest.put("paymentMethod", "G")
            renewalQuotationRequest.put("pepEmployer", "")
            renewalQuotationRequest.put("pepOccupation", "")
            renewalQuotationRequest.put("pepRank", "")
            renewalQuotationRequest.put("pepRelevantName", "")
            renewalQuotationRequest.put(
                "pepYn",
                mTinyDB.getString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED")
            )

            renewalQuotationRequest.put(
                "periodId",
                mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE")
            )
            renewalQuotationRequest.put(
                "placeOfBirth",
                mTinyDB.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH")
            )
            renewalQuotationRequest.put("policyBranchCode", "85")

            renewalQuotationRequest.put(
                "practiceLocId",
                mTinyDB.getString("MEDICAL_LOCATION_PRACTICE_CODE")
            )
            renewalQuotationRequest.put("practiceRegId", "")
            renewalQuotationRequest.put("processSourceCode", "")
            renewalQuotationRequest.put(
                "professionId",
                mTinyDB.getString("MEDICAL_PROFESSION_CODE")
            )

            // promoCode starts empty and is replaced with the stored code whenever TinyDB returns
            // non-null.
            renewalQuotationRequest.put("promoCode", "")
            if (mTinyDB.getString("MEDICAL_PROMO_CODE") != null) {
                renewalQuotationRequest.put(
                    "promoCode",
                    mTinyDB.getString("MEDICAL_PROMO_CODE")
                )
            } else {
                renewalQuotationRequest.put("promoCode", "")
            }


            renewalQuotationRequest.put(
                "qualificationId",
                mTinyDB.getString("MEDICAL_QUALIFICATION_CODE")
            )
            renewalQuotationRequest.put("quotationNo", "")
            renewalQuotationRequest.put("rateIncrease", "")
            renewalQuotationRequest.put(
                "regionId",
                mTinyDB.getString("MEDICAL_REGION_CODE")
            )

            renewalQuotationRequest.put("requestNo", "")
            renewalQuotationRequest.put("sourceCode", "550541")
            renewalQuotationRequest.put("subSource", "")
            // The approval values computed at the top of this method are the ones sent.
            renewalQuotationRequest.put("uwApprovalRequired", strUwApprovalRequired)
            renewalQuotationRequest.put("uwApprovalStatus", strUwApprovalStatus)

            renewalQuotationRequest.put(
                "workPlace",
                mTinyDB.getString("MEDICAL_INSURANCE_EMPLOYER")
            )


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            // The request object is wrapped under "renewalQuotationRequest" in the body that is
            // sent.
            mainJson.put("renewalQuotationRequest", renewalQuotationRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val mCallback: ServiceGeneratorInterfaceWithFailure =
            object : ServiceGeneratorInterfaceWithFailure {
                override fun OnSuccess(response: Response<JsonObject>) {
                    // A null body becomes the text "null", which JSONObject rejects. The catch
                    // below then only closes the progress view and shows no dialog.
                    val responseJson = "${response.body()}"
                    try {
                        val jsonObject = JSONObject(responseJson)
                        // A missing "renewalQuotationResponse" also throws into the catch, with
                        // the same silent result.
                        var resultObject = jsonObject.getJSONObject("renewalQuotationResponse")
                        ProgressHUD.dismisss()

                        // A missing resultCode falls back to "F", so only an explicit "S" opens
                        // payment.
                        when (resultObject.optString("resultCode", "F")) {
                            "S" -> {
                                var quotationNumber = resultObject.optString("quotationNo")
                                Log.e("quotationNumber", " : $quotationNumber")
                                // The payment screen gets the whole result object, its quotation
                                // number and the last price response. With no price response yet,
                                // the Gson text of null makes JSONObject throw inside this try, so
                                // the catch runs and payment does not open.
                                startActivity(
                                    Intent(
                                        this@MedicalSummeryActivity.mContext,
                                        MedicalPaymentActivity::class.java
                                    ).putExtra(
                                        "MEDICAL_CREATE_QUOTATION_RESPONSE",
                                        resultObject.toString()
                                    ).putExtra(
                                        "quotationNo",
                                        quotationNumber
                                    ).putExtra(
                                        "MEDICAL_CREATE_GET_PRICE_RESPONSE",
                                        JSONObject(Gson().toJson(approximatePriceMedicalMalpracticeResponse)).toString()
                                    )
                                )
                            }
                            else -> {
                                // A failed result shows the service's resultMessage, or "Failed"
                                // when the response has none.
                                this@MedicalSummeryActivity.showDialog(
                                    this@MedicalSummeryActivity.mContext!!,
                                    resultObject.optString(
                                        "resultMessage",
                                        "Failed"
                                    ), resources.getString(R.string.apiFailure)
                                )
                            }
                        }
                    } catch (ex: JSONException) {
                        // JSON errors are only printed and the progress view closed. The user sees
                        // no message.
                        ex.printStackTrace()
                        ProgressHUD.dismisss()
                    }
                }

                // Transport failures show the throwable's message in the shared Utility dialog.
                override fun OnFailure(t: Throwable) {
                    ProgressHUD.dismisss()
                    Utility.showDialog(
                        this@MedicalSummeryActivity.mContext, t.message,
                        resources.getString(R.string.apiFailure)
                    )
                }
            }
        val serviceGenerator = ServiceGenerator()
        val selectionAPiCall =
            ServiceGenerator.CreateAPiRenewal(mContext)
        // The body is the JSON text of mainJson, sent as application/json through the renewal
        // service.
        serviceGenerator.ServiceGeneratorWithFailure(
            this@MedicalSummeryActivity,
            mCallback,
            selectionAPiCall.renewalQuotation(
                RequestBody.create(
                    mediaType,
                    mainJson.toString()
                )
            )
        )
    }
}

/**
 * Callback to be invoke for send Otp method.
 * callApi uses CallApiCallback (CallApiCallback.kt) instead, which asks the user for the OTP before
 * verifying it; this one verifies at once with an empty OTP.
 */
private class CallApiVerifyCallback(
    val summeryActivity: MedicalSummeryActivity,
    val flag: Boolean,
    val createRetrofit: Retrofit,
) : Callback<ResponseEnvelopeOTP> {
    override fun onResponse(
        call: Call<ResponseEnvelopeOTP>,
        response: Response<ResponseEnvelopeOTP>
    ) {
        // Lowers the pre-login flag on every response, with or without a body, before anything
        // else.
        SessionManager.getAppManager().preLoginKeyStatus = false
        ProgressHUD.dismisss()
        try {
            Log.e("response", " -- " + response.body().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (response.body() != null) {
            val data: sendOTP_out =
                response.body()!!.body.sendOTPResponse.sendOTP_out as sendOTP_out
            if (data.status.equals(
                    "1",
                    true
                )
            ) {
                // On status "1" the verification starts at once with an empty OTP and the mobile
                // number from TinyDB, using the Retrofit instance passed in.
                summeryActivity.callVerifyOTPApi(
                    createRetrofit,
                    "",
                    summeryActivity.mTinyDB.getString(
                        "MEDICAL_MOBILE_NUMBER"
                    )
                )


            } else {
                // Any other status shows the service's description under the failure title.
                summeryActivity.showDialog(
                    summeryActivity,
                    data.statusDescritpion,
                    summeryActivity.resources.getString(R.string.failure)
                )
            }

        } else {
            // A response with no body shows the unknown-error dialog.
            summeryActivity.showDialog(
                summeryActivity,
                summeryActivity.resources.getString(R.string.unkownError),
                summeryActivity.resources.getString(R.string.failure)
            )
        }

    }

    override fun onFailure(call: Call<ResponseEnvelopeOTP>, t: Throwable) {
        // Failures lower the flag and close the progress view before the dialog choice below.
        SessionManager.getAppManager().preLoginKeyStatus = false
        ProgressHUD.dismisss()
        try {
            t.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // As in callVerifyOTPApi, only a RuntimeException or an IOException produces a dialog. Any
        // other Throwable leaves the screen without a message.
        if (t is RuntimeException) {
            summeryActivity.showDialog(
                summeryActivity,
                summeryActivity.resources.getString(R.string.error_loading),
                summeryActivity.resources.getString(R.string.failure)
            )
        } else if (t is IOException) {
            summeryActivity.showDialog(
                summeryActivity,
                summeryActivity.resources.getString(R.string.error_internet),
                summeryActivity.resources.getString(R.string.failure)
            )
        }
    }

}
