/*
 * Defines the string keys of remote FEP configuration entries, plus one method that attaches a
 * FepListener to changes of a single key. The nested Key annotation, built on androidx StringDef,
 * names the allowed set of keys. Lint can then flag a registerListener call whose argument is not
 * one of these constants. Every constant declared in the interface appears in that set. The
 * constants carry no behavior themselves; implementations of registerListener decide how listeners
 * are stored and when they are notified.
 */
package talvetra.com.mklibrary.fep;

import androidx.annotation.StringDef;

/**
 * Fep远程配置key值对应的添加变动监听接口
 */
public interface FepConfig {

    /**
     * MK 截屏缓存大小
     */
    String MK_SCREENSHOT_CACHE_SIZE = "key_mk_screenshot_cache_size";
    /**
     * web容器缓存池超时时间
     */
    String MK_WEB_POOL_CACHE_TIMEOUT = "key_mk_web_pool_cache_timeout";
    /**
     * 关闭多灰度总开关
     */
    String MK_MULTI_GREY_DISABLE = "key_mk_multi_grey_disable";
    /**
     * A new key constant has to be added to this list too, or lint will report it when it is
     * passed to registerListener. The check is lint-only, so any String still compiles and runs.
     * Naming constants that are declared further down is legal because interface fields are
     * compile-time constants.
     */
    @StringDef({LAUNCH_TYPE, OPEN_MK_URL, OPEN_LUA_URL, OPEN_WEEX_URL, POLLING, FEP_PUBLISH_ENABLE,
            FEP_POLLING_INTERVAL, FEP_FETCH_REQUEST_INTERVAL, FEP_CONFIG_REGULAR,
            FEP_BLACK_BIDS, FEP_BLACK_HOSTS, REQUEST_DISPATCH_ENABLE, WEBVIEW_POOL_SIZE,
            PRELOAD_POOL_LOAD_ENABLE, MK_ENHANCE_QUALITY_ENABLE, MK_ENHANCE_QUALITY_WAIT_TIME,
            MK_ENHANCE_QUALITY_LOG_SWITCH, MK_ENHANCE_QUALITY_ALLOW_ALL_SWITCH,
            MK_ENHANCE_QUALITY_UI_BLACK_HOSTS, MK_ENHANCE_QUALITY_UI_BLACK_URLS,
            MK_ENHANCE_QUALITY_LOG_BLACK_HOSTS, MK_ENHANCE_QUALITY_LOG_BLACK_URLS,
            MK_ENHANCE_QUALITY_LOG_BRIDGE_CALL, MK_WEB_MONITOR_ENABLE, MK_SCREENSHOT_ENABLE,
            MK_SCREENSHOT_CACHE_COUNT, MK_WEB_POOL_CACHE_TIMEOUT, MK_MULTI_GREY_DISABLE,
            MK_SCREENSHOT_CACHE_SIZE})
    @interface Key { }
    /**
     * launch的fep发布配置
     */
    String LAUNCH_TYPE = "launch";
    /**
     * mk:: 相关的请求
     */
    String OPEN_MK_URL = "open_mk_url";
    /**
     * lua:: 相关的请求
     */
    String OPEN_LUA_URL = "open_lua_url";
    /**
     * weex:: 相关的请求
     */
    String OPEN_WEEX_URL = "open_weex_url";
    /**
     * 轮询
     */
    String POLLING = "polling";
    /**
     * 是否开启发布配置
     */
    String FEP_PUBLISH_ENABLE = "key_fep_publish_enable";
    /**
     * 拉取配置的轮询间隔
     */
    String FEP_POLLING_INTERVAL = "key_fep_polling_interval";
    /**
     * 拉取配置请求的时间间隔
     */
    String FEP_FETCH_REQUEST_INTERVAL = "key_fep_fetch_request_interval";
    /**
     * 配置规则分流
     */
    String FEP_CONFIG_REGULAR = "key_fep_config_regular";
    /**
     * 屏蔽的业务Bid
     */
    String FEP_BLACK_BIDS = "key_fep_black_bids";
    /**
     * 屏蔽的域名/host
     */
    String FEP_BLACK_HOSTS = "key_fep_black_hosts";
    /**
     * 是否开启请求分发
     */
    String REQUEST_DISPATCH_ENABLE = "key_request_dispatch_enable";
    /**
     * webview缓存池大小
     */
    String WEBVIEW_POOL_SIZE = "key_webview_pool_size";
    /**
     * 是否开启预加载池加载
     */
    String PRELOAD_POOL_LOAD_ENABLE = "key_preload_pool_load_enable";
    /**
     * MK界面&H5 公共能力业务精简开关
     */
    String MK_ENHANCE_QUALITY_ENABLE = "key_mk_enhance_quality_enable";
    /**
     * MK界面&H5 精简业务开关wait时间
     */
    String MK_ENHANCE_QUALITY_WAIT_TIME = "key_mk_enhance_quality_wait_time";
    /**
     * MK界面&H5 业务精简log开关
     */
    String MK_ENHANCE_QUALITY_LOG_SWITCH = "key_mk_enhance_quality_log_switch";
    /**
     * MK界面&H5 业务精简剪枝开关
     */
    String MK_ENHANCE_QUALITY_ALLOW_ALL_SWITCH = "key_mk_enhance_quality_allow_all_switch";
    /**
     * MK界面&H5 业务精简黑名单host
     */
    String MK_ENHANCE_QUALITY_UI_BLACK_HOSTS = "key_mk_enhance_quality_ui_black_hosts";
    /**
     * MK界面&H5 业务精简黑名单urls
     */
    String MK_ENHANCE_QUALITY_UI_BLACK_URLS = "key_mk_enhance_quality_ui_black_urls";
    /**
     * MK界面&H5 业务精简日志上传黑名单host
     */
    String MK_ENHANCE_QUALITY_LOG_BLACK_HOSTS = "key_mk_enhance_quality_log_black_hosts";
    /**
     * MK界面&H5 业务精简日志上传黑名单urls
     */
    String MK_ENHANCE_QUALITY_LOG_BLACK_URLS = "key_mk_enhance_quality_log_black_urls";
    /**
     * MK界面&H5 对web日志采样bridge统计开关
     */
    String MK_ENHANCE_QUALITY_LOG_BRIDGE_CALL = "key_mk_enhance_quality_log_bridge_call";
    /**
     * MK web监测开关
     */
    String MK_WEB_MONITOR_ENABLE = "key_mk_web_monitor_enable";
    /**
     * MK 截屏优化开关
     */
    String MK_SCREENSHOT_ENABLE = "key_mk_screenshot_enable";
    /**
     * MK 截屏缓存数量
     */
    String MK_SCREENSHOT_CACHE_COUNT = "key_mk_screenshot_cache_count";

    /**
     * 注册Fep的远程配置变动监听
     * @param key
     * @param listener 定制的FEP变动监听
     */
    void registerListener(@Key String key, FepListener listener);
}
