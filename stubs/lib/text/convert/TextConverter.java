// Stand-in for the maker's text library (not served): only the members this app calls.
// convert(text) gives a file-name-safe key for the text: its MD5 in lower-case hex.
package lib.text.convert;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TextConverter {
    private TextConverter() {
    }

    public static String convert(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
