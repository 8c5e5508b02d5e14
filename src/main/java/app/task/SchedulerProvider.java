/*
 * Supplies an RxJava Scheduler for code that picks its threads.
 */
package app.task;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler getScheduler();
}
