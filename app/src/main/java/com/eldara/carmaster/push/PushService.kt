/*
 * Declares the app's JPush common service by subclassing JCommonService unchanged.
 */
package com.eldara.carmaster.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
