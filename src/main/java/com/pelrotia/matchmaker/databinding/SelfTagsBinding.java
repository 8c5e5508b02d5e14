/*
 * Concrete binding for a self-setting screen that extends ActivitySelfSettingBinding. It covers a
 * toolbar, a scroll container, three groups that each have a tip, a count text, a total text and a
 * flexbox, and a next button. A static table assigns fifteen ids to slots 1 to 15, and mapBindings
 * fills a sixteen-slot array with the root in slot 0. The private constructor casts the slots into
 * the parent's parameter order and keeps the root for itself. Nothing is bound, so executeBindings
 * only clears the flags that invalidateAll sets before requesting a rebind.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelrotia.xintian.R;

public class SelfTagsBinding extends ActivitySelfSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRootView;

    static {
        // Entries are grouped by section. Each of the three tag groups has a tip, a count text, a
        // total text and a flexbox, in slots 3 to 6, 7 to 10 and 11 to 14. Slot 2 is later cast as
        // a ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_self_hood, 1);
        sViewsWithIds.put(R.id.ll_content, 2);

        sViewsWithIds.put(R.id.tv_self_max_tip, 3);
        sViewsWithIds.put(R.id.tv_self_hoob_num, 4);
        sViewsWithIds.put(R.id.tv_self_hoob_sum, 5);
        sViewsWithIds.put(R.id.flexbox_hoob_profile, 6);

        sViewsWithIds.put(R.id.tv_interest_max_tip, 7);
        sViewsWithIds.put(R.id.tv_self_interest_num, 8);
        sViewsWithIds.put(R.id.tv_self_interest_sum, 9);
        sViewsWithIds.put(R.id.flexbox_interest_profile, 10);

        sViewsWithIds.put(R.id.tv_loving_max_tip, 11);
        sViewsWithIds.put(R.id.tv_self_loving_num, 12);
        sViewsWithIds.put(R.id.tv_self_loving_sum, 13);
        sViewsWithIds.put(R.id.flexbox_loving_profile, 14);

        // The highest slot is 15, which is why the public constructor asks for 16 slots.
        sViewsWithIds.put(R.id.tv_btn_next, 15);
    }

    public SelfTagsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must grow along with any new entry in sViewsWithIds, or the new index
        // falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SelfTagsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the three flexboxes first (slots 6, 10 and 14), then the scroll view,
        // toolbar and button, then the ten text views in its own order, ending with slot 3. A
        // wrong index here would either cast a view to the wrong type at runtime or wire the wrong
        // text.
        super(bindingComponent, root, 0, (FlexboxLayout) bindings[6]
                , (FlexboxLayout) bindings[10]
                , (FlexboxLayout) bindings[14]
                , (ScrollView) bindings[2]
                , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[1]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[15]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
        );
        // The root is kept here because the parent does not receive it.
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
