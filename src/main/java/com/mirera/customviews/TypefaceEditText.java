/*
 * Gives an edit field the regular font from Theme. Each constructor runs init after the superclass
 * has read its attributes, so the XML text style survives.
 */
package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mirera.configuration.Theme;

/**
 * A EditText in the app's font.
 */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        super(context);
        init();
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Nothing is changed in the layout editor preview. The current style, for example
            // bold, is reapplied to the new font, or 0 when no typeface is set.
            setTypeface(Theme.INSTANCE.getTypeface(Theme.REGULAR_FONT), getTypeface() != null ? getTypeface().getStyle() : 0);
        }
    }
}
