/*
 * Holds the one native resource registered for the current ABI type, loads it from the app-private
 * libs directory, and routes download and config events to per-name LoadCallbacks. The constructor
 * picks the SoResource from ResourceConfigLoader's type, and applyLinks and markUnavailable then
 * adjust its link and checksum from the config reply. startDownloads hands each registered
 * resource to SoDownloader, whose progress, completion and error events fan out to the callbacks.
 * loadAll checks the zip checksum and runs the type's ResourceLoader under LOCK. A callback list
 * is removed after a terminal event, so each callback hears one outcome.
 */
package com.talvetra.sodownload;

import android.app.Application;
import android.content.Context;

import com.talvetra.sodownload.bean.LinkBean;
import com.talvetra.sodownload.resource.DownloadState;
import com.talvetra.sodownload.resource.LoadCallback;
import com.talvetra.sodownload.resource.LoaderRegistry;
import com.talvetra.sodownload.resource.ResourceConstants;
import com.talvetra.sodownload.resource.ResourceLoader;
import com.talvetra.sodownload.resource.ResourceUtil;
import com.talvetra.sodownload.resource.SoResource;
import com.talvetra.sodownload.util.FileChecksum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局资源的加载器
 */
public class SoDownloadManager {
    /**
     * Serialises loadResourceInternal so two threads never run a resource's loader at the same
     * time.
     */
    public static final Object LOCK = new Object();
    //存放加载器
    private Map<String, SoResource> loaders;
    private LoaderRegistry loaderRegistry;
    /**
     * Names whose load was recorded; a name here, together with ResourceUtil.isLoaded, makes later
     * loads return true without running the loader.
     */
    public Set<String> loaded;
    private Application application;
    /**
     * Pending listeners keyed by resource name; an entry is removed after success or error is
     * delivered.
     */
    private Map<String, List<LoadCallback>> callbacks;

    private static class SingletonHolder {
        private static final SoDownloadManager INSTANCE = new SoDownloadManager();
    }

    public static SoDownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the directory that getDir gives for libs, plus the resource's ABI dirName, such as
     * armeabi. Any kind other than KIND_SO gets null.
     */
    private File getLibFile(SoResource resource) {
        if (resource.getType() != SoResource.KIND_SO) {
            return null;
        }
        return new File(application.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + resource.getDirName());
    }

    /**
     * Same path as getLibFile with .zip appended, such as armeabi.zip. Returns null while init has
     * not yet stored the application.
     */
    private File getZipFile(SoResource resource) {
        if (application == null)
            return null;
        if (resource.getType() != SoResource.KIND_SO) {
            return null;
        }
        return new File(application.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + resource.getDirName() + ".zip");
    }

    /**
     * 添加监听
     *
     * @param resName
     * @param loadCallback
     */
    public void addCallback(String resName, LoadCallback loadCallback) {
        // The list is created on first use and appended to, so adding the same callback twice
        // makes it fire twice.
        List<LoadCallback> list = callbacks.get(resName);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(loadCallback);
        callbacks.put(resName, list);
    }

    /**
     * 标记so不可用
     */
    public void markUnavailable() {
        // Only the resource named for the current type is touched; -1 turns off the zip checksum
        // check in loadResourceInternal.
        SoResource soResource = loaders.get(ResourceConfigLoader.getInstance().getResourceName());
        if (soResource != null) {
            soResource.setUnionFile("-1");
        }
    }

    public void applyLinks(List<LinkBean> linkBeans) {
        for (LinkBean bean : linkBeans) {
            // Beans for other names are ignored. A second bean with the same name overwrites the
            // first one's link and checksum.
            if (ResourceConfigLoader.getInstance().getResourceName().equals(bean.getName())) {
                SoResource soResource = loaders.get(ResourceConfigLoader.getInstance().getResourceName());
                if (soResource != null) {
                    soResource.setLink(bean.getLink());
                    soResource.setUnionFile(bean.getUnionfile());
                }
            }
        }
    }

    Map<String, SoResource> getLoaders() {
        return loaders;
    }

    /**
     * Must run before any load, because getLibFile and getZipFile build their paths from the
     * stored application.
     */
    public void init(Application application) {
        this.application = application;
        SoDownloader.getInstance().init(this.application);
    }

    /**
     * 加载特定的资源
     *
     * @param resname 资源名
     * @return 加载结果
     */
    boolean loadResource(String resname) {
        return loadResourceInternal(resname, true);
    }

    boolean loadResourceInternal(String resname, boolean enabled) {
        synchronized (LOCK) {//同步锁
            SoResource rs = loaders.get(resname);//获得资源
            // A name that was never registered counts as loaded, so loadAll does not fail on it.
            if (rs != null) {
                boolean loaded = ResourceUtil.isLoaded(rs);
                // Both the resource's own loaded state and this manager's record must hold before
                // the loader is skipped.
                if (loaded && this.loaded.contains(resname)) {
                    return true;
                }
                ResourceLoader resourceLoader = this.loaderRegistry.getLoader(rs.getType());
                if (resourceLoader != null) {
                    // With a real checksum, the zip's computed value must match or the load is
                    // refused before the loader runs.
                    if (!"-1".equals(rs.getUnionFile())) {
                        if (!FileChecksum.compute(getZipFile(rs)).equals(rs.getUnionFile())) {
                            return false;
                        }
                    }
                    boolean load = resourceLoader.load(getLibFile(rs));
                    String message = "load dynamic resource " + load + " " + resname;
                    // The record depends on the loaded state read before this load, not on the
                    // loader's result.
                    if (loaded && SoDownloader.getInstance().isDownloaded(rs)) {
                        this.loaded.add(resname);
                    }
                    return load;
                } else {
                    String message = "loader is null: " + resname;
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Stops at the first failure; an empty argument list returns true.
     */
    public boolean loadAll(String... resIds) {
        for (String resId : resIds) {
            if (!loadResource(resId)) {
                return false;
            }
        }
        return true;
    }

    public void notifyCallbacks() {
        if (callbacks == null)
            return;
        // The outcome comes from DownloadState.isSuccess, not from the config reply.
        List<LoadCallback> list = callbacks.get(ResourceConfigLoader.getInstance().getResourceName());
        if (list != null) {
            for (LoadCallback callback : list) {
                if (DownloadState.isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onError(new Throwable("初始化资源失败"));
                }
            }
            callbacks.remove(ResourceConfigLoader.getInstance().getResourceName());
        }
    }

    public void startDownloads() {
        for (final Map.Entry<String, SoResource> entry : loaders.entrySet()) {
            SoDownloader.getInstance().download(entry.getValue(), new SoDownloader.Callback() {
                @Override
                public void onProgress(int current, int max) {
                    List<LoadCallback> list = callbacks.get(entry.getKey());
                    if (list != null)
                        for (LoadCallback callback : list) {
                            // The multiplication is done in long so it cannot overflow int:
                            // current 512 of max 2048 gives 51200 / 2048 = 25 percent.
                            callback.onProgress((int) (current * 100L / max), 0, max);
                        }
                }

                @Override
                public void onPrepared() {
                    List<LoadCallback> list = callbacks.get(entry.getKey());
                    if (list != null)
                        for (LoadCallback callback : list) {
                            // 100 percent with max -1 marks the prepared stage rather than byte
                            // progress.
                            callback.onProgress(100, 0, -1);
                        }
                }

                @Override
                public void completed() {
                    List<LoadCallback> list = callbacks.get(entry.getKey());
                    if (list != null) {
                        for (LoadCallback callback : list) {
                            callback.onSuccess();
                        }
                        callbacks.remove(entry.getKey());
                    }
                }

                @Override
                public void error(Throwable e) {
                    List<LoadCallback> list = callbacks.get(entry.getKey());
                    // A null error leaves the callbacks registered for a later event.
                    if (e != null && list != null) {
                        for (LoadCallback callback : list) {
                            callback.onError(e);
                        }
                        callbacks.remove(entry.getKey());
                    }
                }
            });
        }
    }

    //管理初始化加载的内容
    private SoDownloadManager() {
        loaders = new ConcurrentHashMap<>();
        loaded = new HashSet<>();
        callbacks = new HashMap<>();
        loaderRegistry = new LoaderRegistry();
        // The type is read at first construction, so start must have set it. The constructor
        // registers only one of the two resources, with timestamp 2.
        if (ResourceConfigLoader.getInstance().getType2() == 1) {
            SoResource SoResource2 = new SoResource(ResourceConstants.RECORD_EFFECTS_VIDEO_ARM64, true, SoResource.KIND_SO, true);
            SoResource2.setTimestamp(2);
            SoResource2.setDirName(ResourceConstants.ABI_ARM64_V8A);
            loaders.put(ResourceConstants.RECORD_EFFECTS_VIDEO_ARM64, SoResource2);
            return;
        }
        SoResource SoResource1 = new SoResource(ResourceConstants.RECORD_EFFECTS_VIDEO, true, SoResource.KIND_SO, true);
        SoResource1.setTimestamp(2);
        SoResource1.setDirName(ResourceConstants.ABI_ARMEABI);
        loaders.put(ResourceConstants.RECORD_EFFECTS_VIDEO, SoResource1);
    }

}
