/*
 * The insurer's SMS code SOAP service (POST /ws/OTP), part of the backend stand-in: a code is sent
 * to a mobile number, and entering it verifies that number.
 */
package backend;

import java.security.SecureRandom;

final class Otp {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Otp() {
    }

    static void register(Backend backend) {
        backend.operation("sendOTP", Otp::send);
        backend.operation("validateOTP", Otp::validate);
    }

    private static String reply(String operation, String fields) {
        return Backend.envelope("<ser-root:" + operation + "Response xmlns:ser-root=\"http://otp.example/\"><"
                + operation + "_out>" + fields + "</" + operation + "_out></ser-root:" + operation + "Response>");
    }

    private static String send(Backend.Call call) {
        String mobile = call.arg("mobile");
        if (mobile == null || mobile.length() < 8) {
            return reply("sendOTP", Backend.element("status", "0")
                    + Backend.element("statusDescritpion", call.text("Invalid mobile number.", "رقم الجوال غير صحيح.")));
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        call.backend.otpCodes.put(mobile, code);
        call.backend.send(mobile, code);
        return reply("sendOTP", Backend.element("status", "1")
                + Backend.element("statusDescritpion", call.text("The code was sent.", "تم إرسال الرمز.")));
    }

    private static String validate(Backend.Call call) {
        String mobile = call.arg("mobile");
        String code = call.backend.otpCodes.get(mobile);
        if (code == null || !code.equals(call.arg("otpCode"))) {
            return reply("validateOTP", Backend.element("status", "0")
                    + Backend.element("statusDescritpion", call.text("The code is incorrect.", "الرمز غير صحيح."))
                    + Backend.element("errorCode", "1"));
        }
        call.backend.otpCodes.remove(mobile);
        call.backend.verifiedMobiles.add(mobile);
        return reply("validateOTP", Backend.element("status", "1")
                + Backend.element("statusDescritpion", call.text("The code is correct.", "الرمز صحيح."))
                + Backend.element("errorCode", "0"));
    }
}
