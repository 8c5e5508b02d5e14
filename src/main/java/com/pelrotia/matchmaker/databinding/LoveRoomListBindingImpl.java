/*
 * Concrete binding for the love room list layout. mapBindings fills a four-slot array, and the
 * private constructor passes the top bar, tool bar and list to the parent while keeping the back
 * icon for itself. A BindingClickListener with id 1 is created once and attached to the back icon
 * during executeBindings. Clicks come back through onClick, which reads the current listener and
 * calls onBackPress if one is set. setListener stores the listener, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2, the only bit that attaches the click
 * callback.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.binding.callback.BindingClickListener;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomListActivity;

public class LoveRoomListBindingImpl extends ActivityLoveRoomListBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only the tool layout and the list need ids here. Slot 0 is the root and slot 1 is the
        // back icon, which mapBindings finds through its binding tag in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_tool_layout, 2);
        sViewsWithIds.put(R.id.rv_love_room_list, 3);
    }

    /**
     * Bit 0x1 marks a new listener and bit 0x2 marks the click callback as needing to be attached.
     * The initial -1 is overwritten by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ImageView ivBack;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public LoveRoomListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * The flag is the id given to BindingClickListener, 1 here. It is not checked because the back
     * icon is the only click source.
     */
    @Override
    public final void onClick(int flag, android.view.View view) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        LoveRoomListActivity.BackPressListener presenter = mListener;


        // Checking the local copy instead of mListener means a concurrent setListener(null)
        // between the check and the call cannot cause a null dereference. With no listener the
        // click does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onBackPress();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under the lock. A change made while bindings run then
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 attaches the callback. After invalidateAll the flags are 0x2, and 0x2 & 0x2
        // is nonzero; after setListener alone they are 0x1, so this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBack.setOnClickListener(mCallback);
        }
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable LoveRoomListActivity.BackPressListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // The OR keeps any bit already pending, such as 0x2 from a rebind that has not run
            // yet.
            mDirtyFlags |= 0x1L;
        }
        // Id 3 is the one this class treats as the listener variable, the same id setVariable
        // checks.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id makes this return false, so the caller learns this binding has no such
        // variable.
        if (3 == variableId) {
            setListener((LoveRoomListActivity.BackPressListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private LoveRoomListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
        // The back icon is not among the parent's fields, so this class keeps it privately.
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.rlTop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new BindingClickListener(this, 1);
        // Runs after mCallback exists, so the pending rebind attaches a non-null callback.
        invalidateAll();
    }
}
