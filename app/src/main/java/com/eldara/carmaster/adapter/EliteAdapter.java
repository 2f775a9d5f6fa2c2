/*
 * Feeds a RecyclerView with a home screen built from one ClientHomeCfg.HomeCfgResult. Position 0
 * is a header (type 0), followed by the questions (type 1) and then the comments (type 2). When
 * ads are enabled, one ad row (type 3) is inserted at the third question slot if there are more
 * than two questions, or otherwise at the third comment slot if there are more than two comments.
 * getItemCount does more than count: it also sets questionStart, commentStart and adPostion, which
 * getItemViewType and onBindViewHolder then read. Those offsets are only current after
 * getItemCount has run on the latest data.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.HomeEliteHolder;
import com.eldara.log.BCBLog;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import com.loopj.http.entity.ClientHomeCfg;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class EliteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ClientHomeCfg.HomeCfgResult mData;
    private boolean mHasNewMsg;
    /**
     * Adapter positions where the question block and the comment block begin. getItemCount
     * recomputes both.
     */
    private int questionStart;
    private int commentStart;
    private Context mCtx;

    /**
     * Adapter position of the ad row. It starts at 0, which is also the header's position, but
     * getItemViewType tests position 0 first, so the header takes precedence.
     */
    private int adPostion;
    private boolean isAdOpen;

    public EliteAdapter(boolean isAdOpen, Context ctx) {
        this.isAdOpen = isAdOpen;
        this.mCtx = ctx;
    }

    /**
     * Replaces the config without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setData(ClientHomeCfg.HomeCfgResult data, boolean hasNewMsg) {
        this.mData = data;
        this.mHasNewMsg = hasNewMsg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                View mainTopView = LayoutInflater.from(mCtx).inflate(R.layout.activity_home_item_first, parent, false);
                holder = new HomeEliteHolder.MainTopHolder(mainTopView);
                break;
            case 1:
                View questionView = LayoutInflater.from(mCtx).inflate(R.layout.home_related_question_item, parent, false);
                holder = new HomeEliteHolder.QuestionHolder(questionView,mCtx);
                break;
            case 2:
                View commentView = LayoutInflater.from(mCtx).inflate(R.layout.home_comment_item, parent, false);
                holder = new HomeEliteHolder.CommentHolder(commentView,mCtx);
                break;
            case 3:
                View adView = LayoutInflater.from(mCtx).inflate(R.layout.item_home_elite_ad, parent, false);
                holder = new HomeEliteHolder.StAdHolder(adView);
                break;
            default:
                // getItemViewType only returns 0 to 3, so this branch is not reached.
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ((HomeEliteHolder.MainTopHolder) holder).setData(mHasNewMsg, mData, mCtx);
                break;
            case 1:
                // If the ad sits inside the question block before this position, the question
                // index moves back one. For example, with 4 questions the ad is at 3, and position
                // 4 maps to question 2.
                int quesPos = position - questionStart;
                if (adPostion > questionStart && adPostion < commentStart && adPostion < position) --quesPos;
                try {
                    // last question of a "related" list
                    boolean isRelatedIm = quesPos + 1 == mData.getQuestions().size() && TextUtils.equals("related", mData.getQuestion_type());
                    Question question = (Question) mData.getQuestions().get(quesPos);
                    User user = HomeEliteHolder.getUserById(question.getUid(), mData.getUsers());
                    User master = null;
                    if (question.getBest_answer() != null)
                        master = HomeEliteHolder.getUserById(question.getBest_answer().getUid(), mData.getUsers());
                    ((HomeEliteHolder.QuestionHolder) holder).setData(isRelatedIm, question, user, master, mCtx);
                } catch (Exception e) {
                    // An index or cast failure is logged and the row is left without data.
                    BCBLog.d("", e);
                }
                break;
            case 2:
                int commentPos = position - commentStart;
                // For example, with 2 questions and 4 comments, commentStart is 3 and the ad is at
                // 5, so position 6 maps to comment 2.
                if (adPostion > commentStart && adPostion < position) --commentPos;
                ((HomeEliteHolder.CommentHolder)holder).setData(commentPos, mData, new HomeImgListener(),mCtx);
                break;

            // Ad rows (type 3) are not bound here, so their holder receives no data from this
            // adapter.
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        // Checked before the block ranges, because the ad's position also lies inside the question
        // or comment range.
        if (position == adPostion) return 3;
        return position >= questionStart && position < commentStart ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Before setData is called, the list has no rows.
        if (mData == null) return 0;
        int count = 1;
        questionStart = count;
        boolean isFullQuestion = false;
        if (mData.getQuestions() != null) {
            count += mData.getQuestions().size();
            // Worked example: with 4 questions, 5 comments and ads enabled, questionStart is 1,
            // adPostion is 3, commentStart is 6, and the total is 11.
            if (isAdOpen && mData.getQuestions().size() > 2) {
                adPostion = questionStart + 2;
                ++count;
                isFullQuestion = true;
            }
        }
        commentStart = count;
        if (mData.getComments() != null) {
            count += mData.getComments().size();
            // isFullQuestion stops a second ad from being placed: the comment slot is used only
            // when the questions did not take the ad.
            if (isAdOpen && !isFullQuestion && mData.getComments().size() > 2) {
                adPostion = commentStart + 2;
                ++count;
            }
        }
        return count;

    }


    public static class HomeImgListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // Fits the loaded image to the screen width minus 60 pixels and keeps its aspect
            // ratio. For example, a 600x400 bitmap on a 1080-pixel screen becomes 1020x680, using
            // integer division. The target view's layout params must be LinearLayout.LayoutParams,
            // or the cast fails.
            WindowManager wm = (WindowManager) CarmasterApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            int width = point.x - 60;
            int height = bitmap.getHeight() * width / bitmap.getWidth();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.height = height;
            lp.width = width;
            view.setLayoutParams(lp);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }
}
