/*
 * Collects SDK settings through chained setters and applies them in the static initialize method,
 * which pushes them into process-wide holders such as MKKit, SdkEnvironment and several
 * singletons. initialize prepares storage first, then installs each pluggable component, putting
 * in a default implementation wherever the data source, environment provider, safety checker,
 * request handler or data collector was left null. It then configures MuLog, whose uploader sends
 * log data through that same request handler, and unless init or registration is skipped it
 * reports three startup requests. The defaults are written back into the builder's own fields, so
 * initialize changes the builder passed to it.
 */
package talvetra.com.mklibrary.core.env;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.storage.kv.KV;
import com.talvetra.framework.storage.kv.KvErrorListener;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.momo.mulog.MuLog;
import com.talvetra.momo.mulog.MuLogConfig;
import com.talvetra.momo.mulog.MuLogParamsProvider;
import com.talvetra.momo.mulog.MuLogUploader;

import talvetra.com.mklibrary.monitor.Monitor;
import talvetra.com.mklibrary.core.service.ServiceReporter;
import talvetra.com.mklibrary.core.image.callback.DataCollector;
import talvetra.com.mklibrary.core.image.callback.DataCollectorManager;
import talvetra.com.mklibrary.core.image.callback.EmptyImageCallback;
import talvetra.com.mklibrary.core.impl.DefaultDataSource;
import talvetra.com.mklibrary.core.request.HttpRequest;
import talvetra.com.mklibrary.core.impl.DefaultEnvironmentProvider;
import talvetra.com.mklibrary.core.safety.DefaultSafetyChecker;
import talvetra.com.mklibrary.core.safety.SafetyChecker;
import talvetra.com.mklibrary.core.stat.event.FeatureSwitch;
import talvetra.com.mklibrary.core.utils.ActivityLifecycleTracker;
import talvetra.com.mklibrary.core.utils.CrashHandler;
import talvetra.com.mklibrary.core.utils.DataSource2;
import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.core.utils.EnvironmentProvider;
import talvetra.com.mklibrary.core.utils.MKKit;
import talvetra.com.mklibrary.core.webview.helper.DefaultRequestHandler;
import talvetra.com.mklibrary.core.webview.helper.RequestHandler;
import talvetra.com.mklibrary.core.webview.helper.RequestHandlerRegistry;
import talvetra.com.mklibrary.core.webview.helper.WebViewHelper;

import java.io.File;
import java.util.Map;

public class SdkConfigBuilder {
    /**
     * Drives DebugLog and MuLog's debug flag and, when storage setup runs, MDLog's debug mode and
     * level.
     */
    private boolean debugMode = false;
    private String appId = null;
    private String channel = null;
    private String secret = null;
    /**
     * Defaults to an empty string, unlike appId, channel and secret, which stay null when unset.
     */
    private String appVersion = "";
    private Monitor monitor;
    private boolean offlineMode = false;
    private boolean legacyMode = false;
    private CrashHandler crashHandler;
    private DataSource2 dataSource;
    private String baseUrl = null;
    private SafetyChecker safetyChecker;
    /**
     * Also used by the MuLog uploader; initialize fills in DefaultRequestHandler when this is
     * null, before MuLog is set up.
     */
    private RequestHandler requestHandler;
    private DataCollector dataCollector;

    private EnvironmentProvider environmentProvider;
    /**
     * When true, initialize skips storage, KV and MDLog setup and the startup report; the flag is
     * also handed to MKKit.
     */
    private boolean skipInit;
    /**
     * Only consulted when skipInit is false, and then suppresses just the report of the three
     * startup requests.
     */
    private boolean skipRegistration = false;

    public SdkConfigBuilder() {
    }

    public SdkConfigBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public SdkConfigBuilder setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
        return this;
    }

    public SdkConfigBuilder setSkipInit(boolean skipInit) {
        this.skipInit = skipInit;
        return this;
    }

    public SdkConfigBuilder setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public SdkConfigBuilder setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
        return this;
    }

    public SdkConfigBuilder setMonitor(Monitor monitor) {
        this.monitor = monitor;
        return this;
    }

    /**
     * 用于发送网络请求
     */
    public SdkConfigBuilder setRequestHandler(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        return this;
    }

    public SdkConfigBuilder setDataCollector(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
        return this;
    }

    public SdkConfigBuilder setEnvironmentProvider(@NonNull EnvironmentProvider environmentProvider) {
        this.environmentProvider = environmentProvider;
        return this;
    }

    public SdkConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public SdkConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkConfigBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SdkConfigBuilder setCrashHandler(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
        return this;
    }

    public SdkConfigBuilder setDataSource(DataSource2 dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    // 设置跳过默认的注册
    public SdkConfigBuilder setSkipRegistration(boolean skipRegistration) {
        this.skipRegistration = skipRegistration;
        return this;
    }

    public SdkConfigBuilder setSafetyChecker(@NonNull SafetyChecker safetyChecker) {
        this.safetyChecker = safetyChecker;
        return this;
    }

    /**
     * @param debugMode 默认为false
     */
    public SdkConfigBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    // 设置初始化所需的信息
    public static void initialize(Application application, SdkConfigBuilder config) {
        // Storage setup comes before MKKit.init and does nothing at all when skipInit is set.
        initStorage(application, config);

        MKKit.init(application);
        MKKit.setSkipInit(config.skipInit);
        MKKit.setCrashHandler(config.crashHandler);
        MKKit.setBaseUrl(config.baseUrl);

        // 优先使用用户自定义的，其次使用默认实现
        if (config.dataSource == null) {
            config.dataSource = new DefaultDataSource();
        }
        MKKit.setDataSource(config.dataSource);

        if (config.environmentProvider == null) {
            config.environmentProvider = new DefaultEnvironmentProvider();
        }
        MKKit.setEnvironmentProvider(config.environmentProvider);

        if (config.safetyChecker == null) {
            config.safetyChecker = new DefaultSafetyChecker();
        }
        MKKit.setSafetyChecker(config.safetyChecker);

        MKKit.setMonitor(config.monitor);
        MKKit.setOfflineMode(config.offlineMode);
        DebugLog.setDebug(config.debugMode);

        SdkEnvironment.setAppId(config.appId);
        SdkEnvironment.setChannel(config.channel);
        SdkEnvironment.setSecret(config.secret);
        SdkEnvironment.setAppVersion(config.appVersion);

        if (config.requestHandler == null) {
            config.requestHandler = new DefaultRequestHandler();
        }
        RequestHandlerRegistry.getInstance().setHandler(config.requestHandler);

        // Turned off on every call, whatever is set on the builder.
        FeatureSwitch.getInstance().setEnabled(false);

        MKKit.legacyMode = config.legacyMode;

        DataCollectorManager callbackManager = DataCollectorManager.getInstance();
        if (config.dataCollector == null) {
            config.dataCollector = new EmptyImageCallback();
        }
        callbackManager.setCollector(config.dataCollector);

        // Must stay after the request handler default is filled in, because the uploader reads
        // config.requestHandler each time it uploads and would otherwise hit a null handler.
        setupMuLog(application, config);

        if (!config.skipInit) {
            if (!config.skipRegistration) {
                String host = MKKit.getHost();

                // Each request gets the host plus two empty strings, and all three are handed to
                // ServiceReporter in a single call.
                HttpRequest checkUpdate = 	WebViewHelper.INSTANCE.buildCheckUpdateRequest(host,"","");
                HttpRequest updateList = 	WebViewHelper.INSTANCE.buildUpdateListRequest(host,"","");
                HttpRequest webConfig = 	WebViewHelper.INSTANCE.buildWebConfigRequest(host,"","");
                ServiceReporter.report(checkUpdate, updateList, webConfig);
            }
        }

        // Registered on every call, regardless of skipInit and skipRegistration.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    /**
     * Builds the MuLog configuration: byte data is uploaded through the configured request
     * handler, file uploads are declined, and the upload strategy reports itself enabled.
     */
    private static void setupMuLog(Application application, SdkConfigBuilder config) {
        MuLog.init(application, new MuLogConfig.Builder()
                .setDebug(config.debugMode)
                .setUploader(new MuLogUploader() {
                    @Override
                    public String upload(String url, Map<String, String> headers, byte[] data) {
                        // Any exception from the handler is printed and turned into a null
                        // response instead of propagating into MuLog.
                        try {
                            return config.requestHandler.request(url, headers, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    public boolean uploadFile(String url, Map<String, String> headers, File file) {
                        // Always returns false, so no log file is sent through this uploader.
                        return false;
                    }
                })
                .setUploadStrategy(new MuLogConfig.UploadStrategy(true) {
                    @Override
                    protected String getLogDirPath() {
                        // Uses the SDK log directory when SdkEnvironment provides one, otherwise
                        // falls back to MuLog's own default path.
                        if (SdkEnvironment.getLogDir() != null) {
                            return SdkEnvironment.getLogDir().getAbsolutePath();
                        }
                        return super.getLogDirPath();
                    }

                    @Override
                    public int getUploadInterval() {
                        // 60 * 60 = 3600; the unit is whatever MuLog's UploadStrategy defines for
                        // this interval.
                        return 60 * 60;
                    }

                    @Override
                    public boolean isEnabled() {
                        return true;
                    }
                })
                .setParamsProvider(new MuLogParamsProvider() {
                    @Override
                    public String getBusiness() {
                        return "momo-web";
                    }
                })
                .build());
    }

    private static void initStorage(Application application, SdkConfigBuilder config) {
        // Everything in this method is skipped when skipInit is true.
        if (!config.skipInit) {
            // An application context already set elsewhere is kept; this only fills it when none
            // is present.
            if (AppContextHolder.getContext() == null) {
                AppContextHolder.setContext(application);
            }

            // If storage setup throws, storage mode falls back to INNER instead of letting
            // initialization fail.
            try {
                FileUtil.initStorage();
            } catch (Exception ignore) {
                FileUtil.setStorageMode(FileUtil.StorageMode.INNER);
            }
            //初始化kv
            KV.init(application, new KvErrorListener() {
                @Override
                public void onError(String desc, String path, Throwable throwable) {

                }
            });

            // MDLog gets debug mode and level 0 only when debugMode is on; otherwise its own
            // settings are left alone.
            if (config.debugMode) {
                MDLog.setDebugMode();
                MDLog.setLevel(0);
            }
        }
    }
}
