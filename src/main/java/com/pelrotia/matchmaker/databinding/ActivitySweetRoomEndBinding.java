/*
 * Binds the sweet-room end screen to a SweetRoomEndViewModel and a click proxy, and tracks what
 * needs refreshing in one bit mask. Each of the five observed LiveData fields marks its own bit
 * (1, 2, 4, 8 or 16) when it changes. setEndData marks 32, setViewModel marks 64 and invalidateAll
 * sets 128. executeBindings takes and clears the mask under the object lock, re-reads and
 * re-registers only the LiveData whose own bit, the view-model bit or the full bit is set, then
 * pushes the values to the avatar and three text views. Both click listeners end in onClick, which
 * forwards to the same ClickProxy.onClick.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bind.adapters.ImageViewBindings;
import com.pelrotia.matchmaker.generated.callback.BindingClickListener;
import com.pelrotia.matchmaker.hongniang.activity.sweetroom.SweetRoomEndActivity;
import com.pelrotia.matchmaker.hongniang.activity.sweetroom.SweetRoomEndViewModel;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.xintian.R;

public class ActivitySweetRoomEndBinding extends SweetRoomEndBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slot indexes of the mapBindings array that the constructor reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listener attached to closeImage. It reaches onClick with local id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Listener attached to footerText. It reaches onClick with local id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Pending-change bits. The field starts at -1, so every bit is set until the constructor's
     * invalidateAll narrows the mask to the full-rebind bit 128.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 4. It receives the footer LiveData value in executeBindings.
     */
    @NonNull
    private final BoldTextView titleText3;
    /**
     * Slot 5. It receives the view model's subtitle value.
     */
    @NonNull
    private final BoldTextView subtitleText;
    /**
     * Slot 6. It only gets a click listener and is never given text here.
     */
    @NonNull
    private final BoldTextView footerText;

    /**
     * mapBindings fills an array of 10 view slots from the inflated tree, and the private
     * constructor casts those slots into fields.
     */
    public ActivitySweetRoomEndBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySweetRoomEndBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // The value 5 is the count of observed local fields, which matches the LiveData ids 0 to 4
        // used by onFieldChange and executeBindings.
        super(dataBindingComponent, view, 5, (CircleImageView)objects[2], (ImageView)objects[1], (ImageView)objects[9], (BoldTextView)objects[3], (BoldTextView)objects[8], (BoldTextView)objects[7]);
        this.avatar.setTag(null);
        this.closeImage.setTag(null);
        this.rootLayout = (ConstraintLayout)objects[0];
        this.rootLayout.setTag(null);
        this.titleText3 = (BoldTextView)objects[4];
        this.titleText3.setTag(null);
        this.subtitleText = (BoldTextView)objects[5];
        this.subtitleText.setTag(null);
        this.footerText = (BoldTextView)objects[6];
        this.footerText.setTag(null);
        this.nameText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag((View)view);
        // The numbers 1 and 2 given here are the local ids that onClick switches on.
        this.mCallback2 = new BindingClickListener(this, 2);
        this.mCallback1 = new BindingClickListener(this, 1);
        // Schedules the first full bind. Without it, no listener or text would be set until some
        // variable changed.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the mask with only bit 128. Every mask tested in executeBindings (201,
            // 194, 196, 208 and 128) contains 128, so this alone refreshes every view.
            this.dirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if(3 == variableId) {
            this.setEndData((SweetRoomEndActivity.ClickProxy)object);
        } else {
            if(12 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setViewModel((SweetRoomEndViewModel)object);
        }

        return variableSet;
    }

    @Override
    public void setEndData(@Nullable SweetRoomEndActivity.ClickProxy clickProxy) {
        this.mEndData = clickProxy;
        synchronized(this) {
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SweetRoomEndViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object viewModel, int variableId) {
        switch(localFieldId) {
            case 0: {
                return this.onTitleChanged((MutableLiveData)viewModel, variableId);
            }
            case 1: {
                return this.onSubtitleChanged((MutableLiveData)viewModel, variableId);
            }
            case 2: {
                return this.onDescriptionChanged((MutableLiveData)viewModel, variableId);
            }
            case 3: {
                return this.onCountChanged((MutableLiveData)viewModel, variableId);
            }
            case 4: {
                return this.onFooterChanged((MutableLiveData)viewModel, variableId);
            }
        }
        return false;
    }

    private boolean onTitleChanged(MutableLiveData<String> liveData, int variableId) {
        // Only a change to the LiveData value itself (variable id 0) marks a bit. Any other id
        // returns false and leaves the mask alone.
        switch(variableId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(MutableLiveData<String> liveData, int variableId) {
        switch(variableId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDescriptionChanged(MutableLiveData<String> liveData, int variableId) {
        switch(variableId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCountChanged(MutableLiveData<Integer> liveData, int variableId) {
        switch(variableId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFooterChanged(MutableLiveData<String> liveData, int variableId) {
        switch(variableId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under the same lock as the setters. A change that arrives
            // during binding therefore sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SweetRoomEndViewModel sweetRoomEndViewModel = this.mViewModel;
        Integer num = null;
        String str1 = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // 223 is every bit except 32, so LiveData work is skipped when only the click proxy
        // changed.
        if((dirtyFlags & 223L) != 0L) {
            // 201 is 128|64|8|1. The URL and placeholder are read together because loadImage needs
            // both. For example, a placeholder-only change (8) still re-reads the URL.
            if((dirtyFlags & 201L) != 0L) {
                MutableLiveData<String> titleLinData = null;
                MutableLiveData<Integer> mutableLiveData = null;
                if(sweetRoomEndViewModel != null) {
                    titleLinData = sweetRoomEndViewModel.getAvatarUrl();
                    mutableLiveData = sweetRoomEndViewModel.getAvatarPlaceholder();
                }
                // Registration runs even when the view model is null and the LiveData is therefore
                // null, so field ids 0 and 3 always follow the current view model.
                this.updateLiveDataRegistration(0, (LiveData)titleLinData);
                this.updateLiveDataRegistration(3, (LiveData)mutableLiveData);
                if(titleLinData != null) {
                    str4 = (String)titleLinData.getValue();
                }
                if(mutableLiveData != null) {
                    num = (Integer)mutableLiveData.getValue();
                }
            }
            // 194 is 128|64|2: full rebind, new view model or subtitle change.
            if((dirtyFlags & 194L) != 0L) {
                MutableLiveData<String> subtitleLiveData = null;
                if(sweetRoomEndViewModel != null) {
                    subtitleLiveData = sweetRoomEndViewModel.getSubtitle();
                }
                this.updateLiveDataRegistration(1, (LiveData)subtitleLiveData);
                if(subtitleLiveData != null) {
                    str2 = (String)subtitleLiveData.getValue();
                }
            }
            // 196 is 128|64|4. The value read here goes to nameText.
            if((dirtyFlags & 196L) != 0L) {
                MutableLiveData<String> nameLiveData = null;
                if(sweetRoomEndViewModel != null) {
                    nameLiveData = sweetRoomEndViewModel.getName();
                }
                this.updateLiveDataRegistration(2, (LiveData)nameLiveData);
                if(nameLiveData != null) {
                    str1 = (String)nameLiveData.getValue();
                }
            }
            // 208 is 128|64|16. The footer value read here is set on titleText3.
            if((dirtyFlags & 208L) != 0L) {
                MutableLiveData<String> footerLiveData = null;
                if(sweetRoomEndViewModel != null) {
                    footerLiveData = sweetRoomEndViewModel.getFooter();
                }
                this.updateLiveDataRegistration(4, (LiveData)footerLiveData);
                if(footerLiveData != null) {
                    str3 = (String)footerLiveData.getValue();
                }
            }
        }

        if((dirtyFlags & 201L) != 0L) {
            // str4 and num stay null when there is no view model or no value, and those nulls are
            // passed to loadImage as they are.
            ImageViewBindings.loadImage(avatar, str4, null, num);
        }
        // Listeners are attached only on a full rebind, because they never change. The proxy is
        // resolved later, at click time.
        if((dirtyFlags & 128L) != 0L) {
            closeImage.setOnClickListener(mCallback1);
            footerText.setOnClickListener(mCallback2);
        }
        if((dirtyFlags & 208L) != 0L) {
            // A missing view model or value sets null text.
            TextViewBindingAdapter.setText(titleText3, str3);
        }
        if((dirtyFlags & 194L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, str2);
        }
        if((dirtyFlags & 196L) != 0L) {
            TextViewBindingAdapter.setText(nameText, str1);
        }
    }

    @Override
    public final void onClick(int localId, View view) {
        SweetRoomEndActivity.ClickProxy proxy;
        switch(localId) {
            case 1: {
                proxy = this.mEndData;
                boolean isDataNull = proxy != null;
                if(isDataNull) {
                    proxy.onClick();
                }
                break;
            }
            case 2: {
                proxy = this.mEndData;
                boolean isDataNull = proxy != null;
                if(!isDataNull) {
                    return;
                }
                proxy.onClick();
                break;
            }
        }
    }

    static {
        sIncludes = null;
        // Slots 7, 8 and 9 are found by view id and are only handed to the superclass. Nothing in
        // executeBindings touches them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_tip, 8);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_time_tip, 9);
    }
}
