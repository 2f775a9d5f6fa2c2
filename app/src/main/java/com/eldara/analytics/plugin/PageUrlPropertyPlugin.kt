/*
 * Fills in the current page URL on events the SDK sends. The SDK asks isMatchedWithFilter for each
 * event; only $AppClick and custom events pass. For those, properties adds $url from the current
 * screen unless the event already carries one.
 */
package com.eldara.analytics.plugin

import com.eldara.analytics.util.EventUtil
import com.sensorsdata.analytics.android.autotrack.core.business.SAPageTools
import com.sensorsdata.analytics.android.sdk.plugin.property.SAPropertyPlugin
import com.sensorsdata.analytics.android.sdk.plugin.property.beans.SAPropertiesFetcher
import com.sensorsdata.analytics.android.sdk.plugin.property.beans.SAPropertyFilter

/**
 * 如果事件中没有 $url 属性，则添加当前页面 URL 值
 */
class PageUrlPropertyPlugin : SAPropertyPlugin() {
    override fun isMatchedWithFilter(filter: SAPropertyFilter): Boolean {
        val event: String = filter.event
        return isMatched(event)
    }

    /**
     * Errors while reading or writing the properties are printed and swallowed, never thrown back
     * to the SDK.
     */
    override fun properties(fetcher: SAPropertiesFetcher) {
        runCatching {
            val properties = fetcher.properties
            if (!properties.has("\$url")) {
                properties.put("\$url", screenUrl)
            }
        }
            .exceptionOrNull()?.printStackTrace()
    }

    private val screenUrl: String
        get() = SAPageTools.getCurrentScreenUrl()

    private fun isMatched(event: String): Boolean {
        return event == "\$AppClick" ||
                EventUtil.isCustomEvent(event)
    }
}
