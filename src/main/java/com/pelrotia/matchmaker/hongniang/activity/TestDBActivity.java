package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrotia.matchmaker.GameApplication;

/**
 * 测试入口：列出当前用户聊天库的表及行数（设置页默认隐藏）
 */
public class TestDBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        text.setText(describe(GameApplication.getInstance().getSqliteInstance()));
    }

    private static String describe(SQLiteDatabase db) {
        if (db == null) {
            return "数据库未打开";
        }
        StringBuilder sb = new StringBuilder(db.getPath()).append('\n');
        Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "type = ?", new String[]{"table"}, null, null, "name");
        try {
            while (cursor.moveToNext()) {
                String table = cursor.getString(0);
                sb.append('\n').append(table).append(": ").append(DatabaseUtils.queryNumEntries(db, table));
            }
        } finally {
            cursor.close();
        }
        return sb.toString();
    }
}
