/*
 * Supplies the three pages of a tutorial ViewPager, each an inflated tutorial_page with an image,
 * a title and a description. The constructor reads the stored language once. When it is exactly
 * "ar", instantiateItem indexes arrays that hold the same pages in reverse order, so paging runs
 * from the third tutorial page to the first. Pages are their own keys: instantiateItem adds and
 * returns the view, isViewFromObject matches by identity, and destroyItem removes it.
 */
package com.mirera.adapters.tutorial;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mirera.R;
import com.mirera.configuration.AppPreferences;

public class TutorialFragmentPagerAdapter extends PagerAdapter {

    private final boolean mIsArabic;
    private final LayoutInflater mInflater;

    private Activity mainActivity;
    /**
     * getCount uses this array's length, so all six arrays must keep the same length, which is
     * three here.
     */
    private int[] mDrawableTutorial = {
            R.drawable.tut_img_1,
            R.drawable.tut_img_2,
            R.drawable.travel_rounded};

    private int[] mDrawableTutorialArabic = {
            R.drawable.travel_rounded,
            R.drawable.tut_img_2,
            R.drawable.tut_img_1};

    private int[] mTitleTextTutorial = {
            R.string.tut1_title,
            R.string.tut2_title,
            R.string.tut3_title};

    private int[] mTitleTextTutorialArabic = {
            R.string.tut3_title,
            R.string.tut2_title,
            R.string.tut1_title};

    private int[] mDescTextTutorial = {
            R.string.tut1_desc,
            R.string.tut2_desc,
            R.string.tut3_desc};

    private int[] mDescTextTutorialArabic = {
            R.string.tut3_desc,
            R.string.tut2_desc,
            R.string.tut1_desc};

    public TutorialFragmentPagerAdapter(Activity context) {
        this.mainActivity = context;
        mInflater = mainActivity.getLayoutInflater();
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        // Only the exact value "ar" matches. The default "en_US", or a value such as "ar_SA",
        // keeps the English order.
        mIsArabic = "ar".equals(lang) ? true : false;
    }

    @Override
    public int getCount() {
        return mDrawableTutorial.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with a null parent, so the layout's root layout params are ignored
        // and the container applies its own when the view is added.
        final View contentView = mInflater.inflate(R.layout.tutorial_page, null);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.imgLogo);
        final TextView titleTextView = (TextView) contentView.findViewById(R.id.tutTitle);
        final TextView descTextView = (TextView) contentView.findViewById(R.id.tutDesc);
        // For example, in Arabic position 0 shows travel_rounded with tut3_title and tut3_desc,
        // which the English order shows at position 2.
        if (mIsArabic) {
            imageView.setImageResource(mDrawableTutorialArabic[position]);
            titleTextView.setText(mTitleTextTutorialArabic[position]);
            descTextView.setText(mDescTextTutorialArabic[position]);
        } else {
            imageView.setImageResource(mDrawableTutorial[position]);
            titleTextView.setText(mTitleTextTutorial[position]);
            descTextView.setText(mDescTextTutorial[position]);
        }
        container.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
