package com.mirera.medicalMalpractice.ui.activity.summary

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions

// Fills the policy, personal, history, insurance and profession views from stored values.
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Must be assigned before any set* method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTinyDB: TinyDB

    /**
     * Each question's ID, "Y"/"N" answer and description fields stay "" until setHistoryData finds
     * that questionId in the stored list.
     */
    private var Q1_ID_DATA = ""
    private var Q1_ANS_DATA = ""
    private var Q1_OLD_INSURAR_NAME_DATA = ""
    private var Q1_OLD_INS_POLICY_NUMBER_DATA = ""
    private var Q1_OLD_INS_POLICY_EXP_DATE_DATA = ""

    private var Q2_ID_DATA = ""
    private var Q2_ANS_DATA = ""
    private var Q2_DESC_DATA = ""

    private var Q3_ID_DATA = ""
    private var Q3_ANS_DATA = ""
    private var Q3_DESC_DATA = ""

    private var Q4_ID_DATA = ""
    private var Q4_ANS_DATA = ""
    private var Q4_DESC_DATA = ""

    private var Q5_ID_DATA = ""
    private var Q5_ANS_DATA = ""
    private var Q5_DESC_DATA = ""

    private var Q6_ID_DATA = ""
    private var Q6_ANS_DATA = ""
    private var Q6_DESC_DATA = ""

    /**
     * The views are nullable and always written with ?., so a view that was never bound is skipped
     * without an error.
     */
    private var txtSaudiId: TextView? = null

    //PolicyDetails
    private var tvPolicyHolder: TextView? = null
    private var tvPolicyName: TextView? = null
    private var tvMobilePolicy: TextView? = null
    private var tvEmailPolicy: TextView? = null

    //PersonalDetails
    private var tvDateOfBirthPersonal: TextView? = null
    private var tvMobilePersonal: TextView? = null
    private var tvEmailPersonal: TextView? = null
    private var tvNationalityPersonal: TextView? = null
    private var tvGenderPersonal: TextView? = null

    //History
    private var tvQuestion1: TextView? = null
    private var tvQuestion2: TextView? = null
    private var tvQuestion3: TextView? = null
    private var tvQuestion4: TextView? = null
    private var tvQuestion5: TextView? = null
    private var tvQuestion6: TextView? = null

    private var tvDesc2: TextView? = null
    private var tvDesc3: TextView? = null
    private var tvDesc4: TextView? = null
    private var tvDesc5: TextView? = null
    private var tvDesc6: TextView? = null

    private var tvAns1: TextView? = null
    private var tvAns2: TextView? = null
    private var tvAns3: TextView? = null
    private var tvAns4: TextView? = null
    private var tvAns5: TextView? = null
    private var tvAns6: TextView? = null

    private var llQuestion1Personal: LinearLayout? = null
    private var llDesc2: LinearLayout? = null
    private var llDesc3: LinearLayout? = null
    private var llDesc4: LinearLayout? = null
    private var llDesc5: LinearLayout? = null
    private var llDesc6: LinearLayout? = null

    private var tvInsuranceName: TextView? = null
    private var tvPolicyNumber: TextView? = null
    private var tvExpiryDate: TextView? = null

    //Insurance Details
    private var tvPeriodOfInsurance: TextView? = null
    private var tvAnnualClaimLimit: TextView? = null

    //Profession Details
    private var tvOccupation: TextView? = null
    private var tvQualification: TextView? = null
    private var tvYearOfExp: TextView? = null
    private var tvTypeOfEmployment: TextView? = null
    private var tvLocationOfPractice: TextView? = null

    private fun setPolicyData(policyType: String) {
        // A policyType other than "buyNew", "retrieve" or "reNew" leaves tvPolicyName unchanged.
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

        txtSaudiId?.text = mTinyDB.getString("MEDICAL_SAUDI_ID")

        tvPolicyHolder?.text = mTinyDB.getString("MEDICAL_INSURANCE_NAME")
        tvMobilePolicy?.text = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        tvEmailPolicy?.text = mTinyDB.getString("MEDICAL_INSURANCE_MOBILE")

    }

    private fun setPersonalDetailsData() {
        tvMobilePersonal?.text = mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
        tvDateOfBirthPersonal?.text = mTinyDB.getString("MEDICAL_DOB")
        tvEmailPersonal?.text = mTinyDB.getString("MEDICAL_INSURANCE_MOBILE")
        tvNationalityPersonal?.text = mTinyDB.getString("MEDICAL_NATIONALITY_NAME")
        // Any stored gender other than exactly "M", including an empty or missing value, shows the
        // female label.
        if (mTinyDB.getString("MEDICAL_INSURANCE_GENDER") == "M") {
            tvGenderPersonal?.text = resources.getString(R.string.male)
        } else {
            tvGenderPersonal?.text = resources.getString(R.string.female)
        }
    }

    private fun setHistoryData() {

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Questions
        // objects instead of untyped maps.
        val typeToken = object : TypeToken<ArrayList<Questions>>() {}.type
        val gson = Gson()

        val allClaimedList = ArrayList<Questions>()

        // The list is parsed only when the stored value is neither null nor TinyDB.defaultString,
        // so a missing entry leaves allClaimedList empty and no history view is touched.
        if (mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST") != null) {
            if (mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST") != TinyDB.defaultString) {
                // Gson fills the Questions fields by reflection, so a non-null Kotlin type can
                // still hold null if the JSON lacks that field.
                val claimedList = gson.fromJson<ArrayList<Questions>>(
                    mTinyDB.getString("MEDICAL_HISTORY_QUESTIONLIST"),
                    typeToken
                )
                allClaimedList.addAll(claimedList)
            }
        }

        var queID = ""
        var queDesc: String? = ""
        var queAns = true
        var insName: String? = ""
        var policyNo: String? = ""
        var expiryData: String? = ""

        // Entries are matched by questionId; ids other than "1" to "6" are skipped, and if an id
        // repeats, the later entry overwrites the views and fields set by the earlier one.
        for (i in allClaimedList.indices) {
            when (allClaimedList[i].questionId) {
                "1" -> {
                    queID = allClaimedList[i].questionId
                    queDesc = allClaimedList[i].questionDesc
                    queAns = allClaimedList[i].isRight
                    insName = allClaimedList[i].insuranceName
                    policyNo = allClaimedList[i].policyNumber
                    expiryData = allClaimedList[i].expiryDate

                    Q1_ID_DATA = queID
                    tvQuestion1?.text = queDesc

                    // Only a yes answer changes visibility, and only to VISIBLE; a no answer
                    // leaves the detail layout with whatever visibility it already had.
                    if (queAns) {
                        llQuestion1Personal?.visibility = View.VISIBLE

                        tvInsuranceName?.text = insName
                        tvPolicyNumber?.text = policyNo
                        tvExpiryDate?.text = expiryData

                        tvAns1?.text = resources.getString(R.string.str_yes)
                        Q1_ANS_DATA = "Y"

                        // The Q1_OLD_* fields are reset to "" even on a yes answer; the previous
                        // insurer's details go to the text views only.
                        Q1_OLD_INSURAR_NAME_DATA = ""
                        Q1_OLD_INS_POLICY_EXP_DATE_DATA = ""
                        Q1_OLD_INS_POLICY_NUMBER_DATA = ""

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
                        // A yes answer must carry questionAns, because the !! throws a
                        // NullPointerException if it is null. Questions 3 to 6 follow the same
                        // rule.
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
        // The claim limit is the R.string.sr label, a space, then the stored value; for a stored
        // "100000" the view shows that label followed by " 100000".
        tvAnnualClaimLimit?.text =
            resources.getString(R.string.sr) + " " + mTinyDB.getString("MEDICAL_INDEMNITY_VALUE")
    }

    /**
     * Every value comes straight from TinyDB as stored, with no formatting or fallback applied.
     */
    private fun setProfessionData() {
        tvOccupation?.text = mTinyDB.getString("MEDICAL_PROFESSION_NAME")
        tvQualification?.text = mTinyDB.getString("MEDICAL_QUALIFICATION_NAME")
        tvYearOfExp?.text = mTinyDB.getString("MEDICAL_YEAR_EXP_NAME")
        tvTypeOfEmployment?.text = mTinyDB.getString("MEDICAL_TYPE_EMPLOYMENT_NAME")
        tvLocationOfPractice?.text = mTinyDB.getString("MEDICAL_LOCATION_PRACTICE_NAME")
    }
}
