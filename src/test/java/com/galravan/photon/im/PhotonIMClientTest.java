package com.galravan.photon.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.matchmaker.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import server.ImRelay;
import server.State;

/** The IM client against the back-end stand-in's relay: logins, reconnects and what it sends again. */
@RunWith(RobolectricTestRunner.class)
public class PhotonIMClientTest {

    private static State.User user(State state, String phone) {
        synchronized (state) {
            State.User u = state.byMobile(phone);
            return u != null ? u : state.newUser(phone);
        }
    }

    private static PhotonIMMessage text(State.User from, State.User to, String text) throws Exception {
        PhotonIMMessage message = new PhotonIMMessage();
        message.from = from.uid;
        message.to = to.uid;
        message.chatType = 1;
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new JSONObject().put("_", "msg").put("BUSI_type", "2").put("fr", from.uid)
                .put("target_id", to.uid).put("text", text).toString();
        message.body = body;
        return message;
    }

    @Test
    public void loginAsAnotherUserWhileReconnecting_logsInAtOnceAndSendsNothingTheEarlierUserLeft() throws Exception {
        State state = Screens.server();
        State.User first = user(state, "13800004101");
        State.User second = user(state, "13800004102");
        State.User friend = user(state, "13800004103");
        ImRelay relay = Screens.app().getServer().getRelay();
        int port = relay.getPort();
        // the relay's address, as the main screen sets it from getImLogin before the first login
        ImConfig.getInstance().hostList = new LinkedList<>(Collections.singletonList(
                new HostAddress(InetAddress.getLoopbackAddress().getHostAddress(), port)));
        PhotonIMClient client = new PhotonIMClient() {
        };
        AtomicInteger imState = new AtomicInteger();
        client.setPhotonIMStateListener((s, code, msg) -> imState.set(s));
        client.login(first.uid, state.login(first), new HashMap<>());
        try {
            assertTrue(Screens.await(() -> imState.get() == PhotonIMClient.STATE_LOGIN));

            // the connection drops before the relay answers the first user's message: it waits to be sent again
            AtomicInteger sent = new AtomicInteger(-100);
            synchronized (state) {
                client.sendMessage(text(first, friend, "还在线吗"), 5000, (code, msg, time) -> sent.set(code));
                relay.stop();
            }
            assertTrue(Screens.await(() -> sent.get() == PhotonIMClient.CODE_NOT_CONNECTED));
            // the connect loop has failed twice more and waits 4 s before its next attempt
            long later = System.currentTimeMillis() + 3300;
            Screens.await(() -> System.currentTimeMillis() > later);
            relay.start(port);

            long switched = System.currentTimeMillis();
            client.login(second.uid, state.login(second), new HashMap<>());
            assertTrue(Screens.await(() -> relay.isOnline(second.uid)));
            assertTrue("the new user's login did not wait out the retry delay", System.currentTimeMillis() - switched < 2000);

            AtomicInteger own = new AtomicInteger(-100);
            client.sendMessage(text(second, friend, "你好"), 5000, (code, msg, time) -> own.set(code));
            assertTrue(Screens.await(() -> own.get() == 0));
            assertTrue(Screens.relayed(second.uid, friend.uid, "你好"));
            assertFalse("the earlier user's message went out as the new user's", Screens.relayed(second.uid, friend.uid, "还在线吗"));
        } finally {
            client.logout();
            relay.start(port);
        }
    }
}
