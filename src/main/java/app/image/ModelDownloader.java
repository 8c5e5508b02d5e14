/*
 * A download call records the URL, enqueues an OkHttp request and returns at once. OkHttp's
 * callback thread then streams the body to disk, reports percentage progress, and clears the URL
 * whether the transfer succeeded or failed. Listener methods therefore run on that background
 * thread, not on the caller's thread.
 */
package app.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 模型文件下载管理器
 * <p>
 * 单例模式，内部维护 OkHttp 客户端，负责远程文件的下载与进度回调。<br>
 * 下载中的 URL 记录在内部集合中（加锁访问），可通过 {@link #isDownloading(String)} 查询。<br>
 * 下载时先写入 _tmp 临时文件，完成后重命名为目标文件。<br>
 */
public class ModelDownloader {

    private static ModelDownloader instance;
    private final OkHttpClient httpClient;
    private Set<String> downloadingUrls = new HashSet<>();
    private final Object lock = new Object();

    private ModelDownloader() {
        httpClient = new OkHttpClient();
    }

    public static ModelDownloader getInstance() {
        if (instance == null) {
            instance = new ModelDownloader();
        }
        return instance;
    }

    public void download(String url, String savePath, DownloadListener2 listener) {
        synchronized (lock) {
            // Recorded before the request is enqueued, so isDownloading is already true when
            // download returns. Two calls for the same URL share one set entry, and whichever
            // finishes first removes it.
            downloadingUrls.add(url);
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError();
                synchronized (lock) {
                    downloadingUrls.remove(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // A non-success status becomes an IOException, so it reaches onError through
                    // the catch below and no file is written.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final long total = response.body().contentLength();
                    long sum = 0;
                    File tmpFile = new File(savePath + "_tmp");
                    fos = new FileOutputStream(tmpFile);

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Whole percentage of bytes read so far. For example, 1024 of 4096 bytes
                        // gives (int)(0.25 * 100) = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    File targetFile = new File(savePath);
                    // The old target is deleted first so renameTo can move the finished temporary
                    // file into its place.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    tmpFile.renameTo(targetFile);

                    listener.onComplete();

                } catch (Exception e) {
                    listener.onError();

                } finally {
                    // Runs on every response path, so the URL leaves the set after success, an
                    // error status or an exception.
                    synchronized (lock) {
                        downloadingUrls.remove(url);
                    }
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }

                }
            }
        });
    }

    public boolean isDownloading(String url) {
        synchronized (lock) {
            return downloadingUrls.contains(url);
        }
    }

    /**
     * progress is a whole percentage computed from the bytes read against the reported content
     * length.
     */
    public interface DownloadListener2 {
        void onProgress(int progress);

        void onComplete();

        void onError();
    }
}
