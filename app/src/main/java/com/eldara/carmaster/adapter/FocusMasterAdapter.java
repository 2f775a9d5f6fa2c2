/*
 * Shows a user's followed masters in a RecyclerView list. The list is replaced by initData,
 * extended by appendData, or shrunk by removeFollow, and each change redraws the whole list. Each
 * row binds the master's avatar, name, grade icon and specialties through FocusMasterHolder. The
 * row's unfollow button hands the bound Master to the DiscardFollowCallback given at construction.
 * The DisplayImageOptions passed in are used only for the grade icon.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.loopj.http.data.Master;
import com.loopj.http.entity.MasterGradeInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FocusMasterAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private List<Master> mData;
    /**
     * May be null, in which case tapping the unfollow button does nothing.
     */
    private DiscardFollowCallback mCallback;
    private DisplayImageOptions options;

    public static interface DiscardFollowCallback {
        void discard(Master m);
    }

    public FocusMasterAdapter(Context ctx, DiscardFollowCallback listener, DisplayImageOptions options) {
        this.mCtx = ctx;
        this.mCallback = listener;
        this.options = options;
    }

    /**
     * Reuses the existing list when there is one. Unlike appendData, data must be non-null here,
     * because addAll is called on it without a check.
     */
    public void initData(List<Master> data) {
        if (mData == null) {
            mData = new ArrayList<Master>();
        } else {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and causes no redraw; otherwise the items are added after the current
     * ones.
     */
    public void appendData(List<Master> data) {
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<Master>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by Master.equals. If initData and appendData were never called, mData is null and
     * the resulting exception is swallowed, so nothing changes.
     */
    public void removeFollow(Master master) {
        try {
            mData.remove(master);
            notifyDataSetChanged();
        } catch (Exception e) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_focus_master_list, viewGroup, false);
        return new FocusMasterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // An out-of-range position or an unexpected holder type is logged instead of crashing the
        // list.
        try {
            ((FocusMasterHolder)viewHolder).setData(mData.get(pos));
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until data has first been supplied.
        return mData == null ? 0 : mData.size();
    }

    class FocusMasterHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_master_avatar, iv_item_master_title;
        private TextView tv_item_master_name, tv_item_master_brand;
        private TextView tv_discard_focus;
        private RelativeLayout rl_item_focus_master_root;

        public FocusMasterHolder(View view) {
            super(view);
            iv_item_master_avatar = (ImageView) view.findViewById(R.id.iv_item_master_avatar);
            tv_item_master_name = (TextView) view.findViewById(R.id.tv_item_master_name);
            iv_item_master_title = (ImageView) view.findViewById(R.id.iv_item_master_title);
            tv_item_master_brand = (TextView) view.findViewById(R.id.tv_item_master_brand);
            rl_item_focus_master_root = (RelativeLayout) view.findViewById(R.id.rl_item_focus_master_root);
            tv_discard_focus = (TextView) view.findViewById(R.id.tv_discard_focus);
        }

        public void setData(final Master master) {
            if (master != null) {
                // A MasterClick built for this master's uid replaces any row listener left from an
                // earlier binding of this recycled holder.
                rl_item_focus_master_root.setOnClickListener(new MasterClick(mCtx, master.getUid()));
                // An empty avatar path shows the icon_none drawable; otherwise the image loader
                // loads it with its default options.
                if (TextUtils.isEmpty(master.getAvatar_file())) {
                    iv_item_master_avatar.setImageResource(R.drawable.icon_none);
                } else {
                    ImageLoader.getInstance().displayImage(master
                        .getAvatar_file(), iv_item_master_avatar);
                }

                // The name is set to "" explicitly so a recycled row does not keep the previous
                // master's name.
                if (TextUtils.isEmpty(master.getRealname())) {
                    tv_item_master_name.setText("");
                } else {
                    tv_item_master_name.setText(master.getRealname());
                }

                MasterGradeInfo grade_info = master.getGrade_info();
                // The title image is cleared first, so it stays empty when grade_info or its icon
                // is missing.
                ImageLoader.getInstance().cancelDisplayTask(iv_item_master_title);
                iv_item_master_title.setImageDrawable(null);
                if (grade_info != null) {
                    if (!TextUtils.isEmpty(grade_info.getIcon())) {
                        ImageLoader.getInstance().displayImage(grade_info
                                .getIcon(), iv_item_master_title,
                            options);
                    }
                }

                // Commas in the specialty string become "、", so "a,b" is shown as "a、b". If
                // getMem() returns null, the exception is caught and memStr stays null.
                String memStr = null;
                try {
                    memStr = master.getMem().replace(",", "、");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(memStr)) {
                    memStr = "";
                }

                // The label is always written, even with nothing after "擅长: ", so recycled rows
                // are overwritten.
                ViewContentHelper.setText(tv_item_master_brand,"擅长: " + memStr);

                // The anonymous listener captures the final master, so the callback receives the
                // item bound at this time rather than whatever the holder shows later.
                tv_discard_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.discard(master);
                        }
                    }
                });
            }
        }
    }
}
