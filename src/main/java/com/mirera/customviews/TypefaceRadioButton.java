/*
 * Renders a radio button in the regular font from Theme. ToggleableRadioButton inherits this by
 * extending it, and every constructor runs init once attributes are applied.
 */
package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.mirera.configuration.Theme;

/**
 * A RadioButton in the app's font.
 */
public class TypefaceRadioButton extends AppCompatRadioButton {

    public TypefaceRadioButton(Context context) {
        super(context);
        init();
    }

    public TypefaceRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Layout editor previews are left alone. The style of the existing typeface is kept,
            // with 0 used when it is null.
            setTypeface(Theme.INSTANCE.getTypeface(Theme.REGULAR_FONT), getTypeface() != null ? getTypeface().getStyle() : 0);
        }
    }
}
