/*
 * Debug timing helpers for KvStorage. Each method hands a Runnable to ThreadHelper.execute, and
 * that Runnable writes and/or reads DEBUG_ITERATIONS string entries whose value equals the key. It
 * then logs the elapsed milliseconds and, for reads, how many values did not match.
 * debugWriteSuccess and debugReadCheck use the same fixed "debug_success2_" prefix, so the write
 * must finish before the read check or missing entries are counted as failures.
 */
package com.talvetra.framework.storage.kv;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.task.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class KvDebugBenchmark {


    /**
     * Shared by all four helpers, so each run touches up to 50000 keys.
     */
    private static final int DEBUG_ITERATIONS = 50000;

    public static void debugWriteAndReadCheck() {
        ThreadHelper.execute(1, new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                List<String> keys = new ArrayList<>();
                // The start time in the prefix gives every run of this method its own key set.
                String base = "debug_success_" + System.currentTimeMillis() + "_";
                for (int i = 0; i < DEBUG_ITERATIONS; i++) {
                    String key = base + i;
                    KvStorage.put(key, key);
                    keys.add(key);
                }
                MDLog.e("KV", "总共写入 %d 次，耗时 %d", DEBUG_ITERATIONS, (System.currentTimeMillis() - time));
                int count = 0;
                for (String key : keys) {
                    // A key counts as failed when the stored value differs from the key. An absent
                    // key returns null, which also counts, because the key is never null.
                    if (!TextUtils.equals(key, KvStorage.getStringRaw(key, null))) {
                        count++;
                    }
                }
                // The time is measured from the start of the write loop, so this figure covers
                // writes plus reads.
                MDLog.e("KV", "debugSuccess" + " 总共读取 %d 次，耗时 %d，失败次数 %d", keys.size(), (System.currentTimeMillis() - time), count);
            }
        });
    }

    public static void debugReadCheck() {
        ThreadHelper.execute(1, new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String base = "debug_success2_";
                int count = 0;
                for (int i = 0; i < DEBUG_ITERATIONS; i++) {
                    String key = base + i;
                    if (!TextUtils.equals(key, KvStorage.getStringRaw(key, null))) {
                        count++;
                    }
                }
                MDLog.e("KV", "总共读取 %d 次，耗时 %d，失败次数 %d", DEBUG_ITERATIONS, (System.currentTimeMillis() - time), count);

            }
        });
    }

    public static void debugWriteSuccess() {
        ThreadHelper.execute(1, new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String base = "debug_success2_";
                for (int i = 0; i < DEBUG_ITERATIONS; i++) {
                    String key = base + i;
                    KvStorage.put(key, key);
                }
                MDLog.e("KV", "debugSuccess_Write" + " 总共写入 %d 次，耗时 %d", DEBUG_ITERATIONS, (System.currentTimeMillis() - time));
            }
        });
    }

    public static void debugWriteTimestamp() {
        ThreadHelper.execute(1, new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                for (int i = 0; i < DEBUG_ITERATIONS; i++) {
                    // Keys are millisecond timestamps, so every put within the same millisecond
                    // overwrites one key. The number of distinct keys can therefore be far below
                    // 50000.
                    String key = System.currentTimeMillis() + "";
                    KvStorage.put(key, key);
                }
                MDLog.e("KV", "debugWrite" + " 总共写入 %d 次，耗时 %d", DEBUG_ITERATIONS, (System.currentTimeMillis() - time));
            }
        });
    }
}
