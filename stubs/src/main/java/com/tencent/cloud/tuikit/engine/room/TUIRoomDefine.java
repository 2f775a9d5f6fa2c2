// Stand-in for Tencent TUIRoomEngine: room definitions the song list uses.
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class TUIRoomDefine {
    public static class UserInfo {
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
    }

    public interface ActionCallback {
        void onSuccess();

        void onError(TUICommonDefine.Error error, String message);
    }
}
