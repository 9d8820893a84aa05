/*
 * Fills a given LinearLayout with a row of indicator dots, one inflated indicator_item per page,
 * and marks one as selected. The constructor clears the container, sizes the view array and builds
 * the dots once. changeIndicator later moves the selection by resetting every dot's flag and
 * refreshing its background.
 */
package com.mirera.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirera.R;

public class IndicatorLayout {

    /**
     * Dot count, replaced by the constructor argument, which also sizes indicatorItem.
     */
    private int INDICATOR_NUMBER = 5;
    private int positionSelected = 0;
    private Activity mainActivity;
    private LinearLayout root;
    private View[] indicatorItem;

    public IndicatorLayout(Activity mainActivity, final LinearLayout root, int number) {
        this.root = root;
        this.mainActivity = mainActivity;
        if (root != null) {
            root.removeAllViews();
        }
        INDICATOR_NUMBER = number;
        indicatorItem = new View[number];
        init();
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    /**
     * Only records the index; the dots are redrawn by changeIndicator, not here.
     */
    public void setPositionSelected(int number) {
        this.positionSelected = number;

    }

    private void init() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Nothing is built when the activity is null or finishing, which leaves every array slot
        // null, so a later changeIndicator call would fail on the first dot.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            // Adds grid_margin on the left and right of each dot, and none above or below.
            layoutParams.setMargins(mainActivity.getResources().getDimensionPixelSize(R.dimen.grid_margin),0,mainActivity.getResources().getDimensionPixelSize(R.dimen.grid_margin),0);
            for (int i = 0; i < INDICATOR_NUMBER; ++i) {
                if(indicatorItem[i] == null){
                    indicatorItem[i] = mainActivity.getLayoutInflater().inflate(R.layout.indicator_item, root, false);
                }

                IndicatorItemTextView tv = (IndicatorItemTextView) indicatorItem[i].findViewById(R.id.item);

                if(i == getPositionSelected()){
                    tv.setSelected(true);
                }else{
                    tv.setSelected(false);
                }
                tv.updateBackgroundAttrs();

                indicatorItem[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // With a null root the dots are still inflated and tracked but never shown.
                if (root != null && indicatorItem != null && indicatorItem.length > 0) {
                    root.addView(indicatorItem[i], layoutParams);
                }
            }
        }
    }

    public void changeIndicator(int position){
        setPositionSelected(position);
        for (int i = 0; i < INDICATOR_NUMBER; ++i) {
            IndicatorItemTextView tv = (IndicatorItemTextView) indicatorItem[i].findViewById(R.id.item);

            if(i == getPositionSelected()){
                tv.setSelected(true);
            }else{
                tv.setSelected(false);
            }
            tv.updateBackgroundAttrs();
        }
    }
}
