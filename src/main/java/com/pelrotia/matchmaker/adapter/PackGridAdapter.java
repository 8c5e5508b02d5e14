package com.pelrotia.matchmaker.adapter;

import android.content.Context;

import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.gift.PackageGridAdapter;

import java.util.List;

/**
 * Package (backpack) grid page of the family gift panel.
 */
public class PackGridAdapter extends PackageGridAdapter {

    public PackGridAdapter(Context context, List<GiftItemBean> gifts, int page) {
        super(context, gifts, page);
    }

    public void setOnItemClickListener(OnGiftClickListener listener) {
        setOnGiftClickListener(listener);
    }
}
