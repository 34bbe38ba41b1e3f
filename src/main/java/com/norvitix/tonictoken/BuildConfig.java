package com.norvitix.tonictoken;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
