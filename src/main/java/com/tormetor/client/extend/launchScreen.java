package com.tormetor.client.extend;

import android.app.Activity;
import android.app.Dialog;

import com.tormetor.client.R;

/**
 * The splash screen: a full-screen dialog over the activity until JS reports its launch complete.
 */
public class launchScreen {

    private static Dialog splash = null;

    public static void openSplashScreen(Activity activity) {
        splash = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        splash.setContentView(R.layout.launch_screen);
        splash.setCancelable(false);
        splash.show();
    }

    public static void removeSplashScreen(Activity activity) {
        if (splash != null && splash.isShowing()) {
            splash.dismiss();
        }
        splash = null;
    }
}
