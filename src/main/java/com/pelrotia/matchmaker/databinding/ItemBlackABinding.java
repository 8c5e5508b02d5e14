/*
 * Binds one row of R.layout.item_black_a, holding the row's avatar, content container and three
 * text views, plus a bindable BlackDataInfo. A subclass implements setBlackData. This class only
 * stores view references and offers inflate and bind factories that all resolve to the same layout
 * id. These use DataBindingUtil's default component unless one is passed.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BlackDataInfo;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;

public abstract class ItemBlackABinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvReason;

    @NonNull
    public final TextView tvTime;

    /**
     * Stored by the subclass's setBlackData, so getBlackData returns null before the first call.
     */
    @Bindable
    protected BlackDataInfo blackData;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, and the views are stored unchanged.
     */
    protected ItemBlackABinding(Object _bindingComponent, View _root, int _localFieldCount,
        RoundedImageView ivAvatar, LinearLayout llContent, TextView tvName, TextView tvReason,
        TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.llContent = llContent;
        this.tvName = tvName;
        this.tvReason = tvReason;
        this.tvTime = tvTime;
    }

    public abstract void setBlackData(@Nullable BlackDataInfo blackData);

    @Nullable
    public BlackDataInfo getBlackData() {
        return blackData;
    }

    @NonNull
    public static ItemBlackABinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from a list container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent and attachToRoot false, the parent only supplies layout params. This is the
     * usual choice for list rows, which the list attaches itself.
     */
    @NonNull
    public static ItemBlackABinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBlackABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Both component overloads pass item_black_a to inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_black_a, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemBlackABinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_black_a, null, false, component);
    }

    /**
     * Wraps an already inflated item_black_a view instead of inflating a new one.
     */
    public static ItemBlackABinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBlackABinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemBlackABinding)bind(component, view, R.layout.item_black_a);
    }
}
