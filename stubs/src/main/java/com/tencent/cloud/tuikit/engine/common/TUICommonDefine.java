// Stand-in for Tencent TUIRoomEngine: common definitions.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {
    /**
     * Only SUCCESS and FAILED exist in this stub; the engine's Error enum carries many more error
     * codes.
     */
    public enum Error {
        SUCCESS,
        FAILED
    }
}
