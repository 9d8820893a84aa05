/*
 * Handles the reply to the currency request for ApplyReimbursementFragment. On result code "0"
 * with a non-empty list, it sorts the entries by key, appends them to the fragment's currency list
 * and, on the UI thread, refreshes the currency adapter and preselects the entry keyed "SAR". A
 * non-empty code that is not "0", or a "0" with no entries, falls through to a dialog carrying the
 * server description. A missing body or a failed call gets a generic dialog.
 */
package com.mirera.fragments.policy.medical

import android.text.TextUtils
import com.google.common.base.Predicate
import com.google.common.collect.Iterables
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.model.reimburse.apply.currency.response.CurrencyReimbursementResponseEnvelope
import com.mirera.model.reimburse.apply.description.response.Keyvalue
import java.io.IOException
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementation of [retrofit2.Callback] to handle
 * currency API response
 * @param fragment object of [ApplyReimbursementFragment]
 * @suppress
 */
class CurrencyCallback internal constructor(
        private val fragment: ApplyReimbursementFragment) : Callback<CurrencyReimbursementResponseEnvelope> {

    override fun onResponse(call: Call<CurrencyReimbursementResponseEnvelope>,
                            response: Response<CurrencyReimbursementResponseEnvelope>) {
        ProgressHUD.dismisss(fragment.activity)
        if (response.body() != null) {
            val `object` = response.body()!!
            val result =
                    `object`.bodyData.response
                            .returnBody.data
            // A null result or an empty code ends the call with no dialog; only the HUD has been
            // closed.
            if (result != null && !TextUtils.isEmpty(result.resultCode)) {
                if (result.resultCode == "0") {
                    if (result.entry != null && result.entry.branchesList != null && result.entry.branchesList.size > 0) {
                        if (fragment.baseActivity != null) {
                            val listCurrency = result.entry.branchesList
                            if (listCurrency.size > 0) {
                                // String compareTo orders keys lexicographically and
                                // case-sensitively, so "USD", "EUR", "SAR" becomes "EUR", "SAR",
                                // "USD".
                                Collections.sort(listCurrency,
                                        object : Comparator<Keyvalue> {
                                            override fun compare(lhs: Keyvalue, rhs: Keyvalue): Int {
                                                return lhs.key.compareTo(rhs.key)
                                            }
                                        })
                            }
                            fragment.currency.addAll(listCurrency)
                            // Guava's indexOf searches the whole currency list, not just the new
                            // entries, and yields -1 when no key matches "SAR". With the list
                            // empty beforehand and the example above, the index is 1.
                            val index = Iterables.indexOf(fragment.currency,
                                    Predicate<Keyvalue> { input -> input?.key.equals("SAR", ignoreCase = true) })
                            fragment.baseActivity.runOnUiThread {
                                fragment.currencyAdapter!!.notifyDataSetChanged()
                                fragment.mSpinnerCurrency!!.setSelection(index)
                            }
                        }
                        // The return skips the failure dialog below. It is also taken when
                        // baseActivity is null, in which case nothing is added or shown.
                        return
                    }
                }
                // Reached for a non-"0" code and for a "0" code whose list is null or empty.
                fragment.showDialog(result.resultDescription,
                        fragment.resources.getString(R.string.failure))
            }
        } else {
            fragment.showDialog(fragment.resources.getString(R.string.unkownError),
                    fragment.resources.getString(R.string.failure))
        }
    }

    override fun onFailure(call: Call<CurrencyReimbursementResponseEnvelope>, t: Throwable) {
        ProgressHUD.dismisss(fragment.activity)
        // Only these two exception types raise a dialog, and only while baseActivity is set.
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
