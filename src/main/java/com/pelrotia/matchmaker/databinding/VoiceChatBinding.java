/*
 * Connects the voice-chat layout to a VoiceViewModel and a ClickProxy listener: LiveData values
 * from the model drive texts, images and visibility, and eight views send their clicks back to the
 * listener. Each observed LiveData owns one slot N and the dirty bit 1 << N (0x1 to 0x4000).
 * 0x8000 marks a new model, 0x10000 a new listener and 0x20000 a full invalidation. Setters and
 * LiveData changes only OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears the flags under the lock, re-reads only the values whose masks match, and writes only
 * the affected views.
 */
package com.pelrotia.matchmaker.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.adapters.ImageViewBindings;
import com.pelrotia.matchmaker.bind.adapters.ViewBindings;
import com.pelrotia.matchmaker.binding.callback.BindingClickListener;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceViewModel;

public class VoiceChatBinding extends ActivityVoiceChatBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id and put in slots 20 to 30. Slots 0 to
        // 19 hold the views the layout tags for binding, which is why the array size passed to
        // mapBindings is 31.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_intimacy, 20);
        sViewsWithIds.put(R.id.rl_warn_root, 21);
        sViewsWithIds.put(R.id.tv_marquee_text, 22);
        sViewsWithIds.put(R.id.iv_warning, 23);
        sViewsWithIds.put(R.id.ll_canel, 24);
        sViewsWithIds.put(R.id.task_banner, 25);
        sViewsWithIds.put(R.id.ll_money_detail, 26);
        sViewsWithIds.put(R.id.svg_coin, 27);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.fragment_gift_container, 28);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_shadow, 29);
        sViewsWithIds.put(R.id.recharge_view, 30);
    }
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x20000. Bits above
     * 0x20000, such as 0x2000000, appear only in the local copy inside executeBindings and are
     * never stored here.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    private final android.widget.RelativeLayout overlayLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mClickCallback3;
    /**
     * Each listener wraps this binding and a fixed source id, and _internalCallbackOnClick
     * switches on that id. They are built once and never replaced.
     */
    @Nullable
    private final View.OnClickListener mClickCallback7;
    @Nullable
    private final View.OnClickListener mClickCallback2;
    @Nullable
    private final View.OnClickListener mClickCallback8;
    @Nullable
    private final View.OnClickListener mClickCallback1;
    @Nullable
    private final View.OnClickListener mClickCallback5;
    @Nullable
    private final View.OnClickListener mClickCallback6;
    @Nullable
    private final View.OnClickListener mClickCallback4;

    public VoiceChatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 31-slot array from the inflated root before the private
        // constructor runs, so the views can be passed to the superclass in one call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private VoiceChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 15 is the number of observed LiveData slots, 0 to 14, which updateLiveDataRegistration
        // and onFieldChange use. The other arguments give the superclass its view fields in its
        // own parameter order, which differs from slot order.
        super(bindingComponent, root, 15
            , (android.widget.FrameLayout) bindings[28]
            , (com.talvetra.momo.android.view.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (com.talvetra.momo.android.view.RoundCornerLinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.pelrotia.matchmaker.view.RechargeView) bindings[30]
            , (android.view.View) bindings[20]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[0]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[27]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[18]
            , (com.pelrotia.matchmaker.view.banner.TextBanner) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Each view that the layout tagged for binding has that tag cleared once it has been
        // mapped into the array.
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        this.coinText.setTag(null);
        this.giftIcon.setTag(null);
        this.giftCountText.setTag(null);
        this.chatPanel.setTag(null);
        this.bottomLayout1.setTag(null);
        this.bottomLayout2.setTag(null);
        this.bottomLayout3.setTag(null);
        // These two views are bound but have no superclass field, so this class holds them itself.
        // Slot 1 is the ConstraintLayout driven by the warning value, and slot 15 is the
        // RelativeLayout driven by the timer value.
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.overlayLayout = (android.widget.RelativeLayout) bindings[15];
        this.overlayLayout.setTag(null);
        this.giftFrame.setTag(null);
        this.effectView2.setTag(null);
        this.statusText2.setTag(null);
        this.statusText3.setTag(null);
        this.statusText4.setTag(null);
        this.statusText6.setTag(null);
        this.statusText7.setTag(null);
        this.statusText5.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback3 = new BindingClickListener(this, 3);
        mClickCallback7 = new BindingClickListener(this, 7);
        mClickCallback2 = new BindingClickListener(this, 2);
        mClickCallback8 = new BindingClickListener(this, 8);
        mClickCallback1 = new BindingClickListener(this, 1);
        mClickCallback5 = new BindingClickListener(this, 5);
        mClickCallback6 = new BindingClickListener(this, 6);
        mClickCallback4 = new BindingClickListener(this, 4);
        // All eight listeners must exist before this call, because the rebind it requests attaches
        // them under the 0x20000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20000 is part of every section mask in executeBindings (0x2ffff, 0x28201,
                // 0x2c002 and so on). This one bit therefore makes the next pass re-read every
                // value and rewrite every view, click listeners included.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The bits are read under the same lock that the setters and the onChangeData methods
            // use to set them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 12 and 3 match the ids the two setters pass to notifyPropertyChanged. Any other id
        // changes nothing and returns false, so the caller learns that this layout has no such
        // variable.
        if (12 == variableId) {
            setVoiceViewModel((com.pelrotia.matchmaker.hongniang.activity.voice.VoiceViewModel) variable);
        }
        else if (3 == variableId) {
            setChatListener((com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatListener(@Nullable com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity.ClickProxy ChatListener) {
        // The field is written before the dirty bit is set, so the rebind that follows sees the
        // new listener.
        this.chatListener = ChatListener;
        synchronized(this) {
            // The 0x10000 bit is outside the 0x2ffff mask, so a new listener re-reads no data.
            // Clicks read chatListener when they happen.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setVoiceViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.voice.VoiceViewModel VoiceViewModel) {
        this.voiceViewModel = VoiceViewModel;
        synchronized(this) {
            // 0x8000 is in every data mask. A new model, or null, makes executeBindings fetch each
            // LiveData again (the owner one only while chatting), move each slot's registration to
            // the new object and rewrite the views. With null, every value becomes null or false.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to
        // updateLiveDataRegistration, so each case here must match that call. For example, slot 11
        // is the owner LiveData and slot 14 the user avatar. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeData0((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeData1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeData2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeData3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeData4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeData5((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeData6((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeData7((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeData8((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeData9((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeData10((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeData11((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeData12((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeData13((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeData14((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole LiveData value, counts. It sets this slot's bit (1 <<
     * 0 = 0x1 here) and returns true so the base class schedules a rebind. Any other fieldId is
     * ignored.
     */
    private boolean onChangeData0(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1(androidx.lifecycle.MutableLiveData<java.lang.Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData2(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the bottom-left-show value. Its bit 0x8 is in mask 0x28008, which drives only
     * chatPanel's visibility.
     */
    private boolean onChangeData3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData4(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData5(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData6(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData7(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData8(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData9(androidx.lifecycle.MutableLiveData<java.lang.Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData10(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is the owner value. Its bit 0x800 sits in the chatting mask 0x28840, so an owner
     * change re-reads chatting first and then the owner.
     */
    private boolean onChangeData11(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData12(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData13(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 (0x4000) shares the avatar mask 0x2c002 with slot 1 (0x2), so both values are
     * re-read together.
     */
    private boolean onChangeData14(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A LiveData change that arrives
        // while the views are being written sets a fresh bit in mDirtyFlags and leads to another
        // pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a setVoiceViewModel call during this pass cannot mix two
        // models. The results start as null, false or 0, and each view write below uses the same
        // mask as its read, so a default from a skipped section is never written.
        VoiceViewModel voiceViewModel = this.voiceViewModel;
        String userAvatar = null;
        boolean notTimerView = false;
        String newbieTextValue = null;
        Drawable stopVoiceDrawable = null;
        boolean notChatting = false;
        String averageGiftCount = null;
        String giftIconUrl = null;
        boolean chatting = false;
        Integer avatarDefault = null;
        String stopVoiceText = null;
        String chatBtnText = null;
        String chatActionText = null;
        Integer giftIconDefault = null;
        Boolean chattingValue = null;
        int chatPanelVisibility = 0;
        String chatText = null;
        String chatLeftText = null;
        Boolean warning = null;
        Boolean owner = null;

        // Each inner mask is one or two slot bits plus 0x8000 and 0x20000. For example, 0x28201 =
        // 0x20000 | 0x8000 | 0x200 | 0x1 for the gift icon's slots 9 and 0.
        if ((dirtyFlags & 0x2ffffL) != 0) {

            if ((dirtyFlags & 0x28201L) != 0) {
                LiveData<String> giftIconData = null;
                LiveData<Integer> giftIconDefaultData = null;
                if (voiceViewModel != null) {
                    giftIconData = voiceViewModel.getGiftIcon();
                    giftIconDefaultData = voiceViewModel.getGiftIconDefault();
                }
                // Registration is updated even when the model is null. Passing null drops the
                // slot's old observer and a new LiveData replaces it, so the slot follows the
                // current model.
                updateLiveDataRegistration(0, giftIconData);
                updateLiveDataRegistration(9, giftIconDefaultData);
                if (giftIconData != null) {
                    giftIconUrl = giftIconData.getValue();
                }
                if (giftIconDefaultData != null) {
                    giftIconDefault = giftIconDefaultData.getValue();
                }
            }
            // The avatar mask 0x2c002 holds both the URL slot and the fallback slot, so a change
            // to either one reloads the image with both current values.
            if ((dirtyFlags & 0x2c002L) != 0) {
                LiveData<Integer> avatarDefaultData = null;
                LiveData<String> userAvatarData = null;
                if (voiceViewModel != null) {
                    avatarDefaultData = voiceViewModel.getAvatarDefault();
                    userAvatarData = voiceViewModel.getUserAvatar();
                }
                updateLiveDataRegistration(1, avatarDefaultData);
                updateLiveDataRegistration(14, userAvatarData);
                if (avatarDefaultData != null) {
                    avatarDefault = avatarDefaultData.getValue();
                }
                if (userAvatarData != null) {
                    userAvatar = userAvatarData.getValue();
                }
            }
            if ((dirtyFlags & 0x28004L) != 0) {
                LiveData<String> chatTextData = null;
                if (voiceViewModel != null) {
                    chatTextData = voiceViewModel.getChatText();
                }
                updateLiveDataRegistration(2, chatTextData);
                if (chatTextData != null) {
                    chatText = chatTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x28008L) != 0) {
                LiveData<Boolean> bottomLeftShowData = null;
                if (voiceViewModel != null) {
                    bottomLeftShowData = voiceViewModel.isBottomLeftShow();
                }
                updateLiveDataRegistration(3, bottomLeftShowData);
                // safeUnbox turns a null value into false, and a missing LiveData gives null here,
                // so with no model the chat panel ends up GONE.
                boolean bottomLeftShow = ViewDataBinding.safeUnbox(bottomLeftShowData != null ? bottomLeftShowData.getValue() : null);
                if (bottomLeftShow) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
                chatPanelVisibility = bottomLeftShow ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x28010L) != 0) {
                LiveData<String> chatBtnTextData = null;
                if (voiceViewModel != null) {
                    chatBtnTextData = voiceViewModel.getChatBtnText();
                }
                updateLiveDataRegistration(4, chatBtnTextData);
                if (chatBtnTextData != null) {
                    chatBtnText = chatBtnTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x28020L) != 0) {
                LiveData<Boolean> stopViewData = null;
                if (voiceViewModel != null) {
                    stopViewData = voiceViewModel.getStopView();
                }
                updateLiveDataRegistration(5, stopViewData);
                // The stop state picks both the label and the top drawable.
                boolean stopView = ViewDataBinding.safeUnbox(stopViewData != null ? stopViewData.getValue() : null);
                if (stopView) {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x4000000L;
                }
                // true gives stop_voice with bg_voice_stop, and false or null gives
                // stop_canel_voice with bg_closeed_voice. Both are read through coinText's
                // resources and context.
                stopVoiceText = coinText.getResources().getString(stopView ? R.string.stop_voice : R.string.stop_canel_voice);
                stopVoiceDrawable = AppCompatResources.getDrawable(coinText.getContext(),
                        stopView ? R.drawable.bg_voice_stop : R.drawable.bg_closeed_voice);
            }
            // The mask 0x28840 joins the chatting bit 0x40 with the owner bit 0x800, because the
            // gift-count visibility below needs both values.
            if ((dirtyFlags & 0x28840L) != 0) {
                LiveData<Boolean> chattingData = null;
                if (voiceViewModel != null) {
                    chattingData = voiceViewModel.getChatting();
                }
                updateLiveDataRegistration(6, chattingData);
                if (chattingData != null) {
                    chattingValue = chattingData.getValue();
                }
                // chattingValue keeps the raw Boolean, possibly null, for the setGone calls, while
                // chatting is the unboxed form used for branching.
                chatting = ViewDataBinding.safeUnbox(chattingValue);
                if((dirtyFlags & 0x28040L) != 0) {
                    if(chatting) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                // the owner value is only read while chatting
                if((dirtyFlags & 0x28840L) != 0) {
                    // The local bit 0x2000000 gates the owner read after this block. When not
                    // chatting it stays clear, the owner slot keeps its earlier registration and
                    // owner stays null.
                    if(chatting) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }

                // While chatting, nameText shows cancel_chat, and otherwise it shows stop_chat.
                // notChatting is the inverse, which is passed for effectView2.
                if ((dirtyFlags & 0x28040L) != 0) {
                    notChatting = !chatting;
                    if (chatting) {
                        chatActionText = nameText.getResources().getString(R.string.cancel_chat);
                    }
                    else {
                        chatActionText = nameText.getResources().getString(R.string.stop_chat);
                    }
                }
            }
            if ((dirtyFlags & 0x28080L) != 0) {
                LiveData<String> chatLeftTextData = null;
                if (voiceViewModel != null) {
                    chatLeftTextData = voiceViewModel.getChatLeftText();
                }
                updateLiveDataRegistration(7, chatLeftTextData);
                if (chatLeftTextData != null) {
                    chatLeftText = chatLeftTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x28100L) != 0) {
                LiveData<Boolean> timerViewData = null;
                if (voiceViewModel != null) {
                    timerViewData = voiceViewModel.getTimerView();
                }
                updateLiveDataRegistration(8, timerViewData);
                // notTimerView is true when the timer value is false or null, or when there is no
                // model. It is the value passed for overlayLayout.
                notTimerView = !ViewDataBinding.safeUnbox(timerViewData != null ? timerViewData.getValue() : null);
            }
            if ((dirtyFlags & 0x28400L) != 0) {
                LiveData<String> newbieTextData = null;
                if (voiceViewModel != null) {
                    newbieTextData = voiceViewModel.getNewbieText();
                }
                updateLiveDataRegistration(10, newbieTextData);
                if (newbieTextData != null) {
                    newbieTextValue = newbieTextData.getValue();
                }
            }
            // 0x29000 = 0x20000 | 0x8000 | 0x1000, so only slot 12 feeds statusText5.
            if ((dirtyFlags & 0x29000L) != 0) {
                LiveData<String> averageGiftCountData = null;
                if (voiceViewModel != null) {
                    averageGiftCountData = voiceViewModel.getAverageGiftCount();
                }
                updateLiveDataRegistration(12, averageGiftCountData);
                if (averageGiftCountData != null) {
                    averageGiftCount = averageGiftCountData.getValue();
                }
            }
            // Slot 13's raw Boolean, possibly null, is passed as is for contentLayout.
            if ((dirtyFlags & 0x2a000L) != 0) {
                LiveData<Boolean> warningData = null;
                if (voiceViewModel != null) {
                    warningData = voiceViewModel.getWarning();
                }
                updateLiveDataRegistration(13, warningData);
                if (warningData != null) {
                    warning = warningData.getValue();
                }
            }
        }
        // This runs outside the 0x2ffff block because its bit is set only inside that block, by
        // the chatting branch. Slot 11 is therefore registered only on passes where chatting is
        // true.
        if ((dirtyFlags & 0x2000000L) != 0) {
            LiveData<Boolean> ownerData = null;
            if (voiceViewModel != null) {
                ownerData = voiceViewModel.getIsOwner();
            }
            updateLiveDataRegistration(11, ownerData);
            if (ownerData != null) {
                owner = ownerData.getValue();
            }
        }
        // Worked cases for giftCountText: chatting true and owner true gives !true = false.
        // Chatting true with owner false or null gives true. Chatting false gives true without
        // looking at owner. If no bit of 0x28840 is set, the value stays false and is not written.
        long chattingOwnerFlags = dirtyFlags & 0x28840L;
        boolean hideGiftCount = chattingOwnerFlags != 0
                ? !ViewDataBinding.safeUnbox(Boolean.valueOf(chatting ? ViewDataBinding.safeUnbox(owner) : false))
                : false;
        if ((dirtyFlags & 0x2c002L) != 0) {
            ImageViewBindings.loadImage(this.avatarImage, userAvatar, null, avatarDefault);
        }
        // Only a full invalidation (0x20000) attaches the eight listeners. They stay on the views,
        // so later passes with only data bits skip this step.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.nameText.setOnClickListener(mClickCallback5);
            this.levelText.setOnClickListener(mClickCallback7);
            this.coinText.setOnClickListener(mClickCallback4);
            this.giftCountText.setOnClickListener(mClickCallback6);
            this.bottomLayout1.setOnClickListener(mClickCallback3);
            this.bottomLayout2.setOnClickListener(mClickCallback2);
            this.bottomLayout3.setOnClickListener(mClickCallback1);
            this.statusText6.setOnClickListener(mClickCallback8);
        }
        // All six writes share the chatting mask. levelText, coinText and the first two bottom
        // layouts receive the raw chattingValue, so a null is passed through as null rather than
        // false.
        if ((dirtyFlags & 0x28040L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, chatActionText);
            ViewBindings.setGone(this.levelText, chattingValue);
            ViewBindings.setGone(this.coinText, chattingValue);
            ViewBindings.setGone(this.bottomLayout1, chattingValue);
            ViewBindings.setGone(this.bottomLayout2, chattingValue);
            ViewBindings.setGone(this.effectView2, notChatting);
        }
        // coinText is also written in the chatting section above, but each part is written only
        // when its own mask matches.
        if ((dirtyFlags & 0x28020L) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.coinText, stopVoiceDrawable);
            TextViewBindingAdapter.setText(this.coinText, stopVoiceText);
        }
        if ((dirtyFlags & 0x28201L) != 0) {
            ImageViewBindings.loadImage(this.giftIcon, giftIconUrl, null, giftIconDefault);
        }
        // This uses the mask value computed earlier, so giftCountText is written exactly on passes
        // where chatting, owner, model or invalidate bits were set.
        if (chattingOwnerFlags != 0) {
            ViewBindings.setGone(this.giftCountText, hideGiftCount);
        }
        // chatPanel gets a plain setVisibility call with the VISIBLE or GONE value computed from
        // the bottom-left flag, not a ViewBindings.setGone call.
        if ((dirtyFlags & 0x28008L) != 0) {
            this.chatPanel.setVisibility(chatPanelVisibility);
        }
        if ((dirtyFlags & 0x2a000L) != 0) {
            ViewBindings.setGone(this.contentLayout, warning);
        }
        if ((dirtyFlags & 0x28100L) != 0) {
            ViewBindings.setGone(this.overlayLayout, notTimerView);
        }
        // Each status text has its own slot mask, so one LiveData change rewrites only its
        // TextView. For example, a new chat-left text sets 0x80, and only statusText2 is updated.
        if ((dirtyFlags & 0x28080L) != 0) {
            TextViewBindingAdapter.setText(this.statusText2, chatLeftText);
        }
        if ((dirtyFlags & 0x28004L) != 0) {
            TextViewBindingAdapter.setText(this.statusText3, chatText);
        }
        if ((dirtyFlags & 0x28400L) != 0) {
            TextViewBindingAdapter.setText(this.statusText4, newbieTextValue);
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            TextViewBindingAdapter.setText(this.statusText7, chatBtnText);
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            TextViewBindingAdapter.setText(this.statusText5, averageGiftCount);
        }
    }

    /**
     * Every click from the eight BindingClickListener objects lands here. The listener is read
     * into a local once, so the null check and the call use the same object even if
     * setChatListener runs in between. A null listener turns each click into a no-op.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // chatListener != null
        boolean chatListenerJavaLangObjectNull = false;
        // chatListener
        com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity.ClickProxy chatListener = this.chatListener;



        // sourceId is the id each BindingClickListener was built with: 1 bottomLayout3, 2
        // bottomLayout2, 3 bottomLayout1, 4 coinText, 5 nameText, 6 giftCountText, 7
        // levelText, 8 actionText. Any other id does nothing.
        switch(sourceId) {
            // Each case calls exactly one ClickProxy method with no arguments. The clicked view,
            // callbackArg_0, is not passed on.
            case 1: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    chatListener.onHeaderActionClick();
                }
                break;
            }
            case 2: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    chatListener.onVoiceActionClick();
                }
                break;
            }
            case 3: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    chatListener.onChatActionClick();
                }
                break;
            }
            case 4: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    // Source 4 is coinText, whose label and drawable follow the stop state. Either
                    // way the click calls onStopVoiceClick.
                    chatListener.onStopVoiceClick();
                }
                break;
            }
            case 5: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    // Source 5 is nameText, whose label switches between cancel_chat and
                    // stop_chat. Whichever label is showing, the click calls cancel().
                    chatListener.cancel();
                }
                break;
            }
            case 6: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    // Source 6 is giftCountText, whose visibility depends on chatting and owner
                    // together.
                    chatListener.onGiftCountClick();
                }
                break;
            }
            case 7: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    chatListener.onLevelClick();
                }
                break;
            }
            case 8: {
                // chatListener != null
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                // chatListener != null
                if (chatListenerJavaLangObjectNull) {


                    chatListener.onActionTextClick();
                }
                break;
            }
        }
    }
}
