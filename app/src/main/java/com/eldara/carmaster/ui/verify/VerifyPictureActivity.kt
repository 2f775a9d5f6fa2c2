/*
 * Shows a captcha page in a WebView over a translucent dim background and reports the outcome back
 * to the caller. initData loads the page with an error code taken from the Intent. Page script
 * then calls this activity under the name mBCBController: onVerifyResult sets RESULT_OK and
 * closes, and getAnonymousID hands the analytics id to the page. Tapping the root view closes the
 * activity without setting any result.
 */
package com.eldara.carmaster.ui.verify

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.eldara.analytics.AnalyticsInit
import com.eldara.base.ui.base.BaseActivity
import com.eldara.base.ui.config.ActivityPageConfig
import com.eldara.carmaster.R
import com.eldara.carmaster.databinding.ActivityVerifyBinding
import com.eldara.cfg.AppConstants
import com.eldara.network.environment.NetworkEnvUtils
import com.blankj.utilcode.util.GsonUtils

class VerifyPictureActivity : BaseActivity<ActivityVerifyBinding>() {

    /**
     * Built once per instance from the current H5 base URL, and reused as the bare reload target
     * when the page tries to navigate.
     */
    val url = "${NetworkEnvUtils.instance.baseH5Url}/aliyun_captcha"

    override fun initView() {
        initWebView(mDataBinding.webview)
        // Finishing here sets no result, so the caller receives Android's default RESULT_CANCELED.
        mDataBinding.root.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // When the caller sent no "code" extra, 20008 is used.
        val code = intent.getIntExtra("code", 20008)
        // The current time in milliseconds goes in t, so each load has a distinct URL, for example
        // ?err=20008&t=1700000000000.
        mDataBinding.webview.loadUrl("$url?err=${code}&t=${ System.currentTimeMillis()}")
    }

    private fun initWebView(webView: WebView) {
        webView.setBackgroundColor(0)
        // Registers this activity itself, so page script can reach the two @JavascriptInterface
        // methods through this name.
        webView.addJavascriptInterface(this, "mBCBController")

        val webSetting = webView.settings
        WebView.setWebContentsDebuggingEnabled(AppConstants.sDebug)
        webSetting.javaScriptEnabled = true
        webSetting.pluginState = WebSettings.PluginState.ON
        webSetting.allowFileAccess = false

        webSetting.defaultTextEncodingName = "GBK"
        webSetting.setSupportZoom(false)
        webSetting.builtInZoomControls = false
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // This later call overrides the false set above, so zoom ends up supported while the
        // built-in zoom controls stay off.
        webSetting.setSupportZoom(true)
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE

        // 允许js打开新窗口，必须
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setSupportMultipleWindows(true)
        webSetting.setGeolocationEnabled(true)
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.domStorageEnabled = true
        webSetting.databaseEnabled = true
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Appends app markers to the platform's default user agent instead of replacing it.
        webSetting.userAgentString = "${webSetting.userAgentString}/CarMaster/BCB_Android"

        webView.webChromeClient = object : WebChromeClient() {
        }

        webView.webViewClient = object : WebViewClient() {
            // Every navigation the page starts is replaced by loading the bare captcha URL, which
            // has no err or t query. Returning true stops WebView's own handling of the request.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                webView.loadUrl(url)
                Log.d("VerifyOverrideUrl", url.toString())
                return true
            }

            override fun onPageFinished(view: WebView, s: String) {
                super.onPageFinished(view, s)
                Log.d("VerifyPageFinish", s.toString())
            }
        }
    }

    /**
     * Called from page script once the captcha is passed; a null payload is parsed as "{}", and the
     * activity returns verifyResult 0 to LoginActivity and finishes whether or not parsing throws.
     */
    @JavascriptInterface
    fun onVerifyResult(data: String?) {
        Log.d("onVerifyResult", data.toString())
        try {
            val myData = GsonUtils.fromJson(data ?: "{}", VerifyData::class.java)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setResult(RESULT_OK, Intent().putExtra("verifyResult", 0))
        finish()
    }

    /**
     * Script calls this as mBCBController.getAnonymousID() and receives an empty string when no
     * analytics id exists yet.
     */
    @JavascriptInterface
    fun getAnonymousID(): String {
        return AnalyticsInit.anonymousId ?: ""
    }

    override fun initPageConfig(pageConfig: ActivityPageConfig) {
        super.initPageConfig(pageConfig)
        pageConfig.isShowAppTitleBar = false
        // A 50%-alpha black background, which shows through the WebView because that view's
        // background was set to transparent.
        pageConfig.backgroundColor = Color.parseColor("#80000000")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify
    }

    companion object
}
