/*
 * Holds a lazily created singleton whose process method returns null for every code, so no code is
 * turned into a NetException.
 */
package com.eldara.network

import com.eldara.network.exception.NetException

/**
 * 错误码拦截
 */
class ErrorCodeInterceptorManager private constructor() {

    fun process(code: Int): NetException? = null

    companion object {
        val instance: ErrorCodeInterceptorManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ErrorCodeInterceptorManager() }
    }
}
