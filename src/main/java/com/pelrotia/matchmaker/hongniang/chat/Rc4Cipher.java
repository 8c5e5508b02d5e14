/*
 * Applies RC4 to a string and renders the result as hex. encrypt encodes the input with the
 * default charset, and initKeyState builds a 256-entry permutation from the password bytes.
 * rc4Process then XORs each input byte with the next keystream byte. bytesToString widens each
 * result byte to a char, and bytesToHex prints the low eight bits of each char as two lowercase
 * hex digits. hexToBytes and combineNibbles parse hex text back into bytes.
 */
package com.pelrotia.matchmaker.hongniang.chat;

public class Rc4Cipher {

    /**
     * Reads two characters per output byte, so a trailing odd character is ignored, e.g. "a1f"
     * yields the single byte 0xa1.
     */
    private static byte[] hexToBytes(String inHex) {
        byte[] result = new byte[inHex.length() / 2];
        byte[] temp = inHex.getBytes();
        for (int i = 0; i < result.length; i++) {
            result[i] = combineNibbles(temp[2 * i], temp[2 * i + 1]);
        }
        return result;
    }

    /**
     * RC4 output phase: i steps by one, j adds S[i], the two entries swap, and S[(S[i]+S[j]) &
     * 0xff] is XORed into the byte. The "& 0xff" masks turn Java's signed bytes into 0..255 and
     * wrap the indices. The output has the input's length, and empty input gives an empty array.
     */
    private static byte[] rc4Process(byte[] inBytes, String password) {
        byte[] keyStream = initKeyState(password);
        byte[] result = new byte[inBytes.length];

        int loop1 = 0;
        int loop2 = 0;
        int idx = 0;
        while (idx < inBytes.length) {
            loop1++;
            loop1 = loop1 & 0xff;
            loop2 = loop2 + (keyStream[loop1] & 0xff);
            loop2 = loop2 & 0xff;
            byte temp = keyStream[loop1];
            keyStream[loop1] = keyStream[loop2];
            keyStream[loop2] = temp;
            int idx2 = (keyStream[loop1] & 0xff) + (keyStream[loop2] & 0xff);
            idx2 = idx2 & 0xff;

            result[idx] = (byte) (keyStream[idx2] ^ inBytes[idx]);
            idx++;

        }
        return result;
    }

    private static String bytesToString(byte[] inBytes) {
        StringBuffer buffer = new StringBuffer(inBytes.length);
        for (int i = 0; i < inBytes.length; i++) {
            buffer.append((char) inBytes[i]);
        }
        return buffer.toString();
    }

    public static String encrypt(String inString, String password) {
        if (inString != null && password != null) {
            return bytesToHex(bytesToString(encryptBytes(inString, password)));
        }
        return null;

    }

    /**
     * Returns the raw RC4 bytes, the same length as the default-charset encoding of the input. A
     * null input or password gives null.
     */
    public static byte[] encryptBytes(String inString, String password) {
        if (inString != null && password != null) {
            byte[] source = inString.getBytes();
            source = rc4Process(source, password);
            return source;
        }
        return null;
    }

    /**
     * RC4 key schedule: S starts as the identity 0..255, then for each i, j += S[i] + key[i mod
     * keyLength] and S[i] swaps with S[j]. A 3-byte password is therefore used cyclically as
     * key[0], key[1], key[2], key[0], and so on.
     */
    private static byte[] initKeyState(String password) {
        byte[] passArray = password.getBytes();
        byte[] keyStream = new byte[256];
        for (int i = 0; i < 256; i++) {
            keyStream[i] = (byte) i;
        }
        if (passArray == null || passArray.length == 0)
            return null;
        int password_idx = 0;
        int loop2 = 0;
        int idx = 0;
        while (idx < 256) {
            loop2 = loop2 + ((keyStream[idx] & 0xff) + (passArray[password_idx] & 0xff));
            loop2 = loop2 & 0xff;

            byte temp = keyStream[idx];
            keyStream[idx] = keyStream[loop2];
            keyStream[loop2] = temp;

            password_idx++;
            password_idx = password_idx % passArray.length;
            idx++;
        }
        return keyStream;
    }

    /**
     * Each argument must be one ASCII hex digit, which Byte.decode reads as 0x0..0xf, and any
     * other character throws NumberFormatException. The high digit is shifted left four bits and
     * XORed with the low one, e.g. '3' and 'c' give 0x3c.
     */
    private static byte combineNibbles(byte inNibbleHigh, byte inNibbleLow) {
        byte[] high_byte = new byte[]{inNibbleHigh};
        byte high_byte_value = Byte.decode("0x" + new String(high_byte)).byteValue();
        char high_value = (char) high_byte_value;
        high_value = (char) (high_value << 4);

        byte[] low_byte = new byte[]{inNibbleLow};
        byte low_byte_value = Byte.decode("0x" + new String(low_byte)).byteValue();
        char low_value = (char) low_byte_value;

        char out_value = (char) (high_value ^ low_value);
        byte out = (byte) out_value;

        return out;
    }

    private static String bytesToHex(String value) {
        String temp = "";
        for (int i = 0; i < value.length(); i++) {
            // Step-1. value.charAt(i)--获得字符串中第i个字符，char byte int
            // Step-2. (value.charAt(i)&0x000000ff)---去掉高位的24个零
            // Step-3. Integer.toHexString(value.charAt(i)&0x000000ff)---转成16进制
            // Step-4. 最后得到需要的字符串
            String hex = Integer.toHexString(value.charAt(i) & 0x000000ff);
            // Pads single-digit values, e.g. 0x0a becomes "0a", so every byte takes exactly two
            // characters and the output is twice the input's length.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            temp += hex;
        }
        return temp;
    }
}
