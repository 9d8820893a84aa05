/*
 * The insurer's claim tracking for guests (pre-login getClaimTrakerDetails), part of the backend
 * stand-in: a motor claim is found by policy, ID and claim number, a third-party motor claim by ID,
 * reference and Najm number, and medical claims by medical policy and card number.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ClaimTracker {

    static final String[] CLAIM_FIELDS = {"s_ClaimRefNumber", "t_ReceivedDate", "t_CreationDate", "d_ClaimAmount",
            "d_Coinsurance", "d_ApprovedAmount", "t_claimDate", "s_Status", "d_RejectedAmount", "s_Description",
            "s_ChequeNo"};

    /** claimType → the arguments that identify its claims. */
    private static final String[][] KEYS = {
            {"MOTOR", "policyNumber", "idNumber", "claimNumber"},
            {"TP", "idNumber", "claimDetailNumber", "najmNumber"},
            {"MEDICAL", "policyNumber", "cardCode"}};

    private ClaimTracker() {
    }

    static void register(Backend backend) {
        backend.operation("getClaimTrakerDetails", ClaimTracker::track);
    }

    /** The claims that match every key of the claim type; none is a success with no list. */
    private static String track(Backend.Call call) {
        String[] keys = null;
        for (String[] entry : KEYS) {
            if (entry[0].equals(call.arg("claimType"))) {
                keys = entry;
            }
        }
        if (keys == null) {
            return Backend.failure(call, "Unknown claim type.", "نوع المطالبة غير معروف.");
        }
        for (int i = 1; i < keys.length; i++) {
            String value = call.arg(keys[i]);
            if (value == null || value.trim().isEmpty()) {
                return Backend.failure(call, "Please fill in all the fields.", "يرجى تعبئة جميع الحقول.");
            }
        }
        StringBuilder list = new StringBuilder();
        for (JsonElement element : call.backend.list("trackedClaims")) {
            JsonObject claim = element.getAsJsonObject();
            boolean match = keys[0].equals(Backend.str(claim, "claimType"));
            for (int i = 1; i < keys.length; i++) {
                match &= call.arg(keys[i]).trim().equalsIgnoreCase(Backend.str(claim, keys[i]));
            }
            if (match) {
                list.append("<claimTrackerList>").append(Backend.elements(claim, CLAIM_FIELDS)).append("</claimTrackerList>");
            }
        }
        return Backend.success(call, list.toString());
    }
}
