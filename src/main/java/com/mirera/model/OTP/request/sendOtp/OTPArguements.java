/*
 * Carries the four send-OTP request values, mobile, channel, businessService and language, each
 * written as a child element of the same name under sendOTP_in. Every element is optional, so a
 * value left null is left out of the XML rather than sent empty. The setters store values as
 * given, with no checks.
 */
package com.mirera.model.OTP.request.sendOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "sendOTP_in", strict = false)
public class OTPArguements {

    @Element(name="mobile", required = false)
    String mobile;
    @Element(name="channel",required = false)
    String channel;
    @Element(name="businessService",required = false)
    String businessService;
    @Element(name="language",required = false)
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

    public String getBusinessService() {
        return businessService;
    }

    public void setBusinessService(String businessService) {
        this.businessService = businessService;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
