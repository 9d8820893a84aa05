/*
 * Runs a motor insurance proposal wizard as a non-swipeable ViewPager of step pages, with a
 * stepper indicator and a bottom bar that shows the insurance type and price. Moves between steps
 * come from three places: the step callbacks onNextPressed and onBackPressed(int), the system back
 * press through onBackPressed(), and a local broadcast whose "Screen" extra names a page. The
 * TinyDB "coverage" string chooses between two step layouts. With "yes" an extra coverage step
 * exists, so the driver page is index 4 and step 5 opens the summary; otherwise the driver page is
 * 3 and step 4 opens the summary. The driver list, proposal response and customer details are held
 * here and pushed into the adapter's step5 page whenever the driver step is shown.
 */
package com.mirera.MotorInsurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirera.MotorInsurance.adapter.MotorInsuranceStepperAdapter;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.NonSwipeableViewPager;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.fragments.insurance.travel.InsuranceSumamryFragment;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.Utility;

import java.util.ArrayList;

public class MotorProgressStepperFragment extends BaseFragment implements onStepNextClickListener{
    public NonSwipeableViewPager mViewPager;
    public GetProposalResponse getProposalResponse;
    public MotorInsuranceStepperAdapter mSectionsPagerAdapter;
    public TypefaceTextView insruance_type;
    public TextView insurance_sr;
    public CustomeStepperIndicator stepperIndicator;
    /**
     * Target step recorded by changeScreen and read once by initView when edit mode is on.
     */
    int screenPosi;
    public RelativeLayout bottomContainerMotor;
    /**
     * Set true only when the driver step is shown, and false for the policy, vehicle and coverage
     * steps.
     */
    boolean isenable=false;
    /**
     * The same list object is handed to step5 each time the driver step is shown, so entries added
     * here are visible through that reference.
     */
    public ArrayList<VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    boolean isEdit=false;
    private GetCustomerDetailsResponse customerInformation;

    /**
     * Takes effect only if called before the view is built, because initView checks isEdit once
     * and then jumps with onNextPressed(screenPosi); a call made after that only sets the fields.
     */
    public void changeScreen(int screenPosi) {
        this.isEdit=true;
        this.screenPosi=screenPosi;
    }

    public ArrayList<VehicleDriverDetailsArray> getList(){
        return addDriverList;
    }



    public GetCustomerDetailsResponse gecustomerInformation(){
        return customerInformation;
    }

    public void SetCustomerDetailsResponse(GetCustomerDetailsResponse customerDetailsResponse){
        this.customerInformation = customerDetailsResponse;
    }

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_insurance_progress_stepper_motor, container, false);
        initView(view);
        // Listens for local broadcasts with the action "changeViewReceiver". The matching
        // unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeViewReceiver,
                new IntentFilter("changeViewReceiver"));

        return view;
    }

    /**
     * Jumps the pager to the "Screen" extra, which defaults to 0. The bottom bar is then shown
     * only for screens 2 to 4: for example, Screen=3 moves to page 3 with the bar visible, while
     * Screen=5 leaves the bar hidden by the first line because no branch matches.
     */
    BroadcastReceiver changeViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bottomContainerMotor.setVisibility(View.GONE);
            mViewPager.setCurrentItem(intent.getIntExtra("Screen", 0), true);
            // This local variable shadows the field of the same name, so the broadcast never
            // changes the fragment's screenPosi.
            int screenPosi = intent.getIntExtra("Screen", 0);

            if (screenPosi == 0 || screenPosi == 1) {
                bottomContainerMotor.setVisibility(View.GONE);
            } else if (screenPosi == 2 || screenPosi == 3 || screenPosi == 4) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(changeViewReceiver);
    }

    @Override
    public void onProposalApiUpdated(String getProposalResponse) {

    }

    //Private Methods
    private void initView(View view) {
        // The child fragment manager makes the step pages nested children of this fragment, and
        // the fragment itself is passed in as the listener.
        mSectionsPagerAdapter = new MotorInsuranceStepperAdapter(getChildFragmentManager(), this, getContext());
        bottomContainerMotor = (RelativeLayout) view.findViewById(R.id.bottomContainerMotor);
        bottomContainerMotor.setVisibility(View.GONE);
        insurance_sr = (TextView) view.findViewById(R.id.insurance_sr);
        // Shows a bold 0 until setPrice replaces the text.
        insurance_sr.setText(Html.fromHtml(" <b>" + 0 + "<b/>"));

        insruance_type = (TypefaceTextView) view.findViewById(R.id.insruance_type);
        bottomContainerMotor.setOnClickListener(this);

        mViewPager = (NonSwipeableViewPager) view.findViewById(R.id.container);

        TinyDB tinyDB = new TinyDB(getContext());
        String result = tinyDB.getString("coverage");
        // With coverage "yes" the pager keeps up to 5 pages on each side of the current one alive,
        // otherwise 4, so step pages are not destroyed while the user moves through the wizard.
        if (result.equalsIgnoreCase("yes")) {
            mViewPager.setOffscreenPageLimit(5);
        } else {
            mViewPager.setOffscreenPageLimit(4);
        }
        mViewPager.setAdapter(mSectionsPagerAdapter);
        stepperIndicator = (CustomeStepperIndicator) view.findViewById(R.id.stepperIndicator);


        /*rotate the view for arabic language*/
        if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) {
            stepperIndicator.setRotationY(180);
        }


        stepperIndicator.showLabels(true);
        stepperIndicator.setLabelColor(getResources().getColor(R.color.white));
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_done_white_18dp);
        // MULTIPLY blending with black darkens the white done icon.
        d.setColorFilter(new
                PorterDuffColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY));
        stepperIndicator.setDoneIcon(d);
        stepperIndicator.setViewPager(mViewPager);
        stepperIndicator.setViewPager(mViewPager, mViewPager.getAdapter().getCount() - 1);

        // In edit mode the wizard opens directly on the step requested through changeScreen, with
        // that step's bar state and session screen name.
        if(isEdit){
            onNextPressed(screenPosi);
        }
    }

    public void setInsuranceType(String insType) {
        insruance_type.setText(insType);
    }

    public void setPrice(String insPrice) {
        insurance_sr.setText(" " + insPrice);
    }


    @Override
    public boolean onBackPressed() {
        // The bar visibility is decided from the page held before moving back. For example,
        // backing from page 3 shows the bar even though the pager lands on page 2.
        int currentPosition = mViewPager.getCurrentItem();

        if (currentPosition > 2) {
            bottomContainerMotor.setVisibility(View.VISIBLE);
        } else {
            bottomContainerMotor.setVisibility(View.GONE);
        }

        TinyDB tinyDB = new TinyDB(getContext());
        String result = tinyDB.getString("coverage");
        // Each handled case steps back one page and returns false. Page 0 defers to the base
        // behaviour; a page with no matching branch, such as 4 without coverage, stays put but
        // still returns false.
        if (result.equalsIgnoreCase("yes")) {
            if (currentPosition == 0) {
                return super.onBackPressed();
            } else if (currentPosition == 1) {
                mViewPager.setCurrentItem(currentPosition - 1);
            } else if (currentPosition == 2) {
                mViewPager.setCurrentItem(currentPosition - 1);
            } else if (currentPosition == 3) {
                mViewPager.setCurrentItem(currentPosition - 1);
            } else if (currentPosition == 4) {
                mViewPager.setCurrentItem(currentPosition - 1);
            }
            return false;
        } else {
            if (currentPosition == 0) {
                return super.onBackPressed();
            } else if (currentPosition == 1) {
                mViewPager.setCurrentItem(currentPosition - 1);
            } else if (currentPosition == 2) {
                mViewPager.setCurrentItem(currentPosition - 1);
            } else if (currentPosition == 3) {
                mViewPager.setCurrentItem(currentPosition - 1);
            }
            return false;
        }
    }

    @Override
    public void onNextPressed(int position) {
        // The position is the target step. Each branch sets the bar, stores a screen name in the
        // activity session under Utility.SCREENNAME and moves the pager. For example, with
        // coverage "yes" position 4 stores "driver" and shows page 4, while without coverage
        // position 3 does the same for page 3.
        TinyDB tinyDB = new TinyDB(getContext());
        String result = tinyDB.getString("coverage");
        if (result.equalsIgnoreCase("yes")) {
            if (position == 1) {
                bottomContainerMotor.setVisibility(View.GONE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "policy");
                mViewPager.setCurrentItem(1, true);
                isenable = false;

            } else if (position == 2) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "vehicle");
                mViewPager.setCurrentItem(2, true);
                isenable = false;
            } else if (position == 3) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "coverage");
                Log.e("OnCoverage", "GO");
                mViewPager.setCurrentItem(3, true);
                Log.e("OnCoverage", "GONE");
                isenable = false;
            } else if (position == 4) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "driver");
                mViewPager.setCurrentItem(4, true);
                // step5 is null until the adapter has created that page; in that case no data is
                // pushed on this call.
                if (mSectionsPagerAdapter.step5 != null) {
                    mSectionsPagerAdapter.step5.updateOptionList(getProposalResponse);
                    mSectionsPagerAdapter.step5.setcustomerInformation(gecustomerInformation());
                    mSectionsPagerAdapter.step5.setDriverList(addDriverList);
                }
                isenable = true;
            } else if (position == 5) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
                // The summary receives an empty argument bundle and replaces the host activity's
                // R.id.container, leaving the pager rather than adding a page to it.
                InsuranceSumamryFragment insuranceSumamryFragment = new InsuranceSumamryFragment();
                Bundle bundle = new Bundle();
                insuranceSumamryFragment.setArguments(bundle);
                getBaseActivity().replace(insuranceSumamryFragment, R.id.container, true, true, null);

            }
        } else {
            if (position == 1) {
                bottomContainerMotor.setVisibility(View.GONE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "policy");
                mViewPager.setCurrentItem(1, true);
                isenable = false;
            } else if (position == 2) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "vehicle");
                mViewPager.setCurrentItem(2, true);
                isenable = false;
            } else if (position == 3) {

                bottomContainerMotor.setVisibility(View.VISIBLE);
                ((NavigationActivity) getActivity()).getSession().setString(Utility.SCREENNAME, "driver");
                mViewPager.setCurrentItem(3, true);
                if (mSectionsPagerAdapter.step5 != null) {
                    mSectionsPagerAdapter.step5.updateOptionList(getProposalResponse);
                    mSectionsPagerAdapter.step5.setcustomerInformation(gecustomerInformation());
                    mSectionsPagerAdapter.step5.setDriverList(addDriverList);
                }
                isenable = true;
            } else if (position == 4) {
                bottomContainerMotor.setVisibility(View.VISIBLE);
                InsuranceSumamryFragment insuranceSumamryFragment = new InsuranceSumamryFragment();
                Bundle bundle = new Bundle();
                insuranceSumamryFragment.setArguments(bundle);
                getBaseActivity().replace(insuranceSumamryFragment, R.id.container, true, true, null);

            }

        }

    }

    @Override
    public void onBackPressed(int position) {
        // Maps the reporting step to an earlier page. With coverage "yes": 5 goes to 3, 4 to 2, 3
        // to 1 and 2 to 0. Without coverage: 4 goes to 2, 3 to 1 and 2 to 0. Any other position
        // does nothing.
        TinyDB tinyDB = new TinyDB(getContext());
        String result = tinyDB.getString("coverage");
        if (result.equalsIgnoreCase("yes")) {
            if (position == 5) {
                mViewPager.setCurrentItem(3, true);
            } else if (position == 2) {
                mViewPager.setCurrentItem(0, true);
            } else if (position == 3) {
                mViewPager.setCurrentItem(1, true);
            } else if (position == 4) {
                mViewPager.setCurrentItem(2, true);
            }
        } else {
            if (position == 3) {
                mViewPager.setCurrentItem(1, true);
            } else if (position == 2) {
                mViewPager.setCurrentItem(0, true);
            } else if (position == 4) {
                mViewPager.setCurrentItem(2, true);
            }
        }
    }

    /**
     * Resets the page title on every resume. The cast means the host activity has to be a
     * NavigationActivity, or a ClassCastException is thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.progress));
    }
}
