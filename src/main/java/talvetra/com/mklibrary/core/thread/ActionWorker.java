/*
 * Contract for a worker that is started, quit or released and accepts runnables through post.
 */
package talvetra.com.mklibrary.core.thread;

public interface ActionWorker {

	void release();

	void start();

	void quit();

	void post(Runnable runnable);
}
