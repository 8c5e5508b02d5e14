/*
 * A list footer with three visible or hidden states: a spinning loading icon, a retry prompt, and
 * an all-loaded label, plus a hidden idle state. Each state method sets the view's visibility, the
 * icon animation and the text together. A loading flag makes repeated showLoading calls cheap, and
 * every other state method clears it. Taps on the whole view reach only the
 * OnLoadMoreClickListener, because setOnClickListener is overridden to install a forwarding
 * wrapper.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.pelrotia.matchmaker.R;

/**
 * 加载更多控件
 */
public class LoadMoreView extends LinearLayout {

    private ImageView loadingIcon;
    private TextView loadingText;
    /**
     * The only click target: every click on the view goes through the wrapper installed by
     * setOnClickListener to this field, and null means taps do nothing.
     */
    private OnLoadMoreClickListener loadMoreListener;

    public LoadMoreView(Context context) {
        super(context);
        initView();
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public interface OnLoadMoreClickListener {
        void onClick(View v);
    }

    public void initView() {
        inflate(getContext(), R.layout.higame_layout_loadmore, this);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        loadingIcon = (ImageView) findViewById(R.id.loading_more_icon);
        loadingText = (TextView) findViewById(R.id.loading_more_text);
        // Passing null still runs the override below, which installs the forwarding wrapper and so
        // makes the view clickable from construction.
        setOnClickListener(null);
    }

    private boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    public void showRetry() {
        setVisibility(VISIBLE);
        loading = false;
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        loadingText.setText("点击重新加载");
    }

    public void showLoadMore() {
        // The idle state hides the whole footer, and clearing loading lets the next showLoading
        // restart the spinner.
        setVisibility(GONE);
        loading = false;
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        loadingText.setText("查看更多");

    }

    public void showAllLoaded() {
        setVisibility(View.VISIBLE);
        loading = false;
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        loadingText.setText("已加载全部");
    }

    public void showLoading(boolean showText) {
        setVisibility(View.VISIBLE);
        // Repeated calls while loading only re-show the view. The animation is not restarted and
        // showText is ignored, so showLoading(false) after startLoading keeps 正在加载.
        if (loading) return;
        loading = true;
        if (loadingIcon.getVisibility() != View.VISIBLE) {
            loadingIcon.setVisibility(View.VISIBLE);
        }

        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading));
        if (showText) {
            loadingText.setText("正在加载");

        } else {
            loadingText.setText("");
        }
    }

    public void startLoading() {
        showLoading(true);
    }

    /** Back to the idle footer once a page has arrived. */
    public void stopLoading() {
        showLoadMore();
    }

    public void setHasMore(boolean hasMore) {
        // true ends in the hidden idle footer and false in the visible all-loaded footer, and both
        // clear loading.
        if (hasMore) {
            showLoadMore();
        } else {
            showAllLoaded();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onClick(v);
                }
            }
        });
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setText(String text) {
        loadingText.setText(text);
    }

    public void setText(@StringRes int resid) {
        loadingText.setText(resid);
    }
}
