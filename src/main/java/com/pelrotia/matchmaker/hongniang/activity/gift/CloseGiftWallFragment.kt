/*
 * Empty event class; posting it on EventBus makes GiftWallFragment dismiss itself.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

class CloseGiftWallFragment {

}
