package com.mirera.model.OTP.request.validateOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Arguments of validateOTP: the mobile the code was sent to, the channel, the code the user typed
 * and the language. Each field is optional, and a null field is left out of the XML.
 */
@Root(name = "validateOTP_in", strict = false)
public class OTPArguements extends BaseArgumentsOTP {

    @Element(name = "mobile", required = false)
    String mobile;
    @Element(name = "channel", required = false)
    String channel;
    @Element(name = "otpCode", required = false)
    String otpCode;
    @Element(name = "language", required = false)
    String language;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
