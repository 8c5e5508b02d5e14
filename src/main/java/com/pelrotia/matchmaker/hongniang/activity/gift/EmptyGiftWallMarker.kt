/*
 * Declares an empty class that holds no fields, state or behavior.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

class EmptyGiftWallMarker {
}
