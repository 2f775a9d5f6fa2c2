/*
 * Shows a customer-service contact screen built from the application's cached configuration.
 * onCreate inflates the layout, injects the views, then fills the contact image, the work-hours
 * text and the dial button label from config. The injected click handlers copy a messaging account
 * ID to the clipboard and offer to launch that app, open the dialer with the service number, or
 * close the screen. config is loaded once in initData and is the shared state the handlers read;
 * CopyCode and DialToService do nothing when it is null.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.utils.ToastUtils;
import com.loopj.http.entity.UserConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserFeedbackActivity extends BaseActivity {
    Button btn_copy, btn_dial;
    TextView tv_title, tv_work_time;
    ImageView iv_wx_code;
    /**
     * Held so the dialog's own click listener can dismiss it. It is assigned from
     * showChooseDialog's return value in the same call that builds the dialog.
     */
    private AlertDialog alertDialog;
    private UserConfig.Result config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_feedback);
        // Injection must follow setContentView, because it finds views in the inflated layout. It
        // must also come before initData, which writes into the injected views.
        ButterKnife.inject(this);
        initData();
        tv_title.setText("用户反馈");
    }

    private void initData() {
        // 读取配置信息
        config = CarmasterApplication.getConfig(this);
        // Without a config the screen has nothing to show, so it closes after a toast. finish only
        // schedules the close, so onCreate continues and still sets the title.
        if (config == null) {
            ToastUtils.toast(this, "配置信息丢失，请尝试重新启动！");
            finish();
        } else {
            ImageLoader.getInstance().displayImage(config.getCustomer_service().getImage(), iv_wx_code, options);
            tv_work_time.setText(config.getCustomer_service().getDescription());
            // The label uses getText of the telephone entry, while DialToService dials getRaw, so
            // the shown text and the dialed digits can differ.
            btn_dial.setText("拨打客服电话: " + config.getCustomer_service().getTelephone().getText());
        }
    }

    public void ClickImg() {
        // Launches the hard-coded package's launcher activity as a new task only when the
        // installed-package scan finds it. Otherwise it shows a toast, so startActivity is not
        // attempted on an absent component. It is reached from the dialog in CopyCode.
        if (isWeixinAvilible(this)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            ToastUtils.toast(this, "没有安装微信客户端！");
        }
    }

    public void Back() {
        finish();
    }

    /**
     * 复制微信号
     */
    public void CopyCode() {
        if (config != null) {
            // 得到剪贴板管理器
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(config.getCustomer_service().getWechat());

            ToastUtils.toast(this, "复制成功！");

            // The dialog's confirm listener launches the app through ClickImg and then dismisses
            // the dialog through the alertDialog field.
            alertDialog = ShowDialog.showChooseDialog("是否要打开微信客户端？", this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickImg();
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 拨打客服电话
     */
    public void DialToService() {
        if (config != null) {
            Intent in2 = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is used here.
            in2.setAction(Intent.ACTION_DIAL);
            in2.setData(Uri.parse("tel:" + config.getCustomer_service().getTelephone().getRaw()));
            startActivity(in2);
        }
    }

    /**
     * 判断手机上是否安装了微信
     *
     * @param context 上下文 Context
     * @return 安装了微信，则返回true。否则返回flase
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package, fetched with flags 0, and compares names exactly. A null
        // list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
