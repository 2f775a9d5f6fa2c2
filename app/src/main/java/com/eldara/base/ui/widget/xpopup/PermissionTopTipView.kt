/*
 * Shows a popup from the top of the screen with a title and body text. Callers store both texts
 * through the setters, and onCreate copies them into the layout's text views once.
 */
package com.eldara.base.ui.widget.xpopup

import android.content.Context
import android.widget.TextView
import com.eldara.base.ui.R
import com.lxj.xpopup.core.BasePopupView

class PermissionTopTipView(ctx: Context) : BasePopupView(ctx) {
    private var mTitle: CharSequence? = null
    private var mContent: CharSequence? = null

    override fun getInnerLayoutId(): Int {
        return R.layout.bui_popup_permission_tip_top
    }

    /**
     * Call this and setMContent before the popup is created: both values are read only in
     * onCreate, so later calls do not change the text already shown.
     */
    fun setMTitle(title: CharSequence?) {
        mTitle = title
    }

    fun setMContent(content: CharSequence?) {
        mContent = content
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = mTitle
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent?.text = mContent
    }
}
