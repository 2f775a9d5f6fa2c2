// Stand-in for React Native: host lifecycle states.
package com.facebook.react.common;

/**
 * Only RESUMED exists here; the library also has BEFORE_CREATE and BEFORE_RESUME.
 */
public enum LifecycleState { RESUMED }
