/*
 * Callback that receives encoded data as an array of byte arrays.
 */
package com.dorviria.pipline.m;

public interface DataCallback {
    void onData(byte[][] encodedData);
}
