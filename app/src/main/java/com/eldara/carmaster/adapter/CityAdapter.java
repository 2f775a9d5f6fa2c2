/*
 * Backs an alphabetical city picker in which a letter header appears only on the first city of
 * each initial. Row 0 also shows a current-location block and a panel of hot cities. The location
 * block is filled by an asynchronous HTTP lookup that sends the latitude and longitude stored in
 * shared preferences, signed with BCBSignUtils. Picking a city, from a normal row or a hot-city
 * entry, calls CityActivity.setResult with its id and name and saves them as region_id and
 * region_name. The SectionIndexer methods use the character code of each city's letter as its
 * section number. The list reference is stored as given, so any later change to it needs a refresh
 * from the caller.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.City;
import com.eldara.carmaster.common.BCBSignUtils;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.ui.CityActivity;
import com.eldara.carmaster.utils.Base64Coder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**  
 * 城市适配器
 *
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer{
	/**城市列表信息*/
	private List<City> list = null;
	private Context context;
	private LayoutInflater inflater;
	private int selectedPosition = -1;

	private CityActivity cityActivity;

	/** 
	 * 构造函数
	 *
	 * @param  context Context上下文
	 * @param inflater 控件加载
	 * @param list 城市列表信息
	 * */
	public CityAdapter(List<City> list,Context context,LayoutInflater inflater ){
		this.list = list;
		this.context = context;
		this.inflater = inflater;
		// The Context must be a CityActivity, or this cast throws ClassCastException.
		cityActivity = (CityActivity) context;
	}

	/**  
	 * @see android.widget.Adapter#getCount()  
	 */
	@Override
	public int getCount() {
		return this.list.size();
	}

	/**  
	 * @see android.widget.Adapter#getItem(int)  
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**  
	 * @see android.widget.Adapter#getItemId(int)  
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**  
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)  
	 */
	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final City mContent = list.get(pos);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.activity_city_item, null);
			viewHolder.ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
			viewHolder.ll_hotCity = (LinearLayout) view.findViewById(R.id.ll_hotCity);
			viewHolder.ll_currentCity = (LinearLayout) view.findViewById(R.id.ll_currentCity);
			viewHolder.ll_current = (LinearLayout) view.findViewById(R.id.ll_current);
			viewHolder.tv_classify = (TextView) view.findViewById(R.id.tv_classify);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_cityName = (TextView) view.findViewById(R.id.tv_cityName);
			viewHolder.iv_line = (ImageView) view.findViewById(R.id.iv_line);
			viewHolder.rl_classify = (RelativeLayout) view.findViewById(R.id.rl_classify);
			viewHolder.iv_location = (ImageView) view.findViewById(R.id.iv_location);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A final copy of the holder, so the anonymous HTTP callbacks and click listeners can
		// reach this row's views.
		final ViewHolder viewHolder2 = viewHolder;
		//当前首字母
		int section = getSectionForPosition(pos);
		
	    // A header shows only at the first index whose letter matches this section. For letters A,
	    // A, B, positions 0 and 2 get headers and position 1 gets a divider line instead.
	    if(pos == getPositionForSection(section)){
            viewHolder.tv_classify.setVisibility(View.VISIBLE);
            viewHolder.tv_classify.setText( mContent.getLetter());
	        viewHolder.rl_classify.setVisibility(View.VISIBLE);
	        viewHolder.iv_line.setVisibility(View.GONE);

	    }else{
	        viewHolder.tv_classify.setVisibility(View.GONE);
	        viewHolder.rl_classify.setVisibility(View.GONE);
	        viewHolder.iv_line.setVisibility(View.VISIBLE);
	    }
	    
	    
	    //当前定位
	    if (pos==0) {
	    	viewHolder.tv_cityName.setText("加载中");
    		// If no coordinates are stored yet, both default to "0".
    		String lng =  SharedPreferencesUtils.getParam(context, "lng", "0").toString();
    		String lat = SharedPreferencesUtils.getParam(context, "lat", "0").toString();
    		HashMap<String, String> sign =new HashMap<String, String>();
			sign.put("source", "android");
			sign.put("lat", lat);
			sign.put("lng", lng);
			// The signature covers only source, lat and lng. The token is added after signing, so
			// it is not part of its own input.
			String signs = BCBSignUtils.sign(sign);
			sign.put("token", signs);
			RequestParams request = new RequestParams(sign);
			AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
			asyncHttpClient.get("https://api.cityservice.example/api6.1/util/getcitybycoordinate", request, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					// On any request failure the row shows a no-location icon, failure text and a
					// grey text colour.
					viewHolder2.iv_location.setImageResource(R.drawable.icon_car_none);
					viewHolder2.tv_cityName.setText("定位失败");
					viewHolder2.tv_cityName.setTextColor(ContextCompat.getColor(context, R.color.tv_b2));
					
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// Only status 200 is parsed. Any other success code leaves the placeholder
					// text unchanged.
					if (statusCode == 200) {
						String strResponse = new String(responseBody);
						// The body is passed through Base64Coder.decodeUnicode before JSON
						// parsing.
						strResponse = Base64Coder.decodeUnicode(strResponse);
						try {
							JSONObject params = new JSONObject(strResponse);
							// The city name comes from the first element of the "result" array. A
							// missing key or an empty array throws JSONException, which is logged,
							// and the placeholder text stays.
							JSONObject para = params.getJSONArray("result").getJSONObject(0);
							para.getString("cid");
							String name = para.getString("name");
							viewHolder2.tv_cityName.setText(name);	

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
	    	
	    	viewHolder.ll_currentCity.setVisibility(View.VISIBLE);
			// Hot-city entries from an earlier bind are removed before the panel is rebuilt, so
			// they do not pile up.
			viewHolder.ll_hotCity.removeAllViews();
			
			ArrayList<City> hotCitytList= new ArrayList<City>();
	    	for (int i = 0; i < list.size(); i++) {
	    		// Scans the whole list on every bind of row 0. Only cities whose is_hot equals "1"
	    		// join the panel.
	    		if (list.get(i).getIs_hot().equals("1")) {
	    			hotCitytList.add(list.get(i));
				}
			}
	    	if (hotCitytList.size()>0) {
	    		for (int j = 0; j < hotCitytList.size(); j++) {
    				final City cityItem = hotCitytList.get(j);
					final View hv = inflater.inflate(R.layout.activity_city_item_item, viewHolder.ll_hotCity, false);
					LinearLayout ll_root = (LinearLayout) hv.findViewById(R.id.ll_root);
					TextView tv_hotName = (TextView) hv.findViewById(R.id.tv_hotName);
					ImageView iv_line = (ImageView) hv.findViewById(R.id.iv_line);
					tv_hotName.setText(hotCitytList.get(j).getName());
					// The last hot city hides its divider, so a line appears only between
					// neighbouring entries.
					if (j==hotCitytList.size()-1) {
						iv_line.setVisibility(View.GONE);
					}else {
						iv_line.setVisibility(View.VISIBLE);
					}
					viewHolder.ll_hotCity.addView(hv);
					ll_root.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Same result and saved preferences as picking a normal row.
							cityActivity.setResult(cityItem.getId(), cityItem.getName());
							SharedPreferencesUtils.setParam(context, "region_id", cityItem.getId());
							SharedPreferencesUtils.setParam(context, "region_name", cityItem.getName());
						}
					});
				}
			}
    	}else {
    		// Every row except row 0 hides the current-location and hot-city block.
    		viewHolder.ll_currentCity.setVisibility(View.GONE);
		}
	    
	  //赋值
	    viewHolder.tv_name.setText(list.get(pos).getName());

	    viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cityActivity.setResult(mContent.getId(), mContent.getName());
				SharedPreferencesUtils.setParam(context, "region_id", mContent.getId());
				SharedPreferencesUtils.setParam(context, "region_name", mContent.getName());
			}
		});
		
		return view;
		
	}
	
	 
	 private class ViewHolder {
		 	public LinearLayout ll_root;
		 	public LinearLayout ll_hotCity;
		 	public LinearLayout ll_currentCity;
		 	public LinearLayout ll_current;
	        public TextView tv_classify;
	        public RelativeLayout rl_classify;
	        public ImageView iv_location;
	        public ImageView iv_line;
	        public TextView tv_name;
	        public TextView tv_cityName;

	    }
	 
	 /**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
	 @Override
	 public int getSectionForPosition(int position) {

		 // Returns the raw character code of the letter's first character, for example 66 for "B",
		 // with no case change.
		 return list.get(position).getLetter().charAt(0);
	 }

	 /**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
	 @Override
	 public int getPositionForSection(int section) {
		
		 // A linear scan that returns the first index whose upper-cased initial equals the section
		 // code, or -1 when no city has that initial.
		 for (int i = 0; i < getCount(); i++) {
			 String sortStr = list.get(i).getLetter();
			 char firstChar = sortStr.toUpperCase().charAt(0);
			 if (firstChar == section) {
				 return i;
			 }
		 }
		 return -1;
	 }

	@Override
	public Object[] getSections() {
		// No section objects are supplied. getView relies only on the two position mappings above.
		return null;
	}
}
