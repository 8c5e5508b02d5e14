package com.pelrotia.matchmaker.hongniang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings → clear cache: the size label and the wipe of the cache directories. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    private static void write(File f, int bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeLabelCountsNestedFiles_andClearEmptiesTheCache() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        write(new File(ctx.getCacheDir(), "img/a/1.bin"), 1024);
        write(new File(ctx.getCacheDir(), "2.bin"), 512);
        assertEquals(1536, CacheCleaner.getDirSize(ctx.getCacheDir()));
        assertEquals("1.50K", CacheCleaner.getCacheSizeText(ctx));

        CacheCleaner.clearCache(ctx);
        assertFalse(new File(ctx.getCacheDir(), "img").exists());
        assertEquals("0K", CacheCleaner.getCacheSizeText(ctx));
    }

    @Test
    public void formatSize_stepsThroughUnits() {
        assertEquals("0K", CacheCleaner.formatSize(1023));
        assertEquals("1.00K", CacheCleaner.formatSize(1024));
        assertEquals("1.50M", CacheCleaner.formatSize(1.5 * 1024 * 1024));
        assertEquals("2.00GB", CacheCleaner.formatSize(2.0 * 1024 * 1024 * 1024));
        assertEquals("1.00TB", CacheCleaner.formatSize(1024.0 * 1024 * 1024 * 1024));
    }
}
