/*
 * Binds a user's car list to list rows, each showing the car's brand, series name, series logo,
 * and either a bind marker or a delete button. The adapter keeps one selected series id. It starts
 * as the series of the first default car whose row is drawn, and clickItem changes it.
 * getDefaultCar reports it only after clickItem has actually changed it. setData and setEditState
 * both reset that selection, and edit mode swaps the bind marker for a delete button on
 * non-default cars. Deleting removes the car from the same list object that was passed in, then
 * tells the ManageAction how many cars remain.
 */
package com.eldara.carmaster.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.UserCarList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarManageAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the delete button's remove also shrinks the caller's list;
     * null is accepted and shows an empty list.
     */
    private List<UserCarList.CarInfo> mData;
    private LayoutInflater mInflater;

    private boolean mIsEdited;      // 是否进入了编辑状态

    private ManageAction mAction = null;

    /**
     * Series id of the row that shows the selected marker; while null or empty, binding the
     * default car's row fills it in.
     */
    private String mSelectedSeriesId;

    /**
     * True only after clickItem picked a series different from the current one; setData and
     * setEditState set it back to false.
     */
    private boolean mChanged = false;

    /**
     * A null data list is accepted, but a null inflater fails here because getView inflates every
     * new row with it.
     */
    public CarManageAdapter(List<UserCarList.CarInfo> data, LayoutInflater inflater) throws Exception {
        if (inflater == null) {
            throw new Exception("param inflater must not be null");
        }
        mData = data;
        mInflater = inflater;
    }

    public void setData(List<UserCarList.CarInfo> data) {
        mData = data;
        mChanged = false;
        mSelectedSeriesId = null;
        notifyDataSetChanged();
    }

    /**
     * Tapping the series that is already selected does nothing, so mChanged and the display stay
     * as they were. A bad position throws inside the try and is only logged.
     */
    public void clickItem(int position) {
        try {
            if (mData != null) {
                UserCarList.CarInfo info = mData.get(position);
                if (info != null) {
                    if (!TextUtils.equals(mSelectedSeriesId, info.getSeries_id())) {
                        mSelectedSeriesId = info.getSeries_id();
                        mChanged = true;
                        notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    public void setAction(ManageAction action) {
        mAction = action;
    }

    /**
     * Switching mode drops any pending selection, so getDefaultCar returns null until the user
     * taps a row again.
     */
    public void setEditState(boolean isEdit) {
        mIsEdited = isEdit;
        mChanged = false;
        mSelectedSeriesId = null;
        notifyDataSetChanged();
    }


    /**
     * For example, if the default series "12" is shown and the user taps a car of series "15",
     * this returns "15". If nothing was tapped, it returns null even though "12" is shown as
     * selected.
     */
    public String getDefaultCar() {
        return !mChanged ? null : mSelectedSeriesId;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CarManageItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_manage_item, null);
            holder = new CarManageItemHolder();
            holder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarManageItemHolder) convertView.getTag();
        }
        // If the list is null or has shrunk, the get throws and the row keeps whatever the
        // recycled view showed before.
        UserCarList.CarInfo info = null;
        try {
            info = mData.get(position);
        } catch (Exception e) {}
        if (info != null) {
            holder.setData(info, mIsEdited);
        }
        return convertView;
    }

    public interface ManageAction {
        /**
         * Called after the car is already removed and the list redrawn; num is the remaining size,
         * so with 3 cars and one deleted it is 2.
         */
        void delete(UserCarList.CarInfo info, int num);
    }

    /**
     * Caches one row's child views, found once in init and reused on each rebind through the view
     * tag.
     */
    protected class CarManageItemHolder {

        private RelativeLayout mBindLayout;

        private ImageView mBindImgView;

        private TextView mBindTextView;

        private TextView mBrandNameView;

        private ImageView mCarLogoView;

        private ImageView mDeleteView;

        private TextView mSeriesView;

        public void init(View convertView) {
            mBindImgView = (ImageView) convertView.findViewById(R.id.iv_car_manage_item_bind_icon);
            mBindTextView = (TextView) convertView.findViewById(R.id.tv_car_manage_item_bind_text);
            mBrandNameView = (TextView) convertView.findViewById(R.id.tv_car_manage_item_brand);
            mCarLogoView = (ImageView) convertView.findViewById(R.id.iv_car_manage_item_source);
            mDeleteView = (ImageView) convertView.findViewById(R.id.iv_car_manage_item_delete);
            mSeriesView = (TextView) convertView.findViewById(R.id.tv_car_manage_item_series);
            mBindLayout = (RelativeLayout) convertView.findViewById(R.id.rl_car_manage_item_bind);
        }

        public void setData(final UserCarList.CarInfo info, boolean isEdited) {

            if (info != null) {
                // Only non-default cars in edit mode show the delete button; the default car, and
                // every car outside edit mode, show the bind area instead.
                if (isEdited) {
                    if (info.is_default()) {
                        mDeleteView.setVisibility(View.GONE);
                        mBindLayout.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteView.setVisibility(View.VISIBLE);
                        mBindLayout.setVisibility(View.GONE);
                    }
                } else {
                    mDeleteView.setVisibility(View.GONE);
                    mBindLayout.setVisibility(View.VISIBLE);
                }
                mDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards again on the default flag, so the default car is never removed by
                        // this listener.
                        if (!info.is_default()) {
                            try {
                                mData.remove(info);
                                notifyDataSetChanged();
                                mAction.delete(info, mData.size());
                            } catch (Exception e) {
                                BCBLog.d("", e);
                            }


                        }
                    }
                });
                String logoStr = null;
                try {
                    logoStr = info.getSeries().getPic();
                } catch (Exception e) {}
                if (!TextUtils.isEmpty(logoStr)) {
                    ImageLoader.getInstance().displayImage(logoStr, mCarLogoView);
                }
                // Seeds the selection from whichever default car is bound first, without setting
                // mChanged.
                if (info.is_default() && TextUtils.isEmpty(mSelectedSeriesId)) {
                    mSelectedSeriesId = info.getSeries_id();
                }
                // Matching is by series id, so two cars of the same series both show as selected.
                if (TextUtils.equals(mSelectedSeriesId, info.getSeries_id())) {
                    mBindImgView.setImageResource(R.drawable.icon_selected);
                    mBindTextView.setText("绑定车型");
                } else {
                    mBindTextView.setText("设为绑定");
                    mBindImgView.setImageResource(R.drawable.icon_not_selected);
                }
                mBindImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                String brandStr = "";
                String seriesStr = "";
                try {
                    brandStr = info.getBrand().getName();
                } catch (Exception e) {}
                try {
                    seriesStr = info.getSeries().getCname();
                } catch (Exception e) {}
                // Falls back to an empty string when the name is null or empty, or when the lookup
                // above threw.
                if (TextUtils.isEmpty(brandStr)) {
                    brandStr = "";
                }
                if (TextUtils.isEmpty(seriesStr)) {
                    seriesStr = "";
                }
                mBrandNameView.setText(brandStr);
                mSeriesView.setText(seriesStr);
            }
        }
    }

}
