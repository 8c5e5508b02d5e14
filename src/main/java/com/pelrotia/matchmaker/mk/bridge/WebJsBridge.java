/*
 * Native side of a JavaScript bridge for pages shown in MomoMKWebActivity. runCommand takes a
 * service and method pair from the page and sends it to a handler. Handlers answer through
 * sendCallback or webView.insertCallback, using the callback id the page supplied. The image
 * upload path keeps its state in fields across the startActivityForResult round trip:
 * handleReadImages, then pickImage, onActivityResult, onImagePicked, uploadCapturedAvatar,
 * uploadImageFile, uploadImageToServer. The bridge registers with EventBus in the constructor and
 * unregisters in onDestroy, so onMessageEventPicture can answer the pending getImageUploadUrl
 * callback.
 */
package com.pelrotia.matchmaker.mk.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.bean.FamilyRedBagClose;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.ShareBean;
import com.pelrotia.matchmaker.bean.UploadImageBean;
import com.pelrotia.matchmaker.bean.eventbean.ChatPictureEvent;
import com.pelrotia.matchmaker.bean.eventbean.FirstPayEvent;
import com.pelrotia.matchmaker.bean.eventbean.H5CallBack;
import com.pelrotia.matchmaker.bean.eventbean.ShowGiftPanelEvent;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.framework.location.LocationResultCode;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FeedCameraActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.PictureSendUtils;
import com.pelrotia.matchmaker.hongniang.callback2.ResultCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GiftPanelDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PayDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PayRedDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ShareQrDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ShareWebDialog;
import com.pelrotia.matchmaker.hongniang.utils.AlipayBindHelper;
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor;
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.mk.webshare.MkUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.permission.PermissionListener;
import com.pelrotia.matchmaker.permission.PermissionChecker;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.util.CpuAbiUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StreamUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.app.PackageUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.loading.TextLoadingDialog;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeModule;
import talvetra.com.mklibrary.core.utils.JsonUtil2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PermissionListener lets the PermissionChecker built in getPermissionHelper report
 * its outcome back to onPermissionGranted, onPermissionDenied and onPermissionNeverAsk on this
 * object.
 */
public class WebJsBridge extends BridgeModule implements PermissionListener{
    /**
     * App identifiers exchanged with the page. getShareApps returns them inside {"app": ...}
     * objects, and openOtherApp compares the page's "app" value against them.
     */
    private static final String APP_WEIXIN = "weixin";
    private static final String APP_TIMELINE = "timeline";
    private static final String APP_DOUYIN = "douyin";
    private static final String APP_KUAISHOU = "kuaishow";
    private static final String APP_QQ = "qq";
    private static final String APP_MOMO = "momo";
    /**
     * URI schemes that openOtherApp wraps in ACTION_VIEW intents for the APP_KUAISHOU and
     * APP_DOUYIN cases.
     */
    private static final String KUAISHOU_HOME_SCHEME = "kwai://home";
    private static final String DOUYIN_FEED_SCHEME = "snssdk1128://feed";
    private static final String MOMOCHAT_SCHEME = "momochat://talvetra.com";
    /**
     * Package names that getShareApps tests with PackageUtils.isAppInstalled. QQ_PACKAGE and
     * MOMO_PACKAGE are also used for getLaunchIntentForPackage in openOtherApp.
     */
    private static final String KUAISHOU_PACKAGE = "com.smile.gifmaker";
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String MOMO_PACKAGE = "com.talvetra.momo";

    // key 默认格式
    private static final String KEY_FORMAT = "[%s]";

    /**
     * REQUEST_PICK_IMAGE and REQUEST_CAPTURE_IMAGE are matched in onActivityResult and routed to
     * onImagePicked. The crop intent and launchAvatarCamera use the literal code 102 instead.
     */
    public final static int REQUEST_PICK_IMAGE = 10;
    public final static int REQUEST_CAPTURE_IMAGE = 11;
    public final static int REQUEST_CODE_20 = 20;
    public final static int REQUEST_CODE_21 = 21;
    public final static int REQUEST_CODE_22 = 22;
    /**
     * onActivityResult routes this code to onBindPhoneResult, which answers the callback stored
     * under "bindPhone".
     */
    public final static int REQUEST_BIND_PHONE = 23;
    public final static int REQUEST_CODE_24 = 24;
    /**
     * On RESULT_CODE_OK, onActivityResult sends the address read from the result to the callback
     * stored under "openLocation".
     */
    public final static int REQUEST_LOCATION = 13;

    /**
     * Fallback edge size for uploads. If the page omits maxWidth, optInt returns 0, so maxWidth
     * becomes 720; a page value of 1080 is kept as 1080.
     */
    private static final int DEFAULT_MAX_SIZE = 720;
    /**
     * Set by handleReadImages and read only in uploadImageToServer, where they are handed to
     * MkUtils.compressImage together with the uploaded guid.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * Request codes that onPermissionGranted compares against, to pick which permission to check
     * again.
     */
    public static final int REQUEST_CONTACTS_PERMISSION = 1002;
    public static final int REQUEST_CAMERA_PERMISSION = 1003;

    /**
     * Hosting activity. It shows every dialog and fragment, provides the content resolver, and
     * starts the activities whose results return through onActivityResult.
     */
    final MomoMKWebActivity activity;

    // 剪切模式 0/1 不裁剪/裁剪
    private int cutMode = 0;

    /**
     * jsc call 回传的方法名称，由其他方法使用
     */
    private String callbackName = null;
    /**
     * Upload category from handleReadImages. uploadImageToServer sends "image" when it is empty,
     * and resets it to "" after a successful upload.
     */
    private String imageType = "";
    /**
     * Per-feature callback ids. Keys "bindPhone" and "openLocation" are read when the matching
     * results arrive; a missing key yields a null callback id.
     */
    private Map<String, String> callbacks = new HashMap<>();

    /**
     * Tags the UploadImageBean entries queued in onActivityResult. onMessageEventPicture ignores
     * any ChatPictureEvent whose bizId is not "web".
     */
    private final String bizType = "web";  //聊天业务类型
    /**
     * Created lazily by getPermissionHelper; use that getter rather than this field.
     */
    private PermissionChecker permissionHelper;
    //=========拍照相关===============
    Uri photoUri;
    /**
     * Destination file for the current pick. createImageFile replaces it on each pick; the raw
     * copy or the cropped output is written there and then uploaded.
     */
    private File imageFile;

    /**
     * @param mkWebView WebView
     * @param activity Activity
     */
    public WebJsBridge(MKWebView mkWebView, MomoMKWebActivity activity) {
        // The base BridgeModule keeps the MKWebView as webView, which onBindPhoneResult and
        // onMessageEventPicture use to insert callbacks.
        super(mkWebView);
        this.activity = activity;
        // Registration lets onMessageEventPicture receive ChatPictureEvent. It is balanced by
        // unregister in onDestroy; without that the bus would keep holding this bridge.
        EventBus.getDefault().register(this);
    }

    /**
     * 绑定支付宝
     *
     * @param params 参数
     */
    private void bindAlipay(JSONObject params) {
        // The callback id is captured before the asynchronous bind so the result can be routed
        // back. Both branches send the same envelope with empty data, so the page tells success
        // (status 0) from failure only by status and message.
        String callback = params.optString("callback");
        AlipayBindHelper.startAlipayBind(activity, new AlipayBindHelper.BindCallback() {
            @Override
            public void onResult(int status, String message) {
                if (status == 0) {
                    // success
                    JSONObject dataObj = new JSONObject();
                    sendCallback(callback, buildResponse(status, message, dataObj));
                } else {
                    // fail
                    JSONObject dataObj = new JSONObject();
                    sendCallback(callback, buildResponse(status, message, dataObj));
                }
            }
        });
    }

    /**
     * Standard reply envelope used by most handlers. For example, buildResponse(0, "",
     * {"height":63}) yields {"status":0,"message":"","data":{"height":63}}. If a put throws, the
     * error is only logged and whatever was already added is returned.
     */
    private String buildResponse(int status, String message, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("message", message);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * A fresh timestamped .jpg is made for each pick, so a later pick does not overwrite a file
     * still being uploaded. On failure the only feedback is the storage-permission toast; callers
     * check exists() afterwards.
     */
    private void createImageFile() {
        try {
            // 创建文件
            imageFile = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), System.currentTimeMillis() + ".jpg");
            imageFile.createNewFile();
        } catch (Exception e) {
            ToastUtil.showToast("无法读取图片，请在设置中打开\"存储权限\"", 0);
        }
    }

    /**
     * Picks the source URI by request code: the stored photoUri for a capture, otherwise the
     * result intent's data. When cutMode is not 1, the bytes are copied into imageFile and
     * uploaded at once. Otherwise a crop intent writing into imageFile is started with code 102,
     * and onActivityResult's 102 branch uploads it when callbackName is set.
     */
    private void onImagePicked(int requestCode, boolean isAvatar, Intent intent) {
        createImageFile();

        // Returns silently when createImageFile could not produce the file; the toast shown there
        // is the only feedback.
        if (!imageFile.exists()) {
            return;
        }

        Uri newUri = null;
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            newUri = photoUri;
        } else if (intent != null){
            // 获取图片Uri
            newUri = intent.getData();
        }
        if (newUri != null) {
            // 不裁剪：原图写入 imageFile 后直接上传
            if (cutMode != 1) {
                // try-with-resources closes the stream. A read or write failure is only logged,
                // and the upload below still runs with whatever imageFile currently holds.
                try (InputStream in = activity.getContentResolver().openInputStream(newUri)) {
                    FileUtil.writeBytes(StreamUtils.readBytes(in), imageFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadCapturedAvatar(activity);
                return;
            }
            Intent cropIntent = ImageUriUtils.buildCropIntent(newUri, imageFile, isAvatar);
            activity.startActivitySafely(cropIntent, 102);
        }
    }

    /**
     * Flatten {@link JSONObject} to map
     *
     *
     * <blockquote><pre>{@code
     * 1). Parameters
     * ==========
     * map: an empty map
     * object: TestObject Json
     * parent: null
     *
     * 2). TestObject Json
     * ==========
     * "TestObject": {
     *      "name": "TestName",
     *      "numArray": [1, 2, 3, 4],
     *      "bean": {
     *          "age": 17,
     *          "height": 177
     *      }
     * }
     *
     * 3). Result
     * ==========
     * TestObject[name]: TestName
     * TestObject[numArray][0]: 1
     * TestObject[numArray][1]: 2
     * TestObject[numArray][2]: 3
     * TestObject[numArray][3]: 4
     * TestObject[bean][age]: 17
     * TestObject[bean][height]: 177
     *
     * }
     * </pre>
     * </blockquote>
     *
     * @param collection result container - {@link Map}
     * @param jsonObject parse target - {@link JSONObject}
     * @param parent format of the parent key, must tail with &#10;<b>[%s]</b>
     */
    public static void flattenJson(final Map<String, Object> collection, final JSONObject jsonObject, final String parent) {
        // Builds form-style keys by passing a format string down the recursion. The top call uses
        // parent null, so key "name" stays "name". Object "bean" becomes parent "bean[%s]", and
        // its child "age" becomes "bean[age]". opt returns null only for absent keys; a JSON null
        // arrives as JSONObject.NULL and is stored as the text "null".
        final Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            final Object value = jsonObject.opt(key);
            if (value == null) {
                continue;
            }

            // 1). JSONObject
            if (value instanceof JSONObject) {
                // Index -1 means the child keys are nested directly under this key, with no array
                // position.
                flattenJson(collection, (JSONObject) value, buildIndexedKey(parent, key, -1));
                continue;
            }

            // 2). JSONArray
            if (value instanceof JSONArray) {
                // Array elements get their position in the key, so ["x","y"] under "tags" yields
                // tags[0]=x and tags[1]=y. An array nested inside an array is stored as its JSON
                // text under a single indexed key.
                final JSONArray objArray = (JSONArray) value;
                final int size = objArray.length();
                for (int i = 0; i < size; i++) {
                    final Object o = objArray.opt(i);
                    if (o == null) {
                        continue;
                    }

                    if (o instanceof JSONObject) {
                        // For an object element at position i, the children are formatted under
                        // key[i][...]. For example, list[1][id] comes from {"list":[{},{"id":5}]}.
                        flattenJson(collection, (JSONObject) o, buildIndexedKey(parent, key, i));
                        continue;
                    }

                    collection.put(buildKey(parent, key) + "[" + i + "]", o.toString());
                }
                continue;
            }

            // 3). Other values
            collection.put(buildKey(parent, key), value.toString());
        }
    }

    /**
     * The first two entries are always listed without an install check; each of the others appears
     * only when its package is installed. With only the QQ package present, data is
     * [{"app":"weixin"},{"app":"timeline"},{"app":"qq"}]. The local callbackName shadows the
     * field, so a pending image upload callback is untouched.
     */
    private void getShareApps(JSONObject params) {
        try {
            String callbackName = params.optString("callback");
            JSONArray resultArray = new JSONArray();
            resultArray.put(new JSONObject().put("app", APP_WEIXIN));
            resultArray.put(new JSONObject().put("app", APP_TIMELINE));
            if (PackageUtils.isAppInstalled(getContext(), DOUYIN_PACKAGE)) {
                resultArray.put(new JSONObject().put("app", APP_DOUYIN));
            }
            if (PackageUtils.isAppInstalled(getContext(), KUAISHOU_PACKAGE)) {
                resultArray.put(new JSONObject().put("app", APP_KUAISHOU));
            }
            if (PackageUtils.isAppInstalled(getContext(), QQ_PACKAGE)) {
                resultArray.put(new JSONObject().put("app", APP_QQ));
            }
            if (PackageUtils.isAppInstalled(getContext(), MOMO_PACKAGE)) {
                resultArray.put(new JSONObject().put("app", APP_MOMO));
            }
            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("message", "");
            result.put("data", resultArray);
            System.out.println(result.toString());

            sendCallback(callbackName, result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no parent the key is used as is. Otherwise it fills the parent's %s; for example,
     * parent "a[0][%s]" and key "b" give "a[0][b]".
     */
    private static String buildKey(String parent, String key) {
        return isBlank(parent) ? key : String.format(parent, key);
    }

    /**
     * Returns the format string for the next level down, not a finished key. Parent null, key
     * "list", index 2 gives "list[2][%s]"; parent "a[%s]", key "b", index -1 gives "a[b][%s]".
     */
    private static String buildIndexedKey(String parent, String key, int index) {
        final String postfix = index >= 0
                ? "[" + index + "][" + "%s]"
                : "[" + "%s]";
        return isBlank(parent)
                ? key + postfix
                : String.format(parent, key) + postfix;
    }

    /**
     * Returns true if a CharSequence is empty (zero length) or null.
     */
    private static boolean isBlank(CharSequence str) {
        return (str == null) || (str.length() == 0);
    }
    /**
     * getContext() is cast to BaseActivity, so this throws ClassCastException if the bridge's
     * context is any other kind of Context.
     */
    private PermissionChecker getPermissionHelper() {
        if (permissionHelper == null) {
            BaseActivity activity = (BaseActivity) getContext();
            permissionHelper = new PermissionChecker(activity, this);
        }
        return permissionHelper;
    }

    /**
     * Clears photoUri so a later pick cannot reuse an old capture URI. On arm64 an empty file ends
     * the flow with no dialog and no callback. Otherwise the loading dialog shown here stays up
     * until uploadImageFile or uploadImageToServer dismisses it.
     */
    private void uploadCapturedAvatar(MomoMKWebActivity mkWebActivity){
        photoUri = null;
        if (imageFile != null){
            if (CpuAbiUtils.isArm64() && imageFile.length() == 0) {
                return;
            }
            mkWebActivity.showDialog(new TextLoadingDialog(mkWebActivity,"提交数据中"));
            uploadImageFile(imageFile.toString());
        }else {
            ToastUtil.show("截取头像失败");
        }
    }

    /**
     * Maps the activity result to a status: RESULT_OK gives 0, RESULT_CANCELED gives 1, and any
     * other code gives 2. The payload is flat and carries status as a string, for example
     * {"status":"1","message":...}, unlike the numeric buildResponse envelope.
     */
    private void onBindPhoneResult(int resultCode){
        int status = 0;
        String message = "";
        if(resultCode == Activity.RESULT_OK){
            status = 0;
            message = "绑定成功";
        }else if(resultCode == Activity.RESULT_CANCELED){
            status = 1;
            message = "绑定取消";
        }else{
            status = 2;
            message = "绑定失败";
        }
        try {
            String callback = callbacks.get("bindPhone");
            JSONObject dataObj = new JSONObject();
            dataObj.put("status", String.valueOf(status));
            dataObj.put("message", message);
            webView.insertCallback(callback, dataObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns uid, name and avatar from the UserManager singleton inside a status 0 / "success"
     * envelope. Values are read at call time, not cached.
     */
    private void getUserInfo(JSONObject params){
        try {
            String callback = params.optString("callback");
            JSONObject user = new JSONObject();
            user.put("uid", UserManager.getInstance().getUid());
            user.put("name", UserManager.getInstance().getUserName());
            user.put("avatar", UserManager.getInstance().getNoPassAvatarUrl());
            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("message", "success");
            result.put("data", user);
            sendCallback(callback, result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过相机获取图片
     */
    private void launchAvatarCamera() {
        // Uses request code 102, so the camera screen's result lands in the same onActivityResult
        // branch as the crop result.
        File file = null;
        try {
            file = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), "IMG_" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // file is null only when the directory lookup or File constructor throws. A failed
        // createNewFile still passes the path on to the camera screen.
        if (file == null) {
            return;
        }
        FeedCameraActivity.Companion.start(activity, file.getAbsolutePath(), 102, true);
    }

    /**
     * 打招呼
     * @param remoteUid remoteUid
     * @param apiInnerSource apiInnerSource
     * @param innerSourceV2 innerSourceV2
     */
    private void sayHello(String remoteUid,String avatar,String userName,String userSex,String isMatchMaker,String apiInnerSource,String innerSourceV2) {
        // The loading dialog is shown before the request starts. The argument order for
        // ChatMessageSender.accost differs from this method's own parameter order: isMatchMaker
        // goes third and avatar sixth.
        LoadingDialog.showLoading(activity);
        ChatMessageSender.accost(activity, remoteUid,isMatchMaker , userName,userSex,avatar+"", apiInnerSource,innerSourceV2, true,new SayHelloCallback(this,avatar,userSex,remoteUid,userName,innerSourceV2));
    }

    /**
     * 通用打开链接
     * @param json json
     */
    private void openUrl(JSONObject json) {
        // Dispatches on target. 0 loads the URL in this WebView and then sets prefetch. 1 opens a
        // new MomoMKWebActivity with prefetch and params passed as JSON text. 3 goes through
        // NotifyActionRouter. Any other value goes to a plain ACTION_VIEW intent. A missing target
        // reads as 0, so the URL replaces the current page.
        final Context context = getContext();
        if(context==null) return;
        int target = json.optInt("target");
        String url = json.optString("url");
        JSONArray array = json.optJSONArray("prefetch");
        Object object = json.opt("params");
        String prefetch = array != null ? array.toString() : null;
        if(target == 0){
            webView.loadUrl(url);
            webView.setPrefetch(prefetch);
        }else if(target == 1){
            MomoMKWebActivity.startWithParams(context, url,prefetch,object!=null?object.toString():null);
        }else if(target == 3){
            NotifyActionRouter.handleUri(activity, url);
        }else{
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    /**
     * 打开其他app
     * @param json
     */
    private void openOtherApp(JSONObject json){
        // The clipboard is set first, for every app value, including unknown ones and apps that
        // are not installed. The scheme-based apps go through the shared ACTION_VIEW launch at the
        // end. The package-based ones return early and do nothing when getLaunchIntentForPackage
        // returns null.
        String app = json.optString("app");
        String data = json.optString("data");

        // 设置剪切板
        AppEnv.copyToClipboard(data);

        Intent intent = null;
        if (StringUtils.isEqual(app, APP_DOUYIN)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOUYIN_FEED_SCHEME));
        } else if (StringUtils.isEqual(app, APP_KUAISHOU)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KUAISHOU_HOME_SCHEME));
        } else if (StringUtils.isEqual(app, APP_QQ)) {
            if (activity != null) {
                intent = activity.getPackageManager()
                        .getLaunchIntentForPackage(QQ_PACKAGE);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
            return;
        } else if (StringUtils.isEqual(app, APP_MOMO)) {
            if (activity != null) {
                intent = activity.getPackageManager()
                        .getLaunchIntentForPackage(MOMO_PACKAGE);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
            return;
        }
        if (intent != null) {
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Order matters: showImagePickerDialog maps sheet position 0 to the camera, 1 to the album and
     * 2 to cancel.
     */
    private final static String IMAGE_FROM_CAMERA = "拍照并发送";
    private final static String IMAGE_FROM_ALUM = "从相册选取并发送";
    private final static String CANCLE = "取消";

    /**
     * Picker for the getImageUploadUrl flow. The camera option needs camera and both storage
     * permissions; the album option needs only write storage. Cancel or a denied permission does
     * nothing, leaving pendingCallback set for a later attempt.
     */
    private void showImagePickerDialog() {
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext(), new String[]{IMAGE_FROM_CAMERA, IMAGE_FROM_ALUM, CANCLE});
        actionSheetDialog.setTitle("");
        actionSheetDialog.show();
        actionSheetDialog.setItemListener(new ItemClickCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(int position) {
                if (position == 0) {
                    new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                // 1. 拍照
                                if (granted) {
                                    launchAvatarCamera();
                                }
                            });
                } else if (position == 1) {
                    new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // 2. 从相册选
                            if (granted) {
                                AlbumActivity.Companion.startForResult(activity, null, 1, true);
                            }
                        });
                }
            }
        });
    }

    /**
     * 处理网络请求
     *
     * @param api 请求地址
     * @param method 请求方式
     * @param params 请求参数JSON
     * @param callback 请求回调ID
     * @param encrypt 是否用base64编码
     */
    @SuppressLint("CheckResult")
    private void requestHttp(String api, String method, JSONObject params, String callback, boolean encrypt) {
        // The nested data is flattened into form parameters first. Only "get", in any letter case,
        // issues a GET; every other verb is sent as POST. Both calls route results to
        // callbackResponse and failures to callbackError on the scheduler chosen by TheadHelper.
        Map<String, Object> param = new HashMap<>();
        if (params != null) {
            flattenJson(param, params, null);
        }
        if ("get".equalsIgnoreCase(method)) {
            ApiHelper.getApiService().requestGetH5(api, param)
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callbackResponse(callback, encrypt, s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callbackError(callback, throwable);
                    }
                });
        } else {
            ApiHelper.getApiService().requestPostH5(api, param)
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callbackResponse(callback, encrypt, s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callbackError(callback, throwable);
                    }
                });
        }
    }

    /**
     * Sends a gift directly through sendGiftInternal on a panel instance created with blank
     * display fields. category_id is passed as a string, and num is 0 when absent. The result is
     * forwarded as a buildResponse envelope with empty data.
     */
    private void showGiftPanel(JSONObject params){
        String callbackId = params.optString("callback");
        String gift_id = params.optString("gift_id");
        String remoteUid = params.optString("uid");
        String roomId = params.optString("roomId");
        String sceneType = params.optString("sceneType");
        String innerSource = params.optString("innerSource");
        int categoryId = params.optInt("category_id");
        int num = params.optInt("num");
        GiftPanelDialogFragment.newInstanceWithActivity("","","","",innerSource,categoryId,false,activity)
                .sendGiftInternal(remoteUid,gift_id,roomId,sceneType,categoryId+"",num,new ResultCallback() {
                    @Override
                    public void onResult(int status, String message) {
                        sendCallback(callbackId, buildResponse(status, message, new JSONObject()));
                    }
                });
    }
    /**
     * Uses an error shape different from buildResponse: ec -1, a fixed em text, and empty data.
     * org.json's put with a null value removes the key, so errmsg and exmsg are absent when the
     * throwable has no message.
     */
    private void callbackError(String callback, Throwable throwable) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ec", -1);
        json.put("em", "网络请求失败，请稍后再试");
        json.put("data", "");
        json.put("errmsg", throwable.getMessage());
        json.put("exmsg", throwable.getMessage());
        sendCallback(callback, json.toString());
    }

    /**
     * The body is reparsed so valid JSON is sent in compact form; text that is not JSON is kept
     * unchanged. With the encode flag set, the text is Base64 encoded without line breaks.
     * Otherwise it goes through JsonUtil2's key, encrypt, URI-encode and attach-key steps. If a
     * step throws, the result from the last completed step is sent.
     */
    private void callbackResponse(String callback, boolean encrypt, String s) {
        String result = s;
        try {
            JSONObject json = new JSONObject(result);
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (encrypt) {
                result = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
            } else {
                String key = JsonUtil2.createKey(result);
                result = JsonUtil2.encrypt(result, key);
                result = Uri.encode(result, "UTF-8");
                result = JsonUtil2.attachKey(result, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCallback(callback, result);
    }

    private void showShareQr(JSONObject json) throws JSONException {
        // Only the "url" parameter is used; the dialog is shown on the host activity's fragment
        // manager.
        ShareQrDialog.newInstance(json.optString("url")).showDialog(activity.getSupportFragmentManager());
    }

    /**
     * When this web page is on top of an open chat or room screen, it is finished first. After 500
     * ms the ShowGiftPanelEvent is posted only if a chat or common room is now on top, or a friend
     * room is open anywhere. The delay gives the finish time to uncover the screen underneath.
     */
    private void openGiftPanel(JSONObject json){
        String gift_id = json.optString("gift_id");
        if (UserManager.getTopActivity() instanceof MomoMKWebActivity && (UserManager.isActivityOpen(ChatActivity.class) || UserManager.isActivityOpen(CommonRoomActivity.class) || UserManager.isActivityOpen(FriendRoomActivity.class))){
            UserManager.getTopActivity().finish();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserManager.getTopActivity() instanceof CommonRoomActivity || UserManager.getTopActivity() instanceof ChatActivity || UserManager.isActivityOpen(FriendRoomActivity.class)){
                    EventBus.getDefault().post(new ShowGiftPanelEvent(gift_id));
                }
            }
        }, 500);

    }

    /**
     * 充值
     */
    @SuppressLint("CheckResult")
    private void showRechargeDialog(JSONObject params){
        // An empty coin marks the first-pay flow. isFirstLaunch is set, and the callback id is
        // parked in UserManager.lastRoomId. On success with that flag still set, a loading dialog
        // is shown and FirstPayEvent is posted after 3 seconds, and the method returns without
        // answering the page here. A failure clears both values and then answers.
        String callback = params.optString("callback");
        String product_id = params.optString("product_id");
        String price = params.optString("price");
        String coin = params.optString("coin");
        String remoteUid = params.optString("remoteUid");
        String sceneType = params.optString("sceneType");
        String bannerType = params.optString("bannerType");
        String banner_type = params.optString("banner_type");
        if (StringUtils.isEmpty(coin)){
            UserManager.isFirstLaunch = true;
            UserManager.lastRoomId = callback;
        }
        PayDialog payDialog = PayDialog.newInstance(product_id, remoteUid, price, coin, "c_mine_h5_recharge", "", banner_type, bannerType,new PayDialog.PayCallback() {
            @Override
            public void payCallBack(WxChatEvent.PayResponse payResponse) {
                EventBus.getDefault().post(new RechargeEvent(payResponse.status, payResponse.message, -1));
                MDLog.e("payCallBack","" + payResponse.toString());
                if (payResponse.status == 0) {
                    // Result and error of this pay("0") call are both ignored; it runs alongside
                    // the flow below without being awaited.
                    ApiHelper.getApiService().pay("0")
                            .compose(TheadHelper.applySchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    if (StringUtils.isEmpty(coin) && UserManager.isFirstLaunch){
                        LoadingDialog.showLoading(activity);
                        Observable.timer(3,TimeUnit.SECONDS)
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Rechecked after the timer because a failed payment in
                                        // the meantime clears isFirstLaunch, which suppresses the
                                        // event.
                                        if (UserManager.isFirstLaunch){
                                           EventBus.getDefault().post(new FirstPayEvent());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                        return;
                    }
                }else{
                    UserManager.isFirstLaunch = false;
                    UserManager.lastRoomId = "";
                }
                sendCallback(callback, buildResponse(payResponse.status, payResponse.message, new JSONObject()));
            }
        });
        payDialog.showDialog(activity.getSupportFragmentManager());

    }

    /**
     * 红包充值
     */
    @SuppressLint("CheckResult")
    private void showRedPayDialog(JSONObject params){
        // runCommand chooses this path when cashDesk carries a non-empty familyId. The dialog's
        // result is forwarded unchanged as a buildResponse envelope.
        String callback = params.optString("callback");
        String price = params.optString("price");
        String num = params.optString("num");
        String desc = params.optString("desc");
        String familyId = params.optString("familyId");
        int userType = params.optInt("userType");
        int startType = params.optInt("startType");
        PayRedDialog payDialog = PayRedDialog.newInstance(familyId,price,num,desc,startType,userType,payResponse -> {
            sendCallback(callback, buildResponse(payResponse.status,payResponse.message, new JSONObject()));
        });
        payDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * 显示充值框
     */
    private void showRechargePanel(int categoryId,String sceneType,String remoteUid){
        // The feeDisplay response is only logged. The recharge dialog opens at once, without
        // waiting for that response or depending on it.
        ApiHelper.getApiService().feeDisplay("w")
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        MDLog.d("chongzhi", s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MDLog.d("chongzhi", throwable.toString());

                    }
                });
        RechargeDialogFragment.newInstance(null,remoteUid,categoryId)
                .showDialog(activity.getSupportFragmentManager());
    }
    /**
     * 分享图片和网页
     */
    private void shareWeb(JSONObject params) throws JSONException {
        // Gson maps the whole parameter object onto ShareBean. The configs "weixin" entry fills
        // the Quan fields and "weixin_friend" fills the Wx fields, and each falls back to the
        // top-level url, text, title and pic when missing. For example, configs
        // {"weixin":{"url":"A"}} with top-level url "B" gives QuanUrl "A" and WxUrl "B".
        String callback = params.optString("callback");
        ShareBean bean = new Gson().fromJson(params.toString(), ShareBean.class);

        RoomResponse.ExtBean extBean = new RoomResponse.ExtBean();

        ShareBean.ConfigsBean configs = bean.getConfigs();
        if (configs != null) {
            ShareBean.ConfigsBean.WeixinBean weixin = configs.getWeixin();
            if (weixin != null) {
                extBean.setQuanUrl(weixin.getUrl());
                extBean.setQuanDesc(weixin.getText());
                extBean.setQuanTitle(weixin.getTitle());
                extBean.setQuanImage(weixin.getPic());
            }else{
                extBean.setQuanUrl(bean.getUrl());
                extBean.setQuanDesc(bean.getText());
                extBean.setQuanTitle(bean.getTitle());
                extBean.setQuanImage(bean.getPic());
            }

            ShareBean.ConfigsBean.WeixinFriendBean weixinFriend = configs.getWeixin_friend();
            if (weixinFriend != null) {
                extBean.setWxUrl(weixinFriend.getUrl());
                extBean.setWxDesc(weixinFriend.getText());
                extBean.setWxTitle(weixinFriend.getTitle());
                extBean.setWxImage(weixinFriend.getPic());
            }else{
                extBean.setWxUrl(bean.getUrl());
                extBean.setWxDesc(bean.getText());
                extBean.setWxTitle(bean.getTitle());
                extBean.setWxImage(bean.getPic());
            }
        }else {
                extBean.setQuanUrl(bean.getUrl());
                extBean.setQuanDesc(bean.getText());
                extBean.setQuanTitle(bean.getTitle());
                extBean.setQuanImage(bean.getPic());

                extBean.setWxUrl(bean.getUrl());
                extBean.setWxDesc(bean.getText());
                extBean.setWxTitle(bean.getTitle());
                extBean.setWxImage(bean.getPic());
        }

        ShareWebDialog.newInstanceWithCallback(extBean, new ShareWebDialog.ShareWebDialogCallback() {
            @Override
            public void onShareResult(WxChatEvent.ShareResponse shareResponse) {
                sendCallback(callback, buildResponse(shareResponse.status, shareResponse.message, new JSONObject()));
            }
        }).showDialog(activity.getSupportFragmentManager());
    }

    /**
     * 微信好友
     */
    private void shareWeixinFriend(JSONObject params) throws JSONException {
        // Shares a web page with scene 0 and sends no callback to the page. When isWeChatInstalled
        // is false, isWeChatAvailable decides which of the two toasts is shown.
        String url = params.optString("url");
        String text = params.optString("text");
        String pic = params.optString("pic");
        String title = params.optString("title");

        if (WeChatShare.getInstance().isWeChatInstalled()) {
            WeChatShare.getInstance().shareWebpageWithScene("" + url, "" + title, "" + text, "" + pic, 0);
        } else {
            if (!WeChatShare.getInstance().isWeChatAvailable()) {
                ToastUtil.showToast("您还没有安装微信", 0);
            } else {
                ToastUtil.showToast("您的微信不是最新版本", 0);
            }
        }
    }

    /**
     * 微信朋友圈
     */
    private void shareWeixinQuan(JSONObject params) throws JSONException {
        // Only "url" is read, and it is shared through shareQrCodeToTimeline. Exceptions from the
        // share call are logged, not reported to the page.
        String url = params.optString("url");

        if (WeChatShare.getInstance().isWeChatInstalled()) {
            try {
                WeChatShare.getInstance().shareQrCodeToTimeline(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!WeChatShare.getInstance().isWeChatAvailable()) {
                ToastUtil.showToast("您还没有安装微信", 0);
            } else {
                ToastUtil.showToast("您的微信不是最新版本", 0);
            }
        }
    }

    /**
     * 微信多种分享
     */
    private void shareWeixinMulti(JSONObject params) throws JSONException {
        // type selects the share. "1" is a web page with scene 1; "2" is a profile card built from
        // urlText, avatar, name and inviteCode; "3" is a QR image with imgPic. Any other type does
        // nothing. optString turns a numeric 1 into "1", so both forms match.
        String url = params.optString("url");
        String text = params.optString("text");
        String pic = params.optString("pic");
        String title = params.optString("title");

        String type = params.optString("type");
        String urlText = params.optString("urlText");
        String name = params.optString("name");
        String avatar = params.optString("avatar");
        String inviteCode = params.optString("inviteCode");

        String imgPic = params.optString("imgPic");

        if (WeChatShare.getInstance().isWeChatInstalled()) {
            try {
                if ("1".equals(type)){
                    WeChatShare.getInstance().shareWebpageWithScene(url, "" + title, "" + text, "" + pic, 1);
                }else if ("2".equals(type)){
                    WeChatShare.getInstance().shareProfileCard(urlText, "" + avatar, "" + name, "" + inviteCode);
                }else if ("3".equals(type)){
                    WeChatShare.getInstance().shareQrCodeImageToTimeline(url,imgPic);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!WeChatShare.getInstance().isWeChatAvailable()) {
                ToastUtil.showToast("您还没有安装微信", 0);
            } else {
                ToastUtil.showToast("您的微信不是最新版本", 0);
            }
        }
    }

    @Override
    public boolean runCommand(String service, String method, JSONObject params) throws Exception {
        if ("http".equals(service)) {
            switch (method) {
                case "request": {
                    // method defaults to "post". The encode flag is on only when the key exists
                    // and equals 1; a non-numeric value makes getInt throw out of runCommand.
                    String _method = params.optString("method", "post");
                    String _api = params.optString("url");
                    JSONObject _params = params.optJSONObject("data");
                    boolean _encode = params.has("encode") && params.getInt("encode")==1;
                    String _callback = params.optString("callback");
                    requestHttp(_api, _method, _params, _callback, _encode);
                    return true;
                }
            }
        } else if ("share".equals(service)) {
            switch (method){
                case "showPanel":  // 图片分享/网页分享接口
                    shareWeb(params);
                    return true;
                case "weixinFriend":  // 微信好友-分享
                    shareWeixinFriend(params);
                    return true;
                case "weixinQuan":  // 微信朋友圈-分享
                    shareWeixinQuan(params);
                    return true;
                case "weixinQuanActivity":  // 微信多种创建分享
                    shareWeixinMulti(params);
                    return true;
                case "faceToFace":
                    showShareQr(params);
                    return true;
                case "open":
                    openOtherApp(params);
                    return true;
            }
        }else if ("pay".equals(service)) {

            switch (method){
                case "cashDesk":
                    // A non-empty familyId selects the red-packet payment dialog; otherwise the
                    // normal recharge dialog is shown.
                    if (StringUtils.isNotEmpty(params.optString("familyId"))){
                        showRedPayDialog(params);
                    }else{
                        showRechargeDialog(params);

                    }
                    return true;
                case "bindAlipay":
                    bindAlipay(params);
                    return true;
                case "sendGift":
                    showGiftPanel(params);
                    return true;
                case "showGiftpanel":
                    openGiftPanel(params);
                    return true;
                case "payClose":
                    // Posts an H5CallBack event to whichever EventBus subscribers are registered;
                    // nothing is sent back to the page.
                    EventBus.getDefault().post(new H5CallBack());
                    return true;
                default:
                    return true;
            }
        }else if ("ui".equals(service)) {

            switch (method){
                case "showMessage":
                    try {
                        String message = params.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case "close":
                    try {

                        // Type "2" finishes every open MomoMKWebActivity. Any other type closes
                        // only this host activity, and only if it is not already finishing.
                        if (StringUtils.isEqual("2",params.optString("type"))){
                            UserManager.finishActivitiesOf(MomoMKWebActivity.class);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    return true;
                case "getStatusBarHeight":
                    String callback = params.optString("callback");
                    JSONObject dataObj = new JSONObject();
                    // The status bar height is returned under data.height in a status 0 envelope
                    // with an empty message.
                    dataObj.put("height", StatusBarUtil.getStatusBarHeight(activity));
                    sendCallback(callback, buildResponse(0, "", dataObj));
                    return true;
                case "openUrl":
                    openUrl(params);
                    return true;
                // Requests location permission when isLocationEnabled is false, otherwise opens
                // the settings screen; both use request code 10112. When that code returns and the
                // permission is granted, onActivityResult fires bonusTaskNotify.
                case "openPush":
                    //打开app通知设置
                    if (!LocationPermissionHelper.isLocationEnabled(activity)) {
                        LocationPermissionHelper.requestLocationPermission(activity, 10112);
                    } else {
                        LocationPermissionHelper.openLocationSettings(activity, 10112);
                    }
                    return true;
                // data.isOpenPush carries the boolean from
                // LocationPermissionHelper.isNotificationEnabled at the time of the call.
                case "isOpenPush":
                    String callbackName = params.optString("callback");
                    JSONObject dataObjs = new JSONObject();
                    dataObjs.put("isOpenPush", LocationPermissionHelper.isNotificationEnabled(activity));
                    sendCallback(callbackName, buildResponse(0, "", dataObjs));
                    return true;
                case "showRechargePanel":
                    int categoryId = params.optInt("category_id");
                    String sceneType = params.optString("sceneType");
                    String remoteUid = params.optString("remoteUid");
                    showRechargePanel(categoryId,sceneType,remoteUid);
                    return true;
                case "installApps":
                    getShareApps(params);
                    return true;
                // Only posts FamilyRedBagClose on the bus; nothing is returned to the page.
                case "redbag_close"://家族红包关闭通知
                    EventBus.getDefault().post(new FamilyRedBagClose());
                    return true;
                default:
                    return true;
            }
        }else if ("media".equals(service)) {

            switch (method){
                // All three permissions must be granted. On denial the request is dropped and the
                // page's callback is never answered.
                case "readImages":
                    new RxPermissions(activity)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            handleReadImages(params);
                        }
                    });

                    return true;
                case "getImageUploadUrl":
                    // The callback is stored until onMessageEventPicture receives a matching
                    // ChatPictureEvent, then cleared. A second request before that replaces the
                    // first id.
                    pendingCallback =  params.optString("callback");
                    showImagePickerDialog();
                    return true;
            }
        }else if ("user".equals(service)) {

            switch (method){
                case "unRegister":
                    // Logout runs from the dialog's negativeClick handler, which also logs
                    // "zhuxiao002"; positiveClick is empty.
                    EventLogger.logSimpleClick("zhuxiao001");
                    CommonDialogs2.showCommonDialog(activity, "是否确认注销", "注销后账号信息将被永久删除,如账号还有爱心或余额,建议在消费或提现后再进行注销操作。", "取消", "确认注销",new CommonDialogs2.DialogActionListener(){

                        @SuppressLint("CheckResult")
                        @Override
                        public void negativeClick() {
                            UserManager.logoutUser();
                            EventLogger.logSimpleClick("zhuxiao002");
                        }

                        @Override
                        public void positiveClick() {

                        }
                    });
                    return true;
                case "addWechat"://添加微信
                    ChatMessageSender.postGiftEvent10004(params.optString("remoteUid"));
                    return true;
                case "guardHe"://打招呼
                    String remoteUid = params.optString("remoteUid");
                    // Greeting your own uid is accepted and ignored with true, so the page gets no
                    // error.
                    if (UserManager.getInstance().getUid().equals(remoteUid)) return true;
                    sayHello(remoteUid,  params.optString("avatar"), params.optString("userName"), params.optString("userSex"),params.optString("mIsMatchMaker"), params.optString("apiInnerSource"), params.optString("innerSourceV2"));
                    return true;
                case "userinfo"://获取用户信息
                    getUserInfo(params);
                    return true;
            }
        }
        else if ("common1V1Func".equals(service)) {
            switch (method) {
                // Each of these methods only posts an event or jumps to the latest chat through
                // ChatMessageSender; none answers a callback.
                case "firstMeetingQuickSend"://开场全包发送
                    ChatMessageSender.postGiftEvent10009();
                    return true;
                case "sendPhotoMessage"://写真安排
                    ChatMessageSender.postGiftEvent10010();
                    return true;
                case "sendVoiceMessage"://语音情话
                    ChatMessageSender.postGiftEvent10011();
                    return true;
                case "voicePhoneCall"://语音电话
                    ChatMessageSender.postGiftEvent10012();
                    return true;
                case "inviateOffineDating"://我要约会
                    ChatMessageSender.postGiftEvent10014();
                    return true;
                case "exchangeWX"://微信互换
                    ChatMessageSender.postGiftEvent10013();
                    return true;
                case "Web_taskVoicePhoneCallOverOneMin"://通话一分钟
                    ChatMessageSender.gotoLatestChatVideoCall();
                    return true;
                case "Web_taskExchangWx"://微信互换
                    ChatMessageSender.gotoLatestChat();
                    return true;
                case "Web_taskSuccessOffineDating"://约会
                    ChatMessageSender.gotoLatestChatVoiceCall();
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to the PermissionChecker, which then calls back into
        // onPermissionGranted, onPermissionDenied or onPermissionNeverAsk on this object.
        getPermissionHelper().handlePermissionResult(requestCode, grantResults);
    }

    @SuppressLint("CheckResult")
    public void showAvatarPicker() {
        // The sheet is shown only after both camera and audio permissions are granted; denial does
        // nothing.
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity, new String[]{"拍照", "从相册选取", "取消"}, true);
                        actionSheetDialog.setTitle("");
                        activity.showDialog(actionSheetDialog);
                        actionSheetDialog.setItemListener(new CameraPickListener(this));
                    }
                });

    }

    public void handleReadImages(JSONObject param) throws JSONException {
        // method 1 opens the album, 2 opens the camera, and any other value shows a chooser. Only
        // cut exactly 1 enables cropping. Each call overwrites callbackName, imageType and the
        // size limits, so a second request before an upload finishes redirects that upload's
        // reply.
        int method = param.optInt("method");
        imageType = param.optString("imageType");
        maxWidth = param.optInt("maxWidth") == 0 ? DEFAULT_MAX_SIZE: param.optInt("maxWidth");
        maxHeight = param.optInt("maxHeight") == 0 ? DEFAULT_MAX_SIZE: param.optInt("maxHeight");
        // 不裁剪/裁剪 0/1
        cutMode = param.optInt("cut", 0);
        callbackName = param.optString("callback");
        pickImage(method, cutMode == 1);
    }
    public void pickImage(int type, final boolean isCut) {
        // Checked before anything else, so no picker opens while external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showMessage("手机存储卡不可用,无法使用图片");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // 1 调用相册
        if (type == 1) {
            // The Activity check is made on getContext(), but the intent is started from the
            // activity field.
            if (context instanceof Activity) {
                activity.startActivityForResult(ImageUriUtils.getPickImageIntent(), REQUEST_PICK_IMAGE);
            }
        } else
            // 2 调用照相机
        if (type == 2) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On API 24 and later, these flags grant the camera app access to the content URI it
            // must write.
            if (Build.VERSION.SDK_INT >= 24){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Stored before launch because onImagePicked needs it once the result returns.
            photoUri = ImageUriUtils.createCaptureUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } else {
            /*没有传或出错，弹框选择拍照还是相册*/
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity, new String[]{"拍照", "从相册选取", "取消"}, false);
            actionSheetDialog.setTitle("");
            activity.showDialog(actionSheetDialog);
            actionSheetDialog.setItemListener(new ItemClickCallback() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 recurses as the camera and 1 as the album, carrying isCut along;
                    // position 2 (cancel) does nothing.
                    if (position == 0) {
                        pickImage(2, isCut);
                    } else if (position == 1) {
                        pickImage(1, isCut);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Context context = getContext();
        // Album results are treated as avatars for cropping, camera results are not. Non-OK result
        // codes are dropped, so the page gets no callback for cancellations.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                onImagePicked(requestCode, true, data);
            }
        }else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                onImagePicked(requestCode, false, data);
            }
        }else if (requestCode == REQUEST_LOCATION){
            // The location callback fires only on RESULT_CODE_OK with data and a non-empty
            // address.
            if (resultCode == LocationResultCode.RESULT_CODE_OK.value() && data != null) {
                String address = MkUtils.getIntentUrl(data);
                String callback = callbacks.get("openLocation");
                if(!TextUtils.isEmpty(address)) {
                    sendCallback(callback, address);
                }
            }
        }else if (requestCode == REQUEST_BIND_PHONE) {
            onBindPhoneResult(resultCode);
        }else if (requestCode == 102){
            if (StringUtils.isNotEmpty(pendingCallback) && resultCode == Activity.RESULT_OK) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("selectedPhotos");
                if (ListUtils.isNotEmpty(photos)){
                    for (Photo photo : photos) {
                        // Photos without a tempPath have no file to upload and are skipped.
                        if (StringUtils.isEmpty(photo.tempPath)){
                            continue;
                        }
                        MDLog.e("TAG","width = " + photo.width +  "height = " +photo.height);
                        UploadImageBean imageBean = new UploadImageBean(bizType, "0","image", "", "", photo.tempPath, photo.width+"", photo.height+"");
                        PictureSendUtils.Companion.getInstance().addImage(imageBean);
                    }
                }
            } else if (StringUtils.isNotEmpty(callbackName)) {
                uploadCapturedAvatar((MomoMKWebActivity) context);
            }
        } else if (requestCode == 10112 && LocationPermissionHelper.isPermissionGranted(activity)) {
            ApiHelper.getApiService()
                    .bonusTaskNotify("bonusTaskNotify")
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object json) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the constructor's register; without it the bus would keep delivering events to a
        // destroyed bridge.
        EventBus.getDefault().unregister(this);
    }
    /**
     * An empty string means no getImageUploadUrl request is waiting. It is cleared after one
     * answer, so later picture events are ignored.
     */
    private String pendingCallback = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPicture(ChatPictureEvent event) {
        if (event == null) {
            return;
        }
        if (StringUtils.isEmpty(pendingCallback) || !StringUtils.isEqual(bizType, event.bizId)) {
            return;
        }
        if (StringUtils.isEmpty(event.bigUrl) || StringUtils.isEmpty(event.smallUrl)) {
            return;
        }
        if(StringUtils.isNotEmpty(pendingCallback) && webView != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("url", event.bigUrl);
                json.put("type", "image");
                JSONObject result = new JSONObject();
                result.put("status", 0);
                result.put("message", "success");
                result.put("data", json);
                webView.insertCallback(pendingCallback, result.toString());
                pendingCallback = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private File mPhotoFile;

    /**
     * A missing file dismisses the loading dialog and shows a toast. When BitmapFactory cannot
     * decode the file, compression is retried once after 1000 ms without decoding again; otherwise
     * it runs at once. Either way, a compression failure dismisses the dialog, and success hands
     * the compressed path to uploadImageToServer.
     */
    private void uploadImageFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            activity.dismissDialog();
            ToastUtil.show("图片不存在");
            return;
        }
        Uri uri = Uri.fromFile(file);
        String oldPath;
        if (uri == null) {
            oldPath="";
        } else {
            oldPath = uri.getPath();
        }
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }

        if (BitmapFactory.decodeFile(oldPath) == null) {
            // 解码失败时延迟一秒再压缩上传
            final String sourcePath = oldPath;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String newPath = ImageCompressor.compressImage(sourcePath, activity);
                    if (!TextUtils.isEmpty(newPath)) {
                        uploadImageToServer(newPath);
                    }else{
                        activity.dismissDialog();
                        ToastUtil.show("上传失败");
                    }
                }
            }, 1000);
        } else {
            String newPath = ImageCompressor.compressImage(oldPath, activity);
            if (!TextUtils.isEmpty(newPath)) {
                uploadImageToServer(newPath);
            }else{
                activity.dismissDialog();
                ToastUtil.show("上传失败");
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImageToServer(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Map<String, RequestBody> req = new HashMap<>();
        // Retrofit builds each part's header as name="<key>", so the quote in this key makes the
        // header read name="image"; filename="<millis>". The part is labeled image/png whatever
        // the real format is.
        req.put("image\"; filename=\"" + System.currentTimeMillis(), RequestBody.create(MediaType.parse("image/png"), file));
        ApiHelper.getApiService().upLoadImg( "0", StringUtils.isNotEmpty(imageType)?imageType:"image", UserManager.getToken(), ApiHelper.device_id, req)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(token -> {
                   activity.dismissDialog();
                   ToastUtil.show("图片上传成功");
                   JSONObject json = MkUtils.compressImage(path,mPhotoFile,maxWidth,maxHeight,token.guid);
                   sendCallback(callbackName, json.toString());
                   callbackName = "";
                   imageType = "";
                },throwable -> {
                activity.dismissDialog();
                ToastUtil.show("上传失败");
        });
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case REQUEST_CONTACTS_PERMISSION:
                getPermissionHelper().checkPermission(Manifest.permission.READ_CONTACTS);
                break;
            case REQUEST_CAMERA_PERMISSION:
                getPermissionHelper().checkPermission(Manifest.permission.CAMERA);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onPermissionNeverAsk(int requestCode) {

    }

}
