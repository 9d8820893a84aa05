/*
 * Pages through the steps of the motor insurance flow inside the stepper fragment. The page set
 * depends on the "coverage" value in TinyDB, read afresh on every call. "yes" in any case gives
 * five pages: policy, vehicle, coverage, drivers and add-ons. Any other value gives four, without
 * coverage. The policy, vehicle, coverage and driver fragments are created new in getItem and kept
 * in public fields. The add-ons fragment is built once in the constructor and reused, getting the
 * stepper's driver list and customer information each time its page is created.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.mirera.MotorInsurance.MotorProgressStepperFragment;
import com.mirera.MotorInsurance.ProgressAddOnsMotorFragment;
import com.mirera.MotorInsurance.ProgressCoverageMotorFragment;
import com.mirera.MotorInsurance.ProgressDriverMotorFragment;
import com.mirera.MotorInsurance.ProgressPolicyMotorFragment;
import com.mirera.MotorInsurance.ProgressVehicleMotorFragment;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;

public class MotorInsuranceStepperAdapter  extends FragmentPagerAdapter {

    /**
     * The stepper fragment; it is passed to every step, supplies the page titles, and provides the
     * driver list and customer information for step5.
     */
    MotorProgressStepperFragment context;
    public ProgressPolicyMotorFragment step1;
    public ProgressVehicleMotorFragment step2;
    public ProgressCoverageMotorFragment step3;
    public ProgressDriverMotorFragment step4;
    public ProgressAddOnsMotorFragment step5;
    /**
     * Context used only to open TinyDB and read the "coverage" value.
     */
    Context mContex;
    public MotorInsuranceStepperAdapter(FragmentManager fm, MotorProgressStepperFragment context,Context mActivity) {
        super(fm);
        this.context = context;
        this.mContex=mActivity;
        // step5 is built eagerly and is the only step reused across getItem calls, so it is never
        // null when its page is requested.
        step5 = new ProgressAddOnsMotorFragment(context);

    }
    @Override
    public int getCount() {
        // Example: "YES" or "yes" gives 5 pages; "no" or any other text gives 4.
        if (new TinyDB(mContex).getString("coverage").equalsIgnoreCase("yes")) {
            return 5;
        }else {
            return 4;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same two layouts as getItem, so a title always matches the fragment at
        // that position.
        if (new TinyDB(mContex).getString("coverage").equalsIgnoreCase("yes")) {
            if (position == 0) {
                return context.getString(R.string.step_policy);
            } else if (position == 1) {
                return context.getString(R.string.step_vehicle);
            } else if (position == 2) {
                return context.getString(R.string.step_coverage);
            } else if (position == 3) {
                return context.getString(R.string.step_drivers);
            } else if (position == 4) {
                return context.getString(R.string.step_add_ons);
            }
        }
        else {
            if (position == 0) {
                return context.getString(R.string.step_policy);
            } else if (position == 1) {
                return context.getString(R.string.step_vehicle);
            } else if (position == 2) {
                return context.getString(R.string.step_drivers);
            } else if (position == 3) {
                return context.getString(R.string.step_add_ons);
            }
        }
// Reached for any position outside the current layout, for example position 4 when there are four
// pages.
return null;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so the step fields point at the fragments created at that time.
        if (new TinyDB(mContex).getString("coverage").equalsIgnoreCase("yes")) {
            if (position == 0) {
                step1 = new ProgressPolicyMotorFragment(context);
                Bundle bundle = new Bundle();
                step1.setArguments(bundle);
                return step1;
            } else if (position == 1) {
                step2 = new ProgressVehicleMotorFragment(context);
                Bundle bundle = new Bundle();
                step2.setArguments(bundle);

                return step2;
            } else if (position == 2) {
                step3 = new ProgressCoverageMotorFragment(context);
                Bundle bundle = new Bundle();
                step3.setArguments(bundle);

                return step3;
            } else if (position == 3) {
                step4 = new ProgressDriverMotorFragment(context);
                Bundle bundle = new Bundle();
                step4.setArguments(bundle);
                return step4;
            } else if (position == 4) {
                // Driver list and customer information are copied onto step5 at the moment its
                // page is created, so they reflect the stepper's state then.
                step5.setDriverList(context.getList());
                step5.setcustomerInformation(context.gecustomerInformation());
                Log.e("context.gecustome"," -- customer information set");
                Bundle bundle = new Bundle();
                step5.setArguments(bundle);
                return step5;
            }
        }
        else {
            if (position == 0) {
                step1 = new ProgressPolicyMotorFragment(context);
                Bundle bundle = new Bundle();
                step1.setArguments(bundle);
                return step1;
            } else if (position == 1) {
                step2 = new ProgressVehicleMotorFragment(context);
                Bundle bundle = new Bundle();
                step2.setArguments(bundle);

                return step2;
            }
            else if (position == 2) {
                // Without coverage the drivers step moves to position 2 and add-ons to position 3,
                // matching the four-page titles.
                step4 = new ProgressDriverMotorFragment(context);
                Bundle bundle = new Bundle();
                step4.setArguments(bundle);
                return step4;
            } else if (position == 3) {
                step5.setDriverList(context.getList());
                step5.setcustomerInformation(context.gecustomerInformation());
                Bundle bundle = new Bundle();
                step5.setArguments(bundle);
                return step5;
            }
        }

        // Returned only for a position outside the current page count.
        return null;
    }
}
