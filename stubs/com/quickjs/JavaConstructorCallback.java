// Stand-in for the QuickJS Android binding (not served): a JS class whose constructor runs in Java.
package com.quickjs;

public interface JavaConstructorCallback {
    void invoke(p0 thisObject, JSArray args);
}
