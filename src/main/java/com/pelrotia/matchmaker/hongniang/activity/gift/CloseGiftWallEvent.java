package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Posted when the gift wall cannot be shown (e.g. error 20003 or 10017); its screens close. */
public class CloseGiftWallEvent {
}
