package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.widget.TextViewCompat;

/**
 * A TextView in the app's font that shrinks its text, down to 8sp, until it fits the view's width
 * on one line (or on the lines the layout gives with maxLines/lines). The text size set in the
 * layout is the largest size used.
 */
public class AutofitTextView extends TypefaceTextView {

    private static final int MIN_TEXT_SIZE_SP = 8;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public AutofitTextView(Context context) {
        super(context);
        init(null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null || (attrs.getAttributeValue(ANDROID_NS, "maxLines") == null
                && attrs.getAttributeValue(ANDROID_NS, "lines") == null)) {
            setMaxLines(1);
        }
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        int maxSize = Math.max(minSize, (int) getTextSize());
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSize, maxSize, 1,
                TypedValue.COMPLEX_UNIT_PX);
    }
}
