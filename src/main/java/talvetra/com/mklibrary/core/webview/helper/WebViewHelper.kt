/*
 * Builds the user agent strings and the HTTP requests for the update list, the update check, the
 * web config and the log upload. buildUserAgent fills both cached strings on its first run and
 * returns the cached userAgent after that. The three config request builders call it for their
 * Uagent header, and reading webViewUserAgent calls it lazily while that value is still null. Each
 * config request carries the same parameters: location, channel, client version code and uid.
 */
package talvetra.com.mklibrary.core.webview.helper

import com.talvetra.mmutil.NetworkUtils2
import com.talvetra.mmutil.StringUtils
import com.talvetra.mmutil.app.AppContext
import talvetra.com.mklibrary.core.request.HttpRequest
import talvetra.com.mklibrary.core.request.MkLogRequest
import talvetra.com.mklibrary.core.utils.DeviceInfo
import talvetra.com.mklibrary.core.utils.MKKit
import talvetra.com.mklibrary.core.utils.StatusBarUtils
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized
import kotlin.jvm.Volatile

object WebViewHelper {

    private var clientVersion:String = ""

    /**
     * Reads the version code once, when the object is first used; it is sent as clientVersion and
     * placed in both UA strings.
     */
    init {
        clientVersion = DeviceInfo.getVersionCode(AppContext.getContext()).toString()
    }
    /**
     * 缓存UA字符串
     * 首次生成
     * */
    @Volatile
    var userAgent: String? = null

    /**
     * 传递个WebView使用的UA字符串
     * */
    @Volatile
    var webViewUserAgent: String? = null
        get() {
            val appId = MKKit.getAppId()
            // 尚未生成时先构建一次UA
            if (field == null && appId != null) {
                buildUserAgent(appId)
            }
            return field
        }

    /**
     * Locks on the object so that concurrent first calls build the strings only once.
     */
    @Synchronized
    @JvmStatic
    fun buildUserAgent(appId: String?): String{
        // Once the string is cached, later calls return the first result whatever appId they pass,
        // so a different channel still gets the original UA.
        if (StringUtils.isNotEmpty(userAgent)){
            return userAgent!!
        }
        val context = AppContext.getContext()
        val t1 = DeviceInfo.getVersionName(context)
        val t2 = DeviceInfo.getOsVersion()
        val t3 = DeviceInfo.getModel()
        val t5 = DeviceInfo.getManufacturer()
        val t6 = AppContext.getLanguage()
        val t7 = if (DeviceInfo.hasGoogleApps()) 1 else 0
        userAgent =
                "$appId/$t1 Android/$clientVersion ($t3; Android $t2; Gapps $t7; $t6; 0; $t5)"
        // Set in the same step as userAgent. The network type and status bar height are taken at
        // build time, so later changes to them do not appear in the string.
        webViewUserAgent =
                "momoKit/1.0.0 momoWebView/$t1 android/${clientVersion}($t3;android $t2;$t6;$t5;1;netType/${NetworkUtils2.getNetType()};appId/${appId ?: ""};statusBar/${StatusBarUtils.getStatusBarHeight(AppContext.getContext())})"
        return userAgent!!
    }

    /**
     * 构建获取升级信息的请求体
     * */
    fun buildUpdateListRequest(channel: String?,lat: String,lng: String): HttpRequest{
        val parameters = hashMapOf<String,String>().apply {
            put("lat",lat)
            put("lng",lng)
            // A null channel is sent as an empty extChannel value.
            put("extChannel",channel ?: "")
            put("clientVersion",clientVersion)
            put("uid",MKKit.uid())
        }
        val headers = hashMapOf<String,String>().apply {
            // The channel is passed as the appId argument, so it only shapes the strings when no
            // UA is cached yet.
            put("Uagent",buildUserAgent(channel))
        }
        return HttpRequest("https://api.service.example/v4/config/ext/getUpdatelist",parameters,headers)
    }

    /**
     * 构建获取普通升级信息的请求体
     * */
    fun buildCheckUpdateRequest(channel: String?,lat: String,lng: String): HttpRequest{
        val parameters = hashMapOf<String,String>().apply {
            put("lat",lat)
            put("lng",lng)
            put("extChannel",channel ?: "")
            put("clientVersion",clientVersion)
            put("uid",MKKit.uid())
        }
        val headers = hashMapOf<String,String>().apply {
            put("Uagent",buildUserAgent(channel))
        }
        return HttpRequest("https://api.service.example/v4/config/ext/checkUpdate",parameters,headers)
    }

    /**
     * 构建MKLog上传的请求
     * */
    fun buildMkLogRequest(appName: String?): MkLogRequest{
        // A null app name becomes an empty string for bz.
        return MkLogRequest().bz(appName ?: "")
    }

    /**
     * 构建获取WebConfig的请求体
     * */
    fun buildWebConfigRequest(channel: String?,lat: String,lng: String): HttpRequest{
        val parameters = hashMapOf<String,String>().apply {
            put("lat",lat)
            put("lng",lng)
            put("extChannel",channel ?: "")
            put("clientVersion",clientVersion)
            put("uid",MKKit.uid())
        }
        val headers = hashMapOf<String,String>().apply {
            put("Uagent",buildUserAgent(channel))
        }
        return HttpRequest("https://api.service.example/v4/config/ext/getWebConfig",parameters,headers)
    }


}
