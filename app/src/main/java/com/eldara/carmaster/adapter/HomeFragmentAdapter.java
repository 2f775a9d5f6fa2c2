/*
 * Feeds a RecyclerView with a home screen list: a header row at position 0 built from the
 * configuration result, then question rows, with an optional native ad row inserted at position 3.
 * getItemCount both sizes the list and sets adPosition, which getItemViewType and onBindViewHolder
 * then use to map positions to question indexes. Header banner images load through a shared
 * ImageLoader listener, and banner clicks open the matching slide's link. The header holder
 * reports its height through the change callback, and getBannerHeight returns it.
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
import com.eldara.carmaster.holder.HomeEliteHolder;
import com.eldara.carmaster.holder.HomeNewEliteHolder;
import com.eldara.carmaster.widget.ViewPagerLayout;
import com.eldara.log.BCBLog;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import com.loopj.http.entity.HomeQuestions;
import com.loopj.http.entity.MainFragmentCfg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welnefen.ads.STNativeAd;

public class HomeFragmentAdapter extends RecyclerView.Adapter implements
		HomeNewEliteHolder.VisibleListener {
	/**
	 * View type ids; TYPE_QUES is 0 and is the fallback branch in onCreateViewHolder for any row
	 * that is neither header nor ad.
	 */
	private final int TYPE_HEAD = 1;
	private final int TYPE_QUES = 0;
	private final int TYPE_ST_AD = 2;
	private ViewPagerLayout.ImageCycleViewListener listener;
	protected DisplayImageOptions options;

	private Context ctx;
	private MainFragmentCfg.MainCfgResult data;

	private boolean isAdOpen = false;
	private STNativeAd stAd;
	/**
	 * Adapter position of the ad row, or -1 when there is none; it is assigned only in
	 * getItemCount, and its initial 0 never matters because position 0 is checked first as the
	 * header.
	 */
	private int adPosition;
	/**
	 * Last height reported by the header holder through change.
	 */
	private int height = 0;

	/**
	 * Takes effect only once getItemCount runs again, since that is where adPosition is
	 * recomputed.
	 */
	public void setAdMetric(boolean isAdOpen, STNativeAd stAd) {
		this.isAdOpen = isAdOpen;
		this.stAd = stAd;
	}

	public HomeFragmentAdapter(boolean isAdOpen, STNativeAd stAd,
			MainFragmentCfg.MainCfgResult data, Context ctx) {
		// Images are cached in memory and on disk, show the loading placeholder while loading, for
		// an empty URL and on failure, keep square corners (radius 0) and are stretched to the
		// view size.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).showStubImage(R.drawable.banner_loading_img)
				.showImageForEmptyUri(R.drawable.banner_loading_img)
				.showImageOnFail(R.drawable.banner_loading_img)
				.displayer(new RoundedBitmapDisplayer(0))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		listener = new ViewPagerLayout.ImageCycleViewListener() {

			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				ImageLoader.getInstance().displayImage(imageURL, imageView,
						options);
			}

			@Override
			public void onImageClick(int position, View imageView) {
				// Only positions inside the slide ad list are handled; if getLink throws, a null
				// link is still passed to MainCfgClicker.
				if (position >= 0
						&& HomeFragmentAdapter.this.data != null
						&& HomeFragmentAdapter.this.data.getSlides() != null
						&& HomeFragmentAdapter.this.data.getSlides().getAds() != null
						&& HomeFragmentAdapter.this.data.getSlides().getAds().size() > position) {
					String link = null;
					try {
						link = HomeFragmentAdapter.this.data.getSlides().getAds().get(position)
								.getLink();
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					new MainCfgClicker(link,
							HomeFragmentAdapter.this.ctx).onClick(null);
				}

			}
		};
		this.ctx = ctx;
		this.isAdOpen = isAdOpen;
		this.data = data;
		this.stAd = stAd;
	}

	@Override
	public int getItemViewType(int position) {
		// Example with the ad on: 0 is the header, 3 is the ad, and 1, 2, 4 and later are
		// questions.
		if (position == 0) {
			return TYPE_HEAD;
		} else if (position == adPosition) {
			return TYPE_ST_AD;
		}
		return TYPE_QUES;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = null;
		RecyclerView.ViewHolder holder = null;
		if (TYPE_HEAD == viewType) {
			view = LayoutInflater.from(ctx).inflate(
					R.layout.item_main_fragment_normal, parent, false);
			// The adapter is passed as the VisibleListener, so the header's height reaches change.
			holder = new HomeNewEliteHolder.MainFrgmtHeadHolder(view, ctx, this);
		} else if (TYPE_ST_AD == viewType) {
			view = LayoutInflater.from(ctx).inflate(
					R.layout.item_home_elite_ad, parent, false);
			holder = new HomeEliteHolder.StAdHolder(view);
		} else {
			view = LayoutInflater.from(ctx).inflate(
					R.layout.home_related_question_item, parent, false);
			holder = new HomeEliteHolder.QuestionHolder(view, ctx);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder != null) {
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_HEAD:
				HomeNewEliteHolder.MainFrgmtHeadHolder heholder = (HomeNewEliteHolder.MainFrgmtHeadHolder) holder;
				// The header gets the whole configuration plus the screen width in pixels.
				heholder.setData(
						ctx,
						data,
						listener,
						ctx.getResources().getDisplayMetrics().widthPixels
						);
				break;

			case TYPE_QUES:
				// Rows after the header are shifted by one; with the ad at 3, position 4 maps to 4
				// - 1 - 1 = question 2, and with adPosition -1 no extra shift happens.
				int questionPosition = position - 1;
				if (adPosition > 1 && adPosition < position) {
					// skip the ad row placed before this question
					questionPosition = questionPosition - 1;
				}
				// Any failure, such as an index past the list or a missing user list, is logged
				// and the row keeps its previous contents.
				try {
					boolean isRelative = false;
					Question question = data.getQuestions().get(
							questionPosition);
					User quesUser = HomeEliteHolder.getUserById(question.getUid(),
							data.getUsers());
					User bestAnswerUser = null;
					// The best answer's user is looked up only when a best answer exists;
					// otherwise null is passed.
					if (question.getBest_answer() != null) {
						bestAnswerUser = HomeEliteHolder.getUserById(question
								.getBest_answer().getUid(), data.getUsers());
					}
					HomeEliteHolder.QuestionHolder queholder = (HomeEliteHolder.QuestionHolder) holder;
					queholder.setData(isRelative, question, quesUser,
							bestAnswerUser, ctx);
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				break;

			case TYPE_ST_AD:
				HomeEliteHolder.StAdHolder adHolder = (HomeEliteHolder.StAdHolder) holder;
				adHolder.setData(stAd, new EliteAdapter.HomeImgListener());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		int size = 0;

		if (data == null) {
			return size;
		}
		// With all four ad groups empty, neither the header nor any question is shown and the
		// count stays 0.
		if (HomeEliteHolder.isAdEmpty(data.getServices())
				&& HomeEliteHolder.isAdEmpty(data.getTopics())
				&& HomeEliteHolder.isAdEmpty(data.getAd_left())
				&& HomeEliteHolder.isAdEmpty(data.getAd_right())) {
			BCBLog.d("no service to display");
		} else {
			// Header row plus questions; the ad row is added only with at least 3 questions, ads
			// enabled and an ad present, so 5 questions give 1 + 5 + 1 = 7 rows with the ad at 3,
			// while 2 questions give 3 rows.
			size = 1;
			if (data.getQuestions() != null) {
				int qSize = data.getQuestions().size();
				if (qSize < 3) {
					size += qSize;
					adPosition = -1;
				} else {
					if (isAdOpen && stAd != null) {
						adPosition = 3;
						size += (qSize + 1);
					} else {
						adPosition = -1;
						size += qSize;
					}
				}
			}
		}
		return size;
	}

	/**
	 * Extends the data in place: the first batch takes over the question list, users and question
	 * type, and later batches append questions and users. No notify call is made here;
	 * getItemCount picks up the new size on its next call.
	 */
	public void appendQuestion(HomeQuestions.HomeQuesResult question) {
		if (question != null && data != null) {
			if (data.getQuestions() == null) {
				data.setQuestions(question.getQuestions());
				data.setUsers(question.getUsers());
				data.setQuestion_type(question.getQuestion_type());
			} else {
				data.getQuestions().addAll(question.getQuestions());
				data.getUsers().addAll(question.getUsers());
			}
		}
	}

	public int getBannerHeight() {
		return height;
	}

	@Override
	public void change(int height) {
		BCBLog.d("PtrUIHandler change() " + height);
		this.height = height;
	}
}
