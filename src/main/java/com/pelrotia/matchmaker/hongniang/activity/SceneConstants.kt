package com.pelrotia.matchmaker.hongniang.activity

object SceneConstants {
    const val FROM_SCENE_KEY = "from_scene"
    const val SCENE_ONE = 1
    const val SCENE_THREE = 2
    /**
     * Shares SCENE_ONE's value, so the two scenes cannot be told apart by value.
     */
    const val SCENE_TWO = SCENE_ONE
}
