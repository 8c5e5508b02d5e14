/*
 * Holds the views of a video playback screen and accepts a VideoPlayModel, but binds no data into
 * the views. The constructor maps the root and 13 child views into slots, and executeBindings only
 * clears the dirty flag. setVariable routes id 12 to setVideoPlayModel, which just stores the
 * reference in videoPlayModel. The dirty flag follows the same invalidate, check and clear cycle
 * as the other bindings here.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class VideoPlayBinding extends ActivityVideoPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 13 are keyed by id; only iv_close comes from xintian R, and the rest come
        // from matchmaker R.
        sViewsWithIds.put(R.id.view_player, 1);
        sViewsWithIds.put(R.id.remote_info_layout, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.ll_base_info, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_sex_age, 6);
        sViewsWithIds.put(R.id.icon_realperson, 7);
        sViewsWithIds.put(R.id.icon_realname, 8);
        sViewsWithIds.put(R.id.tv_follow, 9);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close, 10);
        sViewsWithIds.put(R.id.button_bottom_layout, 11);
        sViewsWithIds.put(R.id.tv_btn_chat, 12);
        sViewsWithIds.put(R.id.tv_btn_call_video, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VideoPlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root ConstraintLayout at 0 and the 13 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private VideoPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, beginning with button_bottom_layout
        // (11) and ending with view_player (1), which is cast to a media3 PlayerView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.media3.ui.PlayerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; setVideoPlayModel raises no bit of its own.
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
        // Only id 12 is accepted; any other id returns false and leaves the model unchanged.
        if (12 == variableId) {
            setVideoPlayModel((com.pelrotia.matchmaker.hongniang.activity.VideoPlayModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoPlayModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.VideoPlayModel VideoPlayModel) {
        // No dirty bit or rebind follows, so storing a model does not by itself schedule a pass.
        this.videoPlayModel = VideoPlayModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
