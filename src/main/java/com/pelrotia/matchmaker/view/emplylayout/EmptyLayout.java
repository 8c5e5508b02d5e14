package com.pelrotia.matchmaker.view.emplylayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty / retry placeholder shown in place of a target view: a picture, a message (or a custom
 * view), and for the retry form a tap that calls the listener.
 */
public class EmptyLayout {

    public interface Listener {
        void onRetryClick();
    }

    private final Context context;
    private View target;
    private String message;
    private int image = -1;
    private String retryMessage;
    private int retryImage = -1;
    private View customView;
    private boolean enabled = true;
    private Listener listener;
    private View shown;

    private EmptyLayout(Context context) {
        this.context = context;
    }

    public void show() {
        display(message, image, false);
    }

    public void showWithRetry() {
        display(TextUtils.isEmpty(retryMessage) ? "加载失败，点击重试" : retryMessage, retryImage, true);
    }

    public void dismiss() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    private void display(String text, int imageRes, boolean retry) {
        if (!enabled || target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        dismiss();
        View view = customView != null ? customView : buildDefault(text, imageRes);
        if (retry) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRetryClick();
                }
            });
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, parent.indexOfChild(target), target.getLayoutParams());
        target.setVisibility(View.GONE);
        shown = view;
    }

    private View buildDefault(String text, int imageRes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (imageRes > 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imageRes);
            layout.addView(imageView);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(TextUtils.isEmpty(text) ? "暂无数据" : text);
        layout.addView(textView);
        return layout;
    }

    public static class Builder {
        private final EmptyLayout layout;

        public Builder(Context context) {
            layout = new EmptyLayout(context);
        }

        public Builder setTarget(View target) {
            layout.target = target;
            return this;
        }

        public Builder setMessage(String message) {
            layout.message = message;
            return this;
        }

        public Builder setImage(int resId) {
            layout.image = resId;
            return this;
        }

        public Builder setRetryMessage(String message) {
            layout.retryMessage = message;
            return this;
        }

        public Builder setRetryImage(int resId) {
            layout.retryImage = resId;
            return this;
        }

        public Builder setCustomView(View view) {
            layout.customView = view;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            layout.enabled = enabled;
            return this;
        }

        public Builder setOnRetryListener(Listener listener) {
            layout.listener = listener;
            return this;
        }

        public EmptyLayout build() {
            return layout;
        }
    }
}
