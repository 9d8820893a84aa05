/*
 * A small round indicator dot whose background follows its own selected flag rather than the
 * View's built-in selected state.
 */
package com.mirera.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirera.R;

public class IndicatorItemTextView extends TextView {



    private boolean isSelected;

    public IndicatorItemTextView(Context context) {
        super(context);
    }

    public IndicatorItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public IndicatorItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Reads the initial selected flag from index 1 of the IndicatorTextView styleable, fixes the
     * size at 10 dp square and applies the matching background. The one-argument constructor skips
     * this step.
     */
    private void init(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.IndicatorTextView);
        this.isSelected = a.getBoolean(1,false);

        setWidth(DisplayUtils.dpToPx(10));
        setHeight(DisplayUtils.dpToPx(10));

        updateBackgroundAttrs();
        a.recycle();
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;

    }

    public void updateBackgroundAttrs() {
        if(isSelected()){
            setBackgroundResource(R.drawable.circle_indicator_selected);
        }else{
            setBackgroundResource(R.drawable.circle_indicator_normal);
        }
    }
}
