// Stand-in for the QuickJS Android binding (not served): a Java method with a result, seen from JS.
package com.quickjs;

public interface JavaCallback {
    Object invoke(p0 receiver, JSArray args);
}
