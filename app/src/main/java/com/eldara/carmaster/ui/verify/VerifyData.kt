/*
 * Empty abstract class, used as the Gson target in onVerifyResult.
 */
package com.eldara.carmaster.ui.verify

abstract class VerifyData
