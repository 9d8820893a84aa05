package com.mirera.fragments.policy.medical

import android.app.Activity
import com.mirera.R
import com.mirera.customviews.ProgressHUD
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallMedicalApiCallback(val fragment: ApplyReimbursementFragment) : Callback<GetMedicalPolicyResponseEnvelope> {
    override fun onResponse(call: Call<GetMedicalPolicyResponseEnvelope>, response: Response<GetMedicalPolicyResponseEnvelope>) {
        // The progress HUD is dismissed before any check, so it closes on every response,
        // including error ones.
        ProgressHUD.dismisss(fragment.activity as Activity?)
        if (response.body() != null) {
            val envelope = response.body()
            val data = envelope!!.bodyData.response.returnBody.data

            if (data != null) {
                // Only result code "0" counts as success. Any other code shows the server's
                // resultDescription.
                if (data.resultCode == "0") {

                    if (fragment.baseActivity != null) {

                        if (data.policyList != null) {
                            // A null policy list or missing base activity leaves the screen
                            // unchanged.
                            fragment.baseActivity.runOnUiThread(MedicalPolicyRunnable(this, data))
                        }
                    }
                } else {
                    fragment.showDialog(data.resultDescription, fragment.resources.getString(R.string.failure))
                }
            }
        } else {
            fragment.showDialog(fragment.resources.getString(R.string.unkownError), fragment.resources.getString(R.string.failure))
        }
    }

    override fun onFailure(call: Call<GetMedicalPolicyResponseEnvelope>, t: Throwable) {
        ProgressHUD.dismisss(fragment.activity as Activity?)
        // Only RuntimeException and IOException show a dialog. Other throwables just close the
        // HUD.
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
