// @gen
package com.dorviria.xeengine.xnative;

public class XEScriptEngine {
    public XEScriptEngine() {
    }
    public Object getNativeHandle() {
        return null;
    }
    public void release() {
    }
}
