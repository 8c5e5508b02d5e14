/*
 * Resolves a local file path for a gift effect and hands it to a callback, either at once when the
 * resource is already in the app cache directory or after the inherited download finishes. One
 * shared instance serves all callers. Gift effects map to their resource id and URL for the base
 * downloader.
 */
package com.talvetra.baseroom.gifteffect

import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.pag.ResourceDownloader
import com.pelrotia.matchmaker.bean.eventbean.GiftEffect
import java.io.File

/**
 * 礼物特效缓存
 */
class GiftEffectCache private constructor() : ResourceDownloader<GiftEffect>() {
    companion object {
        val instance: GiftEffectCache = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = GiftEffectCache()
    }

    /**
     * A ready resource's path is built as cacheDir/resourceId. If the download fails, the callback
     * is never called, because PreparedCallback.onFail is empty.
     */
    fun resolvePath(resourceId: String, resourceUrl: String, res: (path: String) -> Unit) {
        if (isResourceReady(resourceId)) {
            res(File(baseFile, resourceId).absolutePath)
        } else {
            downloadResource(resourceId, resourceUrl, PreparedCallback(res))
        }
    }

    class PreparedCallback(private val callback: (path: String) -> Unit) : PrepareListener {
        override fun prepared(file: File) {
            callback(file.absolutePath)
        }

        override fun onFail() {
        }

    }

    override fun getBaseFile(): File = AppContext.getInstance().context.cacheDir

    override fun getResourceId(data: GiftEffect): String {
        return data.resourceId
    }

    override fun getResourceUrl(data: GiftEffect): String {
        return data.resourceUrl
    }
    
}
