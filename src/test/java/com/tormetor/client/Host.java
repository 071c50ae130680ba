package com.tormetor.client;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the JS side reaches: the app's React context and its native modules. */
final class Host {
    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    static ReactApplicationContext react() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    static <T extends NativeModule> T module(Class<T> type) {
        return react().getNativeModule(type);
    }
}
