/*
 * Binds the views of the activity_blank layout together with four data-binding variables: an
 * adapter, a count, a click listener and a view model. A caller gets an instance in one of two
 * ways. bind wraps a view already inflated from that layout, and inflate inflates the layout
 * first. Every overload ends in the ViewDataBinding helpers with R.layout.activity_blank and casts
 * the result to this type. The concrete subclass supplies the setters, which store each variable
 * in its protected field, so each getter returns null until its matching setter has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.adapter.BlankAdapter;
import com.pelrotia.matchmaker.hongniang.blank.BlackViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityBlankBinding extends ViewDataBinding {
  @Bindable
  protected BlankAdapter adapter;

  @Bindable
  protected Integer count;

  @Bindable
  protected View.OnClickListener clickListener;

  @Bindable
  protected BlackViewModel viewModel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Forwards the binding component, the root view and the local field count to ViewDataBinding,
   * then keeps the child views that were already located. The five view fields are final, so they
   * stay the same objects for the life of the binding.
   */
  protected ActivityBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ToolBarView toolBar,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setAdapter(@Nullable BlankAdapter adapter);

  @Nullable
  public BlankAdapter getAdapter() {
    return adapter;
  }

  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return count;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public abstract void setViewModel(@Nullable BlackViewModel viewModel);

  @Nullable
  public BlackViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds, which may be null.
   */
  public static ActivityBlankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlankBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBlankBinding)bind(component, view, R.layout.activity_blank);
  }

  /**
   * With no parent, the root is inflated detached, as with LayoutInflater given a null root, so
   * the caller must attach it.
   */
  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ActivityBlankBinding)inflateInternal(inflater, R.layout.activity_blank, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBlankBinding)inflateInternal(inflater, R.layout.activity_blank, null, false, component);
  }
}
