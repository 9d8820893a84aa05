/*
 * Gives a button the regular font from Theme. Each constructor calls init only after super, so a
 * bold or italic style already set from XML is carried over.
 */
package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.mirera.configuration.Theme;

/**
 * A Button in the app's font.
 */
public class TypefaceButton extends AppCompatButton {

    public TypefaceButton(Context context) {
        super(context);
        init();
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Layout editor previews skip the Theme lookup. A null current typeface counts as
            // style 0, normal.
            setTypeface(Theme.INSTANCE.getTypeface(Theme.REGULAR_FONT), getTypeface() != null ? getTypeface().getStyle() : 0);
        }
    }
}
