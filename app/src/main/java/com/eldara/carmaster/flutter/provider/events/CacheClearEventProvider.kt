/*
 * Handles the Flutter clear-cache event by emptying the image disk and memory caches and the app
 * update version cache, then notifying Flutter with an event that carries an empty map.
 */
package com.eldara.carmaster.flutter.provider.events

import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.MarketUpdate
import com.eldara.carmaster.flutter.delegate.FlutterBoostEventDelegate
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.bumptech.glide.Glide
import com.nostra13.universalimageloader.core.ImageLoader

class CacheClearEventProvider : BaseEventProvider() {

    override fun getEventName(): String {
        return "eventOnClearCache"
    }

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        // Clear the cache from image loader util
        ImageLoader.getInstance().discCache.clear()
        Glide.get(CarmasterApplication.getInstance()).clearMemory()
        // Glide's disk cache must be cleared off the main thread
        Thread { Glide.get(CarmasterApplication.getInstance()).clearDiskCache() }.start()
        // And the cache from app update util
        MarketUpdate.clearVersionCache(CarmasterApplication.getInstance())

        // This is sent right after the disk-clearing thread starts, so Flutter can hear of it
        // before Glide's disk cache is actually empty.
        FlutterBoostEventDelegate.sendEvent("eventOnVersionCacheCleared", emptyMap())
    }


}
