/*
 * Lazily created singleton that hands out the shared ThreadSchedulers executors under older names,
 * plus the main scheduler as a SchedulerProvider.
 */
package app.rx.scheduler.compat;

import com.talvetra.mmutil.task.ThreadSchedulers;

import app.rx.scheduler.SchedulerProvider;
import app.rx.scheduler.WorkExecutor;

@Deprecated
public class LegacySchedulers {

  private static LegacySchedulers instance;

  /**
   * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
   * check inside the lock stops two threads from both creating one.
   */
  public static LegacySchedulers getInstance() {
    if (instance == null) {
      synchronized (LegacySchedulers.class) {
        if (instance == null) {
          instance = new LegacySchedulers();
        }
      }
    }
    return instance;
  }

  @Deprecated
  public WorkExecutor getBackgroundExecutor() {
    return ThreadSchedulers.INSTANCE.getInnerScheduler();
  }

  @Deprecated
  public WorkExecutor getIoExecutor() {
    return ThreadSchedulers.INSTANCE.getIsolatedScheduler();
  }

  @Deprecated
  public WorkExecutor getComputeExecutor() {
    return ThreadSchedulers.INSTANCE.getRightNowLocalScheduler();
  }

  @Deprecated
  public WorkExecutor getSerialExecutor() {
    return ThreadSchedulers.INSTANCE.getStatisticsScheduler();
  }

  public SchedulerProvider getSchedulerProvider() {
    return ThreadSchedulers.INSTANCE.getMainScheduler();
  }

  @Deprecated
  public WorkExecutor getNetworkExecutor() {
    return ThreadSchedulers.INSTANCE.getRightNowScheduler();
  }
}
