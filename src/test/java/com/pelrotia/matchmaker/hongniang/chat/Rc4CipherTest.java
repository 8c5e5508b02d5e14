package com.pelrotia.matchmaker.hongniang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The RC4 cipher applied to chat payloads: known vectors, hex output, null inputs. */
public class Rc4CipherTest {

    @Test
    public void encrypt_matchesKnownRc4VectorsAsLowerHex() {
        assertEquals("bbf316e8d940af0ad3", Rc4Cipher.encrypt("Plaintext", "Key"));
        assertEquals("45a01f645fc35b383552544b9bf5", Rc4Cipher.encrypt("Attack at dawn", "Secret"));
        // The key stream restarts on every call, so a repeat gives the same text.
        assertEquals(Rc4Cipher.encrypt("Attack at dawn", "Secret"), Rc4Cipher.encrypt("Attack at dawn", "Secret"));
        assertNull(Rc4Cipher.encrypt(null, "k"));
        assertNull(Rc4Cipher.encrypt("x", null));
    }
}
