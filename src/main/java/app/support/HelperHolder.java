/*
 * Holds no members and cannot be instantiated, since its constructor is private.
 */
package app.support;

public final class HelperHolder {

    private HelperHolder() {

    }


}
