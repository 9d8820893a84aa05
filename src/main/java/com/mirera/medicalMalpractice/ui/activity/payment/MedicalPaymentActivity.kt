/*
 * Runs the payment screen for a medical malpractice quotation. It reads the quotation and price
 * responses passed as JSON intent extras, shows the quote number, the total cost and a price
 * breakdown that can be opened and closed, and offers a card path and a Sadad path. A session
 * value, policyName, is read once in onCreate and steers both the setup branch in initView and
 * what the pay buttons do in onClick: "buyNew" sends a Sadad payment request, while "reNew" and
 * "retrieve" open thank-you dialogs. Tapping the end of each of three declaration texts opens a
 * declaration dialog, a PDF viewer screen, or a report URL fetched from the server. Each network
 * call builds a nested JSON body from TinyDB values and the quotation number, shows a progress HUD
 * while it runs, and reports its result through popup dialogs.
 */
package com.mirera.medicalMalpractice.ui.activity.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mirera.MotorInsurance.ThankYouDialogRetrieve
import com.mirera.medicalMalpractice.data.model.response.sadadPaymentResponse.SadadPaymentResponse
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.activity.menu.NavigationActivity
import com.mirera.activity.prelogin.MainActivity
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.dialogs.PaymentDialog
import com.mirera.dialogs.PopUpDialog
import com.mirera.manager.SessionManager
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.model.response.createQuotationResponse.CreateQuotationResponse
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponse
import com.mirera.medicalMalpractice.ui.dialog.ThankYouDialogMedical
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.Utility

import java.util.Calendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * The activity is its own click listener. Every clickable view registered in initView ends up in
 * onClick, which tells the views apart by id.
 */
class MedicalPaymentActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * These flags mirror the checked state of ckTerms1_1, ckTerms2_2 and ckTerms3_3 through the
     * listeners set in initView. The "buyNew" pay-now branch requires all three to be true, and
     * all three start false.
     */
    private var isClick1: Boolean = false
    private var isClick2: Boolean = false
    private var isClick3: Boolean = false
    var txtPayNow: TextView? = null
    var txtViewBreakdown: TextView? = null
    var txtMinimizeBreakdown: TextView? = null
    var txtChange: TextView? = null
    var txtChangeSadad: TextView? = null
    var txtPayWithSadad: TextView? = null
    var ed_card_num: EditText? = null
    var ed_sadad_num: EditText? = null
    var ed_cvv_num: EditText? = null
    var monthexpiry: Spinner? = null
    var yearexpiry: Spinner? = null
    /**
     * onCreate sets this to the activity before it calls initView, which needs it to build the
     * TinyDB. Because it is lateinit, reading it any earlier throws.
     */
    private lateinit var mContext: MedicalPaymentActivity
    var ckTerms: CheckBox? = null
    var ckTerms1: CheckBox? = null
    var ckTerms2: CheckBox? = null
    private var ckTerms1_1: CheckBox? = null
    private var ckTerms2_2: CheckBox? = null
    private var ckTerms3_3: CheckBox? = null
    var terms: LinearLayout? = null
    var terms1: LinearLayout? = null
    var terms2: LinearLayout? = null
    private lateinit var mTinyDB: TinyDB
    var lnOption: LinearLayout? = null
    var lnCreditPayment: LinearLayout? = null
    var lnCreditCard: LinearLayout? = null
    var lnSadad: LinearLayout? = null
    var txtQuoteNo: TextView? = null
    var txtCost: TextView? = null
    /**
     * Both number-field watchers share this flag. Each onTextChanged stores whether the current
     * edit removed or replaced characters, and the matching afterTextChanged reads it straight
     * after, so the value it reads belongs to the edit just made.
     */
    var isDelete: Boolean = false
    var imgBack:ImageView?=null
    var imgMessage: ImageView?=null
    var layout_shoe_price: LinearLayout?=null

    var toolbar: Toolbar? = null
    private lateinit var session: SessionManager
    /**
     * Index 0 holds the placeholder "MM", so month n sits at position n of the month spinner.
     */
    var Months = arrayOf<String>("MM", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")
    /**
     * setTextWatcher fills this list with the placeholder "YY" followed by 51 years, running from
     * the current year to 50 years ahead.
     */
    var Years = ArrayList<String>()
    private lateinit var viewModel: MedicalPaymentViewModel
    private var tvBasicPrice: TextView? = null
    private var tvAdministrationPrice: TextView? = null
    private var tvProfesstionPrice: TextView? = null
    private var tvInsurancePeriodPrice: TextView? = null
    private var tvValueAddedTaxPrice: TextView? = null
    private var tvValueAddedTax: TextView? = null
    private var tvTotalPrice: TextView? = null
    /**
     * The lateinit responses are assigned only inside the mode branch of initView. If policyName
     * matched no branch, reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse
    /**
     * This number appears in the quote heading and is sent in both the payment request and the
     * report request. "reNew" takes it from the quotationNo intent extra; the other two modes take
     * it from the parsed quotation response.
     */
    private var mQuotationNumber: String = ""
    private lateinit var createQuotationResponse: CreateQuotationResponse
    var terms_1_pay: TextView?=null
    var terms_2_pay: TextView?=null
    var terms_3_pay: TextView?=null

    var lnsadadPayment: LinearLayout?=null
    /**
     * onCreate reads this from the session. The code reacts only to "reNew", "buyNew" and
     * "retrieve"; any other value, null included, matches no branch in initView or in the pay
     * buttons.
     */
    var policyName: String?=""
    /**
     * Holds the survey choice made in buyNowDialog: "no", "yes" or "it's ok".
     */
    var satisfy=""
    /**
     * Read from TinyDB only in the "reNew" branch of initView.
     */
    private var policyNo: String = ""
    /**
     * Copied from the quotation response in every mode branch.
     */
    private var requestNo: String = ""



    /**
     * The order of these calls matters. mContext must be set before initView, and initView must
     * run before setTextWatcher, because the watchers and spinner adapters attach to views that
     * initView looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_medical)
        setupViewModel()
        mContext = this
        session = SessionManager(applicationContext as MireraApplication)
         policyName = session.getString(Utility.POLICYNAME)

        initView()

        setTextWatcher()
    }

    /**
     * Builds the view model through a factory that wraps the Retrofit-backed API service.
     * ViewModelProvider hands back the same instance to this activity across configuration
     * changes.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))
        ).get(MedicalPaymentViewModel::class.java)
    }


    /**
     * Looks up every view and wires its listeners, then fills the quote texts for the current
     * policyName, and last makes the declaration texts tappable. The mode branch expects the
     * intent to carry the JSON extras.
     */
    fun initView() {
        TinyDB.defaultString
        mTinyDB = TinyDB(mContext)
        toolbar = findViewById(R.id.toolbar)
        imgBack = toolbar?.findViewById(R.id.imgBack)
        imgMessage = toolbar?.findViewById(R.id.imgMessage)
        lnOption = findViewById(R.id.lnOption)
        lnCreditPayment = findViewById(R.id.lnCreditPayment)
        lnCreditCard = findViewById(R.id.lnCreditCard)
        lnSadad = findViewById(R.id.lnSadad)
        ckTerms = findViewById(R.id.ckTerms)
        txtPayNow = findViewById(R.id.txtPayNow)
        txtViewBreakdown = findViewById(R.id.txtViewBreakdown)
        txtChange = findViewById(R.id.txtChange)
        ed_card_num = findViewById(R.id.ed_card_num)
        ed_cvv_num = findViewById(R.id.ed_cvv_num)
        monthexpiry = findViewById(R.id.monthexpiry)
        yearexpiry = findViewById(R.id.yearexpiry)
        layout_shoe_price = findViewById(R.id.layout_shoe_price)
        lnsadadPayment = findViewById(R.id.lnsadadPayment)
        txtChangeSadad = findViewById(R.id.txtChangeSadad)
        ed_sadad_num = findViewById(R.id.ed_sadad_num)
        txtPayWithSadad = findViewById(R.id.txtPayWithSadad)
        txtMinimizeBreakdown = findViewById(R.id.txtMinimizeBreakdown)
        terms = findViewById(R.id.terms)
        terms1 = findViewById(R.id.terms1)
        terms2 = findViewById(R.id.terms2)
        ckTerms1 = findViewById(R.id.ckTerms1)
        ckTerms2 = findViewById(R.id.ckTerms2)
        ckTerms1_1 = findViewById(R.id.ckTerms1_1)
        ckTerms2_2 = findViewById(R.id.ckTerms2_2)
        ckTerms3_3 = findViewById(R.id.ckTerms3_3)
         terms_1_pay = findViewById(R.id.terms_1_pay)
         terms_2_pay = findViewById(R.id.terms_2_pay)
         terms_3_pay = findViewById(R.id.terms_3_pay)

        // Each listener copies its box's state into the matching isClick flag, so the flags follow
        // the boxes from the first toggle onward.
        ckTerms1_1?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
               isClick1 = isChecked
            }
        })
        ckTerms2_2?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
                isClick2 = isChecked
            }
        })

        ckTerms3_3?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
                isClick3 = isChecked
            }
        })
        txtCost = findViewById(R.id.txtCost)
        txtQuoteNo = findViewById(R.id.txtQuoteNo)
        tvBasicPrice = findViewById(R.id.tvBasicPrice)
        tvAdministrationPrice = findViewById(R.id.tvAdministrationPrice)
        tvProfesstionPrice = findViewById(R.id.tvProfesstionPrice)
        tvInsurancePeriodPrice = findViewById(R.id.tvInsurancePeriodPrice)
        tvValueAddedTaxPrice = findViewById(R.id.tvValueAddedTaxPrice)
        tvValueAddedTax = findViewById(R.id.tvValueAddedTax)
        tvTotalPrice = findViewById(R.id.tvTotalPrice)
        // All of these views share this activity as their click listener.
        lnCreditCard?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
        txtPayNow?.setOnClickListener(this)
        txtChange?.setOnClickListener(this)
        txtViewBreakdown?.setOnClickListener(this)
        txtPayWithSadad?.setOnClickListener(this)
        lnSadad?.setOnClickListener(this)
        txtChangeSadad?.setOnClickListener(this)
        txtMinimizeBreakdown?.setOnClickListener(this)
        // The price breakdown panel and the Sadad number panel start hidden. The breakdown is then
        // toggled by txtViewBreakdown and txtMinimizeBreakdown.
        layout_shoe_price?.setVisibility(View.GONE)
        lnsadadPayment?.setVisibility(View.GONE)

        // "reNew" shows all three declaration groups, "buyNew" shows only terms, and "retrieve"
        // shows terms1 and terms2 but hides terms. Every branch parses the quotation and price
        // extras with Gson and ends by calling setPriceBreakDown.
        when(policyName){
            "reNew"->{

                txtViewBreakdown?.isEnabled = true
                terms1?.visibility = View.VISIBLE
                terms2?.visibility = View.VISIBLE
                terms?.visibility = View.VISIBLE

                // The quotation JSON arrives in the MEDICAL_CREATE_QUOTATION_RESPONSE extra. The
                // quote number comes from a separate quotationNo extra, and the non-null assertion
                // on it throws if that extra is absent.
                val values = intent.getStringExtra("MEDICAL_CREATE_QUOTATION_RESPONSE")
                Log.e("parsedData", " - "+values)
                policyNo = mTinyDB.getString("policyNo")
                createQuotationResponse = Gson().fromJson(values, CreateQuotationResponse::class.java)
                mQuotationNumber = intent.getStringExtra("quotationNo")!!
                requestNo = createQuotationResponse.requestNo
                txtQuoteNo?.text = getString(R.string.your_medical_malpractice_quote) + " #" + mQuotationNumber + " " + getString(R.string.costs)
                txtCost?.text = Html.fromHtml("" + resources.getString(R.string.sr) + " " + "<b>" + createQuotationResponse.premium + "</b>")
                //setting pricebreakdown
                approximatePriceMedicalMalpracticeResponse = Gson().fromJson(intent.getStringExtra("MEDICAL_CREATE_GET_PRICE_RESPONSE"), ApproximatePriceMedicalMalpracticeResponse::class.java)
                setPriceBreakDown(createQuotationResponse, approximatePriceMedicalMalpracticeResponse)
            }
            "buyNew"->{
                // Unlike "reNew", this branch takes the quote number from the parsed response
                // itself and leaves the heading and cost text to setPriceBreakDown.
                val values = intent.getStringExtra("MEDICAL_CREATE_QUOTATION_RESPONSE")
                txtViewBreakdown?.isEnabled = true
                terms1?.visibility = View.GONE
                terms2?.visibility = View.GONE
                terms?.visibility = View.VISIBLE

                createQuotationResponse = Gson().fromJson(values, CreateQuotationResponse::class.java)
                mQuotationNumber = createQuotationResponse.quotationNumber
                requestNo = createQuotationResponse.requestNo
                //setting pricebreakdown
                approximatePriceMedicalMalpracticeResponse = Gson().fromJson(intent.getStringExtra("MEDICAL_CREATE_GET_PRICE_RESPONSE"), ApproximatePriceMedicalMalpracticeResponse::class.java)
                setPriceBreakDown(createQuotationResponse, approximatePriceMedicalMalpracticeResponse)
            }
            "retrieve"->{
                // This is the only branch that sets the card and Sadad options to enabled.
                lnCreditCard?.isEnabled = true
                lnSadad?.isEnabled = true
                txtViewBreakdown?.isEnabled = true
                terms1?.visibility = View.VISIBLE
                terms2?.visibility = View.VISIBLE
                terms?.visibility = View.GONE
                val values = intent.getStringExtra("MEDICAL_CREATE_QUOTATION_RESPONSE")
                createQuotationResponse = Gson().fromJson(values, CreateQuotationResponse::class.java)
                mQuotationNumber = createQuotationResponse.quotationNumber
                requestNo = createQuotationResponse.requestNo
                txtQuoteNo?.text = getString(R.string.your_medical_malpractice_quote) + " #" + mQuotationNumber + " " + getString(R.string.costs)
                txtCost?.text = Html.fromHtml("" + resources.getString(R.string.sr) + " " + "<b>" + createQuotationResponse.premium + "</b>")
                //setting pricebreakdown
                approximatePriceMedicalMalpracticeResponse = Gson().fromJson(intent.getStringExtra("MEDICAL_CREATE_GET_PRICE_RESPONSE"), ApproximatePriceMedicalMalpracticeResponse::class.java)
                setPriceBreakDown(createQuotationResponse, approximatePriceMedicalMalpracticeResponse)
            }
       }


        // Each pair is a full sentence and its trailing phrase. In every language the phrase must
        // be the final characters of the sentence, because addClickablePart measures the span from
        // the end.
        val text = mContext.resources.getString(R.string.terms_1_pay)
        val text2 = mContext.resources.getString(R.string.terms_2_pay)
        val text3 = mContext.resources.getString(R.string.terms_3_pay)
        val re_you_sure = mContext.resources.getString(R.string.terms_1_pay_2)
        val re_you_sure_2 = mContext.resources.getString(R.string.terms_2_pay_2)
        val re_you_sure_3 = mContext.resources.getString(R.string.terms_3_pay_2)
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set. Without
        // it the text still shows but does not react.
        terms_1_pay?.movementMethod = LinkMovementMethod.getInstance()
        terms_2_pay?.movementMethod = LinkMovementMethod.getInstance()
        terms_3_pay?.movementMethod = LinkMovementMethod.getInstance()
        terms_1_pay?.setText(addClickablePart(text, re_you_sure, 0), TextView.BufferType.SPANNABLE)
        terms_2_pay?.setText(addClickablePart(text2, re_you_sure_2, 1), TextView.BufferType.SPANNABLE)
        terms_3_pay?.setText(addClickablePart(text3, re_you_sure_3, 2), TextView.BufferType.SPANNABLE)
    }

    /*
     * Makes the last re_you_sure.length characters of str clickable.
     * pos selects the action: 0 shows the declaration dialog, 1 opens the PDF, 2 fetches the report.
     */
    private fun addClickablePart(str: String, re_you_sure: String, pos: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(str)
        // The span runs from str.length - re_you_sure.length to the end of str. For a 40-character
        // str and a 12-character phrase it covers indices 28 to 40. Only the lengths are compared;
        // the phrase text is never searched for in str. A phrase longer than str gives a negative
        // start, which setSpan rejects with an exception.
        val ds = str.length - re_you_sure.length
        val de = str.length
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
               if (pos==0){
                   // Back presses and outside taps cannot dismiss the declaration dialog, so its
                   // close image is the only way out.
                   val dialog = Dialog(mContext, R.style.AnimatedDialog)
                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                   dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                   dialog.window!!.setDimAmount(0.6f)
                   dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                   dialog.setContentView(R.layout.dialog_declaration)
                   dialog.setCanceledOnTouchOutside(false)
                   dialog.setCancelable(false)
                   val close = dialog.findViewById<ImageView>(R.id.close)
                   close.setOnClickListener { dialog.dismiss() }
                   dialog.show()
               }else if (pos==1){
                   openPdf()
               }else if (pos==2){
                   getReport()
               }
            }
        }, ds, de, 0)
        return ssb
    }

    /**
     * Starts AssetsPDFViewerActivity without passing any extras.
     */
    private fun openPdf() {
        startActivity(Intent(this@MedicalPaymentActivity, AssetsPDFViewerActivity::class.java))
    }

    /**
     * Adds dash-grouping watchers to the card number field and the Sadad number field, then fills
     * the two expiry spinners. onCreate calls it once; calling it again would append another run
     * of years to Years.
     */
    private fun setTextWatcher() {

        ed_card_num?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                p1: CharSequence?,
                p2: Int,
                p3: Int,
                p4: Int
            ) {
                // p3 counts the characters this edit replaced. Any deletion or replacement
                // therefore marks the edit as a delete, while plain typing leaves it at zero.
                isDelete = p3 != 0
            }


            override fun beforeTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
            }


            override fun afterTextChanged(p0: Editable?) {

                val inputStr = p0.toString()
                var numLength = inputStr.length
                val inputStrBuilder = StringBuilder()
                inputStrBuilder.append(inputStr)
                // Acts only when the length is a positive multiple of 5. Typing "12345" inserts a
                // dash before the last digit, giving "1234-5". Deleting the 5 from "1234-5" leaves
                // "1234-", and the trailing dash is then removed, giving "1234".
                if (!(numLength > 0 && numLength % 5 == 0)) {
                    return
                } else {
                    if (isDelete) {
                        inputStrBuilder.deleteCharAt(numLength - 1)
                    } else {
                        inputStrBuilder.insert(numLength - 1, "-")
                    }
                }
                // setText fires this watcher again, but after an insert the length is 5k+1 and
                // after a delete it is 5k-1. Neither is a multiple of 5, so the nested call
                // returns without editing. setSelection puts the cursor back at the end, because
                // setText moves it away.
                ed_card_num?.setText(inputStrBuilder)
                ed_card_num?.setSelection(ed_card_num?.getText()!!.length)
            }

        })

        // Uses the same dash grouping as the card field, so the Sadad number length that onClick
        // tests includes the dashes.
        ed_sadad_num?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                p1: CharSequence?,
                p2: Int,
                p3: Int,
                p4: Int
            ) {
                isDelete = p3 != 0
            }


            override fun beforeTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
            }


            override fun afterTextChanged(p0: Editable?) {

                val inputStr = p0.toString()
                var numLength = inputStr.length
                val inputStrBuilder = StringBuilder()
                inputStrBuilder.append(inputStr)
                if (!(numLength > 0 && numLength % 5 == 0)) {
                    return
                } else {
                    if (isDelete) {
                        inputStrBuilder.deleteCharAt(numLength - 1)
                    } else {
                        inputStrBuilder.insert(numLength - 1, "-")
                    }
                }
                ed_sadad_num?.setText(inputStrBuilder)
                ed_sadad_num?.setSelection(ed_sadad_num?.getText()!!.length)
            }

        })
        // The year list puts its placeholder first, as Months does with "MM", so position 0 of the
        // year spinner is "YY".
        Years.add("YY")
        val monthadapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Months)
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        // The range includes both ends: a current year Y yields Y through Y+50, which is 51
        // entries after the placeholder.
        for (i in year..(year + 50)) {
            Years.add(i.toString())
        }
        monthexpiry?.adapter = monthadapter
        val yearAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Years)
        yearexpiry?.adapter = yearAdapter
    }

    /**
     * Fills the price breakdown from the quotation and price responses.
     */
    private fun setPriceBreakDown(
        createQuotationResponse: CreateQuotationResponse?,
        approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse
    ) {

        // This period code is replaced by the period name further down, so only the name stays on
        // screen.
        tvInsurancePeriodPrice?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE")

        // This runs after the mode branch in initView and overwrites txtQuoteNo and txtCost. The
        // quote number shown is the one being paid, and the cost is the plain totalPremium rather
        // than the bold premium.
        txtQuoteNo?.text = getString(R.string.your_medical_malpractice_quote) + " #" + mQuotationNumber + " " + getString(R.string.costs)
        txtCost?.text = "${resources.getString(R.string.sr)} ${approximatePriceMedicalMalpracticeResponse.totalPremium}"

        //priceBreakDown
        run {

                // Every amount gets the currency string from R.string.sr as a prefix and is
                // printed exactly as the response gives it, with no rounding or number formatting.
                tvTotalPrice?.text = "${resources.getString(R.string.sr)} ${approximatePriceMedicalMalpracticeResponse.totalPremium}"
                tvBasicPrice?.text = "${resources.getString(R.string.sr)} ${approximatePriceMedicalMalpracticeResponse.basicPrice}"
                tvAdministrationPrice?.text = "${resources.getString(R.string.sr)} ${approximatePriceMedicalMalpracticeResponse.policyFee}"
                    // The profession name and the period name come from TinyDB under these keys,
                    // not from either response.
                    tvProfesstionPrice?.text = mTinyDB.getString("MEDICAL_PROFESSION_NAME")

                    tvInsurancePeriodPrice?.text = mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_NAME")

                    // The label shows the rate in brackets: a vatRate of 15 gives "<label> (15%)".
                    // The row beside it shows vatAmount.
                    tvValueAddedTax?.text = "${resources.getString(R.string.label_sum_7)} (${approximatePriceMedicalMalpracticeResponse.vatRate}%)"
                    tvValueAddedTaxPrice?.text = "${resources.getString(R.string.sr)} ${approximatePriceMedicalMalpracticeResponse.vatAmount}"

        }

    }

    /**
     * v is asserted non-null before the id switch. From the pay buttons, only "buyNew" reaches the
     * payment request. The lnSadad option calls it in any mode once all three declaration boxes
     * are checked.
     */
    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.imgBack -> {
                onBackPressed()
            }
            // The card path only swaps the option list for the card form; nothing is validated
            // here.
            R.id.lnCreditCard -> {
                lnOption!!.setVisibility(View.GONE)
                lnCreditPayment!!.setVisibility(View.VISIBLE)
            }
            R.id.lnSadad -> {
                // Reads the boxes directly rather than the isClick flags. The nested checks show
                // the same toast whichever box is unchecked.
                if (ckTerms1_1!!.isChecked){
                    if (ckTerms2_2!!.isChecked){
                        if (ckTerms3_3!!.isChecked){
                            callSadadPaymentAPI()
                        }else{
                            Toast.makeText(this, getString(R.string.error_declaration), Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        Toast.makeText(this, getString(R.string.error_declaration), Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this, getString(R.string.error_declaration), Toast.LENGTH_SHORT).show()
                }
            }
            // Clears the card number, the CVV and three checkboxes, then shows the option list
            // again in place of the card form.
            R.id.txtChange -> {
                ed_card_num!!.setText("")
                ed_cvv_num!!.setText("")
                ckTerms!!.setChecked(false)
                ckTerms1!!.setChecked(false)
                ckTerms2!!.setChecked(false)
                lnOption!!.setVisibility(View.VISIBLE)
                lnCreditPayment!!.setVisibility(View.GONE)
            }
            R.id.txtPayNow -> {
                // "reNew" and "retrieve" show a thank-you dialog without sending any request.
                // "buyNew" needs all three isClick flags before it calls the payment API.
                when(policyName){
                    "reNew"->{
                        // requestWindowFeature has to come before setContentView, because Android
                        // rejects feature requests once content is set. Every dialog setup in this
                        // class keeps that order.
                        val dialog=ThankYouDialogMedical(this,R.style.AnimatedDialog,policyName!!)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        dialog.window!!.setDimAmount(0.6f)
                        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                        dialog.setContentView(R.layout.dialog_thank_you)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                    "buyNew"->{
                        if (isClick1){
                            if (isClick2){
                                if (isClick3){
                                    callSadadPaymentAPI()
                                }else{
                                    Toast.makeText(applicationContext, "Please check declaration condition", Toast.LENGTH_SHORT).show()
                                }
                            }else{
                                Toast.makeText(applicationContext, "Please check declaration condition", Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(applicationContext, "Please check declaration condition", Toast.LENGTH_SHORT).show()
                        }
                    }
                    "retrieve"->{
                        val dialog=ThankYouDialogRetrieve(this,R.style.AnimatedDialog)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        dialog.window!!.setDimAmount(0.6f)
                        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                        dialog.setContentView(R.layout.dialog_thank_you_retrieve)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }

            }
            R.id.txtChangeSadad -> {
                ed_sadad_num!!.setText("")
                lnOption!!.setVisibility(View.VISIBLE)
                lnsadadPayment!!.setVisibility(View.GONE)
            }

            R.id.txtPayWithSadad -> {

                // An empty Sadad number puts an error on the field and stops. Any non-empty text
                // passes, since no length or format check follows.
                if (ed_sadad_num!!.text.toString().length==0){
                    ed_sadad_num!!.error = resources.getString(R.string.all_field_required)
                }else {
                    when(policyName){
                        "reNew"->{
                            val dialog=ThankYouDialogMedical(this,R.style.AnimatedDialog,policyName!!)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                            dialog.window!!.setDimAmount(0.6f)
                            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                            dialog.setContentView(R.layout.dialog_thank_you)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(false)
                            dialog.show()
                        }
                        "buyNew"->{
                            callSadadPaymentAPI()
                        }
                        "retrieve"->{
                            val dialog=ThankYouDialogRetrieve(this,R.style.AnimatedDialog)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                            dialog.window!!.setDimAmount(0.6f)
                            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                            dialog.setContentView(R.layout.dialog_thank_you_retrieve)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(false)
                            dialog.show()
                        }
                    }

                }


            }
            // View and minimize hide each other, so after a tap exactly one of them is visible,
            // and the breakdown panel is shown only while the minimize control is.
            R.id.txtViewBreakdown -> {
                txtViewBreakdown!!.setVisibility(View.GONE)
                txtMinimizeBreakdown!!.setVisibility(View.VISIBLE)
                layout_shoe_price!!.setVisibility(View.VISIBLE)
            }
            R.id.txtMinimizeBreakdown -> {
                txtViewBreakdown!!.setVisibility(View.VISIBLE)
                txtMinimizeBreakdown!!.setVisibility(View.GONE)
                layout_shoe_price!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Builds the body {"sadadPaymentRequest": {"mmRequest": {...}, "language": ..., "source":
     * "MM"}} from TinyDB values and mQuotationNumber. It posts the body while a progress HUD is
     * showing, and on success parses the SadadPaymentResponse object and passes it to
     * popAfterPayment.
     */
    private fun callSadadPaymentAPI() {
        var language: String = "E"
        // The request carries "A" only when the saved language setting equals "ar". The "en_US"
        // default and every other value send "E".
        if (AppPreferences.getFromPrefs("settings.language", "en_US").equals("ar")) {
            language = "A"
        }

        Log.e("API mQuotationNumber", mQuotationNumber)
        ProgressHUD.show(
            this@MedicalPaymentActivity,
            resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )
        val MediaType = "application/json".toMediaTypeOrNull()
        var mainobject = JSONObject()

        var sadadPaymentRequest = JSONObject()
        var mmRequest = JSONObject()

        // Each put block has its own catch, so a failure in one block still lets the later blocks
        // run with whatever was already added.
        try {

            // policyNumber is always sent as an empty string, and quotationNo carries
            // mQuotationNumber.
            mmRequest.put("policyNumber", "")
            mmRequest.put("indemnityCode", mTinyDB.getString("MEDICAL_INDEMNITY_KEY"))
            mmRequest.put("professionCode", mTinyDB.getString("MEDICAL_PROFESSION_CODE"))
            mmRequest.put("ID", mTinyDB.getString("MEDICAL_SAUDI_ID"))
            mmRequest.put("period", mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE"))
            mmRequest.put("quotationNo", mQuotationNumber)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            sadadPaymentRequest.put("mmRequest", mmRequest)
            sadadPaymentRequest.put("language", language)
            sadadPaymentRequest.put("source", "MM")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mainobject.put("sadadPaymentRequest", sadadPaymentRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        var TYRE = ServiceGenerator()
        // The generateSadadPayment call object is built as the last argument, before
        // ServiceGeneratorWithFailure runs, so the request body is fixed at that point.
        TYRE.ServiceGeneratorWithFailure(this@MedicalPaymentActivity, object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
            override fun OnSuccess(result_: Response<JsonObject>) {
                // A null body becomes the string "null", which the JSONObject constructor rejects.
                // A body without SadadPaymentResponse throws before the dismiss on the next lines.
                // In both cases the catch is what dismisses the HUD.
                var resultJSON = "" + result_.body()

                try {

                    var APPJSONObject = JSONObject(resultJSON)
                    var response = APPJSONObject.getJSONObject("SadadPaymentResponse")
                    ProgressHUD.dismisss()
                    // resultCode is compared ignoring case, so "s" also counts as success. "F" and
                    // every other code show resultMessage in the apiFailure dialog.
                    if (response.optString("resultCode").equals("S", true)) {
                        // Parses the raw string a second time so Gson can map the same object onto
                        // SadadPaymentResponse.
                        var TotalAPPJSONObject = JSONObject(resultJSON)
                        var endorsementModel = TotalAPPJSONObject.getJSONObject("SadadPaymentResponse")
                        var response = Gson().fromJson(endorsementModel.toString(), SadadPaymentResponse::class.java)
                        popAfterPayment(response)
                    } else if (response.optString("resultCode").equals("F", true)) {
                        val message = response.optString("resultMessage")
                        Utility.showDialog(mContext, message, resources.getString(R.string.apiFailure))
                    } else {
                        val message = response.optString("resultMessage")
                        Utility.showDialog(mContext, message, resources.getString(R.string.apiFailure))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ProgressHUD.dismisss()
                }
            }

            // Transport failures show the throwable's message under the apiFailure title.
            override fun OnFailure(t: Throwable) {
                Utility.showDialog(mContext, t.message, resources.getString(R.string.apiFailure))
            }

        }, ServiceGenerator.CreateAPiPay(mContext).generateSadadPayment(RequestBody.create(MediaType, mainobject.toString())))
    }

    /**
     * Asks the report service for the report whose requestNO is mQuotationNumber, then opens the
     * returned URL with ACTION_VIEW in whatever app handles it. The language flag is chosen the
     * same way as in the payment call.
     */
    private fun getReport() {
        var language: String = "E"
        if (AppPreferences.getFromPrefs("settings.language", "en_US").equals("ar")) {
            language = "A"
        }

        ProgressHUD.show(
            this@MedicalPaymentActivity,
            resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )
        val MediaType = "application/json".toMediaTypeOrNull()
        var mainobject = JSONObject()
        var getReportsRequest = JSONObject()
        try {
            getReportsRequest.put("requestNO", mQuotationNumber)
            getReportsRequest.put("lang", language)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            mainobject.put("getReportsRequest", getReportsRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var TYRE = ServiceGenerator()
        TYRE.ServiceGeneratorWithFailure(this@MedicalPaymentActivity, object : ServiceGenerator.ServiceGeneratorInterfaceWithFailure {
            override fun OnSuccess(result_: Response<JsonObject>) {
                var resultJSON = "" + result_.body()

                try {
                    val mainObject = JSONObject(resultJSON)
                    // The HUD is dismissed once the body parses. If getReportsResponse is missing,
                    // getJSONObject throws and the catch dismisses the HUD as well.
                    ProgressHUD.dismisss()
                    val checkoutdetail = mainObject.getJSONObject("getReportsResponse")
                    val reportURL = checkoutdetail.optString("reportURL", "")
                    // A missing resultCode defaults to "F". The match is exact, so only an
                    // upper-case "S" opens the report, unlike the check in the payment call, which
                    // ignores case.
                    val resultCode = checkoutdetail.optString("resultCode", "F")
                    if (resultCode == "S") {
                        var url = reportURL;
                        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url";
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    } else {
                        val message = checkoutdetail.optString("resultMessage", "Failed")
                        // Uses this class's showDialog rather than Utility.showDialog. The message
                        // falls back to "Failed" when resultMessage is absent.
                        showDialog(mContext, message, resources.getString(R.string.apiFailure))
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    ProgressHUD.dismisss()
                }

            }

            override fun OnFailure(t: Throwable) {
                Utility.showDialog(mContext, t.message, resources.getString(R.string.apiFailure))
            }

        }, ServiceGenerator.CreateAPiReport(mContext).getReports(RequestBody.create(MediaType, mainobject.toString())))
    }


    /**
     * Shows a satisfaction dialog with no, it's ok and yes choices. Close, submit and yes each
     * start MainActivity and call finishAffinity, which finishes this activity and those below it
     * with the same affinity. No and it's ok keep the dialog open, reveal the text area and scroll
     * it into view.
     */
    fun buyNowDialog() {
        val dialog = Dialog(this, R.style.AnimatedDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setDimAmount(0.6f)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.medical_dialog_thank_you_buy_now)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val lnNo: LinearLayout = dialog.findViewById(R.id.lnNo)
        val lnItsOk: LinearLayout = dialog.findViewById(R.id.lnItsOk)
        val lnYes: LinearLayout = dialog.findViewById(R.id.lnYes)
        val ivNo: ImageView = dialog.findViewById(R.id.ivNo)
        val ivItsOk: ImageView = dialog.findViewById(R.id.ivItsOk)
        val ivYes: ImageView = dialog.findViewById(R.id.ivYes)
        val close: ImageView = dialog.findViewById(R.id.close)
        val txtSubmit: TextView = dialog.findViewById(R.id.txtSubmit)
        val topText: TextView = dialog.findViewById(R.id.topText)
        val text2: TextView = dialog.findViewById(R.id.text2)
        val scroll: ScrollView = dialog.findViewById(R.id.scroll)
        val imgArrowBelow: ImageView = dialog.findViewById(R.id.imgArrowBelow)
        val imgArrowBelowOk: ImageView = dialog.findViewById(R.id.imgArrowBelowOk)
        val layoutShowText: LinearLayout = dialog.findViewById(R.id.layoutShowText)
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MedicalPaymentActivity, MainActivity::class.java)
                startActivity(intent)
                finishAffinity()
                dialog.dismiss()
            }
        })
        txtSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MedicalPaymentActivity, MainActivity::class.java)
                startActivity(intent)
                finishAffinity()
                dialog.dismiss()
            }
        })
        lnNo.setOnClickListener {
            // Each choice turns its own icon grey and sets the other two back to yellow, which
            // marks the current pick, and satisfy records that pick.
            ivNo.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.no_grey))
            ivYes.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.yes_yellow))
            ivItsOk.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.its_ok_yellow))
            satisfy = "no"
            imgArrowBelow.visibility = View.VISIBLE
            layoutShowText.visibility = View.VISIBLE
            imgArrowBelowOk.visibility = View.GONE
            // Scrolls to the bottom so the text area just revealed comes into view.
            scroll.fullScroll(View.FOCUS_DOWN)
            topText.visibility = View.GONE
            text2.visibility = View.GONE
        }
        lnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ivNo.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.no_yellow))
                ivYes.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.yes_grey))
                ivItsOk.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.its_ok_yellow))
                // The yes choice records its value and updates the views, then leaves straight
                // away for MainActivity, just as close and submit do.
                satisfy = "yes"

                imgArrowBelow.visibility = View.GONE
                layoutShowText.visibility = View.GONE
                imgArrowBelowOk.visibility = View.GONE
                topText.visibility = View.VISIBLE
                text2.visibility = View.VISIBLE
                val intent = Intent(this@MedicalPaymentActivity, MainActivity::class.java)
                startActivity(intent)
                finishAffinity()
                dialog.dismiss()
            }
        })
        lnItsOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ivNo.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.no_yellow))
                ivYes.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.yes_yellow))
                ivItsOk.setImageDrawable(ContextCompat.getDrawable(this@MedicalPaymentActivity, R.drawable.its_ok_grey))
                satisfy = "it's ok"
                imgArrowBelow.visibility = View.GONE
                layoutShowText.visibility = View.VISIBLE
                imgArrowBelowOk.visibility = View.VISIBLE
                scroll.fullScroll(View.FOCUS_DOWN)
                topText.visibility = View.GONE
                text2.visibility = View.GONE
            }
        })
        dialog.show()
    }


    /**
     * Shows the success dialog with the policy number, bill number and amount from the payment
     * response. Its only button starts NavigationActivity with CLEAR_TASK and NEW_TASK, so that
     * activity becomes the root of a fresh task, and finishAffinity closes this one.
     */
    fun popAfterPayment(paymentResponse: SadadPaymentResponse) {
        val popUpDialog = PaymentDialog(this, R.style.AnimatedDialog)
        popUpDialog.title = resources.getString(R.string.success).uppercase()
        popUpDialog.positiveButtonText = resources.getString(R.string.close)
        popUpDialog.showOnlyOneButton = true
        popUpDialog.message = resources.getString(R.string.sadad_payment_medical_policy_message)
        popUpDialog.policyNo = paymentResponse.policyNumber
        popUpDialog.bill = paymentResponse.billNo
        popUpDialog.amount = "${resources.getString(R.string.sr)} ${paymentResponse.amount}"

        popUpDialog.positiveBtnClickListener = object : View.OnClickListener {
            override fun onClick(p0: View?) {
                popUpDialog.dismiss()
                val intent = Intent(this@MedicalPaymentActivity, NavigationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finishAffinity()
            }
        }
        showPopupDialog(popUpDialog)
    }

    /**
     * Applies the shared window setup and the dialog_payment layout. The dialog is modal: neither
     * a back press nor an outside tap closes it.
     */
    fun showPopupDialog(dialog: PaymentDialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_payment)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

    }

    /**
     * getReport uses this in place of Utility.showDialog. It upper-cases the title and closes the
     * dialog from its single button.
     */
    fun showDialog(context: Context, message: String?, title: String) {
        val popUpDialog = PopUpDialog(context, R.style.AnimatedDialog)
        popUpDialog.title = title.uppercase()
        popUpDialog.message = message
        popUpDialog.positiveButtonText = context.resources.getString(R.string.close)
        popUpDialog.showOnlyOneButton = true
        popUpDialog.positiveBtnClickListener = View.OnClickListener { popUpDialog.dismiss() }
        showPopupDialogError(popUpDialog)
    }

    /**
     * Same modal setup as showPopupDialog, but with the dialog_two_buttons layout.
     */
    fun showPopupDialogError(dialog: PopUpDialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_two_buttons)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

    }

}
