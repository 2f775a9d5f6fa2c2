/*
 * Builds a non-cancelable AlertDialog from bui_dialog_custom with a transparent window background,
 * a title, content text and two buttons. The init block inflates the layout and finds the views
 * before the secondary constructor body runs, which lets that body fill them in. A null title or
 * content keeps the layout's own text. The "no" button dismisses the dialog, and both buttons
 * report clicks to SensorsDataAutoTrackHelper.
 */
package com.eldara.base.ui.widget.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.eldara.base.ui.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@SuppressLint("InflateParams")
class CustomDialog(context: Context) : AlertDialog(context) {

    private lateinit var mCallBack: ClickCallBack
    private var mTextViewTitle: TextView? = null
    private var mTextViewContent: TextView? = null

    constructor(context: Context, title: String?, content: String?, callBack: ClickCallBack) : this(context) {
        title?.let { mTextViewTitle?.text = it }
        content?.let { mTextViewContent?.text = it }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bui_dialog_custom, null)
        setView(view)
        // The back key and outside taps cannot close the dialog, so the "no" button's dismiss is
        // the only exit shown here.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mTextViewTitle = view.findViewById(R.id.dialog_custom_title)
        mTextViewContent = view.findViewById(R.id.dialog_custom_content)
        view.findViewById<View>(R.id.dialog_custom_yes).setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        view.findViewById<View>(R.id.dialog_custom_no).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    interface ClickCallBack {
    }

}
