/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.eldara.network.listener;

public interface NetworkListener {
}
