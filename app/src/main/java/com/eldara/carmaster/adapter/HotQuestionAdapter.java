/*
 * Displays QuestionBean items from a RecyclerArrayAdapter, using each item's data_type as the row
 * type. Types 0 to 2 inflate the question layout into ViewHolderItem and get the full question
 * binding; type 3 inflates the article layout into ViewHolderCover and shows only the cover image.
 * Both holders fill their fields through ButterKnife.inject, and images are loaded with Glide
 * using the context given to the constructor.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.bumptech.glide.Glide;

public class HotQuestionAdapter extends RecyclerArrayAdapter<QuestionBean, RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final QuestionBean item = getItem(i);
        switch (getItemViewType(i)) {
            case 0:
            case 1:
            case 2:
                ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
                Glide.with(mContext).load(item.getAvatar_file()).into(viewHolderItem.iv_user);

                // Only the first attachment is shown as the thumbnail. The view is hidden when
                // there are no attachments, so a recycled row does not keep an old image.
                if (item.getAttachs() != null && item.getAttachs().size() > 0) {
                    viewHolderItem.iv_logo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getAttachs().get(0)).into(viewHolderItem.iv_logo);

                }else {
                    viewHolderItem.iv_logo.setVisibility(View.GONE);
                }


                viewHolderItem.tv_name.setText(EmojiParser.demojizedText(item.getUser_name()));


                // Only a sex value of 1 shows the male icon; every other value, including unset
                // ones, shows the female icon.
                if (item.getSex() == 1) {
                    viewHolderItem.iv_sex.setBackgroundResource(R.drawable.icon_man);
                } else {
                    viewHolderItem.iv_sex.setBackgroundResource(R.drawable.icon_women);

                }

                viewHolderItem.tv_content.setText(EmojiParser.demojizedText(item.getQuestion_content()));
                viewHolderItem.tv_answers.setText(item.getAnswer_users() + "人回复");
                // add_time is in seconds and is converted to milliseconds before formatting, so 60
                // becomes 60000.
                Long timestamp = item.getAdd_time() * 1000L;
                viewHolderItem.tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));
                if (item.getTags() != null && item.getTags().size() > 0) {
                    // Old tag views are removed first because the holder is recycled. Tags that
                    // are blank after trimming are skipped, so ["a", " "] shows only "#a  ".
                    viewHolderItem.ll_tags.removeAllViews();
                    for (int index = 0; index < item.getTags().size(); index++) {

                        TextView textView = new TextView(mContext);
                        if (item.getTags().get(index).trim().length() > 0) {
                            textView.setText("#" + item.getTags().get(index) + "  ");
                            viewHolderItem.ll_tags.addView(textView);
                        }
                    }
                } else {
                    viewHolderItem.ll_tags.removeAllViews();
                }
                break;
            case 3:
                ViewHolderCover viewHolderCover = (ViewHolderCover) viewHolder;
                Glide.with(mContext).load(item.getCover()).into(viewHolderCover.iv_bannar);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;

        switch (viewtype) {
            case 0:
            case 1:
            case 2:
                itemView = mLayoutInflater.inflate(
                        R.layout.main_item_question, viewGroup, false);
                viewHolder = new ViewHolderItem(itemView);
                break;
            case 3:
                itemView = mLayoutInflater.inflate(
                        R.layout.main_item_article, viewGroup, false);
                viewHolder = new ViewHolderCover(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own data_type decides both the layout in onCreateViewHolder and the branch in
        // onBindViewHolder.
        return getItem(position).getData_type();
    }

    /**
     * The fields are protected rather than private so the generated injector in this package can
     * assign them during ButterKnife.inject.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder {

        protected LinearLayout ll_tags;
        protected CircleImageView iv_user;
        protected EmojiTextView tv_name;
        protected TextView tv_time;
        protected EmojiTextView tv_content;
        protected TextView tv_answers;
        protected ImageView iv_sex;
        protected ImageView iv_logo;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public static class ViewHolderCover extends RecyclerView.ViewHolder {

        protected ImageView iv_bannar;

        public ViewHolderCover(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public HotQuestionAdapter(Context mContext) {
        this.mContext = mContext;
        // The inflater is created once here and reused by onCreateViewHolder for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }


}
