package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;

import com.talvetra.mncertification.CertificationActivity;
import com.talvetra.mncertification.constants.ErrorCodes;
import com.dorviria.client.HttpClientHolder;
import com.dorviria.xscan.bean.MNFace;
import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.utils.FileUtil;
import com.dorviria.xscan.utils.ImageUtils2;
import com.dorviria.xscan.utils.MDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import server.State;

/**
 * Real-name and real-person auth, up to the verification stand-ins (which never pass); the liveness
 * screen's path after a detection, through the liveness service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /** A second between two taps, as a user takes (the screens drop taps that come too fast). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void realName_fromMyAuthScreen_sendsNameAndIdToTheServerAndStaysUnverified() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000201").uid);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity manage = Screens.start(ApproveManageActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(manage.findViewById(R.id.csiv_shiming_renzheng)).contains("去认证")));
        assertTrue(Screens.texts(manage.findViewById(R.id.csiv_bind_mobile)).contains("139****0201"));

        pause();
        manage.findViewById(R.id.csiv_shiming_renzheng).performClick();
        Activity realName = Screens.follow(manage);
        assertTrue(realName instanceof RealNameActivity);
        ((EditText) realName.findViewById(R.id.ed_real_name)).setText("王小明");
        ((EditText) realName.findViewById(R.id.ed_real_code)).setText(me.isMale() ? "110101199001011234" : "110101199001011224");
        realName.findViewById(R.id.goto_face).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_btn_positive).performClick();

        assertTrue(Screens.await(() -> "王小明".equals(me.extra.get("aliRealName"))));
        assertTrue(Screens.await(() -> ShadowToast.showedToast("认证失败，请重试")));
        assertEquals(0, me.realStatus);
    }

    @Test
    public void realName_anIdOfTheOtherSex_isRefusedBeforeReachingTheServer() throws Exception {
        State state = Screens.server();
        State.User me;
        synchronized (state) {
            me = state.newUser("13900000202");
            me.sex = "male";
        }
        Screens.login("13900000202");
        Activity realName = Screens.start(new Intent(Screens.app(), RealNameActivity.class).putExtra("innerSource", "tabMe"));
        ((EditText) realName.findViewById(R.id.ed_real_name)).setText("王小明");
        ((EditText) realName.findViewById(R.id.ed_real_code)).setText("110101199001011224");
        realName.findViewById(R.id.goto_face).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您输入的身份证号为女性"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, me.extra.get("aliRealName"));
    }

    @Test
    public void realName_aMansOwn15DigitId_isNotRefused() throws Exception {
        State state = Screens.server();
        synchronized (state) {
            state.newUser("13900000203").sex = "male";
        }
        Screens.login("13900000203");
        Activity realName = Screens.start(new Intent(Screens.app(), RealNameActivity.class).putExtra("innerSource", "tabMe"));
        ((EditText) realName.findViewById(R.id.ed_real_name)).setText("王小明");
        ((EditText) realName.findViewById(R.id.ed_real_code)).setText("110101900101123");
        realName.findViewById(R.id.goto_face).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void realPerson_fromMyAuthScreen_startsTheLivenessCheckAndShowsItsFailure() throws Exception {
        State state = Screens.server();
        synchronized (state) {
            State.User me = state.newUser("13900000211");
            me.avatar = state.storeFile("img", new byte[]{1, 2, 3});
        }
        Screens.login("13900000211");
        Activity manage = Screens.start(ApproveManageActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(manage.findViewById(R.id.csiv_real_person_renzheng)).contains("去认证")));

        pause();
        manage.findViewById(R.id.csiv_real_person_renzheng).performClick();
        Activity auth = Screens.follow(manage);
        assertTrue(auth instanceof RealPersonAuthActivity);
        pause();
        auth.findViewById(R.id.btn_start_auth).performClick();
        Intent liveness = Screens.nextStarted(auth);
        assertEquals(CertificationActivity.class.getName(), liveness.getComponent().getClassName());

        shadowOf(auth).receiveResult(liveness, Activity.RESULT_OK,
                new Intent().putExtra(CertificationActivity.KEY_RESULT_CODE, 1));
        Activity result = Screens.follow(auth);
        assertTrue(result instanceof ResultRealPersonAuthActivity);
        assertTrue(Screens.texts(result.getWindow().getDecorView()), Screens.texts(result.getWindow().getDecorView()).contains("活体检测未通过"));
    }

    @Test
    public void realPerson_aDetectedFaceIsRegisteredWithTheServiceAndMatchesTheAvatar() throws Exception {
        // the five captures of a detection, as AliveDetector.collectFace saves them; the avatar is the same picture
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(200, 160, 140));
        byte[] png = ImageUtils2.toPngBytes(face);
        State state = Screens.server();
        synchronized (state) {
            State.User me = state.newUser("13900000212");
            me.avatar = state.storeFile("img", png);
        }
        Activity auth = realPersonAuthStarted("13900000212");
        Intent liveness = Screens.nextStarted(auth);
        // its scanning ring turns for as long as the screen is open: animations end at once here, as with the
        // device's animator scale at 0, or every wait would draw its frames
        ValueAnimator.setDurationScale(0);
        CertificationActivity certification = Screens.start(liveness);

        certification.onSuccess(captures());
        assertTrue(Screens.await(() -> shadowOf(certification).getResultIntent() != null));
        Intent data = shadowOf(certification).getResultIntent();
        assertEquals(0, data.getIntExtra(CertificationActivity.KEY_RESULT_CODE, -1));
        String personId = data.getStringExtra(CertificationActivity.KEY_PERSON_ID);
        synchronized (state) {
            assertEquals(5, state.facePersons.get(personId).size());
        }
        // the other four captures follow the base image to the service
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return state.facePersons.get(personId).stream().allMatch(guid -> state.faceImages.get(guid) != null);
            }
        }));

        shadowOf(auth).receiveResult(liveness, Activity.RESULT_OK, data);
        Activity result = Screens.follow(auth);
        assertTrue(result instanceof ResultRealPersonAuthActivity);
        assertTrue(Screens.texts(result.getWindow().getDecorView()), Screens.texts(result.getWindow().getDecorView()).contains("认证成功"));
    }

    /** An avatar kept on another host can't be fetched by the service, which answers "invalid image" (10001). */
    @Test
    public void realPerson_anAvatarTheServiceCantFetch_failsAsAnInvalidImage() throws Exception {
        State state = Screens.server();
        synchronized (state) {
            state.newUser("13900000214").avatar = "https://cdn.example/avatar/13900000214.png";
        }
        Activity auth = realPersonAuthStarted("13900000214");
        Intent liveness = Screens.nextStarted(auth);
        ValueAnimator.setDurationScale(0);
        CertificationActivity certification = Screens.start(liveness);

        certification.onSuccess(captures());
        assertTrue(Screens.await(() -> shadowOf(certification).getResultIntent() != null));
        Intent data = shadowOf(certification).getResultIntent();
        assertEquals(0, data.getIntExtra(CertificationActivity.KEY_RESULT_CODE, -1));

        shadowOf(auth).receiveResult(liveness, Activity.RESULT_OK, data);
        Activity result = Screens.follow(auth);
        assertTrue(result instanceof ResultRealPersonAuthActivity);
        assertEquals(String.valueOf(ErrorCodes.ERROR_INVALID_IMAGE), result.getIntent().getStringExtra("code"));
    }

    /** The captures are uploaded but the service can't be reached to register them: the liveness screen gives up within seconds. */
    @Test
    public void realPerson_aRegistrationThatCantReachTheService_endsTheCheckWithANetworkErrorWithinSeconds() throws Exception {
        State state = Screens.server();
        synchronized (state) {
            state.newUser("13900000213").avatar = state.storeFile("img", new byte[]{1, 2, 3});
        }
        Activity auth = realPersonAuthStarted("13900000213");
        ValueAnimator.setDurationScale(0);
        CertificationActivity certification = Screens.start(Screens.nextStarted(auth));

        certification.onSuccess(captures());
        answered();  // the upload is answered; the screen hears of it only as the main looper runs
        // from here the service's address names a port that nothing listens on
        String server = System.getProperty("matchmaker.server");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("matchmaker.server", "http://127.0.0.1:" + closed + "/");
        try {
            // (the screen's model loader, which never loads here, ends it with 1001 after 4.5 s)
            long start = SystemClock.uptimeMillis();
            while (!certification.isFinishing() && SystemClock.uptimeMillis() - start < 4_000) {
                answered();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } finally {
            System.setProperty("matchmaker.server", server);
        }
        assertTrue("still registering after 4 s", certification.isFinishing());
        // the module reports a failed connection as ERROR_INVALID_IMAGE
        assertEquals(ErrorCodes.ERROR_INVALID_IMAGE,
                shadowOf(certification).getResultIntent().getIntExtra(CertificationActivity.KEY_RESULT_CODE, -1));
    }

    /** Her real-person check from the Me tab, its start tapped with the camera allowed. */
    private static Activity realPersonAuthStarted(String mobile) {
        Screens.login(mobile);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity auth = Screens.start(new Intent(Screens.app(), RealPersonAuthActivity.class).putExtra("innerSource", "tabMe"));
        pause();
        auth.findViewById(R.id.btn_start_auth).performClick();
        return auth;
    }

    /** Waits, the main looper standing still, until the liveness service has answered the calls made to it. */
    private static void answered() throws InterruptedException {
        Dispatcher calls = HttpClientHolder.getInstance().getClient().dispatcher();
        for (int i = 0; i < 200 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
    }

    /** The five captures of a detection of this face, as AliveDetector.collectFace saves them. */
    private static List<MNImage> captures() throws Exception {
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(200, 160, 140));
        byte[] png = ImageUtils2.toPngBytes(face);
        List<MNImage> images = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            File file = FileUtil.createFile(MDir.mn_images, "image_" + i);
            FileUtil.writeBytes(png, file);
            MNImage image = new MNImage();
            MNFace mnFace = new MNFace();
            mnFace.faceRect = new RectF(8, 8, 56, 56);
            image.faces = new ArrayList<>();
            image.faces.add(mnFace);
            image.bitmapInfo = new MNImage.BitmapInfo(file, face.getWidth(), face.getHeight());
            images.add(image);
        }
        return images;
    }
}
