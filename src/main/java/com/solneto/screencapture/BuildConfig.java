package com.solneto.screencapture;

public final class BuildConfig {
    public static final String APPLICATION = "SCREEN_CAPTURE";
    public static final String APPLICATION_ID = "com.hct.lupingdashi";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "hct_xiaomi";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final int VERSION_CODE = 43;
    public static final String VERSION_NAME = "43";
}
