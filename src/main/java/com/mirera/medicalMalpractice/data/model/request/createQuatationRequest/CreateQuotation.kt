/*
 * Request body for creating a quotation, with its field names laid out for Gson. Properties marked
 * @SerializedName are written under the quoted key, and the others use their Kotlin names as keys.
 * Every property is a nullable String starting null except channel, which starts as Mobile. Gson
 * omits null properties by default, so only values assigned before serialization reach the output.
 */
package com.mirera.medicalMalpractice.data.model.request.createQuatationRequest

import com.google.gson.annotations.SerializedName

class CreateQuotation {
    /**
     * The quoted key is what goes on the wire, so renaming the Kotlin property is harmless but
     * editing the string changes the request; the keys mix casing, such as IdNumber and Lob_code.
     */
    @SerializedName("IdNumber") var idNumber: String? = null
    @SerializedName("Lob_code") var lob_code: String? = null
    /**
     * Question 1 carries an answer, an id and three previous-insurer fields, while questions 2 to
     * 6 each carry an answer, a description and an id.
     */
    @SerializedName("Q1_ANS") var q1_ANS: String? = null
    @SerializedName("Q1_ID") var q1_ID: String? = null
    @SerializedName("Q1_OLD_INSURAR_NAME") var q1_OLD_INSURAR_NAME: String? = null
    @SerializedName("Q1_OLD_INS_POLICY_EXP_DATE") var q1_OLD_INS_POLICY_EXP_DATE: String? = null
    @SerializedName("Q1_OLD_INS_POLICY_NUMBER") var q1_OLD_INS_POLICY_NUMBER: String? = null
    @SerializedName("Q2_ANS") var q2_ANS: String? = null
    @SerializedName("Q2_DESC") var q2_DESC: String? = null
    @SerializedName("Q2_ID") var q2_ID: String? = null
    @SerializedName("Q3_ANS") var q3_ANS: String? = null
    @SerializedName("Q3_DESC") var q3_DESC: String? = null
    @SerializedName("Q3_ID") var q3_ID: String? = null
    @SerializedName("Q4_ANS") var q4_ANS: String? = null
    @SerializedName("Q4_DESC") var q4_DESC: String? = null
    @SerializedName("Q4_ID") var q4_ID: String? = null
    @SerializedName("Q5_ANS") var q5_ANS: String? = null
    @SerializedName("Q5_DESC") var q5_DESC: String? = null
    @SerializedName("Q5_ID") var q5_ID: String? = null
    @SerializedName("Q6_ANS") var q6_ANS: String? = null
    @SerializedName("Q6_DESC") var q6_DESC: String? = null
    @SerializedName("Q6_ID") var q6_ID: String? = null
    /**
     * Question 7 places OTHERS differently across its keys: Q7_ID_OTHERS, but Q7_OTHERS_ANS and
     * Q7_OTHERS_DESC.
     */
    @SerializedName("Q7_ID_OTHERS") var q7_ID_OTHERS: String? = null
    @SerializedName("Q7_OTHERS_ANS") var q7_OTHERS_ANS: String? = null
    @SerializedName("Q7_OTHERS_DESC") var q7_OTHERS_DESC: String? = null
    @SerializedName("SCHS_Expiry") var sCHS_Expiry: String? = null
    @SerializedName("SCHS_Registration") var sCHS_Registration: String? = null
    /**
     * Unannotated from here, so renaming any property below also renames its JSON key.
     */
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
     * This is non-null with an inferred String type, so it is sent as Mobile on every request
     * unless reassigned.
     */
    var channel = "Mobile"
}
