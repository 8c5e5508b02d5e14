/*
 * Builds a dynamic proxy for an interface and forwards every call on it to the current remote
 * executor, passing the protocol name, method name and arguments. The executor is read on each
 * call, so setExecutor works before or after the proxy is created.
 */
package com.pelrotia.matchmaker.widget.base.service

import com.pelrotia.matchmaker.widget.base.interfaces.IRemoteExecutor
import java.lang.reflect.Method
import java.lang.reflect.Proxy

abstract class BaseInvoker {

    private var mExecutor: IRemoteExecutor? = null

    protected fun getProxyProvider(clazz: Class<*>?): Any? {
        return if (clazz == null) {
            null
        } else Proxy.newProxyInstance(clazz.classLoader, arrayOf<Class<*>>(clazz)) { _: Any, method: Method, args: Array<Any>? ->
            // Simple class name without its leading character (e.g. an interface prefix)
            val simpleName = clazz.name.substring(clazz.name.lastIndexOf(".") + 1)
            // Drops the first character of the simple name, so an interface named IVideo gives the
            // protocol name "Video".
            val protocolName = simpleName.substring(1, simpleName.length)
            val executor = mExecutor
            if (executor != null) {
                executor.execute(protocolName, method.name, args)
            } else {
                // With no executor set, every proxied call yields 0.
                0
            }
        }
    }

    fun setExecutor(executor: IRemoteExecutor?) {
        mExecutor = executor
    }
}
