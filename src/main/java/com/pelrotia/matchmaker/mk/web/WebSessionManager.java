/*
 * Keeps the web session entries in a memory cache backed by an encrypted JSON file for each user,
 * and turns them into WebView cookies or a cookie header string. getCachedSessions reads the file
 * on first use. saveSessions writes both the cache and the file. applyCookies always reads the
 * file directly. refreshSessionsAsync loads entries on a background thread and saves them.
 * clearWebSession removes the file, the cache and the cookies together.
 */
package com.pelrotia.matchmaker.mk.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.HashUtil;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ThreadUtils;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.mk.api.SessionStore;

import talvetra.com.mklibrary.core.b.b_2;
import talvetra.com.mklibrary.core.utils.g_2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * session管理，包括存储，更新，应用到cookie，查询cookie.
 */
public class WebSessionManager {

    private static final String TAG = "b";

    public static boolean isSessionValid(ArrayList<b_2> sessions) {
        // A null or empty list counts as invalid, and so does any single entry whose b() is false.
        if (sessions == null || sessions.isEmpty()) {
            return false;
        }
        for (b_2 session : sessions) {
            if (!session.b()) {
                g_2.b(TAG, "tang-----session过期");
                return false;
            }
        }
        return true;
    }

    private static void removeSessionCookies(Context context) {
        if (context == null) {
            return;
        }
        try {
            // All cookies are removed, not only session ones. Any Throwable is logged so that
            // clearing never throws.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeAllCookie();
        } catch (Throwable e) {
            MDLog.printErrStackTrace("LogTag", e);
        }
    }

    /**
     * 清除webKit session
     */
    public static boolean clearWebSession(Context context) {
        g_2.a(TAG, "tang------清除WebSession");
        // The file, the memory cache and all WebView cookies are cleared. The return value is
        // always true.
        File file = getSessionFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        cachedSessions = null;
        removeSessionCookies(context);
        return true;
    }


    public static String getCookieString() {
        ArrayList<b_2> sessions = getCachedSessions();
        // Validity is checked on the entries just read, before the string is built.
        boolean save = isSessionValid(sessions);
        String cookieString = "";
        if (sessions != null) {
            StringBuilder sb_2 = new StringBuilder();
            for (b_2 session : sessions) {
                // Each entry becomes a=b; with a trailing semicolon, so two entries give
                // "x=1;y=2;". A null list gives "".
                sb_2.append(session.a).append("=").append(session.b).append(";");
            }
            cookieString = sb_2.toString();
        }
        // 没有cookie就去获取
        if (!save) {
            g_2.a(TAG, "tang------没有websession，去网络获取一次");
            // The refresh runs in the background and cannot change the string returned here, which
            // may be empty.
            refreshSessions();
        }
        return cookieString;
    }

    /**
     * Volatile so that a list saved by the background refresh is seen by callers on other threads.
     */
    private static volatile ArrayList<b_2> cachedSessions = null;

    /**
     * 从内存中获取session，如果没有，就从文件读取到内存中。
     */
    public static ArrayList<b_2> getCachedSessions() {
        if (cachedSessions == null) {
            // When the file is missing or unreadable this stays null, so each later call tries the
            // file again.
            cachedSessions = loadSessionsFromFile();
        }
        return cachedSessions;
    }

    /**
     * 获取session本地文件.
     */
    public static File getSessionFile() {
        // The file name is a fixed prefix plus the user id when one is present, so each user gets
        // a separate file. The name is then passed through HashUtil.hash.
        String name = "mk_cache_" + "1997";
        try {
            String s = UserManager.getInstance().getUid();
            if (!TextUtils.isEmpty(s)) {
                name += s;
            }
        } catch (Exception e) {
            Log4Android.j().g(e);
        }

        // Null when the library's directory is unavailable, and every caller then skips file work.
        File dir = talvetra.com.mklibrary.core.g.b_2.k();
        if (dir != null) {
            return new File(dir, HashUtil.hash(name));
        }
        return null;
    }

    /**
     * 从本地从件中读取web session.
     */
    private static ArrayList<b_2> loadSessionsFromFile() {

        try {
            File file = getSessionFile();
            if (file != null && file.exists()) {
                ArrayList<b_2> result = new ArrayList<>();
                byte[] bytes = FileUtil.readBytes(file);
                // Null bytes give an empty list rather than null, so the cache is then filled with
                // an empty list.
                if (bytes == null) {
                    return result;
                }

                String s = SessionCipher.decrypt(bytes, "");
                JSONArray root = new JSONArray(s);

                for (int i = 0; i < root.length(); i++) {
                    JSONObject obj = root.getJSONObject(i);
                    // Entries that parse to null are skipped, so one bad entry does not drop the
                    // rest.
                    b_2 session = b_2.a(obj);
                    if (session != null) {
                        result.add(session);
                    }
                }
                return result;
            }
        } catch (Exception e) {
            Log4Android.j().g(e);
        }
        return null;
    }


    /**
     * 把本地文件种中的session应用到cookie中去
     * Applies the cookies.
     */
    public static boolean applyCookies(Context context) {
        System.currentTimeMillis();
        // The file is read directly, so an entry held only in the cache is not applied.
        ArrayList<b_2> webSessions = loadSessionsFromFile();
        if (webSessions == null || webSessions.size() == 0) {
            return false;
        }
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            for (b_2 webSession : webSessions) {
                // Only the entry named momo_csrf_token omits httpOnly, which leaves it readable by
                // page scripts. All entries expire after 86400 seconds (one day).
                if (TextUtils.equals("momo_csrf_token", webSession.a)) {

                    cm.setCookie("talvetra.com", webSession.a + "=" + webSession.b + ";Max-Age=" + 86400 + ";Domain=talvetra.com;Path=/;");
                } else {
                    cm.setCookie("talvetra.com", webSession.a + "=" + webSession.b + ";Max-Age=" + 86400 + ";Domain=talvetra.com;Path=/;httpOnly");
                }
            }
            // Sync runs only with a context, although createInstance has already been given the
            // same context above.
            if (context != null) {
                CookieSyncManager.getInstance().sync();
            }
            return true;
        } catch (Exception ex) {
            Log4Android.j().g(ex);
        }
        return false;
    }

    /**
     * 把session存储到本地文件中
     */
    static boolean saveSessions(ArrayList<b_2> webSessions) {
        // A null or empty list returns false and leaves both the cache and the file as they were.
        if (webSessions == null || webSessions.size() == 0) {
            return false;
        }
        try {
            // The cache is replaced with a copy before the file is written, so it holds the new
            // entries even when the write fails.
            cachedSessions = new ArrayList<>(webSessions);

            File cacheFile = getSessionFile();
            if (cacheFile == null) {
                return false;
            }
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            JSONArray root = new JSONArray();
            for (b_2 session : webSessions) {
                JSONObject jsonObject = b_2.c(session);
                if (jsonObject != null) {
                    root.put(jsonObject);
                }
            }
            byte[] bytes = SessionCipher.encrypt(root.toString(), "");
            return FileUtil.writeBytes(bytes, cacheFile);
        } catch (Exception e) {
            Log4Android.j().g(e);
        }
        return false;
    }

    public static boolean refreshSessions() {
        return refreshSessionsAsync(null);
    }

    /**
     * 刷新session
     */
    public static boolean refreshSessionsAsync(SessionRefreshCallback callback) {
        // Returns false only when there is no game user. True means the task was queued, not that
        // it succeeded.
        if (UserManager.getInstance().getGameUser() == null) {
            return false;
        }
        ThreadUtils.execute(2, new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<b_2> sessions = SessionStore.getInstance().loadSessions();
                    if (sessions != null) {
                        // A null result is not saved, but onFinished is still called.
                        saveSessions(sessions);
                    }
                    // Callbacks run on the background thread, so any UI work must be posted by the
                    // caller.
                    if (callback != null) callback.onFinished();
                } catch (Exception e) {
                    Log4Android.j().g(e);
                    if (callback != null) callback.onError();
                }
            }
        });
        return true;
    }


    public interface SessionRefreshCallback {
        void onFinished();

        void onError();
    }

}
