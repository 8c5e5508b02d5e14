/*
 * Binding for the item_family_number_choice layout, exposing one avatar view and two bindable
 * variables, a Session and a FamilyNumberChoiceViewModel. The static factories inflate or bind
 * that layout through ViewDataBinding and cast the result to this type. The concrete subclass
 * provides the avatar through the constructor and implements the abstract setters, while the
 * getters only return the protected fields.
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

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.activity.familynumberchoice.FamilyNumberChoiceViewModel;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;

public abstract class ItemFamilyNumberChoiceBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * Null until assigned; getSession returns this field unchanged.
     */
    @Bindable
    protected Session session;

    /**
     * Same null rule as session; getViewModel returns it as stored.
     */
    @Bindable
    protected FamilyNumberChoiceViewModel viewModel;

    /**
     * avatarImage is the single view exposed as a field. _localFieldCount is handed to
     * ViewDataBinding to size its table of observed fields.
     */
    protected ItemFamilyNumberChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
    }

    /**
     * Abstract, so whatever a new session triggers lives in the concrete subclass; it accepts null
     * per its annotation.
     */
    public abstract void setSession(@Nullable Session session);

    @Nullable
    public Session getSession() {
        return session;
    }

    public abstract void setViewModel(@Nullable FamilyNumberChoiceViewModel viewModel);

    @Nullable
    public FamilyNumberChoiceViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ItemFamilyNumberChoiceBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewFromComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFamilyNumberChoiceBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFamilyNumberChoiceBinding inflateViewWithComponent( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if item_family_number_choice resolves to another binding
        // class.
        return (ItemFamilyNumberChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_family_number_choice, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemFamilyNumberChoiceBinding inflateViewFromComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFamilyNumberChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_family_number_choice, null, false, component);
    }

    /**
     * Builds a binding over a view already inflated from item_family_number_choice.
     */
    public static ItemFamilyNumberChoiceBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFamilyNumberChoiceBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (ItemFamilyNumberChoiceBinding)bind(component, view, R.layout.item_family_number_choice);
    }
}
