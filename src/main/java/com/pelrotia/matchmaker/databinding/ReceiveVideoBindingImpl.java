/*
 * Binds the incoming-video screen: a cover image, play and close buttons, and two text views
 * driven by a ReceiveVideoModel and a ReceiveVideoCallback. Three LiveData slots (title, subtitle,
 * loading state) and the two variables each own one bit of dirtyFlags, and a full invalidate owns
 * another. Setters and LiveData changes set bits and request a rebind. executeBindings then
 * re-reads only the LiveData whose mask matches and updates the matching views. Clicks go through
 * BindingClickListener to onClick, which forwards them to the current listener by source id.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.adapters.ViewBindings;
import com.pelrotia.matchmaker.generated.callback.BindingClickListener;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReceiveVideoActivity;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReceiveVideoModel;

public class ReceiveVideoBindingImpl extends ActivityReceiveVideoBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Only slot 6 comes from the id map; slots 1 to 5 are views located by their binding tags.
        VIEW_IDS.put(R.id.iv_remote_avatar, 6);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Bit layout: 0x1 title, 0x2 subtitle, 0x4 isLoading, 0x8 listener, 0x10 model, 0x20 full
     * invalidate.
     */
    private long dirtyFlags = -1;
    // listeners
    @Nullable
    private final View.OnClickListener confirmListener;
    @Nullable
    private final View.OnClickListener cancelListener;

    public ReceiveVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                7, INCLUDES, VIEW_IDS));
    }

    private ReceiveVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 title, slot 1 subtitle, slot 2 isLoading, matching
        // onFieldChange's cases.
        super(bindingComponent, root, 3
                , (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6]
                , (TextView) bindings[3], (TextView) bindings[1]
        );
        // Removes the binding tags from the tagged views now that they are held in fields.
        this.coverImage.setTag(null);
        this.playButton.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        this.confirmListener = new BindingClickListener(this, 2);
        this.cancelListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x20 bit is set, but it appears in every mask executeBindings tests, so the
            // first pass refreshes every view and installs both click listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 2 or 12 returns false, which means the variable is not part of this
        // layout.
        if (2 == variableId) {
            setListener((ReceiveVideoActivity.ReceiveVideoCallback) variable);
        } else if (12 == variableId) {
            setReceiveVideoModel((ReceiveVideoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Each case number is the slot passed to updateLiveDataRegistration for that
                // LiveData in executeBindings.
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeIsLoading((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeTitle(MutableLiveData<String> LiveData, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the title dirty; the same rule holds for the
        // two handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable ReceiveVideoActivity.ReceiveVideoCallback Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // 0x8 is absent from every mask in executeBindings, so changing the listener triggers
            // no view update; onClick reads mListener when the click happens.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setReceiveVideoModel(@Nullable ReceiveVideoModel ReceiveVideoModel) {
        this.mReceiveVideoModel = ReceiveVideoModel;
        synchronized (this) {
            // 0x10 is in all three LiveData masks, so a new model re-fetches and re-registers
            // title, subtitle and isLoading.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                ReceiveVideoActivity.ReceiveVideoCallback listener = this.mListener;
                // Clicks are ignored while no listener is set.
                if (listener != null) {
                    listener.cancel();
                }
                break;
            }
            case 2: {
                ReceiveVideoActivity.ReceiveVideoCallback listener = this.mListener;
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change during binding sets bits for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleValue = null;
        ReceiveVideoModel receiveVideoModel = this.mReceiveVideoModel;
        String subtitleValue = null;
        boolean coverImageGone = false;

        // 0x37 is the union of the three masks below, a cheap check before testing each one.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 is the title bit, the model bit and the invalidate bit. Example: after
            // setReceiveVideoModel only 0x10 is set, and 0x10 & 0x31 is non-zero, so the title is
            // re-read.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<String> title = null;
                if (receiveVideoModel != null) {
                    title = receiveVideoModel.getTitle();
                }
                // Swaps slot 0 to the current LiveData, or to null when there is no model, so an
                // old model's title stops triggering rebinds.
                updateLiveDataRegistration(0, title);
                if (title != null) {
                    titleValue = title.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> subtitle = null;
                if (receiveVideoModel != null) {
                    subtitle = receiveVideoModel.getSubtitle();
                }
                updateLiveDataRegistration(1, subtitle);
                if (subtitle != null) {
                    subtitleValue = subtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> isLoading = null;
                if (receiveVideoModel != null) {
                    isLoading = receiveVideoModel.isLoading();
                }
                updateLiveDataRegistration(2, isLoading);
                Boolean isLoadingGetValue = null;
                if (isLoading != null) {
                    isLoadingGetValue = isLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so the cover is gone when isLoading
                // is false, null or missing. Example: isLoading true gives !true, which is false,
                // and the cover stays visible.
                coverImageGone = !ViewDataBinding.safeUnbox(isLoadingGetValue);
            }
        }
        // Uses the same mask as the isLoading read, so coverImageGone is always freshly computed
        // when this runs.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindings.setGone(this.coverImage, coverImageGone);
        }
        // The listeners are fixed objects, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x20L) != 0) {
            this.playButton.setOnClickListener(confirmListener);
            this.closeButton.setOnClickListener(cancelListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Runs under mask 0x32, so titleText shows the subtitle LiveData's value and is
            // updated only when subtitle, model or everything changes.
            TextViewBindingAdapter.setText(this.titleText, subtitleValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Runs under mask 0x31, so timeText shows the title LiveData's value.
            TextViewBindingAdapter.setText(this.timeText, titleValue);
        }
    }

}
