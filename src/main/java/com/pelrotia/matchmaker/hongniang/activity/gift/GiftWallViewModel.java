package com.pelrotia.matchmaker.hongniang.activity.gift;

import com.pelrotia.matchmaker.bind.base.BaseViewModel;

/**
 * View model of {@link GiftWallActivity}. The screen loads its data itself and hands it to the
 * child pages, so only the base state (loading, finish) is used.
 */
public class GiftWallViewModel extends BaseViewModel {
}
