/*
 * Queues an EmptyResult, which makes processRecords request an upload of size 1.
 */
package com.talvetra.mmstatistics.datastore

suspend fun submitUpload() {
    channel.send(StorageResult.EmptyResult)
}
