/*
 * Builds one clickable row in code, with a title taking the spare width and a count at its right
 * edge. setAdapter-style pushes arrive through setAnswerData on the static instance at any time:
 * the count is always stored but drawn only while the view exists. A count pushed before
 * onCreateView or after onDestroyView therefore appears when the view is next built. instance
 * points at the most recently created fragment.
 */
package com.eldara.master.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.NoticeActivity;

/**
 * Message entry: the "reply to me" row with its unread answer count, opening the message centre.
 * NoticeQuestionListActivity pushes the count through the static instance while this exists.
 */
public class NoticeFragment extends Fragment implements View.OnClickListener {

    public static NoticeFragment instance;

    private TextView tv_answer_count;
    private int answerNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newer fragment replaces the reference, and the older one stops receiving pushes.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp of padding on every side, in pixels.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getActivity());
        title.setText(R.string.notice_list_reply_text);
        // Zero width with weight 1 lets the title fill the row and pushes the count to the right
        // edge.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tv_answer_count = new TextView(getActivity());
        tv_answer_count.setTextColor(ContextCompat.getColor(getActivity(), R.color.ff4000));
        row.addView(tv_answer_count);
        row.setOnClickListener(this);
        // Draws any count that was pushed before the view existed.
        setAnswerData(answerNum);
        return row;
    }

    /**
     * Unread answers: 0 or less hides the count, over 99 shows "...".
     */
    public void setAnswerData(int num) {
        answerNum = num;
        // Without a view the count is only stored; onCreateView draws it later.
        if (tv_answer_count == null) {
            return;
        }
        if (num <= 0) {
            tv_answer_count.setVisibility(View.GONE);
        } else {
            tv_answer_count.setVisibility(View.VISIBLE);
            tv_answer_count.setText(num > 99 ? "..." : num + "");
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), NoticeActivity.class));
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later pushes only store the count and lets the old row be
        // freed.
        tv_answer_count = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Checked so that an older fragment's onDestroy does not clear a newer fragment's
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
