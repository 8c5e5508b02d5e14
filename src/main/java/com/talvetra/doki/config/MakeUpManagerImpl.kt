/*
 * Builds one MakeUp from a folder of layer directories and adjusts its intensity. loadLayers turns
 * each sub-directory into a MakeupLayer whose metadata comes from that directory's metadata.json,
 * then replaces the whole layer list; setIntensity and clearLayers change the same live MakeUp
 * that getMakeUp returns.
 */
package com.talvetra.doki.config

import com.core.glcore.util.FileUtil
import com.core.glcore.util.JsonUtil
import com.talvetra.doki.media.entity.MakeMetaData
import com.talvetra.doki.media.entity.MakeUp
import com.talvetra.doki.media.entity.MakeupLayer
import java.io.File

class MakeUpManagerImpl : MakeUpManager {

    private val makeUp: MakeUp = MakeUp()

    private fun createLayer(id: String, path: String): MakeupLayer {


        val layer = MakeupLayer().apply {
            setId(id)
            setPath(path)
            val file = File(path, "metadata.json")
            val metadata = JsonUtil.getInstance().fromJson(FileUtil.readString(file.absolutePath), MakeMetaData::class.java)
            setMetaData(metadata)
            // 设置强度
            setMaxValue(0.5f)
        }
        return layer

    }

    override fun loadLayers(sourcePath: String) {
        val file: File = File(sourcePath)
        val list = ArrayList<String>()
        // every sub-directory except the macOS archive folder is one layer
        file.listFiles().forEach {
            if (it != null && it.isDirectory && it.name != "__MACOSX") {
                list.add(it.name)
            }
        }
        var layerList = ArrayList<MakeupLayer>()

        list.forEach {
            // Each layer path ends with a separator; for example, sourcePath /x with folder a
            // gives /x/a/.
            layerList.add(createLayer(it, file.absolutePath.plus(File.separator).plus(it).plus(File.separator)))
        }
        // Clearing only after all layers are built means a failure while reading any metadata.json
        // leaves the previous layers in place.
        makeUp.getLayersList().clear()
        makeUp.getLayersList().addAll(layerList)
    }

    override fun getMakeUp(): MakeUp {
        return makeUp
    }


    override fun setIntensity( value: Float) {
        makeUp.setValue(value)
    }

    override fun clearLayers() {
        makeUp.getLayersList().clear()
        // Clearing also resets the intensity to 0, so layers loaded later start at zero until
        // setIntensity is called.
        makeUp.setValue(0f)
    }
}
