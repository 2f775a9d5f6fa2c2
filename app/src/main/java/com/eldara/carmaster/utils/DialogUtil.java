/*
 * Small UI helpers: a copy bubble shown above a view that puts given text on the clipboard when
 * tapped, and a two-button confirm dialog. showCopyWindow creates the popup and hands it to a
 * Click4Copy listener, which dismisses that same popup on tap, so the window and its listener
 * share one lifetime.
 */
package com.eldara.carmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class DialogUtil {

    /*复制弹出框*/
    public static PopupWindow showCopyWindow(String text, View locationview, Context context){
        // Returns null instead of showing anything when the view is missing, not yet laid out
        // (width 0), or at or above the top edge of the screen, since the bubble needs room above
        // it.
        if(locationview==null) return null;
        final int wd = locationview.getWidth();
        if(wd<=0) return null;
        final int[] wh = new int[2];
        locationview.getLocationOnScreen(wh);
        if(wh[1]<=0) return null;
        ImageView view_copy_window = new ImageView(context);
        view_copy_window.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        view_copy_window.setImageResource(R.drawable.copy_icon01);

        final int ch = context.getResources().getDimensionPixelSize(R.dimen.dimen82_line);
        final int cw = context.getResources().getDimensionPixelSize(R.dimen.dimen160_line);
        PopupWindow copywindow = new PopupWindow(view_copy_window, cw, ch);
        // Focusable and outside-touchable with a background, so a tap elsewhere or back dismisses
        // the bubble without copying.
        copywindow.setFocusable(true);
        copywindow.setOutsideTouchable(true);
        copywindow.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.drawable.screen_background_light_transparent));
        // Centres the bubble over the view and places it just above: with the view at x 100, width
        // 200 and a bubble width of 160, x is 100 + 100 - 80 = 120, and y is the view's top minus
        // the bubble height.
        copywindow.showAtLocation(locationview, Gravity.NO_GRAVITY, wh[0]+wd/2 - cw/2, wh[1]-ch);
        view_copy_window.setOnClickListener(new DialogUtil.Click4Copy(text, copywindow, context));
        return copywindow;
    }

    public static class Click4Copy implements  View.OnClickListener{
        private String mText;
        private PopupWindow mWindow;
        private Context mCtx;
        public Click4Copy(String text, PopupWindow wd, Context ctx){
            mText = text;
            mWindow = wd ;
            mCtx = ctx;
        }
        @Override
        public void onClick(View view) {
            // Dismisses first so the bubble closes even when there is nothing to copy; empty text
            // copies nothing, and other text is copied trimmed, labelled with the current time in
            // milliseconds.
            try {
                mWindow.dismiss();
                if(!TextUtils.isEmpty(mText)){
                    ClipboardManager clipboardManager = (ClipboardManager)mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText(System.currentTimeMillis() + "", mText.trim());
                    clipboardManager.setPrimaryClip(data);
                }
            } catch (Exception e) {
                BCBLog.d("",e);
            }
            // Analytics tracking sits after the try, so the click is recorded even when copying
            // threw.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /** Confirm dialog: cancel closes it, ok closes it and passes the ok view to okListener. */
    public static AlertDialog popFocusDlg(Activity activity, final View.OnClickListener okListener) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        // show must come before setContentView: showing creates the dialog and installs
        // AlertDialog's own layout, which would replace content set earlier, and findViewById only
        // finds the custom views afterwards.
        dlg.show();
        dlg.setContentView(R.layout.dlg_focus);
        dlg.findViewById(R.id.tv_dlg_focus_cancel).setOnClickListener(v -> dlg.dismiss());
        dlg.findViewById(R.id.tv_dlg_focus_ok).setOnClickListener(v -> {
            dlg.dismiss();
            okListener.onClick(v);
        });
        return dlg;
    }
}
