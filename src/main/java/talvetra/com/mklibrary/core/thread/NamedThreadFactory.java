/*
 * Thread factory that names each new thread with a running counter, logs the name and gives the
 * thread maximum priority.
 */
package talvetra.com.mklibrary.core.thread;

import com.galravan.mdlog.MDLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

	private static final String TAG = "KThreadFactory";
	/**
	 * Static, so numbering starts at 1 and keeps rising across all factory instances, and
	 * getAndIncrement hands each thread a distinct number even under concurrent calls.
	 */
	private static final AtomicInteger threadCounter = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		String title = "MK-thread #" + threadCounter.getAndIncrement();
		MDLog.i(TAG, "MKThreadFactory -> newThread : " + title);
		Thread thread = new Thread(r, title);
		thread.setPriority(Thread.MAX_PRIORITY);
		return thread;
	}
}
