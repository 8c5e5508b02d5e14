/*
 * Binds an activity layout to a BeforCreateFamliyViewModel and connects one click, on the submit
 * text view, to the model's isHavePermisson call. The constructor collects the layout's views into
 * an array by slot, hands three of them to the superclass, creates the click callback and marks
 * the whole binding dirty. invalidateAll and setViewModel set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the object lock. A click comes
 * back through BindingClickListener into _internalCallbackOnClick, which reads the model held at
 * the moment of the click.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class ActivityBeforCreateFamliyBindingImpl extends ActivityCreateFamliyBeforBinding implements com.pelrotia.matchmaker.binding.callback.BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots: the toolbar goes to slot
        // 2 and the negative button to slot 3, while slots 0 and 1 are filled by the tagged root
        // layout and submit text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_befor_create_famliy, 2);
        sViewsWithIds.put(R.id.tv_btn_negtive, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityBeforCreateFamliyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 4-slot array, which the private constructor then
        // casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBeforCreateFamliyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding watches no observable fields or LiveData,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[2]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[3]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.submitText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 1);
        // Marking everything dirty here makes the first executeBindings attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so the initial all-ones value becomes just the
                // full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the viewModel bit 0x1 that executeBindings
            // never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the same id passed to notifyPropertyChanged in setViewModel; any other
        // id returns false to tell the caller this layout has no such variable.
        if (12 == variableId) {
            setViewModel((com.pelrotia.matchmaker.hongniang.activity.createfamliy.BeforCreateFamliyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.createfamliy.BeforCreateFamliyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings tests only 0x2, so a new model changes no
            // view; the click handler picks it up from mViewModel instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copying the field to a local makes the null check and the call use the same reference;
        // with no model set, a click does nothing.
        com.pelrotia.matchmaker.hongniang.activity.createfamliy.BeforCreateFamliyViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.isHavePermisson();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change made while binding runs
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener, so after construction this happens once unless
        // invalidateAll is called again.
        if ((dirtyFlags & 0x2L) != 0) {
                this.submitText.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    */

}
