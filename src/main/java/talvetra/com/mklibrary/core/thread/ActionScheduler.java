/*
 * Contract for queuing keyed tasks and for cancelling, stopping or releasing the scheduler.
 */
package talvetra.com.mklibrary.core.thread;

public interface ActionScheduler {
	void schedule2(String key, Runnable task);

	void cancelAll();

	void release();

	void stop();
}
