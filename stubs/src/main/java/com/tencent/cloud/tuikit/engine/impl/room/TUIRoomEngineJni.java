// Stand-in for Tencent TUIRoomEngine's JNI wrapper: holds the (in-memory) pipeline bridge.
package com.tencent.cloud.tuikit.engine.impl.room;

import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridge;

public class TUIRoomEngineJni {
    private final TUIPipelineBridge pipelineBridge = new TUIPipelineBridge();

    public TUIPipelineBridge getPipelineBridge() {
        return pipelineBridge;
    }
}
