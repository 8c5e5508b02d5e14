/*
 * Callback through which a FaceParam result is delivered.
 */
package com.talvetra.doki.filter.base

import com.talvetra.doki.config.FaceParam

interface ResultListener2 {
    fun onResult(result: FaceParam)
}
