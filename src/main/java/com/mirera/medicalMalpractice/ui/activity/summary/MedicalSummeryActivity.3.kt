package com.mirera.medicalMalpractice.ui.activity.summary

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceEditText
import com.mirera.medicalMalpractice.data.model.request.promoRequest.PromoCodeMalpractice
import com.mirera.medicalMalpractice.data.model.request.promoRequest.PromoMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.promoResponse.PromoMalpracticeResponse
import com.mirera.medicalMalpractice.data.model.response.promoResponse.PromoMalpracticeResponseMeta
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.utils.Utility
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Summary screen of the medical malpractice flow. It has collapsible detail sections, edit dialogs
 * per section, promo code entry, and submission that either creates a quotation directly or
 * verifies an OTP first.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModel: SummeryViewModel
    private lateinit var mTinyDB: TinyDB
    var mContext: Context? = null
    private var position = 0
    private var promoCodeMalpracticeResponse: PromoMalpracticeResponse? = null
    private var edPromocode: TypefaceEditText? = null
    private var ivCustomize: ImageView? = null
    private var ivHistory: ImageView? = null
    private var ivPersonal: ImageView? = null
    private var ivPolicy: ImageView? = null
    private var ivProfession: ImageView? = null
    private var llCustomizeDetails: LinearLayout? = null
    private var llProfessionDetails: LinearLayout? = null
    private var lnHistoryDetail: LinearLayout? = null
    private var lnPersonalDetail: LinearLayout? = null
    private var lnPolicyDetail: LinearLayout? = null
    private var policyName = ""

    /**
     * Builds a promo request from the entered code and the stored Saudi ID, then observes the
     * result. A success stores the code and re-prices.
     */
    private fun getPromoCode() {
        val stStatus: String
        val websiteLanguage = AppPreferences.getFromPrefs("settings.language", "en_US")
        // Only the exact preference value "ar" maps to "A". Every other value, including the
        // "en_US" default, sends "E".
        stStatus = if (websiteLanguage == "ar")
            "A"
        else
            "E"
        val malpractice = PromoCodeMalpractice()
        malpractice.lang = stStatus
        // toString is called on the nullable text, so a null field yields the literal string
        // "null" as the promo code.
        edPromocode?.text.toString().also { malpractice.promoCode = it }
        mTinyDB.getString("MEDICAL_SAUDI_ID").also { malpractice.idNo = it }
        // "MM" is the same business code sent as businessService in both OTP requests.
        malpractice.lobCode = "MM"


        viewModel.getPromoCode(
                PromoMalpracticeRequest(
                        malpractice
                )
        )
        // The observer is bound to this activity's lifecycle, so results stop arriving once it is
        // destroyed.
        viewModel.getPromoLiveData.observe(
                this,
                Observer<Resource<PromoMalpracticeResponseMeta>> { resource ->
                    resource?.let {
                        // Every emission, LOADING included, first clears the stored promo code;
                        // only a SUCCESS that carries data writes the entered code back. An error,
                        // an offline result or empty data leaves it blank.
                        mTinyDB.putString("MEDICAL_PROMO_CODE", "")
                        when (it.status) {
                            Status.LOADING -> ProgressHUD.show(
                                    this,
                                    resources.getString(R.string.msg_please_wait), true, false, null
                            )
                            Status.SUCCESS -> {
                                ProgressHUD.dismisss(this)
                                // A SUCCESS with null data only dismisses the progress view. It
                                // shows no message, stores no code and does not re-price.
                                it.data?.let {
                                    promoCodeMalpracticeResponse = it.getPromoCodeResponse
                                    Toast.makeText(
                                            this,
                                            it.getPromoCodeResponse.resultMessage, Toast.LENGTH_LONG
                                    ).show()
                                    // The entered code is stored before callGetPriceAPI runs, so
                                    // anything read during that call already sees it.
                                    mTinyDB.putString(
                                            "MEDICAL_PROMO_CODE",
                                            edPromocode?.text.toString()
                                    )
                                    callGetPriceAPI()
                                }
                            }
                            Status.ERROR -> {
                                // On error and offline the field is emptied, matching the stored
                                // promo code that was cleared above.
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
                // Each section's tag holds the string "true" or "false". Only "false" counts as
                // collapsed. Any other value, a null tag included, is treated as expanded, so the
                // click collapses it. The "minues" icon marks an expanded section and "add" a
                // collapsed one.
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
            // Same expand and collapse toggle as the profession section, applied to the customize
            // details.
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

            // Each edit row opens a dialog keyed by its section name. The key strings must match
            // the ones openDialog expects.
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

            R.id.tvApply -> {
                getPromoCode()
            }

            R.id.txtSubmit -> {

                // Position 4 goes through OTP first. After a valid code, validateOTPService picks
                // quotation or renewal from policyName. Every other position creates the quotation
                // at once.
                if (position == 4) {
                    sendOtpService()
                } else {
                    callCreateQuotationAPI()
                }


            }
            R.id.imgBack ->{
                onBackPressed()
            }
        }

    }

    /**
     * Returns true when the field has any text. Otherwise it sets the general error message on the
     * field, built from errorMessage, and moves focus to it.
     */
    fun isValidateSaudiIdInEditText(
            view: TypefaceEditText,
            errorMessage: String?
    ): Boolean {
        val valueString = view.text.toString()
        // toString never returns null, so only empty text fails this check. Whitespace alone
        // passes.
        return if (valueString != null && valueString != "") true
        else {
            Utility.setEditTextError(
                    view,
                    resources.getString(
                            R.string.reg_general_error,

                            errorMessage
                    )
            )


            // A focus failure is only printed, so the method still returns false after the error
            // has been set.
            try {
                view.requestFocusFromTouch()
            } catch (e: Exception) {
                e.printStackTrace()

            }
            false
        }
    }

    /**
     * Requests an OTP for the stored medical mobile number. The progress view is shown before the
     * call, and the success paths dismiss it before branching.
     */
    private fun sendOtpService() {

        val language: String
        val websiteLanguage = AppPreferences.getFromPrefs("settings.language", "en_US")
        // Same language rule as the promo request: "ar" gives "A", anything else "E".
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

            // The body sent is {"sendOTP_in": {businessService, channel, language, mobile}}. The
            // response is read back from "sendOTP_out".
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
                    "sendOTP_in", inputObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val serviceGenerator = ServiceGenerator()
        serviceGenerator.ServiceGeneratorWithFailure(
                this,
                object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
                    override fun OnSuccess(response: Response<JsonObject>) {
                        // A null body becomes the text "null". JSONObject then throws
                        // JSONException, which is caught below and only dismisses the progress
                        // view.
                        val strResponse = response.body().toString()
                        try {
                            val jsonObject = JSONObject(strResponse)
                            val sendOtpObject = jsonObject.getJSONObject("sendOTP_out")
                            val errorObject = sendOtpObject.optString("status")
                            ProgressHUD.dismisss()
                            // Only status "1" counts as sent. Any other value, or a missing one
                            // (optString gives ""), shows the server's description instead of the
                            // OTP popup.
                            if (errorObject == "1")
                                showPopUpOTP()
                            else {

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
                        }

                    }

                    override fun OnFailure(t: Throwable) {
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
     * Checks the entered OTP against the stored mobile number. Only status "1" continues to the
     * flow chosen by policyName.
     */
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
            // Android's JSONObject.put with a null value removes the key, so a null otpCode sends
            // a request with no "otpCode" field at all.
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
            // Validation sends the same mobile number used by sendOtpService. If it is changed
            // between the two calls, the code is checked against a different number.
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
        val serviceGenerator = ServiceGenerator()
        serviceGenerator.ServiceGeneratorWithFailure(
                this,
                object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
                    override fun OnSuccess(response: Response<JsonObject>) {
                        val strResponse = response.body().toString()
                        try {
                            val jsonObject = JSONObject(strResponse)
                            val validateOTPObject = jsonObject.getJSONObject("validateOTP_out")
                            val errorObject = validateOTPObject.optString("status")
                            ProgressHUD.dismisss()
                            if (errorObject == "1") {
                                // policyName is compared case-insensitively. "buyNew" and
                                // "retrieve" both create a quotation and "reNew" runs renewal. Any
                                // other value, including the initial empty string, does nothing
                                // after a valid OTP.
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
                        }

                    }

                    override fun OnFailure(t: Throwable) {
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


}
