package com.pelrotia.matchmaker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference stores that keep settings, ad flags, gender and cached objects between runs. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoresTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceStore_dispatchesOnTypeAndFallsBackOnMismatch() {
        PreferenceStore store = PreferenceStore.getInstance(ctx, "settings");
        store.putValue("l", 7L);
        store.putValue("b", true);
        store.putValue("s", "x");
        store.putValue("o", new StringBuilder("sb"));
        store.putValue("n", null);
        assertEquals(7L, store.getValue("l", 0L));
        assertEquals(true, store.getValue("b", false));
        assertEquals("sb", store.getString("o", null));
        assertFalse(store.contains("n"));
        // A key stored as text read as a number gives the default, not an exception.
        assertEquals(5, store.getInt("s", 5));
        // The same file seen through a second instance.
        assertEquals("x", PreferenceStore.getInstance(ctx, "settings").getValue("s", "d"));
        store.clearAll();
        assertFalse(store.contains("l"));
    }

    @Test
    public void sharedPreferencesUtil_objectsAdParamsAndGender() {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("a", "b"));
        SharedPreferencesUtil.putObject(ctx, "tags", "cache", tags);
        assertEquals(tags, SharedPreferencesUtil.<ArrayList<String>>getObject(ctx, "tags", "cache"));
        assertNull(SharedPreferencesUtil.getObject(ctx, "missing", "cache"));
        assertNull(SharedPreferencesUtil.getObject(null, "tags", "cache"));

        SharedPreferencesUtil.saveAdInt(ctx, "shown", 3);
        SharedPreferencesUtil.saveAdString(ctx, "id", "ad1");
        assertEquals(3, SharedPreferencesUtil.getAdInt(ctx, "shown", 0));
        assertTrue(SharedPreferencesUtil.clearAdParams(ctx));
        assertEquals("none", SharedPreferencesUtil.getAdString(ctx, "id", "none"));
        assertEquals("", SharedPreferencesUtil.getString4(null, "id", "none", "ad_params"));

        assertEquals("", SharedPreferencesUtil.getGender(ctx));
        SharedPreferencesUtil.saveGender(ctx, "1");
        assertEquals("1", SharedPreferencesUtil.getGender(ctx));
        assertNull(SharedPreferencesUtil.getGender(null));
    }
}
