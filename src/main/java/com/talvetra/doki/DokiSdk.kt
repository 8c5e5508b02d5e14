/*
 * Initializes the SDK by storing the context in AppContextHolder before running resource
 * extraction with it.
 */
package com.talvetra.doki

import android.content.Context
import com.talvetra.doki.resource.ResourceExtractor

object DokiSdk {

    fun init(context: Context) {
        AppContextHolder.init(context)
        ResourceExtractor.extractResources(context)
    }

}
