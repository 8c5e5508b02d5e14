/*
 * Reads an input stream to its end and returns all its bytes as one array.
 */
package com.pelrotia.matchmaker.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    /**
     * 将输入流读取为字节数组
     */
    public static byte[] readStreamToBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output=new ByteArrayOutputStream();
        byte[] buffer=new byte[2048];  
        int readByteCount=0;  
        // Copies 2048-byte chunks until read returns -1; the input stream is left open for the
        // caller to close.
        while ((readByteCount=input.read(buffer))!=-1) {  
            output.write(buffer, 0, readByteCount);
        }
        output.close();
        return output.toByteArray();
    }
}
