/*
 * Holds no members and cannot be instantiated, since its constructor is private.
 */
package app.util;

public final class UtilHolder {

    private UtilHolder() {
        //no instance.
    }


}
