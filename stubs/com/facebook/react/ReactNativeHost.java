// Stand-in for React Native's ReactNativeHost.
// It keeps the one React context, made from getPackages().
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    /** Makes the React context on the first call, with the native modules of every package. */
    public ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                reactContext.nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
        return reactContext;
    }
}
