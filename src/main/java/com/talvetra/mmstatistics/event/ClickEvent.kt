/*
 * Builds a click event: callers get an instance from create or createAndReport and configure it
 * with setters. toGenericEventBuilder then adds a click body to the base builder, sending a null
 * logId, eventPath or actionPath as an empty string.
 */
package com.talvetra.mmstatistics.event

import com.talvetra.mts.datatransfer.protobuf.ClickEventBody
import com.talvetra.mts.datatransfer.protobuf.GenericEvent

class ClickEvent private constructor() :
    BaseEvent<ClickEvent>("click") {

    private var logId: String? = null

    override fun toGenericEventBuilder(): GenericEvent.Builder {
        return super.toGenericEventBuilder().apply {
            clickEventBody = ClickEventBody.newBuilder().apply {
                logid = logId.orEmpty()
                page = eventPath.orEmpty()
                action = actionPath.orEmpty()
            }.build()
        }
    }


    fun setLogId(logId: String?) = apply {
        this.logId = logId
    }

    override fun shouldReport(): Boolean {
        // Only the two paths are required; a missing logId does not stop reporting.
        return !eventPath.isNullOrEmpty() && !actionPath.isNullOrEmpty()
    }

    companion object {
        fun createAndReport(init: ClickEvent.() -> Unit) {
            ClickEvent().apply(init).report()
        }

        @JvmStatic
        fun create() = ClickEvent()
    }
}
