// Stand-in for React Native's Promise (React Native's runtime can't load on the JVM).
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
