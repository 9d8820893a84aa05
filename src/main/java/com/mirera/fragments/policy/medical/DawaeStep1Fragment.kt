/*
 * Runs the first step of a medicine request on a medical policy, where the user picks a patient,
 * region and pharmacy, builds a medicine list, attaches images and passes it all to a stepper.
 * Choosing a patient starts a chain of Retrofit calls whose callbacks fill this fragment's shared
 * lists: eligibility stores the patient's refill periods, then the instruction texts and the
 * diagnosis and pharmacy lists load, then draft medicines in new-request mode, and last the
 * regions. Every spinner list keeps a select hint at index 0, so names[i] always pairs with
 * medicalPolicies[i - 1]. In previous-request mode the medicines are ticked from a history list
 * filtered by a date range rather than added one by one. Next validates the form, uploads any
 * picked images and hands the collected data to onReceiveStep1Data.
 */
package com.mirera.fragments.policy.medical

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.base.Predicate
import com.google.common.collect.Iterables
import com.google.common.collect.Lists
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.adapters.FTADataBinder
import com.mirera.adapters.GenericAdapter
import com.mirera.adapters.dawae.DawaeAttachmentAdapter
import com.mirera.adapters.dawae.MedAdapter
import com.mirera.adapters.dawae.PreMedAdapter
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.DividerItemDecoration
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceButton
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceTextView
import com.mirera.database.UserORM
import com.mirera.interfaces.AttachmentListener
import com.mirera.interfaces.DawaeMedicineListener
import com.mirera.interfaces.MedicineDetailsCommunicator
import com.mirera.manager.SessionManager
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.RequestEnvelopePostLogin
import com.mirera.model.dawae.Attachment
import com.mirera.model.dawae.AttachmentList
import com.mirera.model.dawae.MedicineData
import com.mirera.model.dawae.description.request.DawaeDescriptionFunction
import com.mirera.model.dawae.description.response.DescriptionDawaeResponseEnvelope
import com.mirera.model.dawae.diagnosis.request.DawaiDiagnosisDetailsFunction
import com.mirera.model.dawae.diagnosis.response.DawaiDiagnosisDetailsResponseEnvelope
import com.mirera.model.dawae.draft.request.DawaiDraftFunction
import com.mirera.model.dawae.draft.response.DawaiDraftResponseEnvelope
import com.mirera.model.dawae.draft.response.Medicine
import com.mirera.model.dawae.eligible.request.DawaiGetBasicDetailsFunction
import com.mirera.model.dawae.eligible.request.EligibleDawaeArguments
import com.mirera.model.dawae.eligible.response.DawaiGetBasicDetailsResponseEnvelope
import com.mirera.model.dawae.history.request.HistoryArguments
import com.mirera.model.dawae.history.request.HistoryFunction
import com.mirera.model.dawae.history.response.HistoryMedicine
import com.mirera.model.dawae.history.response.HistoryResponseEnvelope
import com.mirera.model.dawae.medicine.request.DawaiMedicineDetailsFunction
import com.mirera.model.dawae.medicine.request.MedicineListArguments
import com.mirera.model.dawae.medicine.response.DawaiMedicineDetailsResponseEnvelope
import com.mirera.model.dawae.region.request.RegionArguments
import com.mirera.model.dawae.region.request.RegionFunction
import com.mirera.model.dawae.region.response.RegionResponseEnvelope
import com.mirera.model.dawae.region.response.Regions
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy
import com.mirera.model.getpolicies.response.Policy
import com.mirera.model.login.request.LoginArguments
import com.mirera.model.login.response.LoginResponseData
import com.mirera.model.reimburse.apply.attachment.request.AttachmentArguments
import com.mirera.model.reimburse.apply.attachment.request.AttachmentFunction
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope
import com.mirera.model.reimburse.apply.description.response.Keyvalue
import com.mirera.utils.DialogUtil
import com.mirera.utils.FileUtil
import com.mirera.utils.RLog
import com.mirera.utils.Utility

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The optional listener receives the step's data; when it is null, submitRequest reports to the
 * parent fragment cast to DawaeProgressFragment. Implementing MedicineDetailsCommunicator lets
 * AddMedicineFragment return an added or edited medicine through onSuccessfullAddedMedicine.
 */
class DawaeStep1Fragment(private val mListener: DawaeProgressFragment? = null) : BaseFragment(), MedicineDetailsCommunicator {

    private lateinit var user: LoginResponseData
    private lateinit var attachmentHeaderLayout: RelativeLayout
    private lateinit var attachmentDetailLayout: LinearLayout
    private lateinit var patientDetailsLayout: RelativeLayout
    private lateinit var add_medicine_container: LinearLayout
    private lateinit var madicineHeaderLayout: RelativeLayout
    private lateinit var preMedicineHeaderLayout: RelativeLayout
    private lateinit var preMedicineDetailsLayout: LinearLayout
    private lateinit var medicineDetailsLayout: LinearLayout
    private lateinit var patientHeaderLayout: RelativeLayout
    private lateinit var instructiontHeaderLayout: RelativeLayout
    private lateinit var mEditTextMobileNum: TypefaceEditText
    private lateinit var mEditTextEmail: TypefaceEditText
    private lateinit var cancelBtn: TypefaceButton
    internal lateinit var mSpinnerPatientName: android.widget.Spinner
    private lateinit var regionSpinner: Spinner
    private lateinit var phramacySpinner: Spinner
    private lateinit var date_from_text: TextView
    private lateinit var date_to_text: TextView
    private lateinit var dateFromLayout: LinearLayout
    private lateinit var dateToLayout: LinearLayout
    private lateinit var upload_container: LinearLayout
    private lateinit var icon1: ImageView
    private lateinit var icon2: ImageView
    private lateinit var icon3: ImageView
    private lateinit var icon4: ImageView
    private lateinit var icon5: ImageView
    private lateinit var note_extra: TypefaceTextView
    private lateinit var rv_preMed: RecyclerView
    private lateinit var rv_Med: RecyclerView
    private lateinit var nextBtn: TypefaceButton
    /**
     * Set by the patient spinner's listener, false on the hint row and true on any patient; the
     * add-medicine check reads this flag rather than the position.
     */
    var isPatentSpinnerValid: Boolean = false
    /**
     * Read from the arguments in onActivityCreated; true switches the step to picking medicines
     * from history instead of adding new ones, and skips the draft call.
     */
    internal var isPreviousRequest = false
    private lateinit var pharmacyAdapter: GenericAdapter<Keyvalue>
    private lateinit var regionAdapter: GenericAdapter<Regions>
    private lateinit var medAdapter: MedAdapter
    private lateinit var preMedAdapter: PreMedAdapter
    /**
     * Patient display names with the select hint at index 0, so names[i] belongs to
     * medicalPolicies[i - 1]; the selected name is also the key of the per-patient maps below.
     */
    val names = ArrayList<String>()
    internal lateinit var namesAdapter: ArrayAdapter<String>
    val regions = ArrayList<Regions>() // Region List
    /**
     * Replaced by callMedicalApi; every member code is read from it at the patient spinner
     * position minus one.
     */
    val medicalPolicies = ArrayList<MedicalPolicy>() // Patient Name List
    /**
     * Pharmacies from the diagnosis call, with a "0000" hint entry at index 0 while the fragment
     * is attached; the selected entry's key is the pharmacy code sent on.
     */
    private val pharmacyList = ArrayList<Keyvalue>()
    /**
     * Diagnoses with blank values dropped and sorted by value; passed to AddMedicineFragment and
     * used to resolve draft diagnosis codes.
     */
    private val diagnosisList = ArrayList<Keyvalue>()
    /**
     * Medicine names per diagnosis code, filled by callMedicineNamesApi and read by
     * addDraftedMedicines to turn a draft's medicine code into a Keyvalue.
     */
    private val medicineNamesForDiagnosis = HashMap<String, ArrayList<Keyvalue>>()
    /**
     * Drafts from the last successful draft call; its size is the number of name answers
     * addDraftedMedicines waits for.
     */
    private var DraftedMediicnesList = ArrayList<Medicine>()
    /** The draft's medicine name calls not answered yet. The regions wait for them. */
    private var nameCallsWaiting = 0
    /**
     * Medicine list per patient name; addDraftedMedicines and loadMedicinesForNames store a fresh
     * list here, while the adapter works on medicines.
     */
    private val hashmapMedicines = HashMap<String, ArrayList<MedicineData>>()
    /**
     * Refill periods per patient name from the eligibility call. A present entry means the patient
     * already passed eligibility, so choosing them again skips the call chain; two patients with
     * the same display name share one entry.
     */
    private val hashmapRefillList = HashMap<String, ArrayList<Keyvalue>>()
    /**
     * The list MedAdapter shows and submitRequest sends; it is changed in place so the adapter
     * keeps the same reference.
     */
    private val medicines = ArrayList<MedicineData>()
    /**
     * All history medicines of the patient; preMedicinesFiltered holds those inside the date range
     * and backs PreMedAdapter, so it is only cleared and refilled.
     */
    private var preMedicines = ArrayList<HistoryMedicine>()
    private var preMedicinesFiltered = ArrayList<HistoryMedicine>()
    /**
     * Server file references of uploaded images, rebuilt on each upload round and passed to the
     * stepper.
     */
    val attachmentListArrayList = ArrayList<AttachmentList>()
    /**
     * Picked images, each holding its image Uri in fileBytes; DawaeAttachmentAdapter shows this
     * same list.
     */
    var attachmentArrayList = ArrayList<Attachment>()
    /**
     * Instruction texts from the description call; null until that call succeeds, which lets
     * callEligibleApi request them only once.
     */
    private var serverTxt: ArrayList<Keyvalue>? = null
    private var policy: Policy? = null
    private var attachmentKey: String? = null
    private lateinit var dawaeAttachmentAdapter: DawaeAttachmentAdapter
    private lateinit var recyclerView: RecyclerView

    //parameters to fetch previousmedicines
    private lateinit var fromDate: String
    /**
     * Range bounds as yyyy-MM-dd text, the form showPrevMed parses; setDates sets them to today
     * and three months back.
     */
    private lateinit var toDate: String
    /**
     * Start date handed to the from-date picker; set once in setDates and not moved by later
     * picks.
     */
    private lateinit var fromCalendar: Calendar

    /**
     * Request codes: PERMISSION_ALL tags the permission request, the other two tell camera and
     * gallery results apart in onActivityResult.
     */
    val PERMISSION_ALL = 1
    private val PICK_IMAGE_CAMERA = 2
    private val PICK_IMAGE_GALLERY = 3
    /**
     * Uri the camera app writes to; created before the capture intent starts and read back in
     * onActivityResult.
     */
    private var file: Uri? = null

    /**
     * Binds the Keyvalue rows of the pharmacy spinner; the region binder below does the same for
     * Regions rows.
     */
    var diagnosisDataBinder: FTADataBinder<Keyvalue> = DiagnosisDataBinder()
    var regionDataBinder: FTADataBinder<Regions> = RegionDataBinder()
    /**
     * Removes the tapped attachment and redraws the whole list; later rows shift down by one
     * index.
     */
    var attachmentListener: AttachmentListener = object : AttachmentListener {
        override fun onDeleteClicked(position: Int) {
            attachmentArrayList.removeAt(position)

            dawaeAttachmentAdapter.notifyDataSetChanged()
        }
    }
    /**
     * Row actions from MedAdapter: edit reopens AddMedicineFragment with the row and its index so
     * the result replaces that row, delete drops it from medicines.
     */
    var dawaeMedicineListener: DawaeMedicineListener = object : DawaeMedicineListener {
        override fun onEditClick(position: Int) {

            addEditMedicine(false, medicines[position], position)
        }

        override fun onDeleteClick(position: Int) {

            medicines.removeAt(position)
            medAdapter.notifyDataSetChanged()
        }

    }


    /**
     * Override of BaseFragment's view hook; it only inflates, enables the options menu and hands
     * all wiring to initView.
     */
    override fun initWidget(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View?

        rootView = layoutInflater.inflate(R.layout.frag_dawae_step1, container, false)
        setHasOptionsMenu(true)

        initView(rootView)


        return rootView
    }

    /**
     * Arguments are read here, after initView, so policy and isPreviousRequest are set before any
     * API call uses them. The names check keeps an instance that already holds patients from
     * fetching them again when its view is rebuilt.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        policy = requireArguments().getParcelable<Policy>("Policy")
        isPreviousRequest = requireArguments().getBoolean("isPreviousRequest")
        if (names.size == 0)
            callMedicalApi()
    }

    /**
     * Binds views, makes this fragment the click handler of headers, buttons and date rows,
     * prefills contact fields and builds every adapter over the fragment's lists. Each collapsible
     * header starts with tag "true", meaning open, which onClick toggles.
     */
    private fun initView(view: View?) {

        patientDetailsLayout = view!!.findViewById<View>(R.id.patientDetailsLayout) as RelativeLayout
        patientHeaderLayout = view.findViewById<View>(R.id.patientHeaderLayout) as RelativeLayout
        icon1 = view.findViewById<View>(R.id.icon1) as ImageView
        add_medicine_container = view.findViewById<View>(R.id.add_medicine_container) as LinearLayout
        mEditTextMobileNum = view.findViewById<View>(R.id.edit_text_mobile) as TypefaceEditText
        mEditTextEmail = view.findViewById<View>(R.id.edit_text_email) as TypefaceEditText
        note_extra = view.findViewById<View>(R.id.note_extra) as TypefaceTextView
        recyclerView = view.findViewById<View>(R.id.childRecylerView) as RecyclerView
        dateFromLayout = view.findViewById<View>(R.id.dateFromLayout) as LinearLayout
        dateToLayout = view.findViewById<View>(R.id.dateToLayout) as LinearLayout
        date_from_text = view.findViewById<View>(R.id.date_from_text) as TextView
        date_to_text = view.findViewById<View>(R.id.date_to_text) as TextView
        madicineHeaderLayout = view.findViewById<View>(R.id.madicineHeaderLayout) as RelativeLayout
        preMedicineHeaderLayout =
            view.findViewById<View>(R.id.preMedicineHeaderLayout) as RelativeLayout
        medicineDetailsLayout = view.findViewById<View>(R.id.medicineDetailsLayout) as LinearLayout
        preMedicineDetailsLayout =
            view.findViewById<View>(R.id.preMedicineDetailsLayout) as LinearLayout
        icon2 = view.findViewById<View>(R.id.icon2) as ImageView
        attachmentHeaderLayout =
            view.findViewById<View>(R.id.attachmentHeaderLayout) as RelativeLayout
        attachmentDetailLayout =
            view.findViewById<View>(R.id.attachmentDetailLayout) as LinearLayout
        upload_container = view.findViewById<View>(R.id.upload_container) as LinearLayout
        icon3 = view.findViewById<View>(R.id.icon3) as ImageView
        icon4 = view.findViewById<View>(R.id.icon4) as ImageView
        instructiontHeaderLayout =
            view.findViewById<View>(R.id.instructiontHeaderLayout) as RelativeLayout
        icon5 = view.findViewById<View>(R.id.icon5) as ImageView
        dateFromLayout.setOnClickListener(this)
        dateToLayout.setOnClickListener(this)
        nextBtn = view.findViewById<View>(R.id.nextBtn) as TypefaceButton

        cancelBtn = view.findViewById<View>(R.id.cancelBtn) as TypefaceButton
        mSpinnerPatientName = view.findViewById<View>(R.id.patient_name) as android.widget.Spinner
        regionSpinner = view.findViewById<View>(R.id.regionSpinner) as Spinner
        phramacySpinner = view.findViewById<View>(R.id.phramacySpinner) as Spinner

        rv_preMed = view.findViewById<View>(R.id.rv_preMed) as RecyclerView
        rv_Med = view.findViewById<View>(R.id.rv_Med) as RecyclerView
        rv_preMed.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        rv_Med.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )

        val mlayoutManager = LinearLayoutManager(requireContext())
        val mlayoutManager1 = LinearLayoutManager(requireContext())
        val mlayoutManager2 = LinearLayoutManager(requireContext())
        rv_preMed.layoutManager = mlayoutManager2
        rv_Med.layoutManager = mlayoutManager1
        recyclerView.layoutManager = mlayoutManager
        patientHeaderLayout.setOnClickListener(this)
        patientHeaderLayout.tag = "true"
        madicineHeaderLayout.setOnClickListener(this)
        madicineHeaderLayout.tag = "true"
        preMedicineHeaderLayout.setOnClickListener(this)
        preMedicineHeaderLayout.tag = "true"
        attachmentHeaderLayout.setOnClickListener(this)
        attachmentHeaderLayout.tag = "true"
        instructiontHeaderLayout.setOnClickListener(this)
        instructiontHeaderLayout.tag = "true"

        // The stored user's mobile and email prefill the contact fields; user.fullName is sent
        // later by submitRequest.
        user = UserORM.getUser(activity)
        mEditTextMobileNum.setText(user.mobile)
        mEditTextEmail.setText(user.email)

        add_medicine_container.setOnClickListener(this)
        upload_container.setOnClickListener(this)
        nextBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)

        patientNameSpinner()
        regionSpinner()
        pharmacySpinner()
        recyclerView()
        setDates()
    }

    /**
     * Shows exactly one medicine section: the history list in previous-request mode, the
     * add-medicine list otherwise. Runs from showListView, so the choice applies when the form is
     * revealed.
     */
    private fun renderViewForPrevious() {

        if (isPreviousRequest) {
            madicineHeaderLayout.visibility = View.GONE
            medicineDetailsLayout.visibility = View.GONE
            preMedicineHeaderLayout.visibility = View.VISIBLE
            preMedicineDetailsLayout.visibility = View.VISIBLE
        } else {

            madicineHeaderLayout.visibility = View.VISIBLE
            medicineDetailsLayout.visibility = View.VISIBLE
            preMedicineHeaderLayout.visibility = View.GONE
            preMedicineDetailsLayout.visibility = View.GONE
        }

    }

    /**
     * Default range for the history filter: toDate is today and fromDate three months earlier,
     * both in yyyy-MM-dd. Calendar.add pins the day to the month's end, so going back three months
     * from a 31st into a 30-day month lands on the 30th.
     */
    private fun setDates() {

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val currentTime = Date()
        toDate = sdf.format(currentTime)
        date_to_text.text = toDate

        fromCalendar = Calendar.getInstance()
        fromCalendar.time = currentTime
        fromCalendar.add(Calendar.MONTH, -3)
        fromDate = sdf.format(fromCalendar.time)
        date_from_text.text = fromDate


    }

    /**
     * Row 0 is the hint, so choosing it only marks the patient invalid and greys the text. Any
     * other row loads data: the eligibility chain for a patient missing from hashmapRefillList, or
     * only the form sections for one already loaded; in previous-request mode the history is
     * fetched on every such choice.
     */
    private fun patientNameSpinner() {

        namesAdapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_item_layout, names)
        mSpinnerPatientName.adapter = namesAdapter

        mSpinnerPatientName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {

                    // view can be null or not a TextView; the empty catch then leaves the colour
                    // as it was.
                    try {
                        isPatentSpinnerValid = false
                        (view as TextView).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.hint_color
                            )
                        )
                    } catch (e: java.lang.Exception) {
                    }

                } else {
                    isPatentSpinnerValid = true
                    // Keyed by display name, the same key callEligibleApi stores the refill list
                    // under.
                    if (hashmapRefillList.get(names[position]) == null) {

                        callEligibleApi()
                    } else showListView()

                    if (isPreviousRequest) callDawaeHistoryApi()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    /**
     * The adapter wraps regions itself, so callRegionApi only has to fill that list and notify.
     */
    private fun regionSpinner() {

        regionAdapter = GenericAdapter<Regions>(
            requireActivity().getApplicationContext(),
            regions,
            R.layout.spinner_item_layout,
            regionDataBinder
        )
        regionSpinner.adapter = regionAdapter
    }

    /**
     * Same pattern as the region spinner, over pharmacyList.
     */
    private fun pharmacySpinner() {
        pharmacyAdapter = GenericAdapter(
            requireActivity().getApplicationContext(),
            pharmacyList,
            R.layout.spinner_item_layout,
            diagnosisDataBinder
        )
        phramacySpinner.adapter = pharmacyAdapter
    }


    /**
     * Fetches the region list with a pre-login envelope. preLoginKeyStatus is raised for this
     * request and lowered in both callbacks. On success the list gets a "0000" hint entry at index
     * 0 and the spinner is refreshed.
     */
    fun callRegionApi() {
        ProgressHUD.show(getActivity(), requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
        // start our api call for Region
        SessionManager.getAppManager().preLoginKeyStatus = true
        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        // The language code is picked by whether the stored language setting is "ar"; this call
        // and callMedicalApi use a different pair of codes than the other calls here.
        val requestEtv = Utility.generateEnvelopForPreLoginApis(
            RegionFunction(),
            RegionArguments()
        )
        (requestEtv.
        body.
        function.
        arguments as RegionArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E")
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback = apInterface.requestRegionApi(requestEtv)
        callback.enqueue(object : Callback<RegionResponseEnvelope> {
            override fun onResponse(
                call: Call<RegionResponseEnvelope>,
                response: Response<RegionResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                // Lowered on an answer as well as on failure, so the switch lasts only while this
                // request is out.
                SessionManager.getAppManager().preLoginKeyStatus = false
                if (response.body() != null) {
                    val regionData = response.body()!!.bodyData.response.returnBody.data
                    if (regionData != null && regionData.resultCode == "0") {
                        // addAll without clearing: the list only grows, and each caller shown here
                        // asks only while it is empty.
                        regions.addAll(regionData.regionList)
                        val defaultPolicy = Regions()
                        defaultPolicy.regionCode = "0000"
                        // getString throws IllegalStateException once the fragment is detached;
                        // the hint row is then added without a name.
                        try {
                            defaultPolicy.regionName = getString(R.string.select)
                        } catch (e: IllegalStateException) {
                        }

                        // Index 0 is the hint; the add-medicine check needs a region position
                        // above 0.
                        regions.add(0, defaultPolicy);
                        regionAdapter.notifyDataSetChanged()

                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )
                }
            }

            override fun onFailure(call: Call<RegionResponseEnvelope>, t: Throwable) {
                SessionManager.getAppManager().preLoginKeyStatus = false
                ProgressHUD.dismisss(baseActivity)
                // Only RuntimeException and IOException bring a dialog; any other throwable just
                // closes the progress view. The other callbacks below follow the same rule.
                if (t is RuntimeException) {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                } else if (t is IOException) {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.error_internet),
                            resources.getString(R.string.failure)
                        )
                }
            }
        })
    }


    /**
     * Asks whether the chosen patient may request medicines and gets their refill periods. A
     * result "0" with a non-empty list caches it for the patient and continues the chain:
     * descriptions once per fragment, then diagnoses. An empty list ends the chain silently; any
     * other result shows the server's description.
     */
    private fun callEligibleApi() {

        ProgressHUD.show(
            getActivity(),
            requireActivity().resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        val requestEtv = Utility.generateEnvelopForPostLoginApis(
            DawaiGetBasicDetailsFunction(),
            EligibleDawaeArguments()
        )
        (requestEtv.
        body.
        function.
        arguments as EligibleDawaeArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        // Position 2, for example, sends the member code of medicalPolicies[1], the second
        // patient; the spinner listener calls this only for positions above 0.
        if (mSpinnerPatientName.selectedItemPosition > 0) {
            val patient =
                medicalPolicies.get(mSpinnerPatientName.selectedItemPosition - 1)
            (requestEtv.
            body.
            function.
            arguments as EligibleDawaeArguments).setCardCode(
                patient.s_MemberCode)
        }
        (requestEtv.
        body.
        function.
        arguments as EligibleDawaeArguments).setPolicyNumber(policy!!.s_PolicyNo)
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.checkDawaeEligibilityPost(requestEtv)
        callback.enqueue(object : Callback<DawaiGetBasicDetailsResponseEnvelope> {
            override fun onResponse(
                call: Call<DawaiGetBasicDetailsResponseEnvelope>,
                response: Response<DawaiGetBasicDetailsResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val eligibleData = response.body()!!.bodyData.response.returnBody.data
                    if (eligibleData != null) {
                        if (eligibleData.resultCode == "0" && eligibleData.entry != null) {
                            if (baseActivity != null && eligibleData.entry != null) {

                                if (eligibleData.entry?.branchesList != null && eligibleData.entry!!.branchesList.isNotEmpty()) {
                                    // Stored only on success, so a patient whose check failed is
                                    // checked again on the next choice.
                                    hashmapRefillList.put(
                                        mSpinnerPatientName.selectedItem.toString(),
                                        eligibleData.entry!!.branchesList
                                    )
                                    // serverTxt stays null until the description call succeeds, so
                                    // a failed attempt is retried with the next eligible patient.
                                    if (serverTxt == null) {
                                        callDescApi()
                                    }
                                    callDiagnosisApi()
                                }
                            }
                        } else {
                            if (baseActivity != null)
                                this@DawaeStep1Fragment.showDialog(
                                    eligibleData.resultDescription,
                                    MireraApplication.getInstance().getResources()
                                        .getString(R.string.failure)
                                )
                        }
                    }
                } else {
                    if (baseActivity != null)
                        this@DawaeStep1Fragment.showDialog(
                            MireraApplication.getInstance().getResources()
                                .getString(R.string.unkownError),
                            MireraApplication.getInstance().getResources()
                                .getString(R.string.failure)
                        )
                }
            }

            override fun onFailure(
                call: Call<DawaiGetBasicDetailsResponseEnvelope>,
                t: Throwable
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) this@DawaeStep1Fragment.showDialog(
                        MireraApplication.getInstance().getResources()
                            .getString(R.string.error_loading),
                        MireraApplication.getInstance().getResources()
                            .getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) this@DawaeStep1Fragment.showDialog(
                        MireraApplication.getInstance().getResources()
                            .getString(R.string.error_internet),
                        MireraApplication.getInstance().getResources()
                            .getString(R.string.failure)
                    )
                }
            }
        })
    }


    /**
     * Loads the instruction texts. On success it stores them in serverTxt, puts the entry keyed
     * "AttachNote1" into the instructions section and reveals the form through showListView.
     */
    private fun callDescApi() {

        ProgressHUD.show(
            getActivity(),
            requireActivity().resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit

        val requestEtv = RequestEnvelopePostLogin()

        requestEtv.body.function = DawaeDescriptionFunction()
        requestEtv.body.function.arguments = GetMedicalPoliciesArguements()
        (requestEtv.body.function.arguments as LoginArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.getDawaeDescPost(requestEtv)
        callback.enqueue(object : Callback<DescriptionDawaeResponseEnvelope> {
            override fun onResponse(
                call: Call<DescriptionDawaeResponseEnvelope>,
                response: Response<DescriptionDawaeResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val eligibleData = response.body()!!.bodyData.response.returnBody.data
                    if (eligibleData != null && !TextUtils.isEmpty(eligibleData.resultCode)) {
                        if (eligibleData.resultCode == "0") {
                            if (baseActivity != null && eligibleData.entry != null) {

                                if (eligibleData.entry?.branchesList != null && eligibleData.entry!!.branchesList.size > 0) {
                                    serverTxt = eligibleData.entry!!.branchesList
                                    // The instructions go under their header, as DawaeFragment
                                    // shows them.
                                    note_extra.text = Iterables.find(serverTxt!!, Predicate<Keyvalue> { it.key == "AttachNote1" }).value
                                    showListView()
                                }
                            }
                        } else {
                            if (baseActivity != null)
                                showDialog(
                                    eligibleData.resultDescription,
                                    resources.getString(R.string.failure)
                                )
                        }
                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )
                }
            }

            override fun onFailure(
                call: Call<DescriptionDawaeResponseEnvelope>,
                t: Throwable
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_loading),
                        resources.getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_internet),
                        resources.getString(R.string.failure)
                    )
                }
            }
        })
    }


    /**
     * Makes the form under the patient details visible, then picks the medicine section. Reached
     * after the descriptions arrive for the first eligible patient, and straight from the spinner
     * for a patient already cached.
     */
    private fun showListView() {
        findViewById(R.id.below_header).visibility = View.VISIBLE
        attachmentHeaderLayout.visibility = View.VISIBLE
        attachmentDetailLayout.visibility = View.VISIBLE
        nextBtn.visibility = View.VISIBLE
        cancelBtn.visibility = View.VISIBLE
        renderViewForPrevious()

    }

    /**
     * Loads the patients covered by the policy for the stored user; null customer ids are sent as
     * empty strings.
     */
    private fun callMedicalApi() {
        ProgressHUD.show(getActivity(), requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
        // start our api call for policy

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit

        val requestEtv = RequestEnvelopePostLogin()

        requestEtv.body.function = GetMedicalPoliciesFunction()
        requestEtv.body.function.arguments = GetMedicalPoliciesArguements()
        (requestEtv.body.function.arguments as GetMedicalPoliciesArguements).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E")
        val user = UserORM.getUser(baseActivity)
        (requestEtv.body.function.arguments as GetMedicalPoliciesArguements).setCustomerId(
            user.customerID ?: "")
        (requestEtv.body.function.arguments as GetMedicalPoliciesArguements).setPolicyNumber(
            policy!!.s_PolicyNo)
        (requestEtv.body.function.arguments as GetMedicalPoliciesArguements).setIdNumber(
            user.iqamahID)
        (requestEtv.body.function.arguments as GetMedicalPoliciesArguements).setMedicalCustomerId(
            user.medCustomerID ?: "")
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.getMedicalPolicyDetailsPost(requestEtv)
        callback.enqueue(object : Callback<GetMedicalPolicyResponseEnvelope> {
            override fun onResponse(
                call: Call<GetMedicalPolicyResponseEnvelope>,
                response: Response<GetMedicalPolicyResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val responseData = response.body()!!.bodyData.response.returnBody.data
                    if (responseData != null) {
                        if (responseData.resultCode == "0" && responseData.policyList != null) {
                            // Both lists are rebuilt, not appended to, so a repeated call does not
                            // duplicate patients.
                            medicalPolicies.clear()
                            medicalPolicies.addAll(responseData.policyList)
                            // the first entry is the "select" hint, patients follow it
                            names.clear()
                            names.add(getString(R.string.select))
                            for (patient in medicalPolicies) {
                                names.add(patient.s_MemberName)
                            }
                            namesAdapter.notifyDataSetChanged()
                        } else {
                            if (baseActivity != null)
                                showDialog(
                                    responseData.resultDescription,
                                    resources.getString(R.string.failure)
                                )
                        }
                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )
                }
            }

            override fun onFailure(call: Call<GetMedicalPolicyResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_loading),
                        resources.getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_internet),
                        resources.getString(R.string.failure)
                    )
                }
            }
        })

    }

    /**
     * One call returns both the diagnosis list and the pharmacy list. Each list is replaced only
     * when the answer carries a non-empty one, so an empty part keeps the earlier contents. With
     * result "0" the chain goes on to drafts or, in previous-request mode, to regions.
     */
    private fun callDiagnosisApi() {

        ProgressHUD.show(
            getActivity(),
            requireActivity().resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        val requestEtv = RequestEnvelopePostLogin()

        requestEtv.body.function = DawaiDiagnosisDetailsFunction()
        requestEtv.body.function.arguments = LoginArguments()
        (requestEtv.body.function.arguments as LoginArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.getDawaeDiagnosisListPost(requestEtv)
        callback.enqueue(object : Callback<DawaiDiagnosisDetailsResponseEnvelope> {
            override fun onResponse(
                call: Call<DawaiDiagnosisDetailsResponseEnvelope>,
                response: Response<DawaiDiagnosisDetailsResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val responseData = response.body()!!.bodyData.response.returnBody.data
                    if (responseData != null) {
                        if (responseData.resultCode == "0") {
                            if (responseData.diagnosis != null && responseData.diagnosis!!.branchesList != null && responseData.diagnosis!!.branchesList.size > 0) {

                                val list = removeBlanks(responseData.diagnosis!!.branchesList)
                                // Sorted by display value with String.compareTo, which is
                                // case-sensitive, so "b" lands after "Z".
                                Collections.sort(list) { o1, o2 -> o1.value.compareTo(o2.value) }
                                diagnosisList.clear()
                                diagnosisList.addAll(list)

                            }
                            if (responseData.pharmacy != null && responseData.pharmacy!!.branchesList != null && responseData.pharmacy!!.branchesList.size > 0) {


                                pharmacyList.clear()
                                pharmacyList.addAll(responseData.pharmacy!!.branchesList)
                                val p = Keyvalue()
                                p.key = "0000"
                                // requireActivity throws once detached, so the hint is inserted
                                // only while the fragment is added; the adapter is notified either
                                // way.
                                if (isAdded) {
                                    p.value = requireActivity().getString(R.string.select)
                                    pharmacyList.add(0, p);
                                }
                                pharmacyAdapter.notifyDataSetChanged()
                            }

                            // Drafts belong to the new-request flow only. In previous-request
                            // mode, medicines come from the history list instead, and the regions
                            // (otherwise asked for after the drafts) are asked for here.
                            if (!isPreviousRequest)
                                callDraftMedicinesApi()
                            else if (regions.size == 0)
                                callRegionApi()
                        } else {
                            if (baseActivity != null)
                                showDialog(
                                    responseData.resultDescription,
                                    resources.getString(R.string.failure)
                                )

                        }
                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )
                }
            }

            override fun onFailure(
                call: Call<DawaiDiagnosisDetailsResponseEnvelope>,
                t: Throwable
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_loading),
                        resources.getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_internet),
                        resources.getString(R.string.failure)
                    )
                }
            }
        })
    }

    /**
     * Keeps entries whose value has text after trimming, so null, empty and space-only values drop
     * out; e.g. values "A", " ", null leave just "A". The input list is not changed and a new list
     * is returned.
     */
    fun removeBlanks(list: List<Keyvalue>): ArrayList<Keyvalue> {

        val l = Lists.newArrayList(
            Iterables.filter(list, Predicate<Keyvalue> { !TextUtils.isEmpty(it.value?.trim()) }))
        return l
    }


    /**
     * Fetches the patient's saved draft medicines. For each draft one medicine name call is
     * started, all sharing one calls list, and the last name answer builds the rows in
     * addDraftedMedicines. With no drafts, a non-"0" result or no body, an empty medicine list is
     * registered for the patient instead.
     */
    private fun callDraftMedicinesApi() {

        ProgressHUD.show(
            getActivity(),
            requireActivity().resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        val requestEtv = RequestEnvelopePostLogin()

        requestEtv.body.function = DawaiDraftFunction()
        requestEtv.body.function.arguments = EligibleDawaeArguments()
        (requestEtv.body.function.arguments as EligibleDawaeArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        if (mSpinnerPatientName.selectedItemPosition > 0) {
            val patient =
                medicalPolicies.get(mSpinnerPatientName.selectedItemPosition - 1)
            (requestEtv.body.function.arguments as EligibleDawaeArguments).setCardCode(
                patient.s_MemberCode)
        }
        (requestEtv.body.function.arguments as EligibleDawaeArguments).setPolicyNumber(policy!!.s_PolicyNo)
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.getDawaeDraftMedicinesPost(requestEtv)
        callback.enqueue(object : Callback<DawaiDraftResponseEnvelope> {
            override fun onResponse(
                call: Call<DawaiDraftResponseEnvelope>,
                response: Response<DawaiDraftResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val responseData = response.body()!!.bodyData.response.returnBody.data
                    if (responseData != null) {
                        if (responseData.resultCode == "0") {
                            if (responseData.medicines != null && responseData.medicines!!.medicineList != null && responseData.medicines!!.medicineList.size > 0) {

                                // Replaced rather than merged, so another patient's drafts take
                                // the place of the earlier ones and set the new expected count.
                                DraftedMediicnesList = responseData.medicines!!.medicineList

                                // shared by all medicine name calls so the drafts load once every call has answered
                                val calls = ArrayList<Boolean>()
                                for (item in DraftedMediicnesList) {
                                    // Without a pharmacy code no name call starts, so
                                    // addDraftedMedicines is not reached and the regions are asked
                                    // for right away below.
                                    if (responseData.pharmacyCode != null)
                                        callMedicineNamesApi(
                                            responseData.pharmacyCode!!,
                                            item.diagnosisCode!!,
                                            calls
                                        )
                                }
                            } else loadMedicinesForNames()
                        } else {
                            if (baseActivity != null)
                                showDialog(
                                    responseData.resultDescription,
                                    resources.getString(R.string.failure)
                                )

                            loadMedicinesForNames()
                        }

                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )

                    loadMedicinesForNames()
                }


                // regions is filled only by callRegionApi, so regions are requested at most once
                // per fragment instance as long as a fetch succeeds. Medicine name calls started
                // above ask for them once they are all answered.
                if (regions.size == 0 && nameCallsWaiting == 0) {
                    callRegionApi()  // call region api after getting the draft medicines
                }
            }

            override fun onFailure(call: Call<DawaiDraftResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_loading),
                        resources.getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_internet),
                        resources.getString(R.string.failure)
                    )
                }
            }
        })
    }

    /**
     * Refills preMedicinesFiltered with the history items submitted within fromDate and toDate,
     * both ends included. A start after the end only shows an error and leaves the filtered list
     * empty.
     */
    private fun showPrevMed() {
        preMedicinesFiltered.clear()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val fDate: Date
        val tDate: Date
        try {
            fDate = sdf.parse(fromDate)
            tDate = sdf.parse(toDate)
            if (fDate.time > tDate.time) {
                val msg = getString(R.string.start_date_end_date_validation_error)
                if (baseActivity != null)
                    showDialog(msg, resources.getString(R.string.error))
            } else {
                for (item in preMedicines) {
                    val compareDate = sdf.parse(item.dawaeSubmittedDate)
                    // The sign product works because fDate <= tDate is known here: inside the
                    // range both comparisons give -1, product 1; on an end one gives 0; a day
                    // before the start gives 1 * -1 and a day after the end -1 * 1, both -1, so
                    // excluded.
                    if (fDate.compareTo(compareDate) * compareDate.compareTo(tDate) >= 0) {
                        preMedicinesFiltered.add(item)
                    }
                }
            }
        } catch (e: ParseException) {
            // An unparseable date stops the loop; items matched before it stay listed and the
            // adapter is still refreshed.
            e.printStackTrace()
        }
        preMedAdapter.notifyDataSetChanged()
    }

    /**
     * Loads the patient's earlier medicine requests for previous-request mode. A non-empty result
     * replaces preMedicines and is filtered by the current range; an empty result, an error result
     * or a missing body clears both history lists so the previous patient's rows do not stay on
     * screen.
     */
    private fun callDawaeHistoryApi() {
        ProgressHUD.show(
            getActivity(),
            requireActivity().resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        val requestEtv = RequestEnvelopePostLogin()

        requestEtv.body.function = HistoryFunction()
        requestEtv.body.function.arguments = HistoryArguments()

        (requestEtv.body.function.arguments as HistoryArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        if (mSpinnerPatientName.selectedItemPosition > 0) {
            val patient =
                medicalPolicies[mSpinnerPatientName.selectedItemPosition - 1]
            (requestEtv.body.function.arguments as HistoryArguments).setCardCode(
                patient.s_MemberCode)
        }
        (requestEtv.body.function.arguments as HistoryArguments).setPolicyNo(
            policy!!.s_PolicyNo)
        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.getDawaeHistoryPost(requestEtv)
        callback.enqueue(object : Callback<HistoryResponseEnvelope> {
            override fun onResponse(
                call: Call<HistoryResponseEnvelope>,
                response: Response<HistoryResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val responseData = response.body()!!.bodyData.response.returnBody.data
                    if (responseData != null) {
                        if (responseData.resultCode == "0") {
                            if (responseData.medicines != null && responseData.medicines!!.medicineList != null && responseData.medicines!!.medicineList.size > 0) {
                                preMedicines.clear()
                                preMedicines.addAll(responseData.medicines!!.medicineList)
                                showPrevMed()


                                // Skips the clearing below, which is meant for the empty case.
                                return
                            }

                            preMedicines.clear()
                            preMedicinesFiltered.clear()
                            preMedAdapter.notifyDataSetChanged()

                        } else {
                            if (baseActivity != null)
                                showDialog(
                                    responseData.resultDescription,
                                    resources.getString(R.string.failure)
                                )

                            preMedicines.clear()
                            preMedicinesFiltered.clear()
                            preMedAdapter.notifyDataSetChanged()
                        }

                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )

                    preMedicines.clear()
                    preMedicinesFiltered.clear()
                    preMedAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<HistoryResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_loading),
                        resources.getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_internet),
                        resources.getString(R.string.failure)
                    )
                }
            }
        })
    }

    /**
     * Fetches the medicine names of one diagnosis at the draft's pharmacy. nameCallsWaiting rises
     * before the enqueue and falls in both callbacks through callRegionApiOnceNamesAnswered, so
     * failures are counted too. Only answers with names add to calls, and addDraftedMedicines runs
     * when calls reaches the draft count, so one empty or failed answer keeps the drafts from
     * loading.
     */
    private fun callMedicineNamesApi(pharmacyCode: String, diagnosisCode: String, calls: ArrayList<Boolean>) {
        ProgressHUD.show(
            getActivity(),
            requireActivity().resources.getString(R.string.msg_please_wait),
            true,
            false,
            null
        )

        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        val requestEtv = RequestEnvelopePostLogin()


        requestEtv.body.function = DawaiMedicineDetailsFunction()
        requestEtv.body.function.arguments = MedicineListArguments()
        (requestEtv.body.function.arguments as MedicineListArguments).setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        (requestEtv.body.function.arguments as MedicineListArguments).setPharmacyCode(
            pharmacyCode)
        (requestEtv.body.function.arguments as MedicineListArguments).setDiagnosis(
            diagnosisCode)

        val apInterface = retrofit.create(NetworkRequestInterface::class.java)
        val callback =
            apInterface.getDawaeMedicineListPost(requestEtv)
        // Raised while callDraftMedicinesApi is still looping, so its closing regions check
        // already sees every started call. With three drafts the count reaches 3, that check
        // waits, and the third answer brings it to 0 and asks for regions.
        nameCallsWaiting++
        callback.enqueue(object : Callback<DawaiMedicineDetailsResponseEnvelope> {
            override fun onResponse(
                call: Call<DawaiMedicineDetailsResponseEnvelope>,
                response: Response<DawaiMedicineDetailsResponseEnvelope>
            ) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val responseData = response.body()!!.bodyData.response.returnBody.data
                    if (responseData != null) {
                        if (responseData.entry != null && responseData.entry!!.branchesList != null && responseData.entry!!.branchesList.size > 0) {

                            if (baseActivity != null) {

                                val list = responseData.entry!!.branchesList
                                // Two drafts with the same diagnosis make two calls for one key;
                                // the later answer overwrites the earlier, and both count toward
                                // calls.
                                medicineNamesForDiagnosis.put(diagnosisCode, list)
                                calls.add(true)
                                if (calls.size == DraftedMediicnesList.size) {
                                    addDraftedMedicines(pharmacyCode)
                                }
                            }
                        } else {
                            if (baseActivity != null)
                                showDialog(
                                    responseData.resultDescription,
                                    resources.getString(R.string.failure)
                                )

                        }
                    }
                } else {
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.unkownError),
                            resources.getString(R.string.failure)
                        )

                }
                callRegionApiOnceNamesAnswered()
            }

            override fun onFailure(call: Call<DawaiMedicineDetailsResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_loading),
                        resources.getString(R.string.failure)
                    )
                } else if (t is IOException) {
                    if (baseActivity != null) showDialog(
                        resources.getString(R.string.error_internet),
                        resources.getString(R.string.failure)
                    )
                }
                callRegionApiOnceNamesAnswered()
            }
        })
    }

    /**
     * callRegionApi switches the shared API key to pre-login, which a post-login call still waiting
     * to be sent would take too. So the regions wait until every medicine name call has answered.
     */
    private fun callRegionApiOnceNamesAnswered() {
        // Only the answer that brings the count to zero may ask for regions, and only while none
        // have loaded and the host activity is still present.
        nameCallsWaiting--
        if (nameCallsWaiting == 0 && regions.size == 0 && baseActivity != null)
            callRegionApi()
    }


    /**
     * Registers an empty medicine list for the selected patient when no drafts will be built.
     * medicines, and so the rows on screen, are left as they are.
     */
    private fun loadMedicinesForNames() {
        hashmapMedicines.put(mSpinnerPatientName.selectedItem.toString(), ArrayList<MedicineData>())
        if (hashmapMedicines.get(mSpinnerPatientName.selectedItem.toString()) == null)
            ArrayList<MedicineData>()
    }


    /**
     * Turns each draft into a MedicineData by resolving its codes to Keyvalue entries: diagnosis
     * from diagnosisList, name from the names fetched for that diagnosis, refill period from the
     * patient's refill list. A draft whose lookup fails throws inside the loop and is left out
     * without notice. The rows built replace medicines.
     */
    private fun addDraftedMedicines(pharmacyCode: String) {


        // Selects the draft's pharmacy so new medicines and the submit use it; indexOf gives -1
        // when the code is not in pharmacyList.
        val pharmacyPos = Iterables.indexOf(pharmacyList, Predicate<Keyvalue> { it.key == pharmacyCode })
        phramacySpinner.setSelection(pharmacyPos)

        // A fresh list on each call, so loading again does not pile up drafts; newMedicines below
        // is this same list.
        hashmapMedicines.put(
            mSpinnerPatientName.selectedItem.toString(),
            ArrayList<MedicineData>()
        )


        var newMedicines: ArrayList<MedicineData>? =
            hashmapMedicines.get(mSpinnerPatientName.selectedItem.toString())
        if (newMedicines == null) newMedicines = ArrayList<MedicineData>()

        for (medicine in DraftedMediicnesList) {

            val medicineNames = medicineNamesForDiagnosis.get(medicine.diagnosisCode)
            try {

                // Iterables.find throws NoSuchElementException when nothing matches, and the catch
                // below then skips this draft.
                val diagnosis = Iterables.find(diagnosisList, Predicate<Keyvalue> { it.key == medicine.diagnosisCode })

                val medicineName =
                    Iterables.find(medicineNames, Predicate<Keyvalue> { it.key == medicine.medicineCode })
                val refill = Iterables.find(
                    hashmapRefillList.get(mSpinnerPatientName.selectedItem.toString()),
                    Predicate<Keyvalue> { it.key == medicine.refilperiod }
                )

                val medicineData = MedicineData()
                medicineData.diagnosisCode = diagnosis
                medicineData.medicineCode = medicineName
                medicineData.quantity = medicine.quantity.toInt()
                medicineData.refilperiod = refill
                newMedicines!!.add(medicineData)
            } catch (e: Exception) {

            }

        }


        medicines.clear()
        medicines.addAll(newMedicines!!)
        medAdapter.notifyDataSetChanged()

    }

    /**
     * Appends to the shown list rather than replacing it, and logs the new size.
     */
    private fun refreshMedicinesAdapter(newMedicines: ArrayList<MedicineData>) {
        medicines.addAll(newMedicines)
        Log.v("medicinesSize", "" + medicines.size)
        medAdapter.notifyDataSetChanged()
    }

    /**
     * Each adapter is built over the fragment's own list, so clearing or adding to medicines,
     * preMedicinesFiltered or attachmentArrayList and then notifying is enough to redraw.
     */
    private fun recyclerView() {

        medAdapter = MedAdapter(medicines, dawaeMedicineListener)
        rv_Med.adapter = medAdapter

        preMedAdapter = PreMedAdapter(preMedicinesFiltered)
        rv_preMed.adapter = preMedAdapter


        attachmentKey = "MEDDAWAI"
        dawaeAttachmentAdapter = DawaeAttachmentAdapter(
            requireActivity(), attachmentArrayList,
            attachmentListener
        )
        recyclerView.adapter = dawaeAttachmentAdapter

    }

    /**
     * Opens AddMedicineFragment with what one medicine needs: the patient's refill periods, the
     * chosen pharmacy key, the diagnoses, the policy number and the member code. position -1 marks
     * an add; for an edit the row and its index go as "Edit" and "Pos" and come back through
     * onSuccessfullAddedMedicine. A patient must be chosen, since the member code is read at
     * spinner position minus one.
     */
    private fun addEditMedicine(
        isAdd: Boolean,
        medicineData: MedicineData?,
        position: Int
    ) {
        val medicinefrag = AddMedicineFragment()
        val args = Bundle()
        args.putParcelableArrayList(
            "REFILL",
            hashmapRefillList.get(mSpinnerPatientName.selectedItem.toString())
        )
        args.putString("PharmacyCode", (phramacySpinner.selectedItem as Keyvalue).key)
        args.putParcelableArrayList("DiagnosisList", diagnosisList)
        args.putString("PolicyNumber", policy!!.s_PolicyNo)
        args.putString(
            "CardCode",
            medicalPolicies[mSpinnerPatientName.selectedItemPosition - 1].s_MemberCode
        )

        medicinefrag.arguments = args
        // This fragment receives the finished medicine through onSuccessfullAddedMedicine.
        medicinefrag.setSucceffulListenr(this)
        if (!isAdd) {
            args.putParcelable("Edit", medicineData)
            args.putInt("Pos", position)
        }


        baseActivity.replace(medicinefrag, R.id.container, true, true, null)
    }

    /**
     * Each section header toggles its body; the tag string holds the state, "true" for open, and
     * scaleY -1 mirrors the arrow icon vertically while closed. The instructions header hides only
     * the note text.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {

            R.id.patientHeaderLayout -> if (v.tag == "true") {
                patientDetailsLayout.visibility = View.GONE
                v.tag = "false"
                icon1.scaleY = -1f
            } else {
                patientDetailsLayout.visibility = View.VISIBLE
                v.tag = "true"
                icon1.scaleY = 1f
            }
            R.id.madicineHeaderLayout -> if (v.tag == "true") {
                medicineDetailsLayout.visibility = View.GONE
                v.tag = "false"
                icon2.scaleY = -1f
            } else {
                medicineDetailsLayout.visibility = View.VISIBLE
                v.tag = "true"
                icon2.scaleY = 1f
            }
            R.id.preMedicineHeaderLayout -> if (v.tag == "true") {
                preMedicineDetailsLayout.visibility = View.GONE
                v.tag = "false"
                icon4.scaleY = -1f
            } else {
                preMedicineDetailsLayout.visibility = View.VISIBLE
                v.tag = "true"
                icon4.scaleY = 1f
            }
            R.id.attachmentHeaderLayout -> if (v.tag == "true") {
                attachmentDetailLayout.visibility = View.GONE
                v.tag = "false"
                icon3.scaleY = -1f
            } else {
                attachmentDetailLayout.visibility = View.VISIBLE
                v.tag = "true"
                icon3.scaleY = 1f
            }
            R.id.instructiontHeaderLayout -> if (v.tag == "true") {
                note_extra.visibility = View.GONE
                v.tag = "false"
                icon5.scaleY = -1f
            } else {
                note_extra.visibility = View.VISIBLE
                v.tag = "true"
                icon5.scaleY = 1f
            }
            R.id.upload_container ->

                uploadImage()
            R.id.dateFromLayout -> openFromDatePicker()
            R.id.dateToLayout -> openToDatePicker()
            // Adding needs a pharmacy and a region past their hint rows and a valid patient;
            // otherwise all three spinners go through isValidatedSpinner, not only the first one
            // missing.
            R.id.add_medicine_container ->

                if (phramacySpinner.selectedItemPosition > 0 && regionSpinner.selectedItemPosition > 0 && isPatentSpinnerValid)
                    addEditMedicine(true, null, -1)
                else {
                    isValidatedSpinner(phramacySpinner)
                    isValidatedSpinner(regionSpinner)
                    isValidatedSpinner(mSpinnerPatientName)
                }


            R.id.nextBtn ->
                validateMethods()
            // Leaves the step by popping the activity's back stack at once.
            R.id.cancelBtn ->
                if (activity != null) requireActivity().supportFragmentManager.popBackStackImmediate()

        }

    }

    /**
     * The picker opens at fromCalendar. The chosen date is built as dd/MM/yyyy and passed with
     * both patterns to DialogUtil.getMonth to get the yyyy-MM-dd text showPrevMed parses.
     */
    private fun openFromDatePicker() {

        DialogUtil.showDatePickerForMinPreviousYearDate(
            fromCalendar,
            baseActivity,
            object : DatePickerDialog.OnDateSetListener {

                override fun onDateSet(
                    view: DatePicker,
                    year: Int,
                    month: Int,
                    day: Int
                ) {

                    // DatePicker months count from 0, hence month + 1: day 5 in month 0 of year Y
                    // becomes "05/01/Y" before conversion.
                    fromDate = String.format("%02d/%02d/%d", day, month + 1, year)
                    try {
                        fromDate = DialogUtil.getMonth(
                            fromDate,
                            "dd/MM/yyyy",
                            "yyyy-MM-dd"
                        )
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    date_from_text.setText(fromDate)
                    date_from_text.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black
                        )
                    )

                    // The history filter reruns on every pick, in either mode.
                    showPrevMed()

                }
            })
    }

    /**
     * Same conversion and refresh as the start picker; this one opens through showDatePickerDialog
     * without a start calendar.
     */
    private fun openToDatePicker() {

        DialogUtil.showDatePickerDialog(baseActivity, object : DatePickerDialog.OnDateSetListener {

            override fun onDateSet(
                view: DatePicker,
                year: Int,
                month: Int,
                day: Int
            ) {

                toDate = String.format("%02d/%02d/%d", day, month + 1, year)
                try {
                    toDate = DialogUtil.getMonth(
                        toDate,
                        "dd/MM/yyyy",
                        "yyyy-MM-dd"
                    )
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                date_to_text.setText(toDate)
                date_to_text.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.black
                    )
                )
                showPrevMed()
            }
        })
    }

    /**
     * Runs every check before deciding, instead of stopping at the first failure, so each check
     * gets to run. A valid form with at least one picked image uploads first and submits from the
     * upload callback; otherwise it submits at once with the attachment flag false.
     */
    private fun validateMethods() {
        var isError = false

        if (!isValidatedSpinner(mSpinnerPatientName)) {
            isError = true
        }
        if (!isValidatedSpinner(phramacySpinner)) {
            isError = true
        }

        if (!isValidatedSpinner(regionSpinner)) {
            isError = true
        }


        if (!validateMobile(mEditTextMobileNum, getString(R.string.mobile_mandatory))) {
            isError = true
        }

        if (!isValidateEmail(mEditTextEmail, getString(R.string.email))) {
            isError = true
        }

        // In previous-request mode this call also rebuilds medicines from the ticked history rows.
        if (!isMedicinesAdded()) {
            isError = true
            if (baseActivity != null) {
                showDialog(
                    getString(R.string.failure_medicine),
                    resources.getString(R.string.add_medicine)
                )
            }


        }


        if (!isError) {

            if (isAttachmentdDone()) {
                // start querying backend
                // hit the attachment api for all the images first sequentilly and then final submit request
                uploadImagesSequentially()

            } else submitRequest(false)


        }
    }

    /**
     * In previous-request mode the rows ticked in PreMedAdapter replace medicines, with only the
     * keys set on the diagnosis, name and refill Keyvalues since history carries codes alone; none
     * ticked gives false. Otherwise it only requires at least one added medicine.
     */
    fun isMedicinesAdded(): Boolean {
        var result = true
        if (isPreviousRequest) {
            val list = preMedAdapter.getSelectedMedicine()
            if (list.size > 0) {
                medicines.clear()
                for (med in list) {
                    val medicineData = MedicineData()
                    val diagnosis = Keyvalue()
                    diagnosis.key = med.diagnosisCode
                    medicineData.diagnosisCode = diagnosis

                    val medicinename = Keyvalue()
                    medicinename.key = med.medicineCode
                    medicineData.medicineCode = medicinename
                    medicineData.quantity = med.quantity.toInt()
                    val refill = Keyvalue()
                    refill.key = med.refillPreriod
                    medicineData.refilperiod = refill
                    medicines.add(medicineData)
                }
            } else {
                result = false
            }

        } else {

            if (medicines.size > 0) {

            } else {
                result = false
            }
        }

        return result
    }

    /**
     * True as soon as one attachment has an image Uri; an empty list or entries without a Uri give
     * false.
     */
    fun isAttachmentdDone(): Boolean {

        for (attachment in attachmentArrayList) {

            if (attachment.fileBytes != null)
                return true


        }
        return false
    }

    /**
     * Encodes every picked image first, then enqueues one upload per image inside the loop without
     * waiting for earlier answers. Each accepted upload adds its file reference, and the answer
     * that makes calls match the image count submits with the flag true. A rejected or failed
     * upload shows a dialog, and the submit is not reached.
     */
    private fun uploadImagesSequentially() {

        ProgressHUD.show(getActivity(), requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
        attachmentListArrayList.clear()
        val byteArray = ArrayList<String>()

        for (attachment in attachmentArrayList) {

            Log.i("DAWAE", "size of array is " + attachmentArrayList.size)
            var bytes: ByteArray? = null
            // Attachments without a Uri are skipped and do not count toward the expected answers.
            if (attachment.fileBytes != null) {

                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(
                        baseActivity!!.contentResolver,
                        attachment.fileBytes
                    )

                    val stream = ByteArrayOutputStream()
                    // JPEG at quality 70 first; the bitmap is scaled only if that result is over 2
                    // MB.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                    bytes = stream.toByteArray()
                    val imageSizeInMB = bytes.size / (1024f * 1024f)
                    if (imageSizeInMB > 2f) {
                        // Scaling both sides by sqrt(2 / size) cuts the pixel count by 2 / size,
                        // aiming near 2 MB: 8 MB gives scale 0.5, so 4000x3000 becomes 2000x1500,
                        // a quarter of the pixels. It is compressed once more and not rechecked;
                        // max(1, ...) keeps each side at least one pixel.
                        val scale = Math.sqrt((2f / imageSizeInMB).toDouble()).toFloat()
                        val bitmap1 = Bitmap.createScaledBitmap(
                            bitmap,
                            Math.max(1, Math.round(bitmap.width * scale)),
                            Math.max(1, Math.round(bitmap.height * scale)), true
                        )
                        val stream1 = ByteArrayOutputStream()
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 70, stream1)
                        bytes = stream1.toByteArray()
                        RLog.i("image size is" + bytes!!.size)
                    }
                    // The Base64 text is what setFileBytes sends; the DEFAULT flag breaks it into
                    // lines.
                    byteArray.add(Base64.encodeToString(bytes, Base64.DEFAULT))
                } catch (e: IOException) {
                    // getBitmap throws IOException for an unreadable Uri; the whole round then
                    // stops before any upload is sent.
                    e.printStackTrace()
                    ProgressHUD.dismisss(baseActivity)
                    if (baseActivity != null)
                        showDialog(
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                    return
                }

            }

        }
        val application: Application = requireActivity().application
        val retrofit = (application as MireraApplication).retrofit
        val requestEtv = RequestEnvelopePostLogin()
        requestEtv.body.function = AttachmentFunction()
        requestEtv.body.function.arguments = AttachmentArguments()
        (requestEtv.body.function.arguments as AttachmentArguments).setFileName(
            "Attachment1.jpg")
        (requestEtv.body.function.arguments as AttachmentArguments).setRequestType(
            "MEDDAWAI")
        // Count of accepted uploads, shared by all the callbacks of this round.
        val calls = ArrayList<Boolean>()
        for (str in byteArray) {
            Log.i("DAWAE", "bytes array size" + byteArray.size)
            (requestEtv.body.function.arguments as AttachmentArguments).setFileBytes(
                str)
            val apInterface = retrofit.create<NetworkRequestInterface>(NetworkRequestInterface::class.java)
            val callback = apInterface.uploadAttachmentPost(requestEtv)
            callback.enqueue(object : Callback<AttachmentResponseEnvelope> {
                override fun onResponse(
                    call: Call<AttachmentResponseEnvelope>,
                    response: Response<AttachmentResponseEnvelope>
                ) {
                    // The progress view closes on the first answer, even while other uploads are
                    // still out.
                    ProgressHUD.dismisss(baseActivity)
                    if (response.body() != null) {
                        val res = response.body()!!
                        val responseData = res.bodyData.response.returnBody.data
                        if (responseData != null) {
                            if (responseData.resultCode == "0") {
                                calls.add(true)
                                val list = AttachmentList()
                                list.setFileReferrence(responseData.fileReferrence)
                                // Every reference is listed under the same file name with an empty
                                // document identifier.
                                list.setFileName("Attachment1.jpg")
                                list.setDocIdentifier("")
                                attachmentListArrayList.add(list)
                                if (calls.size == byteArray.size)
                                    submitRequest(true)
                            } else {
                                if (baseActivity != null)
                                    showDialog(
                                        responseData.resultDescription,
                                        resources.getString(R.string.failure)
                                    )

                            }
                        }
                    } else {
                        if (baseActivity != null)
                            showDialog(
                                resources.getString(R.string.unkownError),
                                resources.getString(R.string.failure)
                            )

                    }
                }

                override fun onFailure(call: Call<AttachmentResponseEnvelope>, t: Throwable) {
                    ProgressHUD.dismisss(baseActivity)
                    if (t is RuntimeException) {
                        if (baseActivity != null) showDialog(
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                    } else if (t is IOException) {
                        if (baseActivity != null) showDialog(
                            resources.getString(R.string.error_internet),
                            resources.getString(R.string.failure)
                        )
                    }
                }
            })
        }

    }

    /**
     * Collects the form and hands it to the stepper. customerCode and the patient name come from
     * the chosen patient; pharmacyName holds the pharmacy key and pharmacyValue its display text,
     * which is also stored in TinyDB under "pharmacyName". The region is sent by name.
     */
    private fun submitRequest(sentAttachmentAttribute: Boolean) {

        val customerCode =
            medicalPolicies[mSpinnerPatientName.selectedItemPosition - 1].s_MemberCode
        val pharmacyName =
            (phramacySpinner.selectedItem as Keyvalue).key
        val pharmacyValue =
            (phramacySpinner.selectedItem as Keyvalue).value
        val region =
            (regionSpinner.selectedItem as Regions).regionName
        val userName = user.fullName

        TinyDB(activity).putString("pharmacyName", pharmacyValue)
        val email = mEditTextEmail.text.toString()
        val mobile = mEditTextMobileNum.text.toString()
        // sentAttachmentAttribute is true only on the upload path, after every upload was
        // accepted.
        // A step the system recreated has no listener of its own and reports to its stepper.
        (mListener ?: parentFragment as DawaeProgressFragment).onReceiveStep1Data(
            customerCode, email, mobile,
            mSpinnerPatientName.selectedItem.toString(), pharmacyName,
            pharmacyValue, region, userName, medicines, attachmentListArrayList, sentAttachmentAttribute
        )


    }

    /**
     * Asks for runtime permissions from API 23 before opening the chooser: storage write, camera
     * and read up to API 28, camera and read from 29. Below 23 permissions are granted at install,
     * so the chooser opens directly. The answer arrives in onRequestPermissionsResult.
     */
    private fun uploadImage() {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
            val PERMISSIONS = arrayOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (!hasPermissions(activity, *PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL)
            } else {
                selectImage()
            }
        } else if (Build.VERSION.SDK_INT >= 29) {
            val PERMISSIONS = arrayOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (!hasPermissions(activity, *PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL)
            } else {
                selectImage()
            }
        } else {
            selectImage()
        }

    }

    /**
     * Offers camera, gallery or cancel, matching the tapped entry by its text. The camera entry
     * does nothing unless the permission is granted and FileUtil.createUri gives a Uri; the
     * capture app writes the photo there and onActivityResult reads it back from file.
     */
    private fun selectImage() {
        val options = arrayOf(getString(R.string.camera), getString(R.string.gallery), getString(R.string.cancel))
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.add_document))
        builder.setItems(options) { di, i ->
            if (options[i] == getString(R.string.camera)) {
                di.dismiss()
                // The camera needs its runtime permission; without it only the gallery works.
                if (activity != null && hasPermissions(activity, Manifest.permission.CAMERA)) {
                    file = FileUtil.createUri(activity)
                    if (file != null) {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, file as Parcelable?)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivityForResult(intent, PICK_IMAGE_CAMERA)
                    }
                }
            } else if (options[i] == getString(R.string.gallery)) {
                di.dismiss()
                openFile()
            } else if (options[i] == getString(R.string.cancel)) {
                di.dismiss()
            }
        }
        builder.show()
    }

    /**
     * called by gallery button to open storage for file upload with required extensions.
     */
    private fun openFile() {
        val intent: Intent
        // From KitKat on, ACTION_OPEN_DOCUMENT limited to openable images yields a content Uri
        // that getBitmap reads through the content resolver at upload time; older versions use
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
        } else {
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
        }
        startActivityForResult(intent, PICK_IMAGE_GALLERY)
    }

    /**
     * Reopens the chooser after the permission dialog whatever was granted; the camera entry then
     * checks its permission again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        if (requestCode == PERMISSION_ALL) {
            selectImage()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Both routes add the image as an Attachment, and results other than RESULT_OK are ignored.
     * The gallery Uri comes from the result intent, the camera Uri from file, set when the capture
     * started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {

                if (data == null) {
                    return
                }

                val selectedImageUri = data.data

                sendDataToAdapter(selectedImageUri!!)
            }
        } else if (requestCode == PICK_IMAGE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                sendDataToAdapter(file!!)
            }
        }
    }

    /**
     * Stores the Uri only; the image is read and compressed at upload. groupKey numbers images
     * from 1, so with two already listed the new one is "Attachment3.jpg".
     */
    private fun sendDataToAdapter(selectedImageUri: Uri) {

        val attachment = Attachment()
        attachment.fileBytes = selectedImageUri

        attachment.groupKey = "Attachment" + (attachmentArrayList.size + 1) + ".jpg"

        attachmentArrayList.add(attachment)
        dawaeAttachmentAdapter.notifyDataSetChanged()

    }

    /**
     * position -1 appends a new medicine; any other value replaces the row at that index, the one
     * sent as "Pos" when the edit began.
     */
    override fun onSuccessfullAddedMedicine(medicineData: MedicineData?, position: Int) {
        // update the successfull added medicine to the list
        if (position != -1) {
            medicines.removeAt(position)
            medicines.add(position, medicineData!!)
        } else {
            medicines.add(medicineData!!)
        }


        medAdapter.notifyDataSetChanged()
    }


}
