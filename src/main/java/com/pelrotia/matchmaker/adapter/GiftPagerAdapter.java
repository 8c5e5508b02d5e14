package com.pelrotia.matchmaker.adapter;

import android.content.Context;
import android.view.View;

import com.pelrotia.matchmaker.gift.GifPagerAdapter;

import java.util.List;

/**
 * Pager of gift grid pages for the family and greeting gift panels.
 */
public class GiftPagerAdapter extends GifPagerAdapter {

    public GiftPagerAdapter(List<? extends View> views, Context context) {
        super(views, context);
    }
}
