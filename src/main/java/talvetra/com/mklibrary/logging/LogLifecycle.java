/*
 * Declares the flush and close steps that log storage must support.
 */
package talvetra.com.mklibrary.logging;

interface LogLifecycle {

    void close();

    void flush();
}
