/*
 * Adds spacing between the cells of a RecyclerView grid with a fixed column count. For each item,
 * getItemOffsets derives a small per-column padding from the parent width, then picks top, left
 * and right offsets by the item's column. The mNeedLeftSpacing flag is shared between calls, so
 * the second-column case relies on the first-column item of that row being measured just before
 * it. The isArabic flag swaps left and right only for the first and last columns.
 */
package com.mirera.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;
    private boolean isArabic;

    private boolean mNeedLeftSpacing = false;

    public GridDividerItemDecoration(int gridSpacingPx, int gridSize,boolean isArabic) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
        this.isArabic=isArabic;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        float width = parent.getWidth();
        float spacing = mSizeGridSpacingPx  ;
        // gridSize must be non-zero, because the integer division on the next line throws on zero.
        // Example: width 1000, spacing 20 and 3 columns give frameWidth (1000-40)/3 = 320 and
        // padding 333-320 = 13.
        int frameWidth =  (int) ( (width - (spacing * (mGridSize - 1))) / mGridSize);
        int padding = parent.getWidth() / mGridSize - frameWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }

        // With that example, a row gets left/right offsets of 0/13, 7/7 and 13/0, so each cell
        // loses about 13 px and each gap is 20.
        if (itemPosition % mGridSize == 0) {
             if(isArabic) {
                 outRect.right = 0;
                 outRect.left = padding;
             }else{
                 outRect.left = 0;
                 outRect.right = padding;
             }
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            if(isArabic) {
                outRect.left = 0;
                outRect.right = padding;
            }else {
                outRect.right = 0;
                outRect.left = padding;
            }
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - padding;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
