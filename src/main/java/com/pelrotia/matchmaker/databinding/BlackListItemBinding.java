/*
 * Binds one blocked-user row. A BlackDataInfo passed through setBlackData or setVariable sets a
 * dirty bit and asks for a rebind. executeBindings later writes its avatar, time and user name
 * into ivAvatar, tvReason and tvTime. The long mDirtyFlags is the state every method shares, and
 * it is only changed under the object's lock: bit 0x1 marks a new BlackDataInfo, bit 0x2 a full
 * invalidation, and any set bit means a pass is pending.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BlackDataInfo;

public class BlackListItemBinding extends ItemBlackABinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only these two views are found by id, into slots 4 and 5; slots 0 to 3 are filled from
        // the layout's binding tags.
        sViewsWithIds.put(R.id.ll_name_title, 4);
        sViewsWithIds.put(R.id.tv_apply_content, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BlackListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root LinearLayout, and 1 to 5 are the child views handed to
        // the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BlackListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are watched, which matches
        // onFieldChange returning false for every input.
        super(bindingComponent, root, 0
            , (com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags used to locate the views are cleared once the slots are filled.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReason.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass writes all three views even before any
        // BlackDataInfo arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is replaced by 0x2, which the
                // 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable this binding accepts; any other id is ignored and reported as
        // false.
        if (6 == variableId) {
            setBlackData((BlackDataInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlackData(@Nullable BlackDataInfo BlackData) {
        // The field is written outside the lock; executeBindings copies it into a local once per
        // pass.
        this.blackData = BlackData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 6 as setVariable, so property observers hear of the change before the
        // rebind is queued.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, and the views are updated outside it; a
            // setBlackData call during the pass sets a fresh bit that leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String blackDataTime = null;
        com.pelrotia.matchmaker.bean.BlackDataInfo blackData = this.blackData;
        java.lang.String blackDataTimeTvReasonAndroidStringBalckBlackDataUserName = null;
        java.lang.String blackDataUserName = null;
        java.lang.String blackDataAvatar = null;

        // The 0x3 mask covers both bits. After setBlackData the flags are 0x1, 0x1 & 0x3 = 1, so
        // the row is rewritten; with both bits clear, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null blackData all three values stay null, and Java string concatenation
                // turns the time part of the tvReason text into "null".
                if (blackData != null) {
                    // read blackData.time
                    blackDataTime = blackData.getTime();
                    // read blackData.userName
                    blackDataUserName = blackData.getUserName();
                    // read blackData.avatar
                    blackDataAvatar = blackData.getAvatar();
                }


                // read (@string/balck + blackData.time)
                blackDataTimeTvReasonAndroidStringBalckBlackDataUserName = tvReason.getResources().getString(R.string.balck) + blackDataTime;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage gets the avatar value and two null arguments; tvReason gets the balck
            // string followed by the time, and tvTime gets the user name.
            com.pelrotia.matchmaker.bind.adapters.ImageViewBindings.loadImage(this.ivAvatar, blackDataAvatar, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason, blackDataTimeTvReasonAndroidStringBalckBlackDataUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, blackDataUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
