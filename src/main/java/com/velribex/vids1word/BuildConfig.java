package com.velribex.vids1word;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
