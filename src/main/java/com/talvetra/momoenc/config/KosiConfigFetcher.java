/*
 * Supplies hard-coded identity and flag values and makes one HTTP POST to a fixed endpoint,
 * returning the response body as a UTF-8 string or null. Library loading always reports success.
 * Request errors are logged rather than thrown, so callers get the same null for a non-200 status
 * and for a network or I/O failure.
 */
package com.talvetra.momoenc.config;

import com.galravan.mdlog.MDLog;
import com.talvetra.momoenc.MomoEnc;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Default ConfigFetcher with fixed values.
 */
public class KosiConfigFetcher implements ConfigFetcher {

    @Override
    public String getName() {
        return "MomoEnc";
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isLoggingEnabled() {
        return true;
    }

    @Override
    public int getAppId() {
        return 1725;
    }

    @Override
    public String getUserId() {
        return "10000000";
    }

    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public String getCertPath() {
        return null;
    }

    @Override
    public boolean isLibraryAllowed(String libName) {
        return true;
    }

    @Override
    public boolean loadLibrary(String libName) {
        try {
            // Any Throwable, including UnsatisfiedLinkError, is caught and logged, and the method
            // still returns true. The result therefore never tells whether the library actually
            // loaded.
            System.loadLibrary(libName);
        } catch (Throwable e) {
            MDLog.printErrStackTrace("EncConfig", e);
        }
        return true;
    }

    @Override
    public String fetchKosiIndex(Map<String, String> params, Map<String, String> headers) {
        String kosiUrl = "https://api-security.example/v1/download/kosi/index";

        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(kosiUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");

            // getResponseCode sends the request. Any status other than 200, including other 2xx
            // codes, returns null before the body is read.
            int respCode = connection.getResponseCode();
            if (respCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            inputStream = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int nRead;

            // The loop ends when read returns -1 at end of stream. With a 2048-byte buffer read
            // does not return 0, so the > 0 test works as the end check.
            while ((nRead = inputStream.read(buf)) > 0) {
                bos.write(buf, 0, nRead);
            }

            byte[] res = bos.toByteArray();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 2048-byte reads is still decoded intact.
            return new String(res, "UTF-8");
        } catch (Exception e) {
            MomoEnc.logError(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MomoEnc.logError(e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }
}
