/*
 * Binds the two views of the fragment_report_warn layout: a BoldTextView title and a TextView
 * body. It declares no data-binding variables. bind wraps a view already built from that layout,
 * and inflate builds it first. Each path ends in the ViewDataBinding helpers with
 * R.layout.fragment_report_warn and a cast to this type.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentReportWarnBinding extends ViewDataBinding {
  @NonNull
  public final BoldTextView warnTitleText;

  @NonNull
  public final TextView warnContentText;

  /**
   * Both views are final and are assigned once, after the base constructor has received the
   * component, the root and the local field count.
   */
  protected FragmentReportWarnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoldTextView warnTitleText, TextView warnContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.warnTitleText = warnTitleText;
    this.warnContentText = warnContentText;
  }

  public static FragmentReportWarnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportWarnBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReportWarnBinding)bind(component, view, R.layout.fragment_report_warn);
  }

  @NonNull
  public static FragmentReportWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under parent with the default binding component. With attachToParent false, the root
   * is returned unattached but still takes its layout parameters from parent.
   */
  @NonNull
  public static FragmentReportWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReportWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentReportWarnBinding)inflateInternal(inflater, R.layout.fragment_report_warn, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentReportWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentReportWarnBinding)inflateInternal(inflater, R.layout.fragment_report_warn, null, false, component);
  }
}
