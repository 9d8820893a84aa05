package com.mirera.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.core.content.ContextCompat;

/**
 * A divider between the items of a LinearLayoutManager list. orientation is the list's own:
 * VERTICAL (1) draws lines under items, HORIZONTAL (0) lines beside them.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /**
     * Uses the theme's android:listDivider.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * Uses drawableRes, inset by paddingPx at both ends of each line: left and right in a
     * vertical list, top and bottom in a horizontal one. The drawable must have an intrinsic
     * size across the line (e.g. a shape with a size), as that is the divider's thickness.
     */
    public DividerItemDecoration(Context context, int drawableRes, int orientation, int paddingPx) {
        super(context, orientation);
        Drawable divider = ContextCompat.getDrawable(context, drawableRes);
        if (orientation == VERTICAL) {
            setDrawable(new InsetDrawable(divider, paddingPx, 0, paddingPx, 0));
        } else {
            setDrawable(new InsetDrawable(divider, 0, paddingPx, 0, paddingPx));
        }
    }
}
