package com.mirera.fragments.policy.medical

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.common.collect.Iterables
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.activity.menu.NavigationActivity
import com.mirera.adapters.AttachmentsAdapter
import com.mirera.adapters.FTADataBinder
import com.mirera.adapters.GenericAdapter
import com.mirera.adapters.GenericExpandableListAdaptor
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceTextView
import com.mirera.database.UserORM
import com.mirera.dialogs.GeneralMessageDialog
import com.mirera.fragments.prelogin.PrivacyPolicyFragment
import com.mirera.manager.SessionManager
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.RequestEnvelopePostLogin
import com.mirera.model.base.response.ResponseEnvelope
import com.mirera.model.dawae.Attachment
import com.mirera.model.dawae.AttachmentList
import com.mirera.model.dawae.submitDawai.request.AttachmentDTO
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy
import com.mirera.model.getpolicies.response.Policy
import com.mirera.model.login.request.LoginArguments
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope
import com.mirera.model.reimburse.apply.bankdetails.request.BankDetailsFunction
import com.mirera.model.reimburse.apply.currency.request.CurrencyFunction
import com.mirera.model.reimburse.apply.description.request.DescriptionReimbursementFunction
import com.mirera.model.reimburse.apply.description.response.DescriptionReimbursementResponseEnvelope
import com.mirera.model.reimburse.apply.description.response.Keyvalue
import com.mirera.model.reimburse.apply.eligible.request.EligibleReimbArguments
import com.mirera.model.reimburse.apply.eligible.request.EligibleReimbursementFunction
import com.mirera.model.reimburse.apply.submitreimburse.request.ReimbursementDetailsDTO
import com.mirera.model.reimburse.apply.submitreimburse.request.ReimbursementSubmitArguments
import com.mirera.model.reimburse.apply.submitreimburse.request.ReimbursementSubmitFunction
import com.mirera.utils.AppConstant
import com.mirera.utils.FileUtil
import com.mirera.utils.RLog
import com.mirera.utils.Utility

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import rx.Observable
import rx.Subscriber

class ApplyReimbursementFragment : BaseFragment(), AttachmentsAdapter.OnAttachmentIconClickListener {
    /**
     * Request codes must stay distinct, because onRequestPermissionsResult and onActivityResult
     * dispatch on them.
     */
    private val PERMISSION_ALL = 1
    private val PICK_IMAGE_CAMERA = 2
    private val PICK_IMAGE_GALLERY = 3
    private var listView: ExpandableListView? = null
    var expandableListAdaptor: GenericExpandableListAdaptor<String, Attachment>? = null
    var medicalBenefitsGroup = ArrayList<String>()
    private var header: View? = null
    private var footer: View? = null

    var childList = ArrayList<ArrayList<Attachment>>()
    var hashMap = HashMap<String, ArrayList<Attachment>>()
    val attachmentListArrayList = ArrayList<AttachmentList>()
    /**
     * Starts at 0 to match group 0, which updateExpandale expands first. Expanding group 0 then
     * collapses nothing.
     */
    private var lastExpandedPosition: Int = 0
    internal var reimburseOptions: ArrayList<String>? = null
    internal var reimburseOptionsAdapter: ArrayAdapter<String>? = null
    private var want_remimburseSpinner: Spinner? = null
    private var mSpinnerPatientName: Spinner? = null
    private var mSpinnerBankName: Spinner? = null
    internal var mSpinnerCurrency: Spinner? = null
    private var mEditTextExpense: TypefaceEditText? = null
    private var edit_text_account_holder_name: TypefaceEditText? = null
    private var edit_text_account_iban: TypefaceEditText? = null
    private var mEditTextEmail: TypefaceEditText? = null
    private var mEditTextMobileNum: TypefaceEditText? = null
    private var policy: Policy? = null
    val attachmentCalls: MutableList<Observable<AttachmentResponseEnvelope>> = ArrayList()


    private var mTermsCheckbox: CheckBox? = null
    private var serverTxt: ArrayList<Keyvalue>? = null

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    var medicalPolicies: MutableList<MedicalPolicy> = ArrayList()
    internal val names: MutableList<String> = ArrayList()
    internal var namesAdapter: ArrayAdapter<String>? = null
    internal val banks = ArrayList<Keyvalue>()
    var bankNamesAdapter: GenericAdapter<Keyvalue>? = null
    internal val currency = ArrayList<Keyvalue>()
    var currencyAdapter: GenericAdapter<Keyvalue>? = null
    val attachmentListEnvelopeItems = ArrayList<RequestEnvelopePostLogin>()
    private var hasErrorOccurredForAttachment: Boolean = false
    private var isErrorDisplayed: Boolean = false
    /**
     * Starts true so an RX completion cannot submit before validateMethods has reset it to false
     * for a new attempt.
     */
    private var hasSubmitApiCalled = true
    private var errorMessageFromAttachment = ""
    private var generalMessageDialog: GeneralMessageDialog? = null

    /**
     * These fields are internal so other classes in the module can choose the group and row that
     * the next picked image fills.
     */
    internal var attachmentKeyFromAdapter: String? = null
    internal var adapterPositionFromAdapter: Int = 0
    internal var totalUploadCountRemaining: Int = 0
    private var file: Uri? = null

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment reaches
     * CREATED, which is why registration runs in the constructor.
     */
    init {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    // Handle the returned Uri
                    if (result.resultCode == Activity.RESULT_OK) {
                        // An OK result with no Intent carries no Uri and is ignored.
                        val resultIntent = result.data ?: return

                        val data = resultIntent.data
                        sendDataToAdapter(data)
                        Log.i("image", "Uri -> $data")
                    }
                }
            })
    }

    override fun initWidget(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = getLayoutInflater().inflate(R.layout.frag_reimbursement, container, false)
        setHasOptionsMenu(true)
        initView(view)

        return view
    }

    private fun initView(view: View) {
        listView = view.findViewById(R.id.expandableListView) as ExpandableListView
        want_remimburseSpinner = view.findViewById(R.id.want_remimburseSpinner) as Spinner

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            policy = arguments?.getParcelable("Policy")
            // Without a "MedicalPolicy" list, medicalPolicies stays empty and submitRequest sends
            // nothing.
            if (arguments?.getParcelableArrayList<MedicalPolicy>("MedicalPolicy") != null) {
                medicalPolicies = arguments?.getParcelableArrayList<MedicalPolicy>("MedicalPolicy")!!
            }
        }
        // Runs on every activity creation. The "Policy" argument must be present, since the
        // request dereferences policy with !!.
        callEligibleApi()

    }

    override fun onResume() {
        super.onResume()
        // The host must be a NavigationActivity, or the cast or the !! below throws.
        val activity = getActivity() as NavigationActivity?
        activity!!.changePageTitle(getString(R.string.reimburse_request_title))
    }

    fun getPERMISSION_ALL(): Int {
        return PERMISSION_ALL
    }


    private fun showListView() {
        val belowHeader = header!!.findViewById<View>(R.id.below_header)
        belowHeader.visibility = View.VISIBLE
        footer!!.visibility = View.VISIBLE
        // Groups are added only once. Choosing option 2 again must not append the four groups a
        // second time.
        if (medicalBenefitsGroup.size == 0) {
            updateExpandale()
        }
        setNotesText()
    }

    private fun initExpanapadbleAttachments() {

        // The adapter is rebuilt on each call but keeps sharing medicalBenefitsGroup and
        // childList, so existing groups and rows survive.
        expandableListAdaptor = GenericExpandableListAdaptor(
            medicalBenefitsGroup, childList, activity as Context?, R.layout.reimburse_group_list_item, R.layout.reimurse_child_list_item,
            intArrayOf(R.id.group_header_arrow, R.drawable.arrow_up, R.drawable.arrow_down), groupDatabinder, childDatabinder
        )

        // Header and footer are added only once, because this method runs every time option 2 is
        // selected. Adding them again would stack duplicate views.
        if (header == null) {
            header = layoutInflater.inflate(R.layout.reimburse_header, listView, false)
            listView!!.addHeaderView(header!!)
        }
        if (footer == null) {
            footer = layoutInflater.inflate(R.layout.reimburse_footer, listView, false)
            listView!!.addFooterView(footer!!)
        }
        initViews()

        listView!!.setAdapter(expandableListAdaptor)
        listView!!.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(i: Int) {
                // Keeps only one group open. Expanding group 2 while group 0 is open collapses
                // group 0.
                if (i != lastExpandedPosition && lastExpandedPosition != -1) {
                    listView!!.collapseGroup(lastExpandedPosition)
                }
                lastExpandedPosition = i
            }
        })
    }

    private val groupDatabinder = object : FTADataBinder<String>() {

        private fun findTextViewIDs(convertView: View) {

        }

        override fun bind(viewStatements: String, view: View) {
            findTextViewIDs(view)
            val textView = view.findViewById(R.id.header_text) as TextView
            val reportNumberTextView = view.findViewById(R.id.medical_report_num) as TypefaceTextView
            textView.text = viewStatements
            val childAttachmentsList = hashMap[viewStatements]
            // The first child of every group is the "add" row, so it is not counted
            if (childAttachmentsList != null)
                // For a list of 3 entries the count shown is 2.
                reportNumberTextView.text = if (childAttachmentsList.size == 1) "0" else (childAttachmentsList.size - 1).toString()

        }
    }
    private fun updateExpandale() {
        // Group order fixes the childList order. childList[i] belongs to medicalBenefitsGroup[i].
        medicalBenefitsGroup.add(getString(R.string.medical_report))
        medicalBenefitsGroup.add(getString(R.string.original_invoices))
        medicalBenefitsGroup.add(getString(R.string.lab_results))
        medicalBenefitsGroup.add(getString(R.string.exit_visa))

        for (medicalBenefits in medicalBenefitsGroup) {
            // Each group starts with one Attachment carrying only its group key. This is the "add"
            // row that the header count leaves out.
            val attachment = Attachment()
            attachment.groupKey = medicalBenefits
            val attachmentArrayList = ArrayList<Attachment>()
            attachmentArrayList.add(attachment)
            childList.add(attachmentArrayList)
            hashMap[medicalBenefits] = attachmentArrayList
        }
        expandableListAdaptor!!.notifyDataSetChanged()
        // This fires the expand listener with i == 0, which equals lastExpandedPosition, so no
        // group is collapsed.
        listView!!.expandGroup(0)

    }


    var attachmentArrayList = ArrayList<Attachment>()
    var attachmentsAdapter: AttachmentsAdapter? = null
    var diagnosisDataBinder: FTADataBinder<Keyvalue> = DiagnosisDataBinder()
    var currencyDataBinder: FTADataBinder<Keyvalue> = CurrencyDataBinder()
    private val childDatabinder = object : FTADataBinder<Attachment>() {

        private fun findTextViewIDs(convertView: View) {
        }

        override fun bind(viewStatements: Attachment, view: View) {
            findTextViewIDs(view)
            val addAttachment = view.findViewById<TypefaceTextView>(R.id.add_attachment)
            // The row layout is also the insurance catalogue's screen, so its word is set here.
            addAttachment.setText(R.string.add_document)
            val attachmentRV = view.findViewById<RecyclerView>(R.id.attachment_recyclerView)


            // A new adapter is built on every child bind over the shared hashMap. The field
            // therefore always refers to the last bound row's adapter.
            attachmentsAdapter = AttachmentsAdapter(this@ApplyReimbursementFragment, viewStatements.groupKey!!, hashMap, this@ApplyReimbursementFragment)
            attachmentRV.layoutManager = LinearLayoutManager(activity)
            attachmentRV.adapter = attachmentsAdapter

            addAttachment.setOnClickListener {


                val attachments = Attachment()
                attachments.groupKey = viewStatements.groupKey

                val childAttachmentsList = hashMap[viewStatements.groupKey]

                createChildAttachment(childAttachmentsList, attachments)

                // The list is written back under its group key so that sendDataToAdapter and
                // isAttachmentdDone find it there.
                hashMap[viewStatements.groupKey] = childAttachmentsList!!

            }


        }
    }

    /**
     * Adds the empty slot attachment to its group's list and rebinds the rows, so the new slot shows
     * with its add icon.
     */
    private fun createChildAttachment(childAttachmentsList: ArrayList<Attachment>?, attachment: Attachment) {
        childAttachmentsList?.add(attachment)
        expandableListAdaptor?.notifyDataSetChanged()
    }

    /**
     * An empty slot was tapped: the group and row are kept for sendDataToAdapter, then the image
     * source is asked for.
     */
    override fun onAttachmentIconClicked(view: View, position: Int, attachmentKey: String) {
        adapterPositionFromAdapter = position
        attachmentKeyFromAdapter = attachmentKey

        uploadImage()
    }

    /**
     * Throws if the key has no list in the map. The expandable list is then refreshed to rebind rows.
     */
    override fun onDeleteIconClicked(view: View, position: Int, attachmentKey: String) {
        hashMap[attachmentKey]!!.removeAt(position)
        expandableListAdaptor!!.notifyDataSetChanged()
    }

    /**
     * Requests the storage and camera permissions if needed, otherwise opens the image source dialog.
     */
    internal fun uploadImage() {
        // API 23 to 28 ask for the storage read and write permissions plus camera. API 29 and up
        // swap write for MANAGE_EXTERNAL_STORAGE. Below 23, permissions are granted at install, so
        // the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val PERMISSIONS = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            if (!hasPermissions(activity, *PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL)
            } else {
                selectImage()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val PERMISSIONS =
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)

            if (!hasPermissions(activity, *PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL)
            } else {
                selectImage()
            }
        } else {
            selectImage()
        }

    }

    private fun selectImage() {
        val takePhoto = getString(R.string.camera)
        val chooseFromLibrary = getString(R.string.gallery)
        val cancel = getString(R.string.cancel)
        val options = arrayOf<CharSequence>(takePhoto, chooseFromLibrary, cancel)
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.add_document))
        builder.setItems(options, DialogInterface.OnClickListener { dialog, item ->
            if (options[item] == getString(R.string.camera)) {
                dialog.dismiss()

                // The camera needs its runtime permission; without it only the gallery works.
                if (activity != null && hasPermissions(activity, Manifest.permission.CAMERA)) {
                    // Kept in a field so onActivityResult can pass this same Uri to
                    // sendDataToAdapter when the camera returns.
                    file = FileUtil.createUri(activity)
                    if (file != null) {
                        FileUtil.openCamera(activity, file, PICK_IMAGE_CAMERA)
                    }

                }
            } else if (options[item] == getString(R.string.gallery)) {
                dialog.dismiss()
                openFile()
            } else if (options[item] == getString(R.string.cancel)) {
                dialog.dismiss()
            }
        })
        builder.show()
    }


    // method to open gallery
    private fun openFile() {
        val intent: Intent
        // ACTION_OPEN_DOCUMENT exists from API 19. Older devices fall back to ACTION_GET_CONTENT
        // with the same image MIME filter.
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

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // The picker opens on any PERMISSION_ALL result, whatever grantResults hold; its
            // camera option checks the camera permission itself.
            PERMISSION_ALL -> selectImage()

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_GALLERY) {
            // -1 is Activity.RESULT_OK. Cancelled picks fall through without touching any list.
            if (resultCode == -1) {
                data ?: return

                sendDataToAdapter(data.data)

            }

        } else if (requestCode == PICK_IMAGE_CAMERA) {
            if (resultCode == -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    sendDataToAdapter(file)
                } else {
                    sendDataToAdapter(file)
                }
            }
        }

    }

    /**
     * The picked Uri goes to the group named by attachmentKeyFromAdapter and to the row at
     * adapterPositionFromAdapter. Those fields must be set before the picker opens. If the map is
     * empty or lacks the key, the Uri is dropped.
     */
    private fun sendDataToAdapter(selectedImageUri: Uri?) {

        if (hashMap.size > 0) {

            if (hashMap.containsKey(attachmentKeyFromAdapter)) {
                val childAttachmentsList = hashMap[attachmentKeyFromAdapter]
                val attachment = Attachment()
                attachment.groupKey = attachmentKeyFromAdapter
                // Each pick appends a fresh Attachment first, so the list grows by one per pick.
                // adapterPositionFromAdapter must then be below the new size, or get throws
                // IndexOutOfBoundsException.
                childAttachmentsList!!.add(attachment)
                // Only the AttachmentsAdapter bound most recently in childDatabinder is notified,
                // because that field is overwritten on every child bind.
                attachmentsAdapter!!.notifyDataSetChanged()
                val attachment1 = childAttachmentsList.get(adapterPositionFromAdapter)
                attachment1.fileBytes = selectedImageUri
                expandableListAdaptor!!.notifyDataSetChanged()
            }
        }
    }

    internal fun initSpinner() {
        reimburseOptions = ArrayList()

        val activity = activity
        val application = activity?.getApplicationContext()
        // When the fragment is detached the adapter is null, and the spinner is left without rows.
        reimburseOptionsAdapter = if (activity == null || application == null) null else ArrayAdapter(
            application,
            R.layout.spinner_item_layout,
            reimburseOptions!!
        )

        want_remimburseSpinner!!.setAdapter(reimburseOptionsAdapter)


        want_remimburseSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Unit {

                // Position 0 is the placeholder and hides both panels. Positions 1 and 3 show a
                // server note instead of the form. Only position 2 opens the outpatient form.
                when (position) {
                    0 -> {
                        // The hint colour is best-effort, and any failure while casting or
                        // colouring is ignored.
                        try {
                            (view as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color))
                        } catch (e: Exception) {

                        }

                        findViewById(R.id.inpatient_error).visibility = View.GONE
                        findViewById(R.id.out_patient_form).visibility = View.GONE

                    }

                    1 -> {
                        findViewById(R.id.inpatient_error).visibility = View.VISIBLE
                        findViewById(R.id.out_patient_form).visibility = View.GONE
                        if (serverTxt != null) {
                            // Guava's Iterables.find throws NoSuchElementException when nothing
                            // matches. The description response must contain this note's key.
                            val outpatientNote = Iterables.find(serverTxt!!, OutpatientNotePredicate())
                            val errorText = findViewById(R.id.error_message) as TypefaceTextView
                            errorText.text = outpatientNote.value
                        }

                    }
                    2 -> {
                        findViewById(R.id.inpatient_error).visibility = View.GONE
                        findViewById(R.id.out_patient_form).visibility = View.VISIBLE
                        // The order matters. This call creates header and footer, and showListView
                        // and the spinner setups below dereference them with !!.
                        initExpanapadbleAttachments()

                        showListView()
                        patientNameSpinner()
                        bankDetailsSpinner()
                        currencySpinner()
                        initMobileAndEmail()
                        // Each list is fetched only while it is empty, so reselecting option 2
                        // does not reload data already present.
                        if (names.size == 0) {
                            callMedicalApi()
                        }
                        if (banks.size == 0) {
                            callBankDetailsApi()
                        }
                        if (currency.size == 0) {
                            callCurrencyDetailsApi()
                        }
                    }

                    3 -> {
                        findViewById(R.id.inpatient_error).visibility = View.VISIBLE
                        findViewById(R.id.out_patient_form).visibility = View.GONE
                        if (serverTxt != null) {
                            val optDntNote = Iterables.find(serverTxt!!, OptDntNotePredicate())
                            val errorText = findViewById(R.id.error_message) as TypefaceTextView
                            errorText.text = optDntNote.value
                        }

                    }
                    else -> {
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?): Unit {

            }

        }
    }

    private fun initViews() {
        mSpinnerPatientName = header!!.findViewById(R.id.patient_name) as Spinner
        patientNameSpinner()
        mSpinnerBankName = footer!!.findViewById(R.id.bankSpinner) as Spinner
        mSpinnerCurrency = header!!.findViewById(R.id.currencySpinner) as Spinner
        mEditTextMobileNum = header!!.findViewById(R.id.edit_text_mobile) as TypefaceEditText
        mEditTextEmail = header!!.findViewById(R.id.edit_text_email) as TypefaceEditText
        mEditTextExpense = header!!.findViewById(R.id.edit_text_expense) as TypefaceEditText
        edit_text_account_holder_name = footer!!.findViewById(R.id.edit_text_account_holder_name) as TypefaceEditText
        edit_text_account_iban = footer!!.findViewById(R.id.edit_text_account_iban) as TypefaceEditText
        mTermsCheckbox = footer!!.findViewById(R.id.terms_checkbox) as CheckBox

        footer!!.findViewById<View>(R.id.submit_reimburse).setOnClickListener(this)
        // The IBAN field upper-cases input as it is typed.
        edit_text_account_iban!!.setFilters(arrayOf(InputFilter.AllCaps()))

    }

    private fun initMobileAndEmail() {
        val userORM = UserORM.getUser(activity as Context?)
        val mobile = userORM.getMobile()

        if (!TextUtils.isEmpty(mobile)) {
            // Every '+' is stripped before display, so a stored "+123" is shown as "123".
            val filterMobileNumberDial = mobile.replace("+", "")
            mEditTextMobileNum!!.setText(filterMobileNumberDial)
        }

        mEditTextEmail!!.setText(userORM.getEmail())

    }

    private fun callBankDetailsApi() {
        val message = activity?.getResources()?.getString(R.string.msg_please_wait)
        ProgressHUD.show(activity, message, true, false, null)
        val application = activity?.getApplication()
        val retrofit = (application as MireraApplication).getRetrofit()
        val envelope = RequestEnvelopePostLogin()

        envelope.body!!.function = BankDetailsFunction()
        // The cast below requires GetMedicalPoliciesArguements to be a LoginArguments. Otherwise
        // it throws ClassCastException.
        envelope.body!!.function!!.arguments = GetMedicalPoliciesArguements()

        (envelope.body!!.function!!.arguments as LoginArguments).setLangCode(if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")


        val apiService = retrofit.create(NetworkRequestInterface::class.java)
        val call = apiService.getReimbursementBankDetailsPost(envelope)
        call.enqueue(BankDetailsCallback(this))


    }

    private fun callCurrencyDetailsApi() {
        val message = activity?.getResources()?.getString(R.string.msg_please_wait)
        ProgressHUD.show(activity, message, true, false, null)
        val application = activity?.getApplication()
        val retrofit = (application as MireraApplication).getRetrofit()
        val envelope = RequestEnvelopePostLogin()

        envelope.body!!.function = CurrencyFunction()
        envelope.body!!.function!!.arguments = GetMedicalPoliciesArguements()
        (envelope.body!!.function!!.arguments as LoginArguments).setLangCode(if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")

        val apiService = retrofit.create(NetworkRequestInterface::class.java)
        val call = apiService.getReimbursementCurrencyDetailsPost(envelope)
        call.enqueue(CurrencyCallback(this))


    }

    private fun callEligibleApi() {
        val message = activity?.getResources()?.getString(R.string.msg_please_wait)
        ProgressHUD.show(activity, message, true, false, null)
        val application = activity?.getApplication()
        val retrofit = (application as MireraApplication).getRetrofit()
        val envelope = RequestEnvelopePostLogin()

        envelope.body!!.function = EligibleReimbursementFunction()
        envelope.body!!.function!!.arguments = EligibleReimbArguments()

        (envelope.body!!.function!!.arguments as EligibleReimbArguments).setLangCode(if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        (envelope.body!!.function!!.arguments as EligibleReimbArguments).setPolicyNumber(policy!!.s_PolicyNo)
        (envelope.body!!.function!!.arguments as EligibleReimbArguments).setCardCode("")

        val apiService = retrofit.create(NetworkRequestInterface::class.java)
        val call = apiService.getReimbursementEligibilityPost(envelope)
        call.enqueue(EligibleCallback(this))
    }

    internal fun callDescApi() {
        val message = activity?.getResources()?.getString(R.string.msg_please_wait)
        ProgressHUD.show(activity, message, true, false, null)
        val application = activity?.getApplication()
        val retrofit = (application as MireraApplication).getRetrofit()
        val envelope = RequestEnvelopePostLogin()

        envelope.body!!.function = DescriptionReimbursementFunction()
        envelope.body!!.function!!.arguments = GetMedicalPoliciesArguements()

        (envelope.body!!.function!!.arguments as LoginArguments).setLangCode(if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")

        val apiService = retrofit.create(NetworkRequestInterface::class.java)
        val call = apiService.getReimbursementDescPost(envelope)
        call.enqueue(object : Callback<DescriptionReimbursementResponseEnvelope> {
            override fun onResponse(
                call: Call<DescriptionReimbursementResponseEnvelope>,
                response: Response<DescriptionReimbursementResponseEnvelope>
            ) {
                ProgressHUD.dismisss(activity)
                val body = response.body()
                if (body != null) {
                    val responseData = body.getBodyData()
                    val responseBody = responseData.getResponse()
                    val returnBody = responseBody.getReturnBody()
                    val description = returnBody.getData()

                    if (description != null) {
                        val resultCode = description.getResultCode()
                        // Only the string "0" counts as success. serverTxt is filled only then and
                        // only while a base activity is attached.
                        if (resultCode != null && resultCode == "0") {
                            if (getBaseActivity() != null) {
                                if (description.getEntry() != null) {
                                    val entry = description.getEntry()!!
                                    if (entry.getBranchesList() != null) {
                                        serverTxt = description.getEntry()!!.getBranchesList()
                                    }
                                }
                            }

                        } else if (getBaseActivity() != null) {
                            findViewById(R.id.chooseContainer).visibility = View.GONE
                            showDialog(if (TextUtils.isEmpty(description.getResultDescription())) resources.getString(R.string.unkownError) else description.getResultDescription(), resources.getString(R.string.failure))
                        }
                    }
                }
            }

            override fun onFailure(call: Call<DescriptionReimbursementResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(activity)

                // RuntimeException and IOException get separate messages. Any other Throwable
                // closes the HUD without a dialog.
                if (t is RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(resources.getString(R.string.error_loading), resources.getString(R.string.failure))
                    }

                } else if (t is IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(resources.getString(R.string.error_internet), resources.getString(R.string.failure))
                    }
                }
            }
        })
    }


    /**
     * Each of these lookups throws NoSuchElementException if serverTxt lacks the matching note.
     * Nothing is set while serverTxt is still null.
     */
    private fun setNotesText() {
        if (serverTxt != null) {
            val aNoteTest = Iterables.find(serverTxt!!, AttachNote6Predicate())

            (header!!.findViewById(R.id.note_extra) as TypefaceTextView).text = aNoteTest.value
        }

        if (serverTxt != null) {
            val pNoteTest = Iterables.find(serverTxt!!, PaymentNotePredicate())
            (footer!!.findViewById(R.id.note_payments) as TypefaceTextView).text = pNoteTest.value
        }
        if (serverTxt != null) {
            val pLastNoteTest = Iterables.find(serverTxt!!, DisclaimerNotePredicate())
            (footer!!.findViewById(R.id.error_checkBox) as TypefaceTextView).text = pLastNoteTest.value
        }
        if (serverTxt != null) {
            val pLastNoteTest = Iterables.find(serverTxt!!, AcceptNotePredicate())
            (footer!!.findViewById(R.id.text) as TypefaceTextView).text = pLastNoteTest.value
        }
    }


    private fun showTermsConditionsScreen() {
        getBaseActivity().replace(PrivacyPolicyFragment(), R.id.container, true, true, "TERMS_CONDITIONS")
    }

    private fun patientNameSpinner() {
        val activity = activity
        val application = activity?.getApplicationContext()
        namesAdapter = if (activity == null || application == null) null else ArrayAdapter(application, R.layout.spinner_item_layout, names)

        mSpinnerPatientName!!.setAdapter(namesAdapter)
        mSpinnerPatientName!!.setSelection(0)

        mSpinnerPatientName!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Unit {

                when (position) {
                    0 -> {

                        try {
                            (view as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color))
                        } catch (e: Exception) {
                        }


                    }


                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?): Unit {

            }

        }
    }

    private fun bankDetailsSpinner() {
        bankNamesAdapter = GenericAdapter(activity?.applicationContext, banks, R.layout.spinner_item_layout, diagnosisDataBinder)

        mSpinnerBankName!!.setAdapter(bankNamesAdapter)
        mSpinnerBankName!!.setSelection(0)

        mSpinnerBankName!!.onItemSelectedListener = BankDetailsSpinnerListener()

    }

    private fun currencySpinner() {
        currencyAdapter = GenericAdapter(activity?.applicationContext, currency, R.layout.spinner_item_layout, currencyDataBinder)

        mSpinnerCurrency!!.setAdapter(currencyAdapter)
        mSpinnerCurrency!!.onItemSelectedListener = CurrencySpinnerListener()

    }

    private fun callMedicalApi() {
        val message = activity?.getResources()?.getString(R.string.msg_please_wait)
        ProgressHUD.show(activity, message, true, false, null)
        val application = activity?.getApplication()
        val retrofit = (application as MireraApplication).getRetrofit()
        val envelope = RequestEnvelopePostLogin()

        envelope.body!!.function = GetMedicalPoliciesFunction()
        envelope.body!!.function!!.arguments = GetMedicalPoliciesArguements()
        val arguements = envelope.body!!.function!!.arguments as GetMedicalPoliciesArguements
        // This service takes "A" or "E", not the "2"/"1" codes used by the bank, currency,
        // eligibility and description calls.
        val translate = AppPreferences.getFromPrefs("settings.language", "en_US") == "ar"
        val language = if (translate) "A" else "E"
        arguements.setLangCode(language)
        val userOrm = UserORM.getUser(getBaseActivity())
        // A missing customer ID is sent as an empty string rather than null. The same applies to
        // the medical customer ID below.
        arguements.setCustomerId(if (userOrm!!.getCustomerID() != null) userOrm.getCustomerID() else "")
        arguements.setPolicyNumber(policy!!.s_PolicyNo)
        arguements.setIdNumber(userOrm.getIqamahID())
        arguements.setMedicalCustomerId(if (userOrm.getMedCustomerID() != null) userOrm.getMedCustomerID() else "")

        val apiService = retrofit.create(NetworkRequestInterface::class.java)
        val call = apiService.getMedicalPolicyDetailsPost(envelope)
        call.enqueue(CallMedicalApiCallback(this))

    }


    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.submit_reimburse -> {
                validateMethods()
            }
        }
    }

    /**
     * Every check runs without short-circuiting, so all field errors show together rather than
     * only the first.
     */
    private fun validateMethods() {
        var cancel = false
        if (!isValidateGeneral(mEditTextExpense, getString(R.string.expense))) {
            cancel = true
        }
        if (!isValidateIban(edit_text_account_iban, getString(R.string.account_iban))) {
            cancel = true
        }
        if (!isValidateGeneral(edit_text_account_holder_name, getString(R.string.account_holder_name))) {
            cancel = true
        }

        if (!isValidatedSpinner(mSpinnerPatientName)) {
            cancel = true
        }
        if (!isValidateGeneral(mEditTextMobileNum, getString(R.string.mobile_mandatory))) {
            cancel = true
        }
        if (!isValidateEmail(mEditTextEmail, getString(R.string.email))) {
            cancel = true
        }
        if (!isValidateCheckBox()) {
            cancel = true
        }
        if (!isValidatedSpinnerBankName(mSpinnerBankName)) {
            cancel = true
        }

        if (!isAttachmentdDone()) {
            cancel = true
            showDialog(getString(R.string.failure_attachmetns), resources.getString(R.string.attachments))
        }
        // Error state and counters are reset before each new attempt so an earlier failed run
        // cannot block or trigger this one.
        if (!cancel) {
            hasErrorOccurredForAttachment = false
            isErrorDisplayed = false
            hasSubmitApiCalled = false
            errorMessageFromAttachment = ""
            attachmentListArrayList.clear()

            totalUploadCountRemaining = 0
            // This value is shared by all instances through the companion object and starts from
            // zero for each upload batch.
            totalBytesOfImagesInAttachmentsInMb = 0.0f

            uploadImagesSequentially()

        }
    }

    private fun isValidatedSpinnerBankName(mSpinnerBankName: Spinner?): Boolean {
        // Position 0 is the "select bank" placeholder and always fails validation.
        return if (mSpinnerBankName!!.selectedItemPosition == 0) {
            Utility.setSpinnerError(mContext, mSpinnerBankName, resources.getString(R.string.selct_bank))
            false
        } else mSpinnerBankName.getSelectedItemPosition() != 0
    }

    private fun isValidateIban(mEditTextMobileNum: TypefaceEditText?, type: String): Boolean {
        val contactWithCountryCodeAtBeginning = mEditTextMobileNum!!.text.toString()
        // Any entry shorter than 24 characters is rejected. A 23-character entry fails, while 24
        // or more passes.
        return if (contactWithCountryCodeAtBeginning == "" || contactWithCountryCodeAtBeginning.length < 24) {
            Utility.setEditTextError(mEditTextMobileNum, resources.getString(R.string.reg_general_error, type))
            false
        } else true
    }

    /**
     * Returns true as soon as any row in any group holds a Uri. One file in one group is enough.
     */
    private fun isAttachmentdDone(): Boolean {
        for (entry in hashMap.entries) {
            val key = entry.key
            val list = entry.value
            for (attachment in list) {
                if (attachment.fileBytes != null) {
                    return true
                }
            }
        }

        return false
    }

    private fun isValidateCheckBox(): Boolean {
        (findViewById(R.id.error_checkBox) as TypefaceTextView).visibility = if (mTermsCheckbox!!.isChecked) View.INVISIBLE else View.VISIBLE
        return if (!mTermsCheckbox!!.isChecked) {
            false
        } else mTermsCheckbox!!.isChecked
    }


    /**
     * Image resizing and compression run on Dispatchers.Default to keep them off the main thread.
     * The upload is then started back on Main.
     */
    private fun uploadImagesSequentially() {
        attachmentListEnvelopeItems.clear()
        attachmentCalls.clear()
        val message = activity?.getResources()?.getString(R.string.msg_please_wait)
        ProgressHUD.show(activity, message, true, false, null)


        val uri: MutableList<Uri> = mutableListOf<Uri>()
        CoroutineScope(Dispatchers.Default).launch {
            for (entry in hashMap.entries) {
                val list = entry.value
                for (attachment in list) {

                    if (attachment.fileBytes != null) {
                        // Uris are collected in HashMap iteration order, not in the order the
                        // groups are displayed.
                        uri.add(attachment.fileBytes!!)
                    }
                }

            }
            var fileByteArray: ByteArray? = null
            if (uri.size > 0) {
                for (uris in uri) {
                    fileByteArray = FileHelper.resizeAndCompressImageBeforeSend(FileUtil.getFile(uris, activity as Context), uris, activity)
                    // An image whose compression returns null gets no envelope and is left out of
                    // the upload.
                    if (fileByteArray != null) {
                        val attachment = Attachment()
                        attachment.attachmentInByteArray = fileByteArray
                        val envelope = CreateReqEnvelopForUploadImages(attachment, "C")
                        attachmentListEnvelopeItems.add(envelope)

                    }
                }
            }
            withContext(Dispatchers.Main) {
                if (activity != null) {
                    // APP_TYPE 1 uploads one envelope at a time. Any other value runs the zipped
                    // RX calls.
                    if (AppConstant.APP_TYPE == 1) {
                        // In the sequential path the HUD is closed here, before the first upload
                        // starts.
                        ProgressHUD.dismisss(activity)
                        startUploadProcessUsingSequentialApproach()
                    } else {
                        startUploadProcessUsingRX()
                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancelable message dialog with the given title and message.
     */
    internal fun showImageLimitExceedDialog(title: String, message: String) {
        if (activity != null) {
            SessionManager.getAppManager().isSessionTimeout = false
            generalMessageDialog = GeneralMessageDialog(requireActivity(), R.style.AnimatedWideDialog, title, message)
            generalMessageDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (generalMessageDialog?.window != null) {
                generalMessageDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                generalMessageDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
            generalMessageDialog?.setContentView(R.layout.dialog_general_message)
            generalMessageDialog?.setCanceledOnTouchOutside(false)
            generalMessageDialog?.setCancelable(false)
            generalMessageDialog?.show()
        }
    }

    private fun startUploadProcessUsingRX() {
        // zip emits once when every call in attachmentCalls has produced a response, with all
        // responses in one list.
        val observables = Observable.zip(attachmentCalls, AttachmentResponsesFunc)
        observables.subscribe(object : Subscriber<ArrayList<AttachmentResponseEnvelope>>() {
            override fun onCompleted() {
                if (hasErrorOccurredForAttachment) {
                    if (!isErrorDisplayed) {
                        ProgressHUD.dismisss(activity)
                        showDialog(errorMessageFromAttachment, resources.getString(R.string.failure))
                        isErrorDisplayed = true
                    }

                } else {
                    RLog.d("totalUploadCountRemaining:$totalUploadCountRemaining")
                    RLog.d("attachmentListArrayList:" + attachmentListArrayList.size)
                    // Submission waits until the collected references reach
                    // totalUploadCountRemaining. hasSubmitApiCalled blocks a second submit,
                    // because submitRequest sets it true.
                    if (attachmentListArrayList.size >= totalUploadCountRemaining) {
                        if (!hasSubmitApiCalled) {
                            ProgressHUD.dismisss(activity)
                            submitRequest()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                ProgressHUD.dismisss(activity)
                RLog.d(e)
            }

            override fun onNext(responses: ArrayList<AttachmentResponseEnvelope>) {
                for (response in responses) {
                    val data = response.getBodyData()
                    val respnse = data.getResponse()
                    val returnBody = respnse.getReturnBody()
                    val attachmReturn = returnBody.getData()
                    RLog.i("File Reference Response: " + attachmReturn.getFileReferrence())
                    // Only result code "0" counts as a successful upload. Any other code stores
                    // its description for the failure dialog.
                    if (attachmReturn.getResultCode() == "0") {
                        hasErrorOccurredForAttachment = false
                        // In this path the name is the second '_'-separated part, so "id_scan_1"
                        // gives "scan". A reference with no '_' makes the read below throw
                        // ArrayIndexOutOfBoundsException.
                        val getNameFromResponse = attachmReturn.getFileReferrence().split("_".toRegex()).toTypedArray()

                        val filesList = AttachmentList()
                        filesList.setFileReferrence(attachmReturn.getFileReferrence())
                        filesList.setFileName(getNameFromResponse[1])
                        filesList.setDocIdentifier("")
                        attachmentListArrayList.add(filesList)
                        RLog.d("attachmentListArrayList After add: " + attachmentListArrayList.size)
                    } else {
                        hasErrorOccurredForAttachment = true
                        errorMessageFromAttachment = attachmReturn.getResultDescription()
                    }
                }
            }
        })
    }

    /**
     * Only the head of the queue is sent here. The next envelope goes out from the success
     * callback, so at most one upload is in flight at a time.
     */
    internal fun startUploadProcessUsingSequentialApproach() {
        if (attachmentListEnvelopeItems.size > 0) {
            val envelope = attachmentListEnvelopeItems[0]
            uploadImageToServer(envelope)
        }
    }


    internal fun uploadImageToServer(envelope: RequestEnvelopePostLogin) {
        if (activity != null) {
            CoroutineScope(Dispatchers.Main).launch {
                val app = activity?.getApplication()
                val retrofit = (app as MireraApplication).retrofit
                val apiService = retrofit.create(NetworkRequestInterface::class.java)

                val call = apiService.uploadAttachmentPost(envelope)
                call.enqueue(object : Callback<AttachmentResponseEnvelope> {
                    override fun onResponse(call: Call<AttachmentResponseEnvelope>, response: Response<AttachmentResponseEnvelope>) {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(50)
                            if (activity != null) {
                                val body = response.body()
                                if (body != null) {
                                    val data = body.bodyData
                                    val respnse = data.response
                                    val returnBody = respnse.returnBody
                                    val attachmReturn = returnBody.data
                                    if (attachmReturn.resultCode!!.equals("0", ignoreCase = true)) {
                                        // The file name is the second '#'-separated part of the
                                        // reference, so "id#scan.jpg" gives "scan.jpg". A
                                        // reference with no '#' has no index 1, and the read below
                                        // throws ArrayIndexOutOfBoundsException.
                                        val getNameFromResponse = attachmReturn.fileReferrence
                                            .split("#".toRegex())
                                            .dropLastWhile { it.isEmpty() }.toTypedArray()


                                        val filesList = AttachmentList()
                                        filesList.setFileReferrence(attachmReturn.fileReferrence)
                                        filesList.setFileName(getNameFromResponse[1])
                                        filesList.setDocIdentifier("")

                                        attachmentListArrayList.add(filesList)
                                        RLog.d("attachmentListArrayList After add: " + attachmentListArrayList.size)
                                        // Counts down once per uploaded file in the sequential
                                        // path.
                                        totalUploadCountRemaining -= 1

                                        // The head envelope must be removed before the size check
                                        // below. Otherwise
                                        // startUploadProcessUsingSequentialApproach would send the
                                        // same envelope again.
                                        removeEnvelopeAfterUpload()
                                        // Continue with the next pending envelope, or submit once all are uploaded
                                        if (attachmentListEnvelopeItems.size > 0) {
                                            startUploadProcessUsingSequentialApproach()
                                        } else {
                                            submitRequest()

                                        }


                                    } else {
                                        showDialog(attachmReturn.resultDescription, resources.getString(R.string.failure))
                                    }

                                }
                            }

                        }

                    }

                    // A failed upload ends the chain. The queue keeps its head, nothing is
                    // submitted, and the progress HUD was already dismissed before the first
                    // upload.
                    override fun onFailure(call: Call<AttachmentResponseEnvelope>, t: Throwable) {
                        if (activity != null) {
                            showDialog(resources.getString(if (t is IOException) R.string.error_internet else R.string.error_loading), resources.getString(R.string.failure))
                        }
                    }
                })
            }

        }
    }

    internal fun removeEnvelopeAfterUpload() {
        // Removing from an empty queue is a no-op rather than an exception.
        if (attachmentListEnvelopeItems.size != 0) {
            attachmentListEnvelopeItems.removeAt(0)
        }

    }

    internal fun submitRequest() {
        if (activity != null) {
            // With no medical policies nothing is sent and no dialog is shown.
            if (medicalPolicies.size > 0) {
                // Set before the request is built so the RX completion path cannot submit a second
                // time.
                hasSubmitApiCalled = true
                val message = activity?.getResources()?.getString(R.string.msg_please_wait)

                ProgressHUD.show(activity, message, true, false, null)
                val app = activity?.getApplication() as MireraApplication
                val retrofit = app.getRetrofit()
                val envelopePostLogin = RequestEnvelopePostLogin()
                envelopePostLogin.body!!.function = ReimbursementSubmitFunction()
                envelopePostLogin.body!!.function!!.arguments = ReimbursementSubmitArguments()
                val signinArguements = envelopePostLogin.body!!.function!!.arguments as ReimbursementSubmitArguments
                val details = ReimbursementDetailsDTO()
                // Row 0 of the patient spinner is the placeholder row, so the index is shifted
                // down by one. This only stays aligned while names holds exactly one leading entry
                // before the members in medicalPolicies order. For example, position 2 reads
                // medicalPolicies[1].
                details.setCardCode(medicalPolicies[mSpinnerPatientName!!.selectedItemPosition - 1].s_MemberCode)
                details.setPolicyNo((policy!!.s_PolicyNo))
                details.setLangCode(if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E")
                details.setBeneficiaryName((mSpinnerPatientName!!.selectedItem.toString()))
                details.setEmail((mEditTextEmail!!.text.toString()))
                details.setMobileNumber((mEditTextMobileNum!!.text.toString()))
                details.setAmount((mEditTextExpense!!.text.toString()))
                // The bank and currency spinners hold Keyvalue rows, and only the key is sent.
                details.setBankCode(((mSpinnerBankName!!.selectedItem as Keyvalue).key))
                details.setCurrency(((mSpinnerCurrency!!.selectedItem as Keyvalue).key))
                details.setIbanNumber((edit_text_account_iban!!.text.toString()))
                // Always "Y", since this form is only reachable through the outpatient option.
                details.setOutPatient("Y")


                val dto = AttachmentDTO()
                dto.medicineList = attachmentListArrayList
                details.setAttachmentDTO(dto)

                signinArguements.setDetailsDTO(details)


                val apiService = retrofit.create(NetworkRequestInterface::class.java)
                val call = apiService.requestApiPost(envelopePostLogin)
                call.enqueue(object : Callback<ResponseEnvelope> {

                    override fun onResponse(call: Call<ResponseEnvelope>, response: Response<ResponseEnvelope>) {

                        ProgressHUD.dismisss(activity)
                        if (activity != null) {
                            if (response.body() != null) {
                                val responseData = response.body()!!.getBodyData()
                                val responseBody = responseData!!.getResponse()
                                val returnBody = responseBody!!.getReturnBody()
                                val data = returnBody!!.getData()

                                if (data != null) {

                                    if (data.getResultCode() == "0") {

                                        showDialog(data.getResultDescription(), resources.getString(R.string.success))
                                        if (activity != null) {
                                            try {
                                                // Pops back to the named "LOGGED_IN" or "LOGIN"
                                                // entry, and flag 0 keeps that entry. A failure such
                                                // as an IllegalStateException after state is saved
                                                // is logged to Crashlytics instead of crashing.
                                                activity!!.supportFragmentManager.popBackStackImmediate((getBaseActivity() as NavigationActivity).session.isLogin
                                                    .let { if (it) "LOGGED_IN" else "LOGIN" }, 0)
                                            } catch (e: Exception) {
                                                FirebaseCrashlytics.getInstance().recordException(e)
                                            }

                                        }

                                    } else {

                                        if (data.getErrorList() != null) {
                                            if (data.getErrorList()!!.size > 0) {
                                                // The dialog shows the result description, a colon,
                                                // and then each error on its own line, for example
                                                // "Failed:\nA\nB".
                                                val strBuilder = StringBuilder()
                                                strBuilder.append(data.getResultDescription())
                                                strBuilder.append(":")
                                                for (errorMessage in data.getErrorList()!!) {
                                                    strBuilder.append("\n")
                                                    strBuilder.append(errorMessage)
                                                }
                                                showDialog(strBuilder.toString(), resources.getString(R.string.failure))
                                            } else {
                                                showDialog(data.getResultDescription(), resources.getString(R.string.failure))
                                            }
                                        } else {
                                            showDialog(data.getResultDescription(), resources.getString(R.string.failure))
                                        }

                                    }

                                }


                            } else {
                                showDialog(resources.getString(R.string.unkownError), resources.getString(R.string.failure))
                            }
                        }


                    }

                    override fun onFailure(call: Call<ResponseEnvelope>, t: Throwable) {

                        ProgressHUD.dismisss(activity)
                        if (t is RuntimeException) {
                            if (getBaseActivity() != null) {
                                showDialog(resources.getString(R.string.error_loading), resources.getString(R.string.failure))
                            }

                        } else if (t is IOException) {
                            if (getBaseActivity() != null) {
                                showDialog(resources.getString(R.string.error_internet), resources.getString(R.string.failure))
                            }
                        }
                    }
                })
            }
        }
    }


    /**
     * Nothing is written to outState here, so picked Uris and form entries are not restored after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {

    }

    companion object {
        @JvmField
        var totalBytesOfImagesInAttachmentsInMb: Float = 0.toFloat()

    }
}
