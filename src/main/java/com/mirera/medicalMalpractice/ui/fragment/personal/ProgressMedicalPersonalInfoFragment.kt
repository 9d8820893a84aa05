/*
 * A stepper page that fetches a person's record, fills read-only labels and three dropdowns, and
 * then lets the user complete contact, address, expiry date, employment and PEP answers. When the
 * user moves on, it validates the answers, writes each one into TinyDB and opens
 * MedicalSummeryActivity. Loading starts only once the page has been resumed and is then made
 * visible; the connectivity check gates the first request. The lookups chain through
 * PersonalInfoViewModel LiveData: personal details, then nationalities, then regions, and each
 * chosen region then requests its cities. Each lookup rebuilds its list with a select placeholder
 * at index 0, so spinner positions index straight into nationalityList, regionsList and cityList.
 */
package com.mirera.medicalMalpractice.ui.fragment.personal

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.ConnectionDetector
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.base.BaseActvity
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceRadioButton
import com.mirera.customviews.TypefaceTextView
import com.mirera.interfaces.onStepNextClickListener
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.model.request.getCityRequest.CityCode
import com.mirera.medicalMalpractice.data.model.request.getCityRequest.CityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getNationalityRequest.NationalityCode
import com.mirera.medicalMalpractice.data.model.request.getNationalityRequest.NationalityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationData
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationRequest
import com.mirera.medicalMalpractice.data.model.request.regionCodeRequest.RegionCode
import com.mirera.medicalMalpractice.data.model.request.regionCodeRequest.RegionCodeRequest
import com.mirera.medicalMalpractice.data.model.response.getCityResponse.Cities
import com.mirera.medicalMalpractice.data.model.response.getNationalityResponse.Nationality
import com.mirera.medicalMalpractice.data.model.response.personalInformationResponse.PersonalInformation
import com.mirera.medicalMalpractice.data.model.response.regionCodeResponse.Regions
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.CityAdapter
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.NationalityAdapter
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.RegionAdapter
import com.mirera.medicalMalpractice.ui.dialog.DialogDetailPEP
import com.mirera.medicalMalpractice.ui.fragment.medicalBase.MedicalBaseFragment
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.medicalMalpractice.utils.UtilsMedical
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.TagManagerUtils
import com.mirera.utils.Utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * Serves as its own onStepNextClickListener, where only onBackPressed does any work, and as the
 * click handler for the next button, the info icon and the expiry date field.
 */
class ProgressMedicalPersonalInfoFragment(context: MedicalProgressStepperFragment? = null) :
    MedicalBaseFragment(),
    onStepNextClickListener,
    View.OnClickListener {

    /**
     * Receives this step's back presses; it comes from the constructor and may be replaced in
     * onAttach.
     */
    private var mListener: onStepNextClickListener?

    private var edit_text_expire_date: TypefaceEditText? = null
    private var edtSSHSNumber: TypefaceEditText? = null
    private var etPlaceOfBirth: TypefaceEditText? = null
    private var etEmployer: TypefaceEditText? = null
    private var etEmployer_family: TypefaceEditText? = null
    private var etOccupation: TypefaceEditText? = null
    private var etRank: TypefaceEditText? = null
    private var etRelevantName: TypefaceEditText? = null
    private var etSourceOfIncome: TypefaceEditText? = null
    private var etMembershipId: TypefaceEditText? = null

    private var txt_next: TextView? = null
    private var img_info: ImageView? = null

    /**
     * Assigned only when a personal-details response succeeds (and re-parsed in setUserData), so
     * saveDataToPreference and the select-by-personal-details helpers must not run before that
     * response arrives.
     */
    private lateinit var personalInformation: PersonalInformation
    private var spinnerNationality: Spinner? = null
    private var spinnerRegion: Spinner? = null
    private var spinnerCity: Spinner? = null
    private var tvNationality: TypefaceTextView? = null
    private var tv_reward_mile: TypefaceTextView? = null
    private var rlNationality: RelativeLayout? = null
    private var edit_text_mobile: TypefaceEditText? = null
    private var edt_email_verify: TypefaceEditText? = null
    private var edtCountry: TypefaceEditText? = null
    private var txt_pep: TypefaceTextView? = null

    private var rdYes: TypefaceRadioButton? = null
    private var rdNo: TypefaceRadioButton? = null
    private var rdYesFamily: TypefaceRadioButton? = null
    private var yes_pep: LinearLayout? = null
    private var yes_family_close_Ass: LinearLayout? = null

    private lateinit var mTinyDb: TinyDB
    private lateinit var viewModel: PersonalInfoViewModel
    /**
     * Backing lists for the three spinners; responses clear and refill them in place and never
     * reassign them, then call notifyDataSetChanged on the matching adapter.
     */
    private var nationalityList: ArrayList<Nationality> = ArrayList()
    private var regionsList: ArrayList<Regions> = ArrayList()
    private var cityList: ArrayList<Cities> = ArrayList()

    /**
     * Read once when the fragment is constructed; setUpLanguage turns it into the one-letter code
     * kept in language.
     */
    private var languageLocal: String = AppPreferences.getFromPrefs("settings.language", "en_US")
    /**
     * E or A. It picks the English or Arabic name and goes into every lookup request through
     * language!!, so setUpLanguage in initWidgetBase must run before any request is built.
     */
    private var language: String? = null

    /**
     * Set in onResume and never cleared; setUserVisibleHint loads nothing while it is false, so a
     * visibility change that arrives before the first resume starts no requests.
     */
    private var isVisibleFragment = false
    /**
     * When false, the next successful city response selects the city from the personal record and
     * then sets this to true; the personal-details success resets it whenever the lookup lists are
     * already filled.
     */
    private var isCitySetFromPersonalAPI = false
    /**
     * Set after the first region response has selected the record's region; it is never reset, so
     * later region responses leave the spinner as it is.
     */
    private var isRegionSetFromPersonalAPI = false

    /**
     * Holds the last picked expiry date; it starts at the current time, so the picker first opens
     * on today and afterwards on the last chosen day.
     */
    private val myCalendar = Calendar.getInstance()
    private var dateOfBirth: DatePickerDialog.OnDateSetListener? = null

    /**
     * Y from rdYes, N from rdNo, F from rdYesFamily; it stays empty only until one of the radio
     * listeners has run.
     */
    private var pep = ""

    /**
     * Created in setupAdapter, which setUserVisibleHint runs before setupObservers, so they exist
     * before any success handler calls notifyDataSetChanged on them.
     */
    private lateinit var nationalityAdapter: NationalityAdapter
    private lateinit var regionAdapter: RegionAdapter
    private lateinit var cityAdapter: CityAdapter


    /**
     * Runs at construction, before onAttach gets a chance to replace the listener.
     */
    init {
        mListener = context
    }

    override fun initWidgetBase(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.medical_progress_personal, container, false)
        // The view model has to exist before setUserVisibleHint registers observers on its
        // LiveData, and language has to be set before any request is sent; both happen here when
        // the view is created.
        setupViewModel()
        initView(view)
        setUpLanguage()

        return view
    }

    private fun initView(view: View) {
        // This TinyDB uses the fragment's context; setUserData builds a separate one from mContext
        // to read the personal-details JSON.
        mTinyDb = TinyDB(context)

        txt_next = view.findViewById(R.id.txt_next)
        edit_text_mobile = view.findViewById(R.id.edit_text_mobile)
        edt_email_verify = view.findViewById(R.id.edt_email_verify)
        edit_text_expire_date = view.findViewById(R.id.edit_text_expire_date)
        etPlaceOfBirth = view.findViewById(R.id.etPlaceOfBirth)
        edtSSHSNumber = view.findViewById(R.id.edtSSHSNumber)
        edtCountry = view.findViewById(R.id.edtCountry)
        etEmployer = view.findViewById(R.id.etEmployer)
        etSourceOfIncome = view.findViewById(R.id.etSourceOfIncome)
        etMembershipId = view.findViewById(R.id.etMembershipId)

        rlNationality = view.findViewById(R.id.rlNationality)
        tvNationality = view.findViewById(R.id.tvNationality)
        txt_pep = view.findViewById(R.id.txt_pep)
        img_info = view.findViewById(R.id.img_info)
        tv_reward_mile = view.findViewById(R.id.tv_reward_mile)

        spinnerNationality = view.findViewById(R.id.spinnerNationality)
        spinnerRegion = view.findViewById(R.id.spinnerRegion)
        spinnerCity = view.findViewById(R.id.spinnerCity)
        yes_pep = view.findViewById(R.id.yes_pep)
        yes_family_close_Ass = view.findViewById(R.id.yes_family_close_Ass)

        etOccupation = view.findViewById(R.id.etOccupation)
        etRank = view.findViewById(R.id.etRank)
        etEmployer_family = view.findViewById(R.id.etEmployer_family)
        etRelevantName = view.findViewById(R.id.etRelevantName)
        rdYes = view.findViewById(R.id.rdYes)
        rdNo = view.findViewById(R.id.rdNo)
        rdYesFamily = view.findViewById(R.id.rdYesFamily)

        txt_next?.setOnClickListener(this)
        img_info?.setOnClickListener(this)
        // Not focusable, so a tap reaches onClick and opens the date picker instead of the
        // keyboard.
        edit_text_expire_date?.isFocusable = false
        edit_text_expire_date?.setOnClickListener(this)
        // Writes the picked date into the expiry field as yyyy-MM-dd; Calendar months count from
        // zero while MM prints from one, so month 0, day 5 shows as -01-05 after the year.
        dateOfBirth = DatePickerDialog.OnDateSetListener { view, year, month, day ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = month
            myCalendar[Calendar.DAY_OF_MONTH] = day
            val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            edit_text_expire_date?.setText(sdf2.format(myCalendar.getTime()))
        }

        // The three radio buttons are kept exclusive by hand. Each listener acts only when its own
        // button becomes checked; it unchecks the other two and sets pep and the two panels.
        // Unchecking fires the other listeners too, but they do nothing because their button is no
        // longer checked.
        rdYes?.setOnCheckedChangeListener { buttonView, isChecked ->

            if (rdYes?.isChecked == true) {
                rdNo?.isChecked = false
                rdYesFamily?.isChecked = false
                pep = "Y"
                // Y shows yes_pep and hides yes_family_close_Ass.
                yes_pep?.visibility = View.VISIBLE
                yes_family_close_Ass?.visibility = View.GONE
            }
        }
        rdNo?.setOnCheckedChangeListener { buttonView, isChecked ->

            if (rdNo?.isChecked == true) {
                rdYes?.isChecked = false
                rdYesFamily?.isChecked = false
                pep = "N"
                yes_pep?.visibility = View.GONE
                yes_family_close_Ass?.visibility = View.GONE
            }
        }
        rdYesFamily?.setOnCheckedChangeListener { buttonView, isChecked ->

            if (rdYesFamily?.isChecked == true) {
                // F shows both panels; checkValidation requires four detail fields for F and only
                // two for Y.
                rdYesFamily?.isChecked = true
                rdNo?.isChecked = false
                rdYes?.isChecked = false
                pep = "F"
                yes_pep?.visibility = View.VISIBLE
                yes_family_close_Ass?.visibility = View.VISIBLE
            }
        }
        // Default answer; when this changes the button's state, its listener sets pep to N and
        // hides both panels.
        rdNo?.isChecked = true
    }

    /**
     * Runs on every visible hint, so each visit wraps the same three lists in new adapter
     * instances and replaces the spinners' adapters.
     */
    private fun setupAdapter() {
        nationalityAdapter = NationalityAdapter(requireContext(), nationalityList)
        spinnerNationality?.adapter = nationalityAdapter

        regionAdapter = RegionAdapter(requireContext(), regionsList)
        spinnerRegion?.adapter = regionAdapter

        cityAdapter = CityAdapter(requireContext(), cityList)
        spinnerCity?.adapter = cityAdapter
    }

    /**
     * Parses the record from TinyDB under MEDICAL_PERSONAL_DETAILS, which the success handler
     * writes just before calling this; requireView means it works only while the view exists.
     */
    private fun setUserData() {
        personalInformation = Gson().fromJson(
            TinyDB(mContext).getString("MEDICAL_PERSONAL_DETAILS"),
            PersonalInformation::class.java
        )

        // Starts the contact fields from previously saved values; setDataForRetrieveAndRenew sets
        // the same two fields again after the region list loads.
        edit_text_mobile?.setText(UtilsMedical.getMobileNumberFilterPrefixPlusIcon(mTinyDb.getString("MEDICAL_MOBILE_NUMBER")))
        edt_email_verify?.setText(mTinyDb.getString("MEDICAL_INSURANCE_MOBILE"))
        etEmployer_family?.setText(mTinyDb.getString("MEDICAL_EMPLOYER"))
        etRank?.setText(mTinyDb.getString("MEDICAL_RANK"))
        etRelevantName?.setText(mTinyDb.getString("MEDICAL_RELEVANT_NAME"))
        etOccupation?.setText(mTinyDb.getString("MEDICAL_OCCUPATION"))

        // With priceEarn 120, the label reads the reward_mile text, a space, 120, a space and then
        // the reward_mile_2 text.
        val priceEarn = mTinyDb.getString("MEDICAL_PRICE_EARN")
        tv_reward_mile?.text =
            context?.resources?.getString(R.string.reward_mile) + " " + priceEarn + " " + context?.resources?.getString(
                R.string.reward_mile_2
            )
        // Gender code 1 shows male, and any other value, null included, shows female;
        // saveDataToPreference maps the code the same way to M or F.
        if (personalInformation.gender == "1") {
            requireView().findViewById<TypefaceTextView>(R.id.tvGender)?.text =
                context?.resources?.getString(R.string.male)
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.tvGender)?.text =
                context?.resources?.getString(R.string.female)
        }
        // The nationality row appears only when the record carries a nationality code; the
        // nationality spinner listener later shows or hides it again based on the selection.
        rlNationality?.visibility = if (personalInformation.nationalityCode != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Prefers the Gregorian birth date and falls back to the Hijri one when the Gregorian
        // value is null.
        if (personalInformation.dobGreg != null) {
            requireView().findViewById<TypefaceTextView>(R.id.tvUserBirthDate)?.text =
                personalInformation.dobGreg
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.tvUserBirthDate)?.text =
                personalInformation.dobHijri
        }
        if (language == "E") {
            requireView().findViewById<TypefaceTextView>(R.id.tvUserName)?.text =
                personalInformation.fullNameEnglish
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.tvUserName)?.text =
                personalInformation.fullNameArabic
        }
    }


    private fun setupViewModel() {
        // The factory wraps RetrofitBuilder.apiService in MedicalApiServiceImpl; the view model is
        // scoped to this fragment.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))
        ).get(PersonalInfoViewModel::class.java)
    }

    private fun setUpLanguage() {
        // Case-insensitive: en_US or EN_us gives E, and any other stored setting gives A.
        language =
            if (languageLocal.equals("en_US", true)) "E" else "A"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A step the system recreated has no stepper of its own, so it reports to its parent.
        if (mListener == null) mListener = parentFragment as onStepNextClickListener?
        if (context is onStepNextClickListener) {
            // A host activity that implements the interface takes precedence over both the
            // constructor argument and the parent fragment.
            mListener = context
        }
    }

    /**
     * Does nothing; the next button in onClick handles moving forward instead.
     */
    override fun onNextPressed(position: Int) {

    }

    override fun onBackPressed(position: Int) {
        (parentFragment as BaseFragment?)?.hideKeyboard()
        // Hides the keyboard through the parent and always reports position 4 to mListener.
        mListener?.onBackPressed(4)
    }

    override fun onProposalApiUpdated(text: String) {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_info -> {

                // Logs an analytics event with fixed category and label strings before the
                // information dialog opens.
                TagManagerUtils.pushEventToTagManger(
                    activity,
                    "Buy Insurance",
                    "Travel",
                    if (isArabic) "Arabic" else "English"
                )

                // Requires the host to be a BaseActvity. The dialog is dimmed at 0.6, draws over a
                // transparent window, and cannot be cancelled by an outside touch or by the back
                // button.
                val dialogDetailPEP = DialogDetailPEP((activity as BaseActvity?)!!, R.style.AnimatedDialog)
                dialogDetailPEP.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogDetailPEP.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dialogDetailPEP.window!!.setDimAmount(0.6f)
                dialogDetailPEP.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialogDetailPEP.setContentView(R.layout.dialog_info_pep)
                dialogDetailPEP.setCanceledOnTouchOutside(false)
                dialogDetailPEP.setCancelable(false)
                dialogDetailPEP.show()
            }

            R.id.edit_text_expire_date -> {
                (parentFragment as BaseFragment).hideKeyboard()
                // Opens the picker on the date held in myCalendar, which the listener updates on
                // each pick.
                val year = myCalendar[Calendar.YEAR]
                val month = myCalendar[Calendar.MONTH]
                val day = myCalendar[Calendar.DAY_OF_MONTH]

                DatePickerDialog(requireActivity(), dateOfBirth, year, month, day).show()
            }

            R.id.txt_next -> {
                // Nothing is saved or opened until every check passes.
                if (!checkValidation()) return

                // Saving comes first, so TinyDB already holds the entered answers when the summary
                // activity starts.
                saveDataToPreference()
                (parentFragment as BaseFragment?)?.hideKeyboard()
                val intent = Intent(activity, MedicalSummeryActivity::class.java)
                intent.putExtra("enable", true)
                intent.putExtra("allFieldShow", true)
                intent.putExtra("position", baseActivity.position)
                // REQUESTPOLICY identifies this launch when its result comes back.
                startActivityForResult(intent, REQUESTPOLICY)
            }
        }
    }

    /**
     * Runs only after checkValidation passes and needs personalInformation loaded. Spinner
     * positions index the lists directly, so an empty list would throw, and position 0 is always
     * the placeholder entry.
     */
    private fun saveDataToPreference() {
        if (language == "E") {
            mTinyDb.putString(
                "MEDICAL_INSURANCE_NAME",
                personalInformation.fullNameEnglish
            )
        } else {
            mTinyDb.putString("MEDICAL_INSURANCE_NAME", personalInformation.fullNameArabic)
        }

        if (personalInformation.gender == "1") {
            mTinyDb.putString("MEDICAL_INSURANCE_GENDER", "M")
        } else {
            mTinyDb.putString("MEDICAL_INSURANCE_GENDER", "F")
        }

        // The mobile number is stored with a leading plus sign, so a field reading 5551234 is
        // saved as +5551234.
        mTinyDb.putString(
            "MEDICAL_MOBILE_NUMBER", "+" + edit_text_mobile?.text.toString().trim()
        )
        mTinyDb.putString("MEDICAL_INSURANCE_MOBILE", edt_email_verify?.text.toString().trim())

        // Nationality name and code come from the same selected entry, so they always stay paired;
        // the same holds for region and city below.
        var positionNationality = spinnerNationality!!.selectedItemPosition
        mTinyDb.putString(
            "MEDICAL_NATIONALITY_NAME",
            nationalityList[positionNationality].nationality_descr
        )
        positionNationality = spinnerNationality!!.selectedItemPosition
        mTinyDb.putString(
            "MEDICAL_NATIONALITY_CODE",
            nationalityList[positionNationality].nationality_code
        )

        val positionRegions = spinnerRegion!!.selectedItemPosition
        mTinyDb.putString(
            "MEDICAL_REGION_NAME",
            regionsList[positionRegions].e_Region_name
        )

        val positionDefiniteRegionCode = spinnerRegion!!.selectedItemPosition
        mTinyDb.putString(
            "MEDICAL_REGION_CODE",
            regionsList[positionDefiniteRegionCode].regionCode
        )


        var positionCity = spinnerCity!!.selectedItemPosition
        mTinyDb.putString("MEDICAL_CITY_NAME", cityList[positionCity].e_city_name)

        positionCity = spinnerCity!!.selectedItemPosition
        mTinyDb.putString("MEDICAL_CITY_CODE", cityList[positionCity].city_Code)

        // Stored as Y, N or F; setDataForRetrieveAndRenew maps it back to the matching radio
        // button.
        mTinyDb.putString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED", pep)
        mTinyDb.putString("MEDICAL_INSURANCE_SSHS", edtSSHSNumber?.text.toString().trim())
        mTinyDb.putString(
            "MEDICAL_INSURANCE_EXPIRY_DATE",
            edit_text_expire_date?.text.toString().trim()
        )
        mTinyDb.putString(
            "MEDICAL_INSURANCE_PLACE_OF_BIRTH",
            etPlaceOfBirth?.text.toString().trim()
        )
        // The employer text is written under MEDICAL_INSURANCE_EMPLOYER and the family employer
        // under MEDICAL_EMPLOYER. setUserData fills the family field from MEDICAL_EMPLOYER.
        mTinyDb.putString("MEDICAL_INSURANCE_EMPLOYER", etEmployer?.text.toString().trim())
        mTinyDb.putString(
            "MEDICAL_INSURANCE_SOURCE_OF_INCOME",
            etSourceOfIncome?.text.toString().trim()
        )
        mTinyDb.putString(
            "MEDICAL_INSURANCE_ALFURSAN_ID",
            etMembershipId?.text.toString().trim()
        )

        // The PEP detail fields are saved whatever the answer, so values typed before switching to
        // N still reach TinyDB.
        mTinyDb.putString("MEDICAL_OCCUPATION", etOccupation?.text.toString().trim())
        mTinyDb.putString("MEDICAL_RANK", etRank?.text.toString().trim())
        mTinyDb.putString("MEDICAL_EMPLOYER", etEmployer_family?.text.toString().trim())
        mTinyDb.putString(
            "MEDICAL_RELEVANT_NAME",
            etRelevantName?.text.toString().trim()
        )
    }

    private fun setPersonalDetailsAPI() {
        // The old observer is removed before a new one is added, so repeated visits do not stack
        // observers on the same LiveData.
        viewModel.getPersonalDetailsLiveData.removeObservers(this)
        viewModel.getPersonalDetailsLiveData.observe(this) {
            if (it == null) return@observe
            when (it.status) {
                Status.LOADING -> {
                    // Each status of the wrapped response is handled: LOADING shows the progress
                    // HUD, and every other branch dismisses it first.
                    ProgressHUD.show(
                        activity,
                        activity?.resources?.getString(R.string.msg_please_wait),
                        true,
                        false,
                        null
                    )
                }
                Status.SUCCESS -> {
                    ProgressHUD.dismisss()
                    it.data?.let { response ->
                        this.personalInformation =
                            response.personalInformationResponse.personalInformation
                        // Stored as JSON because setUserData rebuilds the record from TinyDB
                        // rather than from this field.
                        TinyDB(context).putString(
                            "MEDICAL_PERSONAL_DETAILS",
                            JSONObject(Gson().toJson(response.personalInformationResponse.personalInformation)).toString()
                        )
                        setUserData()
                        // Starts the nationality lookup. If the lists are still filled from an
                        // earlier pass, it also selects the record's nationality and region right
                        // away and clears the city guard, so the record's city is chosen again on
                        // the next city response.
                        setNationalityAPI()
                        if (nationalityList.size > 0) {
                            Log.e("nationalityList size", "> 0")
                            setNationalityByPersonalDetails()
                            isCitySetFromPersonalAPI = false
                        } else {
                            Log.e("nationalityList size", "else")
                        }

                        if (regionsList.size > 0) {
                            Log.e("regionsList size", "> 0")
                            isCitySetFromPersonalAPI = false
                            setRegionByPersonalDetails()
                        } else {
                            Log.e("regionsList size", "else")
                        }
                    }

                }
                Status.ERROR -> {
                    ProgressHUD.dismisss()
                    showDialog(it.message, resources.getString(R.string.apiFailure))
                }
                Status.OFFLINE -> {
                    ProgressHUD.dismisss()
                }
                else -> {}
            }
        }
        // The request is built from the id number and birth date read from TinyDB, together with
        // fixed values, the current time from UtilsMedical and language!!.
        val idNo = mTinyDb.getString("MEDICAL_SAUDI_ID")
        val dateString = UtilsMedical.getCurrentTime()
        val dob = mTinyDb.getString("MEDICAL_DOB")
        val personalInformationData = PersonalInformationData(
            idNo,
            "2",
            dateString,
            "693441",
            dob,
            "",
            language!!
        )
        viewModel.getPersonalDetails(PersonalInformationRequest(personalInformationData))
    }

    private fun setNationalityAPI() {
        // Called only from the personal-details success, so personalInformation is set by the time
        // this handler selects a nationality.
        Log.e("PersonalScreen", "called setNationalityAPI")
        viewModel.getNationalityLiveData.removeObservers(this)
        viewModel.getNationalityLiveData.observe(this, {
            if (it == null) return@observe
            when (it.status) {
                Status.LOADING -> {
                    ProgressHUD.show(
                        activity,
                        requireActivity().resources.getString(R.string.msg_please_wait),
                        true,
                        false,
                        null
                    )
                }
                Status.SUCCESS -> {
                    ProgressHUD.dismisss()
                    it.data?.let { response ->
                        if (response.nationalityCodeResponse.nationalityList.isNotEmpty()) {
                            nationalityList.clear()
                            // The placeholder goes at index 0, so real nationalities begin at
                            // position 1.
                            nationalityList.add(
                                Nationality(
                                    "",
                                    resources.getString(R.string.select)
                                )
                            )
                            nationalityList.addAll(response.nationalityCodeResponse.nationalityList)
                            nationalityAdapter.notifyDataSetChanged()
                            setNationalityByPersonalDetails()
                        }

                        setRegionAPI()
                    }
                }
                Status.ERROR -> {
                    ProgressHUD.dismisss()
                    showDialog(it.message, resources.getString(R.string.apiFailure))
                }
                Status.OFFLINE -> {
                    ProgressHUD.dismisss()
                }
                else -> {}
            }
        })
        // LiveData hands its current value to a new observer, so an earlier result is replayed
        // here; a request is sent only while the LiveData holds no value.
        if (viewModel.getNationalityLiveData.value == null) {
            val nationalityCode = NationalityCode(language!!, "")
            val nationalityRequest = NationalityCodeRequest(nationalityCode)
            viewModel.getNationality(nationalityRequest)
        }
    }

    private fun setRegionAPI() {
        viewModel.getRegionLiveData.removeObservers(this)
        viewModel.getRegionLiveData.observe(this, {
            if (it == null) return@observe
            when (it.status) {
                Status.LOADING -> {
                    ProgressHUD.show(
                        activity,
                        requireActivity().resources.getString(R.string.msg_please_wait),
                        true,
                        false,
                        null
                    )
                }
                Status.SUCCESS -> {
                    ProgressHUD.dismisss()
                    it.data?.let { response ->
                        if (response.regionCodeResponse.regionsList.isNotEmpty()) {
                            regionsList.clear()
                            regionsList.add(
                                Regions(
                                    resources.getString(R.string.select),
                                    ""
                                )
                            )
                            regionsList.addAll(response.regionCodeResponse.regionsList)
                            regionAdapter.notifyDataSetChanged()
                            // Only the first region response selects the record's region; that
                            // selection also requests the cities for it.
                            if (!isRegionSetFromPersonalAPI) {
                                setRegionByPersonalDetails()
                                isRegionSetFromPersonalAPI = true
                            }
                            // Restores saved answers once regions are loaded. Nationalities were
                            // filled by the preceding nationality success, while cityList holds
                            // only an earlier city response, so a saved city may find no match
                            // yet.
                            setDataForRetrieveAndRenew()
                        }
                    }
                }
                Status.ERROR -> {
                    ProgressHUD.dismisss()
                    showDialog(it.message, resources.getString(R.string.apiFailure))
                }
                Status.OFFLINE -> {
                    ProgressHUD.dismisss()
                }
                else -> {}
            }
        })
        // Same replay rule as nationalities: a cached region result is reused and no new request
        // is sent.
        if (viewModel.getRegionLiveData.value == null) {
            val regionCode = RegionCode(language!!, "")
            val regionRequest = RegionCodeRequest(regionCode)
            viewModel.getRegion(regionRequest)
        }
    }

    private fun setCityByPersonalDetails() {
        // Does nothing when the record has no city or no cities are loaded. Every entry is
        // scanned, so with duplicate codes the last match stays selected.
        if (this.personalInformation.addressCity == null || cityList.size <= 0) return
        for (i in 0 until cityList.size) {
            if (cityList[i].city_Code == this.personalInformation.addressCity) {
                Log.e("got the city", Gson().toJson(cityList[i]))
                spinnerCity?.setSelection(i)
            }
        }
    }


    private fun setRegionByPersonalDetails() {
        // Each matching region both selects the spinner and requests that region's cities.
        if (this.personalInformation.addressRegion == null || regionsList.size <= 0) return
        for (i in 0 until regionsList.size) {
            if (regionsList[i].regionCode == personalInformation.addressRegion) {
                spinnerRegion?.setSelection(i)
                callCityByRegionCode(regionsList[i].regionCode)
            }
        }
    }

    private fun setNationalityByPersonalDetails() {
        // Besides the spinner, this fills the nationality label with the matched description.
        if (this.personalInformation.nationalityCode == null || nationalityList.size <= 0) return
        for (i in 0 until nationalityList.size) {
            if (nationalityList[i].nationality_code == personalInformation.nationalityCode) {
                spinnerNationality?.setSelection(i)
                tvNationality?.text = nationalityList[i].nationality_descr
            }
        }
    }

    private fun callCityByRegionCode(regionCode: String) {
        // Unlike nationalities and regions, a city request is sent on every call; each call
        // replaces the previous observer.
        viewModel.getCityLiveData.removeObservers(this)
        viewModel.getCityLiveData.observe(this, {
            if (it == null) return@observe
            when (it.status) {
                Status.LOADING -> {
                    ProgressHUD.show(
                        activity,
                        requireActivity().resources.getString(R.string.msg_please_wait),
                        true,
                        false,
                        null
                    )
                }
                Status.SUCCESS -> {
                    ProgressHUD.dismisss()
                    it.data?.let { response ->
                        if (response.cityCodeResponse.citiesList.isNotEmpty()) {
                            cityList.clear()
                            cityList.add(
                                Cities(
                                    "",
                                    resources.getString(R.string.select),
                                    ""
                                )
                            )
                            cityList.addAll(response.cityCodeResponse.citiesList)
                            cityAdapter.notifyDataSetChanged()
                            // Only the first response after the guard is cleared picks the
                            // record's city, so later region changes keep the user's own city
                            // choice.
                            if (!isCitySetFromPersonalAPI) {
                                setCityByPersonalDetails()
                                isCitySetFromPersonalAPI = true
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    ProgressHUD.dismisss()
                    showDialog(it.message, resources.getString(R.string.apiFailure))
                }
                Status.OFFLINE -> {
                    ProgressHUD.dismisss()
                }
                else -> {}
            }
        })
        val cityCode = CityCode("", language!!, regionCode)
        val cityCodeRequest = CityCodeRequest(cityCode)
        viewModel.getCity(cityCodeRequest)
    }

    private fun spinnerListener() {
        // A real region resets the city to the placeholder and loads that region's cities, while
        // the placeholder only resets the city. The listener also runs when setSelection changes
        // the region in code, so restoring a region loads its cities too.
        spinnerRegion?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position != 0) {
                    spinnerCity?.setSelection(0)
                    callCityByRegionCode(regionsList[position].regionCode)
                } else if (position == 0) {
                    spinnerCity?.setSelection(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        spinnerNationality?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Position 0 is the placeholder, so choosing it hides the nationality row.
                if (position != 0) {
                    rlNationality?.setVisibility(View.VISIBLE)
                    if (nationalityList[position].nationality_descr != null) {
                        tvNationality?.text = nationalityList[position].nationality_descr
                    }
                } else {
                    rlNationality?.setVisibility(View.GONE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    private fun checkValidation(): Boolean {
        // The checks run top to bottom and stop at the first one that fails: contact, country, the
        // three spinners, the free-text fields, then the PEP answer.
        return if (!isValidateMobileMedical(edit_text_mobile, getString(R.string.mobile_mandatory))) {
            false
        } else if (!isValidateEmail(edt_email_verify, getString(R.string.email))) {
            false
        } else if (!isValidateGeneral(edtCountry, getString(R.string.val_country))) {
            false
        } else if (!isValidatedSpinnerToast(
                spinnerNationality,
                resources.getString(R.string.str_val_nationality)
            )
        ) {
            false
        } else if (!isValidatedSpinnerToast(
                spinnerRegion,
                resources.getString(R.string.str_val_region)
            )
        ) {
            false
        } else if (!isValidatedSpinnerToast(
                spinnerCity,
                resources.getString(R.string.str_val_city)
            )
        ) {
            false
        } else if (!isValidateGeneral(edit_text_expire_date, getString(R.string.validation_experiy_date))) {
            false
        } else if (!isValidateGeneral(etPlaceOfBirth, getString(R.string.place_birth))) {
            false
        } else if (!isValidateGeneral(etEmployer, getString(R.string.validation_employer))) {
            false
        } else if (!isValidateGeneral(etSourceOfIncome, getString(R.string.validation_source_of_income))) {
            false
        } else if (pep == "") {
            Toast.makeText(context, getString(R.string.str_val_politically), Toast.LENGTH_SHORT).show()
            false
        } else {
            // For Y, occupation and rank are required; for F, the family employer and relevant
            // name are required as well; for any other answer, the membership id goes through
            // isValidateAlfursanId instead.
            if (pep == "Y" || pep == "F") {
                if (rdYes!!.isChecked) {
                    if (!isValidateGeneral(etOccupation, getString(R.string.validation_lbl_occupation))) {
                        return false
                    }
                    if (!isValidateGeneral(etRank, getString(R.string.validation_lbl_rank))) {
                        return false
                    }
                } else if (rdYesFamily!!.isChecked) {
                    if (!isValidateGeneral(etOccupation, getString(R.string.validation_lbl_occupation))) {
                        return false
                    }
                    if (!isValidateGeneral(etRank, getString(R.string.validation_lbl_rank))) {
                        return false
                    }
                    if (!isValidateGeneral(etEmployer_family, getString(R.string.validation_employer))) {
                        return false
                    }
                    if (!isValidateGeneral(etRelevantName, getString(R.string.validation_relevant_name))) {
                        return false
                    }
                }
            } else {
                if (!isValidateAlfursanId(etMembershipId)) {
                    return false
                }
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        isVisibleFragment = true
    }

    /**
     * Each time the page becomes visible after its first resume, this rebuilds the adapters,
     * re-registers observers and listeners, and requests personal details again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisibleFragment) {
            setupAdapter()
            setupObservers()
            spinnerListener()
        }
    }

    private fun setupObservers() {
        // When offline, shows a failure dialog and starts no request.
        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(
                context,
                requireContext().resources.getString(R.string.error_loading),
                requireContext().resources.getString(R.string.failure)
            )
            return
        }
        setPersonalDetailsAPI()
    }

    private fun setDataForRetrieveAndRenew() {
        // Each saved key is applied only when it differs from TinyDB.defaultString and is not
        // null, so fields with nothing saved keep their current text.
        if (mTinyDb.getString("MEDICAL_MOBILE_NUMBER") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_MOBILE_NUMBER") != null) {
                val mobileNo =
                    UtilsMedical.getMobileNumberFilterPrefixPlusIcon(mTinyDb.getString("MEDICAL_MOBILE_NUMBER"))
                edit_text_mobile?.setText(mobileNo)
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_MOBILE") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_MOBILE") != null) {
                edt_email_verify?.setText(mTinyDb.getString("MEDICAL_INSURANCE_MOBILE"))
            }
        }
        if (mTinyDb.getString("MEDICAL_NATIONALITY_CODE") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_NATIONALITY_CODE") != null) {
                // The list is scanned in full, so the last entry with a matching code is the one
                // that stays selected.
                for (i in nationalityList.indices) {
                    if (mTinyDb.getString("MEDICAL_NATIONALITY_CODE") == nationalityList[i].nationality_code) {
                        spinnerNationality?.setSelection(i)
                    }
                }
            }
        }
        if (mTinyDb.getString("MEDICAL_REGION_CODE") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_REGION_CODE") != null) {
                // A restored region goes through the region spinner listener, which resets the
                // city and requests cities for that region.
                for (i in regionsList.indices) {
                    if (mTinyDb.getString("MEDICAL_REGION_CODE") == regionsList[i].regionCode) {
                        spinnerRegion?.setSelection(i)
                    }
                }
            }
        }
        if (mTinyDb.getString("MEDICAL_CITY_CODE") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_CITY_CODE") != null) {
                for (i in cityList.indices) {
                    if (mTinyDb.getString("MEDICAL_CITY_CODE") == cityList[i].city_Code) {
                        spinnerCity?.setSelection(i)
                    }
                }
            }
        }
        // Checking a radio button runs its listener, which also sets pep and the panel visibility.
        if (mTinyDb.getString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED") != null) {
                when (mTinyDb.getString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED")) {
                    "Y" -> {
                        rdYes?.isChecked = true
                    }
                    "N" -> {
                        rdNo?.isChecked = true
                    }
                    "F" -> {
                        rdYesFamily?.isChecked = true
                    }
                }
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_SSHS") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_SSHS") != null) {
                edtSSHSNumber?.setText(mTinyDb.getString("MEDICAL_INSURANCE_SSHS"))
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_EXPIRY_DATE") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_EXPIRY_DATE") != null) {
                edit_text_expire_date?.setText(mTinyDb.getString("MEDICAL_INSURANCE_EXPIRY_DATE"))
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH") != null) {
                etPlaceOfBirth?.setText(mTinyDb.getString("MEDICAL_INSURANCE_PLACE_OF_BIRTH"))
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_EMPLOYER") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_EMPLOYER") != null) {
                etEmployer?.setText(mTinyDb.getString("MEDICAL_INSURANCE_EMPLOYER"))
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_SOURCE_OF_INCOME") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_SOURCE_OF_INCOME") != null) {
                etSourceOfIncome?.setText(mTinyDb.getString("MEDICAL_INSURANCE_SOURCE_OF_INCOME"))
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_ALFURSAN_ID") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_ALFURSAN_ID") != null) {
                etMembershipId?.setText(mTinyDb.getString("MEDICAL_INSURANCE_ALFURSAN_ID"))
            }
        }
        if (mTinyDb.getString("MEDICAL_INSURANCE_ALFURSAN_ID") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_INSURANCE_ALFURSAN_ID") != null) {
                etMembershipId?.setText(mTinyDb.getString("MEDICAL_INSURANCE_ALFURSAN_ID"))
            }
        }
        // Requires the parent fragment to be a MedicalProgressStepperFragment; the non-null cast
        // throws otherwise.
        if (mTinyDb.getString("MEDICAL_PRICE_BOTTOM_BAR") != TinyDB.defaultString) {
            if (mTinyDb.getString("MEDICAL_PRICE_BOTTOM_BAR") != null) {
                (parentFragment as MedicalProgressStepperFragment).setPrice(
                    mTinyDb.getString(
                        "MEDICAL_PRICE_BOTTOM_BAR"
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Request code passed to startActivityForResult when the summary opens.
         */
        var REQUESTPOLICY = 1
    }


}
