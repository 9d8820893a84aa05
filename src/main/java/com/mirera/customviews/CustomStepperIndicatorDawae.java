package com.mirera.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirera.R;

/**
 * Step indicator of the Dawae request stepper: one circle per step joined by a line, the pager's
 * page titles as labels below. Steps before the pager's current page show the done icon, the
 * current one is filled with its number, later ones are outlined. It follows the page changes of
 * the pager given to setViewPager.
 */
public class CustomStepperIndicatorDawae extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float labelGap;

    private ViewPager pager;
    private int stepCount;
    private int currentStep;
    private boolean showLabels;
    private Drawable doneIcon;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentStep = position;
            invalidate();
        }
    };

    public CustomStepperIndicatorDawae(Context context) {
        this(context, null);
    }

    public CustomStepperIndicatorDawae(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStepperIndicatorDawae(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = dp(12);
        labelGap = dp(6);
        int stepColor = ContextCompat.getColor(context, R.color.blue_button);
        circlePaint.setColor(stepColor);
        circlePaint.setStrokeWidth(dp(2));
        linePaint.setColor(ContextCompat.getColor(context, R.color.grey_divider));
        linePaint.setStrokeWidth(dp(2));
        numberPaint.setColor(ContextCompat.getColor(context, R.color.white));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.black));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void showLabels(boolean show) {
        showLabels = show;
        requestLayout();
        invalidate();
    }

    public void setLabelColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    public Drawable getDoneIcon() {
        return doneIcon;
    }

    public void setDoneIcon(Drawable doneIcon) {
        this.doneIcon = doneIcon;
        invalidate();
    }

    /**
     * One step per page of the pager's adapter.
     */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        setViewPager(pager, adapter == null ? 0 : adapter.getCount());
    }

    /**
     * Only the first stepCount pages are steps; on a later page (e.g. a final summary) every step
     * shows as done.
     */
    public void setViewPager(ViewPager pager, int stepCount) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageChangeListener);
        }
        this.pager = pager;
        this.stepCount = stepCount;
        this.currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(pageChangeListener);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + dp(8));
        if (showLabels) {
            height += (int) (labelGap + labelPaint.getFontSpacing());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float cellWidth = (getWidth() - left - getPaddingRight()) / (float) stepCount;
        float cy = getPaddingTop() + dp(4) + radius;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();

        // Joining lines first, so the circles are drawn over their ends.
        for (int i = 0; i < stepCount - 1; i++) {
            float from = left + cellWidth * i + cellWidth / 2 + radius;
            float to = left + cellWidth * (i + 1) + cellWidth / 2 - radius;
            canvas.drawLine(from, cy, to, cy, i < currentStep ? circlePaint : linePaint);
        }

        for (int i = 0; i < stepCount; i++) {
            float cx = left + cellWidth * i + cellWidth / 2;
            if (i < currentStep) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                if (doneIcon != null) {
                    int half = (int) (radius * 0.7f);
                    doneIcon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
                    doneIcon.draw(canvas);
                }
            } else if (i == currentStep) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                float baseline = cy - (numberPaint.descent() + numberPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(i + 1), cx, baseline, numberPaint);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, circlePaint);
            }
            if (showLabels && adapter != null && i < adapter.getCount()) {
                CharSequence title = adapter.getPageTitle(i);
                if (title != null) {
                    canvas.drawText(title.toString(), cx, cy + radius + labelGap - labelPaint.ascent(), labelPaint);
                }
            }
        }
    }
}
