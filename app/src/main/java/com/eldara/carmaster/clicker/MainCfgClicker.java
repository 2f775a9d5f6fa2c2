/*
 * Each click follows a fixed order. It first counts its analytics events, then stops if the link
 * is empty, then checks login, and only after that picks a target by the link's prefix. The
 * constructors chain, so every one of them stores link and ctx. The setters return this so they
 * can be chained after construction. needLogin and commentFlag are the only state the setters can
 * change after construction.
 */
package com.eldara.carmaster.clicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.WxUtil;
import com.eldara.log.BCBLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens a link from the server's configuration (banners, service entries, messages, RN pages):
 * web links in WebViewActivity, mini program paths in WeChat, other links (the app's own
 * qcdsuser:// scheme) through the activities that declare them. Links that need login send a
 * signed-out user to LoginActivity instead. An optional Umeng event is counted on each click.
 */
public class MainCfgClicker implements View.OnClickListener {

	private final String link;
	private final Context ctx;
	/**
	 * A null or empty umEvent means no per-entry event is counted.
	 */
	private String umEvent;
	/** Position of the entry, sent as the event's label when above 0. */
	private int index;
	private boolean needLogin;
	private boolean commentFlag;

	public MainCfgClicker(String link, Context ctx) {
		this.link = link;
		this.ctx = ctx;
	}

	public MainCfgClicker(String link, Context ctx, boolean needLogin) {
		this(link, ctx);
		this.needLogin = needLogin;
	}

	public MainCfgClicker(String link, String umEvent, Activity activity) {
		this(link, activity);
		this.umEvent = umEvent;
	}

	public MainCfgClicker(String link, String umEvent, Activity activity, boolean needLogin) {
		this(link, umEvent, activity);
		this.needLogin = needLogin;
	}

	public MainCfgClicker(String link, Context ctx, String umEvent, int index) {
		this(link, ctx);
		this.umEvent = umEvent;
		this.index = index;
	}

	/** needs_authorized from the server: non-zero means the link needs a signed-in user. */
	public MainCfgClicker setLoginFlag(int needsAuthorized) {
		// Any non-zero value, negatives included, sets the flag; for example, -1 and 2 both
		// require login.
		this.needLogin = needsAuthorized != 0;
		return this;
	}

	public MainCfgClicker setLoginFlag(boolean needLogin) {
		this.needLogin = needLogin;
		return this;
	}

	/** Marks a click on a home comment item, counted as its own event. */
	public MainCfgClicker setCommentFlag(boolean commentFlag) {
		this.commentFlag = commentFlag;
		return this;
	}

	/** True while a login that has not expired is stored. */
	public static boolean isLogin() {
		CarmasterApplication app = CarmasterApplication.getInstance();
		if (app == null) {
			return false;
		}
		String uid = app.getLoginUid();
		// A uid of "0" counts as signed out, just like a null or empty one.
		return !TextUtils.isEmpty(uid) && !"0".equals(uid);
	}

	@Override
	public void onClick(View v) {
		if (ctx == null) {
			return;
		}
		if (!TextUtils.isEmpty(umEvent)) {
			// An index of 0 or below sends the event with no label, so index 0 and no index are
			// counted the same way.
			if (index > 0) {
				MobclickAgent.onEvent(ctx, umEvent, String.valueOf(index));
			} else {
				MobclickAgent.onEvent(ctx, umEvent);
			}
		}
		if (commentFlag) {
			MobclickAgent.onEvent(ctx, "Main_comment_click");
		}
		// The events are counted before this check, so an entry with no link still records its
		// click.
		if (TextUtils.isEmpty(link)) {
			return;
		}
		// The login check comes before the prefix checks, so needLogin applies equally to web,
		// mini program and in-app links.
		if (needLogin && !isLogin()) {
			start(new Intent(ctx, LoginActivity.class));
			return;
		}
		// The bare "http" prefix matches https links too, so both kinds open in the web view.
		if (link.startsWith("http")) {
			Intent intent = new Intent(ctx, WebViewActivity.class);
			intent.putExtra("url", link);
			start(intent);
		} else if (link.startsWith("/pages") || link.startsWith("plugin-private")) {
			// This branch hands the path to WxUtil with a fixed return link and does not use ctx
			// for the launch.
			WxUtil.INSTANCE.launchMiniProgram(link, "qcds://page/home");
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			// setPackage limits the view intent to this app's own activities. A link that none of
			// them handles throws ActivityNotFoundException, which is caught below and only
			// logged.
			intent.setPackage(ctx.getPackageName());
			try {
				start(intent);
			} catch (ActivityNotFoundException e) {
				BCBLog.d("no screen for link " + link, e);
			}
		}
	}

	private void start(Intent intent) {
		// A context that is not an Activity, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity refuses to start the screen.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}
}
