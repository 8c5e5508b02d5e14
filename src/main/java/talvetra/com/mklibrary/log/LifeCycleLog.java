/*
 * Logs a lifecycle stage under code "log", terminal only for "destroy"; getMessage builds the
 * prefix, the [LC] tag and the stage name instead of a stored message.
 */
package talvetra.com.mklibrary.log;

import android.text.TextUtils;

import talvetra.com.mklibrary.logging.LogBase;
import talvetra.com.mklibrary.momitor.exception.MKLogIllegalArgumentException;

/**
 * Description : 生命周期相关日志
 */
public class LifeCycleLog extends LogBase {

  private LifeCycleLog(LifeCycleInfo params) {
    super(params);
    params.terminal = "destroy".equals(params.lifeCycle);
  }

  public static LogBase create(String bizId, String lifeCycle) {
    return new LifeCycleLog(new LifeCycleInfo(bizId, lifeCycle));
  }

  @Override
  protected String getTag() {
    return "[LC]";
  }

  @Override
  protected String getMessage() {
    // Example: "resume" gives the prefix plus "[LC]resume"; the cast holds since the constructor
    // only accepts LifeCycleInfo.
    return params.buildPrefix().append(getTag()).append(((LifeCycleInfo) params).lifeCycle).toString();
  }

  public static class LifeCycleInfo extends LogParams {

    String lifeCycle;

    LifeCycleInfo(String bizId, String lifeCycle) {
      super(bizId, "log");
      // A null or empty stage throws MKLogIllegalArgumentException before any log exists.
      if (TextUtils.isEmpty(lifeCycle)) {
        throw new MKLogIllegalArgumentException("lifeCycle is empty");
      }
      this.lifeCycle = lifeCycle;

    }
  }
}
