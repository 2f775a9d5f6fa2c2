/*
 * Requests the user's info by uid through HttpUtils. A response whose code is 0 is parsed with
 * Gson and handed, in order, to the application's user bean, UserCenterManager and the static
 * AppSession.user. A null response, a non-zero code or a parse error leaves all three unchanged;
 * parse errors are only logged.
 */
package com.eldara.carmaster.utils;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Reloads the user's profile from the server (e.g. the balance after a payment) and hands it to
 * the application, UserCenterManager's listeners and AppSession.
 */
public class UpdateProfile {

	public static void updateProfileByWeb(String uid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		new HttpUtils().getData("user", AppConstants.user_getinfo, params, new HttpUtilInterFace() {
			@Override
			public void onSuccess(String response, String tag, Header[] headers) {
				if (response == null) {
					return;
				}
				try {
					UserBeanResponse userResponse = new Gson().fromJson(response, UserBeanResponse.class);
					// Code 0 is the only success test, and the same result reference is passed to
					// all three holders.
					if (userResponse != null && userResponse.getCode() == 0) {
						CarmasterApplication.getInstance().setUserBean(userResponse.getResult());
						UserCenterManager.getInstance().updateUserBean(userResponse.getResult());
						AppSession.user = userResponse.getResult();
					}
				} catch (Exception e) {
					BCBLog.d("", e);
				}
			}
		});
	}
}
