package com.pelrotia.matchmaker.net.Exception;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a failed API call is turned into the code and message the screens show. */
@RunWith(RobolectricTestRunner.class)
public class CustomExceptionTest {

    @Test
    public void handleException_mapsEachFailureFamilyToItsCode() {
        for (boolean toast : new boolean[]{true, false}) {
            assertEquals(CustomException.PARSE_ERROR, map(new JsonParseException("x"), toast).getCode());
            assertEquals(CustomException.PARSE_ERROR, map(new JSONException("x"), toast).getCode());
            ApiException connect = map(new ConnectException("refused"), toast);
            assertEquals(CustomException.NETWORK_ERROR, connect.getCode());
            assertEquals("网络链接错误", connect.getDisplayMessage());
            ApiException offline = map(new SocketTimeoutException(), toast);
            assertEquals(CustomException.NETWORK_ERROR, offline.getCode());
            assertEquals("当前无网络，请检查网络连接", offline.getDisplayMessage());
            assertEquals(CustomException.NETWORK_ERROR, map(new UnknownHostException("h"), toast).getCode());
            ApiException other = map(new IllegalStateException("boom"), toast);
            assertEquals(CustomException.UNKNOWN, other.getCode());
            assertEquals("boom", other.getDisplayMessage());
        }
    }

    private static ApiException map(Throwable e, boolean toast) {
        return toast ? CustomException.handleException(e) : CustomException.handleNoToastException(e);
    }
}
