package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Posted to make the open gift wall pages reload their lists. */
public class RefreshGiftWallFragment {
}
