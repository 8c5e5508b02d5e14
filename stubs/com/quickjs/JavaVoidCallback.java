// Stand-in for the QuickJS Android binding (not served): a Java method without a result, seen from JS.
package com.quickjs;

public interface JavaVoidCallback {
    void invoke(p0 receiver, JSArray args);
}
