/*
 * Builds a comic look as a graph of shader filters behind the base class's NormalFilter entry, in
 * one of two layouts picked by mode. In "ink" mode the input runs through Sobel, blur and quantize
 * stages and three two-input combine stages, and ends in the ink filter. "comic_town" adds a tone
 * branch with a second Sobel, blur and quantize pass and a third combine, merges both branches in
 * the stroke filter and ends in the lookup filter. currentFilter records which layout is live, so
 * applyMode unlinks the old layout before linking the new one and skips the work when the
 * requested layout is already in place.
 */
package app.beauty.filter

import android.text.TextUtils
import app.shader.filter.ComicBlurFilter
import app.shader.filter.ComicCombine2Filter
import app.shader.filter.ComicCombine3Filter
import app.shader.filter.ComicCombine4Filter
import app.shader.filter.ComicCombineFilter
import app.shader.filter.ComicInkFilter
import app.shader.filter.ComicQuanticeFilter
import app.shader.filter.ComicSobelFilter
import app.shader.filter.ComicStrokeFilter
import app.shader.filter.ComicToneFilter
import com.core.glcore.cv.i_2
import project.android.imageprocessing.l.a_2

class ComicFilter : BaseEffectFilter("comic") {

    /**
     * Each stage is created on first use, so stages used only by "comic_town" are not built while
     * only "ink" has been applied. The Sobel, blur and quantize filters come in pairs because the
     * second pass runs on the toned image, not the input, and needs its own instances.
     */
    private val mComicSobelFilter by lazy {
        ComicSobelFilter()
    }

    private val mComicSobel2Filter by lazy {
        ComicSobelFilter()
    }

    private val mComicBlurFilter by lazy {
        ComicBlurFilter()
    }

    private val mComicBlur2Filter by lazy {
        ComicBlurFilter()
    }

    private val mComicQuanticeFilter by lazy {
        ComicQuanticeFilter()
    }

    private val mComicQuantice2Filter by lazy {
        ComicQuanticeFilter()
    }

    private val mComicCombineFilter by lazy {
        ComicCombineFilter()
    }

    private val mComicCombine2Filter by lazy {
        ComicCombine2Filter()
    }


    private val mComicCombine3Filter by lazy {
        ComicCombine3Filter()
    }

    private val mComicCombine4Filter by lazy {
        ComicCombine4Filter()
    }

    private val mComicToneFilter by lazy {
        ComicToneFilter()
    }

    private val mComicStrokeFilter by lazy {
        ComicStrokeFilter()
    }

    private val mComicInkFilter by lazy {
        ComicInkFilter()
    }

    /** The lookup stage, as the presets reach it. */
    val lookupFilter: CXLookupFilter
        get() = mLookupFilter

    /**
     * This is public, so callers can reach it directly as well as through lookupFilter. It joins
     * the graph only in "comic_town" mode.
     */
    val mLookupFilter by lazy {
        CXLookupFilter()
    }

    /**
     * path is ignored and only mode decides the layout. Any mode other than "ink" or "comic_town"
     * leaves the graph untouched and still returns true, so the base class marks it initialized.
     */
    override fun applyMode(path: String): Boolean {
        if (TextUtils.equals("ink", mode)) {
            // Tear down the previous graph, then chain the filters ending in the ink filter
            if (currentFilter == mNormalFilter) {
                // Coming from the starting state, the NormalFilter stops feeding this group
                // directly and stays registered as an inner stage.
                detachNormalFilter()
            } else if (currentFilter == mComicStrokeFilter) {
                // Coming from "comic_town", every link of that layout is removed in the same
                // source-to-target pairs it was built with, so no old stage keeps pushing frames
                // into the new chain.
                mNormalFilter.removeTarget(mComicSobelFilter)
                mComicSobelFilter.removeTarget(mComicBlurFilter)
                mComicBlurFilter.removeTarget(mComicQuanticeFilter)
                mNormalFilter.removeTarget(mComicCombineFilter)
                mComicQuanticeFilter.removeTarget(mComicCombineFilter)
                mComicCombineFilter.removeTarget(mComicCombine2Filter)
                mComicQuanticeFilter.removeTarget(mComicCombine2Filter)
                mComicCombine2Filter.removeTarget(mComicToneFilter)
                mComicToneFilter.removeTarget(mComicSobel2Filter)
                mComicSobel2Filter.removeTarget(mComicBlur2Filter)
                mComicBlur2Filter.removeTarget(mComicQuantice2Filter)
                mComicToneFilter.removeTarget(mComicCombine3Filter)
                mComicQuantice2Filter.removeTarget(mComicCombine3Filter)
                mComicCombine2Filter.removeTarget(mComicCombine4Filter)
                mComicQuanticeFilter.removeTarget(mComicCombine4Filter)
                mComicCombine4Filter.removeTarget(mComicStrokeFilter)
                mComicCombine3Filter.removeTarget(mComicStrokeFilter)
                mComicStrokeFilter.removeTarget(this)
                // The NormalFilter and the lookup filter lose their entry and exit roles but stay
                // registered. The ink build below makes the NormalFilter the entry again.
                removeInitialFilter(mNormalFilter)
                removeTerminalFilter(mLookupFilter)
                registerFilter(mNormalFilter)
                registerFilter(mLookupFilter)
            } else if (currentFilter == mComicInkFilter) {
                // The ink layout is already live, so nothing is relinked.
                return true
            }
            // The first pass runs the input through Sobel, then blur, then quantize. The raw input
            // also feeds the first combine stage directly.
            mNormalFilter.addTarget(mComicSobelFilter)
            mComicSobelFilter.addTarget(mComicBlurFilter)
            mComicBlurFilter.addTarget(mComicQuanticeFilter)
            mNormalFilter.addTarget(mComicCombineFilter)
            mComicQuanticeFilter.addTarget(mComicCombineFilter)
            // Each two-input stage is told which upstream filter fills input 0 and which fills
            // input 1. Here the raw input is 0 and the quantized image is 1.
            mComicCombineFilter.registerFilterLocation(mNormalFilter, 0)
            mComicCombineFilter.registerFilterLocation(mComicQuanticeFilter, 1)
            mComicCombineFilter.addTarget(mComicCombine2Filter)
            mComicQuanticeFilter.addTarget(mComicCombine2Filter)
            mComicCombine2Filter.registerFilterLocation(mComicCombineFilter, 0)
            mComicCombine2Filter.registerFilterLocation(mComicQuanticeFilter, 1)
            // The fourth combine takes the second combine as input 0 and the quantized image again
            // as input 1, so the quantize output fans out to three combine stages.
            mComicCombine2Filter.addTarget(mComicCombine4Filter)
            mComicQuanticeFilter.addTarget(mComicCombine4Filter)
            mComicCombine4Filter.registerFilterLocation(mComicCombine2Filter, 0)
            mComicCombine4Filter.registerFilterLocation(mComicQuanticeFilter, 1)
            // The ink filter is the last stage and hands its result to this group.
            mComicCombine4Filter.addTarget(mComicInkFilter)
            mComicInkFilter.addTarget(this)
            // Only the stages on the live path are registered, in data-flow order from entry to
            // terminal.
            registerInitialFilter(mNormalFilter)
            registerFilter(mComicSobelFilter)
            registerFilter(mComicBlurFilter)
            registerFilter(mComicQuanticeFilter)
            registerFilter(mComicCombineFilter)
            registerFilter(mComicCombine2Filter)
            registerFilter(mComicCombine4Filter)
            registerTerminalFilter(mComicInkFilter)
            currentFilter = mComicInkFilter
        } else if (TextUtils.equals("comic_town", mode)) {
            // Tear down the previous graph, then chain the filters ending in the lookup filter
            if (currentFilter == mNormalFilter) {
                detachNormalFilter()
            } else if (currentFilter == mComicStrokeFilter) {
                return true
            } else if (currentFilter == mComicInkFilter) {
                // Coming from "ink", this removes exactly the links the ink build added, including
                // the ink filter's link to this group.
                mNormalFilter.removeTarget(mComicSobelFilter)
                mComicSobelFilter.removeTarget(mComicBlurFilter)
                mComicBlurFilter.removeTarget(mComicQuanticeFilter)
                mNormalFilter.removeTarget(mComicCombineFilter)
                mComicQuanticeFilter.removeTarget(mComicCombineFilter)
                mComicCombineFilter.removeTarget(mComicCombine2Filter)
                mComicQuanticeFilter.removeTarget(mComicCombine2Filter)
                mComicCombine2Filter.removeTarget(mComicCombine4Filter)
                mComicQuanticeFilter.removeTarget(mComicCombine4Filter)
                mComicCombine4Filter.removeTarget(mComicInkFilter)
                mComicInkFilter.removeTarget(this)
                removeInitialFilter(mNormalFilter)
                // The ink filter loses its exit role but stays registered as an inner filter.
                removeTerminalFilter(mComicInkFilter)
                registerFilter(mNormalFilter)
                registerFilter(mComicInkFilter)
            }
            // This is the same first pass and first two combines as in "ink"; only the part after
            // the second combine differs.
            mNormalFilter.addTarget(mComicSobelFilter)
            mComicSobelFilter.addTarget(mComicBlurFilter)
            mComicBlurFilter.addTarget(mComicQuanticeFilter)
            mNormalFilter.addTarget(mComicCombineFilter)
            mComicQuanticeFilter.addTarget(mComicCombineFilter)
            mComicCombineFilter.registerFilterLocation(mNormalFilter, 0)
            mComicCombineFilter.registerFilterLocation(mComicQuanticeFilter, 1)
            mComicCombineFilter.addTarget(mComicCombine2Filter)
            mComicQuanticeFilter.addTarget(mComicCombine2Filter)
            mComicCombine2Filter.registerFilterLocation(mComicCombineFilter, 0)
            mComicCombine2Filter.registerFilterLocation(mComicQuanticeFilter, 1)
            // The second combine now feeds two branches: the tone stage, and further down the
            // fourth combine stage.
            mComicCombine2Filter.addTarget(mComicToneFilter)
            mComicToneFilter.addTarget(mComicSobel2Filter)
            mComicSobel2Filter.addTarget(mComicBlur2Filter)
            mComicBlur2Filter.addTarget(mComicQuantice2Filter)
            mComicToneFilter.addTarget(mComicCombine3Filter)
            mComicQuantice2Filter.addTarget(mComicCombine3Filter)
            // The third combine merges the toned image (input 0) with its own quantized version
            // (input 1).
            mComicCombine3Filter.registerFilterLocation(mComicToneFilter, 0)
            mComicCombine3Filter.registerFilterLocation(mComicQuantice2Filter, 1)
            mComicCombine2Filter.addTarget(mComicCombine4Filter)
            mComicQuanticeFilter.addTarget(mComicCombine4Filter)
            mComicCombine4Filter.registerFilterLocation(mComicCombine2Filter, 0)
            mComicCombine4Filter.registerFilterLocation(mComicQuanticeFilter, 1)
            mComicCombine4Filter.addTarget(mComicStrokeFilter)
            mComicCombine3Filter.addTarget(mComicStrokeFilter)
            // The stroke filter merges the main branch (fourth combine, input 0) with the tone
            // branch (third combine, input 1).
            mComicStrokeFilter.registerFilterLocation(mComicCombine4Filter, 0)
            mComicStrokeFilter.registerFilterLocation(mComicCombine3Filter, 1)
            // The lookup filter follows the stroke filter and is this layout's terminal stage.
            mComicStrokeFilter.addTarget(mLookupFilter)
            mLookupFilter.addTarget(this)
            registerInitialFilter(mNormalFilter)
            registerFilter(mComicSobelFilter)
            registerFilter(mComicBlurFilter)
            registerFilter(mComicQuanticeFilter)
            registerFilter(mComicCombineFilter)
            registerFilter(mComicCombine2Filter)
            registerFilter(mComicToneFilter)
            registerFilter(mComicSobel2Filter)
            registerFilter(mComicBlur2Filter)
            registerFilter(mComicQuantice2Filter)
            registerFilter(mComicCombine3Filter)
            registerFilter(mComicCombine4Filter)
            registerFilter(mComicStrokeFilter)
            registerTerminalFilter(mLookupFilter)
            // The stroke filter, not the terminal lookup filter, marks this layout as live, and
            // both branches of applyMode compare against it.
            currentFilter = mComicStrokeFilter
        }
        return true
    }

    /**
     * Frame analysis results are not used by this effect.
     */
    override fun setMMCVInfo(frameResult: i_2?) {}

    override fun newTextureReady(textureIndex: Int, texture: a_2?, updateFlag: Boolean) {
        super.newTextureReady(textureIndex, texture, updateFlag)
    }

    companion object
}
