/*
 * Takes every detected face's parameters as one collection per call.
 */
package com.talvetra.doki.filter.base

import com.talvetra.doki.media.entity.FaceParameter

interface FaceParamsReceiver {
    fun setFaceParameters(faceParameter: Collection<FaceParameter>)
}
