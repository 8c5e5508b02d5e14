/*
 * Wraps one bridge action as a log entry with code "log", tagged [IL], and enabled only while
 * FepConfig.isEnabled() returns true.
 */
package talvetra.com.mklibrary.log;

import talvetra.com.mklibrary.fep.config.FepConfig;
import talvetra.com.mklibrary.logging.LogBase;

/**
 * Description : 用于打日志使用
 */
public class BridgeLog extends LogBase {

  private BridgeLog(LogParams params) {
    super(params);
  }

  public static BridgeLog create(String bizId, String action, String data, boolean success) {
    // Example: action "open", data "x" and success false give "open&&&x&&&fail".
    String message = action + "&&&" + data + "&&&" + (success ? "suc" : "fail");
    LogParams params = new LogParams(bizId, "log");
    params.message = message;
    return new BridgeLog(params);
  }

  @Override
  protected boolean checkEnabled() {
    return FepConfig.isEnabled();
  }

  @Override
  protected String getTag() {
    return "[IL]";
  }
}
