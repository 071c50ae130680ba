// Stand-in for React Native's WritableMap, a plain Java map.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A HashMap here, whereas React Native's WritableMap is an interface.
 */
public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putDouble(String key, double value) {
        put(key, value);
    }

    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
