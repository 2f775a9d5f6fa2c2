/*
 * Shows the user's cars in a RecyclerView, followed by one trailing button row that offers either
 * an add action or a delete action depending on the edit flag. appendList replaces the car rows as
 * a whole, and the item count always adds one for the button row. onCreateViewHolder and
 * onBindViewHolder branch on the type from getItemViewType, which gives the button type only to
 * the index equal to the list size. Both row kinds forward clicks to the OnSelectItemListener
 * passed to the constructor.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.MyCarListViewHolder;
import com.loopj.http.entity.MyCarListItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class MyCarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type ids returned by getItemViewType. onCreateViewHolder and onBindViewHolder both
	 * switch on them, so a new type has to be handled in both.
	 */
	private static final int ITEM_TYPE_CAR = 1;
	private static final int ITEM_TYPE_BUTTON = 2;

	private OnSelectItemListener listener;
	private ArrayList<MyCarListItemInfo> list;
	private Context context;
	private DisplayImageOptions options;
	/**
	 * Read whenever either row kind is bound. After calling edit(...), the caller has to trigger a
	 * rebind for the change to show, because edit does not notify the RecyclerView.
	 */
	private boolean isEdit = false;
	public MyCarListAdapter(Context context ,DisplayImageOptions options, OnSelectItemListener listener) {
		this.context = context;
		list = new ArrayList<MyCarListItemInfo>();
		this.listener = listener;
        this.options = options;
	}

	// 重画所有的数据
	public void appendList(ArrayList<MyCarListItemInfo> list) {
		// Clearing before copying means the passed list replaces the current contents. An empty
		// list leaves only the button row.
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

    public void edit(boolean edit){
        isEdit = edit;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
			int viewType) {
		// Stays null for any view type other than the two constants, but getItemViewType only ever
		// returns those two.
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		case ITEM_TYPE_CAR:
			// Inflated with a null parent, so the item root does not take layout params from the
			// RecyclerView.
			View view = LayoutInflater.from(context).inflate(
					R.layout.activity_my_car_item, null);
			viewHolder = new MyCarListViewHolder(view, options);
			break;
		case ITEM_TYPE_BUTTON:
			View btnview = LayoutInflater.from(context).inflate(
					R.layout.activity_my_car_btn, null);
			viewHolder = new MyAddCarButtonViewHolder(btnview);
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The position equal to list.size() gets the button type, so list.get is only reached for
		// indices inside the list.
		int type = getItemViewType(position);
		switch (type) {
		case ITEM_TYPE_CAR:
			((MyCarListViewHolder) holder).setData(list.get(position),isEdit, position, listener);
			break;
		case ITEM_TYPE_BUTTON:
			((MyAddCarButtonViewHolder) holder).init();
			break;
		}

	}

	@Override
	public int getItemViewType(int position) {
		// the last position holds the add/delete button
		if (position == list.size()) {
			// With three cars, positions 0–2 are car rows and position 3 (== size) is the button.
			// This relies on getItemCount returning size + 1.
			return ITEM_TYPE_BUTTON;
		} else {
			return ITEM_TYPE_CAR;
		}
	}

	@Override
	public int getItemCount() {
		// The extra one is the button row, so the count is at least 1 even when the list is empty.
		return list.size() + 1;
	}

    /**
     * 选中一个车型的回调
     */
	public interface OnSelectItemListener {
		void onItemClick(int position);
		void select(int position);
		/**
		 * The button row fires addNewCar and deleteCar. The same listener is also handed to each
		 * car holder through setData.
		 */
		void addNewCar();
		void deleteCar();
	}

	/**
	 * Non-static, so it reads the adapter's isEdit and listener directly.
	 */
	public class MyAddCarButtonViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout rl_add;
		private RelativeLayout rl_delete;

		public MyAddCarButtonViewHolder(View itemView) {
			super(itemView);
			initView(itemView);
		}

		private void initView(View itemView) {
			rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
			rl_delete = (RelativeLayout)itemView.findViewById(R.id.rl_delete);
		}

		/**
		 * Shows exactly one of the two buttons based on isEdit and sets both click listeners again
		 * on each bind. Each click checks the listener for null before calling it.
		 */
		public void init() {
			if(isEdit){
				rl_add.setVisibility(View.GONE);
				rl_delete.setVisibility(View.VISIBLE);
			}else{
				rl_add.setVisibility(View.VISIBLE);
				rl_delete.setVisibility(View.GONE);
			}
			rl_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.addNewCar();
					}
				}
			});

			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.deleteCar();
					}
				}
			});
		}

	}


}
