package com.talvetra.mmstatistics.datastore

import kotlinx.coroutines.channels.Channel

/** Set by attach(context); the database is opened from it on first use. */
internal var helper: StatisticsDatabaseHelper? = null

/** Results sent by submitRecord and submitUpload, read by the storage loop. */
internal val channel = Channel<StorageResult>(Channel.UNLIMITED)

/** Results received since the last flush; delayedFlush stores them in one batch. */
internal val buffer = ArrayList<StorageResult>()

/** Uploads whatever is pending, however few records there are. */
internal suspend fun uploadPending() {
    EventDataStoreUploadAsync(1).invokeSuspend()
}

/** Uploads once at least threshold records are pending. */
internal suspend fun notifyUploadState(threshold: Int) {
    EventDataStoreUploadAsync(threshold).invokeSuspend()
}
