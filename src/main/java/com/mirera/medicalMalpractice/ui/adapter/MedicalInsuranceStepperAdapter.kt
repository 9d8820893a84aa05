/*
 * Supplies the five pages of the medical malpractice stepper pager: policy, profession, customize,
 * history and personal details, each with its title. Every page fragment is built with the owning
 * MedicalProgressStepperFragment, so pages can reach the stepper directly. getCount, getPageTitle
 * and getItem all rely on the same position order, so a step added or moved must change all three
 * together.
 */
package com.mirera.medicalMalpractice.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mirera.R
import com.mirera.medicalMalpractice.ui.fragment.customize.ProgressMedicalCustomizeFragment
import com.mirera.medicalMalpractice.ui.fragment.history.ProgressMedicalHistoryFragment
import com.mirera.medicalMalpractice.ui.fragment.personal.ProgressMedicalPersonalInfoFragment
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment
import com.mirera.medicalMalpractice.ui.fragment.profession.ProgressMedicalProfessionFragment
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment

/**
 * A null FragmentManager fails immediately with NullPointerException from the !! operator.
 */
class MedicalInsuranceStepperAdapter(
    fm: FragmentManager?,
    var context: MedicalProgressStepperFragment
) : FragmentPagerAdapter(fm!!) {

    /**
     * Titles are read from the stepper fragment's resources, so it must be attached when the pager
     * asks for them. Positions outside 0 to 4 get no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {

        return when (position) {
            0 -> context.getString(R.string.step_policy)
            1 -> context.getString(R.string.step_profession)
            2 -> context.getString(R.string.step_customize)
            3 -> context.getString(R.string.step_history)
            4 -> context.getString(R.string.step_personal)
            else -> {
                null
            }
        }
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet. Each call
     * builds a new page with an empty arguments Bundle.
     */
    override fun getItem(position: Int): Fragment {

        when (position) {
            0 -> {
                val fragment = ProgressMedicalPolicyFragment(context)
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment
            }
            1 -> {
                val fragment = ProgressMedicalProfessionFragment(context)
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment
            }

            2 -> {
                val fragment = ProgressMedicalCustomizeFragment(context)
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment

            }
            3 -> {
                val fragment = ProgressMedicalHistoryFragment(context)
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment

            }

            4 -> {
                val fragment = ProgressMedicalPersonalInfoFragment(context)
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment
            }


            else -> {
                val fragment = ProgressMedicalPolicyFragment(context)
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment
            }
        }
    }

    /**
     * Raising this without adding branches above would make the extra pages show the policy page
     * with no title.
     */
    override fun getCount(): Int {
        return 5
    }


}
