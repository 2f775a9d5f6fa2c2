package com.eldara.carmaster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.HomeBean;
import com.eldara.carmaster.bean.HomeBean.Result.Banner;
import com.eldara.carmaster.bean.HomeBean.Result.Question;
import com.eldara.carmaster.bean.HomeBean.Result.User;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.interfaces.HomeOperationListener;
import com.eldara.carmaster.interfaces.OnMsgReceiveListener;
import com.eldara.carmaster.ui.ImageDetialActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.ViewPagerLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter implements OnMsgReceiveListener {

	/* 首页功能图标 的点击事件 */
	HomeOperationListener listener;

	private LayoutInflater inflater;
	Context context;

	/* 首页数据 */
	HomeBean homeBean = new HomeBean();

	private int hotCount = 0;

	int relatedCount = 0;

	List<User> users = new ArrayList<HomeBean.Result.User>();

	private int unusedCount = 0;

	ViewHolder1 bannerHolder = null;

	private List<CMConversation> conversations;

	private boolean showAppointLayout;

	static ImageLoader imageLoader = ImageLoader.getInstance();
	static DisplayImageOptions noImageDisplayOptions = new DisplayImageOptions.Builder()
			.b(R.drawable.ic_launcher).c(R.drawable.ic_launcher)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.a(true).b(true).build();

	private static DisplayImageOptions avatarDisplayOptions = new DisplayImageOptions.Builder()
			.a(true).b(true).b(R.drawable.icon_none)
			.a(R.drawable.icon_none).displayer(new RoundedBitmapDisplayer(0))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	private static DisplayImageOptions screenshotDisplayOptions = new DisplayImageOptions.Builder()
			.a(true).b(true).b(R.drawable.screenshot_default)
			.a(R.drawable.screenshot_default)
			.displayer(new RoundedBitmapDisplayer(0))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	public HomeAdapter(Context context, HomeBean homeBean,
			List<CMConversation> conversations, boolean showAppointLayout) {
		this.context = context;
		this.homeBean = homeBean;
		this.conversations = conversations;
		this.showAppointLayout = showAppointLayout;

		if (homeBean.getResult() != null && homeBean.getResult().getHot() != null
				&& homeBean.getResult().getHot().size() > 0) {
			hotCount = homeBean.getResult().getHot().size();
		} else {
			hotCount = 0;
		}

		if (homeBean.getResult() != null
				&& homeBean.getResult().getRelated() != null
				&& homeBean.getResult().getRelated().size() > 0) {
			relatedCount = homeBean.getResult().getRelated().size();
		} else {
			relatedCount = 0;
		}

		if (homeBean.getResult() != null
				&& homeBean.getResult().getUsers() != null) {
			users = homeBean.getResult().getUsers();
		}

		// banner数据
		if (homeBean.getResult() != null
				&& homeBean.getResult().getBanners() != null
				&& homeBean.getResult().getBanners().size() > 0) {
			banners = homeBean.getResult().getBanners();
		}

	}

	@Override
	public int getCount() {
		int count = 1;
		if (homeBean == null) {
			count = 0;
		} else if (!(CarmasterApplication.getInstance().getUser() == null)
				&& CarmasterApplication.getInstance().getUser().getCar_id() > 0) {

			if (homeBean.getResult() != null
					&& homeBean.getResult().getRelated() != null
					&& homeBean.getResult().getRelated().size() > 0) {

				if (homeBean.getResult().getHot() != null
						&& homeBean.getResult().getHot().size() > 0) {

					Log.d("HomeAdapter", "count:" + homeBean.getResult().getHot().size()
							+ "2" + homeBean.getResult().getRelated().size());
					count = 2 + homeBean.getResult().getHot().size()
							+ homeBean.getResult().getRelated().size();
				} else {
					Log.d("HomeAdapter", "count:" + homeBean.getResult().getRelated().size()
							+ "2");
					count = 1 + homeBean.getResult().getRelated().size();
				}
			} else {
				if (homeBean.getResult().getHot() != null
						&& homeBean.getResult().getHot().size() > 0) {
					Log.d("HomeAdapter", "count:" + homeBean.getResult().getHot().size()
							+ "2");
					count = 2 + homeBean.getResult().getHot().size();
				} else {
					Log.d("HomeAdapter", "count: 0");
				}
			}
		} else {
			if (homeBean.getResult().getHot() != null
					&& homeBean.getResult().getHot().size() > 0)
				count = 1 + homeBean.getResult().getHot().size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 questionHolder = null;
		ViewHolder3 hotHolder = null;
		ViewHolder4 moreHolder = null;

		int itemViewType = getItemViewType(position);

		if (convertView == null) {
			inflater = LayoutInflater.from(context);

			switch (itemViewType) {
			case 1:
				// banner区域
				convertView = inflater.inflate(R.layout.home_list_type1, parent,
						false);
				bannerHolder = new ViewHolder1();
				
				bannerHolder.bannerLayout = (ViewPagerLayout) convertView.findViewById(R.id.main_list_ViewPagerLayout);
				

				bannerHolder.answerCountView = (TextView) convertView
						.findViewById(R.id.tv_question_solved_num);
				bannerHolder.appointLayout = (RelativeLayout) convertView
						.findViewById(R.id.appoint_layout);
				bannerHolder.appointClickLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_appoint_click);
				bannerHolder.brandView = (TextView) convertView
						.findViewById(R.id.tv_car_brand);
				bannerHolder.avatarView = (CircleImageView) convertView
						.findViewById(R.id.circle_imageView);
				bannerHolder.newAnswerView = (TextView) convertView
						.findViewById(R.id.tv_new_answer_num);
				bannerHolder.myQuestionView = (TextView) convertView
						.findViewById(R.id.tv_my_question);
				bannerHolder.myQuestionLayout = (RelativeLayout) convertView
						.findViewById(R.id.my_question_layout);

				bannerHolder.addCarLayout = (RelativeLayout) convertView
						.findViewById(R.id.add_car_layout);
				bannerHolder.carFollowedLayout = (RelativeLayout) convertView
						.findViewById(R.id.car_has_followed_layout);
				convertView.setTag(bannerHolder);
				break;
			case 2:
				// 最相关
				convertView = inflater.inflate(
						R.layout.home_related_question_item, parent, false);
				questionHolder = new ViewHolder2();

				questionHolder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_question_item);

				questionHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_question_image);
				questionHolder.userAvatar = (CircleImageView) convertView
						.findViewById(R.id.iv_user);
				questionHolder.askerName = (TextView) convertView
						.findViewById(R.id.tv_asker_name);
				questionHolder.brandView = (TextView) convertView
						.findViewById(R.id.tv_car_brand);
				questionHolder.contentView = (TextView) convertView
						.findViewById(R.id.tv_question_content);
				questionHolder.bestAnswerLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_best_answer);
				questionHolder.bestAnswerName = (TextView) convertView
						.findViewById(R.id.best_ansewer_name);
				questionHolder.verifiedIcon = (ImageView) convertView
						.findViewById(R.id.icon_v);
				questionHolder.bestAnswerTitle = (TextView) convertView
						.findViewById(R.id.tv_best_answer_zhicheng);
				questionHolder.bestAnswerContent = (TextView) convertView
						.findViewById(R.id.tv_best_answer_content);
				questionHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				questionHolder.answerLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_answer);
				questionHolder.answerPeopleView = (TextView) convertView
						.findViewById(R.id.tv_answer_people_num);
				questionHolder.answerNumView = (TextView) convertView
						.findViewById(R.id.tv_answer_num);
				questionHolder.sexView = (ImageView) convertView
						.findViewById(R.id.iv_sex);
				questionHolder.userInfoLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_user_info);

				convertView.setTag(questionHolder);
				break;
			case 3:
				// 热门提问
				convertView = inflater.inflate(R.layout.home_hot_question_item,
						parent, false);

				hotHolder = new ViewHolder3();

				hotHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_question_image);
				hotHolder.userAvatar = (CircleImageView) convertView
						.findViewById(R.id.iv_user);
				hotHolder.askerName = (TextView) convertView
						.findViewById(R.id.tv_asker_name);
				hotHolder.brandView = (TextView) convertView
						.findViewById(R.id.tv_car_brand);
				hotHolder.contentView = (TextView) convertView
						.findViewById(R.id.tv_question_content);
				hotHolder.bestAnswerLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_best_answer);
				hotHolder.bestAnswerName = (TextView) convertView
						.findViewById(R.id.best_ansewer_name);
				hotHolder.verifiedIcon = (ImageView) convertView
						.findViewById(R.id.icon_v);
				hotHolder.bestAnswerTitle = (TextView) convertView
						.findViewById(R.id.tv_best_answer_zhicheng);
				hotHolder.bestAnswerContent = (TextView) convertView
						.findViewById(R.id.tv_best_answer_content);
				hotHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				hotHolder.answerLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_answer);
				hotHolder.answerPeopleView = (TextView) convertView
						.findViewById(R.id.tv_answer_people_num);
				hotHolder.answerNumView = (TextView) convertView
						.findViewById(R.id.tv_answer_num);
				hotHolder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_question_item);
				hotHolder.sexView = (ImageView) convertView
						.findViewById(R.id.iv_sex);
				hotHolder.userInfoLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_user_info);
				convertView.setTag(hotHolder);
				break;
			case 4:
				// 更多
				convertView = inflater.inflate(R.layout.home_list_type4,
						parent, false);
				moreHolder = new ViewHolder4();
				moreHolder.moreLayout = (RelativeLayout) convertView
						.findViewById(R.id.look_more_layout);
				moreHolder.moreText = (TextView) convertView
						.findViewById(R.id.tv_brand_more_question);
				convertView.setTag(moreHolder);
				break;
			}
		} else {
			switch (itemViewType) {
			case 1:
				bannerHolder = (ViewHolder1) convertView.getTag();
				break;
			case 2:
				questionHolder = (ViewHolder2) convertView.getTag();
				break;
			case 3:
				hotHolder = (ViewHolder3) convertView.getTag();
				break;
			case 4:
				moreHolder = (ViewHolder4) convertView.getTag();
				break;
			case 5:
				break;
			}
		}

		switch (itemViewType) {
		case 1:
			/* banner区域 */

				List<String> bannerList = new ArrayList<String>();
				if (homeBean.getResult().getBanners() != null
						&& homeBean.getResult().getBanners().size() > 0) {
					for (Banner banner : homeBean.getResult().getBanners()) {
						if (banner.getPic() != null
								&& !banner.getPic().trim().equals("")) {
							bannerList.add(banner.getPic());
						}
					}
					bannerHolder.bannerLayout.setImageUrls(bannerList, bannerListener);
				} else {
					bannerHolder.bannerLayout.setVisibility(View.GONE);
				}
			
			// 已为您解决车问题的数量
			bannerHolder.answerCountView.setText(homeBean.getResult()
					.getAnswer_count() + "");

			if (showAppointLayout) {
				bannerHolder.appointLayout.setVisibility(View.VISIBLE);
			} else {
				bannerHolder.appointLayout.setVisibility(View.GONE);
			}

			bannerHolder.myQuestionLayout.setVisibility(View.GONE);
			// 计算当前所有未读回答数量
			int unreadCount = countUnread(conversations);

			if (conversations.size() > 0) {
				if (unreadCount > 0) {
					bannerHolder.myQuestionLayout.setVisibility(View.VISIBLE);
					imageLoader.displayImage(CarmasterApplication.getInstance().getUser().getAvatar_file(),
							bannerHolder.avatarView, avatarDisplayOptions);

					if (conversations.get(0).getType() == 1) {
						bannerHolder.myQuestionView.setText(conversations.get(0)
								.getQuestion_content());
					} else if (conversations.get(0).getType() == 2) {
						bannerHolder.myQuestionView.setText("[图片]");
					} else if (conversations.get(0).getType() == 0) {
						if ("".equals(conversations.get(0).getQuestion_content())) {
							bannerHolder.myQuestionView.setText("[图片]");
						} else {
							bannerHolder.myQuestionView.setText(conversations.get(0)
									.getQuestion_content());
						}
					}

					bannerHolder.newAnswerView.setText("["
							+ countUnread(conversations) + "条新回答]");
				} else {
					bannerHolder.myQuestionLayout.setVisibility(View.GONE);
				}
			} else {
				bannerHolder.myQuestionLayout.setVisibility(View.GONE);
			}

			if (CarmasterApplication.getInstance().getUser() == null) {
				bannerHolder.addCarLayout.setVisibility(View.GONE);
				bannerHolder.carFollowedLayout.setVisibility(View.GONE);
				bannerHolder.myQuestionLayout.setVisibility(View.GONE);
			} else if (CarmasterApplication.getInstance().getUser().getBrand_id() == 0) {
				bannerHolder.addCarLayout.setVisibility(View.VISIBLE);
				bannerHolder.carFollowedLayout.setVisibility(View.GONE);
			} else {
				bannerHolder.addCarLayout.setVisibility(View.GONE);
				bannerHolder.carFollowedLayout.setVisibility(View.VISIBLE);
				bannerHolder.brandView.setText(CarmasterApplication.getInstance().getUser()
						.getBrand_name()
						+ CarmasterApplication.getInstance().getUser().getSeries_name());
			}

			bannerHolder.appointClickLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onOperationFourth();
							}
						}
					});

			bannerHolder.addCarLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					MobclickAgent.onEvent(context, "Main_addCar");
					if (listener != null) {
						listener.onOperationFirst();
					}
				}
			});

			bannerHolder.myQuestionLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onOperationSecond();
							}
						}
					});

			break;
		case 2:
			final Question question = homeBean.getResult().getRelated()
					.get(position - 1);
			final User user = findUser(question.getUid());

			if (user == null) {
				questionHolder.askerName.setText("");
				questionHolder.userAvatar.setVisibility(View.INVISIBLE);
				questionHolder.brandView.setText("");
				questionHolder.sexView.setVisibility(View.GONE);
			} else {
				questionHolder.askerName.setText(user.getUser_name());
				questionHolder.brandView.setText(user.getBrand_name()
						+ user.getSeries_name());
				questionHolder.userAvatar.setVisibility(View.VISIBLE);
				imageLoader.displayImage(user.getAvatar_file(),
						questionHolder.userAvatar, avatarDisplayOptions);
				if (user.getSex() == 1) {
					questionHolder.sexView.setImageResource(R.drawable.icon_man);
				} else if (user.getSex() == 2) {
					questionHolder.sexView
							.setImageResource(R.drawable.icon_woman_new);
				} else if (user.getSex() == 0) {
					questionHolder.sexView.setVisibility(View.GONE);
				}
			}

			questionHolder.contentView.setText(question.getQuestion_content());

			if (question.getBest_answer() == null) {
				questionHolder.bestAnswerLayout.setVisibility(View.GONE);
			} else {
				questionHolder.bestAnswerLayout.setVisibility(View.VISIBLE);
				
				final User bestUser = findUser(question.getBest_answer().getUid());
				questionHolder.bestAnswerName.setText(bestUser == null ? "" : bestUser.getUser_name());
				questionHolder.bestAnswerTitle.setText(bestUser == null ? "" : bestUser.getTitle());
				questionHolder.bestAnswerContent.setText("回答: "
						+ question.getBest_answer().getAnswer_content());
			}

			if (question.getHas_attach() == 0) {
				questionHolder.imageView.setVisibility(View.GONE);
			} else {
				questionHolder.imageView.setVisibility(View.VISIBLE);
				if (question.getAttachs_small() != null
						&& question.getAttachs_small().size() > 0) {
					questionHolder.imageView.setTag(question.getAttachs_small()
							.get(0));
					imageLoader.displayImage(question.getAttachs_small().get(0),
							questionHolder.imageView, screenshotDisplayOptions);
				} else if (question.getAttachs() != null
						&& question.getAttachs().size() > 0) {
					questionHolder.imageView.setTag(question.getAttachs()
							.get(0));
					imageLoader.displayImage(question.getAttachs().get(0),
							questionHolder.imageView, screenshotDisplayOptions);
				} else if (question.getAttachs_big() != null
						&& question.getAttachs_big().size() > 0) {
					questionHolder.imageView.setTag(question.getAttachs_big()
							.get(0));
					imageLoader.displayImage(question.getAttachs_big().get(0),
							questionHolder.imageView, screenshotDisplayOptions);
				}
			}

			questionHolder.timeView.setText(TimeUtil.formatTime(question.getAdd_time()
					+ ""));

			if (question.getAnswer_users() == 0) {
				questionHolder.answerLayout.setVisibility(View.GONE);
			} else {
				questionHolder.answerLayout.setVisibility(View.VISIBLE);
				questionHolder.answerNumView.setText(question
						.getAll_answer_count() + "");
				questionHolder.answerPeopleView.setText(question
						.getAnswer_users() + "");
			}

			questionHolder.userInfoLayout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// enter the master's or user's detail page.
							if (user == null) {
								return;
							}
							Intent intent = new Intent();
							intent.putExtra("uid", String.valueOf(user.getId()));
							if (user.getUser_type() == 0) {
								intent.putExtra("type", 0);
								MobclickAgent.onEvent(context, "UserProfileVisit");
							} else if (user.getUser_type() == 1) {
								intent.putExtra("type", 1);
								MobclickAgent
										.onEvent(context, "MasterProfileVisit");
							}
							intent.setClass(context,
									UserDetailActivity.class);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(
									R.anim.push_bottom_in, R.anim.push_top_out);
						}
					});

			questionHolder.itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!(CarmasterApplication.getInstance().getUser() == null)) {
						MobclickAgent.onEvent(context, "Main_DetailClick");
					} else {
						MobclickAgent.onEvent(context, "Nlogin_Main_DetailClick");
					}
					MobclickAgent.onEvent(context, "RelateList_DetailPV");
					Intent intent = new Intent(context,
							QuestionDetialActivity.class);
					intent.putExtra(
							"qid",
							homeBean.getResult().getRelated()
									.get(position - 1).getQuestion_id()
									+ "");
					context.startActivity(intent);
				}
			});

			String tag = (String) questionHolder.imageView.getTag();

			questionHolder.imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,
							ImageDetialActivity.class);
					if (question.getAttachs_big() != null
							&& question.getAttachs_big().size() > 0) {
						intent.putExtra("url", question.getAttachs_big()
								.get(0));
					} else if (question.getAttachs() != null
							&& question.getAttachs().size() > 0) {
						intent.putExtra("url", question.getAttachs()
								.get(0));
					} else if (question.getAttachs_small() != null
							&& question.getAttachs_small().size() > 0) {
						intent.putExtra("url", question.getAttachs_small()
								.get(0));
					}
					context.startActivity(intent);
				}
			});

			break;
		case 3:
			/* 热门回答 */
			final Question question1;
			if (relatedCount != 0) {
				question1 = homeBean.getResult().getHot()
						.get(position - 2 - relatedCount);
			} else {
				question1 = homeBean.getResult().getHot()
						.get(getItemViewType(1) == 4 ? position - 2 : position - 1);
			}

			final User user1 = findUser(question1.getUid());

			if (user1 == null) {
				hotHolder.userAvatar.setVisibility(View.INVISIBLE);
				hotHolder.askerName.setText("");
				hotHolder.brandView.setText("");
				hotHolder.sexView.setVisibility(View.GONE);
			} else {
				hotHolder.userAvatar.setVisibility(View.VISIBLE);
				hotHolder.askerName.setText(user1.getUser_name());
				hotHolder.brandView.setText(user1.getBrand_name()
						+ user1.getSeries_name());

				imageLoader.displayImage(user1.getAvatar_file(),
						hotHolder.userAvatar, avatarDisplayOptions);
				if (user1.getSex() == 1) {
					hotHolder.sexView.setImageResource(R.drawable.icon_man);
				} else if (user1.getSex() == 2) {
					hotHolder.sexView.setImageResource(R.drawable.icon_woman_new);
				} else if (user1.getSex() == 0) {
					hotHolder.sexView.setVisibility(View.GONE);
				}
			}

			hotHolder.contentView.setText(question1.getQuestion_content());

			if (question1.getBest_answer() == null) {
				hotHolder.bestAnswerLayout.setVisibility(View.GONE);
			} else {
				hotHolder.bestAnswerLayout.setVisibility(View.VISIBLE);
				final User bestUser1 = findUser(question1.getBest_answer().getUid());
				hotHolder.bestAnswerName.setText(bestUser1 == null ? "" : bestUser1.getUser_name());
				hotHolder.bestAnswerTitle.setText(bestUser1 == null ? "" : bestUser1.getTitle());
				hotHolder.bestAnswerContent.setText("回答: "
						+ question1.getBest_answer().getAnswer_content());
			}

			if (question1.getHas_attach() == 0) {
				hotHolder.imageView.setVisibility(View.GONE);
			} else {
				hotHolder.imageView.setVisibility(View.VISIBLE);
				if (question1.getAttachs_small() != null
						&& question1.getAttachs_small().size() > 0) {
					hotHolder.imageView.setTag(question1.getAttachs_small()
							.get(0));
					imageLoader.displayImage(question1.getAttachs_small().get(0),
							hotHolder.imageView, screenshotDisplayOptions);
				} else if (question1.getAttachs() != null
						&& question1.getAttachs().size() > 0) {
					hotHolder.imageView.setTag(question1.getAttachs().get(0));
					imageLoader.displayImage(question1.getAttachs().get(0),
							hotHolder.imageView, screenshotDisplayOptions);
				} else if (question1.getAttachs_big() != null
						&& question1.getAttachs_big().size() > 0) {
					hotHolder.imageView
							.setTag(question1.getAttachs_big().get(0));
					imageLoader.displayImage(question1.getAttachs_big().get(0),
							hotHolder.imageView, screenshotDisplayOptions);
				}
			}

			hotHolder.timeView.setText(TimeUtil.formatTime(question1.getAdd_time()
					+ ""));

			hotHolder.answerLayout.setVisibility(View.VISIBLE);
			hotHolder.answerNumView

			.setText(question1.getAll_answer_count() + "");
			hotHolder.answerPeopleView
					.setText(question1.getAnswer_users() + "");

			hotHolder.userInfoLayout

			.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// enter the master's or user's detail page.
					if (user1 == null) {
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("uid", String.valueOf(user1.getId()));
					if (user1.getUser_type() == 0) {
						MobclickAgent.onEvent(context, "UserProfileVisit");
						intent.putExtra("type", 0);
					} else if (user1.getUser_type() == 1) {
						MobclickAgent.onEvent(context, "MasterProfileVisit");
						intent.putExtra("type", 1);
					}
					intent.setClass(context, UserDetailActivity.class);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_bottom_in, R.anim.push_top_out);
				}
			});

			hotHolder.itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!(CarmasterApplication.getInstance().getUser() == null)) {
						MobclickAgent.onEvent(context, "Main_DetailClick");
					} else {
						MobclickAgent.onEvent(context, "Nlogin_Main_DetailClick");
					}

					Intent intent = new Intent(context,
							QuestionDetialActivity.class);
					if (relatedCount != 0) {
						homeBean.getResult().getHot()
								.get(position - 2 - relatedCount)
								.getQuestion_id();
						intent.putExtra(
								"qid",
								homeBean.getResult()
										.getHot()
										.get(position - 2 - relatedCount)
										.getQuestion_id()
										+ "");
					} else {
						intent.putExtra(
								"qid",
								homeBean.getResult().getHot()
										.get(getItemViewType(1) == 4 ? position - 2 : position - 1).getQuestion_id()
										+ "");
					}

					context.startActivity(intent);
				}
			});

			String tag2 = (String) hotHolder.imageView.getTag();

			hotHolder.imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,
							ImageDetialActivity.class);
					if (question1.getAttachs_big() != null
							&& question1.getAttachs_big().size() > 0) {
						intent.putExtra("url", question1.getAttachs_big()
								.get(0));
					} else if (question1.getAttachs() != null
							&& question1.getAttachs().size() > 0) {
						intent.putExtra("url", question1.getAttachs().get(0));
					} else if (question1.getAttachs_small() != null
							&& question1.getAttachs_small().size() > 0) {
						intent.putExtra("url", question1.getAttachs_small()
								.get(0));
					}
					context.startActivity(intent);
				}
			});

			break;
		case 4:
			/* 更多回答 */
			if (homeBean.getResult().getRelated() != null
					&& homeBean.getResult().getRelated().size() > 0) {
				moreHolder.moreLayout.setVisibility(View.VISIBLE);
				moreHolder.moreText.setText("查看更多"
						+ CarmasterApplication.getInstance().getUser().getBrand_name()
						+ CarmasterApplication.getInstance().getUser().getSeries_name()
						+ "车型问题");
			} else {
				moreHolder.moreLayout.setVisibility(View.GONE);
			}

			moreHolder.moreLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context, "Main_relateList");
					if (listener != null) {
						listener.onOperationThird();
					}
				}
			});

			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		int TYPE1 = 1;
		int TYPE2 = 2;
		int TYPE3 = 3;
		int TYPE4 = 4;

		int viewType = TYPE1;
		Log.d("HomeAdapter", "position" + position);
		if (position == 0) {
			// 第一条为banner区域
			Log.d("HomeAdapter", "TYPE1");
			viewType = TYPE1;
		} else if (homeBean.getResult().getRelated() != null
				&& homeBean.getResult().getRelated().size() > 0) {

			if (position == homeBean.getResult().getRelated().size() + 1) {
				Log.d("HomeAdapter", "TYPE4");
				viewType = TYPE4;
			} else if (position > 0
					&& position <= homeBean.getResult().getRelated().size()) {
				Log.d("HomeAdapter", "TYPE2");
				viewType = TYPE2;
			} else {
				Log.d("HomeAdapter", "TYPE3");
				viewType = TYPE3;
			}
		} else {
			if (!(CarmasterApplication.getInstance().getUser() == null)
					&& CarmasterApplication.getInstance().getUser().getCar_id() > 0) {
				if (position == 1)
					viewType = TYPE4;
				else
					viewType = TYPE3;
			} else {
				Log.d("HomeAdapter", "TYPE3");
				viewType = TYPE3;
			}
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	public void setConversations(List<CMConversation> conversations) {
		this.conversations = conversations;

		this.notifyDataSetChanged();
	}

	public void appendData(HomeBean homeBean2) {

		if (homeBean2.getResult().getHot() != null
				&& homeBean2.getResult().getHot().size() > 0) {
			hotCount += homeBean2.getResult().getHot().size();
			if (homeBean.getResult().getHot() == null) {
				homeBean.getResult().setHot(new ArrayList<Question>());
			}
			homeBean.getResult().getHot()
					.addAll(homeBean2.getResult().getHot());
		}

		if (homeBean2.getResult().getRelated() != null
				&& homeBean2.getResult().getRelated().size() > 0) {
			relatedCount += homeBean2.getResult().getRelated().size();
			if (homeBean.getResult().getRelated() == null) {
				homeBean.getResult().setRelated(new ArrayList<Question>());
			}
			homeBean.getResult().getRelated()
					.addAll(homeBean2.getResult().getRelated());
		}

		if (homeBean2.getResult().getUsers() != null) {
			users.addAll(homeBean2.getResult().getUsers());
		}

		this.notifyDataSetChanged();
	}

	private User findUser(Long uid) {
		User cur = null;
		if (users != null && users.size() > 0) {
			for (User user : users) {
				if (user.getId() == uid.longValue()) {
					cur = user;
					return cur;
				}
			}
		}
		return null;
	}

	public class ViewHolder1 {
		ViewPagerLayout bannerLayout;
		TextView answerCountView;
		TextView brandView;
		CircleImageView avatarView;
		TextView newAnswerView;
		TextView myQuestionView;
		RelativeLayout myQuestionLayout;

		RelativeLayout addCarLayout;
		RelativeLayout carFollowedLayout;
		RelativeLayout appointLayout;
		RelativeLayout appointClickLayout;
	}

	public class ViewHolder2 {
		LinearLayout itemLayout;
		CircleImageView userAvatar;
		TextView askerName;
		TextView brandView;

		TextView contentView;
		ImageView imageView;

		RelativeLayout bestAnswerLayout;
		RelativeLayout userInfoLayout;
		TextView bestAnswerName;
		ImageView verifiedIcon;
		TextView bestAnswerTitle;
		TextView bestAnswerContent;
		TextView timeView;
		LinearLayout answerLayout;
		TextView answerPeopleView;
		TextView answerNumView;

		ImageView sexView;
	}

	public class ViewHolder3 {
		LinearLayout itemLayout;
		CircleImageView userAvatar;
		TextView askerName;
		TextView brandView;

		TextView contentView;
		ImageView imageView;

		RelativeLayout bestAnswerLayout;
		RelativeLayout userInfoLayout;
		TextView bestAnswerName;
		ImageView verifiedIcon;
		ImageView sexView;
		TextView bestAnswerTitle;
		TextView bestAnswerContent;
		TextView timeView;
		LinearLayout answerLayout;
		TextView answerPeopleView;
		TextView answerNumView;
	}

	public class ViewHolder4 {
		RelativeLayout moreLayout;
		TextView moreText;
	}

	public void setListener(HomeOperationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onMessagesReceived(List<CMConversation> messages) {
		setConversations(messages);
	}

	private int countUnread(List<CMConversation> messages) {
		int unreadCount = 0;
		for (int i = 0; i < messages.size(); i++) {
			unreadCount += messages.get(i).getUnread_count();
		}
		return unreadCount;
	}


	

	
	// banner数据
	List<Banner> banners;
	
	
	private ViewPagerLayout.ImageCycleViewListener bannerListener =

	new ViewPagerLayout.ImageCycleViewListener() {

		@Override
		public void displayBannerImage(String imageURL, ImageView imageView) {
			imageLoader.displayImage(imageURL, imageView, noImageDisplayOptions);
		}

		@Override
		public void onBannerClick(final int position, View imageView) {
			
			if (!(CarmasterApplication.getInstance().getUser() == null)) {
				MobclickAgent.onEvent(context, "WebClick");
			}else {
				MobclickAgent.onEvent(context, "Nlogin_Web1Click ");
			}

			String adUrl = banners.get(position).getUrl();
			Log.d("HomeAdapter", "adUrl :" + adUrl);
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", adUrl);
			context.startActivity(intent); 

		}

	};
}
