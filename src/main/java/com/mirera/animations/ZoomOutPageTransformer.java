package com.mirera.animations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades pages as they leave the centre. Pages beyond one width either side are left
 * untouched.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = .9f;
    private static final float MIN_ALPHA = .5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) { // [-Infinity,-1)

            // This page is way off-screen to the left.
        } else if (position <= 1) { // [-1,1]
            // Scale bottoms out at 0.9 once a page is 10% off centre. Alpha then maps 0.9–1 onto
            // 0.5–1, e.g. scale 0.95 gives 0.5 + 0.05/0.1 × 0.5 = 0.75.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Pulls the shrunk page toward the centre. For a 1080x1920 page at scale 0.9:
                // horzMargin 54, vertMargin 96, translation 54 − 48 = 6.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else if (position > 0) {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { // (1,+Infinity)
            // This page is way off-screen to the right.
        }
    }
}
