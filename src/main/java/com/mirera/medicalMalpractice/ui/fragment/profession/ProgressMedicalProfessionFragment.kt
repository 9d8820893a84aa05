/*
 * Drives the profession step of a medical stepper: four dropdowns (qualification, years of
 * experience, employment type, practice location) are filled from the server, validated, and the
 * chosen code and label of each are saved to TinyDB before the stepper is told to move on. Loading
 * starts only after the fragment has been resumed and then made visible. At that point four
 * LiveData observers are registered on a fragment-scoped view model and the first request is sent.
 * Each successful response fills its list behind a leading placeholder entry and then triggers the
 * next request, so the lists load one after another. When the last list arrives in a renew or
 * retrieve flow, values saved earlier in TinyDB are put back into the spinners.
 */
package com.mirera.medicalMalpractice.ui.fragment.profession

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mirera.MotorInsurance.motorApiCall.ConnectionDetector
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.activity.menu.NavigationActivity
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceTextView
import com.mirera.interfaces.onStepNextClickListener
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest.EmploymentCategoryData
import com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest.EmploymentCategoryRequest
import com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest.ExperiencePeriodData
import com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest.ExperiencePeriodRequest
import com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest.PracticeLocationsData
import com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest.PracticeLocationsRequest
import com.mirera.medicalMalpractice.data.model.request.qualificationRequest.GetQualification
import com.mirera.medicalMalpractice.data.model.request.qualificationRequest.GetQualificationRequest
import com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse.EmploymentCategory
import com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse.EmploymentCategoryResponseMeta
import com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse.ExperiencePeriod
import com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse.ExperiencePeriodResponseMeta
import com.mirera.medicalMalpractice.data.model.response.gualificationResponse.GetQualificationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.gualificationResponse.Qualification
import com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse.EmploymentLocations
import com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse.PracticeLocationsResponseMeta
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.EmploymentCategoryAdapter
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.ExperiencePeriodAdapter
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.PracticeLocationAdapter
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.QualificationAdapter
import com.mirera.medicalMalpractice.ui.fragment.medicalBase.MedicalBaseFragment
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.Utility

import java.util.ArrayList

/**
 * Takes the stepper as an optional constructor argument so this step can report next and back. The
 * fragment also registers itself as the Next button's click handler through onClick.
 */
class ProgressMedicalProfessionFragment(context: MedicalProgressStepperFragment? = null) : MedicalBaseFragment(),
    onStepNextClickListener {

    /**
     * Receives onNextPressed and onBackPressed from this step. While it is null, the ?. calls skip
     * the stepper notification, and Next only validates and saves.
     */
    private var mListener: onStepNextClickListener?
    private lateinit var viewModel: MedicalProfessionViewModel

    /**
     * Read once when the fragment is constructed, defaulting to en_US, so this instance does not
     * see a later language change.
     */
    private var languageLocal = AppPreferences.getFromPrefs("settings.language", "en_US")
    /**
     * Language code sent in every dropdown request, either E or A, and set by setUpLanguage. The
     * requests read it with !!, so it must be set before any of them run.
     */
    private var language: String? = null

    /**
     * Written by onClick with the chosen codes and labels, and read back by the restore routine
     * for renew and retrieve flows.
     */
    private lateinit var mtinydb: TinyDB

    private var txtNext: TextView? = null
    private var qualificationSpinner: Spinner? = null
    private var yearOfExpSpinner: Spinner? = null
    private var typeOfEmpSpinner: Spinner? = null
    private var locationSpinner: Spinner? = null

    private var tvPracticeName: TypefaceTextView? = null
    private var edPracticeName: TypefaceEditText? = null

    private lateinit var qualificationAdapter: QualificationAdapter
    private lateinit var experiencePeAdapter: ExperiencePeriodAdapter
    private lateinit var employmentCategoryAdapter: EmploymentCategoryAdapter
    private lateinit var practiceLocationAdapter: PracticeLocationAdapter


    /**
     * Backing lists for the four adapters. Each holds a placeholder at index 0 followed by the
     * server items, so a spinner position maps straight to a list index in onClick and in the
     * restore loop. They are cleared and refilled in place, followed by notifyDataSetChanged on
     * the adapter built from them.
     */
    private var qualificationArrayList: ArrayList<Qualification> = ArrayList()
    private var experiencePeriodArrayList: ArrayList<ExperiencePeriod> = ArrayList()
    private var employmentCategoryArrayList: ArrayList<EmploymentCategory> = ArrayList()
    private val practiceLocationsArrayList: ArrayList<EmploymentLocations> = ArrayList()

    /**
     * Last position chosen in the employment-type spinner. Position 1 is the first server-supplied
     * category after the placeholder, and checkValidation asks for a practice name only in that
     * case.
     */
    var seletedPos = 0
    /**
     * Set true in onResume and never reset, so it only holds back the first load until the
     * fragment has been resumed once.
     */
    private var isVisibleFragment = false

    init {
        // The stepper passed in; a recreated step has none until onAttach takes its parent.
        mListener = context
    }

    /**
     * The order of these calls matters. The view model must exist before anything can observe it,
     * views must be found before adapters are attached, and the language code must be set before
     * setupObservers can send a request.
     */
    override fun initWidgetBase(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.medical_progress_profession, container, false)
        setupViewModel()
        initView(view)
        setUpLanguage()
        setSpinnerAdapter()
        return view
    }

    /**
     * The view model is scoped to this fragment, so its LiveData values can outlive the fragment's
     * view. The observers below check those values for null so that a list is not fetched twice.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))
        ).get(MedicalProfessionViewModel::class.java)
    }

    private fun initView(view: View) {
        mtinydb = TinyDB(activity as Context?)
        txtNext = view.findViewById(R.id.txt_next)
        qualificationSpinner = view.findViewById(R.id.qualificationSpinner)
        yearOfExpSpinner = view.findViewById(R.id.yearOfExpSpinner)
        typeOfEmpSpinner = view.findViewById(R.id.typeOfEmpSpinner)
        locationSpinner = view.findViewById(R.id.locationSpinner)

        tvPracticeName = view.findViewById(R.id.tvPracticeName)
        edPracticeName = view.findViewById(R.id.edPracticeName)

        // The fragment is the click handler, and onClick routes by view id, so only txt_next
        // triggers anything.
        txtNext?.setOnClickListener(this)
    }

    /**
     * Any stored value other than en_US, compared ignoring case, yields A. For example, en_us
     * gives E and ar_SA gives A.
     */
    private fun setUpLanguage() {
        language = if (languageLocal.equals("en_US", ignoreCase = true)) "E" else "A"
    }

    /**
     * All four adapters are created over lists that are still empty. The observers fill those
     * lists later and then call notifyDataSetChanged.
     */
    private fun setSpinnerAdapter() {
        qualificationAdapter = QualificationAdapter(requireContext(), qualificationArrayList)
        qualificationSpinner?.adapter = qualificationAdapter

        experiencePeAdapter = ExperiencePeriodAdapter(requireContext(), experiencePeriodArrayList)
        yearOfExpSpinner?.adapter = experiencePeAdapter

        employmentCategoryAdapter = EmploymentCategoryAdapter(requireContext(), employmentCategoryArrayList)
        typeOfEmpSpinner?.adapter = employmentCategoryAdapter
        // Tracks the employment type. The practice-name label and field are shown only for
        // position 1 and hidden for the placeholder at 0 and for every later category.
        typeOfEmpSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                seletedPos = position
                if (position == 1) {
                    edPracticeName?.visibility = View.VISIBLE
                    tvPracticeName?.visibility = View.VISIBLE
                } else {
                    edPracticeName?.visibility = View.GONE
                    tvPracticeName?.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        practiceLocationAdapter = PracticeLocationAdapter(requireContext(), practiceLocationsArrayList)
        locationSpinner?.adapter = practiceLocationAdapter
    }

    /**
     * Registers the four observers once: after qualificationLiveData has an observer, later calls
     * do nothing, so repeated visibility changes neither duplicate the observers nor resend
     * requests. Without a connection a dialog is shown and nothing is registered, so the next call
     * tries again.
     */
    private fun setupObservers() {
        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(context, resources.getString(R.string.error_loading), resources.getString(R.string.failure))
        } else if (!viewModel.qualificationLiveData.hasObservers()) {
            // The dropdown requests are chained: qualification -> experience -> employment -> location
            setQualificationObserver()
            setExperiencePeriodObserver()
            setEmploymentCategoryObserver()
            setPracticeLocationObserver()
        }
    }

    /**
     * Last link in the chain. On success with a non-empty list it rebuilds the location list
     * behind the placeholder and, for a renew or retrieve policy, restores the saved selections.
     * The location request is sent only after the three earlier successes, so the restore runs
     * once the other lists have been handled.
     */
    private fun setPracticeLocationObserver() {
        viewModel.employmentLocationsLiveData.observe(this, object : Observer<Resource<PracticeLocationsResponseMeta>> {
            override fun onChanged(t: Resource<PracticeLocationsResponseMeta>?) {
                t?.let {
                    when (it.status) {
                        Status.SUCCESS -> {
                            // Success, error and offline each dismiss the progress HUD that
                            // LOADING showed. A null data payload still dismisses it but leaves
                            // the list unchanged.
                            ProgressHUD.dismisss()
                            it.data?.let { it1 ->
                                it1.practiceLocationsResponse.employmentLocationsList.let { it ->
                                    if (!it.isNullOrEmpty()) {
                                        // Clearing before refilling keeps a repeated success
                                        // emission from appending duplicates.
                                        practiceLocationsArrayList.clear()
                                        // The placeholder at index 0 keeps list indexes equal to
                                        // spinner positions, so the server items start at position
                                        // 1.
                                        practiceLocationsArrayList.add(
                                            EmploymentLocations(
                                                "",
                                                resources.getString(R.string.select)
                                            )
                                        )
                                        practiceLocationsArrayList.addAll(it1.practiceLocationsResponse.employmentLocationsList)
                                        practiceLocationAdapter.notifyDataSetChanged()

                                        // The policy name comes from the host activity's session.
                                        // With no session it stays empty and the restore is
                                        // skipped. Matching ignores case, so RENEW or Retrieve
                                        // also qualify.
                                        var policyCode: String? = ""
                                        val activity = activity as NavigationActivity?
                                        activity!!.session?.let { session ->
                                            policyCode = session.getString(Utility.POLICYNAME)

                                        }
                                        if (policyCode.equals("reNew", ignoreCase = true) || policyCode.equals("retrieve", ignoreCase = true)){
                                            setDataFromPreferenceForRetrieveAndRenewFlow()
                                        }
                                    }
                                }
                            }
                        }
                        // An error shows the message carried by the Resource and ends the chain
                        // here, because the next request is only sent from a SUCCESS branch.
                        Status.ERROR -> {
                            ProgressHUD.dismisss()
                            showDialog(it.message, resources.getString(R.string.apiFailure))
                        }
                        // With the chained requests, the HUD is shown and dismissed once for each
                        // list.
                        Status.LOADING -> {
                            ProgressHUD.show(
                                activity,
                                requireActivity().resources.getString(R.string.msg_please_wait),
                                true,
                                false,
                                null
                            )
                        }
                        // OFFLINE only hides the HUD and shows no dialog. Any other status falls
                        // into the empty else branch.
                        Status.OFFLINE -> ProgressHUD.dismisss()
                        else -> {
                        }
                    }
                }

            }
        })
    }

    /**
     * Third link: fills the employment-type list, then requests the practice locations.
     */
    private fun setEmploymentCategoryObserver() {
        viewModel.employmentCategoryLiveData.observe(this, object : Observer<Resource<EmploymentCategoryResponseMeta>> {
            override fun onChanged(t: Resource<EmploymentCategoryResponseMeta>?) {

                t?.let {

                    when (it.status) {
                        Status.SUCCESS -> {
                            ProgressHUD.dismisss()
                            it.data?.let { it1 ->
                                it1.employmentCategoryResponse.employmentCategoryList.let { it ->
                                    if (!it.isNullOrEmpty()) {
                                        // The placeholder is built with the label first here, the
                                        // reverse of the argument order used for the other three
                                        // placeholders.
                                        employmentCategoryArrayList.clear()
                                        employmentCategoryArrayList.add(
                                            EmploymentCategory(
                                                resources.getString(R.string.select),
                                                ""
                                            )
                                        )
                                        employmentCategoryArrayList.addAll(it1.employmentCategoryResponse.employmentCategoryList)
                                        employmentCategoryAdapter.notifyDataSetChanged()
                                    }

                                    // This request is sent even when the returned list was empty,
                                    // because the check sits outside the isNullOrEmpty test. The
                                    // null check keeps a replayed success from fetching the
                                    // locations again. PracticeLocationsData takes the language as
                                    // its first argument.
                                    if (viewModel.employmentLocationsLiveData.value == null) {
                                        viewModel.getPracticeLocations(
                                            PracticeLocationsRequest(
                                                PracticeLocationsData(
                                                    language!!, ""
                                                )
                                            )
                                        )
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
                        Status.OFFLINE -> ProgressHUD.dismisss()
                        else -> {

                        }
                    }
                }
            }
        })
    }

    /**
     * Second link: fills the experience list, then starts the employment-type request.
     */
    private fun setExperiencePeriodObserver() {
        viewModel.experiencePeriodLiveData.observe(this, object : Observer<Resource<ExperiencePeriodResponseMeta>> {
            override fun onChanged(t: Resource<ExperiencePeriodResponseMeta>?) {
                t?.let {

                    when (it.status) {
                        Status.SUCCESS -> {
                            ProgressHUD.dismisss()
                            it.data?.let { it1 ->
                                it1.experiencePeriodResponse.experiencePeriodList.let { it ->
                                    if (!it.isNullOrEmpty()) {
                                        experiencePeriodArrayList.clear()
                                        experiencePeriodArrayList.add(
                                            ExperiencePeriod(
                                                "",
                                                resources.getString(R.string.select)
                                            )
                                        )
                                        experiencePeriodArrayList.addAll(it1.experiencePeriodResponse.experiencePeriodList)
                                        experiencePeAdapter.notifyDataSetChanged()
                                    }

                                    // EmploymentCategoryData takes the language as its second
                                    // argument. The request is sent only while no employment
                                    // response has been stored, and it is sent even if the
                                    // experience list came back empty.
                                    if (viewModel.employmentCategoryLiveData.value == null) {
                                        viewModel.getEmploymentCategory(
                                            EmploymentCategoryRequest(
                                                EmploymentCategoryData(
                                                    "",
                                                    language!!
                                                )
                                            )
                                        )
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
                        Status.OFFLINE -> ProgressHUD.dismisss()
                        else -> {

                        }
                    }
                }
            }
        })
    }

    /**
     * First link: registers the qualification observer and then sends the qualification request
     * itself, which starts the whole chain.
     */
    private fun setQualificationObserver() {

        viewModel.qualificationLiveData.observe(this, object : Observer<Resource<GetQualificationResponseMeta>> {
            override fun onChanged(t: Resource<GetQualificationResponseMeta>?) {

                t?.let {

                    when (it.status) {
                        Status.SUCCESS -> {
                            ProgressHUD.dismisss()
                            it.data?.let { it1 ->
                                it1.getQualificationResponse.qualificationList.let { it ->
                                    if (!it.isNullOrEmpty()) {
                                        qualificationArrayList.clear()
                                        qualificationArrayList.add(
                                            Qualification(
                                                "",
                                                resources.getString(R.string.select)
                                            )
                                        )
                                        qualificationArrayList.addAll(it1.getQualificationResponse.qualificationList)
                                        qualificationAdapter.notifyDataSetChanged()
                                    }

                                    // Starts the experience request after a qualification success,
                                    // including one with an empty list. ExperiencePeriodData takes
                                    // the language as its second argument.
                                    if (viewModel.experiencePeriodLiveData.value == null) {
                                        viewModel.getExperience(
                                            ExperiencePeriodRequest(
                                                ExperiencePeriodData("", language!!)
                                            )
                                        )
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
                        Status.OFFLINE -> ProgressHUD.dismisss()
                        else -> {

                        }
                    }
                }
            }
        })

        // Sent only while no qualification result is stored. If a recreated fragment re-registers
        // its observers, the stored value is replayed to them instead of a new request going out.
        // GetQualification takes the language as its first argument.
        if (viewModel.qualificationLiveData.value == null) {
            viewModel.getQualification(
                GetQualificationRequest(
                    GetQualification(
                        language!!,
                        ""
                    )
                )
            )
        }
    }

    /**
     * On Next, if validation passes, saves each spinner's code and label under fixed keys and asks
     * the stepper to go on. Selected positions index straight into the backing lists, which
     * depends on the placeholder sitting at index 0 in each list.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.txt_next -> {
                if (checkValidation()) {
                    mtinydb.putString(
                        "MEDICAL_QUALIFICATION_CODE",
                        qualificationArrayList[qualificationSpinner?.selectedItemPosition!!].qualification_id
                    )
                    mtinydb.putString(
                        "MEDICAL_QUALIFICATION_NAME",
                        qualificationArrayList[qualificationSpinner?.selectedItemPosition!!].qualification
                    )

                    mtinydb.putString(
                        "MEDICAL_YEAR_EXP_CODE",
                        experiencePeriodArrayList[yearOfExpSpinner?.selectedItemPosition!!].experience_id
                    )
                    mtinydb.putString(
                        "MEDICAL_YEAR_EXP_NAME",
                        experiencePeriodArrayList[yearOfExpSpinner?.selectedItemPosition!!].experience
                    )

                    mtinydb.putString(
                        "MEDICAL_TYPE_EMPLOYMENT_CODE",
                        employmentCategoryArrayList[typeOfEmpSpinner?.selectedItemPosition!!].employment_id
                    )
                    mtinydb.putString(
                        "MEDICAL_TYPE_EMPLOYMENT_NAME",
                        employmentCategoryArrayList[typeOfEmpSpinner?.selectedItemPosition!!].employment
                    )

                    // cityCode is the field the restore loop later compares against the saved
                    // location code.
                    mtinydb.putString(
                        "MEDICAL_LOCATION_PRACTICE_CODE",
                        practiceLocationsArrayList[locationSpinner?.selectedItemPosition!!].cityCode
                    )
                    mtinydb.putString(
                        "MEDICAL_LOCATION_PRACTICE_NAME",
                        practiceLocationsArrayList[locationSpinner?.selectedItemPosition!!].e_name
                    )

                    // 2 is the step index passed to the stepper. onBackPressed passes 1 in the
                    // same way.
                    mListener?.onNextPressed(2)
                }

            }
        }
    }

    /**
     * Ignores the position it is given and always asks the stepper for step 1.
     */
    override fun onBackPressed(position: Int) {
        mListener?.onBackPressed(1)
    }

    /**
     * Nothing happens here, because this step moves forward only through its own Next button in
     * onClick.
     */
    override fun onNextPressed(position: Int) {

    }

    override fun onProposalApiUpdated(text: String) {

    }

    /**
     * The checks run left to right and stop at the first failure: qualification, experience and
     * employment type, then the practice name only when seletedPos is 1, then location. For
     * example, with the category at position 2 chosen and every spinner set, the practice name is
     * never checked even if it is empty.
     */
    private fun checkValidation(): Boolean {
        return isValidatedSpinnerToast(
            qualificationSpinner, resources.getString(R.string.str_val_qualification)
        ) && isValidatedSpinnerToast(
            yearOfExpSpinner, resources.getString(R.string.str_val_year_exp)
        ) && isValidatedSpinnerToast(
            typeOfEmpSpinner, resources.getString(R.string.str_val_type_of_emp)
        ) && if (isValidatedSpinnerToast(
                typeOfEmpSpinner, resources.getString(R.string.str_val_type_of_emp)
            )
            ) {
                // Position 1 is the category that shows the practice-name field, so that field is
                // validated only in this case.
                if (seletedPos==1) {
                    isValidateGeneral(edPracticeName, resources.getString(R.string.str_val_practice_name)
                    ) && isValidatedSpinnerToast(
                        locationSpinner, resources.getString(R.string.str_val_location_practice)
                    )
                } else{
                    isValidatedSpinnerToast(
                        locationSpinner, resources.getString(R.string.str_val_location_practice)
                    )
                }
        } else{
            isValidatedSpinnerToast(
                locationSpinner, resources.getString(R.string.str_val_location_practice)
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A step the system recreated has no stepper of its own, so it reports to its parent.
        if (mListener == null) mListener = parentFragment as onStepNextClickListener?
        if (context is onStepNextClickListener) {
            // A host activity that implements the listener replaces both the constructor argument
            // and the parent fragment.
            mListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        isVisibleFragment = true
    }

    /**
     * Loading starts only when the step is reported visible and has already been resumed. A
     * visibility hint that arrives before the first onResume is not acted on, so the lists load on
     * the next visible hint after that.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && isVisibleFragment) {
            setupObservers()
        }
    }

    /**
     * Puts saved codes back into the spinners by matching each stored code against the ids in the
     * freshly loaded lists. A key is skipped when it holds TinyDB's default string or null. A code
     * with no match leaves that spinner where it is, and if several items share a code the last
     * match wins, since the loop does not stop early.
     */
    private fun setDataFromPreferenceForRetrieveAndRenewFlow() {
        if (mtinydb.getString("MEDICAL_QUALIFICATION_CODE") != TinyDB.defaultString) {
            if (mtinydb.getString("MEDICAL_QUALIFICATION_CODE")!=null) {

                for (i in qualificationArrayList.indices) {
                    if (mtinydb.getString("MEDICAL_QUALIFICATION_CODE")==qualificationArrayList[i].qualification_id) {
                        qualificationSpinner?.setSelection(i)
                    }
                }
            }
        }

        if (mtinydb.getString("MEDICAL_YEAR_EXP_CODE") != TinyDB.defaultString) {
            if (mtinydb.getString("MEDICAL_YEAR_EXP_CODE")!=null) {
                for (i in experiencePeriodArrayList.indices) {
                    if (mtinydb.getString("MEDICAL_YEAR_EXP_CODE")==experiencePeriodArrayList[i].experience_id) {
                        yearOfExpSpinner?.setSelection(i)
                    }
                }
            }
        }

        if (mtinydb.getString("MEDICAL_TYPE_EMPLOYMENT_CODE") != TinyDB.defaultString) {
            if (mtinydb.getString("MEDICAL_TYPE_EMPLOYMENT_CODE")!=null) {
                for (i in employmentCategoryArrayList.indices) {
                    if (mtinydb.getString("MEDICAL_TYPE_EMPLOYMENT_CODE")==employmentCategoryArrayList[i].employment_id) {
                        // Changing this selection runs the item-selected listener above, so
                        // restoring position 1 also shows the practice-name field again.
                        typeOfEmpSpinner?.setSelection(i)
                    }
                }
            }
        }

        if (mtinydb.getString("MEDICAL_LOCATION_PRACTICE_CODE") != TinyDB.defaultString) {
            if (mtinydb.getString("MEDICAL_LOCATION_PRACTICE_CODE")!=null) {
                for (i in practiceLocationsArrayList.indices) {
                    if (mtinydb.getString("MEDICAL_LOCATION_PRACTICE_CODE")==practiceLocationsArrayList[i].cityCode) {
                        locationSpinner?.setSelection(i)
                    }
                }
            }
        }
    }
}
