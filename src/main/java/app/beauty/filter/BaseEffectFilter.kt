/*
 * Keeps a swappable chain of filters inside one group. The constructor wires a NormalFilter as
 * both entry and exit. setMode records a mode and clears the initialized flag. The next
 * newTextureReady then calls the subclass's applyMode to rewire the chain before passing the frame
 * on.
 */
package app.beauty.filter

import com.core.glcore.cv.d_2
import com.dorviria.mcamera.mask.NormalFilter
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.j.i_2
import project.android.imageprocessing.l.a_2

abstract class BaseEffectFilter(type: String) : i_2(), d_2 {

    private var initialized = false
    private var type = ""
    private var enabled = false

    protected val mNormalFilter by lazy {
        NormalFilter()
    }

    internal var mode = ""
    internal var currentFilter: b_2? = null

    init {
        this.type = type
        this.enabled = true
        mNormalFilter.addTarget(this)
        registerInitialFilter(mNormalFilter)
        registerTerminalFilter(mNormalFilter)
        currentFilter = mNormalFilter
    }

    fun setMode(mode: String) {
        this.mode = mode
        initialized = false
    }

    /**
     * Unlinks the NormalFilter from this group's output and drops its entry and exit roles, but
     * keeps it registered as an inner stage so a subclass can chain more stages after it.
     */
    protected fun detachNormalFilter() {
        mNormalFilter.removeTarget(this)
        removeInitialFilter(mNormalFilter)
        removeTerminalFilter(mNormalFilter)
        registerFilter(mNormalFilter)
    }

    abstract fun applyMode(path: String): Boolean

    override fun newTextureReady(textureIndex: Int, texture: a_2?, updateFlag: Boolean) {
        setWidth(texture?.getWidth() ?: 0)
        setHeight(texture?.getHeight() ?: 0)
        // Rebuild the filter graph on the first frame after a mode change
        if (!initialized) {
            // If applyMode returns false, the flag stays false and the rebuild is retried on the
            // next frame.
            initialized = applyMode("")
        }
        super.newTextureReady(textureIndex, texture, updateFlag)
    }

}
