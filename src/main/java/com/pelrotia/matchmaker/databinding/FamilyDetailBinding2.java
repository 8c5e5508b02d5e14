/*
 * Concrete binding for the family detail layout: it builds the inherited view references from a
 * view-id table and keeps a dirty-flag word for its rebind cycle. The public constructor lets
 * mapBindings walk the root's view tree and fill a 35-slot array, and slot 0 is read as the root
 * RelativeLayout. The private constructor then casts each slot into the FamilyDetailBinding
 * superclass constructor. No bindable variables or observed fields exist, so executeBindings only
 * clears the dirty flags.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;

public class FamilyDetailBinding2 extends FamilyDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // No included layouts carry bindings, so null is passed through. viewIdMap gives each view
        // id a slot, and the slot decides which constructor argument receives the view. For
        // example, family_detial_back sits in slot 2 and is read by the third cast, (ImageView)
        // bindings[2].
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.family_detial_bar, 1);
        viewIdMap.put(R.id.family_detial_back, 2);
        viewIdMap.put(R.id.family_detial_setting, 3);
        viewIdMap.put(R.id.family_detial_root, 4);
        viewIdMap.put(R.id.family_detial_main, 5);
        viewIdMap.put(R.id.family_detial_name, 6);
        viewIdMap.put(R.id.tv_report_family, 7);
        viewIdMap.put(R.id.family_detial_percent, 8);
        viewIdMap.put(R.id.family_detial_total_num, 9);
        viewIdMap.put(R.id.family_detial_xy, 10);
        viewIdMap.put(R.id.family_detial_qw, 11);
        viewIdMap.put(R.id.family_detial_avatar, 12);
        viewIdMap.put(R.id.family_detial_huoli, 13);
        viewIdMap.put(R.id.family_detial_cy, 14);
        viewIdMap.put(R.id.family_detial_person_num, 15);
        viewIdMap.put(R.id.family_detial_cy_root, 16);
        viewIdMap.put(R.id.family_detial_cy_im, 17);
        viewIdMap.put(R.id.family_detial_cy_recycle, 18);
        viewIdMap.put(R.id.family_detial_task_root, 19);
        viewIdMap.put(R.id.family_detail_task_view, 20);
        viewIdMap.put(R.id.family_detial_sm, 21);
        viewIdMap.put(R.id.family_detial_total, 22);
        viewIdMap.put(R.id.family_detial_fg, 23);
        viewIdMap.put(R.id.family_detial_task_right, 24);
        viewIdMap.put(R.id.family_detial_fc, 25);
        viewIdMap.put(R.id.family_detial_jc, 26);
        viewIdMap.put(R.id.family_detial_task_recycle, 27);
        viewIdMap.put(R.id.family_detial_bottom_root, 28);
        viewIdMap.put(R.id.family_detial_left_root, 29);
        viewIdMap.put(R.id.family_detial_yq, 30);
        viewIdMap.put(R.id.family_detial_guest, 31);
        viewIdMap.put(R.id.family_detial_enterchat_root, 32);
        viewIdMap.put(R.id.family_detial_enterchat, 33);
        viewIdMap.put(R.id.family_detial_enterchat_sh, 34);
    }

    @NonNull
    private final RelativeLayout familyDetailRoot;

    /**
     * Starts with all bits set. invalidateAll narrows it to bit 0, and executeBindings resets it
     * to 0, each under synchronized(this).
     */
    private long dirtyFlags = -1;

    public FamilyDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is one more than the highest slot, 34, which leaves slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includedLayouts, viewIdMap));
    }

    private FamilyDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real class of the view in that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0,
            (RelativeLayout) bindings[20], (RoundedImageView) bindings[12], (ImageView) bindings[2], (RelativeLayout) bindings[1], (LinearLayout) bindings[28], (RelativeLayout) bindings[14], (ImageView) bindings[17], (RecyclerView) bindings[18], (RelativeLayout) bindings[16], (TextView) bindings[33], (LinearLayout) bindings[32], (TextView) bindings[34], (TextView) bindings[25], (View) bindings[23], (TextView) bindings[31], (RelativeLayout) bindings[13], (ImageView) bindings[26], (LinearLayout) bindings[29], (RelativeLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[15], (TextView) bindings[11], (RelativeLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[21], (RecyclerView) bindings[27], (LinearLayout) bindings[24], (RelativeLayout) bindings[19], (TextView) bindings[22], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[30], (TextView) bindings[7]);
        this.familyDetailRoot = (RelativeLayout) bindings[0];
        // Cleared before setRootTag: if the root and this view are the same object, clearing
        // afterwards could wipe the binding reference stored on it.
        this.familyDetailRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules executeBindings for a later frame instead of
        // running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so right after construction this returns true
            // until the scheduled bind clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (the count passed to the superclass is 0), so no
        // change here asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No binding expressions exist, so the pass consists only of clearing the flags.
            this.dirtyFlags = 0;
        }
    }

}
