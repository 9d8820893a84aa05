/*
 * Empty Simple XML mapping for a sendOTP_in element; it declares no child values.
 */
package com.mirera.model.OTP.request.sendOtp;

import org.simpleframework.xml.Root;

@Root(name = "sendOTP_in", strict = false)
public class BaseArgumentsOTP {


}
