/*
 * Shows a centered, cancelable notice that a service cannot be used right now, with a title, a
 * message and one OK button that dismisses it. show closes any dialog this instance already shows,
 * creates a new one, sizes it to the screen width minus a margin on each side, and fills the
 * dlg_launch_tel layout.
 */
package com.eldara.carmaster.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eldara.carmaster.R;

import java.lang.ref.WeakReference;

public class TelDisableDlg implements View.OnClickListener {
    private AlertDialog dlg;
    private Activity context;

    private WeakReference<Activity> mRef;

    public  void show(Activity context, String titleStr, String content) {
        this.context = context;
        mRef = new WeakReference<Activity>(context);
        dismiss();

        dlg = new AlertDialog.Builder(context).create();
        // show() comes first so that the AlertDialog does not overwrite the custom layout set
        // below.
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager manager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        params.width = metrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.px80)*2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setContentView(R.layout.dlg_launch_tel);
        TextView title = (TextView) window.findViewById(R.id.tv_master_title);
        TextView desc = (TextView) window.findViewById(R.id.tv_tip_description);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);

        // An empty or null title falls back to a built-in heading, and empty content falls back to
        // a default message that asks the user to contact customer service.
        if(TextUtils.isEmpty(titleStr)){
            title.setText("通知");
        }else{
            title.setText(titleStr);
        }
        if(TextUtils.isEmpty(content)){
            desc.setText("服务暂时不能使用，\n具体情况请联系客服!");
        }else {
            desc.setText(content);
        }

        btn_ok.setOnClickListener(this);
    }
    public void dismiss(){
        if(dlg!=null && dlg.isShowing()){
            dlg.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // OK only closes the dialog; the back key and outside touches also close it, because
            // the dialog is cancelable.
            case R.id.btn_ok:{
                dismiss();
            }break;
            default:
                break;
        }
    }

}
