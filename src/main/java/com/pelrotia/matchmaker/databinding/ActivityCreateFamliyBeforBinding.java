/*
 * Declares the typed binding for the activity_create_famliy_befor layout, which exposes three
 * views and a bindable BeforCreateFamliyViewModel and offers static inflate and bind factories.
 * Each overload without a component argument supplies DataBindingUtil's default component and
 * passes on to an overload that calls ViewDataBinding.inflateInternal or bind with that layout id,
 * returning the concrete subclass as this type.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.createfamliy.BeforCreateFamliyViewModel;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityCreateFamliyBeforBinding extends ViewDataBinding {
  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final BoldTextView submitText;

  @Bindable
  protected BeforCreateFamliyViewModel mViewModel;

  /**
   * Called by the concrete binding with views it has already found in the layout; the fields are
   * final, so these views stay fixed for the life of the binding.
   */
  protected ActivityCreateFamliyBeforBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBarView toolBar, BoldTextView titleText, BoldTextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.titleText = titleText;
    this.submitText = submitText;
  }

  /**
   * The concrete binding provides the body that stores mViewModel, so getViewModel returns null
   * until this has been called.
   */
  public abstract void setViewModel(@Nullable BeforCreateFamliyViewModel viewModel);

  @Nullable
  public BeforCreateFamliyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCreateFamliyBeforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateFamliyBeforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new layout is added to root; when root is null there is nothing
    // to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateFamliyBeforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateFamliyBeforBinding>inflateInternal(inflater, R.layout.activity_create_famliy_befor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCreateFamliyBeforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated root is returned detached.
    return ViewDataBinding.<ActivityCreateFamliyBeforBinding>inflateInternal(inflater, R.layout.activity_create_famliy_befor, null, false, component);
  }

  public static ActivityCreateFamliyBeforBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateFamliyBeforBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view that was inflated from activity_create_famliy_befor and
    // casts it to this type.
    return (ActivityCreateFamliyBeforBinding)bind(component, view, R.layout.activity_create_famliy_befor);
  }
}
