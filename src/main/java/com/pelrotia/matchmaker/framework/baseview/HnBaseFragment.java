/*
 * Fragment base that covers a target view with an EmptyLayout and wraps the shared loading dialog.
 * One layout instance is kept in emptyLayout, together with a flag that records whether it was
 * built with a retry listener. Plain show calls reuse any existing layout, while retry calls
 * replace a plain layout with a retry one. A retry click or hideEmptyLayout drops the instance, so
 * the next call builds a new one. Every show call returns early when the fragment has no activity.
 */
package com.pelrotia.matchmaker.framework.baseview;

import android.view.View;

import com.talvetra.framework.base.BaseTabOptionFragment;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.emplylayout.EmptyLayout;

/**
 * Fragment counterpart of HnBaseActivity, except it reuses one layout instance until it is
 * dismissed. Subclasses implement onRetry or reTry.
 */
public abstract class HnBaseFragment extends BaseTabOptionFragment {

    private EmptyLayout emptyLayout;
    /**
     * True when emptyLayout was built with a retry listener. It is read only while emptyLayout is
     * not null.
     */
    private boolean emptyLayoutHasRetry;


    protected void dismissLoading() {
        LoadingDialog.dismissLoading();

    }

    protected void hideEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.dismiss();
            emptyLayout = null;
        }
    }

    protected void showLayoutView(View view) {
        showLayoutInternal(view, -1, "", null);
    }

    protected void showLayoutViewWithId(View view,int resourceId) {
        showLayoutInternal(view, resourceId, "", null);
    }

    protected void showLayoutViewWithText(View view,int resourceId, String message) {
        showLayoutInternal(view, resourceId, message, null);
    }

    protected void showLayoutInternal(View view, int resourceId, String message, View customView){
        // Without an activity there is no context for the builder, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        // An existing layout keeps the target, message and image from its first build. For
        // example, a later call with a new message still shows the old one. An existing retry
        // layout is also shown here with show() rather than showWithRetry.
        if (emptyLayout == null) {
            emptyLayout = new EmptyLayout.Builder(getActivity())
                    .setTarget(view)
                    .setEnabled(true)
                    .setMessage(message)
                    .setImage(resourceId)
                    .setCustomView(customView)
                    .build();
            emptyLayoutHasRetry = false;
        }
        emptyLayout.show();
    }

    protected void showLayoutWithMessage(View view,String message) {
        showLayoutInternal(view, -1, message, null);
    }

    protected void showEmptyLayout(View view) {
        showEmptyLayoutInternal(view, -1, "", null);
    }

    protected void showEmptyLayoutWithId(View view,int resourceId) {
        showEmptyLayoutInternal(view, resourceId, "", null);
    }

    protected void showEmptyLayoutInternal(View view, int resourceId, String message, View customView) {
        if (getActivity() == null) {
            return;
        }
        // Same reuse rule: only the first call's retry message and image take effect.
        // A layout built without a retry listener is replaced.
        if (emptyLayout != null && !emptyLayoutHasRetry) {
            hideEmptyLayout();
        }
        if (emptyLayout == null) {
            emptyLayout = new EmptyLayout.Builder(getActivity())
                    .setTarget(view)
                    .setEnabled(true)
                    .setOnRetryListener(new EmptyLayout.Listener() {
                        @Override
                        public void onRetryClick() {
                            // Cleared before onRetry so that a show call made from onRetry builds
                            // a new layout.
                            if (emptyLayout != null) {
                                emptyLayout.dismiss();
                                emptyLayout = null;
                            }
                            onRetry();
                        }
                    })
                    .setRetryMessage(message)
                    .setRetryImage(resourceId)
                    .setCustomView(customView)
                    .build();
            emptyLayoutHasRetry = true;
        }
        emptyLayout.showWithRetry();
    }

    /**
     * By default the retry layout reloads through reTry.
     */
    protected void onRetry() {
        reTry();
    }

    protected void reTry() {
    }

    protected void showLoading() {
        LoadingDialog.showLoading(getActivity());
    }

    /**
     * Same effect as showLoading.
     */
    protected void showProgressDialog() {
        LoadingDialog.showLoading(getActivity());
    }

    protected void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Covers the view with the retry layout; a click on it ends in reTry.
     */
    protected void showErrorView(View view) {
        showEmptyLayout(view);
    }

    protected void showErrorTip(View view, String message) {
        showEmptyLayoutWithMessage(view, message);
    }

    protected void showEmptyLayoutWithMessage(View view,String message) {
        showEmptyLayoutInternal(view, -1, message, null);
    }

    @Override
    public void onDestroy() {
        if (emptyLayout != null) {
            emptyLayout.dismiss();
            emptyLayout = null;
        }
        super.onDestroy();
    }

    protected void cancelLoading() {
        LoadingDialog.showLoading(getActivity());
    }
}
