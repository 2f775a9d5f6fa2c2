/*
 * Opens a mechanic's detail page through the Flutter delegate, doing nothing when the id is null
 * or empty.
 */
package com.eldara.carmaster.utils

import android.content.Context
import android.text.TextUtils

import com.eldara.carmaster.flutter.FlutterBoostManager

object MasterPageRouter {

    @JvmStatic
    fun start(context: Context?, mechanicId: String?) {
        if (TextUtils.isEmpty(mechanicId)) {
            return
        }
        FlutterBoostManager.boostFlutterDelegate.openMechanicDetail(mechanicId!!)
    }

}
