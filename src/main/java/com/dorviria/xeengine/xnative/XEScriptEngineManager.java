/*
 * Lazily created singleton that binds one script engine's native handle to native code, and later
 * unbinds and releases it.
 */
package com.dorviria.xeengine.xnative;

/**
 * XEScriptEngineManager.java
 * <p>
 * 脚本引擎管理类（单例），负责将脚本引擎绑定到native层或解除绑定。
 * </p>
 *
 */
public final class XEScriptEngineManager {

    static XEScriptEngineManager instance;

    public static XEScriptEngineManager getInstance() {
        // Creates the instance on the first call and returns that same object afterwards.
        if (instance == null) {
            instance = new XEScriptEngineManager();
        }
        return instance;
    }


    private native void nativeSetScriptEngine(long frameProvider);

    private native void nativeRemoveScriptEngine();



    /**
     * 将脚本引擎绑定到native层。
     */
    public void attach(XEScriptEngine provider) {
        nativeSetScriptEngine(provider.getNativeHandle());
    }

    /**
     * 解除脚本引擎的绑定并释放它。
     */
    public void detach(XEScriptEngine provider) {
        // The native unbind takes no handle, so it removes whatever engine is bound. The provider
        // is released after the unbind.
        nativeRemoveScriptEngine();
        provider.release();
    }

}
