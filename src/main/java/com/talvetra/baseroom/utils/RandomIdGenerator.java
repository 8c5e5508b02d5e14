/*
 * Builds ids from a 7-character random prefix fixed at class load, a "-", and a counter, for
 * example "k3f9a0Q-0", then "k3f9a0Q-1". Within one process the counter makes ids distinct, and
 * separate runs differ only through the random prefix.
 */
package com.talvetra.baseroom.utils;

import java.util.Random;

/**
 * 生成唯一id
 */
public class RandomIdGenerator {
    private static Random random = new Random();
    private static char[] ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * random and ALPHABET are declared above, so they are already initialised when this static
     * initialiser calls randomString.
     */
    private static String prefix = RandomIdGenerator.randomString(7) + "-";
    private static long counter = 0;

    /**
     * 生成唯一id
     */
    public synchronized static String nextUniqueId() {
        // synchronized guards counter++, so concurrent callers never receive the same number.
        return prefix + Long.toString(counter++);
    }

    public static String randomString(int n) {
        // Returns null rather than an empty string for n below 1.
        if (n < 1)
            return null;

        char[] buff = new char[n];
        // 获取随机字符
        for (int i = 0; i < n; i++) {
            int index = random.nextInt(ALPHABET.length - 1);
            buff[i] = ALPHABET[index];
        }

        return new String(buff);
    }
}
