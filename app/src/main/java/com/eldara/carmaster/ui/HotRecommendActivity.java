/*
 * Shows a pull-to-refresh list of recommended apps loaded page by page, and opens a tapped item's
 * download URL in a viewer. onCreate binds the views, init wires the list, paging, taps and
 * spinner, and initData requests the first page. A refresh repeats initData, and reaching the
 * bottom calls loadMore. Both requests share the "data" tag and this callback. onSuccess therefore
 * tells a first page from a later one only by isFirst. It also keeps the next_max cursor and
 * has_next flag from the last response to drive the next loadMore.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.RecommedAdapter;
import com.eldara.carmaster.bean.RecommendBeanExtend;
import com.eldara.carmaster.bean.RecommendBeanResponse;
import com.eldara.carmaster.interfaces.OnRcvScrollListener;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.JsonUtils;
import com.eldara.carmaster.utils.ToastUtils;

import java.util.HashMap;

import org.apache.http.Header;

public class HotRecommendActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, HttpUtilInterFace {
	private RecommedAdapter recommedAdapter;
	private Context context = this;
	/**
	 * isLoadingData means another page may be requested. It is set from has_next and cleared by
	 * loadMore as it sends, so repeated bottom events send at most one request per response.
	 */
	private boolean isLoadingData = false, isFirst = true;
	private RecommendBeanExtend recommendBeanExtend;
	private Handler handler = new Handler();

	@InjectView(R.id.refresh_layout)SwipeRefreshLayout refreshLayout;
	@InjectView(R.id.recycler_view)RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_recommend);
		ButterKnife.inject(this);
		init();
		initData();
	}

	private void init() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		refreshLayout.setOnRefreshListener(this);
		recommedAdapter = new RecommedAdapter(this, imageLoader, options);
		recyclerView.setAdapter(recommedAdapter);
		recyclerView.setOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onBottom() {
				super.onBottom();
				loadMore();
			}

		});
		// Turns the refresh spinner on 100 ms after init, while the first request started by
		// initData is in flight.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(true);
			}
		}, 100);
		recommedAdapter.setOnTapListener(new OnTapListener() {
			
			@Override
			public void onTapView(int position) {
				String url = recommedAdapter.getRecommendBean(position).getDownload_url();
				Intent intent =new Intent();
				intent.setAction("android.intent.action.VIEW");    
				Uri content_url =   Uri.parse(url);
				intent.setData(content_url); 
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// With isFirst true, the next onSuccess clears the adapter before binding, so a refresh
		// replaces the list instead of appending.
		isFirst = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("limit", "10");
		httpUtils.getData("data", "http://api.appserver.example/api6.1/app/recommend", params, this);
	}

	@OnClick(R.id.ll_back)void backClick(){
		onBackPressed();
	}
	@Override
	public void onRefresh() {
		initData();
	}

	private void loadMore() {
		if (isLoadingData) {
			isLoadingData = false;
			HashMap<String, String> params = new HashMap<String, String>();
			// The cursor comes from the last response's next_max. loadMore only sends after a
			// response with has_next set, so recommendBeanExtend is non-null here.
			params.put("max", recommendBeanExtend.getNext_max());
			params.put("limit", "10");
			httpUtils.getData("data", "http://api.appserver.example/api6.1/app/recommend", params, this);
		}
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		// The spinner is turned off on every reply, including error codes and unparsable data.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(false);
			}
		}, 100);
		try {
			// The clear happens before parsing, so a refresh whose reply fails to parse leaves an
			// empty list.
			if (isFirst)
				recommedAdapter.clearData();
			isFirst = false;
			RecommendBeanResponse beanResponse = JsonUtils.fromJson(data,
					RecommendBeanResponse.class);
			if (beanResponse != null) {
				if (beanResponse.getCode() == 0) {
					recommendBeanExtend = beanResponse.getResult();
					recommedAdapter.bindData(recommendBeanExtend
							.getRecommendBeans());
					recommedAdapter.notifyDataSetChanged();

					// has_next 0 stops paging; any other value allows one more loadMore, e.g.
					// has_next 1 with next_max "20" asks for max=20, limit=10.
					if (recommendBeanExtend.getHas_next() == 0) {
						isLoadingData = false;
					} else {
						isLoadingData = true;
					}
				}else {
					ToastUtils.toast(context, beanResponse.getMessage());
				}
			}else {
				ToastUtils.toast(context,getString(R.string.network_anomaly));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
