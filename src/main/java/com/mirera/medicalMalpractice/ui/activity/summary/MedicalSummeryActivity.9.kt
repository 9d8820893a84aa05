package com.mirera.medicalMalpractice.ui.activity.summary

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.dialogs.PopUpDialog
import com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest.GetSummaryDetails
import com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest.GetSummaryDetailsRequest
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponse
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponse
import com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse.GetSummaryDetailsResponseMeta
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status

/**
 * Summary screen for the malpractice flow. The mode comes from policyName: "reNew" uses
 * policyDetailResponse, "retrieve" uses getQuotationDetailsResponse. Both are matched ignoring
 * case.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {
    private var policyName = ""
    private var policyDetailResponse: GetPolicyDetailResponse? = null
    private var getQuotationDetailsResponse: GetQuotationDetailsResponse? = null
    private lateinit var viewModelDetails: SummeryDetailViewModel
    private lateinit var mTinyDB: TinyDB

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



    private fun getSummaryDetailsForRenew() {
        // Language code sent to the service: "A" for Arabic, "E" otherwise
        val parameterLang = if (AppPreferences.getFromPrefs(
                "settings.language",
                "en_US"
            ) == "ar"
        ) "A" else "E"

        // The observer is attached before the request below is sent, so every status posted for
        // that request reaches this handler.
        viewModelDetails.getSummaryDetailsLiveData.observe(
            this,
            Observer<Resource<GetSummaryDetailsResponseMeta>>
            {
                it?.let { resource ->
                    when (resource.status) {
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
                            resource.data?.let { summaryResponseData ->


                                val summeryResponseData =
                                    summaryResponseData.getSummaryDetailsResponse

                                val historyQuestionData = summeryResponseData.questionsList
                                val indemnityList =
                                    summeryResponseData.groupedIndemnityList
                                var indemnityCover = ""

                                // Only the first grouped indemnity entry is used. If the list is
                                // empty, "" is stored as MEDICAL_INDEMNITY_VALUE.
                                if (indemnityList.size != 0X00) {
                                    indemnityCover =
                                        indemnityList[0X00].valueList.perAnnualValue
                                }
                                // These keys are overwritten on every successful response,
                                // whatever the mode.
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




                                // The history questions are filled in before the layout is set up
                                // for the matching mode.
                                if (policyName.equals("reNew",true)) {
                                    setHistoryDataRenew(historyQuestionData)
                                    setRenewLayoutAndData()
                                } else if (policyName.equals("retrieve",true)){
                                    setHistoryDataRetrieve(historyQuestionData)
                                    setRetrieveLayoutAndData()
                                }
                            }
                        }

                        // The server message may be null. The generic failure text is used as the
                        // title.
                        Status.ERROR -> {
                            ProgressHUD.dismisss()
                            showDialog(
                                this@MedicalSummeryActivity,
                                it.message,
                                resources.getString(R.string.apiFailure)
                            )
                        }
                        // Offline only hides the progress HUD. No message is shown.
                        Status.OFFLINE -> {
                            ProgressHUD.dismisss()
                        }
                    }
                }

            })
        // The request is built only for the two known modes. Any other policyName sends nothing,
        // and the observer stays idle. If the source response is null, its codes are sent as null.
        if (policyName.equals("reNew",true)) {
            viewModelDetails.getSummaryDetails(
                GetSummaryDetailsRequest(
                    GetSummaryDetails().apply {
                        professionCode = policyDetailResponse?.professionCode
                        nationalityCode = policyDetailResponse?.nationalityCode
                        lang = parameterLang
                        experiencePeriodCode = policyDetailResponse?.experiencePeriod
                        // Both modes take the indemnity code from TinyDB rather than from the
                        // response objects.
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


    /**
     * Any?.toString() turns a null response or a null field into the literal text "null". For
     * example, a missing q2_DESC stores "null" rather than "".
     */
    fun setQuestionDataRenew() {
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
        Q6_ID_DATA = policyDetailResponse?.q6_ID.toString()
    }

    /**
     * Shows the edit confirmation dialog; proceeding returns result 556 to the caller.
     */
    fun openDialog(str: String){
        val dialog = Dialog(this, R.style.AnimatedDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window behind the dialog is dimmed to 60%.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setDimAmount(0.6f)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_confirm_edit)
        // The dialog cannot be dismissed by touching outside it or pressing back. Only the close
        // icon or Proceed dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val close = dialog.findViewById<ImageView>(R.id.close)
        val txtProceed = dialog.findViewById<TextView>(R.id.txtProceed)

        close.setOnClickListener { dialog.dismiss() }

        txtProceed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()

                // The caller receives result code 556. It also gets the extras "from" (the str
                // passed in) and "fromRetrive". "fromRetrive" is true only when policyName is
                // exactly "retrieve".
                setResult(556, Intent().putExtra("from", str).putExtra("fromRetrive", policyName.equals("retrieve")))
                finish()
            }
        })

        dialog.show()

    }
    fun showDialog(context: Context, message: String?, title: String) {
        val dialog = PopUpDialog(context, R.style.AnimatedDialog)
        dialog.title = title.toUpperCase()
        dialog.message = message
        dialog.positiveButtonText = context.resources.getString(R.string.close)
        dialog.showOnlyOneButton = true
        // The single positive button just closes the popup. The screen stays open.
        dialog.positiveBtnClickListener = View.OnClickListener { dialog.dismiss() }
        showPopupDialog(dialog)
    }

    /**
     * This replaces the dialog's content with dialog_two_buttons and makes it non-cancellable
     * before showing it. Only its own button dismisses it.
     */
    fun showPopupDialog(dialog: PopUpDialog) {

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_two_buttons)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }


}
