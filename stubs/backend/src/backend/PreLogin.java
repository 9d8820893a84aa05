/*
 * The insurer's pre-login SOAP service (POST /ws/TawnMobileApplicationPre), part of the backend
 * stand-in: logging in, registration and the forgotten password.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class PreLogin {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The user fields that a log-in returns, in the reply's order. */
    static final String[] USER_FIELDS = {"token", "userID", "medCustomerID", "customerID", "iqamahID",
            "preferredLanguage", "preferredContact", "passChange", "fullName", "EMail", "mobile", "phone",
            "telNumber1", "fax", "pobox", "address", "nationality", "birthDate", "birthYear"};

    private PreLogin() {
    }

    static void register(Backend backend) {
        backend.operation("customerLogin", PreLogin::customerLogin);
        backend.operation("doCustomerRegistration", PreLogin::registration);
        backend.operation("doForgotPassword", PreLogin::forgotPassword);
    }

    /**
     * Checks the user name and password and opens a new session: a user has one session, so an
     * older token stops working.
     */
    private static String customerLogin(Backend.Call call) {
        Backend backend = call.backend;
        String username = call.arg("username");
        JsonObject user = backend.find("users", "username", username);
        String data;
        if (user == null || !Backend.str(user, "password").equals(call.arg("password"))) {
            data = Backend.element("resultCode", "1") + Backend.element("resultDescription",
                    call.text("The user name or password is incorrect.", "اسم المستخدم أو كلمة المرور غير صحيحة."));
        } else {
            backend.sessions.values().remove(Backend.str(user, "username"));
            String token = UUID.randomUUID().toString();
            backend.sessions.put(token, Backend.str(user, "username"));
            user.addProperty("token", token);
            data = Backend.element("resultCode", "0")
                    + Backend.element("resultDescription", call.text("Success", "تمت العملية بنجاح"))
                    + Backend.elements(user, USER_FIELDS);
        }
        return Backend.envelope("<ns2:customerLoginResponse xmlns:ns2=\"http://services.example/\">"
                + "<customerResponseLogin><return><data>" + data + "</data></return></customerResponseLogin>"
                + "</ns2:customerLoginResponse>");
    }

    /** A temporary password, mailed to the user, that the next log-in must change. */
    private static String temporaryPassword(Backend backend, JsonObject user) {
        String password = "Tmp" + (100000 + RANDOM.nextInt(900000)) + "#";
        user.addProperty("password", password);
        user.addProperty("passChange", "1");
        backend.send(Backend.str(user, "EMail"), password);
        return password;
    }

    /**
     * Registers the holder of a policy (ID number, policy number and expiry date must match it) once
     * the mobile number has been verified by SMS code; the password is mailed.
     */
    private static String registration(Backend.Call call) {
        Backend backend = call.backend;
        String idNumber = call.arg("idNumber");
        JsonObject policy = backend.find("policies", "s_PolicyNo", call.arg("policyNumber"));
        if (policy == null || !idNumber.equals(Backend.str(policy, "idNumber"))
                || !Backend.str(policy, "d_ExpireDate").startsWith(String.valueOf(call.arg("policyExpiryDate")))) {
            return Backend.failure(call, "No policy matches this ID number, policy number and expiry date.",
                    "لا توجد وثيقة مطابقة لرقم الهوية ورقم الوثيقة وتاريخ الانتهاء.");
        }
        if (backend.find("users", "iqamahID", idNumber) != null) {
            return Backend.failure(call, "This ID number is already registered.", "رقم الهوية هذا مسجل مسبقا.");
        }
        if (backend.find("users", "username", call.arg("loginUserName")) != null) {
            return Backend.failure(call, "This user name is taken.", "اسم المستخدم هذا مستخدم مسبقا.");
        }
        if (!backend.verifiedMobiles.contains(call.arg("mobile"))) {
            return Backend.failure(call, "The mobile number is not verified.", "رقم الجوال غير موثق.");
        }
        JsonObject user = new JsonObject();
        int number = backend.list("users").size() + 1;
        user.addProperty("username", call.arg("loginUserName"));
        user.addProperty("userID", "U" + (2000 + number));
        user.addProperty("customerID", Backend.str(policy, "customerID"));
        user.addProperty("medCustomerID", Backend.str(policy, "customerID"));
        user.addProperty("iqamahID", idNumber);
        user.addProperty("fullName", Backend.str(policy, "holderName"));
        user.addProperty("EMail", call.arg("email"));
        user.addProperty("mobile", call.arg("mobile"));
        user.addProperty("preferredLanguage", call.arg("prefLanguage"));
        user.addProperty("preferredContact", call.arg("prefCommunicationMethod"));
        backend.list("users").add(user);
        temporaryPassword(backend, user);
        return Backend.reply(call, "0", call.text("You are registered. Your password was sent to your e-mail address.",
                "تم تسجيلك. أرسلت كلمة المرور إلى بريدك الإلكتروني."), "");
    }

    /** Mails a new temporary password to the user of this ID number and e-mail address. */
    private static String forgotPassword(Backend.Call call) {
        Backend backend = call.backend;
        JsonObject user = backend.find("users", "iqamahID", call.arg("idNumber"));
        if (user == null || !Backend.str(user, "EMail").equalsIgnoreCase(call.arg("email"))) {
            return Backend.failure(call, "No user has this ID number and e-mail address.",
                    "لا يوجد مستخدم بهذا الرقم وهذا البريد الإلكتروني.");
        }
        temporaryPassword(backend, user);
        return Backend.reply(call, "0", call.text("A new password was sent to your e-mail address.",
                "أرسلت كلمة مرور جديدة إلى بريدك الإلكتروني."), "");
    }
}
