/*
 * Builds show events of two kinds, Normal and Recommend. Both kinds put logId and the two paths
 * into a show body on the base builder. They differ in eventId: a Normal id is a sha1 of a key
 * scoped to the session, and a Recommend id is a sha1 of the logId alone. The companion sessionId
 * is shared by every Normal id until resetSessionId replaces it.
 */
package com.talvetra.mmstatistics.event

import com.talvetra.mts.datatransfer.protobuf.GenericEvent
import com.talvetra.mts.datatransfer.protobuf.ShowEventBody
import java.util.UUID

class ExposureEvent private constructor(private val _type: Type) :
    BaseEvent<ExposureEvent>("show") {

    private var logId: String? = null

    fun interface Helper {
        fun now(): Long
    }

    enum class Type(val value: Int) {
        Normal(0),
        Recommend(1)
    }

    override fun toGenericEventBuilder(): GenericEvent.Builder {
        return super.toGenericEventBuilder().apply {
            showEventBody = ShowEventBody.newBuilder().apply {
                logid = logId.orEmpty()
                page = eventPath.orEmpty()
                action = actionPath.orEmpty()
            }.build()
        }
    }


    fun logId(logId: String?) = apply {
        this.logId = logId
    }

    // Normal exposures fall back to a random id when no logId is set
    override val eventId: String
        get() = when (_type) {
            // Without a logId, each read of eventId draws a new UUID, so repeated reads return
            // different ids.
            Type.Normal -> "S-$sessionId:${if (logId.isNullOrEmpty()) UUID.randomUUID().toString() else logId}".sha1()
            // A null logId throws IllegalStateException here. shouldReport returns false for a
            // Recommend exposure whose logId is null or empty.
            Type.Recommend -> (logId ?: error("recommend exposure must have logId")).sha1()
        }

    override fun shouldReport(): Boolean {
        return !eventPath.isNullOrEmpty() && !actionPath.isNullOrEmpty() && (_type == Type.Normal || !logId.isNullOrEmpty())
    }

    companion object {
        var sessionId: String = UUID.randomUUID().toString()

        fun resetSessionId() {
            sessionId = UUID.randomUUID().toString()
        }

        fun createAndReport(type: Type, init: ExposureEvent.() -> Unit) {
            ExposureEvent(type).apply(init).report()
        }

        @JvmStatic
        fun create(type: Type) = ExposureEvent(type)
    }
}
