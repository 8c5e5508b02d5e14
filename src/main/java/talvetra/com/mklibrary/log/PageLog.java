/*
 * Logs loading and white-screen page changes; each message is show/hide, &&& and a tag, and the
 * showing flag stored in the instance makes an entry terminal. Only white-screen show entries get
 * error codes.
 */
package talvetra.com.mklibrary.log;

import com.talvetra.mmutil.StringUtils;

import talvetra.com.mklibrary.logging.LogBase;

/**
 * Description : app层页面相关日志打印，展示到页面的日志属于error日志
 */
public class PageLog extends LogBase {

  public static final String JS_BRIDGE = "JSBridge";
  public static final String NATIVE = "native";
  public static final String OVER_TIME = "overTime";
  public static final String LOAD_ERROR = "loadError";
  /**
   * Returned by isTerminal; true only for white-screen show entries.
   */
  private boolean showing;

  public @interface PageTag{}

  private PageLog(LogParams params, boolean showing) {
    super(params);
    this.showing = showing;
  }

  public static PageLog createLoadingLog(String bizId, boolean showing, @PageTag String tag) {
    LogParams params = new LogParams(bizId, "log");
    params.message = (showing ? "showLoadingPage" : "hideLoadingPage") + "&&&" + tag;
    // Always false here, so loading entries are never terminal whether shown or hidden.
    return new PageLog(params, false);
  }

  public static PageLog createWhiteScreenLog(String bizId, boolean showing, @PageTag String tag, boolean isJSBridge) {
    if (isJSBridge) {
      // JSBridge white screens use the three-argument LogParams with "js": showing maps to
      // ERR_1.4, hiding to "log".
      LogParams params = new LogParams(bizId, "js", showing ? "ERR_1.4" : "log");
      params.message = (showing ? "showWhiteScreenPage" : "hideWhiteScreenPage") + "&&&" + tag;
      return new PageLog(params, showing);
    }
    String code;
    if (showing) {
      // Example: tag "overTime" gives ERR_1.2; any other tag, such as "loadError", gives ERR_1.3.
      code = StringUtils.isEqual(tag, OVER_TIME) ? "ERR_1.2" : "ERR_1.3";
    } else {
      code = "log";
    }
    LogParams params = new LogParams(bizId, code);
    params.message = (showing ? "showWhiteScreenPage" : "hideWhiteScreenPage") + "&&&" + tag;
    return new PageLog(params, showing);
  }

  @Override
  protected boolean isTerminal() {
    return showing;
  }

  @Override
  protected String getTag() {
    return "[LC]";
  }
}
