/*
 * Binds the rows of a home feed list: the top header, question cards, comment cards and native ad
 * rows, each through its own RecyclerView.ViewHolder subclass. The feed's adapter builds each
 * holder once from an inflated row and then calls its setData for every position it shows, passing
 * the parsed home config or a question with its users. The question and comment holders size three
 * thumbnails once at construction and fill them from the small-image URLs. Taps go to detail
 * activities, the gallery through BrowseSeriesImg, web pages through MainBannerClicker, or config
 * links through MainCfgClicker. The static helpers resolve a user id against the config's user
 * list and test whether an ad block has any items.
 */
package com.eldara.carmaster.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.ui.CarManagement;
import com.eldara.carmaster.ui.CmGalleryActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.RelateMoreInfoActivity;
import com.eldara.carmaster.ui.HotQuestionActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.CenterImageSpan;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.ViewPagerLayout;
import com.eldara.log.BCBLog;
import com.loopj.http.data.MasterAdItem;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import com.loopj.http.entity.ClientHomeCfg;
import com.loopj.http.entity.MainFragmentCfg;
import com.loopj.http.entity.ClientHomeCfg.BannerItem;
import com.loopj.http.entity.ClientHomeCfg.CommentItem;
import com.loopj.http.entity.ClientHomeCfg.MainTopCfg;
import com.loopj.http.entity.ClientHomeCfg.MainTopItem;
import com.loopj.http.entity.ClientHomeCfg.ResolveSegment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.welnefen.ads.STNativeAd;

import java.util.ArrayList;
import java.util.List;

public class HomeEliteHolder {
	
	/**
	 * True when there is nothing to show: the ad block is null, its list is null, or its list is
	 * empty.
	 */
	public static boolean isAdEmpty(MainFragmentCfg.MainFragmentAd ad) {
		return ad == null || ad.getAds() == null || ad.getAds().isEmpty();
	}

	/**
	 * Scans the list in order and returns the first user whose id matches, or null when nothing
	 * matches. An empty or null uid, or a null list, returns null at once. TextUtils.equals also
	 * handles users whose id is null without throwing.
	 */
	public static User getUserById(String uid, List<User> users) {
		if (TextUtils.isEmpty(uid) || users == null) {
			return null;
		}
		
		for (User u : users) {
			if (TextUtils.equals(uid, u.getId())) {
				return u;
			}
		}
		
		return null;
	}
	
	/**
	 * Question card holder. The image size has to be known before the views are looked up, because
	 * init sizes the three thumbnails with it. So the constructor must call initSize before init.
	 */
	public static class QuestionHolder extends RecyclerView.ViewHolder {
		
		private LinearLayout ll_ques_img;
		private ImageView iv_question_image1;
		private ImageView iv_question_image2;
		private ImageView iv_question_image3;
		
		private TextView tv_asker_name;
		private TextView tv_car_brand;
		private TextView tv_question_content;
		private RelativeLayout rl_best_answer;
		private TextView tv_best_answer_content;
		private TextView tv_time;
		
		private LinearLayout ll_answer;
		private TextView tv_answer_num;
		private CircleImageView iv_user;
		private RelativeLayout rl_user_info;
		private ImageView iv_user_verify;
		
		private RelativeLayout rl_browse_more_relative;
		
		/**
		 * Side length in pixels of each square question thumbnail, set once by initSize.
		 */
		private int mQuesImgSize = 0;
		LinearLayout ll_question_item;
		
		public QuestionHolder(View itemView, Context ctx) {
			super(itemView);
			initSize(ctx);
			init(itemView);
		}

		/**
		 * Splits the width left over on screen into three equal squares. It takes away the left
		 * margin, the right margin and the two gaps between the three images. For example, on a
		 * 1080-pixel-wide screen where the resources resolve to 112, 24 and 24 pixels, (1080 - 112
		 * - 24 - 48) / 3 = 298 pixels per image. Integer division drops any remainder.
		 */
		private void initSize(Context ctx) {
			int marginLeft = ctx.getResources().getDimensionPixelSize(R.dimen.px112);
			int marginRight = ctx.getResources().getDimensionPixelOffset(R.dimen.px24);
			int width = ctx.getResources().getDisplayMetrics().widthPixels;
			int gap = ctx.getResources().getDimensionPixelOffset(R.dimen.px24);
			
			mQuesImgSize = (width - marginLeft - marginRight - gap * 2) / 3;
		}
		
		private void init( View convertView) {
			ll_question_item = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
			
			ll_ques_img = (LinearLayout) convertView.findViewById(R.id.ll_ques_img);
			iv_question_image1 = (ImageView) convertView.findViewById(R.id.iv_question_image1);
			iv_question_image2 = (ImageView) convertView.findViewById(R.id.iv_question_image2);
			iv_question_image3 = (ImageView) convertView.findViewById(R.id.iv_question_image3);
			// The thumbnails are sized here, once per holder, so recycled rows keep the square
			// size without it being recomputed on every bind.
			setLayoutForImg(iv_question_image1, mQuesImgSize);
			setLayoutForImg(iv_question_image2, mQuesImgSize);
			setLayoutForImg(iv_question_image3, mQuesImgSize);
			
			iv_user = (CircleImageView) convertView.findViewById(R.id.iv_user);
			tv_asker_name = (TextView) convertView.findViewById(R.id.tv_asker_name);
			tv_car_brand = (TextView) convertView.findViewById(R.id.tv_car_brand);
			tv_question_content = (TextView) convertView.findViewById(R.id.tv_question_content);
			rl_best_answer = (RelativeLayout) convertView.findViewById(R.id.rl_best_answer);
			tv_best_answer_content = (TextView) convertView.findViewById(R.id.tv_best_answer_content);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			ll_answer = (LinearLayout) convertView.findViewById(R.id.ll_answer);
			tv_answer_num = (TextView) convertView.findViewById(R.id.tv_answer_num);
			
			rl_user_info = (RelativeLayout) convertView.findViewById(R.id.rl_user_info);
			iv_user_verify = (ImageView) convertView.findViewById(R.id.iv_user_head_verify_flag);
			rl_browse_more_relative = (RelativeLayout) convertView.findViewById(R.id.rl_browse_more_relative);
		}
		
		/**
		 * The cast to LinearLayout.LayoutParams needs the view's parent in the row layout to be a
		 * LinearLayout; any other parent type would throw ClassCastException. Width and height are
		 * both set to size, so each image is a square.
		 */
		private void setLayoutForImg(View view, int size) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = size;
			lp.width = size;
			view.setLayoutParams(lp);
		}
		
		/**
		 * Fills a question card. isRelativeEnd controls whether the browse-more row appears under
		 * this card. user is the asker and may be null; tUser is not read here. ctx starts
		 * activities and is cast to Activity when the user area is tapped, so it must be an
		 * Activity.
		 */
		public void setData(boolean isRelativeEnd, final Question question, final User user, User tUser, final Context ctx) {
			// With no asker, the name is cleared, the avatar is hidden with INVISIBLE so the
			// layout keeps its space, and the brand shows the placeholder text.
			if (user == null) {
				tv_asker_name.setText("");
				iv_user.setVisibility(View.INVISIBLE);
				tv_car_brand.setText("未知");
			} else {
				tv_asker_name.setText(user.getUser_name());
				
				// Brand and series names are joined with no separator. The placeholder is used
				// only when the joined string is empty.
				String brandStr = user.getBrand_name() + user.getSeries_name();
				if (TextUtils.isEmpty(brandStr)) {
					brandStr = "未知";
				}
				tv_car_brand.setText(brandStr);
				
				iv_user.setVisibility(View.VISIBLE);
				 
				 // A car verify status of 2 selects the verified badge; every other status shows
				 // the unverified badge.
				 if (2 == user.getCar_verify_status())
					   iv_user_verify.setImageResource(R.drawable.renzhenghou);
				   else
					   iv_user_verify.setImageResource(R.drawable.weirenzheng);
			    
				 ImageLoader.getInstance().displayImage(user.getAvatar_file(), iv_user, 
						 new DisplayImageOptions.Builder()
				 			.cacheInMemory(true)
				 			.cacheOnDisc(true)
				 			.showImageForEmptyUri(R.drawable.icon_none)
				 			.showStubImage(R.drawable.icon_none)
				 			.displayer(new RoundedBitmapDisplayer(0)) //设置为圆角
				 			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				 			.build());
			}

			tv_question_content.setText(question.getQuestion_content());
			
			// With no best answer, the answer block is collapsed. Otherwise its text is the title,
			// two spaces, and a preview that depends on the answer's content type.
			if (question.getBest_answer() == null) {
				rl_best_answer.setVisibility(View.GONE);
			} else {
				rl_best_answer.setVisibility(View.VISIBLE);
				//判断是图片还是音频，还是文字回复
				String title = "技师回答";
				String content;
				// Content type 2 and 3 show a short bracketed tag instead of the answer body; any
				// other type shows the answer text itself.
				if (question.getBest_answer().getContent_type() == 2) {
					content = "[图片]";
				} else if (question.getBest_answer().getContent_type() == 3) {
					content = "[语音]";
				} else {
					content = question.getBest_answer().getAnswer_content();
				}
				
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title + "  " + content);
				Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.master_ask);
				int width=ctx.getResources().getDimensionPixelSize(R.dimen.px84);
				int height=ctx.getResources().getDimensionPixelSize(R.dimen.px24);
				drawable.setBounds(0, 0, width, height);
				// The image span covers characters 0 to 4, which is exactly the four-character
				// title. So the master_ask drawable is drawn in place of the title, and the two
				// spaces and the preview follow it.
				CenterImageSpan imageSpan = new CenterImageSpan(ctx, R.drawable.master_ask, 2);
				stringBuilder.setSpan(imageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv_best_answer_content.setText(stringBuilder);
			}
			
			// A missing has_attach or "0" collapses the image strip. Any other value lets
			// setItemImg decide, and it still collapses the strip when there are no small-image
			// URLs.
			if (TextUtils.isEmpty(question.getHas_attach()) || TextUtils.equals("0", question.getHas_attach())) {
				ll_ques_img.setVisibility(View.GONE);
			} else {
				//设置图片地址
				ll_ques_img.setVisibility(View.VISIBLE);
				setItemImg(question, null, ctx);
			}
			tv_time.setText(TimeUtil.ToTime("" + question.getAdd_time()));
			
			// The count shows "0" when answer_users is empty or "0". Otherwise it shows the total
			// answer count, so the two fields must agree for the number to make sense. The answer
			// area is visible in both branches.
			if (TextUtils.isEmpty(question.getAnswer_users()) || TextUtils.equals(question.getAnswer_users(), "0")) {
				ll_answer.setVisibility(View.VISIBLE);
				tv_answer_num.setText("0");
			} else {
				ll_answer.setVisibility(View.VISIBLE);
				tv_answer_num.setText("" + question.getAll_answer_count());
			}
			
			// Tapping the asker area does nothing when the asker is unknown. Otherwise it opens
			// the user's detail page with the uid, and adds a type extra for user types 0 and 1.
			// Each of those two types also logs its own analytics event. Other user types open the
			// page with no type extra.
			rl_user_info.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (user == null) {
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("uid", String.valueOf(user.getId()));
					
					if (user.getUser_type() == 0)
					{
						intent.putExtra("type", 0);
						MobclickAgent.onEvent(ctx, "UserProfileVisit");
					}
					else if (user.getUser_type() == 1)
					{
						intent.putExtra("type", 1);
						MobclickAgent.onEvent(ctx, "MasterProfileVisit");
					}
					
					intent.setClass(ctx, UserDetailActivity.class);
					// The slide transition is applied right after startActivity so that it affects
					// this launch.
					ctx.startActivity(intent);
					((Activity) ctx).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
				}
			});
			
			// A tap on the card logs a different analytics event depending on whether a user bean
			// is present, then a list page-view event. It then opens the question detail with the
			// question id under "qid".
			ll_question_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (CarmasterApplication.getInstance().getUserBean() != null) {
						MobclickAgent.onEvent(ctx, "Main_DetailClick");
					} else {
						MobclickAgent.onEvent(ctx, "Nlogin_Main_DetailClick");
					}
					MobclickAgent.onEvent(ctx, "RelateList_DetailPV");
					Intent intent = new Intent(ctx, QuestionDetialActivity.class);
					intent.putExtra("qid", question.getQuestion_id());
					ctx.startActivity(intent);
				}
			});
			
			// Only the card flagged as the end of the related list shows the browse-more row.
			// Every other card hides it, because recycled rows may have shown it before.
			if (!isRelativeEnd) {
				rl_browse_more_relative.setVisibility(View.GONE);
			} else {
				rl_browse_more_relative.setVisibility(View.VISIBLE);
				
				rl_browse_more_relative.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx, RelateMoreInfoActivity.class);
						ctx.startActivity(intent);
					}
				});
			}
		}
		
		/**
		 * Fills up to three thumbnails from the small-image list, in order. Each thumbnail also
		 * stores its URL as the view tag. A tap on thumbnail i opens the gallery at index i of the
		 * big-image list, so the two lists are expected to line up by position.
		 */
		private void setItemImg(Question question, ImageLoadingListener attachImgListener, Context ctx) {
			 List<String> images = question.getAttachs_small();
			 if (images == null || images.size() < 1) {
				 ll_ques_img.setVisibility(View.GONE);
				 return;
			 }
			 
			 ll_ques_img.setVisibility(View.VISIBLE);
			 int end = images.size();
			 // Only the first three images are shown; extra URLs are ignored.
			 if (end > 3) {
				 end = 3;
			 }
			   
			 //把 小图的URL地址放到ImageView 的tag中
			 //把大图的URL也放到具体的Holder中
			 for (int i = 0; i < end; ++i) {
				 ImageView iv_question_image = null;
				 switch (i) {
				   case 0:
					  iv_question_image = iv_question_image1;
					  break;
				   case 1:
					  iv_question_image = iv_question_image2;
					  break;
				   case 2:
					  iv_question_image = iv_question_image3;
					  break;
				 }
				   
				 if (iv_question_image != null) {
					 iv_question_image.setTag(images.get(i));
					 ImageLoader.getInstance().displayImage(images.get(i), iv_question_image, 
							 new DisplayImageOptions.Builder()
								.cacheInMemory(true)
							 	.cacheOnDisc(true)
							 	.showImageForEmptyUri(R.drawable.screenshot_default)
							 	.showStubImage(R.drawable.screenshot_default)
							 	.displayer(new RoundedBitmapDisplayer(0)) //设置为圆角
							 	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							 	.build(), attachImgListener);
					 
					 //参入点击监听器，点击的时候弹出大图
					 iv_question_image.setOnClickListener(new BrowseSeriesImg(i, question.getAttachs_big(), ctx));
					 // Visibility is restored on each filled slot, because a recycled row may have
					 // hidden it for a question with fewer images.
					 iv_question_image.setVisibility(View.VISIBLE);
				   }
				  }
					
			// Slots past the last image are hidden. end is at least 1 here, so slot 0 never needs
			// hiding. For example, with two images, i runs only as 2 and hides the third view.
			if (end < 3) {
				for (int i = end; i < 3; ++i) {
					 switch (i) {
					 	case 1:
					 		iv_question_image2.setVisibility(View.GONE);
					 		break;
					 	case 2:
					 		iv_question_image3.setVisibility(View.GONE);
					 		break;
					 }
				}
		 	 }
		}
	}
	
	/**
	 * Comment card holder. Like the question card, it computes the thumbnail size in initSize
	 * before init uses it to size the three comment images.
	 */
	public static class CommentHolder extends RecyclerView.ViewHolder {
		private CircleImageView avatar;
		private ImageView verifyFlag;
		
		private TextView askerName;
		private ImageView askerGender;
		private TextView askerVehicleBrand;
		private ImageView askerCommentLevel;
		
		private TextView commentContent;
		
		private TextView masterName;
		private ImageView masterVerify;
		
		private TextView serviceName;
		
		private LinearLayout ll_home_comment_tip;
		
		private ImageView iv_comment_image1;
		private ImageView iv_comment_image2;
		private ImageView iv_comment_image3;
		
		private View ll_comment_img;
		
		private LinearLayout ll_question_item;
		
		private int mImgSize = 0;
		
		public CommentHolder(View itemView, Context ctx) {
			super(itemView);
			initSize(ctx);
			init(itemView);
		}
		
		/**
		 * Same three-square split as the question card. For example, on a 1080-pixel-wide screen
		 * where the resources resolve to 112, 24 and 24 pixels, each image is (1080 - 112 - 24 -
		 * 48) / 3 = 298 pixels.
		 */
		private void initSize(Context ctx) {
			int marginLeft = ctx.getResources().getDimensionPixelSize(R.dimen.px112);
			int marginRight = ctx.getResources().getDimensionPixelOffset(R.dimen.px24);
			int width = ctx.getResources().getDisplayMetrics().widthPixels;
			int gap = ctx.getResources().getDimensionPixelOffset(R.dimen.px24);
			
			mImgSize = (width - marginLeft - marginRight - gap * 2) / 3;
		}
		
		private void init(View convertView) {
			avatar = (CircleImageView) convertView.findViewById(R.id.iv_home_comment_user);
			verifyFlag = (ImageView) convertView.findViewById(R.id.iv_home_comment_user_verify_flag);

			askerName = (TextView) convertView.findViewById(R.id.tv_home_comment_asker_name);
			askerGender = (ImageView) convertView.findViewById(R.id.iv_home_comment_sex);
			askerVehicleBrand = (TextView) convertView.findViewById(R.id.tv_home_comment_car_brand);
			askerCommentLevel = (ImageView) convertView.findViewById(R.id.iv_home_comment_level);

			commentContent = (TextView) convertView.findViewById(R.id.tv_home_comment_content);

			masterName = (TextView) convertView.findViewById(R.id.tv_home_comment_master_name);
			masterVerify = (ImageView) convertView.findViewById(R.id.iv_home_comment_master_v);

			serviceName = (TextView) convertView.findViewById(R.id.tv_home_comment_service_name);
			
			ll_home_comment_tip = (LinearLayout) convertView.findViewById(R.id.ll_home_comment_tip);
			
			iv_comment_image1 = (ImageView) convertView.findViewById(R.id.iv_comment_image1);
			iv_comment_image2 = (ImageView) convertView.findViewById(R.id.iv_comment_image2);
			iv_comment_image3 = (ImageView) convertView.findViewById(R.id.iv_comment_image3);
			setLayoutForImg(iv_comment_image1, mImgSize);
			setLayoutForImg(iv_comment_image2, mImgSize);
			setLayoutForImg(iv_comment_image3, mImgSize);
			ll_comment_img = convertView.findViewById(R.id.ll_comment_img);
			
			ll_question_item = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
		}
		
		private void setLayoutForImg(View view, int size) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = size;
			lp.width = size;
			view.setLayoutParams(lp);
		}
		
		/**
		 * position indexes the config's comment list. The commenting user and the mechanic are
		 * both looked up in the same user list by id. The whole card opens the comment's link
		 * through MainCfgClicker, with the comment flag set.
		 */
		public void setData(int position, ClientHomeCfg.HomeCfgResult data, ImageLoadingListener attachImgListener, Context ctx) {
			List<CommentItem> comments = data.getComments();
			CommentItem comment = comments.get(position);
			User qUser = getUserById(comment.getUid(), data.getUsers());
			User mUser = getUserById(comment.getMechanic_uid(), data.getUsers());
			
			ll_question_item.setOnClickListener(new MainCfgClicker(comment.getLink(), ctx).setCommentFlag(true));
			
			// The section tip appears only above the first comment and is hidden on every other
			// row, including recycled ones.
			if (position == 0) {
				ll_home_comment_tip.setVisibility(View.VISIBLE);
			} else {
				ll_home_comment_tip.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(qUser.getAvatar_file_small())) {
				ImageLoader.getInstance().displayImage(qUser.getAvatar_file_small(), avatar);
			}
			// The avatar tap passes the user's type and id so the detail page can be opened for
			// that user.
			avatar.setOnClickListener(new UserDetailClicker(qUser.getUser_type(), qUser.getId(), ctx));
			
			// The verified flag shows only for car verify status 2.
			if (2 == qUser.getCar_verify_status()) {
				verifyFlag.setVisibility(View.VISIBLE);
			} else {
				verifyFlag.setVisibility(View.GONE);
			}
			
			askerName.setText(qUser.getUser_name());
			// Sex 1 and 2 choose the matching gender icon, and 0 hides the icon.
			if (qUser.getSex() == 1) {
				askerGender.setImageResource(R.drawable.icon_man);
			} else if (qUser.getSex() == 2) {
				askerGender.setImageResource(R.drawable.icon_woman_new);
			} else if (qUser.getSex() == 0) {
				askerGender.setVisibility(View.GONE);
			}
			
			askerVehicleBrand.setText(qUser.getBrand_name() + qUser.getSeries_name());
			
			// Star values 1, 2 and 3 choose the satisfied, normal and bad icons, in that order.
			switch (comment.getStar()) {
			  case 1:
				askerCommentLevel.setImageResource(R.drawable.icon_satisfy);
				break;
			  case 2:
				askerCommentLevel.setImageResource(R.drawable.icon_normal);
				break;
			  case 3:
				askerCommentLevel.setImageResource(R.drawable.icon_bad);
				break;
			}
			
			if (!TextUtils.isEmpty(comment.getComment())) {
				commentContent.setText(comment.getComment());
			} else {
				commentContent.setText("");
			}
			
			// The image strip is collapsed when the comment has no small images. Otherwise
			// setItemImg fills it the same way as on question cards.
			if (comment.getAttachs_small() == null || comment.getAttachs_small().size() < 1) {
				ll_comment_img.setVisibility(View.GONE);
			} else {
				ll_comment_img.setVisibility(View.VISIBLE);
				setItemImg(comment, null, ctx);
			}
			
			masterName.setText(mUser.getUser_name());
			
			if (!TextUtils.isEmpty(comment.getService_name())) {
				serviceName.setText(comment.getService_name());
			}
		}
		
		/**
		 * Mirrors the question card's thumbnail fill: at most three images, each with its URL as
		 * tag and a tap that opens the gallery at that index of the big-image list. Unused slots
		 * are hidden.
		 */
		private void setItemImg(CommentItem comment, ImageLoadingListener attachImgListener, Context ctx) {
			 List<String> images = comment.getAttachs_small();
			 if (images == null || images.size() < 1) {
				 ll_comment_img.setVisibility(View.GONE);
				 return;
			 }
			 
			 ll_comment_img.setVisibility(View.VISIBLE);
			 int end = images.size();
			 if (end > 3) {
				 end = 3;
			 }
			   
			 //把 小图的URL地址放到ImageView 的tag中
			 //把大图的URL也放到具体的Holder中
			 for (int i = 0; i < end; ++i) {
				 ImageView iv_question_image = null;
				 switch (i) {
				   case 0:
					  iv_question_image = iv_comment_image1;
					  break;
				   case 1:
					  iv_question_image = iv_comment_image2;
					  break;
				   case 2:
					  iv_question_image = iv_comment_image3;
					  break;
				 }
				   
				 if (iv_question_image != null) {
					 iv_question_image.setTag(images.get(i));
					 ImageLoader.getInstance().displayImage(images.get(i), iv_question_image, 
							 new DisplayImageOptions.Builder()
								.cacheInMemory(true)
							 	.cacheOnDisc(true)
							 	.showImageForEmptyUri(R.drawable.screenshot_default)
							 	.showStubImage(R.drawable.screenshot_default)
							 	.displayer(new RoundedBitmapDisplayer(0)) //设置为圆角
							 	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							 	.build(), attachImgListener);
					 
					 //参入点击监听器，点击的时候弹出大图
					 iv_question_image.setOnClickListener(new BrowseSeriesImg(i, comment.getAttachs_big(), ctx));
					 iv_question_image.setVisibility(View.VISIBLE);
				   }
				  }
					
			// end is at least 1 here. Only the second and third views can need hiding, so case 0
			// is never reached.
			if (end < 3) {
				for (int i = end; i < 3; ++i) {
					 switch (i) {
					 	case 1:
					 		iv_comment_image2.setVisibility(View.GONE);
					 		break;
					 	case 2:
					 		iv_comment_image3.setVisibility(View.GONE);
					 		break;
					 }
				}
		 	 }
		}
	}
	
	/**
	 * Row holder for a native ad. It only exposes the image view that the ad draws into.
	 */
	public static class StAdHolder extends RecyclerView.ViewHolder {
		
		private ImageView iv_ad_image;
		
		public StAdHolder(View view) {
			super(view);
			init(view);
		}
		
		private void init(View view) {
			iv_ad_image = (ImageView) view.findViewById(R.id.iv_main_qus_ad);
		}

		/** The native ad draws into the row's image; showing the row counts as the ad's impression. */
		public void setData(STNativeAd ad, ImageLoadingListener attachImgListener) {
			if (ad != null) {
				ad.onShown(iv_ad_image);
			}
		}
	}
	
	/**
	 * Header holder at the top of the feed. It holds the main grid (one left image and a right
	 * column), the banner pager, four nav shortcuts, the daily-answer line and the list tip with
	 * its add-car-type prompt. setData fills each part from the home config, and each part hides
	 * itself when its data is missing.
	 */
	public static class MainTopHolder extends RecyclerView.ViewHolder {
		
		private LinearLayout mFirstListTip;
		private LinearLayout mMainTopLayout;
		private ImageView mMainLeft;
		
		/*右边顶层*/
		private ImageView mMainRightTop;
		
		/*右边第二层的线性布局*/
		private LinearLayout mMainRightSecond;
		private ImageView mMainRightSecLeft;
		private ImageView mMainRightSecRight;
		
		/*右边底层*/
		private ImageView mMainRightThird;
		
		private LinearLayout mMainNavLayout;
		
		private ViewPagerLayout mBannerPager;
		
		private TextView mDailyAnswerCount;
		
		private RelativeLayout mNoCareLayout;
		private LinearLayout ll_daily_resolve;
		private ImageView iv_add_care_type;
	
		public MainTopHolder(View itemView) {
			super(itemView);
			init(itemView);
		}

		private void init( View convertView) {
			mMainTopLayout = (LinearLayout) convertView.findViewById(R.id.ll_main_top_layout);
			mMainLeft = (ImageView) convertView.findViewById(R.id.first_item_left);
			
			mMainRightTop = (ImageView) convertView.findViewById(R.id.iv_home_main_right_first);
			mMainRightSecond = (LinearLayout) convertView.findViewById(R.id.ll_home_main_right_second);
			mMainRightSecLeft = (ImageView) convertView.findViewById(R.id.iv_home_main_right_second_left);
			mMainRightSecRight = (ImageView) convertView.findViewById(R.id.iv_home_main_right_second_right);
			mMainRightThird = (ImageView) convertView.findViewById(R.id.iv_home_main_right_third);
			
			mMainNavLayout = (LinearLayout) convertView.findViewById(R.id.ll_main_nav_layout);
		
			mBannerPager = (ViewPagerLayout) convertView.findViewById(R.id.view_home_banner_pager);
			
			mDailyAnswerCount = (TextView) convertView.findViewById(R.id.tv_daily_answer_count);
			
			mFirstListTip = (LinearLayout) convertView.findViewById(R.id.ll_home_first_list_tip);
		
			mNoCareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_no_care_type);
			ll_daily_resolve = (LinearLayout) convertView.findViewById(R.id.ll_daily_resolve);
			iv_add_care_type = (ImageView) convertView.findViewById(R.id.iv_add_care_type);
		}
		
		/**
		 * Does nothing when data is null. newFlag only controls the new-marker on the first nav
		 * shortcut.
		 */
		public void setData(boolean newFlag, ClientHomeCfg.HomeCfgResult data, Context ctx) {
			
			if (data != null) {
				setMainData(data.getMain(), ctx);
				setBannerData(data.getBanners(), ctx);
				List<MasterAdItem> nav = null;
				// A missing nav block throws here. nav then stays null, and setNavData hides the
				// nav bar instead of failing the whole header.
				try {
					nav = data.getNav().getAds();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				setNavData(newFlag, nav, ctx);
				setmDailyAnswerCount(data, ctx);
				setmFirstListTipData(data.getQuestion_type(), ctx);
			}
		}
		
		/**
		 * Chooses the tip above the first list. An empty type leaves the tip and prompt untouched.
		 * For "related" the prompt is hidden. For any other type the prompt is shown only to a
		 * logged-in user, meaning a uid that is neither empty nor "0", who has no series id above
		 * 0. Tapping the prompt opens car management.
		 */
		private void setmFirstListTipData(String typeStr, final Context ctx) {
			if (!TextUtils.isEmpty(typeStr)) {
				TextView tipText = (TextView) mFirstListTip.findViewById(R.id.ll_home_first_list_tip_text);
				if (TextUtils.equals("related", typeStr)) {
					tipText.setText("关注车型问题");
					mNoCareLayout.setVisibility(View.GONE);
				} else {
					String uid = null;
					// With no logged-in user bean this throws. uid stays null, which then counts
					// as logged out.
					try {
						uid = CarmasterApplication.getInstance().getUserBean().getUid();
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					
					tipText.setText("热门车型问题");
					if (TextUtils.isEmpty(uid) || TextUtils.equals("0", uid)) {
						mNoCareLayout.setVisibility(View.GONE);
					} else {
						// A failed lookup leaves seriesId at 0, so the prompt is shown.
						long seriesId = 0;
						try {
							seriesId = CarmasterApplication.getInstance().getUserBean().getSeries_id();
						} catch (Exception e) {
						}
						
						if (seriesId > 0) {
							mNoCareLayout.setVisibility(View.GONE);
						} else {
							mNoCareLayout.setVisibility(View.VISIBLE);
							iv_add_care_type.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent addCareType = new Intent(ctx, CarManagement.class);
									ctx.startActivity(addCareType);
								}
							});
						}
					}
				}
			}
		}
		
		/**
		 * Joins every segment's text into one line, then colors each segment's character range
		 * with its own color.
		 */
		private void setmDailyAnswerCount(ClientHomeCfg.HomeCfgResult data, final Context ctx) {
			if (data != null) {
				List<ResolveSegment> segments = null;
				try {
					segments = data.getAnnouncement().getText().getSegments();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				
				// No segments clears the line and returns before a click listener is set.
				if (segments == null || segments.size() < 1) {
					mDailyAnswerCount.setText("");
					return;
				}
				
				try {
					String contentStr = "";
					for (ClientHomeCfg.ResolveSegment segment : segments) {
						contentStr += segment.getText();
					}
					SpannableStringBuilder ssb = new SpannableStringBuilder(contentStr);
					int num = 0;
					// num is where the current segment starts in the joined text. For example,
					// segments of length 6 and 3 get the ranges [0,6) and [6,9), and num ends at
					// 9, the full length.
					for (ClientHomeCfg.ResolveSegment segment : segments) {
						int len = segment.getText().length();
						// Color.parseColor throws on an unparsable color string. The catch then
						// clears the whole line rather than showing it partly colored.
						ssb.setSpan(new ForegroundColorSpan(Color.parseColor(segment.getColor())),
								num,
								num + len,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						num += len;
					}
					mDailyAnswerCount.setText(ssb);
				} catch (Exception e) {
					mDailyAnswerCount.setText("");
					BCBLog.d("", e);
				}
				
				// The tap on the daily-resolve area is set even when coloring failed, and it opens
				// the hot-question list.
				ll_daily_resolve.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent toRelQues = new Intent(ctx, HotQuestionActivity.class);
						ctx.startActivity(toRelQues);
					}
				});
			}
		}
		
		/**
		 * The nav bar needs at least four items and shows only the first four. Fewer than four
		 * hides the bar. Each shortcut gets its icon from the item's extra source, its name, and a
		 * MainCfgClicker for its link.
		 */
		private void setNavData(boolean newMsgFlag, List<MasterAdItem> nav, Context ctx) {
			if (nav == null || nav.size() < 4) {
				mMainNavLayout.setVisibility(View.GONE);
				return;
			}
			
			mMainNavLayout.setVisibility(View.VISIBLE);
			View firstNav = mMainNavLayout.findViewById(R.id.home_nav1);
			ImageView nav1Img = (ImageView) firstNav.findViewById(R.id.explore_service_item_img);
			TextView nav1Text = (TextView) firstNav.findViewById(R.id.explore_service_item_text);
			ImageView nav1NewFlag = (ImageView) firstNav.findViewById(R.id.iv_item_nav_new);
			MasterAdItem item1 = nav.get(0);
			
			ImageLoader.getInstance().displayImage(item1.getExtra().getSource(), nav1Img);
			nav1Text.setText(item1.getName());
			firstNav.setOnClickListener(new MainCfgClicker(item1.getLink(), ctx));
			// Only the first shortcut can show the new marker, following newMsgFlag. The other
			// three always hide theirs, so recycled headers do not keep a stale marker.
			if (newMsgFlag) {
				nav1NewFlag.setVisibility(View.VISIBLE);
			} else {
				nav1NewFlag.setVisibility(View.GONE);
			}
			
			View secondNav = mMainNavLayout.findViewById(R.id.home_nav2);
			ImageView nav2Img = (ImageView) secondNav.findViewById(R.id.explore_service_item_img);
			TextView nav2Text = (TextView) secondNav.findViewById(R.id.explore_service_item_text);
			View nav2NewFlag = secondNav.findViewById(R.id.iv_item_nav_new);
			nav2NewFlag.setVisibility(View.GONE);
			MasterAdItem item2 = nav.get(1);
			
			ImageLoader.getInstance().displayImage(item2.getExtra().getSource(), nav2Img);
			nav2Text.setText(item2.getName());
			secondNav.setOnClickListener(new MainCfgClicker(item2.getLink(), ctx));
			
			View thirdNav = mMainNavLayout.findViewById(R.id.home_nav3);
			ImageView nav3Img = (ImageView) thirdNav.findViewById(R.id.explore_service_item_img);
			TextView nav3Text = (TextView) thirdNav.findViewById(R.id.explore_service_item_text);
			View nav3NewFlag = thirdNav.findViewById(R.id.iv_item_nav_new);
			nav3NewFlag.setVisibility(View.GONE);
			MasterAdItem item3 = nav.get(2);
			
			ImageLoader.getInstance().displayImage(item3.getExtra().getSource(), nav3Img);
			nav3Text.setText(item3.getName());
			thirdNav.setOnClickListener(new MainCfgClicker(item3.getLink(), ctx));
				
			View forthNav = mMainNavLayout.findViewById(R.id.home_nav4);
			ImageView nav4Img = (ImageView) forthNav.findViewById(R.id.explore_service_item_img);
			TextView nav4Text = (TextView) forthNav.findViewById(R.id.explore_service_item_text);
			View nav4NewFlag = forthNav.findViewById(R.id.iv_item_nav_new);
			nav4NewFlag.setVisibility(View.GONE);
			MasterAdItem item4 = nav.get(3);
			
			ImageLoader.getInstance().displayImage(item4.getExtra().getSource(), nav4Img);
			nav4Text.setText(item4.getName());
			forthNav.setOnClickListener(new MainCfgClicker(item4.getLink(), ctx));
		}
		
		/**
		 * Collects the banner picture URLs in list order. The same list is handed to
		 * MainBannerClicker, so a page position maps to the banner at that index. An empty or null
		 * list hides the pager.
		 */
		private void setBannerData(List<BannerItem> data, Context ctx) {
			if (data == null || data.size() < 1) {
				mBannerPager.setVisibility(View.GONE);
				return;
			}
			
			mBannerPager.setVisibility(View.VISIBLE);
			List<String> pics = new ArrayList<String>();
			for (BannerItem item : data) {
				pics.add(item.getPic());
			}
			mBannerPager.setImageResources(pics, new MainBannerClicker(data, ctx));
		}
		
		/**
		 * A null main block hides the whole grid. A null right block leaves the right column as it
		 * was and fills only the left image.
		 */
		private void setMainData(MainTopCfg mainTop, Context ctx) {
			if (mainTop == null) {
				mMainTopLayout.setVisibility(View.GONE);
			} else {
				mMainTopLayout.setVisibility(View.VISIBLE);
				setLeftData(mainTop.getLeft(), ctx);
				if (mainTop.getRight() != null) {
					setRigthTop(mainTop.getRight().getTop(), ctx);
					setRightBtm(mainTop.getRight().getBottom(), ctx);
				}
			}
		}
		
		/**
		 * Fewer than two bottom items shows the single bottom image from the first item. Two or
		 * more show the side-by-side pair from the first two items and ignore the rest. A null
		 * item leaves its image as it was. A null list changes nothing.
		 */
		private void setRightBtm(List<MainTopItem> data, Context ctx) {
			if (data != null) {
				if (data.size() < 2) {
					mMainRightSecond.setVisibility(View.GONE);
					mMainRightThird.setVisibility(View.VISIBLE);
					ClientHomeCfg.MainTopItem item = data.get(0);
					if (item != null) {
						ImageLoader.getInstance().displayImage(item.getPic(), mMainRightThird);
						mMainRightThird.setOnClickListener(new MainCfgClicker(item.getUrl(), ctx));
					}
				} else {
					mMainRightSecond.setVisibility(View.VISIBLE);
					mMainRightThird.setVisibility(View.GONE);
					ClientHomeCfg.MainTopItem item1 = data.get(0);
					if (item1 != null) {
						ImageLoader.getInstance().displayImage(item1.getPic(), mMainRightSecLeft);
						mMainRightSecLeft.setOnClickListener(new MainCfgClicker(item1.getUrl(), ctx));
					}
					ClientHomeCfg.MainTopItem item2 = data.get(1);
					if (item2 != null) {
						ImageLoader.getInstance().displayImage(item2.getPic(), mMainRightSecRight);
						mMainRightSecRight.setOnClickListener(new MainCfgClicker(item2.getUrl(), ctx));
					}
				}
			}
		}
		
		/**
		 * The top-right image and its link are set only when the item is present.
		 */
		private void setRigthTop(final ClientHomeCfg.MainTopItem item, Context ctx) {
			if (item != null) {
				ImageLoader.getInstance().displayImage(item.getPic(), mMainRightTop);
				mMainRightTop.setOnClickListener(new MainCfgClicker(item.getUrl(), ctx));
			}
		}
		
		private void setLeftData(final ClientHomeCfg.MainTopItem item, Context ctx) {
			if (item != null) {
				ImageLoader.getInstance().displayImage(item.getPic(), mMainLeft);
				mMainLeft.setOnClickListener(new MainCfgClicker(item.getUrl(), ctx));
			}
		}
	}
	
	/**
	 * Supplies the banner pager with its image loading and tap handling. It keeps the banner list
	 * so a page position can be mapped back to its link.
	 */
	static class MainBannerClicker implements ViewPagerLayout.ImageCycleViewListener {
		
		private List<ClientHomeCfg.BannerItem> mData;
		private Context mCtx;
		
		public MainBannerClicker(List<BannerItem> data, Context ctx) {
			mData = data;
			mCtx = ctx;
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView,
					new DisplayImageOptions.Builder()
    				.showImageForEmptyUri(R.drawable.ic_launcher)
    				.showImageOnFail(R.drawable.ic_launcher)
    				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    				.cacheInMemory(true).cacheOnDisc(true).build());
		}

		@Override
		public void onImageClick(final int position, View imageView) {
			Intent intent = new Intent(mCtx, WebViewActivity.class);
			intent.putExtra("url", ((BannerItem)mData.get(position)).getUrl());
			mCtx.startActivity(intent);
		}
	}
	
	/**
	 * Thumbnail tap handler. It opens the gallery on the full image list, starting at the index of
	 * the tapped thumbnail.
	 */
	public static class BrowseSeriesImg implements OnClickListener {
		
	     private int mIndex = 0;
		 private List<String> mData;
		 private Context mCtx;
		 
		 public BrowseSeriesImg(int index, List<String> data, Context ctx) {
			 mIndex = index;
			 mData = data;
			 mCtx = ctx;
		 }
		 
		 @Override
		  public void onClick(View v) {
			  // Does nothing without a context or with a null or empty list.
			  if (mCtx == null || mData == null || mData.size() < 1) {
				  return;
			  }

			  // CmGalleryActivity.start takes an ArrayList. A list that already is one is passed
			  // as is; any other list type is first copied into a new ArrayList in the same order.
			  if (mData instanceof ArrayList<?>) {
			  	 CmGalleryActivity.start(mCtx, (ArrayList<String>)mData, mIndex);
			  } else {
				 ArrayList<String> tempData = new ArrayList<String>();
			  	 for (String str: mData) {
			  		tempData.add(str);
			  	  }		
			  	 CmGalleryActivity.start(mCtx, tempData, mIndex);
			  }
		 }
	}
}
