/*
 * Feeds an adapter view with the related questions held in a RelateQuestionBean. Each question row
 * is bound to its asker and best-answer author, who are looked up by uid in a separate user list.
 * getView reuses rows through a ViewHolder2 tag and sets or hides every field on each bind, so
 * recycled rows don't keep the previous question's data. appendData merges another page of
 * questions and users into the same bean and list, then redraws. Tapping a row opens the question
 * detail screen for that question's id.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.RelateQuestionBean;
import com.eldara.carmaster.bean.RelateQuestionBean.Result.Question;
import com.eldara.carmaster.bean.RelateQuestionBean.Result.User;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关问题列表适配器
 */
public class RelateQuestionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	private RelateQuestionBean bean;
	private static ImageLoader imageLoader = ImageLoader.a();
	private static DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
	.b(R.drawable.ic_launcher)
	.c(R.drawable.ic_launcher)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.a(true).b(true).a();
	// 头像显示选项
	private static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().a(true).b(true).b(R.drawable.icon_none)
			.displayer(new RoundedBitmapDisplayer(0)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).a();
	/**
	 * Lookup pool for findUser. It is either the first page's own user list or an empty list, and
	 * appendData adds to it.
	 */
	private List<User> users = new ArrayList<User>();

	/**
	 * bean and its result must be non-null, since both are dereferenced here and in getCount. A
	 * null user list leaves the empty default in place, so findUser still works.
	 */
	public RelateQuestionAdapter(Context context, RelateQuestionBean bean) {
		this.bean = bean;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (bean.getResult().getUsers() != null) {
			this.users = bean.getResult().getUsers();
		}
	}

	@Override
	public int getCount() { 
		// The count tracks the bean's question list directly, so questions that appendData adds
		// show up after notifyDataSetChanged.
		return bean.getResult().getQuestions().size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed by position; getView reads the question straight from the bean
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder2 = null;
		final Question question = bean.getResult().getQuestions().get(position); 
		// The view lookups run only when a row is first inflated. Reused rows get their cached
		// views from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_hot_question_item, parent, false);
			holder2 = new ViewHolder2();
			holder2.questionImage = (ImageView) convertView.findViewById(R.id.iv_question_image);
			holder2.userAvatar = (CircleImageView) convertView.findViewById(R.id.iv_user);
			holder2.askerName = (TextView) convertView.findViewById(R.id.tv_asker_name);
			holder2.carBrand = (TextView) convertView.findViewById(R.id.tv_car_brand);
			holder2.questionContent = (TextView) convertView.findViewById(R.id.tv_question_content);
			holder2.bestAnswerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_best_answer);
			holder2.bestAnswerName = (TextView) convertView.findViewById(R.id.best_ansewer_name);
			holder2.verifiedIcon = (ImageView) convertView.findViewById(R.id.icon_v); 
			holder2.bestAnswerTitle = (TextView) convertView.findViewById(R.id.tv_best_answer_zhicheng);
			holder2.bestAnswerContent = (TextView) convertView.findViewById(R.id.tv_best_answer_content);
			holder2.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder2.answerLayout = (LinearLayout) convertView.findViewById(R.id.ll_answer);
			holder2.answerPeopleNum = (TextView) convertView.findViewById(R.id.tv_answer_people_num);
			holder2.answerNum = (TextView) convertView.findViewById(R.id.tv_answer_num);
			holder2.questionItem = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
			convertView.setTag(holder2);
		} else {
			holder2 = (ViewHolder2) convertView.getTag();
		}
		User user = findUser(question.getUid());
		// An unknown asker blanks all three fields. Otherwise a recycled row would still show the
		// last asker's name and avatar.
		if (user == null) {
			holder2.askerName.setText("");
			holder2.userAvatar.setImageResource(R.drawable.icon_none);
			holder2.carBrand.setText("");

		} else {
			holder2.askerName.setText(user.getUser_name());
			holder2.carBrand.setText(user.getBrand_name() + user.getSeries_name());
			imageLoader.displayImage(user.getAvatar_file(), holder2.userAvatar, avatarOptions);
		}
			holder2.questionContent.setText(question.getQuestion_content());

		if (question.getBest_answer() == null) {
			holder2.bestAnswerLayout.setVisibility(View.GONE);
		} else {
			holder2.bestAnswerLayout.setVisibility(View.VISIBLE);
			// The best-answer author is looked up separately and may be missing from the user
			// pool. In that case the name and title are blanked but the answer text still shows.
			User bestUser = findUser(question.getBest_answer().getUid());
			holder2.bestAnswerName.setText(bestUser == null ? "" : bestUser.getUser_name());
			holder2.bestAnswerTitle.setText(bestUser == null ? "" : bestUser.getTitle());
			holder2.bestAnswerContent.setText(question.getBest_answer().getAnswer_content());
		}
		// Both attachment lists must be non-null. The first small attachment is preferred and the
		// first big one is the fallback. For example, small empty and big holding one URL shows
		// that big image.
		if (question.getAttachs_small().size() == 0 && question.getAttachs_big().size() == 0) {
			holder2.questionImage.setVisibility(View.GONE);
		} else {
			holder2.questionImage.setVisibility(View.VISIBLE);
			if (question.getAttachs_small().size() == 0) {
				imageLoader.displayImage(question.getAttachs_big().get(0), holder2.questionImage, avatarOptions);
			} else {
				imageLoader.displayImage(question.getAttachs_small().get(0), holder2.questionImage, avatarOptions);
			}
		}
		holder2.time.setText(TimeUtil.formatTime(question.getAdd_time() + ""));
		// A question with zero answering users hides the counters entirely, rather than showing
		// "0".
		if (question.getAnswer_users() == 0) {
			holder2.answerLayout.setVisibility(View.GONE);
		} else {
			holder2.answerLayout.setVisibility(View.VISIBLE);
			holder2.answerNum.setText(question.getAll_answer_count() + "");
			holder2.answerPeopleNum.setText(question.getAnswer_users() + "");
		}

		// 点击问题打开问题详情
		holder2.questionItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.a(context, "RelateList_ViewDetail");
				Intent intent = new Intent(context, QuestionDetialActivity.class);
				intent.putExtra("qid", question.getQuestion_id() + "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Questions are added only when the incoming list is non-empty, and users only when the page
	 * has any; then the list refreshes.
	 */
	public void appendData(RelateQuestionBean relateQuestionBean) {
		if (relateQuestionBean.getResult().getQuestions()!=null&&relateQuestionBean.getResult().getQuestions().size() > 0) {
			this.bean.getResult().getQuestions().addAll(relateQuestionBean.getResult().getQuestions()) ;
		}
		if (relateQuestionBean.getResult().getUsers() != null) {
			this.users.addAll(relateQuestionBean.getResult().getUsers());
		}
		notifyDataSetChanged();
		
	}

	/**
	 * Caches a row's child views so that binding skips repeated findViewById calls.
	 */
	public class ViewHolder2 {
		 CircleImageView userAvatar;
		ImageView questionImage;
		 TextView askerName;
		 TextView carBrand;
		 TextView questionContent;

		RelativeLayout bestAnswerLayout;
		 TextView bestAnswerName;
		 ImageView verifiedIcon;
		 TextView bestAnswerTitle;
		 TextView bestAnswerContent;
		
		TextView time;
		LinearLayout answerLayout;
		TextView answerPeopleNum;
		TextView answerNum;
		LinearLayout questionItem;
	}

	/**
	 * Scans users in list order and returns the first whose id test against uid passes. It returns
	 * null for an empty list or when no user matches, and getView treats null as an unknown user.
	 */
	private User findUser(Long uid) {
		if (users != null && users.size() > 0) {
		for (User user : users) {
			if (user.getId() == uid) {
				return user;
			}
		}
		}
		return null;
	}


}
