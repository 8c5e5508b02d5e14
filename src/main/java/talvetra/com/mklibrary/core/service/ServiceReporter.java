package talvetra.com.mklibrary.core.service;

import talvetra.com.mklibrary.core.request.HttpRequest;
import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.core.webview.helper.RequestHandlerRegistry;

/**
 * Sends the kit's start-up requests (update check, update list, web config) once, in the
 * background, through the registered RequestHandler; answers are kept for the kit to read.
 */
public final class ServiceReporter {
    private static final String TAG = "ServiceReporter";
    private static volatile String checkUpdateResult;
    private static volatile String updateListResult;
    private static volatile String webConfigResult;

    private ServiceReporter() {
    }

    public static void report(final HttpRequest checkUpdate, final HttpRequest updateList, final HttpRequest webConfig) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                checkUpdateResult = send(checkUpdate);
                updateListResult = send(updateList);
                webConfigResult = send(webConfig);
            }
        }, "mk-service-report");
        thread.setDaemon(true);
        thread.start();
    }

    private static String send(HttpRequest request) {
        if (request == null) {
            return null;
        }
        try {
            return RequestHandlerRegistry.getInstance().getHandler()
                    .request(request.getUrl(), request.getHeaders(), request.formBody());
        } catch (Exception e) {
            DebugLog.log(TAG, request.getUrl() + " failed: " + e.getMessage());
            return null;
        }
    }

    public static String getCheckUpdateResult() {
        return checkUpdateResult;
    }

    public static String getUpdateListResult() {
        return updateListResult;
    }

    public static String getWebConfigResult() {
        return webConfigResult;
    }
}
