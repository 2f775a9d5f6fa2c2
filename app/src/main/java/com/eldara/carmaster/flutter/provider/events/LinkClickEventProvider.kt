/*
 * Turns a Flutter link-click event into an AdsItem that carries only the link, and hands it to the
 * shared linkClick handling.
 */
package com.eldara.carmaster.flutter.provider.events

import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.eldara.carmaster.utils.linkClick
import com.loopj.network.entity.AdsItem

class LinkClickEventProvider : BaseEventProvider() {

    override fun getEventName(): String {
        return "eventLinkClick"
    }

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        // A missing map, a missing key or a non-string value gives null, and then the event is
        // ignored.
        val link = map?.get("link") as?  String
        link?.run {
            val adsItem = AdsItem(link = link)
            adsItem.linkClick(CarmasterApplication.getInstance())
        }
    }

}
