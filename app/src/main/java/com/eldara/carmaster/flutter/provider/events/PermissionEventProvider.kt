/*
 * Maps a Flutter permission name to Android permissions and opens the permission screen on the
 * current top activity.
 */
package com.eldara.carmaster.flutter.provider.events

import android.Manifest

import com.eldara.base.ui.util.PermissionUtil
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.blankj.utilcode.util.ActivityUtils

class PermissionEventProvider : BaseEventProvider() {

    override fun getEventName(): String {
        return "eventPermission"
    }

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {

        // Absent or non-string values are ignored, and so are names outside the four cases below.
        val permission = map?.get("permission") as?  String
        permission?.run {
            // Each branch starts its own request, and nothing is reported back to Flutter here.
            when (permission) {
                "photo" -> {
                    PermissionUtil.startPermissionActivity(ActivityUtils.getTopActivity(), mutableListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
                "camera" -> {
                    PermissionUtil.startPermissionActivity(ActivityUtils.getTopActivity(), mutableListOf(
                        Manifest.permission.CAMERA))
                }
                "cut_board" -> {
                    // cut_board asks for the same storage read and write pair as photo.
                    PermissionUtil.startPermissionActivity(ActivityUtils.getTopActivity(), mutableListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
                "mic" -> {
                    PermissionUtil.startPermissionActivity(ActivityUtils.getTopActivity(), mutableListOf(
                        Manifest.permission.RECORD_AUDIO))
                }
            }
        }
    }


}
