package talvetra.arch.perference;

import java.nio.ByteBuffer;

/**
 * Reads the byte forms MultiProcessPreferences.getBytes writes (big-endian).
 */
final class BytesDecoder {
    private BytesDecoder() {
    }

    static Integer toInt(byte[] bytes) {
        return bytes.length < 4 ? null : ByteBuffer.wrap(bytes).getInt();
    }

    static Long toLong(byte[] bytes) {
        return bytes.length < 8 ? null : ByteBuffer.wrap(bytes).getLong();
    }

    static Float toFloat(byte[] bytes) {
        return bytes.length < 4 ? null : ByteBuffer.wrap(bytes).getFloat();
    }

    static Boolean toBoolean(byte[] bytes) {
        return bytes.length < 1 ? null : bytes[0] != 0;
    }
}
