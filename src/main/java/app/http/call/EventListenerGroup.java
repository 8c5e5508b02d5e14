/*
 * Fans out every OkHttp call event to a list of listeners, so one client can carry several
 * listeners through OkHttp's single eventListener slot. Each override loops over the list in
 * insertion order and passes the same arguments on unchanged. HttpClient fills the list from its
 * builder before it builds the OkHttp client, and reads the list back in newBuilder. A listener
 * that throws ends the loop, so the listeners after it miss that event and the exception goes back
 * to OkHttp.
 */
package app.http.call;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 这里保存所有事件监听器，使用时往这里add
 */
public class EventListenerGroup extends EventListener {
    /**
     * Package-visible so that HttpClient and its Builder can fill and copy it directly. It is a
     * plain ArrayList with no locking, so it should be filled before the client starts any call.
     */
    List<EventListener> listeners = new ArrayList<>(1);
    @Override
    public void callEnd(Call call) {
        for (EventListener each : listeners) each.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        for (EventListener each : listeners) each.callFailed(call, ioe);
    }

    @Override
    public void callStart(Call call) {
        // With an empty list, every event is a no-op.
        for (EventListener each : listeners) each.callStart(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        for (EventListener each : listeners) each.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        for (EventListener each : listeners) each.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (EventListener each : listeners) each.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        for (EventListener each : listeners) each.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        for (EventListener each : listeners) each.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        for (EventListener each : listeners) each.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        for (EventListener each : listeners) each.dnsStart(call, domainName);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        for (EventListener each : listeners) each.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        for (EventListener each : listeners) each.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        for (EventListener each : listeners) each.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        for (EventListener each : listeners) each.requestHeadersStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        for (EventListener each : listeners) each.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        for (EventListener each : listeners) each.responseBodyStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        for (EventListener each : listeners) each.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(Call call) {
        for (EventListener each : listeners) each.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        for (EventListener each : listeners) each.secureConnectEnd(call, handshake);
    }

    @Override
    public void secureConnectStart(Call call) {
        for (EventListener each : listeners) each.secureConnectStart(call);
    }
}
