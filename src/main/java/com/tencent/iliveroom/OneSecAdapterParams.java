package com.tencent.iliveroom;

/**
 * Room parameters of the live room adapter; the same as com.tencent.adapter.OneSecAdapterParams.
 */
public class OneSecAdapterParams extends com.tencent.adapter.OneSecAdapterParams {
}
