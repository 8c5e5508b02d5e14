package com.talvetra.momo.util.jni;

// Stand-in for the native crypto library (not shipped): holds no key material and decodes nothing.
// Every call reports failure: no bytes written, empty key, empty signature, signatures never verify.
public class Coded {

    private static final Coded INSTANCE = new Coded();

    private Coded() {
    }

    public static Coded getInstance() {
        return INSTANCE;
    }

    public int computeOutputLength(int inputLength, int mode) {
        return 0;
    }

    public int aesEncode(byte[] input, int inputLength, byte[] key, int keyLength, byte[] output) {
        return 0;
    }

    public int aesDecode(byte[] input, int inputLength, byte[] key, int keyLength, byte[] output) {
        return 0;
    }

    public String sign(byte[] content, byte[] key) {
        return "";
    }

    public boolean verifySignToken(String content, String signToken, int signKey) {
        return false;
    }

    public byte[] getServerPK(int version, int mode) {
        return new byte[0];
    }

    public int clientSecretGen(byte[] secret, byte[] serverKey, int serverKeyLength, byte[] hash) {
        return -1;
    }
}
