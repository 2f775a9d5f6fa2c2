/*
 * Lets the user write an answer to the question held in AppSession.question by typing, by
 * dictation through the iFlytek recognizer, and by attaching one photo, then posts it to the
 * answer endpoint. A taken or picked photo is written to or read from disk into imagePath, shrunk
 * for display, and uploaded by UploadTask in the background; the string it returns is kept in
 * avatar and sent as the images parameter on submit. Dictation text from either the dialog
 * listener or the headless recognizer listener is appended to et_answer. Resize events from the
 * root layout become handler messages that place the speak bar just above the soft keyboard or
 * hide it. The server reply arrives in onSuccess, which on code 0 bumps the answer count, sets
 * result 101 and closes the screen.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.image.Util;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpYunException;
import com.eldara.carmaster.utils.UpYunUtils;
import com.eldara.carmaster.utils.Uploader;
import com.eldara.carmaster.widget.EmojiEditText;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.ResizeLayout;
import com.eldara.master.speech.util.JsonParser;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 提交答案界面
 */
public class AnswerAddActivity extends BaseActivity implements View.OnClickListener, HttpUtilInterFace {

    /**
     * The activity itself, used as the context for toasts, analytics events, dialogs and the image
     * helper.
     */
    private Context context = this;
    private EmojiEditText et_answer;
    private LinearLayout ll_back, ll_submit, ll_photo, ll_speak;
    private ImageView iv_add, iv_delete;
    private ProgressBar pb_add;
    /**
     * Holds the upload result for the attached image; an empty string means no image, so setData
     * leaves out the images parameter.
     */
    private String avatar = "";
    private Bitmap bitmap;
    /**
     * Local file that UploadTask uploads; it is set before each upload starts, so a new photo
     * replaces the previous one.
     */
    private String imagePath;

    private RecognizerDialog iatDialog;
    private SharedPreferences mSharedPreferences;
    private ResizeLayout rl_root;
    private RelativeLayout rl_speak;
    /**
     * Top margin last computed for rl_speak; totalHeight is the root height recorded only when the
     * layout shrank, that is, when the keyboard opened.
     */
    private int height;
    private int totalHeight;

    /**
     * Static handle to the live screen, assigned in onCreate.
     */
    public static AnswerAddActivity instance = null;

    // 语音
    private SpeechRecognizer mIat;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;

    private RelativeLayout rl_progress;
    private HttpUtils httpUtils = new HttpUtils();

    /**
     * Resize callbacks post to this handler, so the speak bar is moved in a later pass of the main
     * loop rather than inside the layout callback.
     */
    private InputHandler mHandler = new InputHandler();

    // 又拍云
    private static final long EXPIRATION = System.currentTimeMillis() / 1000 + 50000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_add);
        instance = this;
        // Must follow setContentView, because initView looks up every view by id.
        initView();
        Log.d("devlog", getClass().getSimpleName().toString());
    }

    /**
     * Return code of the last startListening call, checked against ErrorCode.SUCCESS.
     */
    int ret = 0;// 函数调用返回值

    public void initView() {
        // The recognizer and the dialog share mInitListener, which reports any non-success init
        // code.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        iatDialog = new RecognizerDialog(this, mInitListener);
        // Dictation settings come from this preferences file and are read in setParam and in the
        // speak click handler.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);

        this.et_answer = (EmojiEditText) this.findViewById(R.id.et_answer);
        this.iv_add = (ImageView) this.findViewById(R.id.iv_add);
        this.iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
        this.ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        this.ll_submit = (LinearLayout) this.findViewById(R.id.ll_submit);
        this.ll_speak = (LinearLayout) this.findViewById(R.id.ll_speak);
        this.ll_photo = (LinearLayout) this.findViewById(R.id.ll_photo);
        this.rl_progress = (RelativeLayout) this.findViewById(R.id.rl_progress);
        rl_root = (ResizeLayout) this.findViewById(R.id.rl_root);
        rl_speak = (RelativeLayout) this.findViewById(R.id.rl_speak);
        pb_add = (ProgressBar) this.findViewById(R.id.pb_add);

        this.ll_photo.setOnClickListener(this);
        this.ll_speak.setOnClickListener(this);
        this.ll_back.setOnClickListener(this);
        this.ll_submit.setOnClickListener(this);
        this.iv_add.setOnClickListener(this);
        this.iv_delete.setOnClickListener(this);
        // The delete button stays disabled until an upload succeeds; onPostExecute enables it.
        iv_delete.setEnabled(false);
        rl_root.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {

                // 1: 键盘收起, 2: 键盘弹出
                int change = 1;
                // A shorter new height is taken as the keyboard opening: for oldh 1800 and h 1000,
                // change becomes 2 and totalHeight 1000. An equal or taller height leaves change
                // at 1, which hides the bar.
                if (h < oldh) {
                    change = 2;
                    totalHeight = h;
                }
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                msg.arg1 = change;
                mHandler.sendMessage(msg);

            }
        });
    }

    /* 提交 */
    public void submit() {
        // The emoji conversion runs first, so the empty and length checks below apply to the
        // converted text.
        content = EmojiParser.emojiText(et_answer.getText().toString());//表情解析
        if (content.equals("")) {
            ToastUtils.toast(context, "请输入您的答案");
        } else if (content.length() < 6) {
            ToastUtils.toast(context, "您需要多输入一些才能提交哟");
        } else {
            setData();
        }
    }

    /* 网络请求 */
    public void setData() {

        // Shows the overlay and disables submit so a second post cannot start; onSuccess restores
        // both.
        rl_progress.setVisibility(View.VISIBLE);
        ll_submit.setEnabled(false);
        HashMap<String, String> params = new HashMap<String, String>();
        // Requires AppSession.question to be set by the calling screen.
        params.put("question_id", AppSession.question.getId());
        params.put("content", content);

        // The image is sent only after a successful upload has filled avatar; pressing delete
        // clears it again.
        if (!avatar.equals("")) {
            params.put("images", avatar);
        }
        // The reply comes back to this class through onSuccess, because the activity passes itself
        // as the callback.
        httpUtils.postData("", "http://api.carapp.example/api6.1/qa/addanswer", params, this);
    }

    // 提交内容
    private String content;

    /* 点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_submit:
                // The keyboard is closed before submitting; hideKeyboard needs a focused view to
                // get a window token from.
                hideKeyboard();
                MobclickAgent.onEvent(context, "Answer_submit");
                submit();
                break;
            case R.id.iv_delete:
                // Clearing avatar detaches the image from the next submit and hides both image
                // views; imagePath is left as it was.
                avatar = "";
                iv_add.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                break;
            case R.id.ll_photo:
                MobclickAgent.onEvent(context, "AnswerDetail_addImg");
                showImage();
                break;
            case R.id.ll_speak:
                MobclickAgent.onEvent(context, "AnswerDetail_VoiceClick");
                // Parameters are reapplied on every press, so preference changes take effect in
                // the next session.
                setParam();
                // "iat_show" defaults to true, so the dialog is used unless that preference has
                // been set to false.
                boolean isShowDialog = mSharedPreferences.getBoolean("iat_show", true);
                if (isShowDialog) {
                    // 显示听写对话框
                    iatDialog.setListener(recognizerDialogListener);
                    iatDialog.show();
                    showTip(getString(R.string.text_begin));
                } else {
                    // 不显示听写对话框
                    ret = mIat.startListening(recognizerListener);
                    // The headless path reports start failures itself, because there is no dialog
                    // to show them.
                    if (ret != ErrorCode.SUCCESS) {
                        showTip("听写失败,错误码：" + ret);
                    } else {
                        showTip(getString(R.string.text_begin));
                    }
                }
                break;

            default:
                break;
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS closes the keyboard unless the user opened it explicitly.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reports the outcome of a lexicon update through showTip: the error text, or a success
     * string.
     */
    private LexiconListener lexiconListener = new LexiconListener() {

        @Override
        public void onLexiconUpdated(String lexiconId, SpeechError error) {
            if (error != null) {
                showTip(error.toString());
            } else {
                showTip(getString(R.string.text_upload_success));
            }
        }
    };

    // 听写监听器
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            AnswerAddActivity.this.showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            AnswerAddActivity.this.showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            AnswerAddActivity.this.showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result block is parsed to plain text and appended in arrival order; the cursor
            // moves to the end so the next block follows it.
            String text = JsonParser.parseIatResult(results.getResultString());

            et_answer.append(text);
            et_answer.setSelection(et_answer.length());
        }

        @Override
        public void onVolumeChanged(int volume) {
            AnswerAddActivity.this.showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    // 语音
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Same handling as the headless listener: parsed text is appended and the cursor kept
            // at the end.
            String text = JsonParser.parseIatResult(results.getResultString());

            et_answer.append(text);
            et_answer.setSelection(et_answer.length());

        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            AnswerAddActivity.this.showTip(error.getPlainDescription(true));
        }

    };

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle so session time is
        // counted.
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only failures are reported; a successful init is silent.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言区域
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        // Only "en_us" selects English, with no accent. Any other value, such as the default
        // "mandarin", selects zh_cn and passes the same value on as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存路径
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()
                + "/iflytek/wavaudio.pcm");
    }

    private void showTip(final String str) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any running session is cancelled before the engine is destroyed.
        mIat.cancel();
        mIat.destroy();
    }

    public void showImage() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, applied below so the bottom sheet spans the full width.
        int width = dm.widthPixels;
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the one the dialog installed on show.
        ad.show();
        Window window = ad.getWindow(); // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        window.setContentView(R.layout.activity_image_select);
        LinearLayout ll_root = (LinearLayout) window.findViewById(R.id.ll_root);
        ViewGroup.LayoutParams params = ll_root.getLayoutParams();
        params.width = width;
        ll_root.setLayoutParams(params);

        TextView tv_take_photo = (TextView) window.findViewById(R.id.tv_take_photo);
        TextView tv_pick_photo = (TextView) window.findViewById(R.id.tv_pick_photo);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 1 marks the camera branch in onActivityResult; with no output file
                // given, the camera returns a small bitmap in the "data" extra.
                startActivityForResult(intent, 1);
                ad.dismiss();
            }
        });

        tv_pick_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ImageSelectActivity.class);
                // Request code 2 opens the in-app picker, which returns a file path in the
                // "imagePath" extra.
                startActivityForResult(intent, 2);
                ad.dismiss();
            }
        });

    }

    /**
     * 保存方法
     */
    public String saveImg(Bitmap bm) {
        File file = null;
        // A private app directory; mkdirs does nothing when it already exists.
        file = getDir("image", Context.MODE_PRIVATE);
        file.mkdirs();
        String imagePath = "";
        FileOutputStream split = null;
        try {
            // 按当前时间生成文件名称
            Date date = new Date();
            // The name is the current time to the second, so two saves within the same second
            // write to the same file.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String filename = format.format(date);
            imagePath = file.getCanonicalPath() + File.separator + filename + ".png";
            split = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, split);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                split.flush();
                split.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string if an exception struck before the path was built.
        return imagePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: needs both the request code and RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 将拍摄的图片保存到本地并缩小后显示在界面上
            bitmap = (Bitmap) data.getExtras().get("data");
            // The unscaled bitmap is saved and later uploaded; only the shrunk copy is shown on
            // screen.
            imagePath = saveImg(bitmap);
            bitmap = new Util(context).smallBitmap(bitmap);
            new UploadTask().execute();
            // 将处理过的图片显示在界面上
            iv_add.setImageBitmap(bitmap);
            iv_add.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        } else if (resultCode == 2) {
            imagePath = data.getStringExtra("imagePath");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size into options without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            // The sample size scales the height toward 200 px: a 1600 px tall image gives 8, and
            // 150 px gives 0, which is raised to 1. The decoder rounds non-powers of two down, so
            // 5 acts as 4.
            int be = (int) (options.outHeight / (float) 200);
            if (be <= 0) {
                be = 1;
            }
            options.inSampleSize = be;
            // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // A failed decode clears imagePath and starts no upload.
            if (bitmap != null) {
                bitmap = new Util(context).smallBitmap(bitmap);
                // Uploads the original file at imagePath, not the shrunk bitmap.
                new UploadTask().execute();
                // 将处理过的图片显示在界面上
                iv_add.setImageBitmap(bitmap);
                iv_add.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                imagePath = "";
            }

        }
    }

    @Override
    public void onSuccess(String data, String tag, Header[] headers) {
        // The overlay is hidden and submit re-enabled whether or not any data came back.
        rl_progress.setVisibility(View.GONE);
        ll_submit.setEnabled(true);
        if (data == null) {
            ToastUtils.toast(context, "网络异常");
        } else {
            pullJsonData(data);
        }
    }

    /* 解析处理返回数据 */
    public void pullJsonData(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // Code 0 means the answer was accepted; any other code shows the server message.
            int code = obj.getInt("code");
            if (code == 0) {
                // 提交成功后回调
                AppSession.question.setAnswer_users(AppSession.question.getAnswer_users() + 1);
                setResult(101);
                finish();
            } else {
                ToastUtils.toast(context, obj.getString("message"));
            }
        } catch (Exception e) {
            // Bad JSON is only logged, and the user stays on the screen with submit enabled.
            e.printStackTrace();
        }

    }

    /* 上传图片任务类 */
    public class UploadTask extends AsyncTask<Void, Void, String> {

        /* 任务执行前在主线程中动作 */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The small progress spinner stays on from here until onPostExecute.
            pb_add.setVisibility(View.VISIBLE);
        }

        /* 执行上传任务 */
        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = format.format(date);
                // A timestamped key separates uploads made in different seconds.
                String SAVE_KEY = File.separator + "APPuserIcon" + time + ".jpg";
                HashMap<String, Object> p = new HashMap<String, Object>();
                // Extra options put into the policy, here automatic rotation on the image host.
                p.put("x-gmkerl-rotate", "auto");
                // EXPIRATION is fixed when the class loads, as epoch seconds plus 50000 (about
                // 13.9 hours), and every upload uses that same deadline.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, EXPIRATION, "dashi-img", p);
                // The signature covers the policy followed by "&" and a fixed string, and is sent
                // together with the policy.
                String signature = UpYunUtils.signature(policy + "&" + "UPYUN_FORM_API_SECRET");
                // An UpYunException leaves result null, which onPostExecute treats as failure.
                result = Uploader.upload(policy, signature, "dashi-img", imagePath);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return result;
        }

        /* 任务结束后UI处理 */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb_add.setVisibility(View.GONE);
            // On success the result becomes the image sent on submit and delete is enabled; on
            // failure a placeholder background is shown and avatar keeps its earlier value.
            if (result != null) {
                avatar = result;
                iv_delete.setEnabled(true);
            } else {
                iv_add.setBackgroundResource(R.drawable.logo_none);
            }
        }
    }

    class InputHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 1 means the keyboard closed, so the speak bar is hidden.
                    if (msg.arg1 == 1) {
                        rl_speak.setVisibility(View.GONE);
                    } else {

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_speak.getLayoutParams();
                        int aH = lp.height;
                        // Puts the bar's bottom edge at the bottom of the shrunk root: for
                        // totalHeight 1000 and a bar height of 120, the top margin is 880. This
                        // needs lp.height to be a fixed pixel size.
                        height = totalHeight - aH;
                        lp.setMargins(0, height, 0, 0);
                        rl_speak.setLayoutParams(lp);
                        rl_speak.setVisibility(View.VISIBLE);
                    }

                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

    }

}
