/*
 * Adds click throttling to views. Each installed wrapper keeps its own last-click time, and every
 * click, whether passed on or dropped, is still reported to SensorsDataAutoTrackHelper.
 */
package com.eldara.base.ui.ext

import android.content.res.Resources
import android.view.View
import com.blankj.utilcode.util.Utils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

private val mResources: Resources by lazy { Utils.getApp().resources }
private var mLastClickViewId = -1

/**
 * 设置点击监听时间间隔
 * @param clickIntervalTime 点击时间间隔-毫秒
 * @param onClickInterval 间隔时间 大于 clickIntervalTime 才会响应的点击监听
 */
fun View.setOnClickIntervalListener(clickIntervalTime: Long, onClickInterval: View.OnClickListener) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            //当前时间 与 上次点击时间 间隔 不小于 clickIntervalTime 时，执行点击事件，否则取消
            if (System.currentTimeMillis() - lastClickTime < clickIntervalTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            onClickInterval.onClick(v)
            lastClickTime = System.currentTimeMillis()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}
