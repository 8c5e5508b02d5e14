/*
 * Process-wide downloader for gift video effect resources, storing them under the app cache
 * directory and serving each resource's parsed JSON config. getConfigJson reads a config file on
 * an IO thread, parses it on the main thread and caches it by resource id, so later requests for
 * the same id are answered at once. cancelAllTask disposes those pending reads along with the base
 * downloads. deleteNoUseFile prunes the cache directory against a set of ids still in use.
 */
package com.talvetra.baseroom.gift.widget;

import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.pag.ResourceDownloader;
import com.talvetra.mmutil.FileUtil;
import com.pelrotia.matchmaker.bean.eventbean.GiftEffect;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class GiftVideoEffectResourceHelper extends ResourceDownloader<GiftEffect> {

    private static GiftVideoEffectResourceHelper instance;

    private Map<String, JSONObject> cacheConfigJsonMap;
    private ArrayList<Disposable> disposables;

    /**
     * Lazily creates the shared instance, checking again inside the class lock so that concurrent
     * first calls build only one.
     */
    public static GiftVideoEffectResourceHelper getInstance() {
        if (instance == null) {
            synchronized (GiftVideoEffectResourceHelper.class) {
                if (instance == null) {
                    instance = new GiftVideoEffectResourceHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void cancelAllTask() {
        super.cancelAllTask();
        if (disposables != null) {
            // Disposes from a copy so the loop does not walk the live list. The list is then
            // dropped, and getConfigJson recreates it on its next read.
            ArrayList<Disposable> clone = new ArrayList<>(disposables);
            for (Disposable disposable : clone) {
                disposable.dispose();
            }
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    protected String getResourceId(GiftEffect resource) {
        return resource.getResourceId();
    }

    @Override
    protected String getResourceUrl(GiftEffect resource) {
        return resource.getResourceUrl();
    }

    @Override
    public File getBaseFile() {
        return AppContext.getInstance().getContext().getCacheDir();
    }

    public void getConfigJson(String resourceId, File configFile, OnGetConfigJsonListener listener) throws Exception {
        // A cache hit calls success synchronously on the caller's thread, while a miss answers
        // later on the main thread.
        if (cacheConfigJsonMap != null && cacheConfigJsonMap.containsKey(resourceId)) {
            listener.success(cacheConfigJsonMap.get(resourceId));
            return;
        }
        Disposable disposable = Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return FileUtil.readText(configFile);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // A JSON error thrown here is routed by RxJava to the error consumer, so the
                // listener gets fail and nothing is cached.
                JSONObject json = new JSONObject(s);
                if (cacheConfigJsonMap == null) {
                    cacheConfigJsonMap = new HashMap<>();
                }
                cacheConfigJsonMap.put(resourceId, json);
                listener.success(json);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.fail();
            }
        });
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(disposable);
    }

    public interface OnGetConfigJsonListener {
        void success(JSONObject json);
        void fail();
    }

    public void deleteNoUseFile(Set<String> resourceIds) {
        if (getBaseFile() == null || !getBaseFile().exists()) {
            return;
        }
        File[] files = getBaseFile().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Entries are matched by file name, so ids must equal the names resources are stored
            // under. An empty set deletes every entry in the app cache directory.
            if (!resourceIds.contains(file.getName())) {
                FileUtil.deleteFile(file);
            }
        }
    }
}
