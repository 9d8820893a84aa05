/*
 * Mutable holder for a renewal quotation's values, every one typed as a string. It is created
 * empty and filled by setting properties one at a time, then passed to RenewalQuotationRequest.
 * Every property except channel starts as null, so any value never assigned stays null.
 */
package com.mirera.medicalMalpractice.data.model.request.renewalQuotationRequest

class RenewalQuotation {
     /**
      * This is the only property with a non-null default; it reads "Mobile" unless a caller
      * overwrites it.
      */
     var channel: String = "Mobile"
     var operationType: String? = null
     var processSourceCode: String? = null
     var paymentMethod: String? = null
     var quotationNo: String? = null
     var autoRenewal: String? = null
     var employmentOthers: String? = null
     var branchToIssueThePolicy: String? = null
     var langCode: String? = null
     /**
      * Property names keep their mixed and upper case exactly as written, because no annotation
      * maps them to other names.
      */
     var INV_Flag: String? = null
     var DEDAmount: String? = null
     var sourceCode: String? = null
     /**
      * Id fields such as this one are held as a String like every other field here, not as
      * numbers.
      */
     var IdNumber: String? = null
     var gender: String? = null
     var regionId: String? = null
     var cityId: String? = null
     var uwApprovalStatus: String? = null
     var practiceLocId: String? = null
     var nationalityId: String? = null
     var uwApprovalRequired: String? = null
     var rateIncrease: String? = null
     var aprovalNo: String? = null
     var subSource: String? = null
     var clientBranchCode: String? = null
     var mobileNo: String? = null
     var requestNo: String? = null
     var promoCode: String? = null
     var professionId: String? = null
     var cardType: String? = null
     var cardNo: String? = null
     var loadingPer: String? = null
     var indemnityId: String? = null
     var periodId: String? = null
     var experienceId: String? = null
     var oldPolicyNo: String? = null
     var email: String? = null
     var placeOfBirth: String? = null
     var incomeSource: String? = null
     var employmentId: String? = null
     var pepYn: String? = null
     var pepRelevantName: String? = null
     var pepRank: String? = null
     var pepOccupation: String? = null
     var pepEmployer: String? = null
     var practiceRegId: String? = null
     var qualificationId: String? = null
     var policyBranchCode: String? = null
     var policyNo: String? = null
     var clientCustId: String? = null
     /**
      * Question fields come in numbered groups: each group has an id and an answer, and Q2 through
      * Q7 also add a description. Q7's three fields carry an OTHERS marker in their names.
      */
     var Q1_ID: String? = null
     var Q1_ANS: String? = null
     var Q2_ID: String? = null
     var Q2_ANS: String? = null
     var Q2_DESC: String? = null
     var Q3_ID: String? = null
     var Q3_ANS: String? = null
     var Q3_DESC: String? = null
     var Q4_ID: String? = null
     var Q4_ANS: String? = null
     var Q4_DESC: String? = null
     var Q5_ID: String? = null
     var Q5_ANS: String? = null
     var Q5_DESC: String? = null
     var Q6_ID: String? = null
     var Q6_ANS: String? = null
     var Q6_DESC: String? = null
     var Q7_ID_OTHERS: String? = null
     var Q7_OTHERS_ANS: String? = null
     var Q7_OTHERS_DESC: String? = null
     /**
      * These three fields share the Q1 prefix but are declared apart from the Q1 id and answer
      * pair.
      */
     var Q1_OLD_INSURAR_NAME: String? = null
     var Q1_OLD_INS_POLICY_NUMBER: String? = null
     var Q1_OLD_INS_POLICY_EXP_DATE: String? = null
     var SCHS_Registration: String? = null
     var workPlace: String? = null
     var O_R_NO: String? = null
}
