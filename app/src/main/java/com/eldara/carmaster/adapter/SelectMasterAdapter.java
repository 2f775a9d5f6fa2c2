/*
 * Fills a list of selectable Master rows, each showing an avatar, a name, a grade icon, skills and
 * the price of the "ask" service, plus a selected/unselected marker. getView inflates a row or
 * reuses one, and a SelectMasterHolder binds the Master at that position. A MasterItemClick tied
 * to the same position flips that Master's isSelected flag and calls notifyDataSetChanged, so
 * every visible row is bound again with its new marker. The list is kept by reference, so
 * selection is written into the caller's own Master objects.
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
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.loopj.http.data.Master;
import com.loopj.http.entity.MasterGradeInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectMasterAdapter extends BaseAdapter{

	/**
	 * Entries must be Master, because getView and MasterItemClick cast each one by position. A
	 * null list is allowed, and getCount treats it as empty.
	 */
	private List mMasters;
	
	private Context context;

	public SelectMasterAdapter(List masters, Context context) {
		super();
		this.mMasters = masters;
		this.context = context;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view never calls getView and nothing
		// dereferences mMasters.
		if (null == mMasters) {
			return 0;
		}else {
			return mMasters.size();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectMasterHolder holder = null;
        // A recycled row already carries its holder in its tag, so findViewById runs only once per
        // inflated row. Inflating with the parent but attachToRoot false applies the row XML's
        // layout params without adding the view to the parent twice.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_select_master, parent, false);

            holder = new SelectMasterHolder(convertView);

            convertView.setTag(holder);
        }else{

            holder = (SelectMasterHolder) convertView.getTag();
        }

        // A new listener is made on every bind, so a recycled row always toggles the Master at its
        // current position and not the one it was first inflated for.
        holder.setData((Master) mMasters.get(position), context, new MasterItemClick(position));

		return convertView;
	}

    static class SelectMasterHolder{

    	/**
    	 * Grade icons are cached in memory and on disk, and stretched to fill the ImageView.
    	 */
    	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        private RelativeLayout rl_master_root;
		public CircleImageView civ_master_avatar;// 专家头像
		public TextView tv_master_name;// 专家name
		public ImageView iv_master_title;// 专家职位
		public TextView tv_master_skill;// 擅长
		public ImageView iv_master_select;// 选择
		public TextView tv_master_consult_price;//收费
    	
    	public SelectMasterHolder(View itemView){
    		rl_master_root = (RelativeLayout) itemView.findViewById(R.id.rl_master_root);
    		civ_master_avatar = (CircleImageView) itemView.findViewById(R.id.civ_master_avatar);
    		tv_master_name = (TextView) itemView.findViewById(R.id.tv_master_name);
    		iv_master_title = (ImageView) itemView.findViewById(R.id.iv_master_title);
    		tv_master_skill = (TextView) itemView.findViewById(R.id.tv_master_skill);
    		iv_master_select = (ImageView) itemView.findViewById(R.id.iv_master_select);
    		tv_master_consult_price = (TextView) itemView.findViewById(R.id.tv_master_consult_price);
    	}

		/**
		 * A null Master returns early, so the row keeps whatever the previous bind left in it,
		 * including the old click listener.
		 */
		public void setData(final Master data, Context context, View.OnClickListener l) {
			if (null == data) {
				return;
			}
			ViewContentHelper.setImgUrl(civ_master_avatar, data.getAvatar_file(), R.drawable.ic_person);
			ViewContentHelper.setText(tv_master_name, data.getUser_name());

			MasterGradeInfo grade_info = data.getGrade_info();
			// Cancelling any pending load and clearing the image first stops a recycled row from
			// showing, or later receiving, the previous Master's grade icon. With no grade info or
			// an empty icon URL, the icon stays blank.
			ImageLoader.getInstance().cancelDisplayTask(iv_master_title);
			iv_master_title.setImageDrawable(null);
			if (grade_info != null) {
				if (!TextUtils.isEmpty(grade_info.getIcon())) {
					ImageLoader.getInstance().displayImage(
							grade_info.getIcon(), iv_master_title, options);
				}

			}

			// If getMem returns null, replace throws and the catch blanks the skill text. For
			// example, "A,B" becomes "擅长:A、B".
			try {
				ViewContentHelper.setText(tv_master_skill, "擅长:" + data.getMem().replace(",", "、"));
			} catch (Exception e) {
				tv_master_skill.setText("");
			    	
			}
			// The price stays 0 unless a service named exactly "ask" is found, and the first match
			// wins. A null service list or null item is caught and logged. Because ask_price is a
			// float, a price of 30 shows as "30.0元" and no match shows "0.0元".
			float ask_price = 0;
			try {
				List<AnswerBean.MasterServiceItem> services = data.getServices();
				int count = services.size();
				for (int i = 0; i < count; i++) {
					AnswerBean.MasterServiceItem item = services.get(i);
					if (TextUtils.equals("ask", item.getName())) {
						ask_price = item.getPrice();
						break;
					}
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			
			ViewContentHelper.setText(tv_master_consult_price, ask_price + "元");

			// The marker follows the flag stored on the Master itself, so it survives row
			// recycling.
			if (data.isSelected()) {
				iv_master_select.setImageResource(R.drawable.ic_selected);
			}else {
				iv_master_select.setImageResource(R.drawable.ic_no_selected);
			}
			
			rl_master_root.setOnClickListener(l);
		}

    }
    
    /**
     * This is a non-static inner class so it can reach mMasters and the enclosing adapter's
     * notifyDataSetChanged.
     */
    class MasterItemClick implements View.OnClickListener{

    	private int position;

		public MasterItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {
				// The list is read at click time. If it has shrunk since binding, get throws, and
				// the catch only logs it.
				Master item = (Master) mMasters.get(position);
				if (null == item) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Nothing clears the other entries, so several Masters can be selected at once.
				// notifyDataSetChanged triggers the rebind that swaps the marker image.
				item.setIsSelected(!item.isSelected());
				notifyDataSetChanged();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			// The tracking call is made on every path, including the early return for a null entry
			// and after a caught exception.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
    	
    }
}
