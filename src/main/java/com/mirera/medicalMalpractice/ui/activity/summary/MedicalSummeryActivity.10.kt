package com.mirera.medicalMalpractice.ui.activity.summary

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.medicalMalpractice.data.model.request.createQuatationRequest.CreateQuotation
import com.mirera.medicalMalpractice.data.model.request.createQuatationRequest.CreateQuotationRequest
import com.mirera.medicalMalpractice.data.model.response.createQuotationResponse.CreateQuotationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponse
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentActivity
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.medicalMalpractice.utils.UtilsMedical
import org.json.JSONObject

/**
 * Summary step that turns the stored medical-malpractice answers into a create-quotation request
 * and opens payment when the quotation succeeds.
 */
class MedicalSummeryActivity : AppCompatActivity(),  View.OnClickListener {
    lateinit var mContext: Context

    lateinit var mTinyDB: TinyDB
    private lateinit var viewModel: SummeryViewModel

    private var getQuotationDetailsResponse: GetQuotationDetailsResponse? = null

    private var language: String? = null

    /**
     * These stay empty until setQuestionDataRetrieve runs, and callCreateQuotationAPI sends
     * whatever they hold.
     */
    private var Q1_ANS_DATA = ""
    private var Q1_ID_DATA = ""
    private var Q1_OLD_INSURAR_NAME_DATA = ""
    private var Q1_OLD_INS_POLICY_EXP_DATE_DATA = ""
    private var Q1_OLD_INS_POLICY_NUMBER_DATA = ""
    private var Q2_ANS_DATA = ""
    private var Q2_DESC_DATA = ""
    private var Q2_ID_DATA = ""
    private var Q3_ANS_DATA = ""
    private var Q3_DESC_DATA = ""
    private var Q3_ID_DATA = ""
    private var Q4_ANS_DATA = ""
    private var Q4_DESC_DATA = ""
    private var Q4_ID_DATA = ""
    private var Q5_ANS_DATA = ""
    private var Q5_DESC_DATA = ""
    private var Q5_ID_DATA = ""
    private var Q6_ANS_DATA = ""
    private var Q6_DESC_DATA = ""
    private var Q6_ID_DATA = ""
    private var strUwApprovalRequired = ""
    private var strUwApprovalStatus = ""


    /**
     * Must run before callCreateQuotationAPI, or the request carries the empty defaults for every
     * question.
     */
    fun setQuestionDataRetrieve() {
        // A null response or null field becomes the literal text "null" through Kotlin's nullable
        // toString, never an empty string.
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
        Q6_ID_DATA = getQuotationDetailsResponse?.q6_ID.toString()
    }

    private fun callCreateQuotationAPI() {
        // Underwriter approval is required when questions 2 to 5 are all answered "Y"
       if(Q2_ANS_DATA == "Y" && Q3_ANS_DATA == "Y" && Q4_ANS_DATA == "Y" && Q5_ANS_DATA == "Y") {
           strUwApprovalRequired ="Y"
           // "N" marks approval as still pending; when no approval is required the status is sent
           // empty.
           strUwApprovalStatus ="N"
       } else {
           strUwApprovalRequired ="N"
           strUwApprovalStatus =""
       }

        val arrFactorReq = CreateQuotation()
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
        // periodTo is derived from the same period code as periodId, so the end date always
        // follows the chosen period.
        arrFactorReq.periodTo = UtilsMedical.getCurrentDateTONextDate(mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE"))
        arrFactorReq.placeOfBirth = mTinyDB.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH")
        arrFactorReq.policyBranchCode = "85"
        arrFactorReq.practiceLocId = mTinyDB.getString("MEDICAL_LOCATION_PRACTICE_CODE")
        arrFactorReq.practiceRegId = ""
        arrFactorReq.productCode = "MedicalMalpractice"
        arrFactorReq.professionId = mTinyDB.getString("MEDICAL_PROFESSION_CODE")
        arrFactorReq.promoCode = ""
        // promoCode stays empty when no promo code is stored.
        if(mTinyDB.getString("MEDICAL_PROMO_CODE") != null) {
            arrFactorReq.promoCode = mTinyDB.getString("MEDICAL_PROMO_CODE")
        }
        arrFactorReq.qualificationId = mTinyDB.getString("MEDICAL_QUALIFICATION_CODE")
        // Stays null if the quotation details response was never set.
        arrFactorReq.quotationNo = getQuotationDetailsResponse?.quotationNumber
        arrFactorReq.regionId = mTinyDB.getString("MEDICAL_REGION_CODE")
        arrFactorReq.sourceCode = "550541"
        arrFactorReq.workPlace = mTinyDB.getString("MEDICAL_INSURANCE_EMPLOYER")

        setCreateQuotationObserverAndCallAPI(CreateQuotationRequest(arrFactorReq))
    }

    /**
     * The observer is tied to this activity's lifecycle and attached before the request starts, so
     * it receives the LOADING, SUCCESS, ERROR or OFFLINE updates that follow.
     */
    private fun setCreateQuotationObserverAndCallAPI(createQuotationRequest: CreateQuotationRequest) {
        viewModel.createQuotationLiveData.observe(this, Observer<Resource<CreateQuotationResponseMeta>> { createQuotationResponse ->
            when (createQuotationResponse?.status) {
                Status.LOADING -> {
                    // Each later status dismisses this progress dialog, so a new terminal status
                    // needs its own dismiss.
                    ProgressHUD.show(this, resources.getString(R.string.msg_please_wait), true, false, null)
                }
                Status.SUCCESS -> {
                    ProgressHUD.dismisss()
                    // On SUCCESS with no data, the dialog closes but no navigation happens.
                    createQuotationResponse.data?.let {
                        // Both responses are passed as JSON strings under these keys, and the
                        // payment screen must read the same keys.
                        startActivity(
                                Intent(mContext, MedicalPaymentActivity::class.java)
                                        .putExtra("MEDICAL_CREATE_QUOTATION_RESPONSE", JSONObject(Gson().toJson(it.createQuotationResponse)).toString())
                                        .putExtra("MEDICAL_CREATE_GET_PRICE_RESPONSE", JSONObject(Gson().toJson(approximatePriceMedicalMalpracticeResponse)).toString())
                        )
                    }
                }

                Status.ERROR -> {
                    ProgressHUD.dismisss()
                    showDialog(this, createQuotationResponse.message, resources.getString(R.string.apiFailure))
                }

                // Offline only closes the progress dialog and shows no message.
                Status.OFFLINE -> {
                    ProgressHUD.dismisss()
                }
            }
        })
        viewModel.createQuotation(createQuotationRequest)
    }

}
