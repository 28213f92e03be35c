package com.galnerix.giftdany;

/**
 * The build's values (the manifest's versionCode).
 */
public final class BuildConfig {
    public static final int VERSION_CODE = 1;
}
