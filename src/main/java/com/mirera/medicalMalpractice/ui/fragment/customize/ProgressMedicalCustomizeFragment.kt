/*
 * Runs one step of a stepper that asks the user for a policy period and an indemnity limit and
 * then fetches a price. Once the step is resumed and becomes visible, observers are attached to
 * three LiveData streams of MedicalCustomizeViewModel. A policy period success fills the spinner
 * and starts the indemnity request, and an indemnity success builds one radio group per per-claim
 * value. The next button validates and requests the price, and a price success writes the choices
 * and price to TinyDB and moves the stepper on. policyPeriodArrayList, selectedIndemnityKey and
 * the TinyDB keys are shared between the observers, click handlers and restore logic.
 */
package com.mirera.medicalMalpractice.ui.fragment.customize

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.mirera.MotorInsurance.motorApiCall.ConnectionDetector
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceTextView
import com.mirera.interfaces.onStepNextClickListener
import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
import com.mirera.medicalMalpractice.data.api.RetrofitBuilder
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpractice
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.indemnityRequest.IndemnityMalpractice
import com.mirera.medicalMalpractice.data.model.request.indemnityRequest.IndemnityMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest.PloicyPeriodData
import com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest.PloicyPeriodRequest
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.GroupIndemnityChangedModel
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.GroupedIndemnity
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.ValueList
import com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse.PolicyPeriod
import com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter.PolicyPeriodAdapter
import com.mirera.medicalMalpractice.ui.fragment.medicalBase.MedicalBaseFragment
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment
import com.mirera.medicalMalpractice.utils.Status
import com.mirera.medicalMalpractice.utils.ViewModelFactory
import com.mirera.utils.Utility

import org.json.JSONObject

/**
 * Acts as an onStepNextClickListener so a stepper can forward back presses to it, and reports
 * forward and back moves through mListener; initView registers this fragment as the click handler
 * for its buttons.
 */
class ProgressMedicalCustomizeFragment(context: MedicalProgressStepperFragment? = null) : MedicalBaseFragment(), onStepNextClickListener {

    /**
     * Read once when the fragment is constructed, with "en_US" as the default; setUpLanguage turns
     * it into the one-letter code sent to the API.
     */
    private val languageLocal = AppPreferences.getFromPrefs("settings.language", "en_US")
    /**
     * The stepper passed to the constructor; a recreated step takes its parent in onAttach.
     * onAttach may also replace it with the host context.
     */
    private var mListener: onStepNextClickListener? = context
    private lateinit var viewModel: MedicalCustomizeViewModel
    private lateinit var policyPeriodAdapter: PolicyPeriodAdapter
    /**
     * Holds "E" or "A" after setUpLanguage; the request builders read it with !!, which is safe
     * only because initWidgetBase sets it before any observer or click can run.
     */
    private var language: String? = null
    /**
     * Set in onResume and never reset here, so after the first resume every visible hint re-runs
     * setupObservers.
     */
    private var isVisibleFragment = false
    /**
     * The group whose option was checked most recently; the check listener clears it when an
     * option in another group is checked.
     */
    var lastCheckedRadioGroup: RadioGroup? = null
    /**
     * Backs the spinner adapter directly, so a spinner position is an index into this list; after
     * loading, index 0 is the "select" placeholder.
     */
    private var policyPeriodArrayList = ArrayList<PolicyPeriod>()
    private lateinit var mTinyDB: TinyDB
    private var groupedIndemnityArrayList = ArrayList<GroupedIndemnity>()
    /**
     * Rebuilt by setViewAsPerAPI with one entry per distinct perClaimValue, each holding every
     * ValueList that shares it.
     */
    val changedGroupIndemnity = ArrayList<GroupIndemnityChangedModel>()
    /**
     * An empty string means no limit is chosen, and checkValidation rejects it; it is also
     * restored from MEDICAL_INDEMNITY_KEY.
     */
    var selectedIndemnityKey: String = ""
    var selectedIndemnityValue: String = ""

    /**
     * Keys of options currently checked in any group, kept in sync by the radio button listeners.
     */
    val featurItemSelectedMain = HashMap<String, Boolean>()


    /**
     * Order matters: initView binds the spinner and creates mTinyDB before setSpinnerAdapter
     * attaches the adapter, and the language code is set before any request can be built.
     */
    override fun initWidgetBase(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.medical_progress_customize, container, false)
        setupViewModel()
        initView(view)
        setUpLanguage()
        setSpinnerAdapter()
        return view
    }

    override fun onResume() {
        super.onResume()
        isVisibleFragment = true
    }

    /**
     * Observers are attached only when the step is both visible and already resumed; each fetch is
     * skipped when its LiveData already holds a value, so returning to the step reuses earlier
     * results.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisibleFragment) {
            setupObservers()
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, ViewModelFactory(MedicalApiServiceImpl(RetrofitBuilder.apiService))).get(
                MedicalCustomizeViewModel::class.java)
    }

    private fun setupObservers() {
        // With no connection, only a dialog is shown, no observer is attached and nothing is
        // requested.
        if (!ConnectionDetector.isConnectedToInternet(mContext)) {
            Utility.showDialog(context, requireContext().resources.getString(R.string.error_loading), requireContext().resources.getString(R.string.failure))
        } else {
            // The period observer starts the period request and its success chains the indemnity
            // request; the price observer only reacts after the next button is pressed.
            setPolicyPeriodObserver()
            setIndemnityObserver()
            setPriceObserver()
        }
    }

    private fun setPriceObserver() {
        // LOADING shows the progress HUD and every other status dismisses it; ERROR also shows the
        // message in a dialog.
        viewModel.getPriceLiveData.observe(this, { it ->
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        it.data?.let { getPrice ->
                            saveDataToPrefrence(getPrice)
                        }

                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        //Handle Error
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }

                    Status.LOADING -> {
                        ProgressHUD.show(activity, requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
                    }

                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                }
            }
        })
    }

    /**
     * Stores the chosen period, indemnity and price so later steps and setDataForRetrieveAndRenew
     * can read them, then advances the stepper.
     */
    private fun saveDataToPrefrence(getPrice: ApproximatePriceMedicalMalpracticeResponseMeta) {

        Log.e("indemnity", selectedIndemnityKey)
        Log.e("indemnity", selectedIndemnityValue)
        // Finds the per-annual value for the selected key; break leaves only the inner loop, so
        // later groups are still scanned and a later match would overwrite the value.
        for (item in changedGroupIndemnity) {
            for (itemValueList in item.valueList) {
                if (itemValueList.key == selectedIndemnityKey) {
                    selectedIndemnityValue = itemValueList.perAnnualValue
                    break
                }
            }
        }

        mTinyDB.putString("MEDICAL_PRICE_EARN", getPrice.approximatePriceMedicalMalpracticeResponse.alfursanMileage)
        mTinyDB.putString("MEDICAL_PRICE_BOTTOM_BAR", getPrice.approximatePriceMedicalMalpracticeResponse.totalPremium)
        // The selected spinner position indexes policyPeriodArrayList directly; position 0 would
        // store the placeholder's empty fields.
        mTinyDB.putString("MEDICAL_PERIOD_INSURANCE_CODE", policyPeriodArrayList[insurancePeriodSpinner?.selectedItemPosition!!].PERIOD_ID)
        mTinyDB.putString("MEDICAL_PERIOD_INSURANCE_NAME", policyPeriodArrayList[insurancePeriodSpinner?.selectedItemPosition!!].PERIOD_NAME)
        mTinyDB.putString("MEDICAL_PERIOD_INSURANCE_TYPE", policyPeriodArrayList[insurancePeriodSpinner?.selectedItemPosition!!].PERIOD)
        mTinyDB.putString("MEDICAL_INDEMNITY_KEY", selectedIndemnityKey)
        mTinyDB.putString("MEDICAL_INDEMNITY_VALUE", selectedIndemnityValue)
        // The whole price response is serialized with Gson and stored as a JSON string.
        mTinyDB.putString("MEDICAL_PRICE_DETAILS", JSONObject(Gson().toJson(getPrice.approximatePriceMedicalMalpracticeResponse)).toString())
        // Runs only after every value is written, so the next step sees the stored data.
        mListener?.onNextPressed(3)
    }

    private fun setUpLanguage() {
        // Matching ignores case, so "EN_us" gives "E"; any other locale string gives "A".
        language = if (languageLocal.equals("en_US", true)) "E" else "A"
    }

    private fun setSpinnerAdapter() {
        // The adapter keeps this same list instance, so the period observer must change the list
        // in place and call notifyDataSetChanged rather than replace it.
        policyPeriodAdapter = PolicyPeriodAdapter(requireContext(), policyPeriodArrayList)
        insurancePeriodSpinner?.adapter = policyPeriodAdapter

    }

    private fun setPolicyPeriodObserver() {
        viewModel.getPolicyPeriodLiveData.observe(this, { it ->
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        it.data?.let { ploicyPeriodResponseMeta ->
                            if (!ploicyPeriodResponseMeta.ploicyPeriodResponse.policyPeriodList.isNullOrEmpty()) {
                                // Runs only for a non-empty response, so an empty list keeps the
                                // old entries; the placeholder built from two empty strings and
                                // the localized "select" label goes first.
                                policyPeriodArrayList.clear()
                                policyPeriodArrayList.add(PolicyPeriod("", "", resources.getString(R.string.select)))
                                policyPeriodArrayList.addAll(ploicyPeriodResponseMeta.ploicyPeriodResponse.policyPeriodList)
                                policyPeriodAdapter.notifyDataSetChanged()

                            }
                            // The indemnity request is made only after the periods arrive and only
                            // when no indemnity result exists yet, so the periods are loaded
                            // before setDataForRetrieveAndRenew restores the spinner.
                            if (viewModel.getIndemnityLiveData.value == null) {
                                viewModel.getIndemnity(IndemnityMalpracticeRequest(IndemnityMalpractice("", language!!)))
                            }
                        }
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        //Handle Error
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(activity, requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                }
            }
        })

        // Registered after observe so the result reaches the observer; skipped when a result is
        // already cached, which would otherwise refetch on every visit.
        if (viewModel.getPolicyPeriodLiveData.value == null) {
            viewModel.getPolicyPeriod(PloicyPeriodRequest(PloicyPeriodData(language!!, "")))
        }

    }

    private fun setIndemnityObserver() {
        viewModel.getIndemnityLiveData.observe(this, { it ->
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        ProgressHUD.dismisss()
                        it.data?.let { getIndemnityMalpracticeResponse ->
                            if (!getIndemnityMalpracticeResponse.indemnityMalpracticeResponse.groupedIndemnityList.isNullOrEmpty()) {
                                groupedIndemnityArrayList.clear()
                                groupedIndemnityArrayList.addAll(getIndemnityMalpracticeResponse.indemnityMalpracticeResponse.groupedIndemnityList)
                                setViewAsPerAPI()
                            }
                        }
                    }
                    Status.ERROR -> {
                        ProgressHUD.dismisss()
                        //Handle Error
                        showDialog(it.message, resources.getString(R.string.apiFailure))
                    }
                    Status.LOADING -> {
                        ProgressHUD.show(activity, requireActivity().resources.getString(R.string.msg_please_wait), true, false, null)
                    }
                    Status.OFFLINE -> {
                        ProgressHUD.dismisss()
                    }
                }
            }
        })
    }


    private fun initView(view: View) {
        // mTinyDB must exist before any observer fires, since saveDataToPrefrence and
        // setDataForRetrieveAndRenew both use it.
        mTinyDB = TinyDB(context)
        insurancePeriodSpinner = view.findViewById(R.id.insurancePeriodSpinner)
        IndemnityInfo = view.findViewById(R.id.IndemnityInfo)
        txt_next = view.findViewById(R.id.txt_next)
        llIndemnity = view.findViewById(R.id.llIndemnity)
        IndemnityInfo?.setOnClickListener(this)
        txt_next?.setOnClickListener(this)
    }


    private var txt_next: TextView? = null
    private var insurancePeriodSpinner: Spinner? = null
    private var llIndemnity: LinearLayout? = null
    private var IndemnityInfo: TextView? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_next -> {
                if (checkValidation()) {
                    // Builds the price request from values stored in TinyDB, the selected
                    // indemnity key and the period at the spinner position; a null promo code is
                    // sent as "".
                    viewModel.getPrice(ApproximatePriceMedicalMalpracticeRequest(ApproximatePriceMedicalMalpractice(mTinyDB.getString("MEDICAL_SAUDI_ID"),
                            selectedIndemnityKey,
                            language!!,
                            "",
                            policyPeriodArrayList[insurancePeriodSpinner?.selectedItemPosition!!].PERIOD,
                            mTinyDB.getString("MEDICAL_PROFESSION_CODE"),
                            if (mTinyDB.getString("MEDICAL_PROMO_CODE") != null) mTinyDB.getString("MEDICAL_PROMO_CODE") else ""
                    )))
                }
            }
        }
    }

    /**
     * Returns true only when the spinner check passes and an indemnity key is set; a missing key
     * shows a toast and falls through to the final false.
     */
    private fun checkValidation(): Boolean {
        if (!isValidatedSpinnerToast(insurancePeriodSpinner, resources.getString(R.string.period_of_insurance_val))) {
            return false
        } else if (selectedIndemnityKey.equals(""))
            Toast.makeText(context, resources.getString(R.string.please_select) + " " + resources.getString(R.string.limit_of_indemnity_val), Toast.LENGTH_SHORT).show()
        else {
            return true
        }
        return false
    }


    /**
     * If the constructor gave no stepper, the parent fragment is used; a host context that
     * implements the listener replaces either.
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
     * No-op: this step moves forward only through the price result in saveDataToPrefrence.
     */
    override fun onNextPressed(position: Int) {
    }

    override fun onBackPressed(position: Int) {
        // Back from this step reports position 2 to the stepper.
        mListener?.onBackPressed(2)
    }

    override fun onProposalApiUpdated(text: String) {
    }


    /**
     * Restores saved choices first, so the loop below can pre-check the saved key and the spinner
     * shows the saved period.
     */
    private fun setViewAsPerAPI() {
        setDataForRetrieveAndRenew()
        // Group the indemnity values by their per-claim value
        changedGroupIndemnity.clear()
        // For perClaimValues 100, 100, 200, the first item makes group 100, the second matches it
        // and is appended, and the third matches none, so p equals the group count of 1 and group
        // 200 is added.
        for (i in 0 until groupedIndemnityArrayList.size) {
            if (changedGroupIndemnity.size > 0) {
                var p = 0
                for (item in changedGroupIndemnity) {
                    if (item.perClaimValue == groupedIndemnityArrayList[i].perClaimValue) {
                        item.valueList.add(groupedIndemnityArrayList[i].valueList)
                    } else {
                        p++
                    }
                }
                // p counts the groups whose perClaimValue differs; equality means no group matched
                // this item.
                if (p == changedGroupIndemnity.size) {
                    val valueList = ArrayList<ValueList>()
                    valueList.add(groupedIndemnityArrayList[i].valueList)
                    val gService = GroupIndemnityChangedModel(groupedIndemnityArrayList[i].perClaimValue, valueList)
                    changedGroupIndemnity.add(gService)
                }

            } else {
                val valueList = ArrayList<ValueList>()
                valueList.add(groupedIndemnityArrayList[i].valueList)
                val groupIndemnityChangedModel = GroupIndemnityChangedModel(groupedIndemnityArrayList[i].perClaimValue, valueList)
                changedGroupIndemnity.add(groupIndemnityChangedModel)
            }

        }
        Log.e("changedGroupIndemnity", Gson().toJson(changedGroupIndemnity.toString()))



        // Clearing first keeps a second indemnity result from adding a duplicate set of rows.
        if (changedGroupIndemnity.size > 0) {
            llIndemnity?.removeAllViews()
            for (i in 0 until changedGroupIndemnity.size) {
                val linearLayoutMain = layoutInflater.inflate(R.layout.medical_raw_indemnity, null) as LinearLayout
                val llClaim = linearLayoutMain.findViewById<View>(R.id.llClaim) as LinearLayout
                val tvClaimPrice = linearLayoutMain.findViewById<View>(R.id.tvClaimPrice) as TypefaceTextView
                val icAdd = linearLayoutMain.findViewById<View>(R.id.icAdd1) as ImageView
                val llClaimDetails = linearLayoutMain.findViewById<View>(R.id.llClaimDetails) as LinearLayout
                val llClaimOptions = linearLayoutMain.findViewById<View>(R.id.llClaimOptions) as LinearLayout
                // The header shows the localized sr string followed by the group's per-claim
                // value.
                tvClaimPrice.text = "${resources.getString(R.string.sr)} ${changedGroupIndemnity[i].perClaimValue}"


                // Per-group map of option key to checked state, merged into featurItemSelectedMain
                // by the listener.
                val map = HashMap<String, Boolean>()
                val onerow = RadioGroup(context)
                if (!changedGroupIndemnity[i].valueList.isNullOrEmpty()) {
                    for (j in 0 until changedGroupIndemnity[i].valueList.size) {
                        val childLinearLayoutRadioButton: RadioButton = layoutInflater.inflate(R.layout.raw_radio_addons, null) as RadioButton
                        childLinearLayoutRadioButton.text = "${resources.getString(R.string.sr)} ${changedGroupIndemnity[i].valueList[j].perAnnualValue}"
                        // The key becomes the view id, so it must parse as an Int or toInt throws
                        // NumberFormatException.
                        childLinearLayoutRadioButton.id = changedGroupIndemnity[i].valueList[j].key.toInt()
                        childLinearLayoutRadioButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.statements_header))

                        onerow.addView(childLinearLayoutRadioButton)

                        map[changedGroupIndemnity[i].valueList[j].key] = false
                        // On each change the listener updates this group's map, copies true
                        // entries into featurItemSelectedMain and removes false ones, sets
                        // selectedIndemnityKey to a true key from that map (the last one reached
                        // in HashMap order), then clears the previously checked group.
                        childLinearLayoutRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                            map[changedGroupIndemnity[i].valueList[j].key] = isChecked
                            for ((key, value) in map) {
                                println("$key = $value")
                                if (value) {
                                    featurItemSelectedMain["" + key] = value
                                } else {
                                    try {
                                        featurItemSelectedMain.remove(key)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            try {
                                for ((keyNew, value) in featurItemSelectedMain) {
                                    println("$keyNew = $value")
                                    if (value) {
                                        selectedIndemnityKey = keyNew
                                        Log.e("indemnity", keyNew)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Only one option may be checked across all groups
                            if (lastCheckedRadioGroup != null) {
                                // When the previous group still has a different checked id,
                                // clearCheck unchecks it, which fires that group's listeners with
                                // false and drops their keys from featurItemSelectedMain.
                                if (lastCheckedRadioGroup?.checkedRadioButtonId != onerow.checkedRadioButtonId) {
                                    if (lastCheckedRadioGroup?.checkedRadioButtonId != -1) {
                                        lastCheckedRadioGroup?.clearCheck()
                                    }
                                }
                            }
                            lastCheckedRadioGroup = onerow
                        }

                        // The listener is already attached, so pre-checking the saved key also
                        // updates the maps and lastCheckedRadioGroup; that group is shown expanded
                        // with the close icon.
                        if (selectedIndemnityKey.equals(changedGroupIndemnity[i].valueList[j].key, true)) {

                            childLinearLayoutRadioButton.isChecked = true
                            icAdd.setImageResource(R.drawable.close_dark)
                            llClaimDetails.visibility = View.VISIBLE
                        }

                        // Attaches the group to its container once, right after its first button
                        // is added.
                        if (onerow.childCount == 1) {
                            llClaimOptions.addView(onerow)
                        }
                    }
                }

                // Collapsing hides the options, resets the icon, clears this group's check and, if
                // something was checked, empties selectedIndemnityKey; expanding only shows the
                // options.
                icAdd.setOnClickListener {
                    if (llClaimDetails.visibility == View.VISIBLE) {
                        llClaimDetails.visibility = View.GONE
                        icAdd.setImageResource(R.drawable.add)
                        val count = onerow.childCount
                        val selectedRadioButtonId = onerow.getCheckedRadioButtonId()
                        onerow.clearCheck()
                        if (selectedRadioButtonId != -1) {
                            @Suppress("UNCHECKED_CAST")
                            (featurItemSelectedMain as MutableMap<Any, Boolean>).remove(selectedRadioButtonId)
                            selectedIndemnityKey = ""
                        }
                    } else {
                        icAdd.setImageResource(R.drawable.close_dark)
                        llClaimDetails.visibility = View.VISIBLE
                    }
                }
                llIndemnity?.addView(linearLayoutMain)
            }
        }
    }

    // Restores previously saved selections from storage
    private fun setDataForRetrieveAndRenew() {

        // Each saved value is used only when it differs from TinyDB.defaultString and is not null.
        if ((mTinyDB.getString("MEDICAL_INDEMNITY_KEY")) != TinyDB.defaultString) {
            if (mTinyDB.getString("MEDICAL_INDEMNITY_KEY") != null) {
                selectedIndemnityKey = mTinyDB.getString("MEDICAL_INDEMNITY_KEY")
            }
        }
        if ((mTinyDB.getString("MEDICAL_INDEMNITY_VALUE")) != TinyDB.defaultString) {
            if (mTinyDB.getString("MEDICAL_INDEMNITY_VALUE") != null) {
                selectedIndemnityValue = mTinyDB.getString("MEDICAL_INDEMNITY_VALUE")
            }
        }

        if ((mTinyDB.getString("MEDICAL_PRICE_BOTTOM_BAR")) != TinyDB.defaultString) {
            if (mTinyDB.getString("MEDICAL_PRICE_BOTTOM_BAR") != null) {
                (parentFragment as MedicalProgressStepperFragment).setPrice(mTinyDB.getString("MEDICAL_PRICE_BOTTOM_BAR"))
            }
        }

        if ((mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE")) != TinyDB.defaultString) {
            if (mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE") != null) {
                // Selects the spinner row whose PERIOD_ID matches the saved code; this works
                // because the indemnity request, and so this restore, runs only after the periods
                // are loaded.
                for (i in 0 until policyPeriodArrayList.size) {
                    if (mTinyDB.getString("MEDICAL_PERIOD_INSURANCE_CODE") == policyPeriodArrayList[i].PERIOD_ID) {
                        insurancePeriodSpinner?.setSelection(i)
                    }
                }
            }
        }
    }
}
