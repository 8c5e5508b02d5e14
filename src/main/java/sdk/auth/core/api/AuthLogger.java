/*
 * Logging contract with one method per level, each taking a tag and text, plus printError for a
 * throwable.
 */
package sdk.auth.core.api;

public interface AuthLogger {

    void i(String tag, String content);

    void e(String tag, String content);

    void d(String tag, String content);

    void w(String tag, String content);

    void v(String tag, String content);

    void printError(String tag, Throwable throwable);
}
