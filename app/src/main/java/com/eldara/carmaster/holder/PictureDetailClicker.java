/*
 * Click handler that opens ImageDetialActivity with the stored image URL as the "url" extra, and
 * does nothing when that URL is null or empty.
 */
package com.eldara.carmaster.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eldara.carmaster.ui.ImageDetialActivity;

class PictureDetailClicker implements View.OnClickListener {
	private String mUrl;
	private Context mCtx;
	public PictureDetailClicker(String url,Context ctx) {
		mUrl = url;
		mCtx = ctx;
	}
	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(mUrl)){
			Intent toDetail = new Intent(mCtx,ImageDetialActivity.class);
			toDetail.putExtra("url", mUrl);
			mCtx.startActivity(toDetail);
		}
	}

}
