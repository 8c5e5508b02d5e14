/*
 * Static helpers for local files. Some methods only cut path strings at the last dot and the last
 * separator, and others check existence or type, delete a tree, write bytes, or create parent
 * directories. Nothing is held between calls. createParentDirectories builds on getParentPath, and
 * ensureParentDirectories simply forwards to it.
 */
package com.talvetra.baseroom.utils;

import com.talvetra.mmutil.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件相关操作方法
 */
public class FileUtils {

    //################################################################################
    // 常数
    //################################################################################

    public static final String DOT = ".";



    //################################################################################
    // 基本
    //################################################################################

    private FileUtils() {
        // Throwing here means that even a reflective construction fails, so the class is used only
        // through its static methods.
        throw new AssertionError();
    }



    //################################################################################
    // 工具方法
    //################################################################################

    public static boolean deleteRecursively(String dir) {
        // An empty path, like a missing one below, counts as nothing to delete and reports
        // success.
        if (StringUtils.isEmpty(dir)) {
            return true;
        }
        File deleteFile = new File(dir);
        if (!deleteFile.exists()) {
            return true;
        }
        if (deleteFile.isFile()) {
            return deleteFile.delete();
        } else if (deleteFile.isDirectory()) {
            // Failures on children are not checked one by one; the final delete of the directory
            // itself fails if anything is left, because File.delete cannot remove a non-empty
            // directory.
            for (File subFile : deleteFile.listFiles()) {
                if (subFile.isFile()) {
                    subFile.delete();
                } else if (subFile.isDirectory()) {
                    deleteRecursively(subFile.getAbsolutePath());
                }
            }
            return deleteFile.delete();
        }
        // Reached only for a path that exists but is neither a regular file nor a directory.
        return false;
    }

    /**
     * Creates any missing directories, then writes all bytes. On an exception the stack trace is
     * printed and the File is still returned if it was already built, so a non-null result does
     * not prove the write succeeded.
     */
    public static File writeBytesToFile(byte[] source, String dir, String fileName) {
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // FileOutputStream opens without append, so an existing file with this name is
            // overwritten.
            file =new File(dir + File.separator + fileName);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(source);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is closed first so that its pending bytes are flushed into the
            // file stream before that stream is closed.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 获取文件扩展名（不带*.）
     */
    public static String getFileExtension(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }

        // With "a/b.txt" the dot is at index 3 and the separator at 1, giving "txt". With "a.b/c"
        // the separator (3) comes after the dot (1), so the dot belongs to a directory name and ""
        // is returned.
        int extenPosi = filePath.lastIndexOf(DOT);
        int filePosi = filePath.lastIndexOf(File.separator);
        if (extenPosi == -1) {
            return "";
        }
        return (filePosi >= extenPosi)
                ? ""
                : filePath.substring(extenPosi + 1);
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }

        int filePosi = filePath.lastIndexOf(File.separator);
        // "dir/x.txt" gives "x.txt", and a path with no separator comes back unchanged. A blank
        // input, null included, is returned as is.
        return (filePosi == -1) ? filePath : filePath.substring(filePosi + 1);
    }

    /**
     * 获取不包括*.的文件名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }

        // Only the last dot counts: "dir/x.tar.gz" gives "x.tar". With "/a.b/c" the separator (4)
        // follows the dot (2), so the whole name "c" is kept.
        int extenPosi = filePath.lastIndexOf(DOT);
        int filePosi = filePath.lastIndexOf(File.separator);
        if (filePosi == -1) {
            return (extenPosi == -1 ? filePath : filePath.substring(0, extenPosi));
        }
        if (extenPosi == -1) {
            return filePath.substring(filePosi + 1);
        }
        return (filePosi < extenPosi
                ? filePath.substring(filePosi + 1, extenPosi)
                : filePath.substring(filePosi + 1));
    }

    public static long getFileSize(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return -1;
        }

        File file = new File(filePath);
        // Returns -1 for an empty path, a missing path or a directory, and otherwise the length in
        // bytes.
        return (file.exists() && file.isFile() ? file.length() : -1);
    }

    /**
     * 获取文件路径
     */
    public static String getParentPath(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }

        int filePosi = filePath.lastIndexOf(File.separator);
        // "dir/x.txt" gives "dir". "/x" gives "" because the separator sits at index 0, and a bare
        // name also gives "".
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }

    public static boolean isFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return (file.exists() && file.isFile());
    }

    public static boolean isDirectory(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return false;
        }

        File dir = new File(dirPath);
        return (dir.exists() && dir.isDirectory());
    }

    /**
     * 创建文件所在的目录（若不存在）
     */
    public static boolean createParentDirectories(String filePath) {
        String dir = getParentPath(filePath);
        // A bare file name or a root-level path has an empty parent, so false is returned and
        // nothing is created.
        if (StringUtils.isBlank(dir)) {
            return false;
        }

        File fileDir = new File(dir);
        // True when the directory already exists or mkdirs creates it. It is false when mkdirs
        // fails, for example when a regular file occupies that path.
        return ((fileDir.exists() && fileDir.isDirectory()) || fileDir.mkdirs());
    }

    /**
     * 判断文件路径是否存在（若不存在则创建）
     */
    public static boolean ensureParentDirectories(String filePath) {
        return createParentDirectories(filePath);
    }

}
