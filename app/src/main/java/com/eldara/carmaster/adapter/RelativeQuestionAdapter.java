/*
 * A RecyclerView adapter that shows a list of related car questions, one row each from the
 * home_related_question_item layout, bound through QuestionHolder. appendData grows the backing
 * list and redraws everything. onBindViewHolder turns each entry into a Question, plus a reduced
 * User for the best answer's author, before handing them to the holder.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.HomeEliteHolder.QuestionHolder;
import com.eldara.log.BCBLog;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import com.loopj.http.entity.RelativeVehicleInfo.BestAnswerInfo;
import com.loopj.http.entity.RelativeVehicleInfo.RelativeCarQuestion;

import java.util.List;

public class RelativeQuestionAdapter extends RecyclerView.Adapter {
	private Context mCtx;
	private List<RelativeCarQuestion> mData;

	public RelativeQuestionAdapter(List<RelativeCarQuestion> mData,
			Context mCtx) {
		this.mCtx = mCtx;
		this.mData = mData;
	}

	/**
	 * When no list is held yet, the given list object itself becomes the backing list, so later
	 * appends also add to that caller's list; otherwise its items are added to the end of the
	 * current list.
	 */
	public void appendData(List<RelativeCarQuestion> mData) {
		if (this.mData == null) {
			this.mData = mData;
		} else {
			this.mData.addAll(mData);
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(mCtx).inflate(
				R.layout.home_related_question_item, parent, false);
		return new QuestionHolder(v, mCtx);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Any exception in binding, such as an out-of-range position, is only logged, and the
		// holder is left as it was.
		try {
			RelativeCarQuestion item = mData.get(position);
			if (item != null) {
				// If conversion throws, q stays null and the row is still bound with a null
				// question.
				Question q = null;
				try {
					q = RelativeCarQuestion.toQuestion(item);
				} catch (Exception e) {
					BCBLog.d("",e);
				}
				User best = null;
				BestAnswerInfo bestAnswer = item.getBest_answer_info();
				if (bestAnswer != null && bestAnswer.getUser() != null) {
					// Only the author's name and title are copied from the best answer.
					best = new User();
					best.setUser_name(bestAnswer.getUser().getUser_name());
					best.setTitle(bestAnswer.getUser().getTitle());
				}
				((QuestionHolder) holder).setData(false, q, item.getUser(),
						best, mCtx);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}
}
