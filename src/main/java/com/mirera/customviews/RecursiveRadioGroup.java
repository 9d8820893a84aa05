package com.mirera.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth below it, e.g. each inside its own row
 * layout, where a RadioGroup only groups its direct children. Checking one button unchecks the
 * one checked before. Buttons are taken in when their branch is added to the group, so a row is
 * to be complete when it is added. Vertical unless the layout gives an orientation.
 */
public class RecursiveRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        /**
         * Called when another button becomes the checked one; checkedId is its id.
         */
        void onCheckedChanged(RecursiveRadioGroup group, int checkedId);
    }

    private CompoundButton checkedItem;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnHierarchyChangeListener passThroughListener;
    /**
     * Set while the group unchecks the previous button itself, so that change is not taken as
     * a user's.
     */
    private boolean protectFromCheckedChange = false;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedItem(buttonView);
            } else if (buttonView == checkedItem) {
                // Unchecked from code: the group has no checked button any more.
                checkedItem = null;
            }
        }
    };

    public RecursiveRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        init();
    }

    private void init() {
        super.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                attach(child);
                if (passThroughListener != null) {
                    passThroughListener.onChildViewAdded(parent, child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                detach(child);
                if (passThroughListener != null) {
                    passThroughListener.onChildViewRemoved(parent, child);
                }
            }
        });
    }

    /**
     * The group keeps its own hierarchy listener, which hands every event on to this one.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        passThroughListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * The checked button, or null when none is.
     */
    public CompoundButton getCheckedItem() {
        return checkedItem;
    }

    /**
     * The id of the checked button, or -1 (View.NO_ID) when none is checked.
     */
    public int getCheckedItemId() {
        return checkedItem != null ? checkedItem.getId() : View.NO_ID;
    }

    private void setCheckedItem(CompoundButton button) {
        if (button == checkedItem) {
            return;
        }
        if (checkedItem != null) {
            protectFromCheckedChange = true;
            checkedItem.setChecked(false);
            protectFromCheckedChange = false;
        }
        checkedItem = button;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, button.getId());
        }
    }

    /**
     * Takes in every RadioButton of the added branch. One already checked becomes the checked
     * item.
     */
    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                setCheckedItem(button);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void detach(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(null);
            if (view == checkedItem) {
                checkedItem = null;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                detach(group.getChildAt(i));
            }
        }
    }
}
