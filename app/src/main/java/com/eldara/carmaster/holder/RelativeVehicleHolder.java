/*
 * Holds two RecyclerView holders for a vehicle page: a footer whose loading row is shown on
 * creation, and a header for one car. HeadHolder.setData fills in the cover, logo, name and the
 * question, mechanic and user counts from a RelativeVehicleInfo.Car, or blanks them when the car
 * is null. The back, change-brand and collection clicks all go to one shared listener passed in by
 * the caller.
 */
package com.eldara.carmaster.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;
import com.loopj.http.entity.RelativeVehicleInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RelativeVehicleHolder {

	public static class FooterHolder extends RecyclerView.ViewHolder{
		private LinearLayout rootView;
		public FooterHolder(View itemView) {
			super(itemView);
			// The footer row is made visible as soon as the holder is created; nothing in this
			// class hides it again.
			rootView = (LinearLayout)itemView.findViewById(R.id.refresh_list_fotter_parent);
			rootView.setVisibility(View.VISIBLE);
		}
	}
	
	public static class HeadHolder extends RecyclerView.ViewHolder{
		private ImageView mBackBtn;
		private ImageView mBgCover;
		private CircleImageView mBrandLogo;
		private ImageView mChangeBrand;
		private TextView mHotQuesTip;
		private TextView mQuesCount;
		private TextView mMasterNum;
		private TextView mUserNum;
		private ImageView mCollectGo;
		private RelativeLayout mQuesColleat;
		private TextView mBrandName;
		private TextView mUnOnlineTip;
		
		public HeadHolder(View itemView) {
			super(itemView);
			init(itemView);
		}
		private void init(View view) {
			mBgCover = (ImageView) view.findViewById(R.id.iv_rel_car_pic);
			mBrandLogo = (CircleImageView) view.findViewById(R.id.iv_rel_car_logo);
			mBrandName = (TextView)view.findViewById(R.id.tv_rel_car_name);
			mChangeBrand = (ImageView) view.findViewById(R.id.tv_rel_car_more);
			mQuesCount = (TextView)view.findViewById(R.id.tv_rel_car_ques_count);
			mMasterNum = (TextView)view.findViewById(R.id.tv_rel_car_master_count);
			mUserNum = (TextView)view.findViewById(R.id.tv_rel_car_user_count);
			mQuesColleat = (RelativeLayout)view.findViewById(R.id.rl_rel_car_head_btm);
			mCollectGo = (ImageView)view.findViewById(R.id.iv_rel_car_go);
			mUnOnlineTip = (TextView) view.findViewById(R.id.tv_rel_car_collect_tip);
			mHotQuesTip= (TextView)view.findViewById(R.id.tv_rel_car_hot_ques_text);
			mBackBtn = (ImageView) view.findViewById(R.id.iv_rel_car_back);
		}
		
		/**
		 * Blank state for a null car. The logo and change-brand icon become INVISIBLE rather than
		 * GONE, so they keep their space in the layout. Listeners from an earlier bind stay
		 * attached.
		 */
		private void setDefault(){
			mBgCover.setVisibility(View.GONE);
			mBrandLogo.setVisibility(View.INVISIBLE);
			mBrandName.setText("");
			mChangeBrand.setVisibility(View.INVISIBLE);
			mQuesCount.setText("");
			mMasterNum.setText("");
			mUserNum.setText("");
			mQuesColleat.setVisibility(View.GONE);
			mHotQuesTip.setVisibility(View.GONE);
		}

		/**
		 * Each text field falls back to "" when its value is null or empty, so a recycled header
		 * never keeps a previous car's name or counts.
		 */
		public void setData(int screenWidth, RelativeVehicleInfo.Car car, View.OnClickListener listener, DisplayImageOptions options,boolean hasQustList) {
			if(car==null){
				setDefault();
			}else{
				// The same listener serves back, change-brand and the collection row, so it has to
				// tell them apart by the clicked view.
				mBackBtn.setOnClickListener(listener);
				if(!TextUtils.isEmpty(car.getCover())){
					mBgCover.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(car.getCover(), mBgCover, options);
				}else{
					mBgCover.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(car.getLogo())){
					mBrandLogo.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(car.getLogo(), mBrandLogo, options);
				}else{
					// A missing logo uses GONE here, unlike INVISIBLE in setDefault, so the logo's
					// space collapses.
					mBrandLogo.setVisibility(View.GONE);
				}
				if(TextUtils.isEmpty(car.getName())){
					mBrandName.setText("");
				}else{
					mBrandName.setText(car.getName());
				}
				mChangeBrand.setOnClickListener(listener);
				if(TextUtils.isEmpty(car.getQuestion_count())){
					mQuesCount.setText("");
				}else{
					mQuesCount.setText(car.getQuestion_count());
				}
				if(TextUtils.isEmpty(car.getMechanic_count())){
					mMasterNum.setText("");
				}else{
					mMasterNum.setText(car.getMechanic_count());
				}
				if(TextUtils.isEmpty(car.getUser_count())){
					mUserNum.setText("");
				}else{
					mUserNum.setText(car.getUser_count());
				}
				// With no article URL the collection row gets no click listener, its arrow is
				// hidden and the not-online tip is shown; with a URL it is the reverse.
				if(TextUtils.isEmpty(car.getArticle_url())){
					mQuesColleat.setOnClickListener(null);
					mCollectGo.setVisibility(View.GONE);
					mUnOnlineTip.setVisibility(View.VISIBLE);
				}else{
					mQuesColleat.setOnClickListener(listener);
					mCollectGo.setVisibility(View.VISIBLE);
					mUnOnlineTip.setVisibility(View.GONE);
				}
				// Only the text changes here: "热门问题" (hot questions) when there is a question
				// list, "暂无数据" (no data) otherwise. Its visibility is left as it was.
				if(hasQustList){
					mHotQuesTip.setText("热门问题");
				}else{
					mHotQuesTip.setText("暂无数据");
				}
			}
		}
	}
}
