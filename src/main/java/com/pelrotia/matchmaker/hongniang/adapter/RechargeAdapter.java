/*
 * Binds recharge package tiles: coin amount, price with an optional struck-through original price,
 * an optional name, a discount label over its background image, bonus coins, and a background that
 * reflects selection. Selection is read from each Item, so the owner flips that flag and refreshes
 * the adapter to move the highlight.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Item;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public RechargeAdapter(List<Item> data) {
        super(R.layout.item_layout_recharger, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Item item) {

        TextView tv_recharge_gold_number = holder.getView(R.id.tv_recharge_gold_number);
        TextView tv_price_discount = holder.getView(R.id.tv_price_discount);
        // setFlags replaces the paint's flags, so anti-aliasing is set again next to
        // strike-through. This runs on every bind because views are recycled.
        tv_price_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        View view = holder.getView(R.id.rl_item_recharge);
        // The background swaps between the selected and unselected drawables based only on the
        // item's flag.
        if (item.getSelect()) {
            view.setBackgroundResource(R.drawable.select_bg_item_recharge_select);
        } else {
            view.setBackgroundResource(R.drawable.select_bg_item_recharge_unselect);
        }
        tv_recharge_gold_number.setText(item.getCoin() + "爱心");
        TextView tv_recharge_item_price = holder.getView(R.id.tv_recharge_item_price);

        if (StringUtils.isNotEmpty(item.getName())) {
            holder.setText(R.id.tv_recharge_item_more_heart, item.getName());
            // setGone(true) shows the name label. With no name, the label is removed from the
            // layout.
            holder.setGone(R.id.tv_recharge_item_more_heart, true);
        } else {
            holder.setGone(R.id.tv_recharge_item_more_heart, false);
        }
        tv_recharge_item_price.setText("¥ " + item.getPrice());

        if (StringUtils.isNotEmpty(item.getOriginalPrice())) {
            holder.setText(R.id.tv_price_discount, "¥ " + item.getOriginalPrice());
            // setVisible(false) leaves the original-price view invisible but still taking space.
            holder.setVisible(R.id.tv_price_discount, true);
        } else {
            holder.setVisible(R.id.tv_price_discount, false);
        }

        // The label and the background image must both be present. With only one of them, both
        // views are hidden.
        if (StringUtils.isNotEmpty(item.getLabel()) && StringUtils.isNotEmpty(item.getBgUrl())) {
            holder.setText(R.id.tv_discount, item.getLabel());
            ImageLoader.loadStringInto(mContext, item.getBgUrl(), ((ImageView) holder.getView(R.id.iv_discount)));
            holder.setVisible(R.id.tv_discount, true);
            holder.setVisible(R.id.iv_discount, true);
        } else {
            holder.setVisible(R.id.tv_discount, false);
            holder.setVisible(R.id.iv_discount, false);
        }

        // The bonus is parsed as an int and shown only when positive. For example, "50" gives
        // "+50爱心", while "0" hides the line.
        if (StringUtils.isNotEmpty(item.getBonusCoin()) && Integer.parseInt(item.getBonusCoin()) > 0) {
            holder.setText(R.id.tv_recharge_gold_sub, "+" + item.getBonusCoin() + "爱心");
            holder.setVisible(R.id.tv_recharge_gold_sub, true);
        } else {
            holder.setVisible(R.id.tv_recharge_gold_sub, false);
        }

    }
}
