/*
 * Connects the love-room layout to a click proxy. The constructor maps the layout's views into a
 * 34-slot array, creates five click listeners numbered 1 to 5, and requests a first binding pass.
 * executeBindings attaches those listeners to five views when the 0x2 flag from invalidateAll is
 * pending. Each click then returns through _internalCallbackOnClick, which reads the current
 * mListener and calls the proxy method for that number. Because the proxy is looked up at click
 * time, replacing it needs no reattachment. The methods here touch mDirtyFlags only inside
 * synchronized(this).
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

/**
 * Acts as its own click handler, so each BindingClickListener created in the constructor forwards
 * to _internalCallbackOnClick with the number it was built with.
 */
public class ActivityLoveRoomBindingImpl extends ActivityLoveRoomBinding implements com.pelrotia.matchmaker.generated.callback.BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 to 33 of the bindings array. Slots 0 to 5 (the root, two image
        // views and three linear layouts) are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_lover_room_list_enter, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_love_length, 7);
        sViewsWithIds.put(R.id.tv_love_duration_day, 8);
        sViewsWithIds.put(R.id.tv_love_duration_hour, 9);
        sViewsWithIds.put(R.id.tv_love_duration_min, 10);
        sViewsWithIds.put(R.id.tv_love_duration_sec, 11);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.cl_avatar, 12);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_love_length_icon, 13);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_avatar_left, 14);
        sViewsWithIds.put(R.id.iv_avatar_bg_left, 15);
        sViewsWithIds.put(R.id.iv_avatar_left, 16);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_avatar_right, 17);
        sViewsWithIds.put(R.id.iv_avatar_bg_right, 18);
        sViewsWithIds.put(R.id.iv_avatar_right, 19);
        sViewsWithIds.put(R.id.tv_call_time, 20);
        sViewsWithIds.put(R.id.tv_message_count, 21);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_rewards, 22);
        sViewsWithIds.put(R.id.ll_woman_take, 23);
        sViewsWithIds.put(R.id.tv_woman_reward_take, 24);
        sViewsWithIds.put(R.id.ll_woman_today, 25);
        sViewsWithIds.put(R.id.tv_woman_reward_today, 26);
        sViewsWithIds.put(R.id.ll_man_love_count, 27);
        sViewsWithIds.put(R.id.tv_man_love_count, 28);
        sViewsWithIds.put(R.id.iv_piggybank_level, 29);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_bottom_button, 30);
        sViewsWithIds.put(R.id.tv_take_money, 31);
        sViewsWithIds.put(R.id.tv_room_notice, 32);
        sViewsWithIds.put(R.id.iv_user_guide, 33);
    }
    /**
     * One listener per clickable view. The number it is created with is the sourceId the click
     * handler switches on: 1 for mboundView1, 2 for mboundView2, 3 for llRoomBottomRight, 4 for
     * llRoomBottommiddle and 5 for llBottomLeft.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The image views in slots 1 and 2 have no field in the parent class. They are kept here only
     * to receive click listeners 1 and 2.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    /**
     * Builds the bindings array from root and the id table before delegating. Its size of 34 must
     * exceed the highest slot used, 33.
     */
    public ActivityLoveRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityLoveRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each array slot to the parent parameter at that position. A wrong slot index
        // throws ClassCastException here, or binds the wrong view without any error when the two
        // types coincide.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[16]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tags that mapBindings used to find these views, once each view has been taken
        // from its slot.
        this.llBottomLeft.setTag(null);
        this.llRoomBottomRight.setTag(null);
        this.llRoomBottommiddle.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootView.setTag(null);
        // Associates this binding with root.
        setRootTag(root);
        // listeners
        mCallback2 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 2);
        mCallback4 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 4);
        mCallback5 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 5);
        mCallback3 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 3);
        mCallback1 = new com.pelrotia.matchmaker.generated.callback.BindingClickListener(this, 1);
        // Must run after the listeners exist, because the pass it requests attaches them. It also
        // replaces the initial all-ones flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 instead of OR-ing it in, so a pending 0x1 from setListener is dropped.
        // Nothing is lost, because executeBindings ignores 0x1.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any flag is set. After construction it stays true until
        // executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 3 is the id of the listener variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 3 is routed to setListener, and a value of any other type fails the cast with
        // ClassCastException. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (3 == variableId) {
            setListener((com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity.ClickProxy Listener) {
        // Stores the proxy first, so clicks and getListener see it at once, then sets 0x1,
        // announces property 3 and requests a rebind. With only 0x1 pending, executeBindings does
        // nothing, so the listeners already attached stay in place.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during this pass marks
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit attaches the listeners. For example, flags 0x3 attach them, while flags
        // 0x1 skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.llBottomLeft.setOnClickListener(mCallback5);
            this.llRoomBottomRight.setOnClickListener(mCallback3);
            this.llRoomBottommiddle.setOnClickListener(mCallback4);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mListener once per click, so the proxy current at tap time receives the call. With
        // no proxy set, every click is ignored.
        com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity.ClickProxy listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // Example: a tap on llRoomBottommiddle arrives with sourceId 4 and calls
            // onWithdrawClick. A number outside 1 to 5 matches no case and does nothing.
            switch(sourceId) {
                case 2: {
                    // listener.onMoreFeatureClick()
                    listener.onMoreFeatureClick();
                    break;
                }
                case 4: {
                    // listener.onWithdrawClick()
                    listener.onWithdrawClick();
                    break;
                }
                case 5: {
                    // listener.onFreeUpgradeClick()
                    listener.onFreeUpgradeClick();
                    break;
                }
                case 3: {
                    // listener.onSaveRuleClick()
                    listener.onSaveRuleClick();
                    break;
                }
                case 1: {
                    // listener.onChatClick()
                    listener.onChatClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
