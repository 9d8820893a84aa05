/*
 * Retrofit callbacks for the medical policy request, each dismissing the progress HUD before
 * reading the envelope's nested data. A result code of "0" with a policy list hands the list to
 * UI-thread code, any other code shows the server's result description, and an empty body shows a
 * generic error. Failures show a loading error for RuntimeException and a connection error for
 * IOException. Every dialog is skipped while the fragment's baseActivity is null.
 */
package com.mirera.fragments.policy.medical

import android.app.Activity
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.customviews.ProgressHUD
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallMedicalApiCallback(val fragment: ApplyReimbursementFragment) : Callback<GetMedicalPolicyResponseEnvelope> {
    override fun onResponse(call: Call<GetMedicalPolicyResponseEnvelope>, response: Response<GetMedicalPolicyResponseEnvelope>) {
        // Dismissing before any check closes the HUD on every response path.
        ProgressHUD.dismisss(fragment.activity as Activity?)
        if (response.body() != null) {
            val envelope = response.body()
            // Only the final data is null-checked; a null data ends the callback without any
            // dialog.
            val data = envelope!!.bodyData.response.returnBody.data

            if (data != null) {
                // resultCode is compared as text, so only the exact string "0" counts as success.
                if (data.resultCode == "0") {

                    if (fragment.baseActivity != null) {

                        if (data.policyList != null) {
                            // The policy list is applied through MedicalPoliciesRunnable on the UI
                            // thread; a null list leaves the fragment unchanged.
                            fragment.baseActivity.runOnUiThread(MedicalPoliciesRunnable(this, data))
                        }
                    }
                } else if (fragment.baseActivity != null) {
                    fragment.showDialog(data.resultDescription, fragment.resources.getString(R.string.failure))
                }
            }
        } else if (fragment.baseActivity != null) {
            fragment.showDialog(fragment.resources.getString(R.string.unkownError), fragment.resources.getString(R.string.failure))
        }
    }

    override fun onFailure(call: Call<GetMedicalPolicyResponseEnvelope>, t: Throwable) {
        ProgressHUD.dismisss(fragment.activity as Activity?)
        // Only RuntimeException and IOException produce a dialog; any other Throwable just leaves
        // the HUD dismissed.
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

/**
 * The medical policy callback of [DawaeStep1Fragment]; [CallMedicalApiCallback] is the one of
 * [ApplyReimbursementFragment].
 */
class DawaeMedicalApiCallback(private val fragment: DawaeStep1Fragment) : Callback<GetMedicalPolicyResponseEnvelope> {
    override fun onResponse(call: Call<GetMedicalPolicyResponseEnvelope>, response: Response<GetMedicalPolicyResponseEnvelope>) {
        // The HUD is dismissed through baseActivity here, not through the fragment's activity as
        // in the other callback.
        ProgressHUD.dismisss(fragment.baseActivity as Activity?)
        if (response.body() != null) {
            val getPolicyDataResultJson: GetMedicalPolicyResponseData? = response.body()!!.bodyData.response.returnBody.data
            if (getPolicyDataResultJson != null) {
                // 0.toString() gives "0", the same success test as the other callback.
                if (getPolicyDataResultJson.resultCode == 0.toString()) {
                    if (fragment.baseActivity != null && getPolicyDataResultJson.policyList != null) {
                        fragment.baseActivity.runOnUiThread(Runnable {
                            // Clearing first makes medicalPolicies hold exactly the latest policy
                            // list.
                            fragment.medicalPolicies.clear()
                            fragment.medicalPolicies.addAll(getPolicyDataResultJson.policyList)
                            for (policy in fragment.medicalPolicies) {
                                // Names follow policy order and the "select" placeholder is
                                // inserted at index 0, so when names started empty, position i+1
                                // holds policy i's member name.
                                fragment.names.add(policy.s_MemberName)
                            }
                            fragment.names.add(0, fragment.getString(R.string.select))
                            // The notify must follow the list edits so the adapter shows the new
                            // names.
                            fragment.namesAdapter!!.notifyDataSetChanged()
                            // A new request selects position 1, the first policy after the
                            // placeholder; a previous request instead calls the region API, and
                            // only when no regions are loaded yet.
                            if (fragment.isPreviousRequest == false) {
                                fragment.mSpinnerPatientName!!.setSelection(1)
                            } else {
                                if (fragment.regions.size == 0)
                                    fragment.callRegionApi()
                            }
                        })
                    }
                } else {
                    if (fragment.baseActivity != null)
                        // Dialog text here comes from the application's resources rather than the
                        // fragment's.
                        fragment.showDialog(getPolicyDataResultJson.resultDescription, MireraApplication.getInstance().resources.getString(R.string.failure))
                }
            }
        } else {
            if (fragment.baseActivity != null)
                fragment.showDialog(MireraApplication.getInstance().resources.getString(R.string.unkownError), MireraApplication.getInstance().resources.getString(R.string.failure))
        }
    }


    override fun onFailure(call: Call<GetMedicalPolicyResponseEnvelope>, t: Throwable) {
        ProgressHUD.dismisss(fragment.baseActivity as Activity?)
        if (t is RuntimeException) {
            if (fragment.baseActivity != null)
                fragment.showDialog(MireraApplication.getInstance().resources.getString(R.string.error_loading), MireraApplication.getInstance().resources.getString(R.string.failure))
        } else if (t is IOException) {
            if (fragment.baseActivity != null)
                fragment.showDialog(MireraApplication.getInstance().resources.getString(R.string.error_internet), MireraApplication.getInstance().resources.getString(R.string.failure))
        }

    }
}
