/*
 * Declares the typed holder for the family-number-choice layout. It exposes the layout's
 * RecyclerView and ToolBarView as final fields and keeps the FamilyNumberChoiceViewModel that the
 * concrete subclass stores. Every static bind and inflate overload ends in a library call that
 * takes this layout's resource id, and the result is cast to this type. Overloads without a
 * component argument supply DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.familynumberchoice.FamilyNumberChoiceViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityFamilyNumberChoiceBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolBarView toolbar;

    /**
     * Protected so the subclass's setViewModel can write it. getViewModel returns whatever was
     * last stored, or null before any call.
     */
    @Bindable
    protected FamilyNumberChoiceViewModel mViewModel;

    /**
     * Takes views the subclass has already located. localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    protected ActivityFamilyNumberChoiceBinding(Object bindingComponent, View root, int localFieldCount,RecyclerView recyclerView, ToolBarView toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Implemented by the concrete subclass, which stores the model into mViewModel.
     */
    public abstract void setViewModel(@Nullable FamilyNumberChoiceViewModel viewModel);

    @Nullable
    public FamilyNumberChoiceViewModel getViewModel() {
        return this.mViewModel;
    }

    public static ActivityFamilyNumberChoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilyNumberChoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this layout id.
        return (ActivityFamilyNumberChoiceBinding) bind(component, view, R.layout.activity_family_number_choice);
    }

    @NonNull
    public static ActivityFamilyNumberChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFamilyNumberChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFamilyNumberChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityFamilyNumberChoiceBinding) inflateInternal(inflater, R.layout.activity_family_number_choice, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityFamilyNumberChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (ActivityFamilyNumberChoiceBinding) inflateInternal(inflater, R.layout.activity_family_number_choice, (ViewGroup) null, false, component);
    }
}
