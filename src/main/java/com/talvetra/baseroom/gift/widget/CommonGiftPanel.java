package com.talvetra.baseroom.gift.widget;

/**
 * Layout constants of the gift panel.
 */
public class CommonGiftPanel {

    /** Height of a gift item over its width (as the panel pager uses). */
    public static final float DEFAULT_ITEM_HEIGHT_WIDTH_RATIO = 4.0f / 3;
}
