// Stand-in for React Native: a JS callback a module answers through.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
