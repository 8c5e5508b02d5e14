package com.pelrotia.matchmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App self-update: a downloaded APK is handed to the installer through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class AppEnvInstallApkTest {

    @Test
    public void downloadedApkOpensTheInstallerWithAGrantedContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        File apk = new File(app.getCacheDir(), "update/new.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }

        assertTrue(AppEnv.installApk(app, apk, AppEnv.MIME_TYPE_APK));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppEnv.MIME_TYPE_APK, intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertFalse(AppEnv.installApk(app, new File(app.getCacheDir(), "missing.apk"), AppEnv.MIME_TYPE_APK));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
