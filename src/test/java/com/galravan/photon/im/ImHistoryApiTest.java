package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galravan.photon.im.util.AppInfo;
import com.galravan.photon.im.util.OkHttpClientHolder;
import com.galravan.photon.im.util.SignUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat history sync: which endpoint is asked, how the request is signed, and which answers count. */
@RunWith(RobolectricTestRunner.class)
public class ImHistoryApiTest {

    private final List<Request> seen = new ArrayList<>();
    private String answer;

    @Before
    public void answerLocally() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            seen.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
        }).build();
        Field f = OkHttpClientHolder.class.getDeclaredField("client");
        f.setAccessible(true);
        f.set(null, client);
        AppInfo.setAppId("app");
        ImConfig.getInstance().primaryConfigHost = "cfg.example";
        ImConfig.getInstance().historyHost = "his.example";
    }

    @After
    public void reset() throws Exception {
        UserSession.clear();
        Field f = OkHttpClientHolder.class.getDeclaredField("client");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void fetch_picksEndpointBySessionAndChatType_andSignsTheRequest() throws Exception {
        answer = "{\"ec\":0,\"data\":[]}";
        UserSession.set("u1", "tk", "", 0);
        assertEquals(answer, ImHistoryApi.fetchHistoryMessages(1, "u2", 0, 5L, 9L));
        Request r = seen.get(0);
        assertEquals("https://cfg.example/api/v1/user/getHisMsgList", r.url().toString());
        assertEquals("u1", r.header("userId"));
        assertEquals(SignUtil.sign("app" + "tk" + r.header("timestamp")), r.header("sign"));
        Buffer body = new Buffer();
        r.body().writeTo(body);
        JSONObject json = new JSONObject(body.readUtf8());
        assertEquals(50, json.getInt("size"));
        assertEquals("u2", json.getString("to"));
        assertEquals(5L, json.getLong("startTimeStamp"));
        assertEquals(9L, json.getLong("endTimeStamp"));

        UserSession.set("u1", "tk", "", 1);
        ImHistoryApi.fetchHistoryMessages(2, "g1", 20, 0, 0);
        assertEquals("https://his.example/api/v1/group/getHisMsgList", seen.get(1).url().toString());

        UserSession.set("u1", "tk", "own.example", 1);
        ImHistoryApi.fetchHistoryMessages(2, "g1", 20, 0, 0);
        assertEquals("https://own.example/api/v1/group/getHisMsgList", seen.get(2).url().toString());
    }

    @Test
    public void fetch_returnsNullForServerErrorOrMissingTarget() {
        UserSession.set("u1", "tk", "", 0);
        answer = "{\"ec\":1001}";
        assertNull(ImHistoryApi.fetchHistoryMessages(1, "u2", 10, 0, 0));
        answer = "{\"ec\":0}";
        assertNull(ImHistoryApi.fetchHistoryMessages(1, "", 10, 0, 0));
    }
}
