package com.mirera.medicalMalpractice.ui.activity.summary

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator.ServiceGeneratorInterfaceWithFailure
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentActivity
import com.mirera.utils.Utility

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Summary screen for the medical malpractice renewal. It keeps the question answers that go into
 * the renewal quotation request and sends that request.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * This must be initialised before setRenewalQuotationObserverAndCallAPI runs, because every
     * stored field in the request is read from it and a lateinit read throws if unset.
     */
    lateinit var mTinyDB: TinyDB
    /**
     * The error dialog forces this with !!, so it must be set before a non-"S" response arrives.
     */
    var mContext: Context? = null
    // Q1
    private var Q1_ID_DATA: String = ""
    /**
     * Every question field starts as "", so an unanswered question is sent as an empty string
     * rather than being left out of the request.
     */
    private var Q1_ANS_DATA: String = ""
    // Q2
    private var Q2_ID_DATA: String = ""
    private var Q2_ANS_DATA: String = ""
    private var Q2_DESC_DATA: String = ""
    // Q3
    private var Q3_ID_DATA: String = ""
    private var Q3_ANS_DATA: String = ""
    private var Q3_DESC_DATA: String = ""
    // Q4
    private var Q4_ID_DATA: String = ""
    private var Q4_ANS_DATA: String = ""
    private var Q4_DESC_DATA: String = ""
    // Q5
    private var Q5_ID_DATA: String = ""
    private var Q5_ANS_DATA: String = ""
    private var Q5_DESC_DATA: String = ""
    // Q6
    private var Q6_ID_DATA: String = ""
    private var Q6_ANS_DATA: String = ""
    private var Q6_DESC_DATA: String = ""

    private var strUwApprovalRequired: String = ""
    private var strUwApprovalStatus: String = ""
    private var language: String? = null


    // Builds the renewal quotation request from stored values, sends it and opens payment on success.
    private fun setRenewalQuotationObserverAndCallAPI() {
        Log.e("Method", "RenewalQuotationService()")

        // Underwriter approval is required when questions 2 to 5 are all answered "Y"
        if (Q2_ANS_DATA.equals("Y") && Q3_ANS_DATA.equals("Y") && Q4_ANS_DATA.equals("Y") && Q5_ANS_DATA.equals("Y")) {
            // The test is case-sensitive and needs all four answers. For example, Y, Y, y, Y, or
            // any empty answer, falls to the else branch.
            strUwApprovalRequired = "Y"
            strUwApprovalStatus = "N"
        } else {
            strUwApprovalRequired = "N"
            strUwApprovalStatus = ""
        }

        // The request is sent with this dialog showing. Both paths in OnSuccess dismiss it, either
        // before the result is checked or in the JSONException handler.
        ProgressHUD.show(
            this@MedicalSummeryActivity,
            resources.getString(R.string.msg_please_wait),
            true, false, null
        )

        var mediaType = "application/json".toMediaTypeOrNull()

        var mainJson = JSONObject()
        var renewalQuotationRequest = JSONObject()
        try {
            renewalQuotationRequest.put("DEDAmount", "")
            renewalQuotationRequest.put("INV_Flag", "C")
            renewalQuotationRequest.put("IdNumber", mTinyDB.getString("MEDICAL_SAUDI_ID"))
            renewalQuotationRequest.put("O_R_NO", "")
            renewalQuotationRequest.put("Q1_ANS", Q1_ANS_DATA)
            renewalQuotationRequest.put("Q1_ID", Q1_ID_DATA)
            renewalQuotationRequest.put("Q1_OLD_INSURAR_NAME", "")
            renewalQuotationRequest.put("Q1_OLD_INS_POLICY_EXP_DATE", "")
            renewalQuotationRequest.put("Q1_OLD_INS_POLICY_NUMBER", "")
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

            // org.json removes a key when it is put with a null value, so langCode is missing from
            // the request while language is null.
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

            // JSONObject.put replaces an existing key, so the branch below decides the final
            // promoCode value.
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
            // The server expects the fields wrapped under this single key. The reply is read from
            // the matching renewalQuotationResponse key.
            mainJson.put("renewalQuotationRequest", renewalQuotationRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val mCallback: ServiceGeneratorInterfaceWithFailure =
            object : ServiceGeneratorInterfaceWithFailure {
                override fun OnSuccess(response: Response<JsonObject>) {
                    // A null body becomes the text "null". JSONObject("null") then throws a
                    // JSONException, which the handler below catches.
                    val responseJson = "${response.body()}"
                    try {
                        val jsonObject = JSONObject(responseJson)
                        // getJSONObject throws if the key is missing, so the dismiss on the next
                        // line is skipped and the catch block dismisses the dialog instead.
                        var resultObject = jsonObject.getJSONObject("renewalQuotationResponse")
                        ProgressHUD.dismisss()

                        // A missing resultCode counts as "F", so only an explicit "S" opens
                        // payment. Any other value shows the server's resultMessage, or "Failed"
                        // when none is given.
                        when (resultObject.optString("resultCode", "F")) {
                            "S" -> {
                                var quotationNumber = resultObject.optString("quotationNo")
                                Log.e("quotationNumber", " : $quotationNumber")
                                // The payment screen gets the whole response object as a JSON
                                // string, the quotation number on its own, and the price response
                                // turned into a JSON string through Gson.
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
                        ex.printStackTrace()
                        ProgressHUD.dismisss()
                    }
                }

                override fun OnFailure(t: Throwable) {
                    Utility.showDialog(
                        this@MedicalSummeryActivity.mContext, t.message,
                        resources.getString(R.string.apiFailure)
                    )
                }
            }
        val serviceGenerator = ServiceGenerator()
        val selectionAPiCall =
            ServiceGenerator.CreateAPiRenewal(mContext)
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
