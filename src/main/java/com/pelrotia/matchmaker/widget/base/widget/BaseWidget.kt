/*
 * Base for a widget backed by a ViewModel. The constructor finds the ViewModel class from the
 * first generic argument of the nearest parameterized superclass and gets it from the activity's
 * ViewModelProvider. It then inflates the layout and observes the activity lifecycle. ON_CREATE
 * runs initView, initListener and initData in that order, and ON_DESTROY drops any EventBus
 * registration. A manager passed to setManager is kept in widgetManager.
 */
package com.pelrotia.matchmaker.widget.base.widget

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.widget.base.service.IWidgetManager
import com.pelrotia.matchmaker.widget.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import android.view.View
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * <pre>
 * 小组件的基类
 * </pre>
 */

abstract class BaseWidget<VM : BaseViewModel>(activity: FragmentActivity?) : IWidget, LifecycleObserver {
    // 组件的 ViewModel，按泛型参数创建
    protected var mViewModel: VM? = null

    /**
     * Stays null until setManager stores a manager.
     */
    var widgetManager: IWidgetManager? = null
    // 组件的上下文（Activity）
    private val context: FragmentActivity
    // 组件布局
    @JvmField protected var widgetLayout: View? = null

    init {
        // When no activity is passed it falls back to UserManager.getTopActivity(), and the cast
        // fails unless that returns a FragmentActivity.
        this.context = activity ?: UserManager.getTopActivity() as FragmentActivity
        // 以第一个泛型参数作为 ViewModel 类型
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = ((findGenericClass() as ParameterizedType).actualTypeArguments[0]) as Class<VM>
        // Because it is scoped to the activity, widgets in the same activity that ask for the same
        // class share one instance.
        mViewModel = ViewModelProvider(this.context, ViewModelProvider.AndroidViewModelFactory.getInstance(this.context.application)).get(viewModelClass)
        widgetLayout = View.inflate(this.context, getViewLayout(), null)
        this.context.lifecycle.addObserver(this)
    }

    abstract fun getViewLayout(): Int

    // 沿继承链向上查找带泛型参数的父类
    private fun findGenericClass(): Type {
        var clazz : Class<*> = javaClass
        // Walks up from the runtime class and stops at the first superclass written with type
        // arguments.
        while (clazz.genericSuperclass !is ParameterizedType) {
            clazz = clazz.superclass!!
        }
        return clazz.genericSuperclass!!
    }

    override fun <V : View> findView(viewId: Int): V? {
        return widgetLayout?.findViewById(viewId)
    }

    fun getViewModel(): VM? {
        return mViewModel
    }

    /**
     * Fetches any other ViewModel class from the same activity scope. This VM type parameter
     * shadows the class's own VM.
     */
    fun<VM: BaseViewModel> getViewModel(clazz: Class<VM>): VM {
        return ViewModelProvider(context, ViewModelProvider.AndroidViewModelFactory.getInstance(context.application))
            .get(clazz)
    }

    val widgetContext: FragmentActivity
        get() = context

    override fun getWidgetLayout(): View? {
        return widgetLayout
    }

    fun<T> observe(data: MutableLiveData<T>?, observer: Observer<T>) {
        // The observer is bound to the activity lifecycle and is removed when the activity is
        // destroyed. A null LiveData is ignored.
        data?.observe(widgetContext, observer)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    final override fun onCreate() {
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
     * 初始化组件，以及组件需要的变量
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

    override fun setManager(manager: IWidgetManager) {
        this.widgetManager = manager
    }

    /**
     * Does nothing by default, so subclasses override it to handle messages.
     */
    override fun dealWidgetMsg(msg: Any?, invokerName: String?) {}
}
