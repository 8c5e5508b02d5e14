package com.talvetra.mmstatistics.event

import com.talvetra.mts.datatransfer.protobuf.GenericEvent
import com.talvetra.mts.datatransfer.protobuf.LaunchEventBody

/**
 * App start: cold (first start of the process) or hot (back from background), and its source.
 */
class LaunchEvent private constructor(private val type: Type) : BaseEvent<LaunchEvent>("launch") {

    enum class Type { Cold, Hot }

    enum class Source { Manual, Other }

    /**
     * Implemented by an activity that knows how the app was opened.
     */
    interface LaunchSourceProvider {
        fun launchSource(): Source
        fun launchParams(): Map<String, String?>?
    }

    private var source: Source = Source.Other

    fun source(source: Source) = apply { this.source = source }

    fun putExtras(params: Map<String, String?>) = putAllArgs(params)

    fun submit() = report()

    override fun shouldReport(): Boolean = true

    override fun toGenericEventBuilder(): GenericEvent.Builder {
        return super.toGenericEventBuilder().apply {
            launchEventBody = LaunchEventBody.newBuilder()
                .setType(type.name)
                .setReason(source.name)
                .build()
        }
    }

    companion object {
        @JvmStatic
        fun create(type: Type) = LaunchEvent(type)
    }
}
