package com.talvetra.framework.utils

import android.util.DisplayMetrics
import android.util.SparseIntArray
import com.talvetra.mmutil.app.AppContextHolder

/**
 * Colors and dimensions of the application resources, read once per id, and the display metrics.
 */
internal object ResCache {

    val displayMetrics: DisplayMetrics
        get() = AppContextHolder.getContext().resources.displayMetrics

    val colorRes = IntResCache { AppContextHolder.getContext().resources.getColor(it) }

    val dimenRes = IntResCache { AppContextHolder.getContext().resources.getDimensionPixelSize(it) }

    class IntResCache(private val loader: (Int) -> Int) {
        private val values = SparseIntArray()

        @Synchronized
        operator fun get(id: Int): Int {
            val index = values.indexOfKey(id)
            if (index >= 0) {
                return values.valueAt(index)
            }
            return loader(id).also { values.put(id, it) }
        }
    }
}
