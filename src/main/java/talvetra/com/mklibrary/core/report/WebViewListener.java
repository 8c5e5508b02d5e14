/*
 * Callback contract for WebView page events: start, finish, progress, load and SSL errors,
 * exceptions and disposal. Page and progress callbacks get the WebView itself, while the error and
 * exception callbacks get only the URL string.
 */
package talvetra.com.mklibrary.core.report;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewListener {

	void dispose();

	void onPageFinished(WebView view,
			String url);

	void onPageStarted(WebView view, String currentUrl, Bitmap favicon);
	
	void onReceivedError(String url, int errorCode, String description, String failingUrl);

	void onException(String url, Exception e);
	
	void onReceivedSslError(String url, SslErrorHandler handler, SslError error);

	void onProgressChanged(WebView view, int progress);


}
