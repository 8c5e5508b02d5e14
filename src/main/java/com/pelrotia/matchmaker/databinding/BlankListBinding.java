/*
 * Binds a list screen to a BlackViewModel plus a click listener, a count and a BlankAdapter, and
 * switches among the progress, empty, error and list views by the model's page state. Setters and
 * LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the same lock and updates only the views whose inputs changed. The
 * loading and page-state LiveData are observed as local fields 0 and 1, and one reused
 * BlankRefreshListener forwards pull-to-refresh to the current model.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class BlankListBinding extends ActivityBlankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_blank, 7);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_page_error, 8);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final com.pelrotia.matchmaker.view.HnProgressView progressView;
    @NonNull
    private final android.widget.LinearLayout emptyLayout;
    @NonNull
    private final android.widget.LinearLayout errorLayout;
    private BlankRefreshListener refreshListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x40, which
     * every mask in executeBindings includes, so the first pass binds everything.
     */
    private long dirtyFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel loading
        flag 1 (0x2L): viewModel page state
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): count
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all
    */
    public BlankListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BlankListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count because two LiveData values, loading and page state,
        // are observed.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (com.pelrotia.matchmaker.view.HnProgressView) bindings[3];
        this.progressView.setTag(null);
        this.emptyLayout = (android.widget.LinearLayout) bindings[4];
        this.emptyLayout.setTag(null);
        this.errorLayout = (android.widget.LinearLayout) bindings[5];
        this.errorLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone satisfies every mask tested in
                // executeBindings.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8, 7, 1 and 11 match the property ids each setter passes to notifyPropertyChanged;
        // any other id returns false without storing anything.
        if (8 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.pelrotia.matchmaker.hongniang.adapter.BlankAdapter) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.pelrotia.matchmaker.hongniang.blank.BlackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Each setter follows the same steps: it stores the value, sets its dirty bit under
            // the lock, announces the property id and requests a rebind.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.pelrotia.matchmaker.hongniang.adapter.BlankAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.blank.BlackViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading LiveData and 1 the page-state LiveData, matching the slots
        // passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPageState((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 means the LiveData's value changed; returning true tells the framework a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageState(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPageState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelLoading = false;
        boolean pageStateNot0 = false;
        boolean pageStateNot1 = false;
        boolean pageStateNot2 = false;
        boolean pageStateNot3 = false;
        BlankRefreshListener viewModelRefreshListener = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.Integer count = this.count;
        com.pelrotia.matchmaker.hongniang.adapter.BlankAdapter adapter = this.adapter;
        com.pelrotia.matchmaker.hongniang.blank.BlackViewModel viewModel = this.viewModel;

        // 0x63 covers loading (0x1), page state (0x2), viewModel (0x20) and all (0x40), the only
        // inputs read from the view model.
        if ((dirtyFlags & 0x63L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingData = null;
                if (viewModel != null) {
                    viewModelLoadingData = viewModel.getLoading();
                }
                // Switches observation to the current model's LiveData; with a null model the slot
                // is unregistered, and safeUnbox turns the missing value into false.
                updateLiveDataRegistration(0, viewModelLoadingData);
                viewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingData != null ? viewModelLoadingData.getValue() : null);
            }
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // With a null model this block is skipped, so viewModelRefreshListener stays null
                // and the refresh listener is cleared below.
                if (refreshListener == null) {
                    refreshListener = new BlankRefreshListener();
                }
                viewModelRefreshListener = refreshListener.setViewModel(viewModel);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelPageState = null;
                if (viewModel != null) {
                    viewModelPageState = viewModel.getPageState();
                }
                updateLiveDataRegistration(1, viewModelPageState);
                // A null LiveData or value unboxes to 0, which selects the progress view.
                int pageState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPageState != null ? viewModelPageState.getValue() : null);
                pageStateNot3 = pageState != 3;
                pageStateNot2 = pageState != 2;
                pageStateNot1 = pageState != 1;
                pageStateNot0 = pageState != 0;
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Each view gets false only when pageState equals its number (0 progress, 1 empty, 2
            // error, 3 list). For example, pageState 2 gives false only to errorLayout, and a
            // value outside 0..3 gives true to all four.
            com.pelrotia.matchmaker.bind.adapters.ViewBindings.setGone(this.progressView, pageStateNot0);
            com.pelrotia.matchmaker.bind.adapters.ViewBindings.setGone(this.emptyLayout, pageStateNot1);
            com.pelrotia.matchmaker.bind.adapters.ViewBindings.setGone(this.errorLayout, pageStateNot2);
            com.pelrotia.matchmaker.bind.adapters.ViewBindings.setGone(this.refreshLayout, pageStateNot3);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Runs when count (0x8) or all is dirty and passes count, which may be null,
            // unchanged.
            com.pelrotia.matchmaker.bind.adapters.SwipeRefreshBindings.setColorSchemeColor(this.refreshLayout, count);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.refreshLayout.setOnRefreshListener(viewModelRefreshListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Mirrors the loading LiveData onto the refresh indicator; it is false when there is
            // no model or no value.
            this.refreshLayout.setRefreshing(viewModelLoading);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Attached when clickListener (0x4) or all is dirty; a null listener is passed on as
            // is.
            this.secondText.setOnClickListener(clickListener);
        }
    }

    /**
     * Holds the model that refreshes are forwarded to; one instance is kept per binding and
     * repointed at each model change.
     */
    public static class BlankRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        private com.pelrotia.matchmaker.hongniang.blank.BlackViewModel value;
        public BlankRefreshListener setViewModel(com.pelrotia.matchmaker.hongniang.blank.BlackViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller register no listener, rather than
            // one that would call onRefresh on null.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            this.value.onRefresh();
        }
    }
}
