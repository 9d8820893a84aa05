/*
 * The customer's own records on the post-login SOAP service, part of the backend stand-in: his
 * claims (all of them, or those of one policy) and his statement of account within a date range,
 * and the change of his profile (a new mobile number must first be verified by SMS code).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Profile {

    static final String[] CLAIM_FIELDS = {"d_PaidAmount", "s_ClaimNo", "s_Status", "s_Claimant", "s_Policy_No",
            "s_Description", "t_LossDate", "s_Product"};
    static final String[] STATEMENT_FIELDS = {"t_TrxDate", "d_balance", "d_credit", "d_debit", "s_Description",
            "s_TransNo", "s_Type", "t_DueDate"};

    private Profile() {
    }

    static void register(Backend backend) {
        backend.operation("getClaimDetails", Profile::claims);
        backend.operation("getSOADetails", Profile::statements);
        backend.operation("doUpdateProfile", Profile::updateProfile);
    }

    /** The entries of a list of the customer whose date (yyyy-MM-dd…) lies within dateFrom..dateTo. */
    private static List<JsonObject> inRange(Backend.Call call, String listName, String customerId, String dateField) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : call.backend.all(listName, "customerID", customerId)) {
            if (Backend.inRange(Backend.str(entry, dateField), call.arg("dateFrom"), call.arg("dateTo"))) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The customer's claims lost within the range; of one policy when a policy number is sent. */
    private static String claims(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        String policyNumber = call.arg("policyNumber");
        StringBuilder list = new StringBuilder();
        for (JsonObject claim : inRange(call, "claims", Backend.str(user, "customerID"), "t_LossDate")) {
            if (policyNumber == null || policyNumber.isEmpty()
                    || policyNumber.equalsIgnoreCase(Backend.str(claim, "s_Policy_No"))) {
                list.append("<claimDetailsDTOList>").append(Backend.elements(claim, CLAIM_FIELDS))
                        .append("</claimDetailsDTOList>");
            }
        }
        return Backend.success(call, list.toString());
    }

    /** The customer's account transactions within the range; none found is answered as a failure. */
    private static String statements(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        StringBuilder list = new StringBuilder();
        for (JsonObject statement : inRange(call, "statements", Backend.str(user, "customerID"), "t_TrxDate")) {
            list.append("<soaDetailsDTOList>").append(Backend.elements(statement, STATEMENT_FIELDS))
                    .append("</soaDetailsDTOList>");
        }
        if (list.length() == 0) {
            // The app reads the list as required, so even this reply carries one (empty) entry.
            return Backend.reply(call, "1", call.text("No transactions were found for this period.",
                    "لا توجد حركات في هذه الفترة."), "<soaDetailsDTOList/>");
        }
        return Backend.success(call, list.toString());
    }

    /** Keeps the new contact details; a changed mobile number must have been verified by SMS code. */
    private static String updateProfile(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        String mobile = call.arg("mobile");
        String email = call.arg("email");
        if (mobile == null || mobile.isEmpty() || email == null || !email.contains("@")) {
            return Backend.failure(call, "The mobile number and a valid e-mail address are needed.",
                    "رقم الجوال وبريد إلكتروني صحيح مطلوبان.");
        }
        if (!mobile.equals(Backend.str(user, "mobile")) && !call.backend.verifiedMobiles.remove(mobile)) {
            return Backend.failure(call, "The mobile number is not verified.", "رقم الجوال غير موثق.");
        }
        user.addProperty("mobile", mobile);
        user.addProperty("EMail", email);
        user.addProperty("phone", call.arg("phone"));
        user.addProperty("fax", call.arg("fax"));
        user.addProperty("preferredLanguage", call.arg("prefLanguage"));
        user.addProperty("preferredContact", call.arg("prefCommunicationMethod"));
        return Backend.reply(call, "0", call.text("Your profile was updated.", "تم تحديث ملفك الشخصي."), "");
    }
}
