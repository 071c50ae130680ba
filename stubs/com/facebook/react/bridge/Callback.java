// Stand-in for React Native's Callback (React Native's runtime can't load on the JVM).
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
