// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec;

public class ReadFile2Bytes {
    public ReadFile2Bytes() {
    }
    public static byte[] StringPath2Bytes(String path) {
        return null;
    }
}
