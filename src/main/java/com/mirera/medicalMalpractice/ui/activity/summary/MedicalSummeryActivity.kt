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

class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mContext: Context
    private lateinit var mTinyDB: TinyDB
    private lateinit var otpDialog: OtpDialogMotor
    var otpDialogMM: OtpDialogMedicalMalpractice? = null
    var isResend = false
    private var allFieldShow = false
    private var position = 0
    private var language: String? = null
    private var policyName: String? = ""
    private var screenName = ""
    private var edPromocode: TypefaceEditText? = null
    private var tvApply: TypefaceTextView? = null

    var policyDetailResponse: GetPolicyDetailResponse? = null
    var getQuotationDetailsResponse: GetQuotationDetailsResponse? = null
    private lateinit var viewModel: SummeryViewModel
    private var isEnable : Boolean = false
    private var session : SessionManager? = null
    /**
     * Read once, when the instance is constructed, and defaults to "en_US" when nothing is stored.
     * A language change made while this activity is alive is not seen until it is recreated.
     */
    private var languageLocal: String = AppPreferences.getFromPrefs("settings.language", "en_US")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summery_medical)
        mContext = this
        mTinyDB = TinyDB(mContext)
        // Needs only `languageLocal`, which is already set by the property initializer, so it can
        // run before the extras and session are read.
        setUpLanguage()
        // Missing extras fall back to false, false and 0, so the screen still opens without them.
        isEnable = intent.getBooleanExtra("enable", false)
        allFieldShow = intent.getBooleanExtra("allFieldShow", false)
        position = intent.getIntExtra("position", 0)
        // The cast throws ClassCastException unless the application class is MireraApplication.
        session = SessionManager((applicationContext as MireraApplication))
        policyName = session!!.getString(Utility.POLICYNAME)
        // The `!!` makes onCreate throw a NullPointerException when the session holds no screen
        // name, so the caller must store it before starting this screen.
        screenName = session?.getString(Utility.SCREENNAME)!!
        initViews()
        setupViewModel()
        setupViewModelOTP()
        setupViewModelSummeryDetail()
        Log.e("policyName",policyName!!)
        Log.e("screenName",screenName)



        // Runs last, after the views, the three view models, and the policy and screen names are
        // all set up.
        checkPolicyNameAndSetLayout()

    }

    private fun setupViewModel() {

        // ViewModelProvider keeps one instance per class for this activity across configuration
        // changes. The factory and its Retrofit service are only used the first time.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))
        ).get(
            SummeryViewModel::class.java
        )
    }
    private fun setupViewModelOTP() {

        // This uses a separate view model class from `viewModel`, so it gets its own instance
        // backed by the OTP service rather than sharing the one above.
        viewModelNew = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilderOTP.apiServiceOTP))
        ).get(
            SummeryViewModelOTP::class.java
        )
    }

    private fun setupViewModelSummeryDetail() {

      // This is a third distinct class, so it is backed by the summary service independently of
      // the other two.
      viewModelDetails = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilderSummary.apiService))
        ).get(
            SummeryDetailViewModel::class.java
        )
    }

    // "E" for English, "A" for any other locale
    private fun setUpLanguage() {
        // The match ignores case, so "en_us" gives "E". It must be exactly that locale, so "en_GB"
        // or "ar_SA" both give "A".
        language = if (languageLocal.equals("en_US", true)) "E" else "A"
    }


    private lateinit var imgBack: ImageView
    private lateinit var txtSubmit: TextView
    private lateinit var llHistory: LinearLayout
    private lateinit var llPersonalMain: LinearLayout
    private lateinit var llProfessionMain: LinearLayout
    private lateinit var llTermsAndNext: LinearLayout
    private lateinit var llPrice: LinearLayout
    private lateinit var tvExpiryDate: TextView
    private lateinit var tvBasicPrice: TextView
    private lateinit var tvInsuranceName: TextView
    private lateinit var tvAdministrationPrice: TextView
    private lateinit var tvValueAddedTaxPrice: TextView
    private lateinit var tvTotalPrice: TextView
    private lateinit var tvInsurancePeriodPrice: TextView
    private lateinit var tvValueAddedTax: TextView
    private lateinit var tvProfesstionPrice: TextView
    private lateinit var txtSaudiId: TextView

    //history View
    private lateinit var llHistoryMain: LinearLayout
    private lateinit var lnEditHistory: LinearLayout
    private lateinit var lnHistoryDetail: LinearLayout
    private lateinit var llDesc2: LinearLayout
    private lateinit var llDesc3: LinearLayout
    private lateinit var llDesc4: LinearLayout
    private lateinit var llDesc5: LinearLayout
    private lateinit var llDesc6: LinearLayout

    private lateinit var tvDesc2: TextView
    private lateinit var tvDesc3: TextView
    private lateinit var tvDesc4: TextView
    private lateinit var tvDesc5: TextView
    private lateinit var tvDesc6: TextView

    private lateinit var ivHistory: ImageView


    //Customize
    private lateinit var llCustomizeMain: LinearLayout
    private lateinit var llCustomize: LinearLayout
    private lateinit var llCustomizeDetails: LinearLayout
    private lateinit var lnEditCustomizeInsurance: LinearLayout
    private lateinit var tvPeriodOfInsurance: TextView
    private lateinit var tvAnnualClaimLimit: TextView
    private lateinit var tvLimitOfIndemnityValue: TextView
    private lateinit var tvDiscountAmountValue: TextView
    private lateinit var ivCustomize: ImageView
    private lateinit var linDiscountLayout: LinearLayout
    //Customize end


    //Personal
    private lateinit var lnEditPersonal: LinearLayout
    private lateinit var tvPolicyHolder: TextView
    private lateinit var tvDateOfBirthPersonal: TextView
    private lateinit var tvNationalityPersonal: TextView
    private lateinit var tvGenderPersonal: TextView
    private lateinit var tvMobilePersonal: TextView
    private lateinit var tvEmailPersonal: TextView
    //Q1 Personal
    private lateinit var llQuestion1Personal: LinearLayout
    private lateinit var tvQuestion1: TextView
    private lateinit var tvAns1: TextView
    @SuppressLint("StaticFieldLeak")
    private lateinit var ivPersonal: ImageView
//Personal



    //Profession
    private lateinit var llProfession: LinearLayout
    private lateinit var llProfessionDetails: LinearLayout
    private lateinit var lnEditProfession: LinearLayout
    private lateinit var tvOccupation: TextView
    private lateinit var tvTypeOfEmployment: TextView
    private lateinit var tvQualification: TextView
    private lateinit var tvYearOfExp: TextView
    private lateinit var tvLocationOfPractice: TextView
    @SuppressLint("StaticFieldLeak")
    private lateinit var ivProfession: ImageView
    //Profession end

    //Answers
    private var Q1_ANS_DATA: String = ""
    private var Q2_ANS_DATA: String = ""
    private var Q3_ANS_DATA: String = ""
    private var Q4_ANS_DATA: String = ""
    private var Q5_ANS_DATA: String = ""
    private var Q6_ANS_DATA: String = ""

    //IDs
    private var Q1_ID_DATA: String = ""
    private var Q2_ID_DATA: String = ""
    private var Q3_ID_DATA: String = ""
    private var Q4_ID_DATA: String = ""
    private var Q5_ID_DATA: String = ""
    private var Q6_ID_DATA: String = ""

    //Desc
    private var Q2_DESC_DATA: String = ""
    private var Q3_DESC_DATA: String = ""
    private var Q4_DESC_DATA: String = ""
    private var Q5_DESC_DATA: String = ""
    private var Q6_DESC_DATA: String = ""

    //old insurer below
    private var Q1_OLD_INSURAR_NAME_DATA: String = ""
    private var Q1_OLD_INS_POLICY_NUMBER_DATA: String = ""
    private var Q1_OLD_INS_POLICY_EXP_DATE_DATA: String = ""


    private lateinit var viewModelDetails: SummeryDetailViewModel

    private lateinit var tvQuestion2: TextView
    private lateinit var tvQuestion3: TextView
    private lateinit var tvQuestion4: TextView
    private lateinit var tvQuestion5: TextView
    private lateinit var tvQuestion6: TextView

    private lateinit var tvAns2: TextView
    private lateinit var tvAns3: TextView
    private lateinit var tvAns4: TextView
    private lateinit var tvAns5: TextView
    private lateinit var tvAns6: TextView

    private lateinit var tvPolicyName: TextView

    private lateinit var tvPolicyNumber: TextView
    private lateinit var tvEmailPolicy:TextView
    private lateinit var tvMobilePolicy:TextView

    private lateinit var lnPolicy: LinearLayout
    private lateinit var llPolicyMain: LinearLayout
    private lateinit var lnPolicyDetail: LinearLayout
    private lateinit var lnEditPolicy: LinearLayout
    private lateinit var lnPersonal: LinearLayout
    private lateinit var lnPersonalDetail: LinearLayout
    private lateinit var ivPolicy: ImageView


    private lateinit var viewModelNew: SummeryViewModelOTP

    /**
     * Both start empty until set from outside. An empty string is the "not yet known" state.
     */
    var strUwApprovalRequired: String = ""
    var strUwApprovalStatus: String = ""
    /**
     * Reading either of these before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse
    private lateinit var promoCodeMalpracticeResponse: PromoMalpracticeResponse

}
