/*
 * Holds the one SOAP body child of an outgoing request and maps each concrete request function
 * class to its operation element name. A caller builds an envelope, gets this body through
 * getBody, and passes a concrete function object to setFunction. Simple XML then writes that
 * object under the element name paired with its class. The same table is used in reverse when
 * reading, where the element name picks the class to create. The body holds only one function at a
 * time, so each message carries exactly one operation.
 */
package com.mirera.model.base.request;

import com.mirera.model.branches.request.BranchesFunction;
import com.mirera.model.buyinsurance.request.LowestPriceFunction;
import com.mirera.model.buyinsurance.request.PolicyDescriptionFunction;
import com.mirera.model.changepassword.request.ChangePasswordFunction;
import com.mirera.model.complaintsSubjectsId.request.ComplaintSubjectIdFunction;
import com.mirera.model.dawae.cancel.request.CancelFunction;
import com.mirera.model.dawae.description.request.DawaeDescriptionFunction;
import com.mirera.model.dawae.diagnosis.request.DawaiDiagnosisDetailsFunction;
import com.mirera.model.dawae.draft.request.DawaiDraftFunction;
import com.mirera.model.dawae.eligible.request.DawaiGetBasicDetailsFunction;
import com.mirera.model.dawae.history.request.HistoryFunction;
import com.mirera.model.dawae.medicine.request.DawaiMedicineDetailsFunction;
import com.mirera.model.dawae.region.request.RegionFunction;
import com.mirera.model.dawae.submitDawai.request.DawaiSubmitFunction;
import com.mirera.model.dawae.validatemedicine.request.DawaiValidateMedicineFunction;
import com.mirera.model.eligibilityletter.request.EligibilityLetterFunction;
import com.mirera.model.filecomplaint.request.FileComplaintFunction;
import com.mirera.model.forgotpassword.request.ForgotPasswordFunction;
import com.mirera.model.getallclaims.request.GetAllClaimsFunction;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesFunction;
import com.mirera.model.getpolicies.request.GetPoliciesFunction;
import com.mirera.model.gettravelpolicies.request.GetTravelPoliciesFunction;
import com.mirera.model.login.request.LoginFunction;
import com.mirera.model.makesuggestion.request.MakeSuggestionFunction;
import com.mirera.model.medicalbenefits.request.MedicalBenefitsFunction;
import com.mirera.model.medicalproviders.request.MedicalProviderFunction;
import com.mirera.model.prelogin.request.PreloginFunction;
import com.mirera.model.profile.request.EditProfileFunction;
import com.mirera.model.registration.request.RegisterFunction;
import com.mirera.model.reimburse.apply.attachment.request.AttachmentFunction;
import com.mirera.model.reimburse.apply.bankdetails.request.BankDetailsFunction;
import com.mirera.model.reimburse.apply.currency.request.CurrencyFunction;
import com.mirera.model.reimburse.apply.description.request.DescriptionReimbursementFunction;
import com.mirera.model.reimburse.apply.eligible.request.EligibleReimbursementFunction;
import com.mirera.model.reimburse.apply.submitreimburse.request.ReimbursementSubmitFunction;
import com.mirera.model.reimburse.track.request.TrackReimbursementFunction;
import com.mirera.model.requestcallback.request.RequestCallBackFunction;
import com.mirera.model.statements.request.StatementsFunction;
import com.mirera.model.trackapprovals.request.TrackApprovalsFunction;
import com.mirera.model.trackclaims.request.TrackClaimFunction;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

/**
 * Non-strict reading ignores any element in the body that no field maps, so extra content does not
 * stop deserialization. The root name is the same one both envelopes give this field, so the body
 * element comes out as soapenv:Body whichever naming Simple XML applies.
 */
@Root(name = "soapenv:Body", strict = false)
public class BaseRequestBody {

    /**
     * When writing, the runtime class of function picks the element name, so the value must be an
     * instance of one of these exact listed types, and each type must be assignable to
     * BaseFunction. For example, a LoginFunction set here is written as a taw:customerLogin
     * element, and a TrackClaimFunction as taw:getClaimTrakerDetails. Each class appears only
     * once, so no class can map to two names. The reverse lookup on reading depends on each name
     * also appearing only once.
     */
    @ElementUnion({
            // Names are sent exactly as written here, with the taw prefix bound by the enclosing
            // envelope's namespace list. Changing the spelling of any entry changes the operation
            // named in the message. Required false lets the body be written with no child element
            // when function is null.
            @Element(name = "taw:customerLogin", required = false, type = LoginFunction.class),
            @Element(name = "taw:getClaimTrakerDetails", required = false, type = TrackClaimFunction.class),
            @Element(name = "taw:doCallMeBackRequest", required = false, type = RequestCallBackFunction.class),
            @Element(name = "taw:doComplaintCreation", required = false, type = FileComplaintFunction.class),
            @Element(name = "taw:doSuggestionCreation", required = false, type = MakeSuggestionFunction.class),
            @Element(name = "taw:doPreloginRequest", required = false, type = PreloginFunction.class),
            @Element(name = "taw:getComplaintCategoryAndSubjects", required = false, type = ComplaintSubjectIdFunction.class),
            @Element(name = "taw:doCustomerRegistration", required = false, type = RegisterFunction.class),
            @Element(name = "taw:doForgotPassword", required = false, type = ForgotPasswordFunction.class),
            @Element(name = "taw:getBranchInformation", required = false, type = BranchesFunction.class),
            @Element(name = "taw:getRegion", required = false, type = RegionFunction.class),
            @Element(name = "taw:cancelRefillDelivery", required = false, type = CancelFunction.class),
            @Element(name = "taw:getDawaeHistory", required = false, type = HistoryFunction.class),
            @Element(name = "taw:getLowestPrice", required = false, type = LowestPriceFunction.class),
            @Element(name = "taw:getPolicyInformation", required = false, type = GetPoliciesFunction.class),
            @Element(name = "taw:getProductDescription", required = false, type = PolicyDescriptionFunction.class),
            @Element(name = "taw:doUpdateProfile", required = false, type = EditProfileFunction.class),
            @Element(name = "taw:getSOADetails", required = false, type = StatementsFunction.class),
            @Element(name = "taw:getMotorPolicyDetails", required = false, type = GetMotorPoliciesFunction.class),
            @Element(name = "taw:getMedicalPolicyDetails", required = false, type = GetMedicalPoliciesFunction.class),
            @Element(name = "taw:getMedicalProviders", required = false, type = MedicalProviderFunction.class),
            @Element(name = "taw:getMedicalBenefits", required = false, type = MedicalBenefitsFunction.class),
            @Element(name = "taw:getMedApprovalDetails", required = false, type = TrackApprovalsFunction.class),
            @Element(name = "taw:getTravelPolicyDetails", required = false, type = GetTravelPoliciesFunction.class),
            @Element(name = "taw:getMedReimbursementDetails", required = false, type = TrackReimbursementFunction.class),
            @Element(name = "taw:FaxEligibilityLetter", required = false, type = EligibilityLetterFunction.class),
            @Element(name = "taw:doChangePassword", required = false, type = ChangePasswordFunction.class),
            @Element(name = "taw:getClaimDetails", required = false, type = GetAllClaimsFunction.class),
            @Element(name = "taw:getReimbursementDecriptions", required = false, type = DescriptionReimbursementFunction.class),
            @Element(name = "taw:checkReimbEligibility", required = false, type = EligibleReimbursementFunction.class),
            @Element(name = "taw:getBankDetails", required = false, type = BankDetailsFunction.class),
            @Element(name = "taw:getCurrencyDetails", required = false, type = CurrencyFunction.class),
            @Element(name = "taw:attachDocuments", required = false, type = AttachmentFunction.class),
            @Element(name = "taw:getDawaiDescriptions", required = false, type = DawaeDescriptionFunction.class),
            @Element(name = "taw:getDawaiBasicDetails", required = false, type = DawaiGetBasicDetailsFunction.class),
            @Element(name = "taw:getDawaiLOVs", required = false, type = DawaiDiagnosisDetailsFunction.class),
            @Element(name = "taw:getDawaiMedicine", required = false, type = DawaiMedicineDetailsFunction.class),
            @Element(name = "taw:validateAddMedicine", required = false, type = DawaiValidateMedicineFunction.class),
            @Element(name = "taw:submitDawaiRequest", required = false, type = DawaiSubmitFunction.class),
            @Element(name = "taw:submitReimbursementRequest", required = false, type = ReimbursementSubmitFunction.class),
            @Element(name = "taw:getDawaiRequest", required = false, type = DawaiDraftFunction.class),
    })
    private BaseFunction function;

    /**
     * Returns the function last set or read, typed only as BaseFunction. After a read, its
     * concrete class follows from the element name matched in the union.
     */
    public BaseFunction getFunction() {
        return function;
    }

    /**
     * Replaces any earlier function, so a body reused for a second call sends only the later
     * operation. Passing null leaves the body with no child element.
     */
    public void setFunction(BaseFunction function) {
        this.function = function;
    }


}
