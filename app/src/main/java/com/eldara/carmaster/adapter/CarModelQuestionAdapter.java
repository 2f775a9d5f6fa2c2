/*
 * Builds a three-level picker inside each brand row. The brand header toggles its series list, a
 * series header expands its year chips, and a year chip lists that year's models. Tapping a model
 * marks it and reports series id, model id, series name, year label and model name to the
 * listener. Tapping a year chip or a series header reports all nulls instead. Defaults from
 * setDefaultSelect are pre-expanded and reported while binding, and any user tap resets them. The
 * four view lists gather child views from every bind, so taps can reset highlights and collapse
 * sections across rows.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.BrandsModel4QusetionActivity;
import com.eldara.carmaster.widget.AutoLineLinerLayout;
import com.loopj.http.entity.CarInfoBean;
import com.loopj.http.entity.CarInfoBean.CarSeriesInfo;
import com.loopj.http.entity.CarInfoBean.CarSeriesInfo.ModelsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarModelQuestionAdapter extends BaseAdapter {

	private BrandsModel4QusetionActivity activity;
	private Context mContext;

	private ArrayList<CarInfoBean.CarInfo> groupList;
	//加载品牌图片
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private BrandsModel4QusetionActivity brandsActivity;

    private LayoutInflater inflater;
	
	private boolean tag=true;
	private boolean tag2=true;

	/**
	 * Year chip containers of every series bound so far; a series header tap hides all of them
	 * before opening its own.
	 */
	private ArrayList<LinearLayout> yearLayoutArray=new ArrayList<LinearLayout>();

	/**
	 * Model list containers, hidden together with the year chips on that same tap.
	 */
	private ArrayList<LinearLayout> modelLayoutArray=new ArrayList<LinearLayout>();

	/**
	 * Check marks of every model row built; a model tap hides them all, then shows only its own.
	 */
	private ArrayList<ImageView> modelItemArray=new ArrayList<ImageView>();

	/**
	 * Year chips of every series; year and series taps restore each one to the default background
	 * and text color.
	 */
	private ArrayList<TextView> yearItemArray=new ArrayList<TextView>();
	// 当前车型 id, 默认
	private int mDefSeries_id = -1;
	private int mDefmodel_id = -1;
	private String mDefYear = "";

	/**
	 * One image URL from bindData, loaded into every brand row's logo.
	 */
	private String brandUrl;

	private onRightItemClickListener mListener = null;

	/**
	 * 回调接口
	 */
	public interface onRightItemClickListener {

		/**
		 * @param series_id  车系id
		 * @param model_id  车型id
		 * @param seriesName 车系名
		 * @param yearLabel 年份
		 * @param modelName 车型
         */

		void onRightItemClick(String series_id,String model_id,String seriesName,String yearLabel,String modelName);
	}

	//控件缓存
	static final class ViewHolder {
		RelativeLayout rl_car;
		TextView tv_name;
		ImageView iv_car;
		LinearLayout  ll_carList;
	}
	
	/**
	 * The Context must be a BrandsModel4QusetionActivity, since it is cast to that type; any other
	 * context throws ClassCastException.
	 */
	public CarModelQuestionAdapter(Context mContext, LayoutInflater inflater,
			ImageLoader imageLoader, DisplayImageOptions options) {
		super();
		this.mContext = mContext;
        this.inflater = inflater;
        activity = (BrandsModel4QusetionActivity) mContext;
		this.imageLoader = imageLoader;
		this.options = options;
		groupList = new ArrayList<CarInfoBean.CarInfo>();
		brandsActivity = (BrandsModel4QusetionActivity) mContext;
	}
	
	/**
	 * Appends rather than replaces and does not notify; call clearData first to replace, and
	 * notifyDataSetChanged afterwards to redraw.
	 */
	public void bindData(ArrayList<CarInfoBean.CarInfo> result,String brandUrl){
		this.groupList.addAll(result);
		this.brandUrl=brandUrl;
	}
	
	public void clearData(){
		groupList.clear();
	}
	
	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		
		final CarInfoBean.CarInfo carInfo = groupList.get(position);
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.carsize_listview_item, null);
            vh.rl_car=(RelativeLayout)view.findViewById(R.id.rl_car);
            vh.ll_carList=(LinearLayout)view.findViewById(R.id.ll_carList);
            vh.tv_name=(TextView)view.findViewById(R.id.tv_name);
            vh.iv_car=(ImageView)view.findViewById(R.id.iv_car);
            
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
		// The same holder as vh, copied into a final local so the brand header listener below can
		// use it.
		final ViewHolder holder = (ViewHolder) view.getTag();
        holder.tv_name.setText(carInfo.getName());
        // The placeholder is set before the asynchronous load, so a recycled row does not show the
        // previous logo while loading.
        holder.iv_car.setImageResource(R.drawable.icon_logo);
		imageLoader.displayImage(brandUrl, holder.iv_car, options);
        ArrayList<CarSeriesInfo> series = carInfo.getSeries();
        // A matching default model found further down is reported when this row is bound.
        if (series.size() > 0) {
            vh.ll_carList.setVisibility(View.VISIBLE);
            // Clears series views left in a recycled row before rebuilding them all from this
            // brand's data.
            vh.ll_carList.removeAllViews();
            for (int i=0;i < series.size(); i++) {
                final  CarSeriesInfo carSeriesInfo = series.get(i);
                // Passing the parent with false gives the view its layout params without attaching
                // it, so addView below adds each series once.
                View size_hv= inflater.inflate(R.layout.carsize_listview_item_item,vh.ll_carList, false);
				RelativeLayout rl_carSize= (RelativeLayout) size_hv.findViewById(R.id.rl_carSize);
				final ImageView iv_open_icon = (ImageView) size_hv.findViewById(R.id.iv_open_icon);
				iv_open_icon.setVisibility(View.VISIBLE);
				iv_open_icon.setImageResource(R.drawable.icon_list_open);
				rl_carSize.setBackgroundResource(R.drawable.back);
				final AutoLineLinerLayout ll_year_layout =(AutoLineLinerLayout) size_hv.findViewById(R.id.ll_year_layout);
				yearLayoutArray.add(ll_year_layout);
				final LinearLayout ll_model =(LinearLayout) size_hv.findViewById(R.id.ll_model);
				modelLayoutArray.add(ll_model);
                TextView tv_sizeName=(TextView) size_hv.findViewById(R.id.tv_name);
                tv_sizeName.setText(carSeriesInfo.getCname());
				vh.ll_carList.addView(size_hv);
				ll_year_layout.removeAllViews();
				ll_model.removeAllViews();

				final List<ModelsBean> models = carSeriesInfo.getModels();

				// The default series starts with its years shown and the close icon, instead of
				// collapsed.
				if (carSeriesInfo.getId() == mDefSeries_id) {
					ll_year_layout.setVisibility(View.VISIBLE);
					iv_open_icon.setImageResource(R.drawable.icon_list_close);
					yearLayoutArray.add(ll_year_layout);
				}
                for (int j = 0; j < models.size(); j++) {
					View year_item = inflater.inflate(
							R.layout.item_car_info_year, ll_year_layout, false);
					final TextView tv_year=(TextView) year_item.findViewById(R.id.tv_year);

					yearItemArray.add(tv_year);

					final ModelsBean modelsBean = models.get(j);
					tv_year.setText(modelsBean.getLabel());
					ll_year_layout.addView(year_item);
					/*如果是默认选中的车系和年份，则选中该年份并显示车型列表*/
					if(TextUtils.equals(mDefYear, String.valueOf(models.get(j).getYear()))&&carSeriesInfo.getId()==mDefSeries_id){
						yearItemArray.add(tv_year);
						ll_model.setVisibility(View.VISIBLE);
						tv_year.setBackgroundResource(R.drawable.rectangle_select);
						tv_year.setTextColor(mContext.getResources().getColor(R.color.ff4422));
						final List<ModelsBean.SubBean> sub = models.get(j).getSub();
						ll_model.removeAllViews();


						for (int h = 0; h < sub.size(); h++) {

							final ModelsBean.SubBean subBean = sub.get(h);
							View model_item= inflater.inflate(R.layout.carsize_listview_item_item_item, ll_model, false);

							TextView tv_sizeName1=(TextView) model_item.findViewById(R.id.tv_name);

							final ImageView iv_select = (ImageView) model_item.findViewById(R.id.iv_select);
							modelItemArray.add(iv_select);

							tv_sizeName1.setText(subBean.getName());
							ll_model.addView(model_item);

							model_item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Clearing the defaults stops a later rebind from re-expanding
									// the default series or reporting the default model again.
									mDefYear = "";
									mDefmodel_id = 0;
									mDefSeries_id = 0;
									for(ImageView view:modelItemArray){
									    view.setVisibility(View.GONE);
									}
									iv_select.setVisibility(View.VISIBLE);

									if (mListener != null)
										mListener.onRightItemClick(String.valueOf(carSeriesInfo.getId()),
												String.valueOf(subBean.getId()),
												carSeriesInfo.getName(), modelsBean.getLabel(),
												subBean.getName());
								}
							});

							if (mDefmodel_id == subBean.getId()) {
								iv_select.setVisibility(View.VISIBLE);
							if (mListener != null)
								mListener.onRightItemClick(String.valueOf(carSeriesInfo.getId()),
										String.valueOf(subBean.getId()),
										carSeriesInfo.getName(), modelsBean.getLabel(),
										subBean.getName());
							}

						}

					}
					// Picking a year clears any selected model for the caller, highlights only
					// this chip, and rebuilds the model list from this year's entries.
					year_item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							for(TextView tv:yearItemArray){
								tv.setBackgroundResource(R.drawable.rectangle_default);
								tv.setTextColor(mContext.getResources().getColor(R.color.tv6));
							}

							if (mListener != null)
									mListener.onRightItemClick(null, null, null, null, null);
							mDefYear = "";
							mDefmodel_id = 0;
							mDefSeries_id = 0;

							tv_year.setBackgroundResource(R.drawable.rectangle_select);
							tv_year.setTextColor(mContext.getResources().getColor(R.color.ff4422));
							ll_model.setVisibility(View.VISIBLE);

							List<ModelsBean.SubBean> sub = modelsBean.getSub();

							ll_model.removeAllViews();
							for (int h = 0; h < sub.size(); h++) {
								final ModelsBean.SubBean subBean = sub.get(h);
								View model_item= inflater.inflate(R.layout.carsize_listview_item_item_item, ll_model, false);

								TextView tv_sizeName=(TextView) model_item.findViewById(R.id.tv_name);
								final ImageView iv_select = (ImageView) model_item.findViewById(R.id.iv_select);
								modelItemArray.add(iv_select);
								tv_sizeName.setText(subBean.getName());
								ll_model.addView(model_item);
								model_item.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
                                        for(ImageView view:modelItemArray){
                                            view.setVisibility(View.GONE);
                                        }

										iv_select.setVisibility(View.VISIBLE);
										if (mListener != null)
												mListener.onRightItemClick(String.valueOf(carSeriesInfo.getId()),
														String.valueOf(subBean.getId()),
														carSeriesInfo.getName(), modelsBean.getLabel(),
														subBean.getName());
									}
								});
								if (mDefmodel_id == subBean.getId()) {
									iv_select.setVisibility(View.VISIBLE);
									if (mListener != null)
										mListener.onRightItemClick(String.valueOf(carSeriesInfo.getId()),
												String.valueOf(subBean.getId()),
												carSeriesInfo.getName(), modelsBean.getLabel(),
												subBean.getName());
								}
							}


						}
					});
				}
                
                // Works as an accordion: tapping an open series closes it, and tapping a closed
                // one closes every series first, then opens this one. Either way, year highlights
                // and defaults are reset and the caller gets all nulls.
                rl_carSize.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
						for(TextView tv:yearItemArray){
							tv.setBackgroundResource(R.drawable.rectangle_default);
							tv.setTextColor(mContext.getResources().getColor(R.color.tv6));
						}

						mDefSeries_id = 0;
						mDefYear = "";
						mDefmodel_id = 0;
						if (mListener != null)
								mListener.onRightItemClick(null, null, null, null, null);
						if(ll_year_layout.getVisibility()==View.VISIBLE){
							ll_year_layout.setVisibility(View.GONE);
							ll_model.setVisibility(View.GONE);
							iv_open_icon.setImageResource(R.drawable.icon_list_open);
						}else{
							for(LinearLayout ll_year:yearLayoutArray){
								ll_year.setVisibility(View.GONE);
							}
							for(LinearLayout ll_model:modelLayoutArray){
								ll_model.setVisibility(View.GONE);
							}
							ll_year_layout.setVisibility(View.VISIBLE);
							iv_open_icon.setImageResource(R.drawable.icon_list_close);

						}
						
					}
				});
            }
           
        } else {
            vh.ll_carList.removeAllViews();
        }
        // The brand header only toggles its series list and leaves every selection untouched.
        vh.rl_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (holder.ll_carList.getVisibility() == View.GONE) {
                    holder.ll_carList.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_carList.setVisibility(View.GONE);
                }
            }
        });


        return view;
	}

	/**
	 * Takes effect on the next bind; the year is compared as text against each model's numeric
	 * year.
	 */
	public void setDefaultSelect(int series_id, int model_id, String year) {
		this.mDefSeries_id = series_id;
		this.mDefmodel_id = model_id;
		this.mDefYear = year;
	}
	
	/**
	 * Null is allowed; each report is skipped while no listener is set.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
