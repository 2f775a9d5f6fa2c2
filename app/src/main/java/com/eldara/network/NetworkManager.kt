/*
 * Configures and holds four Retrofit clients, one per base URL, in a lazily created singleton. The
 * setters store URLs and the debug flag, and init builds every client from those stored values, so
 * the setters must run before init to take effect. Only the upload client is handed out, through
 * getServiceUpload, which throws until init has run.
 */
package com.eldara.network

import android.app.Application
import com.eldara.network.factory.RetrofitClientFactory
import com.eldara.network.listener.NetworkListener
import retrofit2.Retrofit

class NetworkManager private constructor() {

    private var application: Application? = null
    private var debuggable: Boolean = false
    private var enableSSL: Boolean = false
    private var retrofitV1: Retrofit? = null
    private var retrofitV2: Retrofit? = null
    private var retrofitUpload: Retrofit? = null
    private var retrofitFast: Retrofit? = null
    private val map = HashMap<Any, Any>()

    private var urlV1 = ""
    private var urlV2 = ""
    private var urlFast = ""
    private var urlUpload = ""

    fun init(application: Application) {
        this.application = application
        retrofitV1 = RetrofitClientFactory.newBuilder()
            .baseUrl(urlV1)
            .debuggable(debuggable)
            .build()

        retrofitV2 = RetrofitClientFactory.newBuilder()
            .baseUrl(urlV2)
            .debuggable(debuggable)
            .build()

        // The upload client is the only one given a write timeout here: 3 * 60 * 1000 = 180000.
        retrofitUpload = RetrofitClientFactory.newBuilder()
            .writeTimeout(3 * 60 * 1000L)
            .baseUrl(urlUpload)
            .debuggable(debuggable)
            .build()

        retrofitFast = RetrofitClientFactory.newBuilder()
            .baseUrl(urlFast)
            .debuggable(debuggable)
            .build()
    }

    /**
     * Writes to the singleton rather than this receiver and returns it, so calls chain; the other
     * setters work the same way.
     */
    fun setUrlV1(urlV1:String):NetworkManager {
        instance.urlV1 = urlV1
        return instance
    }

    fun setUrlV2(urlV2:String):NetworkManager {
        instance.urlV2 = urlV2
        return instance
    }

    fun setUrlUpload(urlUpload:String):NetworkManager{
        instance.urlUpload = urlUpload
        return instance
    }

    fun setUrlFast(urlFast:String):NetworkManager{
        instance.urlFast = urlFast
        return instance
    }

    fun setDebuggable(debuggable:Boolean):NetworkManager {
        instance.debuggable = debuggable
        return instance
    }

    fun isDebuggable() = debuggable

    fun setEnableSSL(enableSSL:Boolean):NetworkManager {
        instance.enableSSL = enableSSL
        return instance
    }

    fun isEnableSSL() = enableSSL

    /**
     * Returns null on every call, so callers must cope with having no listener.
     */
    fun getNetworkListener(): NetworkListener? {
        return null
    }

    fun getServiceUpload(c: Class<*>): Any {
        if (retrofitUpload == null) {
            throw java.lang.IllegalStateException("NetworkManager init first")
        }
        return retrofitUpload!!.create(c)
    }



    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkManager() }
    }
}
