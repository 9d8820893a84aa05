/*
 * The digital medical cards (JSON gateway DigitalCards, generateDigitalCards) and the telemedicine
 * consultations (JSON gateway telemedicine, memberConsultation and memberHistory), part of the
 * backend stand-in. A card is drawn from its member's own entry and the policy, with a plain
 * placeholder picture kept beside the data file (ecard.png). Consultations are kept: a new one is
 * listed in the member's history. Every operation needs the session of a logged-in user (else
 * HTTP 401) and only answers for that user's own policies.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

public final class ECardTelemedicine {

    public static final String CARD_IMAGE = "stubs/backend/ecard.png";
    static final String[] HISTORY_FIELDS = {"referenceNumber", "memberName", "status", "submissionDate", "question",
            "recommendation"};

    /** As the telemedicine service writes a consultation's time, e.g. 2019-12-25 17:49:39.0. */
    private static final DateTimeFormatter SUBMITTED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.0");

    private ECardTelemedicine() {
    }

    static void register(Backend backend) {
        // Earlier consultations are seeded as days before the backend starts, so that the date
        // filters of the history hold whatever day the tests run.
        for (com.google.gson.JsonElement element : backend.list("consultations")) {
            JsonObject consultation = element.getAsJsonObject();
            if (consultation.has("daysAgo")) {
                consultation.addProperty("submissionDate",
                        LocalDateTime.now().minusDays(consultation.remove("daysAgo").getAsLong()).format(SUBMITTED));
            }
        }
        backend.operation("TawnEcard.restful.generateDigitalCards", ECardTelemedicine::digitalCards);
        backend.operation("memberConsultation", ECardTelemedicine::consultation);
        backend.operation("memberHistory", ECardTelemedicine::history);
    }

    /** The consultations the backend keeps now, the seeded ones first. */
    public static JsonArray consultations(Backend backend) {
        synchronized (backend) {
            return backend.list("consultations");
        }
    }

    private static boolean arabic(JsonObject request, String field) {
        return request != null && "A".equalsIgnoreCase(Backend.str(request, field));
    }

    /** One card per member of the policy, with the member's name, class, network and the policy's expiry. */
    private static String digitalCards(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject request = call.json.getAsJsonObject("digitalCardRequest");
        boolean arabic = arabic(request, "lang");
        JsonObject policy = request == null ? null : call.backend.policyOf(user, Backend.str(request, "policyNumber"));
        JsonObject body = new JsonObject();
        // The cards are issued to a member of the policy: his ID number is his member code.
        if (policy == null || HomeCards.member(call.backend, Backend.str(policy, "s_PolicyNo"),
                Backend.str(request, "idNumber")) == null) {
            body.addProperty("resultCode", "E");
            body.addProperty("resultMessage", arabic ? "لا توجد بطاقات لهذه الوثيقة." : "No cards are issued to this ID number on this policy.");
        } else {
            String image;
            try {
                image = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(CARD_IMAGE)));
            } catch (IOException e) {
                throw new IllegalStateException("no card picture at " + CARD_IMAGE, e);
            }
            String expiry = LocalDate.parse(Backend.str(policy, "d_ExpireDate").substring(0, 10))
                    .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            JsonArray cards = new JsonArray();
            for (JsonObject member : call.backend.all("members", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
                JsonObject card = new JsonObject();
                card.addProperty("memberName", Backend.str(member, "s_MemberName"));
                card.addProperty("frontImage", image);
                card.addProperty("policyNumber", Backend.str(policy, "s_PolicyNo"));
                card.addProperty("cardLabel", Backend.str(member, "s_ClassNo"));
                card.addProperty("networkGold", Backend.str(member, "network"));
                JsonObject deductible = call.backend.find("cardDeductibles", "classNo", Backend.str(member, "s_ClassNo"));
                if (deductible != null) {
                    JsonObject labels = new JsonObject();
                    for (String field : new String[]{"ocn", "ohn", "mpn"}) {
                        labels.addProperty(field, Backend.str(deductible, arabic ? field + "_ar" : field));
                    }
                    card.add("deductibleLabel", labels);
                }
                card.addProperty("expiryDate", expiry);
                cards.add(card);
            }
            body.addProperty("resultCode", "S");
            body.addProperty("resultMessage", arabic ? "تمت العملية بنجاح" : "Success");
            body.add("cardList", cards);
        }
        JsonObject reply = new JsonObject();
        reply.add("digitalCardResponse", body);
        return reply.toString();
    }

    private static JsonObject status(String code, String description) {
        JsonObject status = new JsonObject();
        status.addProperty("statusCode", code);
        status.addProperty("statusDescription", description);
        return status;
    }

    /** A new consultation of a member of one of the user's policies, kept with the next reference number. */
    private static String consultation(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject request = call.json.getAsJsonObject("consultationRequest");
        boolean arabic = arabic(request, "langId");
        JsonObject info = request == null ? null : request.getAsJsonObject("memberInfo");
        JsonObject policy = info == null ? null : call.backend.policyOf(user, Backend.str(info, "policyNumber"));
        JsonObject member = policy == null ? null
                : HomeCards.member(call.backend, Backend.str(policy, "s_PolicyNo"), Backend.str(info, "memberCode"));
        String question = request == null ? null : Backend.str(request, "question");
        JsonObject response = new JsonObject();
        if (member == null) {
            response.add("status", status("E", arabic ? "العضو غير موجود في هذه الوثيقة." : "The member is not on this policy."));
        } else if (!"Y".equalsIgnoreCase(Backend.str(member, "telemedicine"))) {
            response.add("status", status("E", arabic ? "العضو غير مشمول بخدمة الطب الاتصالي." : "The member is not covered for telemedicine."));
        } else if (question == null || question.trim().isEmpty()) {
            response.add("status", status("E", arabic ? "يرجى كتابة السؤال." : "Please write the question."));
        } else {
            int last = 0;
            for (com.google.gson.JsonElement element : call.backend.list("consultations")) {
                last = Math.max(last, Integer.parseInt(Backend.str(element.getAsJsonObject(), "referenceNumber")));
            }
            JsonObject consultation = new JsonObject();
            consultation.addProperty("referenceNumber", String.valueOf(last + 1));
            consultation.addProperty("policyNo", Backend.str(policy, "s_PolicyNo"));
            consultation.addProperty("memberCode", Backend.str(member, "s_MemberCode"));
            consultation.addProperty("memberName", Backend.str(member, "s_MemberName"));
            consultation.addProperty("status", "Open");
            consultation.addProperty("submissionDate", LocalDateTime.now().format(SUBMITTED));
            consultation.addProperty("question", question);
            consultation.addProperty("phone", Backend.str(info, "phone"));
            consultation.addProperty("channel", Backend.str(request, "channel"));
            call.backend.list("consultations").add(consultation);
            response.add("status", status("S", arabic
                    ? "تم استلام طلبك وسيتصل بك الطبيب قريباً."
                    : "Your request was received; a doctor will call you shortly."));
            response.addProperty("referenceNumber", String.valueOf(last + 1));
        }
        JsonObject reply = new JsonObject();
        reply.add("consultationResponse", response);
        return reply.toString();
    }

    /** The consultations of a member of one of the user's policies, newest first. */
    private static String history(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject request = call.json.getAsJsonObject("memberHistoryRequest");
        boolean arabic = arabic(request, "langId");
        JsonObject policy = request == null ? null : call.backend.policyOf(user, Backend.str(request, "policyNumber"));
        JsonObject member = policy == null ? null
                : HomeCards.member(call.backend, Backend.str(policy, "s_PolicyNo"), Backend.str(request, "memberCode"));
        JsonObject response = new JsonObject();
        if (member == null) {
            response.add("status", status("E", arabic ? "العضو غير موجود في هذه الوثيقة." : "The member is not on this policy."));
        } else {
            JsonArray list = new JsonArray();
            for (JsonObject consultation : call.backend.all("consultations", "memberCode", Backend.str(member, "s_MemberCode"))) {
                if (Backend.str(policy, "s_PolicyNo").equals(Backend.str(consultation, "policyNo"))) {
                    JsonObject row = new JsonObject();
                    for (String field : HISTORY_FIELDS) {
                        if (consultation.has(field)) {
                            row.add(field, consultation.get(field));
                        }
                    }
                    list.add(row);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            // The service leaves the list out when the member has no consultations.
            if (newestFirst.size() > 0) {
                response.add("memberHistory", newestFirst);
            }
            response.add("status", status("S", arabic ? "تمت العملية بنجاح" : "Success"));
        }
        JsonObject reply = new JsonObject();
        reply.add("memberHistoryResponse", response);
        return reply.toString();
    }
}
