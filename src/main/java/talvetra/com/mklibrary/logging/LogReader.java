/*
 * Read-side lookup and removal of log records by path.
 */
package talvetra.com.mklibrary.logging;

public interface LogReader {

    LogRecord findRecord(String path);

    void delete(String path);

}
