/*
 * Contract for per-key locking, waiting and signalling, which SyncScheduler uses to block its
 * worker until work is queued.
 */
package talvetra.com.mklibrary.core.thread;

public interface SyncObjectPool {
	boolean waitKey(String key) throws InterruptedException;

	void lockKey(String key);

	boolean finishKey(String key);

	void clear();

	void signalKey(String key);
}
