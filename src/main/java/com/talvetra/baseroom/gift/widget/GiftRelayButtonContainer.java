/*
 * Shows one relay button anchored to a gift item's position. showGiftRelayBtn clears any old
 * button and converts the item location to container coordinates. It then picks one of four corner
 * types, creates and places a new button view, and starts its animation for that type. Send clicks
 * go to the listener. A close click on the button, or a tap anywhere on the container, removes the
 * button and hides the container.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.baseroom.gift.bean.BaseGift;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * description:  礼物按钮容器
 */
public class GiftRelayButtonContainer extends FrameLayout {

    private GiftRelayButtonView giftRelayButtonView;
    @Nullable
    private OnBtnClickListener mOnBtnClickListener;

    public GiftRelayButtonContainer(@NonNull Context context) {
        this(context, null);
    }

    public GiftRelayButtonContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRelayButtonContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taps that miss the button reach the container and dismiss it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBtn();
            }
        });
        // Lets the button and its animation draw past the container bounds.
        setClipChildren(false);
    }

    public void showGiftRelayBtn(BaseGift gift, int[] location) {
        setVisibility(VISIBLE);
        removeAllViews();
        int[] parentLocation = DisplayUtils.getLocationOnScreen(this);
        int posY = location[1] - parentLocation[1];
        int posX = location[0] - parentLocation[0];


        int type = getPositionType(posY, posX);
        initRelayButtonView(type, gift);

        // Right-side types shift 120dp left so the button extends leftwards from the item.
        if (type == 2 || type == 3) {
            posX = posX - DisplayUtils.dpToPx(120);
        }

        // Lower types move up by 197dp less one item height. Item height is a quarter of the
        // screen width times the ratio; for example, a 1080px width gives 270 times the ratio.
        if (type == 3 || type == 1) {
            float itemHeight = DisplayUtils.getScreenWidth() / 4 * CommonGiftPanel.DEFAULT_ITEM_HEIGHT_WIDTH_RATIO;
            posY = (int) (posY - (DisplayUtils.dpToPx(197) - itemHeight));
        }
        addRelayButtonView(posX, posY);
        giftRelayButtonView.showAnim(type);
    }

    /**
     * Types 0 and 2 are left and right with the item exactly at the container top (posY 0); types
     * 1 and 3 are the same split for any other posY. Left versus right compares the
     * container-relative X with half the screen width.
     */
    private int getPositionType(int posY, int posX) {
        int type;
        if (posY == 0) {/*屏幕以上 靠左贴边 靠右贴边*/
            if (posX < DisplayUtils.getScreenWidth() / 2) {
                type = 0;
            } else {
                type = 2;
            }
        } else {/*屏幕以下 靠左贴边  靠右贴边*/
            if (posX < DisplayUtils.getScreenWidth() / 2) {
                type = 1;
            } else {
                type = 3;
            }
        }
        return type;
    }

    private void initRelayButtonView(int type, BaseGift gift) {
        // A new button view is built on each show; the old one was already removed by
        // removeAllViews.
        giftRelayButtonView = new GiftRelayButtonView(getContext());
        giftRelayButtonView.setGiftRelayType(type, gift);
        giftRelayButtonView.setOnBtnClickListener(new GiftRelayButtonView.OnBtnClickListener() {
            @Override
            public void onSendGiftClick(BaseGift baseGift, int count) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onSendGiftClick(baseGift, count);
                }
            }

            @Override
            public void onCloseClick() {
                closeBtn();
            }
        });
    }

    private void addRelayButtonView(int posX, int posY) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = posX;
        layoutParams.topMargin = posY;
        addView(giftRelayButtonView, layoutParams);
    }

    private void closeBtn() {
        removeAllViews();
        setVisibility(GONE);
    }


    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onSendGiftClick(BaseGift baseGift, int count);

        void onCloseClick();
    }
}
