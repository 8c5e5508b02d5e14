/*
 * Three compile-time flags, all true; javac inlines them into each reader.
 */
package com.talvetra.sodownload.resource;

public class FeatureFlags {
    public static final boolean FIRST_FEATURE_ENABLED = true;
    public static final boolean SECOND_FEATURE_ENABLED = true;
    public static final boolean THIRD_FEATURE_ENABLED = true;


}
