/*
 * Contract for loading makeup layers from a folder, setting their intensity, and clearing them.
 */
package com.talvetra.doki.config

import com.talvetra.doki.media.entity.MakeUp

interface MakeUpManager {
    fun loadLayers(sourcePath: String)

    fun getMakeUp(): MakeUp

    fun setIntensity( value: Float)

    fun clearLayers()
}
