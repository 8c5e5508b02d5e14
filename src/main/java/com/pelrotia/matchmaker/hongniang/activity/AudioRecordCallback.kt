/*
 * Opus recorder callback that only maps a temporary name to an audio file through FileUtils and
 * ignores the finish, length and data events.
 */
package com.pelrotia.matchmaker.hongniang.activity

import com.talvetra.momo.audio.OpusAudioCallback
import com.pelrotia.matchmaker.util.FileUtils

import java.io.File

class AudioRecordCallback : OpusAudioCallback {
    override fun createFile(tmpName: String): File {
        return FileUtils.getAudioFile(tmpName)
    }

    override fun onRecordFinished(value: String) {}
    override fun onRecordLength(length: Int) {}
    override fun onDataAvailable(partName: String, data: ByteArray) {}
}
