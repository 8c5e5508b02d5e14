/*
 * Wraps the default thread factory, only renaming every thread it creates to
 * EventDataStore-Buffer.
 */
package com.talvetra.mmstatistics.datastore

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

internal object BufferThreadFactory: ThreadFactory {
    override fun newThread(r: Runnable): Thread = Executors.defaultThreadFactory().newThread(r).apply {
        name = "EventDataStore-Buffer"
    }
}
