/*
 * Reads video metadata and pulls frames out of a video through VideoDataRetrieverBySoft, either
 * writing one frame to a JPEG file or handing a list of bitmaps to a callback. Each extraction
 * method creates its own retriever and registers a listener. When d_2.c() is true and both model
 * files exist, it also passes their paths. It then starts the work with executeFrameFilter, and
 * results arrive later through the listener, which releases the retriever when it completes. The
 * private JPEG helpers pass the call down from saveJpeg to compressBitmap, which does the actual
 * write.
 */
package app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft;
import com.talvetra.mmutil.log.Log4Android;
import com.core.glcore.config.d_2;
import com.talvetra.resdownloader.config.ResourceManager;

import app.core.video.CartoonModels;
import app.core.util.ui.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoFrameUtils {


    /**
     * Returns {duration / 1000, width, height, rotation, frame rate}, or null if init reports
     * failure or any call throws; the finally block releases the retriever in every case. For
     * example, a reported duration of 12500 becomes 12, because the division result is cast to
     * int.
     */
    public static int[] getVideoInfo(String si) {
        int re[] = null;
        // A null or empty path is rejected with a NullPointerException instead of returning null.
        if (TextUtils.isEmpty(si))
            throw new NullPointerException("Video path cannot be null.");
        VideoDataRetrieverBySoft m_videoReader = new VideoDataRetrieverBySoft();
        try {
            boolean initSuccess = m_videoReader.init(si);
            if (initSuccess) {
                re = new int[]{
                        (int) (m_videoReader.getDuration() / 1000),
                        m_videoReader.getWidth(),
                        m_videoReader.getHeight(),
                        m_videoReader.getRotation(),
                        m_videoReader.getFrameRate()
                };
            }
        } catch (Throwable throwable) {
            Log4Android.j().g(throwable);
        } finally {
            m_videoReader.release();
        }
        return re;
    }

    /**
     * 抽出一帧   返回文件位置
     */
    public static void extractFrame(String videoPath, int rotate, final String outFilePath, final FrameFileCallback callback) {

        // The method returns as soon as extraction starts; the saved file is reported later
        // through callback.onFrame, and only when a non-null frame arrives and saving does not
        // throw.
        VideoDataRetrieverBySoft retriever = new VideoDataRetrieverBySoft();
        retriever.initWithType(videoPath, 1, 0, 1);
        retriever.setImageFrameFilterListener(new VideoDataRetrieverBySoft.ImageFrameFilterListener() {
            @Override
            public void doFilterFrame(Bitmap frame) {
                try {
                    File outFile = new File(outFilePath);
                    if (frame != null) {
                        // A non-zero rotate saves the bitmap returned by ImageUtils2.rotate and
                        // recycles it. Both branches then recycle the source frame, and the
                        // isRecycled checks skip any bitmap that is already recycled.
                        if (rotate != 0) {
                            Bitmap rotateBitmap = ImageUtils2.rotate(frame, rotate);
                            saveJpeg(rotateBitmap, outFile);
                            if (!rotateBitmap.isRecycled())
                                rotateBitmap.recycle();
                        } else {
                            saveJpeg(frame, outFile);
                        }
                        if (!frame.isRecycled())
                            frame.recycle();
                        // callback may be null; it receives the file only after the bitmaps are
                        // recycled.
                        if (callback != null)
                            callback.onFrame(outFile);
                    }
                } catch (Exception e) {
                    MDLog.printErrStackTrace("MomentVideoProcessor", e);
                }
            }

            @Override
            public void doFilterError(Exception e) {
                MDLog.printErrStackTrace("MomentVideoProcessor", e);
            }

            @Override
            public void doFilterComplete() {
                retriever.release();
            }
        });
        // Model paths are set only when both the cartoon model resource and the
        // mmcv_android_fa_model resource exist, with the cartoon path at index 0 and the other at
        // index 1; if either is missing, no list is passed.
        if (d_2.c()) {
            File fa_file = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
            File cartoonFile = ResourceManager.getInstance().getResourceFile(CartoonModels.CartoonModelManager.getModelName());
            List<String> modelPathList = new ArrayList<>();
            if (cartoonFile != null && cartoonFile.exists()) {
                if (fa_file != null && fa_file.exists()) {
                    modelPathList.add(0, cartoonFile.getAbsolutePath());
                    modelPathList.add(1, fa_file.getAbsolutePath());
                    retriever.setmFaceModeList(modelPathList);
                }
            }
        }
        // The listener must already be registered, because frames are delivered through it once
        // this call starts the work.
        retriever.executeFrameFilter();
    }

    /**
     * 抽取多帧  完成后返回bitmap 自行保存
     */
    public static void extractFrames(String videoPath, final int framecount, final FrameListCallback callback) {
        // callback must be non-null, because onError and onFrames are called on it without a
        // check.
        final VideoDataRetrieverBySoft retriever = new VideoDataRetrieverBySoft();
        // If init fails, the user sees a toast, the retriever is released and onError fires.
        if (!retriever.initWithType(videoPath, 1, framecount)) {
            ToastUtil.show("初始化视频失败");
            retriever.release();
            callback.onError();
            return;
        }
        // framecount is only the initial capacity; every frame the listener receives is added, and
        // the list is handed over without recycling any bitmap.
        final List<Bitmap> frames = new ArrayList<>(framecount);
        retriever.setImageFrameFilterListener(new VideoDataRetrieverBySoft.ImageFrameFilterListener() {
            @Override
            public void doFilterFrame(Bitmap frame) {
                frames.add(frame);
            }

            @Override
            public void doFilterError(Exception e) {
                // Frames collected before the error are not delivered; only onError fires.
                callback.onError();
                retriever.release();
            }

            @Override
            public void doFilterComplete() {
                retriever.release();
                callback.onFrames(frames);
            }
        });
        if (d_2.c()) {
            File fa_file = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
            File cartoonFile = ResourceManager.getInstance().getResourceFile(CartoonModels.CartoonModelManager.getModelName());
            List<String> modelPathList = new ArrayList<>();
            if (cartoonFile != null && cartoonFile.exists()) {
                if (fa_file != null && fa_file.exists()) {
                    modelPathList.add(0, cartoonFile.getAbsolutePath());
                    modelPathList.add(1, fa_file.getAbsolutePath());
                    retriever.setmFaceModeList(modelPathList);
                }
            }
        }
        retriever.executeFrameFilter();
    }

    public interface FrameListCallback {
        void onFrames(List<Bitmap> bitmaps);

        void onError();
    }

    public interface FrameFileCallback {
        void onFrame(File file);
    }

    /**
     * 将bitmap保存为JPEG文件
     */
    private static File saveJpeg(final Bitmap src, final File savePath) {
        return saveJpegWithQuality(src, savePath, 100);
    }

    private static File saveJpegWithQuality(final Bitmap src, final File savePath, final int quality) {
        return compressBitmap(Bitmap.CompressFormat.JPEG, src, savePath, quality);
    }

    /**
     * Returns null only for a null file. Otherwise it returns the same file even when opening or
     * compressing failed, since those exceptions are only logged. A quality of 0 or below becomes
     * 100, and the stream is closed in finally whatever the outcome.
     */
    private static File compressBitmap(final Bitmap.CompressFormat format, final Bitmap bitmap, final File file, final int quality) {
        if (null == file) {
            return null;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(format, quality <= 0 ? 100 : quality, os);
        } catch (FileNotFoundException e) {
            Log4Android.j().g(e);
        } catch (Exception e) {
            Log4Android.j().g(e);
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log4Android.j().g(e);
                }
            }
        }
        return file;
    }
}
