/*
 * Binds the chat-camera send-confirm screen: a photo preview plus close, send and retake buttons.
 * A ChatCameraSendConfirmViewModel supplies the image URL through LiveData, and a
 * ChatCameraSendConfirmCallback receives the button clicks. Setters and LiveData changes set bits
 * in dirtyFlags and request a rebind. executeBindings then reads and clears those bits under the
 * object lock and updates only the views whose bits are set. Click listeners are created once in
 * the constructor and routed by source id to onClick, which reads the current mListener at click
 * time.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talvetra.momo.android.view.photoview.PhotoView;
import com.pelrotia.matchmaker.bind.adapters.ImageViewBindings;
import com.pelrotia.matchmaker.generated.callback.BindingClickListener;
import com.pelrotia.matchmaker.hongniang.activity.chatcamera.ChatCameraSendConfirmActivity;
import com.pelrotia.matchmaker.hongniang.activity.chatcamera.ChatCameraSendConfirmViewModel;

public class ChatCameraSendConfirmBindingImpl extends ActivityChatCameraSendConfirmBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // No included layouts and no id map, so mapBindings finds all five views by their binding
        // tags alone.
        INCLUDES = null;
        VIEW_IDS = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final PhotoView photoView;
    @NonNull
    private final ImageView closeButton;
    @NonNull
    private final TextView sendButton;
    @NonNull
    private final TextView retakeButton;
    /**
     * Starts with all bits set, but the constructor's invalidateAll immediately replaces this with
     * 0x8.
     */
    private long dirtyFlags = -1;
    // listeners
    @Nullable
    private final View.OnClickListener retakeListener;
    @Nullable
    private final View.OnClickListener closeListener;
    @Nullable
    private final View.OnClickListener sendListener;

    /**
     * Five binding slots: the root at index 0 and the four tagged child views at 1 to 4.
     */
    public ChatCameraSendConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                5, INCLUDES, VIEW_IDS));
    }

    private ChatCameraSendConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the view model's image-URL LiveData.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing each view's tag removes the binding tag once the view has been mapped.
        this.rootLayout.setTag(null);
        this.photoView = (PhotoView) bindings[1];
        this.photoView.setTag(null);
        this.closeButton = (ImageView) bindings[2];
        this.closeButton.setTag(null);
        this.sendButton = (TextView) bindings[3];
        this.sendButton.setTag(null);
        this.retakeButton = (TextView) bindings[4];
        this.retakeButton.setTag(null);
        setRootTag(root);
        // listeners
        this.retakeListener = new BindingClickListener(this, 3);
        this.closeListener = new BindingClickListener(this, 1);
        this.sendListener = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit; it makes executeBindings wire the click listeners and
            // reload the image.
            dirtyFlags = 0x8L;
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
        // Ids other than 3 and 13 return false, which tells the caller this binding has no such
        // variable.
        if (3 == variableId) {
            setListener((ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback) variable);
        } else if (13 == variableId) {
            setViewModel((ChatCameraSendConfirmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 was registered with the image-URL LiveData in executeBindings, so its
                // changes land here.
                return onChangeText((MutableLiveData<String>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeText(MutableLiveData<String> LiveData, int fieldId) {
        // A fieldId of 0 means the whole LiveData value changed; any other id is ignored and
        // reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x4 is not in any mask executeBindings tests, so a new listener causes no view
            // update; clicks pick it up from mListener directly.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatCameraSendConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is in mask 0xb, so a new view model re-fetches its image URL and reloads the
            // photo.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback listener = this.mListener;
                // A click that arrives before any listener is set is silently dropped.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case 2: {
                ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback listener = this.mListener;
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case 3: {
                ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback listener = this.mListener;
                if (listener != null) {
                    listener.onRetake();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during binding sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatCameraSendConfirmViewModel viewModel = this.mViewModel;
        String imageUrlValue = null;

        // 0xb is 0x1 | 0x2 | 0x8: a new URL value, a new view model, or a full invalidate.
        // Example: after invalidateAll the flags are 0x8, and 0x8 & 0xb is 0x8, so the URL is
        // re-read.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData<String> imageUrl = null;
            if (viewModel != null) {
                imageUrl = viewModel.getImageUrl();
            }
            // Re-registers slot 0 with the current LiveData, or with null when there is no view
            // model, so a replaced model stops driving this view.
            updateLiveDataRegistration(0, imageUrl);
            if (imageUrl != null) {
                imageUrlValue = imageUrl.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Runs with a null URL when the view model or its LiveData is missing.
            ImageViewBindings.loadImage(this.photoView, imageUrlValue, null, null);
        }
        // Only a full invalidate sets these listeners; they are fixed objects, so setting them
        // once is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(closeListener);
            this.sendButton.setOnClickListener(sendListener);
            this.retakeButton.setOnClickListener(retakeListener);
        }
    }

}
