/*
 * Empty Simple XML mapping for validateOTP_in; it holds no child values at all.
 */
package com.mirera.model.OTP.request.validateOtp;

import org.simpleframework.xml.Root;

@Root(name = "validateOTP_in", strict = false)
public class BaseArgumentsOTP {


}
