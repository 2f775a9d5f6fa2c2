/*
 * Gives each data-binding activity a shared setup. onCreate applies a page config, then builds a
 * vertical root that stacks an optional fake status bar, an optional title bar and the inflated
 * layout, and then hands control to the subclass. Subclasses may adjust the config in
 * initPageConfig, skip setup in interceptCreate, and must supply the layout id, initView and
 * initData. The immersion result found while the config is applied decides whether the fake bar is
 * added, and fragments read it through getImmersionCapability.
 */
package com.eldara.base.ui.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.eldara.base.ui.R
import com.eldara.base.ui.config.ActivityPageConfig
import com.eldara.base.ui.util.ActivityOFix
import com.eldara.base.ui.util.statusbar.StatusBarUtil
import com.eldara.base.ui.widget.titlebar.BCBTitleBar
import com.blankj.utilcode.util.ScreenUtils

abstract class BaseActivity<DB : ViewDataBinding> : AppCompatActivity() {

  private lateinit var containerDataBinding: ViewDataBinding
  private var fakeStatusBar: View? = null
  private var showFakeStatusBar: Boolean = false

  lateinit var mDataBinding: DB
  protected val mContext: Context by lazy { this }
  /**
   * Stays 1 unless immersion runs in pageConfigImpl, so with full screen or no immersion,
   * fragments calling getImmersionCapability see 1.
   */
  private var immersionCapability: Int = 1
  private val pageConfig = ActivityPageConfig()
  private var titleBar: BCBTitleBar? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityOFix.hookOrientation(this)
    super.onCreate(savedInstanceState)
    // Returning true skips all page setup, so no content view is set and mDataBinding is never
    // assigned; reading it afterwards throws.
    if (interceptCreate()) return
    // The config must be filled before pageConfigImpl applies the theme and immersion, and before
    // initContentView reads it for the fake bar and title bar.
    initPageConfig(pageConfig)
    pageConfigImpl()
    initContentView()
    initView()
    initData()
  }

  open fun getPageTitle(): String {
    return ""
  }

  private fun initContentView() {
    // The decor view only supplies layout params because attachToRoot is false; the binding root
    // is added to rootLayout instead.
    containerDataBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), window.decorView as ViewGroup, false)
    mDataBinding = containerDataBinding as DB
    mDataBinding.lifecycleOwner = this
    val rootLayout = LinearLayoutCompat(this).apply {
      orientation = LinearLayoutCompat.VERTICAL
      layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    // 如果用户配置了显示假状态栏
    if (pageConfig.fakeStatusBar && !pageConfig.fullScreen && pageConfig.immersionStatusBar) {
      // 不是全屏模式并且是沉浸式状态栏
      if (immersionCapability > 0) {
        // 优先添加一个假状态栏
        fakeStatusBar = View(this).apply {
          id = R.id.ui_fake_status_bar_view
          setBackgroundColor(pageConfig.fakeStatusBarColor)
          // Width is MATCH_PARENT and height starts at 0; the view is then passed to
          // StatusBarUtil.resetFakeStatusBarView with the immersion capability.
          layoutParams = LinearLayout.LayoutParams(-1, 0)
        }
        rootLayout.addView(fakeStatusBar)
        StatusBarUtil.resetFakeStatusBarView(immersionCapability, fakeStatusBar)
        showFakeStatusBar = true
      }
    }

    // 使用 app 库中的标题栏
    if (pageConfig.showAppTitleBar) {
      titleBar = BCBTitleBar(this).apply {
        setTitle(getPageTitle().toString())
        setListener(object : BCBTitleBar.OnTitleListenerWrapper() {
          override fun titleBarLeftClick() {
            this@BaseActivity.onTitleBarLeftClick()
          }
        })
      }
      rootLayout.addView(titleBar)
    }

    rootLayout.addView(mDataBinding.root)
    rootLayout.setBackgroundColor(pageConfig.backgroundColor)
    setContentView(rootLayout)
  }

  private fun pageConfigImpl() {
    // 配置主题
    if (pageConfig.themeId > 0) setTheme(pageConfig.themeId)
    // 配置屏幕方向
    if (pageConfig.portrait && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      // Portrait is requested on every API level except 26.
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    // 配置全屏模式
    if (pageConfig.fullScreen) {
      ScreenUtils.setFullScreen(this)
    } else if (pageConfig.immersionStatusBar) {
      // 沉浸式状态栏并返回沉浸式状态
      immersionCapability = StatusBarUtil.immersion(this)
    }
    // 隐藏默认的 ActionBar
    supportActionBar?.hide()
  }

  open fun getImmersionCapability(): Int {
    return immersionCapability
  }

  open fun onTitleBarLeftClick() {
    finish()
  }

  open fun initPageConfig(pageConfig: ActivityPageConfig) {}

  /** 拦截创建页面 */
  open fun interceptCreate() = false

  /**
   * 布局文件
   * @return 数据绑定的布局文件
   */
  abstract fun getLayoutId(): Int

  /**
   * 初始化绑定的数据
   */
  abstract fun initData()

  /**
   * 初始化视图相关
   */
  abstract fun initView()

}
