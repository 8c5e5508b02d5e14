/*
 * Callback a PageRecord invokes from finish, at most once per record and only while it has a
 * listener.
 */
package app.perf.page;

public interface PageRecordListener {

  void onPageRecordFinished(PageRecord record);
}
