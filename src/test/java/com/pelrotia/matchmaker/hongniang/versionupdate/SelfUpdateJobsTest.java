package com.pelrotia.matchmaker.hongniang.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.WelcomeLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** The server offers a newer build; the update screen opens and its download service fetches the package. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateJobsTest {

    @After
    public void noNewerBuild() {
        Screens.server().latestVid = "";
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void newerVersion_opensTheUpdateScreen_andUpdateNowDownloadsThePackage() throws Exception {
        UserManager.getInstance().clearLoginState();
        State state = Screens.server();
        state.latestVid = "1830";
        state.latestText = "修复了已知问题";
        state.latestUrl = state.baseUrl + "file/matchmaker-1830.apk";
        System.setProperty("robolectric.bindRealServices", "true");
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity update = Screens.follow(Screens.start(WelcomeLoginActivity.class));
        assertTrue(update instanceof NewVersionActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.tv_updata_content)).getText().toString());

        dialog.findViewById(R.id.tv_updata_now).performClick();
        DownloadManager downloads = (DownloadManager) Screens.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue("the download service fetches the package", Screens.await(() -> shadowOf(downloads).getRequestCount() > 0));
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            assertEquals(state.latestUrl, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
    }
}
