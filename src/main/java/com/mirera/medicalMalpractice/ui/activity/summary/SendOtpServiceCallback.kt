/*
 * Parses the send-OTP JSON reply for MedicalSummeryActivity from its sendOTP_out object and drives
 * the medical-malpractice OTP dialog. On status "1" it builds a modal OtpDialogMedicalMalpractice
 * in activity.otpDialogMM, wiring submit to activity.validateOTPService and resend to
 * activity.reSendOtp. Other statuses, parse errors and transport failures hide the HUD and show an
 * apiFailure dialog.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.gson.JsonObject
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.medicalMalpractice.ui.dialog.OtpDialogMedicalMalpractice
import com.mirera.utils.Utility
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class SendOtpServiceCallback(private val activity : MedicalSummeryActivity): ServiceGenerator.ServiceGeneratorInterfaceWithFailure {

    override fun OnSuccess(response: Response<JsonObject>){
        val json=response.body().toString()
        try{
            // Throws JSONException when "sendOTP_out" is missing. The catch then dismisses the
            // HUD and shows the exception message in an error dialog.
            val sendOtpOut=JSONObject(json).getJSONObject("sendOTP_out")
            // Dismissed before branching, so both the success and status-failure paths hide the
            // HUD.
            ProgressHUD.dismisss()
            // optString gives "" for a missing status, which routes to the failure branch.
            if (sendOtpOut.optString("status")=="1"){

                activity.otpDialogMM = OtpDialogMedicalMalpractice(activity.mContext, R.style.AnimatedDialog)
                activity. otpDialogMM!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity. otpDialogMM!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity. otpDialogMM!!.window!!.setDimAmount(0.6f)
                activity. otpDialogMM!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                activity. otpDialogMM!!.setContentView(R.layout.dialog_otp_motor)
                activity. otpDialogMM!!.setCanceledOnTouchOutside(false)
                activity. otpDialogMM!!.setCancelable(false)
                // After a resend the flag is true, so a fresh dialog is built and stored in
                // otpDialogMM but not shown.
                if(!activity.isResend)
                    activity. otpDialogMM!!.show()

                val mobileNumber = activity.mTinyDB.getString("MEDICAL_MOBILE_NUMBER")

                activity.otpDialogMM!!.setTitle(mobileNumber!!)
                activity. otpDialogMM!!.setDescription()

                val otpDialog = activity.otpDialogMM!!
                // Captured in a local so the click acts on this dialog instance even if
                // otpDialogMM is later replaced by a resend.
                otpDialog.submitClickListener = object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        otpDialog.dismiss()
                        // The dialog closes first; validation runs only when getOtp() returns
                        // non-null.
                        otpDialog.getOtp()?.let { activity.validateOTPService(it) }
                    }

                }


                activity.otpDialogMM!!.setClickEvent(object : OtpDialogMedicalMalpractice.clickResend{
                    override fun clickResend() {
                        // Set before reSendOtp so the next successful reply skips show() for the
                        // rebuilt dialog.
                        activity.isResend = true
                        activity.reSendOtp()
                    }

                })
            }else{
                val str = sendOtpOut.optString("statusDescritpion")
                Utility.showDialog(activity.mContext,str,activity.resources.getString(R.string.apiFailure))
            }
        }catch (ex: JSONException){
            ex.printStackTrace()
            ProgressHUD.dismisss()
            Utility.showDialog(activity.mContext,ex.message,activity.resources.getString(R.string.apiFailure))
        }
    }

    /**
     * Transport failures show the Throwable's message, which may be null.
     */
    override fun OnFailure(t: Throwable) {
        ProgressHUD.dismisss()
        Utility.showDialog(activity.mContext,t.message,activity.resources.getString(R.string.apiFailure))
    }

}
