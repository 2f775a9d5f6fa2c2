/*
 * Binds question items from RecyclerArrayAdapter into rows whose view type is each item's own
 * data_type. Types 0, 1 and 2 all share one layout and one binding, and onCreateViewHolder and
 * onBindViewHolder must list the same types. Each bound row shows the question text, the answer
 * count, a resolved icon and a relative time. A tap on a row is passed to onRootListener with the
 * row position.
 */
package com.eldara.carmaster.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的问答列表适配器<br>
 */
public class MyAskAdapter extends RecyclerArrayAdapter<QuestionBean, RecyclerView.ViewHolder> {

	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnRootListener onRootListener;// 父item布局的点击事件

	public MyAskAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions options) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getItemViewType(int position) {
		// The layout is chosen by the item's data_type, not by its position, so reordering items
		// changes which layout each row gets.
		return getItem(position).getData_type();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		final QuestionBean questionBean = getItem(position);
		// Types 0, 1 and 2 fall through to one shared binding. Any other type binds nothing.
		switch (getItemViewType(position)) {
			case 0:
			case 1:
			case 2:
				// This cast holds only because onCreateViewHolder builds a ViewHolderItem for
				// these same three types.
				ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
				ViewContentHelper.setText(viewHolderItem.tv_content, questionBean.getQuestion_content());
				// Shows the answer count followed by a fixed suffix.
				viewHolderItem.tv_ques_answer_count.setText(questionBean.getAnswer_count() + "个回复");
				// Any best_answer above 0 marks the question as resolved.
				if (questionBean.getBest_answer() > 0) {
					viewHolderItem.tv_ques_fixed.setVisibility(View.VISIBLE);
				} else {
					viewHolderItem.tv_ques_fixed.setVisibility(View.GONE);
				}
				// add_time is in seconds and is converted to milliseconds; for example,
				// 1,500,000,000 becomes 1,500,000,000,000. The L suffix keeps the product in long
				// arithmetic.
				Long timestamp =  questionBean.getAdd_time() * 1000L;
				viewHolderItem.tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));
				// A new listener on every bind captures the current position, so recycled rows
				// report the right item. onRootListener must be set first.
				viewHolderItem.rl_item_root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRootListener.onRootView(position);
					}
				});
				break;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
		RecyclerView.ViewHolder viewHolder = null;
		View itemView = null;
		// These cases must stay the same as those in onBindViewHolder. Any other view type returns
		// a null holder here.
		switch (viewtype) {
			case 0:
			case 1:
			case 2:
				itemView = inflater.inflate(R.layout.item_my_question, parent, false);
				viewHolder = new ViewHolderItem(itemView);
				break;
		}
		return viewHolder;
	}

	/*
	 * *************************************************** **************
	 * 我的问题item条目布局
	 * *********************************************************************
	 */
	public static class ViewHolderItem extends RecyclerView.ViewHolder {

		/**
		 * Holds the resolved icon from iv_ques_resolve. onBindViewHolder shows it when best_answer
		 * is above 0 and hides it otherwise.
		 */
		@InjectView(R.id.iv_ques_resolve)
		protected ImageView tv_ques_fixed;

		@InjectView(R.id.tv_ques_update_time)
		protected TextView tv_time;

		@InjectView(R.id.tv_ques_description)
		protected TextView tv_content;

		@InjectView(R.id.tv_ques_answer_count)
		protected TextView tv_ques_answer_count;

		@InjectView(R.id.rl_item_root)
		protected RelativeLayout rl_item_root;

		public ViewHolderItem(View itemView) {
			super(itemView);
			// Fills every @InjectView field from itemView, so all of them are set before the first
			// bind.
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * The row click handler reads this field when a click happens, not when the row is bound. A
	 * listener set after binding still takes effect for rows that are already bound.
	 */
	public void setOnRootListener(OnRootListener onRootListener) {
		this.onRootListener = onRootListener;
	}
}
