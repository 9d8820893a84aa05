package com.mirera.fragments.policy.medical

import com.mirera.R
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData

/**
 * Implementation of [Runnable] to handle medical policy
 * API response
 * @param callback object of [CallMedicalApiCallback]
 * @param data the medical policy response data
 * @suppress
 */
internal class MedicalPoliciesRunnable(private val callback: CallMedicalApiCallback,
                              private val data: GetMedicalPolicyResponseData) : Runnable {

    override fun run() {
        // The policies list is cleared so it holds exactly this response's policyList.
        callback.fragment.medicalPolicies.clear()
        callback.fragment.names.clear()
        callback.fragment.medicalPolicies.addAll(data.policyList)
        for (policy in callback.fragment.medicalPolicies) {
            callback.fragment.names.add(policy
                    .s_MemberName)
        }
        // The prompt goes at position 0, ahead of the member names, which follow in policy order.
        callback.fragment.names.add(0, callback.fragment.getString(R.string.select))
        callback.fragment.namesAdapter!!.notifyDataSetChanged()
    }

}
