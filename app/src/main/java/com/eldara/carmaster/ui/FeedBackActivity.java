/*
 * Chat-style feedback screen built on the Umeng feedback SDK's default conversation. onCreate
 * attaches the logged-in user's phone and name to the feedback user info, starts a sync and binds
 * ReplyAdapter, which reads the conversation's reply list directly whenever it is asked. Sending
 * appends a user reply, redraws the list and syncs, and pulling to refresh also syncs. Sync
 * results arrive through SyncListener, which stops the refresh spinner and redraws the list
 * through mHandler.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

    // Views are bound by FeedBackActivity$$ViewInjector
    ListView mListView;
    Button sendBtn;
    EditText inputEdit;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FeedbackAgent mAgent;
    private Conversation mComversation;
    private Context mContext;
    private ReplyAdapter adapter;
    /**
     * Two row layouts, user and developer; getItemViewType maps replies onto these values so
     * recycled rows keep the matching layout.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int VIEW_TYPE_USER = 0;
    private final int VIEW_TYPE_DEV = 1;
    private final String TAG = FeedBackActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Injection must run before initView, which attaches listeners to the injected sendBtn and
        // mSwipeRefreshLayout.
        ButterKnife.inject(this);
        mContext = this;
        initView();
        mAgent = new FeedbackAgent(this);
        UserInfo userInfo = mAgent.getUserInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", CarmasterApplication.getInstance().getUserBean().getMobile());
        params.put("user_name", CarmasterApplication.getInstance().getUserBean().getUser_name());
        // The phone number and user name travel as remark fields on the feedback user info.
        userInfo.setRemark(params);
        mAgent.setUserInfo(userInfo);
        mComversation = new FeedbackAgent(this).getDefaultConversation();
        adapter = new ReplyAdapter();
        // In normal transcript mode the list follows new rows only while it is already scrolled to
        // the bottom.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setKeepScreenOn(true);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false hides the keyboard without consuming the touch, so the list
                // still scrolls.
                return false;
            }
        });
        mListView.setAdapter(adapter);
        mAgent.sync();
        mAgent.openAudioFeedback();
        // updateUserInfo runs on its own thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAgent.updateUserInfo();
            }
        }).start();

    }


    private void initView() {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEdit.getText().toString().trim();
                // The field is cleared before the emptiness check, so whitespace-only input is
                // wiped without sending anything.
                inputEdit.getEditableText().clear();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                mComversation.addUserReply(content);
                // Redraws the list with the new reply at once; sync then sends it.
                mHandler.sendMessage(new Message());
                sync();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sync();
            }
        });
    }

    /**
     * Any message redraws the list; posting through this handler lets sync callbacks update the
     * adapter on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    void backClick() {
        onBackPressed();
    }

    private void sync() {
        // Sync is asynchronous: the redraw and scroll below show the local list now, and
        // onReceiveDevReply redraws again when developer replies arrive.
        mComversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                mSwipeRefreshLayout.setRefreshing(false);
                mHandler.sendMessage(new Message());
                if (replyList != null && replyList.size() < 1) {
                }
            }
        });
        adapter.notifyDataSetChanged();
        // Selecting the position equal to the reply count moves the list to its end.
        mListView.setSelection(mComversation.getReplyList().size());
    }

    public void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from.
        if (focus == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Holds no copy of the data; every method reads mComversation's reply list, so a redraw is
     * enough to show changes.
     */
    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mComversation.getReplyList().size();
        }

        @Override
        public Object getItem(int arg0) {
            return mComversation.getReplyList().get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            Reply reply = mComversation.getReplyList().get(position);
            // Only the type dev_reply is a developer row; any other value, including null, is a
            // user row.
            if ("dev_reply".equals(reply.type)) {
                return VIEW_TYPE_DEV;
            } else {
                return VIEW_TYPE_USER;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Reply reply = mComversation.getReplyList().get(position);
            // Inflation happens only for new rows; recycled rows reuse their ViewHolder and rely
            // on getItemViewType for the right layout.
            if (convertView == null) {
                if ("dev_reply".equals(reply.type)) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_fb_dev_reply, null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_fb_user_reply, null);
                }
                holder = new ViewHolder();
                holder.replyContent = (TextView) convertView.findViewById(R.id.fb_reply_content);
                holder.replyProgressBar = (ProgressBar) convertView.findViewById(R.id.fb_reply_progressBar);
                holder.replyStateFailed = (ImageView) convertView.findViewById(R.id.fb_reply_state_failed);
                holder.replyData = (TextView) convertView.findViewById(R.id.fb_reply_date);
                holder.iv_user = (CircleImageView) convertView.findViewById(R.id.iv_user);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.replyContent.setText(reply.content);
            // Send status is shown only on user rows: not_sent shows the failure icon, sending
            // shows the progress bar, and any other status hides both.
            if (!"dev_reply".equals(reply.type)) {
                if ("not_sent".equals(reply.status)) {
                    holder.replyStateFailed.setVisibility(View.VISIBLE);
                } else {
                    holder.replyStateFailed.setVisibility(View.GONE);
                }
                if ("sending".equals(reply.status)) {
                    holder.replyProgressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.replyProgressBar.setVisibility(View.GONE);
                }
            }
            // Show a timestamp when the next reply came more than 100 seconds later
            holder.replyData.setVisibility(View.GONE);
            // The date was just hidden because a recycled row may still show one; it reappears
            // only when a later reply exists, so the last row never has one. Example: created_at
            // 1,000,000 and a next reply at 1,150,000 differ by 150,000 ms, above 100,000, so this
            // row shows its time.
            if (position + 1 < mComversation.getReplyList().size()) {
                Reply nextReply = mComversation.getReplyList().get(position + 1);
                if (nextReply.created_at - reply.created_at > 100000) {
                    Date replyTime = new Date(reply.created_at);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    holder.replyData.setText(sdf.format(replyTime));
                    holder.replyData.setVisibility(View.VISIBLE);
                }
            }
            // Every row gets the session user's small avatar whenever a session user exists.
            if (null != AppSession.user && !AppSession.user.getAvatar_file_small().equals("")) {
                imageLoader.displayImage(AppSession.user.getAvatar_file_small(), holder.iv_user, options);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so getView looks them up only once per inflated row.
         */
        class ViewHolder {
            TextView replyContent;
            TextView replyData;
            ProgressBar replyProgressBar;
            ImageView replyStateFailed;
            CircleImageView iv_user;
        }
    }
}
