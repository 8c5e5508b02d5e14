/*
 * Fetches the remote resource configuration and hands it to SoDownloadManager. start stores the
 * request arguments and triggers fetchConfig, which runs the HTTP GET on an IO thread and delivers
 * the parsed JSON on the Android main thread. A successful reply updates the registered resource's
 * link and checksum. Failures are retried through the handler, and once retries run out the
 * checksum check is turned off. Either way the ResourceCallback and the manager's pending
 * LoadCallbacks are notified. initHttp must run before the fetch, since getHttp throws
 * IllegalArgumentException when no client is set.
 */
package com.talvetra.sodownload;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetra.sodownload.bean.LinkBean;
import com.talvetra.sodownload.callback.ResourceCallback;
import com.talvetra.sodownload.resource.ResourceConstants;
import com.pelrotia.matchmaker.net.httpimpl.IBaseLoadHttp;
import com.pelrotia.matchmaker.network.HttpApi;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResourceConfigLoader {

    private String url;
    /**
     * Counts failed fetches and is never reset, so the retry budget is shared by every start call
     * on this singleton.
     */
    private int retryCount = 0;
    private HashMap<String,Object> params;
    /**
     * 1 selects the arm64 resource name in getResourceName; any other value selects the armeabi
     * one.
     */
    private int type = 0;
    private static ResourceConfigLoader instance;
    private CompositeDisposable disposables;
    private HttpApi httpClient;
    private ResourceCallback callback;
    /**
     * Each message it receives runs fetchConfig again. It is set to null once a fetch succeeds or
     * gives up, after which no retries are scheduled.
     */
    private Handler handler;

    private ResourceConfigLoader() {
        disposables = new CompositeDisposable();
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                fetchConfig();
            }
        };
    }

    private void fetchConfig(){

        Flowable<JSONObject> flowable = Flowable.just(params).map(new Function<Map<String, Object>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, Object> params) throws Exception {
                // The request reads the url and params fields rather than the mapped value, so it
                // always uses what start last stored.
                String url = getHttp().doGet(ResourceConfigLoader.this.url, ResourceConfigLoader.this.params);
                return new JSONObject(url);
            }
        });

        subscribe(flowable, new DisposableSubscriber<JSONObject>() {

            @Override
            public void onNext(JSONObject jsonObject) {
                String s = "aaaaaa" + "onNext:" + jsonObject;
                JSONObject data = jsonObject.optJSONObject("data");
                String sourceStr = data.optString("source");
                List<LinkBean> linkBeans = new Gson().fromJson(sourceStr, new TypeToken<List<LinkBean>>() {
                }.getType());
                // Only a non-empty source list overwrites the resource's link and checksum;
                // otherwise the earlier values stay.
                if (linkBeans != null && !linkBeans.isEmpty()) {
                    SoDownloadManager.getInstance().applyLinks(linkBeans);
                }
                // The callback and pending LoadCallbacks are notified even when no links were
                // applied.
                notifyCallback(callback, jsonObject);
                SoDownloadManager.getInstance().notifyCallbacks();
                if (handler != null) {
                    // Dropping queued messages and the handler stops any pending retry.
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            }

            @Override
            public void onError(Throwable t) {
                String s = "aaaaaa" + "onError:" + t +"retry:" + retryCount;
                // Failures with retryCount 0, 1 and 2 schedule a new fetch after 3000 ms, so at
                // most four attempts run. The fourth failure, or any failure after handler became
                // null, gives up.
                if (retryCount < 3 && handler != null) {
                    handler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    // A checksum of -1 makes loadResourceInternal skip the zip checksum
                    // comparison.
                    SoDownloadManager.getInstance().markUnavailable();
                    // An empty object reaches the callback as ec 0 with empty em and data, because
                    // optInt and optString fall back to those defaults.
                    notifyCallback(callback, new JSONObject());
                    SoDownloadManager.getInstance().notifyCallbacks();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                }
                // The count grows after the decision, so the check above sees only earlier
                // failures.
                retryCount++;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static ResourceConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ResourceConfigLoader.class) {
                if (instance == null) {
                    instance = new ResourceConfigLoader();
                }
            }
        }
        return instance;
    }

    private void notifyCallback(final ResourceCallback cb, final JSONObject jsonObject) {
        if (cb != null) {
            cb.onResult(jsonObject.optInt("ec"), jsonObject.optString("em"), jsonObject.optString("data"));
        }
    }

    /**
     * Wraps the given subscriber so a null one is tolerated, subscribes on the IO scheduler,
     * observes on the main thread and keeps the subscription in disposables.
     */
    private  <T> DisposableSubscriber subscribe(Flowable<T> flowable, final DisposableSubscriber<T> subscriber) {
        DisposableSubscriber<T> disposableSubscriber = new DisposableSubscriber<T>() {
            @Override
            public void onComplete() {
                if (subscriber != null) {
                    subscriber.onComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                String s = t.toString();
                if (subscriber != null) {
                    subscriber.onError(t);
                }
            }

            @Override
            public void onNext(T t) {
                if (subscriber != null) {
                    subscriber.onNext(t);
                }
            }
        };
        DisposableSubscriber<T> tDisposableSubscriber = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(disposableSubscriber);
        disposables.add(tDisposableSubscriber);
        return tDisposableSubscriber;
    }

    public int getType2() {
        return type;
    }

    public HttpApi getHttp() {
        if (httpClient == null) {
            throw new IllegalArgumentException("http not null");
        }
        return httpClient;
    }

    public String getResourceName() {
        if (getType2() == 1) {
            return ResourceConstants.RECORD_EFFECTS_VIDEO_ARM64;
        }
        return ResourceConstants.RECORD_EFFECTS_VIDEO;
    }

    /**
     * The fields are set before SoDownloadManager is first touched, because that singleton picks
     * its resource from getType2 when it is constructed. While the handler still exists the fetch
     * is posted to it; otherwise it runs directly.
     */
    public void start(Application application, int type, String url, HashMap<String, Object> params, ResourceCallback resCallback) {
        this.callback = resCallback;
        this.type = type;
        this.url = url;
        this.params = params;
        SoDownloadManager.getInstance().init(application);
        if (handler != null) {
            handler.sendEmptyMessage(0);
        } else {
            fetchConfig();
        }
    }

    public void initHttp() {
        httpClient = new IBaseLoadHttp();
    }

}
