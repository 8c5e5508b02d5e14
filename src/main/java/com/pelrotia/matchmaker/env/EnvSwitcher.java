/*
 * Chooses between production hosts and test hosts according to a test flag. enableTest fills a
 * static table that maps production hosts to test hosts, sets the flag in memory, and writes a
 * marker line to an app-private file on a background task. disableTest clears the flag and
 * overwrites the file with a different line. readTestFlag reads the first line of that file on
 * debuggable builds, and otherwise returns the flag in memory; it does not change testEnabled.
 * While the flag is on, switchHost looks a host up in the table, and switchUrl applies it to the
 * host of a full URL.
 */
package com.pelrotia.matchmaker.env;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.mmutil.task.ThreadUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.HashMap;

/**
 * Description : 线上测试环境切换器
 **/

public class EnvSwitcher {

    /**
     * Created lazily by getInstance; switchUrl goes through it to reach switchHost.
     */
    private static EnvSwitcher instance = null;

    /**
     * The name of a file in the app's private file storage, shared by readTestFlag, enableTest and
     * disableTest.
     */
    private static final String FILE_NAME = "tstFn";
    private static final String USE_TEST_CONTENT = "useTest";

    /**
     * Shared static flag, written only by enableTest and disableTest under the class lock;
     * switchHost reads it without locking.
     */
    private static boolean testEnabled = false;

    /**
     * A capacity of 50 rounds up to a 64-bucket table with a resize threshold of 48, so the 43
     * entries fit without a rehash.
     */
    private static HashMap<String, String> hostMap = new HashMap<>(50);

    public static boolean readTestFlag() {
        // In a non-debuggable build the in-memory flag is returned and the file is not read.
        if (!AppContextHolder.debuggable) {
            return testEnabled;
        }

        FileInputStream fi = null;
        BufferedReader bf = null;
        boolean tstFlag = false;
        try {
            // If the file was never written, openFileInput throws; the catch logs it and the
            // method returns false.
            fi = AppContextHolder.getContext().openFileInput(FILE_NAME);
            bf = new BufferedReader(new InputStreamReader(fi));

            String line = null;
            // Only the first line counts: a missing or empty first line leaves tstFlag false, and
            // any text other than the marker also gives false.
            if ((line = bf.readLine()) != null) {
                tstFlag = TextUtils.equals(line, USE_TEST_CONTENT);
            }
        } catch (Exception e) {
            MDLog.e("EnvSwitcher", e.getLocalizedMessage());
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
                if (fi != null) {
                    fi.close();
                }
            } catch (IOException e) {
                MDLog.e("EnvSwitcher", e.getLocalizedMessage());
            }
        }
        return tstFlag;
    }

    public static EnvSwitcher getInstance() {
        // The lock-free check is the fast path; the second check inside the lock stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (EnvSwitcher.class) {
                if (instance == null) {
                    return instance = new EnvSwitcher();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the table in which each test host is the production host with a fixed prefix added: 41
     * hosts under one domain and 2 under another.
     */
    private void initHostMap() {
        hostMap.put("account.main.example", "alpha-account.main.example");
        hostMap.put("ad.main.example", "alpha-ad.main.example");
        hostMap.put("api.main.example", "alpha-api.main.example");
        hostMap.put("api-log.main.example", "alpha-api-log.main.example");
        hostMap.put("ap.main.example", "alpha-ap.main.example");
        hostMap.put("bi.main.example", "alpha-bi.main.example");
        hostMap.put("bm.main.example", "alpha-bm.main.example");
        hostMap.put("cdnst.main.example", "alpha-cdnst.main.example");
        hostMap.put("chat.main.example", "alpha-chat.main.example");
        hostMap.put("connperf.main.example", "alpha-connperf.main.example");
        hostMap.put("ext.main.example", "alpha-ext.main.example");
        hostMap.put("file-api.main.example", "alpha-file-api.main.example");
        hostMap.put("file.main.example", "alpha-file.main.example");
        hostMap.put("game-ad.main.example", "alpha-game-ad.main.example");
        hostMap.put("game-api.main.example", "alpha-game-api.main.example");
        hostMap.put("game.main.example", "alpha-game.main.example");
        hostMap.put("game-log.main.example", "alpha-game-log.main.example");
        hostMap.put("gb.main.example", "alpha-gb.main.example");
        hostMap.put("hani-api.main.example", "alpha-hani-api.main.example");
        hostMap.put("hermes.main.example", "alpha-hermes.main.example");
        hostMap.put("hijack.main.example", "alpha-hijack.main.example");
        hostMap.put("httpdns.main.example", "alpha-httpdns.main.example");
        hostMap.put("live-api.main.example", "alpha-live-api.main.example");
        hostMap.put("live.main.example", "alpha-live.main.example");
        hostMap.put("live-log.main.example", "alpha-live-log.main.example");
        hostMap.put("live-m.main.example", "alpha-live-m.main.example");
        hostMap.put("livevod.v.main.example", "alpha-livevod.v.main.example");
        hostMap.put("m.main.example", "alpha-m.main.example");
        hostMap.put("mk.main.example", "alpha-mk.main.example");
        hostMap.put("moji-m.main.example", "alpha-moji-m.main.example");
        hostMap.put("mvip.main.example", "alpha-mvip.main.example");
        hostMap.put("nb.main.example", "alpha-nb.main.example");
        hostMap.put("oauth.main.example", "alpha-oauth.main.example");
        hostMap.put("passport.main.example", "alpha-passport.main.example");
        hostMap.put("pay.main.example", "alpha-pay.main.example");
        hostMap.put("pc.main.example", "alpha-pc.main.example");
        hostMap.put("referee.main.example", "alpha-referee.main.example");
        hostMap.put("s-ad.main.example", "alpha-s-ad.main.example");
        hostMap.put("tips.main.example", "alpha-tips.main.example");
        hostMap.put("vip.main.example", "alpha-vip.main.example");
        hostMap.put("www.main.example", "alpha-www.main.example");

        hostMap.put("cdnst.assets.example", "alpha-cdnst.assets.example");
        hostMap.put("s.assets.example", "alpha-s.assets.example");
    }

    public String switchHost(String rawHost) {
        // When the flag is off, every host, null included, is returned unchanged without touching
        // the table.
        if (testEnabled) {
            if (hostMap.size() < 1) {
                initHostMap();
            }
            //  下面的代码是进行切host
            if (hostMap.get(rawHost) != null) {
                // Returns the mapped test host; a host not in the table falls through and is
                // returned as it came.
                return hostMap.get(rawHost);
            }
        }
        return rawHost;
    }

    public String switchUrl(String originUrl) {
        try {
            // new URL throws for text without a known protocol, and the catch then returns
            // originUrl unchanged.
            URL old = new URL(originUrl);
            String host = old.getHost();

            String newHost = EnvSwitcher.getInstance().switchHost(host);
            //  返回有两种可能：1. switch后的host与原host相同，其接口测试环境中不存在，直接返回原url； 2. switch后的host为接口测试环境的地址
            if (TextUtils.isEmpty(newHost) || TextUtils.equals(newHost, host)) {
                return originUrl;
            } else {
                // Textual replacement: every occurrence of the host text in the URL becomes
                // newHost, and the rest of the URL is kept as written.
                String newUrl = originUrl.replace(host, newHost);
                Log4Android.j().p("envdev", "Origin:[" + originUrl + "] --> Switched:[" + newUrl + "] ");
                return newUrl;
            }
        } catch (Exception ignored) {
            return originUrl;
        }


    }


    public void disableTest() {
        synchronized (EnvSwitcher.class) {
            // The flag drops at once, but the file is rewritten later on a background task, so
            // readTestFlag can still return true until that write finishes.
            this.testEnabled = false;
            ThreadUtils.execute(ThreadUtils.TYPE_RIGHT_NOW, new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fo;
                    try {
                        // Mode 0 is the private mode, which truncates and rewrites the file; any
                        // line other than the marker reads back as false.
                        fo = AppContextHolder.getContext().openFileOutput(FILE_NAME, 0);
                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fo));

                        bw.write("__");
                        bw.close();

                        fo.close();
                    } catch (Exception e) {
                        MDLog.e("EnvSwitcher", e.getLocalizedMessage());
                    }
                }
            });
        }
    }


    public void enableTest() {
        synchronized (EnvSwitcher.class) {
            // Fills the table before the flag goes up, so switchHost has entries to look up once
            // testEnabled is true.
            if (hostMap.size() < 1) {
                initHostMap();
            }

            this.testEnabled = true;

            // The marker is written asynchronously, and a failed write is only logged, leaving the
            // file state unchanged while the flag in memory is true.
            ThreadUtils.execute(ThreadUtils.TYPE_RIGHT_NOW, new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fo;
                    try {
                        fo = AppContextHolder.getContext().openFileOutput(FILE_NAME, 0);
                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fo));

                        bw.write(USE_TEST_CONTENT);
                        bw.close();

                        fo.close();
                    } catch (Exception e) {
                        MDLog.e("EnvSwitcher", e.getLocalizedMessage());
                    }
                }
            });
        }
    }
}
