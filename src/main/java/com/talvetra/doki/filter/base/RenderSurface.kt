/*
 * Contract for a sized surface that can be initialized, resized, checked for readiness and
 * destroyed.
 */
package com.talvetra.doki.filter.base

interface RenderSurface {
    var width: Int
    var height: Int

    fun initialize()
    fun resize(newWidth: Int, newHeight: Int)
    fun isReady(): Boolean
    fun destroy()
}
