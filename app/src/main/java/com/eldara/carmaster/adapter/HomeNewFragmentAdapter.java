/*
 * Builds the home feed as a RecyclerView with three row types: a header at position 0, an optional
 * ad row, and question rows. getItemCount works out the row count and also sets adPosition, which
 * getItemViewType and onBindViewHolder then read, so the count must be computed before rows are
 * typed or bound. The data comes in through appendQuestionALlData and grows through
 * appendQuestion; neither method notifies observers. Slide images and slide taps in the header go
 * through the listener field.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.holder.HomeNewEliteHolder;
import com.eldara.carmaster.widget.ViewPagerLayout;
import com.eldara.log.BCBLog;
import com.loopj.http.data.MasterAdItem;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import com.loopj.http.entity.HomeQuestions;
import com.loopj.http.entity.MainFragmentCfg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HomeNewFragmentAdapter extends RecyclerView.Adapter implements HomeNewEliteHolder.VisibleListener {
    private Context ctx;
    private MainFragmentCfg.MainCfgResult data;
    /**
     * These values are what onCreateViewHolder receives as the view type and uses to choose the
     * layout and holder.
     */
    private final int TYPE_HEAD = 1;
    private final int TYPE_QUES = 0;
    private final int TYPE_BCB_AD = 2;
    private boolean isAdOpen = false;
    /**
     * Set by getItemCount: 3 when the ad row is shown, -1 otherwise.
     */
    private int adPosition;
    private int height = 0;

    /**
     * The same loading drawable is used as the placeholder while loading, for an empty URL and on
     * failure. Images are stretched to the view with square corners (radius 0). These options are
     * used for the header slide images.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showStubImage(R.drawable.banner_loading_img)
            .showImageForEmptyUri(R.drawable.banner_loading_img)
            .showImageOnFail(R.drawable.banner_loading_img)
            .displayer(new RoundedBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    public HomeNewFragmentAdapter(boolean isAdOpen, Context ctx) {
        this.ctx = ctx;
        this.isAdOpen = isAdOpen;
    }

    public void appendQuestionALlData(MainFragmentCfg.MainCfgResult data) {
        this.data = data;
    }

    /**
     * When the config has no question list yet, the new lists are adopted as they are, along with
     * the question type. Otherwise the new questions and users are added to the existing lists.
     * Nothing happens until appendQuestionALlData has set the config.
     */
    public void appendQuestion(HomeQuestions.HomeQuesResult data) {
        if (data != null && this.data != null) {
            if (this.data.getQuestions() == null) {
                this.data.setQuestions(data.getQuestions());
                this.data.setUsers(data.getUsers());
                this.data.setQuestion_type(data.getQuestion_type());
                return;
            }
            this.data.getQuestions().addAll(data.getQuestions());
            this.data.getUsers().addAll(data.getUsers());
        }
    }

    @Override
    public void change(int height) {
        BCBLog.d("PtrUIHandler change() " + height);
        this.height = height;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so adPosition's initial value of 0 never labels the header
        // as an ad.
        return position == 0 ? TYPE_HEAD : (position == adPosition ? TYPE_BCB_AD : TYPE_QUES);
    }

    private ViewPagerLayout.ImageCycleViewListener listener = new ViewPagerLayout.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView, options);

        }

        @Override
        public void onImageClick(int position, View cView) {
            // The bounds checks make a tap on a slide with no matching ad entry do nothing.
            if (position >= 0 && data != null && data.getSlides() != null && data.getSlides().getAds() != null && data.getSlides().getAds().size() > position) {
                String word = null;
                try {
                    word = data.getSlides().getAds().get(position).getLink();
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                MainCfgClicker clicker = new MainCfgClicker(word, ctx);
                // The needs_authorized flag of the tapped ad is passed on as the login flag before
                // the click is fired. If the link lookup threw, word is null.
                clicker.setLoginFlag(data.getSlides().getAds().get(position).getNeeds_authorized()).onClick(null);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (TYPE_HEAD == i) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.item_main_fragment_normal_new, viewGroup, false);
            return new HomeNewEliteHolder.MainFrgmtHeadHolder(v, ctx, this);
        } else if (TYPE_BCB_AD == i) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.item_home_bcb_ad, viewGroup, false);
            return new HomeNewEliteHolder.StAdHolder(v);
        } else {
            View v = LayoutInflater.from(ctx).inflate(R.layout.home_related_question_item, viewGroup, false);
            return new HomeNewEliteHolder.QuestionHolder(v, ctx);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null && data != null) {
            int type = getItemViewType(i);
            switch (type) {
                case TYPE_QUES:
                    try {
                        // Converts the row index to a question index. Position 0 is the header,
                        // and rows after the ad are shifted back by one. With the ad at 3, row 4
                        // gives 4 - 1 - 1 = 2, and row 2 gives 1.
                        int pos = i - 1;
                        if (adPosition > 1 && adPosition < i) {
                            pos--;
                        }
                        boolean isRelative = false;
                        Question data = this.data.getQuestions().get(pos);
                        // Both the asker and the best answer's author are looked up by uid in the
                        // shared users list. answer_user stays null when there is no best answer.
                        User userById = HomeNewEliteHolder.getUserById(data.getUid(), this.data.getUsers());
                        User answer_user = null;
                        if (data.getBest_answer() != null) {
                            answer_user = HomeNewEliteHolder.getUserById(data.getBest_answer().getUid(), this.data.getUsers());
                        }
                        ((HomeNewEliteHolder.QuestionHolder) viewHolder).setData(isRelative, data, userById, answer_user, ctx, pos);
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    break;
                case TYPE_HEAD:
                    ((HomeNewEliteHolder.MainFrgmtHeadHolder) viewHolder).setData(ctx, data, listener, ctx.getResources().getDisplayMetrics().widthPixels);
                    break;
                case TYPE_BCB_AD:
                    ((HomeNewEliteHolder.StAdHolder) viewHolder).setData(ctx, data.getQl_banner(), new EliteAdapter.HomeImgListener());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (data == null) {
            size = 0;
        } else {
            // The header row always counts, even when there are no questions.
            size = 1;
            if (data.getQuestions() != null) {
                int total = data.getQuestions().size();
                if (total < 3) { // 小于三个问题没有ad
                    adPosition = -1;
                    size += total;
                } else {
                    if (!isAdOpen || data == null) {
                        adPosition = -1;
                        size += total;
                    } else {
                        // For example, 10 questions with ads enabled give adPosition 3 and a count
                        // of 1 + 10 + 1 = 12.
                        adPosition = 3;
                        size += total + 1;
                    }
                }
            }
        }
        return size;
    }
}
