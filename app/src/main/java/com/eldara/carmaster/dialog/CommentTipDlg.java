/*
 * Shows a centered prompt inviting the user to comment on a mechanic, filled from an
 * AlertMessage.AlertInfo. show stores the info and activity, replaces any dialog this instance
 * already shows, and fills avatar, name, verified badge, styled title and summary from the info's
 * mechanic record. The OK button dismisses the dialog and opens CommentActivity with the
 * mechanic's uid, the alert's target id and its type; the close icon only dismisses. Listeners are
 * attached only when the mechanic record is present, so without it only the back key or an outside
 * touch closes the bare layout.
 */
package com.eldara.carmaster.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.CommentActivity;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.AlertMessage;
import com.loopj.http.entity.TelCslDetail;

import java.lang.ref.WeakReference;

public class CommentTipDlg implements View.OnClickListener {
    private AlertDialog dlg;
    private Activity context;

    private WeakReference<Activity> mRef;
    private AlertMessage.AlertInfo alertInfo;

    public  void show(Activity context,AlertMessage.AlertInfo info) {
        this.context = context;
        this.alertInfo = info;
        mRef = new WeakReference<Activity>(context);
        dismiss();

        dlg = new AlertDialog.Builder(context).create();
        // As in the other dialogs, show() comes before setContentView so that AlertDialog's own
        // content installation does not overwrite the layout.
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
        window.setContentView(R.layout.dlg_launch_comment);
        if(info.getMechanic_info()!=null) {
            CircleImageView avatar = (CircleImageView) window.findViewById(R.id.iv_user_avatar);
            ImageView verify = (ImageView) window.findViewById(R.id.iv_verify_status);
            TextView name = (TextView) window.findViewById(R.id.tv_master_name);
            TextView title = (TextView) window.findViewById(R.id.tv_master_title);
            TextView desc = (TextView) window.findViewById(R.id.tv_tip_description);
            final TelCslDetail.MasterVerifyInfo titleInfo = info.getMechanic_info().getQcds_title();
            // The title badge takes its text and color from the title info: a white fill, rounded
            // corners, and a stroke in that same color.
            if (titleInfo != null) {
                try {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.WHITE);
                    gd.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.px4));
                    gd.setStroke(context.getResources().getDimensionPixelSize(R.dimen.px1), Color.parseColor(titleInfo.getColor()));// border width, color
                    title.setBackground(gd);
                    title.setTextColor(Color.parseColor(titleInfo.getColor()));
                    ViewContentHelper.setText(title, titleInfo.getText());
                } catch (Exception e) {
                    BCBLog.d("", e);
                    title.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
            }

            // Only a status of exactly 1 shows the verified badge; any other value hides it.
            if(1 == info.getMechanic_info().getVerified_status()){
                verify.setVisibility(View.VISIBLE);
            }else {
                verify.setVisibility(View.GONE);
            }
            ViewContentHelper.setText(name, info.getMechanic_info().getRealname());
            ViewContentHelper.setText(desc, info.getSummary());
            ViewContentHelper.setImgUrl(avatar, info.getMechanic_info().getAvatar_file(), R.drawable.icon_none);

            View.OnClickListener onClick = this;

            window.findViewById(R.id.iv_close_dlg).setOnClickListener(onClick);
            window.findViewById(R.id.btn_ok).setOnClickListener(onClick);
            // The avatar also gets this listener, but onClick has no case for it, so avatar taps
            // reach the default branch and do nothing.
            avatar.setOnClickListener(onClick);
        }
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
            case R.id.btn_ok:{
                dismiss();
              // The dialog is already dismissed here. The call reads the mechanic info, target id
              // and type again and passes the activity from the weak reference, which is null if
              // it was collected. Any exception is printed, so the tap then only closes the
              // dialog.
              try {
                  CommentActivity.start(
                      alertInfo.getMechanic_info().getUid(),
                      alertInfo.getTarget_id(),
                      CommentActivity.CommentType.getType(alertInfo.getType()), 0, mRef.get());
              }catch (Exception e){
                  e.printStackTrace();
              }
            }break;
            default:
                break;
        }
    }

}
