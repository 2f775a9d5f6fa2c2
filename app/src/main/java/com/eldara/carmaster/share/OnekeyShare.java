/*
 * Builds one share for a single ShareSDK platform. The setters fill a ShareParams object, and
 * setPlatform and setCallback pick the target and the listener. show initialises the SDK, looks
 * the platform up by name, lets the optional customize callback change the params for that
 * platform, then attaches the listener and shares. Every setter therefore has to run before show.
 */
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
	// the content, kept where the platform takes it
	private final Platform.ShareParams sp = new Platform.ShareParams();
	private boolean silent;
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		sp.setTitle(title);
	}

	public void setText(String text) {
		sp.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		sp.setImageUrl(imageUrl);
	}

	public void setSiteUrl(String siteUrl) {
		sp.setSiteUrl(siteUrl);
	}

	public void setTitleUrl(String titleUrl) {
		sp.setTitleUrl(titleUrl);
	}

	public void setUrl(String url) {
		sp.setUrl(url);
	}

	public void setLongitude(float longitude) {
		sp.setLongitude(longitude);
	}

	public void setLatitude(float latitude) {
		sp.setLatitude(latitude);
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
		if (customizeCallback != null) {
			// The customize callback receives the resolved Platform, so it can tailor the params
			// per platform before they go out.
			customizeCallback.onShare(plat, sp);
		}
		// The listener is attached before share so that the platform's answer reaches it.
		plat.setPlatformActionListener(callback);
		plat.share(sp);
	}
}
