/*
 * Keeps up to four alternative children, content, loading, empty and retry, stacked in one
 * FrameLayout, and makes one of them visible while hiding the others. Each set method removes the
 * earlier child of that role before adding the new one, and the layout variants inflate with this
 * layout as parent so the child gets FrameLayout layout params. The public show methods all go
 * through showView, running it directly on the main thread or posting it otherwise, because view
 * visibility has to be changed on the UI thread.
 */
package com.pelrotia.matchmaker.view.state;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

public class StateLayout extends FrameLayout {
    private final static String TAG = StateLayout.class.getSimpleName();

    private LayoutInflater layoutInflater;
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View retryView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The inflater is kept for the set...Layout methods; the shorter constructors pass a null
     * attribute set and -1 as the style attribute.
     */
    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Compares the calling thread's Looper with the main one; a thread without a Looper gets null
     * and so counts as off the main thread.
     */
    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Matches the argument by identity against the four role fields: the matching one becomes
     * VISIBLE and every other role that is set becomes GONE. A null argument, or a view that holds
     * no role, changes nothing, so showing a role that was never set keeps the current state.
     */
    private void showView(View view) {
        if (view == null) {
            return;
        }
        if (view == loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            if (retryView != null){
                retryView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (view == retryView) {
            retryView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (view == contentView) {
            contentView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (retryView != null){
                retryView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (view == emptyView) {
            emptyView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    public View setContentLayout(int layoutId) {
        return setContentView(layoutInflater.inflate(layoutId, this, false));
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }

    /**
     * Removing the old content child first means a second call leaves one content child; the new
     * view goes on top of the stack, so it is drawn above the children added earlier.
     */
    public View setContentView(View view) {
        removeView(contentView);
        addView(view);
        contentView = view;
        return view;
    }

    public View setEmptyLayout(int layoutId) {
        return setEmptyView(layoutInflater.inflate(layoutId, this, false));
    }

    public View setEmptyView(View view) {
        removeView(emptyView);
        addView(view);
        emptyView = view;
        return view;
    }

    public View setLoadingLayout(int layoutId) {
        return setLoadingView(layoutInflater.inflate(layoutId, this, false));
    }

    public View setLoadingView(View view) {
        removeView(loadingView);
        addView(view);
        loadingView = view;
        return view;
    }

    public View setRetryLayout(int layoutId) {
        return setRetryView(layoutInflater.inflate(layoutId, this, false));
    }

    public View setRetryView(View view) {
        removeView(retryView);
        addView(view);
        retryView = view;
        return view;
    }

    /**显示内容布局*/
    public void showContent() {
        if (isMainThread()) {
            showView(contentView);
        } else {
            // The Runnable reads contentView when it runs, not when it is posted, so a content
            // view replaced in between is the one that gets shown.
            post(new Runnable() {
                @Override
                public void run() {
                    showView(contentView);
                }
            });
        }
    }

    /**
     * 显示空布局
     */
    public void showEmpty() {
        if (isMainThread()) {
            showView(emptyView);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showView(emptyView);
                }
            });
        }
    }

    /**
     * 带消息的显示空布局
     */
    public void showEmptyMessage(final String msg) {
        // The text is set on the UI thread, posted after showEmpty when called from another
        // thread. emptyView must be set and must contain tv_page_empty.
        showEmpty();
        Runnable setMsg = new Runnable() {
            @Override
            public void run() {
                TextView tvMsg = emptyView.findViewById(R.id.tv_page_empty);
                tvMsg.setText(msg);
            }
        };
        if (isMainThread()) {
            setMsg.run();
        } else {
            post(setMsg);
        }
    }

    /**显示加载布局*/
    public void showLoading() {
        // Same main-thread-or-post pattern as showContent, so a call from a worker thread takes
        // effect only once the UI thread handles the posted message.
        if (isMainThread()) {
            showView(loadingView);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showView(loadingView);
                }
            });
        }
    }

    /**显示重试布局*/
    public void showRetry() {
        if (isMainThread()) {
            showView(retryView);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showView(retryView);
                }
            });
        }
    }
}
