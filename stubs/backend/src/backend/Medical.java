/*
 * The medical policy operations of the insurer's post-login SOAP service (POST
 * /ws/TawnMobileApplicationPost) and of the benefits REST gateway, part of the backend stand-in:
 * members, benefits, remaining limits, limitations, approvals, reimbursements, the eligibility
 * letter by fax and the reimbursement request with its attached documents. Every operation needs
 * the session of a logged-in user (else HTTP 401) and only answers for that user's own policies.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;

final class Medical {

    static final String[] MEMBER_FIELDS = {"s_MemberCode", "s_MemberName", "s_ClassNo", "s_Relation", "s_Gender",
            "t_DOB", "s_Type", "s_EmpId", "s_EndtNo", "s_RiskNo", "s_SponsorID", "s_CCHIStatus", "d_Premium",
            "t_InceptionDate"};
    static final String[] APPROVAL_FIELDS = {"s_ApprovalNo", "s_CardNo", "s_MemberName", "s_PolicyNo", "s_Status",
            "s_ProviderName", "s_Description", "d_Amount", "t_RequestDate", "t_ProcessedDate"};
    static final String[] REIMBURSEMENT_FIELDS = {"s_RequestNo", "s_ClaimNo", "s_CardNo", "s_MemberName", "s_PolicyNo",
            "s_Description", "d_RequestAmount", "d_PaidAmount", "t_ClaimDate", "t_PaidDate"};

    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private Medical() {
    }

    static void register(Backend backend) {
        backend.operation("getMedicalPolicyDetails", Medical::members);
        backend.operation("getMedicalBenefits", Medical::benefits);
        backend.operation("TawnMobileApplication.v01.REST.getBenefitsLimits", Medical::benefitLimits);
        backend.operation("TawnMobileApplication.v01.REST.getLimitationsAndExclusions", Medical::limitations);
        backend.operation("getMedApprovalDetails", Medical::approvals);
        backend.operation("getMedReimbursementDetails", Medical::reimbursements);
        backend.operation("FaxEligibilityLetter", Medical::faxEligibilityLetter);
        backend.operation("checkReimbEligibility", Medical::reimbursementEligibility);
        backend.operation("getReimbursementDecriptions", call -> keyValues(call, "reimbursementNotes"));
        backend.operation("getBankDetails", call -> keyValues(call, "banks"));
        backend.operation("getCurrencyDetails", call -> keyValues(call, "currencies"));
        backend.operation("attachDocuments", Medical::attachDocument);
        backend.operation("submitReimbursementRequest", Medical::submitReimbursement);
    }

    private static String noPolicy(Backend.Call call) {
        return Backend.failure(call, "No medical policy of yours has this number.", "لا توجد وثيقة طبية لك بهذا الرقم.");
    }

    /** The members of a medical policy of the logged-in customer. */
    private static String members(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null) {
            return noPolicy(call);
        }
        StringBuilder list = new StringBuilder();
        for (JsonObject member : call.backend.all("members", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
            JsonObject row = member.deepCopy();
            String birth = Backend.str(member, "t_DOB");
            if (birth != null && birth.length() == 10) {
                // The service sends dates with their time and zone, as d_ExpireDate of the policies.
                row.addProperty("t_DOB", birth + "T00:00:00+0300");
            }
            list.append("<medicalMemberList>").append(Backend.elements(row, MEMBER_FIELDS)).append("</medicalMemberList>");
        }
        return Backend.success(call, list.toString());
    }

    /** The cover of the member's class on the policy. */
    private static String benefits(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null) {
            return noPolicy(call);
        }
        StringBuilder list = new StringBuilder();
        for (JsonObject benefit : call.backend.all("medicalBenefits", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
            String classNumber = call.arg("classNumber");
            if (classNumber == null || classNumber.isEmpty() || classNumber.equalsIgnoreCase(Backend.str(benefit, "classNo"))) {
                list.append("<medBenefitList>")
                        .append(Backend.elements(benefit, "coverType"))
                        .append(Backend.element("coverBenefitsLimit", call.text(Backend.str(benefit, "coverBenefitsLimit"), Backend.str(benefit, "coverBenefitsLimit_ar"))))
                        .append(Backend.elements(benefit, "coverBenefitsLimitAmount"))
                        .append("</medBenefitList>");
            }
        }
        return Backend.success(call, list.toString());
    }

    /** JSON: the member's original and remaining limits (no list when the member is not on the policy). */
    private static String benefitLimits(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject request = call.json.getAsJsonObject("getBenefitsLimitsRequest");
        JsonObject inner = new JsonObject();
        JsonObject policy = call.backend.policyOf(user, Backend.str(request, "policyNo"));
        JsonObject member = call.backend.find("members", "s_MemberCode", Backend.str(request, "memberCode"));
        if (policy != null && member != null && Backend.str(policy, "s_PolicyNo").equals(Backend.str(member, "policyNo"))) {
            boolean arabic = "ar".equalsIgnoreCase(Backend.str(request, "lang")) || "A".equalsIgnoreCase(Backend.str(request, "lang"));
            JsonArray list = new JsonArray();
            int serial = 1;
            for (JsonObject limit : call.backend.all("benefitLimits", "memberCode", Backend.str(member, "s_MemberCode"))) {
                JsonObject row = new JsonObject();
                row.addProperty("serial", String.valueOf(serial++));
                row.addProperty("lableOriginalLimit", Backend.str(limit, arabic ? "benefit_ar" : "benefit"));
                row.addProperty("originalLimit", Backend.str(limit, "originalLimit"));
                row.addProperty("lableRemainingLimit", arabic ? "المتبقي" : "Remaining");
                row.addProperty("remainingLimit", Backend.str(limit, "remainingLimit"));
                list.add(row);
            }
            inner.add("benefitsLimitList", list);
        }
        JsonObject reply = new JsonObject();
        reply.add("getBenefitsLimitsResponse", inner);
        return reply.toString();
    }

    /** JSON: the policy's limitations and exclusions text. */
    private static String limitations(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject request = call.json.getAsJsonObject("getLimitationsAndExclusionsRequest");
        JsonObject inner = new JsonObject();
        JsonObject policy = call.backend.policyOf(user, Backend.str(request, "policyNo"));
        JsonObject text = policy == null ? null
                : call.backend.find("limitationsAndExclusions", "policyNo", Backend.str(policy, "s_PolicyNo"));
        if (text == null) {
            inner.addProperty("resultCode", "F");
            inner.addProperty("message", "No limitations are held for this policy.");
        } else {
            boolean arabic = "ar".equalsIgnoreCase(Backend.str(request, "lang")) || "A".equalsIgnoreCase(Backend.str(request, "lang"));
            inner.addProperty("resultCode", "S");
            inner.addProperty("message", Backend.str(text, arabic ? "message_ar" : "message"));
        }
        JsonObject reply = new JsonObject();
        reply.add("getLimitationsAndExclusionsResponse", inner);
        return reply.toString();
    }

    /**
     * The records of the policy in the date range: for the principal member's card (or no card) those
     * of the whole family, for another member's card only that member's.
     */
    private static String records(Backend.Call call, String listName, String dateField, String entry, String[] fields)
            throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null) {
            return noPolicy(call);
        }
        String cardCode = call.arg("cardCode");
        JsonObject card = cardCode == null || cardCode.isEmpty() ? null : call.backend.find("members", "s_MemberCode", cardCode);
        boolean family = card == null || "E".equals(Backend.str(card, "s_Type"));
        StringBuilder list = new StringBuilder();
        for (JsonObject record : call.backend.all(listName, "s_PolicyNo", Backend.str(policy, "s_PolicyNo"))) {
            if ((family || cardCode.equals(Backend.str(record, "s_CardNo")))
                    && Backend.inRange(Backend.str(record, dateField), call.arg("dateFrom"), call.arg("dateTo"))) {
                list.append("<").append(entry).append(">").append(Backend.elements(record, fields))
                        .append("</").append(entry).append(">");
            }
        }
        return Backend.success(call, list.toString());
    }

    private static String approvals(Backend.Call call) throws Backend.Unauthorized {
        return records(call, "medApprovals", "t_RequestDate", "medApprovalList", APPROVAL_FIELDS);
    }

    private static String reimbursements(Backend.Call call) throws Backend.Unauthorized {
        return records(call, "medReimbursements", "t_ClaimDate", "medReimList", REIMBURSEMENT_FIELDS);
    }

    /** The letter for a member of the policy is faxed to the provider's number (kept in the outbox). */
    private static String faxEligibilityLetter(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null) {
            return noPolicy(call);
        }
        JsonObject member = call.backend.find("members", "s_MemberCode", call.arg("cardCode"));
        if (member == null || !Backend.str(policy, "s_PolicyNo").equals(Backend.str(member, "policyNo"))) {
            return Backend.failure(call, "The patient is not a member of this policy.", "المريض ليس من أعضاء هذه الوثيقة.");
        }
        String fax = call.arg("fax");
        if (fax == null || !fax.replaceAll("[\\s+-]", "").matches("\\d{6,15}")) {
            return Backend.failure(call, "The fax number is not valid.", "رقم الفاكس غير صحيح.");
        }
        JsonObject letter = new JsonObject();
        letter.addProperty("policyNo", Backend.str(policy, "s_PolicyNo"));
        letter.addProperty("cardCode", Backend.str(member, "s_MemberCode"));
        letter.addProperty("providerNumber", call.arg("providerNumber"));
        letter.addProperty("fax", fax);
        call.backend.list("eligibilityLetters").add(letter);
        call.backend.send(fax, "Eligibility letter for " + Backend.str(member, "s_MemberName") + ", card "
                + Backend.str(member, "s_MemberCode") + ", policy " + Backend.str(policy, "s_PolicyNo"));
        return Backend.success(call, "");
    }

    /** Whether reimbursements can be asked for on the policy, and whether dental/optical ones too. */
    private static String reimbursementEligibility(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null) {
            return noPolicy(call);
        }
        JsonObject eligibility = call.backend.find("reimbursementEligibility", "policyNo", Backend.str(policy, "s_PolicyNo"));
        if (eligibility == null || !"Y".equals(Backend.str(eligibility, "eligible"))) {
            String reason = eligibility == null ? null : call.text(Backend.str(eligibility, "reason"), Backend.str(eligibility, "reason_ar"));
            return reason != null ? Backend.reply(call, "1", reason, "")
                    : Backend.failure(call, "This policy does not cover reimbursements.", "هذه الوثيقة لا تغطي طلبات الاسترداد.");
        }
        return Backend.success(call, Backend.element("optdentFlag", Backend.str(eligibility, "optdentFlag")));
    }

    /** resMap/entry{key, value} of a key-value list, the value in the request's language. */
    private static String keyValues(Backend.Call call, String listName) throws Backend.Unauthorized {
        call.user();
        StringBuilder map = new StringBuilder("<resMap>");
        for (JsonElement element : call.backend.list(listName)) {
            JsonObject entry = element.getAsJsonObject();
            map.append("<entry>").append(Backend.element("key", Backend.str(entry, "key")))
                    .append(Backend.element("value", call.text(Backend.str(entry, "value"), Backend.str(entry, "value_ar"))))
                    .append("</entry>");
        }
        return Backend.success(call, map.append("</resMap>").toString());
    }

    /** One file (Base64 bytes) is kept; its reference is what a later request names it by. */
    private static String attachDocument(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        String bytes = call.arg("fileBytes");
        byte[] file;
        try {
            file = bytes == null ? new byte[0] : Base64.getMimeDecoder().decode(bytes);
        } catch (IllegalArgumentException e) {
            file = new byte[0];
        }
        if (file.length == 0) {
            return Backend.failure(call, "The file is empty.", "الملف فارغ.");
        }
        JsonArray attachments = call.backend.list("attachments");
        // The app reads the file name back from the reference: after "#" (and the part after "_").
        String reference = call.arg("requestType") + "_" + (attachments.size() + 1) + "#" + call.arg("fileName");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("fileReferrence", reference);
        attachment.addProperty("fileName", call.arg("fileName"));
        attachment.addProperty("requestType", call.arg("requestType"));
        attachment.addProperty("size", file.length);
        attachment.addProperty("customerID", Backend.str(user, "customerID"));
        attachments.add(attachment);
        return Backend.success(call, Backend.element("fileReferrence", reference));
    }

    /** The request is checked and kept; the reimbursement list shows it from then on. */
    private static String submitReimbursement(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        Element details = Backend.child(call.arguments, "etawS_ReimbursementDetailsDTO");
        if (details == null) {
            return Backend.failure(call, "The request has no details.", "الطلب بدون تفاصيل.");
        }
        JsonObject policy = call.backend.policyOf(user, Backend.text(details, "policyNo"));
        if (policy == null) {
            return noPolicy(call);
        }
        JsonObject member = call.backend.find("members", "s_MemberCode", Backend.text(details, "cardCode"));
        StringBuilder errors = new StringBuilder();
        if (member == null || !Backend.str(policy, "s_PolicyNo").equals(Backend.str(member, "policyNo"))) {
            errors.append(Backend.element("errorList", call.text("The patient is not a member of this policy.", "المريض ليس من أعضاء هذه الوثيقة.")));
        }
        String amount = Backend.text(details, "amount");
        if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) {
            errors.append(Backend.element("errorList", call.text("The amount is not valid.", "المبلغ غير صحيح.")));
        }
        String iban = Backend.text(details, "ibanNumber");
        if (iban == null || !iban.replace(" ", "").matches("[A-Za-z]{2}\\d{2}[A-Za-z0-9]{20}")) {
            errors.append(Backend.element("errorList", call.text("The IBAN is not valid.", "رقم الآيبان غير صحيح.")));
        }
        if (call.backend.find("banks", "key", Backend.text(details, "bankCode")) == null) {
            errors.append(Backend.element("errorList", call.text("The bank is not known.", "البنك غير معروف.")));
        }
        if (call.backend.find("currencies", "key", Backend.text(details, "currency")) == null) {
            errors.append(Backend.element("errorList", call.text("The currency is not known.", "العملة غير معروفة.")));
        }
        Element all = Backend.child(details, "allAttachments");
        List<Element> attached = all == null ? List.of() : Backend.children(all, "attachmentList");
        if (attached.isEmpty()) {
            errors.append(Backend.element("errorList", call.text("No document is attached.", "لم يتم إرفاق أي مستند.")));
        }
        JsonArray files = new JsonArray();
        for (Element attachment : attached) {
            JsonObject file = call.backend.find("attachments", "fileReferrence", Backend.text(attachment, "fileReferrence"));
            if (file == null || !Backend.str(user, "customerID").equals(Backend.str(file, "customerID"))) {
                errors.append(Backend.element("errorList", call.text("A document was not uploaded.", "لم يتم رفع أحد المستندات.")));
            } else {
                files.add(Backend.str(file, "fileReferrence"));
            }
        }
        if (errors.length() > 0) {
            return Backend.reply(call, "1", call.text("The request was not accepted", "لم يتم قبول الطلب"), errors.toString());
        }
        JsonArray list = call.backend.list("medReimbursements");
        String requestNo = "RQ-" + (5001 + list.size());
        JsonObject request = new JsonObject();
        request.addProperty("s_RequestNo", requestNo);
        request.addProperty("s_ClaimNo", "");
        request.addProperty("s_CardNo", Backend.str(member, "s_MemberCode"));
        request.addProperty("s_MemberName", Backend.str(member, "s_MemberName"));
        request.addProperty("s_PolicyNo", Backend.str(policy, "s_PolicyNo"));
        request.addProperty("s_Description", "Out-patient reimbursement");
        request.addProperty("d_RequestAmount", amount);
        request.addProperty("d_PaidAmount", "0");
        request.addProperty("t_ClaimDate", ZonedDateTime.now(ZoneId.systemDefault()).format(SERVER_DATE));
        request.addProperty("t_PaidDate", "");
        request.addProperty("s_Status", "Received");
        request.addProperty("currency", Backend.text(details, "currency"));
        request.addProperty("bankCode", Backend.text(details, "bankCode"));
        request.addProperty("ibanNumber", iban);
        request.addProperty("beneficiaryName", Backend.text(details, "beneficiaryName"));
        request.addProperty("email", Backend.text(details, "email"));
        request.addProperty("mobileNumber", Backend.text(details, "mobileNumber"));
        request.add("attachments", files);
        list.add(request);
        return Backend.reply(call, "0", call.text("Your request " + requestNo + " was received.",
                "تم استلام طلبك " + requestNo + "."), "");
    }

}
