/*
 * Loads the brand list on start and fills an alphabetic list with a side letter index. Tapping a
 * brand records its id and logo, unlocks and opens the end drawer, clears the series list and asks
 * for that brand's series; the reply fills CarSizeAdapter as groups with their series. The adapter
 * hands the chosen series back to updateUser, which either posts a bind request or returns the
 * series to the caller. All three replies come back to onSuccess, told apart by their tag.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.Brands4QuestionAdapter;
import com.eldara.carmaster.adapter.CarSizeAdapter;
import com.eldara.carmaster.bean.CarSize;
import com.eldara.carmaster.bean.SortModel;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CustomerDrawerLayout;
import com.eldara.carmaster.widget.SideBar;
import com.eldara.carmaster.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks the user's car: brands, then the chosen brand's series (CarSizeAdapter calls updateUser).
 * From my cars ("isManagement") the series is bound as a new car and RESULT_OK returned;
 * otherwise the series goes back to the caller with result 103.
 */
public class BrandsActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpUtilInterFace {

	private XListView xl_brands;
	private Brands4QuestionAdapter brandAdapter;
	private CarSizeAdapter carSizeAdapter;
	private CustomerDrawerLayout drawer_layout;
	/**
	 * Set by the last tapped brand; brandId also forms the tag of the series request, and brandUrl
	 * is copied onto each series group.
	 */
	private String brandId, brandUrl;
	/**
	 * True when opened from my cars; it switches updateUser from returning a result to binding the
	 * car on the server.
	 */
	private boolean isManagement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands4question);
		isManagement = getIntent().getBooleanExtra("isManagement", false);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		drawer_layout = (CustomerDrawerLayout) findViewById(R.id.drawer_layout);
		// The drawer stays shut until a brand is picked; onItemClick unlocks it.
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		xl_brands = (XListView) findViewById(R.id.xl_brands);
		brandAdapter = new Brands4QuestionAdapter(this, imageLoader, options);
		xl_brands.setAdapter(brandAdapter);
		xl_brands.setOnItemClickListener(this);
		carSizeAdapter = new CarSizeAdapter(this, getLayoutInflater(), imageLoader, options);
		((XListView) findViewById(R.id.xl_carSize)).setAdapter(carSizeAdapter);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.tv_dl));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is looked up; -1 means no brand
				// is found for it, so the list does not move.
				int position = brandAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					xl_brands.setSelection(position);
				}
			}
		});
		httpUtils.getData("brands", "http://api.cars.example/api6.1/util/getbrandlist", new HashMap<String, String>(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// List positions run one ahead of adapter indices (the list has a header).
		SortModel model = brandAdapter.getSortModel(pos - 1);
		brandAdapter.setSelectedPosition(pos - 1);
		brandAdapter.notifyDataSetChanged();
		brandId = model.getId();
		brandUrl = model.getImageUrl();
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawer_layout.openDrawer(GravityCompat.END);
		// Old series are cleared at once so the previous brand's list does not show while the new
		// one loads.
		carSizeAdapter.clearData();
		carSizeAdapter.notifyDataSetChanged();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("brand_id", brandId);
		// The tag carries the brand id, so a late reply for a brand tapped earlier no longer
		// matches in onSuccess and is dropped. E.g. tapping brand 5 then 9: the reply tagged
		// carSize5 is ignored once brandId is 9.
		httpUtils.getData("carSize" + brandId, "http://api.cars.example/api6.1/util/getcarlist", params, this);
	}

	/** Called by CarSizeAdapter with the series clicked (brand id and name already stamped on it). */
	public void updateUser(CarSize carSize) {
		// From my cars only the series id is posted; the screen closes when the bind_car reply
		// arrives.
		if (isManagement) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("series_id", carSize.getId());
			httpUtils.postData("bind_car", "http://api.service.example/api6.1/car/bind", params, this);
			return;
		}
		Intent it = new Intent();
		it.putExtra("series_id", carSize.getId());
		it.putExtra("series_name", carSize.getName());
		it.putExtra("brand_id", carSize.getBrandId());
		it.putExtra("brand_name", carSize.getBrandName());
		// Returned with result code 103 rather than RESULT_OK, which this screen uses only after a
		// bind.
		setResult(103, it);
		finish();
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		// A null body is treated as a network failure and a nonzero code shows the server's
		// message; neither changes the lists.
		if (data == null) {
			ToastUtils.toast(this, "网络异常");
			return;
		}
		try {
			JSONObject result = new JSONObject(data);
			if (result.getInt("code") != 0) {
				ToastUtils.toast(this, result.optString("message"));
				return;
			}
			if (tag.equals("brands")) {
				// A missing field throws before clearData is reached, so the old brand list stays;
				// otherwise the new list replaces it entirely.
				List<SortModel> list = new ArrayList<SortModel>();
				JSONArray array = result.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					SortModel sortModel = new SortModel();
					sortModel.setId(jobj.getString("id"));
					sortModel.setName(jobj.getString("name"));
					sortModel.setSortLetters(jobj.getString("letter"));
					sortModel.setImageUrl(jobj.getString("logo"));
					list.add(sortModel);
				}
				brandAdapter.clearData();
				brandAdapter.bindData(list);
				brandAdapter.notifyDataSetChanged();
			} else if (tag.equals("carSize" + brandId)) {
				// Each entry is a group (a name under the brand, carrying the tapped brand's logo)
				// plus its series; childList is kept parallel to groupList, index by index.
				ArrayList<CarSize> groupList = new ArrayList<CarSize>();
				ArrayList<ArrayList<CarSize>> childList = new ArrayList<ArrayList<CarSize>>();
				JSONArray array = result.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jobj = array.getJSONObject(i);
					CarSize group = new CarSize();
					group.setBrandId(jobj.getString("brand_id"));
					group.setBrandUrl(brandUrl);
					group.setName(jobj.getString("name"));
					groupList.add(group);
					ArrayList<CarSize> seriesList = new ArrayList<CarSize>();
					JSONArray series = jobj.getJSONArray("series");
					for (int j = 0; j < series.length(); j++) {
						JSONObject s = series.getJSONObject(j);
						CarSize child = new CarSize();
						child.setId(s.getString("id"));
						child.setBrandId(s.getString("brand_id"));
						// The series name comes from cname; no logo or brand name is set on the
						// series here.
						child.setName(s.getString("cname"));
						seriesList.add(child);
					}
					childList.add(seriesList);
				}
				carSizeAdapter.clearData();
				carSizeAdapter.bindData(groupList, childList);
				carSizeAdapter.notifyDataSetChanged();
			} else if (tag.equals("bind_car")) {
				ToastUtils.toast(this, "绑定成功");
				setResult(RESULT_OK);
				finish();
			}
		} catch (Exception e) {
			// Malformed JSON or a missing key ends parsing here with only a stack trace, so a
			// partial reply changes nothing on screen.
			e.printStackTrace();
		}
	}
}
