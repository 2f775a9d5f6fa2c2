/*
 * Backs a list of car brands in which each row shows the brand's name and logo above a collapsible
 * panel of that brand's models, and tapping a model hands its id and a brand-plus-model label to
 * the hosting Brands4QusetionActivity through setResult. The adapter keeps two parallel lists: the
 * entry at index i of childList holds the models of entry i of groupList. Callers fill them with
 * bindData and empty them with clearData, then refresh the list themselves. The Context passed in
 * must be a Brands4QusetionActivity, because the constructor casts it to that type.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.CarSize;
import com.eldara.carmaster.ui.Brands4QusetionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 车型适配器
 *
 */
public class CarSize4QuestionAdapter extends BaseAdapter {
	/**车型列表信息*/
	private ArrayList<CarSize> groupList;
	/**车型详细列表信息*/
	private ArrayList<ArrayList<CarSize>> childList;
	private boolean tag = true;
	private boolean tag2 = true;
	private Context mContext;
	private onRightItemClickListener mListener= null;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Brands4QusetionActivity activity;
	private Brands4QusetionActivity brandsActivity;

	/** 
	 * 构造函数
	 *
	 * @param  mContext Context上下文
	 * @param inflater 控件加载
	 * @param imageLoader 图片加载
	 * @param options 图片加载配置
	 * */
	public CarSize4QuestionAdapter(Context mContext,LayoutInflater inflater,ImageLoader imageLoader,DisplayImageOptions options) {
		this.mContext = mContext;
		this.inflater = inflater;
		// The cast throws ClassCastException if the adapter is created from any other Context, so
		// it can only be hosted by Brands4QusetionActivity.
		this.activity =  (Brands4QusetionActivity) mContext;
		this.imageLoader = imageLoader;
		this.options = options;
		groupList = new ArrayList<CarSize>();
		childList = new ArrayList<ArrayList<CarSize>>();
		brandsActivity = (Brands4QusetionActivity) mContext;
	}

	/** 
	 * 绑定数据
	 *
	 * @param groupList 车型列表信息
	 * @param childList 车型详细列表信息
	 * */
	public void bindData(ArrayList<CarSize> groupList,ArrayList<ArrayList<CarSize>> childList){
		// Appends rather than replaces, so reloading needs clearData first. Both arguments must
		// stay aligned index for index, because getView looks up childList with the row position
		// from groupList.
		this.groupList.addAll(groupList);
		this.childList.addAll(childList);
	}

	/** 清空数据*/
	public void  clearData(){
		groupList.clear();
		childList.clear();
	}

	/**  
	 * @see android.widget.Adapter#getCount()  
	 */
	@Override
	public int getCount() {
		
		return groupList.size();
	}

	/**  
	 * @see android.widget.Adapter#getItem(int)  
	 */
	@Override
	public Object getItem(int position) {
		return groupList.get(position);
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		

		ViewHolder vh;
		final CarSize carSize = groupList.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.carsize_listview_item, null);
			vh.rl_car = (RelativeLayout) convertView.findViewById(R.id.rl_car);
			vh.ll_carList = (LinearLayout) convertView.findViewById(R.id.ll_carList);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// This is the same object as vh. It is copied into a final local so the row's click
		// listener can capture it.
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_name.setText(groupList.get(position).getName());
		// Resets to the default logo before the asynchronous load, so a recycled row does not show
		// the previous brand's image while the new one downloads.
		holder.iv_car.setImageResource(R.drawable.icon_logo);
		imageLoader.displayImage(groupList.get(position).getBrandUrl(), holder.iv_car, options);
		// A recycled row still holds the model views of the position it showed before, so they are
		// removed before the panel is rebuilt.
		vh.ll_carList.removeAllViews();
		// An empty childList means no rows show models. Once it has entries,
		// childList.get(position) needs at least as many entries as groupList, or it throws
		// IndexOutOfBoundsException.
		if (childList.size() > 0) {
			ArrayList<CarSize> carList = childList.get(position);
			if (carList.size() > 0) {
				// The panel is expanded on every bind that has models, so a collapse does not
				// survive scrolling. A brand with no models keeps whatever visibility its recycled
				// view had.
				vh.ll_carList.setVisibility(View.VISIBLE);
				vh.ll_carList.removeAllViews();
				for (int i = 0; i < carList.size(); i++) {
					final CarSize carType = carList.get(i);
					// Writes the brand's name and id into each model bean, so the click handler
					// can build the label from the model alone.
					carType.setBrandName(carSize.getName());
					carType.setBrandId(carSize.getBrandId());
					View size_hv = inflater.inflate(R.layout.carsize_listview_item_item, vh.ll_carList, false);
					RelativeLayout rl_carSize = (RelativeLayout) size_hv.findViewById(R.id.rl_carSize);
					rl_carSize.setBackgroundResource(R.drawable.back);
					TextView tv_sizeName = (TextView) size_hv.findViewById(R.id.tv_name);
					tv_sizeName.setText(carType.getName());
					vh.ll_carList.addView(size_hv);
					rl_carSize.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The label is a plain concatenation with no separator. For example,
							// brand "Audi" and model "A4" give "AudiA4".
							brandsActivity.setResult(carType.getId(), carType.getBrandName() + carType.getName());
						}
					});
				}
			}
		}
		
		// The toggle flips only the view's current visibility and nothing is stored per position,
		// so the collapsed state travels with the recycled view, not with the brand.
		vh.rl_car.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (holder.ll_carList.getVisibility()==View.GONE) {
					holder.ll_carList.setVisibility(View.VISIBLE);
				}else {
					holder.ll_carList.setVisibility(View.GONE);
				}
			}
		});
				return convertView;
	}
	

	public interface onRightItemClickListener {  
      }  
    
    static final class ViewHolder{
		RelativeLayout rl_car;
		LinearLayout ll_carList;
		TextView tv_name;
		ImageView iv_car;
	}
}
