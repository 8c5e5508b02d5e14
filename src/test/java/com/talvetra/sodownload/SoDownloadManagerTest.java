package com.talvetra.sodownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrotia.matchmaker.Screens;
import com.talvetra.sodownload.bean.LinkBean;
import com.talvetra.sodownload.loader.SoLoadChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

/** The camera's native libraries are loaded only from an archive whose checksum is the config server's. */
@RunWith(RobolectricTestRunner.class)
public class SoDownloadManagerTest {

    @Test
    public void theLibrariesLoadOnlyWhenTheArchiveMatchesTheServersChecksum() throws Exception {
        SoDownloadManager manager = SoDownloadManager.getInstance();
        manager.init(Screens.app());
        File libs = Screens.app().getDir("libs", Context.MODE_PRIVATE);
        byte[] archive = "archive".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(libs, "armeabi.zip").toPath(), archive);
        File dir = new File(libs, "armeabi");
        dir.mkdirs();
        Files.write(new File(dir, "libeffects.so").toPath(), archive);
        String name = ResourceConfigLoader.getInstance().getResourceName();

        manager.applyLinks(links(name, "0123456789abcdef0123456789abcdef"));
        assertFalse(manager.loadAll(name));
        assertFalse(SoLoadChecker.isDefaultLoaded());

        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(archive)));
        manager.applyLinks(links(name, md5));
        assertTrue(manager.loadAll(name));
        assertTrue(SoLoadChecker.isDefaultLoaded());
    }

    /** The config server's answer: the archive of the resource and its checksum. */
    private static List<LinkBean> links(String name, String checksum) {
        String json = "[{\"name\":\"" + name + "\",\"link\":\"https://cdn.example/" + name + ".zip\",\"unionfile\":\"" + checksum + "\"}]";
        return new Gson().fromJson(json, new TypeToken<List<LinkBean>>() { }.getType());
    }
}
