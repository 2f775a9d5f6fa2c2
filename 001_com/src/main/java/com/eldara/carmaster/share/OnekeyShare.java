package com.eldara.carmaster.share;

import cn.sharesdk.framework.PlatformActionListener;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share to one platform: collects the content, lets the customize callback edit the
 * parameters, then hands them to the platform. There is no edit page, so silent or not, the
 * share goes straight out.
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String imageUrl;
	private String siteUrl;
	private String titleUrl;
	private String url;
	private float longitude;
	private float latitude;
	private boolean silent;
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** The platform's NAME, e.g. Wechat.NAME. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** Gets the platform's answer (done, failed, cancelled). */
	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		Platform plat = ShareSDK.getPlatform(platform);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setSiteUrl(siteUrl);
		sp.setTitleUrl(titleUrl);
		sp.setUrl(url);
		sp.setLongitude(longitude);
		sp.setLatitude(latitude);
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, sp);
		}
		plat.setPlatformActionListener(callback);
		plat.share(sp);
	}
}
