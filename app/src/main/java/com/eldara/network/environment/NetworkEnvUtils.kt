/*
 * Lazily created singleton that stores the product EnvInfo and a string map, and serves each base
 * URL from that EnvInfo. init must run first: every URL getter and getThirdKey calls check, which
 * throws IllegalArgumentException until envInfo is set. setThirdKey skips check, so keys can be
 * stored before init.
 */
package com.eldara.network.environment

import android.content.Context
import android.text.TextUtils

class NetworkEnvUtils private constructor() {
    companion object {
        /**
         * SYNCHRONIZED makes sure only one instance is created, even when several threads read
         * instance at the same time.
         */
        private val mInstances by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkEnvUtils() }
        @JvmStatic
        val instance get() = mInstances

    }

    private var envInfo: EnvInfo? = null;

    private val THIRD_KEY: HashMap<String, String> = HashMap()

    // Only the product environment is used; the other environments are ignored.
    fun init(
        type: Int,
        devEnvInfo: EnvInfo?,
        testEnvInfo: EnvInfo?,
        preEnvInfo: EnvInfo?,
        productEnvInfo: EnvInfo?,
        processor: IProcessor?) {
        if (productEnvInfo == null) {
            throw IllegalArgumentException("productEnvInfo can not is null")
        }
        envInfo = productEnvInfo;
    }

    val baseV1Url
        get() = run {
            check()
            // Once check passes, this empty-string fallback is not reached, because init is the
            // only place that sets envInfo, and it sets it to non-null.
            envInfo?.baseV1Url ?: ""
        }
    val baseV2Url
        get() = run {
            check()
            envInfo?.baseV2Url ?: ""
        }
    val baseH5Url
        get() = run {
            check()
            envInfo?.baseH5Url ?: ""
        }

    val baseUploadUrl
        get() = run {
            check()
            envInfo?.baseUploadUrl ?: ""
        }

    val baseFastUrl
        get() = run {
            check()
            envInfo?.baseFastUrl ?: ""
        }

    /**
     * Only key and value are stored, and the three name arguments are ignored. A null or empty key
     * returns without storing anything.
     */
    fun setThirdKey(key: String?, name1: String?, name2: String?, name3: String?, value: String?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        THIRD_KEY[key!!] = value!!
    }

    fun getThirdKey(key: String?): String? {
        check()
        return if (key == null || TextUtils.isEmpty(key)) {
            null
        } else THIRD_KEY[key]
    }

    private fun check() {
        require(envInfo != null) { "must call init" }
    }

    interface IProcessor {

    }

    fun switchEnv(context: Context) {

    }

    fun isProduct(): Boolean {
        return true
    }
}
