package com.talvetra.mmutil;

import android.content.Context;
import android.os.Environment;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers and the storage root of the app (inner: app files dir, external: app external files dir).
 */
public class FileUtil {

    public enum StorageMode {
        INNER,
        EXTERNAL
    }

    /** Id of the signed-in user, substituted into per-user directory names. */
    public static String userId = "";
    /** Name of the per-user directory of the signed-in user. */
    public static String currentUserDir = "";

    private static StorageMode storageMode = StorageMode.EXTERNAL;
    private static File rootDir;

    public static void setStorageMode(StorageMode mode) {
        storageMode = mode == null ? StorageMode.EXTERNAL : mode;
        rootDir = null;
    }

    /** Resolves and creates the storage root for the current mode. */
    public static void initStorage() {
        File root = getExternalRootDir();
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
    }

    public static File getExternalRootDir() {
        if (rootDir != null) {
            return rootDir;
        }
        Context context = AppContextHolder.getContext();
        File dir = null;
        if (context != null) {
            if (storageMode == StorageMode.EXTERNAL
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = context.getExternalFilesDir(null);
            }
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        rootDir = dir;
        return dir;
    }

    /** A directory under the storage root, created when missing. */
    public static File getDir(String name) {
        File dir = new File(getExternalRootDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(source));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
            copy(in, out);
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes a file or a whole directory. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static String readText(File file) throws IOException {
        return new String(readBytes(file), "UTF-8");
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    public static boolean writeBytes(byte[] bytes, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return true;
    }

    public static Object readObject(File file) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            return in.readObject();
        }
    }

    public static void writeObject(File file, Object object) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeObject(object);
        }
    }

    /** Throws when a zip entry name would leave the target directory. */
    public static void checkZipEntryName(String name) {
        if (name != null && (name.contains("../") || name.contains("..\\"))) {
            throw new SecurityException("unsafe zip entry: " + name);
        }
    }

    /** Extracts the zip into destDir; with deleteOld the destination is emptied first. */
    public static void unzip(String zipPath, String destDir, boolean deleteOld) throws IOException {
        File dest = new File(destDir);
        if (deleteOld && dest.exists()) {
            deleteDir(dest);
        }
        dest.mkdirs();
        String destPath = dest.getCanonicalPath();
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                checkZipEntryName(entry.getName());
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new SecurityException("unsafe zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    copy(zin, os);
                }
                zin.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
