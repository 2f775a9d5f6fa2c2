/*
 * Builds and launches a share request for one platform from a stored ShareModel. A caller sets the
 * model once through initShareParams, may set a result listener, then calls share with a platform
 * name. share copies the title, text, URLs and images into a new OnekeyShare according to the
 * platform, adds the app's stored coordinates, and shows it with the held context. dismiss clears
 * the listener and context, so share should not be called after it.
 */
package com.eldara.carmaster.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;

public class ShareTool {
	private Context context;
	private ShareModel model = null;
	private PlatformActionListener platformActionListener;

	public ShareTool(Context context) {
		this.context = context;

	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.platformActionListener = listener;
	}

	/** Lets go of the screen: its listener and context. */
	public void dismiss() {
		platformActionListener = null;
		context = null;
	}

	/**
	 * Only the first model is kept; later calls return without replacing it, so one ShareTool
	 * shares one content.
	 */
	public void initShareParams(ShareModel model) {
		if (this.model != null) {
			return;
		}
		this.model = model;
	}

	/**
	 * Requires a model from initShareParams, since every path reads it. A platform name matching
	 * none of the three branches gets only the title, URL, coordinates and callback.
	 */
	public void share(String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(model.getTitle());

		if (platform.equals(SinaWeibo.NAME)) {
			oks.setText(model.getText());
			if (!TextUtils.isEmpty(model.getImageUrl())) {
				oks.setImageUrl(model.getImageUrl());
			}
		}

		if (platform.equals(Wechat.NAME)) {
			oks.setText(model.getText());
			oks.setSiteUrl("http://www.share-site.example");
			oks.setTitleUrl(model.getUrl());
			// A null or empty image URL falls back to a fixed default logo URL; the Moments branch
			// does the same.
			if (TextUtils.isEmpty(model.getImageUrl())) {
				oks.setImageUrl("http://img.share-images.example/weixin/share_logo.png");
			} else {
				oks.setImageUrl(model.getImageUrl());
			}
		}

		if (platform.equals(WechatMoments.NAME)) {
			// Unlike the Wechat branch, text is set here only when it is non-empty.
			if (!TextUtils.isEmpty(model.getText())) {
				oks.setText(model.getText());
			}
			oks.setSiteUrl("http://www.share-site.example");
			oks.setTitleUrl(model.getUrl());
			if (TextUtils.isEmpty(model.getImageUrl())) {
				oks.setImageUrl("http://img.share-images.example/weixin/share_logo.png");
			} else {
				oks.setImageUrl(model.getImageUrl());
			}

		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// Runs at send time; a non-empty image URL already supplies the image, so nothing
				// is added.
				if (!TextUtils.isEmpty(model.getImageUrl())) {
					return;
				}
				// Fall back to the bundled share image when no image URL is set
				Bitmap decodeResource = BitmapFactory.decodeResource(
						CarmasterApplication.getInstance().getResources(), R.mipmap.ic_launcher);
				paramsToShare.setImageData(decodeResource);
			}
		});

		// All spaces are removed, e.g. "a b.html" becomes "ab.html".
		oks.setUrl(model.getUrl().replace(" ", ""));
		// A coordinate that fails to parse is logged and skipped. If longitude parses but latitude
		// fails, the longitude stays set.
		try {
			if (!TextUtils.isEmpty(CarmasterApplication.lng))
				oks.setLongitude(Float.parseFloat(CarmasterApplication.lng));
			if (!TextUtils.isEmpty(CarmasterApplication.lat))
				oks.setLatitude(Float.parseFloat(CarmasterApplication.lat));
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		oks.setSilent(false);

		oks.setPlatform(platform);
		oks.setCallback(platformActionListener);
		oks.show(context);

	}
}
