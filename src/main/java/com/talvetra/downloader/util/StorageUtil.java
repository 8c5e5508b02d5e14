/*
 * Reports whether external storage is mounted and whether its free space is larger than a
 * requested size.
 */
package com.talvetra.downloader.util;

import android.os.Environment;
import android.os.StatFs;

import com.talvetra.mmutil.log.Log4Android;

public class StorageUtil {

    public static boolean hasEnoughSpace(long needSize) {
        try {
            StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = sf.getBlockSize();
            long blocks = sf.getAvailableBlocks();
            long availableSpare = (blocks * blockSize);
            // The test is strict, so asking for exactly the free byte count returns false; any
            // failure reading the stats is logged and also gives false.
            if (availableSpare > needSize) {
                return true;
            }
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        return false;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
