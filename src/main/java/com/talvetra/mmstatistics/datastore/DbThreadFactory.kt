/*
 * Wraps the default thread factory, only renaming every thread it creates to EventDataStore-DB.
 */
package com.talvetra.mmstatistics.datastore

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

internal object DbThreadFactory: ThreadFactory {
    override fun newThread(r: Runnable): Thread = Executors.defaultThreadFactory().newThread(r).apply {
        name = "EventDataStore-DB"
    }
}
