package com.pelrotia.matchmaker.net.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain file downloads over the app's OkHttp client (set by ApiHelper.init).
 */
public class HttpUtil {
    private static final HttpUtil INSTANCE = new HttpUtil();
    private static OkHttpClient client;
    private static boolean useDns;

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    public static void init(OkHttpClient okHttpClient, boolean dns) {
        client = okHttpClient;
        useDns = dns;
    }

    private static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Downloads url into targetFile; throws when the answer is not a success. */
    public static void saveFile(String url, File targetFile) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            File parent = targetFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(targetFile.getAbsolutePath() + ".tmp");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!temp.renameTo(targetFile)) {
                throw new IOException("cannot move " + temp + " to " + targetFile);
            }
        }
    }

    /** Downloads a voice message to file and returns it. */
    public File downloadAudio(String url, File file) throws IOException {
        saveFile(url, file);
        return file;
    }
}
