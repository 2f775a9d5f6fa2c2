/*
 * Sets up one chat from the intent, keeps it in step with the IM client and routes the user's
 * input to it. onCreate checks the question and login, derives the chat's uids, builds the views,
 * then hands a ChatParam and LocalUser to ImClient.startToChat, registers msgObserver and loads
 * the history. Both the store observer and the history callback end in showMessages, which rebinds
 * ChatAdapter and scrolls to the last row. Text, picked images and voice recordings all go out
 * through send; onDestroy undoes the registration and chat session, but only when onCreate got
 * that far.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.ChatAdapter;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.im.ChatParam;
import com.eldara.carmaster.im.ImAdapter;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.im.LocalUser;
import com.eldara.carmaster.im.data.AgencyObserver;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmChatDetailParam;
import com.eldara.carmaster.im.data.IMSettingMsg;
import com.eldara.carmaster.im.data.Observer;
import com.eldara.carmaster.im.message.BaseMessage;
import com.eldara.carmaster.im.message.ImageMessage;
import com.eldara.carmaster.im.message.TextMessage;
import com.eldara.carmaster.im.message.VoiceMessage;
import com.eldara.carmaster.interfaces.OnItemBtnListener;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.utils.Recorder;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * The chat between a question's asker and one answerer (or the asker alone before any answer).
 * History comes from answer/detail through the IM client, which keeps it in the local store;
 * text, photos and voice go out through the IM client; the open chat's store changes arrive
 * through OBSERVE_MSG. Extras: questionBean, answerBean (optional), isAppointment, awake (opened
 * from a notification: Back goes to the main screen).
 */
public class IMActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key given to LocalUser and to the history and supplement requests.
     */
    private static final String TOKEN = "AdG2nkWKoYoz";
    private static final int REQ_IMG = 1001;
    /**
     * Recordings stop at 60 s; the recorder then reports MAX_DURATION_REACHED and onInfo sends
     * what was recorded.
     */
    private static final int MAX_RECORD_MS = 60 * 1000;

    private QuestionBean questionBean;
    private AnswerBean answerBean;
    private boolean isAppointment;
    private boolean awake;

    private String loginUid;
    private String qid;
    private String questionUid;
    private String answerUid;
    private String targetUid;
    /**
     * Taken from the history's settings message; ChatAdapter receives it on every rebind, so it
     * must be set before showMessages.
     */
    private int isSecret;

    private ListView lv_chat;
    private EditText et_content;
    private TextView tv_title;
    private TextView tv_chat_record;
    private ChatAdapter adapter;

    private Recorder recorder;
    private String voicePath;
    private long recordLength;
    /**
     * True from startRecord until the voice is sent or the recorder fails; it lets only the first
     * of release, cancel or time limit send the recording.
     */
    private boolean recording;

    /**
     * The IM client may call this off the main thread, so the work moves to the UI thread and is
     * skipped once the screen is finishing.
     */
    private final AgencyObserver msgObserver = new AgencyObserver() {
        @Override
        public <T> void update(final T t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && t instanceof List) {
                        showMessages((List) t);
                        // Read once the store has finished this change.
                        lv_chat.post(new Runnable() {
                            @Override
                            public void run() {
                                ImClient.getInstance().focusQuestion(qid, targetUid);
                            }
                        });
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            questionBean = (QuestionBean) b.getSerializable("questionBean");
            answerBean = (AnswerBean) b.getSerializable("answerBean");
            isAppointment = b.getBoolean("isAppointment", false);
            awake = b.getBoolean("awake", false);
        }
        UserBean user = CarmasterApplication.getInstance().getUserBean();
        // Without a question there is nothing to show; without a user the login screen opens
        // first. Returning before initView leaves adapter null, which onDestroy checks.
        if (questionBean == null || user == null) {
            if (user == null) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
            return;
        }
        loginUid = CarmasterApplication.getInstance().getLoginUid();
        qid = questionBean.getQuestion_id();
        questionUid = questionBean.getUid();
        // With no answer yet the answerer uid is "0".
        answerUid = answerBean != null ? String.valueOf(answerBean.getUid()) : "0";
        // The other side of the chat: the answerer when the asker is logged in, otherwise the
        // asker. E.g. asker 42 logged in with no answer gives target "0"; user 77 opening question
        // of 42 gives 42.
        targetUid = TextUtils.equals(loginUid, questionUid) ? answerUid : questionUid;

        // Views come first because msgObserver, registered below, uses adapter and lv_chat.
        initView();

        LocalUser me = new LocalUser();
        me.uid = loginUid;
        me.name = user.getUser_name();
        me.avatar = user.getAvatar_file_small();
        me.key = TOKEN;
        ChatParam param = new ChatParam();
        param.qid = qid;
        param.qUserId = questionUid;
        param.qAnswerUid = answerUid;
        param.qAnswerId = answerBean != null ? answerBean.getAnswer_id() : null;
        param.targetUid = targetUid;
        param.hasAnswer = answerBean != null;
        param.qContent = questionBean.getQuestion_content();
        param.qUserName = questionBean.getUser_name();
        param.qUserAvatar = questionBean.getAvatar_file_small();
        // A failed start is only logged; the observer and the history load still run.
        try {
            ImClient.getInstance().startToChat(param, me);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        ImClient.getInstance().registeObserver(Observer.ObserveType.OBSERVE_MSG, msgObserver);
        ImClient.getInstance().focusQuestion(qid, targetUid);
        loadDetail(true);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_chat_record = (TextView) findViewById(R.id.tv_chat_record);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_chat_send).setOnClickListener(this);
        findViewById(R.id.iv_chat_img).setOnClickListener(this);
        findViewById(R.id.iv_chat_voice).setOnClickListener(this);
        tv_title.setOnClickListener(this);
        if (answerBean != null && !TextUtils.isEmpty(answerBean.getUser_name())) {
            tv_title.setText(answerBean.getUser_name());
        } else {
            tv_title.setText("我的提问");
        }
        // Press starts recording; release or cancel stops and sends it. Returning true keeps the
        // following touch events coming to this view.
        tv_chat_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });

        adapter = new ChatAdapter(this, imageLoader, options, loginUid);
        // The answerer uid until the history names a mechanic; loadDetail may replace it.
        adapter.mechanic_uid = answerUid;
        adapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTapView(int position) {
                // The failed mark of an own message: send it again.
                try {
                    ImClient.getInstance().reSendMessage(String.valueOf(adapter.getCmMessage(position).getId()));
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
        });
        adapter.setOnItemBtnClickListener(new OnItemBtnListener() {
            @Override
            public void refrashData() {
                // The adapter may call refrashData off the main thread, so the reload is moved
                // onto it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDetail(false);
                    }
                });
            }

            @Override
            public void submitSupplement(int pos, String reason) {
                supplement(pos, reason);
            }
        });
        lv_chat.setAdapter(adapter);
    }

    private void showMessages(List list) {
        adapter.bindListData(list, isSecret);
        // Selects the newest row, getCount() - 1.
        lv_chat.setSelection(adapter.getCount() - 1);
    }

    /** History from the server; the first load replaces what the store held. */
    private void loadDetail(boolean first) {
        // The answer id is null when no answerBean was passed in.
        CmChatDetailParam p = new CmChatDetailParam(loginUid,
                answerBean != null ? answerBean.getAnswer_id() : null, qid, answerUid, questionUid);
        p.isFirst = first;
        ImClient.getInstance().getChatDetail(p, TOKEN, new ImAdapter.CmChatDetailCallback() {
            @Override
            public CMHttpSender getHttpSender() {
                // sender comes from the base activity; the IM client issues the history request
                // through it.
                return sender;
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast(IMActivity.this, "加载失败");
                    }
                });
            }

            @Override
            public void onSuccess(final List<CMMessage> cms, final IMSettingMsg msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // isSecret is stored before showMessages so the rebind below uses the new
                        // value; an empty or "0" mechanic uid keeps the current one.
                        if (msg != null) {
                            isSecret = msg.getIs_secret();
                            if (!TextUtils.isEmpty(msg.getMechanic_uid()) && !"0".equals(msg.getMechanic_uid())) {
                                adapter.mechanic_uid = msg.getMechanic_uid();
                            }
                        }
                        showMessages(cms);
                    }
                });
            }

            @Override
            public void onExtra(HashMap extra) {
            }
        });
    }

    /** The supplement card: kilometres (1) or repair history (2); "null" skips it. */
    private void supplement(int type, String text) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("question_id", qid);
        // Type 1 sends kilometers; any other type sends history_record.
        params.put(type == 1 ? "kilometers" : "history_record", text);
        try {
            sender.postWithTokenOnUI(this, CMRequestType.USER_SUPPLEMENT_INFORMATION, params, TOKEN, new CMJsonCallback() {
                @Override
                public void onSuccess(String tag, Object result, Header[] headers) {
                    // Both outcomes reload the history so the card reflects the server's state.
                    loadDetail(false);
                }

                @Override
                public void onFail(String tag, int statusCode, String errorMsg, Header[] headers) {
                    ToastUtils.toast(IMActivity.this, "提交失败");
                    loadDetail(false);
                }
            });
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    private void send(BaseMessage message) {
        // Nothing is added to the list here; the list changes only through msgObserver or
        // loadDetail. Only a failure is reported, moved onto the UI thread for the toast.
        ImClient.getInstance().sendMessage(message, new ImAdapter.SendCallback() {
            @Override
            public void onSuccess(int qStatus, BaseMessage baseMessage) {
            }

            @Override
            public void onFailed(ImAdapter.FailedType type, String quesId, BaseMessage message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast(IMActivity.this, "发送失败");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_chat_send:
                String text = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    send(new TextMessage(text));
                    // The field is cleared only when there was text to send.
                    et_content.setText("");
                }
                break;
            case R.id.iv_chat_img:
                CmImgSelectorActivity.startForResult(REQ_IMG, 1, false, null, this);
                break;
            case R.id.iv_chat_voice:
                // Toggles between the hold-to-talk button and the text field.
                boolean toVoice = tv_chat_record.getVisibility() != View.VISIBLE;
                tv_chat_record.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                et_content.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_title:
                // Only a real other user opens a profile: not "0" (no answer yet) and not the
                // asker, so only the asker can tap through, to the answerer.
                if (!TextUtils.equals(targetUid, "0") && !TextUtils.equals(targetUid, questionUid)) {
                    Intent intent = new Intent(this, UserDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("uid", targetUid); // the master page loads this uid
                    intent.putExtra("master_id", targetUid);
                    // For an appointment the profile also receives the question id.
                    if (isAppointment) {
                        intent.putExtra("isAppointment", true);
                        intent.putExtra("question_id", qid);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    private void startRecord() {
        // Each user gets a folder named after the hash of the login uid, and every recording
        // reuses default.mp3 there, overwriting the previous one.
        File dir = new File(AppConstants.getAudioFileDir(this) + File.separator + loginUid.hashCode());
        dir.mkdirs();
        voicePath = dir.getAbsolutePath() + File.separator + "default.mp3";
        // Reset so that a recording with no reported length counts as too short.
        recordLength = 0;
        recording = true;
        tv_chat_record.setText("松开 发送");
        recorder = new Recorder(new Recorder.RecordCallback() {
            @Override
            public void onInfo(int what, int extra) {
                if (android.media.MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendVoice();
                        }
                    });
                }
            }

            @Override
            public void onError(int what, int extra) {
                // A failed recording clears the flag so the release that follows does not send it.
                recording = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_chat_record.setText("按住 说话");
                        ToastUtils.toast(IMActivity.this, "录音失败");
                    }
                });
            }

            @Override
            public void onLength(long length) {
                recordLength = length;
            }
        });
        recorder.startRecord(MAX_RECORD_MS, voicePath);
    }

    private void stopRecord() {
        // Ignored when the recording already ended through the time limit or an error.
        if (recorder != null && recording) {
            recorder.stopRecorde();
            sendVoice();
        }
    }

    /** Sends the recording once; under a second is too short. */
    private void sendVoice() {
        // The guard makes the time limit and the release send at most once between them.
        if (!recording) {
            return;
        }
        recording = false;
        tv_chat_record.setText("按住 说话");
        if (recordLength < 1000) {
            ToastUtils.toast(this, "说话时间太短");
            return;
        }
        // Length goes in whole seconds, rounded down: 2750 ms becomes 2.
        send(new VoiceMessage(voicePath, recordLength / 1000));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_IMG && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
            if (paths != null) {
                // Each picked path is sent as its own message.
                for (String path : paths) {
                    send(new ImageMessage(path));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification (awake), the main screen is started before this one
        // closes.
        if (awake) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // adapter is set only when onCreate passed its checks, so the observer and chat session
        // are released only if they were set up.
        if (adapter != null) {
            ImClient.getInstance().unRegisteObserver(Observer.ObserveType.OBSERVE_MSG, msgObserver);
            ImClient.getInstance().finishToChat();
            adapter.closeWindow();
            adapter.onDestory();
        }
        super.onDestroy();
    }
}
