package com.mirera.MotorInsurance;

import android.content.Context;
import android.util.AttributeSet;

import com.mirera.customviews.StepperIndicator;

/**
 * The step indicator of the motor and medical malpractice steppers, under the name their layouts
 * and fragments use. It is the app's StepperIndicator: numbered step circles with the pager's page
 * titles, following the ViewPager it is given.
 */
public class CustomeStepperIndicator extends StepperIndicator {

    public CustomeStepperIndicator(Context context) {
        super(context);
    }

    public CustomeStepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeStepperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
