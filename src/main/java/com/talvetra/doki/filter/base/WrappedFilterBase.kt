/*
 * Abstract class that wraps one lazily created t instance as its initial filter, its terminal
 * filter and its output, with itself added as that instance's target. It keeps a mode string and
 * an enabled flag for subclasses, and changing the mode clears the initialized flag. On each
 * incoming texture it takes the source size and, while not initialized, asks shouldInitialize
 * whether setup now holds, before passing the texture on.
 */
package com.talvetra.doki.filter.base

import com.core.glcore.cv.FaceDetectFilter
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.j.c_2
import project.android.imageprocessing.j.x.t
import project.android.imageprocessing.l.a_2

abstract class WrappedFilterBase : c_2, FaceDetectFilter {
    private var hasInitialized: Boolean = false
    private var type: String = ""
    protected var mode: String = ""
    private var enabled: Boolean = false
    protected var outputFilter: b_2? = null
    protected val mNormalFilter: t by lazy { t() }
    protected val normalFilter: t
        get() = mNormalFilter

    constructor(type: String, initialEnabled: Boolean) : super() {
        this.type = type
        this.enabled = initialEnabled
        // setupFilters is open and runs from this constructor, so an override executes before the
        // subclass's own fields are initialized.
        setupFilters()
    }

    protected open fun setupFilters() {
        mNormalFilter.addTarget(this)
        registerInitialFilter(mNormalFilter)
        registerTerminalFilter(mNormalFilter)
        outputFilter = mNormalFilter
    }

    open fun updateMode(mode: String) {
        this.mode = mode
        // Clearing the flag makes shouldInitialize be consulted again on the next incoming
        // texture.
        hasInitialized = false
    }

    protected fun isInitialized(): Boolean {
        return hasInitialized
    }

    protected fun isEnabled(): Boolean {
        return enabled
    }

    protected fun releaseFilters() {
        mNormalFilter.removeTarget(this)
        removeInitialFilter(mNormalFilter)
        removeTerminalFilter(mNormalFilter)
        // After unlinking, the wrapped instance is passed to registerFilter instead of being
        // dropped.
        registerFilter(mNormalFilter)
    }

    protected fun setInitialized(initialized: Boolean) {
        hasInitialized = initialized
    }

    protected fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun newTextureReady(textureId: Int, source: a_2?, isNew: Boolean) {
        // A null source gives a width and height of zero.
        setWidth(source?.getWidth() ?: 0)
        setHeight(source?.getHeight() ?: 0)
        if (!hasInitialized) {
            // If shouldInitialize returns false, the flag stays false and the check repeats on the
            // next texture.
            refreshState()
        }
        super.newTextureReady(textureId, source, isNew)
    }

    abstract fun shouldInitialize(): Boolean

    private fun refreshState() {
        hasInitialized = shouldInitialize()
    }
}
