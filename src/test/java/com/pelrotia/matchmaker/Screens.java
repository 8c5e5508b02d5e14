package com.pelrotia.matchmaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;

import com.talvetra.sodownload.ResourceConfigLoader;
import com.talvetra.sodownload.SoDownloadManager;
import com.talvetra.sodownload.resource.SoResource;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import server.State;

/** What the tests do as a user would: open screens, wait for the app's threads and server calls, read the screen. */
public final class Screens {

    /** The screens that the running test opened (closed when its application ends). */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The permission prompts of those screens that were answered. */
    private static final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    private Screens() {
    }

    /** Closes the screens the test opened, so that none of them redraws in the next test. */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                // by its own state: the app's base activity reports a finishing screen as destroyed
                controller.close();
            } catch (RuntimeException ignored) {
                // a screen that was finished half-way is left as it is
            }
        }
        opened.clear();
        answered.clear();
    }

    /** The media engine's libraries as the app knows them (SoDownloadManager's loaders). */
    @SuppressWarnings("unchecked")
    static SoResource libraries() {
        try {
            java.lang.reflect.Method loaders = SoDownloadManager.class.getDeclaredMethod("getLoaders");
            loaders.setAccessible(true);
            return ((Map<String, SoResource>) loaders.invoke(SoDownloadManager.getInstance()))
                    .get(ResourceConfigLoader.getInstance().getResourceName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether this test's application has the server's link to the libraries (an earlier test's is dropped first). */
    public static boolean librariesConfigured() {
        return libraries().getLink() != null;
    }

    /** A registered user of the server with the given phone, name and sex (made on first use). */
    public static State.User user(String phone, String name, String sex) {
        State state = server();
        synchronized (state) {
            State.User u = state.byMobile(phone);
            if (u == null) {
                u = state.newUser(phone);
                u.registered = true;
                u.userName = name;
                u.sex = sex;
                u.birthday = "1993-06-01";
            }
            return u;
        }
    }

    /** Whether the server relayed a message from one user to the other that holds the text. */
    public static boolean relayed(String from, String to, String text) {
        State state = server();
        synchronized (state) {
            for (State.Message m : state.conversation(from, to)) {
                if (m.from.equals(from) && m.text.contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The other user's own IM connection, logged in to the relay with the server's session token. */
    public static PhotonIMClient peer(State.User u) throws InterruptedException {
        return peer(u, server().login(u));
    }

    /** The other user's own IM connection, logged in to the relay with this session of his. */
    public static PhotonIMClient peer(State.User u, String token) throws InterruptedException {
        PhotonIMClient client = new PhotonIMClient() {
        };
        AtomicInteger state = new AtomicInteger();
        client.setPhotonIMStateListener((s, code, msg) -> state.set(s));
        client.login(u.uid, token, new HashMap<>());
        if (!await(() -> state.get() == PhotonIMClient.STATE_LOGIN)) {
            throw new AssertionError(u.userName + " could not log in to the IM relay");
        }
        return client;
    }

    /** A call to the server as the other user's app makes it (form fields and his session). */
    public static String post(String token, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder("app_token=" + URLEncoder.encode(token, "UTF-8"));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(app().getServer().getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A 1:1 text as the chat screen builds it: a JSON body of kind "msg" (BUSI_type 2). */
    public static void say(PhotonIMClient client, State.User from, String to, String text) throws Exception {
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(from.uid, to);
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new JSONObject().put("_", "msg").put("BUSI_type", "2").put("fr", from.uid)
                .put("target_id", to).put("text", text).put("type", 1).put("username", from.userName).toString();
        message.body = body;
        AtomicInteger sent = new AtomicInteger(-100);
        client.sendMessage(message, 5000, (code, msg, time) -> sent.set(code));
        if (!await(() -> sent.get() == 0)) {
            throw new AssertionError("the relay did not take the text");
        }
    }

    /** A call event from the other user's app to the app's user, as the call and matching screens send it. */
    public static void sendEvent(PhotonIMClient client, State.User from, State.User to, int eventId, State.Call call)
            throws Exception {
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(from.uid, to.uid);
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new JSONObject().put("_", "event").put("BUSI_type", "2").put("fr", from.uid)
                .put("eventid", eventId).put("callTraceId", call.traceId).toString();
        message.body = body;
        AtomicInteger sent = new AtomicInteger(-100);
        client.sendMessage(message, 5000, (code, msg, time) -> sent.set(code));
        if (!await(() -> sent.get() == 0)) {
            throw new AssertionError("the relay did not take the event " + eventId);
        }
    }

    /** Whether the server has the user in the room of the call (which its trace id names). */
    public static boolean inRoom(State.Call call, State.User u) {
        State state = server();
        synchronized (state) {
            State.Room room = state.rooms.get(call.traceId);
            return room != null && room.online.contains(u.uid);
        }
    }

    /** The first view of the type at or below this one, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view below this one that shows exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TestGameApplication app() {
        return (TestGameApplication) RuntimeEnvironment.getApplication();
    }

    public static State server() {
        return app().getServer().getState();
    }

    /** The server's State with its sample users (小雨, 安琪, 红娘王姐 …), added once per run. */
    public static State seeded() {
        State state = server();
        synchronized (state) {
            if (state.byMobile("13800000005") == null) {
                state.seed();
            }
        }
        return state;
    }

    /**
     * Logs in through the server's phone login, as InputVertifyCodeActivity does, and keeps the session. Tests log the
     * same phones in, so the server's ten-second limit on codes is lifted around it.
     */
    public static LoginBean login(String phone) {
        State state = server();
        synchronized (state) {
            state.codeTimes.remove(phone);
        }
        ApiHelper.getApiService().getVerfyCode(phone, "86", true).compose(ResponseTransformer.handleResult()).blockingFirst();
        String code;
        synchronized (state) {
            code = state.codes.get(phone);  // the code the server sent (there is no SMS here)
        }
        LoginBean login = ApiHelper.getApiService().login(phone, code, "", true)
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        UserManager.onLoginSuccess(login);
        synchronized (state) {
            state.codeTimes.remove(phone);
        }
        return login;
    }

    public static Activity launch(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            opened.add(controller);
            Activity activity = controller.setup().get();
            idle();
            return (T) activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app(), type));
    }

    /** Opens the screen that the current one goes on to (it waits for the app's timers and server calls). */
    public static <T extends Activity> T follow(Activity from) throws InterruptedException {
        Intent next = nextStarted(from);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        return start(next);
    }

    /** The room entered as a user does: from the main screen the app opens, by the room lists' route. */
    public static <T extends Activity> T enterRoom(State.Room room) throws InterruptedException {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = follow(launch(app()));
        NotifyActionRouter.gotoUrl(main, "goto://Dating_Room_Protocol?roomId=" + room.roomId + "&mode=" + room.mode);
        return follow(main);
    }

    /** The host's seat card of the maker room entered, once it shows her. */
    public static View hostSeat(Activity room, State.User host) throws InterruptedException {
        View seat = room.findViewById(R.id.vw_room_seat_host);
        assertTrue(await(() -> seat.isShown() && host.userName.contentEquals(((TextView) seat.findViewById(R.id.tv_view_name)).getText())));
        return seat;
    }

    /** The first fragment of the type that the screen shows with its view, in dialogs over cards too; null if none. */
    public static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        return shown(screen.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) && f.getView() != null ? type.cast(f) : f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The system ends a screen that has finished (pause, stop, destroy). */
    public static void end(Activity finished) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(finished);
        system.callActivityOnStop(finished);
        system.callActivityOnDestroy(finished);
    }

    /** The intent of the next screen that was asked for, waiting up to ten seconds; null if none. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the app's background threads and server calls finish). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits until the app's server calls have been quiet for a moment and their answers are handled. */
    public static void settle() throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getField(ApiHelper.getInstance(), "client");
        int[] quiet = {0};
        assertTrue(await(() -> (quiet[0] = client.dispatcher().runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 3));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        declinePrompt();
    }

    /**
     * A permission prompt left open (the home's recommend tab asks for location as it opens) is answered as a user
     * who declines it; a test grants beforehand what its job needs.
     */
    private static void declinePrompt() {
        Intent next = shadowOf(app()).peekNextStartedActivity();
        if (next == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            return;
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity screen = opened.get(i).get();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                shadowOf(app()).getNextStartedActivity();
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                idle();
                return;
            }
        }
    }

    /** What the list shows, row by row as it scrolls through. */
    public static String listTexts(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null) sb.append(texts(row.itemView));
        }
        return sb.toString();
    }

    /** What each row of the list shows, each row bound on its own (for lists that the layout gives no width). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String boundRows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            sb.append(texts(row.itemView));
        }
        return sb.toString();
    }

    public static void print(Activity activity) {
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    /** The texts that a view shows, in order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }
}
