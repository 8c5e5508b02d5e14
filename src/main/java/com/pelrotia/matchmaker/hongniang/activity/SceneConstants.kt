/*
 * Holds the from_scene key string and three integer scene codes with values 1 to 3.
 */
package com.pelrotia.matchmaker.hongniang.activity

object SceneConstants {
    const val FROM_SCENE_KEY = "from_scene"
    const val SCENE_ONE = 1
    const val SCENE_THREE = 2
    const val SCENE_TWO = 3
}
