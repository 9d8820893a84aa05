/*
 * The home screen's policy cards and the travel policy screen, part of the backend stand-in:
 * the telemedicine eligibility of a medical card's member (JSON gateway) and the travellers of a
 * travel policy (post-login SOAP service).
 */
package backend;

import com.google.gson.JsonObject;

public final class HomeCards {

    static final String[] TRAVELLER_FIELDS = {"b_WinterSports", "s_Age", "s_MemberName", "s_Relation", "t_DOB"};

    private HomeCards() {
    }

    static void register(Backend backend) {
        backend.operation("memberEligibility", HomeCards::memberEligibility);
        backend.operation("getTravelPolicyDetails", HomeCards::travellers);
    }

    /** The member of this policy with this member code as the backend holds it now, or null. */
    public static JsonObject member(Backend backend, String policyNumber, String memberCode) {
        for (JsonObject member : backend.all("members", "policyNo", policyNumber)) {
            if (member.get("s_MemberCode").getAsString().equals(memberCode)) {
                return member;
            }
        }
        return null;
    }

    /** A member of the policy (by his ID number) is eligible when his entry says telemedicine "Y". */
    private static String memberEligibility(Backend.Call call) {
        JsonObject request = call.json.getAsJsonObject("memberEligibilityRequest");
        JsonObject status = new JsonObject();
        JsonObject response = new JsonObject();
        String policyNumber = request == null ? null : Backend.str(request, "policyNumber");
        String memberCode = request == null ? null : Backend.str(request, "memberCode");
        JsonObject member = member(call.backend, policyNumber, memberCode);
        boolean arabic = request != null && "A".equalsIgnoreCase(Backend.str(request, "langId"));
        if (member == null) {
            status.addProperty("statusCode", "E");
            status.addProperty("statusDescription", arabic ? "العضو غير موجود في هذه الوثيقة." : "The member is not on this policy.");
        } else {
            status.addProperty("statusCode", "S");
            status.addProperty("statusDescription", arabic ? "تمت العملية بنجاح" : "Success");
            response.addProperty("eligible", "Y".equalsIgnoreCase(Backend.str(member, "telemedicine")) ? "Y" : "N");
        }
        response.add("status", status);
        JsonObject reply = new JsonObject();
        reply.add("memberEligibilityResponse", response);
        return reply.toString();
    }

    /** The travellers of one of the logged-in customer's travel policies. */
    private static String travellers(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null || !"TR".equalsIgnoreCase(Backend.str(policy, "s_Lob"))) {
            return Backend.failure(call, "No travel policy was found with this number.",
                    "لم يتم العثور على وثيقة سفر بهذا الرقم.");
        }
        StringBuilder list = new StringBuilder(Backend.element("s_InsuranceType", Backend.str(policy, "s_Product")));
        for (JsonObject traveller : call.backend.all("travellers", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
            list.append("<etawS_TravelPolicyMembersDTOList>").append(Backend.elements(traveller, TRAVELLER_FIELDS))
                    .append("</etawS_TravelPolicyMembersDTOList>");
        }
        return Backend.success(call, list.toString());
    }
}
