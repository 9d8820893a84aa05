package com.mirera;

/**
 * What Gradle generates for each Android build type. The Maven build, run on Robolectric, is a
 * debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
