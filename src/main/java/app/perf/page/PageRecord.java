/*
 * Times one page: markStart stamps the start, and finish stamps the end and hands the record once
 * to its listener. detach cuts that link so a removed record reports nothing.
 */
package app.perf.page;

public class PageRecord {

  private String pageName;
  private long startTime;
  private long endTime = 0L;
  private PageRecordListener listener;
  private boolean finished = false;

  public PageRecord(String pageName, PageRecordListener listener) {
    this.pageName = pageName;
    this.listener = listener;
  }

  public void detach() {
    this.listener = null;
  }

  public long getStartTime() {
    return startTime;
  }

  public String getPageName() {
    return pageName;
  }

  /**
   * Before finish, endTime is 0, so start 1200 gives -1200. Start 1200 with end 1550 gives 350.
   */
  public long getDuration() {
    return endTime - startTime;
  }

  public void markStart() {
    startTime = PageSpeedUtils.now();
  }

  public void finish() {
    if (finished) {
      return;
    }
    endTime = PageSpeedUtils.now();

    // Without a listener, the end time is rewritten on each call but finished stays false.
    if (!finished && listener != null) {
      listener.onPageRecordFinished(this);
      finished = true;
    }
  }
}
