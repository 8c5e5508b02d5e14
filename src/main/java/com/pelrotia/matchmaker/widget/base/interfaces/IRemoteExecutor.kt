package com.pelrotia.matchmaker.widget.base.interfaces

/**
 * Runs a call made on an invoker's protocol proxy: protocol name, method name and arguments.
 */
interface IRemoteExecutor {
    fun execute(protocolName: String, methodName: String, args: Array<Any>?): Any?
}
