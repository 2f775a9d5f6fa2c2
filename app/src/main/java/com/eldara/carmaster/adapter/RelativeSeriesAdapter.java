/*
 * A RecyclerView adapter for a car's related-questions page: a header at position 0, one question
 * row per item, and a loading footer while more pages remain. The isCompleted flag controls the
 * footer. The constructor sets it from has_next, setComplete can change it, and loadMoreData
 * appends pages and may set it. getItemCount and getItemViewType share this position layout.
 * onBindViewHolder reads question index position - 1.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.HomeEliteHolder.QuestionHolder;
import com.eldara.carmaster.holder.RelativeVehicleHolder.FooterHolder;
import com.eldara.carmaster.holder.RelativeVehicleHolder.HeadHolder;
import com.eldara.log.BCBLog;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import com.loopj.http.entity.RelativeVehicleInfo.BestAnswerInfo;
import com.loopj.http.entity.RelativeVehicleInfo.RelativeCarQuestion;
import com.loopj.http.entity.RelativeVehicleInfo.RelativeVehicleResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class RelativeSeriesAdapter extends RecyclerView.Adapter {
	/**
	 * Images are cached in memory and on disk, with icon_none shown for an empty URI, stretched to
	 * fill exactly, and given a corner radius of 0.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.showImageForEmptyUri(R.drawable.icon_none)
			.displayer(new RoundedBitmapDisplayer(0))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * When true, no footer row is counted or shown.
	 */
	private boolean isCompleted = false;
	private int mWidth = 0;
	private int mQuesImgSize = 0;

	private LayoutInflater inflater;
	private final int TYPE_HEAD = 1;
	private final int TYPE_NORMAL = 2;
	private final int TYPE_FOOTER = 3;

	private Context mCtx;
	private RelativeVehicleResult mData;
	private OnClickListener mHeaderListener;

	public RelativeSeriesAdapter(Context mCtx, RelativeVehicleResult result,
			OnClickListener mOnClick) {
		this.mData = result;
		if (mData != null)
			isCompleted = mData.getHas_next() < 1;
		this.mCtx = mCtx;
		initData();
		this.inflater = LayoutInflater.from(mCtx);
		mWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
		mHeaderListener = mOnClick;
	}

	private void initData() {
		int questionImgStart = mCtx.getResources().getDimensionPixelSize(
				R.dimen.px112);
		int questionImgEnd = mCtx.getResources().getDimensionPixelOffset(
				R.dimen.px24);
		int questionImgWall = mCtx.getResources().getDisplayMetrics().widthPixels;
		int questionImgGap = mCtx.getResources().getDimensionPixelOffset(
				R.dimen.px24);
		// Three images fit across the screen width, less the start and end insets and two gaps.
		// For example, if the dimensions resolve to 112, 24 and 24 pixels on a 1080-pixel screen,
		// the size is (1080 - 112 - 24 - 48) / 3 = 298.
		mQuesImgSize = (questionImgWall - questionImgStart - questionImgEnd - questionImgGap * 2) / 3;
	}

	/**
	 * is complete all data
	 * 
	 * @param bool
	 *            true is complete ,otherwise be false.
	 */
	public void setComplete(boolean bool) {
		// The list is redrawn only when the flag actually changes.
		if (isCompleted != bool) {
			isCompleted = bool;
			notifyDataSetChanged();
		}
	}

	/**
	 * 加载更多数据
	 * 
	 * @param result
	 * @param next
	 *            是否还有更多数据
	 */
	public void loadMoreData(RelativeVehicleResult result, boolean next) {
		// A null or empty page is ignored entirely, and the completion flag is not touched.
		if (result == null || result.getData() == null
				|| result.getData().size() < 1)
			return;
		// With no data held yet, the page replaces mData and isCompleted keeps its current value.
		if (mData == null || mData.getData() == null) {
			mData = result;
			this.notifyDataSetChanged();
		} else {
			List<RelativeCarQuestion> list = result.getData();
			mData.getData().addAll(list);
			isCompleted = next;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Any other view type yields a null holder.
		if (TYPE_HEAD == viewType) {
			View v = inflater.inflate(R.layout.adapter_item_relative_head,
					parent, false);
			holder = new HeadHolder(v);
		} else if (TYPE_FOOTER == viewType) {
			View v = inflater.inflate(R.layout.list_foot, parent, false);
			holder = new FooterHolder(v);
		} else if (TYPE_NORMAL == viewType) {
			View v = LayoutInflater.from(mCtx).inflate(
					R.layout.home_related_question_item, parent, false);
			holder = new QuestionHolder(v, mCtx);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		int type = getItemViewType(position);
		if (TYPE_HEAD == type) {
			HeadHolder hHolder = (HeadHolder) holder;
			// The last argument tells the header whether any questions exist.
			hHolder.setData(mWidth, mData.getCar(), mHeaderListener, options,
					mData.getData().size() > 0);
		} else if (TYPE_FOOTER != type) {
			try {
				// The header sits at position 0, so question i is shown at position i + 1.
				RelativeCarQuestion item = mData.getData().get(position - 1);
				if (item != null) {
					Question q = null;
					try {
						q = RelativeCarQuestion.toQuestion(item);
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					User best = null;
					BestAnswerInfo bestAnswer = item.getBest_answer_info();
					if (bestAnswer != null && bestAnswer.getUser() != null) {
						best = new User();
						best.setUser_name(bestAnswer.getUser().getUser_name());
						best.setTitle(bestAnswer.getUser().getTitle());
						best.setQcds_title(bestAnswer.getUser().getQcds_title());
					}
					((QuestionHolder) holder).setData(false, q, item.getUser(),
							best, mCtx);
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
	}

	/**
	 * Returns 0 unless both car info and at least one question exist, so the header never shows
	 * alone. With 5 questions, the count is 6 when complete and 7 while more can load.
	 */
	@Override
	public int getItemCount() {
		// head + questions, plus a footer while loading is not complete
		return (mData == null || mData.getCar() == null
				|| mData.getData() == null || mData.getData().size() < 1) ? 0
				: isCompleted ? mData.getData().size() + 1 : mData.getData()
						.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// With 5 questions, position 0 is the head, positions 1 to 5 are normal rows, and position
		// 6 is the footer.
		return position == 0 ? TYPE_HEAD
				: (position > mData.getData().size() ? TYPE_FOOTER
						: TYPE_NORMAL);
	}
}
