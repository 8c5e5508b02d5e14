/*
 * Holds the connection settings for the IM service: host, port, credentials, timeout, uid and the
 * ImConnection that ImService takes as its client. The host and port getters substitute class
 * defaults when the field is unset. The other getters return the raw value, which can be null or
 * 0.
 */
package com.talvetra.baseroom.im;

import android.text.TextUtils;

import com.talvetra.baseroom.service.Configurable;
import com.talvetra.baseroom.im.protocol.ImConnection;

public class ImConfig implements Configurable {

    private String host;

    private int port;

    private String account;

    private String password;

    private int timeout;

    private ImConnection listener;

    private String uid;

    private static final String hostDefault = "203.0.113.10";

    private static final int portDefault = 9091;

    public String getHost() {
        // A null or empty host falls back to the default host.
        return TextUtils.isEmpty(host) ? hostDefault : host;
    }

    public ImConnection getListener() {
        return listener;
    }

    public int getPort() {
        // A port of 0, which is the int default when setPort was never called, means the default
        // port is used.
        return port == 0 ? portDefault : port;
    }

    public String getAccount() {
        return account;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public boolean hasCredentials() {
        return !TextUtils.isEmpty(account) &&
                !TextUtils.isEmpty(password);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setListener(ImConnection listener) {
        this.listener = listener;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean isReady() {
        // Readiness needs both account and password to be non-empty, so it gives the same result
        // as hasCredentials.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

}
