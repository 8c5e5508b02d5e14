/*
 * Runs queued tasks one at a time, in scheduling order, on one background thread. schedule2 locks
 * the task's key, appends the task and key to two parallel lists and signals a shared wait key.
 * The thread waits on that key while the list is empty, then takes the head of both lists, runs
 * the task and finishes its key. After cancelAll or stop, the next schedule2 starts a fresh thread
 * through ensureWorker.
 */
package talvetra.com.mklibrary.core.thread;

import android.os.SystemClock;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;

public class SyncScheduler implements ActionScheduler {

	private static final String TAG = "SYNC-Scheduler";

	private SyncObjectPool pool;

	private ActionWorker worker;

	/**
	 * Parallel to keys: index i of keys is the key of the task at index i here, so both lists are
	 * always added to and removed from together.
	 */
	private ArrayList<Runnable> actions;

	private ArrayList<String> keys;

	private static final String WAIT_KEY = "WAIT_ACTION_SYNC";

	public SyncScheduler(SyncObjectPool syncObjectPool) {
		if (syncObjectPool == null) {
			throw new NullPointerException("syncObjectPool must not be null!");
		}

		this.pool = syncObjectPool;
		actions = new ArrayList<Runnable>();
		keys = new ArrayList<String>();
		ensureWorker();
	}

	private void ensureWorker() {
		if (worker == null) {
			// The wait key is locked before the thread starts, so it is in place before run first
			// calls waitKey on it.
			pool.lockKey(WAIT_KEY);
			worker = new SchedulerThread("IThread " + hashCode());
			worker.start();
		}
	}

	@Override
	public void schedule2(String key, Runnable task) {
		ensureWorker();
		MDLog.d(TAG, "schedule(key: %s, action: %s)", key, task);
		pool.lockKey(key);
		actions.add(task);
		keys.add(key);
		pool.signalKey(WAIT_KEY);
	}

	@Override
	public void cancelAll() {
		if (worker != null) {
			worker.quit();
		}
		pool.finishKey(WAIT_KEY);
		worker = null;
	}

	@Override
	public void release() {
		cancelAll();
		actions.clear();
		keys.clear();
		pool.clear();
	}

	@Override
	public void stop() {
		if (worker != null) {
			worker.release();
		}
		pool.finishKey(WAIT_KEY);
		worker = null;
	}

	private class SchedulerThread extends Thread implements ActionWorker {

		private boolean running = false;

		SchedulerThread(String name) {
			super(name);
		}

		@Override
		public void start() {
			running = true;
			super.start();
		}

		@Override
		public void post(Runnable r) {
			// Actions are only accepted through schedule2.
		}

		@Override
		public void quit() {
			running = false;
		}

		@Override
		public void release() {
			running = false;
			this.interrupt();
		}

		@Override
		public void run() {

			MDLog.d(TAG, "thread: %s--- start!", getName());
			try {
				while (running) {

					while (actions.isEmpty()) {
						// When waitKey returns false the wait loop ends, and the check below then
						// finds the list still empty and exits the thread.
						if (!pool.waitKey(WAIT_KEY)) {
							MDLog.d(TAG, "no key: " + WAIT_KEY);
							break;
						}
					}

					MDLog.d(TAG, "thread: %s---is running: %b, actions: %d, keys: %d", getName(), running, actions.size(), keys.size());
					// running is checked again because quit or release may have cleared it during
					// the wait, in which case any queued tasks stay in the lists.
					if (running && !actions.isEmpty()) {
						Runnable action = actions.remove(0);
						String key = keys.remove(0);
						long t = SystemClock.uptimeMillis();
						MDLog.d(TAG, "thread: %s---action: %s", getName(), String.valueOf(action));
						if (action != null) {
							action.run();
						}
						MDLog.d(TAG, "thread: %s---action done! action: %s, cast: %d", getName(), String.valueOf(action), SystemClock.uptimeMillis() - t);
						pool.finishKey(key);
					} else {
						break;
					}
				}
			} catch (InterruptedException e) {
				MDLog.printErrStackTrace(TAG, e);
			}
			MDLog.d(TAG, "thread: %s--- done!", getName());
		}
	}
}
