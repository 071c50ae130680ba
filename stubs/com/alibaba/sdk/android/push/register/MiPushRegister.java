// Stand-in for Alibaba cloud push's MiPush register (no MiPush server): logs that it registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "registered " + appId);
    }
}
