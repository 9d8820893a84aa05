/*
 * Runs a three-page medicine request wizard for one policy and submits the collected input in a
 * single network call. The step pages call back through DawaeStepNextClickListener.
 * onReceiveStep1Data stores the patient, pharmacy and medicine input and moves to page 1.
 * onReceiveStep2Data stores the delivery input and calls submitRequest. That method builds the
 * request from all stored fields and enqueues it with Retrofit; when the result code is "0", it
 * saves the reference number and description with TinyDB and moves to page 2.
 */
package com.mirera.fragments.policy.medical

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.activity.menu.NavigationActivity
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.CustomStepperIndicatorDawae
import com.mirera.customviews.NonSwipeableViewPager
import com.mirera.customviews.ProgressHUD
import com.mirera.fragments.insurance.travel.InsuranceSumamryFragment
import com.mirera.interfaces.DawaeStepNextClickListener
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.BaseRequestBody
import com.mirera.model.base.request.RequestEnvelopePostLogin
import com.mirera.model.dawae.AttachmentList
import com.mirera.model.dawae.MedicineData
import com.mirera.model.dawae.draft.response.DawaiAddedMedicinesDTO
import com.mirera.model.dawae.draft.response.Medicine
import com.mirera.model.dawae.submitDawai.request.AttachmentDTO
import com.mirera.model.dawae.submitDawai.request.DawaiSubmitArguments
import com.mirera.model.dawae.submitDawai.request.DawaiSubmitFunction
import com.mirera.model.dawae.submitDawai.response.DawaeResponseEnvelope
import com.mirera.model.dawae.submitDawai.response.DawaeSubmitResponseData
import com.mirera.model.getpolicies.response.Policy
import com.mirera.utils.CustomStringDefClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Acts as both the host of the pager and the listener that the step pages report to, because it
 * hands itself to DawaeStepAdapter.
 */
class DawaeProgressFragment : BaseFragment(), DawaeStepNextClickListener {

    /**
     * Bound in initView and configured in onActivityCreated, so it is null before the view is
     * created.
     */
    private var stepperIndicator: CustomStepperIndicatorDawae? = null

    /**
     * Non-swipeable, so pages change only through the setCurrentItem calls in this class and in
     * onBackPressed.
     */
    private var mViewPager: NonSwipeableViewPager? = null
    private var pagerAdapter: DawaeStepAdapter? = null
    private var policy: Policy? = null
    /**
     * Read from the arguments in onActivityCreated, passed to the adapter, and used by onResume to
     * pick the page title.
     */
    private var isPreviousRequest: Boolean = false
    /**
     * Replaced as a whole by step 1; each entry is turned into a Medicine inside submitRequest.
     */
    private var medicines: ArrayList<MedicineData> = ArrayList()
    private var cardCode: String? = null
    private var patientName: String? = null
    private var email: String? = null
    private var mobileNumber: String? = null
    private var pharmacyCode: String? = null
    private var pharmacyName: String? = null
    private var region: String? = null
    private var requestName: String? = null
    private var deliveryOption: String? = null
    private var deliveryDate: String? = null
    private var deliveryTime: String? = null
    private var locationLatitude: String? = null
    private var locationLongitude: String? = null
    private var isSMSReminder: String? = null
    private var smsReminderMobile: String? = null
    /**
     * Sent only when sentAttachmentAttribute is true at submission time.
     */
    var attachmentListArrayList = ArrayList<AttachmentList>()
    /**
     * Stays null until step 1 reports; submitRequest unwraps it with !!, so step 1 data must
     * arrive before step 2 triggers submission.
     */
    private var sentAttachmentAttribute: Boolean? = null


    /**
     * Inflates the layout and binds the views. The adapter and page listener are attached later in
     * onActivityCreated, which reads the fragment arguments.
     */
    override fun initWidget(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = layoutInflater.inflate(R.layout.frag_dawae_progress_stepper, container, false)
        setHasOptionsMenu(true)
        initView(rootView)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //This is policy details through which this request is being made
        policy = requireArguments().getParcelable("Policy")

        //showing whether it is first time request or it is a old request type
        isPreviousRequest = requireArguments().getBoolean("isPreviousRequest")

        // Passing this as the first argument lets the step pages call back into this fragment. The
        // !! requires the "Policy" argument to be present.
        pagerAdapter = DawaeStepAdapter(this, policy!!, isPreviousRequest, this.childFragmentManager)
        mViewPager!!.setAdapter(pagerAdapter)
        stepperIndicator!!.showLabels(true)
        stepperIndicator!!.setLabelColor(resources.getColor(R.color.white))
        val doneIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_done_white_18dp)
        // MULTIPLY with black darkens the white done icon to black before it goes to the
        // indicator.
        doneIcon!!.colorFilter = PorterDuffColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.MULTIPLY)
        stepperIndicator!!.doneIcon = doneIcon
        stepperIndicator!!.setViewPager(mViewPager)
        // The second call passes the adapter's last index, count - 1, which is 2 for a three-page
        // adapter.
        stepperIndicator!!.setViewPager(mViewPager, mViewPager!!.adapter!!.count - 1)

        // Mirror the stepper for right-to-left layout
        if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
            // Flipping around the Y axis mirrors the indicator horizontally when the stored
            // language is exactly "ar".
            stepperIndicator!!.rotationY = 180f
        }

        mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Branches on mViewPager.currentItem rather than the i parameter. The casts assume
            // page 1 holds a DawaeStep2Fragment and page 2 a DawaeStep3Fragment; page 0 gets no
            // show call.
            override fun onPageSelected(i: Int) {

                if (mViewPager!!.currentItem == 1) {
                    val currentFragment: DawaeStep2Fragment = mViewPager!!.adapter!!.instantiateItem(mViewPager as ViewGroup, mViewPager!!.currentItem) as DawaeStep2Fragment

                    currentFragment.show()
                } else if (mViewPager!!.currentItem == 2) {
                    val currentFragment: DawaeStep3Fragment = mViewPager!!.adapter!!.instantiateItem(mViewPager as ViewGroup, mViewPager!!.currentItem) as DawaeStep3Fragment
                    currentFragment.show()
                }


            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })


    }

    private fun initView(rootView: View) {
        (activity as NavigationActivity?)!!.setDrawerState(false)
        stepperIndicator = rootView.findViewById(R.id.stepperIndicator)
        mViewPager = rootView.findViewById(R.id.container)

    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the title returns after another screen has changed it.
        if (!isPreviousRequest) {
            (activity as NavigationActivity?)!!.changePageTitle(getString(R.string.request_new_medicine_txt))

        } else {
            (activity as NavigationActivity?)!!.changePageTitle(getString(R.string.request_prev_medicine_txt))
        }
    }

    override fun onBackPressed(): Boolean {
        // Pages 0 and 2 defer to the base handling. Page 1 steps back to page 0 and falls through
        // to return false, as does any other index.
        when (mViewPager!!.currentItem) {
            0 -> return super.onBackPressed()
            1 -> mViewPager!!.currentItem = mViewPager!!.currentItem - 1
            2 -> return super.onBackPressed()
        }
        return false
    }

    private fun goToSummaryFragment() {
        val fragment = InsuranceSumamryFragment()
        val bundle = Bundle()

        fragment.setArguments(bundle)
        baseActivity.replace(fragment, R.id.container, true, true, null)
    }


    private fun submitRequest() {

        // The HUD is dismissed at the start of both onResponse and onFailure, so every completed
        // call clears it.
        ProgressHUD.show(activity, requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)

        val app = requireActivity().application as MireraApplication
        val retrofit = app.retrofit

        //Add request json data
        val envelope = RequestEnvelopePostLogin()
        //Create Request Body
        val requestBody: BaseRequestBody = envelope.body
        // The function object is attached to the envelope body first and given fresh arguments.
        // Those arguments are then cast back so the typed setters below can fill them.
        val doctorSearchFunction: DawaiSubmitFunction = DawaiSubmitFunction()
        requestBody.function = doctorSearchFunction
        requestBody.function.arguments = DawaiSubmitArguments()
        val arguments = requestBody.function.arguments as DawaiSubmitArguments

        // Uses the same language preference as the indicator mirroring: "ar" gives "A", and
        // anything else, including the "en_US" default, gives "E".
        arguments.setLangCode(if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E")
        arguments.setCardCode(cardCode)

        arguments.setPolicyNo(policy!!.s_PolicyNo)
        arguments.setPatientName(patientName)

        arguments.setEmail(email)
        arguments.setMobileNumber(mobileNumber)
        var medicineList: ArrayList<Medicine> = ArrayList<Medicine>()

        // Only the keys of the diagnosis, medicine and refill selections are sent. The quantity is
        // passed through toInt() before being stringified, so an integer string goes out.
        for (item in medicines) {
            var medicineListItem: Medicine = Medicine()

            medicineListItem.diagnosisCode = item.diagnosisCode.key

            medicineListItem.medicineCode = item.medicineCode.key

            medicineListItem.refilperiod = item.refilperiod.key

            medicineListItem.quantity = item.quantity.toInt().toString()
            medicineList.add(medicineListItem)
        }

        arguments.setPharmacyCode(pharmacyCode)

        arguments.setRequestName(requestName)

        arguments.setRegion(region)

        arguments.setDeliveryOption(deliveryOption)

        arguments.setDeliveryDate(deliveryDate)


        arguments.setDeliveryTime(deliveryTime)

        arguments.setLocationLatitude(locationLatitude)

        arguments.setLocationLongitude(locationLongitude)


        arguments.setIsSMSReminder(isSMSReminder)
        arguments.setSmsReminderMobile(smsReminderMobile)

        // The attachment DTO is created and attached only when step 1 flagged attachments;
        // otherwise no attachment DTO is set on the arguments.
        if (sentAttachmentAttribute!!) {
            val attachmentDTO = AttachmentDTO()
            arguments.setAttachmentDTO(attachmentDTO)
            attachmentDTO.medicineList = attachmentListArrayList
        }


        // Medicines are always attached, even when the list is empty because step 1 supplied no
        // entries.
        val medicinesDTO = DawaiAddedMedicinesDTO()
        medicinesDTO.medicineList = medicineList
        arguments.setMedicines(medicinesDTO)


        //Make API call

        val service = retrofit.create<NetworkRequestInterface>(NetworkRequestInterface::class.java)

        val apiVersion = CustomStringDefClass.apiVersion

        //Add request call api to queue
        val call: Call<DawaeResponseEnvelope> = service.submitDawaeRequest(envelope)
        //start api call
        call.enqueue(object : Callback<DawaeResponseEnvelope> {


            // A null body shows the unknown-error dialog. A body whose data is null shows nothing
            // beyond dismissing the HUD. Only a result code equal to "0" counts as success; any
            // other code shows the server's description as a failure dialog.
            override fun onResponse(call: Call<DawaeResponseEnvelope>, response: Response<DawaeResponseEnvelope>) {
                //dismiss progress
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    // The chain from body to data has no null checks between the getters; only the
                    // final data is checked.
                    val myDoctorSearchResponseData: DawaeSubmitResponseData? = response.body()!!
                            .getBodyData()
                            .getResponse()
                            .getReturnBody()
                            .getData()
                    if (myDoctorSearchResponseData != null) {
                        if (myDoctorSearchResponseData.getResultCode() == "0") {
                            requestSuccess(myDoctorSearchResponseData.getRequestRefNumber(), myDoctorSearchResponseData.getResultDescription())
                        } else {
                            //here we need to show the failure message
                            if (baseActivity != null) {
                                showDialog(myDoctorSearchResponseData.getResultDescription(), resources.getString(R.string.failure))
                            }
                        }
                    }
                } else {
                    //here we need to show the error message that something went wrong
                    if (baseActivity != null) {
                        showDialog(resources.getString(R.string.unkownError), resources.getString(R.string.failure))
                    }
                }

            }

            // RuntimeException maps to the loading-error message and IOException to the
            // internet-error message. Any other Throwable only dismisses the HUD.
            override fun onFailure(call: Call<DawaeResponseEnvelope>, t: Throwable) {
                //dismiss progress
                ProgressHUD.dismisss(baseActivity)
                if (t is RuntimeException) {
                    if (baseActivity != null) {
                        showDialog(resources.getString(R.string.error_loading), resources.getString(R.string.failure))
                    }
                } else if (t is IOException) {
                    if (baseActivity != null) {
                        showDialog(resources.getString(R.string.error_internet), resources.getString(R.string.failure))
                    }
                }
            }
        })


    }

    /**
     * Saves the reference number and description under the keys "resultRequestNo" and
     * "resultDescription". It then animates to page 2, where the page listener calls
     * DawaeStep3Fragment.show().
     */
    private fun requestSuccess(requestNo: String?, resultDescription: String?) {

        TinyDB(activity as Context?).putString("resultDescription", resultDescription)
        TinyDB(activity as Context?).putString("resultRequestNo", requestNo)
        mViewPager!!.setCurrentItem(2, true)
    }


    //   Here we will receive the step 1 data.
    override fun onReceiveStep1Data(cardCode: String?, email: String?, mobileNumber: String?, patientName: String?, pharmacyCode: String?, pharmacyName: String?, region: String?, requestName: String?, medicines: ArrayList<MedicineData>?, attachmentListArrayList: ArrayList<AttachmentList>?,  sentAttachmentAttribute: Boolean){
        // Overwrites any earlier step 1 values, so going back and resubmitting step 1 replaces
        // them.
        this.cardCode = cardCode
        this.email = email
        this.mobileNumber = mobileNumber
        this.patientName = patientName

        this.pharmacyCode = pharmacyCode
        this.pharmacyName = pharmacyName
        this.region = region
        this.requestName = requestName
        // Both lists are unwrapped with !!, so callers must pass non-null lists even when they are
        // empty.
        this.medicines = medicines!!
        this.attachmentListArrayList = attachmentListArrayList!!
        this.sentAttachmentAttribute = sentAttachmentAttribute

        // Selecting page 1 fires onPageSelected, which calls show() on the step 2 page.
        mViewPager!!.setCurrentItem(1, true)
    }

    //   Here we will receive the step 2 data.
    override fun onReceiveStep2Data(deliveryOption: String?, deliveryTime: String?, deliveryDate: String?, locationLatitude: String?, locationLongitude: String?, isSMSReminder: String?, smsReminderMobile: String?) {
        // Stores the delivery and reminder details that submitRequest reads.
        this.deliveryOption = deliveryOption
        this.deliveryTime = deliveryTime
        this.deliveryDate = deliveryDate
        this.locationLatitude = locationLatitude
        this.locationLongitude = locationLongitude
        this.isSMSReminder = isSMSReminder
        this.smsReminderMobile = smsReminderMobile


        // Each step 2 report starts a new submission immediately, so repeated reports send
        // repeated requests.
        submitRequest()
    }



}
