/*
 * Presents a bottom-anchored share sheet with a Weibo row, two WeChat rows and a cancel row, and
 * forwards the user's choice to the ClickListener given at construction. show logs an analytics
 * event, closes any sheet this instance already shows and builds a new one. onClick logs a
 * per-target event, checks that the target app is installed, calls the matching listener method
 * and dismisses. release drops the listener and activity; after that, show does nothing because
 * its body requires a non-null context.
 */
package com.eldara.carmaster.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.utils.CheckPackageUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class Share2Third implements View.OnClickListener {
    private ClickListener listener;
    private AlertDialog mDlg;
    private Activity context;
    public Share2Third(Activity context,ClickListener listener) {
        this.context=context;
        this.listener=listener;
    }
    public void show(){
        if(null != context){
        	// Analytics event names depend on login state: a non-null user bean selects the
        	// logged-in name, otherwise the Nlogin_ variant is used.
        	if(CarmasterApplication.getInstance().getUserBean() != null){
        		MobclickAgent.onEvent(context, "WebShareClick");
        	}else{
         		MobclickAgent.onEvent(context, "Nlogin_Web1ShareClick");
        	}
            // Any sheet still open from an earlier show is closed before mDlg is replaced.
            dismiss();
            DisplayMetrics dm = new DisplayMetrics();  
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
            int widthPixels = dm.widthPixels;
            mDlg = new AlertDialog.Builder(context).create();
            mDlg.show();
            mDlg.setCanceledOnTouchOutside(true);
            Window window = mDlg.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogstyle);
            window.setContentView(R.layout.activity_dialog_share_webview);
            LinearLayout layout=(LinearLayout)window.findViewById(R.id.ll_root);
            LinearLayout ll_sina=(LinearLayout)window.findViewById(R.id.ll_sina);
            LinearLayout ll_wechat=(LinearLayout)window.findViewById(R.id.ll_wechat);
            LinearLayout ll_favorite=(LinearLayout)window.findViewById(R.id.ll_favorite);
            RelativeLayout rl_cancle=(RelativeLayout)window.findViewById(R.id.rl_cancle);
            rl_cancle.setOnClickListener(this);
            ll_sina.setOnClickListener(this);
            ll_wechat.setOnClickListener(this);
            ll_favorite.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sina:
            	if(CarmasterApplication.getInstance().getUserBean() != null){
            		MobclickAgent.onEvent(context, "Web1Share_weibo");
            	}else{
            		MobclickAgent.onEvent(context, "Nlogin_Web1Share_weibo");
            	}
            	// If Weibo is not installed, the method returns after the toast, so the sheet
            	// stays open and the final dismiss is skipped.
            	if (!CheckPackageUtil.
                        isAppInstalled(context, "com.sina.weibo")) {
                    ToastUtils.toast(context, "微博未安装");
                    return;
                }
                if(listener!=null){
                    listener.shareToSina();
                }
                break;
            case R.id.ll_wechat:
            	if(CarmasterApplication.getInstance().getUserBean() != null){
            		MobclickAgent.onEvent(context, "Web1Share_wechatFriend");
            	}else{
            		MobclickAgent.onEvent(context, "Nlogin_Web1Share_wechatFriend");
            	}
            	 if (!CheckPackageUtil.
                         isAppInstalled(context, "com.tencent.mm")) {
                     ToastUtils.toast(context, "微信未安装");
                     return;
                 }
                if(listener!=null){
                    listener.shareToWechat();
                }
                break;
            // The favorite row logs a WeChat circle event and also requires the WeChat package,
            // but it reports through shareToFavorite.
            case R.id.ll_favorite:
            	if(CarmasterApplication.getInstance().getUserBean() != null){
            		MobclickAgent.onEvent(context, "Web1Share_wechatCircle");
            	}else{
            		MobclickAgent.onEvent(context, "Nlogin_Web1Share_wechatCircle");
            	}
            	 if (!CheckPackageUtil.
                         isAppInstalled(context, "com.tencent.mm")) {
                     ToastUtils.toast(context, "微信未安装");
                     return;
                 }
                if(listener!=null){
                    listener.shareToFavorite();
                }
                break;
        }
        // Reached after a successful share callback, and for rl_cancle, which has no case of its
        // own and falls straight through to this dismiss.
        dismiss();
    }

    public void dismiss(){
        if(mDlg!=null && mDlg.isShowing()){
            mDlg.dismiss();
        }
    }

    /**
     * Dismisses the sheet and drops the listener and activity, so this object no longer keeps them
     * reachable.
     */
    public void release(){
        dismiss();
        listener=null;
        context=null;
    }

    /**
     * Each callback runs only after its app is found installed, and the sheet is dismissed right
     * after the callback returns.
     */
    public interface ClickListener{
        public void shareToSina();
        public void shareToWechat();
        public void shareToFavorite();
    }
}
