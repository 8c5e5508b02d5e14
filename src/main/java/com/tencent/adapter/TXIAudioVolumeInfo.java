package com.tencent.adapter;

/**
 * Speaking volume of one user (0..100).
 */
public class TXIAudioVolumeInfo {
    public long userId;
    public int volume;
}
