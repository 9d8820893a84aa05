/*
 * Handles the reply to the eligibility check for ApplyReimbursementFragment. When the result code
 * is "0", it sets up the spinner, shows the choose container, fills the reimbursement options and
 * then starts the description request via callDescApi. Any other code hides that container and
 * shows the inline error layout with the server description instead of a dialog. A missing body or
 * a failed call is reported through showDialog.
 */
package com.mirera.fragments.policy.medical

import android.view.View
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.customviews.TypefaceTextView
import com.mirera.model.reimburse.apply.eligible.response.EligibleReimbursementResponseEnvelope
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementation of [retrofit2.Callback] to handle
 * eligible API response
 * @param fragment an object of [ApplyReimbursementFragment]
 * @suppress
 */
class EligibleCallback internal constructor(
        private val fragment: ApplyReimbursementFragment) : Callback<EligibleReimbursementResponseEnvelope> {

    override fun onResponse(call: Call<EligibleReimbursementResponseEnvelope>,
                            response: Response<EligibleReimbursementResponseEnvelope>) {
        ProgressHUD.dismisss(fragment.activity)
        if (response.body() != null) {
            val `object` = response.body()!!
            val result =
                    `object`.bodyData.response
                            .returnBody.data
            if (result != null) {
                // A null result code also fails this check and takes the inline error branch.
                if (result.resultCode == "0") {
                    if (fragment.baseActivity != null) {
                        // initSpinner runs before the options are added, so the adapter used below
                        // is assumed to exist once it returns.
                        fragment.initSpinner()
                        val container = fragment.findViewById(R.id.chooseContainer)
                        container.visibility = View.VISIBLE
                        // The placeholder is always first. With optDentFlag "1" the list holds
                        // four entries (select, in-patient, out-patient, dental/optic); any other
                        // flag value gives three.
                        fragment.reimburseOptions!!.add(fragment.getString(R.string.select))
                        fragment.reimburseOptions!!.add(fragment.getString(R.string.in_patient))
                        fragment.reimburseOptions!!.add(fragment.getString(R.string.out_patient))
                        if (result.optDentFlag == "1")
                            fragment.reimburseOptions!!.add(fragment.getString(R.string.dental_optic))
                        fragment.baseActivity.runOnUiThread { fragment.reimburseOptionsAdapter!!.notifyDataSetChanged() }

                        // The description request is started only after this step succeeds and
                        // only while baseActivity is set. It is called after the adapter refresh
                        // is posted, not after it has run.
                        fragment.callDescApi()
                    }
                } else {
                    // Each view is looked up and null-checked before use, so a layout lacking
                    // either view skips that step.
                    if (fragment.findViewById(R.id.chooseContainer) != null) {
                        val container = fragment.findViewById(R.id.chooseContainer)
                        container.visibility = View.GONE
                    }
                    if (fragment.findViewById(R.id.inpatient_error) != null) {
                        val error_layout = fragment.findViewById(R.id.inpatient_error)
                        error_layout.visibility = View.VISIBLE
                    }
                    // This cast is null-safe, so the text is set only when error_message is present
                    // as a TypefaceTextView.
                    val error = fragment.findViewById(R.id.error_message) as? TypefaceTextView
                    error?.text = result.resultDescription
                }
            }
        } else if (fragment.baseActivity != null) {
            fragment.showDialog(fragment.resources.getString(R.string.unkownError),
                    fragment.resources.getString(R.string.failure))
        }
    }

    override fun onFailure(call: Call<EligibleReimbursementResponseEnvelope>, t: Throwable) {
        ProgressHUD.dismisss(fragment.activity)
        // Only these two exception types raise a dialog; any other Throwable just closes the HUD.
        if (t is RuntimeException) {
            if (fragment.baseActivity != null) {
                fragment.showDialog(fragment.resources.getString(R.string.error_loading),
                        fragment.resources.getString(R.string.failure))
            }
        } else if (t is IOException) {
            if (fragment.baseActivity != null) {
                fragment.showDialog(fragment.resources.getString(R.string.error_internet),
                        fragment.resources.getString(R.string.failure))
            }
        }
    }
}
