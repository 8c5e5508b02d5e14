package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.BeforVideoRoomActiviy;
import com.pelrotia.matchmaker.hongniang.activity.PropositionPreviewSwitchVideoRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.SettingsActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;

import com.talvetra.sodownload.loader.SoLoadChecker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** The beauty panel of the call preview opened from the settings (its slider, filters, reset) and of the room preview. */
@RunWith(RobolectricTestRunner.class)
public class BeautyJobsTest {

    /**
     * The settings' beauty row opens the camera preview; its panel's smoothing slider moved, the panel closed keeps the
     * value in the preferences, and leaving the preview sends it to the server.
     */
    @Test
    public void beautyPanel_aSliderMovedIsKeptInThePreferencesAndOnTheServer() throws Exception {
        State.User me = Screens.server().user(Screens.login("13900003301").uid);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        Activity settings = Screens.start(SettingsActivity.class);
        settings.findViewById(R.id.setting_beauty).performClick();
        BeforVideoRoomActiviy preview = Screens.follow(settings);
        Dialog panel = beautyPanel(preview);
        assertTrue(Screens.texts(panel.getWindow().getDecorView()).contains("[磨皮]"));
        ByteDanceEntity.Beauty smooth = BeautyFilterManager.INSTANCE.getDefaultEntity().getBeauty().get(0);
        assertEquals("smooth", smooth.getKey());

        slide(panel.findViewById(R.id.lookup_beauty_seek_bar).findViewById(R.id.beauty_seek_bar), 0.8f);
        float chosen = smooth.getValue();
        assertTrue(chosen > 0.7f);
        String shown = "[" + Math.round(chosen * 100) + "]";
        assertTrue(Screens.texts(panel.getWindow().getDecorView()).startsWith(shown));
        panel.onBackPressed();
        Screens.idle();
        assertEquals(chosen, savedSmooth(new JSONArray(SharedPreferencesUtil.getAdString(Screens.app(), "MEDIA_ENGINE_BEAUTY", ""))), 0.001);

        preview.findViewById(R.id.iv_creat_room_close).performClick();
        assertTrue(Screens.await(() -> me.extra.containsKey("beauty_beautyEffectParam")));
        assertEquals(chosen, savedSmooth(new JSONObject(me.extra.get("beauty_beautyEffectParam")).getJSONArray("beauty")), 0.001);
    }

    /** A filter picked on the panel's filter tab is kept in the preferences and sent to the server with the preview's close. */
    @Test
    public void filterTab_aPickedFilterIsKeptInThePreferencesAndOnTheServer() throws Exception {
        State.User me = Screens.server().user(Screens.login("13900003302").uid);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        Activity settings = Screens.start(SettingsActivity.class);
        settings.findViewById(R.id.setting_beauty).performClick();
        BeforVideoRoomActiviy preview = Screens.follow(settings);
        Dialog panel = beautyPanel(preview);

        clickText(panel.getWindow().getDecorView(), "滤镜");
        View filters = find(panel.getWindow().getDecorView(), "原画");
        while (!(filters instanceof RecyclerView)) filters = (View) filters.getParent();
        ((RecyclerView) filters).scrollToPosition(1);
        Screens.idle();
        clickText(panel.getWindow().getDecorView(), "自然清新");
        panel.onBackPressed();
        Screens.idle();
        JSONObject kept = new JSONObject(SharedPreferencesUtil.getAdString(Screens.app(), "MEDIA_ENGINE_FILTER", "{}"));
        assertEquals("ML_zrqx", kept.optString("id"));

        preview.findViewById(R.id.iv_creat_room_close).performClick();
        assertTrue(Screens.await(() -> me.extra.containsKey("beauty_beautyEffectParam")));
        JSONObject sent = new JSONObject(me.extra.get("beauty_beautyEffectParam")).getJSONObject("filter");
        assertEquals("ML_zrqx", sent.optString("id"));
        assertEquals(0.7, sent.getDouble("value"), 0.001);
    }

    /** The panel's reset, once confirmed, puts a moved slider back to its default, and that is what is kept. */
    @Test
    public void reset_confirmedPutsTheSliderBackToItsDefault() throws Exception {
        Screens.login("13900003303");
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        BeforVideoRoomActiviy preview = Screens.start(new Intent(Screens.app(), BeforVideoRoomActiviy.class).putExtra("type", 1));
        Dialog panel = beautyPanel(preview);
        ByteDanceEntity.Beauty smooth = BeautyFilterManager.INSTANCE.getDefaultEntity().getBeauty().get(0);
        slide(panel.findViewById(R.id.lookup_beauty_seek_bar).findViewById(R.id.beauty_seek_bar), 0.2f);
        assertTrue(smooth.getValue() < smooth.getDefaultValue());

        clickText(panel.getWindow().getDecorView(), "重置");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确认将所有参数恢复默认吗?"));
        confirm.findViewById(R.id.tv_btn_positive).performClick();
        Screens.idle();
        assertEquals(smooth.getDefaultValue(), smooth.getValue(), 0.001);
        panel.onBackPressed();
        Screens.idle();
        assertEquals(smooth.getDefaultValue(), savedSmooth(new JSONArray(SharedPreferencesUtil.getAdString(Screens.app(), "MEDIA_ENGINE_BEAUTY", ""))), 0.001);
    }

    /**
     * The room's video preview (opened by its menu's switch to video) takes the beauty kept on the server when its panel
     * opens: the filter saved there (as the panel sends it) becomes the one in use.
     */
    @Test
    public void roomVideoPreview_takesTheFilterKeptOnTheServer() throws Exception {
        State.User me = Screens.server().user(Screens.login("13900003304").uid);
        State.Room r = Screens.server().createRoom(me, "超级语音房", "superVoice");
        me.extra.put("beauty_beautyEffectParam", "{\"beauty\":[{\"id\":\"Beauty_beautyLive\",\"key\":\"smooth\",\"value\":0.6}],"
                + "\"filter\":{\"id\":\"ML_nldl\",\"key\":\"nldl\",\"value\":0.7}}");
        ByteDanceEntity entity = BeautyFilterManager.INSTANCE.getDefaultEntity();
        assertNotEquals("奈良的鹿", entity.getFilter().getName());
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity preview = Screens.start(new Intent(Screens.app(), PropositionPreviewSwitchVideoRoomActivity.class)
                .putExtra("roomId", r.roomId));

        preview.findViewById(R.id.bt_beautify).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BeautyPopup);
        assertTrue(Screens.await(() -> "奈良的鹿".equals(entity.getFilter().getName())));
        assertEquals("ML_nldl", entity.getFilter().getId());
    }

    /** Opens the preview's beauty panel once the media engine's libraries, which the preview downloads first, are loaded. */
    private static Dialog beautyPanel(Activity preview) throws InterruptedException {
        assertTrue(Screens.await(SoLoadChecker::isDefaultLoaded));
        preview.findViewById(R.id.lin_beauty).performClick();
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view showing the text (or the nearest one above it that takes taps). */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Screens.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static double savedSmooth(JSONArray beauty) throws Exception {
        for (int i = 0; i < beauty.length(); i++) {
            if ("smooth".equals(beauty.getJSONObject(i).getString("key"))) return beauty.getJSONObject(i).getDouble("value");
        }
        throw new AssertionError("no smoothing saved: " + beauty);
    }

    /** Moves the slider's thumb to the given share of its track. */
    private static void slide(View bar, float share) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * share, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * share, y, 0));
        Screens.idle();
    }
}
