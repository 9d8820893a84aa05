/*
 * The insurer's contact operations (pre-login and post-login SOAP services), part of the backend
 * stand-in: call-back requests, complaints, suggestions and fraud reports. Each request is kept
 * with a reference number, and the acknowledgement that the servers would mail is put in the outbox.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

final class Contact {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** requestType of doPreloginRequest → what it is, in English and Arabic. */
    private static final String[][] REQUEST_TYPES = {
            {"CLBK", "call back request", "طلب معاودة الاتصال"},
            {"CMPL", "complaint", "الشكوى"},
            {"SUGN", "suggestion", "الاقتراح"},
            {"FRUD", "fraud report", "بلاغ الاحتيال"}};

    private Contact() {
    }

    static void register(Backend backend) {
        backend.operation("doPreloginRequest", Contact::preloginRequest);
        backend.operation("doCallMeBackRequest", Contact::callMeBack);
        backend.operation("getComplaintCategoryAndSubjects", Contact::complaintSubjects);
        backend.operation("doComplaintCreation", Contact::complaint);
        backend.operation("doSuggestionCreation", Contact::suggestion);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Keeps the request under a new reference number, mails its acknowledgement and answers with it. */
    private static String keep(Backend.Call call, String type, JsonObject request, String email) {
        Backend backend = call.backend;
        String[] kind = null;
        for (String[] entry : REQUEST_TYPES) {
            if (entry[0].equals(type)) {
                kind = entry;
            }
        }
        String reference = type + "-" + (1001 + backend.list("contactRequests").size());
        request.addProperty("reference", reference);
        request.addProperty("requestType", type);
        backend.list("contactRequests").add(request);
        String english = "Your " + kind[1] + " was received. Its reference number is " + reference + ".";
        String arabic = "تم استلام " + kind[2] + ". الرقم المرجعي " + reference + ".";
        if (!blank(email)) {
            backend.send(email, english);
        }
        return Backend.reply(call, "0", call.text(english, arabic), "");
    }

    private static JsonObject request(Backend.Call call, String... fields) {
        JsonObject request = new JsonObject();
        for (String field : fields) {
            request.addProperty(field, call.arg(field));
        }
        return request;
    }

    /** A guest's call back request, complaint, suggestion or fraud report. */
    private static String preloginRequest(Backend.Call call) {
        String type = call.arg("requestType");
        boolean known = false;
        for (String[] entry : REQUEST_TYPES) {
            known |= entry[0].equals(type);
        }
        if (!known) {
            return Backend.failure(call, "Unknown request type.", "نوع الطلب غير معروف.");
        }
        if (blank(call.arg("name")) || blank(call.arg("mobile")) || blank(call.arg("message")) || blank(call.arg("subject"))) {
            return Backend.failure(call, "Please fill in all the fields.", "يرجى تعبئة جميع الحقول.");
        }
        if (blank(call.arg("email")) || !EMAIL.matcher(call.arg("email")).matches()) {
            return Backend.failure(call, "The e-mail address is not valid.", "البريد الإلكتروني غير صحيح.");
        }
        if (!type.equals("FRUD") && (blank(call.arg("idNumber")) || blank(call.arg("policyNumber")))) {
            return Backend.failure(call, "Please fill in all the fields.", "يرجى تعبئة جميع الحقول.");
        }
        JsonObject request = request(call, "name", "email", "mobile", "idNumber", "policyNumber", "subject", "message");
        return keep(call, type, request, call.arg("email"));
    }

    /** A logged-in customer asks to be called back about one of their policies. */
    private static String callMeBack(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        if (call.backend.policyOf(user, call.arg("policyNumber")) == null) {
            return Backend.failure(call, "This policy is not yours.", "هذه الوثيقة ليست لك.");
        }
        if (blank(call.arg("subject")) || blank(call.arg("message"))) {
            return Backend.failure(call, "Please fill in all the fields.", "يرجى تعبئة جميع الحقول.");
        }
        JsonObject request = request(call, "policyNumber", "idNumber", "subject", "message");
        request.addProperty("username", Backend.str(user, "username"));
        return keep(call, "CLBK", request, Backend.str(user, "EMail"));
    }

    /** The complaint categories with their subjects, one row per subject. */
    private static String complaintSubjects(Backend.Call call) throws Backend.Unauthorized {
        call.user();
        StringBuilder list = new StringBuilder();
        for (JsonElement element : call.backend.list("complaintSubjects")) {
            JsonObject subject = element.getAsJsonObject();
            list.append("<compCatSubjectList>")
                    .append(Backend.element("categoryCode", Backend.str(subject, "categoryCode")))
                    .append(Backend.element("categoryDesc", call.text(Backend.str(subject, "categoryDesc"), Backend.str(subject, "categoryDesc_ar"))))
                    .append(Backend.element("subjectCode", Backend.str(subject, "subjectCode")))
                    .append(Backend.element("subjectDesc", call.text(Backend.str(subject, "subjectDesc"), Backend.str(subject, "subjectDesc_ar"))))
                    .append("</compCatSubjectList>");
        }
        return Backend.success(call, list.toString());
    }

    /** A logged-in customer's complaint about one of their policies, under a known category and subject. */
    private static String complaint(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        if (call.backend.policyOf(user, call.arg("policyNumber")) == null) {
            return Backend.failure(call, "This policy is not yours.", "هذه الوثيقة ليست لك.");
        }
        boolean known = false;
        for (JsonObject subject : call.backend.all("complaintSubjects", "subjectCode", call.arg("subjectId"))) {
            known |= Backend.str(subject, "categoryCode").equals(call.arg("categoryId"));
        }
        if (!known) {
            return Backend.failure(call, "Unknown complaint category or subject.", "فئة الشكوى أو موضوعها غير معروف.");
        }
        if (blank(call.arg("message"))) {
            return Backend.failure(call, "Please write your complaint.", "يرجى كتابة الشكوى.");
        }
        JsonObject request = request(call, "policyNumber", "categoryId", "subjectId", "mobile", "lob", "message");
        request.addProperty("username", Backend.str(user, "username"));
        return keep(call, "CMPL", request, Backend.str(user, "EMail"));
    }

    /** A registered user's suggestion (sent on the pre-login service, by user name). */
    private static String suggestion(Backend.Call call) {
        JsonObject user = call.backend.find("users", "username", call.arg("username"));
        if (user == null) {
            return Backend.failure(call, "Unknown user.", "مستخدم غير معروف.");
        }
        if (blank(call.arg("message"))) {
            return Backend.failure(call, "Please write your suggestion.", "يرجى كتابة الاقتراح.");
        }
        return keep(call, "SUGN", request(call, "username", "message"), Backend.str(user, "EMail"));
    }
}
