/*
 * Wraps an Activity's content, a Fragment's view area or a given view in a StateLayout placed at
 * the same spot in the parent, fills its loading, retry and empty slots, and lets callers switch
 * between them. The constructor does the whole setup in order: it finds the parent and the content
 * child, swaps the StateLayout in using the content's layout params, moves the content inside it,
 * applies the state layouts, then calls the adapter's ready callbacks. Each show method forwards
 * to the StateLayout, which takes care of thread switching.
 */
package com.pelrotia.matchmaker.view.state;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;

/**
 * 用来管理整个界面状态的切换(注意点击事件冲突,界面重叠问题)
 */
public class StateLayoutManager {
    public final static int DEFAULT_FLAGS = 0;
    private final OnRetryListener retryListener;



    public StateLayout stateLayout;

    //----------------------------------------------默认状态---------------------------------------------
    public static int loadingLayoutId = R.layout.layout_loading;
    /**
     * These defaults are static and mutable, so changing them affects every manager created
     * afterwards, and a value of 0 leaves that slot empty.
     */
    public static int errorLayoutId = R.layout.layout_error;
    public static int emptyLayoutId = R.layout.layout_empty;
    /**
     * Built at field initialisation, before the constructor body runs, so the constructor uses
     * this default; assigning another adapter later does not change the layouts already applied.
     * It binds a click on the retry view's tv_page_error_retry to retryListener.
     */
    public StateViewAdapter adapter = new StateViewAdapter() {

        @Override
        public void onRetryViewReady(View view) {
            if (view == null) {
                return;
            }
            view.findViewById(R.id.tv_page_error_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
    };
    //----------------------------------------------默认状态---------------------------------------------


    public StateLayoutManager(Object object, OnRetryListener retryListener) {
        this.retryListener = retryListener;
        //解析
        Context context = null;
        ViewGroup viewGroup = null;
        // For an Activity the wrapped child is the first child of the android.R.id.content frame;
        // for a Fragment it is the first child of its root view's parent, so getView must already
        // return a view.
        if (object instanceof Activity) {
            context = (Activity) object;
            viewGroup = ((Activity) context).findViewById(android.R.id.content);
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getActivity();
            viewGroup = (ViewGroup) ((Fragment) object).getView().getParent();
        } else if (object instanceof View) {
            viewGroup = (ViewGroup) ((View) object).getParent();
            context = ((View) object).getContext();
        } else {
            ToastUtil.show("the argument's type must be Fragment or Activity: init(context)");
        }
        //----------------------------------------------strat---------------------------------------------
        View contentView = null;
        int index = 0;
        int count = viewGroup != null ? viewGroup.getChildCount() : 0;
        // Only a View argument is searched for among its parent's children, to keep its position;
        // if it is not found, index stays 0.
        if (object instanceof View) {
            contentView = (View) object;
            for (int i = 0; i < count; i++) {
                if (viewGroup.getChildAt(i) == contentView) {
                    index = i;
                    break;
                }
            }
        } else {
            contentView =viewGroup.getChildAt(0);
        }
        // The content is removed first so it can be added to the StateLayout, since a view has
        // only one parent; the StateLayout takes the content's old index and layout params, so it
        // fills the same space.
        viewGroup.removeView(contentView);
        StateLayout stateLayout = new StateLayout(context);
        viewGroup.addView(stateLayout, index, contentView.getLayoutParams());
        stateLayout.setContentView(contentView);
        //----------------------------------------------end---------------------------------------------
        applyLoadingState(adapter, stateLayout);
        applyErrorState(adapter, stateLayout);
        applyEmptyState(adapter, stateLayout);
        // The callbacks receive whatever view was set, possibly null. The default retry callback
        // skips a null view; a view that is set must hold tv_page_error_retry.
        adapter.onRetryViewReady(stateLayout.getRetryView());
        adapter.onLoadingViewReady(stateLayout.getLoadingView());
        adapter.onEmptyViewReady(stateLayout.getEmptyView());
        this.stateLayout = stateLayout;
    }

    public static StateLayoutManager create(Object object, OnRetryListener retryListener){
        return new StateLayoutManager(object, retryListener);
    }

    //----------------------------------------------界面配置去---------------------------------------------

    private void applyEmptyState(StateViewAdapter adapter, StateLayout stateLayout) {
        View emptyView;
        // An adapter layout id wins over an adapter view; with no adapter empty view the static
        // emptyLayoutId is used instead.
        if (adapter.hasEmptyView()) {
            int layoutId = adapter.getEmptyLayoutId();
            if (layoutId != 0) {
                stateLayout.setEmptyLayout(layoutId);
            } else {
                emptyView = adapter.getEmptyView();
                stateLayout.setEmptyView(emptyView);
            }
        } else {
            if (emptyLayoutId != 0) {
                stateLayout.setEmptyLayout(emptyLayoutId);
            }
        }
    }

    private void applyLoadingState(StateViewAdapter adapter, StateLayout stateLayout) {
        View loadingView;
        if (adapter.hasLoadingView()) {
            int layoutId = adapter.getLoadingLayoutId();
            if (layoutId != 0) {
                stateLayout.setLoadingLayout(layoutId);
            } else {
                loadingView = adapter.getLoadingView();
                stateLayout.setLoadingView(loadingView);
            }
        } else {
            if (loadingLayoutId != 0) {
                stateLayout.setLoadingLayout(loadingLayoutId);
            }
        }
    }

    private void applyErrorState(StateViewAdapter adapter, StateLayout stateLayout) {
        View retryView;
        if (adapter.hasRetryView()) {
            int layoutId = adapter.getRetryLayoutId();
            if (layoutId != 0) {
                stateLayout.setLoadingLayout(layoutId);
            } else {
                retryView = adapter.getRetryView();
                stateLayout.setLoadingView(retryView);
            }
        } else {
            // With no adapter retry view, the static errorLayoutId fills the retry slot that
            // showRetry and the default retry click binding depend on.
            if (errorLayoutId != 0) {
                stateLayout.setRetryLayout(errorLayoutId);
            }
        }
    }

    //----------------------------------------------界面配置end---------------------------------------------

    //----------------------------------------------状态切换 start---------------------------------------------

    public void showContent() {
        stateLayout.showContent();
    }

    public void showEmpty() {
        stateLayout.showEmpty();
    }

    public void showEmptyMessage(String msg) {
        stateLayout.showEmptyMessage(msg);
    }

    public void showLoading() {
        stateLayout.showLoading();
    }

    public void showRetry() {
        stateLayout.showRetry();
    }

    /**
     * showError and showLoadingState are plain aliases for showRetry and showLoading.
     */
    public void showError() {
        showRetry();
    }

    public void showLoadingState() {
        showLoading();
    }

    public interface OnRetryListener {
        void onRetry();
    }

}
