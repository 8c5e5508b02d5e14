/*
 * Holds no members and cannot be instantiated, since its constructor is private.
 */
package app.constants;

public final class ConstantsHolder {

    private ConstantsHolder() {
        // no instance.
    }

}
