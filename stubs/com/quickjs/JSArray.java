// Stand-in for the QuickJS Android binding (not served: no JS engine on this build): a JS array, also
// the argument list of a call. T/O = element, S = element as int, V = length.
package com.quickjs;

import java.util.ArrayList;
import java.util.List;

public class JSArray extends p0 {
    private final List<Object> values = new ArrayList<>();

    public JSArray(n0 context) {
        super(context);
    }

    public JSArray push(Object value) {
        values.add(value);
        return this;
    }

    public Object T(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : JSValue.undefined(context);
    }

    public Object O(int index) {
        return T(index);
    }

    public int S(int index) {
        Object v = T(index);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double getDouble(int index) {
        Object v = T(index);
        return v instanceof Number ? ((Number) v).doubleValue() : Double.NaN;
    }

    public String getString(int index) {
        Object v = T(index);
        return v instanceof JSValue ? null : String.valueOf(v);
    }

    public int V() {
        return values.size();
    }
}
