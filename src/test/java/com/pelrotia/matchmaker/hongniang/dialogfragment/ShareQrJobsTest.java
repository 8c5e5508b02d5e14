package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;
import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;

/** The share QR code that an H5 page asks for (share.faceToFace) carries the user's invite code from the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareQrJobsTest {

    private static String decode(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void shareQr_carriesTheServersCode() throws Exception {
        State state = Screens.seeded();
        String uid;
        synchronized (state) {
            uid = state.byMobile("13800000005").uid;
        }
        Screens.login("13800000005");
        NotifyActionRouter.handleUri(Screens.app(), "goto://WebView_Page_Protocol?sourceURL=https%3A%2F%2Fh5.example%2Finvite.html");
        FragmentActivity host = Screens.start(Screens.nextStarted(null));
        // the page's script: window.mk.call("share", "faceToFace", {url})
        MKWebView page = Screens.find(host.getWindow().getDecorView(), MKWebView.class);
        ((BridgeProcessor) shadowOf(page).getJavascriptInterface(BridgeProcessor.JS_NAME))
                .call("share", "faceToFace", "{\"url\":\"https://share-test.example/invite?code=placeholder\"}");
        Screens.idle();
        ImageView qr = Screens.shown(host, ShareQrDialog.class).requireView().findViewById(R.id.iv_avatar_recomment);
        String[] text = {""};
        assertTrue(text[0], Screens.await(() -> (text[0] = decode(qr)).endsWith("code=" + uid)));
        assertEquals("https://share-test.example/invite?code=" + uid, text[0]);
    }
}
