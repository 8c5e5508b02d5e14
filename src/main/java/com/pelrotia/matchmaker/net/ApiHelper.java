/*
 * Routes the app's HTTP traffic through one OkHttp client shared by four Retrofit instances, and
 * rewrites outgoing POSTs into a common, usually encrypted, format. getInstance creates the
 * singleton, and init(Context) must run before any service getter, because the getters read the
 * Retrofit fields it assigns. Each non-multipart POST passes RequestInterceptor, which appends
 * device, user and location parameters to the caller's form body and usually replaces the whole
 * body with an mdata payload. HostRewriteInterceptor and a User-Agent interceptor run after it.
 * The parameter values come from static setters, setLocation, setParamWhenUserChanged and lazy
 * fills inside the interceptor, and are read on every request.
 */
package com.pelrotia.matchmaker.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.welrenix.MMOkHttpDns;
import com.talvetra.momosec.MomoSecurityHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.core.device.PermissionChecker;
import com.pelrotia.matchmaker.framework.location.LocationFetcher;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.net.converter.gsonfactory.GsonConverterFactory;
import com.pelrotia.matchmaker.net.interceptor.HnHttpLoggingInterceptor;
import com.pelrotia.matchmaker.net.request.ApiService;
import com.pelrotia.matchmaker.net.request.GiftService;
import com.pelrotia.matchmaker.net.request.GiftV2Service;
import com.pelrotia.matchmaker.net.request.RechargeService;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.net.util.ConfigKit;
import com.pelrotia.matchmaker.net.util.HttpUtil;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.AppContextInitializer;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.JsonUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.CpuAbiUtils;
import com.pelrotia.matchmaker.util.NetworkUtil;
import com.pelrotia.matchmaker.util.OaidSupplier;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.InputValidator;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import okio.Buffer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

/**
 * 网络请求框架：Okhttp+retrofit2封装
 * 统一请求响应入口
 */
public class ApiHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * helper.
     */
    private static volatile ApiHelper sInstance;
    /*网络请求句柄*/
    private static volatile ApiService sApiService = null;
    /**
     * Each service proxy stays null until its getter first runs, then is created once from the
     * matching Retrofit and reused.
     */
    private static volatile GiftService sGiftService = null;
    private static volatile GiftV2Service sGiftV2Service = null;
    private static volatile RechargeService sRechargeService = null;
    /**
     * Read once at class load. It is the starting channel_key and also a marker: while channel_key
     * still equals it, every request asks WalleChannelReader again.
     */
    private static final String DEFALUT_CAHNNEL = AppConfig2.getPrimaryChannel();
    /*超时时间*/
    private static final int CONNECT_TIME_OUT = 15 * 10000;
    private static final int READ_TIME_OUT = 15 * 10000;
    /**
     * Always true, so init always installs MMOkHttpDns and HttpDnsEventListener before building
     * the client.
     */
    private static final boolean dnsOpen = true;

    /**
     * All four are assigned only in init and built on the same client, so every service passes the
     * same interceptors. getApiService returns null before init, while the other getters call
     * create on the field directly, so init must come first.
     */
    private static Retrofit marryRetrofit;
    private static Retrofit giftRetrofit;//礼物接口
    private static Retrofit rechargeRetrofit;//支付接口
    private static Retrofit giftV2Retrofit;//礼物接口

    /**
     * Filled from AppUtils.getKitId in intParams and sent as innerVersion.
     */
    private String vid = "";//当前版本号
    /**
     * Set by setParamWhenUserChanged and sent twice, as fr and as uid. It stays empty until a user
     * with an account is set.
     */
    private String fr = "";//用户id
    private String rom = "";
    private String cpuArch = "";
    public static String device_id = "";//设备id;
    public static String androidid = "";
    public static String channel_key = DEFALUT_CAHNNEL;//渠道id
    /**
     * Kept as the string "true" or "false" because it goes straight into the form body as
     * devicePermission. Only setImei changes it.
     */
    private static String device_permission = "false";//是否已获取设备权限
    private String oaid = "";
    private String model = "";
    private static String sImei = "";
    private static String abStrategy = "";
    /**
     * Any call, even with null or an empty string, marks devicePermission as "true". Null or empty
     * is stored as "", so the form field is never null.
     */
    public static void setImei(String imei) {
        device_permission = "true";
        if (StringUtils.isNotEmpty(imei)) {
            sImei = imei;
        } else {
            sImei = "";
        }
    }

    /**
     * Null or empty becomes "", so abStrategy is always a non-null form value.
     */
    public static void setabStrategy(String abStrategyParam) {
        if (StringUtils.isNotEmpty(abStrategyParam)) {
            abStrategy = abStrategyParam;
        } else {
            abStrategy = "";
        }
    }

    /**
     * Cached per helper. An empty value makes the next request reload it from preferences in
     * RequestInterceptor.intercept.
     */
    private String csrf_token = "";
    private String app_token = "";
    private boolean isAddKey;
    private String parentTraceId = "";
    /**
     * The string "0" means no fix yet. setLocation uses it to decide whether its callback has
     * already been called.
     */
    private String lat = "0";
    private String lng = "0";
    /**
     * Network type from NetworkUtil, set once in init as a decimal string.
     */
    private String net = "0";
    /**
     * Built once in init and shared by all four Retrofit instances and by HttpUtil.
     */
    OkHttpClient client;

    /**
     * Both token readers use the match_maker_config preference file and return "" when the key is
     * absent, so callers only test for emptiness.
     */
    private String getUserCsrfToken() {
        return SharedPreferencesUtil.getString4(AppUtils.getContext(), "current_user_csrt_token", "", "match_maker_config");
    }

    private String readCurrentUserTokenFromFile() {
        return SharedPreferencesUtil.getString4(AppUtils.getContext(), "current_user_token", "", "match_maker_config");
    }

    /**
     * Static, so the value is shared by every request. intercept also fills device_id from
     * PermissionChecker whenever it is empty.
     */
    public static void setDeviceId(String deviceId) {
        device_id = deviceId;
    }

    public static void setAndroidId(String s) {
        androidid = s;
    }

    HnHttpLoggingInterceptor.Level level = HnHttpLoggingInterceptor.Level.BODY;
    HnHttpLoggingInterceptor loggingInterceptor = new HnHttpLoggingInterceptor(new HnHttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (StringUtils.isNotEmpty(message)) {
                if (message.startsWith("--> POST")) {
                    MDLog.i("Http-----结束----：", "------------------------------------开始-----------------------------------");
                    MDLog.i("Http-----请求----：", message);

                } else if (message.startsWith("<-- END HTTP")) {
                    MDLog.i("Http-----结束----：", "------------------------------------结束-----------------------------------");
                } else if (message.startsWith("action<--")) {
                    MDLog.i("Http-----请求私有数----：", message);
                } else if (message.startsWith("<--")) {
                    if (!message.contains("logevent")) {
                        MDLog.i("Http请求全部参数----：", message);//请求
                    }
                } else if (message.startsWith("{")) {//返回
                    MDLog.w("Http返回----：", JsonUtils.formatJson("\n" + InputValidator.sanitize(message)));
                }
            }
        }
    }).setLevel(level);

    /**
     * Built in stages: timeouts here, interceptors in the constructor, then DNS and the event
     * listener in init, which calls build. Interceptors added after init would not reach the
     * client.
     */
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);

    /**
     * Interceptors run in the order added. RequestInterceptor sees the caller's original request,
     * and its proceed passes the rewritten request to HostRewriteInterceptor. The last one removes
     * any User-Agent and adds getUserAgent, so exactly one such header reaches the network.
     */
    public ApiHelper() {
        clientBuilder.addInterceptor(new RequestInterceptor())
                .addInterceptor(new HostRewriteInterceptor())
                .retryOnConnectionFailure(true)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", getUserAgent())
                        .build()));
    }


    private static void setH5Url() {

    }



    /**
     * The unsynchronized check keeps later calls lock-free. The second check inside the lock stops
     * two threads from both constructing.
     */
    public static ApiHelper getInstance() {
        if (sInstance == null) {
            synchronized (ApiHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApiHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null if init has not run, since the proxy is only created once marryRetrofit exists.
     * After that the same proxy is returned every time.
     */
    public static ApiService getApiService() {
        if (sApiService == null) {
            synchronized (ApiService.class) {
                if (sApiService == null && marryRetrofit != null) {
                    sApiService = marryRetrofit.create(ApiService.class);
                }
            }
        }
        return sApiService;
    }

    // 获取一个新的对象
    public static <T> T getGeneralService(Class<T> service) {
        // Makes a new proxy on every call rather than caching one. marryRetrofit must already be
        // set by init.
        return marryRetrofit.create(service);
    }

    /**
     * Locks on ApiService.class like getApiService, so the four getters share one monitor.
     */
    public static GiftService getGiftService() {
        if (sGiftService == null) {
            synchronized (ApiService.class) {
                if (sGiftService == null) {
                    sGiftService = giftRetrofit.create(GiftService.class);
                }
            }
        }
        return sGiftService;
    }

    public static GiftV2Service getGiftV2Service() {
        if (sGiftV2Service == null) {
            synchronized (ApiService.class) {
                if (sGiftV2Service == null) {
                    sGiftV2Service = giftV2Retrofit.create(GiftV2Service.class);
                }
            }
        }
        return sGiftV2Service;
    }



    public static RechargeService getRechargeService() {
        if (sRechargeService == null) {
            synchronized (ApiService.class) {
                if (sRechargeService == null) {
                    sRechargeService = rechargeRetrofit.create(RechargeService.class);
                }
            }
        }
        return sRechargeService;
    }

    /**
     * Computes the device fields sent with each POST. A one-character release such as "9" becomes
     * "9.0", while "10" or "8.1.0" stay as they are. model joins MODEL and BRAND with no
     * separator, so "X1" and "acme" give "X1acme". channel_key changes only when Walle reports a
     * channel.
     */
    private void intParams(Context context) {
        vid = AppUtils.getKitId() + "";
        if (WalleChannelReader.getChannel(context) != null) {
            channel_key = WalleChannelReader.getChannel(context);
        }
        if (Build.VERSION.RELEASE.length() == 1) {
            rom = Build.VERSION.RELEASE + ".0";
        } else {
            rom = Build.VERSION.RELEASE;
        }
        model = Build.MODEL + Build.BRAND;
        oaid = OaidSupplier.INSTANCE.getOaid();
    }

    /**
     * Call once after getInstance and before any request or service getter. An IMEI from
     * PermissionChecker replaces sImei only when it is non-empty. The device fields are filled
     * next and then the client is built, so all four Retrofits get the finished client with DNS
     * and interceptors.
     */
    public void init(Context context) {
        if (StringUtils.isNotEmpty(PermissionChecker.getImei())) {
            sImei = PermissionChecker.getImei();
        }
        intParams(context);
        if (dnsOpen) {
            clientBuilder.dns(new MMOkHttpDns());
            client = clientBuilder.eventListener(new HttpDnsEventListener()).build();
        } else
            client = clientBuilder.build();

        // A run or test on this machine points all four APIs at its server ("http://127.0.0.1:<port>/").
        String server = System.getProperty("matchmaker.server");
        marryRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(server != null ? server : "https://main-api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        giftRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(server != null ? server : "https://platform-api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        giftV2Retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(server != null ? server : "https://gift-api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        rechargeRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(server != null ? server : "https://credit-api.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Initial value for whether signRequestParams appends app_src. setLogSwitch can change it
        // later.
        isAddKey = GiftPrefs.getBoolean(context, "is_add_key_for_net", false);
        net = NetworkUtil.getNetworkType(context) + "";
        cpuArch = CpuAbiUtils.getCpuArchitecture();
        String cpuInfo = "cpuArch:" + cpuArch;
        // Hands the same built client to HttpUtil.
        HttpUtil.init(client, true);
    }

    /**
     * Called for every POST to fill browser_UA. Any exception from WebSettings yields "" instead
     * of failing the request.
     */
    public String getBrowserUA() {
        try {
            return WebSettings.getDefaultUserAgent(AppContextInitializer.getAppContext());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the stored time is 1 or 0, or when at least 172740000 ms have passed since it.
     * With no stored value, the default -1 gives currentTimeMillis() + 1, far above the limit, so
     * that also counts as timed out.
     */
    private boolean isPermissionRequestTimeout() {
        // the location screen stores this time in the baseroom preferences
        long lastSaveTime = com.talvetra.baseroom.utils.preference.SpHelper.getLong(AppContextInitializer.getAppContext(), "permission_save_time", -1);
        return lastSaveTime == 1 || lastSaveTime == 0 || System.currentTimeMillis() - lastSaveTime >= 172740000L;
    }

    /**
     * The position arrives later through the listener, and the returned array is always {0, 0}.
     * Any exception from LocationFetcher is printed and swallowed.
     */
    public static double[] getUserLocation(AMapLocationListener amapLocationListener) {
        try {
            LocationFetcher locationFetcher = new LocationFetcher();
            locationFetcher.requestLocation(amapLocationListener, AppContextInitializer.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new double[]{0, 0};
    }

    /**
     * The callback lets the caller go on whether or not a fix arrives. If neither location
     * permission is granted on API 23+ and the window has not run out, it calls back at once
     * without asking for a fix. Otherwise, with a saved position it calls back at once and then
     * refreshes lat and lng silently. With none (lat "0"), it calls back after the first fix, or
     * after an error or null fix with lat and lng still "0".
     */
    public void setLocation(LocationCallBackApiHelper callback) {
        if (AppContextInitializer.getAppContext() != null && Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(AppContextInitializer.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextInitializer.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && !isPermissionRequestTimeout()) {//没有定位权限且距上次请求不足约2天，直接回调
            callback.onLocationListner();
        } else {
            if (!lat.equals("0")) callback.onLocationListner();//优先使用老地址
            getUserLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        StringBuilder sb = new StringBuilder();
                        if (aMapLocation.getErrorCode() == 0) {
                            // Example: on a first call lat is "0", so a fix at 30.5 sets lat to
                            // "30.5" and calls back once. A later call has already called back
                            // because lat is no longer "0", and its new fix only overwrites the
                            // fields.
                            if (lat.equals("0")) {
                                lat = aMapLocation.getLatitude() + "";
                                lng = aMapLocation.getLongitude() + "";
                                callback.onLocationListner();
                            } else {
                                lat = aMapLocation.getLatitude() + "";
                                lng = aMapLocation.getLongitude() + "";
                            }
                            sb.append("定位成功" + "\n");
                            sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                            sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                            sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                            sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                        } else {
                            // On a failed fix the callback fires only if it has not fired yet,
                            // leaving lat and lng at "0".
                            if (lat.equals("0")) callback.onLocationListner();
                        }
                    } else {
                        if (lat.equals("0")) callback.onLocationListner();
                    }
                }
            });
        }
    }

    /**
     * Produces "HongNiang/<kitId> android/<release> <MODEL><BRAND>", for example "HongNiang/5
     * android/9 X1acme". Unlike rom, a one-character release is not padded with ".0".
     */
    public String getUserAgent() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("HongNiang/");//添加userAgent头
        stringBuffer.append(AppUtils.getKitId());
        stringBuffer.append(" ");
        stringBuffer.append("android/");//添加平台

        stringBuffer.append(Build.VERSION.RELEASE);
        stringBuffer.append(" ");
        stringBuffer.append(Build.MODEL + Build.BRAND);
        return stringBuffer.toString();
    }

    public String getlat() {
        return lat;
    }

    public String getlng() {
        return lng;
    }

    /**
     * Inner, not static, because it reads and lazily fills the enclosing helper's token, device
     * and location fields.
     */
    class RequestInterceptor implements Interceptor {
        /**
         * Serializes a body to UTF-8 text. A null body gives "", and an IOException gives the
         * literal "did not work", which is then used as body text.
         */
        private String readRequestBody(RequestBody body) {
            try {
                final Buffer buffer = new Buffer();
                if (body != null) {
                    body.writeTo(buffer);
                }
                return body != null ? buffer.readUtf8() : "";
            } catch (final IOException e) {
                return "did not work";
            }
        }


        /**
         * Turns "k=v&..." into a JSON map and encrypts it. Only pieces that split into exactly two
         * parts survive, so "flag", "k=" and "a=b=c" are dropped. A later duplicate key replaces
         * an earlier one, so a caller's app_id is overwritten by the common one appended after it.
         */
        private String signRequestParams(String paramsStr) {
            Map<String, String> paramMap = new HashMap<>();
            String[] params = paramsStr.split("&");
            String action = "";
            boolean hasReplace = false;
            for (int i = 0; i < params.length; i++) {
                String[] keyValue = params[i].split("=");
                if (keyValue.length == 2) {
                    String value = keyValue[1];
                    String o = "";
                    if ("action".equals(keyValue[0])) {
                        action = value;
                    }
                    try {
                        o = URLDecoder.decode(keyValue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A value whose decoded form contains a quote is stored decoded with its
                    // quotes escaped, so a%22b becomes a\"b. Any other value is encoded once more
                    // from its raw form, so a%20b becomes a%2520b.
                    if (o.contains("\"")) {
                        value = o.replace("\"", "\\\"");
                        hasReplace = true;
                    } else {
                        value = URLEncoder.encode(value);
                    }
                    paramMap.put(keyValue[0], value);
                }
            }
            MomoSecurityHelper momoSecurityHelper = MomoSecurityHelper.getInstance();
            String paramJson = new Gson().toJson(paramMap);
            // Gson escapes the added backslash again, turning a\"b into a\\\"b in the JSON.
            // Dropping every double backslash brings it back to a\"b.
            if (hasReplace) {
                paramJson = paramJson.replace("\\\\", "");
            }
            // A null result from init means the plaintext string goes out unchanged instead of an
            // mdata body.
            String initReturn = momoSecurityHelper.init(AppContextInitializer.getAppContext());
            if (initReturn == null) {
                return paramsStr;
            }
            // The output of encryptKey on initReturn becomes the key argument of encrypt for the
            // JSON.
            String rsaEncryptText = momoSecurityHelper.encryptKey(AppContextInitializer.getAppContext(), initReturn);
            String aesEncryptJsonStr = momoSecurityHelper.encrypt(AppContextInitializer.getAppContext(), rsaEncryptText, paramJson);

            // The resulting body is mdata=<URL-encoded
            // ciphertext>&app_id=1001&app_token=<token>&action=<action>&osType=android, plus
            // app_src when isAddKey is set. app_token and action are appended as they are, and
            // action keeps the form it had in the input string.
            StringBuilder encryptBuilder = new StringBuilder();
            encryptBuilder.append("mdata=").append(URLEncoder.encode(aesEncryptJsonStr));
            encryptBuilder.append("&").append("app_id=1001");
            encryptBuilder.append("&").append("app_token=").append(app_token);
            encryptBuilder.append("&").append("action=").append(action);
            encryptBuilder.append("&").append("osType=android");
            if (isAddKey) {
                // app_src carries initReturn and the encryptKey output joined by "---", as UTF-8
                // bytes then Base64.
                byte[] aesKeyStrAppBegin = (initReturn + "---" + rsaEncryptText).getBytes(StandardCharsets.UTF_8);
                //后台需要再追加Base64
                String aesKeyStrBase = Base64.encodeToString(aesKeyStrAppBegin, Base64.DEFAULT);
                encryptBuilder.append("&").append("app_src=").append(aesKeyStrBase);
            }

            return encryptBuilder.toString();
        }


        /**
         * Duration runs from just before proceed until the response body has been read. action is
         * taken only from a FormBody in the caller's original request, and the URL is compared as
         * a full string, query included. A match on actionList and a match on uriList each send a
         * report, so one request can be reported twice. Any exception here is printed and ignored.
         */
        private void reportRttIfNeeded(long rqStartTime, Request request) {
            if (request == null) {
                return;
            }
            try {
                long duration = System.currentTimeMillis() - rqStartTime;
                String action = "";
                if (request.body() instanceof FormBody) {
                    FormBody ss = (FormBody) request.body();
                    for (int i = 0; i < ss.size(); i++) {
                        if (ss.name(i).equals("action")) {
                            action = ss.value(i);
                        }
                    }
                }
                String uri = request.url().toString();

                if (StringUtils.isNotEmpty(action)
                        && ConfigKit.getInstance().rttUriConfig != null
                        && ListUtils.isNotEmpty(ConfigKit.getInstance().rttUriConfig.actionList)
                        && ConfigKit.getInstance().rttUriConfig.actionList.contains(action)) {
                    sendRttReport(rqStartTime + "", uri, action, duration + "");
                }
                if (ConfigKit.getInstance().rttUriConfig != null
                        && ListUtils.isNotEmpty(ConfigKit.getInstance().rttUriConfig.uriList)
                        && ConfigKit.getInstance().rttUriConfig.uriList.contains(uri)) {
                    sendRttReport(rqStartTime + "", uri, action, duration + "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Results and errors are dropped, and the report itself travels through this same client
         * and interceptor.
         */
        private void sendRttReport(String rqtime, String uri, String action, String rqdetime) {
            ApiHelper.getApiService().rttReport(rqtime, uri, action, rqdetime)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(o -> {

                    }, throwable -> {

                    });
        }

        /**
         * The lazy fills run before each request, so values saved to preferences after startup are
         * picked up the first time the cached field is empty.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            if (StringUtils.isEmpty(app_token)) {
                app_token = readCurrentUserTokenFromFile();
            }
            if (StringUtils.isEmpty(csrf_token)) {
                csrf_token = getUserCsrfToken();
            }
            if (StringUtils.isEmpty(device_id)) {
                device_id = PermissionChecker.getDeviceId();
            }
            if (DEFALUT_CAHNNEL.equals(channel_key)) {
                if (WalleChannelReader.getChannel(AppContextInitializer.getAppContext()) != null) {
                    channel_key = WalleChannelReader.getChannel(AppContextInitializer.getAppContext());
                }
            }
            String url = "";
            Request request = chain.request();
            Request.Builder newBuilder = null;
            // Only non-multipart POSTs are rewritten. GETs and multipart uploads continue as they
            // came in.
            if ("POST".equals(request.method())
                    && !(request.body() instanceof MultipartBody)) {
                //首先需要将RequestBody解析成为String
                FormBody.Builder builder = new FormBody.Builder()
                        .add("app_csrf_token", csrf_token)
                        .add("osType", "android")
                        .add("innerVersion", vid)
                        .add("deviceId", device_id)
                        .add("channel_key", channel_key)
                        .add("fr", fr)
                        .add("uid", fr)
                        .add("rom", rom)
                        .add("oaid", oaid)
                        .add("model", model)
                        .add("app_token", app_token)
                        .add("net", net)
                        .add("devicePermission", device_permission)
                        .add("parentTraceId", parentTraceId)
                        .add("lat", lat)
                        .add("lng", lng)
                        .add("androidid", androidid)
                        .add("imei", sImei)
                        .add("abStrategy", abStrategy)
                        .add("cpuArch", cpuArch)
                        .add("browser_UA", getBrowserUA())
                        .add("app_id", "1001")
                        .add("appId", "1001");
                // DEFALUT_CAHNNEL is fixed at class load, so whether vestId is sent stays the same
                // for the whole process.
                if (!"xintian".equals(DEFALUT_CAHNNEL)) builder.add("vestId", AppConfig2.getDefaultFlag());//马甲包标识
                newBuilder = request.newBuilder();
                RequestBody newBody = builder.build();//公共参数
                //特殊参数
                String body = readRequestBody(request.body());
                String urlPrefix = request.url().toString();
                String[] parameters = urlPrefix.split("\\?");
                urlPrefix = parameters[0] + "?" + body;
                // Example: caller body "action=a&x=1" gives params
                // "action=a&x=1&app_csrf_token=...&appId=1001". url becomes the original URL
                // without its query plus "?action=a&x=1". An empty caller body gives the common
                // block with no leading "&".
                String params = body + (body.length() > 0 ? "&" : "") + readRequestBody(newBody);//特殊+公共
                url = urlPrefix;

                /*如果不是明文传输的接口*/
                if (!params.contains("no_encode")) {
                    // The check above is a plain substring test over the whole string, so
                    // "no_encode" in any key or value keeps the request in plaintext.
                    params = signRequestParams(params);
                }

                // The new body always has this content type, whatever the caller's body had.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), params);
                newBuilder.post(requestBody);
            } else {
                newBuilder = request.newBuilder();
            }
            Request newRequest = newBuilder.build();
            //处理请求
            long rqStartTime = System.currentTimeMillis();
            Response response = null;
            String responseBody = null;
            try {
                // string() consumes the body, which is why it is rebuilt from responseBody further
                // down so callers can still read it. An IOException is logged and rethrown, with
                // no RTT report.
                response = chain.proceed(newRequest);
                if (response.body() != null) {
                    responseBody = response.body().string();
                }
                reportRttIfNeeded(rqStartTime, request);
                printResponse(url, responseBody);
            } catch (IOException e) {
                MDLog.i("http#####请求异常：", e.getMessage());
                throw e;
            }
            //将newBody 设置到Response上
            MediaType contentType = response.body().contentType();
            // Rebuilt from the text already read, with the original content type.
            ResponseBody body = ResponseBody.create(contentType, responseBody);
            return response.newBuilder().body(body).build();
        }
    }

    private void printResponse(String url, String responseBody) {
    }

    /**
     * Any URL whose full text, query included, contains marry/index/index is sent to
     * vest-api.example with scheme, port, path and query kept. The host check avoids rebuilding a
     * URL that already points there.
     */
    static class HostRewriteInterceptor implements Interceptor {//域名拦截器
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl oldHttpUrl = request.url();

            String oldHost = oldHttpUrl.host();
            HttpUrl newHttpUrl = null;

            if (oldHttpUrl.toString().contains("marry/index/index") && !oldHost.equals("vest-api.example")) {
                newHttpUrl = oldHttpUrl.newBuilder()
                        .host("vest-api.example")
                        .build();
            }
            Request newRequest = newHttpUrl != null
                    ? request.newBuilder().url(newHttpUrl).build()
                    : request;

            return chain.proceed(newRequest);
        }
    }

    /**
     * Replaces the oaid read in intParams. A later init call reads OaidSupplier again and
     * overwrites it.
     */
    public synchronized void setOaid(String m) {
        oaid = m;
    }

    /**
     * Sets isAddKey, which decides whether signRequestParams appends app_src, overriding the value
     * init read from preferences.
     */
    public void setLogSwitch(boolean addKey) {
        isAddKey = addKey;
    }

    /**
     * Sent unchanged as parentTraceId on every later POST.
     */
    public void setParentTraceId(String traceId) {
        parentTraceId = traceId;
    }

    /**
     * Clears fr and both tokens, then for a non-null user reloads the tokens from preferences, so
     * the new user's tokens must be saved there first. With a null user, intercept reloads the
     * empty tokens from preferences on the next request anyway. fr stays empty when the user has
     * no userAccount.
     */
    public void setParamWhenUserChanged(User newUser) {
        fr = "";
        csrf_token = "";
        app_token = "";
        if (newUser != null) {
            if (newUser.userAccount != null) {
                fr = newUser.userAccount.uid;
            }
            csrf_token = getUserCsrfToken();
            app_token = readCurrentUserTokenFromFile();
        }
        setH5Url();
    }
}
