package com.pelrotia.matchmaker;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bumptech.glide.GlideBuilder;
import com.hm.lifecycle.api.ApplicationLifecycleManager;
import com.mm.mmfile.MMFileFacade;
import com.mm.rifle.Rifle;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.util.MdLogManager;
import com.talvetra.baseroom.AppContext;
import com.talvetra.mncertification.MNFCService;
import com.talvetra.momoenc.MomoEnc;
import com.talvetra.momoenc.config.KosiConfigFetcher;
import com.talvetra.momomediaext.MediaLogger;
import com.talvetra.sodownload.ResourceConfigLoader;
import com.talvetra.sodownload.SoDownloadManager;
import com.talvetra.sodownload.SoDownloader;

import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.dispatch.ImEventDispatcher;

import org.greenrobot.eventbus.EventBus;

import app.dns.DnsConfig;
import app.dns.DnsManager;
import talvetra.com.mklibrary.core.env.SdkConfigBuilder;

import java.util.HashMap;

/**
 * The application: holds the app context, runs the start-up of the app's modules and owns the
 * per-user chat database (sessions, messages, users, recent calls).
 */
public class GameApplication extends Application {

    public static Context context;
    private static GameApplication instance;

    private ChatDatabaseHelper chatDbHelper;
    private SQLiteDatabase sqliteInstance;
    private String dbUid;

    public static Context getContext() {
        return context;
    }

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // UserManager.getApp() casts AppEnv's context back to this class, so it gets the
        // application itself.
        AppEnv.init(this);
        app.env.AppEnv.init(this, false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        AppContext.getInstance().init(this);
        // @AppLifecycle callbacks (AppContextInitializer, which ApiHelper reads the context from).
        ApplicationLifecycleManager.onCreate(this);
        try {
            MdLogManager.init(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DnsManager.init(this, new DnsConfig() {
            @Override
            public String getAppId() {
                return getPackageName();
            }

            @Override
            public String getUserAgent() {
                return ApiHelper.getInstance().getUserAgent();
            }

            @Override
            public String getDefaultLocalDNSConfigs() {
                return "";
            }
        });
        ApiHelper.getInstance().init(this);
        // Web kit set-up; it also opens the KV store.
        SdkConfigBuilder.initialize(this, new SdkConfigBuilder());
        ImageLoader.init(this);
        GlideFacade.initGlide(this, new GlideBuilder());
        EventBus.getDefault();
        // The chat screens reach the IM message thread through ImMessageThread.getInstance().
        ImMessageThread.startThread();
        // The family chat's events pass through the IM event dispatcher (GroupMessageHandler).
        ImEventDispatcher.INSTANCE.init();
        MMFileFacade.initialize(this);
        MediaLogger.init(this, false);
        MomoEnc.init(this, new KosiConfigFetcher());
        SoDownloader.getInstance().init(this);
        // Where the media engine's libraries lie; the pages that need them wait in DynamicSoLoader.
        ResourceConfigLoader.getInstance().initHttp();
        ResourceConfigLoader.getInstance().start(this, 0, "marry/getResourceConfig", new HashMap<>(),
                (ec, em, data) -> SoDownloadManager.getInstance().loadAll(ResourceConfigLoader.getInstance().getResourceName()));
        Rifle.init(this, getPackageName(), false);
        // The liveness check (real-person auth) needs its engine context and appId.
        MNFCService.getInstance().init(this, getPackageName());
    }

    @Override
    public void onTerminate() {
        ApplicationLifecycleManager.onTerminate();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ApplicationLifecycleManager.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ApplicationLifecycleManager.onTrimMemory(level);
    }

    private String currentUid() {
        try {
            String uid = UserManager.getInstance().getUid();
            return uid == null ? "" : uid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The chat database of the signed-in user, opened on first use; each user has a file of
     * their own.
     */
    public synchronized SQLiteDatabase getSqliteInstance() {
        String uid = currentUid();
        if (sqliteInstance != null && sqliteInstance.isOpen() && uid.equals(dbUid)) {
            return sqliteInstance;
        }
        closeMessageDB();
        try {
            chatDbHelper = new ChatDatabaseHelper(this, "chat_" + uid + ".db");
            sqliteInstance = chatDbHelper.getWritableDatabase();
            dbUid = uid;
        } catch (Exception e) {
            e.printStackTrace();
            sqliteInstance = null;
        }
        return sqliteInstance;
    }

    public synchronized void closeMessageDB() {
        try {
            if (chatDbHelper != null) {
                chatDbHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        chatDbHelper = null;
        sqliteInstance = null;
    }

    /** Forgets which user the database belongs to, so the next user opens their own file. */
    public synchronized void closeUserDB() {
        closeMessageDB();
        dbUid = null;
    }
}
