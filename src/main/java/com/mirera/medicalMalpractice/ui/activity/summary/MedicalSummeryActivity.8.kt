package com.mirera.medicalMalpractice.ui.activity.summary

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.dialogs.OtpDialogMotor
import com.mirera.manager.SessionManager
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpractice
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponse
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponseMeta
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.model.OTP.request.sendOtp.BaseFunctionOTP
import com.mirera.model.OTP.request.sendOtp.OTPArguements
import com.mirera.model.OTP.request.sendOtp.RequestEnvelopeOTP
import com.mirera.model.OTP.response.sendOtp.ResponseEnvelopeOTP
import com.mirera.model.OTP.response.sendOtp.sendOTP_out
import com.mirera.model.OTP.response.validateOtp.Envelope
import com.mirera.model.base.interfaces.NetworkRequestInterface

import java.io.IOException
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {


    private var tvTotalPrice: TextView? = null
    private var tvBasicPrice: TextView? = null
    private var tvAdministrationPrice: TextView? = null
    private var tvProfesstionPrice: TextView? = null
    private var tvLimitOfIndemnityValue: TextView? = null
    private var tvInsurancePeriodPrice: TextView? = null
    private var tvValueAddedTax: TextView? = null
    private var tvValueAddedTaxPrice: TextView? = null
    private var tvDiscountAmountValue: TextView? = null
    private var linDiscountLayout: LinearLayout? = null
    lateinit var mTinyDB: TinyDB
    private var language: String? = null
    private var policyName: String? = ""
    private var approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse? =
        null
    var otpDialog: OtpDialogMotor? = null
    private lateinit var viewModel: SummeryViewModel


    fun callApi(flag: Boolean) {
        SessionManager.getAppManager().setPreLoginKeyStatus(true)
        ProgressHUD.show(
            this,
            resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )
        val envelope = RequestEnvelopeOTP()
        envelope.body.function = BaseFunctionOTP()
        envelope.body.function.arguments = OTPArguements()
        val arguments: OTPArguements = envelope.body.function.arguments as OTPArguements
        arguments.businessService = "ERegistration"
        arguments.language =
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
                "1"
            } else {
                "2"
            }
        arguments.mobile = mTinyDB!!.getString("MEDICAL_MOBILE_NUMBER")
        arguments.channel = "Mobile"
        (application as MireraApplication).let {
            val retrofit = it.createRetrofit("https://webapis.insurance.example:5556/ws/")
            retrofit
                .create(NetworkRequestInterface::class.java)
                .OTPrequestApi(envelope).enqueue(
                    CallApiCallback(
                        this,
                        flag,
                        retrofit
                    )
                )
        }
    }

    fun callVerifyOTPApi(retrofit: Retrofit, otp: String, mobNo: String) {
        SessionManager.getAppManager().setPreLoginKeyStatus(true)
        ProgressHUD.show(
            this,
            resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )
        val envelope = com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP()
        envelope.body.function = com.mirera.model.OTP.request.validateOtp.BaseFunctionOTP()
        envelope.body.function.arguments = com.mirera.model.OTP.request.validateOtp.OTPArguements()
        val arguments: com.mirera.model.OTP.request.validateOtp.OTPArguements =
            envelope.body.function.arguments as com.mirera.model.OTP.request.validateOtp.OTPArguements
        val headers: MutableMap<String, String> = HashMap()
        headers["soapAction"] = "TawnAdapterOTP_v1_ws_OTP_Binder_validateOTP"
        headers["Content-Type"] = "text/xml; charset=utf-8"
        arguments.language =
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
                "1"
            } else {
                "2"
            }
        arguments.channel = "Mobile"
        arguments.mobile = mobNo
        arguments.otpCode = otp
        retrofit.create(NetworkRequestInterface::class.java)
            .OTPvalidateApiMotor(envelope, headers).enqueue(object : Callback<Envelope> {
                override fun onResponse(call: Call<Envelope>, response: Response<Envelope>) {
                    SessionManager.getAppManager().setPreLoginKeyStatus(false)
                    ProgressHUD.dismisss()
                    try {
                        Log.e("response", " -- " + response.body().toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (response.body() != null) {
                        val data = response.body()!!.body.sendOTPResponse.sendOTP_out
                        if (data.status.equals("1", true)) {
                            otpDialog?.dismiss()
                            // Only a new purchase continues to the quotation here
                            when {
                                policyName.equals("buyNew", true) -> callCreateQuotationAPI()
                                policyName.equals("reNew", true) -> {}
                                policyName.equals("retrieve", true) -> {}
                            }
                        } else {
                            showDialog(
                                this@MedicalSummeryActivity,
                                data.statusDescritpion,
                                resources.getString(R.string.failure)
                            )
                        }
                    } else {
                        showDialog(
                            this@MedicalSummeryActivity,
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )
                    }
                }

                override fun onFailure(call: Call<Envelope>, t: Throwable) {
                    SessionManager.getAppManager().setPreLoginKeyStatus(false)
                    ProgressHUD.dismisss()
                    try {
                        t.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (t is RuntimeException) {
                        showDialog(
                            this@MedicalSummeryActivity,
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                    } else if (t is IOException) {
                        showDialog(
                            this@MedicalSummeryActivity,
                            resources.getString(R.string.error_internet),
                            resources.getString(R.string.failure)
                        )
                    }
                }
            })
    }

    private fun callGetPriceAPI() {

        val saudiID: String = mTinyDB!!.getString("MEDICAL_SAUDI_ID")
        val indemnityKey: String = mTinyDB!!.getString("MEDICAL_INDEMNITY_KEY")
        val language: String = language!!
        val periodCode: String = mTinyDB!!.getString("MEDICAL_PERIOD_INSURANCE_CODE")
        val professionCode: String = mTinyDB!!.getString("MEDICAL_PROFESSION_CODE")
        val promoCode: String = if (mTinyDB!!.getString(
                "MEDICAL_PROMO_CODE"
            ) != null
        ) {
            mTinyDB!!.getString("MEDICAL_PROMO_CODE")
        } else {
            ""
        }

        viewModel!!.getGetPriceLiveData().observe(this, { resource: Resource<ApproximatePriceMedicalMalpracticeResponseMeta>? ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        resource.data?.approximatePriceMedicalMalpracticeResponse?.let {
                            approximatePriceMedicalMalpracticeResponse=it
                            setPriceForBuyNewAsPerAPIResponse(
                                it
                            )
                        }
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(
                            this,
                            getResources().getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(
                            this@MedicalSummeryActivity,
                            resource.message,
                            getResources().getString(R.string.apiFailure)
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {}
                }
            }
        })
        viewModel!!.getPrice(
            ApproximatePriceMedicalMalpracticeRequest(
                ApproximatePriceMedicalMalpractice(
                    saudiID,
                    indemnityKey,
                    language,
                    "",
                    periodCode,
                    professionCode,
                    promoCode
                )
            )
        )
    }


    private fun setPriceForBuyNewAsPerAPIResponse(approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse) {
        tvTotalPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.totalPremium
            )
        }
        tvBasicPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.basicPrice
            )
        }
        tvAdministrationPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.policyFee
            )
        }
        tvProfesstionPrice?.let {
            it.setText(
                mTinyDB!!.getString(
                    "MEDICAL_PROFESSION_NAME"
                )
            )
        }
        tvLimitOfIndemnityValue?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            mTinyDB!!.getString(
                    "MEDICAL_INDEMNITY_VALUE"
                )
            )
        }
        tvInsurancePeriodPrice?.let {
            it.setText(
                mTinyDB!!.getString(
                    "MEDICAL_PERIOD_INSURANCE_NAME"
                )
            )
        }
        tvValueAddedTax?.let {
            it.setText(
                    getResources().getString(R.string.label_sum_7) + " " +
                            "(" + approximatePriceMedicalMalpracticeResponse.vatRate + "%)"
            )
        }
        tvValueAddedTaxPrice?.let {
            it.setText(
                    getResources().getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.vatAmount
            )
        }
        if (approximatePriceMedicalMalpracticeResponse.discountValue != null
            && approximatePriceMedicalMalpracticeResponse.discountValue!!.isNotEmpty()) {
            if (approximatePriceMedicalMalpracticeResponse.discountValue!!.toFloat() > 0) {
                linDiscountLayout?.let {it.setVisibility(View.VISIBLE)}
                tvDiscountAmountValue?.let {
                    it.setText(
                            resources.getString(R.string.sr) + " " +
                            approximatePriceMedicalMalpracticeResponse.discountValue
                    )
                }
            }
        } else {
            linDiscountLayout?.let {it.setVisibility(View.GONE)}
        }
    }

}

/**
 * Callback to be invoke for send Otp method.
 */
private class CallApiCallback(
    val summeryActivity: MedicalSummeryActivity,
    val flag: Boolean,
    val createRetrofit: Retrofit,
) : Callback<ResponseEnvelopeOTP> {
    override fun onResponse(
        call: Call<ResponseEnvelopeOTP>,
        response: Response<ResponseEnvelopeOTP>
    ) {
        SessionManager.getAppManager().setPreLoginKeyStatus(false)
        ProgressHUD.dismisss()
        try {
            Log.e("response", " -- " + response.body().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (response.body() != null) {
            val data: sendOTP_out =
                response.body()!!.body.sendOTPResponse.sendOTP_out as sendOTP_out
            if (data.status.equals(
                    "1",
                    true
                )
            ) {
                summeryActivity.callVerifyOTPApi(
                    createRetrofit,
                    "",
                    summeryActivity.mTinyDB.getString(
                        "MEDICAL_MOBILE_NUMBER"
                    )
                )


            } else {
                summeryActivity.showDialog(
                    summeryActivity,
                    data.statusDescritpion,
                    summeryActivity.resources.getString(R.string.failure)
                )
            }

        } else {
            summeryActivity.showDialog(
                summeryActivity,
                summeryActivity.resources.getString(R.string.unkownError),
                summeryActivity.resources.getString(R.string.failure)
            )
        }

    }

    override fun onFailure(call: Call<ResponseEnvelopeOTP>, t: Throwable) {
        SessionManager.getAppManager().setPreLoginKeyStatus(false)
        ProgressHUD.dismisss()
        try {
            t.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (t is RuntimeException) {
            summeryActivity.showDialog(
                summeryActivity,
                summeryActivity.resources.getString(R.string.error_loading),
                summeryActivity.resources.getString(R.string.failure)
            )
        } else if (t is IOException) {
            summeryActivity.showDialog(
                summeryActivity,
                summeryActivity.resources.getString(R.string.error_internet),
                summeryActivity.resources.getString(R.string.failure)
            )
        }
    }

}
