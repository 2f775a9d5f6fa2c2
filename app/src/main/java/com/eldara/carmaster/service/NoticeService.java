/*
 * Fetches the unread message counts over HTTP: downLoad starts the request and onSuccess handles
 * the answer. On a good answer onSuccess writes both counts into the application, then asks
 * NoticeCenterManager to refresh its listeners.
 */
package com.eldara.carmaster.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.manager.NoticeCenterManager;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Fetches the unread counts (message/getunreadcount: result.sysmsg and result.askmsg), stores them
 * in the application's UnReadBean and tells NoticeCenterManager's listeners.
 */
public class NoticeService implements HttpUtilInterFace {
	private Context mCtx;

	public NoticeService(Context context) {
		// Only the application context is kept, so a service created from an Activity does not
		// hold that Activity while a request runs.
		mCtx = context.getApplicationContext();
	}

	public void downLoad() {
		new HttpUtils().getData("unread", AppConstants.message_getunreadcount,
				new HashMap<String, String>(), this);
	}

	@Override
	public void onSuccess(String result, String tag, Header[] headers) {
		if (result == null)
			return;
		try {
			JSONObject json = JSON.parseObject(result);
			JSONObject counts = json.getJSONObject("result");
			// A non-zero code or a missing result object leaves the stored counts unchanged. A
			// missing sysmsg or askmsg is read as 0.
			if (json.getIntValue("code") != 0 || counts == null)
				return;
			CarmasterApplication.setUnReadSys(counts.getIntValue("sysmsg"), mCtx);
			CarmasterApplication.setUnReadAsk(counts.getIntValue("askmsg"), mCtx);
			// Runs after both setters, so listeners see the new system and question counts
			// together.
			NoticeCenterManager.getInstance().updateNoticeNum();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}
}
