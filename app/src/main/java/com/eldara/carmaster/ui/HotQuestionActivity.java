/*
 * Lists questions of type "4", ten per request, in a SuperRecyclerView with pull-to-refresh and
 * load-more. initData, onRefresh and onMoreAsked send the same "data" request through httpUtils,
 * which calls back into onSuccess. There Gson parses the reply, and the isRefresh and isLoadMore
 * flags decide whether rows replace or extend the list. mQuestionList mirrors the adapter
 * contents, so the tap positions reported by the adapter index into it. Tapping a row opens a
 * question detail or an article page by data_type, and tapping its user part opens that user's
 * profile.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.QuestionListAdapter;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionBeanRespone;
import com.eldara.carmaster.interfaces.OnMoreListener;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.widget.OtherDividerDecoration;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class HotQuestionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, HttpUtilInterFace{

	/**
	 * Assigned during construction, so it is the activity itself and usable before onCreate.
	 */
	private Context mContext = this;
	SuperRecyclerView recyclerView;
	RelativeLayout rl_progress;
	RelativeLayout rl_network;
	TextView tv_network;
	private Handler handler;
	private QuestionListAdapter mQuestionListAdapter;
	private QuestionBeanRespone questionBeanRespone;
	private List<QuestionBean> mQuestionList;
	/**
	 * Mode flags set before a request and read in onSuccess. With neither set, a reply replaces
	 * the list, as on the first load.
	 */
	private boolean isRefresh = false,isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_question);
		ButterKnife.inject(this);
		
		init();
		initData();
	}
	
	
	private void init(){
		handler = new Handler();
		
		mQuestionListAdapter = new QuestionListAdapter(mContext, imageLoader, options);
		mQuestionList = new ArrayList<QuestionBean>();
		
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// recyclerView is only non-null here because ButterKnife.inject ran before init in
		// onCreate.
		recyclerView.getRecyclerView().setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new OtherDividerDecoration(this));
		recyclerView.setRefreshListener(this);
		recyclerView.setupMoreListener(this, 1);
		recyclerView.setAdapter(mQuestionListAdapter);
		
		mQuestionListAdapter.setOntapListener(new OnTapListener() {
			
			@Override
			public void onTapView(int vPosition) {
				Intent intent = new Intent();
				// vPosition indexes mQuestionList, which stays in step with the adapter only
				// because onSuccess changes both together.
				intent.putExtra("uid", String.valueOf(mQuestionList.get(vPosition).getUid()));
				intent.putExtra("type", 0);
				intent.setClass(HotQuestionActivity.this, UserDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
			}
		});
		
		mQuestionListAdapter.setOnRootListener(new OnRootListener() {
			
			@Override
			public void onRootView(int position) {
				onRecyclerViewItemClick(position);
			}
		});
		
		// Delayed by 100 ms so the spinner is turned on after the view is laid out and shows
		// during the initial request.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				recyclerView.getSwipeToRefresh().setRefreshing(true);
			}
		}, 100);
	}
	
	private void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put("limit", "10");
    	params.put("type", "4");
    	httpUtils.getData("data", "http://api.app.example/api6.1/qa/getquestionlist", params, this);
	}
	
	void backClick(){
		onBackPressed();
	}
	
	void backClickNew(){
		onBackPressed();
	}
	
	void refreshClick(){
		initData();
	}
	
	@Override
	public void onRefresh() {
		isRefresh = true;
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put("limit", "10");
    	params.put("type", "4");
    	httpUtils.getData("data", "http://api.app.example/api6.1/qa/getquestionlist", params, this);
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		if (questionBeanRespone == null || questionBeanRespone.getResult() == null) {
			return;
		}
		isLoadMore = true;
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the cursor from the last response. Without a parsed reply holding a result
		// there is no cursor, so nothing is requested.
		params.put("max", String.valueOf(questionBeanRespone.getResult().getNext_max()));
    	params.put("limit", "10");
    	params.put("type", "4");
    	httpUtils.getData("data", "http://api.app.example/api6.1/qa/getquestionlist", params, this);
	}
	@Override
	public void onSecond(boolean b) {
		
	}

	@Override
	public void onSuccess(String returnData, String tag, Header[] headers) {
		success();
		// The spinner is stopped after 100 ms, the same delay used to start it, so a quick first
		// reply cannot stop it before it started.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				recyclerView.getSwipeToRefresh().setRefreshing(false);
			}
		}, 100);
		
		if(tag.equals("data")){
			if (returnData != null) {
				// Each parsed reply overwrites the stored response, so onMoreAsked always reads
				// the cursor from the most recent page.
				questionBeanRespone = new Gson().fromJson(returnData, QuestionBeanRespone.class);
				// A reply with no rows leaves the list as it was.
				if (questionBeanRespone != null && questionBeanRespone.getResult() != null && questionBeanRespone.getResult().getData() != null && questionBeanRespone.getResult().getData().size() > 0) {
					if (isRefresh) {
						isRefresh = false;
						mQuestionList.clear();
						mQuestionListAdapter.clear();
						mQuestionList.addAll(questionBeanRespone.getResult().getData());
						mQuestionListAdapter.addAll(mQuestionList);
					}else if (isLoadMore) {
						isLoadMore = false;
						mQuestionList.addAll(questionBeanRespone.getResult().getData());
						mQuestionListAdapter.addAll(questionBeanRespone.getResult().getData());
					}else {
						mQuestionList.clear();
						mQuestionListAdapter.clear();
						mQuestionList.addAll(questionBeanRespone.getResult().getData());
						mQuestionListAdapter.addAll(questionBeanRespone.getResult().getData());
					}
				}
			}else {
				// Only a null body counts as a failure here. A body with no rows is handled above.
				loadFalture();
			}
		}
	}
	
	
	private void onRecyclerViewItemClick(int position) {
		QuestionBean fans = mQuestionList.get(position);
		// Types 0 to 2 open the question detail, passing the whole bean, with request code 101.
		// Type 3 opens the article page by id and logs a "WebClick" analytics event. Any other
		// type does nothing.
		if (fans.getData_type() == 0 || fans.getData_type() == 1 || fans.getData_type() == 2) {
    		Intent intent = new Intent(this, QuestionDetialActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("question", fans);
			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
		}else if (fans.getData_type() == 3) {//3、文章。
			MobclickAgent.onEvent(this, "WebClick"); 
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://api.app.example/api6.1/web/article");
			intent.putExtra("id", String.valueOf(fans.getId()));
			startActivity(intent);
		}
	}
	
	
	private void loadFalture() {
		// When not refreshing, the error panel is shown over the list. During a refresh the list
		// stays and only a toast appears.
		if (!isRefresh) {
			rl_progress.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			rl_network.setVisibility(View.VISIBLE);
		}else {
			showToast(getResourceById(R.string.refresh_failture));
		}
	}
	
	public void success() {
		recyclerView.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
	}
	
	private void showToast(String msg){
    	Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
	
	private String getResourceById(int id){
		return getResources().getString(id);
	}

	
	
}
