package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.addwechat.AddWechatViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

/**
 * Binding of layout activity_add_wechat (the WeChat id form), bound to its view model.
 */
public abstract class ActivityAddWechatBinding extends ViewDataBinding {
    @NonNull
    public final EditText wechatInput;
    @NonNull
    public final ToolBarView toolbarAdd;

    @Bindable
    protected AddWechatViewModel mViewModel;

    protected ActivityAddWechatBinding(Object bindingComponent, View root, int localFieldCount,
                                       EditText wechatInput, ToolBarView toolbarAdd) {
        super(bindingComponent, root, localFieldCount);
        this.wechatInput = wechatInput;
        this.toolbarAdd = toolbarAdd;
    }

    public abstract void setViewModel(@Nullable AddWechatViewModel viewModel);

    @Nullable
    public AddWechatViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityAddWechatBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_add_wechat, null, false);
    }
}
