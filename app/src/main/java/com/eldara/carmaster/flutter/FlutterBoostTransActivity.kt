/*
 * Separate activity type that keeps the status-bar handling it inherits and adds nothing of its
 * own.
 */
package com.eldara.carmaster.flutter

class FlutterBoostTransActivity : FlutterBoostFixActivity()
