/*
 * Shows an info dialog for the medical malpractice product and hands off to the stepper flow.
 * Setting the layout drives everything: it clears TinyDB except the bottom-bar price, binds views,
 * derives the language letter, stores the product name, fills the price button, wires the
 * read-more link and starts the description request. Tapping the price button stores the product
 * code and swaps the activity's container to MedicalProgressStepperFragment. The description call
 * raises SessionManager's preLoginKeyStatus while in flight and fills the text view from the
 * nested response.
 */
package com.mirera.medicalMalpractice.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mirera.MotorInsurance.moterApiModel.motorProductDetails.ProductList
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.base.BaseActvity
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.fragments.insurance.InsuranceItem
import com.mirera.manager.SessionManager
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.RequestEnvelope
import com.mirera.model.buyinsurance.request.BuyInsuranceArguments
import com.mirera.model.buyinsurance.request.PolicyDescriptionFunction
import com.mirera.model.buyinsurance.response.BuyInsuranceReponseReturn
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseBody
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseData
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseInnerBody
import com.mirera.utils.DialogUtil
import com.mirera.utils.Utility
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

/**
 * item supplies the price text and productCode used throughout; position only selects which pair
 * of read-more pages opens.
 */
class MedicalMalPracticeInfoDialog(
    private val mBaseActvity: BaseActvity,
    themeResId: Int,
    private val item: InsuranceItem,
    private val position: Int
) : Dialog(mBaseActvity, themeResId) {
    private var get_started: TextView? = null
    private var read_more: TextView? = null
    private var progressHUD: View? = null
    private var tvDesc: TextView? = null
    private var tvTitle: TextView? = null
    /**
     * Assigned only when the product details call returns resultCode "S"; reading it before that
     * throws.
     */
    private lateinit var productList: ProductList
    /**
     * Read once at construction, so setLanguage uses this snapshot, while the read-more click and
     * loadDescription read the preference again.
     */
    var languageLocal = AppPreferences.getFromPrefs("settings.language", "en_US")
    /**
     * Holds "E" or "A" after setLanguage runs and is null before that.
     */
    var language: String? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The bottom-bar price is read before the clear and written back after it, so it is the
        // only TinyDB entry carried over; productName and productCode are written again later in
        // this flow.
        val tinyDB = TinyDB(context)
        val medicalPriceBar = tinyDB.getString("MEDICAL_PRICE_BOTTOM_BAR")
        TinyDB(mBaseActvity).clear()
        TinyDB(context).putString("MEDICAL_PRICE_BOTTOM_BAR", medicalPriceBar)
        // Views must be bound first: setPrice, readMoreExternalLink and loadDescription all write
        // to these fields, and with null fields their ?. calls silently do nothing.
        setViews()
        setLanguage()
        setProductNameIntoPreference()
        setPrice(item)
        readMoreExternalLink(position)
        loadDescription()
    }

    private fun setViews() {
        this.get_started = findViewById(R.id.get_started)
        this.read_more = findViewById(R.id.read_more)
        this.progressHUD = findViewById(R.id.progressView)
        tvDesc = findViewById(R.id.insurance_desc)
        tvTitle = findViewById(R.id.topText)

        // Unlike the other views, close is taken with !!, so a layout without R.id.close throws
        // here.
        val close = findViewById<View>(R.id.close)!!
        close.setOnClickListener { dismiss() }
        tvTitle?.text = mBaseActvity.getString(R.string.medical_malpractice_bold)

        get_started?.setOnClickListener {
            // dismiss is posted to run 10 ms later on the current looper, while goToNextScreen
            // runs at once, so the fragment replace is issued while the dialog is still showing.
            Handler().postDelayed({
                dismiss()
            }, 10)
            goToNextScreen()
        }


    }

    private fun readMoreExternalLink(position: Int) {
        // The preference is read on each click, so a language change after opening is used. Any
        // value containing "ar" picks the Arabic page, e.g. "ar" gives the Arabic link and "en_US"
        // the English one. Position 4 opens one product page pair; every other position opens a
        // second pair.
        read_more?.setOnClickListener {
            val language = AppPreferences.getFromPrefs("settings.language", "en_US")
            if (position == 4) {
                var link: String = ""
                if (language.contains("ar")) {
                    link =
                        "https://www.insurer.example/individual/products/medical-malpractice-insurance"
                } else {
                    link =
                        "https://www.insurer.example/en/individual/products/medical-malpractice-insurance"
                }
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                mBaseActvity.startActivity(intent)
            } else {
                var link: String = ""
                if (language.contains("ar")) {
                    link =
                        "https://www.insurer.example/ar/individual/products/international-travel-insurance"
                } else {
                    link =
                        "https://www.insurer.example/en/individual/products/international-travel-insurance"
                }
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                mBaseActvity.startActivity(intent)
            }
        }
    }

    /**
     * Removes every "SR" before formatting, e.g. "SR 250" becomes " 250" with its leading space
     * kept, while "250" passes through unchanged.
     */
    private fun setPrice(item: InsuranceItem) {
        val itemPrice = item.price

        if (itemPrice.contains("SR")) {
            val modifiedPrice = itemPrice.replace("SR", "")
            get_started?.text = mBaseActvity.getString(R.string.price_starting_from, modifiedPrice)
        } else {
            get_started?.text = mBaseActvity.getString(R.string.price_starting_from, item.price)
        }
    }

    /**
     * Written after the TinyDB clear in setContentView, so it is not wiped on this dialog's own
     * opening.
     */
    private fun setProductNameIntoPreference() {
        TinyDB(mBaseActvity).putString(
            "productName",
            mBaseActvity.getString(R.string.medical_malpractice)
        )
    }

    /**
     * Only a case-insensitive match of "en_US" gives "E"; anything else, such as "en" or "ar",
     * gives "A".
     */
    private fun setLanguage() {
        language = if ((languageLocal.equals("en_US", true))) {
            "E"
        } else {
            "A"

        }
    }


    fun goToNextScreen() {
        // productCode is stored in TinyDB before the swap, then R.id.container gets a new
        // MedicalProgressStepperFragment with an empty argument Bundle.
        TinyDB(mBaseActvity).putString("productCode", item.productCode)
        val progressStepperFragment = MedicalProgressStepperFragment()
        progressStepperFragment.setArguments(Bundle())
        mBaseActvity.replace(
            progressStepperFragment, R.id.container, true, true, null
        )
    }

    /**
     * load description
     */
    private fun loadDescription() {
        // Raised before the request and lowered in both callbacks, so it is true only while this
        // call is in flight.
        SessionManager.getAppManager().preLoginKeyStatus = true

        val application = mBaseActvity.application as MireraApplication
        val retrofit = application.retrofit
        // Function and arguments are assigned before they are cast and filled, so the !! on them
        // hold as long as the new envelope comes with a body.
        val request =
            RequestEnvelope()
        request.body!!.function =
            PolicyDescriptionFunction()
        request.body!!
            .function!!.arguments = BuyInsuranceArguments()
        (request.body!!
            .function!!.arguments as BuyInsuranceArguments?)!!.setProductCode(item.productCode)
        (request.body!!
            .function!!.arguments as BuyInsuranceArguments?)!!.setLangCode(if (AppPreferences.getFromPrefs(
                "settings.language",
                "en_US"
            ) == "ar"
        ) "2" else "1")

        val buyInsuranceApiCall = retrofit.create(
            NetworkRequestInterface::class.java
        )
        // enqueue runs the call asynchronously; the dialog returns from setContentView before any
        // result arrives.
        buyInsuranceApiCall.requestLowestPriceApiPre(request)
            .enqueue(object : Callback<BuyInsuranceResponseEnvelope?> {
                override fun onResponse(
                    call: Call<BuyInsuranceResponseEnvelope?>,
                    response: Response<BuyInsuranceResponseEnvelope?>
                ) {
                    SessionManager.getAppManager().preLoginKeyStatus = false
                    // Both the shared ProgressHUD and this dialog's inline progress view are
                    // hidden before the body is inspected.
                    ProgressHUD.dismisss()
                    progressHUD?.visibility = View.GONE
                    // The progress view is hidden on every response and on failure. The description
                    // is shown only when resultCode is "0" and productDescription is non-null.
                    if (response.body() != null) {
                        // Every level down to returnBody is declared non-null; only data is
                        // nullable, and a null data leaves the description hidden without further
                        // action.
                        val body = response.body()!!
                        val bodyData: BuyInsuranceResponseBody = body.bodyData
                        val response: BuyInsuranceResponseInnerBody = bodyData.response
                        val returnBody: BuyInsuranceReponseReturn = response.returnBody
                        val data: BuyInsuranceResponseData? = returnBody.data

                        if (data != null) {
                            if (data.resultCode == "0") {
                                if (data.productDescription != null) {
                                    tvDesc?.visibility = View.VISIBLE
                                    progressHUD?.visibility = View.GONE
                                    val insuranceDescription: String? =
                                        data.productDescription
                                    tvDesc?.text = data.productDescription
                                }
                            } else {
                                ProgressHUD.dismisss()
                            }
                        }
                    } else {
                        ProgressHUD.dismisss()
                    }
                }

                // A network or conversion failure resets the flag and progress views, but the
                // description stays hidden.
                override fun onFailure(call: Call<BuyInsuranceResponseEnvelope?>, t: Throwable) {
                    SessionManager.getAppManager().preLoginKeyStatus = false
                    ProgressHUD.dismisss()
                    progressHUD?.visibility = View.GONE
                }
            })
    }

    /**
     * Builds a product details request under a getMotorProductDetailsRequest key, shows the shared
     * progress HUD, sends it through ServiceGenerator and routes the reply by resultCode.
     */
    private fun getMotorProductDetailsRequest() {
        val msg = mBaseActvity.resources.getString(R.string.msg_please_wait)
        ProgressHUD.show(mBaseActvity, msg, true, false, null)

        // Timestamp uses a fixed US locale so digits and separators do not vary with the device
        // language; the device's default time zone applies.
        val dateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val value = System.currentTimeMillis()
        val requestGeneratedTime = dateFormat.format(value)

        val jsonMediaType = "application/json".toMediaTypeOrNull()
        val jsonRequest = JSONObject()
        val getMotorProductDetailsRequest = JSONObject()
        try {
            getMotorProductDetailsRequest.put("productCode", item.productCode)
            getMotorProductDetailsRequest.put("schemeCode", "STANDARD")
            getMotorProductDetailsRequest.put("endorsementCode", "NEW")
            getMotorProductDetailsRequest.put("languageCode", language)
            // Tracking id is a random integer from 0 to 9999 sent as a string.
            getMotorProductDetailsRequest.put(
                "consumerTrackingID", Random().nextInt(10000).toString()
            )
            getMotorProductDetailsRequest.put("requestGeneratedTime", requestGeneratedTime)
            getMotorProductDetailsRequest.put(
                "channelDetails",
                JSONObject(Gson().toJson(ChannelDetails_()))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            jsonRequest.put("getMotorProductDetailsRequest", getMotorProductDetailsRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ServiceGenerator().ServiceGeneratorWithFailure(mBaseActvity,
            object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
                override fun OnSuccess(response: Response<JsonObject>) {
                    ProgressHUD.dismisss()
                    val responseString = response.body().toString()
                    try {
                        val jsonObject = JSONObject(responseString)
                            .getJSONObject("getMotorProductDetailsResponse")
                        // "S" parses productList and advances, "F" shows resultMessage, "V" shows
                        // the first errorDescription under errorList.errorList, and any other code
                        // only leaves the HUD dismissed.
                        if (jsonObject.optString("resultCode")
                                .equals("S", ignoreCase = true)
                        ) {
                            // The body is parsed again from its string form, and the productList
                            // object under the same response key is mapped to ProductList by Gson.
                            productList = Gson().fromJson(
                                JSONObject(
                                    response.body().toString()
                                )
                                    .getJSONObject("getMotorProductDetailsResponse")
                                    .getJSONObject("productList").toString(),
                                ProductList::class.java
                            )

                            goToNextScreen()
                        } else if (jsonObject.optString("resultCode")
                                .equals("F", ignoreCase = true)
                        ) {
                            val s = jsonObject.optString("resultMessage")
                            Utility.showDialog(
                                mBaseActvity, s, context.resources
                                    .getString(R.string.apiFailure)
                            )
                        } else if (jsonObject.optString("resultCode")
                                .equals("V", ignoreCase = true)
                        ) {
                            // Follows errorList, then its inner errorList array, and takes
                            // errorDescription from element 0.
                            val s = jsonObject.optJSONObject("errorList")
                                .optJSONArray("errorList")
                                .optJSONObject(0).optString("errorDescription")
                            Utility.showDialog(
                                mBaseActvity, s, context.resources
                                    .getString(R.string.apiFailure)
                            )
                        }
                    } catch (e: JSONException) {
                        // JSON errors from the parsing above are shown to the user as an alert
                        // with the exception message.
                        DialogUtil.showAlertDialog(context, e.message)
                        e.printStackTrace()
                    }
                }

                // A transport failure is only logged; no dialog is shown here.
                override fun OnFailure(t: Throwable) {
                    t.printStackTrace()
                }
            }, ServiceGenerator.CreateAPi(mBaseActvity).getMotorProductDetailsRequest(
                jsonRequest.toString().toRequestBody(jsonMediaType)
            )
        )
    }

}
