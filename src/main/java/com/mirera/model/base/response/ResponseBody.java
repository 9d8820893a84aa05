/*
 * Maps the child element of an incoming SOAP body to a response class by its element name, and
 * exposes the result as a BaseResponseInnerBody. Reading runs from ResponseEnvelope to this body,
 * then getResponse, then the return element, then its data. Only the fourteen operations listed
 * here can be read through this type. A response for any other operation cannot be parsed into
 * this class.
 */
package com.mirera.model.base.response;

import com.mirera.model.changepassword.response.ChangePasswordInnerBody;
import com.mirera.model.dawae.cancel.response.CancelResponseInnerBody;
import com.mirera.model.dawae.submitDawai.response.DawiSubmitResponseInnerBody;
import com.mirera.model.dawae.validatemedicine.response.DawiValidateResponseInnerBody;
import com.mirera.model.eligibilityletter.response.FaxEligibilityLetterResponseInnerBody;
import com.mirera.model.filecomplaint.response.FileComplaintInnerBody;
import com.mirera.model.forgotpassword.response.ForgotPasswordInnerBody;
import com.mirera.model.makesuggestion.response.MakeSuggestionInnerBody;
import com.mirera.model.prelogin.response.PreLoginInnerBody;
import com.mirera.model.profile.response.EditProfileInnerBody;
import com.mirera.model.registration.response.RegisterInnerBody;
import com.mirera.model.reimburse.apply.submitreimburse.response.ReimbursementSubmitResponseInnerBody;
import com.mirera.model.requestcallback.response.RequestCallbackInnerBody;
import com.mirera.model.trackclaims.response.TrackClaimInnerBody;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

/**
 * The root uses the default strict mode, so an element inside the body that matches no union name
 * makes reading fail rather than being skipped.
 */
@Root(name = "soapenv:Body")
public class ResponseBody {

    /**
     * No entry sets required false, so one of these names must be present or deserialization
     * fails. The element name alone selects the class, so each listed type must be assignable to
     * BaseResponseInnerBody. For example, a doPreloginRequestResponse element is read as
     * PreLoginInnerBody. The names carry no prefix, unlike the request side's taw names.
     */
    @ElementUnion({
            @Element(name = "getClaimTrakerDetailsResponse", type = TrackClaimInnerBody.class),
            @Element(name = "doCallMeBackRequestResponse", type = RequestCallbackInnerBody.class),
            @Element(name = "doComplaintCreationResponse", type = FileComplaintInnerBody.class),
            @Element(name = "doSuggestionCreationResponse", type = MakeSuggestionInnerBody.class),
            @Element(name = "doPreloginRequestResponse", type = PreLoginInnerBody.class),
            @Element(name = "doCustomerRegistrationResponse", type = RegisterInnerBody.class),
            @Element(name = "doForgotPasswordResponse", type = ForgotPasswordInnerBody.class),
            @Element(name = "doUpdateProfileResponse", type = EditProfileInnerBody.class),
            @Element(name = "FaxEligibilityLetterResponse", type = FaxEligibilityLetterResponseInnerBody.class),
            @Element(name = "doChangePasswordResponse", type = ChangePasswordInnerBody.class),
            @Element(name = "validateAddMedicineResponse", type = DawiValidateResponseInnerBody.class),
            @Element(name = "submitDawaiRequestResponse", type = DawiSubmitResponseInnerBody.class),
            @Element(name = "cancelRefillDeliveryResponse", type = CancelResponseInnerBody.class),
            @Element(name = "submitReimbursementRequestResponse", type = ReimbursementSubmitResponseInnerBody.class)
    })
    private BaseResponseInnerBody body;


    /**
     * Returns the parsed inner body. Because the union is required, a successful read always sets
     * it.
     */
    public BaseResponseInnerBody getResponse() {
        return body;
    }


}
