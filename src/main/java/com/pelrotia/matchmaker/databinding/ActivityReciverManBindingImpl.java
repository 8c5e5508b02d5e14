/*
 * Implements the activity_reciver_man binding: one text view shows model.first, another shows
 * model.second, and clicks on two text views go to the listener's onAccept and onReject. Setters
 * and LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, re-reads only the LiveData whose bits are set, moves
 * the observers in slots 0 and 1 to the current LiveData and updates the matching views. Clicks
 * carry source id 2 for onAccept and 1 for onReject, and read mListener at click time.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class ActivityReciverManBindingImpl extends ActivityReciverManBinding implements com.pelrotia.matchmaker.binding.callback.BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions take slots 4 to 6; slots 0 to 3 hold the tagged root
        // frame and three text views. The entry layout's id comes from a different package's R
        // class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svg, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_widget_entry, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityReciverManBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array that the private constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityReciverManBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1 for the model.first and model.second
        // LiveData.
        super(bindingComponent, root, 2
            , (com.talvetra.momo.android.view.CircleImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[4]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // rootFrame is slot 0, the root view, so its binding tag is cleared like the text views'.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 2);
        mCallback2 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones value with the full-rebind bit alone.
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
        // Id 2 selects the listener and 12 the model; any other id returns false.
        if (2 == variableId) {
            setListener((com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManActivity.PermissionCallback) variable);
        }
        else if (12 == variableId) {
            setModel((com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManActivity.PermissionCallback Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 appears in none of the masks executeBindings tests (0x1b, 0x19, 0x1a, 0x10),
            // so a new listener changes no view; the click handlers read mListener directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new model makes executeBindings re-read and
            // re-observe both LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 for first and 1 for
        // second; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFirst((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelSecond((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFirst(androidx.lifecycle.MutableLiveData<java.lang.String> ModelFirst, int fieldId) {
        // fieldId 0 is how a LiveData value change is reported; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeModelSecond(androidx.lifecycle.MutableLiveData<java.lang.String> ModelSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each BindingClickListener was given in the constructor.
        switch (sourceId) {
            case 1: {
                // A local copy keeps the null check and the call on the same reference; with no
                // listener the click is dropped.
                com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManActivity.PermissionCallback listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onReject();
                }
                break;
            }
            case 2: {
                com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManActivity.PermissionCallback listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onAccept();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means changes made during binding set new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelFirstGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelFirst = null;
        androidx.lifecycle.LiveData<java.lang.String> modelSecond = null;
        java.lang.String modelSecondGetValue = null;
        com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManModel model = mModel;

        // 0x1b is 0x1, 0x2, 0x8 and 0x10 together: either LiveData changed, the model was
        // replaced, or a full rebind; a listener-only change (0x4) skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read model != null ? model.getFirst() : null
            if ((dirtyFlags & 0x19L) != 0) {
                // 0x19 covers first, model and full rebind. With a null model this gives null, and
                // registering null in slot 0 drops the old observer.
                modelFirst = ((model != null) ? model.getFirst() : null);

                // Moves the slot-0 observer to this LiveData, so its later value changes call
                // onFieldChange(0, ...).
                updateLiveDataRegistration(0, modelFirst);

                if (modelFirst != null) {
                    // read model.getFirst().getValue()
                    modelFirstGetValue = modelFirst.getValue();
                }
            }
            // read model != null ? model.getSecond() : null
            if ((dirtyFlags & 0x1aL) != 0) {
                // 0x1a covers second, model and full rebind.
                modelSecond = ((model != null) ? model.getSecond() : null);

                // Slot 1 follows the second LiveData the same way.
                updateLiveDataRegistration(1, modelSecond);

                if (modelSecond != null) {
                    // read model.getSecond().getValue()
                    modelSecondGetValue = modelSecond.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The text is null when the model, the LiveData or its value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelFirstGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full rebind, once after construction unless
            // invalidateAll runs again.
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: only model.second changes, so mDirtyFlags is 0x2; 0x2 & 0x1a is nonzero but
            // 0x2 & 0x19 is 0, so only mboundView3 is updated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelSecondGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.first
        flag 1 (0x2L): model.second
        flag 2 (0x4L): listener
        flag 3 (0x8L): model
        flag 4 (0x10L): full rebind
    */

}
