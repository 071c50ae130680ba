// Stand-in for Alibaba cloud push's Huawei register (no Huawei push server): logs that it registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "registered " + context.getPackageName());
    }
}
