/*
 * Hosts the travel insurance steps in a paged view with a step indicator, and moves between pages
 * when a step reports next or back through the listener callbacks. On setup it gives the adapter
 * this fragment as the listener and links the indicator to the pager. 100 ms later it reopens the
 * page stored in TravelSessionManager, but only if the user came from the summary, the add-member
 * screen or the bottom bar. Finishing the last step, or a proposal update, opens the summary
 * screen in the same container, and the session flags set before that are what the delayed restore
 * reads on return. The no-argument back handler walks pages backward and rebuilds this fragment
 * when leaving page 1.
 */
package com.mirera.fragments.insurance.travel;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.customviews.CustomViewPager;
import com.mirera.customviews.StepperIndicator;
import com.mirera.fragments.insurance.InsuranceItem;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.manager.TravelSessionManager;

/**
 * Base Stepper screen for Travel Insurance
 */
public class TravelBaseStepperFragment extends BaseFragment implements onStepNextClickListener {
    /**
     * Pager whose pages come from the adapter; its current index drives back handling and the step
     * value saved before leaving for the summary.
     */
    private CustomViewPager mViewPager;
    private StepperIndicator stepperIndicator;
    /**
     * Passed on under the "ITEM" key when the back handler recreates this fragment from page 1.
     */
    private InsuranceItem item;
    private InsuranceStepperAdapter mSectionsPagerAdapter;


    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_insurance_progress_stepper, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(final View rootView) {
        ((NavigationActivity) getActivity()).setDrawerState(false);
        // The adapter takes this fragment, which implements the step listener interface, so the
        // next, back and proposal callbacks below land here.
        mSectionsPagerAdapter = new InsuranceStepperAdapter(getChildFragmentManager(), this);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (CustomViewPager) rootView.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        stepperIndicator = (StepperIndicator) rootView.findViewById(R.id.stepperIndicator);

        stepperIndicator.showLabels(true);
        stepperIndicator.setLabelColor(getResources().getColor(R.color.white));

        // Multiplying the white done icon by black gives a black tick on the indicator.
        Drawable doneIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_done_white_18dp);
        doneIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.MULTIPLY));
        stepperIndicator.setDoneIcon(doneIcon);
        stepperIndicator.setViewPager(mViewPager);
        // The second call also passes the last page index, the adapter count minus one; with three
        // pages that is 2.
        stepperIndicator.setViewPager(mViewPager, mViewPager.getAdapter().getCount() - 1);

        // The Handler is created on the thread running setup, so the page jump runs on that thread
        // 100 ms after the pager and indicator are wired.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without one of these three flags the pager stays on its default first page; a
                // stored step value outside 0 to 2 matches no case and changes nothing.
                if(TravelSessionManager.Instance().isFromSummary() || TravelSessionManager.Instance().isFromAddMemberScreen() || TravelSessionManager.Instance().isFromBottomBar()) {
                    int stepValue = TravelSessionManager.Instance().getStepValue();
                    switch (stepValue) {
                        case 0:
                            mViewPager.setCurrentItem(0, true);
                            // Only the return to page 0 clears the from-summary flag; pages 1 and
                            // 2 leave it set, and the back handler on page 2 reads it later.
                            TravelSessionManager.Instance().setFromSummary(false);

                            stepperIndicator.setCurrentStep(0);
                            // Asks the indicator to lay out again so it shows the new current
                            // step.
                            stepperIndicator.requestLayout();

                            break;
                        case 1:
                            mViewPager.setCurrentItem(1, true);

                            stepperIndicator.setCurrentStep(1);
                            stepperIndicator.requestLayout();

                            break;
                        case 2:
                            mViewPager.setCurrentItem(2, true);


                            stepperIndicator.setCurrentStep(2);
                            stepperIndicator.requestLayout();

                            break;
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onNextPressed(int step) {
        // Step n moves the pager to page n, so step 1 opens page 1 and step 3 finishes the flow;
        // any other value is ignored.
        switch (step) {
            case 1:
                mViewPager.setCurrentItem(1, true);
                break;
            case 2:
                mViewPager.setCurrentItem(2, true);
                break;
            case 3:
                // Clearing the bottom-bar flag means a later return restores a page only if the
                // summary or add-member flag is set.
                TravelSessionManager.Instance().setFromBottomBar(false);
                goToSummaryFragment();
        }
    }

    /**
     * The summary fragment gets an empty argument bundle and replaces the shared container through
     * the base activity.
     */
    private void goToSummaryFragment() {
        InsuranceSumamryFragment fragment = new InsuranceSumamryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        getBaseActivity().replace(fragment, R.id.container, true, true, null);
    }

    @Override
    public void onBackPressed(int step) {
        // Step numbers here count from 1: step 2 goes back to page 0 and step 3 to page 1, while
        // step 1 and other values are ignored.
        switch (step) {
            case 2:
                mViewPager.setCurrentItem(0, true);
                break;
            case 3:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onProposalApiUpdated(String data) {
        TravelSessionManager.Instance().setFromBottomBar(true);
        TravelSessionManager.Instance().setFromSummary(false);
        // Saves the current page so the delayed restore in a recreated stepper reopens it; for
        // example, leaving from page 1 stores 1 and the restore selects page 1.
        TravelSessionManager.Instance().setStepValue(mViewPager.getCurrentItem());
        goToSummaryFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).setDrawerState(false);

        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.progress));
    }

    /**
     * Page 0 defers to the base class, page 1 rebuilds the stepper, and page 2 jumps straight to
     * page 0; the last two cases return false.
     */
    @Override
    public boolean onBackPressed() {
        if (mViewPager.getCurrentItem() ==0){
            return super.onBackPressed();
        } else if (mViewPager.getCurrentItem() ==1)

        {
            if(getActivity() != null) {
                final NavigationActivity activity = (NavigationActivity) getActivity();
                // Pops the current back stack entry and then pushes a fresh stepper, which starts
                // on page 0 unless a session flag triggers the delayed restore.
                activity.getSupportFragmentManager().popBackStackImmediate();
                TravelBaseStepperFragment progressFragment = new TravelBaseStepperFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("ITEM", item);
                progressFragment.setArguments(bundle);
                if(activity != null) {
                    activity.replace(progressFragment, R.id.container, true, true, null);
                }
            }
        }
        else {
            // From page 2, back skips page 1 and lands on page 0.
            mViewPager.setCurrentItem(0, true);
            if(TravelSessionManager.Instance().isFromSummary()) {

                TravelSessionManager.Instance().setFromSummary(false);
                // Resetting the step value to 0 keeps the stored step in line with the page now
                // shown.
                TravelSessionManager.Instance().setStepValue(0);
                stepperIndicator.setCurrentStep(0);
                stepperIndicator.requestLayout();
            }
        }
        return false;
    }
}
