package com.talvetra.mmstatistics.event

import android.app.Activity
import androidx.fragment.app.Fragment
import com.talvetra.mts.datatransfer.protobuf.GenericEvent
import com.talvetra.mts.datatransfer.protobuf.PVEventBody
import com.talvetra.mts.datatransfer.protobuf.PVType
import java.util.WeakHashMap

/**
 * Page view: BEGIN when a page that provides its page info resumes, END with the time it was shown
 * when it pauses.
 */
class PVEvent private constructor(
    private val page: String,
    private val type: PVType,
    private val duration: Long,
    private val isContainer: Boolean
) : BaseEvent<PVEvent>("pv") {

    /**
     * Implemented by pages (activities, fragments) that report page views.
     */
    interface PageInfoProvider {
        /** Path of the page; null means the page is not reported. */
        fun getPVEventInfo(): PagePath?

        fun getStatParams(): Map<String, String>?

        /** A page that preloads its tabs reports them instead of itself. */
        fun isPreloadEnabled(): Boolean
    }

    override fun shouldReport(): Boolean = page.isNotEmpty()

    override fun toGenericEventBuilder(): GenericEvent.Builder {
        return super.toGenericEventBuilder().apply {
            pvEventBody = PVEventBody.newBuilder()
                .setPage(page)
                .setType(type)
                .setDuration(duration)
                .setIsContainer(if (isContainer) 1L else 0L)
                .build()
        }
    }

    companion object {
        private val resumeTimes = WeakHashMap<Any, Long>()

        @JvmStatic
        fun activityResumed(activity: Activity?) = pageResumed(activity)

        @JvmStatic
        fun activityPaused(activity: Activity?) = pagePaused(activity)

        @JvmStatic
        fun fragmentResumed(fragment: Fragment?) = pageResumed(fragment)

        @JvmStatic
        fun fragmentPaused(fragment: Fragment?) = pagePaused(fragment)

        private fun pageResumed(page: Any?) {
            val provider = page as? PageInfoProvider ?: return
            val path = provider.getPVEventInfo() ?: return
            synchronized(resumeTimes) {
                resumeTimes[page] = System.currentTimeMillis()
            }
            create(path, provider, PVType.BEGIN, 0L).report()
        }

        private fun pagePaused(page: Any?) {
            val provider = page as? PageInfoProvider ?: return
            val path = provider.getPVEventInfo() ?: return
            val begin = synchronized(resumeTimes) { resumeTimes.remove(page) } ?: return
            create(path, provider, PVType.END, System.currentTimeMillis() - begin).report()
        }

        private fun create(path: PagePath, provider: PageInfoProvider, type: PVType, duration: Long): PVEvent {
            return PVEvent(path.path, type, duration, provider.isPreloadEnabled()).apply {
                withEventPath(path)
                putAllArgs(provider.getStatParams())
            }
        }
    }
}
