// Stand-in for the AndroidUtilCode library (not served): only the members this app calls.
package com.blankj.utilcode.util;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) return true;
        if (obj instanceof CharSequence && obj.toString().length() == 0) return true;
        if (obj instanceof Collection && ((Collection<?>) obj).isEmpty()) return true;
        if (obj instanceof Map && ((Map<?, ?>) obj).isEmpty()) return true;
        if (obj instanceof SparseArray && ((SparseArray<?>) obj).size() == 0) return true;
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
