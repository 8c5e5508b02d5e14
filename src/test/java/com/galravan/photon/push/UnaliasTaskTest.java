package com.galravan.photon.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout unbinds the push alias: answered calls drop the local alias, an unreachable host queues a retry. */
@RunWith(RobolectricTestRunner.class)
public class UnaliasTaskTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final List<FormBody> sent = new ArrayList<>();
    private String answer = "{\"ec\":0,\"em\":\"ok\"}";

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(ctx);
        PhotonPushManager.getInstance().setOnResultListener((type, ec, em) -> results.add(type + "/" + ec + "/" + em));
        setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add((FormBody) chain.request().body());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
        }).build());
        AliasStore.add("u1");
        new File(PushApi.getPendingFile()).delete();
    }

    @After
    public void tearDown() throws Exception {
        PushApi.host = "";
        setClient(null);
        PhotonPushManager.getInstance().setOnResultListener(null);
    }

    private static void setClient(OkHttpClient client) throws Exception {
        Field f = PushApi.class.getDeclaredField("client");
        f.setAccessible(true);
        f.set(null, client);
    }

    private Set<String> aliases() {
        return ctx.getSharedPreferences("photon_push", Context.MODE_PRIVATE).getStringSet("aliases", Set.of());
    }

    @Test
    public void answeredCall_removesLocalAliasAndReportsServerCode() {
        PushApi.host = "push.example";
        new UnaliasTask("tk", "app", "u1", "sn9").run();
        assertEquals(List.of("2/0/ok"), results);
        assertFalse(aliases().contains("u1"));
        FormBody form = sent.get(0);
        assertEquals(4, form.size());
        assertEquals("u1", valueOf(form, "alias"));
        assertEquals("sn9", valueOf(form, "sn"));

        // A reply that is not JSON is dropped: no retry record, alias kept.
        results.clear();
        AliasStore.add("u2");
        answer = "<html>";
        new UnaliasTask("tk", "app", "u2", null).run();
        assertEquals(-1, Integer.parseInt(results.get(0).split("/")[1]));
        assertTrue(aliases().contains("u2"));
        assertFalse(new File(PushApi.getPendingFile()).exists());
    }

    @Test
    public void unreachableHost_queuesARetryRecordWithOptionalSn() throws Exception {
        new UnaliasTask("tk", "app", "u1", "sn9").run();
        new UnaliasTask("tk", "app", "u1", "").run();
        assertEquals(List.of("2/-1/异常：push host not set", "2/-1/异常：push host not set"), results);
        assertEquals(List.of("tk,app,u1,sn9", "tk,app,u1"),
                Files.readAllLines(new File(PushApi.getPendingFile()).toPath(), StandardCharsets.UTF_8));
        assertTrue(aliases().contains("u1"));
        assertTrue(sent.isEmpty());
    }

    private static String valueOf(FormBody form, String name) {
        for (int i = 0; i < form.size(); i++) {
            if (form.name(i).equals(name)) return form.value(i);
        }
        return null;
    }
}
