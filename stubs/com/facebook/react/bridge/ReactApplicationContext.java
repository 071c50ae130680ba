// Stand-in for React Native's ReactApplicationContext.
// Events emitted to JS are kept in emittedEvents, where the JS side (example or test) reads them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    public final List<Object[]> emittedEvents = new ArrayList<>();
    public final List<NativeModule> nativeModules = new ArrayList<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        for (NativeModule module : nativeModules) if (type.isInstance(module)) return type.cast(module);
        return null;
    }

    public <T> T getJSModule(Class<T> type) {
        // Returns an emitter that only appends each emit to emittedEvents, unlike React Native,
        // which sends the event to JavaScript.
        return type.cast((RCTDeviceEventEmitter) (name, data) -> emittedEvents.add(new Object[]{name, data}));
    }
}
