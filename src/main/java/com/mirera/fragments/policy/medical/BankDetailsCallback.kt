/*
 * Handles the reply to the bank details request for ApplyReimbursementFragment. It closes the
 * progress HUD, unwraps the envelope down to its data object and, on result code "0", fills the
 * fragment's banks list with a "-1" select-bank entry first, then refreshes the bank adapter on
 * the UI thread. Other codes, an empty body or a failed call are reported through the fragment's
 * showDialog.
 */
package com.mirera.fragments.policy.medical

import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.model.reimburse.apply.bankdetails.response.BankDetailsReimbursementResponseEnvelope
import com.mirera.model.reimburse.apply.description.response.Keyvalue
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementation of [retrofit2.Callback] to handle
 * bank details API response
 * @param fragment an object of [ApplyReimbursementFragment]
 * @suppress
 */
class BankDetailsCallback internal constructor(
        private val fragment: ApplyReimbursementFragment) : Callback<BankDetailsReimbursementResponseEnvelope> {

    override fun onResponse(call: Call<BankDetailsReimbursementResponseEnvelope>,
                            response: Response<BankDetailsReimbursementResponseEnvelope>) {
        // Dismissed before any check, so the HUD also closes on the silent path where the
        // unwrapped data is null and no dialog appears.
        ProgressHUD.dismisss(fragment.activity)
        if (response.body() != null) {
            val `object` = response.body()!!

            val result =
                    `object`.bodyData.response
                            .returnBody.data
            if (result != null) {
                if (result.resultCode != null && result.resultCode == "0") {
                    if (fragment.baseActivity != null && result.entry != null
                            && result.entry.branchesList != null && result.entry.branchesList.size > 0) {
                        // Branches are appended first and the placeholder inserted at index 0
                        // afterwards, so two returned branches read placeholder, branch one,
                        // branch two; an empty list leaves banks untouched.
                        fragment.banks.addAll(result.entry.branchesList)
                        val keyvalue = Keyvalue()
                        keyvalue.key = "-1"
                        keyvalue.value = fragment.getString(R.string.selct_bank)
                        fragment.banks.add(0, keyvalue)
                        fragment.baseActivity.runOnUiThread { fragment.bankNamesAdapter!!.notifyDataSetChanged() }
                    }
                } else {
                    // Any code other than "0", a null code included, shows the server's own
                    // description.
                    fragment.showDialog(result.resultDescription,
                            fragment.resources.getString(R.string.failure))
                }
            }
        } else {
            fragment.showDialog(fragment.resources.getString(R.string.unkownError),
                    fragment.resources.getString(R.string.failure))
        }
    }


    override fun onFailure(call: Call<BankDetailsReimbursementResponseEnvelope>,
                           t: Throwable) {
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
