/*
 * Gives fragments the same page setup as the activity base. onCreateView fills the page config and
 * returns a vertical wrapper holding an optional fake status bar, an optional title bar and the
 * inflated binding root; onViewCreated then calls initView and initData. Whether a fake bar is
 * drawn depends on the host activity's immersion capability, so it can only appear under a
 * BaseActivity. Each lifecycle and visibility callback forwards to FragmentTrackHelper after
 * calling super.
 */
package com.eldara.base.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.eldara.base.ui.R
import com.eldara.base.ui.config.FragmentPageConfig
import com.eldara.base.ui.util.statusbar.StatusBarUtil
import com.eldara.base.ui.widget.titlebar.BCBTitleBar
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseFragment<DB : ViewDataBinding> : Fragment() {

  private lateinit var containerDataBinding: ViewDataBinding
  private var fakeStatusBar: View? = null
  private var showFakeStatusBar = false
  private var immersionCapability = 1


  /**
   * Cast on each read; reads must come after initContentView assigns containerDataBinding,
   * otherwise the lateinit access throws.
   */
  val mDataBinding: DB get() = containerDataBinding as DB
  /**
   * Resolved from the inflated root on first read, which happens in initContentView, and then
   * cached for the fragment's lifetime even if the view is recreated.
   */
  val mContext: Context by lazy { mDataBinding.root.context }
  private var titleBar: BCBTitleBar? = null

  private val pageConfig = FragmentPageConfig()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Subclasses fill pageConfig here, before initContentView reads its flags.
    initPageConfig(pageConfig)
    return initContentView(container)
  }

  @SensorsDataInstrumented
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // view is the LinearLayoutCompat wrapper returned by initContentView, not mDataBinding.root.
    initView(view)
    initData()
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
  }

  private fun initContentView(container: ViewGroup?): View? {
    containerDataBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), container, false)
    // Bound to the view lifecycle rather than the fragment, so binding observers stop when the
    // view is destroyed.
    mDataBinding.lifecycleOwner = viewLifecycleOwner
    val rootLayout = LinearLayoutCompat(mContext).apply {
      orientation = LinearLayoutCompat.VERTICAL
      layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    // 如果用户配置了显示假状态栏
    // 不是全屏模式并且是沉浸式状态栏
    val activity = activity
    // Hosts that are not a BaseActivity get no fake status bar, whatever pageConfig asks; a host
    // capability of 0 also suppresses it.
    if (activity is BaseActivity<*>) {
      val immersionCapability = activity.getImmersionCapability()
      if (pageConfig.fakeStatusBar && immersionCapability > 0) {
        // 优先添加一个假状态栏
        fakeStatusBar = View(mContext).apply {
          id = R.id.ui_fake_status_bar_view
          setBackgroundColor(pageConfig.fakeStatusBarColor)
          // Width is MATCH_PARENT and height starts at 0; the view is then passed to
          // StatusBarUtil.resetFakeStatusBarView with the host's capability.
          layoutParams = LinearLayout.LayoutParams(-1, 0)
        }
        rootLayout.addView(fakeStatusBar)
        StatusBarUtil.resetFakeStatusBarView(immersionCapability, fakeStatusBar)
        showFakeStatusBar = true
      }
    }

    // 使用 app 库中的标题栏
    if (pageConfig.showAppTitleBar) {
      titleBar = BCBTitleBar(mContext).apply {
        setTitle(getPageTitle().toString())
        setListener(object : BCBTitleBar.OnTitleListenerWrapper() {
          override fun titleBarLeftClick() {
            this@BaseFragment.onTitleBarLeftClick()
          }
        })
      }
      rootLayout.addView(titleBar)
    }

    // The binding root goes last, below the fake status bar and title bar when they are present.
    rootLayout.addView(mDataBinding.root)
    rootLayout.setBackgroundColor(pageConfig.backgroundColor)
    return rootLayout
  }

  @SensorsDataInstrumented
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
  }

  override fun onPause() {
    super.onPause()
    FragmentTrackHelper.trackFragmentPause(this)
  }

  @SensorsDataInstrumented
  override fun onResume() {
    super.onResume()
    FragmentTrackHelper.trackFragmentResume(this)
  }

  @SensorsDataInstrumented
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
  }

  /**
   * The default back action finishes the host activity, not just this fragment; nothing happens if
   * the fragment is detached.
   */
  open fun onTitleBarLeftClick() {
    activity?.finish()
  }

  open fun initPageConfig(pageConfig: FragmentPageConfig) {}

  open fun getPageTitle(): String {
    return ""
  }

  /**
   * 布局文件
   * @return 数据绑定的布局文件
   */
  abstract fun getLayoutId(): Int

  /**
   * 初始化视图相关
   */
  abstract fun initView(view: View)

  /**
   * 初始化绑定的数据
   */
  abstract fun initData()


}
