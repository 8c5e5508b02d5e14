// Stand-in for the QuickJS Android binding (not served: no JS engine on this build).
package com.quickjs;

public class QuickJSException extends RuntimeException {
    public QuickJSException(String message) {
        super(message);
    }
}
