/*
 * Places one reusable combo view over the panel, centered on a target view. showCombo positions a
 * 250dp square on the target's center. It adds the view on first use, and later calls only move
 * it. clearCombo detaches the view, and onPagerScroll shifts it horizontally while it is shown.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.baseroom.R;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * 功能容器
 */
public class GiftPanelFunctionContainerView extends FrameLayout {

    private RelativeLayout mRootView;
    private GiftComboView mGiftComboView;

    public GiftPanelFunctionContainerView(@NonNull Context context) {
        this(context, null);
    }

    public GiftPanelFunctionContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPanelFunctionContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_panel_fun_container, this, true);
        mRootView = findViewById(R.id.gift_panel_container_root);
        mGiftComboView = new GiftComboView(getContext());
    }


    /**
     * 展示连击按钮
     */
    public void showCombo(int repeatType, int[] location, int viewWidth, int viewHeight) {
        int[] parentLocation = DisplayUtils.getLocationOnScreen(mRootView);
        RelativeLayout.LayoutParams layoutParams;
        // Y is made relative to the root, while X stays in screen coordinates. Example at density
        // 1: a target at (100, 900), 80x80, with the root at y 700 gives the center (140, 240).
        // Subtracting half of 250 then gives margins (15, 115).
        int posY = location[1] - parentLocation[1] + viewHeight / 2;
        int posX = location[0] + viewWidth / 2;
        layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(250), DisplayUtils.dpToPx(250));
        posX = posX - DisplayUtils.dpToPx(125);
        posY = posY - DisplayUtils.dpToPx(125);
        layoutParams.leftMargin = posX;
        layoutParams.topMargin = posY;

        // An empty root means the combo view was never added or was removed by clearCombo.
        if (mRootView.getChildCount() == 0) {
            mRootView.addView(mGiftComboView, layoutParams);
        } else {
            mGiftComboView.setLayoutParams(layoutParams);
        }

        // The side is chosen by comparing the square's left margin with half the screen width.
        boolean isLeft = posX < DisplayUtils.getScreenWidth() / 2;
        mGiftComboView.showCombo(repeatType, isLeft);
    }

    public void clearCombo() {
        mRootView.removeAllViews();
    }

    public boolean isShowCombo() {
        return mRootView.getChildCount() > 0 && mGiftComboView.getVisibility() == View.VISIBLE;
    }

    /**
     * 列表发生偏移
     */
    public void onPagerScroll(int pos, int offset) {
        if (!isShowCombo()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGiftComboView.getLayoutParams();
        // Moves the combo left by pos pixels so it follows the list; a negative pos moves it
        // right.
        layoutParams.leftMargin = layoutParams.leftMargin - pos;
        mGiftComboView.setLayoutParams(layoutParams);
    }

}
