/*
 * Keeps an EditText in two-way sync with a String LiveData exposed by AddWechatViewModel. Setting
 * the view model, or a change in that LiveData, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings then re-reads the LiveData, re-registers its observer in slot 0 and pushes the
 * value into the field. In the other direction, the inverse listener copies each edit back into
 * the LiveData; it is installed once, on the full pass. mDirtyFlags is read and written under the
 * instance lock.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.hongniang.activity.addwechat.AddWechatViewModel;
import com.pelrotia.xintian.R;

public class AddWechatBinding extends ActivityAddWechatBinding  {


    @Nullable
    private static final IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the toolbar is mapped by id. The root at index 0 and the input at index 1 are found
        // by mapBindings through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_add, 2);
    }

    @NonNull
    private final ScrollView rootScrollView;
    // Inverse of binding expressions
        @NonNull
        private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.wechat.getValue()
                String viewModelWechatGetValue = TextViewBindingAdapter.getTextString(wechatInput);
                // viewModel
                AddWechatViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.wechat
                MutableLiveData<String> viewModelWechat = null;
                // viewModel.wechat != null
                boolean viewModelWechatJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelWechat = viewModel.getWechat();

                    viewModelWechatJavaLangObjectNull = (viewModelWechat) != (null);
                    if (viewModelWechatJavaLangObjectNull) {




                        viewModelWechat.setValue(((String) (viewModelWechatGetValue)));
                    }
                }
            }
        };
    // End of Inverse of binding expressions

        private boolean onChangeViewModelData(MutableLiveData<String> ViewModelData, int fieldId) {
            // fieldId 0 means the LiveData value as a whole changed. Raising bit 0 and returning
            // true makes the base class request a rebind. Any other id is ignored.
            switch (fieldId) {
                case 0: {
                    synchronized (this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            }
            return false;
        }

    /* flag mapping
        flag 0 (0x1L): viewModel.wechat
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1;

    public AddWechatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: root at 0, input at 1, toolbar at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    private AddWechatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, which holds the wechat LiveData.
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[1]
                , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[2]
        );
        this.wechatInput.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The first full pass sets the initial text and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone. That bit passes both the 0x7 and the 0x4 tests in executeBindings,
            // so a full pass refreshes the text and also installs the watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the binding id of viewModel
        if (12 == variableId) {
            setViewModel((com.pelrotia.matchmaker.hongniang.activity.addwechat.AddWechatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.addwechat.AddWechatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 makes the next pass fetch viewModel.wechat again, since a new view model can
            // bring a different LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means changes that arrive during the
            // pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        AddWechatViewModel viewModel = mViewModel;
        // viewModel.wechat.getValue()
        String viewModelWechatGetValue = null;
        // viewModel.wechat
        MutableLiveData<String> viewModelWechat = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {

                viewModelWechat = viewModel.getWechat();
            }
            // Moves the slot-0 observer onto the current LiveData. Passing null unregisters it, so
            // clearing the view model stops updates.
            updateLiveDataRegistration(0, viewModelWechat);

            if (viewModelWechat != null) {

                viewModelWechatGetValue = viewModelWechat.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter skips the call when the text already matches. An edit echoed back
            // through the inverse listener therefore neither resets the field nor loops.
            TextViewBindingAdapter.setText(this.wechatInput, viewModelWechatGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the full pass (bit 2), so the watcher is attached once and not on every
            // value change.
            TextViewBindingAdapter.setTextWatcher(this.wechatInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, inverseBindingListener);
        }
    }
}
