/*
 * Binds a layout to a VideoCallMatchViewModel: three text views follow the model's title, subtitle
 * and count LiveData, and two image views forward clicks to the model. Dirty flags record what
 * changed: 0x1, 0x2 and 0x4 for the three LiveData values, 0x8 for a new model, and 0x10 for a
 * full invalidation. setModel or a LiveData change sets a bit and requests a rebind.
 * executeBindings then re-reads only the values whose masks match. Click listeners and the
 * visibility chosen from AppSessionManager.isFemale are applied only on a full invalidation.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.bind.adapters.ViewBindings;
import com.pelrotia.matchmaker.generated.callback.BindingClickListener;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchViewModel;
import com.pelrotia.xintian.R;

public class VideoCallMatchBindingImpl extends ActivityVideoCallMatchBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 6 and 7 are found by id. Slots 1 to 5 have no entry here and are filled by
        // mapBindings from layout tags, which is why the constructor clears those views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svg_waiting, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.free_match, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    private final android.widget.ImageView mImageView;
    @NonNull
    private final android.widget.TextView mSubtitleText;
    @NonNull
    private final android.widget.TextView mTitleText;
    @NonNull
    private final android.widget.TextView mCountText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    /**
     * mClickListener1 goes on mImageView and mClickListener2 goes on avatarImage. The number each
     * is built with is the sourceId that onBindingClick later receives.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;

    private long mDirtyFlags = -1L;

    public VideoCallMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoCallMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2, the ones updateLiveDataRegistration uses for
        // title, subtitle and count.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[6]
            );
        this.avatarImage.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[1];
        this.mImageView.setTag(null);
        this.mSubtitleText = (android.widget.TextView) bindings[3];
        this.mSubtitleText.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[4];
        this.mTitleText.setTag(null);
        this.mCountText = (android.widget.TextView) bindings[5];
        this.mCountText.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener1 = new BindingClickListener(this, 1);
        mClickListener2 = new BindingClickListener(this, 2);
        // Both listeners are built before invalidateAll, so the first binding pass has non-null
        // listeners to install.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10 rather than OR-ing it in. Every mask in
                // executeBindings includes 0x10, so the next pass re-reads all three values and
                // reinstalls the listeners.
                mDirtyFlags = 0x10L;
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
        // Only id 10 is accepted, and it routes to setModel. Any other id returns false, telling
        // the caller the variable does not belong to this layout.
        if (10 == variableId) {
            setModel((com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 alone re-reads all three LiveData, because the masks 0x19, 0x1a and 0x1c each
            // include it. It leaves listeners and visibility untouched, since 0x10 stays clear.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id that setVariable checks, so observers of this binding learn that the
        // model changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for title, 1 for
        // subtitle and 2 for count. Returning true makes ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitleData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCountData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleData(androidx.lifecycle.MutableLiveData<java.lang.String> TitleData, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id is ignored and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleData(androidx.lifecycle.MutableLiveData<java.lang.String> SubtitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountData(androidx.lifecycle.MutableLiveData<java.lang.String> CountData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleDataGetValue = null;
        java.lang.String modelSubtitleDataGetValue = null;
        java.lang.String modelCountDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelTitleData = null;
        androidx.lifecycle.LiveData<java.lang.String> modelSubtitleData = null;
        androidx.lifecycle.LiveData<java.lang.String> modelCountData = null;
        VideoCallMatchViewModel model = mModel;

        // For example, if only the subtitle changed, dirtyFlags is 0x2. Then 0x2 & 0x1a is
        // nonzero, but 0x2 & 0x19 and 0x2 & 0x1c are zero, so only the subtitle is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitleData = model.getTitle();
                }
                // Runs even when the model is null: passing null removes the observer from slot 0,
                // so an old model's title LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, modelTitleData);

                if (modelTitleData != null) {
                    // read model.title.getValue()
                    modelTitleDataGetValue = modelTitleData.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (model != null) {
                    // read model.subtitle
                    modelSubtitleData = model.getSubtitle();
                }
                updateLiveDataRegistration(1, modelSubtitleData);

                if (modelSubtitleData != null) {
                    // read model.subtitle.getValue()
                    modelSubtitleDataGetValue = modelSubtitleData.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (model != null) {
                    // read model.count
                    modelCountData = model.getCount();
                }
                updateLiveDataRegistration(2, modelCountData);

                if (modelCountData != null) {
                    // read model.count.getValue()
                    modelCountDataGetValue = modelCountData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.avatarImage.setOnClickListener(mClickListener2);
            this.mImageView.setOnClickListener(mClickListener1);
            // The title and count receive opposite flags from isFemale, so exactly one of them is
            // passed true. The value is read only on full invalidation and is not refreshed by
            // later model or LiveData changes.
            ViewBindings.setGone(this.mTitleText, !AppSessionManager.isFemale());
            ViewBindings.setGone(this.mCountText, AppSessionManager.isFemale());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleText, modelSubtitleDataGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, modelTitleDataGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCountText, modelCountDataGetValue);
        }
    }

    @Override
    public final void onBindingClick(int sourceId, View view) {
        // A click before setModel, or after a null model is set, does nothing.
        if (sourceId == 1) {
            VideoCallMatchViewModel model = mModel;
            if (model != null) {
                model.onCloseClick();
            }
        } else if (sourceId == 2) {
            VideoCallMatchViewModel model = mModel;
            if (model != null) {
                model.onActionClick();
            }
        }
    }
}
