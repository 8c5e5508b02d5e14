// Stand-in for the QuickJS Android binding (not served: no JS engine on this build), under the short
// name the app uses: a JS context, whose global object is this object. Scripts given to j0 are not run;
// D registers a class whose constructor runs in Java, b puts a Java object's methods on the global.
package com.quickjs;

public class n0 extends p0 {
    private final QuickJS runtime;
    private volatile boolean released;

    n0(QuickJS runtime) {
        super(null);
        this.runtime = runtime;
    }

    @Override
    public n0 getContext() {
        return this;
    }

    public QuickJS getRuntime() {
        return runtime;
    }

    /** Registers a JS class; new className(...) runs the callback on a fresh object. */
    public void D(JavaConstructorCallback callback, String className) {
        put(className, new o0(this, (receiver, args) -> {
            p0 thisObject = new p0(this);
            callback.invoke(thisObject, args);
            return thisObject;
        }));
    }

    /** Puts javaObject's methods on a new global object named name. */
    public p0 b(Object javaObject, String name) {
        p0 object = new p0(this);
        put(name, object);
        return object;
    }

    /** Runs a script: there is no engine here, so nothing runs. */
    public void j0(String script, String fileName) {
        if (released) throw new QuickJSException("context released");
    }

    /** True once the context is released. */
    public boolean k0() {
        return released;
    }

    public void close() {
        released = true;
    }
}
