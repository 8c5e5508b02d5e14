// Stand-in for the QuickJS Android binding (not served: no JS engine on this build): any JS value.
package com.quickjs;

import java.util.concurrent.atomic.AtomicLong;

public class JSValue {
    private static final AtomicLong NEXT_TAG = new AtomicLong(1);

    final n0 context;
    private final long tag = NEXT_TAG.getAndIncrement();
    private final boolean undefined;

    JSValue(n0 context, boolean undefined) {
        this.context = context;
        this.undefined = undefined;
    }

    public static JSValue undefined(n0 context) {
        return new JSValue(context, true);
    }

    public boolean isUndefined() {
        return undefined;
    }

    public long getTag() {
        return tag;
    }

    public n0 getContext() {
        return context;
    }

    public QuickJS getQuickJS() {
        return context == null ? null : context.getRuntime();
    }
}
