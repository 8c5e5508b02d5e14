/*
 * Concrete binding for ActivityReciverBinding that pushes six LiveData values from a
 * ReciverMatchingModel into text views and two visibility adapters, and routes two clicks to a
 * PermissionCallback. setViewModel and setCallback store their argument, set a dirty bit and
 * request a rebind. LiveData changes arrive through onFieldChange, which sets the bit for that
 * field. executeBindings snapshots and clears the bits, then re-reads and re-registers only the
 * LiveData whose own bit or the viewModel bit is set. It updates just the views tied to those
 * bits, while clicks read the callback at click time.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.generated.callback.BindingClickListener;

public class ReciverMatchingBindingImpl extends ActivityReciverBinding implements BindingClickListener.BindingClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only these two views are found by id. Indices 0 to 7 belong to views that carry binding
        // expressions or listeners and are located by their tags.
        sViewsWithIds.put(R.id.svg, 8);
        sViewsWithIds.put(R.id.iv_avatar, 9);
    }

    /**
     * Views 1, 2, 5, 6 and 7 have no superclass field, so they are held here for executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Wraps source id 1, which _internalCallbackOnClick turns into onPermissionDenied. It is
     * attached to mboundView6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Wraps source id 2, which is dispatched to onPermissionGranted. It is attached to
     * mboundView7, which also shows leftTitle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ReciverMatchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9: the root, the tagged views up to 7, and the two id-only
        // views at 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReciverMatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed as _localFieldCount gives one observer slot per LiveData. This matches
        // local field ids 0 to 5 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (com.talvetra.momo.android.view.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[8]
            );
        // Clears the binding tags on each bound view once it has been captured. setRootTag
        // afterwards attaches this binding to the root.
        this.acceptButton.setTag(null);
        this.rejectButton.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 1);
        // Both listeners are built once and reused across rebinds. 1 and 2 are the sourceIds
        // switched on in _internalCallbackOnClick.
        mCallback2 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 2);
        // Must come after the callbacks exist, because the first executeBindings attaches them
        // under bit 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x100 is set, but every mask in executeBindings includes 0x100. A full
                // invalidation therefore refreshes all LiveData reads, text, visibility and click
                // listeners.
                mDirtyFlags = 0x100L;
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
        if (2 == variableId) {
            setCallback((com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingActivity.PermissionCallback) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingActivity.PermissionCallback Callback) {
        // Bit 0x40 appears in no mask in executeBindings, so this rebind changes no view. The new
        // callback is simply read on the next click.
        this.callback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingModel ViewModel) {
        // Bit 0x80 is in every LiveData mask. The next executeBindings therefore re-reads all six
        // LiveData from the new model and moves each observer slot to it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 title, 1 leftTitle, 2
        // timeData, 3 content, 4 dialogData, 5 ageAddress. A true result makes the library
        // schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLeftTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTimeData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDialogData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelAgeAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change a LiveData observer reports, marks bit 0x1. Any other
     * fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as the title handler, marking bit 0x2 so mboundView7's text is refreshed.
     */
    private boolean onChangeViewModelLeftTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLeftTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x4, after which executeBindings recomputes the rejectButton flag from timeData.
     */
    private boolean onChangeViewModelTimeData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTimeData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x10, which drives the acceptButton flag.
     */
    private boolean onChangeViewModelDialogData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDialogData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAgeAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAgeAddress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the call use the same reference even if
        // setCallback runs meanwhile.
        com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingActivity.PermissionCallback callback = this.callback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        callbackJavaLangObjectNull = (callback) != (null);
        // Source 1 comes from mCallback1 on mboundView6 and source 2 from mCallback2 on
        // mboundView7. With a null callback the click does nothing, and unknown ids are ignored.
        switch(sourceId) {
            case 1: {
                if (callbackJavaLangObjectNull) {
                    callback.onPermissionDenied();
                }
                break;
            }
            case 2: {
                if (callbackJavaLangObjectNull) {
                    callback.onPermissionGranted();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. Changes arriving while the rest of this
        // method runs set fresh bits and request another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingModel viewModel = this.viewModel;
        // viewModel.getTitle().getValue()
        java.lang.String viewModelTitleValue = null;
        // viewModel.getLeftTitle().getValue()
        java.lang.String viewModelLeftTitleValue = null;
        // safeUnbox(viewModel.getTimeData().getValue()) != 1
        boolean viewModelTimeDataNotOne = false;
        // viewModel.getContent().getValue()
        java.lang.String viewModelContentValue = null;
        // safeUnbox(viewModel.getDialogData().getValue()) != 1
        boolean viewModelDialogDataNotOne = false;
        // viewModel.getAgeAddress().getValue()
        java.lang.String viewModelAgeAddressValue = null;

        // 0x1bf covers every LiveData bit plus 0x80 and 0x100, so the whole block is skipped when
        // only the callback bit 0x40 changed.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // 0x181 combines the title bit 0x1, the viewModel bit 0x80 and the full-invalidate bit
            // 0x100. The other five blocks use the same form with their own bit.
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // Registers slot 0 on the current title LiveData, replacing any earlier one. A
                // null viewModel passes null, which drops the observer and leaves the text null.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLeftTitle = null;
                if (viewModel != null) {
                    viewModelLeftTitle = viewModel.getLeftTitle();
                }
                updateLiveDataRegistration(1, viewModelLeftTitle);
                if (viewModelLeftTitle != null) {
                    viewModelLeftTitleValue = viewModelLeftTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelTimeData = null;
                if (viewModel != null) {
                    viewModelTimeData = viewModel.getTimeData();
                }
                updateLiveDataRegistration(2, viewModelTimeData);
                // safeUnbox turns a null LiveData or null value into 0, so the flag is true unless
                // the value is exactly 1. For example, 1 gives false, while 0, 2 or null give
                // true.
                viewModelTimeDataNotOne = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimeData != null ? viewModelTimeData.getValue() : null) != 1;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.getContent();
                }
                updateLiveDataRegistration(3, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentValue = viewModelContent.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelDialogData = null;
                if (viewModel != null) {
                    viewModelDialogData = viewModel.getDialogData();
                }
                updateLiveDataRegistration(4, viewModelDialogData);
                // Same rule for dialogData: only a value of 1 yields false for the acceptButton
                // flag.
                viewModelDialogDataNotOne = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDialogData != null ? viewModelDialogData.getValue() : null) != 1;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelAgeAddress = null;
                if (viewModel != null) {
                    viewModelAgeAddress = viewModel.getAgeAddress();
                }
                updateLiveDataRegistration(5, viewModelAgeAddress);
                if (viewModelAgeAddress != null) {
                    viewModelAgeAddressValue = viewModelAgeAddress.getValue();
                }
            }
        }

        // Visibility and text updates use the same masks as the reads above, so a view is touched
        // only when its source may have changed.
        if ((dirtyFlags & 0x190L) != 0) {
                com.pelrotia.matchmaker.bind.adapters.ViewBindings.setGone(this.acceptButton, viewModelDialogDataNotOne);
        }
        if ((dirtyFlags & 0x184L) != 0) {
                com.pelrotia.matchmaker.bind.adapters.ViewBindings.setGone(this.rejectButton, viewModelTimeDataNotOne);
        }
        if ((dirtyFlags & 0x188L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAgeAddressValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTitleValue);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers once.
        // Later rebinds leave them in place.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView6.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback2);
        }
        // Sets mboundView7's text separately from its click listener; changing leftTitle does not
        // reattach the listener.
        if ((dirtyFlags & 0x182L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelLeftTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.leftTitle
        flag 2 (0x4L): viewModel.timeData
        flag 3 (0x8L): viewModel.content
        flag 4 (0x10L): viewModel.dialogData
        flag 5 (0x20L): viewModel.ageAddress
        flag 6 (0x40L): callback
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
