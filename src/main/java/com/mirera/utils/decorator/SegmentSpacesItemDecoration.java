package com.mirera.utils.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;

public class SegmentSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space; // The size of the gap

    /**
     * Creates a space decorator with my own custom space
     *
     * @param context
     * @param space
     */
    public SegmentSpacesItemDecoration(Context context, int space) {
        // space is a dimension resource id, converted here to whole pixels.
        this.space = context.getResources().getDimensionPixelSize(space);
    }

    ;

    /**
     * This is the normal usage
     */
    public SegmentSpacesItemDecoration(Context context) {
        this.space = context.getResources().getDimensionPixelSize(R.dimen.grid_margin);
    }

    ;

    /**
     * Every item gets a right gap, and only adapter position 0 also gets a left gap. With 16px
     * that gives 16|A|16 B|16, so neighbours share one gap. A view with no adapter position (-1)
     * gets no left gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Add space to the right
        outRect.right = space;
        // Add space to the left
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.left = space;
    }

}
