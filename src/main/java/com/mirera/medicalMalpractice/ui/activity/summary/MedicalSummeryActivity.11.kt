package com.mirera.medicalMalpractice.ui.activity.summary

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.medicalMalpractice.data.model.request.renewalQuotationRequest.RenewalQuotation

/**
 * Summary screen that assembles a RenewalQuotation from the questionnaire answers held in its
 * fields and from values stored in TinyDB.
 */
class MedicalSummeryActivity : AppCompatActivity(),View.OnClickListener {
	lateinit var mTinyDB: TinyDB
	/**
	 * Answers start as empty strings, so an unanswered question is sent as "" and does not count
	 * as "Y" in the approval check.
	 */
	private var Q1_ANS_DATA: String=""
	private var Q1_ID_DATA: String= ""
	private var Q1_OLD_INSURAR_NAME_DATA: String= ""
	private var Q1_OLD_INS_POLICY_EXP_DATE_DATA: String= ""
	private var Q1_OLD_INS_POLICY_NUMBER_DATA: String= ""
	private var Q2_ANS_DATA: String= ""
	private var Q2_DESC_DATA: String= ""
	private var Q2_ID_DATA: String= ""
	private var Q3_ANS_DATA: String= ""
	private var Q3_DESC_DATA: String= ""
	private var Q3_ID_DATA: String= ""
	private var Q4_ANS_DATA: String= ""
	private var Q4_DESC_DATA: String= ""
	private var Q4_ID_DATA: String= ""
	private var Q5_ANS_DATA: String= ""
	private var Q5_DESC_DATA: String= ""
	private var Q5_ID_DATA: String= ""
	private var Q6_ANS_DATA: String= ""
	private var Q6_DESC_DATA: String= ""
	private var Q6_ID_DATA: String= ""
	private var strUwApprovalRequired: String= ""
	private var strUwApprovalStatus: String= ""
	/**
	 * The approval flags are computed first because they are copied into the request near the end.
	 * Questions 1 and 6 never affect them.
	 */
	private fun callRenewalQuotationAPI() {
		
		// Underwriter approval is required only when questions 2 to 5 are all answered "Y"
		if (Q2_ANS_DATA == "Y" && Q3_ANS_DATA == "Y" && Q4_ANS_DATA == "Y" && Q5_ANS_DATA == "Y") {
			// When approval is required, its status starts as "N". When it is not required, the
			// status is sent empty.
			strUwApprovalRequired = "Y"
			strUwApprovalStatus = "N"
		} else {
			strUwApprovalRequired = "N"
			strUwApprovalStatus = ""
		}
		
		val quotation = RenewalQuotation()
		quotation.DEDAmount = ""
		quotation.INV_Flag = "C"
		// TinyDB keys must match the keys the values were stored under, or the field is filled
		// from whatever getString returns for an absent key.
		quotation.idNumber = mTinyDB.getString("MEDICAL_SAUDI_ID")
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
		// promoCode stays "" unless the stored promo code is non-null.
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
	
	
	
	
	/**
	 * This stays null until assigned, and langCode then carries null.
	 */
	private var language:String?=null
	override fun onClick(v: View?) {
	}
}
