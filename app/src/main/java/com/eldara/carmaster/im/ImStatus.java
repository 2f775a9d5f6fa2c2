/*
 * Lists the three connection states: connecting, disconnected and connected.
 */
package com.eldara.carmaster.im;

// 成功，失败，正在连接
public enum ImStatus {
    CONNECTING,
    DISCONNECTED,
    CONNECTED
}
