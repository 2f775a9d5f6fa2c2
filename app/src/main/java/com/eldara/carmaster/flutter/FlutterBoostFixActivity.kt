/*
 * After the base activity updates the system UI overlays, reapplies a translucent status bar and
 * light status-bar mode so these settings stay in effect.
 */
package com.eldara.carmaster.flutter

import com.eldara.base.ui.util.statusbar.StatusBarUtil
import com.idlefish.flutterboost.containers.FlutterBoostActivity

open class FlutterBoostFixActivity : FlutterBoostActivity() {

    override fun onUpdateSystemUiOverlays() {
        super.onUpdateSystemUiOverlays()
        StatusBarUtil.setTranslucentForImageView(this, 1, null)
        StatusBarUtil.setLightMode(this)
    }

}
