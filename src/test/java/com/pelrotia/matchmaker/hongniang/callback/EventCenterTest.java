package com.pelrotia.matchmaker.hongniang.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The in-app event center that chat and room screens use to pass IM events around. */
public class EventCenterTest {

    @Test
    public void dispatchReachesObserversOfThatEventOnly_untilUnregistered() {
        EventCenter center = new EventCenter();
        List<String> got = new ArrayList<>();
        EventObserver a = (event, param) -> got.add("a:" + event + "=" + param);
        EventObserver b = (event, param) -> got.add("b:" + event + "=" + param);
        center.register(new String[]{"msg", "call"}, a);
        center.register(new String[]{"msg"}, b);
        center.post("msg", 1);
        center.post("call", 2);
        center.post("other", 3);
        center.unregister(new String[]{"msg"}, a);
        center.post("msg", 4);
        center.unregister(new String[]{"msg"}, b);
        center.post("msg", 5);
        center.post("call", 6);
        assertEquals(List.of("a:msg=1", "b:msg=1", "a:call=2", "b:msg=4", "a:call=6"), got);
    }
}
