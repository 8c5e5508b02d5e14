/*
 * Takes one face's parameters per call, to append or forward.
 */
package com.talvetra.doki.filter.base

import com.talvetra.doki.media.entity.FaceParameter

interface FaceParamReceiver {
    fun setFaceParameter(faceParameter: FaceParameter)
}
