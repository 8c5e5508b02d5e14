package com.dorviria.xscan.utils;

import android.content.Context;

import com.dorviria.xscan.app.MAppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files of the scan module, kept under the app's files directory. */
public class FileUtil {

    public static File getRootDir() {
        Context context = MAppContext.getContext();
        File root = context == null ? new File(System.getProperty("java.io.tmpdir"), "xscan")
                : new File(context.getFilesDir(), "xscan");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /** The directory under the root, created when missing. */
    public static File getDirectory(String dir) {
        File file = new File(getRootDir(), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDir(String dir) {
        return getDirectory(dir);
    }

    /** A new empty file in dir; null when it cannot be made. */
    public static File createFile(String dir, String name) {
        File file = new File(getDirectory(dir), name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    public static byte[] readBytes(File file) throws IOException {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static void writeStr(File file, String text, boolean append) throws IOException {
        FileWriter writer = new FileWriter(file, append);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
