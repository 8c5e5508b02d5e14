// Stand-in for the QuickJS Android binding (not served), under the short name the app uses: a JS object.
// Without an engine it is a property bag: F/E put Java methods on it, q reads a property, I sets one.
package com.quickjs;

import java.util.LinkedHashMap;
import java.util.Map;

public class p0 extends JSValue {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public p0(n0 context) {
        super(context, false);
    }

    /** Registers a Java method without a result under name. */
    public p0 F(JavaVoidCallback callback, String name) {
        put(name, new o0(context, (receiver, args) -> {
            callback.invoke(receiver, args);
            return null;
        }));
        return this;
    }

    /** Registers a Java method with a result under name. */
    public p0 E(JavaCallback callback, String name) {
        put(name, new o0(context, callback));
        return this;
    }

    /** The property's value, or an undefined value when it is not set. */
    public Object q(String key) {
        synchronized (properties) {
            if (properties.containsKey(key)) return properties.get(key);
        }
        return JSValue.undefined(context);
    }

    public p0 I(String key, p0 value) {
        put(key, value);
        return this;
    }

    void put(String key, Object value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }
}
