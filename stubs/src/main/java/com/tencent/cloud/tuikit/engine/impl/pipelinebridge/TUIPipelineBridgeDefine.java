// Stand-in for Tencent TUIRoomEngine: the pipeline bridge's answer type.
package com.tencent.cloud.tuikit.engine.impl.pipelinebridge;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class TUIPipelineBridgeDefine {
    public interface APICallRespondCallback {
        void onResponse(TUICommonDefine.Error error, String message, String jsonData);
    }
}
