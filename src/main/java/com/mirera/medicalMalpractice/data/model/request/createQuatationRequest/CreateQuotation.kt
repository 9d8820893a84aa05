package com.mirera.medicalMalpractice.data.model.request.createQuatationRequest

/**
 * Every field but channel defaults to null, so a field never set stays apart from one set to "".
 * Questions 2 to 6 each take an ID, an answer and a description. Question 1 swaps the description
 * for previous insurer name, policy number and expiry. Question 7 uses OTHERS-suffixed names.
 */
class CreateQuotation {
    var IdNumber: String? = null
    var Lob_code: String? = null
    var Q1_ANS: String? = null
    var Q1_ID: String? = null
    var Q1_OLD_INSURAR_NAME: String? = null
    var Q1_OLD_INS_POLICY_EXP_DATE: String? = null
    var Q1_OLD_INS_POLICY_NUMBER: String? = null
    var Q2_ANS: String? = null
    var Q2_DESC: String? = null
    var Q2_ID: String? = null
    var Q3_ANS: String? = null
    var Q3_DESC: String? = null
    var Q3_ID: String? = null
    var Q4_ANS: String? = null
    var Q4_DESC: String? = null
    var Q4_ID: String? = null
    var Q5_ANS: String? = null
    var Q5_DESC: String? = null
    var Q5_ID: String? = null
    var Q6_ANS: String? = null
    var Q6_DESC: String? = null
    var Q6_ID: String? = null
    var Q7_ID_OTHERS: String? = null
    var Q7_OTHERS_ANS: String? = null
    var Q7_OTHERS_DESC: String? = null
    var SCHS_Expiry: String? = null
    var SCHS_Registration: String? = null
    var alfursanId: String? = null
    var cardType: String? = null
    var cityId: String? = null
    var email: String? = null
    var employmentId: String? = null
    var employmentOthers: String? = null
    var experienceId: String? = null
    var gender: String? = null
    var incomeSource: String? = null
    var indemnityId: String? = null
    var langCode: String? = null
    var mobileNo: String? = null
    var nationalityId: String? = null
    var paymentMethod: String? = null
    var pepEmployer: String? = null
    var pepOccupation: String? = null
    var pepRank: String? = null
    var pepRelevantName: String? = null
    var pepYn: String? = null
    var periodFrom: String? = null
    var periodId: String? = null
    var periodTo: String? = null
    var placeOfBirth: String? = null
    var policyBranchCode: String? = null
    var practiceLocId: String? = null
    var practiceRegId: String? = null
    var productCode: String? = null
    var professionId: String? = null
    var promoCode: String? = null
    var qualificationId: String? = null
    var regionId: String? = null
    var sourceCode: String? = null
    var workPlace: String? = null
    var INV_Flag: String? = null
    var uwApprovalRequired: String? = null
    var uwApprovalStatus: String? = null
    var quotationNo: String? = null
    /**
     * This is the only field with a non-null default, so every instance carries "Mobile" unless it
     * is overwritten.
     */
    var channel = "Mobile"
}
