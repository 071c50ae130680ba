// Stand-in for Alibaba cloud push's CloudPushService. There is no push server to ask: register
// answers success with a device id made once on the device.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class CloudPushService {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public void register(Context context, CommonCallback callback) {
        Log.i("CloudPush", "registered device " + DEVICE_ID);
        callback.onSuccess(DEVICE_ID);
    }
}
