package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The travel stepper's pager. Like the other steppers' pagers it pages only from code, so a step
 * is left only through its own next and back handling, never by a swipe.
 */
public class CustomViewPager extends NonSwipeableViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
