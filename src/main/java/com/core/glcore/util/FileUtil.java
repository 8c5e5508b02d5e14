package com.core.glcore.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the render modules: existence, deletion, asset copies, text reads, unzip.
 */
public class FileUtil {

    public static boolean exist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean copyAssertFileToSDcard(WeakReference<Context> contextRef, String assetPath, String destPath) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) return false;
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }

    public static String readStrFromAssert(Context context, String assetPath) {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(assetPath)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(String path) {
        if (!exist(path)) return null;
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), "UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public static class ZipUtil {
        /**
         * Unpacks the zip into the folder; entries that would land outside it are refused.
         */
        public static void decompress(String zipPath, String outDir) throws IOException {
            File root = new File(outDir);
            if (!root.exists() && !root.mkdirs()) throw new IOException("cannot create " + outDir);
            String rootPath = root.getCanonicalPath() + File.separator;
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    File target = new File(root, entry.getName());
                    if (!target.getCanonicalPath().startsWith(rootPath)) {
                        throw new IOException("bad zip entry " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(zin, out);
                    }
                }
            }
        }
    }
}
