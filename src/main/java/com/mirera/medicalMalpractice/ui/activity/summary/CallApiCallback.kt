/*
 * Handles the Retrofit reply to a send-OTP request for MedicalSummeryActivity by reading the
 * status inside the Envelope. Success and failure both clear the session's preLoginKeyStatus flag
 * and hide the progress HUD. On status "1" with showDialog set, it builds a modal OtpDialogMotor
 * in activity.otpDialog. Its submit button calls activity.callVerifyOTPApi and its resend link
 * calls activity.callApi(false). Any other status, a missing body or a transport failure ends in
 * an error dialog.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.dialogs.OtpDialog
import com.mirera.dialogs.OtpDialogMotor
import com.mirera.manager.SessionManager
import com.mirera.model.OTP.response.sendOtp.Envelope
import com.mirera.utils.Utility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CallApiCallback(
    private val activity: MedicalSummeryActivity,
    private val showDialog: Boolean,
    private val retrofit: Retrofit
) : Callback<Envelope> {

    override fun onResponse(call: Call<Envelope>, response: Response<Envelope>) {
        // Cleared on success and failure alike, so the flag never stays set once the request has
        // finished.
        SessionManager.getAppManager().preLoginKeyStatus = false
        ProgressHUD.dismisss()
        try {
            Log.e("response", " -- ${response.body()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resData = response.body()
        if (resData != null) {
            // Status is compared case-insensitively against "1"; any other value goes to the else
            // branch, which shows statusDescritpion.
            if (resData.body.sendOTPResponse.sendOTP_out.status.equals("1", ignoreCase = true)) {
                // When showDialog is false, a successful reply changes nothing on screen; the
                // resend handler below passes false to activity.callApi.
                if (showDialog) {
                    activity.otpDialog =
                        OtpDialogMotor(activity, R.style.AnimatedDialog)
                    activity.otpDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    activity.otpDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    activity.otpDialog?.window?.setDimAmount(0.6f)
                    activity.otpDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    activity.otpDialog?.setContentView(R.layout.dialog_otp_motor)
                    activity.otpDialog?.setCanceledOnTouchOutside(false)
                    activity.otpDialog?.setCancelable(false)
                    activity.otpDialog?.show()
                    // Set after show(); the mobile number is read from TinyDB on each click, not
                    // captured when the dialog opens.
                    activity.otpDialog?.submitClickListener = View.OnClickListener {
                        val mobileNumber = activity.mTinyDB.getString("MEDICAL_MOBILE_NUMBER")
                        activity.callVerifyOTPApi(retrofit, activity.otpDialog?.getOtp()!!, mobileNumber!!)
                    }


                    activity.otpDialog?.setTitle(activity.mTinyDB.getString("MEDICAL_MOBILE_NUMBER"))
                    activity.otpDialog?.setClickEvent(object : OtpDialog.clickResend {
                        override fun clickResend() {
                            activity.callApi(false)
                        }

                    })
                    activity.otpDialog?.setDescription()
                }
            }else{
                activity.showDialog(activity,resData.body.sendOTPResponse.sendOTP_out.statusDescritpion, activity.resources.getString(R.string.failure))
            }
        } else {
            // A null body, for example from a non-2xx response, lands here with a generic
            // unknown-error message.
            activity.showDialog(activity,activity.resources.getString(R.string.unkownError), activity.resources.getString(R.string.failure))
        }
    }

    /**
     * Network or conversion failures; the try guards the error dialog itself, so an exception
     * there is only logged.
     */
    override fun onFailure(call: Call<Envelope>, t: Throwable) {
        SessionManager.getAppManager().preLoginKeyStatus = false
        ProgressHUD.dismisss()
        try {
            t.printStackTrace()
            Utility.setRunTimeErrorDialog(t, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
