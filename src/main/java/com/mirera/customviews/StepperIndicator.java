/*
 * Custom View that draws the stepper from stepCount, currentStep and labels, which setViewPager
 * fills from a ViewPager and its adapter and which the page listener keeps current. onMeasure
 * takes its height from the circle, stroke and optional label line; onDraw splits the padded width
 * into stepCount equal slots and draws the joining lines first, then each step's circle in the
 * done, current or pending style, then its label. Setters that change the height call
 * requestLayout, the others only invalidate. Until setViewPager is called stepCount is 0 and
 * nothing is drawn.
 */
package com.mirera.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirera.R;

/**
 * A row of numbered step circles joined by lines, with the pager's page titles as labels under
 * them. Steps before the current one are done and show the done icon, the current one is filled
 * and the later ones are outlined. It follows the pages of the ViewPager it is given.
 */
public class StepperIndicator extends View {

    /**
     * Sizes in dp and sp, turned into pixels once in init.
     */
    private static final int CIRCLE_RADIUS_DP = 12;
    private static final int STROKE_DP = 2;
    private static final int LINE_GAP_DP = 4;
    private static final int LABEL_MARGIN_DP = 6;
    private static final int LABEL_SIZE_SP = 12;
    private static final int NUMBER_SIZE_SP = 12;
    /** Alpha of the lines, circles and labels of the steps not reached yet. */
    private static final int PENDING_ALPHA = 128;

    /**
     * These paints are shared by all steps and changed per step in onDraw (style, colour, alpha),
     * so each drawing branch sets what it needs before drawing.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private float circleRadius;
    private float strokeWidth;
    private float lineGap;
    private float labelMargin;

    /**
     * currentStep ranges from 0 to stepCount inclusive; stepCount itself means every step is done.
     */
    private int stepCount = 0;
    private int currentStep = 0;
    private CharSequence[] labels = new CharSequence[0];
    private boolean showLabels = false;
    private Drawable doneIcon;
    private ViewPager pager;

    /**
     * Kept in a field so the very same instance can be removed when another pager is set.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentStep(position);
        }
    };

    public StepperIndicator(Context context) {
        super(context);
        init();
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circleRadius = dp(CIRCLE_RADIUS_DP);
        strokeWidth = dp(STROKE_DP);
        lineGap = dp(LINE_GAP_DP);
        labelMargin = dp(LABEL_MARGIN_DP);

        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(strokeWidth);

        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(sp(NUMBER_SIZE_SP));
        numberPaint.setFakeBoldText(true);

        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(LABEL_SIZE_SP));
        labelPaint.setColor(Color.WHITE);
    }

    public void showLabels(boolean show) {
        showLabels = show;
        // The label line adds to the measured height, hence requestLayout as well as invalidate.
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
     * Shows one step per page of the pager.
     */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // A pager with 4 pages gives lastStep 3 and so 4 steps; no adapter gives -1 and so 0
        // steps.
        setViewPager(pager, adapter != null ? adapter.getCount() - 1 : -1);
    }

    /**
     * Shows the steps 0 to lastStep, labelled with the titles of those pages, and from now on
     * follows the pager's selected page. A pager set before is let go.
     */
    public void setViewPager(ViewPager pager, int lastStep) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageChangeListener);
        }
        this.pager = pager;
        // Any lastStep below -1 also gives 0 steps rather than a negative array size.
        stepCount = Math.max(0, lastStep + 1);
        labels = new CharSequence[stepCount];
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < stepCount; i++) {
            // No adapter, an index past the adapter's count or a null title all become "", which
            // onDraw skips.
            CharSequence title = adapter != null && i < adapter.getCount() ? adapter.getPageTitle(i) : null;
            labels[i] = title != null ? title : "";
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // Taken from the pager now, because onPageSelected fires only for later changes.
        currentStep = clamp(pager.getCurrentItem());
        requestLayout();
        invalidate();
    }

    /**
     * Marks the steps before step as done and step as the current one. A step past the last one
     * shows every step as done.
     */
    public void setCurrentStep(int step) {
        currentStep = clamp(step);
        invalidate();
    }

    private int clamp(int step) {
        // The upper bound is stepCount, not stepCount - 1: with 3 steps, 5 becomes 3 and all three
        // are drawn done; negatives become 0.
        return Math.max(0, Math.min(step, stepCount));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half the stroke lies outside the circle on each side, so one full stroke is added:
        // radius 12dp and stroke 2dp at density 2 give 48 + 4 = 52px plus padding. resolveSize
        // lets an exact spec override these sizes.
        float height = getPaddingTop() + 2 * circleRadius + strokeWidth + getPaddingBottom();
        if (showLabels) {
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            // ascent is negative, so descent - ascent is the full line height.
            height += labelMargin + (metrics.descent - metrics.ascent);
        }
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount == 0) {
            return;
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // E.g. 300px of content and 3 steps give 100px slots with centres at 50, 150 and 250 past
        // the left padding.
        float stepWidth = contentWidth / stepCount;
        // Shifted down by half a stroke so the outlined circle's stroke is not clipped at the top.
        float centerY = getPaddingTop() + strokeWidth / 2 + circleRadius;
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        // Saved because pending labels fade the paint's alpha and the paint is restored to this
        // colour after each label.
        int labelColor = labelPaint.getColor();

        // Lines first, so the circles are drawn over their ends.
        for (int i = 0; i < stepCount - 1; i++) {
            // With a 24px radius, 8px gap and 100px slots the line runs from 32px past one centre
            // to 32px before the next, 36px long; slots too narrow for that draw no line. Line i
            // is opaque once step i is done.
            float startX = centerX(i, stepWidth) + circleRadius + lineGap;
            float stopX = centerX(i + 1, stepWidth) - circleRadius - lineGap;
            if (stopX > startX) {
                linePaint.setAlpha(i < currentStep ? 255 : PENDING_ALPHA);
                canvas.drawLine(startX, centerY, stopX, centerY, linePaint);
            }
        }

        Paint.FontMetrics numberMetrics = numberPaint.getFontMetrics();
        // Puts the middle of the digits on centerY: ascent is negative, so subtracting the mean of
        // ascent and descent lowers the baseline.
        float numberBaseline = centerY - (numberMetrics.ascent + numberMetrics.descent) / 2;
        for (int i = 0; i < stepCount; i++) {
            float cx = centerX(i, stepWidth);
            if (i < currentStep) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setAlpha(255);
                canvas.drawCircle(cx, centerY, circleRadius, circlePaint);
                if (doneIcon != null) {
                    // The icon spans 70% of the radius on each side of the centre, e.g. radius
                    // 24px gives 16 and a 32px square.
                    int half = (int) (circleRadius * 0.7f);
                    doneIcon.setBounds((int) cx - half, (int) centerY - half, (int) cx + half, (int) centerY + half);
                    doneIcon.draw(canvas);
                } else {
                    numberPaint.setColor(primary);
                    canvas.drawText(String.valueOf(i + 1), cx, numberBaseline, numberPaint);
                }
            } else if (i == currentStep) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setAlpha(255);
                canvas.drawCircle(cx, centerY, circleRadius, circlePaint);
                numberPaint.setColor(primary);
                canvas.drawText(String.valueOf(i + 1), cx, numberBaseline, numberPaint);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setAlpha(PENDING_ALPHA);
                canvas.drawCircle(cx, centerY, circleRadius, circlePaint);
                numberPaint.setColor(Color.WHITE);
                // setColor replaces the alpha too, so the pending alpha comes after it, and the
                // setColor calls of the other branches restore full opacity for later steps.
                numberPaint.setAlpha(PENDING_ALPHA);
                canvas.drawText(String.valueOf(i + 1), cx, numberBaseline, numberPaint);
            }

            if (showLabels && labels[i].length() > 0) {
                Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
                // The label's top sits labelMargin below the circle's outer edge; subtracting the
                // negative ascent turns that top into a baseline.
                float baseline = centerY + circleRadius + strokeWidth / 2 + labelMargin - labelMetrics.ascent;
                labelPaint.setColor(labelColor);
                if (i > currentStep) {
                    // Scales the colour's own alpha, e.g. 255 becomes 128 and 200 becomes 100.
                    labelPaint.setAlpha(Color.alpha(labelColor) * PENDING_ALPHA / 255);
                }
                // Cut to the slot width less lineGap, ending in an ellipsis, so neighbouring
                // labels do not overlap.
                CharSequence label = TextUtils.ellipsize(labels[i], labelPaint, stepWidth - lineGap, TextUtils.TruncateAt.END);
                canvas.drawText(label, 0, label.length(), cx, baseline, labelPaint);
                // Without this the faded colour would be read back as labelColor on the next draw.
                labelPaint.setColor(labelColor);
            }
        }
    }

    private float centerX(int step, float stepWidth) {
        // The middle of the step's slot, measured from the left padding.
        return getPaddingLeft() + stepWidth * (step + 0.5f);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
