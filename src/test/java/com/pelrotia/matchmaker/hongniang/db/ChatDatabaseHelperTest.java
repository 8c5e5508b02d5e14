package com.pelrotia.matchmaker.hongniang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat database behind the Messages tab: fresh schema and the step-by-step upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseHelperTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    @Test
    public void freshInstall_createsEveryTableAtItsLatestShape() {
        SQLiteDatabase db = new ChatDatabaseHelper(ctx, "fresh.db").getWritableDatabase();
        for (String t : new String[]{"chatlist", "lately_call_list", "log_info_list", "userlist", "interactlist"}) {
            assertTrue(t, ChatDatabaseHelper.tableExists(t, db));
        }
        assertFalse(ChatDatabaseHelper.tableExists("Chat_1", db));
        assertFalse(ChatDatabaseHelper.tableExists("chatlist", null));
        assertTrue(columns(db, "chatlist").contains("extRewardHour"));
        db.close();
    }

    @Test
    public void upgradeFrom12_runsEveryLaterStepAndKeepsRows() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("v12.db"), null);
        old.execSQL("CREATE TABLE chatlist (sessionid VARCHAR(50) PRIMARY KEY, content VARCHAR(500))");
        old.execSQL("CREATE TABLE lately_call_list (callid VARCHAR(50) PRIMARY KEY)");
        old.execSQL("INSERT INTO chatlist (sessionid, content) VALUES ('msg_1', 'hi')");
        old.setVersion(12);
        old.close();

        SQLiteDatabase db = new ChatDatabaseHelper(ctx, "v12.db").getWritableDatabase();
        assertEquals(15, db.getVersion());
        assertTrue(ChatDatabaseHelper.tableExists("log_info_list", db));
        List<String> chat = columns(db, "chatlist");
        for (String c : new String[]{"guideTime", "guideEndMill", "guideType", "isBlock", "extRewardMin", "extRewardHour"}) {
            assertTrue(c, chat.contains(c));
        }
        assertTrue(columns(db, "lately_call_list").contains("isBlock"));
        try (Cursor c = db.rawQuery("SELECT content, isBlock FROM chatlist WHERE sessionid = ?", new String[]{"msg_1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("hi", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
        db.close();
    }
}
