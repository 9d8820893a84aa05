/*
 * Declares the typed handle to the driver-percentage layout: eight non-null view fields filled
 * once by the constructor, plus static factories that inflate or wrap that layout. The inflate and
 * bind calls without a component argument fill in the default binding component and forward to
 * their component-taking forms. Those forms hand R.layout.layout_driver_percentage_view to the
 * shared ViewDataBinding machinery. The concrete subclass locates the views, so callers obtain
 * instances only through these factories.
 */
package com.mirera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirera.R;
import com.mirera.customviews.TypefaceTextView;

public abstract class LayoutDriverPercentageViewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final TypefaceTextView tvDriverPercentageHeading;

  @NonNull
  public final TypefaceTextView txtPercentageFour;

  @NonNull
  public final TypefaceTextView txtPercentageOne;

  @NonNull
  public final TypefaceTextView txtPercentageThree;

  @NonNull
  public final TypefaceTextView txtPercentageTwo;

  /**
   * Receives views already located by the subclass; _localFieldCount goes straight to
   * ViewDataBinding as the number of observable fields it must track for this layout.
   */
  protected LayoutDriverPercentageViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline25, Guideline guideline50, Guideline guideline75,
      TypefaceTextView tvDriverPercentageHeading, TypefaceTextView txtPercentageFour,
      TypefaceTextView txtPercentageOne, TypefaceTextView txtPercentageThree,
      TypefaceTextView txtPercentageTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.tvDriverPercentageHeading = tvDriverPercentageHeading;
    this.txtPercentageFour = txtPercentageFour;
    this.txtPercentageOne = txtPercentageOne;
    this.txtPercentageThree = txtPercentageThree;
    this.txtPercentageTwo = txtPercentageTwo;
  }

  /**
   * parent supplies layout params for the inflated root, and attachToParent decides whether the
   * root is also added to it.
   */
  @NonNull
  public static LayoutDriverPercentageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDriverPercentageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutDriverPercentageViewBinding>inflateInternal(inflater, R.layout.layout_driver_percentage_view, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutDriverPercentageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDriverPercentageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return ViewDataBinding.<LayoutDriverPercentageViewBinding>inflateInternal(inflater, R.layout.layout_driver_percentage_view, null, false, component);
  }

  public static LayoutDriverPercentageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDriverPercentageViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of layout_driver_percentage_view, because the binding is
    // produced for that layout id.
    return (LayoutDriverPercentageViewBinding)bind(component, view, R.layout.layout_driver_percentage_view);
  }
}
