package com.pelrotia.matchmaker;

import android.animation.ValueAnimator;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.galravan.photon.im.PhotonIMClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.talvetra.sodownload.SoDownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import server.MatchServer;

/**
 * The application under every Robolectric test (robolectric.properties): GameApplication itself, started against
 * the back-end stand-in on this machine (stubs/server), as the README's start command runs it. One server serves
 * the whole test run, since the app keeps its API service in a static field once it is made.
 */
public class TestGameApplication extends GameApplication {

    private static MatchServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = new MatchServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("matchmaker.server", server.getBaseUrl());
        // Robolectric keeps statics from test to test, each test with its own application, data folder and a clock
        // that starts again: the context that AppEnv takes once, FileProvider's folders, the click throttles'
        // last taps, the user manager (the sessions of the user logged in, whether a call is on), the IM
        // connection (with what an earlier user left to resend), the event bus (screens that an earlier test
        // finished are never destroyed, so they stay subscribed), the media engine's libraries (the link to them and
        // whether they are loaded), the room the user was in and the animator scale are made this test's again.
        ReflectionHelpers.setStaticField(AppEnv.class, "appContext", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(WelcomeLoginActivity.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        UserManager.isInCall = false;
        PhotonIMClient.getInstance().logout();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Screens.libraries().setLink(null);
        SoDownloadManager.getInstance().loaded.clear();
        ValueAnimator.setDurationScale(1);
        super.onCreate();
        // the room an earlier test entered (the room kit's session outlives the application)
        RoomSession.getInstance().attachRoomView(null, true);
        bindDownloadService();
    }

    /**
     * Binds the library downloader's service as the device would (Robolectric binds no services by itself), a fresh
     * one for this test's application (an earlier test's tasks and looper are gone), and has the downloader hand its
     * reports to the main looper at once (Screens.await lets no delayed message come due).
     */
    private void bindDownloadService() {
        FileDownloader.disableAvoidDropFrame();
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        // in one process the new service takes the downloader's reports for itself: they go back to the app's side
        try {
            java.lang.reflect.Constructor<?> gate = Class.forName("com.liulishuo.filedownloader.MessageSnapshotGate").getDeclaredConstructor();
            gate.setAccessible(true);
            MessageSnapshotFlow.getImpl().setReceiver((MessageSnapshotFlow.MessageReceiver) gate.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, FileDownloadService.SeparateProcessService.class),
                new ComponentName(this, FileDownloadService.SeparateProcessService.class), binder);
    }

    public MatchServer getServer() {
        return server;
    }

    /**
     * The screens the test opened are closed. Robolectric tears a test down through the ActivityThread's
     * Instrumentation, which the app's activity monitor replaced by its own proxy; the proxy was never attached to a
     * thread, so the one it wraps is put back first.
     */
    @Override
    public void onTerminate() {
        Screens.closeAll();
        ActivityThread thread = ActivityThread.currentActivityThread();
        Instrumentation current = thread.getInstrumentation();
        if (ReflectionHelpers.hasField(current.getClass(), "original")) {
            ReflectionHelpers.setField(thread, "mInstrumentation", ReflectionHelpers.getField(current, "original"));
        }
        super.onTerminate();
    }
}
