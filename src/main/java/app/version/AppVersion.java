/*
 * Holds the application version name as a compile-time constant string.
 */
package app.version;

public class AppVersion {

    public static final String VERSION_NAME = "1.0.1";

}
