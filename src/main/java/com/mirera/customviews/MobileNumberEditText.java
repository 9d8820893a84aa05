/*
 * An edit text for mobile numbers that adds no behaviour of its own; each constructor passes its
 * arguments straight to TypefaceEditText.
 */
package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class MobileNumberEditText extends TypefaceEditText {

    public MobileNumberEditText(Context context) {
        super(context);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
