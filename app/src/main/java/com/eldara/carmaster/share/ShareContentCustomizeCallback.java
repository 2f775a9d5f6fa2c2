/*
 * Callback that receives a target platform and its share parameters, which the implementer may
 * change before sending.
 */
package com.eldara.carmaster.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
