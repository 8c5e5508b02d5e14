/*
 * Creates terminal event entries whose code is the caller's eventId, tagged [LC].
 */
package talvetra.com.mklibrary.log;

import talvetra.com.mklibrary.logging.LogBase;
import talvetra.com.mklibrary.logging.LogCodes;

/**
 * Description : 事件相关打点，日志属于终端日志
 */
public class EventLog extends LogBase {

  private EventLog(LogParams params) {
    super(params);
  }

  public static EventLog create(String bizId, @LogCodes.Marker String eventId, String message) {
    LogParams params = new LogParams(bizId, eventId);
    params.message = message;
    return new EventLog(params);
  }

  @Override
  public boolean isTerminal() {
    return true;
  }

  @Override
  protected String getTag() {
    return "[LC]";
  }
}
