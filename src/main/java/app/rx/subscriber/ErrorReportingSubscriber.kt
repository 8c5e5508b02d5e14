/*
 * Ignores items and completion and sends every error to the global error callback, if one is
 * registered. A subclass that overrides onError must call super to keep that reporting.
 */
package app.rx.subscriber

import androidx.annotation.CallSuper
import com.talvetra.mmutil.task.ErrorHandlers
import io.reactivex.subscribers.DisposableSubscriber

/**
 * 默认只报错，不回调
 * 不需要每次都重写这些方法
 */
open class ErrorReportingSubscriber<T> : DisposableSubscriber<T>() {

    override fun onNext(t: T) {}

    override fun onComplete() {}

    @CallSuper
    override fun onError(t: Throwable?) {
        ErrorHandlers.getErrorCallback()?.onError(t)
    }
}
