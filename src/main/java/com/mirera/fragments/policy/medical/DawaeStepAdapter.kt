/*
 * Supplies the three pages of the step pager: patient details, delivery and summary. Each page is
 * a new step fragment built with the parent DawaeProgressFragment and given its own bundle holding
 * the policy and the isPreviousRequest flag. Page titles come from string resources read through
 * the parent fragment.
 */
package com.mirera.fragments.policy.medical

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.mirera.R
import com.mirera.model.getpolicies.response.Policy

class DawaeStepAdapter(private val mContext: DawaeProgressFragment, private val policy: Policy, private val isPreviousRequest: Boolean, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                // Each step gets a separate Bundle, so putting values into one page's arguments
                // never changes another page's arguments.
                val fragment: Fragment = DawaeStep1Fragment(mContext)
                val bundle = Bundle()
                bundle.putParcelable("Policy", policy)
                bundle.putBoolean("isPreviousRequest", isPreviousRequest)
                fragment.arguments = bundle
                return fragment
            }
            1 -> {
                val fragment: Fragment = DawaeStep2Fragment(mContext)
                val bundle = Bundle()
                bundle.putParcelable("Policy", policy)
                bundle.putBoolean("isPreviousRequest", isPreviousRequest)
                fragment.arguments = bundle
                return fragment
            }
            2 -> {
                val fragment: Fragment = DawaeStep3Fragment(mContext)
                val bundle = Bundle()
                bundle.putParcelable("Policy", policy)
                bundle.putBoolean("isPreviousRequest", isPreviousRequest)
                fragment.arguments = bundle
                return fragment
            }

        }
        // Any position outside 0 to 2 falls back to a fresh step 1 page. The pager only asks for
        // positions below getCount, so this is not reached during normal paging.
        val fragment: Fragment = DawaeStep1Fragment(mContext)
        val bundle = Bundle()
        bundle.putParcelable("Policy", policy)
        bundle.putBoolean("isPreviousRequest", isPreviousRequest)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        // Must match the cases in getItem and getPageTitle. Raising it without adding cases shows
        // step 1 again with the default null title.
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return mContext.getString(R.string.patient_details)
            1 -> return mContext.getString(R.string.delivery)
            2 -> return mContext.getString(R.string.summery)
            else -> return super.getPageTitle(position)


        }
    }
}
