package com.mirera.fragments.insurance.travel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mirera.R;

/**
 * Pager for the travel insurance steps: policy, coverage and travellers. Each step gets the
 * stepper fragment as its next/back/proposal listener.
 */
public class InsuranceStepperAdapter extends FragmentPagerAdapter {

    private TravelBaseStepperFragment context;

    /**
     * Only the step shown is resumed: each step reads the session in onResume, which holds what
     * the steps before it stored only once the user has gone on to it.
     */
    public InsuranceStepperAdapter(FragmentManager fm, TravelBaseStepperFragment context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    /**
     * Must stay equal to the number of cases in getPageTitle and getItem.
     */
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.step_policy);
            case 1:
                return context.getString(R.string.step_coverage);
            case 2:
                return context.getString(R.string.travellers);
        }
        // Positions outside the three steps have no title.
        return null;
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for that position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new ProgressCoverageFragment(context);
                break;
            case 2:
                fragment = new ProgressTravellerFragment(context);
                break;
            default:
                fragment = new ProgressPolicyFragment(context);
                break;
        }
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
