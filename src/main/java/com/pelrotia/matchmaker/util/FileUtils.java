package com.pelrotia.matchmaker.util;

import android.graphics.Bitmap;

import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.framework.file.HnFileUtil;
import com.pelrotia.matchmaker.framework.file.MomoDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app's storage: voice messages, temporary and saved pictures. Directory numbers are
 * MomoDir positions.
 */
public class FileUtils {

    /** The directory of MomoDir number type; the app's temp directory if it can't be had. */
    public static File getDirectory(int type) {
        MomoDir[] dirs = MomoDir.values();
        try {
            if (type >= 0 && type < dirs.length) {
                File dir = HnFileUtil.getMomoDir(dirs[type]);
                if (dir != null) {
                    return dir;
                }
            }
        } catch (Exception ignored) {
        }
        File temp = new File(AppStorage.TEMP_DIR);
        temp.mkdirs();
        return temp;
    }

    public static File getTempFile(String name, int type) {
        return new File(getDirectory(type), name);
    }

    private static File audioDir() {
        return getDirectory(MomoDir.TALVETRA_USERS_CURRENT_AUDIO_2.ordinal());
    }

    /** Where the voice message of this name is (or will be) kept; a full path (a recorder's file) is taken as it is. */
    public static File getAudioFile(String name) throws IOException {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(audioDir(), name);
    }

    public static File createAudioFile(String name) throws IOException {
        return createFile(name);
    }

    /** A new empty voice file of this name. */
    public static File createFile(String name) throws IOException {
        File file = getAudioFile(name);
        if (file.exists()) {
            file.delete();
        }
        if (!file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /** The whole file; the caller handles a file that can't be read. */
    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int read;
            while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
                off += read;
            }
            return data;
        }
    }

    /** Writes the bitmap as JPEG; false if it couldn't be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
