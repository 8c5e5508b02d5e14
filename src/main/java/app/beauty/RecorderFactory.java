/*
 * Static entry point for the media SDK: init stores the RecorderInitConfig, initialises the app
 * and context holders, may register an AppIdConfig with a further library, and records the appId.
 * The create methods hand out recorder, editor, beauty and render-surface objects.
 */
package app.beauty;

import android.app.Application;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.mdlog.XLogImpl;
import com.mm.mediasdk.bean.RecorderInitConfig;
import com.dorviria.xeengine.XEnginePreferences;

import app.media.beauty.log.NativeLogger;
import app.media.beauty.render.surface.RenderSurface;
import app.media.beauty.render.surface.RenderSurfaceImpl;
import app.cosmos.AppConfig;
import app.cosmos.AppVersion;
import app.media.core.context.AppContextHolder;
import app.media.core.init.AppInitializer;

public class RecorderFactory {

    /**
     * Volatile static so a config stored by init on one thread is visible on others; it stays null
     * until init runs.
     */
    public volatile static RecorderInitConfig initConfig;

    private RecorderFactory() {
    }

    public static void setupLogging() {
        MDLog.setConsoleLogOpen(false);
        MDLog.setLevel(7);
    }

    public static BeautyController createBeautyController() {
        // Each factory sets a different NativeLogger level before constructing: 3 here, 1 for the
        // recorder, 2 for the editor.
        NativeLogger.setLevel(3);
        return new BeautyImageProcessor();
    }

    public static RenderSurface createMaskController() {
        return new RenderSurfaceImpl();
    }

    public static RecorderControl createRecorder() {
        NativeLogger.setLevel(1);
        return new RecorderControlImpl();
    }

    public static VideoEditor createEditor() {
        NativeLogger.setLevel(2);
        return new VideoEditorImpl();
    }

    public static void init(Application application, RecorderInitConfig initConfig) {
        RecorderFactory.initConfig = initConfig;
        initDefaults();

        AppInitializer.init(application);
        AppContextHolder.init(application);
        com.talvetra.baseutil.b_2.a(application);
        // The extra registration runs only when this static check passes, and passes the same
        // appId that AppConfig receives below.
        if (com.core.glcore.config.d_2.c()) {
            com.talvetra.cvcenter.b_2.i().l(application, new AppIdConfig(initConfig.getAppId()));
            com.talvetra.cvcenter.b_2.i().o(null, 12, 5, 2, 10, 3);
        }

        AppConfig.setAppId(initConfig.getAppId());
        XEnginePreferences.setApplicationContext(application);
    }

    @Deprecated
    public static void initWithAppKey(Application application, String appKey) {
        RecorderInitConfig initConfig = new RecorderInitConfig.Builder(appKey).setUserVersionCode(AppVersion.getVersionCode(application.getApplicationContext())).setUserVersionName(AppVersion.getVersionName(application.getApplicationContext())).build();
        init(application, initConfig);
    }

    public static void enableLogging(String logPath) {
        // File logging opens only for a non-empty path, with a 307200-byte (300 × 1024) max file
        // size and the mdlog_ prefix; stack info, console output and level 0 are set either way.
        if (!TextUtils.isEmpty(logPath)) {
            XLogImpl.open(true, 0, (String) null, logPath, "mdlog_");
            XLogImpl.appenderSetMaxFileSize(307200L);
            MDLog.setLogImp(new XLogImpl());
        }

        MDLog.setOpenStackInfo(true);
        MDLog.setConsoleLogOpen(true);
        MDLog.setLevel(0);
    }

    public static void setDebugMode(boolean enabled) {
        NativeLogger.enabled = enabled;
    }


    private static void initDefaults() {
    }

    public interface LogListener {
        void onLevel(int i);

        void onLog(String s);
    }
}
