/*
 * Lists the native modules the React host registers, all built on the one React application
 * context it passes in.
 */
package com.tormetor.client.extend;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules, as the React host makes them.
 */
public class AppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds fresh modules; the launch test expects exactly this order: AppModule,
        // AMapModule, SNSModule.
        return Arrays.<NativeModule>asList(
                new AppModule(reactContext),
                new AMapModule(reactContext),
                new SNSModule(reactContext));
    }
}
