/*
 * Submits a question with optional images, uploading the images one at a time before posting the
 * question. request resets state, opens a modal progress dialog and calls send; each upload reply
 * (onSuccess/onFail) advances the image index and calls send again, so uploads run strictly in
 * sequence. When no images remain, send joins the uploaded URLs into the parameters and posts the
 * question, whose reply reaches createQuesCallback and then response. The back key only stops
 * further steps, while destroy cancels pending requests and detaches the caller.
 */
package com.eldara.carmaster.trans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.UPYunEntity;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 提交问题和图片上传任务
 */
public class CmQuestionTask implements CMJsonCallback {

    private Context mCtx;
    /**
     * Set to null by destroy; response checks it, so replies that arrive later are dropped
     * silently.
     */
    private RequestQuesCallback mCallback;

    private HashMap<String, String> mComParams;
    private StringBuilder mBuilder;

    /**
     * mCurrItem is the index of the next image to send and counts failed uploads too; mUploadedNum
     * counts only successful ones.
     */
    private List<String> mRawImgs;
    private int mImgTotal = 0;
    private int mCurrItem = 0;
    private int mUploadedNum = 0;

    private CMHttpSender mSender;

    private AlertDialog mLoadingDlg;
    private TextView mUploadingText;

    /**
     * Checked only at the start of send, so a request already in flight still finishes and calls
     * back.
     */
    private boolean isCancel = false;

    public CmQuestionTask(Context ctx, RequestQuesCallback callback) {
        mCtx = ctx;
        this.mCallback = callback;
    }
    
    public void destroy() {
        if (mSender != null) {
            mSender.cancelAll();
        }
        
        dismissLoading();
        
        mCallback = null;
        mCtx = null;
    }

    public void request(List<String> imgs, HashMap<String, String> params) {
        isCancel = false;
        mRawImgs = imgs;
        mComParams = params;
        mCurrItem = 0;
        mUploadedNum = 0;

        // mImgTotal and mBuilder are only reset when there are images; with none, mUploadedNum
        // stays 0 and the old builder is never read.
        if (imgs != null && imgs.size() > 0) {
            mImgTotal = imgs.size();
            // The argument is an initial capacity, not content.
            mBuilder = new StringBuilder(mImgTotal);
            startLoading(true);
        } else {
            startLoading(false);
        }

        mSender = new CMHttpSender(mCtx);
        send();
    }

    private void send() {
        if (isCancel) {
            return;
        }

        if (mRawImgs != null && !mRawImgs.isEmpty()
                && mCurrItem < mRawImgs.size()) {
            // The label for the first image is already set by startLoading.
            if (mCurrItem != 0) {
                updateText(false);
            }
            String filePath = mRawImgs.get(mCurrItem);
            try {
                mSender.postImgOnUi(mCtx, filePath, this);
            } catch (Exception e) {
                // A throwing post ends the whole task, so the remaining images are not tried.
                response(false, null, "请求失败");
            }
        } else {
            updateText(true);
            // The images are added only if at least one upload succeeded. This puts a value into
            // the map the caller passed in.
            if (mUploadedNum > 0 && mBuilder != null) {
                mComParams.put("images", mBuilder.toString());
            }
            try {
                mSender.postWithTokenOnUI(mCtx,
                        CMRequestType.USER_CREATE_QUESTION, mComParams,
                        "YOUR_API_KEY", createQuesCallback);
            } catch (Exception e) {
                BCBLog.d("", e);
                response(false, null, "请求失败");
            }
        }
    }

    /**
     * Success needs tag "add_question", an AskEntity and code 0. If reading the question id fails,
     * it is still reported as success with a null id.
     */
    private CMJsonCallback createQuesCallback = new CMJsonCallback() {

        @Override
        public void onSuccess(String tag, Object object, Header[] headers) {
            if (TextUtils.equals("add_question", tag)) {
                if (object != null && object instanceof AskEntity) {
                    AskEntity entity = (AskEntity) object;
                    if (entity.getCode() != 0) {
                        response(false, null, entity.getMessage());
                    } else {
                        String questionId = null;
                        try {
                            questionId = entity.getResult().getQuestion_id();
                        } catch (Exception e) {
                            BCBLog.d("", e);
                        }
                        response(true, questionId, entity.getMessage());
                    }
                } else {
                    response(false, null, "请求失败");
                }
            } else {
                response(false, null, "请求失败");
            }
        }

        @Override
        public void onFail(String tag, int statusCode, String content,
                Header[] headers) {
            response(false, null, "请求失败");
        }
    };

    private void response(boolean isSuccess,
            String questionId, String msg) {
        // The dialog is closed before the caller is told, whichever way the task ended.
        dismissLoading();
        if (mCallback != null) {
            if (isSuccess) {
                mCallback.onSuccess(mUploadedNum, questionId);
            } else {
                mCallback.onFail(msg);
            }
        }
    }

    /**
     * 初始化加载进度条
     * 
     * @param isHaveImg 是否有图片需要上传
     */
    private void startLoading(boolean isHaveImg) {
        dismissLoading();
        mLoadingDlg = new AlertDialog.Builder(mCtx).create();
        mLoadingDlg.show();
        mLoadingDlg.setCancelable(false);
        mLoadingDlg.setCanceledOnTouchOutside(false);
        // The layout is set after show so that it replaces the layout the alert installs when it
        // is shown.
        mLoadingDlg.setContentView(R.layout.dlg_upload_ques);
        mLoadingDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Acting on ACTION_UP makes one press count once. The caller gets no onFail for
                // this cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    isCancel = true;
                    dismissLoading();
                    return true;
                }
                return false;
            }
        });
        Window win = mLoadingDlg.getWindow();
        win.setGravity(Gravity.CENTER);
        mUploadingText = (TextView) win.findViewById(R.id.tv_uploading_msg);
        if (isHaveImg) {
            String text = "正在上传图片" + " 1/" + mImgTotal;
            mUploadingText.setText(text);
        } else {
            mUploadingText.setText("正在提交问题");
        }
    }

    private void updateText(boolean isCommitQues) {
        if (isCommitQues) {
            mUploadingText.setText("正在提交问题");
        } else {
            // For example, after the first image finishes, mCurrItem is 1 and the total is 3, so
            // the label reads "2/3".
            String text = "正在上传图片" + (mCurrItem + 1) + "/" + mImgTotal;
            mUploadingText.setText(text);
        }
    }

    /**
     * 取消加载进度条
     */
    private void dismissLoading() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }

    @Override
    public void onSuccess(String tag, Object object, Header[] headers) {
        // The index moves on before the result is checked, so a rejected upload is skipped rather
        // than retried.
        mCurrItem++;
        if (object != null && object instanceof UPYunEntity) {
            UPYunEntity entity = (UPYunEntity) object;
            // Only code 200 adds a URL. With results ok, rejected, ok, the builder holds "u1,u3"
            // and mUploadedNum is 2.
            if (200 == entity.getCode()) {
                if (mUploadedNum > 0) {
                    mBuilder.append(",");
                }
                mBuilder.append(entity.getUrl());
                mUploadedNum++;
            }
        }
        send();
    }

    @Override
    public void onFail(String tag, int statusCode, String content,
            Header[] headers) {
        // A failed upload is skipped and the chain goes on to the next image or to the question
        // post.
        mCurrItem++;
        send();
    }

    /**
     * onSuccess reports how many images were actually uploaded, which may be fewer than were
     * given.
     */
    public interface RequestQuesCallback {
        public void onSuccess(int uploadedImgNum, String questionId);

        public void onFail(String msg);
    }
}
