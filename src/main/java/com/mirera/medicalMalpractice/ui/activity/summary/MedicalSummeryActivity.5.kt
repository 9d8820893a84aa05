package com.mirera.medicalMalpractice.ui.activity.summary

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponse
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions

/**
 * Read-only summary of six medical-history answers. Questions 2 to 6 each have an answer view and
 * a description view, while question 1 shows previous-insurer details instead.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Must be assigned before setHistoryDataRenew runs, because the method ends by writing to it.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mTinyDB: TinyDB

    /**
     * When this is null, no question item is updated, and the display below falls back to whatever
     * isRight the item already holds.
     */
    private var policyDetailResponse: GetPolicyDetailResponse? = null

    private var llDesc2: LinearLayout? = null
    private var llDesc3: LinearLayout? = null
    private var llDesc4: LinearLayout? = null
    private var llDesc5: LinearLayout? = null
    private var llDesc6: LinearLayout? = null
    private var llQuestion1Personal: LinearLayout? = null

    private var tvAns1: TextView? = null
    private var tvAns2: TextView? = null
    private var tvAns3: TextView? = null
    private var tvAns4: TextView? = null
    private var tvAns5: TextView? = null
    private var tvAns6: TextView? = null

    private var tvDesc2: TextView? = null
    private var tvDesc3: TextView? = null
    private var tvDesc4: TextView? = null
    private var tvDesc5: TextView? = null
    private var tvDesc6: TextView? = null

    private var tvExpiryDate: TextView? = null
    private var tvInsuranceName: TextView? = null
    private var tvPolicyNumber: TextView? = null

    private var tvQuestion1: TextView? = null
    private var tvQuestion2: TextView? = null
    private var tvQuestion3: TextView? = null
    private var tvQuestion4: TextView? = null
    private var tvQuestion5: TextView? = null
    private var tvQuestion6: TextView? = null


    //-- question 1
    private var Q1_ANS_DATA: String = ""
    /**
     * Shown when question 1 is Yes. This class only reads these fields and never copies the policy
     * values into them.
     */
    private var Q1_OLD_INSURAR_NAME_DATA: String = ""
    private var Q1_OLD_INS_POLICY_EXP_DATE_DATA: String = ""
    private var Q1_OLD_INS_POLICY_NUMBER_DATA: String = ""


    //--- question 2
    private var Q2_ANS_DATA: String = ""
    /**
     * Shown in tvDesc2 on Yes. setHistoryDataRenew writes the Q*_ANS_DATA codes but never these
     * description fields.
     */
    private var Q2_DESC_DATA: String = ""

    //--- question 3
    private var Q3_ANS_DATA: String = ""
    private var Q3_DESC_DATA: String = ""


    //--- question 4
    private var Q4_ANS_DATA: String = ""
    private var Q4_DESC_DATA: String = ""

    //--- question 5
    private var Q5_ANS_DATA: String = ""
    private var Q5_DESC_DATA: String = ""

    //--- question 6
    private var Q6_ANS_DATA: String = ""
    private var Q6_DESC_DATA: String = ""


//---- Renew ---

    // Fills the medical history questions from the saved policy details and stores the list
    private fun setHistoryDataRenew(questionsList: MutableList<Questions>) {
        // Items whose questionId is not "1" to "6" are left unchanged, but they are still
        // serialized at the end.
        for (position in 0 until questionsList.size) {
            when (questionsList[position].questionId) {
                "1" -> {
                    // A null or empty saved answer skips the update, so the item keeps its
                    // incoming isRight, close and questionAns values.
                    if (policyDetailResponse?.Q1_ANS != "" && policyDetailResponse?.Q1_ANS != null) {
                        // Exact, case-sensitive match against the localized Yes string. Any other
                        // non-empty value, for example "yes" against "Yes", counts as No.
                        if (policyDetailResponse?.Q1_ANS.equals(
                                resources.getString(R.string.str_yes),
                                ignoreCase = false
                            )
                        ) {
                            // isRight and close are only ever set to true, never reset, so an item
                            // that arrives with a flag already set keeps it.
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            // A null field on the response becomes the literal text "null",
                            // because toString() on a null receiver returns "null".
                            questionsList[position].insuranceName =
                                policyDetailResponse?.Q1_OLD_INSURAR_NAME.toString()
                            questionsList[position].policyNumber =
                                policyDetailResponse?.Q1_OLD_INS_POLICY_NUMBER.toString()
                            questionsList[position].expiryDate =
                                policyDetailResponse?.Q1_OLD_INS_POLICY_EXP_DATE.toString()
                        } else {
                            questionsList[position].close = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    // View references are nullable, and a null one is skipped silently by the ?.
                    // call.
                    tvQuestion1?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        // Visibility is only ever set to VISIBLE here, so the block is never
                        // hidden again by this method.
                        llQuestion1Personal?.visibility = View.VISIBLE
                        // Shows the Q1_*_DATA fields rather than the values just copied into the
                        // list item.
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
                    if (policyDetailResponse?.Q2_ANS != "" && policyDetailResponse?.Q2_ANS != null) {
                        if (policyDetailResponse?.Q2_ANS.equals(
                                resources.getString(R.string.str_yes),
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            // Replaces the item's questionDesc with the saved description, so
                            // tvQuestion2 below shows that text when the answer is Yes.
                            questionsList[position].questionDesc =
                                policyDetailResponse?.Q2_DESC.toString()
                        } else {
                            questionsList[position].close = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_no)
                        }
                    }

                    tvQuestion2?.text = questionsList[position].questionDesc
                    if (questionsList[position].isRight) {
                        llDesc2?.visibility = View.VISIBLE
                        tvDesc2?.text = Q2_DESC_DATA
                        tvAns2?.text = resources.getString(R.string.str_yes)
                        // "Y"/"N" codes are kept apart from the localized text shown in tvAns2, so
                        // they do not change with the device language.
                        Q2_ANS_DATA = "Y"

                    } else {
                        tvAns2?.text = resources.getString(R.string.str_no)
                        Q2_ANS_DATA = "N"

                    }
                }

                "3" -> {

                    if (policyDetailResponse?.Q3_ANS != "" && policyDetailResponse?.Q3_ANS != null) {
                        if (policyDetailResponse?.Q3_ANS.equals(
                                resources.getString(R.string.str_yes),
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            questionsList[position].questionDesc =
                                policyDetailResponse?.Q3_DESC.toString()
                        } else {
                            questionsList[position].close = true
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
                    if (policyDetailResponse?.Q4_ANS != "" && policyDetailResponse?.Q4_ANS != null) {
                        if (policyDetailResponse?.Q4_ANS.equals(
                                resources.getString(R.string.str_yes),
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            questionsList[position].questionDesc =
                                policyDetailResponse?.Q4_DESC.toString()
                        } else {
                            questionsList[position].close = true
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

                    if (policyDetailResponse?.Q5_ANS != "" && policyDetailResponse?.Q5_ANS != null) {
                        if (policyDetailResponse?.Q5_ANS.equals(
                                resources.getString(R.string.str_yes),
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            questionsList[position].questionDesc =
                                policyDetailResponse?.Q5_DESC.toString()
                        } else {
                            questionsList[position].close = true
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

                    if (policyDetailResponse?.Q6_ANS != "" && policyDetailResponse?.Q6_ANS != null) {
                        if (policyDetailResponse?.Q6_ANS.equals(
                                resources.getString(R.string.str_yes),
                                ignoreCase = false
                            )
                        ) {
                            questionsList[position].isRight = true
                            questionsList[position].questionAns =
                                resources.getString(R.string.str_yes)
                            questionsList[position].questionDesc =
                                policyDetailResponse?.Q6_DESC.toString()
                        } else {
                            questionsList[position].close = true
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

        // Serializes the whole list after the edits. The caller's list has been changed in place
        // as well, and the fixed key replaces any earlier stored value.
        val jsonMedicalHistoryFinal = Gson().toJson(questionsList)
        mTinyDB.putString("MEDICAL_HISTORY_QUESTIONLIST", jsonMedicalHistoryFinal)


    }
}
