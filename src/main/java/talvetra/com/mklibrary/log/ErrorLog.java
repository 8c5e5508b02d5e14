/*
 * Creates terminal error entries with the fixed code ERR_1.1, a caller message and the tag [LC].
 */
package talvetra.com.mklibrary.log;

import talvetra.com.mklibrary.logging.LogBase;

/**
 * Description : 错误日志,终端日志
 */
public class ErrorLog extends LogBase {

  private ErrorLog(LogParams params) {
    super(params);
  }

  public static ErrorLog create(String bizId, String message) {
    // The code is fixed, so errors differ only by their message.
    LogParams params = new LogParams(bizId, "ERR_1.1");
    params.message = message;
    return new ErrorLog(params);
  }

  @Override
  protected boolean isTerminal() {
    return true;
  }

  @Override
  protected String getTag() {
    return "[LC]";
  }
}
