/*
 * Shows the signed-in user's followed masters as a paged list and lets them unfollow one. getData
 * sends the uid, a page size of 20 and the cursor max. FocusListCallback then stores the reply's
 * has_next and next_max, and either replaces the adapter rows (first load or refresh) or appends
 * them (load more). A pull-to-refresh, a tap on the network-error text, or a return from search
 * after needRefresh was set resets the cursor to "0" and reloads. An unfollow goes from discard to
 * a confirmation dialog, then DiscardFocusClicker, then DiscardFollowCallback, which removes the
 * row. loading, unLoading and network switch the progress and error overlays.
 */
package com.eldara.carmaster.ui;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.FocusMasterAdapter;
import com.eldara.carmaster.interfaces.OnRcvScrollListener;
import com.eldara.carmaster.utils.DialogUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.Master;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.FocusMasterList;

import java.util.HashMap;

import org.apache.http.Header;

public class FocusMastersActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FocusMasterAdapter.DiscardFollowCallback {
	private RelativeLayout rl_no_focus;
	private RelativeLayout rl_progress;
	private ProgressBar progressBar;
	private RelativeLayout rl_network;
	private TextView tv_network;
	private ImageView mBack;
	private RecyclerView mRecycleView;
	private TextView tv_search_master;
	private SwipeRefreshLayout mRefreshLayout;
	private FocusMasterAdapter mAdapter;
	/**
	 * Paging cursor sent as "max". "0" asks for the first page, and each successful reply
	 * overwrites it with next_max.
	 */
	private String max = "0";
	private LinearLayoutManager layoutManager;
	private CMHttpSender mSender;
	/**
	 * has_next from the last reply. 0 makes onBottom show a toast instead of requesting another
	 * page.
	 */
	private int hasNext = 1;
	/**
	 * True while a load-more request is in flight, so only one page request is sent per cursor.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Set when search is opened and consumed once in onRestart, so the list is reloaded only after
	 * a visit to search.
	 */
	private boolean needRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_masters);
		init();
		getData(true, false);
	}

	@Override
	protected void onRestart() {
		// The cursor reset plus isRefresh=true makes the reply replace the rows instead of
		// appending them after what is already shown.
		if (needRefresh) {
			needRefresh = false;
			max = "0";
			hasNext = 1;
			getData(false, true);
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// mSender is created lazily in getData, so it can still be null here.
		if(mSender != null) {
			mSender.cancelAll();
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// isFirst is false, so a failed refresh shows a toast rather than swapping the list for
		// the error view.
		max = "0";
		hasNext = 1;
		getData(false, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_focus_master_back:
			finish();
			break;
		case R.id.tv_search_master:
			needRefresh = true;
			SearchMasterActivity.start(FocusMastersActivity.this);
			break;
		default:
			break;
		}
	}

	private void init() {
		mBack = ((ImageView) findViewById(R.id.iv_focus_master_back));
		mRecycleView = ((RecyclerView) findViewById(R.id.rv_focus_master));
		mRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.srl_focus_master));
		rl_progress = ((RelativeLayout) findViewById(R.id.rl_progress));
		progressBar = (ProgressBar) findViewById(R.id.home_progress);
		rl_network = (RelativeLayout) findViewById(R.id.rl_network);
		tv_network = (TextView) findViewById(R.id.tv_network);
		// Retrying goes through onRefresh, so it restarts from the first page rather than
		// repeating the failed cursor.
		tv_network.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		mBack.setOnClickListener(this);
		rl_no_focus = (RelativeLayout) findViewById(R.id.rl_no_focus);
		rl_no_focus.setVisibility(View.GONE);
		tv_search_master = (TextView) findViewById(R.id.tv_search_master);
		tv_search_master.setOnClickListener(this);
		mRefreshLayout.setOnRefreshListener(this);
		// No adapter is set here. The first successful reply creates it in FocusListCallback.
		mRecycleView.addOnScrollListener(scrollListener);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecycleView.setLayoutManager(layoutManager);
	}

	private RecyclerView.OnScrollListener scrollListener = new OnRcvScrollListener() {
		@Override
		public void onBottom() {
			try {
				// Example: a reply with has_next 1 and next_max "40" makes the next bottom hit
				// send max=40. isLoadingMore then blocks further bottom hits until a callback or
				// the catch below clears it.
				if (hasNext == 0) {
					ToastUtils.toast(FocusMastersActivity.this, "没有更多数据了");
				} else if (!isLoadingMore) {
					isLoadingMore = true;
					getData(false, false);
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			} finally {
				super.onBottom();
			}
		}
	};

	private void getData(boolean isFirst, boolean isRefresh) {
		// Only the initial load covers the screen with the progress overlay. Refreshes use the
		// swipe spinner, and load-more shows nothing.
		if (isFirst && !isRefresh) { // 第一次加载且非刷新时显示progress
			loading();
		}
		if (mSender == null) {
			mSender = new CMHttpSender(this);
		}
		String uid = null;
		// The user bean may be absent, so the lookup is guarded. Without a uid no request is sent
		// at all.
		try {
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		if (!TextUtils.isEmpty(uid)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("limit", "20");
			params.put("max", max);
			try {
				mSender.getWithTokenOnUI(this,
						CMRequestType.USER_FOCUS_MASTER_LIST, params,
						"AdG2nkWKoYoz", new FocusListCallback(isFirst,
								isRefresh));
			} catch (Exception e) {
				// Only a first-load call switches to the network-error view. Every other
				// send failure shows a toast.
				isLoadingMore = false;
				if (isFirst) {
					network();
				} else {
					ToastUtils.toast(this, "请求异常");
				}
			}
		}
	}

	class FocusListCallback implements CMJsonCallback{

		/**
		 * The mode is captured per request, so each reply is handled as the kind of load that sent
		 * it, whatever later calls did to the activity.
		 */
		private boolean mIsFirst = false;
		private boolean mIsRefresh = false;
		public FocusListCallback(boolean isFirst, boolean isRefresh) {
			mIsFirst = isFirst;
			mIsRefresh = isRefresh;
		}
		@Override
		public void onSuccess(String tag, Object obj, Header[] headers) {
			// These are cleared before the reply is checked, so a malformed reply still re-enables
			// paging and stops the spinner.
			isLoadingMore = false;
			mRefreshLayout.setRefreshing(false);
			unLoading();
			if (obj != null && obj instanceof FocusMasterList) {
				FocusMasterList data = (FocusMasterList) obj;
				if (data.getCode() == 0) {
					if (data.getResult() == null) {
						netFail();
					} else {
						// The cursor advances only on code 0 with a non-null result. Any failure
						// keeps the old max, so the same page is asked for again.
						hasNext = data.getResult().getHas_next();
						max = data.getResult().getNext_max();
						if (mIsFirst || mIsRefresh) {
							// The adapter is built once, on the first replacing reply. Later
							// refreshes reuse it through initData.
							if (mAdapter == null) {
								mAdapter = new FocusMasterAdapter(
										FocusMastersActivity.this,
										FocusMastersActivity.this, options);
								mRecycleView.setAdapter(mAdapter);
							}
							mAdapter.initData(data.getResult().getData());
							// A null or empty page on a replacing load shows the no-follows panel.
							// On an append nothing changes there.
							if (data.getResult().getData() == null
									|| data.getResult().getData().size() < 1) {
								rl_no_focus.setVisibility(View.VISIBLE);
							} else {
								rl_no_focus.setVisibility(View.GONE);
							}
						} else {
							mAdapter.appendData(data.getResult().getData());
						}
					}
				} else {
					netFail();
				}
			} else {
				netFail();
			}
		}

		@Override
		public void onFail(String tag, int code, String message, Header[] headers) {
			isLoadingMore = false;
			mRefreshLayout.setRefreshing(false);
			netFail();
		}
		/**
		 * On the first load a failure switches to the network-error view. Otherwise a toast is shown.
		 */
		private void netFail() {
			if (mIsFirst) {
				network();
			} else {
				ToastUtils.toast(FocusMastersActivity.this, "请求失败");
			}
		}
	}


	@Override
	public void discard(Master master) {
		// The adapter calls this. The request is sent only after the user confirms in the dialog.
		DialogUtil.popFocusDlg(this, new DiscardFocusClicker(master));
	}
	
	class DiscardFocusClicker implements View.OnClickListener{

		private Master master;
		
		public DiscardFocusClicker(Master master) {
			this.master = master;
		}
		@Override
		public void onClick(View v) {
			// Without a uid for the master there is nothing to send, so the click does nothing and
			// no overlay appears.
			if(master != null && !TextUtils.isEmpty(master.getUid())){
				try {
					loading();
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("mechanic_uid", master.getUid());
					params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
					mSender.getWithTokenOnUI(FocusMastersActivity.this, 
							CMRequestType.USER_DISCARD_FOCUS_MASTERS, params, 
							"AdG2nkWKoYoz", new DiscardFollowCallback(master));
				} catch (Exception e) {
					// A failure while building or sending the request hides the overlay that was
					// just shown, so the screen is not left blocked.
					BCBLog.d("", e);
					unLoading();
				}
			}
		}
		
	}
	
	class DiscardFollowCallback implements CMJsonCallback{
		private Master master;
		
		public DiscardFollowCallback(Master master) {
			this.master = master;
		}
		
		@Override
		public void onSuccess(String tag, Object obj, Header[] headers) {
			unLoading();
			if(obj != null && obj instanceof BaseEntity){
				BaseEntity entity = (BaseEntity) obj;
				// Only code 0 removes the row, so the list keeps the master whenever the server
				// did not confirm.
				if(entity.getCode() == 0){
					mAdapter.removeFollow(master);
				} else {
					netError();
				}
			}
		}
		
		@Override
		public void onFail(String tag, int code, String message, Header[] headers) {
			netError();
		}
		private void netError(){
			unLoading();
			ToastUtils.toast(FocusMastersActivity.this, "请求失败");
		}
	}
	
	/**
	 * Used only on first-load failure. It replaces the progress overlay with the retry panel.
	 */
	private void network() {
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.VISIBLE);
	}
	private void loading() {
		rl_network.setVisibility(View.GONE);
		rl_progress.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}
	/**
	 * Hides both overlays and leaves whatever the list shows.
	 */
	private void unLoading() {
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
	}
	
	
}
