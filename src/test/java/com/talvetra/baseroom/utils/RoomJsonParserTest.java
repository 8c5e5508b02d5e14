package com.talvetra.baseroom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvetra.baseroom.im.ImConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering a date room: the server's join payload becomes the room IM connection settings. */
@RunWith(RobolectricTestRunner.class)
public class RoomJsonParserTest {

    @Test
    public void joinPayloadFillsImConfig_andGapsFallBackToDefaults() {
        ImConfig full = new ImConfig();
        RoomJsonParser.parseRoomInfo("{\"roomId\":\"r9\",\"serverType\":3,\"userRoomInfo\":{\"sid\":\"s1\"},"
                + "\"imInfo\":{\"imHost\":\"im.example\",\"imPort\":9100}}", full);
        assertEquals("r9", full.getAccount());
        assertEquals("s1", full.getPassword());
        assertEquals(3, full.getTimeout());
        assertEquals("im.example", full.getHost());
        assertEquals(9100, full.getPort());
        assertTrue(full.isReady());

        // No imInfo: what was read before it stays, host and port keep their defaults.
        ImConfig partial = new ImConfig();
        RoomJsonParser.parseRoomInfo("{\"roomId\":\"r1\"}", partial);
        assertEquals("r1", partial.getAccount());
        assertEquals("203.0.113.10", partial.getHost());
        assertEquals(9091, partial.getPort());
        assertFalse(partial.isReady());

        ImConfig untouched = new ImConfig();
        RoomJsonParser.parseRoomInfo("not json", untouched);
        RoomJsonParser.parseRoomInfo("", untouched);
        assertEquals(null, untouched.getAccount());
    }
}
