/*
 * Shows a notification list in which an optional pinned master notice sits at position 0, above
 * the NormalNotice items stored by RecyclerArrayAdapter. setMasterNoticeData sets that notice and
 * its unread count. Once the notice is non-null, getItemCount adds one and getItemViewType gives
 * position 0 the master type, so onBindViewHolder shifts later positions down by one before
 * calling getItem. Both holder kinds load images through the ImageLoader and DisplayImageOptions
 * given to the constructor, and taps on either row go to onRootListener.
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
import com.eldara.carmaster.bean.MasterNotice;
import com.eldara.carmaster.bean.NormalNotice;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoticeAdapter extends
		RecyclerArrayAdapter<NormalNotice, RecyclerView.ViewHolder> {
	/**
	 * When null there is no header row, and adapter positions map directly onto the stored
	 * notices.
	 */
	private MasterNotice masterNotice;
	/**
	 * Used only by the master row: a value above zero shows the count badge.
	 */
	private int unReadCount;
	private final int ITEM_TYPE_MASTER_NOTICE = 1;
	private final int ITEM_TYPE_NORMAL_NOTICE = 0;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ImageLoader loader;
	private DisplayImageOptions options;

	public NoticeAdapter(Context context, ImageLoader loader,
			DisplayImageOptions options) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.loader = loader;
		this.options = options;
	}

	/**
	 * Does not notify the RecyclerView, so the caller has to refresh for the header row to appear,
	 * disappear or change.
	 */
	public void setMasterNoticeData(MasterNotice msg, int count) {
		masterNotice = msg;
		this.unReadCount = count;
	}

	protected OnRootListener onRootListener;

	public void setOnRootListener(OnRootListener onRootListener) {
		this.onRootListener = onRootListener;
	}

	@Override
	public long getItemId(int position) {
		// Uses the adapter position as the id, so an id stays with a position rather than with a
		// notice.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Both conditions are needed: without a master notice, position 0 is an ordinary notice.
		if (position == 0 && masterNotice != null) {
			return ITEM_TYPE_MASTER_NOTICE;
		}
		return ITEM_TYPE_NORMAL_NOTICE;
	}

	@Override
	public int getItemCount() {
		// For example, 5 stored notices plus a master notice give 6 rows.
		return masterNotice == null ? super.getItemCount() : super
				.getItemCount() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		if (viewHolder != null) {
			// Branches on the holder's class, which onCreateViewHolder chose from this position's
			// view type.
			if (viewHolder instanceof MasterNoticeHolder) {
				((MasterNoticeHolder) viewHolder).update(masterNotice,
						unReadCount, loader, options);
			} else if (viewHolder instanceof NormalNoticeHolder) {
				// the master notice takes the first position
				int pos = position;
				// With a master notice, adapter position 3 binds stored item 2. The shifted index
				// is also saved in postion for click reporting.
				if (masterNotice != null) {
					pos--;
				}
				((NormalNoticeHolder) viewHolder).update(getItem(pos), loader,
						options);
				((NormalNoticeHolder) viewHolder).postion = pos;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			final int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Any type other than the master type gets the normal layout.
		if (ITEM_TYPE_MASTER_NOTICE == viewType) {
			View view = mLayoutInflater.inflate(R.layout.notice_sys_item_master, parent,false);
			holder = new MasterNoticeHolder(view);
		} else {
			View view = mLayoutInflater.inflate(R.layout.notice_sys_item_normal, parent,false);
			holder = new NormalNoticeHolder(view);
		}
		return holder;
	}

	public class NormalNoticeHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		/**
		 * Index into the stored notices rather than the adapter position. It is set on each bind
		 * and reported on click.
		 */
		public int postion;

		private CircleImageView avatar;
		private ImageView unReadTag;
		private TextView title;

		public NormalNoticeHolder(View view) {
			super(view);
			avatar = (CircleImageView) view
					.findViewById(R.id.system_notice_head_img);
			unReadTag = (ImageView) view.findViewById(R.id.iv_not_read_tip);
			title = (TextView) view
					.findViewById(R.id.system_notice_normal_content);
			view.setOnClickListener(this);
		}

		public void update(NormalNotice notice, ImageLoader loader,
				DisplayImageOptions options) {
			// A null notice leaves the row's previous contents in place.
			if (notice != null) {
				// With no icon, the avatar keeps whatever image it already had, which may come
				// from a recycled row.
				if (!TextUtils.isEmpty(notice.getIcon())) {
					loader.displayImage(notice.getIcon(), avatar, options);
				}
				// Only an is_read value of 1 hides the unread marker; any other value shows it.
				// INVISIBLE keeps the marker's space in the layout.
				if (1 == notice.getIs_read()) {
					unReadTag.setVisibility(View.INVISIBLE);
				} else {
					unReadTag.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(notice.getTitle())) {
					title.setText("");
				} else {
					title.setText(notice.getTitle());
				}

			}
		}

		@Override
		public void onClick(View v) {
			onRootListener.onRootView(postion);
		}
	}

	public class MasterNoticeHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private CircleImageView avatar;
		private ImageView reachUnRead;
		private TextView noticeBrief;
		private TextView unReadCount;
		/**
		 * Initialised to -1. This is the value passed to onRootListener when the master row is
		 * tapped.
		 */
		private int position = -1;

		public MasterNoticeHolder(View view) {
			super(view);
			init(view);
		}

		private void init(View view) {
			avatar = (CircleImageView) view
					.findViewById(R.id.system_notice_item_avatar);
			unReadCount = (TextView) view
					.findViewById(R.id.tv_not_read_count_tip);
			noticeBrief = (TextView) view.findViewById(R.id.system_notice_brief);
			reachUnRead = (ImageView) view
					.findViewById(R.id.system_notice_item_master_reach);
			view.setOnClickListener(this);
		}

		public void update(MasterNotice notice, int unRead, ImageLoader loader,
				DisplayImageOptions options) {
			if (notice != null) {
				// For example, unRead 3 shows the marker and the text "3". Zero or less hides the
				// marker while keeping its space, and removes the count view from the layout.
				if (unRead > 0) {
					reachUnRead.setVisibility(View.VISIBLE);
					unReadCount.setVisibility(View.VISIBLE);
					unReadCount.setText("" + unRead);
				} else {
					reachUnRead.setVisibility(View.INVISIBLE);
					unReadCount.setVisibility(View.GONE);
				}
				// The default drawable is set first, so a row with no avatar URL shows it rather
				// than an old image. With a URL, the loader replaces it.
				avatar.setImageResource(R.drawable.notification);
				if (!TextUtils.isEmpty(notice.getAvatar_file_small())) {
					loader.displayImage(notice.getAvatar_file_small(), avatar,
							options);
				}
				// For any non-null notice, getContent() must also be non-null, because it is
				// dereferenced without a check.
				if (TextUtils.isEmpty(notice.getContent().getTitle())) {
					noticeBrief.setText("");
				} else {
					noticeBrief.setText(notice.getContent().getTitle());
				}
			}
		}

		@Override
		public void onClick(View v) {
			onRootListener.onRootView(position);
		}
	}
}
