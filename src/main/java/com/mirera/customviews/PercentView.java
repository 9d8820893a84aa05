/*
 * Draws a circular countdown gauge: a white disc, a grey outer ring, an orange arc for progress
 * and a blue arc for the rest, with two centred lines of text about remaining days. setPercentage
 * turns a 0–100 value into arc degrees and requests a redraw. onDraw recomputes the geometry from
 * the current size on each pass. The days text and the isArabic layout come only from the
 * four-argument constructor.
 */
package com.mirera.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mirera.R;
import com.mirera.configuration.Theme;

public class PercentView extends View {

    /**
     * Screen density, used to convert each dp size below into pixels.
     */
    protected final float DPTOPX_SCALE = getResources().getDisplayMetrics().density;

    private Paint paint,bgpaint,mCirclePaint,mShadowCirclePaint, mPaintTextRemaining, mPaintTextTotal;
    private RectF rect;

    private float mStartAngle = 0;
    private float mToTalAngle = 360;

    /**
     * Sweep of the orange arc in degrees, 0 until setPercentage is called.
     */
    private float mProgressDegrees;

    private String days,totalDays;
    private boolean isArabic;

    public PercentView(Context context) {
        super(context);
        init();
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentView(Context context,String days,String totalDays,boolean isArabic) {
        super(context);
        this.days = days;
        this.totalDays=totalDays;
        this.isArabic = isArabic;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.orange_button));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6f * DPTOPX_SCALE);
        paint.setStyle(Paint.Style.STROKE);

        bgpaint = new Paint();
        bgpaint.setColor(getContext().getResources().getColor(R.color.blue_button));
        bgpaint.setAntiAlias(true);
        bgpaint.setStrokeWidth(6f * DPTOPX_SCALE);
        bgpaint.setStyle(Paint.Style.STROKE);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(getContext().getResources().getColor(R.color.white));
        mCirclePaint.setStyle(Paint.Style.FILL);

        mShadowCirclePaint = new Paint();
        mShadowCirclePaint.setColor(getContext().getResources().getColor(R.color.grey_divider));
        mShadowCirclePaint.setStrokeWidth(6f * DPTOPX_SCALE);
        mShadowCirclePaint.setStyle(Paint.Style.STROKE);

        mPaintTextRemaining = new Paint();
        mPaintTextRemaining.setAntiAlias(true);
        mPaintTextRemaining.setColor(getContext().getResources().getColor(R.color.orange_button));
        mPaintTextRemaining.setTypeface(Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"));
        mPaintTextRemaining.setTextSize(15f * DPTOPX_SCALE);

        mPaintTextTotal = new Paint();
        mPaintTextTotal.setAntiAlias(true);
        mPaintTextTotal.setColor(getContext().getResources().getColor(R.color.blue_button));
        mPaintTextTotal.setTypeface(Theme.INSTANCE.getTypeface("fonts/OpenSans-CondLight.ttf"));
        mPaintTextTotal.setTextSize(13f * DPTOPX_SCALE);

        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xpad = getWidth() / 2;
        int ypad = getHeight() / 2;
        // The radius is half the height less 10 dp, but when that exceeds half the width it
        // becomes half the width less 30 dp. Example at density 2 on a 200×300 px view: 150-20 =
        // 130 is over 100, so the radius becomes 100-60 = 40.
        int radius = ypad - (int) (DPTOPX_SCALE * 10);
        if(radius > xpad) {
            radius = xpad - (int) (DPTOPX_SCALE * 30);
        }

        canvas.drawCircle(xpad, ypad, radius, mCirclePaint);
        // The grey ring sits 6 dp outside the arcs; both strokes are 6 dp wide and centred on
        // their circles, so they meet edge to edge.
        canvas.drawCircle(xpad, ypad, radius+DPTOPX_SCALE * 6, mShadowCirclePaint);
        rect.set(xpad - radius, ypad - radius, xpad + radius, ypad + radius);

        //Draw the progress arc, then the remaining part
        canvas.drawArc(rect, mStartAngle, mProgressDegrees, false, paint);
        // The remainder is swept backwards from the same start angle, so the two arcs together
        // cover the whole circle; at 90° of progress the blue arc spans -270°.
        canvas.drawArc(rect, mStartAngle, -(360-mProgressDegrees), false, bgpaint);

        String textToShowRemaining = getResources().getString(R.string.daysRemaining,days);
        String textToShowTotal = getResources().getString(R.string.remaining);

        try {
            // A zero or negative count shows 0 days with the expired label. A non-numeric count,
            // or a null one from the shorter constructors, throws here and is caught, which keeps
            // the default texts.
            if(Integer.parseInt(days) <= 0) {
                textToShowRemaining = getResources().getString(R.string.daysRemaining, "0");
                textToShowTotal = getResources().getString(R.string.expired);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }



        // In Arabic the total label goes on top, nudged 2 dp right, with the remaining count
        // below; otherwise the two lines swap. Each line is centred by subtracting half its
        // measured width.
        if(isArabic){
            //Draw the text
            float xPos = (rect.centerX() - mPaintTextTotal.measureText(textToShowTotal) / 2f) + DPTOPX_SCALE * 2;
            canvas.drawText(textToShowTotal, xPos, (float)(rect.centerY() - 4 * DPTOPX_SCALE), mPaintTextTotal);

            canvas.drawText(textToShowRemaining, 0, textToShowRemaining.length(), rect.centerX() - mPaintTextRemaining.measureText(textToShowRemaining) / 2f, (float)(rect.centerY() + 14 * DPTOPX_SCALE), mPaintTextRemaining);
        }else{
            canvas.drawText(textToShowRemaining, rect.centerX() - mPaintTextRemaining.measureText(textToShowRemaining) / 2f, (float)(rect.centerY() - 4 * DPTOPX_SCALE), mPaintTextRemaining);
            canvas.drawText(textToShowTotal,0, textToShowTotal.length(), rect.centerX() - mPaintTextTotal.measureText(textToShowTotal) / 2f,(float)(rect.centerY() + 14 * DPTOPX_SCALE), mPaintTextTotal);
        }

    }

    public void setPercentage(float pc) {
        float percentage = pc / 100f;
        // Values of 100 or more draw a full circle. Below that, with the start angle at 0, the
        // modulo leaves the value unchanged: 25 gives 360 × 0.25 = 90 degrees.
        if(percentage >= 1) {
            mProgressDegrees = 360f;
        }else {
            mProgressDegrees = (mToTalAngle * percentage + mStartAngle) % mToTalAngle - mStartAngle;
        }
       invalidate();
    }
}
