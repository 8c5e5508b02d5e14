/*
 * Gift panel container that inflates a layout holding the gift list, a function layer for combo
 * buttons and a relay-button layer, and routes calls to them. Combo requests are dropped while a
 * relay button is showing, so this path never shows both overlays at once. Send clicks from the
 * relay layer are forwarded to the listener set with setOnSendGiftListener; with no listener they
 * are ignored.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.baseroom.R;
import com.talvetra.baseroom.gift.bean.BaseGift;

/**
 * 礼物面板容器
 */
public class GiftPanelContainerView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private GiftPanelFunctionContainerView mGiftPanelFunctionContainerView;
    private GiftRelayButtonContainer mGiftRelayButtonContainer;
    private OnSendGiftListener mOnSendGiftListener;


    public interface OnSendGiftListener {
        void onSendGiftClick(BaseGift baseGift, int count);
    }

    /**
     * A relay button counts as showing when the relay container has any child. That container
     * removes all its children when it closes, which lets combos show again.
     */
    public void showCombo(int comboNum, int[] location, int width, int height) {
        if (mGiftRelayButtonContainer.getChildCount() == 0) {/*当前容器没有展示接力*/
            mGiftPanelFunctionContainerView.showCombo(comboNum, location, width, height);
        }
    }


    public void clearCombo() {
        mGiftPanelFunctionContainerView.clearCombo();
    }

    public void onPagerScroll(int pos, int offset) {
        mGiftPanelFunctionContainerView.onPagerScroll(pos, offset);
    }

    public void showGiftRelayBtn(BaseGift gift, int[] location) {
        mGiftRelayButtonContainer.showGiftRelayBtn(gift, location);
    }


    public GiftPanelContainerView(@NonNull Context context) {
        this(context, null);
    }

    public GiftPanelContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPanelContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true must come before the findViewById lookups, which search
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_room_gift_panel_container, this, true);
        mRecyclerView = findViewById(R.id.gift_panel_list);
        mGiftPanelFunctionContainerView = findViewById(R.id.gift_panel_container);
        mGiftRelayButtonContainer = findViewById(R.id.gift_panel_gift_relay_container);

        mGiftRelayButtonContainer.setOnBtnClickListener(new GiftRelayButtonContainer.OnBtnClickListener() {
            @Override
            public void onSendGiftClick(BaseGift baseGift, int count) {
                if (mOnSendGiftListener != null) {
                    mOnSendGiftListener.onSendGiftClick(baseGift, count);
                }
            }

            // Closing is handled inside the relay container itself, so nothing is forwarded from
            // here.
            @Override
            public void onCloseClick() {
                /*预留接口*/
            }
        });

    }

    /**
     * Exposes the inflated list; this class sets no adapter on it.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnSendGiftListener(OnSendGiftListener onSendGiftListener) {
        mOnSendGiftListener = onSendGiftListener;
    }
}
