/*
 * Measures a file, or a whole directory tree, and expresses the byte total in bytes, KB, MB or GB
 * rounded to two decimals. Callers go through the lazily created singleton to formatPathSize. That
 * method chooses recursive directory summing or a single-file read, turns any failure during the
 * walk into a total of 0, and hands the result to formatSize for scaling and rounding.
 */
package com.talvetra.mmutil;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     * Tags int parameters that expect one of the UNIT_ constants. With source retention it has no
     * effect on compiled code or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ ElementType.PARAMETER })
    public @interface ParameterMarker {
    }

    //定义文件大小的单位
    public static final int UNIT_BYTE = 1; //字节单位
    public static final int UNIT_KB =2; //千字节单位
    public static final int UNIT_MB = 3; //兆的单位
    public static final int UNIT_GB = 4; // G单位

    private static final String TAG = "FileSizeUtil";
    /**
     * 文件大小转换时需要用到的变量
     */
    private static final double KB_SIZE = 1024;
    private static final double MB_SIZE = 1024 * 1024;
    private static final double GB_SIZE = 1024 * 1024 * 1024;

    //double型数值的格式
    private String formatPattern = "#.00";

    private FileSizeUtil(){

    }

    /**
     * 该函数为最核心的函数, 负责将字节量转换为指定的数据量单位格式
     * bytes 是指需要转换的字节量
     * unit 转换后的单位,使用本类提供的单位常量
     */
    private double formatSize(double bytes, @ParameterMarker() int unit) {

        // Divides by the unit's divisor, formats with "#.00" and parses the text back, which
        // rounds to two decimals. For example, 1536 bytes as UNIT_KB gives 1.5, and 5,000,000
        // bytes as UNIT_MB gives 4.77. An unknown unit hits default and returns 0.
        double result = 0;
        DecimalFormat df = new DecimalFormat(formatPattern);
        switch (unit){
            case UNIT_BYTE:
                //字节单位
                result = parseDouble(df.format(bytes));
                break;
            case UNIT_KB:
                //千字节单位
                result = parseDouble(df.format(bytes / KB_SIZE));
                break;
            case UNIT_MB:
                //兆字节单位
                result = parseDouble(df.format(bytes / MB_SIZE));
                break;
            case UNIT_GB:
                //GB的单位
                result = parseDouble(df.format(bytes / GB_SIZE));
                break;
            default:
                break;
        }
        return result;
    }

    private long getDirSize(File file) throws Exception {
        //如果是目录，遍历所有子文件
        long size = 0;
        // Recurses into subdirectories and sums regular file lengths. If listFiles returns null,
        // iterating it throws, and formatPathSize then reports 0 for the whole path.
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                size += getDirSize(f);
            } else {
                size += getFileLength(f);
            }
        }
        return size;
    }

    private long getFileLength(File file) {
        // Takes available() from a freshly opened stream as the length. A missing file or a failed
        // open leaves 0, and an opened stream is closed in finally.
        long size = 0;
        //判断文件是否存在
        if (file.exists()) {
            InputStream is = null;
            try {
                //得到文件大小
                is = new FileInputStream(file);
                size = is.available();
            } catch (Exception e) {

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return size;
    }


    private static volatile FileSizeUtil instance;

    /**
     * 获取工具类的实例(单例模式)
     */
    static public FileSizeUtil getInstance(){
        // Double-checked locking: the volatile field and the class lock make only the first caller
        // create the instance, while later calls skip the lock.
        if(instance==null){
            synchronized(FileSizeUtil.class){
                if(instance==null){
                    instance=new FileSizeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 解析string到double
     * @return 出错返回0,成功返回true数值
     */
    private double parseDouble(String source) {

        double result=0;
        if (!TextUtils.isEmpty(source)){
            try{
                result=Double.valueOf(source);
            }catch (Exception e){
                result=0;
            }
        }
        return result;
    }

    /**
     * 将指定路径的文件大小转换成指定格式
     * @param filePath 文件路径
     */
    public double formatPathSize(String filePath ,@ParameterMarker() int unit){
        //得到文件
        File file=new File(filePath);
        long fileTotalSize=0;
        //文件大小初始为0
        try{
            // A path that does not exist is not a directory, so it goes to getFileLength and
            // yields 0.
            if(file.isDirectory()){
                //如果是文件夹的和,计算所以文件大小的和
                fileTotalSize = getDirSize(file);
            }
            else{
                //如果是单个文件,直接获取大小
                fileTotalSize = getFileLength(file);
            }
        }catch (Exception e){
            MDLog.e(TAG,"获取失败!");
            fileTotalSize = 0;
        }

        return formatSize(fileTotalSize,unit);
    }

}
