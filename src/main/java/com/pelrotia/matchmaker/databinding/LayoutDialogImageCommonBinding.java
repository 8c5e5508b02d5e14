/*
 * Gives typed access to the layout_dialog_image_common layout through seven view fields that a
 * concrete subclass supplies via the protected constructor. inflate creates the layout from
 * R.layout.layout_dialog_image_common, and bind wraps a view already inflated from it. Both go
 * through ViewDataBinding, with DataBindingUtil.getDefaultComponent() filling in the component
 * where none is passed.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class LayoutDialogImageCommonBinding extends ViewDataBinding {
  /**
   * All seven fields also appear in DialogLoverEleBinding with the same names and types. The two
   * classes share no supertype below ViewDataBinding, though, so code cannot treat them through
   * one type.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * linearRoot, like frameRoot, is an ordinary field. The binding's root is the _root passed to
   * ViewDataBinding.
   */
  @NonNull
  public final LinearLayout linearRoot;

  /**
   * textFirst and textSecond are consecutive TextView parameters, so their order alone decides
   * which layout view each name holds. boldTitle comes last.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final BoldTextView boldTitle;

  protected LayoutDialogImageCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameRoot, ImageView imageFirst, ImageView imageSecond,
      LinearLayout linearRoot, TextView textFirst, TextView textSecond, BoldTextView boldTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRoot = frameRoot;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.linearRoot = linearRoot;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.boldTitle = boldTitle;
  }

  @NonNull
  public static LayoutDialogImageCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDialogImageCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogImageCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload taking the component explicitly. Every non-deprecated inflate overload
    // ends here or in the next method.
    return ViewDataBinding.<LayoutDialogImageCommonBinding>inflateInternal(inflater, R.layout.layout_dialog_image_common, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDialogImageCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogImageCommonBinding>inflateInternal(inflater, R.layout.layout_dialog_image_common, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static LayoutDialogImageCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogImageCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for R.layout.layout_dialog_image_common to this
    // binding type.
    return (LayoutDialogImageCommonBinding)bind(component, view, R.layout.layout_dialog_image_common);
  }
}
