/*
 * Concrete binding for the driver-percentage layout. A static table gives each identified view a
 * slot, the public constructor lets mapBindings collect the nine views into an array, and the
 * private constructor casts the slots into the base-class fields. The layout binds no variables or
 * observed fields here, so the dirty flag only records that a rebind was requested, and
 * executeBindings just clears it.
 */
package com.mirera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mirera.R;

public class LayoutDriverPercentageViewBindingImpl extends LayoutDriverPercentageViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout and the ids take slots 1 to 8, which is why
        // mapBindings is asked for 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_driver_percentage_heading, 1);
        sViewsWithIds.put(R.id.txt_percentage_one, 2);
        sViewsWithIds.put(R.id.txt_percentage_two, 3);
        sViewsWithIds.put(R.id.txt_percentage_three, 4);
        sViewsWithIds.put(R.id.txt_percentage_four, 5);
        sViewsWithIds.put(R.id.guideline_25, 6);
        sViewsWithIds.put(R.id.guideline_50, 7);
        sViewsWithIds.put(R.id.guideline_75, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDriverPercentageViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutDriverPercentageViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the base constructor's parameters, not the table. For
        // example, guideline_25 is slot 6 but the first view argument, and txt_percentage_four
        // (slot 5) is passed before txt_percentage_one (slot 2).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.mirera.customviews.TypefaceTextView) bindings[1]
            , (com.mirera.customviews.TypefaceTextView) bindings[5]
            , (com.mirera.customviews.TypefaceTextView) bindings[2]
            , (com.mirera.customviews.TypefaceTextView) bindings[4]
            , (com.mirera.customviews.TypefaceTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later lookups from the root view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves one pending bit; requestRebind then schedules executeBindings, which
                // clears it again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
