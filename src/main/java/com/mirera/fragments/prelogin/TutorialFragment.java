/*
 * Shows a three-page swipeable tutorial with a dot indicator and one button that reads "skip" or
 * "got it". The page listener keeps the indicator and button text in step with the current page,
 * and mirrors page order when the saved language is Arabic. The button leaves the tutorial in one
 * of two ways, chosen by isFromMenu. It goes back to the home or login screen inside
 * NavigationActivity, or it clears the first-start flag and asks MainActivity to open navigation.
 */
package com.mirera.fragments.prelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.activity.prelogin.MainActivity;
import com.mirera.adapters.tutorial.TutorialFragmentPagerAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.IndicatorLayout;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.login.LoginFragment;
import com.mirera.utils.TagManagerUtils;

/**
 * This is the TutorialFragment page which shows the tutorial pages with a page indicator.
 */

public class TutorialFragment extends BaseFragment {
    private Button tvSkipGotItTutorial;
    private ViewPager viewPager;
    /**
     * Set by the caller before onActivityCreated runs, because that method reads it to hide the
     * logo. It also picks the host activity that onClick casts to, so it must be true only under
     * NavigationActivity and false only under MainActivity.
     */
    public boolean isFromMenu = false;
    private IndicatorLayout indicatorLayout;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_tutorial, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvSkipGotItTutorial = view.findViewById(R.id.skip);
        tvSkipGotItTutorial.setOnClickListener(this);
        viewPager = view.findViewById(R.id.viewPagerExplore);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TutorialFragmentPagerAdapter adapter = new TutorialFragmentPagerAdapter(getActivity());
        viewPager.setAdapter(adapter);
        // The count of 3 matches the hard-coded last index 2 used in the page listener.
        indicatorLayout = new IndicatorLayout(getActivity(), (LinearLayout) findViewById(R.id.indicator_layout), 3);
        findViewById(R.id.imgLogo).setVisibility(isFromMenu ? View.GONE : View.VISIBLE);
        if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) {
            // Arabic starts on index 2, which the listener treats as the first page, so the
            // tutorial reads from right to left.
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Arabic shows the pages in reverse order
                if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar")) {
                    // Mirrors the indicator for Arabic, so position 2 lights dot 0 and position 0
                    // lights dot 2.
                    indicatorLayout.changeIndicator(2 - position);
                    // For Arabic, index 0 is the last tutorial page, so the button there reads
                    // "got it".
                    if (position == 0) {
                        tvSkipGotItTutorial.setText(getString(R.string.got_it));
                    } else {
                        tvSkipGotItTutorial.setText(getString(R.string.skip));
                    }
                } else {
                    indicatorLayout.changeIndicator(position);
                    if (position == 2) {
                        tvSkipGotItTutorial.setText(getString(R.string.got_it));
                    } else {
                        tvSkipGotItTutorial.setText(getString(R.string.skip));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TagManagerUtils.pushValueToTagManger(getActivity(), "Tutorial",
                isArabic ? "Arabic" : "English");

    }

    @Override
    public boolean onBackPressed() {
        if (!isFromMenu) {
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.skip:
                // Compares the visible text, so the skip event is pushed only before the last page
                // and not when "got it" is tapped.
                if (tvSkipGotItTutorial.getText().toString().equals(getString(R.string.skip))) {
                    TagManagerUtils.pushEventToTagManger(getActivity(), "Skip",
                            "Skip", isArabic ? "Arabic" : "English");
                }
                if (isFromMenu) {
                    // A logged-in session returns to LoggedInHomeFragment and any other session to
                    // LoginFragment.
                    getBaseActivity().replace(((NavigationActivity) getActivity()).getSession().isLogin() ? new LoggedInHomeFragment() : new LoginFragment(), R.id.container, false, true, null);
                } else {
                    // Clearing this flag before leaving records that the first-start tutorial has
                    // been seen.
                    AppPreferences.INSTANCE.setBooleanToPref("app.first.start.taw", false);
                    ((MainActivity) getActivity()).goToNavigationActivity();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only under NavigationActivity, since MainActivity offers no
        // changePageTitle call here.
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.app_tutorial));
        }
    }
}
