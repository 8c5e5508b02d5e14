// Stand-in for the QuickJS Android binding (not served), under the short name the app uses: a JS function.
// N(receiver, args) calls it; a function made from a Java method runs that method, any other gives undefined.
package com.quickjs;

public class o0 extends p0 {
    private final JavaCallback javaCallback;

    o0(n0 context, JavaCallback javaCallback) {
        super(context);
        this.javaCallback = javaCallback;
    }

    public Object N(p0 receiver, JSArray args) {
        if (javaCallback == null) return JSValue.undefined(context);
        return javaCallback.invoke(receiver, args == null ? new JSArray(context) : args);
    }
}
