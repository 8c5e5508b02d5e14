package com.pelrotia.matchmaker.hongniang.activity.gift;

import java.io.Serializable;

/**
 * A gift shown on a profile's gift wall ("lit" gifts): what it is, its price and how many the
 * user received; type 1 is a gift from the user's package.
 */
public class NormalGiftBean implements Serializable {
    /** Backpack id of the gift. */
    public String bid;
    public String productId;
    public String name;
    public String image;
    public String price;
    /** Number received. */
    public String num;
    public int type;
    public String giveDesc;
}
