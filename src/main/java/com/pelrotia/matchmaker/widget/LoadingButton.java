/*
 * A horizontal button made from an inflated layout that holds a loading icon and a text label,
 * switching between a normal state and a processing state. startProcessing shows the icon, starts
 * the loading animation and puts the processing text on the label; stopProcessing clears the
 * animation, hides the icon and puts back the normal text. The isProcessing flag decides whether
 * each text setter also updates the label or only stores the text for later.
 */
package com.pelrotia.matchmaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

/**
 *
 * 内部包含一个文本和一个图标
 *
 */
public class LoadingButton extends LinearLayout {


    /**
     * The layout inflated into this view; it must contain the icon, text and container ids looked
     * up in initViews.
     */
    private int layoutId = R.layout.button_process_button;

    private ImageView loadingIcon;
    private TextView loadingText;
    private LinearLayout container;

    /**
     * Default labels, shown until the setters replace them.
     */
    private String normalText = "发送";
    private String processingText = "请稍候...";

    private boolean isProcessing = false;


    public LoadingButton(Context context) {
        super(context);
        this.container = null;
        initViews();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.container = null;
        initViews();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.container = null;
        initViews();
    }

    private void initViews() {
        // With this view as parent, inflate attaches the layout and returns this view, so the
        // lookups that follow search the whole inflated tree.
        container = (LinearLayout) inflate(getContext(), layoutId, this);
        loadingIcon = (ImageView) container.findViewById(R.id.loading_more_icon);
        loadingText = (TextView) container.findViewById(R.id.loading_more_text);

        // container is now replaced by the inner layout, which is the view setEnabled enables and
        // disables.
        container = (LinearLayout) container.findViewById(R.id.btn_layout_container);
        // The icon starts hidden, so the button first appears in its normal state.
        loadingIcon.setVisibility(GONE);
    }


    public boolean isProcessing() {
        return isProcessing;
    }

    /**
     * start animation and show loading message
     */
    public void startProcessing() {
        // A repeated call while processing returns at once, so the running animation is not
        // restarted.
        if (isProcessing) {
            return;
        }

        isProcessing = true;
        if (loadingIcon.getVisibility() != VISIBLE) {
            loadingIcon.setVisibility(VISIBLE);
        }
        // Any leftover animation is cleared before a fresh one is loaded from resources and
        // started.
        loadingIcon.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        loadingIcon.startAnimation(anim);

        if (isProcessing) {
            loadingText.setText(processingText);
        } else {
            loadingText.setText(normalText);
        }
    }


    public void stopProcessing() {
        // Also works when not processing: it hides the icon again and resets the label to the
        // normal text.
        isProcessing = false;

        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(GONE);
        loadingText.setText(normalText);

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Focusability follows the enabled state, and the inner container and label are set too,
        // so their own enabled state matches the button's.
        setFocusable(enabled);

        container.setEnabled(enabled);
        loadingText.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;

        // While processing, the new text is only stored; stopProcessing shows it later.
        if (!isProcessing) {
            loadingText.setText(normalText);
        }
    }

    public void setProcessingText(String processingText) {
        this.processingText = processingText;

        // For example, calling this while idle only stores the text, and the next startProcessing
        // shows it.
        if (isProcessing) {
            loadingText.setText(processingText);
        }
    }
}
