/*
 * Lets the user choose a car brand and then a series and model year from two lists, one of them in
 * a right-side drawer. The brand list and each brand's car list come from a preferences cache
 * whose key is the request URL (plus the brand id for car lists), or from an HTTP request when
 * that entry is empty. onSuccess routes each reply by its tag to a parser that rebuilds the
 * adapter and writes the reply back into the cache. setResult hands the chosen series and current
 * brand back to the caller with result code 126. An "update" reply is parsed into the user
 * profile, which is stored in the application, the session, preferences and UserCenterManager.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.eldara.carmaster.adapter.CarSize4QuestionAdapter;
import com.eldara.carmaster.bean.CarSize;
import com.eldara.carmaster.bean.CarType;
import com.eldara.carmaster.bean.SortModel;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.SortUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CustomerDrawerLayout;
import com.eldara.carmaster.widget.SideBar;
import com.eldara.carmaster.widget.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

//问答设置车型
public class Brands4QusetionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpUtilInterFace {

	private XListView xl_brands;
	private XListView xl_carSize;

	private Brands4QuestionAdapter brandAdapter;
	/**
	 * Id of the brand tapped last; it forms the car-list cache key and request tag, and is
	 * returned by setResult, so it must be set before setCarSizeData runs.
	 */
	private String brandId;
	private Context context = this;
	/**
	 * Copied from the tapped brand into every parsed CarSize and CarType, so they describe
	 * whichever brand was selected when parsing ran.
	 */
	private String brandUrl, brandName;
	private CarSize4QuestionAdapter carSizeAdapter;
	private LinearLayout ll_back;
	private RelativeLayout rl_carSize;
	private FrameLayout fl_brands;// 品牌列表
	/**
	 * Static handle to the latest instance, assigned in onCreate and not cleared in this class.
	 */
	public static Brands4QusetionActivity instance = null;
	private TextView tv_dl;
	private SideBar sideBar;
	private ProgressBar home_progress;
	private CustomerDrawerLayout drawer_layout;
	private ImageView iv_move;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands4question);
		instance = this;
		initView();
		// Runs after initView because loading the brands fills brandAdapter, which initView
		// creates.
		setBrandsData();
	}

	public void initView() {
		home_progress = (ProgressBar) findViewById(R.id.home_progress);
		iv_move = (ImageView) findViewById(R.id.iv_move);
		iv_move.setOnClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		rl_carSize = (RelativeLayout) findViewById(R.id.rl_carSize);
		fl_brands = (FrameLayout) findViewById(R.id.fl_brands);
		xl_brands = (XListView) findViewById(R.id.xl_brands);
		xl_carSize = (XListView) findViewById(R.id.xl_carSize);
		xl_brands.setPullLoadEnable(true);
		xl_carSize.setPullLoadEnable(true);
		rl_carSize.setVisibility(View.VISIBLE);
		drawer_layout = (CustomerDrawerLayout) findViewById(R.id.drawer_layout);
		// The car-size drawer stays locked closed until a brand is tapped; onItemClick unlocks it
		// and the scroll listener locks it again.
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {// 设置DrawerLayout的监听
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				// Position -1 clears the brand highlight once the drawer closes.
				brandAdapter.setSelectedPosition(-1);
				brandAdapter.notifyDataSetChanged();
			}
		});
		brandAdapter = new Brands4QuestionAdapter(context, imageLoader, options);
		xl_brands.setAdapter(brandAdapter);
		carSizeAdapter = new CarSize4QuestionAdapter(context, getLayoutInflater(), imageLoader, options);
		xl_carSize.setAdapter(carSizeAdapter);

		xl_brands.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Emptying the cached brand reply makes setBrandsData go to the network instead of
				// reusing the stored list, but only while the brand frame is visible.
				if (fl_brands.getVisibility() == View.VISIBLE) {
					SharedPreferencesUtils.setParam(context, "http://api.cars.example/api6.1/util/getbrandlist", "");
				}
				setBrandsData();// 品牌列表
				onLoad();
			}

			private void onLoad() {
			}

			@Override
			public void onLoadMore() {
			}
		});
		xl_brands.setOnItemClickListener(this);
		xl_brands.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Every scroll-state change clears the highlight and, if the car-size panel is
				// showing, slides it out, closes the drawer and relocks it.
				brandAdapter.setSelectedPosition(-1);
				brandAdapter.notifyDataSetChanged();
				if (rl_carSize.getVisibility() == View.VISIBLE) {
					rl_carSize.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
					rl_carSize.setVisibility(View.GONE);
					drawer_layout.closeDrawer(rl_carSize);
					drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// Finds the same view as the earlier lookup and sets pull-load again before attaching the
		// car-size refresh listener.
		xl_carSize = (XListView) findViewById(R.id.xl_carSize);
		xl_carSize.setPullLoadEnable(true);
		xl_carSize.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clears only this brand's cached car list, so the following setCarSizeData always
				// fetches it again.
				SharedPreferencesUtils.setParam(context, "http://api.cars.example/api6.1/util/getcarlist" + brandId, "");
				setCarSizeData();
				onLoad();
			}

			@Override
			public void onLoadMore() {

			}

			private void onLoad() {
				// Only load-more is stopped here; the refresh indicator is stopped in onSuccess
				// when the car-size reply arrives.
				xl_carSize.stopLoadMore();
			}
		});

		xl_brands.startOnRefresh();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv_dl = (TextView) findViewById(R.id.tv_dl);
		sideBar.setTextView(tv_dl);
		xl_brands.removeFooter();
		xl_carSize.removeFooter();

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used; -1 means no brand starts
				// with it, and the list is then left where it is.
				int position = brandAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					xl_brands.setSelection(position);
				}
			}
		});
	}

	public void setBrandsData() {
		// The cache key is the request URL; an empty string means nothing is stored, which
		// triggers the request tagged "brands".
		String data = SharedPreferencesUtils.getParam(context, "http://api.cars.example/api6.1/util/getbrandlist", "").toString();
		if (data.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			httpUtils.getData("brands", "http://api.cars.example/api6.1/util/getbrandlist", params, this);
		} else {
			pullJsonBrandsListData(data);
		}
	}

	public void setCarSizeData() {
		// The old brand's car list is cleared first, so it is not shown while the new one loads.
		carSizeAdapter.clearData();
		carSizeAdapter.notifyDataSetChanged();
		String data = SharedPreferencesUtils.getParam(context, "http://api.cars.example/api6.1/util/getcarlist" + brandId, "").toString();
		if (data.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("brand_id", brandId);
			// The tag carries the brand id, e.g. "carSize12" for brand 12, so onSuccess can tell
			// which brand a reply belongs to.
			httpUtils.getData("carSize" + brandId, "http://api.cars.example/api6.1/util/getcarlist", params, this);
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
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Opening the drawer, unlocking it and removing the scrim lets the car list slide in over
		// the brand list without dimming it.
		rl_carSize.setVisibility(View.VISIBLE);
		drawer_layout.openDrawer(Gravity.END);
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawer_layout.setScrimColor(Color.TRANSPARENT);
		// The adapter index is the list position minus one, so the row at list position 1 maps to
		// adapter item 0.
		brandAdapter.setSelectedPosition(pos - 1);
		brandAdapter.notifyDataSetChanged();
		SortModel model = brandAdapter.getSortModel(pos - 1);
		brandId = model.getId();
		brandUrl = model.getImageUrl();
		brandName = model.getName();
		setCarSizeData();
		CgiReport.getInstance().selectBrand(brandId, brandName);
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		if (tag.equals("brands")) {
			xl_brands.stopRefresh();
			if (data != null) {
				pullJsonBrandsListData(data);
			}
		} else if (tag.startsWith("carSize")) {
			xl_carSize.stopRefresh();
			// The refresh indicator stops for any car-size reply, but only the current brand's
			// reply is parsed: after tapping brand 5 and then brand 7, a late "carSize5" reply is
			// ignored.
			if (data != null && tag.equals("carSize" + brandId)) {
				pullJsonCarSizeListData(data);
			}
		} else if (tag.equals("update")) {
			// The progress bar is hidden whether or not data arrived; a null reply only shows a
			// network error toast.
			home_progress.setVisibility(View.GONE);
			if (data == null) {
				ToastUtils.toast(context, "网络异常");
			} else {
				pullJsonUserData(data);
			}
		}
	}

	// 品牌列表
	public void pullJsonBrandsListData(String data) {
		try {
			List<SortModel> list = new ArrayList<SortModel>();
			JSONObject result = new JSONObject(data);
			// A non-zero code skips the loop, so the adapter is rebuilt from an empty list while
			// the reply is still cached.
			Integer code = result.getInt("code");
			if (code == 0) {
				JSONArray array = (JSONArray) result.get("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					String id = jobj.getString("id");
					String name = jobj.getString("name");
					String letter = jobj.getString("letter");
					String imageUrl = jobj.getString("logo");
					SortModel sortModel = new SortModel();
					sortModel.setName(name);
					sortModel.setId(id);
					sortModel.setImageUrl(imageUrl);
					sortModel.setSortLetters(letter);
					list.add(sortModel);
				}
			}
			// After this write, later setBrandsData calls read the list from preferences until a
			// pull-to-refresh empties the entry.
			SharedPreferencesUtils.setParam(context, "http://api.cars.example/api6.1/util/getbrandlist", data);
			brandAdapter.clearData();
			brandAdapter.bindData(list);
			brandAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 车型列表
	public void pullJsonCarSizeListData(String data) {
		try {
			// The two lists run in parallel: childList entry i holds the series of groupList entry
			// i.
			ArrayList<CarSize> groupList = new ArrayList<CarSize>();
			ArrayList<ArrayList<CarSize>> childList = new ArrayList<ArrayList<CarSize>>();
			JSONObject result = new JSONObject(data);
			Integer code = result.getInt("code");
			if (code == 0) {
				JSONArray array = (JSONArray) result.get("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					String brand_id = jobj.getString("brand_id");
					String name = jobj.getString("name");
					JSONArray series = jobj.getJSONArray("series");
					CarSize group = new CarSize();
					group.setBrandId(brand_id);
					group.setBrandUrl(brandUrl);
					group.setName(name);
					groupList.add(group);
					ArrayList<CarSize> serieslist = new ArrayList<CarSize>();
					for (int j = 0; j < series.length(); j++) {
						JSONObject seriesJson = series.getJSONObject(j);
						String cid = seriesJson.getString("id");
						String cbrand_id = seriesJson.getString("brand_id");
						String cname = seriesJson.getString("cname");
						ArrayList<CarType> carTypeList = new ArrayList<CarType>();
						// carlist is read as text first; when it is the literal "null", the series
						// gets an empty year list.
						String carListText = seriesJson.getString("carlist");

						if (!carListText.equals("null")) {
							JSONObject carListByYear = seriesJson.getJSONObject("carlist");
							// Year keys are turned into ints; a non-numeric key throws and
							// abandons the whole parse through the outer catch.
							Iterator<String> it = carListByYear.keys();
							List<Integer> yearList = new ArrayList<Integer>();
							while (it.hasNext()) {
								yearList.add(Integer.parseInt(it.next()));
							}
							int[] years = new int[yearList.size()];
							for (int f = 0; f < yearList.size(); f++) {
								years[f] = yearList.get(f);
							}
							// The years are then read in the order this call leaves them, and each
							// is turned back into a key with String.valueOf.
							SortUtils.sortDescending(years);

							if (years != null) {
								for (int m = 0; m < years.length; m++) {
									JSONArray carTypeArray = carListByYear.getJSONArray(String.valueOf(years[m]));
									// One node per year, named by that year, whose types list
									// holds the models of that year, giving the tree series, year,
									// models.
									CarType carTypeChild = new CarType();
									carTypeChild.setName(String.valueOf(years[m]));
									ArrayList<CarType> carTypeChildList = new ArrayList<CarType>();
									if (carTypeArray.length() > 0) {
										for (int x = 0; x < carTypeArray.length(); x++) {
											JSONObject carTypeObj = carTypeArray
													.getJSONObject(x);
											String carTypeId = carTypeObj
													.getString("id");
											String carTypeYear = carTypeObj
													.getString("year");
											String carTypeEngine_displacement = carTypeObj
													.getString("engine_displacement");
											String carTypeType = carTypeObj
													.getString("type");
											String carTypeName = carTypeObj
													.getString("name");
											String carTypeUrl = carTypeObj
													.getString("pic");
											CarType carType = new CarType();
											carType.setId(carTypeId);
											carType.setEngine_displacement(carTypeEngine_displacement);
											carType.setYear(carTypeYear);
											carType.setType(carTypeType);
											carType.setName(carTypeName);
											// Each model carries the brand id from the reply, the
											// selected brand's logo and name, and its series id
											// and name, so it can be used alone once picked.
											carType.setBrandId(brand_id);
											carType.setBrandUrl(brandUrl);
											carType.setBrandName(brandName);
											carType.setSeriesId(cid);
											carType.setSeriesName(cname);
											carType.setCarUrl(carTypeUrl);
											carTypeChildList.add(carType);
										}
									}
									carTypeChild.setTypes(carTypeChildList);
									carTypeList.add(carTypeChild);
								}
							}
						}

						// The series entry holds its year nodes and is added to its brand group's
						// list in childList.
						CarSize child = new CarSize();
						child.setBrandId(cbrand_id);
						child.setName(cname);
						child.setId(cid);
						child.setCarTypes(carTypeList);
						serieslist.add(child);
					}
					childList.add(serieslist);
				}
			}
			// Cached under the brand selected when parsing runs. A reply for an earlier brand is
			// dropped in onSuccess before it gets here.
			SharedPreferencesUtils.setParam(context, "http://api.cars.example/api6.1/util/getcarlist" + brandId, data);
			carSizeAdapter.clearData();
			carSizeAdapter.bindData(groupList, childList);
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

	// 网络请求返回
	public void pullJsonUserData(String data) {
		Gson gson = new Gson();
		// Code 0 with a non-null result applies the new profile and closes the screen; otherwise a
		// toast shows a fixed failure text or the server message.
		UserBeanResponse userBeanExtend = gson.fromJson(data, UserBeanResponse.class);
		if (userBeanExtend.getCode() == 0) {
			if (userBeanExtend.getResult() != null) {
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
				// Ids are stored as strings in preferences, and "brands" is set to "true" once the
				// profile has been applied.
				SharedPreferencesUtils.setParam(context, "cityid", String.valueOf(userBeanExtend.getResult().getCity_id()));
				SharedPreferencesUtils.setParam(context, "brand_id", String.valueOf(userBeanExtend.getResult().getBrand_id()));
				SharedPreferencesUtils.setParam(context, "brand_name", userBeanExtend.getResult().getBrand_name());
				SharedPreferencesUtils.setParam(context, "series_id", String.valueOf(userBeanExtend.getResult().getSeries_id()));
				SharedPreferencesUtils.setParam(context, "series_name", userBeanExtend.getResult().getSeries_name());
				SharedPreferencesUtils.setParam(context, "brands", "true");
				SharedPreferencesUtils.setParam(context, "provinceId", "" + userBeanExtend.getResult().getProvince_id());
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
				finish();
			} else {
				ToastUtils.toast(context, "设置车型失败");
			}
		} else {
			ToastUtils.toast(context, userBeanExtend.getMessage());
		}
	}

	/**
	 * Reports the chosen series, then puts its id and name together with the current brand id and
	 * name into the launching intent.
	 */
	public void setResult(String id, String name) {
		CgiReport.getInstance().selectSeries(id, name);
		Intent it = getIntent();
		Bundle b2 = new Bundle();
		b2.putString("id", id);
		b2.putString("name", name);
		b2.putString("brand_id", brandId);
		b2.putString("brandName", brandName);
		it.putExtras(b2);
		// The caller gets result code 126 with these extras, and the activity then closes.
		setResult(126, it);
		this.finish();
	}

}
