/*
 * Supplies the RxJava Scheduler that use cases observe their results on.
 */
package app.rx.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

  /**
   * 提供Scheduler
   */
  Scheduler provide();
}
