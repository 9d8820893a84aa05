package com.mirera.customviews;

import android.content.res.Resources;

/**
 * Unit conversion for views that have no Context at hand.
 */
public class DisplayUtils {

    /**
     * dp to whole pixels at the device's density, e.g. 10dp gives 20px at density 2.0.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
