package com.pelrotia.matchmaker.adapter;

import android.content.Context;

import com.pelrotia.matchmaker.bean.GiftItemBean;

import java.util.List;

/**
 * Gift grid page of the family and greeting gift panels.
 */
public class GiftGridAdapter extends com.pelrotia.matchmaker.gift.GiftGridAdapter {

    public GiftGridAdapter(Context context, List<GiftItemBean> gifts, int page) {
        super(context, gifts, page);
    }

    public void setOnItemClickListener(OnGiftClickListener listener) {
        setOnGiftClickListener(listener);
    }
}
