/*
 * Fetches a URL with GET for the DNS module, including requests aimed directly at an IP. For such
 * requests it sends the original domain in the Host header. Over https it builds a socket factory
 * that trusts the platform store plus a bundled root certificate and sets SNI to that domain.
 * Loading the class installs a process-wide default hostname verifier that, for IP hosts, checks
 * the certificate against the domain names known for that IP. From then on this affects every
 * HttpsURLConnection in the process.
 */
package app.env2;

import android.text.TextUtils;

import app.dns2.EnvScheduler;
import com.talvetra.mmutil.NetworkUtils2;
import dns.cache.HostDataManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.AbstractVerifier;

public class HttpRequestUtil {


    static {
        HttpsURLConnection.setDefaultHostnameVerifier(new PinningHostnameVerifier());
    }

    /**
     * Accepts a server chain that either the platform trust store or the custom manager accepts.
     * The platform is tried first, and only the custom manager's exception escapes.
     */
    private static class CombinedTrustManager implements X509TrustManager {

        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        public CombinedTrustManager(X509TrustManager customTrustManager)
                throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());

            // A null keystore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            this.systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // empty
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }


    /**
     * IP直连时，用该IP对应的域名校验证书，都不通过时再用原始host校验
     */
    private static class PinningHostnameVerifier extends AbstractVerifier {

        /**
         * Non-IP hosts, and IPs with no known names, get ordinary strict verification. Otherwise
         * each name that getIps returns for the IP is tried in turn, and the first match ends the
         * check. If none matches, the IP itself is verified and that exception propagates. The
         * final true requests strict sub-domain matching.
         */
        @Override
        public void verify(String host, String[] cns, String[] subjectAlts)
                throws SSLException {

            Set<String> ips = EnvScheduler.getInstance().getIps(host);
            if (!NetworkUtils2.isIpAddress(host) || ips == null) {
                super.verify(host, cns, subjectAlts, true);
                return;
            }
            boolean isFailure = true;
            for (String ip : ips) {
                try {
                    super.verify(ip, cns, subjectAlts, true);
                    isFailure = false;
                    break;
                } catch (SSLException ex) {
                    isFailure = true;
                }
            }
            if (isFailure) {
                super.verify(host, cns, subjectAlts, true);
            }
        }
    }

    /**
     * Returns the first X509 manager in the array, or null when there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }

        return null;
    }

    /**
     * The host argument is the original domain, used for the Host header and for SNI when the URL
     * names an IP. Params are appended as given, each followed by &, and then the last character
     * is cut. For example, {k=v, x=y} turns /p into /p?k=v&x=y in map iteration order, while an
     * empty map adds and then removes just the ?.
     */
    public static String fetchUrl(String host, String url, Map<String, String> params) throws Exception {
        if (params != null) {
            StringBuilder sb = new StringBuilder(url);
            Set<String> keySet = params.keySet();
            sb.append("?");
            for (String key : keySet) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            url = sb.toString();
            url = url.substring(0, url.length() - 1);
        }

        DnsLog.logInfo("DnsHttpUtils execute url:" + url + " params: " + params + " oriHost:" + host);

        URL urlObj = new URL(url);
        String realHost = urlObj.getHost();
        // The check uses the URL's own host and fails before any connection is opened.
        if (EnvScheduler.bannedHosts.contains(realHost)) {
            throw new Exception("IP is banded by DQ System");
        }
        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
        conn.setReadTimeout(8 * 1000);
        conn.setConnectTimeout(8 * 1000);
        conn.setRequestMethod("GET");
        // The Host header is set only for an IP that is not a backup IP, and only when an original
        // domain was given; otherwise the URL host is sent.
        if (NetworkUtils2.isIpAddress(realHost) && !HostDataManager.isBackupIp(realHost) && !TextUtils.isEmpty(host)) {
            conn.setRequestProperty("Host", host);
        }
        if (url.startsWith("https://")) {
            if (NetworkUtils2.isIpAddress(realHost)) {
                // Taken only for https URLs whose host is an IP; loadTrustManagers closes this
                // asset stream after parsing it.
                InputStream is = new BufferedInputStream(DeviceInfo.getContext().getAssets().open("MomoRootCA.der"));
                // IP直连时使用内置根证书校验
                SSLSocketFactory sslFactory = createSslSocketFactory(null, null, realHost, host, is);
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslFactory);
            }
        }

        int responseCode = conn.getResponseCode();
        // Any status outside 200 to 299 throws.
        if (responseCode < 200 || responseCode > 299) {
            throw new Exception("HttpSpeedChecker request failed:response code:" + responseCode);
        }
        InputStream inputStream = new BufferedInputStream(conn.getInputStream());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.close();
        inputStream.close();
        byte[] data = baos.toByteArray();
        // The whole body is buffered in memory and decoded as UTF-8.
        return new String(data, "utf-8");
    }

    /**
     * Client keys are loaded only when both a keystore stream and a password are given. Trust
     * comes from the given certificate streams combined with the platform store, or from the
     * platform store alone when none load. A non-backup IP as tcpHost yields a SniSocketFactory
     * for sniHost; anything else gets a plain TLS context. Checked setup errors are rethrown as
     * AssertionError.
     */
    public static SSLSocketFactory createSslSocketFactory(InputStream cert, String password, String tcpHost, String sniHost, InputStream... certFiles) {
        DnsLog.logInfo("jdoe getSslSocketFactory " + tcpHost + " - " + sniHost + " - ");
        try {

            KeyManager[] keyManagers = loadClientKeyManagers(cert, password);

            TrustManager[] trustManagers = loadTrustManagers(certFiles);

            TrustManager trustManager = null;
            if (trustManagers != null) {

                trustManager = new CombinedTrustManager(findX509TrustManager(trustManagers));
            } else {
                // 未加载到证书时使用系统默认的校验
                TrustManagerFactory systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                        .getDefaultAlgorithm());
                systemFactory.init((KeyStore) null);
                trustManager = findX509TrustManager(systemFactory.getTrustManagers());
            }

            // Backup IPs take the plain TLS path, matching fetchUrl, which sends no Host header
            // for them.
            if (NetworkUtils2.isIpAddress(tcpHost) && !HostDataManager.isBackupIp(tcpHost)) {
                return new SniSocketFactory(sniHost, new TrustManager[]{trustManager}, keyManagers);
            } else {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(keyManagers, new TrustManager[]{trustManager}, new SecureRandom());
                return ssl.getSocketFactory();
            }


        } catch (NoSuchAlgorithmException e1) {
            throw new AssertionError(e1);
        } catch (KeyManagementException e1) {
            throw new AssertionError(e1);
        } catch (KeyStoreException e1) {
            throw new AssertionError(e1);
        }
    }

    /**
     * Reads a BKS keystore, using the same password for the store and its keys. Any failure is
     * logged and yields null.
     */
    private static KeyManager[] loadClientKeyManagers(InputStream cert, String keyPass) {
        if (cert == null || keyPass == null) {
            return null;
        }
        try {
            KeyStore keystore = KeyStore.getInstance("BKS");
            keystore.load(cert, keyPass.toCharArray());

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keystore, keyPass.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            DnsLog.logException(e);
        } catch (NoSuchAlgorithmException e) {
            DnsLog.logException(e);
        } catch (UnrecoverableKeyException e) {
            DnsLog.logException(e);
        } catch (CertificateException e) {
            DnsLog.logException(e);
        } catch (IOException e) {
            DnsLog.logException(e);
        } catch (Exception e) {
            DnsLog.logException(e);
        }

        return null;
    }

    /**
     * Each stream becomes one trusted entry aliased by its index ("0", "1" and so on) and is
     * closed right after parsing. Null or empty input, or any failure, yields null, which the
     * caller treats as no custom certificates.
     */
    private static TrustManager[] loadTrustManagers(InputStream... certFiles) {
        if (certFiles == null || certFiles.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore to fill.
            trustStore.load(null);
            int i = 0;
            for (InputStream ins : certFiles) {
                trustStore.setCertificateEntry(Integer.toString(i++), certificateFactory.generateCertificate(ins));
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        DnsLog.logException(e);
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            DnsLog.logException(e);
        } catch (CertificateException e) {
            DnsLog.logException(e);
        } catch (KeyStoreException e) {
            DnsLog.logException(e);
        } catch (Exception e) {
            DnsLog.logException(e);
        }

        return null;
    }

}
