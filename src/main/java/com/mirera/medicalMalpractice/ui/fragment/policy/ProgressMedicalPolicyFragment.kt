/*
 * Runs the first step of the medical malpractice stepper: a chooser panel (layout_main) that leads
 * to one of three forms, buy new, renew or retrieve quotation, each shown by swapping its scroll
 * panel's visibility against the chooser. Text watchers enable each form's next button once its
 * required fields hold text. The click handler validates a form and then sends a view-model
 * request, whose LiveData observer shows a progress dialog, reports errors or, on success, writes
 * the results into TinyDB under MEDICAL_* keys. Buy new then reports position 1 to the step
 * listener, while renew and retrieve open MedicalSummeryActivity. The session's POLICYNAME string
 * records which form was chosen and decides which field a Hijri date pick is written into.
 */
package com.mirera.medicalMalpractice.ui.fragment.policy

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.ConnectionDetector
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.activity.menu.NavigationActivity
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceEditText
import com.mirera.interfaces.onStepNextClickListener
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.model.request.getPolicyRequest.GetPolicyDetails
import com.mirera.medicalMalpractice.data.model.request.getPolicyRequest.GetPolicyDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCode
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getQuotationDetailsRequest.GetQuotationDetails
import com.mirera.medicalMalpractice.data.model.request.getQuotationDetailsRequest.GetQuotationDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationData
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationRequest
import com.mirera.medicalMalpractice.data.model.request.professionRequest.ProfessionMalpractice
import com.mirera.medicalMalpractice.data.model.request.professionRequest.ProfessionsMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponse
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponse
import com.mirera.medicalMalpractice.data.model.response.professionResponse.Profession
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.GetProfessionAdapter
import com.mirera.medicalMalpractice.ui.fragment.medicalBase.MedicalBaseFragment
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment
import com.mirera.medicalMalpractice.utils.MyCalendarView
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.medicalMalpractice.utils.UtilsMedical
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.Utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * The optional constructor argument is kept only as the step listener; when it is null, onAttach
 * falls back to the parent fragment. The views in the companion are shared by every instance of
 * this class, while the other fields belong to one instance.
 */
class ProgressMedicalPolicyFragment(context: MedicalProgressStepperFragment? = null) :
    MedicalBaseFragment(), onStepNextClickListener,
    MyCalendarView.OnDateSetListener {
    /**
     * Receives onNextPressed and onBackPressed. It is set from the constructor and may be replaced
     * in onAttach, and every call on it is null-safe, so a null listener drops step changes
     * without an error.
     */
    private var mListener: onStepNextClickListener?

    companion object {
        // Kept in the companion, so these four panels are shared by every instance of this
        // fragment rather than held per view. onDestroyView sets them back to null, and the
        // onClick branches that use !! on them expect the view to still exist.
        var layout_main: LinearLayout? = null
        var scroll_buy_new: ScrollView? = null
        var scroll_renew: ScrollView? = null
        var scroll_retrieve: ScrollView? = null
        // Request code for the summary launch from the stepper's bottom container; the renew and
        // retrieve launches use 556 instead.
        var REQUESTPOLICY = 1
    }

    /**
     * Runs at construction, before onAttach, so a listener given here can still be replaced when
     * the host context implements the interface.
     */
    init {
        mListener = context
    }

    /**
     * Created in setupViewModel during initWidgetBase. Every call* method reads it, so none of
     * them may run before the view has been built.
     */
    private lateinit var viewModel: MedicalPolicyViewModel
    /**
     * Created in initView from the activity. All success handlers write their MEDICAL_* keys into
     * this store.
     */
    private lateinit var mTinyDB: TinyDB
    var edit_email_address: TypefaceEditText? = null
    var edit_text_saudi_id: TypefaceEditText? = null
    var edit_text_saudi_id_renew: TypefaceEditText? = null
    var edit_text_date_of_birth_renew: TypefaceEditText? = null
    var edit_text_date_of_birth: TypefaceEditText? = null
    var edtPolicyNumber: TypefaceEditText? = null
    var edit_text_mobile: TypefaceEditText? = null
    var edit_text_saudi_id_retrieve: TypefaceEditText? = null


    var edit_quotation_number: TypefaceEditText? = null
    /**
     * Next buttons whose colour and isEnabled state are driven by the text watchers and the date
     * callbacks.
     */
    var txt_next_buy_new: TextView? = null
    var txt_next_renew: TextView? = null
    var txt_next_retrieve: TextView? = null
    var txt_next_retrieve_checkout: TextView? = null
    var what_to_do: TextView? = null
    /**
     * Chooser tiles; a click on one hides layout_main, shows its form and records the chosen flow
     * in the session.
     */
    var buy_policy: RelativeLayout? = null
    var renew_policy: RelativeLayout? = null
    var retrieve_quote: RelativeLayout? = null
    var isClickBuyNew: Boolean = false
    var txt_change_buy_new: TextView? = null
    var txt_change_renew: TextView? = null
    var txt_change_retrieve: TextView? = null
    /**
     * Request language code, "E" or "A", set by setUpLanguage from languageLocal. Requests pass it
     * with !!, which holds because setUpLanguage runs in initWidgetBase before any click can
     * arrive.
     */
    var language: String? = null


    var rootLayout: View? = null
    /**
     * One calendar shared by the buy-new and renew Gregorian pickers: each pick writes back into
     * it, so either picker opens on the date last chosen in either form.
     */
    val myCalendar = Calendar.getInstance()
    /**
     * Assigned in setupTextListener and passed to DatePickerDialog by the date-field clicks, so
     * setupTextListener must have run first; initView calls it.
     */
    var dateOfBirth: DatePickerDialog.OnDateSetListener? = null
    var dateOfBirthRenew: DatePickerDialog.OnDateSetListener? = null
    /**
     * Read once when the instance is created, with "en_US" when nothing is stored; a later change
     * to the preference does not reach this instance.
     */
    var languageLocal: String? = AppPreferences.getFromPrefs("settings.language", "en_US")

    /**
     * Created in setSpinnerAdapter during initWidgetBase; callProfessionListAPI calls
     * notifyDataSetChanged on it after changing the list.
     */
    private lateinit var getProfessionAdapter: GetProfessionAdapter
    /**
     * Spinner data. Index 0 always holds the placeholder Profession with an empty code and the
     * localized select text, so the spinner's selected position indexes straight into this list,
     * with real professions starting at 1.
     */
    var getPorfesstionList = ArrayList<Profession>()
    var spinnerProfession: Spinner? = null
    var myCalendarView: MyCalendarView? = null

    /**
     * Builds the view in a fixed order: view model, then views and listeners, then the spinner
     * adapter, which needs spinnerProfession found by initView, then the language code. The
     * inflated root is returned to the base class.
     */
    override fun initWidgetBase(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the returned view is attached by the caller.
        val rootView = getLayoutInflater().inflate(
            R.layout.medical_progress_policy,
            container, false
        )
        setupViewModel()
        initView(rootView)
        setSpinnerAdapter()
        setUpLanguage()
        return rootView
    }

    private fun setSpinnerAdapter() {
        // Seeds the list with the placeholder, so the spinner shows a select prompt before the
        // profession list has loaded. The adapter is given this list object, and the API handler
        // later changes the same object and calls notifyDataSetChanged.
        getPorfesstionList.add(Profession("",resources.getString(R.string.select)))
        getProfessionAdapter = GetProfessionAdapter(requireContext(), getPorfesstionList, isArabic)
        spinnerProfession?.adapter = getProfessionAdapter

    }

    private fun setUpLanguage() {
        // Case-insensitive match: "en_US" or "EN_us" gives "E"; any other stored locale, or null,
        // gives "A".
        if (languageLocal.equals("en_US", true)) {
            language = "E"
        } else {
            language = "A"
        }
    }

    private fun setupViewModel() {
        // A fresh API service and helper are built on each call, but ViewModelProvider returns the
        // MedicalPolicyViewModel already stored for this fragment when there is one, and in that
        // case the factory is not used.
        val repository = RetrofitBuilder.getApiService()
        val apiHelper = MedicalApiServiceImpl(repository)
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                apiHelper
            )
        ).get(
            MedicalPolicyViewModel::class.java
        )
    }

    private fun initView(rootView: View?) {
        mTinyDB = TinyDB(getActivity())
        setupView(rootView)
        setupTextListener()
        // Casts the parent to MedicalProgressStepperFragment, so this fragment must be hosted as
        // its child. The stepper's bottom container is then routed into this fragment's onClick,
        // where the bottomContainerMedical branch handles it.
        var continueP: RelativeLayout? =
            (getParentFragment() as MedicalProgressStepperFragment).bottomContainerMedical
        continueP?.setOnClickListener(this)
    }

    /**
     * Only looks up views and wires click listeners. All three forms live in the same layout, and
     * setupTextListener later hides them behind the chooser.
     */
    private fun setupView(rootView: View?) {
        what_to_do = rootView?.findViewById(R.id.what_to_do)
        buy_policy = rootView?.findViewById(R.id.buy_policy)
        renew_policy = rootView?.findViewById(R.id.renew_policy)
        retrieve_quote = rootView?.findViewById(R.id.retrieve_quote)

        //buy new
        layout_main = rootView?.findViewById(R.id.layout_main)
        scroll_buy_new = rootView?.findViewById(R.id.scroll_buy_new)
        txt_change_buy_new = rootView?.findViewById(R.id.txt_change_buy_new)
        edit_text_saudi_id = rootView?.findViewById(R.id.edit_text_saudi_id)
        edit_email_address = rootView?.findViewById(R.id.edit_email_address)
        edit_text_date_of_birth = rootView?.findViewById(R.id.edit_text_date_of_birth)
        edit_text_mobile = rootView?.findViewById(R.id.edit_text_mobile)
        txt_next_buy_new = rootView?.findViewById(R.id.txt_next_buy_new)
        buy_policy?.setOnClickListener(this)
        renew_policy?.setOnClickListener(this)
        retrieve_quote?.setOnClickListener(this)
        txt_change_buy_new?.setOnClickListener(this)
        txt_next_buy_new?.setOnClickListener(this)
        // Not focusable, so a tap reaches onClick and opens a picker instead of the keyboard; the
        // picker callbacks fill the field.
        edit_text_date_of_birth?.isFocusable = false
        edit_text_date_of_birth?.setOnClickListener(this)


        //renew

        edtPolicyNumber = rootView?.findViewById(R.id.edtPolicyNumber)
        edit_text_date_of_birth_renew =
            rootView?.findViewById(R.id.edit_text_date_of_birth_renew)
        scroll_renew = rootView?.findViewById(R.id.scroll_renew)
        txt_change_renew = rootView?.findViewById(R.id.txt_change_renew)
        edit_text_saudi_id_renew = rootView?.findViewById(R.id.edit_text_saudi_id_renew)
        txt_next_renew = rootView?.findViewById(R.id.txt_next_renew)
        // The profession spinner is looked up in the renew group, but it is filled by
        // callProfessionListAPI from the buy-new branch and read by the buy-new validation and
        // success handler.
        spinnerProfession = rootView?.findViewById(R.id.professionSpinner)
        txt_change_renew?.setOnClickListener(this)
        txt_next_renew?.setOnClickListener(this)
        edit_text_date_of_birth_renew?.isFocusable = false
        edit_text_date_of_birth_renew?.setOnClickListener(this)

        //retrieve_quote
        txt_next_retrieve_checkout = rootView?.findViewById(R.id.txt_next_retrieve_checkout)
        scroll_retrieve = rootView?.findViewById(R.id.scroll_retrieve)
        txt_change_retrieve = rootView?.findViewById(R.id.txt_change_retrieve)
        edit_text_saudi_id_retrieve = rootView?.findViewById(R.id.edit_text_saudi_id_retrieve)
        edit_quotation_number = rootView?.findViewById(R.id.edit_quotation_number)
        txt_next_retrieve = rootView?.findViewById(R.id.txt_next_retrieve)
        txt_change_retrieve?.setOnClickListener(this)
        txt_next_retrieve?.setOnClickListener(this)
        txt_next_retrieve_checkout?.setOnClickListener(this)
    }


    /**
     * Registers the watchers and date callbacks and resets the panels so that only layout_main
     * shows. Every text change re-evaluates the matching next button, so typing in any field can
     * enable or disable it.
     */
    private fun setupTextListener() {

        // The ID, mobile and email watchers all share one rule, setEnableBuyNewNextButton, so
        // adding a required field means extending that method and adding a watcher here.
        edit_text_saudi_id?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                setEnableBuyNewNextButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        edit_text_mobile?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                setEnableBuyNewNextButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        edit_email_address?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                setEnableBuyNewNextButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Gregorian pick for buy new: it writes the chosen day into myCalendar and formats it as
        // yyyy-MM-dd in Locale.US. Calendar months are zero-based, so year 1990, month index 4 and
        // day 7 are shown as "1990-05-07".
        dateOfBirth = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            val myFormat = "yyyy-MM-dd"
            val sdf = SimpleDateFormat(myFormat, Locale.US)
            edit_text_date_of_birth?.setText(sdf.format(myCalendar.time))
            setEnableBuyNewNextButton()
        }

        // Same as dateOfBirth but for the renew field and button. Both use myCalendar, so a renew
        // pick also moves the date the buy-new picker opens on.
        dateOfBirthRenew =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat = "yyyy-MM-dd"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                edit_text_date_of_birth_renew?.setText(sdf.format(myCalendar.time))
                setEnableRenewNextButton()
            }

        // Initial state: only the chooser is visible, and each form panel is revealed by its
        // branch in onClick.
        layout_main?.visibility = View.VISIBLE
        scroll_buy_new?.visibility = View.GONE
        scroll_renew?.visibility = View.GONE
        scroll_retrieve?.visibility = View.GONE

        //started this code for renew

        edtPolicyNumber?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                setEnableRenewNextButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        edit_text_saudi_id_renew?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                setEnableRenewNextButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Retrieve has no shared helper: each watcher checks its own new text together with the
        // other field, so the button is enabled only while both hold text. For example, clearing
        // the quotation number disables it even when an ID is present.
        edit_text_saudi_id_retrieve?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty() && edit_quotation_number?.text.toString().isNotEmpty()) {
                    txt_next_retrieve?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange_button
                        )
                    )
                    txt_next_retrieve?.isEnabled = true
                } else {
                    txt_next_retrieve?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange_button_dis
                        )
                    )
                    txt_next_retrieve?.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Mirror of the watcher above with the two fields swapped; both must be changed together
        // if the enable rule changes.
        edit_quotation_number?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty() && edit_text_saudi_id_retrieve?.text.toString().isNotEmpty()) {
                    txt_next_retrieve?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange_button
                        )
                    )
                    txt_next_retrieve?.isEnabled = true
                } else {
                    txt_next_retrieve?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange_button_dis
                        )
                    )
                    txt_next_retrieve?.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Enables the buy-new button only when ID, date of birth, mobile and email all hold text. The
     * profession spinner is not part of this check; checkBuyNewValidation catches it later. Colour
     * and isEnabled are set together so the look matches the state.
     */
    private fun setEnableBuyNewNextButton() {
        if (edit_text_saudi_id?.text.toString().isNotEmpty() && edit_text_date_of_birth?.text.toString()
                .isNotEmpty() && edit_text_mobile?.text.toString()
                .isNotEmpty() && edit_email_address?.text.toString().isNotEmpty()
        ) {
            txt_next_buy_new?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.orange_button)
            )
            txt_next_buy_new?.isEnabled = true
        } else {
            txt_next_buy_new?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.orange_button_dis)
            )

            txt_next_buy_new?.isEnabled = false
        }
    }


    /**
     * Renew needs ID, policy number and date of birth; any empty field turns the button back to
     * the disabled colour and state.
     */
    private fun setEnableRenewNextButton() {
        if (edit_text_saudi_id_renew?.text.toString()
                .isNotEmpty() && edtPolicyNumber?.text.toString()
                .isNotEmpty() && edit_text_date_of_birth_renew?.text.toString().isNotEmpty()
        ) {
            txt_next_renew?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.orange_button
                )
            )
            txt_next_renew?.isEnabled = true
        } else {
            txt_next_renew?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.orange_button_dis
                )
            )
            txt_next_renew?.isEnabled = false
        }
    }

    /**
     * One click handler for the stepper's bottom container, the chooser tiles, the date fields and
     * each form's change and next buttons. The chooser branches also store the chosen flow in the
     * session, and onDateSet reads it later.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Opens the summary with enable false under request code REQUESTPOLICY, without
            // validating any form.
            R.id.bottomContainerMedical -> {
                (getParentFragment() as BaseFragment).hideKeyboard()
                val intent = Intent(activity, MedicalSummeryActivity::class.java)
                intent.putExtra("enable", false)
                startActivityForResult(
                    intent,
                    REQUESTPOLICY
                )
            }

            // Records "buyNew" before anything else, so that a later Hijri pick lands in the
            // buy-new field. It then swaps the panels and loads the profession list.
            R.id.buy_policy -> {

                (getActivity() as NavigationActivity).getSession()
                    .setString(Utility.POLICYNAME, "buyNew")
                scroll_buy_new!!.visibility = View.VISIBLE
                layout_main!!.visibility = View.GONE
                // android.transition needs API 19, hence the KITKAT guard; on older devices the
                // panel appears without a transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(scroll_buy_new)
                }
                callProfessionListAPI()
            }

            // The picker depends on the ID typed so far. An empty ID gives the Gregorian dialog,
            // an ID starting with "1", such as "1234567890", gives the Hijri dialog, and any other
            // first digit, such as "2", gives the Gregorian dialog again.
            R.id.edit_text_date_of_birth -> {
                if (edit_text_saudi_id?.text.toString() == "") {
                    (getParentFragment() as BaseFragment).hideKeyboard()
                    val datePickerDialog = DatePickerDialog(
                        requireActivity(), dateOfBirth, myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
                    )
                    datePickerDialog.show()
                } else if (edit_text_saudi_id?.text.toString().startsWith("1")) {
                    (getParentFragment() as BaseFragment).hideKeyboard()
                    hijriCalendar()
                } else {
                    (getParentFragment() as BaseFragment).hideKeyboard()
                    val datePickerDialog = DatePickerDialog(
                        requireActivity(), dateOfBirth, myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
                    )
                    datePickerDialog.show()
                }
            }
            //set date from hijra and miladi for renew started

            R.id.edit_text_date_of_birth_renew -> {
                (getParentFragment() as BaseFragment).hideKeyboard()
                // Same picker choice as buy new, keyed on the renew ID field, with the Gregorian
                // pick written through dateOfBirthRenew.
                if (edit_text_saudi_id_renew?.text.toString() == "") {
                    (getParentFragment() as BaseFragment).hideKeyboard()
                    val datePickerDialog = DatePickerDialog(
                        requireActivity(), dateOfBirthRenew, myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
                    )
                    datePickerDialog.show()
                } else if (edit_text_saudi_id_renew?.text.toString().startsWith("1")) {
                    (getParentFragment() as BaseFragment).hideKeyboard()
                    hijriCalendar()
                } else {
                    (getParentFragment() as BaseFragment).hideKeyboard()
                    val datePickerDialog = DatePickerDialog(
                        requireActivity(), dateOfBirthRenew, myCalendar[Calendar.YEAR],
                        myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
                    )
                    datePickerDialog.show()
                }
            }

            // Records "reNew". onDateSet sends a Hijri pick to the renew date field for any value
            // other than "buyNew".
            R.id.renew_policy -> {
                (getActivity() as NavigationActivity).getSession()
                    .setString(Utility.POLICYNAME, "reNew")
                layout_main!!.visibility = View.GONE
                scroll_renew!!.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(scroll_renew)
                }
            }

            // Records "retrieve". This form has no date field, and onDateSet would route a Hijri
            // pick to the renew field for this value.
            R.id.retrieve_quote -> {
                (getActivity() as NavigationActivity).getSession()
                    .setString(Utility.POLICYNAME, "retrieve")
                layout_main!!.visibility = View.GONE
                scroll_retrieve!!.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(scroll_retrieve)
                }
            }

            // Each change button returns to the chooser by hiding only its own panel. POLICYNAME
            // keeps its value until another tile is picked.
            R.id.txt_change_buy_new -> {
                (getParentFragment() as BaseFragment).hideKeyboard()
                scroll_buy_new!!.visibility = View.GONE
                layout_main!!.visibility = View.VISIBLE
            }

            R.id.txt_change_renew -> {
                (getParentFragment() as BaseFragment).hideKeyboard()
                scroll_renew?.visibility = View.GONE
                layout_main?.visibility = View.VISIBLE
            }

            R.id.txt_change_retrieve -> {
                (getParentFragment() as BaseFragment).hideKeyboard()
                scroll_retrieve!!.visibility = View.GONE
                layout_main!!.visibility = View.VISIBLE
            }

            // Validates every buy-new field first, and the personal-details request is sent only
            // when all of them pass.
            R.id.txt_next_buy_new -> {
                if (checkBuyNewValidation()) {
                    callPersonalDetailsAPI()
                }
            }

            R.id.txt_next_renew -> {
                (getParentFragment() as BaseFragment).hideKeyboard()
                // After validation, renew goes straight to the policy-details request; the
                // question request is not part of this path.
                if (checkReNewValidation()) {
                    callgetPolicyDetailsForRenew()
                }
            }
            // Both retrieve buttons send the same request. Within this class the tag reaches only
            // log calls and retrieveSaveDataGotoSummery, which also only logs it, so both buttons
            // end in the same summary launch.
            R.id.txt_next_retrieve -> {
                if (checkRetrieveQuotationValidation()) {
                    Log.e("fromReviewOrRetrieve --", "MEDICAL_REVIEW_DETAILS")
                    callGetQuotationDetailsRetrieveAPI("MEDICAL_REVIEW_DETAILS")
                }
            }

            R.id.txt_next_retrieve_checkout -> {
                if (checkRetrieveQuotationValidation()) {
                    Log.e("fromReviewOrRetrieve --", "MEDICAL_PROCCED_TO_CHECKOUT")
                    callGetQuotationDetailsRetrieveAPI("MEDICAL_PROCCED_TO_CHECKOUT")
                }
            }
        }
    }

    /**
     * Shows the Hijri picker with this fragment as its listener, so the pick arrives in onDateSet.
     * The allowed Gregorian years run from 100 years before the current year up to the current
     * year, so for a current year Y the range is Y-100 through Y. Both branches set Hijri mode;
     * only the UI language follows language.
     */
    fun hijriCalendar() {
        var hijri = MyCalendarView.getInstance(context);
        hijri.setOnDateSetListener(this);
        hijri.setMinMaxGregorianYear(Calendar.getInstance()[Calendar.YEAR] - 100, Calendar.getInstance()[Calendar.YEAR])
        if (language == "E") {
            hijri.setMode(MyCalendarView.Mode.Hijri);

            hijri.setUILanguage(MyCalendarView.Language.English);
        } else {
            hijri.setMode(MyCalendarView.Mode.Hijri);
            hijri.setUILanguage(MyCalendarView.Language.Arabic);
        }
        hijri.setEnableScrolling(false);
        hijri.setTimePickerVisibility(false);
        hijri.showDialog()
    }

    /**
     * Callback for the Hijri picker. POLICYNAME in the session decides the target: "buyNew" fills
     * the buy-new date, and any other value fills the renew date. The text is built by plain
     * interpolation without padding, so year 1410, month 3 and day 7 become "1410-3-7", unlike the
     * zero-padded output of the Gregorian pickers. The time parameters are ignored.
     */
    override fun onDateSet(
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        hour: Int,
        minute: Int,
        seconds: Int,
        AmOrPm: String?
    ) {
        if ((getActivity() as NavigationActivity).getSession()
                .getString(Utility.POLICYNAME) == "buyNew"
        ) {
            edit_text_date_of_birth?.setText("$year-$monthOfYear-$dayOfMonth")
            setEnableBuyNewNextButton()
        } else {
            edit_text_date_of_birth_renew?.setText("$year-$monthOfYear-$dayOfMonth")
            setEnableRenewNextButton()
        }
    }

    /**
     * Order matters: the parent-fragment fallback only fills a missing listener, but a host
     * context that implements the interface replaces whatever was set, including a stepper given
     * to the constructor.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A step the system recreated has no stepper of its own, so it reports to its parent.
        if (mListener == null) mListener = parentFragment as onStepNextClickListener?
        if (context is onStepNextClickListener) {
            mListener = context
        }
    }

    /**
     * Clears the shared companion references so they do not hold this view hierarchy after it is
     * destroyed. Instance fields such as the edit texts are not cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        layout_main = null
        scroll_buy_new = null
        scroll_renew = null
        scroll_retrieve = null
    }

    /**
     * Does nothing here; this step advances by calling mListener.onNextPressed from its
     * personal-details success handler.
     */
    override fun onNextPressed(position: Int) {

    }

    /**
     * No reaction; nothing in this class calls it.
     */
    override fun onProposalApiUpdated(text: String) {

    }

    /**
     * All three panels are hidden before returning to the chooser. The stepper is then told
     * with position 0.
     */
    override fun onBackPressed(position: Int) {
        (getParentFragment() as BaseFragment).hideKeyboard()
        scroll_buy_new?.visibility = View.GONE
        scroll_renew?.visibility = View.GONE
        scroll_retrieve?.visibility = View.GONE
        layout_main?.visibility = View.VISIBLE
        // The incoming position is ignored. With a null listener the panels still reset, but
        // nothing is reported.
        mListener?.onBackPressed(0)
    }

    /**
     * Passes only a non-empty number of length 4, or of length 12 or more. Length 3 or less fails,
     * and so does length 5 to 11: "0500" passes, an 11-digit number fails and a 12-digit number
     * passes. On failure it sets the error text and focuses the field. The field must be non-null
     * because of !!.
     */
    private fun isValidateMobile(mEditTextMobileNum: TypefaceEditText?, type: String?): Boolean {
        val mobno = mEditTextMobileNum!!.getText().toString()
        if (mobno == "") {
            Utility.setEditTextError(mEditTextMobileNum, getResources().getString(R.string.reg_general_error, type))
            mEditTextMobileNum.requestFocus()
            return false
        } else if (mobno.length <= 3
            || (mobno.length > 4 && mobno.length < 12)
        ) {
            Utility.setEditTextError(
                mEditTextMobileNum,
                getResources().getString(
                    R.string.reg_general_error,
                    "Valid $type"
                )
            )
            mEditTextMobileNum.requestFocus()
            return false
        }
        return true
    }

    // Every field is validated so that all errors are shown at once.
    private fun checkRetrieveQuotationValidation(): Boolean {
        var isValid = true
        if (!isValidateSaudiIdInEditText(
                edit_text_saudi_id_retrieve,
                getBaseActivity().getResources().getString(R.string.lbl_saudi_id)
            )
        ) {
            isValid = false
        }
        if (!isValidateGeneral(edit_quotation_number, getBaseActivity().getResources().getString(R.string.quotation_number_validation))
        ) {
            isValid = false
        }

        return isValid
    }

    /**
     * Renew validation covers ID, policy number and date of birth. It returns true only when all
     * three pass, and each failing field shows its own error.
     */
    private fun checkReNewValidation(): Boolean {
        var isValid = true
        if (!isValidateSaudiIdInEditText(
                edit_text_saudi_id_renew,
                getBaseActivity().getResources().getString(R.string.lbl_saudi_id)
            )
        ) {
            isValid = false
        }
        if (!isValidateGeneral(
                edtPolicyNumber,
                getString(R.string.validation_policy_number)
            )
        ) {
            isValid = false
        }
        if (!isValidateGeneral(
                edit_text_date_of_birth_renew,
                getString(R.string.validation_place_of_birth)
            )
        ) {
            isValid = false
        }
        return isValid
    }

    /**
     * Five checks in order: ID, date of birth, mobile, email and the profession spinner; the
     * result is true only when every one passes. The mobile check here is isValidateMobileMedical,
     * not the local isValidateMobile.
     */
    private fun checkBuyNewValidation(): Boolean {
        var isValid = true
        if (!isValidateSaudiIdInEditText(
                edit_text_saudi_id,
                getBaseActivity().getResources().getString(R.string.lbl_saudi_id)
            )
        ) {
            isValid = false
        }
        if (!isValidateGeneral(
                edit_text_date_of_birth,
                getString(R.string.validation_place_of_birth)
            )
        ) {
            isValid = false
        }
        if (!isValidateMobileMedical(
                edit_text_mobile,
                getString(R.string.mobile_mandatory)
            )
        ) {
            isValid = false
        }
        if (!isValidateEmail(edit_email_address, getString(R.string.email))) {
            isValid = false
        }
        if (!isValidatedSpinnerToast(
                spinnerProfession, getResources().getString(R.string.str_val_profession))
        ){
            isValid = false
        }


        return isValid
    }

    /**
     * Buy-new submit. When offline it shows a failure dialog and returns before any observer or
     * request is set up.
     */
    private fun callPersonalDetailsAPI() {
        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(
                context,
                getContext()!!.getResources().getString(R.string.error_loading),
                getContext()!!.getResources().getString(R.string.failure)
            )
            return
        }
        // These values, captured before the observer is added, are the ones sent in the request
        // body below.
        val motorPolicyId = edit_text_saudi_id?.text.toString().trim()
        val timeCreatedAt = UtilsMedical.getCurrentTime()
        val dob = edit_text_date_of_birth?.text.toString().trim()

        // removeObservers drops the handlers from earlier taps. LiveData hands its current value
        // to a new observer straight away, so that value is captured here and skipped by identity
        // below; without this, a result from an earlier submit would be handled again before the
        // new request returns.
        viewModel.getPersonalDetailsLiveData.removeObservers(this)
        val previousPersonalDetails = viewModel.getPersonalDetailsLiveData.value
        viewModel.getPersonalDetailsLiveData.observe(
            this,
            Observer {
                if (it === previousPersonalDetails) return@Observer
                when (it?.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        if (it.data != null) {
                            // The form is read again at response time rather than reusing the
                            // values captured for the request, so edits made while the request ran
                            // are what gets stored.
                            val motorPolicyId = edit_text_saudi_id?.text.toString().trim()
                            val dob = edit_text_date_of_birth?.text.toString().trim()
                            val mobile = edit_text_mobile?.text.toString().trim()
                            val emailOfInsurer = edit_email_address?.text.toString().trim()

                            // Stores the personal information as a JSON string built through Gson
                            // and JSONObject, then stores the display name in the language
                            // matching the request.
                            mTinyDB.putString(
                                "MEDICAL_PERSONAL_DETAILS", JSONObject(
                                    Gson().toJson(it.data.personalInformationResponse.personalInformation)
                                ).toString()
                            )
                            if (language == "E") {
                                mTinyDB.putString(
                                    "MEDICAL_INSURANCE_NAME",
                                    it.data.personalInformationResponse.personalInformation.fullNameEnglish
                                )
                            } else {
                                mTinyDB.putString(
                                    "MEDICAL_INSURANCE_NAME",
                                    it.data.personalInformationResponse.personalInformation.fullNameArabic
                                )
                            }
                            mTinyDB.putString("MEDICAL_SAUDI_ID", motorPolicyId)
                            mTinyDB.putString("MEDICAL_DOB", dob)
                            mTinyDB.putString("MEDICAL_MOBILE_NUMBER", mobile)
                            // Stores the email text under this key, the same key that the renew
                            // and retrieve handlers fill from their response email.
                            mTinyDB.putString(
                                "MEDICAL_INSURANCE_MOBILE",
                                emailOfInsurer
                            )
                            // The selected position maps directly into getPorfesstionList because
                            // of the placeholder at index 0; position 0 would store the
                            // placeholder's empty code. The !! throws if the spinner view is
                            // missing.
                            val professionSelectedPosition: Int = spinnerProfession?.selectedItemPosition!!
                            mTinyDB.putString(
                                "MEDICAL_PROFESSION_CODE", getPorfesstionList[professionSelectedPosition].trade_code
                            )
                            mTinyDB.putString(
                                "MEDICAL_PROFESSION_NAME", getPorfesstionList[professionSelectedPosition].trade_desc
                            )
                            // Tells the stepper to move to position 1; this runs only when the
                            // response data is non-null.
                            mListener?.onNextPressed(1)
                        }
                    }
                    // ERROR dismisses the progress dialog and shows the status message with the
                    // apiFailure title.
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    // Every request path shows the shared ProgressHUD on LOADING and dismisses it
                    // on SUCCESS, ERROR and OFFLINE; OFFLINE shows no message.
                    Status.LOADING -> {
                        ProgressHUD.show(
                            activity,
                            activity?.resources?.getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {

                    }
                }
            }
        )

        // Request body: the ID, the fixed literals as they stand, the current time, the date of
        // birth as typed or picked, and the language code.
        val body = PersonalInformationRequest(
            PersonalInformationData(
                motorPolicyId,
                "2",
                timeCreatedAt,
                "693441",
                dob,
                "",
                language!!
            )
        )
        viewModel.getPersonalDetails(body)
    }

    /**
     * Loads the profession list when the buy-new tile is chosen. Its observer is added without
     * removing earlier ones or skipping the held value, so a list already held by the LiveData is
     * applied at once on a repeat visit.
     */
    private fun callProfessionListAPI() {
        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(
                context,
                getContext()!!.getResources().getString(R.string.error_loading),
                getContext()!!.getResources().getString(R.string.failure)
            )
            return
        }

        viewModel.getProfessionLiveData.observe(
            this,
            Observer {
                when (it?.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        // Only a non-empty list replaces the spinner data; an empty or missing
                        // list leaves the current entries, placeholder included, unchanged.
                        if (it.data != null &&
                            it.data.professionsMalpracticeResponse.professionList != null &&
                            !it.data.professionsMalpracticeResponse.professionList.isNullOrEmpty()
                        ) {

                            // Rebuilt in place: clear, re-add the placeholder at index 0, then
                            // append the server list, so the positions stay offset by one.
                            getPorfesstionList.clear()
                            getPorfesstionList.add(Profession("",resources.getString(R.string.select)))
                            getPorfesstionList.addAll(it.data.professionsMalpracticeResponse.professionList!!)
                            getProfessionAdapter.notifyDataSetChanged()

                        }
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(
                            activity,
                            activity?.resources?.getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {

                    }
                }
            }
        )
        // The empty second argument is sent as it stands, next to the language code.
        val questionLanguage = ProfessionsMalpracticeRequest(language!!,"")
        viewModel.getProfession(ProfessionMalpractice(questionLanguage))
    }

    /**
     * When the question list comes back non-empty, the "MEDICAL_RENEW" tag continues to the
     * policy-details request, and any other tag continues to the quotation request with that same
     * tag. An empty or missing list stops here, with only the progress dialog dismissed.
     */
    private fun callQuestionAPIForRetrieveRenew(fromReviewOrRetrieve: String) {

        viewModel.questionLiveData.observe(
            this,
            Observer {
                when (it?.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        if (it.data != null && it.data.questionCodeResponse.questionsList != null && it.data.questionCodeResponse.questionsList!!.isNotEmpty()) {
                            when (fromReviewOrRetrieve) {
                                "MEDICAL_RENEW" -> {
                                    callgetPolicyDetailsForRenew()
                                }
                                else -> {
                                    callGetQuotationDetailsRetrieveAPI(fromReviewOrRetrieve)
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(
                            activity,
                            requireActivity().resources.getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {

                    }
                }
            }
        )
        val questionLanguage = QuestionCode(language!!, "")

        val body = QuestionCodeRequest(questionLanguage)
        viewModel.getQuestion(body)
    }

    /**
     * Renew submit. The form values are read before the connectivity check, then the observer is
     * reset and the held value skipped in the same way as in callPersonalDetailsAPI.
     */
    private fun callgetPolicyDetailsForRenew() {
        val saudiId = edit_text_saudi_id_renew?.text.toString().trim()
        val policyNo = edtPolicyNumber?.text.toString().trim()
        val placeOfBirth = edit_text_date_of_birth_renew?.text.toString().trim()

        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(
                context,
                getContext()!!.getResources().getString(R.string.error_loading),
                getContext()!!.getResources().getString(R.string.failure)
            )
            return
        }

        viewModel.getPolicyLiveData.removeObservers(this)
        val previousPolicy = viewModel.getPolicyLiveData.value
        viewModel.getPolicyLiveData.observe(
            this,
            Observer {
                if (it === previousPolicy) return@Observer
                when (it?.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        if (it.data != null) {
                            // dataForReneval stores the response before the summary is opened, so
                            // the keys are already in TinyDB when startActivityForResult is
                            // called.
                            val quotationDetails = it.data.getPolicyDetailsResponse
                            dataForReneval(quotationDetails)
                            val intent =
                                Intent(
                                    activity,
                                    MedicalSummeryActivity::class.java
                                )
                            // The summary opens editable, with all fields shown and the base
                            // activity's position, under request code 556.
                            intent.putExtra("enable", true)
                            intent.putExtra("allFieldShow", true)
                            intent.putExtra("position", getBaseActivity().position)
                            startActivityForResult(
                                intent,
                                556
                            )
                        }
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(
                            activity,
                            activity?.resources?.getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {

                    }
                }
            }
        )
        // The request carries the ID, the fixed "R" literal, the language and the policy number.
        val questionLanguage =
            GetPolicyDetails(saudiId, "R", language!!, policyNo)

        val body = GetPolicyDetailsRequest(questionLanguage)
        viewModel.getPolicyDetails(body)
    }

    //getPolicyDetails
    fun dataForReneval(policyDetailResponse1: GetPolicyDetailResponse) {
        // The response is saved as JSON under policyDetail and then parsed back, and every field
        // below is read from that parsed object rather than from the argument.
        mTinyDB.putString("policyDetail", Gson().toJson(policyDetailResponse1))
        val gson = Gson()
        val getUserData = gson.fromJson(
            mTinyDB.getString("policyDetail"),
            GetPolicyDetailResponse::class.java
        )

        // The display name joins first, middle and last name with single spaces, in the request
        // language.
        if (language == "E") {
            mTinyDB.putString(
                "MEDICAL_INSURANCE_NAME",
                getUserData.firstNameEnglish + " " + getUserData.midNameEnglish + " " + getUserData.lastNameEnglish
            )
        } else {
            mTinyDB.putString(
                "MEDICAL_INSURANCE_NAME",
                getUserData.firstNameArabic + " " + getUserData.midNameArabic + " " + getUserData.lastNameArabic
            )
        }
        // Only an exact "F" stores F; any other value stores M. gender must be non-null here
        // because of !!.
        if (getUserData.gender!! == "F") {
            mTinyDB.putString("MEDICAL_INSURANCE_GENDER", "F")
        } else {
            mTinyDB.putString("MEDICAL_INSURANCE_GENDER", "M")
        }

        // ID and policy number come from the renew form, not from the response; every other key
        // below comes from the policy detail.
        val motorPolicyId = edit_text_saudi_id_renew?.text.toString().trim()
        val policyNo = edtPolicyNumber?.text.toString().trim()
        mTinyDB.putString("policyNo", policyNo)
        mTinyDB.putString("MEDICAL_SAUDI_ID", motorPolicyId)
        mTinyDB.putString("MEDICAL_DOB", getUserData.dob)
        mTinyDB.putString("MEDICAL_MOBILE_NUMBER", getUserData.mobile)
        mTinyDB.putString("MEDICAL_INSURANCE_MOBILE", getUserData.email)
        mTinyDB.putString("MEDICAL_PROFESSION_CODE", getUserData.professionCode)
        mTinyDB.putString("MEDICAL_QUALIFICATION_CODE", getUserData.educationalQual)
        mTinyDB.putString("MEDICAL_YEAR_EXP_CODE", getUserData.experiencePeriod)
        mTinyDB.putString("MEDICAL_QUALIFICATION_CODE", getUserData.educationalQual)
        mTinyDB.putString("MEDICAL_QUALIFICATION_NAME", getUserData.educationalQualDet)
        mTinyDB.putString("MEDICAL_TYPE_EMPLOYMENT_CODE", getUserData.employmentcategory)
        mTinyDB.putString("MEDICAL_TYPE_EMPLOYMENT_NAME", getUserData.employmentCategoryDet)
        mTinyDB.putString("MEDICAL_LOCATION_PRACTICE_CODE", getUserData.practiceLocation)
        mTinyDB.putString(
            "MEDICAL_LOCATION_PRACTICE_NAME",
            getUserData.practiceLocationDet
        )
        // Stores the period with a " Years" suffix, so an insurancePeriod of 3 is stored as "3
        // Years", while the code key below gets the raw value.
        mTinyDB.putString(
            "MEDICAL_PERIOD_INSURANCE_NAME",
            getUserData.insurancePeriod.toString() + " " + "Years"
        )
        mTinyDB.putString("MEDICAL_PRICE_BOTTOM_BAR", getUserData.total_Basic_price)
        mTinyDB.putString("MEDICAL_PERIOD_INSURANCE_CODE", getUserData.insurancePeriod)
        mTinyDB.putString("MEDICAL_INDEMNITY_KEY", getUserData.indemnityCode)
        // These name keys and the empty ID key are written as empty strings, which replaces any
        // value left from an earlier flow; only the matching code keys get response data.
        mTinyDB.putString("MEDICAL_INSURANCE_COUNTRY", "")
        mTinyDB.putString("MEDICAL_NATIONALITY_NAME", "")
        mTinyDB.putString("MEDICAL_NATIONALITY_CODE", getUserData.nationalityCode)
        mTinyDB.putString("MEDICAL_REGION_NAME", "")
        mTinyDB.putString("MEDICAL_REGION_CODE", getUserData.region)
        mTinyDB.putString("MEDICAL_CITY_NAME", "")
        mTinyDB.putString("MEDICAL_CITY_CODE", getUserData.city)
        mTinyDB.putString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED", getUserData.peyn)
        // Both this key and the expiry-date key on the next line take SCHS_Expiry.
        mTinyDB.putString("MEDICAL_INSURANCE_SSHS", getUserData.SCHS_Expiry)
        mTinyDB.putString("MEDICAL_INSURANCE_EXPIRY_DATE", getUserData.SCHS_Expiry)
        mTinyDB.putString("MEDICAL_INSURANCE_PLACE_OF_BIRTH", getUserData.placeOfBirth)
        mTinyDB.putString("MEDICAL_INSURANCE_EMPLOYER", getUserData.workPlace)
        mTinyDB.putString("MEDICAL_INSURANCE_SOURCE_OF_INCOME", getUserData.incomeSource)
        mTinyDB.putString("MEDICAL_INSURANCE_ALFURSAN_ID", "")
        mTinyDB.putString("MEDICAL_OCCUPATION", getUserData.peOccupation)
        mTinyDB.putString("MEDICAL_RANK", getUserData.peRank)
        mTinyDB.putString("MEDICAL_EMPLOYER", getUserData.peEmployer)
        mTinyDB.putString("MEDICAL_RELEVANT_NAME", getUserData.peRelevantName)
    }

    /**
     * Retrieve submit: reads the ID and quotation number, resets the quotation observer and skips
     * the held value as the other submits do, and on success passes the response and tag on. This
     * path has no connectivity check.
     */
    private fun callGetQuotationDetailsRetrieveAPI(fromReviewOrRetrieve: String) {
        val saudiId = edit_text_saudi_id_retrieve?.text.toString().trim()
        val quoteNo = edit_quotation_number?.text.toString().trim()
        Log.e("fr in API--", "-- $fromReviewOrRetrieve")

        viewModel.getQuotationDetailsLiveData.removeObservers(this)
        val previousQuotation = viewModel.getQuotationDetailsLiveData.value
        viewModel.getQuotationDetailsLiveData.observe(
            this,
            Observer {
                // Identity, not equality, is compared, so only the exact held object is skipped; a
                // new response with equal content is still handled.
                if (it === previousQuotation) return@Observer
                when (it?.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        if (it.data != null) {
                            val quotationDetails = it.data.getQuotationDetailsResponse
                            retrieveSaveDataGotoSummery(quotationDetails, fromReviewOrRetrieve)
                        }
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(
                            activity,
                            activity?.resources?.getString(R.string.msg_please_wait),
                            true,
                            false,
                            null
                        )
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                    else -> {

                    }
                }
            }
        )

        // The request carries the ID, the language and the quotation number.
        val questionLanguage =
            GetQuotationDetails(saudiId, language!!, quoteNo)

        val body = GetQuotationDetailsRequest(questionLanguage)
        viewModel.getQuotationDetails(body)
    }

    /**
     * Saves the quotation into TinyDB under the same MEDICAL_* keys that the renew path uses, then
     * opens the summary the way the renew path does.
     */
    private fun retrieveSaveDataGotoSummery(
        quotationDetails: GetQuotationDetailsResponse,
        fromReviewOrRetrieve: String
    ) {

        // The ID is stored exactly as typed, without trimming.
        val motorPolicyId = edit_text_saudi_id_retrieve?.text.toString()
        mTinyDB.putString("quotationDetails", Gson().toJson(quotationDetails))
        mTinyDB.putString("MEDICAL_SAUDI_ID", motorPolicyId)
        mTinyDB.putString("MEDICAL_DOB", quotationDetails.dob)
        mTinyDB.putString("MEDICAL_MOBILE_NUMBER", quotationDetails.mobile)
        mTinyDB.putString("MEDICAL_INSURANCE_MOBILE", quotationDetails.email)
        mTinyDB.putString("MEDICAL_PROFESSION_CODE", quotationDetails.professionCode)
        mTinyDB.putString("MEDICAL_OCCUPATION", quotationDetails.peOccupation)
        mTinyDB.putString("MEDICAL_QUALIFICATION_CODE", quotationDetails.educationalQual)
        mTinyDB.putString("MEDICAL_QUALIFICATION_NAME", quotationDetails.educationalQualDet)
        mTinyDB.putString("MEDICAL_YEAR_EXP_CODE", quotationDetails.experiencePeriod)
        mTinyDB.putString(
            "MEDICAL_TYPE_EMPLOYMENT_CODE",
            quotationDetails.employmentCategory
        )
        mTinyDB.putString(
            "MEDICAL_TYPE_EMPLOYMENT_NAME",
            quotationDetails.employmentCategoryDet
        )
        mTinyDB.putString(
            "MEDICAL_LOCATION_PRACTICE_CODE",
            quotationDetails.practiceLocation
        )
        mTinyDB.putString(
            "MEDICAL_LOCATION_PRACTICE_NAME",
            quotationDetails.practiceLocationDet
        )
        // MEDICAL_PRICE_BOTTOM_BAR is written again further down with premium, so once this method
        // ends the key holds the premium value.
        mTinyDB.putString("MEDICAL_PRICE_BOTTOM_BAR", quotationDetails.total_Basic_price)
        mTinyDB.putString(
            "MEDICAL_PERIOD_INSURANCE_CODE",
            quotationDetails.insurancePeriod
        )
        mTinyDB.putString(
            "MEDICAL_PERIOD_INSURANCE_NAME",
            quotationDetails.insurancePeriod + " Years"
        )
        // Written empty, which replaces any period type stored earlier.
        mTinyDB.putString("MEDICAL_PERIOD_INSURANCE_TYPE", "")
        mTinyDB.putString("MEDICAL_INDEMNITY_KEY", quotationDetails.indemnityCode)
        mTinyDB.putString("MEDICAL_NATIONALITY_CODE", quotationDetails.nationalityCode)
        mTinyDB.putString("MEDICAL_REGION_CODE", quotationDetails.region)
        mTinyDB.putString("MEDICAL_CITY_CODE", quotationDetails.city)
        mTinyDB.putString("MEDICAL_INSURANCE_POLITICALLY_EXPOSED", quotationDetails.peyn)
        mTinyDB.putString("MEDICAL_INSURANCE_EXPIRY_DATE", quotationDetails.SCHS_Expiry)
        mTinyDB.putString("MEDICAL_INSURANCE_PLACE_OF_BIRTH", quotationDetails.placeOfBirth)
        // The employer key takes peEmployer here, while the renew path fills it from workPlace.
        mTinyDB.putString("MEDICAL_INSURANCE_EMPLOYER", quotationDetails.peEmployer)
        mTinyDB.putString("MEDICAL_INSURANCE_SOURCE_OF_INCOME", quotationDetails.incomeSource)
        mTinyDB.putString("MEDICAL_PRICE_BOTTOM_BAR", quotationDetails.premium)

        // The whole response is also stored as a JSON string under
        // MEDICAL_CREATE_QUOTATION_RESPONSE, next to the Gson string under quotationDetails.
        mTinyDB.putString(
            "MEDICAL_CREATE_QUOTATION_RESPONSE", JSONObject(
                Gson().toJson(
                    quotationDetails
                )
            ).toString()
        )
        // The display name here is first and last name only, with no middle name, in the request
        // language.
        if (language == "E") {
            mTinyDB.putString(
                "MEDICAL_INSURANCE_NAME",
                quotationDetails.firstNameEnglish + " " + quotationDetails.lastNameEnglish
            )
        } else {
            mTinyDB.putString(
                "MEDICAL_INSURANCE_NAME",
                quotationDetails.firstNameArabic + " " + quotationDetails.lastNameArabic
            )
        }
        // An exact "F" stores F; any other value, null included, stores M, since == on a nullable
        // String does not throw.
        if (quotationDetails.gender == "F") {
            mTinyDB.putString("MEDICAL_INSURANCE_GENDER", "F")
        } else {
            mTinyDB.putString("MEDICAL_INSURANCE_GENDER", "M")
        }

        Log.e("fromReviewOrRetrieve", " - $fromReviewOrRetrieve")
        // Same launch as the renew success path: editable, all fields shown, the base activity's
        // position and request code 556.
        val intent =
            Intent(activity, MedicalSummeryActivity::class.java)
        intent.putExtra("enable", true)
        intent.putExtra("allFieldShow", true)
        intent.putExtra("position", getBaseActivity().position)
        startActivityForResult(
            intent,
            556
        )
    }

}
