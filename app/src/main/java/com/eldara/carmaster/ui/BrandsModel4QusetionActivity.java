/*
 * Lets the user pick a car brand from an alphabetised list and then a model from a right-hand
 * drawer, and either binds that car to the account or hands the choice back to the caller. Brand
 * and model lists are read from SharedPreferences, keyed by the request URL (plus the brand id for
 * models), and are fetched over HTTP only when that cache entry is empty. Pull-to-refresh clears
 * the entry first. Every response arrives in onSuccess, which dispatches on the request tag to a
 * JSON parser, and the list parsers write the raw response back to the cache before filling the
 * adapters. The intent extra type decides the ending: types 1 to 3 post a bind request whose
 * answer goes through a Handler, other values return result code 27 with the selection, and types
 * 3 and 4 also preselect the brand and model from a passed car record.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.Brands4QuestionAdapter;
import com.eldara.carmaster.adapter.CarModelQuestionAdapter;
import com.eldara.carmaster.adapter.CarModelQuestionAdapter.onRightItemClickListener;
import com.eldara.carmaster.bean.SortModel;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CustomerDrawerLayout;
import com.eldara.carmaster.widget.SideBar;
import com.eldara.carmaster.widget.SideBar.OnTouchingLetterChangedListener;
import com.eldara.carmaster.widget.XListView;
import com.eldara.carmaster.widget.XListView.IXListViewListener;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.CarInfoBean;
import com.loopj.http.entity.MasterHomePage.MasterHomePageResult;
import com.loopj.http.entity.QuestionGetCarInfo;
import com.loopj.http.entity.QuestionGetCarInfo.CarInfoResult;
import com.loopj.http.entity.QuestionGetCarInfo.CarInfoResult.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 引导用户选择品牌和车型的选择界面
 */
public class BrandsModel4QusetionActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, HttpUtilInterFace {

	private Context context = this;
	private LinearLayout ll_back, ll_add_car;
	private ImageView iv_move;
	private FrameLayout fl_brands;
	private RelativeLayout rl_carSize;
	private TextView tv_dl, tv_add_car;
	private XListView xl_carSize;
	private CustomerDrawerLayout drawer_layout;
	private CarModelQuestionAdapter carSizeAdapter;
	private Brands4QuestionAdapter brandAdapter;
	/**
	 * Mode from the intent extra type, 2 when absent; types 1 to 3 bind the car on confirm, and
	 * types 3 and 4 also preselect the car held in qcar_info.
	 */
	private int type = 2;
	private String brandId, brandName, brandUrl;
	private float mPrice;
	private MasterHomePageResult mMaster;
	private QuestionGetCarInfo qcar_info;
	/**
	 * Series, model, names and year chosen in the drawer, filled by the adapter's right-item
	 * callback and cleared whenever another brand is tapped.
	 */
	private String mSeries_id, mModel_id, mSeriesName, mYear, mModelName;
	/**
	 * Set in onCreate to the current activity so it can be reached statically; this class never
	 * clears it.
	 */
	public static BrandsModel4QusetionActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands4question);
		instance = this;
		initView();
		// initData must run before setBrandsData, because a cached brand list is parsed at once
		// and the parser reads type and qcar_info.
		initData();
		setBrandsData();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 2);
		mPrice = getIntent().getFloatExtra("price", 0);
		qcar_info = (QuestionGetCarInfo) getIntent().getSerializableExtra(
				"qcar_info");
		mMaster = (MasterHomePageResult) getIntent().getSerializableExtra(
				"master");
	}

	private XListView xl_brands;
	private ProgressBar home_progress;

	@SuppressWarnings("deprecation")
	public void initView() {
		home_progress = (ProgressBar) findViewById(R.id.home_progress);
		iv_move = (ImageView) findViewById(R.id.iv_move);
		iv_move.setOnClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_add_car = (LinearLayout) findViewById(R.id.ll_add_car);
		tv_add_car = (TextView) findViewById(R.id.tv_add_car);
		// The confirm button starts disabled and half transparent until both a series id and a
		// model id are chosen.
		ll_add_car.setEnabled(false);
		tv_add_car.setAlpha(0.5f);
		ll_add_car.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		rl_carSize = (RelativeLayout) findViewById(R.id.rl_carSize);
		fl_brands = (FrameLayout) findViewById(R.id.fl_brands);
		xl_brands = (XListView) findViewById(R.id.xl_brands);
		xl_carSize = (XListView) findViewById(R.id.xl_carSize);
		xl_brands.setPullLoadEnable(true);
		xl_carSize.setPullLoadEnable(true);
		rl_carSize.setVisibility(View.VISIBLE);
		drawer_layout = (CustomerDrawerLayout) findViewById(R.id.drawer_layout);
		// The model drawer stays locked closed until a brand is tapped, and onItemClick unlocks
		// it.
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawer_layout.setDrawerListener(new DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				// Closing the drawer drops the brand highlight, so no brand looks selected while
				// no models are shown.
				brandAdapter.setSelectedPosition(-1);
				brandAdapter.notifyDataSetChanged();
			}

			@Override
			public void onDrawerStateChanged(int newState) {
			}
		});
		brandAdapter = new Brands4QuestionAdapter(context, imageLoader, options);
		xl_brands.setAdapter(brandAdapter);
		carSizeAdapter = new CarModelQuestionAdapter(context,
				getLayoutInflater(), imageLoader, options);
		carSizeAdapter
				.setOnRightItemClickListener(new onRightItemClickListener() {

					@Override
					public void onRightItemClick(String series, String model_id,
							String seriesName, String year, String modelName) {
						mSeries_id = series;
						mModel_id = model_id;
						mSeriesName = seriesName;
						mYear = year;
						mModelName = modelName;
						// Confirm is enabled only when both ids are non-empty; otherwise it
						// returns to the disabled look with 0.5 alpha.
						if (!TextUtils.isEmpty(mSeries_id)
								&& !TextUtils.isEmpty(mModel_id)) {
							ll_add_car.setEnabled(true);
							tv_add_car.setAlpha(1.0f);
						} else {
							ll_add_car.setEnabled(false);
							tv_add_car.setAlpha(0.5f);
						}
					}
				});
		xl_carSize.setAdapter(carSizeAdapter);
		xl_brands.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				if (fl_brands.getVisibility() == View.VISIBLE) {
					// Emptying the cached brand list forces setBrandsData to fetch from the
					// network instead of reusing the stored JSON.
					SharedPreferencesUtils.setParam(context,
							"http://api.service.example/api6.1/util/getbrandlist", "");
				}
				setBrandsData();
				onLoad();
			}

			@Override
			public void onLoadMore() {
			}

			private void onLoad() {
			}
		});
		xl_brands.setOnItemClickListener(this);
		xl_brands.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll of the brand list clears the highlight, and if the model panel is
				// showing, slides it out and locks the drawer closed again.
				brandAdapter.setSelectedPosition(-1);
				brandAdapter.notifyDataSetChanged();
				if (rl_carSize.getVisibility() == View.VISIBLE) {
					rl_carSize
							.setAnimation(AnimationUtils.loadAnimation(context,
									R.anim.push_right_out));
					rl_carSize.setVisibility(View.GONE);
					drawer_layout.closeDrawer(rl_carSize);
					drawer_layout
							.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		xl_carSize = (XListView) findViewById(R.id.xl_carSize);
		xl_carSize.setPullLoadEnable(true);
		xl_carSize.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				// The cache key is the model URL followed by brandId, so only the current brand's
				// stored list is dropped before reloading.
				SharedPreferencesUtils.setParam(context,
						"http://api.service.example/api6.1/util/getcarlist"
								+ brandId, "");
				setCarSizeData();
				onLoad();
			}

			@Override
			public void onLoadMore() {
			}

			private void onLoad() {
				xl_carSize.stopLoadMore();
			}
		});
		xl_brands.startOnRefresh();// 自动刷新
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv_dl = (TextView) findViewById(R.id.tv_dl);
		sideBar.setTextView(tv_dl);
		xl_brands.removeFooter();
		xl_carSize.removeFooter();
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter is asked for the position of the first character of the touched
				// letter; a result of -1 leaves the list where it is.
				int position = brandAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					xl_brands.setSelection(position);
				}
			}
		});
	}

	private SideBar sideBar;

	/**
	 * 获取品牌车标，优先使用缓存
	 */
	public void setBrandsData() {
		// Any non-empty cached string counts as a hit and is parsed without a network call; the
		// tag brands routes a fetched reply to pullJsonBrandsListData.
		String data = SharedPreferencesUtils
				.getParam(context, "http://api.service.example/api6.1/util/getbrandlist", "")
				.toString();
		if (data.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			httpUtils.getData("brands",
					"http://api.service.example/api6.1/util/getbrandlist", params, this);
		} else {
			pullJsonBrandsListData(data);
		}
	}

	/**
	 * 通过品牌获取车型级联，优先使用缓存
	 */
	public void setCarSizeData() {
		// The model list is cleared first so the previous brand's models disappear while the new
		// ones load.
		carSizeAdapter.clearData();
		carSizeAdapter.notifyDataSetChanged();
		String data = SharedPreferencesUtils.getParam(context,
				"http://api.service.example/api6.1/util/getcarlist" + brandId, "")
				.toString();
		if (data.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("brand_id", brandId);
			// Appending brandId to the tag lets onSuccess drop a reply for a brand the user has
			// already left: after tapping brand 12 and then 15, the reply tagged carSize12 fails
			// the match against carSize15.
			httpUtils.getData("carSize" + brandId,
					"http://api.service.example/api6.1/util/getcarlist", params, this);
		} else {
			pullJsonCarSizeListData(data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_add_car:
			// Types 1, 2 and 3 confirm by binding the car on the server; any other type skips the
			// server and returns the selection directly with result code 27.
			if (1 == type || 2 == type || 3 == type) {
				// 绑定车
				toBindCar();
			} else {
				Intent i = new Intent();
				i.putExtra("brand_id", brandId);
				i.putExtra("car_icon", brandUrl);
				i.putExtra("brand_name", brandName);
				i.putExtra("series_id", mSeries_id);
				i.putExtra("series_name", mSeriesName);
				i.putExtra("year", mYear);
				i.putExtra("model_id", mModel_id);
				i.putExtra("model_name", mModelName);
				i.putExtra("model_name", mModelName);
				this.setResult(27, i);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Carries the bind reply onto the thread the activity was created on, where the toasts,
	 * navigation and finish happen; msg.arg1 holds the server code and msg.obj its message.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int code = msg.arg1;
				if (0 == code) {
					ToastUtils.toast(BrandsModel4QusetionActivity.this, "绑定成功");
					if (1 == type) {
						// Type 1 opens the consult screen with the price and chosen car, then
						// falls through to result 2 and finish below.
						QuestionConsultActivity.startFromConsult(mPrice,
								BrandsModel4QusetionActivity.this, mSeries_id,
								brandId, mModel_id, mMaster);
					} else if (3 == type) {
						Intent intent = new Intent();
						intent.putExtra("brand_id", brandId);
						intent.putExtra("car_icon", brandUrl);
						intent.putExtra("brand_name", brandName);
						intent.putExtra("series_id", mSeries_id);
						intent.putExtra("series_name", mSeriesName);
						intent.putExtra("year", mYear);
						intent.putExtra("model_id", mModel_id);
						intent.putExtra("model_name", mModelName);
						BrandsModel4QusetionActivity.this.setResult(27, intent);
						finish();
						// This break leaves the switch, so type 3 returns result 27 with the
						// selection instead of result 2.
						break;
					}
					BrandsModel4QusetionActivity.this.setResult(2);
					finish();
				} else {
					String msgs = (String) msg.obj;
					ToastUtils.toast(BrandsModel4QusetionActivity.this, msgs);
				}
				break;
			}
		}
	};

	/**
	 * 绑定车
	 */
	private void toBindCar() {
		try {
			// Without both ids no request is sent and the screen stays open; any exception while
			// building the request is only logged.
			if (!TextUtils.isEmpty(mSeries_id) && !TextUtils.isEmpty(mModel_id)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("series_id", mSeries_id);
				params.put("model_id", mModel_id);
				httpUtils.postData("bind_car",
						"http://api.service.example/api6.1/car/bind", params, this);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * Index of the brand matching qcar_info, set while parsing brands for types 3 and 4; -1 means
	 * no brand to preselect.
	 */
	private int selectBrandIndex = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		rl_carSize.setVisibility(View.VISIBLE);
		drawer_layout.openDrawer(Gravity.END);
		drawer_layout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawer_layout.setScrimColor(Color.TRANSPARENT);
		// Subtracting one maps the list position to the adapter index, with the list counting one
		// row ahead of the brands: tapping the first brand gives pos 1 and index 0.
		brandAdapter.setSelectedPosition(pos - 1);
		brandAdapter.notifyDataSetChanged();
		SortModel sortModel = brandAdapter.getSortModel(pos - 1);
		// Clearing the old series and model and disabling confirm stops a model from the previous
		// brand being submitted with the new brand.
		mSeries_id = null;
		mModel_id = null;
		ll_add_car.setEnabled(false);
		tv_add_car.setAlpha(0.5f);
		brandId = sortModel.getId();
		brandUrl = sortModel.getImageUrl();
		brandName = sortModel.getName();
		setCarSizeData();
		carSizeAdapter.setDefaultSelect(0, 0, "");
		CgiReport.getInstance().selectBrand(brandId, brandName);
	}

	@Override
	public void onSuccess(String result, String tag, Header[] headers) {
		// A brand reply stops the refresh spinner even when result is null and nothing is parsed.
		if (tag.equals("brands")) {
			xl_brands.stopRefresh();
			if (result != null) {
				pullJsonBrandsListData(result);
			}
		} else if (tag.startsWith("carSize")) {
			xl_carSize.stopRefresh();
			// The spinner stops for any model reply, but only a reply whose tag matches the
			// current brandId is shown.
			if (result != null && tag.equals("carSize" + brandId)) {
				pullJsonCarSizeListData(result);
			}
		} else if (tag.equals("update")) {
			// The update reply hides the progress bar and passes the user JSON to
			// pullJsonUserData; a null result shows a network error toast instead.
			home_progress.setVisibility(View.GONE);
			if (result == null) {
				ToastUtils.toast(context, "网络异常");
			} else {
				pullJsonUserData(result);
			}
		} else if ("bind_car".equals(tag)) {
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
				Message message = new Message();
				message.arg1 = baseEntity.getCode();
				message.obj = baseEntity.getMessage();
				message.what = 1;
				mHander.sendMessage(message);
			}
		}
	}

	/**
	 * json数据解析
	 */
	public void pullJsonBrandsListData(String result) {
		try {
			List<SortModel> list = new ArrayList<SortModel>();
			JSONObject mainObj = new JSONObject(result);
			// Only code 0 fills the list; with any other code the adapter is still cleared and
			// rebound, with an empty list.
			Integer code = mainObj.getInt("code");
			if (code == 0) {
				JSONArray array = (JSONArray) mainObj.get("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					String id = jobj.getString("id");
					String name = jobj.getString("name");
					String letter = jobj.getString("letter");
					String imageUrl = jobj.getString("logo");
					SortModel model = new SortModel();
					model.setName(name);
					model.setId(id);
					model.setImageUrl(imageUrl);
					model.setSortLetters(letter);
					list.add(model);
					// For types 3 and 4, the brand whose id text equals the passed car's brand_id
					// is remembered by index; for example, brand_id 7 matches an entry with id
					// "7".
					if (type == 3 || type == 4) {
						if (qcar_info != null && qcar_info.getResult() != null
								&& qcar_info.getResult().getCar_info() != null) {
							CarInfoResult result1 = qcar_info.getResult();
							int brand_id = result1.getCar_info().getBrand_id();
							if (TextUtils.equals(id, String.valueOf(brand_id))) {
								selectBrandIndex = i;
							}
						}
					}
				}
			}
			// The raw response is stored under the brand URL key, so the next setBrandsData parses
			// it without a request.
			SharedPreferencesUtils.setParam(context,
					"http://api.service.example/api6.1/util/getbrandlist", result);
			brandAdapter.clearData();
			brandAdapter.bindData(list);
			brandAdapter.notifyDataSetChanged();
			// When a preselected brand was found, the drawer opens on it and its models load as
			// after a tap, but the series and model fields are not cleared here.
			if (-1 != selectBrandIndex) {
				drawer_layout.openDrawer(Gravity.END);
				drawer_layout
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				drawer_layout.setScrimColor(Color.TRANSPARENT);
				brandAdapter.setSelectedPosition(selectBrandIndex);
				brandAdapter.notifyDataSetChanged();
				SortModel sortModel = brandAdapter
						.getSortModel(selectBrandIndex);
				brandId = sortModel.getId();
				brandUrl = sortModel.getImageUrl();
				brandName = sortModel.getName();
				setCarSizeData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * json数据解析
	 */
	public void pullJsonCarSizeListData(String result) {
		try {
			Gson gson = new Gson();
			CarInfoBean carInfoBean = gson.fromJson(result, CarInfoBean.class);
			// Caching comes after Gson parses, so a reply that fails to parse throws before it is
			// stored, and the exception is only printed.
			SharedPreferencesUtils.setParam(context,
					"http://api.service.example/api6.1/util/getcarlist" + brandId,
					result);
			carSizeAdapter.clearData();
			carSizeAdapter.bindData(carInfoBean.getResult(), brandUrl);
			// For types 3 and 4, the passed car's series, model and year are handed to the adapter
			// as its default selection.
			if (type == 3 || type == 4) {
				if (qcar_info != null && qcar_info.getResult() != null
						&& qcar_info.getResult().getCar_info() != null) {
					CarInfo car_info = qcar_info.getResult().getCar_info();
					int series_id = car_info.getSeries_id();
					int model_id = car_info.getModel_id();
					String year = car_info.getYear();
					carSizeAdapter.setDefaultSelect(series_id, model_id, year);
				}
			}
			carSizeAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * json数据解析
	 */
	public void pullJsonUserData(String result) {
		Gson gson = new Gson();
		UserBeanResponse userBeanExtend = gson.fromJson(result,
				UserBeanResponse.class);
		// Code 0 with a result updates the application user, AppSession, the stored city, brand,
		// series and province, and UserCenterManager, then finishes; a missing result or a
		// non-zero code shows a toast and leaves the screen open.
		if (userBeanExtend.getCode() == 0) {
			if (userBeanExtend.getResult() != null) {
				CarmasterApplication.getInstance().setUserBean(
						userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
				SharedPreferencesUtils.setParam(context, "cityid",
						String.valueOf(userBeanExtend.getResult().getCity_id()));
				SharedPreferencesUtils.setParam(context, "brand_id",
						String.valueOf(userBeanExtend.getResult().getBrand_id()));
				SharedPreferencesUtils.setParam(context, "brand_name",
						userBeanExtend.getResult().getBrand_name());
				SharedPreferencesUtils
						.setParam(context, "series_id", String
								.valueOf(userBeanExtend.getResult()
										.getSeries_id()));
				SharedPreferencesUtils.setParam(context, "series_name",
						userBeanExtend.getResult().getSeries_name());
				SharedPreferencesUtils.setParam(context, "brands", "true");

				SharedPreferencesUtils.setParam(context, "provinceId", ""
						+ userBeanExtend.getResult().getProvince_id());
				UserCenterManager.getInstance().updateUserBean(
						userBeanExtend.getResult());

			} else {
				ToastUtils.toast(context, "设置车型失败");
				return;
			}
			finish();
		} else {
			ToastUtils.toast(context, userBeanExtend.getMessage());
			return;
		}

	}
}
