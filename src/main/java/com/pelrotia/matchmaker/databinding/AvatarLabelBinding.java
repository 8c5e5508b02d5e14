/*
 * Binds a layout rooted in a RelativeLayout without binding any expressions. A static table gives
 * fourteen view ids the slots 1 to 14, mapBindings fills a 15-slot array from the root view, and
 * the private constructor casts each slot to its view type and hands them to the superclass. A
 * single dirty flag is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.xintian.R;

/**
 * 数据绑定实现类
 * 根布局为 RelativeLayout
 */
public class AvatarLabelBinding extends DialogLoverEleBinding {

    /**
     * No included layouts are registered, so mapBindings maps only the root and the ids in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are resource ids and values are slot indexes into the bindings array. Slot 0 is
        // left for the root, which the constructor casts to RelativeLayout, so numbering starts at
        // 1. Ids come from two R classes, but only their int value is used as the key.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_avatar, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_avatar, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_label, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_avatar, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_lable, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_part, 7);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_avatar, 8);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_part1, 9);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_approve, 10);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_part2, 11);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_lable_core, 12);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_lable, 13);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_tip, 14);
    }

    /**
     * -1 sets every bit, so a new binding counts as pending; zero means nothing is left to bind.
     */
    private long mDirtyFlags = -1L;

    public AvatarLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root plus the fourteen mapped ids. If no view with one of the
        // ids is found, its slot stays null and the cast passes the null on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only marks the state clean;
            // hasPendingBindings then reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs after the lock is released, with the flag already set, so the scheduled pass sees
        // pending work.
        requestRebind();
    }

    private AvatarLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order. For example,
        // fl_avatar maps to 2, so bindings[2] is cast to FrameLayout and passed first. A view of
        // another type under that id throws ClassCastException here.
        super(bindingComponent, root, 0
                ,(FrameLayout) bindings[2]
                ,(CircleImageView) bindings[3]
                ,(ImageView) bindings[1]
                ,(ImageView) bindings[4]
                ,(LinearLayout) bindings[6]
                ,(BoldTextView) bindings[5]
                ,(RelativeLayout) bindings[0]
                ,(LinearLayout) bindings[7]
                ,(LinearLayout) bindings[9]
                ,(LinearLayout) bindings[11]
                ,(TextView) bindings[10]
                ,(TextView) bindings[8]
                ,(TextView) bindings[13]
                ,(TextView) bindings[12]
                ,(TextView) bindings[14]
                );
        // Clears the tag on the inherited relativeRoot view before setRootTag stores this binding
        // on the root. invalidateAll comes last, so the first rebind sees a fully built object.
        this.relativeRoot.setTag(null);
        setRootTag(root);
        // invalidate any pending expressions or vies synced to the root.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    /**
     * Ignores the variable and reports true for every id, since this class keeps no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
