// Stand-in for the Alibaba IM SDK's YWAPI (no IM server can be had): keeps the app and its key.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    private static Application application;
    private static String appKey;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }
}
