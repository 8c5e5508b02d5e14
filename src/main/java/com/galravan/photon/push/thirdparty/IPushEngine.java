package com.galravan.photon.push.thirdparty;

/**
 * One vendor push channel.
 */
public interface IPushEngine {
    void register();

    void unregister();

    void clearNotify();
}
