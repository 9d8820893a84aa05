/*
 * The insurer's post-login SOAP service (POST /ws/TawnMobileApplicationPost), part of the backend
 * stand-in. Every operation needs the session of a logged-in user (else HTTP 401).
 */
package backend;

import com.google.gson.JsonObject;

final class PostLogin {

    static final String[] POLICY_FIELDS = {"d_ExpireDate", "s_Description", "s_Glob", "s_Lob", "s_PolicyNo",
            "s_Premium", "s_Product", "s_Status"};

    private PostLogin() {
    }

    static void register(Backend backend) {
        backend.operation("getPolicyInformation", PostLogin::policies);
        backend.operation("doChangePassword", PostLogin::changePassword);
    }

    /** The policies of the logged-in customer. */
    private static String policies(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        StringBuilder list = new StringBuilder();
        for (JsonObject policy : call.backend.all("policies", "customerID", Backend.str(user, "customerID"))) {
            list.append("<policyList>").append(Backend.elements(policy, POLICY_FIELDS)).append("</policyList>");
        }
        return Backend.success(call, list.toString());
    }

    /** The new password is the one the next log-in needs. */
    private static String changePassword(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        String password = call.arg("newPassword");
        if (password == null || password.length() < 8) {
            return Backend.failure(call, "The new password is too short.", "كلمة المرور الجديدة قصيرة جدا.");
        }
        user.addProperty("password", password);
        user.addProperty("passChange", "0");
        return Backend.success(call, "");
    }
}
