/*
 * Binds one expert's notices into rows showing a title, a content line and an unread marker. Each
 * notice is a Map taken from RecyclerArrayAdapter by position. Each holder remembers the position
 * it was last bound to. When its row is tapped, it hands that position to the OnRootListener set
 * through setOnRootListener, so that listener has to be set before a row can be tapped.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.log.BCBLog;

import java.util.Map;

/**
 * 说明：某个专家通知消息适配器
 */
public class MasterNoticeAdapter extends RecyclerArrayAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    protected OnRootListener onRootListener;


    public MasterNoticeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.notice_master_detail, parent, false);
        return new MasterNoticeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The item is cast to a raw Map; the key lookups in update expect String values.
            Map masterNotice = (Map) getItem(position);
            if (holder instanceof MasterNoticeHolder) {
                ((MasterNoticeHolder) holder).update(masterNotice);
                ((MasterNoticeHolder) holder).position = position;
            }
        }
    }

    public void setOnRootListener(OnRootListener onRootListener) {
        this.onRootListener = onRootListener;
    }

    public class MasterNoticeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title, noticeBrief;
        private ImageView unReadFlag;//未读标志
        /**
         * Position of the notice this holder last bound, read by onClick.
         */
        public int position;

        public MasterNoticeHolder(View itemView) {
            super(itemView);
            init(itemView);
        }


        /**
         * 功能：刷新界面
         */
        public void update(Map notice) {
            if (notice != null) {
                // Only an is_read of "1" hides the marker. A missing key yields null, and any
                // other value shows the marker. If the value is not a String, the cast fails and
                // is logged, and the default "0" keeps the marker visible.
                String is_read = "0";
                try {
                    is_read = (String) notice.get("is_read");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                if (TextUtils.equals("1", is_read)) {
                    unReadFlag.setVisibility(View.GONE);
                } else {
                    unReadFlag.setVisibility(View.VISIBLE);
                }
                String titleStr = null;
                try {
                    titleStr = (String) notice.get("title");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                String contentStr = null;
                try {
                    contentStr = (String) notice.get("content");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                // Null or empty text is set to an empty string, so a recycled row never keeps an
                // earlier notice's title or content.
                if (TextUtils.isEmpty(titleStr)) {
                    title.setText("");
                } else {
                    title.setText(titleStr);
                }
                if (TextUtils.isEmpty(contentStr)) {
                    noticeBrief.setText("");
                } else {
                    noticeBrief.setText(contentStr);
                }
            }
        }

        /**
         * 功能：初始化界面
         */
        private void init(View view) {
            unReadFlag = (ImageView) view.findViewById(R.id.notice_not_read_flag);
            noticeBrief = (TextView) view.findViewById(R.id.system_notice_brief);
            title = (TextView) view.findViewById(R.id.system_notice_title);
            // The whole item is clickable, with the holder as its listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the stored position, not the notice itself.
            onRootListener.onRootView(position);
        }
    }

}
