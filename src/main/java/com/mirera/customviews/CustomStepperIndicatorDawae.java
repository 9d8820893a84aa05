package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The step indicator of the medicine refill (Dawae) stepper, under the name its layout and
 * fragment use. It is the app's StepperIndicator: numbered step circles with the pager's page
 * titles, following the ViewPager it is given.
 */
public class CustomStepperIndicatorDawae extends StepperIndicator {

    public CustomStepperIndicatorDawae(Context context) {
        super(context);
    }

    public CustomStepperIndicatorDawae(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStepperIndicatorDawae(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
