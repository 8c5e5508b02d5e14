/*
 * Extends the web view configuration with an optional logger and a numeric task type.
 */
package talvetra.com.mklibrary.core.webview.config

import com.talvetra.momo.mulog.MuLogger

class LoggingWebViewConfig : WebViewConfig(){

    //日志输出
    var logger : MuLogger? = null

    var taskType: Int = 0
}
