/*
 * Base for a widget that has no ViewModel. The constructor inflates its layout from
 * getViewLayout() and registers the widget as an observer of the host activity's lifecycle. On
 * ON_CREATE it runs initView, initListener and initData in that order. On ON_DESTROY it
 * unregisters the widget from the default EventBus if a subclass registered it.
 */
package com.pelrotia.matchmaker.widget.base.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import org.greenrobot.eventbus.EventBus

abstract class BaseNoDataWidget(activity: FragmentActivity?): IWidget, LifecycleObserver {

    // 组件的上下文（Activity）
    private val context = activity ?: UserManager.getTopActivity() as FragmentActivity
    // 组件布局
    @JvmField protected var widgetLayout: View? = null


    init {
        // getViewLayout() is an abstract call made from the constructor, so it runs before
        // subclass properties are initialized and must not depend on them.
        widgetLayout = View.inflate(this.context, getViewLayout(), null)
        // If the activity is already past CREATED, the lifecycle replays the missed events on
        // registration, so onCreate still runs.
        this.context.lifecycle.addObserver(this)
    }

    abstract fun getViewLayout(): Int

    override fun <V : View> findView(viewId: Int): V? {
        return widgetLayout?.findViewById(viewId)
    }

    val widgetContext: FragmentActivity
        get() = context

    override fun getWidgetLayout(): View? {
        return widgetLayout
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    final override fun onCreate() {
        // The method is final, so the order views, then listeners, then data holds for every
        // subclass.
        initView()
        initListener()
        initData()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun resetStatus() {}

    /**
     * 初始化组件
     */
    abstract fun initView()

    /**
     * 初始化 Listener
     */
    abstract fun initListener()

    /**
     * 初始化数据，以及设置观察者
     */
    abstract fun initData()
}
