package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

/**
 * Binding of layout view_gift_select_repeat_item (one "send N" option).
 */
public abstract class ViewGiftSelectRepeatItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRepeatLabel;
    @NonNull
    public final TextView tvRepeatNum;

    protected ViewGiftSelectRepeatItemBinding(Object bindingComponent, View root, int localFieldCount,
                                              TextView tvRepeatLabel, TextView tvRepeatNum) {
        super(bindingComponent, root, localFieldCount);
        this.tvRepeatLabel = tvRepeatLabel;
        this.tvRepeatNum = tvRepeatNum;
    }

    @NonNull
    public static ViewGiftSelectRepeatItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_gift_select_repeat_item, null, false);
    }
}
