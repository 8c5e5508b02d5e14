/*
 * Groups string constants into nested interfaces for platform type, log level, network type and
 * WebView type. ErrorReport defaults to PlatformType.MK and LogLevel.INFO, and PageLoadInfo
 * defaults to WebViewType.UIWEBVIEW.
 */
package talvetra.com.mklibrary.core.report;

public interface ReportConstants {

	/**
	 * 平台类型，mk、native、weex、h5等
	 */
	interface PlatformType {
		String MK = "mk";
		String NATIVE = "native";
		String WEEX = "weex";
		String H5 = "h5";
	}

	/**
	 * Log级别：info，warn，error
	 */
	interface LogLevel {
		String INFO = "info";
		String WARN = "warn";
		String ERROR = "error";
	}


	interface NetworkType {
		String UNKNOWN = "unknown";
		String NONE = "none";
		String WIFI = "wifi";
		String NET_2G = "2g";
		String NET_3G = "3g";
		String NET_4G = "4g";
	}

	interface WebViewType {
		String X5_WEBVIEW = "x5webview";
		String WKWEBVIEW = "wkwebview";
		String UIWEBVIEW = "uiwebview";
	}

}
