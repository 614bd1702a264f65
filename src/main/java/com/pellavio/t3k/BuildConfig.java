package com.pellavio.t3k;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
