/*
 * Declares a face effect group that overrides applyMakeup for a makeup layer.
 */
package com.talvetra.doki.f.makeup

import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.media.entity.MakeupLayer

class PlaceholderMakeupFilter : FaceEffectGroup() {

    override fun applyMakeup(layer: MakeupLayer?) {
        TODO("not implemented")

    }
}
