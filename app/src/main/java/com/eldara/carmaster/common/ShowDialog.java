/*
 * Builds and shows modal AlertDialogs from static helpers: a policy consent prompt, a bottom-sheet
 * comment form with a star rating, a recording timer, a bottom report action, a loading spinner
 * and two confirm prompts. Each helper calls show() first, then sets the content and window
 * attributes. It then finds views in the window and wires click lambdas that dismiss, forward to a
 * caller listener, or both, and returns the dialog so the caller can close it. Static fields carry
 * state across calls: currentRating holds the comment form's chosen stars, and times, minute and
 * count hold the running timer until its dialog is dismissed. Every click handler also passes its
 * view to the Sensors analytics tracker.
 */
package com.eldara.carmaster.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.eldara.carmaster.R;
import com.eldara.carmaster.flutter.FlutterBoostManager;
import com.eldara.carmaster.utils.HintKb;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.blankj.utilcode.util.SpanUtils;
import com.loopj.http.entity.MasterHomePage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

import m.framework.utils.Utils;

public abstract class ShowDialog {
    /**
     * Star value picked in the comment dialog. It is reset to 0 each time ShowCommentDialog opens,
     * so a submit with no star chosen still reads 0 and is refused.
     */
    private static float currentRating = 0f;

    /**
     * Timer state shared by every timer dialog because it is static: count is ticks since the
     * start or the last minute rollover, times is count % 60, and minute is completed minutes. The
     * dismiss listener of the timer dialog clears all three.
     */
    private static int times;
    private static int minute;
    private static int count;

    /**
     * Not cancellable by back or outside touch, so only its two buttons close it. The width step
     * casts context to Activity; any failure there, such as a ClassCastException, is caught and
     * the default dialog width is kept.
     */
    public static AlertDialog showHintDialog(Context context, View.OnClickListener listener) {
        // The dialog is shown before setContentView and the layout params are applied, so its
        // window and content already exist when they are replaced below.
        AlertDialog enableNetDialog = new AlertDialog.Builder(context).create();
        enableNetDialog.show();
        enableNetDialog.setCancelable(false);
        enableNetDialog.setContentView(R.layout.dialog_hit);
        Window window = enableNetDialog.getWindow();
        try {
            int width;
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            // Screen width minus 50 dp. For example, if dipToPx returns 150 for 50 dp, a 1080 px
            // screen gives a 930 px dialog.
            width = screenWidth - Utils.dipToPx(context, 50);
            lp.width = width;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvContent = window.findViewById(R.id.tv_title);
        // Each of the three spans overrides updateDrawState without calling super. The titles
        // therefore get blue_color but not the default link underline. Clicking a span opens one
        // policy page through the Flutter boost delegate.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.blue_color));
            }

            @Override
            public void onClick(View widget) {
                FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openUserPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.blue_color));
            }

            @Override
            public void onClick(View widget) {
                FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openUserPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan aiSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.blue_color));
            }

            @Override
            public void onClick(View widget) {
                FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openAiPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // Each setClickSpan applies to the text appended just before it, so only the three
        // bracketed titles are clickable. The slashes and surrounding sentences stay plain.
        // create() puts the built text into tvContent.
        SpanUtils.with(tvContent)
                 .append("请你务必审慎阅读、充分理解\"服务协议\"/\"隐私政策\"各条款，包括但不限于：为了向你提供即时通讯、内容分享、AI生成等服务，我们需要收集你的设备信息、操作日志等个人信息。你可阅读")
                 .append("《服务协议》").setClickSpan(userSpan)
                 .append("/")
                 .append("《隐私政策》").setClickSpan(privacySpan)
                 .append("/")
                 .append("《汽车大师GPT使用协议》").setClickSpan(aiSpan)
                 .append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。")
                 .create();
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, and
        // the titles would not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btnOk = window.findViewById(R.id.btn_ok);
        TextView btnCancel = window.findViewById(R.id.btn_cancel);
        // OK dismisses and then ends the whole process through stopAndFinish. The caller's
        // listener is not called on this path, only on cancel.
        btnOk.setOnClickListener(v -> {
            enableNetDialog.dismiss();
            stopAndFinish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Cancel dismisses first, then passes the clicked view to the listener if one was given.
        btnCancel.setOnClickListener(v -> {
            enableNetDialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return enableNetDialog;
    }
    /**
     * Kills this app's process by its own pid, with System.exit as a further step. Any Throwable
     * is logged rather than rethrown.
     */
    private static void stopAndFinish() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Throwable e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Returns null without showing anything when data is null. Unlike the other helpers, the cast
     * of context to Activity here is not inside a try, so a non-Activity context throws.
     */
    public static AlertDialog ShowCommentDialog(Context context, MasterHomePage.MasterHomePageResult data, DisplayImageOptions options, OnCommentSubmitListener linster) {
        if (data == null) {
            return null;
        }
        currentRating = 0f;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // 超出输入法的区域自动消失
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogTheme).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_comment, null);
        dlg.show();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog
        // take focus and use the soft keyboard. SOFT_INPUT_STATE_VISIBLE asks for the keyboard to
        // show when the window gains focus.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MenuBottomOut);
        RelativeLayout rlBg = window.findViewById(R.id.rl_bg);
        ImageView ivColse = window.findViewById(R.id.iv_close);
        CircleImageView civHead = window.findViewById(R.id.civ_head);
        TextView tvName = window.findViewById(R.id.tv_name);
        AppCompatRatingBar rbStar = window.findViewById(R.id.rb_star);
        EditText etContent = window.findViewById(R.id.et_content);
        TextView tvSubmit = window.findViewById(R.id.tv_submit);
        //modify your layout width
        android.view.ViewGroup.LayoutParams param = rlBg.getLayoutParams();
        // Gives the root layout the full screen width in pixels, so the bottom-anchored sheet
        // spans edge to edge.
        param.width = screenWidth;
        rlBg.setLayoutParams(param);
        ivColse.setOnClickListener(v -> {
            HintKb.hideKeyboard(context, v);
            dlg.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ImageLoader.getInstance().displayImage(data.getAvatar_file(), civHead, options);
        tvName.setText(data.getRealname());
        // Stores every rating change in the static field that the submit handler reads later.
        rbStar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            currentRating = rating;
            SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
        });
        // Tints layer index 2 of the rating bar's progress drawable yellow with SRC_ATOP. The cast
        // assumes that drawable is a LayerDrawable with at least three layers.
        LayerDrawable layerDrawable = (LayerDrawable) rbStar.getProgressDrawable();
        Drawable drawable = layerDrawable.getDrawable(2);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(context.getResources().getColor(R.color.yellow_fdcc00), PorterDuff.Mode.SRC_ATOP);
        drawable.setColorFilter(porterDuffColorFilter);
        // The checks run in order: empty text, then fewer than 2 characters, then no rating. Each
        // failure toasts and returns with the button still enabled; for example, " a " trims to
        // "a", length 1, and is refused. On success the button is disabled so repeat taps cannot
        // submit twice. The dialog stays open; closing it is left to the listener or the close
        // icon.
        tvSubmit.setOnClickListener(v -> {
            HintKb.hideKeyboard(context, v);
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.toast(context, "评价内容至少大于2个字符");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (content.length() < 2) {
                ToastUtils.toast(context, "评价内容至少大于2个字符");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (currentRating == 0) {
                ToastUtils.toast(context, "请选择评价等级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            tvSubmit.setEnabled(false);
            if (linster != null) {
                linster.submit(content, currentRating);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dlg;
    }

    /**
     * Receives trimmed text of at least 2 characters and a rating above 0.
     */
    public interface OnCommentSubmitListener {
        void submit(String content, float rate);
    }

    /**
     * A non-cancellable, full-width dialog at 0.9 alpha that shows elapsed time as "mm : ss". The
     * TimerTask runs on the Timer's background thread and posts the text update to the UI thread,
     * so context must be an Activity.
     */
    public static AlertDialog showTimingDialog(Context context, int maxTime, OnRecorderCancelLinster linster) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogNoBackground).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        try {
            int width;
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            width = screenWidth;
            lp.width = width;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_record_time);
        TextView tv_time = window.findViewById(R.id.tv_time);
        Timer timer = new Timer();
        // The posted runnable runs later on the UI thread, so it normally sees count and times
        // already advanced by the two lines after the post. For example, the first tick gives
        // count 1 and times 1 and shows "00 : 01". The 60th tick gives count 60 and times 0, so
        // minute becomes 1, "01 : 00" is shown and count goes back to 0.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //秒数为个位数时补零
                        if (count <= 9) {
                            if (minute < 9) {
                                tv_time.setText("0" + minute + " : " + "0" + times);
                            } else {
                                tv_time.setText(minute + " : " + "0" + times);
                            }
                            // Once minute * 60 + times exceeds maxTime, the listener gets the
                            // dialog on this tick and again on every later tick. It must dismiss
                            // the dialog to stop the calls, since dismissing also cancels the
                            // task. For example, with maxTime 30 the first call comes at 31
                            // seconds.
                            if (minute * 60 + times > maxTime && linster != null) {
                                linster.setOnRecorderCancelLinster(dlg);
                            }
                        } else if (count <= 59) { //秒数为两位数
                            if (minute < 9) {
                                tv_time.setText("0" + minute + " : " + times);
                            } else {
                                tv_time.setText(minute + " : " + times);
                            }
                            if (minute * 60 + times > maxTime && linster != null) {
                                linster.setOnRecorderCancelLinster(dlg);
                            }
                        } else if (count >= 60) {
                            minute++;
                            if (minute < 9) {
                                tv_time.setText("0" + minute + " : " + "0" + times);
                            }
                            if (minute * 60 + times > maxTime && linster != null) {
                                linster.setOnRecorderCancelLinster(dlg);
                            }
                            count = 0;
                        } else {
                            if (linster != null) {
                                linster.setOnRecorderCancelLinster(dlg);
                            }
                        }
                    }
                });
                count++;
                times = count % 60;
            }
        };
        // The first run comes after 1 s, then every 1 s.
        timer.schedule(timerTask, 1000, 1000);
        // Resets the shared counters so the next timer dialog starts at zero, and cancels the task
        // so no more ticks post updates.
        dlg.setOnDismissListener(dialog -> {
            times = 0;
            minute = 0;
            count = 0;
            timerTask.cancel();
        });
        return dlg;
    }

    /**
     * A cancellable, full-width bottom sheet. Tapping the content text itself, not a separate
     * button, hands the dialog to the listener, which decides whether to dismiss it. Cancel only
     * dismisses.
     */
    public static AlertDialog showChatReportDialog(Context context, String str, OnReportListener linster) {
        AlertDialog enableNetDialog = new AlertDialog.Builder(context).create();
        enableNetDialog.show();
        enableNetDialog.setCanceledOnTouchOutside(true);
        enableNetDialog.setCancelable(true);
        Window window = enableNetDialog.getWindow();
        window.setContentView(R.layout.dialog_recall);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setWindowAnimations(R.style.MenuBottomOut);
        window.setGravity(Gravity.BOTTOM);
        try {
            int width;
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            width = screenWidth;
            lp.width = width;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tvContent = window.findViewById(R.id.tv_content);
        TextView btnCancel = window.findViewById(R.id.tv_cancel);
        tvContent.setText(str);
        btnCancel.setOnClickListener(v -> {
            enableNetDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvContent.setOnClickListener(v -> {
            if (linster != null) {
                linster.submit(enableNetDialog);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return enableNetDialog;
    }

    /**
     * Called with the timer dialog on each tick after the elapsed seconds pass maxTime.
     */
    public interface OnRecorderCancelLinster {
        void setOnRecorderCancelLinster(AlertDialog dialog);
    }

    /**
     * Receives the report dialog so the implementer can dismiss it after acting.
     */
    public interface OnReportListener {
        void submit(AlertDialog dialog);
    }

    /** A loading dialog that the caller dismisses when its work ends. */
    public static AlertDialog showLoading(Activity context) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        // Outside touches are ignored, but setCancelable is left at its default, so the back key
        // still cancels.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.layout_progress);
        return dlg;
    }

    /** Asks to confirm msg; the OK button calls the listener, which dismisses the dialog. */
    public static AlertDialog showChooseDialog(String msg, Context context, View.OnClickListener listener) {
        return showChoose(context, msg, listener);
    }

    /**
     * Builds the same confirm dialog as showChooseDialog, with the arguments in a different order.
     */
    public static AlertDialog showChooseItmeDialog(Context context, String msg, View.OnClickListener listener) {
        return showChoose(context, msg, listener);
    }

    /**
     * Cancel and outside touch dismiss the dialog, but OK does not. With a null listener, OK only
     * records the click and the dialog stays open.
     */
    private static AlertDialog showChoose(Context context, String msg, View.OnClickListener listener) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_choose);
        TextView tvContent = window.findViewById(R.id.tv_content);
        tvContent.setText(msg);
        window.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dlg.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dlg;
    }

    /**
     * Asked when leaving a pay screen before paying. "Leave" dismisses and calls the listener,
     * "continue" only dismisses. An empty msg keeps the layout's own text.
     */
    public static AlertDialog showPayBackDialog(String msg, Context context, View.OnClickListener listener) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        // Outside touches do not close it; back still can, because cancelable keeps its default.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_pay_back);
        if (!TextUtils.isEmpty(msg)) {
            TextView tvContent = window.findViewById(R.id.tv_content);
            tvContent.setText(msg);
        }
        window.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dlg.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Dismisses before calling the listener, so the listener runs after the dialog is already
        // closing.
        window.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dlg.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dlg;
    }
}
