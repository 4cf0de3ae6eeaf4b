package com.zalsabex.migu.skinred;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.zalsabex.migu.official_white_v7_skin";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "official_white_v7";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
