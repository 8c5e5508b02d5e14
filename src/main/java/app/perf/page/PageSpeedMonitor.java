/*
 * Singleton that times pages from start to first finish and turns each finished timing into a JSON
 * report for the registered listener, plus one app-launch report. A record is created by
 * startPageTracking or startRecord under the int from PageSpeedUtils.keyOf. It is ended by
 * endRecord or by DrawTrackingLayout through onPageDrawn, and then calls back
 * onPageRecordFinished, which filters it, builds reports and posts delivery to ThreadHelper.
 * recordLaunchTime and the setNormalLaunch counter decide whether the launch report is built and
 * sent. attach must come before any record finishes during a normal launch, since the launch check
 * reads hostProvider.
 */
package app.perf.page;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.task.ThreadHelper;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Records page load durations and passes the resulting reports to a {@link SpeedReportListener}.
 */
public class PageSpeedMonitor implements PageRecordListener {

    private static final PageSpeedMonitor INSTANCE = new PageSpeedMonitor();
    /**
     * Pages dropped outside a normal launch and logged during one.
     */
    private static final String[] TRACKED_PAGE_NAMES = {"MaintabActivity", "SessionListFragment"};
    public static final String HOME_TAB_KEY = "main_home_tab";
    public static final String LIVE_TAB_KEY = "main_live_tab";
    public static final String SESSION_TAB_KEY = "main_session_tab";
    public static final String FOLLOW_TAB_KEY = "main_follow_tab";
    public static final String MYINFO_TAB_KEY = "main_myinfo_tab";
    /**
     * Keyed by PageSpeedUtils.keyOf of the page object or name. Entries leave only through
     * removeRecord.
     */
    private SparseArray<PageRecord> pageRecords = new SparseArray<PageRecord>();
    private Context context;
    private boolean enabled = true;
    private PageSpeedHost hostProvider;
    /**
     * Set by recordLaunchTime from PageSpeedUtils.now() and stays 0 until then.
     */
    private long startTime;
    /**
     * Turns true only once a launch report has been built; after that no further launch report is
     * attempted.
     */
    private boolean launchReported = false;
    /**
     * Net count of setNormalLaunch(true) minus setNormalLaunch(false) calls. Launch reports and
     * tracked pages need it above zero.
     */
    private AtomicInteger normalLaunchCount = new AtomicInteger(0);
    private SpeedReportListener listener;
    private JSONObject pendingReport;

    public interface PageSpeedHost {
        String getActivityName(Activity activity);

        String getFragmentName(Fragment fragment);

        String getLaunchPage();

        String getCurrentPage();

        String getTabName();

        int getTabIndex();

        String getUserId();

        String getBrand();
    }

    private PageSpeedMonitor() {
    }

    private void startRecord(Object key, String pageName) {
        if (enabled) {
            int holdId = PageSpeedUtils.keyOf(key);
            PageRecord record = pageRecords.get(holdId);
            // A key already present keeps its first record and start time, so tracking the same
            // page again does not restart its clock.
            if (record == null) {
                record = new PageRecord(pageName, this);
                record.markStart();
                pageRecords.put(holdId, record);
            }
            // This check runs whether or not the record was new.
            if ("MaintabActivity".equalsIgnoreCase(pageName)) {
                // Reaching MaintabActivity more than 5000 ms after recordLaunchTime lowers the
                // normal-launch count while it is still above zero.
                if (System.currentTimeMillis() - startTime > 5000L && isNormalLaunching()) {
                    setNormalLaunch(false);
                }
            }
        }
    }

    private void endRecord(int holdId) {
        if (enabled) {
            PageRecord record = pageRecords.get(holdId);
            if (record != null) {
                record.finish();
            }
        }
    }

    private boolean isTabPage(PageRecord record) {
        for (String pageName : TRACKED_PAGE_NAMES) {
            if (pageName.equalsIgnoreCase(record.getPageName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isNormalLaunching() {
        return normalLaunchCount.get() > 0;
    }

    private boolean isRecentLaunch() {
        long now = PageSpeedUtils.now();
        long duration = now - startTime;
        // Strictly between 0 and 10000 in PageSpeedUtils.now() units. For example, startTime 1000
        // and now 4000 give 3000, which counts.
        return 0 < duration && duration < 10000L;
    }

    // filter inactive or large duration.
    private boolean hasValidDuration(PageRecord record) {
        // For example, a duration of 0, a negative one, or 5000 and above yields no speed report,
        // though the launch logic below still runs.
        return record != null && 0 < record.getDuration() && record.getDuration() < 5000L;
    }

    private boolean shouldSkipRecord(PageRecord record) {
        // While the normal-launch count is positive nothing is skipped; otherwise records for the
        // tracked page names are dropped.
        if (isNormalLaunching()) {
            return false;
        } else {
            for (String pageName : TRACKED_PAGE_NAMES) {
                if (pageName.equalsIgnoreCase(record.getPageName())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onPageRecordFinished(final PageRecord record) {
        if (shouldSkipRecord(record)) {
            MDLog.d("pageSpeed", "no need record for page :" + record.getPageName());
            return;
        }
        // Tracked pages were skipped above unless the count is positive, so this log line appears
        // only during a normal launch.
        if (isTabPage(record)) {
            MDLog.d("pageSpeed", "onPageLoadFinished " + record.getPageName());
        }
        final JSONObject speedReport = hasValidDuration(record) ? PageSpeedUtils.buildSpeedReport(record) : null;

        if (!launchReported) {
            // Only a record whose page name equals the host's launch page, finished during a
            // normal launch and inside the recent-launch window, produces the launch report.
            if (isNormalLaunching() && record.getPageName().equals(hostProvider.getLaunchPage())) {
                if (isRecentLaunch()) {
                    JSONObject launchReport = PageSpeedUtils.buildLaunchReport(startTime);
                    pendingReport = launchReport;
                }
            }
            // If no launch report was built, the flag stays false so a later finished record can
            // try again.
            launchReported = pendingReport != null;
        }

        // The task reads listener, pendingReport and startTime when it runs, not when it was
        // posted.
        ThreadHelper.execute(1, new Runnable() {
            @Override
            public void run() {
                // A speed report is sent whether or not the normal launch is still on, but the
                // launch report below is not.
                if (listener != null && speedReport != null) {
                    listener.onSpeedReport(speedReport);
                }
                // send overdue launch report.
                if (pendingReport != null) {
                    // If no more than 2000 separates startTime from System.currentTimeMillis(),
                    // the launch report is kept for the next finished record's task. Otherwise it
                    // is sent if the count is still positive, and cleared either way.
                    if (System.currentTimeMillis() - startTime > 2000L) {
                        if (isNormalLaunching() && listener != null) {
                            listener.onSpeedReport(pendingReport);
                        }
                        pendingReport = null;
                    }
                }
            }
        });
    }

    public void attach(Context context, PageSpeedHost hostProvider) {
        this.context = context;
        this.hostProvider = hostProvider;
    }

    public void endRecord(String pageName) {
        int holdId = PageSpeedUtils.keyOf(pageName);
        endRecord(holdId);
    }

    public void startRecord(String pageName) {
        startRecord(pageName, pageName);
    }

    public void recordLaunchTime() {
        if (enabled) {
            startTime = PageSpeedUtils.now();
        }
    }

    public void startPageTracking(Object key) {
        String page;
        // When a host is attached, a key that is not an Activity is cast to Fragment, so only
        // Activities and androidx Fragments may be passed. Without a host, the class's simple name
        // is the page name.
        if (key instanceof Activity) {
            page = hostProvider != null ? hostProvider.getActivityName((Activity) key) : key.getClass().getSimpleName();
        } else {
            page = hostProvider != null ? hostProvider.getFragmentName((Fragment) key) : key.getClass().getSimpleName();
        }
        this.startRecord(key, page);
    }

    public void removeRecord(Object key) {
        if (enabled) {
            int holdId = PageSpeedUtils.keyOf(key);
            PageRecord record = pageRecords.get(holdId);
            if (record != null) {
                // Removal means later draws with this key find nothing, and detach stops the
                // record itself from reporting if finish is still called on it.
                pageRecords.remove(holdId);
                //notice listener released.
                record.detach();
            }
        }
    }

    public void onPageHidden(Object key) {
    }

    public void onPageDrawn(int holdId) {
        endRecord(holdId);
    }

    public void setEnabled(boolean enabled) {
        // When false, starting, ending and removing records and recordLaunchTime are all ignored.
        this.enabled = enabled;
    }

    public void setNormalLaunch(boolean normal) {
        MDLog.d("pageSpeed", "setNormalLaunch " + normal);
        // Calls need not pair up. True, true, false leaves 1, still a normal launch; an extra
        // false can push the count below zero, which reads as not normal.
        if (normal) {
            normalLaunchCount.incrementAndGet();
        } else {
            normalLaunchCount.decrementAndGet();
        }
    }

    public void setListener(SpeedReportListener listener) {
        this.listener = listener;
    }

    public static PageSpeedMonitor getInstance() {
        return INSTANCE;
    }
}
