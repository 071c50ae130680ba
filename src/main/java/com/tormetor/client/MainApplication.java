/*
 * Sets up the app process: AppModule.init runs when the Application is created, and the React host
 * gets AppPackage as its one package, so its native modules are the ones that package builds.
 */
package com.tormetor.client;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.tormetor.client.extend.AppModule;
import com.tormetor.client.extend.AppPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new AppPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity exists, so this setup is done before MainActivity calls
        // AppModule.startup.
        AppModule.init(this);
    }
}
