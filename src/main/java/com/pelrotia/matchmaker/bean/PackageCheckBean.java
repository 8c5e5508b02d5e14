package com.pelrotia.matchmaker.bean;

/**
 * Whether a package gift can be used.
 */
public class PackageCheckBean {
    public boolean canUsed;
    public String productId;
}
