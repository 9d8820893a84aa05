/*
 * Shows the current user's recent approved medicine requests for the Policy passed in the
 * arguments and lets the user cancel or hide each one. onActivityCreated starts callMedicalApi;
 * its policy list feeds callForHistory, which sends one history request per member code and
 * appends every reply to preMedicines, the list the CancelAdapter displays. The reply that
 * completes the round triggers filterRequests, which narrows that list in place. Row taps come
 * back through dawaeCancelListener, and the two buttons open DawaeProgressFragment in new or
 * previous mode.
 */
package com.mirera.fragments.policy.medical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.activity.menu.NavigationActivity
import com.mirera.adapters.dawae.CancelAdapter
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.ProgressHUD
import com.mirera.database.UserORM
import com.mirera.interfaces.DawaeCancelListener
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.RequestEnvelopePostLogin
import com.mirera.model.dawae.cancel.request.CancelArguments
import com.mirera.model.dawae.cancel.request.CancelFunction
import com.mirera.model.dawae.history.request.HistoryArguments
import com.mirera.model.dawae.history.request.HistoryFunction
import com.mirera.model.dawae.history.response.HistoryMedicine
import com.mirera.model.dawae.history.response.HistoryResponseEnvelope
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy
import com.mirera.model.getpolicies.response.Policy
import com.mirera.model.base.response.ResponseEnvelope
import com.mirera.utils.CustomStringDefClass
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DawaeRequestFragment : BaseFragment() {
    /**
     * Read from the "Policy" argument in onActivityCreated. Its s_PolicyNo goes into the policy
     * and history requests, and it is forwarded to DawaeProgressFragment, so nothing may touch it
     * before onActivityCreated.
     */
    private lateinit var policy: Policy
    private lateinit var cancelRV: RecyclerView
    private lateinit var cancelAdapter: CancelAdapter
    /**
     * Replaced on each successful policy reply; each entry produces exactly one history request in
     * callForHistory.
     */
    val medicalPolicies = ArrayList<MedicalPolicy>()
    /**
     * This exact list object is handed to CancelAdapter in initView, so every update uses clear,
     * addAll or removeAt on it followed by notifyDataSetChanged; assigning a new list would leave
     * the adapter showing the old one.
     */
    private var preMedicines = ArrayList<HistoryMedicine>()
    /**
     * responseCount counts history replies, successes and failures alike, and totalPolicyCount is
     * the number of requests sent. For example, with 3 policies the third reply brings
     * responseCount to 3 and triggers filterRequests. With 0 policies no request is sent, so
     * filterRequests never runs.
     */
    private var responseCount = 0
    private var totalPolicyCount = 0
    override fun initWidget(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.frag_dawae_request, container, false)
        setHasOptionsMenu(true)
        // The adapter must exist before onActivityCreated starts network calls whose callbacks
        // call notifyDataSetChanged on it.
        initView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The "Policy" argument is mandatory; if it is missing, the !! throws a
        // NullPointerException here.
        policy = requireArguments().getParcelable("Policy")!!
        // Empties the list the adapter already holds, so that running this again after the view is
        // rebuilt does not keep old rows before the fetch refills it.
        preMedicines.clear()
        callMedicalApi()
    }

    private fun initView(view: View) {
        cancelRV = view.findViewById(R.id.cancelRV)
        val mLayoutManager = LinearLayoutManager(requireContext())
        cancelRV.layoutManager = mLayoutManager
        // The adapter receives the listener object held in the field at this moment; replacing the
        // field later through setDawaeCancelListener does not change the object passed here.
        cancelAdapter = CancelAdapter(requireActivity(), preMedicines, dawaeCancelListener)
        cancelRV.adapter = cancelAdapter
        // The fragment itself is the click listener; onClick tells the two buttons apart by view
        // id.
        view.findViewById<View>(R.id.newRequest).setOnClickListener(this)
        view.findViewById<View>(R.id.previousRequest).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // The base handling runs first; ids other than the two buttons fall through the when with
        // no action.
        super.onClick(view)
        when (view.id) {
            R.id.newRequest -> goToNewRequest()
            R.id.previousRequest -> goToPreviousRequest()
        }
    }

    private fun callMedicalApi() {
        // Every branch of both callbacks dismisses this progress HUD.
        ProgressHUD.show(activity, resources.getString(R.string.msg_please_wait), true, false, null)
        val retrofit = (requireActivity().application as MireraApplication).retrofit
        val requestEnvelopePostLogin = RequestEnvelopePostLogin()
        requestEnvelopePostLogin.body.function = GetMedicalPoliciesFunction()
        requestEnvelopePostLogin.body.function.arguments = GetMedicalPoliciesArguements()
        val getPoliciesArguements = requestEnvelopePostLogin.body.function.arguments as GetMedicalPoliciesArguements
        // The policy service takes "A" for Arabic and "E" otherwise; with no stored preference the
        // default "en_US" yields "E".
        getPoliciesArguements.setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E")

        // current user
        val user = UserORM.getUser(baseActivity)
        // A null customerID or medCustomerID is sent as an empty string, while iqamahID is passed
        // as it is.
        getPoliciesArguements.setCustomerId(user.customerID ?: "")
        getPoliciesArguements.setPolicyNumber(policy.s_PolicyNo)
        getPoliciesArguements.setIdNumber(user.iqamahID)
        getPoliciesArguements.setMedicalCustomerId(user.medCustomerID ?: "")

        val nri = retrofit.create(NetworkRequestInterface::class.java)
        val apiVersion = CustomStringDefClass.apiVersion
        nri.getMedicalPolicyDetailsPost(requestEnvelopePostLogin).enqueue(object : Callback<GetMedicalPolicyResponseEnvelope> {
            override fun onResponse(call: Call<GetMedicalPolicyResponseEnvelope>, response: Response<GetMedicalPolicyResponseEnvelope>) {
                ProgressHUD.dismisss(baseActivity)
                // A missing body, as Retrofit gives for a non-2xx status, shows the generic
                // unknown-error dialog. A body whose data is null shows nothing at all.
                if (response.body() != null) {
                    val mireraMedical = response.body()!!.bodyData.response.returnBody.data
                    if (mireraMedical != null) {
                        // Result code "0" means success; any other code shows the server's own
                        // resultDescription.
                        if (mireraMedical.resultCode == "0") {

                            // On success with a null policyList, no history is requested and the
                            // list stays empty.
                            if (baseActivity != null && mireraMedical.policyList != null) {
                                baseActivity.runOnUiThread {
                                    // The list is replaced rather than appended to, so a repeated
                                    // load does not double the history requests.
                                    medicalPolicies.clear()
                                    medicalPolicies.addAll(mireraMedical.policyList!!)
                                    callForHistory()
                                }
                            }
                        } else {
                            if (baseActivity != null) {
                                showDialog(mireraMedical.resultDescription, MireraApplication.getInstance().resources.getString(R.string.failure))
                            }
                        }
                    }
                } else {
                    if (baseActivity != null) {
                        showDialog(MireraApplication.getInstance().resources.getString(R.string.unkownError), MireraApplication.getInstance().resources.getString(R.string.failure))
                    }
                }
            }

            override fun onFailure(call: Call<GetMedicalPolicyResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(baseActivity)
                // RuntimeException maps to a loading error and IOException to a connectivity
                // error; any other Throwable only dismisses the HUD.
                if (t is RuntimeException) {
                    if (baseActivity != null) {
                        showDialog(MireraApplication.getInstance().resources.getString(R.string.error_loading), MireraApplication.getInstance().resources.getString(R.string.failure))
                    }
                } else if (t is IOException) {
                    if (baseActivity != null) {
                        showDialog(MireraApplication.getInstance().resources.getString(R.string.error_internet), MireraApplication.getInstance().resources.getString(R.string.failure))
                    }
                }
            }
        })
    }

    private var dawaeCancelListener: DawaeCancelListener = object : DawaeCancelListener {
        // Cancelling goes to the server with the row's approval number; the row is removed only if
        // the server reports success.
        override fun onCancelClick(pos: Int, data: HistoryMedicine) {
            changeToPickup(pos, data.dawaeApprovalNo)
        }

        override fun onIgnoreClick(pos: Int, requestNo: String) {
            // The row leaves the list at once; the approval number is saved in the
            // "ignoredRequests" set that filterRequests checks.
            preMedicines.removeAt(pos)
            cancelAdapter.notifyDataSetChanged()
            val tinyDB = TinyDB(activity)
            // The stored set is copied, extended and written back whole; adding a number that is
            // already there leaves the set unchanged.
            val ignored = HashSet(tinyDB.getStringSet("ignoredRequests"))
            ignored.add(requestNo)
            tinyDB.setStringSet("ignoredRequests", ignored)
        }
    }


    fun getDawaeCancelListener(): DawaeCancelListener {
        return dawaeCancelListener
    }

    /**
     * This only swaps the field; see initView for why an adapter already built keeps the earlier
     * listener.
     */
    fun setDawaeCancelListener(dawaeCancelListener: DawaeCancelListener) {
        this.dawaeCancelListener = dawaeCancelListener
    }

    fun callForHistory() {
        // Both counters are set before any request is enqueued, so every callback compares against
        // the final total.
        totalPolicyCount = medicalPolicies.size
        responseCount = 0
        for (medical in medicalPolicies) {
            // Each policy's s_MemberCode is sent as the card code of its own history request.
            callDawaeHistoryApi(medical.s_MemberCode)
        }
    }

    private fun callDawaeHistoryApi(cardCode: String) {
        ProgressHUD.show(activity, resources.getString(R.string.msg_please_wait), true, false, null)
        val retrofit = (requireActivity().application as MireraApplication).retrofit
        val requestEnvelopePostLogin = RequestEnvelopePostLogin()
        requestEnvelopePostLogin.body.function = HistoryFunction()
        requestEnvelopePostLogin.body.function.arguments = HistoryArguments()
        val getPoliciesArguements = requestEnvelopePostLogin.body.function.arguments as HistoryArguments
        // The history service uses numeric language codes: "2" for Arabic and "1" otherwise,
        // unlike the "A"/"E" codes of the other two calls.
        getPoliciesArguements.setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "2" else "1")
        getPoliciesArguements.setCardCode(cardCode)
        getPoliciesArguements.setPolicyNo(policy.s_PolicyNo)
        val nri = retrofit.create(NetworkRequestInterface::class.java)
        val apiVersion = CustomStringDefClass.apiVersion
        nri.getDawaeHistoryPost(requestEnvelopePostLogin).enqueue(object : Callback<HistoryResponseEnvelope> {
            override fun onResponse(call: Call<HistoryResponseEnvelope>, response: Response<HistoryResponseEnvelope>) {
                // The counter rises before any branching, so every reply counts toward completion,
                // including error replies that add nothing.
                responseCount++
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val history = response.body()!!.bodyData.response.returnBody.data
                    if (history != null) {
                        if (history.resultCode == "0") {
                            if (history.medicines != null && history.medicines.medicineList != null && history.medicines.medicineList.size > 0) {
                                // Replies are appended, so preMedicines holds the history of every
                                // member until filterRequests narrows it.
                                preMedicines.addAll(history.medicines.medicineList)
                            }
                        } else {
                            if (baseActivity != null) {
                                showDialog(history.resultDescription, resources.getString(R.string.failure))
                            }
                        }
                    }
                } else {
                    if (baseActivity != null) {
                        showDialog(resources.getString(R.string.unkownError), resources.getString(R.string.failure))
                    }
                }
                // The merged list is filtered once, when the reply that brings responseCount up
                // to totalPolicyCount arrives (whatever its outcome) and the fragment is still
                // attached; earlier replies only append to preMedicines.
                if (responseCount == totalPolicyCount && isAdded) {
                    filterRequests()
                }
            }

            override fun onFailure(call: Call<HistoryResponseEnvelope>, t: Throwable) {
                responseCount++
                ProgressHUD.dismisss(baseActivity)
                // A failed request adds no rows but still counts, so the remaining replies are
                // filtered without it; the error dialog appears after the filtering.
                if (responseCount == totalPolicyCount && isAdded) {
                    filterRequests()
                }
                if (t is RuntimeException) {
                    if (baseActivity != null) {
                        showDialog(
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                    }
                } else if (t is IOException) {
                    if (baseActivity != null) {
                        showDialog(
                            resources.getString(R.string.error_internet),
                            resources.getString(R.string.failure)
                        )
                    }
                }
            }
        })
    }

    /**
     * Keeps a request only if all of these hold: its status is exactly "Approved", its type is
     * "D", it was submitted at most 20 minutes ago, and it is neither a repeat nor in the ignored
     * set. The result then replaces the contents of preMedicines.
     */
    private fun filterRequests() {
        val filteredRequest = ArrayList<HistoryMedicine>()
        for (request in preMedicines) {
            // The match is exact and case-sensitive; any other status, such as "approved", is
            // dropped.
            if (!request.dawaeApprovalStatus.equals("Approved")) {
                continue;
            }
            if (request.dawaeRequestType != null) {
                if (request.dawaeRequestType == "D") {
                    filteredRequest.add(request)
                }
            }
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val currentTime = calendar.time
        // Locale.ENGLISH keeps digit parsing independent of the device locale; the time is read in
        // the device's default time zone. A submitted date in any other layout makes parse throw.
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        // keep requests submitted within the last 20 minutes
        val dawaeFilterList = ArrayList<HistoryMedicine>()
        for (data in filteredRequest) {
            val submittedTime = simpleDateFormat.parse(data.dawaeSubmittedDate)
            val different: Long = currentTime.time - submittedTime.time
            // Integer division truncates. A request submitted 20 min 59 s ago gives 1259000 ms,
            // which becomes 1259 s and then 20 min, so it is kept; one submitted 21 min ago gives
            // 21 and is dropped. A future timestamp gives a negative value and is kept.
            val elapsedMinutes: Long = different / 1000 / 60
            if (elapsedMinutes <= 20) {
                dawaeFilterList.add(data)
            }
        }

        // requests the user chose to ignore
        val tinyDB = TinyDB(activity)
        // Approval numbers hidden earlier through onIgnoreClick.
        val result = tinyDB.getStringSet("ignoredRequests")

        // drop duplicates and ignored requests
        val uniqueResult: MutableList<HistoryMedicine> = ArrayList()
        val removedList = ArrayList<HistoryMedicine>()
        for (removedData in dawaeFilterList) {
            // Repeats are detected with HistoryMedicine's equals, and ignored rows are matched by
            // dawaeApprovalNo.
            if (!uniqueResult.contains(removedData) && !result.contains(removedData.dawaeApprovalNo)) {
                uniqueResult.add(removedData)
            } else {
                removedList.add(removedData)
            }
        }

        // The list is refilled in place, for the reason given at the preMedicines field.
        preMedicines.clear()
        preMedicines.addAll(uniqueResult)
        cancelAdapter.notifyDataSetChanged()
    }

    /**
     * Sends a cancel call for one approval number; pos is the row to drop if the server accepts
     * it.
     */
    private fun changeToPickup(pos: Int, requestNo: String) {
        ProgressHUD.show(activity, resources.getString(R.string.msg_please_wait), true, false, null)
        val retrofit = (requireActivity().application as MireraApplication).retrofit
        val requestEnvelopePostLogin = RequestEnvelopePostLogin()
        requestEnvelopePostLogin.body.function = CancelFunction()
        requestEnvelopePostLogin.body.function.arguments = CancelArguments()
        val getPoliciesArguements = requestEnvelopePostLogin.body.function.arguments as CancelArguments
        getPoliciesArguements.setLangCode(
            if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E")
        // The approval number from the tapped row is the only identifier sent, together with the
        // language code.
        getPoliciesArguements.setApprovalRefNo(requestNo)
        val nri = retrofit.create(NetworkRequestInterface::class.java)
        val apiVersion = CustomStringDefClass.apiVersion
        nri.requestApiPost(requestEnvelopePostLogin).enqueue(object : Callback<ResponseEnvelope> {
            override fun onResponse(call: Call<ResponseEnvelope>, response: Response<ResponseEnvelope>) {
                ProgressHUD.dismisss(baseActivity)
                if (response.body() != null) {
                    val status = response.body()!!.bodyData.response.returnBody.data
                    if (status != null) {
                        // On result code "0", the success dialog is shown and the row is removed
                        // locally, without reloading history. Other codes leave the list untouched
                        // and show the server's message.
                        if (status.resultCode == "0") {
                            if (baseActivity != null) {
                                showDialog(status.resultDescription, resources.getString(R.string.success))
                            }
                            //Just Remove the request from history list & update view. No need to call history API
                            preMedicines.removeAt(pos)
                            cancelAdapter.notifyDataSetChanged()
                        } else {
                            if (baseActivity != null) {
                                showDialog(status.resultDescription, resources.getString(R.string.failure))
                            }
                        }
                    }
                } else {
                    if (baseActivity != null) {
                        showDialog(resources.getString(R.string.unkownError), resources.getString(R.string.failure))
                    }
                }
            }

            override fun onFailure(call: Call<ResponseEnvelope>, t: Throwable) {
                ProgressHUD.dismisss(baseActivity)
                // Failures are handled as in callMedicalApi: RuntimeException and IOException get
                // separate messages, and other errors only dismiss the HUD.
                if (t is RuntimeException) {
                    if (baseActivity != null) {
                        showDialog(
                            resources.getString(R.string.error_loading),
                            resources.getString(R.string.failure)
                        )
                    }
                } else if (t is IOException) {
                    if (baseActivity != null) {
                        showDialog(
                            resources.getString(R.string.error_internet),
                            resources.getString(R.string.failure)
                        )
                    }
                }
            }
        })
    }

    /**
     * Both navigation methods open DawaeProgressFragment with the same Policy; the
     * isPreviousRequest flag and the transaction tag tell the two modes apart.
     */
    private fun goToNewRequest() {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val dawaeProgressFragment = DawaeProgressFragment()
        val bundle = Bundle()
        bundle.putParcelable("Policy", policy)
        bundle.putBoolean("isPreviousRequest", false)
        dawaeProgressFragment.arguments = bundle
        // Because the transaction is added to the back stack, pressing Back returns here. The view
        // is then rebuilt and onActivityCreated runs again, reloading the list.
        fragmentTransaction.replace(R.id.container, dawaeProgressFragment, "NewRequest")
            .addToBackStack("NewRequest").commit()
    }

    private fun goToPreviousRequest() {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val dawaeProgressFragment = DawaeProgressFragment()
        val bundle = Bundle()
        bundle.putParcelable("Policy", policy)
        // true selects previous-request mode, where goToNewRequest passes false.
        bundle.putBoolean("isPreviousRequest", true)
        dawaeProgressFragment.arguments = bundle
        fragmentTransaction.replace(R.id.container, dawaeProgressFragment, "PreRequest")
            .addToBackStack("PreRequest").commit()
    }

    override fun onResume() {
        // The title is set on every resume, including a return from the back stack. The cast
        // requires a NavigationActivity host and throws if the fragment is detached.
        super.onResume()
        (activity as NavigationActivity?)!!.changePageTitle(getString(R.string.dawae))
    }
}
