/*
 * Codes that tell a loader such as WhoSeeMeActivity.getData whether a fetch is the first load, a
 * pull-to-refresh or the next page.
 */
package com.pelrotia.matchmaker.hongniang.activity

object LoadType {
    const val LOAD_INIT = 0
    const val LOAD_REFRESH = 1
    const val LOAD_MORE = 2
}
