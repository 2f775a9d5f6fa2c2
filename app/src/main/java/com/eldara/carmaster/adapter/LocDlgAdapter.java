/*
 * Backs a city picker list: when a current location is given, a header row shows its city name at
 * position 0, followed by one row per opened city. Both row types reuse recycled views through
 * holders stored as view tags, and any row click reports a position through OpenCityClicker. City
 * rows show a flag on the one whose id matches selectedCity.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.loopj.http.data.District;
import com.loopj.http.entity.MainFragmentCfg;

import java.util.List;

public class LocDlgAdapter extends BaseAdapter {

	private MainFragmentCfg.Location currLocation;
	private List<District> cities;
	private Context ctx;
	private District selectedCity;
	private OpenCityClicker clicker;

	public LocDlgAdapter(MainFragmentCfg.Location currLoc, List<District> openedCity,
			District selectedCity, Context ctx, OpenCityClicker clicker) {
		this.currLocation = currLoc;
		this.cities = openedCity;
		this.selectedCity = selectedCity;
		this.ctx = ctx;
		this.clicker = clicker;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the current location header, present only when currLocation is set;
		// getViewTypeCount returns 2 to match.
		if (position == 0 && currLocation != null) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// Example: a current location and 4 cities give 5 rows.
		int size = 0;
		if (this.currLocation != null) {
			size++;
		}
		if (this.cities != null) {
			size += this.cities.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reports the adapter position it was built with, not a cities index; when the header is
	 * shown, cities.get(index - 1) is the tapped city.
	 */
	class CityItemClicker implements View.OnClickListener {
		private int index;

		public CityItemClicker(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (clicker != null) {
				clicker.selectCity(index);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (1 == type) {
			LocHeaderHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.item_loc_dlg_head, parent, false);
				holder = new LocHeaderHolder();
				holder.currLoc = (TextView) convertView
						.findViewById(R.id.tv_curr_loc_text);
				holder.rl_curr_loc = (RelativeLayout) convertView
						.findViewById(R.id.rl_curr_loc);
				convertView.setTag(holder);
			} else {
				holder = (LocHeaderHolder) convertView.getTag();
			}

			String city = null;
			// A missing city or name is logged, and null is handed to the text helper.
			try {
				city = currLocation.getCity().getName();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			ViewContentHelper.setText(holder.currLoc, city);
			holder.rl_curr_loc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clicker != null) {
						// The header always reports index 0.
						clicker.selectCity(0);
					}
				}
			});
		} else {
			LocNormalHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.item_loc_dlg_normal, parent, false);
				holder = new LocNormalHolder();
				holder.cityName = (TextView) convertView
						.findViewById(R.id.tv_item_loc_dlg_text);
				holder.selectedFlag = (ImageView) convertView
						.findViewById(R.id.iv_item_loc_dlg_selected);
				holder.rl_item_city_root = (RelativeLayout) convertView
						.findViewById(R.id.rl_item_city_root);
				convertView.setTag(holder);
			} else {
				holder = (LocNormalHolder) convertView.getTag();
			}

			// Undoes the header offset, so position 1 reads cities index 0 when a location header
			// exists.
			District location = (currLocation == null ? cities.get(position)
					: cities.get(position - 1));
			String city = null;
			try {
				city = location.getName();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			String currCity = city;
			ViewContentHelper.setText(holder.cityName, currCity);
			// A new listener is set on every bind, so a recycled row carries its current position.
			holder.rl_item_city_root.setOnClickListener(new CityItemClicker(
					position));
			try {
				String currId = location.getId();
				String selectedId = null;
				try {
					selectedId = selectedCity.getId();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				// TextUtils.equals is true when both ids are null, so a city with no id is flagged
				// when selectedCity is null or has no id.
				if (TextUtils.equals(currId, selectedId)) {
					holder.selectedFlag.setVisibility(View.VISIBLE);
				} else {
					holder.selectedFlag.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				BCBLog.d("", e);
				holder.selectedFlag.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	static class LocHeaderHolder {
		public TextView currLoc;
		private RelativeLayout rl_curr_loc;

	}

	static class LocNormalHolder {
		public TextView cityName;
		public RelativeLayout rl_item_city_root;
		public ImageView selectedFlag;
	}

	/**
	 * index is the adapter position: 0 for the header or, when there is no header, for the first
	 * city.
	 */
	public interface OpenCityClicker {
		public void selectCity(int index);
	}

}
