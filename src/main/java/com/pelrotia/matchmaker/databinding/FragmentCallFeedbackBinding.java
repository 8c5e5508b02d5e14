package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

/**
 * Binding of layout fragment_call_feedback (the call feedback sheet).
 */
public abstract class FragmentCallFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout tagLayout;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final BoldTextView submitText;

    protected FragmentCallFeedbackBinding(Object bindingComponent, View root, int localFieldCount,
                                          FlexboxLayout tagLayout, ImageView imageLeft, ImageView imageRight,
                                          TextView descriptionText, BoldTextView submitText) {
        super(bindingComponent, root, localFieldCount);
        this.tagLayout = tagLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.descriptionText = descriptionText;
        this.submitText = submitText;
    }

    @NonNull
    public static FragmentCallFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_call_feedback, null, false);
    }

    @NonNull
    public static FragmentCallFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_call_feedback, root, attachToRoot);
    }
}
