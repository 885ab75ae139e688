package com.elvovex.app.kissping;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
