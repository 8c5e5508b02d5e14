package com.pelrotia.matchmaker.gift;

import android.content.Context;

import com.pelrotia.matchmaker.bean.GiftItemBean;

import java.util.List;

/**
 * A page of the package (backpack) tab: like the gift grid, but shows how many of each are left.
 */
public class PackageGridAdapter extends GiftGridAdapter {

    public PackageGridAdapter(Context context, List<GiftItemBean> gifts, int page) {
        super(context, gifts, page);
    }

    @Override
    protected String getPriceText(GiftItemBean gift) {
        if (gift.packageItem != null) {
            return "x" + gift.packageItem.remain;
        }
        return super.getPriceText(gift);
    }
}
