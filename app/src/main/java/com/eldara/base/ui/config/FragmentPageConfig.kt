package com.eldara.base.ui.config

/**
 * backgroundColor -1 is 0xFFFFFFFF, opaque white; fakeStatusBarColor 0 is fully transparent.
 */
data class FragmentPageConfig(
  /** 是否使用 app 库中的标题栏 */
  val showAppTitleBar: Boolean = false,
  /** 是否全屏 */
  private var fullScreen: Boolean = false,
  /** 是否沉浸式状态栏 */
  private var immersionStatusBar: Boolean = true,
  /** 是否使用假状态栏 */
  val fakeStatusBar: Boolean = false,
  /** 是否竖屏 */
  private var portrait: Boolean = true,
  /** 使用的主题样式 ID */
  private var themeId: Int = 0,
  /** 是否启用刷新 */
  private var enableRefresh: Boolean = false,
  /** 是否启用加载 */
  private var enableLoadMore: Boolean = false,
  /** 是否启用加载图层 */
  private var enableLoadingLayout: Boolean = true,
  /** 自定义假状态栏颜色 */
  val fakeStatusBarColor: Int = 0,
  /** 自定义页面背景颜色 */
  val backgroundColor: Int = -1
)
