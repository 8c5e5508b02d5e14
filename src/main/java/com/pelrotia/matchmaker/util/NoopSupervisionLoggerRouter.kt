/*
 * Implements SupervisionLoggerRouter with a method that ignores its arguments, so routed
 * supervision events are dropped.
 */
package com.pelrotia.matchmaker.util

import com.talvetra.mmutil.SupervisionLoggerRouter
import info.torvemex.android.appasm.p

/**
 * 空实现
 */
@p
class NoopSupervisionLoggerRouter : SupervisionLoggerRouter {

    override fun a(
        supervisionAct: SupervisionLoggerRouter.SupervisionAct,
        params: MutableMap<String, String>?
    ) {
    }
}
