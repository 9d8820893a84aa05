/*
 * Stand-in for ImageMatrixTouchHandler of the pinchtozoom library (com.bogdwellers.pinchtozoom),
 * which no registry serves. Only the member the app calls: the constructor. As a touch listener
 * on an ImageView it switches the view to a MATRIX scale type, pans the image with one finger and
 * zooms it with two (pinch), through the image matrix.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;
    private boolean started;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView)) {
            return false;
        }
        ImageView imageView = (ImageView) view;
        if (!started) {
            // Start from what the view shows now, so the first touch does not make the image jump.
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            started = true;
        }
        // The focus point is the mean of the fingers; a finger being lifted no longer counts.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0f;
        float y = 0f;
        float x0 = 0f, y0 = 0f, x1 = 0f, y1 = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            if (count == 0) {
                x0 = event.getX(i);
                y0 = event.getY(i);
            } else if (count == 1) {
                x1 = event.getX(i);
                y1 = event.getY(i);
            }
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        if (count == 0) {
            return true;
        }
        x /= count;
        y /= count;
        float span = count > 1 ? (float) Math.hypot(x0 - x1, y0 - y1) : 0f;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger count changed: restart from the new focus point and span.
                lastX = x;
                lastY = y;
                lastSpan = span;
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                if (count > 1 && lastSpan > 0f && span > 0f) {
                    float scale = span / lastSpan;
                    matrix.postScale(scale, scale, x, y);
                }
                lastX = x;
                lastY = y;
                lastSpan = span;
                imageView.setImageMatrix(matrix);
                break;
            default:
                break;
        }
        return true;
    }
}
