/*
 * Exposes the views of the activity_create_famliy layout as final fields and holds two layout
 * variables, a CreateFamliyViewModel and a CreateFamilyActivity.ClickProxy. Every inflate overload
 * ends in ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind,
 * both with that same layout id. The variable setters are abstract, so a concrete subclass decides
 * how an assignment reaches the views. The getters here only read the protected fields.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity;
import com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamliyViewModel;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityCreateFamliyBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout content1;

  @NonNull
  public final LinearLayout content4;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText descEdit;

  /**
   * Read by getViewModel. Nothing in this class writes it, so it stays null until a subclass
   * assigns it.
   */
  @Bindable
  protected CreateFamliyViewModel mViewModel;

  /**
   * Follows the same pattern as mViewModel: getHandler returns it, and only a subclass can set it.
   */
  @Bindable
  protected CreateFamilyActivity.ClickProxy mHandler;

  /**
   * Stores each view handed in by the subclass in the field of the same name. _localFieldCount
   * tells ViewDataBinding how many observable slots to reserve for later registration.
   */
  protected ActivityCreateFamliyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, CircleImageView avatarImage, ImageView cover, LinearLayout content1, LinearLayout content4,
      ProgressBar progressBar, ToolBarView toolBar, BoldTextView titleText, TextView hintText, EditText nameEdit, EditText descEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.avatarImage = avatarImage;
    this.cover = cover;
    this.content1 = content1;
    this.content4 = content4;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.titleText = titleText;
    this.hintText = hintText;
    this.nameEdit = nameEdit;
    this.descEdit = descEdit;
  }

  public abstract void setViewModel(@Nullable CreateFamliyViewModel viewModel);

  @Nullable
  public CreateFamliyViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable CreateFamilyActivity.ClickProxy handler);

  @Nullable
  public CreateFamilyActivity.ClickProxy getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityCreateFamliyBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns null unless the app has installed a component through
    // DataBindingUtil, so plain inflation runs without one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateFamliyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateFamliyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent at once; with false, parent only
    // supplies layout params for the root.
    return ViewDataBinding.<ActivityCreateFamliyBinding>inflateInternal(inflater, R.layout.activity_create_famliy, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCreateFamliyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout params from XML are not resolved against a container,
    // and the caller must add the root view to one itself.
    return ViewDataBinding.<ActivityCreateFamliyBinding>inflateInternal(inflater, R.layout.activity_create_famliy, null, false, component);
  }

  public static ActivityCreateFamliyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateFamliyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for activity_create_famliy, and the
    // result is then cast to this abstract type.
    return (ActivityCreateFamliyBinding)bind(component, view, R.layout.activity_create_famliy);
  }
}
