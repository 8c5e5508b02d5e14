/*
 * Contract for objects that expose a CompletableJob.
 */
package com.talvetra.mmutil.task

import kotlinx.coroutines.CompletableJob

interface JobProvider {

    val job: CompletableJob
}
