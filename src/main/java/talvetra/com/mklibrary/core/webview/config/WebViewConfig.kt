/*
 * Holds the settings of one web view task (mode, address, title, cache size, task type, app name)
 * and a listener held only weakly. It also holds shared constants for the modes, request code,
 * key, timeout and cache limits. Callers set the fields directly, and the listener property wraps
 * a weak reference so that a config never keeps a listener alive.
 */
package talvetra.com.mklibrary.core.webview.config

import talvetra.com.mklibrary.core.task.listener.TaskListener
import java.lang.ref.WeakReference

/**
 * webview的配置信息
 * */
open class WebViewConfig{

    /**
     * 0 单网页
     * 1 组合webapp
     * 2 多网页
     * */
    var webViewType = MODE_NONE

    /**
     * 地址
     * */
    var url: String? = null

    /**
     * 标题
     * */
    var title: String? = null

    /**
     * 缓存大小
     * */
    var cacheLimit: Int = DEFAULT_CACHE_LIMIT

    /**
     * 其他需要存储的信息
     * 开发者自定义实现，全局可用
     * */
    var appName: String? = null

    /**
     * 任务类型: 1 url, 2 更新检查, 3 key, 101 web_config
     * */
    var type: Int = 0

    /**
     * Null until a listener is set. The getter reads through this reference, so it returns null
     * once the listener has been garbage collected.
     */
    private var listenerRef: WeakReference<TaskListener>? = null

    /**
     * 可以自行传递，以弱引用持有
     * */
    var listener: TaskListener?
        get() = listenerRef?.get()
        set(value) {
            // Setting null clears and drops the old reference, and setting a non-null value
            // replaces it. Setting null when there is no reference does nothing.
            if (listenerRef != null) {
                if (value == null) {
                    listenerRef?.clear()
                    listenerRef = null
                }
            }
            if (value != null) {
                listenerRef = WeakReference(value)
            }
        }

    companion object WebViewConfigCompanion{
        /**
         * 初始状态
         * */
        const val MODE_NONE: Int = 0

        /**
         * 正在加载中
         * */
        const val MODE_LOADING = 1

        /**
         * 数据加载完毕，此时没有error
         * */
        const val MODE_LOADED = 2

        /**
         * 发生错误
         * */
        const val MODE_ERROR = 3
        /**
         * 请求码
         * */
        const val REQUEST_CODE = 101

        /**
         * 通信key
         * */
        const val CONFIG_KEY = "single_web_config"

        /**
         * 请求超时时间单位 ms
         * */
        const val TIMEOUT = 1000

        /**
         * 默认的出站跳转缓存大小
         * */
        const val DEFAULT_CACHE_LIMIT = 500

        /**
         * 最小的出站跳转缓存大小
         * */
        const val MIN_CACHE_LIMIT = 100
    }
}
