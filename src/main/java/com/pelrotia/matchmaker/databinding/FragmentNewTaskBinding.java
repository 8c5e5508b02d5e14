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

/**
 * Abstract binding for fragment_new_task: the new-user task dialog with a register row and four task rows.
 */
public abstract class FragmentNewTaskBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout flRegister;

    @NonNull
    public final FrameLayout flTask1;

    @NonNull
    public final FrameLayout flTask2;

    @NonNull
    public final FrameLayout flTask3;

    @NonNull
    public final FrameLayout flTask4;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRegister;

    @NonNull
    public final ImageView ivTask1;

    @NonNull
    public final ImageView ivTask2;

    @NonNull
    public final ImageView ivTask3;

    @NonNull
    public final ImageView ivTask4;

    @NonNull
    public final LinearLayout llDialogRoot;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvMoneyRegister;

    @NonNull
    public final TextView tvTask1;

    @NonNull
    public final TextView tvMoneyTask1;

    @NonNull
    public final TextView tvTask2;

    @NonNull
    public final TextView tvMoneyTask2;

    @NonNull
    public final TextView tvTask3;

    @NonNull
    public final TextView tvMoneyTask3;

    @NonNull
    public final TextView tvTask4;

    @NonNull
    public final TextView tvMoneyTask4;

    @NonNull
    public final TextView tvGoto;

    @NonNull
    public final TextView tvTaskDes;

    @NonNull
    public final TextView tvTaskSummary;

    @NonNull
    public final View lineRegister;

    @NonNull
    public final View lineTask1;

    @NonNull
    public final View lineTask2;

    @NonNull
    public final View lineTask3;

    protected FragmentNewTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout rootLayout,
            FrameLayout flRegister,
            FrameLayout flTask1,
            FrameLayout flTask2,
            FrameLayout flTask3,
            FrameLayout flTask4,
            ImageView ivClose,
            ImageView ivRegister,
            ImageView ivTask1,
            ImageView ivTask2,
            ImageView ivTask3,
            ImageView ivTask4,
            LinearLayout llDialogRoot,
            TextView tvRegister,
            TextView tvMoneyRegister,
            TextView tvTask1,
            TextView tvMoneyTask1,
            TextView tvTask2,
            TextView tvMoneyTask2,
            TextView tvTask3,
            TextView tvMoneyTask3,
            TextView tvTask4,
            TextView tvMoneyTask4,
            TextView tvGoto,
            TextView tvTaskDes,
            TextView tvTaskSummary,
            View lineRegister,
            View lineTask1,
            View lineTask2,
            View lineTask3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.flRegister = flRegister;
        this.flTask1 = flTask1;
        this.flTask2 = flTask2;
        this.flTask3 = flTask3;
        this.flTask4 = flTask4;
        this.ivClose = ivClose;
        this.ivRegister = ivRegister;
        this.ivTask1 = ivTask1;
        this.ivTask2 = ivTask2;
        this.ivTask3 = ivTask3;
        this.ivTask4 = ivTask4;
        this.llDialogRoot = llDialogRoot;
        this.tvRegister = tvRegister;
        this.tvMoneyRegister = tvMoneyRegister;
        this.tvTask1 = tvTask1;
        this.tvMoneyTask1 = tvMoneyTask1;
        this.tvTask2 = tvTask2;
        this.tvMoneyTask2 = tvMoneyTask2;
        this.tvTask3 = tvTask3;
        this.tvMoneyTask3 = tvMoneyTask3;
        this.tvTask4 = tvTask4;
        this.tvMoneyTask4 = tvMoneyTask4;
        this.tvGoto = tvGoto;
        this.tvTaskDes = tvTaskDes;
        this.tvTaskSummary = tvTaskSummary;
        this.lineRegister = lineRegister;
        this.lineTask1 = lineTask1;
        this.lineTask2 = lineTask2;
        this.lineTask3 = lineTask3;
    }

    @NonNull
    public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentNewTaskBinding>inflateInternal(inflater, R.layout.fragment_new_task, null, false, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentNewTaskBinding>inflateInternal(inflater, R.layout.fragment_new_task, root, attachToRoot, bindingComponent);
    }

    public static FragmentNewTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewTaskBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentNewTaskBinding) bind(bindingComponent, view, R.layout.fragment_new_task);
    }
}
