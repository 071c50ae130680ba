// Stand-in for the Alibaba IM SDK's SysUtil: tells the processes apart by the real process name.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isMainProcess() {
        return application.getPackageName().equals(Application.getProcessName());
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return Application.getProcessName().endsWith(":TcmsService");
    }
}
