/*
 * Gives scripts a setTimeout that starts a new thread for each call and sleeps for the requested
 * time. The thread then hands a task to the function's getQuickJS().k, and that task calls the
 * function with no arguments only when k0() returns false.
 */
package com.talvetra.mwc.sdk.module;

import com.quickjs.JSArray;
import com.quickjs.n0;
import com.quickjs.o0;
import com.quickjs.u0;

public class SetTimeoutModule extends u0 {
    @Override
    public void b(n0 context) {
        context.F((__, args) -> {
            o0 jsFunction = (o0) args.T(0);
            // The delay is truncated to whole milliseconds, so 10.9 waits 10. An interrupted sleep
            // still goes on to run the callback.
            long delay = (long) args.getDouble(1);
            new Thread(() -> {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                jsFunction.getQuickJS().k(()->{
                    if(!jsFunction.getContext().k0()){
                        jsFunction.N(null, new JSArray(context));
                    }

                });
            }).start();
        }, "setTimeout");
    }

    @Override
    protected void a(n0 context) {

    }

}
