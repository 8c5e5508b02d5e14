/*
 * Sends face comparison, face-set creation, 1:N search, registration and image-upload requests as
 * HTTP POSTs through CosmosApiClient. Each public method builds a parameter map that always holds
 * appId. It then picks a plain post, or a multipart postWithFiles when image files travel with the
 * request. Every request gets a ResultCallback, which parses the body with the shared Gson into
 * the given bean class. It checks the top-level code against 10000 and then the nested data ec
 * against 0, maps failures to ErrorCodes values and logs them. Only then does it hand the bean to
 * the caller's OnResultCallback.
 */
package com.talvetra.mncertification.api;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.talvetra.mncertification.DebugLog;
import com.talvetra.mncertification.constants.ErrorCodes;
import com.talvetra.mncertification.network.bean.CompareResultBean;
import com.talvetra.mncertification.network.bean.CreateSetResultBean;
import com.talvetra.mncertification.network.bean.MatchNResultBean;
import com.talvetra.mncertification.network.bean.RegisterResultBean;
import com.talvetra.mncertification.network.bean.ResultBean;
import com.talvetra.mncertification.network.bean.UploadResultBean;
import com.talvetra.mncertification.util.FaceLogger;
import com.dorviria.engine.net.CosmosApiClient;
import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.net.http.callback.AbstractCallback;
import com.dorviria.xscan.net.http.callback.OnResultCallback;
import com.dorviria.xscan.utils.MainThreadExecutor;
import com.dorviria.xscan.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Cosmos对应的api
 */
public class CosmosApi {

    /**
     * ResultCallback.onSuccess compares the top-level response code against the literal 10000,
     * which equals this value.
     */
    public static final int CODE_SUCCESS = 10000;

    /**
     * mapServerCode maps this server code to ERROR_INVALID_IMAGE, and CODE_NO_FACE below to
     * ERROR_NO_FACE.
     */
    public static final int CODE_INVALID_IMAGE = 10001;
    public static final int CODE_NO_FACE = 10002;
    public static final int CODE_SERVICE_BUSY = 20001;

    public static final int CODE_QUOTA_EXCEEDED = 20002;//超过额度
    /**
     * Values of the type field, which tell the server where the picture comes from. matchN puts
     * imgUrl, imgMsg or personId into the map for 1, 2 and 4, and for 3 it sends a file part
     * instead.
     */
    public static final int TYPE_IMAGE_URL = 1;
    public static final int TYPE_IMAGE_MESSAGE = 2;
    public static final int TYPE_IMAGE_FILE = 3;
    public static final int TYPE_PERSON_ID = 4;

    /**
     * Every endpoint URL is this base plus a path, so changing the host here moves all six
     * requests.
     */
    private static final String BASE_URL = "https://vision-service.example";
    private static final String UPLOAD_BASE_IMG_URL = BASE_URL + "/uploadBaseImg";
    private static final String UPLOAD_OTHER_IMG_URL = BASE_URL + "/uploadOtherImg";
    private static final String REGISTER_URL = BASE_URL + "/register";
    private static final String MATCH_ONE_URL = BASE_URL + "/matchOne";
    private static final String CREATE_SET_URL = BASE_URL + "/createSet";
    private static final String MATCH_N_URL = BASE_URL + "/matchN";

    /**
     * Shared by every ResultCallback to turn a response body into the requested bean class.
     */
    private static Gson gson = new Gson();

    /**
     * 根据图片与用户guid进行对比
     *
     * @param appId appId，不可为空
     * @param imgF 图像 可为空
     * @param personId 用户guid 不可为空
     */
    public static void compareByImage(String appId, File imgF, String personId, OnResultCallback<CompareResultBean> callback) {
        // The single file is wrapped in a list because compare and postWithFiles take a list of
        // files.
        List<File> imgFiles = new ArrayList<>();
        imgFiles.add(imgF);
        compare(appId, TYPE_IMAGE_FILE, personId, null, null, imgFiles, callback);
    }

    /**
     * 根据消息体与用户guid进行对比
     *
     * @param appId appId，不可为空
     * @param imgMsg 图像二进制数据字符串 可为空
     * @param personId 用户guid 不可为空
     */
    public static void compareByMessage(@NonNull String appId, String imgMsg, @NonNull String personId, @NonNull OnResultCallback<CompareResultBean> callback) {
        compare(appId, TYPE_IMAGE_MESSAGE, personId, null, imgMsg, null, callback);
    }

    /**
     * 根据url与用户guid进行对比
     *
     * @param appId appId，不可为空
     * @param imgUrl 图像地址 可为空
     * @param personId 用户guid 不可为空
     */
    public static void compareByUrl(@NonNull String appId, String imgUrl, @NonNull String personId, @NonNull OnResultCallback<CompareResultBean> callback) {
        compare(appId, TYPE_IMAGE_URL, personId, imgUrl, null, null, callback);
    }

    /**
     * 对比接口
     *
     * @param appId    appId，不可为空
     * @param type     三选一 参考以上常量 不可为空
     * @param personId 用户的Guid 不可为空
     * @param imgUrl   图片地址 可为空，若type为URL，则不可为空
     * @param imgMsg   图片消息体 可为空，若type为消息体，则不可为空
     * @param images   图片文件 可为空，若type为图片文件，则不可为空
     */
    private static void compare(@NonNull String appId, int type, @NonNull String personId, String imgUrl, String imgMsg, List<File> images, @NonNull final OnResultCallback<CompareResultBean> callback) {
        // type is sent as a field too, so the request states which image field it carries.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("personId", personId);
        params.put("type", type);

        if (type == TYPE_IMAGE_URL) {
            params.put("imgUrl", imgUrl);
        } else if (type == TYPE_IMAGE_MESSAGE) {
            params.put("imgMsg", imgMsg);
        } else if (type == TYPE_IMAGE_FILE) {
            // A file comparison goes out as a multipart request and then returns, so the plain
            // post below is not also sent. The onError override reports the failure to FaceLogger
            // with the personId before the shared handling in super.onError.
            CosmosApiClient.postWithFiles(MATCH_ONE_URL, images, params, new ResultCallback<CompareResultBean>("matchOne" ,CompareResultBean.class, callback) {


                @Override
                public void onError(Call call, Exception e) {
                    String ec = "unknown";
                    // A status label is taken from the exception message text. A message
                    // containing 500 is reported as 500, otherwise one containing 400 is reported
                    // as 400, and anything else stays unknown.
                    if(e.getMessage().contains("500")){
                        ec = "500";
                    }else if(e.getMessage().contains("400")){
                        ec = "400";
                    }
                    FaceLogger.reportNetworkError(personId, ec, "使用bytes的：：："+ e.getMessage(), String.valueOf(ErrorCodes.ERROR_INVALID_IMAGE));
                    super.onError(call, e);
                }


            });
            return;
        }
        // URL and message comparisons reach here with their single image field already in the map.
        // This override differs from the file branch only in the prefix of the logged message.
        CosmosApiClient.post(MATCH_ONE_URL, params, new ResultCallback<CompareResultBean>("matchOne", CompareResultBean.class, callback) {


            @Override
            public void onError(Call call, Exception e) {
                String ec = "unknown";
                if(e.getMessage().contains("500")){
                    ec = "500";
                }else if(e.getMessage().contains("400")){
                    ec = "400";
                }
                FaceLogger.reportNetworkError(personId, ec, "with URL的：：："+ e.getMessage(), String.valueOf(ErrorCodes.ERROR_INVALID_IMAGE));
                super.onError(call, e);
            }


        });
    }

    /**
     * 创建一个存储新的人脸的faceSet
     */
    public static void createSet(String appId, final OnResultCallback<CreateSetResultBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // No apiName is passed, so on failure ResultCallback skips the FaceLogger reports and only
        // logs and forwards the mapped code.
        CosmosApiClient.post(CREATE_SET_URL, params, new ResultCallback<CreateSetResultBean>(CreateSetResultBean.class, callback));
    }


    /**
     * 以图搜人
     * @param appId appId
     * @param type 比对类型：1图片地址，2消息体，3文件，4人guid
     * @param setId 人脸集合Id
     * @param threshold 指定相似度阈值
     * @param top_N 期望检索topN个最相似的人
     * @param imgUrl 图片地址 （可为空，若type为1，则不可为空）
     * @param imgMsg 消息体 （可为空，若type为2，则不可为空）
     * @param images 文件 （可为空，若type为3，则不可为空）
     * @param personId 人guid（可为空，若type为4，则不可为空）
     */
    public static void matchN(String appId, int type, String setId, float threshold, int top_N, String imgUrl, String imgMsg, File images, String personId, final OnResultCallback<MatchNResultBean> callback) {
        // threshold and topN are sent for every type. For example, type 4 sends appId, type,
        // setId, threshold, topN and personId, with no image field.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("type", type);
        params.put("setId", setId);
        params.put("threshold", threshold);
        params.put("topN", top_N);
        if (type == TYPE_IMAGE_URL) {
            params.put("imgUrl", imgUrl);
        } else if (type == TYPE_IMAGE_MESSAGE) {
            params.put("imgMsg", imgMsg);
        } else if (type == TYPE_PERSON_ID) {
            params.put("personId", personId);
        } else if (type == TYPE_IMAGE_FILE) {
            // The file goes into a one-element list for the multipart call, and the method returns
            // so the plain post is skipped.
            List<File> imgFiles = new ArrayList<>(1);
            imgFiles.add(images);
            CosmosApiClient.postWithFiles(MATCH_N_URL, imgFiles, params, new ResultCallback<MatchNResultBean>(MatchNResultBean.class, callback));
            return;
        }
        // Types 1, 2 and 4 end here, and any other type value is posted with only the common
        // fields.
        CosmosApiClient.post(MATCH_N_URL, params, new ResultCallback<MatchNResultBean>(MatchNResultBean.class, callback));
    }

    /**
     * 注册接口
     */
    public static void register(String appId, List<MNImage> images, final OnResultCallback<RegisterResultBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // All images are packed into one message by MNImage.generatePostPB and encoded to a string
        // with IoUtils. Registration is therefore a plain post with no file parts.
        params.put("imgMsg", IoUtils.encodeToString(MNImage.generatePostPB(images)));
        CosmosApiClient.post(REGISTER_URL, params, new ResultCallback<RegisterResultBean>("register",RegisterResultBean.class, callback));
    }

    public static void uploadBaseImage(List<MNImage> images, String appId, final OnResultCallback<UploadResultBean> callback) {
        // Only the first image's file is uploaded, and an empty list sends the request with no
        // file parts.
        List<File> imgFiles = new ArrayList<>(images.size());
        if (images.size() > 0) {
            MNImage image = images.get(0);
            imgFiles.add(image.bitmapInfo.mFile);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        CosmosApiClient.postWithFiles(UPLOAD_BASE_IMG_URL, imgFiles, params, new ResultCallback<UploadResultBean>("uploadBaseImg" ,UploadResultBean.class, callback));
    }

    public static void uploadOtherImages(String appId, List<MNImage> images, List<String> guidList, final OnResultCallback<UploadResultBean> callback) {
        List<File> imgFiles = new ArrayList<>(images.size());
        // Every image except index 0 is attached, which is the complement of what uploadBaseImage
        // sends. With one image or none, the file list is empty.
        for (int i = 0; i < images.size(); i++) {
            if (i == 0) { // 跳过第一张图片
                continue;
            }
            MNImage image = images.get(i);
            imgFiles.add(image.bitmapInfo.mFile);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // The guids are serialised into one JSON array string and sent as a single form field. For
        // example, guids a and b become ["a","b"].
        JSONArray jsonArray = new JSONArray();
        for (String guid : guidList) {
            jsonArray.put(guid);
        }

        params.put("guids", jsonArray.toString());
        CosmosApiClient.postWithFiles(UPLOAD_OTHER_IMG_URL, imgFiles, params, new ResultCallback<UploadResultBean>("uploadBaseImg",UploadResultBean.class, callback));
    }

    /**
     * Bridges the HTTP client's AbstractCallback to the caller's OnResultCallback. onParseResponse
     * turns the body into a bean, and onSuccess checks that bean in three stages, routing each
     * failure to the caller with a mapped code. onError handles transport failures.
     */
    private static class ResultCallback<T extends ResultBean> extends AbstractCallback<T> {
        private static final String TAG = "ResultCallBack";
        /**
         * The caller's callback; each path through onSuccess or onError below calls exactly one of
         * its methods once.
         */
        OnResultCallback<T> callback;
        private Class<T> resultClass;
        /**
         * Label used in log lines and to choose the FaceLogger path. It is null when built with
         * the two-argument constructor, which turns off the FaceLogger reports.
         */
        private String apiName;
        public ResultCallback(String apiName, Class<T> resultClass, OnResultCallback<T> callback) {
            this.apiName = apiName;
            this.resultClass = resultClass;
            this.callback = callback;
        }
        
        public ResultCallback(Class<T> resultClass, OnResultCallback<T> callback) {
            this.resultClass = resultClass;
            this.callback = callback;
        }

        
        /**
         * 映射业务ec码到ErrorCodes
         * @param ec 业务错误码
         * @return ErrorCodes中定义的错误码，未知的ec原样返回
         */
        private int mapBusinessCode(int ec) {
            // For example, a data ec of 10015 becomes ERROR_LOW_QUALITY (1005), while an ec of
            // 10030 is returned as 10030. Callers can therefore receive raw server values that are
            // not in ErrorCodes.
            switch (ec) {
                case 10011:
                    return ErrorCodes.ERROR_INTERNAL;
                    
                case 10012:
                    return ErrorCodes.ERROR_STORAGE;
                    
                case 10015:
                    return ErrorCodes.ERROR_LOW_QUALITY;
                    
                case 10023:
                    return ErrorCodes.ERROR_SERVICE_UNAVAILABLE;
                    
                case 10027:
                    return ErrorCodes.ERROR_CONFLICT;
                    
                default:
                    return ec;
            }
        }
        
        /**
         * Maps the top-level response code. 10001 to 10005 have fixed targets, with 10002 and
         * 10003 both giving ERROR_NO_FACE. Anything else falls through to mapBusinessCode, so for
         * example 10012 becomes ERROR_STORAGE.
         */
        private int mapServerCode(int serverCode) {
            int errorCode;
            switch (serverCode) {
                case CODE_INVALID_IMAGE:
                    errorCode = ErrorCodes.ERROR_INVALID_IMAGE;
                    break;
                case CODE_NO_FACE:
                    errorCode = ErrorCodes.ERROR_NO_FACE;
                    break;
                case 10003:
                    errorCode = ErrorCodes.ERROR_NO_FACE;
                    break;
                case 10004:
                    errorCode = ErrorCodes.ERROR_INTERNAL;
                    break;
                case 10005:
                    errorCode = ErrorCodes.ERROR_LOW_QUALITY;
                    break;
                default:
                    errorCode = mapBusinessCode(serverCode);
                    break;
            }
            return errorCode;
        }

        @Override
        public T onParseResponse(Response response) {
            try {
                // The body is read once into a string so it can be both logged and parsed; a read
                // failure is logged and yields null.
                String body = response.body().string();
                DebugLog.log(TAG, apiName + " Response :" + response + body);
                return gson.fromJson(body, resultClass);
            } catch (IOException e) {
                DebugLog.log(TAG, " Response parse error:" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onSuccess(T result) {
            // Checks run in order: a null bean, then a top-level code other than 10000, then
            // missing data or a non-zero ec. The first failing check reports and returns, so only
            // a bean passing all three reaches the caller's onSuccess.
            if (result == null) {
                if(apiName!=null){
                    if(apiName.equals("matchOne")){
                        FaceLogger.reportNetworkError("", "0", "解析json失败", String.valueOf(ErrorCodes.ERROR_MULTIPLE_FACES));
                    } else {
                        FaceLogger.addDetectNetworkError(apiName + "-" + ErrorCodes.ERROR_MULTIPLE_FACES + "-json解析失败");
                    }
                }
                DebugLog.log(TAG, apiName +  " Response server error: result == null");
                callback.onError(ErrorCodes.ERROR_MULTIPLE_FACES, "result is null");
                return;
            } else if (result.getCode() != 10000) {
                if(apiName!=null){
                    if(apiName.equals("matchOne")){
                        FaceLogger.reportNetworkError("", String.valueOf(result.getCode()), result.getMessage()+",getCode() != 10000", String.valueOf(mapServerCode(result.getCode())));
                    } else {
                        FaceLogger.addDetectNetworkError(apiName + "-" + result.getCode() + "-code != 10000");
                    }
                }
                DebugLog.log(TAG, apiName +  " Response server error:" + result.getCode());
                callback.onError(mapServerCode(result.getCode()), "request failure");

                return;
            } else if (result.getData() == null || result.getData().getEc() != 0) { // server error
                DebugLog.log(TAG, apiName +  " Response server error: result.getData().getEc() != 0");
                if(apiName!=null){
                    if(apiName.equals("matchOne")){
                        FaceLogger.reportNetworkError("", result.getData()==null?"data==null":String.valueOf(result.getData().getEc()), "getData().getEc() != 0", result.getData()!=null?String.valueOf(mapBusinessCode(result.getData().getEc())):"data==null");
                    } else {
                        FaceLogger.addDetectNetworkError(apiName + "-" + (result.getData()==null?"data==null":String.valueOf(result.getData().getEc())) + "-ec != 0 , business error");
                    }
                }
                // A missing data section is reported as a response that can't be read.
                callback.onError(result.getData()==null?ErrorCodes.ERROR_RESPONSE_PARSE:mapBusinessCode(result.getData().getEc()), "business error");
                return;
            }
            callback.onSuccess(result);
        }

        @Override
        public void onError(Call call, final Exception e) {
            DebugLog.logWithPrefix(TAG, " Response net error:" + e.getMessage());
            if(apiName!=null){
                if(apiName.equals("uploadBaseImgs") || apiName.equals("register")){
                    FaceLogger.addDetectNetworkError(apiName + "-" + ErrorCodes.ERROR_INVALID_IMAGE + "-onError::" + e);
                }
            }
            // The caller's onError is posted to the main thread through MainThreadExecutor, while
            // the onSuccess path calls the caller directly on the thread it runs on.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCodes.ERROR_INVALID_IMAGE, e.getMessage());
                }
            });
        }
    }
}
