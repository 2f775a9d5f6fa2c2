/*
 * Holds a lazily created shared instance whose reportShare sends a share-complete request, tagged
 * with the user's uid when one is logged in.
 */
package com.eldara.carmaster.utils;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.cfg.AppConstants;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * App-wide actions shared by screens.
 */
public class BcBUtils {

	private static BcBUtils instance;

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized BcBUtils getInstence() {
		if (instance == null) {
			instance = new BcBUtils();
		}
		return instance;
	}

	/** Tells the server that the user shared something; the reply is ignored. */
	public void reportShare() {
		HashMap<String, String> params = new HashMap<String, String>();
		UserBean user = CarmasterApplication.getInstance().getUserBean();
		// With no user, the request goes out with empty params.
		if (user != null) {
			params.put("uid", user.getUid());
		}
		new HttpUtils().getData("shareComplete", AppConstants.URL_HEAD + "action/share", params,
				new HttpUtilInterFace() {
					@Override
					public void onSuccess(String response, String tag, Header[] headers) {
					}
				});
	}
}
