/*
 * Exposes the face SDK through a single instance. init stores the app id and application context
 * and starts the engine, and preloadResource prepares models with retries. The search and compare
 * methods send requests through FaceApi and turn response beans into result objects for the
 * caller's callback. The certification starters open CertificationActivity in silent or
 * interactive mode, and fetchResult reads its outcome back from the returned intent. init must
 * come first, because every request passes mAppId and the permission check uses mContext.
 */
package com.talvetra.mncertification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvetra.cvcenter.CvCenter;
import com.talvetra.cvcenter.prepare.ResourcePreparer.PrepareListener;
import com.talvetra.mncertification.api.FaceApi;
import com.talvetra.mncertification.callback.CompareCallback;
import com.talvetra.mncertification.callback.SearchCallback;
import com.talvetra.mncertification.network.bean.CompareResultBean;
import com.talvetra.mncertification.network.bean.MatchNResultBean;
import com.talvetra.mncertification.resultbean.CertificationResult;
import com.talvetra.mncertification.resultbean.CompareResult;
import com.talvetra.mncertification.resultbean.SearchResult;
import com.talvetra.mncertification.util.FaceLogger;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.util.error.ModelErrorListener;
import com.dorviria.engine.XEngineManager;
import com.dorviria.xscan.net.http.callback.OnResultCallback;
import com.dorviria.xscan.utils.keepflag.KeepAllFlagInterface;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MNFCService {

    private static final String TAG = "MNFCService";
    public static final int VERSION = 10004;
    private String mAppId;
    private Context mContext;

    /**
     * Shared by the first preload and every retry. The count array is the same object that
     * PrepareCallback and PrepareRetryTask read and bump, so its first element tells which attempt
     * this is, 0 for the first.
     */
    final void excusePrepare(PrepareListener prepareListener, int[] count) {
        MLog.d(TAG, "preloadResource: " + count[0]);
        XEngineManager.getInstance().prepareModels(new PrepareCallback(this, count, prepareListener));
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once, with the JVM's class initialization guarding against concurrent creation.
     */
    private static class SingletonHolder {
        private static MNFCService INSTANCE = new MNFCService();
    }

    public static MNFCService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Compares against 0, the value of PackageManager.PERMISSION_GRANTED; it needs mContext, so it
     * can only run after init.
     */
    private boolean hasSDCardPermission() {
        return ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    private MNFCService() {
    }

    /**
     * Defaults cpuModel to true.
     */
    public void init(Context context, String appId) {
        init(context, appId, true);
    }

    /**
     * 初始化sdk
     *
     * @param context  context
     * @param appId    appId
     */
    public void init(Context context, String appId, boolean cpuModel) {
        this.mAppId = appId;
        // Keeping the application context rather than the passed one means an Activity given here
        // is not held by the singleton.
        this.mContext = context.getApplicationContext();
        XEngineManager.getInstance().initializeWithOptions(context, mAppId, cpuModel);
        // Model errors reported by CvCenter are forwarded to FaceLogger for reporting and never
        // reach the caller of init.
        CvCenter.getInstance().setModelErrorListener(new ModelErrorListener() {
            @Override
            public void onModelError(String errorCode, int reason, String msg) {
                FaceLogger.reportModelError(errorCode, reason, msg);
            }
        });
    }

    /**
     * 准备资源
     *
     * @param prepareListener 可以自己配置prepareListener,
     */
    public void preloadResource(PrepareListener prepareListener) {
        // Each call starts a fresh counter at 0, so separate preloads retry independently.
        excusePrepare(prepareListener, new int[]{0});
    }

    /**
     * 准备资源 不设置回调
     */
    public void preloadResource() {
        // With a null listener the prepare-and-retry cycle still runs, but its outcome is only
        // logged.
        preloadResource(null);
    }

    /**
     * 人脸查询
     *
     * @param groupId    组id
     * @param faceImg    人脸图片
     * @param topk       topk
     * @param threshold  阈值
     * @param callback   callback
     */
    public void searchPersonByImg(String groupId, File faceImg, int topk, float threshold, SearchCallback callback) {
        // imgType 3 with only the file set; the base64, URL and personId slots are null.
        searchPerson(groupId, 3, null, faceImg, null, null, topk, threshold, callback);
    }

    /**
     * 人员查询
     *
     * @param groupId    组id
     * @param faceUrl    人脸地址
     * @param topk       topk
     * @param threshold  阈值
     * @param callback   callback
     */
    public void searchPersonByUrl(String groupId, String faceUrl, int topk, float threshold, SearchCallback callback) {
        // imgType 1, with only the URL slot filled.
        searchPerson(groupId, 1, null, null, faceUrl, null, topk, threshold, callback);
    }

    /**
     * 人脸查询
     *
     * @param groupId    组id
     * @param personId   personId
     * @param topk       topk
     * @param threshold  阈值
     * @param callback   callback
     */
    public void searchPersonByPersonId(String groupId, String personId, int topk, float threshold, SearchCallback callback) {
        // imgType 4, where the personId replaces any image.
        searchPerson(groupId, 4, null, null, null, personId, topk, threshold, callback);
    }

    // imgType: 1 url, 3 图片文件, 4 personId
    private void searchPerson(String groupId,
                              int imgType,
                              String imgBase64,
                              File faceImg,
                              String imgUrl,
                              String personId,
                              int topk,
                              float threshold,
                              final SearchCallback callback) {
        // Arguments are reordered here to FaceApi's order: threshold before topk, then URL,
        // base64, file and personId.
        FaceApi.matchPerson(mAppId, imgType, groupId, threshold, topk, imgUrl, imgBase64,
                faceImg, personId, new OnResultCallback<MatchNResultBean>() {
                    @Override
                    public void onSuccess(MatchNResultBean matchNResultBean) {
                        // With a null callback the response is dropped. Otherwise each result bean
                        // becomes a Person with its score and personId, and the response code and
                        // quality code are copied alongside, so an empty results list gives an
                        // empty persons list, not null.
                        if (callback != null) {
                            MatchNResultBean.DataBean dataBean = matchNResultBean.getData();
                            List<MatchNResultBean.DataBean.ResultsBean> results = dataBean.getResults();
                            SearchResult searchResult = new SearchResult();
                            List<SearchResult.Person> persons = new ArrayList<>();
                            for (MatchNResultBean.DataBean.ResultsBean result : results) {
                                SearchResult.Person person = new SearchResult.Person();
                                person.score = result.getScore();
                                person.personId = result.getPersonId();
                                persons.add(person);
                            }
                            searchResult.resultCode = matchNResultBean.getCode();
                            searchResult.qualityCode = dataBean.getQualityCode();
                            searchResult.persons = persons;
                            callback.onResult(searchResult);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Network or server errors pass straight through with their code and
                        // message.
                        if(callback!=null){
                            callback.onFailure(errorCode, message);
                        }
                    }
                });
    }

    /**
     * 人脸比较
     *
     * @param faceImg    faceImg
     * @param personId   personId
     * @param callback   callback
     */
    public void comparePersonWithImg(File faceImg, final String personId, final CompareCallback callback) {
        FaceApi.compareWithFile(mAppId, faceImg, personId, new OnResultCallback<CompareResultBean>() {
            @Override
            public void onSuccess(CompareResultBean compareResultBean) {
                if (callback != null) {
                    CompareResult compareResult = new CompareResult();
                    // The returned personId is the one passed in, not one read from the response;
                    // score, beauty score and quality code come from the response data.
                    compareResult.personId = personId;
                    compareResult.score = compareResultBean.getData().getScore();
                    compareResult.beautyScore = compareResultBean.getData().getBeautyScore();
                    compareResult.qualityCode = compareResultBean.getData().getQualityCode();
                    callback.onResult(compareResult);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if(callback!=null){
                    callback.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * 人脸比较
     *
     * @param faceUrl    faceUrl
     * @param personId   personId
     * @param callback   callback
     */
    public void comparePersonWithUrl(String faceUrl, final String personId, final CompareCallback callback) {
        FaceApi.compareWithUrl(mAppId, faceUrl, personId, new OnResultCallback<CompareResultBean>() {
            @Override
            public void onSuccess(CompareResultBean compareResultBean) {
                // Unlike the file variant, a result is built only when the response code is 10000;
                // a success with any other code calls neither onResult nor onFailure.
                if (callback != null && compareResultBean.getCode() == 10000) {
                    CompareResult compareResult = new CompareResult();
                    compareResult.personId = personId;
                    compareResult.score = compareResultBean.getData().getScore();
                    compareResult.beautyScore = compareResultBean.getData().getBeautyScore();
                    compareResult.qualityCode = compareResultBean.getData().getQualityCode();
                    callback.onResult(compareResult);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if(callback!=null){
                    callback.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * 获取活体结果
     *
     * @param intent intent
     * @return 活体结果
     */
    public CertificationResult fetchResult(Intent intent) {
        // A null intent or missing extras yield a result with a null personId and resultCode -1.
        CertificationResult result = new CertificationResult();
        if(intent!=null) {
            result.personId = intent.getStringExtra("certification_result_person_id");
            result.resultCode = intent.getIntExtra("certification_result_code", -1);
        }
        return result;
    }

    /**
     * 开始静默活体
     *
     * @param activity   activity
     * @param requestCode requestCode
     */
    public void startSilentCertification(Activity activity, int requestCode) {
        // The third argument selects the mode, 0 for silent and 1 for interactive, in every
        // starter below; a null config is passed when none is given.
        CertificationActivity.start(activity, requestCode, 0, null);
    }

    /**
     * 开始静默活体
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param config      config
     */
    public void startSilentCertification(Activity activity, int requestCode, Config config) {
        CertificationActivity.start(activity, requestCode, 0, config);
    }

    /**
     * 开始交互活体
     *
     * @param activity   activity
     * @param requestCode requestCode
     */
    public void startInteractiveCertification(Activity activity, int requestCode) {
        CertificationActivity.start(activity, requestCode, 1, null);
    }

    /**
     * 开始交互活体
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param config      config
     */
    public void startInteractiveCertification(Activity activity, int requestCode, Config config) {
        CertificationActivity.start(activity, requestCode, 1, config);
    }

    /**
     * 开始静默活体
     *
     * @param fragment    fragment
     * @param requestCode requestCode
     */
    public void startSilentCertification(Fragment fragment, int requestCode) {
        // The Fragment overloads mirror the Activity ones with the same mode values.
        CertificationActivity.start(fragment, requestCode, 0, null);
    }

    /**
     * 开始静默活体
     *
     * @param fragment    fragment
     * @param requestCode requestCode
     * @param config      config
     */
    public void startSilentCertification(Fragment fragment, int requestCode, Config config) {
        CertificationActivity.start(fragment, requestCode, 0, config);
    }
    /**
     * 开始交互活体
     *
     * @param fragment   fragment
     * @param requestCode requestCode
     */
    public void startInteractiveCertification(Fragment fragment, int requestCode) {
        CertificationActivity.start(fragment, requestCode, 1, null);
    }

    /**
     * 开始交互活体
     *
     * @param fragment    fragment
     * @param requestCode requestCode
     * @param config      config
     */
    public void startInteractiveCertification(Fragment fragment, int requestCode, Config config) {
        CertificationActivity.start(fragment, requestCode, 1, config);
    }

    public Context getContext() {
        // Null until init has run.
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Serializable, so it can travel with the launch to CertificationActivity; actionCount starts
     * at 4 and title at null unless the caller changes them.
     */
    public static class Config implements Serializable, KeepAllFlagInterface {
        public String title;
        public int actionCount = 4;

        public static Config obtain() {
            // Returns a new Config on each call, not a shared one.
            return new Config();
        }
    }
}
