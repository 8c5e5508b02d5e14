/*
 * Abstract list model for gift-panel entries that gives every subclass the same plain view holder,
 * so a subclass only has to name a layout. The two nested items differ only in the layout resource
 * they return and bind no data.
 */
package com.talvetra.baseroom.gift.panel;

import android.view.View;

import androidx.annotation.NonNull;

import com.talvetra.baseroom.R;

public abstract class BaseGiftItem extends com.talvetra.framework.cement.CementModel<BaseGiftItem.GiftItemViewHolder> {

    public static class PackageEmptyItem extends BaseGiftItem {

        @Override
        public int getLayoutRes() {
            return R.layout.baseroom_layout_gift_package_empty;
        }
    }

    public static class RewardEmptyItem extends BaseGiftItem {

        @Override
        public int getLayoutRes() {
            return R.layout.baseroom_layout_gift_reward_empty;
        }
    }

    /**
     * Every subclass gets this same creator. It wraps the inflated view in a GiftItemViewHolder
     * and does nothing else with it.
     */
    @NonNull
    @Override
    public com.talvetra.framework.cement.ViewHolderFactory.Creator<GiftItemViewHolder> getViewHolderCreator() {
        return new com.talvetra.framework.cement.ViewHolderFactory.Creator<GiftItemViewHolder>() {
            @NonNull
            @Override
            public GiftItemViewHolder create(@NonNull View v) {
                return new GiftItemViewHolder(v);
            }
        };
    }

    public static class GiftItemViewHolder extends com.talvetra.framework.cement.CementViewHolder {
        public GiftItemViewHolder(View v) {
            super(v);
        }
    }
}
