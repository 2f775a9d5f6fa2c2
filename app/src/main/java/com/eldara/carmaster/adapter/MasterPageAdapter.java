/*
 * Builds an expert's home page list: a header at position 0 shows the expert's info, comment count
 * and follow state, and one row per question follows at index position - 1. Nothing is shown until
 * setMasterInfo has been called. Because setMasterInfo does not refresh, the page appears on the
 * next notify, such as the one from setComments. setComments replaces the questions and the count,
 * appendComments adds a further page, and focusMaster changes the follow state in place.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.MasterPageHolder;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.MasterHomePage;
import com.loopj.http.entity.QuestionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MasterPageAdapter extends RecyclerView.Adapter {
    private final int TYPE_HEADER = 0;
    private final int TYPE_COMMENT = 1;
    private MPCallback mCallback;
    private Context mCtx;
    private DisplayImageOptions mOptions;
    private String commentCount;
    private MasterHomePage.MasterHomePageResult masterInfo;
    /**
     * Owned list that setComments and appendComments copy into; it stays null until the first of
     * those calls.
     */
    private List<QuestionBean> comments;

    public MasterPageAdapter(Context ctx, MPCallback callback, DisplayImageOptions options) {
        this.mCtx = ctx;
        this.mCallback = callback;
        mOptions = options;
    }

    public void setMasterInfo(MasterHomePage.MasterHomePageResult info) {
        masterInfo = info;
    }

    public void setComments(List<QuestionBean> data, String count) {
        this.commentCount = count;
        if (comments == null) {
            comments = new ArrayList<>();
        } else {
            comments.clear();
        }
        comments.addAll(data);
        notifyDataSetChanged();
    }

    public void appendComments(List<QuestionBean> data) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.addAll(data);
        notifyDataSetChanged();
    }

    public void focusMaster(int focus) {
        // Refreshes only when the follow value actually changes.
        if (masterInfo != null && focus != masterInfo.getHas_follow()) {
            masterInfo.setHas_follow(focus);
            notifyDataSetChanged();
        }
    }

    public MasterHomePage.MasterHomePageResult getMasterInfo() {
        return this.masterInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View tempView = null;
        switch (viewType) {
            case TYPE_HEADER:
                tempView = LayoutInflater.from(mCtx).inflate(R.layout.item_master_page_header, parent, false);
                viewHolder = new MasterPageHolder.MasterInfoHolder(tempView);
                break;
            case TYPE_COMMENT:
                tempView = LayoutInflater.from(mCtx).inflate(R.layout.item_master_page_asklist, parent, false);
                viewHolder = new MasterPageHolder.CommentHolder(tempView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Binding errors, including failed casts, are logged and leave the row as it was.
        if (position == 0) {
            try {
                ((MasterPageHolder.MasterInfoHolder) holder).setData(commentCount, mCallback, masterInfo, mCtx);
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        } else {
            try {
                ((MasterPageHolder.CommentHolder) holder).setData(position == comments.size(), comments.get(position - 1), mCtx, position - 1, mOptions);
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no master info the list is empty even if questions are loaded; info without
        // questions gives just the header, and 5 questions give 6 rows.
        return masterInfo == null ? 0 : (comments == null ? 1 : comments.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    /**
     * Handed to the header holder on every bind, together with the master info and the comment
     * count.
     */
    public interface MPCallback {
        void focus();

        void discardFocus();

        void toShareMaster();
    }
}
