/*
 * Base for Flutter event handlers, each pairing an event name with onEvent.
 */
package com.eldara.carmaster.flutter.provider

import com.idlefish.flutterboost.EventListener

abstract class BaseEventProvider : EventListener {

    abstract fun getEventName(): String

}
