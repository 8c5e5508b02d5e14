// Stand-in for the AndroidUtilCode library (not served), under the short name the app uses:
// t(collection) = the collection holds at least one element.
package com.blankj.utilcode.util;

import java.util.Collection;

public final class r {
    private r() {
    }

    public static boolean t(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
