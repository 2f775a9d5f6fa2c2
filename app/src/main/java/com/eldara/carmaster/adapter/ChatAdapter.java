/*
 * Backs a chat list: it keeps a list of CMMessage objects and maps each message's numeric type and
 * sender to one of 17 row view types. For each row it inflates or reuses a matching holder, then
 * fills it with text, images, voice, video, system notices, a supplement form or a question-status
 * timer. bindListData replaces the messages and rebuilds the image URL list that the gallery pages
 * through. The shared state is the playing flag on each message for the voice rows, the one
 * scheduled executor and handler that drive the timer, and the copy popup. The owner must call
 * onDestory to stop the timer and release media playback.
 */
package com.eldara.carmaster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.parse.ImExtral;
import com.eldara.carmaster.interfaces.OnItemBtnListener;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.interfaces.RecordPlayCallback;
import com.eldara.carmaster.ui.CmGalleryActivity;
import com.eldara.carmaster.ui.MasterRewardActivity;
import com.eldara.carmaster.ui.VideoPlayActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.DialogUtil;
import com.eldara.carmaster.utils.DownloadVedioTask;
import com.eldara.carmaster.utils.HintKb;
import com.eldara.carmaster.utils.MasterPageRouter;
import com.eldara.carmaster.utils.MediaManager;
import com.eldara.carmaster.utils.Util;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.eldara.master.holder.ChatAdapterHolder.ViewHolderMineImg;
import com.eldara.master.holder.ChatAdapterHolder.ViewHolderOtherImg;
import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {

	/**
	 * The copy popup currently shown. closeWindow dismisses it before a new one is created, so at
	 * most one is open at a time.
	 */
	private PopupWindow mWindow;
	/**
	 * Receives messages with what == 2 from the timer thread, with the target TextView in obj, and
	 * redraws the timer on it from timenum. The video download callbacks also post UI work to it.
	 */
	private Handler handler;
	/**
	 * Receives the row position when the status indicator of a text or voice row is tapped.
	 */
	private OnTapListener onTapListener;
	/**
	 * Receives supplement form submissions and the periodic refresh requests made by the
	 * question-status timer.
	 */
	private OnItemBtnListener listener;
	/**
	 * Rounded-corner display options (10 px) with memory and disc caching. They are used for every
	 * avatar loaded through imageLoader and are handed to the image row holders.
	 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(10))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Glide options with 40 px rounded corners, applied only to video thumbnails.
	 */
	private RequestOptions glideOptions = new RequestOptions()
			.transform(new RoundedCorners(40));
	private Context context;
	/**
	 * View type ids run from 0 to 15, plus a literal 16 used for hint rows. All must stay below
	 * getViewTypeCount's 17, because the list uses the type as an index when recycling rows.
	 */
	final int userMine = 0;
	final int userOther = 1;
	final int userAccept = 2;
	private final int MASTER_IMG_MSG = 3;
	private final int USER_IMG_MSG = 4;
	private final int CHAT_SYS_APP = 5;
	private final int CHAT_SYS_THANKS = 6;
	private final int mineVoice = 7;
	private final int userVoice = 8;
	private final int CHAT_COMPLETE = 9;
	private final int SYS_RECOMMEND_GUIDE = 10;
	private final int MASTER_HINT_MSG = 11;
	private final int SUPPLEMENT_MSG = 12;
	private final int QUESTION_STATUS = 13;
	private final int USERVIDEO = 15;
	/**
	 * Raw list of CMMessage. Positions index it directly in getView, in the click handlers and in
	 * the voice holders' stopPlaying.
	 */
	private List list;
	private ImageLoader imageLoader;
	/**
	 * Set by a tap on a voice bubble and cleared by the next bind of a playing voice row. Playback
	 * therefore starts once per tap rather than on every redraw.
	 */
	private boolean isClickVoice = false;
	/**
	 * Supplement mode: 1 means the kilometre field and 2 means the repair history field. The
	 * submit and skip handlers read it when clicked, so it holds the mode of the supplement row
	 * bound most recently.
	 */
	private int type = 1;
	/**
	 * Seconds shown by the question-status timer. The executor thread counts it down or up once
	 * per second, and the handler thread reads it to draw the label.
	 */
	private int timenum;
	/**
	 * True once more than ten minutes have passed since the question was created; it switches the
	 * timer from counting down to counting up.
	 */
	private boolean isPositive;
	/**
	 * Video payload parsed for the row being bound. It is reset to null at the start of every
	 * video bind.
	 */
	private ImExtral imExtral;


	/**
	 * Single daemon thread that ticks the question timer. It is created only while the status is
	 * pending and no executor exists, and is shut down and nulled when the status changes or
	 * onDestory runs.
	 */
	private ScheduledExecutorService executorService;
	/**
	 * Image URLs of all type 2 messages in list order. The gallery receives this list together
	 * with the index of the tapped URL.
	 */
	private ArrayList img;
	/**
	 * Compared with each sender's uid to choose the sending or receiving layout for text, image
	 * and voice messages.
	 */
	private String asker_uid;
	/**
	 * Public, so it is set from outside. Avatar taps compare it with the message uid to decide
	 * which profile to open.
	 */
	public String mechanic_uid;

	public void closeWindow() {
		if (mWindow != null && mWindow.isShowing()) {
			mWindow.dismiss();
		}
	}

	/**
	 * The list starts empty and nothing shows until bindListData is called. The options parameter
	 * is not stored; the field's default options are kept.
	 */
	public ChatAdapter(Context context, ImageLoader imageLoader,
			DisplayImageOptions options, String asker_uid) {
		this.context = context;
		list = new ArrayList<CMMessage>();
		this.imageLoader = imageLoader;
		this.asker_uid = asker_uid;
		img = new ArrayList();

		// A Handler built without a Looper binds to the Looper of the constructing thread, so the
		// adapter must be created on the main thread for its timer and download updates to touch
		// views.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					TextView tv_time = (TextView) msg.obj;
					showTime(tv_time, timenum);
					break;

				default:
					break;
				}
			}
		};
	}

	private int is_secret;

	/**
	 * Copies the given elements into the adapter's own list rather than keeping the caller's
	 * reference. The image URL list is rebuilt before notifyDataSetChanged so that gallery indexes
	 * match the rows drawn next.
	 */
	public void bindListData(List initlist, int is_secret) {
		this.is_secret = is_secret;
		this.list.clear();
		this.list.addAll(initlist);
		initImgList(initlist);
		notifyDataSetChanged();
	}

	/**
	 * Collects the image URL of every type 2 message in order. An empty input leaves img empty.
	 */
	private void initImgList(List list) {
		img.clear();
		if (list.size() > 0) {
			for (Object Obj : list) {
				CMMessage cmmessage = (CMMessage) Obj;
				if (cmmessage.getType() == 2) {
					img.add(cmmessage.getImg_url());
				}
			}
		}
	}

	/**
	 * Casts without checking, and throws for a position outside the list.
	 */
	public CMMessage getCmMessage(int position) {
		return (CMMessage) list.get(position);
	}

	public void setOnTapListener(OnTapListener onTapListener) {
		this.onTapListener = onTapListener;
	}

	public void setOnItemBtnClickListener(OnItemBtnListener listener) {
		this.listener = listener;
	}

	/**
	 * Long-click handler that captures the bubble's displayed text at bind time and offers it in a
	 * copy popup.
	 */
	class ItemLongClick implements android.view.View.OnLongClickListener {
		private String mText;

		public ItemLongClick(String text) {
			mText = text;
		}

		@Override
		public boolean onLongClick(View v) {

			closeWindow();
			// Any existing popup is closed first. Returning true consumes the long press, so no
			// ordinary click follows it.
			mWindow = DialogUtil.showCopyWindow(mText, v, context);
			return true;
		}

	}

	/**
	 * Opens the gallery on an image message's URL; the URL is stored exactly as given in either
	 * branch.
	 */
	class BrowseImage implements android.view.View.OnClickListener {

		private String path;

		public BrowseImage(String path) {
			if (path.contains("file:"))
				this.path = path;
			else
				this.path = path;
		}

		@Override
		public void onClick(View v) {
			// indexOf finds the first matching URL in img. If the URL is not there it returns -1,
			// which is passed to the gallery unchanged.
			CmGalleryActivity.start(context, img, img.indexOf(path));
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/**
	 * Chooses the row layout from the message type and whether the sender uid equals asker_uid.
	 * For example, type 2 from the asker gives MASTER_IMG_MSG (3), and type 2 from anyone else
	 * gives USER_IMG_MSG (4). Types not listed, such as 34, fall to the text layouts. Any
	 * exception while reading, for instance a null sender, is logged and treated as a received
	 * text row.
	 */
	@Override
	public int getItemViewType(int position) {
		try {
			CMMessage model = (CMMessage) list.get(position);
			int type = model.getType();
			boolean isMine = model.getSender().getUid()
					.equals(this.asker_uid);
			switch (type) {
			case 1:
				if (isMine) {
					return userMine;
				} else {
					return userOther;
				}
			case 2:
				if (isMine) {
					return MASTER_IMG_MSG;
				} else {
					return USER_IMG_MSG;
				}
			case 6:
				return userAccept;
			case 31:
				return CHAT_SYS_THANKS;
			case 2000:
				return CHAT_SYS_APP;
			case 3:
				if (isMine) {
					return mineVoice;
				} else {
					return userVoice;
				}
			case 505:
				return CHAT_COMPLETE;
			case 32:
				return SYS_RECOMMEND_GUIDE;
			case 33:
				return MASTER_HINT_MSG;
			case 11:
				return SUPPLEMENT_MSG;
			case 12:
				return QUESTION_STATUS;
			case 4:
				return USERVIDEO;
			case 13:
				// Type 13 maps to the literal 16, which getView matches for the system hint row.
				return 16;
			default:
				if (isMine) {
					return userMine;
				} else {
					return userOther;
				}
			}
		} catch (Exception e) {
			BCBLog.e("chat", e);
			return userOther;
		}
	}

	@Override
	public int getViewTypeCount() {
		// 17 is one more than the highest id returned (16). Changing the mapping above requires
		// keeping every id below this count.
		return 17;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever messages are inserted before a
		// row.
		return position;
	}

	/**
	 * Works in three passes over the same view type. The first inflates a new row and stores its
	 * holder as the tag, or the second reads the holder back from a recycled row. The third binds
	 * the message into that holder. The list only recycles a row into the same view type, so the
	 * tag casts match.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final CMMessage cmMessage = (CMMessage) list.get(position);
		ViewHolderMine holderMine = null;
		ViewHolderOther holderOther = null;
		ViewHolderAccept holderAccept = null;
		ViewHolderMineImg holderMineImg = null;
		ViewHolderOtherImg holderUserImg = null;
		ViewHolderSysApp holderSysApp = null;
		ViewHolderSysThank holderSysThank = null;
		ViewHolderMineVoice finalViewHolderMineVoice = null;
		ViewHolderOtherVoice finalViewHolderOtherVoice = null;
		ViewHolderOtherInviteRepair holderOtherRepair = null;
		ViewHolderSupplement holderSupplement = null;
		ViewHolderVideo holderVideo = null;
		SysMsgHint hintHolder = null;
		ViewHolderQuestionStatus questionStatusHolder = null;

		// Each case inflates its own layout, finds the child views and stores the holder as the
		// tag, so a later bind of a recycled row skips the findViewById calls.
		if (rowView == null) {
			switch (getItemViewType(position)) {
			case userMine:
				holderMine = new ViewHolderMine();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_text_send, parent, false);
				holderMine.iv_user = (CircleImageView) rowView
						.findViewById(R.id.iv_user);
				holderMine.tv_content = (TextView) rowView
						.findViewById(R.id.tv_content);
				holderMine.tv_chat = (TextView) rowView
						.findViewById(R.id.tv_chat);
				holderMine.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				holderMine.pb_chat = (ProgressBar) rowView
						.findViewById(R.id.pb_chat);
				holderMine.tv_user_name = (TextView) rowView
						.findViewById(R.id.tv_user_name);
				rowView.setTag(holderMine);
				break;
			case userOther:
				holderOther = new ViewHolderOther();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_text_receive, parent, false);
				holderOther.iv_user = (CircleImageView) rowView
						.findViewById(R.id.iv_user);
				holderOther.tv_content = (TextView) rowView
						.findViewById(R.id.tv_content);
				holderOther.tv_chat = (TextView) rowView
						.findViewById(R.id.tv_chat);
				holderOther.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				holderOther.pb_chat = (ProgressBar) rowView
						.findViewById(R.id.pb_chat);
				holderOther.tv_user_name = (TextView) rowView
						.findViewById(R.id.tv_user_name);
				rowView.setTag(holderOther);
				break;
			case userAccept:
				holderAccept = new ViewHolderAccept();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_text_send_accept, parent, false);
				holderAccept.iv_user = (CircleImageView) rowView
						.findViewById(R.id.iv_user);
				holderAccept.tv_content = (TextView) rowView
						.findViewById(R.id.tv_content);
				holderAccept.tv_chat = (TextView) rowView
						.findViewById(R.id.tv_chat);
				holderAccept.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				holderAccept.pb_chat = (ProgressBar) rowView
						.findViewById(R.id.pb_chat);
				holderAccept.tv_user_name = (TextView) rowView
						.findViewById(R.id.tv_user_name);
				rowView.setTag(holderAccept);
				break;
			// The image holders come from another package and locate their own child views in
			// init.
			case MASTER_IMG_MSG:
				holderMineImg = new ViewHolderMineImg();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_img_send, parent, false);
				holderMineImg.init(rowView);
				rowView.setTag(holderMineImg);
				break;
			case USER_IMG_MSG:
				holderUserImg = new ViewHolderOtherImg();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_img_receive, parent, false);
				holderUserImg.init(rowView);
				rowView.setTag(holderUserImg);
				break;
			case CHAT_SYS_APP:
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_sys_app, parent, false);
				holderSysApp = new ViewHolderSysApp();
				holderSysApp.init(rowView);
				rowView.setTag(holderSysApp);
				break;
			// Thanks rows and recommend-guide rows share this layout and holder type, and both are
			// bound through ViewHolderSysThank.setData.
			case CHAT_SYS_THANKS:
				rowView = LayoutInflater
						.from(context)
						.inflate(R.layout.chat_row_sys_thank_wrap, parent, false);
				holderSysThank = new ViewHolderSysThank(rowView);
				rowView.setTag(holderSysThank);
				break;
			case mineVoice:
				finalViewHolderMineVoice = new ViewHolderMineVoice();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_voice_send, parent, false);
				finalViewHolderMineVoice.tv_content = (LinearLayout) rowView
						.findViewById(R.id.tv_content);
				finalViewHolderMineVoice.iv_user = (CircleImageView) rowView
						.findViewById(R.id.iv_user);
				finalViewHolderMineVoice.img_content = (ImageView) rowView
						.findViewById(R.id.img_content);
				finalViewHolderMineVoice.tv_chat = (TextView) rowView
						.findViewById(R.id.tv_chat);
				finalViewHolderMineVoice.tv_duration = (TextView) rowView
						.findViewById(R.id.tv_duration);
				finalViewHolderMineVoice.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				finalViewHolderMineVoice.pb_chat = (ProgressBar) rowView
						.findViewById(R.id.pb_chat);
				rowView.setTag(finalViewHolderMineVoice);
				break;
			case userVoice:
				finalViewHolderOtherVoice = new ViewHolderOtherVoice();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_voice_receive, parent, false);
				finalViewHolderOtherVoice.tv_content = (LinearLayout) rowView
						.findViewById(R.id.tv_content);
				finalViewHolderOtherVoice.iv_user = (CircleImageView) rowView
						.findViewById(R.id.iv_user);
				finalViewHolderOtherVoice.img_content = (ImageView) rowView
						.findViewById(R.id.img_content);
				finalViewHolderOtherVoice.tv_chat = (TextView) rowView
						.findViewById(R.id.tv_chat);
				finalViewHolderOtherVoice.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				finalViewHolderOtherVoice.tv_duration = (TextView) rowView
						.findViewById(R.id.tv_duration);
				finalViewHolderOtherVoice.pb_chat = (ProgressBar) rowView
						.findViewById(R.id.pb_chat);
				rowView.setTag(finalViewHolderOtherVoice);
				break;
			// The completion row gets its fixed text in the holder constructor; nothing is bound
			// later.
			case CHAT_COMPLETE:
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_sys_complete, parent, false);
				rowView.setTag(new ViewHolderComplete(rowView));
				break;
			case SYS_RECOMMEND_GUIDE:
				rowView = LayoutInflater
						.from(context)
						.inflate(R.layout.chat_row_sys_thank_wrap, parent, false);
				holderSysThank = new ViewHolderSysThank(rowView);
				rowView.setTag(holderSysThank);
				break;
			case MASTER_HINT_MSG:
				holderOtherRepair = new ViewHolderOtherInviteRepair();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_invite_repair_receive, parent, false);

				holderOtherRepair.iv_user = (CircleImageView) rowView
						.findViewById(R.id.iv_user);
				holderOtherRepair.img_content = (ImageView) rowView
						.findViewById(R.id.img_content);
				holderOtherRepair.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				holderOtherRepair.ll_content = (LinearLayout) rowView
						.findViewById(R.id.ll_content);
				holderOtherRepair.tv_content_title = (TextView) rowView
						.findViewById(R.id.tv_content_title);
				holderOtherRepair.tv_content = (TextView) rowView
						.findViewById(R.id.tv_content);
				holderOtherRepair.gv_images = (GridView) rowView
						.findViewById(R.id.gv_images);
				rowView.setTag(holderOtherRepair);
				break;
			case SUPPLEMENT_MSG:
				holderSupplement = new ViewHolderSupplement();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_sup_kilometer, parent, false);
				holderSupplement.et_input_history = (EditText) rowView
						.findViewById(R.id.et_input_history);
				holderSupplement.et_input_kilometer = (EditText) rowView
						.findViewById(R.id.et_input_kilometer);
				holderSupplement.tv_title = (TextView) rowView.findViewById(R.id.tv_title);
				holderSupplement.tv_detail = (TextView) rowView.findViewById(R.id.tv_detail);
				holderSupplement.tv_pass = (TextView) rowView.findViewById(R.id.tv_pass);
				holderSupplement.tv_submit = (TextView) rowView.findViewById(R.id.tv_submit);
				holderSupplement.ll_input_history = (LinearLayout) rowView.findViewById(R.id.ll_input_history);
				holderSupplement.ll_input_kilometer = (LinearLayout) rowView.findViewById(R.id.ll_input_kilometer);
				rowView.setTag(holderSupplement);
				break;
			case QUESTION_STATUS:
				questionStatusHolder = new ViewHolderQuestionStatus();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_qaid_status, parent, false);
				questionStatusHolder.pb_loading = (ProgressBar) rowView
						.findViewById(R.id.pb_loading);
				questionStatusHolder.tv_time_info = (TextView) rowView
						.findViewById(R.id.tv_time_info);
				questionStatusHolder.tv_time = (TextView) rowView
						.findViewById(R.id.tv_time);
				questionStatusHolder.tv_matching_success = (TextView) rowView
						.findViewById(R.id.tv_matching_success);

				questionStatusHolder.ll_loading = (LinearLayout) rowView.findViewById(R.id.ll_loading);
				rowView.setTag(questionStatusHolder);
				break;
			case USERVIDEO:
				holderVideo = new ViewHolderVideo();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_video_receive, parent, false);
				holderVideo.init(rowView);
				rowView.setTag(holderVideo);
				break;
			case 16:
				hintHolder = new SysMsgHint();
				rowView = LayoutInflater.from(context).inflate(
						R.layout.chat_row_sys_hint, parent, false);
				hintHolder.init(rowView);
				rowView.setTag(hintHolder);
				break;

			default:
				break;
			}
		} else {
			// For a recycled row the holder is read back from the tag. The cast relies on the row
			// having been created for the same view type.
			switch (getItemViewType(position)) {
			case userMine:
				holderMine = (ViewHolderMine) rowView.getTag();
				break;
			case userOther:
				holderOther = (ViewHolderOther) rowView.getTag();
				break;
			case userAccept:
				holderAccept = (ViewHolderAccept) rowView.getTag();
				break;
			case MASTER_IMG_MSG:
				holderMineImg = (ViewHolderMineImg) rowView.getTag();
				break;
			case USER_IMG_MSG:
				holderUserImg = (ViewHolderOtherImg) rowView.getTag();
				break;
			case CHAT_SYS_APP:
				holderSysApp = (ViewHolderSysApp) rowView.getTag();
				break;
			case CHAT_SYS_THANKS:
				holderSysThank = (ViewHolderSysThank) rowView.getTag();
				break;
			case mineVoice:
				finalViewHolderMineVoice = (ViewHolderMineVoice) rowView.getTag();
				break;
			case userVoice:
				finalViewHolderOtherVoice = (ViewHolderOtherVoice) rowView.getTag();
				break;
			case CHAT_COMPLETE:
				final ViewHolderComplete complete = (ViewHolderComplete) rowView.getTag();
				break;
			case SYS_RECOMMEND_GUIDE:
				holderSysThank = (ViewHolderSysThank) rowView.getTag();
				break;
			case MASTER_HINT_MSG:
				holderOtherRepair = (ViewHolderOtherInviteRepair) rowView.getTag();
				break;
			case SUPPLEMENT_MSG:
				holderSupplement = (ViewHolderSupplement) rowView.getTag();
				break;
			case USERVIDEO:
				holderVideo = (ViewHolderVideo) rowView.getTag();
				break;
			case QUESTION_STATUS:
				questionStatusHolder = (ViewHolderQuestionStatus) rowView.getTag();
				break;
			case 16:
				hintHolder = (SysMsgHint) rowView.getTag();
				break;

			default:
				break;
			}

		}

		// Binding pass. Each case must overwrite or reset every view it touches, because a
		// recycled row still carries the previous message's text, listeners and visibility.
		switch (getItemViewType(position)) {
		case userMine:
			// Type 1 shows the raw text. Types 2 and 3 show a bracketed placeholder label, and
			// type 34 shows a placeholder followed by the content. Other types that reach this
			// layout set no text here.
			if (cmMessage.getContent() != null) {
				if (cmMessage.getType() == 1) {
					holderMine.tv_content.setText(cmMessage.getContent());
				} else if (cmMessage.getType() == 2) {
					holderMine.tv_content.setText("[图片]");
				} else if (cmMessage.getType() == 3) {
					holderMine.tv_content.setText("[语音]");
				} else if (cmMessage.getType() == 34) {
					holderMine.tv_content.setText("[通话] "
							+ cmMessage.getContent());
				}

				// The long-click copies whatever text was just displayed, including the
				// placeholders.
				holderMine.tv_content.setOnLongClickListener(new ItemLongClick(
				                holderMine.tv_content.getText().toString()));
			}

			// created_at is read as epoch milliseconds and formatted in the default time zone. For
			// example, 0 becomes 01-01 00:00 in UTC.
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				holderMine.tv_time.setText(time);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// State 0 shows the tappable tv_chat indicator and replaces the time just set with the
			// error message, or with blank if there is none. State 1 shows progress. State 2 hides
			// both, so the time stays visible.
			if (cmMessage.getNet_state() == 0) {
				holderMine.tv_chat.setVisibility(View.VISIBLE);
				holderMine.pb_chat.setVisibility(View.GONE);

				if (TextUtils.isEmpty(cmMessage.getError_msg())) {
					holderMine.tv_time.setText("");
				} else {
					holderMine.tv_time.setText(cmMessage.getError_msg());
				}

			} else if (cmMessage.getNet_state() == 1) {

				holderMine.tv_chat.setVisibility(View.GONE);
				holderMine.pb_chat.setVisibility(View.VISIBLE);

			} else if (cmMessage.getNet_state() == 2) {

				holderMine.tv_chat.setVisibility(View.GONE);
				holderMine.pb_chat.setVisibility(View.GONE);

			}
			// Forwards this row's position. The try catches the case where no tap listener was
			// set.
			holderMine.tv_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						onTapListener.onTapView(position);
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Resets to the default avatar before the asynchronous load, so a recycled row never
			// shows the previous sender's picture while loading or when the avatar is empty.
			holderMine.iv_user.setImageResource(R.drawable.default_user);
			{
				if (cmMessage.getSender() != null) {
					if (!TextUtils.isEmpty(cmMessage.getSender().getAvatar()))
						imageLoader.displayImage(cmMessage.getSender()
								.getAvatar(), holderMine.iv_user, options);
					if (!TextUtils.isEmpty(cmMessage.getSender().getName())) {
						holderMine.tv_user_name.setText(cmMessage.getSender()
								.getName());
					}

				}
			}
			break;
		case userOther:
			if (cmMessage.getContent() != null) {
				if (cmMessage.getType() == 1) {
					holderOther.tv_content.setText(cmMessage.getContent());
				} else if (cmMessage.getType() == 2) {
					holderOther.tv_content.setText("[图片]");
				} else if (cmMessage.getType() == 3) {
					holderOther.tv_content.setText("[语音]");
				}
				holderOther.tv_content
						.setOnLongClickListener(new ItemLongClick(
				                holderOther.tv_content.getText().toString()));
			}

			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				holderOther.tv_time.setText(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holderOther.iv_user.setImageResource(R.drawable.default_user);
			// Opens mechanic_uid's page when the message uid equals it, and otherwise the
			// message's target uid.
			holderOther.iv_user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.equals(mechanic_uid, cmMessage.getUid())) {
						MasterPageRouter.start(context, mechanic_uid);
					} else {
						MasterPageRouter.start(context, cmMessage.getTargetUid());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			{
				if (cmMessage.getSender() != null) {
					if (cmMessage.getSender().getAvatar() != null
							&& !cmMessage.getSender().getAvatar()
									.equals("")) {
						imageLoader.displayImage(cmMessage.getSender()
								.getAvatar(), holderOther.iv_user, options);
					}
					if (!TextUtils.isEmpty(cmMessage.getSender().getName())) {
						holderOther.tv_user_name.setText(cmMessage.getSender()
								.getName());
					}
				}
			}
			break;
		case userAccept:
			if (cmMessage.getContent() != null) {
				// Shows fixed acceptance text whenever content is non-null; the content itself is
				// never displayed.
				holderAccept.tv_content.setText("你的回答真给力！特此采纳");
			}
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				holderAccept.tv_time.setText(time);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cmMessage.getNet_state() == 0) {
				holderAccept.tv_chat.setVisibility(View.VISIBLE);
				holderAccept.pb_chat.setVisibility(View.GONE);
				holderAccept.tv_chat.setText("");
			} else if (cmMessage.getNet_state() == 1) {

				holderAccept.tv_chat.setVisibility(View.GONE);
				holderAccept.pb_chat.setVisibility(View.VISIBLE);

			} else if (cmMessage.getNet_state() == 2) {

				holderAccept.tv_chat.setVisibility(View.GONE);
				holderAccept.pb_chat.setVisibility(View.GONE);

			}
			// The indicator here only records the click for analytics; it sends nothing to
			// onTapListener.
			holderAccept.tv_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			holderAccept.iv_user.setImageResource(R.drawable.default_user);
			{
				if (cmMessage.getSender() != null) {
					if (!TextUtils.isEmpty(cmMessage.getSender().getAvatar())) {
						imageLoader.displayImage(cmMessage.getSender()
								.getAvatar(), holderAccept.iv_user, options);
					}
					if (!TextUtils.isEmpty(cmMessage.getSender().getName())) {
						holderAccept.tv_user_name.setText(cmMessage.getSender()
								.getName());
					}
				}
			}

			break;
		case MASTER_IMG_MSG:
			// The sending image holder gets a BrowseImage for its URL so a tap opens the gallery
			// at that image's place in img.
			holderMineImg.setData(cmMessage, position, is_secret, new BrowseImage(
			                cmMessage.getImg_url()), imageLoader, options,
					onTapListener);
			break;
		case mineVoice:
			updateMineVoiceData(cmMessage, finalViewHolderMineVoice, position);
			break;
		case userVoice:
			updateUserVoiceData(cmMessage, finalViewHolderOtherVoice, position);
			break;

		case USER_IMG_MSG:
			holderUserImg.setData(context, cmMessage, is_secret, new BrowseImage(cmMessage
					.getImg_url()), imageLoader, options);
			break;
		case CHAT_SYS_APP:
			holderSysApp.setData(cmMessage,context);
			break;
		case CHAT_SYS_THANKS:
			holderSysThank.setData(context, cmMessage, cmMessage.getContent());
			break;
		case CHAT_COMPLETE:

			break;
		case SYS_RECOMMEND_GUIDE:
			holderSysThank.setData(context, cmMessage, cmMessage.getContent());
			break;
		// Hint rows expect the content to be a JSON object with msg_title and a non-empty
		// msg_content array. getString throws when a key is missing, which skips the rest of the
		// block into the catch, so the steps here run in order until the first missing key.
		case MASTER_HINT_MSG:
			try {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				Date date = new Date(cmMessage.getCreated_at());
				String time = format.format(date);
				holderOtherRepair.tv_time.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}

			holderOtherRepair.iv_user.setImageResource(R.drawable.default_user);
			holderOtherRepair.iv_user
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (TextUtils.equals(mechanic_uid, cmMessage.getUid())) {
								MasterPageRouter.start(context,
										mechanic_uid);
							} else {
								MasterPageRouter.start(context,
										cmMessage.getTargetUid());
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
			if (cmMessage.getSender() != null) {
				if (cmMessage.getSender().getAvatar() != null
						&& !cmMessage.getSender().getAvatar().equals("")) {
					imageLoader.displayImage(cmMessage.getSender().getAvatar(),
							holderOtherRepair.iv_user, options);
				}
			}
			try {
				String extral = cmMessage.getContent();
				final JSONObject extral_json = new JSONObject(extral);
				String msg_icon = extral_json.getString("msg_icon");
				String msg_title = extral_json.getString("msg_title");
				holderOtherRepair.tv_content_title.setText(msg_title);
				JSONArray msg_content = extral_json
						.getJSONArray("msg_content");
				JSONObject msg_content_obj = (JSONObject) msg_content.get(0);
				String msg_content_text = msg_content_obj.getString("text");

				boolean exist_msg_items = extral_json
						.has("msg_content_items");
				boolean exist_answer_summary = extral_json
						.has("answer_summary");
				// A summary step is shown only when answer_summary.extra.step exists and is
				// non-empty. Its first element supplies the body text and an optional image URL
				// array.
				if (exist_answer_summary
						&& extral_json.getJSONObject("answer_summary").has(
								"extra")) {
					if (extral_json.getJSONObject("answer_summary")
							.getJSONObject("extra").has("step")) {
						if (extral_json.getJSONObject("answer_summary")
								.getJSONObject("extra").getJSONArray("step").length() > 0) {
							JSONObject temp_msg_content_items = (JSONObject) extral_json
									.getJSONObject("answer_summary")
									.getJSONObject("extra").getJSONArray("step")
									.get(0);
							String content_items_text = temp_msg_content_items
									.getString("text");
							holderOtherRepair.tv_content.setText(content_items_text);
							final ArrayList imageList = new ArrayList<String>();
							if (temp_msg_content_items.has("image")
									&& temp_msg_content_items.getJSONArray("image").length() > 0) {
								JSONArray jsonArray = temp_msg_content_items.getJSONArray("image");
								for (int i=0; i<temp_msg_content_items.getJSONArray("image").length(); i++) {
									imageList.add(jsonArray.getString(i));
								}
							}
							// A new grid adapter is made on every bind. The grid height is
							// computed after setAdapter, because the measuring helper reads items
							// from the grid's adapter.
							SummaryImageAdapter adapters = new SummaryImageAdapter(context, imageList);
							holderOtherRepair.gv_images.setAdapter(adapters);
							setListViewHeightBasedOnChildren(holderOtherRepair.gv_images ,context);
							adapters.notifyDataSetChanged();
							// The position received here is the tapped grid cell, which shadows
							// the row position; it indexes imageList for the gallery.
							holderOtherRepair.gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									CmGalleryActivity.start(context, imageList, position);
									SensorsDataAutoTrackHelper.trackListView(parent, view, position);
								}
							});
						}
					}
				}
				// This runs only if every lookup above succeeded; a JSON error leaves the image as
				// the recycled row had it.
				holderOtherRepair.img_content
						.setImageResource(R.drawable.item_home_answer_head_bg);
				// A missing msg_action makes getString throw, and that is logged like any other
				// parse error.
				String msg_action = extral_json.getString("msg_action");
			} catch (JSONException e) {
				BCBLog.d("", e);
			}
			break;
		// The kilometre flag wins over the history flag. If neither is set, type stays 1 and the
		// two input sections keep the visibility the recycled row had.
		case SUPPLEMENT_MSG:
			boolean isHasSendKilometers = cmMessage.isHasSendKilometers();
			boolean isHasSendHistory_record = cmMessage
					.isHasSendHistory_record();
			type = 1;
			if (isHasSendKilometers) {
				type = 1;
				holderSupplement.tv_title.setText("请输入公里数");
				holderSupplement.tv_detail.setText("可以帮助技师分析问题");
				holderSupplement.ll_input_kilometer.setVisibility(View.VISIBLE);
				holderSupplement.ll_input_history.setVisibility(View.GONE);

			} else if (isHasSendHistory_record) {
				type = 2;
				holderSupplement.tv_title.setText("维修历史");
				holderSupplement.tv_detail.setText("是否有与本故障相关的历史维修或者检测?");

				holderSupplement.ll_input_kilometer.setVisibility(View.GONE);
				holderSupplement.ll_input_history.setVisibility(View.VISIBLE);
			}

			// Both buttons are enabled again on every bind, because a previous click on this
			// recycled row disabled them.
			holderSupplement.tv_pass.setEnabled(true);
			holderSupplement.tv_submit.setEnabled(true);
			final ViewHolderSupplement finalViewHolderSupplement = holderSupplement;

			// Skip hides the keyboard and disables both buttons so the request is not sent twice.
			// It then reports the current type with the literal text "null".
			holderSupplement.tv_pass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					HintKb.hideKeyboard(context, v);
					finalViewHolderSupplement.tv_pass.setEnabled(false);
					finalViewHolderSupplement.tv_submit.setEnabled(false);
					if (listener != null) {
						listener.submitSupplement(type, "null");
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Submit disables both buttons and reads the kilometre or history field according to
			// type. Blank input returns without notifying the listener, and the buttons stay
			// disabled until the row is bound again.
			holderSupplement.tv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HintKb.hideKeyboard(context, v);
					finalViewHolderSupplement.tv_submit.setEnabled(false);
					finalViewHolderSupplement.tv_pass.setEnabled(false);
					if (listener != null) {
						String submitText = finalViewHolderSupplement.et_input_kilometer.getText()
								.toString().trim();
						if (type == 1) {
							submitText = finalViewHolderSupplement.et_input_kilometer.getText().toString().trim();
						}
						if (type == 2) {
							submitText = finalViewHolderSupplement.et_input_history.getText().toString().trim();
						}
						if (TextUtils.isEmpty(submitText)) {
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						listener.submitSupplement(type, submitText);

					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			break;
		// Status 0 shows a timer measured from the question's creation. Under ten minutes it
		// counts down from 600 seconds; after that it counts up past 600. For example, a question
		// created 240 s ago gives timenum 360, shown as 6 minutes 0 seconds remaining. One created
		// 900 s ago gives timenum 300, counting up.
		case QUESTION_STATUS:
			if (cmMessage.getQuestionStatus() == 0) {
				questionStatusHolder.ll_loading.setVisibility(View.VISIBLE);
				questionStatusHolder.tv_time_info.setVisibility(View.VISIBLE);
				questionStatusHolder.tv_matching_success.setVisibility(View.GONE);
				long question_create_at = cmMessage.getQuestion_create_at();
				long time = (System.currentTimeMillis() - question_create_at)/1000;
				// A creation time in the future gives a negative difference. The timer label is
				// then hidden and the method returns early, without starting the executor.
				if (time < 0) {
					questionStatusHolder.tv_time.setVisibility(View.GONE);
					return rowView;
				}
				questionStatusHolder.tv_time.setVisibility(View.VISIBLE);
				long totalMinute = time / 60;
				long totalsecond = time;
				// 前10分钟倒计时，超过后改为正向计时
				if (totalMinute < 10) {
					isPositive = false;
					timenum = (int) (600 - totalsecond);
					questionStatusHolder.tv_time_info.setText(context.getResources().getString(R.string.remaining));
				} else {
					timenum = (int) (totalsecond - 600);
					isPositive = true;
					questionStatusHolder.tv_time_info.setText(context.getResources().getString(R.string.have_been));
				}

				// Only one executor ever runs. Its task holds the tv_time of the holder bound when
				// it was created, and later binds only update timenum and its direction.
				if (executorService == null) {
					final ViewHolderQuestionStatus finalViewHolderQuestionStatus = questionStatusHolder;
					executorService = new ScheduledThreadPoolExecutor(1,
							new BasicThreadFactory.Builder()
									.namingPattern("timer")
									.daemon(true).build());
					executorService.scheduleAtFixedRate(
							new Runnable() {
								@Override
								public void run() {
									if (isPositive) {
										timenum++;
									} else {
										timenum--;
									}
									// Each time the count reaches a multiple of ten the listener
									// is asked to refresh. For example, counting down from 360,
									// the request fires at 350, 340 and so on.
									if (timenum % 10 == 0 && listener != null) {
										listener.refrashData();
									}
									// Views may only be changed on the UI thread, so the tick
									// hands the TextView to the handler instead of setting its
									// text here.
									Message timemessage = new Message();
									timemessage.what = 2;
									timemessage.obj = finalViewHolderQuestionStatus.tv_time;
									handler.sendMessage(timemessage);
								}
							}, 1, 1, TimeUnit.SECONDS);
				}

			} else {
				// Any status other than 0 stops the timer and clears the field, so a later pending
				// status can start a fresh executor.
				if (executorService != null) {
					executorService.shutdownNow();
					executorService = null;
				}
				questionStatusHolder.tv_time_info.setVisibility(View.GONE);
				questionStatusHolder.ll_loading.setVisibility(View.GONE);
				questionStatusHolder.tv_matching_success.setVisibility(View.VISIBLE);
			}

			break;
		case USERVIDEO:

			// The payload comes from the content, or from extral when the content is empty. Gson
			// errors are logged and leave it null.
			imExtral = null;
			if (cmMessage.getType() == 4) {
				String content = cmMessage.getContent();
				if (TextUtils.isEmpty(content)) {
					content = cmMessage.getExtral();
				}
				if (!TextUtils.isEmpty(content)) {
					try {
						Gson gson = new Gson();
						imExtral = gson.fromJson(content, ImExtral.class);
					} catch (Exception e) {
						BCBLog.d("", e);
					}
				}
			} else {
				holderVideo.tv_chat
						.setText(context.getString(R.string.unsupport_voice));
			}
			// Without a payload the thumbnail is cleared and the play button is hidden and
			// detached, so a recycled row cannot play another message's video.
			if (imExtral == null) {
				Glide.with(holderVideo.img_content).clear(holderVideo.img_content);
				holderVideo.iv_play.setOnClickListener(null);
				holderVideo.iv_play.setVisibility(View.GONE);
				break;
			}
			String thumb = imExtral.getThumbnail();
			final String url = imExtral.getUrl();
			final String fileMd5 = imExtral.getFile_md5();
			// The local copy of a video is named by its file MD5 inside the video directory;
			// onclickPlay uses the same name.
			final File videofile = new File(AppConstants.getVideoFileDir(
					context) + File.separator + fileMd5 + ".mp4");

			// thumbPath starts empty, so the first branch always runs. It loads the local file
			// when one exists and otherwise the remote URL.
			String thumbPath = "";

			if (TextUtils.isEmpty(thumbPath)) {
				if (videofile.exists()) {
					thumbPath = "file://" + videofile.getAbsolutePath();
				} else
					thumbPath = url;
			} else {
				thumbPath = thumb;
			}
			Glide.with(holderVideo.img_content)
					.load(thumbPath)
					.apply(glideOptions)
					.centerCrop()
					.into(holderVideo.img_content);

			final ViewHolderVideo finalViewHolderVideo1 = holderVideo;
			// The context is cast to Activity, so the adapter must be created with an Activity for
			// a tap here to work.
			holderVideo.iv_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalViewHolderVideo1.onclickPlay((Activity) context,
							cmMessage, url, fileMd5);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// 自己发送的私密视频显示私密标识
			UserBean userBean = CarmasterApplication.getInstance()
					.getUserBean();
			// With no logged-in user the uid is empty and matches no sender. The secret badge
			// shows only for the user's own video while is_secret is 1. getSender() must be
			// non-null at this point.
			final String loginUid = null != userBean ? userBean.getUid() : "";
			if (loginUid.equals(cmMessage.getSender().getUid())
					&& is_secret == 1) {
				holderVideo.iv_secret_status.setVisibility(View.VISIBLE);
			} else {
				holderVideo.iv_secret_status.setVisibility(View.GONE);
			}

			holderVideo.iv_play.setVisibility(View.VISIBLE);
			holderVideo.tv_chat.setVisibility(View.GONE);
			holderVideo.pb_chat.setVisibility(View.GONE);
			// Removes the failure icon that an earlier download error may have left on this
			// recycled row.
			holderVideo.tv_time.setCompoundDrawables(null, null, null, null);
			try {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				Date date = new Date(cmMessage.getCreated_at());
				String time = format.format(date);
				holderVideo.tv_time.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			if (cmMessage.getSender() != null) {
				if (cmMessage.getSender().getAvatar() != null
						&& !cmMessage.getSender().getAvatar().equals("")) {
					imageLoader.displayImage(cmMessage.getSender().getAvatar(),
							holderVideo.iv_user, options);
				}
			}
			break;
		case 16:
			hintHolder.setData(cmMessage);
			break;

		default:
			break;
		}

		return rowView;
	}

	/**
	 * Binds a received voice row. It parses the payload for duration, URL and MD5, builds the
	 * cached audio path for the logged-in user, and attaches a tap handler that toggles the
	 * message's playing flag. The playing flag and isClickVoice then decide whether this bind
	 * starts playback or only shows the animation.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void updateUserVoiceData(final CMMessage cmMessage,
			final ViewHolderOtherVoice finalViewHolderOtherVoice,
			final int position) {

		ImExtral imExtral = null;
		int duration = 0;

		if (cmMessage.getType() == 3) {
			String content = cmMessage.getContent();
			if (TextUtils.isEmpty(content)) {
				content = cmMessage.getExtral();
			}
			if (!TextUtils.isEmpty(content)) {
				try {
					Gson gson = new Gson();
					imExtral = gson.fromJson(content, ImExtral.class);
				} catch (JsonSyntaxException e) {
					BCBLog.d("", e);
				}
				// When the payload cannot be parsed, the method returns before any click listener
				// or status is set.
				if (imExtral == null) {
					return;
				}
				duration = imExtral.getDuration();
				finalViewHolderOtherVoice.tv_duration.setText(String
						.valueOf(duration));
			}
		} else {
			finalViewHolderOtherVoice.tv_duration.setText(context
					.getString(R.string.unsupport_voice));
		}
		if (imExtral == null) {
			return;
		}
		final String url = imExtral.getUrl();
		final String fileMd5 = imExtral.getFile_md5();
		// "0" is the fallback when the login uid cannot be read. Its hashCode, 48, then names the
		// subfolder, for example <audio dir>/48/<md5>.mp3.
		String loginUid = "0";
		try {
			loginUid = CarmasterApplication.getInstance().getLoginUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		File file = new File(AppConstants.getAudioFileDir(context)
				+ File.separator + loginUid.hashCode()
				+ File.separator + fileMd5 + ".mp3");
		final File audioFile = file;
		// Canonical resolution makes sure the MD5-based name still lands inside the user's audio
		// folder. A name that resolves elsewhere blocks playback.
		final boolean audioInDir = isInDir(AppConstants.getAudioFileDir(context)
				+ File.separator + loginUid.hashCode(), audioFile);
		// A tap stops any playback. If this message was not playing, it clears the flag on every
		// voice message and marks this one; otherwise it clears this one. The rebind triggered by
		// notifyDataSetChanged then starts or stops the sound.
		finalViewHolderOtherVoice.tv_content
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isClickVoice = true;
						MediaManager.stop();
						if (!((CMMessage) list.get(position)).isPlaying()) {
							for (int i = 0; i < list.size(); i++) {
								if (((CMMessage) list.get(i)).getType() == 3) {
									((CMMessage) list.get(i)).setPlaying(false);
								}
							}
							((CMMessage) list.get(position)).setPlaying(true);
						} else {
							((CMMessage) list.get(position)).setPlaying(false);
						}
						notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		// A playing row always shows the animation, but sound starts only on the first bind after
		// a tap. isClickVoice is cleared here so later redraws do not restart it.
		if (cmMessage.isPlaying()) {
			finalViewHolderOtherVoice.startPlying();
			if (isClickVoice) {
				isClickVoice = false;
				// A path that falls outside the user's audio folder stops the animation and clears
				// the playing flag instead of playing.
				if (!audioInDir) {
					finalViewHolderOtherVoice.stopPlaying(position);
				} else
				MediaManager.playSound(context, audioFile, fileMd5, url,
						new RecordPlayCallback() {

							@Override
							public void onPlayStart() {

							}

							// Playback callbacks are moved onto the UI thread before touching
							// views, which requires the context to be an Activity.
							@Override
							public void onPlayError() {
								((Activity) context)
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												MediaManager.stop();
												finalViewHolderOtherVoice
														.stopPlaying(position);
												notifyDataSetChanged();
											}
										});
							}

							@Override
							public void onPlayComplete() {
								((Activity) context)
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												MediaManager.stop();
												finalViewHolderOtherVoice
														.stopPlaying(position);
												notifyDataSetChanged();
											}
										});
							}
						});
			}
		} else {
			finalViewHolderOtherVoice.stopPlaying(position);
		}

		// State 0 shows the status indicator and blanks the time; states 1 and 2 show the
		// formatted time, with or without a progress bar.
		if (cmMessage.getNet_state() == 0) {
			finalViewHolderOtherVoice.tv_chat.setVisibility(View.VISIBLE);
			finalViewHolderOtherVoice.pb_chat.setVisibility(View.GONE);
			finalViewHolderOtherVoice.tv_time.setText("");
		} else if (cmMessage.getNet_state() == 1) {

			finalViewHolderOtherVoice.tv_chat.setVisibility(View.GONE);
			finalViewHolderOtherVoice.pb_chat.setVisibility(View.VISIBLE);
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				finalViewHolderOtherVoice.tv_time.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		} else if (cmMessage.getNet_state() == 2) {

			finalViewHolderOtherVoice.tv_chat.setVisibility(View.GONE);
			finalViewHolderOtherVoice.pb_chat.setVisibility(View.GONE);
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				finalViewHolderOtherVoice.tv_time.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
		finalViewHolderOtherVoice.tv_chat
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTapListener.onTapView(position);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		finalViewHolderOtherVoice.iv_user
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (TextUtils.equals(mechanic_uid, cmMessage.getUid())) {
							MasterPageRouter.start(context, mechanic_uid);
						} else {
							MasterPageRouter.start(context,
									cmMessage.getTargetUid());
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		finalViewHolderOtherVoice.iv_user.setImageResource(R.drawable.default_user);
		if (cmMessage.getSender() != null) {
			if (cmMessage.getSender().getAvatar() != null
					&& !cmMessage.getSender().getAvatar().equals("")) {
				imageLoader.displayImage(cmMessage.getSender()
						.getAvatar(), finalViewHolderOtherVoice.iv_user,
						options);
			}
		}
	}

	/**
	 * Binds a sent voice row in the same way as updateUserVoiceData, except for the fallback below
	 * and a default duration of 5 shown when the payload has none.
	 */
	private void updateMineVoiceData(CMMessage cmMessage,
			final ViewHolderMineVoice finalViewHolderMineVoice, final int position) {

		ImExtral imExtral = null;
		int duration = 5;
		if (cmMessage.getType() == 3) {
			String content = cmMessage.getContent();
			if (TextUtils.isEmpty(content)) {
				content = cmMessage.getExtral();
			}
			if (!TextUtils.isEmpty(content)) {
				try {
					Gson gson = new Gson();
					imExtral = gson.fromJson(content, ImExtral.class);
					duration = imExtral.getDuration();
				} catch (JsonSyntaxException e) {
					BCBLog.d("", e);
				}
				// If the content is not JSON but ends in mp3, it is treated as the audio URL. The
				// rest is parsed from extral, and the cache name becomes "reset" followed by the
				// MD5 of that URL, so the file is cached separately from payloads that carry their
				// own MD5.
				if (imExtral == null) {
					if (content.endsWith("mp3")) {
						try {
							Gson gson = new Gson();
							imExtral = gson.fromJson(cmMessage.getExtral(),
									ImExtral.class);
							imExtral.setUrl(content);
							imExtral.setFile_md5("reset" + EncryptUtils.encryptMD5ToString(content));
							imExtral.setDuration(5);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// duration keeps the parsed value, or 5 when parsing failed or the fallback was used.
			finalViewHolderMineVoice.tv_duration.setText(String
					.valueOf(duration));
		} else {
			finalViewHolderMineVoice.tv_duration.setText(context
					.getString(R.string.unsupport_voice));
		}

		String loginUid = "0";
		try {
			loginUid = CarmasterApplication.getInstance().getLoginUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		// The duration is written before this check, so an unparsable message still shows a
		// duration but gets no listeners.
		if (imExtral == null) {
			return;
		}
		final String fileMd5 = imExtral.getFile_md5();
		File file = new File(AppConstants.getAudioFileDir(context)
				+ File.separator + loginUid.hashCode()
				+ File.separator + fileMd5 + ".mp3");
		final String url = imExtral.getUrl();
		final File audioFile = file;
		final boolean audioInDir = isInDir(AppConstants.getAudioFileDir(context)
				+ File.separator + loginUid.hashCode(), audioFile);
		finalViewHolderMineVoice.tv_content
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MediaManager.stop();
						isClickVoice = true;
						if (!((CMMessage) list.get(position)).isPlaying()) {
							for (int i = 0; i < list.size(); i++) {
								if (((CMMessage) list.get(i)).getType() == 3) {
									((CMMessage) list.get(i)).setPlaying(false);
								}
							}
							((CMMessage) list.get(position)).setPlaying(true);
						} else {
							((CMMessage) list.get(position)).setPlaying(false);
						}
						notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		if (cmMessage.isPlaying()) {
			finalViewHolderMineVoice.startPlying();
			if (isClickVoice) {
				isClickVoice = false;

				if (!audioInDir) {
					finalViewHolderMineVoice.stopPlaying(position);
				} else
				MediaManager.playSound(context, audioFile, fileMd5, url,
						new RecordPlayCallback() {

							@Override
							public void onPlayStart() {

							}

							@Override
							public void onPlayError() {
								MediaManager.stop();
								finalViewHolderMineVoice
										.stopPlaying(position);
								notifyDataSetChanged();
							}

							@Override
							public void onPlayComplete() {
								((Activity) context)
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												MediaManager.stop();
												finalViewHolderMineVoice
														.stopPlaying(position);
												notifyDataSetChanged();
											}
										});
							}
						});
			}
		} else {
			finalViewHolderMineVoice.stopPlaying(position);
		}

		if (cmMessage.getNet_state() == 0) {
			finalViewHolderMineVoice.tv_chat.setVisibility(View.VISIBLE);
			finalViewHolderMineVoice.pb_chat.setVisibility(View.GONE);
			finalViewHolderMineVoice.tv_time.setText("");
		} else if (cmMessage.getNet_state() == 1) {

			finalViewHolderMineVoice.tv_chat.setVisibility(View.GONE);
			finalViewHolderMineVoice.pb_chat.setVisibility(View.VISIBLE);
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				finalViewHolderMineVoice.tv_time.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}

		} else if (cmMessage.getNet_state() == 2) {

			finalViewHolderMineVoice.tv_chat.setVisibility(View.GONE);
			finalViewHolderMineVoice.pb_chat.setVisibility(View.GONE);
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"MM-dd HH:mm");
				Date date = new Date(cmMessage
						.getCreated_at());
				String time = format.format(date);
				finalViewHolderMineVoice.tv_time.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
		finalViewHolderMineVoice.tv_chat
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTapListener.onTapView(position);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		finalViewHolderMineVoice.iv_user.setImageResource(R.drawable.default_user);
		if (cmMessage.getSender() != null) {
			if (cmMessage.getSender().getAvatar() != null
					&& !cmMessage.getSender().getAvatar().equals("")) {
				imageLoader.displayImage(cmMessage.getSender()
						.getAvatar(), finalViewHolderMineVoice.iv_user,
						options);
			}
		}
	}

	/**
	 * Hides the label at zero or below. From one hour up it shows a fixed hour-plus label;
	 * otherwise minutes and seconds. For example, 359 gives 5 minutes 59 seconds, and 3600 gives
	 * the hour-plus label.
	 */
	private void showTime(TextView tv_time, int time) {

		if (time <= 0) {
			tv_time.setVisibility(View.GONE);
			return;
		} else {
			tv_time.setVisibility(View.VISIBLE);
		}

		int minute = time / 60;
		if (minute >= 60) {
			tv_time.setText("1小时+");
		} else {
			int second = time % 60;
			tv_time.setText(minute + "分" + second + "秒");
		}
	}

	/**
	 * Sizes the grid to its full content so it does not scroll inside the list row. Every second
	 * item is measured as one row of a two-column grid, and a 20sdp gap is added per row. For
	 * example, five images measure items 0, 2 and 4, giving three rows. The layout params must be
	 * MarginLayoutParams for the cast.
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView , Context context) {
		// 获取GridView对应的Adapter
		Adapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < listAdapter.getCount(); i += 2) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			height += context.getResources().getDimension(R.dimen._20sdp);
			height += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}

	/**
	 * Resolves both paths canonically, which removes ".." segments and symlinks, then checks the
	 * prefix. A trailing separator is added so that a directory /a/b does not match /a/bc/x. An
	 * IOException counts as outside.
	 */
	private static boolean isInDir(String dir, File file) {
		try {
			String base = new File(dir + File.separator).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Stops the timer thread and releases the shared media player; the owner calls it when the
	 * screen is destroyed.
	 */
	public void onDestory() {
		if (executorService != null) {
			executorService.shutdownNow();
			executorService = null;
		}
		MediaManager.release();
	}

	/**
	 * One coloured segment of a thanks message: its text and a colour string passed to
	 * Color.parseColor.
	 */
	public static class SpannableInfo {
		public String text;
		public String color;
	}

	/**
	 * Holder for app notice rows. The plain content is shown first, then, when extral is present,
	 * its title, content, button label and action override it. Both the row and the button open
	 * the action URL.
	 */
	static class ViewHolderSysApp {

		public TextView tv_chat_sys_notice;
		public TextView tv_chat_sys_notice_content;
		public Button btn_chat_sys_app;
		private RelativeLayout rl_chat_sys_notice_root;

		public void init(View rowView) {

			if (rowView == null) {
				return;
			}
			tv_chat_sys_notice = (TextView) rowView
					.findViewById(R.id.tv_chat_sys_notice);
			tv_chat_sys_notice_content = (TextView) rowView
					.findViewById(R.id.tv_chat_sys_notice_content);
			btn_chat_sys_app = (Button) rowView.findViewById(R.id.btn_chat_sys_app);
			rl_chat_sys_notice_root = (RelativeLayout) rowView
					.findViewById(R.id.rl_chat_sys_notice_root);
		}

		public void setData(CMMessage cmMessage, Context context) {

			if (cmMessage == null) {
				return;
			}
			ViewContentHelper.setText(tv_chat_sys_notice_content,
					cmMessage.getContent());

			try {
				String extral = cmMessage.getExtral();
				if (!TextUtils.isEmpty(extral)) {
					JSONObject object = new JSONObject(extral);
					// All four keys are required. A missing one throws and is logged, leaving the
					// plain content and no new click listeners.
					String title = object.getString("msg_title");
					String content = object.getString("msg_content");
					String btn = object.getString("msg_btn");
					String action = object.getString("msg_action");
					ViewContentHelper.setText(tv_chat_sys_notice, title);
					ViewContentHelper.setText(tv_chat_sys_notice_content,
							content);
					rl_chat_sys_notice_root.setOnClickListener(new AppointClicker(
							context, action));
					btn_chat_sys_app
							.setOnClickListener(new AppointClicker(context,
							                action));
					if (!TextUtils.isEmpty(btn)) {
						btn_chat_sys_app.setText(btn);
					}
				}

			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
	}

	/**
	 * Opens a URL in the in-app web view through startWithSign with the flag set to true. An empty
	 * URL only records the click.
	 */
	static class AppointClicker implements View.OnClickListener {
		private Context mCtx;
		private String mUrl;

		public AppointClicker(Context context, String url) {
			mUrl = url;
			mCtx = context;
		}

		@Override
		public void onClick(View v) {

			if (TextUtils.isEmpty(mUrl)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			WebViewActivity.startWithSign(mCtx, mUrl, true);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/**
	 * Holder for thanks and recommend-guide rows, whose content is a JSON array of text/colour
	 * segments.
	 */
	static class ViewHolderSysThank {

		public TextView tv_chat_thank;
		public RelativeLayout rl_chat_sys_thank;

		public ViewHolderSysThank(View rowView) {
			rl_chat_sys_thank = (RelativeLayout) rowView
					.findViewById(R.id.rl_chat_sys_thank);
			tv_chat_thank = (TextView) rowView.findViewById(R.id.tv_chat_thank);
		}

		public void setData(Context ctx, CMMessage msg, String content) {

			// Empty content blanks the text and attaches no click handler.
			if (TextUtils.isEmpty(content)) {
				tv_chat_thank.setText("");
				return;
			}
			// The click handler is attached before parsing, so it applies even when the content
			// falls back to plain text.
			tv_chat_thank.setOnClickListener(new RewardMasterClicker(ctx, msg));
			try {
				StringBuilder sb = new StringBuilder();
				List<SpannableInfo> list = new ArrayList<SpannableInfo>();
				JSONArray jsonArray = new JSONArray(content);
				int len = jsonArray.length();
				// The segments are joined into one string and each is coloured at the position
				// indexOf finds. For
				// [{"text":"A","color":"#ff0000"},{"text":"B","color":"#00ff00"}], "AB" gets red
				// on 0 to 1 and green on 1 to 2. Repeated segment text is coloured at its first
				// occurrence.
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String text = jsonObject.getString("text");
					String color = jsonObject.getString("color");
					sb.append(text);
					SpannableInfo info = new SpannableInfo();
					info.color = color;
					info.text = text;
					list.add(info);
				}
				// If every segment is empty the method returns without setting any text.
				if (sb.length() < 1) {
					return;
				}
				String str = sb.toString();
				SpannableStringBuilder builder = new SpannableStringBuilder(str);
				for (int i = 0; i < len; i++) {
					SpannableInfo info = list.get(i);
					int start = str.indexOf(info.text);
					int end = start + info.text.length();
					ForegroundColorSpan span = new ForegroundColorSpan(
							Color.parseColor(info.color));
					builder.setSpan(span, start, end,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				tv_chat_thank.setText(builder);
			} catch (Exception e) {
				BCBLog.d("", e);
				tv_chat_thank.setText(content);
			}
		}
	}

	/**
	 * Click handler for thanks-style rows that acts on the message type. Type 31 opens the reward
	 * screen with the sender's uid, name, avatar and the question id. Type 32 reads msg_action
	 * from extral and hands it to MainCfgClicker. Any other type only records the click.
	 */
	static class RewardMasterClicker implements View.OnClickListener {
		private Context ctx;
		private CMMessage msg;

		public RewardMasterClicker(Context ctx, CMMessage msg) {
			this.msg = msg;
			this.ctx = ctx;
		}

		@Override
		public void onClick(View v) {
			if (31 == msg.getType()) {
				try {
					Intent intent = new Intent(ctx, MasterRewardActivity.class);
					intent.putExtra("mechanic_uid", msg.getSender()
							.getUid());
					intent.putExtra("uname", msg.getSender().getName());
					intent.putExtra("avatar_url", msg.getSender().getAvatar());
					intent.putExtra("question_id", msg.getQuestion_id());
					ctx.startActivity(intent);
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else if (32 == msg.getType()) {

				String action = null;
				try {
					String extral = msg.getExtral();
					JSONObject extral_json = new JSONObject(extral);
					action = extral_json.getString("msg_action");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// action stays null when extral is missing or lacks msg_action, and is passed as
				// null.
				new MainCfgClicker(action,
						ctx).onClick(null);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/**
	 * Holder for the completion row; its text is fixed in the constructor and never rebound.
	 */
	static class ViewHolderComplete {

		public TextView tv_chat_thank;

		public ViewHolderComplete(View rowView) {

			tv_chat_thank = (TextView) rowView.findViewById(R.id.tv_chat_thank);
			tv_chat_thank.setText("本次问诊已关闭,后续如有问题可再与我联系");
		}
	}

	/**
	 * Plain holders for the text rows, the supplement form and the status row; getView fills their
	 * fields.
	 */
	public class ViewHolderMine {

		public CircleImageView iv_user;
		public TextView tv_content, tv_chat, tv_time;
		public ProgressBar pb_chat;
		public TextView tv_user_name;
	}

	public class ViewHolderSupplement {

		public TextView tv_title, tv_detail, tv_pass, tv_submit;
		public EditText et_input_kilometer;
		public EditText et_input_history;
		public LinearLayout ll_input_kilometer;
		public LinearLayout ll_input_history;
	}

	public class ViewHolderQuestionStatus {

		public TextView tv_time_info, tv_time, tv_matching_success;
		public ProgressBar pb_loading;
		public LinearLayout ll_loading;
	}

	public class ViewHolderOther {

		public CircleImageView iv_user;
		public TextView tv_content, tv_chat, tv_time;
		public ProgressBar pb_chat;
		public TextView tv_user_name;
	}

	public class ViewHolderOtherInviteRepair {

		public CircleImageView iv_user;
		public TextView tv_content, tv_time, tv_content_title;
		public LinearLayout ll_content;
		public ImageView img_content;
		public GridView gv_images;
	}

	public class ViewHolderAccept {

		public CircleImageView iv_user;
		public TextView tv_content, tv_chat, tv_time;
		public ProgressBar pb_chat;
		public TextView tv_user_name;
	}

	/**
	 * A non-static inner class, so stopPlaying can reach the adapter's list and clear the
	 * message's playing flag.
	 */
	public class ViewHolderOtherVoice {

		public CircleImageView iv_user;
		public LinearLayout tv_content;
		public TextView tv_duration, tv_time, tv_chat;
		public ProgressBar pb_chat;
		public ImageView img_content;

		/**
		 * Replaces the image with the receive-side animation and starts it, so each playing bind
		 * restarts the animation from its first frame.
		 */
		public void startPlying() {
			img_content.setImageDrawable(context.getResources().getDrawable(
					R.drawable.voice_animtion_list_receive));
			Drawable drawable = img_content.getDrawable();
			if (drawable != null) {
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).start();
				}
			}
		}

		/**
		 * Resets the animation to its first frame and clears the playing flag only when the image
		 * currently holds an AnimationDrawable; otherwise the flag is left as is.
		 */
		public void stopPlaying(int position) {

			Drawable drawable = img_content.getDrawable();
			if (drawable != null) {
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
					((AnimationDrawable) drawable).selectDrawable(0);
					((CMMessage) list.get(position)).setPlaying(false);
				}
			}
		}
	}

	public class ViewHolderMineVoice {

		public CircleImageView iv_user;
		public ProgressBar pb_chat;
		public LinearLayout tv_content;
		public TextView tv_duration, tv_time, tv_chat;
		public ImageView img_content;

		/**
		 * The same as the receive side, but with the send-side animation.
		 */
		public void startPlying() {
			img_content.setImageDrawable(context.getResources().getDrawable(
					R.drawable.voice_animtion_list_send));
			Drawable drawable = img_content.getDrawable();
			if (drawable != null) {
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).start();
				}
			}
		}

		public void stopPlaying(int position) {

			Drawable drawable = img_content.getDrawable();
			if (drawable != null) {
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
					((AnimationDrawable) drawable).selectDrawable(0);
					((CMMessage) list.get(position)).setPlaying(false);
				}
			}
		}
	}


	/**
	 * Holder for video rows. onclickPlay plays the cached file when present and otherwise
	 * downloads it first.
	 */
	public class ViewHolderVideo {

		public CircleImageView iv_user;
		public RelativeLayout ll_content;
		public ImageView img_content, iv_play, iv_secret_status;
		public TextView tv_time, tv_chat;
		public ProgressBar pb_chat;

		public void init(View rowView) {
			ll_content = (RelativeLayout) rowView.findViewById(R.id.ll_content);
			iv_user = (CircleImageView) rowView.findViewById(R.id.iv_user);
			img_content = (ImageView) rowView.findViewById(R.id.img_content);
			iv_play = (ImageView) rowView.findViewById(R.id.iv_play);
			tv_chat = (TextView) rowView.findViewById(R.id.tv_chat);
			tv_time = (TextView) rowView.findViewById(R.id.tv_time);
			pb_chat = (ProgressBar) rowView.findViewById(R.id.pb_chat);
			iv_secret_status = (ImageView) rowView
					.findViewById(R.id.iv_secret_status);
		}

		/**
		 * Hides the play button while working. A file name that resolves outside the video
		 * directory restores the button and stops. An existing file opens the player at once;
		 * otherwise DownloadVedioTask fetches the URL into the file and shows progress on pb_chat.
		 */
		public void onclickPlay(final Activity context, final CMMessage cmMessage,
				final String url, final String fileMd5) {
			iv_play.setVisibility(View.GONE);
			final File newFile = new File(AppConstants.getVideoFileDir(
					context) + File.separator + fileMd5 + ".mp4");
			if (!isInDir(AppConstants.getVideoFileDir(context), newFile)) {
				iv_play.setVisibility(View.VISIBLE);
				return;
			}
			if (newFile.exists()) {
				Intent intent = new Intent(context, VideoPlayActivity.class);
				intent.putExtra("path", "file://" + newFile.getAbsolutePath());
				context.startActivity(intent);
				iv_play.setVisibility(View.VISIBLE);
			} else {
				new DownloadVedioTask(pb_chat,
						new DownloadVedioTask.OnDownloadInfoInstense() {
							@Override
							public void setOnDownloadComplete() {
								Intent intent = new Intent(context,
										VideoPlayActivity.class);
								intent.putExtra("path",
										"file://" + newFile.getAbsolutePath());
								context.startActivity(intent);
								handler.post(new Runnable() {
									@Override
									public void run() {
										iv_play.setVisibility(View.VISIBLE);
										tv_time.setCompoundDrawables(null, null,
												null, null);
										try {
											SimpleDateFormat format = new SimpleDateFormat(
													"MM-dd HH:mm");
											Date date = new Date(
													cmMessage.getCreated_at());
											String time = format.format(date);
											tv_time.setText(time);
										} catch (Exception e) {
											BCBLog.d("", e);
										}
									}
								});
							}

							@Override
							public void setOnDownLoadError() {

								handler.post(new Runnable() {
									@Override
									public void run() {
										Drawable failDrawable = context
												.getResources().getDrawable(
												R.drawable.upload_fail);
										failDrawable.setBounds(
												0,
												0,
												failDrawable.getMinimumWidth(),
												failDrawable
														.getMinimumHeight());
										tv_time.setCompoundDrawables(
												failDrawable, null, null, null);
										tv_time.setHint("下载失败");
										tv_time.setText("");
										iv_play.setVisibility(View.VISIBLE);
									}
								});
							}
						}).execute(url, newFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Holder for system hint rows (type 13). It shows the content passed through Util.ToSBC and
	 * the message time.
	 */
	public static class SysMsgHint {
		private TextView tip;
		private TextView tipTime;

		public void init(View rowView) {
			tip = (TextView) rowView.findViewById(R.id.tv_content);
			tipTime = (TextView) rowView.findViewById(R.id.tv_time);
		}

		public void setData(CMMessage cmMessage) {
			tip.setText(Util.ToSBC(cmMessage.getContent()));
			try {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				Date date = new Date(cmMessage.getCreated_at());
				String time = format.format(date);
				tipTime.setText(time);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
	}
}
