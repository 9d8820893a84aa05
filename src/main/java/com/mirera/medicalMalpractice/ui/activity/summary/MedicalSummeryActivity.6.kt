package com.mirera.medicalMalpractice.ui.activity.summary

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponse

/**
 * Summary screen for a medical malpractice quotation. It fills each section from the retrieved
 * quotation and the answers held in the Q*_DATA properties.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Must be assigned before setHistoryDataRetrieve runs, because that method writes the question
     * list through it; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var mTinyDB : TinyDB
    /**
     * When this is null, every answer check in setHistoryDataRetrieve fails, so each question
     * keeps the flags it arrived with.
     */
    private var getQuotationDetailsResponse: GetQuotationDetailsResponse? = null
    private var allFieldShow = false
    /**
     * Compared case-insensitively against the screen keys in setRetrieveLayoutAndData.
     */
    private var screenName: String = ""

    /**
     * Answer flags hold "Y" or "N" once set, and stay empty until then.
     */
    private var Q1_ANS_DATA: String = ""
    private var Q1_OLD_INSURAR_NAME_DATA: String = ""
    private var Q1_OLD_INS_POLICY_NUMBER_DATA: String = ""
    private var Q1_OLD_INS_POLICY_EXP_DATE_DATA: String = ""
    private var Q2_ANS_DATA: String = ""
    private var Q2_DESC_DATA: String = ""
    private var Q3_ANS_DATA: String = ""
    private var Q3_DESC_DATA: String = ""
    private var Q4_ANS_DATA: String = ""
    private var Q4_DESC_DATA: String = ""
    private var Q5_ANS_DATA: String = ""
    private var Q5_DESC_DATA: String = ""
    private var Q6_ANS_DATA: String = ""
    private var Q6_DESC_DATA: String = ""

    // Appear question
    private var tvQuestion1: TextView? = null
    private var tvQuestion2: TextView? = null
    private var tvQuestion3: TextView? = null
    private var tvQuestion4: TextView? = null
    private var tvQuestion5: TextView? = null
    private var tvQuestion6: TextView? = null
    private var llQuestion1Personal: LinearLayout? = null
    // Question 1 to 6 Answer
    private var tvAns1: TextView? = null
    private var tvAns2: TextView? = null
    private var tvAns3: TextView? = null
    private var tvAns4: TextView? = null
    private var tvAns5: TextView? = null
    private var tvAns6: TextView? = null

    // Insurance name, Policy number, Expiry date for question 1
    private var tvInsuranceName: TextView? = null
    private var tvPolicyNumber: TextView? = null
    private var tvExpiryDate: TextView? = null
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

    private var llTermsAndNext : LinearLayout? = null
    private var llPrice : LinearLayout? = null
    private var llPolicyMain : LinearLayout? = null
    private var llProfessionMain : LinearLayout? = null
    private var llHistoryMain : LinearLayout? = null
    private var llPersonalMain : LinearLayout? = null

    // Restores the medical history answers from the retrieved quotation, shows them and saves the question list.
    private fun setHistoryDataRetrieve(getQuestionResponse: List<Questions>) {
        // Questions are matched by their questionId string "1" to "6", not by list position. Any
        // other id is skipped, and a duplicate id rewrites the same views, so the last one wins.
        for (i in getQuestionResponse.indices) {
            when (getQuestionResponse[i].questionId) {
                "1" -> {
                    // Check answer of question1 is available or not
                    if (getQuotationDetailsResponse?.q1_ANS != "" && getQuotationDetailsResponse?.q1_ANS != null) {
                        // The match against the str_yes resource is exact and case-sensitive
                        // (ignoreCase = false). Any other value, including a different letter
                        // case, takes the "no" branch.
                        if (getQuotationDetailsResponse?.q1_ANS.equals(
                                resources.getString(R.string.str_yes),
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
                            // Only isClose is set here. isRight keeps whatever value it already
                            // had, and the display below branches on isRight.
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    // This runs whether or not a stored answer was found, so the question text is
                    // always shown.
                    tvQuestion1?.text = getQuestionResponse[i].questionDesc
                    // Set question and Insurance name, policy number, policy expiry date on question1
                    if (getQuestionResponse[i].isRight) {
                        llQuestion1Personal?.visibility = View.VISIBLE
                        // The visible fields come from the Q1_*_DATA properties, not from the
                        // values copied into the question object above. Those copies reach only
                        // the saved list.
                        tvInsuranceName?.text = Q1_OLD_INSURAR_NAME_DATA
                        tvPolicyNumber?.text = Q1_OLD_INS_POLICY_NUMBER_DATA
                        tvExpiryDate?.text = Q1_OLD_INS_POLICY_EXP_DATE_DATA
                        tvAns1?.text = resources.getString(R.string.str_yes)
                    } else {
                        tvAns1?.text = resources.getString(R.string.str_no)
                        Q1_ANS_DATA = "N"
                    }
                }
                "2" -> {
                    // Check answer of question2 is available or not
                    if (getQuotationDetailsResponse?.q2_ANS != "" && getQuotationDetailsResponse?.q2_ANS != null) {
                        if (getQuotationDetailsResponse?.q2_ANS.equals(
                                resources.getString(R.string.str_yes),
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_yes)
                            // On a yes, questionDesc is replaced by the stored description, so
                            // tvQuestion2 below shows that description, and the saved list keeps
                            // it in place of the question text.
                            getQuestionResponse[i].questionDesc =
                                getQuotationDetailsResponse?.q2_DESC.toString()
                        } else {
                            getQuestionResponse[i].isClose = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_no)
                        }
                    }
                    tvQuestion2?.text = getQuestionResponse[i].questionDesc
                    // Set question and description on question2
                    if (getQuestionResponse[i].isRight) {
                        // The description row is made visible only on a yes. A no leaves llDesc2
                        // with whatever visibility it already had.
                        llDesc2?.visibility = View.VISIBLE
                        tvDesc2?.text = Q2_DESC_DATA
                        tvAns2?.text = resources.getString(R.string.str_yes)
                        // Unlike question 1, both branches here write the answer flag.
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
                                resources.getString(R.string.str_yes),
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_yes)
                            getQuestionResponse[i].questionDesc =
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
                                resources.getString(R.string.str_yes),
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_yes)
                            getQuestionResponse[i].questionDesc =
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
                                resources.getString(R.string.str_yes),
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_yes)
                            getQuestionResponse[i].questionDesc =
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
                                resources.getString(R.string.str_yes),
                                false
                            )
                        ) {
                            // Set question answer and question description
                            getQuestionResponse[i].isRight = true
                            getQuestionResponse[i].questionAns = resources.getString(R.string.str_yes)
                            getQuestionResponse[i].questionDesc =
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
        // The policy section is filled on every path. The MEDICAL_POLICY branch below fills it a
        // second time.
        setPolicyData("retrieve")
        llPolicyMain?.visibility = View.VISIBLE
        llProfessionMain?.visibility = View.VISIBLE
        llHistoryMain?.visibility = View.VISIBLE
        llPersonalMain?.visibility = View.VISIBLE


        // Branch order matters. Because && binds tighter than ||, the MEDICAL_HISTORY check
        // ignores allFieldShow. For example, screenName "MEDICAL_HISTORY" with allFieldShow true
        // takes the fourth branch, so terms, price and the price call are not reached.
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
            llTermsAndNext?.visibility = View.VISIBLE
            llPrice?.visibility = View.VISIBLE

            setProfessionData()
            setCustomizeInsuranceData()
            setHistoryData()
            setPersonalDetailsData()
            // The price is requested only after every section has been filled.
            callGetPriceAPI()
        }
    }


}
