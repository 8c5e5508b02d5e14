/*
 * Downloads the referee configuration as text. fetchConfig builds the address from the caller's
 * URL, or from the default referee host, plus a version query. It lets ConfigManager swap in a
 * replacement host and hands the final URL to readBytes. On any failure it reports the unmodified
 * address to ConfigManager and returns null.
 */
package com.talvetra.referee;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ConfigFetcher {

    /**
     * Reads the whole response body into memory in 4096-byte chunks. HTTP connections are
     * disconnected in the finally block whether the read succeeds or throws, and I/O errors
     * propagate to the caller.
     */
    public static byte[] readBytes(URL url) throws Exception {
        byte[] data;
        URLConnection connection = url.openConnection();
        try {
            // Since you get a URLConnection, use it to get the InputStream
            InputStream in =
                    new BufferedInputStream(connection.getInputStream());

            ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;

            // read returns -1 only at end of stream, so the loop copies exactly the bytes
            // received; an empty body gives an empty array.
            while ((len = in.read(buf)) != -1) {
                tmpOut.write(buf, 0, len);
            }
            in.close();
            data = tmpOut.toByteArray();
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return data;
    }

    public String fetchConfig(String url, int version) {
        String configUrl;

        if (TextUtils.isEmpty(url)) {
            // A null or empty url falls back to HTTPS on DEFAULT_REFEREE_HOST; for version 3 the
            // appended query is ?version=3.
            configUrl = "https://" + RefereeConfig.DEFAULT_REFEREE_HOST + "/config" + "?version=" + version;
        } else {
            configUrl = url + "?version=" + version;
        }

        try {
            URL aURL = new URL(configUrl);
            String oldHost=aURL.getHost();
            String newUrl;
            String newHost=ConfigManager.getInstance().getHostFor(configUrl);
            // The host is swapped only when ConfigManager returns a non-empty host that differs
            // from the current one.
            if(!TextUtils.isEmpty(newHost)&&!TextUtils.equals(newHost,oldHost)){
                // String.replace substitutes every occurrence of the old host text anywhere in the
                // URL, not only in the host part.
                newUrl=configUrl.replace(oldHost,newHost) ;
            }else{
                newUrl=configUrl;
            }
            RefereeLog.logError("marvin referee url:" + newUrl);
            URL myURL=new URL(newUrl);
            byte[] bytes = readBytes(myURL);
            // The bytes are decoded with the platform default charset.
            return new String(bytes);
        } catch (Exception e) {
            // The failure is reported against configUrl, the address before host replacement, so
            // ConfigManager sees the original host.
            ConfigManager.getInstance().reportFailedUrl(configUrl);
            e.printStackTrace();
        }

        return null;
    }
}
