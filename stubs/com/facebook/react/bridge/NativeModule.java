// Stand-in for React Native's NativeModule (React Native's runtime can't load on the JVM).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
