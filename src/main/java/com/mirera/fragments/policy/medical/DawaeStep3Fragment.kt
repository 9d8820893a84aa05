/*
 * Shows the final result of a request. onActivityCreated reads the Policy and isPreviousRequest
 * flag from the arguments. show() puts the text stored under the resultDescription key in TinyDB
 * into the result view. The two buttons either open a new DawaeRequestFragment for the same policy
 * or return to the logged-in home screen.
 */
package com.mirera.fragments.policy.medical

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.base.BaseFragment
import com.mirera.customviews.TypefaceTextView
import com.mirera.fragments.login.LoggedInHomeFragment
import com.mirera.model.getpolicies.response.Policy

/**
 * Displays The Summary
 */
class DawaeStep3Fragment(mContext: DawaeProgressFragment? = null) : BaseFragment() {


    private var policy: Policy? = null
    private var resultDescription: TypefaceTextView? = null
    private var isPreviousRequest: Boolean? = false

    override fun initWidget(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(R.layout.frag_dawae_step3, container, false)
        setHasOptionsMenu(true)
        initView(rootView)
        return rootView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast yields null if no Policy was stored, and a missing argument bundle makes
        // requireArguments throw.
        policy = requireArguments().getParcelable<Parcelable>("Policy") as Policy?
        isPreviousRequest = requireArguments().getBoolean("isPreviousRequest")
    }

    private fun initView(rootView: View) {
        var newRequest = rootView.findViewById<View>(R.id.newRequest)
        newRequest.setOnClickListener(this)
        rootView.findViewById<View>(R.id.backToHome).setOnClickListener(this)
        // Kept in a field so that show() can update it later; show() throws if it is called before
        // initView has run.
        resultDescription = rootView.findViewById<View>(R.id.resultDescription) as TypefaceTextView
    }

    fun show() {
        // Reads through activity, so the fragment must be attached when this is called.
        resultDescription!!.text = "" + TinyDB(activity).getString("resultDescription")
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.newRequest -> goToNewRequest()
            R.id.backToHome -> goToHome()
        }
    }

    private fun goToNewRequest() {
        val fragment = DawaeRequestFragment()
        val bundle = Bundle()
        bundle.putParcelable("Policy", policy)
        fragment.arguments = bundle
        // Uses the same "Policy" key that this fragment reads, so the request screen receives the
        // policy.
        baseActivity.replace(fragment, R.id.container, true, true, null)
    }

    private fun goToHome() {
        val fragment1 = LoggedInHomeFragment()
        baseActivity.replace(fragment1, R.id.container, true, true, "LOGGED_IN")
    }
}
