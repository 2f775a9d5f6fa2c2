/*
 * Binds one saved-car row in a RecyclerView. It shows the brand logo through the shared
 * ImageLoader, a title built from the car's brand, series and model, and a selection mark whose
 * visibility and click handling depend on edit mode. Clicks go to the adapter's
 * OnSelectItemListener with the bound position: select in edit mode, onItemClick otherwise. The
 * display options come in through the constructor and are reused for every logo load.
 */
package com.eldara.carmaster.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.MyCarListAdapter;
import com.loopj.http.entity.MyCarListItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCarListViewHolder extends RecyclerView.ViewHolder{
	private RelativeLayout rl_item;
	private ImageView iv_icon;
	private ImageView iv_select_state;
	private TextView tv_car_info;
	private DisplayImageOptions options;
	public MyCarListViewHolder(View itemView,DisplayImageOptions options) {
		super(itemView);
		initView(itemView);
		this.options = options;
	}
	
	private void initView(View itemView) {
		rl_item = (RelativeLayout)itemView.findViewById(R.id.rl_item);
		iv_icon = (ImageView)itemView.findViewById(R.id.iv_icon);
		iv_select_state = (ImageView)itemView.findViewById(R.id.iv_select_state);
		tv_car_info= (TextView)itemView.findViewById(R.id.tv_car_info);
		tv_car_info= (TextView)itemView.findViewById(R.id.tv_car_info);
	}

	/**
	 * Listeners are replaced on every bind because holders are recycled, and position is captured
	 * when bind runs, so a callback reports the position of the latest bind. A null item leaves
	 * the views as the previous bind left them.
	 */
	public void setData(final MyCarListItemInfo myCarinfo,boolean isEdit,final int position,final MyCarListAdapter.OnSelectItemListener listener){
		if(myCarinfo!=null){
			String logo = myCarinfo.getBrand().getLogo();
			ImageLoader.getInstance().displayImage(logo, iv_icon, options);
			if(isEdit){
				// In edit mode the default car cannot be selected: its mark is hidden, and both
				// click handlers below ignore taps on it.
				if(myCarinfo.isIs_default()){
					iv_select_state.setVisibility(View.GONE);
				}else{
					iv_select_state.setVisibility(View.VISIBLE);
				}
				rl_item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(myCarinfo.isIs_default()){
						}else if(listener!=null){
							listener.select(position);
						}
					}
				});
				iv_select_state.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(myCarinfo.isIs_default()){
						}else if(listener!=null){
							listener.select(position);
						}
					}
				});
			}else{
				rl_item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener!=null){
							listener.onItemClick(position);
						}
					}
				});
				// Outside edit mode the mark is hidden, though its image is still set below from
				// isSelect.
				iv_select_state.setVisibility(View.GONE);
			}
			if(myCarinfo.isSelect()){
				iv_select_state.setImageResource(R.drawable.icon_item_select);
			}else{
				iv_select_state.setImageResource(R.drawable.icon_item_not_select);
			}
			// Without a model the title is the brand name and series name joined by a space, e.g.
			// "X" and "Y" give "X Y". With a model it is the model year plus "款 ", then the series
			// and the model name.
			if(myCarinfo.getModel()==null){
				tv_car_info.setText(myCarinfo.getBrand().getName()+" "+myCarinfo.getSeries().getCname());
			}else{
				tv_car_info.setText(myCarinfo.getModel().getModel_year()
						+"款 "+myCarinfo.getSeries().getCname()+" "+myCarinfo.getModel().getName());
			}
		}
	}
}
