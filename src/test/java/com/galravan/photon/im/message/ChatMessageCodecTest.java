package com.galravan.photon.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** A 1:1 chat text message through the IM wire codec: ChatMessage inside a DataPacket frame. */
public class ChatMessageCodecTest {

    @Test
    public void textMessage_survivesEncodeAndDecodeInsideAPacket() throws Exception {
        ChatMessage sent = ChatMessage.newBuilder()
                .setId("m1").setFr("u1").setTo("u2").setTime(1_700_000_000_123L)
                .setText(TextMessage.newBuilder().setText("你好 hi").build())
                .addAllAtList(Arrays.asList("u3", "u3"))
                .putAllExtra(Collections.singletonMap("k", "v"))
                .putInterExtra("seq", "42")
                .build();
        byte[] frame = DataPacket.newBuilder().setArg1(7).setArg2(1)
                .setData(ByteString.copyFrom(sent.toByteArray())).build().toByteArray();

        DataPacket packet = DataPacket.parser().parseFrom(frame);
        assertEquals(7, packet.arg1_);
        assertEquals(1, packet.arg2_);
        ChatMessage got = ChatMessage.parser().parseFrom(packet.data_);
        assertEquals("m1", got.id_);
        assertEquals("u1", got.fr_);
        assertEquals("u2", got.to_);
        assertEquals(1_700_000_000_123L, got.time_);
        assertEquals(2, got.dataCase_);
        assertEquals("你好 hi", ((TextMessage) got.data_).text_);
        assertEquals(Arrays.asList("u3", "u3"), got.atList_);
        assertEquals("v", got.extra_.get("k"));
        assertEquals("42", got.interExtra_.get("seq"));
        assertEquals(sent.getSerializedSize(), packet.data_.size());
    }

    @Test
    public void laterPayloadReplacesEarlierOneOfAnotherKind() throws Exception {
        ChatMessage image = ChatMessage.newBuilder().setImage(ImageInfo.getDefaultInstance()).setId("a").build();
        ChatMessage text = ChatMessage.newBuilder().setText(TextMessage.newBuilder().setText("t").build()).build();
        // Concatenated encodings merge: the id stays, the text payload wins.
        byte[] both = ByteString.copyFrom(image.toByteArray()).concat(ByteString.copyFrom(text.toByteArray())).toByteArray();
        ChatMessage got = ChatMessage.parser().parseFrom(both);
        assertEquals("a", got.id_);
        assertEquals(2, got.dataCase_);
        assertTrue(got.data_ instanceof TextMessage);
    }
}
