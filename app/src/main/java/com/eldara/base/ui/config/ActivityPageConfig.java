/*
 * Mutable page settings that a base activity reads while it builds a page. The defaults give a
 * portrait, immersed page with the library title bar and no fake status bar.
 */
package com.eldara.base.ui.config;

/**
 * How BaseActivity builds a page; a page changes these in initPageConfig. backgroundColor -1 is
 * opaque white, fakeStatusBarColor 0 transparent.
 */
public class ActivityPageConfig {
	/** Use the library's title bar. */
	public boolean showAppTitleBar = true;
	public boolean fullScreen = false;
	/** Draw under a transparent status bar. */
	public boolean immersionStatusBar = true;
	/** Pad the page with a view the height of the status bar. */
	public boolean fakeStatusBar = false;
	public boolean portrait = true;
	/** Theme to set before the content, 0 for none. */
	public int themeId = 0;
	public int fakeStatusBarColor = 0;
	public int backgroundColor = -1;

	/**
	 * Only showAppTitleBar has a getter and setter; the other fields are read and written
	 * directly.
	 */
	public boolean isShowAppTitleBar() {
		return showAppTitleBar;
	}

	public void setShowAppTitleBar(boolean showAppTitleBar) {
		this.showAppTitleBar = showAppTitleBar;
	}
}
