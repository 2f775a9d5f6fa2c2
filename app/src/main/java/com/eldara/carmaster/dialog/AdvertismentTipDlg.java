/*
 * Shows a centered, cancelable advertisement popup: tapping the image opens a web page and the
 * close icon dismisses it. Both show overloads build the same window. Each stores the url, closes
 * any dialog this instance already shows, then sizes a new AlertDialog and fills it from the
 * caller's layout, which must contain iv_ad_content and iv_close_dlg. The instance is its own
 * click listener, so onClick uses the url and activity from the latest show call.
 */
package com.eldara.carmaster.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.widget.RoundImageViewByXfermode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

public class AdvertismentTipDlg implements View.OnClickListener {
    private AlertDialog dlg;
    private Activity mContext;
    private String url;

    private WeakReference<Activity> mRef;

    /**
     * Loads the ad image from a URL through the shared ImageLoader with the given display options,
     * or uses a bundled icon when the URL string is empty or null.
     */
    public  void show(Activity context, String img, String url, int layoutid, DisplayImageOptions options) {
        this.url = url;
        mContext = context;
        mRef = new WeakReference<Activity>(context);
        // Closes the dialog from an earlier call before the field is overwritten; otherwise it
        // would stay on screen with no reference left to dismiss it.
        dismiss();

        dlg = new AlertDialog.Builder(context).create();
        // show() must come before setContentView, because an AlertDialog installs its own content
        // when first shown and would replace the custom layout.
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);

        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager manager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // Width is the screen width minus the px80 margin on both sides; a 1080 px screen with a
        // 40 px margin gives 1080 - 80 = 1000 px.
        params.width = metrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.px80)*2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setContentView(layoutid);
        RoundImageViewByXfermode iv_ad_content = (RoundImageViewByXfermode) window.findViewById(R.id.iv_ad_content);
        if(TextUtils.isEmpty(img)){
            iv_ad_content.setImageResource(R.drawable.advert_icon);
        }else{
            ImageLoader.getInstance().displayImage(img, iv_ad_content, options);
        }

        View.OnClickListener onClick = this;
        window.findViewById(R.id.iv_close_dlg).setOnClickListener(onClick);
        iv_ad_content.setOnClickListener(onClick);
    }
    /**
     * Same flow as the other overload, but the image is an already decoded bitmap that is set
     * directly, with no loader.
     */
    public  void show(Activity context, Bitmap img, String url, int layoutid) {
        this.url = url;
        mContext = context;
        mRef = new WeakReference<Activity>(context);
        dismiss();

        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);

        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager manager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        params.width = metrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.px80)*2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setContentView(layoutid);
        RoundImageViewByXfermode iv_ad_content = (RoundImageViewByXfermode) window.findViewById(R.id.iv_ad_content);
        iv_ad_content.setImageBitmap(img);


        View.OnClickListener onClick = this;
        window.findViewById(R.id.iv_close_dlg).setOnClickListener(onClick);
        iv_ad_content.setOnClickListener(onClick);
    }

    public void dismiss(){
        if(dlg!=null && dlg.isShowing()){
            dlg.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dlg:{
                dismiss();
            }break;
            case R.id.iv_ad_content:{
                // With an empty url the image tap does nothing; with a url it opens the page but
                // leaves the dialog showing.
                if(!TextUtils.isEmpty(url)){
                    WebViewActivity.startFromFavourite(mContext,url);
                }
            }
            break;
        }
    }
}
