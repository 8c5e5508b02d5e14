/*
 * Binds a family chat screen's views to a FamilyChatViewModel and a ClickProxy listener. The
 * binding observes six LiveData values from the view model through local field slots 0 to 5. Each
 * change sets one bit in mDirtyFlags through onFieldChange, and the pass that requestRebind
 * schedules runs executeBindings, which clears the flags and updates only the views whose bit
 * group is set. Replacing the view model or invalidating sets bits that every group mask includes,
 * so all views refresh. Click listeners are attached on the invalidate-all pass and forward
 * through _internalCallbackOnClick to whichever listener is current when the click happens.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelrotia.matchmaker.R;

public class FamilyChatActivityBinding extends ActivityChatFamilyBinding implements com.pelrotia.matchmaker.binding.callback.BindingClickListener.BindingClickHandler  {

    /**
     * No other layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 11 to 29 of the bindings array, while slots 0 to 10 are views located
     * by their binding tags; each slot number here must match the cast of the same index in the
     * private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 11);
        sViewsWithIds.put(R.id.iv_online_icon, 12);
        sViewsWithIds.put(R.id.family_chat_guest_root, 13);
        sViewsWithIds.put(R.id.family_chat_guest_text, 14);
        sViewsWithIds.put(R.id.family_chat_guest_bu, 15);
        sViewsWithIds.put(R.id.family_chat_member_root, 16);
        sViewsWithIds.put(R.id.family_chat_recycle, 17);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.layout_root, 18);
        sViewsWithIds.put(R.id.family_chat_award, 19);
        sViewsWithIds.put(R.id.family_chat_jiangjin, 20);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.family_chat_input_panel, 21);
        sViewsWithIds.put(R.id.fl_msg_content, 22);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.recyclerview_msglist, 23);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_redbag_downtime, 24);
        sViewsWithIds.put(R.id.viewstub_audio_coverlayout, 25);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.gift_view, 26);
        sViewsWithIds.put(R.id.svga_full_love_down, 27);
        sViewsWithIds.put(R.id.svga_accost_view, 28);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_widget_entry, 29);
    }
    /**
     * Views held by this class itself rather than handed to the parent constructor: rootLayout2 is
     * slot 0, guestRoot carries the daily-list click, and titleText2 shows the chat title.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout2;
    @NonNull
    private final android.widget.RelativeLayout guestRoot;
    @NonNull
    private final android.widget.TextView titleText2;
    /**
     * Five click callbacks, each created in the constructor with this binding and an id from 1 to
     * 5 that selects a case in _internalCallbackOnClick; they are set on views only in a pass
     * where bit 0x100 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits of pending work, laid out in the flag mapping at the end of the class and read or
     * written only under synchronized(this); the constructor's invalidateAll replaces the initial
     * all-ones value with 0x100.
     */
    private long mDirtyFlags = -1L;
    public FamilyChatActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 30 slots, one more than the highest index used (29), and fills them with the
        // root's tagged views and the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includedLayouts, sViewsWithIds));
    }
    /**
     * The 6 passed to super is the number of LiveData slots this binding observes (0 to 5, as in
     * onFieldChange); the other arguments hand array slots to the parent binding in the order its
     * constructor takes them.
     */
    private FamilyChatActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.pelrotia.matchmaker.hongniang.view.inputpanel.FamilyInputPanel) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[22]
            , (com.talvetra.baseroom.gift.widget.GiftPlayWholeView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (com.pelrotia.matchmaker.view.ResizeListenerLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.pelrotia.matchmaker.hongniang.view.ChatRecycleView) bindings[23]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[28]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[27]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.talvetra.momo.android.view.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , new ViewStubProxy((android.view.ViewStub) bindings[25])
        );
        // Clears the lookup tag that mapBindings used to find each of these views.
        this.bottomLayout.setTag(null);
        this.backIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.guestRoot = (android.widget.RelativeLayout) bindings[7];
        this.guestRoot.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[9];
        this.titleText2.setTag(null);
        this.refreshLayout.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.tipText.setTag(null);
        this.avatarView.setTag(null);
        // Ties a layout that the stub later inflates to this binding, so executeBindings can drive
        // that layout's bindings too.
        this.extraStub.setContainingBinding(this);

        // Tags the root view with this binding so the binding can be found again from that view.
        setRootTag(root);
        // The ids must match the cases in _internalCallbackOnClick; for example, mCallback1
        // carries id 1, is set on backIcon, and leads to onBackClick.
        mCallback2 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 2);
        mCallback5 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 5);
        mCallback3 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 3);
        mCallback4 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 4);
        mCallback1 = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 1);
        // Schedules the first full bind, so nothing from the view model is shown until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x100.
                // Every mask in executeBindings contains 0x100, so the next pass rebinds all views
                // and attaches the click listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings, which resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view-model id 13 and the listener id 3. The
        // value is cast without a check, so a non-null value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatViewModel) variable);
        }
        else if (3 == variableId) {
            setListener((com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatViewModel ViewModel) {
        // Only the reference is stored here; the view model's LiveData are fetched and registered
        // in executeBindings. Bit 0x40 is in every group mask, so all six values and the refresh
        // listener are read again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Uses the same id 13 that setVariable accepts for the view model, so observers of this
        // binding's property learn of the change before the rebind runs.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit is outside the 0x17f mask, so changing the listener rebinds no
            // view. Click handlers read this.mListener when the click happens.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0 is
        // the chat title, 1 refreshing, 2 title text, 3 family info, 4 subtitle and 5 status text.
        // Returning true tells the base class that a rebind is needed, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeFamilyInfo((androidx.lifecycle.MutableLiveData<com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean>) object, fieldId);
            case 4 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFamilyInfo(androidx.lifecycle.MutableLiveData<com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean> ViewModelFamilyInfo, int fieldId) {
        // Only field id 0 marks the binding dirty. For example, a new FamilyInfoBean posted to the
        // LiveData sets 0x8, and that bit drives the avatar reload in executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects the group that rereads the title text into nameText.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }    private boolean onChangeStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }    private boolean onChangeChatTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelChatTitle, int fieldId) {
        // Bit 0x1 selects the group that rereads the chat title and sets titleText2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }    private boolean onChangeRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects the group that rereads refreshing and calls setRefreshing on
                    // refreshLayout.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to BindingClickListener in the constructor, and ids outside 1
        // to 5 do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                // The listener is read when the click happens, so a ClickProxy set after binding
                // is still used, and a click with no listener set is ignored.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Reached from backIcon, which carries mCallback1.
                    listener.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Reached from avatarView, which carries mCallback2.
                    listener.onRankClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Reached from moreIcon, which carries mCallback3.
                    listener.onMenuClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Reached from guestRoot, which carries mCallback4.
                    listener.onDailyListClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity.ClickProxy listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Reached from bottomLayout, which carries mCallback5.
                    listener.onRedBagClick();
                }
                break;
            }
        }
    }
    @SuppressWarnings("deprecation")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelChatTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRefreshing = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitle = null;
        // Read once, so the whole pass works on a single view model even if setViewModel runs in
        // the meantime.
        com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatViewModel viewModel = this.mViewModel;
        java.lang.Boolean viewModelRefreshingGetValue = null;
        java.lang.String viewModelChatTitleGetValueVmChatTitle = null;
        androidx.lifecycle.MutableLiveData<com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean> viewModelFamilyInfo = null;
        int androidRDrawableDefaultRound = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextGetValue = null;
        java.lang.String viewModelChatTitleGetValueVmSubtitle = null;
        java.lang.String viewModelChatTitleGetValueVmCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGetValue = false;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        java.lang.String comPelrotiaMatchmakerHongniangModelBeanFamilyInfoBeanExtBeanAvatar = null;
        com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean viewModelFamilyInfoGetValue = null;
        com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean.ExtBean viewModelFamilyInfoGetValueExt = null;

        // 0x17f is every bit except the listener bit 0x80. For example, a change of listener alone
        // (0x80) skips all the reads here, and because 0x100 is not set it also skips the listener
        // attachment below.
        if ((dirtyFlags & 0x17fL) != 0) {


            // Each group mask joins one LiveData bit with 0x40 (view model) and 0x100 (invalidate
            // all). For example, 0x141 = 0x100 + 0x40 + 0x1, so the chat title is read again when
            // it changes, when the view model is replaced, or on a full rebind.
            if ((dirtyFlags & 0x141L) != 0) {
                if(viewModel != null) {
                    viewModelChatTitle = viewModel.getChatTitle();
                }
                // Runs even when the view model is null, so the slot then holds no LiveData and
                // the title of a previous view model no longer drives this binding.
                updateLiveDataRegistration(0, viewModelChatTitle);


                if (viewModelChatTitle != null) {
                    viewModelChatTitleGetValueVmChatTitle = viewModelChatTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                if(viewModel != null) {
                    viewModelRefreshing = viewModel.getRefreshing();
                }
                updateLiveDataRegistration(1, viewModelRefreshing);


                // A null view model, or a LiveData with no value, leaves the Boolean null, and
                // safeUnbox turns null into false, so the refresh indicator is turned off.
                if (viewModelRefreshing != null) {
                    viewModelRefreshingGetValue = viewModelRefreshing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingGetValue);
            }
            if ((dirtyFlags & 0x148L) != 0) {
                if(viewModel != null) {
                    // The default cover is read only in this group, so it is refreshed together
                    // with the family info, and it stays 0 when the view model is null.
                    androidRDrawableDefaultRound = viewModel.getDefaultCover();
                    viewModelFamilyInfo = viewModel.getFamilyInfo();
                }
                updateLiveDataRegistration(3, viewModelFamilyInfo);


                // The value, then ext, then avatar are each checked for null; if any of them is
                // missing, the avatar URL stays null and is still passed to loadImage.
                if (viewModelFamilyInfo != null) {
                    viewModelFamilyInfoGetValue = viewModelFamilyInfo.getValue();
                }


                if (viewModelFamilyInfoGetValue != null) {
                    viewModelFamilyInfoGetValueExt = viewModelFamilyInfoGetValue.ext;
                }


                if (viewModelFamilyInfoGetValueExt != null) {
                    comPelrotiaMatchmakerHongniangModelBeanFamilyInfoBeanExtBeanAvatar = viewModelFamilyInfoGetValueExt.avatar;
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                if(viewModel != null) {
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateLiveDataRegistration(2, viewModelTitleText);


                if (viewModelTitleText != null) {
                    viewModelTitleTextGetValue = viewModelTitleText.getValue();
                }
            }
            // 0x140 holds only the view-model and invalidate-all bits, because the refresh
            // listener comes from a plain getter that is not observed.
            if ((dirtyFlags & 0x140L) != 0) {
                if(viewModel != null) {
                    viewModelOnRefreshListener = (viewModel).getOnRefreshListener();
                }
            }
            if ((dirtyFlags & 0x150L) != 0) {
                if(viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(4, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    viewModelChatTitleGetValueVmSubtitle = viewModelSubtitle.getValue();
                }
            }
            // The status text read here is the one shown in countText further down.
            if ((dirtyFlags & 0x160L) != 0) {
                if(viewModel != null) {
                    viewModelStatusText = viewModel.getStatusText();
                }
                updateLiveDataRegistration(5, viewModelStatusText);


                if (viewModelStatusText != null) {
                    viewModelChatTitleGetValueVmCount = viewModelStatusText.getValue();
                }
            }
        }
        // Runs only on invalidate-all: the callbacks are fixed objects that read the current
        // listener on each click, so attaching them once is enough.
        if ((dirtyFlags & 0x100L) != 0) {
            this.bottomLayout.setOnClickListener(mCallback5);
            this.backIcon.setOnClickListener(mCallback1);
            this.moreIcon.setOnClickListener(mCallback3);
            this.guestRoot.setOnClickListener(mCallback4);
            this.avatarView.setOnClickListener(mCallback2);
        }
        // Views are written after all reads are done, each under the same mask as its read, so a
        // view is updated only when its source may have changed.
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, viewModelChatTitleGetValueVmChatTitle);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.refreshLayout.setOnRefreshListener(viewModelOnRefreshListener);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.refreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGetValue);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelChatTitleGetValueVmCount);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, viewModelChatTitleGetValueVmSubtitle);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // Passes the avatar URL, a null second argument and the view model's default cover to
            // ImageViewBindings.loadImage; with no family info the URL is null.
            com.pelrotia.matchmaker.bind.adapters.ImageViewBindings.loadImage(this.avatarView, comPelrotiaMatchmakerHongniangModelBeanFamilyInfoBeanExtBeanAvatar, null, androidRDrawableDefaultRound);
        }
        // If the stub has been inflated into a layout with its own binding, that binding's pending
        // work runs in this same pass; before inflation getBinding returns null and this step is
        // skipped.
        if (extraStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(extraStub.getBinding());
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getChatTitle()
        flag 1 (0x2L): viewModel.getRefreshing()
        flag 2 (0x4L): viewModel.getTitleText()
        flag 3 (0x8L): viewModel.getFamilyInfo()
        flag 4 (0x10L): viewModel.getSubtitle()
        flag 5 (0x20L): viewModel.getStatusText()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): listener
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
