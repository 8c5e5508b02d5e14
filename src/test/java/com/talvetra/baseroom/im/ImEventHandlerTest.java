package com.talvetra.baseroom.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.im.protocol.ImConstants;
import com.talvetra.baseroom.json.RoomJsonMessage;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gift sent in a date room arrives as a room IM event and is decoded for the gift animation. */
@RunWith(RobolectricTestRunner.class)
public class ImEventHandlerTest {

    private static RoomJsonMessage message(String json) throws JSONException {
        return new RoomJsonMessage(json) {
            @Override
            public String getKind() {
                return "event";
            }

            @Override
            public byte[] toBinaryHeader() {
                return new byte[0];
            }

            @Override
            public byte[] toBinaryBody() {
                return new byte[0];
            }
        };
    }

    @Test
    public void giftEventIsDecodedUnderTheKeyTheRoomHandlerReads() throws Exception {
        RoomJsonMessage gift = message("{\"eventid\":1517,\"id\":\"g1\",\"repeatId\":\"r7\",\"gift_num\":3,"
                + "\"text\":\"送出玫瑰\",\"sender\":{\"momoid\":\"u1\",\"name\":\"A\"},\"receiver\":{}}");
        ImEventHandler.dispatchEvent(gift);
        SendGiftInfoBean bean = (SendGiftInfoBean) gift.get(ImConstants.GIFT_OBJECT_KEY);
        assertEquals("g1", bean.getId());
        assertEquals("r7", bean.getRepeatId());
        assertEquals(3, bean.getGiftNum());
        assertEquals("送出玫瑰", bean.getPushMsg());
        assertEquals("u1", bean.getSender().getMomoid());

        RoomJsonMessage other = message("{\"eventid\":1501}");
        ImEventHandler.dispatchEvent(other);
        assertFalse(other.has(ImConstants.GIFT_OBJECT_KEY));
        // No event id: logged and dropped, never thrown to the socket thread.
        ImEventHandler.dispatchEvent(message("{\"id\":\"x\"}"));
    }
}
