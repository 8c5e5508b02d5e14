/*
 * Keeps the create-family screen's views and a CreateFamliyViewModel in step in both directions.
 * Five LiveData values from the view model are observed in registration slots 0 to 4. Each change
 * sets one bit in mDirtyFlags, and executeBindings later reads the flags, re-reads only the
 * affected values and pushes them into the matching views. Typing into nameEdit or descEdit runs
 * nameWatcher or descWatcher, which write the text back into the view model's LiveData. Clicks on
 * three views are routed by source id to the ClickProxy held in mHandler.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

/**
 * Passes itself as the handler to the three BindingClickListener instances built in the
 * constructor. onClick below switches on the ids those listeners were built with.
 */
public class ActivityCreateFamilyBindingImpl extends com.pelrotia.matchmaker.databinding.ActivityCreateFamliyBinding implements com.pelrotia.matchmaker.binding.callback.BindingClickListener.BindingClickHandler {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expressions to their slots in the bindings
        // array. Slots 6 to 11 are filled by id, while slots 0 to 5 hold the root and the bound
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_create_famliy, 6);
        sViewsWithIds.put(R.id.iv_repalce, 7);
        sViewsWithIds.put(R.id.progressbar_upload, 8);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_nickname_a, 9);
        sViewsWithIds.put(R.id.ll_address, 10);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.create_family_text, 11);
    }
    /**
     * Installed on nameEdit: typing there is written into familyName.
     */
    private androidx.databinding.InverseBindingListener nameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.familyName.getValue()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.familyDescription
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyDescription = null;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamliyViewModel viewModel = mViewModel;


            // If the view model is not set yet, or getFamilyName returns null, the typed text is
            // stored nowhere but the EditText.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelFamilyDescription = viewModel.getFamilyName();

                boolean viewModelFamilyDescriptionJavaLangObjectNull = false;
                viewModelFamilyDescriptionJavaLangObjectNull = (viewModelFamilyDescription) != (null);
                if (viewModelFamilyDescriptionJavaLangObjectNull) {




                    // Setting the LiveData fires slot 4, which marks bit 0x10 and schedules a
                    // rebind that writes the same text back into nameEdit.
                    // TextViewBindingAdapter.setText leaves matching text alone, so the echo does
                    // not loop.
                    viewModelFamilyDescription.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Installed on descEdit: typing there is written into familyDescription.
     */
    private androidx.databinding.InverseBindingListener descWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.familyDescription.getValue()
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(descEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.familyName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyName = null;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamliyViewModel viewModel = mViewModel;


            // With no view model, or a null getFamliyDes, the edit stays only in descEdit.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelFamilyName = viewModel.getFamliyDes();

                boolean viewModelFamilyNameJavaLangObjectNull = false;
                viewModelFamilyNameJavaLangObjectNull = (viewModelFamilyName) != (null);
                if (viewModelFamilyNameJavaLangObjectNull) {




                    // This fires slot 0 and bit 0x1, so the next pass sets the same text back into
                    // descEdit.
                    viewModelFamilyName.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    /**
     * These listeners are built once in the constructor and installed only on a full rebind.
     * uploadClickListener goes on avatarImage and submitClickListener on titleText.
     */
    @Nullable
    private final android.view.View.OnClickListener uploadClickListener;
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;

    /**
     * Root of the layout, taken from bindings slot 0.
     */
    @NonNull
    private final android.widget.ScrollView scrollView;

    /**
     * Bits 0x1 to 0x10 mark LiveData slots 0 to 4, 0x20 the handler, 0x40 the view model and 0x80
     * a full rebind. The starting value of -1 marks everything pending until the constructor's
     * invalidateAll replaces it with 0x80. All access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 12-slot array using the layout tags and sViewsWithIds.
     * The private constructor then casts each slot to its view type.
     */
    public ActivityCreateFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCreateFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData registration slots, matching the five cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[11]
            , (com.talvetra.momo.android.view.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[6]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        // Each bound view's layout tag is reset to null once it has been mapped. setRootTag then
        // records this binding on the root view.
        this.avatarImage.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.hintText.setTag(null);
        this.nameEdit.setTag(null);
        this.descEdit.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 2);
        uploadClickListener = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 1);
        submitClickListener = new com.pelrotia.matchmaker.binding.callback.BindingClickListener(this, 3);
        // Sets bit 0x80 so the first binding pass installs the click listeners and text watchers
        // and fills every view from the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 is part of every mask in executeBindings, so any
                // pending LiveData or view-model bits it overwrites are covered anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. Bits are cleared only when executeBindings takes its
            // snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 12 are the same ids these setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable. A value of the wrong
        // type throws ClassCastException at the cast.
        if (3 == variableId) {
            setHandler((com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity.ClickProxy) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamliyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity.ClickProxy Handler) {
        // Bit 0x20 appears in none of executeBindings' masks. The click methods read mHandler only
        // when a click happens, so a new handler takes effect on the next click.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamliyViewModel ViewModel) {
        // Bit 0x40 is in every LiveData mask, so the next pass re-reads, re-registers and
        // re-applies all five values. With a null view model the observers are dropped, the texts
        // become null and titleText gets the disabled background.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. An
        // unknown slot returns false, meaning nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeNameTextDirty((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeNameDirty((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDescDirty((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEnableDirty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeDescTextDirty((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNameTextDirty(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyDescription, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. This method and the four below each
        // set only their own slot's bit, from 0x1 for slot 0 up to 0x10 for slot 4. They return
        // true so the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameDirty(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescDirty(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnableDirty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBtEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescTextDirty(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFamilyNameGetValue = null;
        java.lang.String viewModelBtContentGetValue = null;
        com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamliyViewModel viewModel = mViewModel;
        java.lang.String viewModelFamilyDescriptionGetValue1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyDescription = null;
        java.lang.String viewModelAvatarUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBtEnable = null;
        boolean btEnabled = false;
        android.graphics.drawable.Drawable buttonBackground = null;
        java.lang.Boolean viewModelBtEnableGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBtContent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFamilyName1 = null;

        // 0xdf is every bit except 0x20, so a handler-only change reads no LiveData.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Each block tests its slot's bit together with 0x40 and 0x80. For example, if only
            // familyName changed, dirtyFlags is 0x10. 0x10 & 0xd0 is nonzero and every other mask
            // gives zero, so only slot 4 is read and only nameEdit is updated.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.familyDescription
                        viewModelFamilyName1 = viewModel.getFamliyDes();
                    }
                    // Moves the slot 0 observer to this LiveData. Passing null just removes the
                    // old observer.
                    updateLiveDataRegistration(0, viewModelFamilyName1);


                    if (viewModelFamilyName1 != null) {
                        // read viewModel.familyDescription.getValue()
                        viewModelFamilyNameGetValue = viewModelFamilyName1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
                    updateLiveDataRegistration(1, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.getValue()
                        viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.btContent
                        viewModelBtContent = viewModel.getBtContent();
                    }
                    updateLiveDataRegistration(2, viewModelBtContent);


                    if (viewModelBtContent != null) {
                        // read viewModel.btContent.getValue()
                        viewModelBtContentGetValue = viewModelBtContent.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.btEnable
                        viewModelBtEnable = viewModel.getBtEnable();
                    }
                    updateLiveDataRegistration(3, viewModelBtEnable);


                    if (viewModelBtEnable != null) {
                        // read viewModel.btEnable.getValue()
                        viewModelBtEnableGetValue = viewModelBtEnable.getValue();
                    }
                // read viewModel.btEnable.getValue() == true
                btEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtEnableGetValue);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(btEnabled) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // The drawable is resolved through titleText's context, and only the chosen one is
                // loaded.
                buttonBackground = ((btEnabled) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(), com.pelrotia.matchmaker.R.drawable.button_bg_enable)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(), com.pelrotia.matchmaker.R.drawable.button_bg_family_no_enable)));
            }
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.familyName
                        viewModelFamilyDescription = viewModel.getFamilyName();
                    }
                    updateLiveDataRegistration(4, viewModelFamilyDescription);


                    if (viewModelFamilyDescription != null) {
                        // read viewModel.familyName.getValue()
                        viewModelFamilyDescriptionGetValue1 = viewModelFamilyDescription.getValue();
                    }
            }
        }
        // Listeners and watchers are installed only on the full rebind from invalidateAll. Setting
        // a new view model (0x40) does not reinstall them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.avatarImage.setOnClickListener(uploadClickListener);
            this.titleText.setOnClickListener(submitClickListener);
            // hintText receives id 2, which calls onAreaClick; it also shows avatarUrl as its
            // text.
            this.hintText.setOnClickListener(backClickListener);
            // Null before, on and after callbacks leave only the inverse listener, which the
            // adapter calls when the text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descEdit, null, null, null, descWatcher);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Shares the 0xc8 mask with the block that computed buttonBackground, so it only runs
            // in passes where that value was set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, buttonBackground);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelBtContentGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelAvatarUrlGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // descEdit shows getFamliyDes and nameEdit below shows getFamilyName, the same
            // LiveData that descWatcher and nameWatcher write to.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descEdit, viewModelFamilyNameGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelFamilyDescriptionGetValue1);
        }
    }
    /**
     * mHandler is read once into a local, so a concurrent setHandler cannot change it between the
     * null check and the call. With no handler the click is ignored, and sourceId and the view go
     * unused.
     */
    private void callAvatarClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity.ClickProxy handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onAvatarClick();
        }
    }
    /**
     * Same pattern as callAvatarClick, calling onAreaClick for source id 2.
     */
    private void callAreaClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity.ClickProxy handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onAreaClick();
        }
    }
    /**
     * Same pattern, calling onSubmitClick for the titleText listener with id 3.
     */
    private void callSubmitClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity.ClickProxy handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onSubmitClick();
        }
    }
    /**
     * Any id other than 1, 2 or 3 is ignored.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                callAvatarClick(sourceId , callbackArg_0);
                break;
            }
            case 2: {
                callAreaClick(sourceId , callbackArg_0);
                break;
            }
            case 3: {
                callSubmitClick(sourceId , callbackArg_0);
                break;
            }
        }
    }

}
