/*
 * Sets the regular font from Theme on a text view. Every constructor calls init after super, so
 * any XML text style is already in place.
 */
package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mirera.configuration.Theme;

/**
 * A TextView in the app's font.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);
        init();
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Design-time previews skip Theme. The new font keeps the old typeface's style,
            // falling back to 0 (normal) when none exists.
            setTypeface(Theme.INSTANCE.getTypeface(Theme.REGULAR_FONT), getTypeface() != null ? getTypeface().getStyle() : 0);
        }
    }
}
