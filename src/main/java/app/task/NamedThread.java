/*
 * A Thread built from a runnable and a thread name.
 */
package app.task;

public class NamedThread extends Thread {
    public NamedThread(Runnable target, String name) {
        super(target, name);
    }
}
