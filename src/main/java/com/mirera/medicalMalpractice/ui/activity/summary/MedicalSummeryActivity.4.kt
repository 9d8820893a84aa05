package com.mirera.medicalMalpractice.ui.activity.summary

import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.medicalMalpractice.data.model.request.otpRequest.OtpMalpractice
import com.mirera.medicalMalpractice.data.model.request.otpRequest.OtpMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponse
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponse
import com.mirera.medicalMalpractice.data.model.response.otpResponse.OtpMalpracticeResponseMeta
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import android.view.View

class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var mTinyDB: TinyDB
    private var policyName = ""
    private var llHistoryMain: LinearLayout? = null
    private var llPolicyMain: LinearLayout? = null
    private var llProfessionMain: LinearLayout? = null
    private var llPersonalMain: LinearLayout? = null
    private var llTermsAndNext: LinearLayout? = null
    private var tvBasicPrice: TextView? = null
    private var tvAdministrationPrice: TextView? = null
    private var tvValueAddedTax: TextView? = null
    private var tvValueAddedTaxPrice: TextView? = null
    private var tvProfesstionPrice: TextView? = null
    private var tvInsurancePeriodPrice: TextView? = null
    private var tvTotalPrice: TextView? = null
    private var llPrice: LinearLayout? = null
    private var screenName = ""
    private var policyDetailResponse: GetPolicyDetailResponse? = null
    private var getQuotationDetailsResponse : GetQuotationDetailsResponse? = null

    private var allFieldShow = false
    private lateinit var viewModelNew: SummeryViewModelOTP

    internal fun reSendOtp() {
        // The OTP service expects "A" for Arabic and "E" for any other language
        val language: String =
            if (AppPreferences.getFromPrefs("settings.language", "en_US")
                    .equals("ar")
            ) "A" else "E"
        // The observer is registered before sendOTP is called so that the LOADING status shows the
        // progress HUD. Each of the other statuses dismisses it.
        viewModelNew.sendOTPLiveData.observe(this, Observer { resources: Resource<OtpMalpracticeResponseMeta>? ->
            if (resources != null) {
                when (resources.status) {
                    Status.LOADING -> {
                        val message: String = this.getResources().getString(R.string.msg_please_wait)
                        ProgressHUD.show(this, message, true, false, null)
                    }
                    Status.SUCCESS -> {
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

        val otpLogin = OtpMalpractice()
        otpLogin.businessService = "MM"
        // The mobile number is read from TinyDB under MEDICAL_MOBILE_NUMBER.
        otpLogin.mobile = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        otpLogin.language = language
        otpLogin.channel = "Mobile"
        val otpLoginRequest = OtpMalpracticeRequest(otpLogin)
        viewModelNew.sendOTP(otpLoginRequest)
    }

    private fun checkPolicyNameAndSetLayout() {
        // The policyName match ignores case. A value other than buyNew, reNew or retrieve leaves
        // every section unset.
        if (policyName.equals("buyNew", ignoreCase = true)) {
            setBuyNewLayoutAndData()
        } else if (policyName.equals("reNew", ignoreCase = true)) {
            val gson = Gson()
            // The stored JSON must be parsed before setPriceRenew, which reads
            // policyDetailResponse. If the parse yields null, the ?. templates there render the
            // literal text "null".
            policyDetailResponse = gson.fromJson(mTinyDB.getString("policyDetail"), GetPolicyDetailResponse::class.java)
            Log.e("parsedData", " - " + Gson().toJson(policyDetailResponse))
            setPriceRenew()
            setQuestionDataRenew()
            getSummaryDetailsForRenew()
        } else if (policyName.equals("retrieve", ignoreCase = true)) {
            val gson = Gson()
            // The stored JSON must be parsed before setPriceRetrieve, which reads
            // getQuotationDetailsResponse. If the parse yields null, the ?. templates there render
            // the literal text "null".
            getQuotationDetailsResponse = gson.fromJson(mTinyDB.getString("quotationDetails"), GetQuotationDetailsResponse::class.java)
            Log.e("parsedData", " - " + Gson().toJson(getQuotationDetailsResponse))
            setPriceRetrieve()
            setQuestionDataRetrieve()
            getSummaryDetailsForRenew()
        }
    }



   fun setPriceRenew(){
       // Each amount is prefixed with the R.string.sr text and a space.
       tvTotalPrice?.text =  "${resources.getString(R.string.sr)} ${policyDetailResponse?.premium}"

       tvBasicPrice?.text =  "${resources.getString(R.string.sr)} ${policyDetailResponse?.total_Basic_price}"

       tvAdministrationPrice?.text =  "${resources.getString(R.string.sr)} ${policyDetailResponse?.policy_Fee}"

       // The profession and period come from TinyDB, not from the parsed response.
       tvProfesstionPrice?.text =  mTinyDB.getString("MEDICAL_PROFESSION_NAME")

       tvInsurancePeriodPrice?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_NAME")

       // With a vat_Rate of 15, this reads "<label_sum_7> (15%)".
       tvValueAddedTax?.text = "${resources.getString(R.string.label_sum_7)} (${policyDetailResponse?.vat_Rate}%)"

       tvValueAddedTaxPrice?.text = "${resources.getString(R.string.sr)} ${policyDetailResponse?.vat_Amount}"
   }

    fun setPriceRetrieve(){
        tvTotalPrice?.text =  "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.premium}"

        tvBasicPrice?.text =  "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.total_Basic_price}"

        tvAdministrationPrice?.text =  "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.policy_Fee}"

        tvProfesstionPrice?.text =  mTinyDB.getString("MEDICAL_PROFESSION_NAME")

        tvInsurancePeriodPrice?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_NAME")

        tvValueAddedTax?.text = "${resources.getString(R.string.label_sum_7)} (${getQuotationDetailsResponse?.vat_Rate}%)"

        tvValueAddedTaxPrice?.text = "${resources.getString(R.string.sr)} ${getQuotationDetailsResponse?.vat_Amount}"
    }

    /**
     * Renew shows the policy, profession, history and personal sections at every step. Only the
     * data filled in depends on screenName.
     */
    private fun setRenewLayoutAndData() {
        llPolicyMain?.visibility = View.VISIBLE
        llProfessionMain?.visibility = View.VISIBLE
        llHistoryMain?.visibility = View.VISIBLE
        llPersonalMain?.visibility = View.VISIBLE
        setPolicyData("reNew")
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
            // && binds tighter than ||, so only MEDICAL_PERSONAL is limited to !allFieldShow.
            // MEDICAL_HISTORY enters this branch whatever allFieldShow is, and the allFieldShow
            // branch below is then not reached.
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
        } else if (allFieldShow) {
            // Reached only when allFieldShow is true and screenName is not MEDICAL_HISTORY. It is
            // the only path that shows the terms and price sections and calls callGetPriceAPI.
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

    /**
     * Buy-new reveals sections step by step. Each later screenName shows the earlier sections too
     * and fills their data.
     */
    private fun setBuyNewLayoutAndData() {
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
            // && binds tighter than ||, so only MEDICAL_PERSONAL is limited to !allFieldShow.
            // MEDICAL_HISTORY enters this branch whatever allFieldShow is, and the allFieldShow
            // branch below is then not reached.
            llPolicyMain?.visibility = View.VISIBLE
            llProfessionMain?.visibility = View.VISIBLE
            llHistoryMain?.visibility = View.VISIBLE
            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
        } else if (allFieldShow) {
            // Reached only when allFieldShow is true and screenName is not MEDICAL_HISTORY. It is
            // the only path that shows the terms and price sections and calls callGetPriceAPI.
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
}
