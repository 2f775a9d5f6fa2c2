// Stand-in for React Native: the host's back handling when JS leaves back to it.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
