package com.mirera.medicalMalpractice.ui.activity.summary

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mirera.R
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceTextView

/**
 * Summary screen. The activity is the one click listener for every tappable view wired in
 * initViews, so its click handling has to tell those views apart by id.
 */
class MedicalSummeryActivity : AppCompatActivity(), View.OnClickListener {
    private var tvExpiryDate: TextView? = null
    private var tvInsuranceName: TextView? = null
    private var tvPolicyNumber: TextView? = null

    private var tvQuestion1: TextView? = null
    private var tvAns1: TextView? = null
    private var tvDesc2: TextView? = null
    private var tvQuestion2: TextView? = null
    private var tvAns2: TextView? = null
    private var tvDesc3: TextView? = null
    private var tvQuestion3: TextView? = null
    private var tvAns3: TextView? = null
    private var tvDesc4: TextView? = null
    private var tvQuestion4: TextView? = null
    private var tvAns4: TextView? = null
    private var tvDesc5: TextView? = null
    private var tvQuestion5: TextView? = null
    private var tvAns5: TextView? = null
    private var tvDesc6: TextView? = null
    private var tvQuestion6: TextView? = null
    private var tvAns6: TextView? = null
    private var llDesc2: LinearLayout? = null
    private var llDesc3: LinearLayout? = null
    private var llDesc4: LinearLayout? = null
    private var llDesc5: LinearLayout? = null
    private var llDesc6: LinearLayout? = null

    private var llPersonalMain: LinearLayout? = null
    private var lnPersonal: LinearLayout? = null
    private var lnPersonalDetail: LinearLayout? = null
    private var tvMobilePersonal: TextView? = null
    private var ivPersonal: ImageView? = null
    private var lnEditPersonal: LinearLayout? = null
    private var tvDateOfBirthPersonal: TextView? = null
    private var tvGenderPersonal: TextView? = null
    private var tvEmailPersonal: TextView? = null
    private var tvNationalityPersonal: TextView? = null

    private var tvBasicPrice: TextView? = null
    private var tvAdministrationPrice: TextView? = null
    private var tvProfesstionPrice: TextView? = null
    private var tvLimitOfIndemnityValue: TextView? = null
    private var tvInsurancePeriodPrice: TextView? = null
    private var tvValueAddedTaxPrice: TextView? = null
    private var tvDiscountAmountValue: TextView? = null
    private var tvValueAddedTax: TextView? = null
    private var tvTotalPrice: TextView? = null

    private var tvPolicyName: TextView? = null
    private var txtSaudiId: TextView? = null
    private var tvMobilePolicy: TextView? = null
    private var ivPolicy: ImageView? = null
    private var tvPolicyHolder: TextView? = null
    private var tvEmailPolicy: TextView? = null
    private var tvOccupation: TextView? = null
    private var tvQualification: TextView? = null
    private var tvYearOfExp: TextView? = null
    private var tvTypeOfEmployment: TextView? = null
    private var tvLocationOfPractice: TextView? = null
    private var tvPeriodOfInsurance: TextView? = null
    private var tvAnnualClaimLimit: TextView? = null
    private var lnEditPolicy: LinearLayout? = null
    private var lnEditProfession: LinearLayout? = null
    private var lnEditCustomizeInsurance: LinearLayout? = null
    private var lnEditHistory: LinearLayout? = null
    private var lnEditPersonal: LinearLayout? = null
    private var lnPolicy: LinearLayout? = null
    private var lnPolicyDetail: LinearLayout? = null
    private var llPolicyMain: LinearLayout? = null
    private var llProfessionMain: LinearLayout? = null
    private var llProfession: LinearLayout? = null
    private var ivProfession: ImageView? = null
    private var llCustomizeMain: LinearLayout? = null
    private var llCustomize: LinearLayout? = null
    private var ivCustomize: ImageView? = null
    private var llHistoryMain: LinearLayout? = null
    private var llHistory: LinearLayout? = null
    private var ivHistory: ImageView? = null
    private var llProfessionDetails: LinearLayout? = null
    private var llCustomizeDetails: LinearLayout? = null
    private var lnHistoryDetail: LinearLayout? = null
    private var llQuestion1Personal: LinearLayout? = null
    private var linDiscountLayout: LinearLayout? = null
    private var llPrice: LinearLayout? = null
    private var llTermsAndNext: LinearLayout? = null
    /**
     * Must be set before initViews runs. Both branches of the submit-button styling dereference it
     * with !!, so a null here throws a NullPointerException on every path.
     */
    var mContext: Context? = null
    /**
     * Read only once, at the end of initViews. Changing it later does not restyle or re-enable
     * txtSubmit unless that block runs again.
     */
    var isEnable = false
    private var txtSubmit: TextView? = null
    private var imgBack: ImageView? = null
    private var edPromocode: TypefaceEditText? = null
    private var tvApply: TypefaceTextView? = null

    /**
     * Must run after the content view is set. Before that, every findViewById returns null and
     * each safe call below does nothing. All fields are nullable, so a view missing from the
     * layout is skipped silently.
     */
    private fun initViews() {
        // The cast accepts null but throws ClassCastException if the view with this id is not a
        // LinearLayout. Assignments without a cast get their type from the field's declared type.
        llPolicyMain = findViewById(R.id.llPolicyMain) as LinearLayout?
        lnPolicy = findViewById(R.id.lnPolicy) as LinearLayout?
        tvPolicyName = findViewById(R.id.tvPolicyName)
        txtSaudiId = findViewById(R.id.txtSaudiId)
        tvMobilePolicy = findViewById(R.id.tvMobilePolicy)
        ivPolicy = findViewById(R.id.ivPolicy)
        lnPolicyDetail = findViewById(R.id.lnPolicyDetail)
        lnEditPolicy = findViewById(R.id.lnEditPolicy)
        tvPolicyHolder = findViewById(R.id.tvPolicyHolder)
        tvEmailPolicy = findViewById(R.id.tvEmailPolicy)

        llProfessionMain = findViewById(R.id.llProfessionMain) as LinearLayout?
        llProfession = findViewById(R.id.llProfession) as LinearLayout?
        ivProfession = findViewById(R.id.ivProfession)
        llProfessionDetails = findViewById(R.id.llProfessionDetails)
        tvOccupation = findViewById(R.id.tvOccupation)
        tvQualification = findViewById(R.id.tvQualification)
        tvYearOfExp = findViewById(R.id.tvYearOfExp)
        tvTypeOfEmployment = findViewById(R.id.tvTypeOfEmployment)
        tvLocationOfPractice = findViewById(R.id.tvLocationOfPractice)
        lnEditProfession = findViewById(R.id.lnEditProfession)

        llCustomizeMain = findViewById(R.id.llCustomizeMain) as LinearLayout?
        llCustomize = findViewById(R.id.llCustomize) as LinearLayout?
        ivCustomize = findViewById(R.id.ivCustomize)
        tvPeriodOfInsurance = findViewById(R.id.tvPeriodOfInsurance)
        tvAnnualClaimLimit = findViewById(R.id.tvAnnualClaimLimit)
        lnEditCustomizeInsurance = findViewById(R.id.lnEditCustomizeInsurance)
        llCustomizeDetails = findViewById(R.id.llCustomizeDetails)

        llHistoryMain = findViewById(R.id.llHistoryMain) as LinearLayout?
        llHistory = findViewById(R.id.llHistory) as LinearLayout?
        ivHistory = findViewById(R.id.ivHistory)
        lnHistoryDetail = findViewById(R.id.lnHistoryDetail)
        lnEditHistory = findViewById(R.id.lnEditHistory)
        llQuestion1Personal = findViewById(R.id.llQuestion1Personal)

        tvInsuranceName = findViewById(R.id.tvInsuranceName)

        tvPolicyNumber = findViewById(R.id.tvPolicyNumber)
        tvExpiryDate = findViewById(R.id.tvExpiryDate)

        // Questions and answers run from 1 to 6. Descriptions and their containers only run from 2
        // to 6, so question 1 has no description row.
        tvQuestion1 = findViewById(R.id.tvQuestion1)
        tvQuestion2 = findViewById(R.id.tvQuestion2)
        tvQuestion3 = findViewById(R.id.tvQuestion3)
        tvQuestion4 = findViewById(R.id.tvQuestion4)
        tvQuestion5 = findViewById(R.id.tvQuestion5)
        tvQuestion6 = findViewById(R.id.tvQuestion6)
        tvAns1 = findViewById(R.id.tvAns1)
        tvAns2 = findViewById(R.id.tvAns2)
        tvAns3 = findViewById(R.id.tvAns3)
        tvAns4 = findViewById(R.id.tvAns4)
        tvAns5 = findViewById(R.id.tvAns5)
        tvAns6 = findViewById(R.id.tvAns6)
        tvDesc2 = findViewById(R.id.tvDesc2)
        tvDesc3 = findViewById(R.id.tvDesc3)
        tvDesc4 = findViewById(R.id.tvDesc4)
        tvDesc5 = findViewById(R.id.tvDesc5)
        tvDesc6 = findViewById(R.id.tvDesc6)
        llDesc2 = findViewById(R.id.llDesc2)
        llDesc3 = findViewById(R.id.llDesc3)
        llDesc4 = findViewById(R.id.llDesc4)
        llDesc5 = findViewById(R.id.llDesc5)
        llDesc6 = findViewById(R.id.llDesc6)

        llPersonalMain = findViewById(R.id.llPersonalMain) as LinearLayout?
        lnPersonal = findViewById(R.id.lnPersonal) as LinearLayout?
        lnPersonalDetail = findViewById(R.id.lnPersonalDetail)
        tvMobilePersonal = findViewById(R.id.tvMobilePersonal)
        lnEditPersonal = findViewById(R.id.lnEditPersonal)
        ivPersonal = findViewById(R.id.ivPersonal)
        tvDateOfBirthPersonal = findViewById(R.id.tvDateOfBirthPersonal)
        tvGenderPersonal = findViewById(R.id.tvGenderPersonal)
        tvEmailPersonal = findViewById(R.id.tvEmailPersonal)
        tvNationalityPersonal = findViewById(R.id.tvNationalityPersonal)

        llPrice = findViewById(R.id.llPrice)
        linDiscountLayout = findViewById(R.id.linDiscountLayout)

        tvBasicPrice = findViewById(R.id.tvBasicPrice)
        tvAdministrationPrice = findViewById(R.id.tvAdministrationPrice)
        tvProfesstionPrice = findViewById(R.id.tvProfesstionPrice)
        tvLimitOfIndemnityValue = findViewById(R.id.tvLimitOfIndemnityValue)
        tvInsurancePeriodPrice = findViewById(R.id.tvInsurancePeriodPrice)
        tvValueAddedTaxPrice = findViewById(R.id.tvValueAddedTaxPrice)
        tvDiscountAmountValue = findViewById(R.id.tvDiscountAmountValue)
        tvValueAddedTax = findViewById(R.id.tvValueAddedTax)
        tvTotalPrice = findViewById(R.id.tvTotalPrice)

        llTermsAndNext = findViewById(R.id.llTermsAndNext)
        txtSubmit = findViewById(R.id.txtSubmit)
        imgBack = findViewById(R.id.imgBack)

        edPromocode = findViewById(R.id.edPromocode)
        tvApply = findViewById(R.id.tvApply)

        // The section headers toggle their sections. The edit links, submit, back and apply
        // buttons are registered with the same listener below.
        lnPolicy?.setOnClickListener(this)
        llProfession?.setOnClickListener(this)
        llCustomize?.setOnClickListener(this)
        llHistory?.setOnClickListener(this)
        lnPersonal?.setOnClickListener(this)

        txtSubmit?.setOnClickListener(this)
        imgBack?.setOnClickListener(this)
        lnEditPolicy?.setOnClickListener(this)
        lnEditProfession?.setOnClickListener(this)
        lnEditCustomizeInsurance?.setOnClickListener(this)
        lnEditHistory?.setOnClickListener(this)
        lnEditPersonal?.setOnClickListener(this)
        tvApply?.setOnClickListener(this)

        // The edit links are always enabled here, whatever the value of isEnable. Only txtSubmit
        // depends on that flag.
        lnEditPolicy?.isEnabled = true
        lnEditProfession?.isEnabled = true
        lnEditCustomizeInsurance?.isEnabled = true
        lnEditHistory?.isEnabled = true
        lnEditPersonal?.isEnabled = true

        // Submit button colour and enabled state follow isEnable
        if (isEnable) {
            // The colour is fetched through mContext rather than the activity's own resources,
            // which is why mContext must already be assigned.
            txtSubmit?.setBackgroundColor(mContext!!.resources.getColor(R.color.orange_button))
            txtSubmit?.isEnabled = true
        } else {
            txtSubmit?.setBackgroundColor(mContext!!.resources.getColor(R.color.orange_button_dis))
            // A disabled view does not deliver clicks, so onClick never receives txtSubmit while
            // isEnable was false at init time.
            txtSubmit?.isEnabled = false
        }

    }

}
