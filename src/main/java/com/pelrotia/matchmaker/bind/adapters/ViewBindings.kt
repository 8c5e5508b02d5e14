/*
 * Binding adapters for visibility and throttled clicks: isGone switches between GONE and VISIBLE,
 * and singleClick routes clicks through an RxJava stream.
 */
package com.pelrotia.matchmaker.bind.adapters

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.BindingAdapter
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.bind.callbacks.ActionHolder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

object ViewBindings {
    
    @JvmStatic
    @BindingAdapter("isGone")
    fun setGone(view: View, isGone: Boolean?) {
        MDLog.e("BindingAdapter", "${view.id}---isGone---$isGone")
        // Null leaves the visibility as it is, though the log line above still runs.
        isGone?.let {
            view.visibility = if (it) View.GONE else View.VISIBLE
        }
    }
    
    /**
     * 防抖点击
     */
    @JvmStatic
    @BindingAdapter("singleClick")
    @SuppressLint("CheckResult")
    fun setSingleClick(view: View, action: ActionHolder?) {
        val emitter = Ref.ObjectRef<ObservableEmitter<Any>>()
        
        // create runs its lambda at subscribe time, so the emitter is stored before any click;
        // throttleFirst passes the first click and drops others within one second.
        Observable.create<Any> { e -> emitter.element = e }
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                action?.invoke()
            }
        
        view.setOnClickListener {
            emitter.element?.onNext("")
        }
    }
}
