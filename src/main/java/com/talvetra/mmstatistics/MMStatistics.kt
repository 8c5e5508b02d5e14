/*
 * Tracks app usage by hooking the application's activity lifecycle, and through it the fragment
 * lifecycles of each AppCompatActivity, forwarding page pauses and resumes to PVEvent. Counting
 * started activities detects when the app enters or leaves the foreground. Entering may renew the
 * session id and submits a cold or hot launch event on EventDataStore's dispatcher; leaving
 * records the time and wakes sending. start must run first, because onAppEnter, interval pushes
 * and pause or resume do nothing until it has.
 */
package com.talvetra.mmstatistics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talvetra.mmstatistics.datastore.EventDataStore
import com.talvetra.mmstatistics.event.DeviceInfo
import com.talvetra.mmstatistics.event.LaunchEvent
import com.talvetra.mmstatistics.event.PVEvent
import com.talvetra.mmstatistics.event.RequireIdRegistry
import com.talvetra.mmstatistics.event.RequireInfoMap
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MMStatistics {

    /** The object itself, for callers written against an instance. */
    @JvmStatic
    val instance: MMStatistics
        get() = this

    var isEnabled = false
    var isPaused: Boolean = false
    
    var batchSize: Int = 30
        set(value) {
            // Zero or negative sizes fall back to 30, so setting -5 stores 30.
            field = if (value <= 0) {
                30
            } else {
                value
            }
        }
    
    var sendInterval: Long = 600
        set(value) {
            // Values under 10 become 600 (5 stores 600, 10 is kept); once started, the stored
            // value is pushed to EventDataStore at once.
            field = if (value < 10) {
                600
            } else {
                value
            }
            if (started) {
                EventDataStore.setInterval(field)
            }
        }
    
    var dataInterval: Long = 600
        set(value) {
            // Values under 3 become 600; once started, the stored value goes to the same
            // EventDataStore.setInterval call as sendInterval.
            field = if (value < 3) {
                600
            } else {
                value
            }
            if (started) {
                EventDataStore.setInterval(field)
            }
        }
    
    var userIdProvider: () -> String = {
        ""
    }
    var versionCodeProvider: () -> Int = {
        0
    }
    var flagProvider: () -> Boolean = {
        true
    }
    
    var locationProvider: () -> Pair<Double, Double>? = {
        null
    }
    
    var extraProvider: () -> Map<String, String>? = {
        null
    }
    
    internal var deviceInfo: DeviceInfo = DeviceInfo()
    
    /**
     * The default returns false for every file.
     */
    var fileFilter: (File) -> Boolean = { false }
    private val eventProviders = mutableListOf<() -> RequireInfoMap>()
    
    /**
     * requireInfoMap is lazy, so providers added after its first read are not merged in.
     */
    fun addEventProvider(block: () -> RequireInfoMap) = eventProviders.add(block)
    
    private var started = false
    /**
     * A random id exists from object creation; onAppEnter replaces it after a long absence, and
     * refreshSessionId replaces it on demand.
     */
    var sessionId: String = UUID.randomUUID().toString()
    
    /**
     * Zero until the first background, so the first onAppEnter sees a huge gap and always renews
     * the session id.
     */
    private var lastLeaveTime = 0L
    /**
     * Started-but-not-stopped activities: reaching 1 on increment means the app came to the
     * foreground, and reaching 0 on decrement means it went to the background.
     */
    private val activeCount = AtomicInteger(0)
    
    /**
     * One shared instance, because unregistering in onActivityDestroyed must pass the same object
     * that was registered.
     */
    private val fragmentLifecycleCallbacks by lazy {
        FragmentCallbacks()
    }
    
    private val activityLifecycleCallback by lazy {
        ActivityLifecycleHandler()
    }
    
    // Merges the maps of all registered providers into one.
    internal val requireInfoMap: RequireInfoMap by lazy {
        // Each provider is invoked once, on first access, and the results are folded into an
        // initially empty map.
        eventProviders.asSequence()
            .map {
                it.invoke()
            }.fold(RequireInfoMap()) { acc: RequireInfoMap, info: RequireInfoMap ->
                acc.merge(info)
            }
    }
    
    /** Require ids of all registered providers. */
    internal val commonInfo: RequireIdRegistry
        get() = requireInfoMap.requireIds

    private var firstLaunch = true
    private var launchJob: Job? = null
    fun onAppEnter(launchSourceProvider: LaunchEvent.LaunchSourceProvider?) {
        // The early return leaves firstLaunch true, so the first accepted entry still counts as
        // cold.
        if (!started || !isEnabled) {
            return
        }
        // A new session begins after more than 15 minutes in the background.
        if (abs(System.currentTimeMillis() - lastLeaveTime) > 15 * 60 * 1000) {
            sessionId = UUID.randomUUID().toString()
        }
        val source = launchSourceProvider?.launchSource() ?: LaunchEvent.Source.Other
        // A non-manual entry cancels any pending launch job, such as a manual event still in its
        // 500 ms wait; a manual entry cancels nothing.
        if (source != LaunchEvent.Source.Manual) {
            launchJob?.cancel()
        }
        launchJob = GlobalScope.launch(EventDataStore.dispatcher) {
            
            val event = LaunchEvent.create(if (firstLaunch) {
                LaunchEvent.Type.Cold
            } else {
                LaunchEvent.Type.Hot
            })
            event.source(source)
            launchSourceProvider?.launchParams()?.let {
                event.putExtras(it)
            }
            if (source == LaunchEvent.Source.Manual) {
                // The wait gives a following non-manual entry the chance to cancel this event
                // before it is submitted.
                delay(500)
                event.submit()
            } else {
                event.submit()
            }
            
        }
        firstLaunch = false
    }
    
    fun applySendInterval() {
        EventDataStore.setInterval(sendInterval)
    }
    
    private fun notifyAppBackground() {
        // This time is what the next onAppEnter compares against for the session check.
        lastLeaveTime = System.currentTimeMillis()
        if (isEnabled) {
            EventDataStore.awakenSendAll()
        }
    }
    
    fun start(application: Application) {
        if (started) {
            return
        }
        started = true
        EventDataStore.start(application)
        application.registerActivityLifecycleCallbacks(activityLifecycleCallback)
        applySendInterval()
    }
    
    fun stop(application: Application) {
        if (!started) {
            return
        }
        started = false
        EventDataStore.stop()
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
        // Resetting these makes a later start behave like a fresh launch: cold type, zero count
        // and a renewed session id.
        lastLeaveTime = 0L
        activeCount.set(0)
        firstLaunch = true
    }
    
    fun pauseReporting() {
        if (started && isEnabled) {
            EventDataStore.pauseSend()
        }
    }
    
    fun resumeReporting() {
        if (started && isEnabled) {
            EventDataStore.awakenSendAll()
        }
    }
    
    fun refreshSessionId() {
        sessionId = UUID.randomUUID().toString()
    }
    
    private class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            when (activity) {
                is AppCompatActivity -> {
                    // The true flag also delivers callbacks for nested child fragments.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
                }
            }
        }
        
        override fun onActivityDestroyed(activity: Activity?) {
            when (activity) {
                is AppCompatActivity -> {
                    activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
                }
            }
        }
        
        override fun onActivityPaused(activity: Activity?) {
            PVEvent.activityPaused(activity)
        }
        
        override fun onActivityResumed(activity: Activity?) {
            PVEvent.activityResumed(activity)
        }
        
        override fun onActivityStarted(activity: Activity?) {
            if (activeCount.incrementAndGet() == 1) {
                // Only an activity implementing LaunchSourceProvider supplies a source; otherwise
                // the source is Other.
                onAppEnter(activity as? LaunchEvent.LaunchSourceProvider)
            }
        }
        
        override fun onActivityStopped(activity: Activity?) {
            if (activeCount.decrementAndGet() == 0) {
                notifyAppBackground()
            }
        }
        
        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }
        
    }
    
    private class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            PVEvent.fragmentPaused(f)
        }
        
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            PVEvent.fragmentResumed(f)
        }
    }
}
