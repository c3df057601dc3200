package com.valmelin.lottery;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
