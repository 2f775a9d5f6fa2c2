/*
 * Click handler that opens UserDetailActivity for the stored uid, adding a "type" extra of 0 or 1,
 * and then plays a bottom-in, top-out transition.
 */
package com.eldara.carmaster.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldara.carmaster.R;
import com.eldara.carmaster.ui.UserDetailActivity;

class UserDetailClicker implements View.OnClickListener {
	private Context mCtx;
	private int mType;
	private String mUid;
	public UserDetailClicker(int type, String uid, Context ctx) {
		mCtx = ctx;
		mUid = uid;
		mType = type;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("uid", mUid);
		// Any type other than 0 or 1 sends only the "uid" extra, with no "type" extra.
		if (mType == 0) {
			intent.putExtra("type", 0);
		}else if (mType==1) {
			intent.putExtra("type", 1);
		}
		intent.setClass(mCtx, UserDetailActivity.class);
		// The context is cast to Activity right after the start, so this handler needs an Activity
		// context, not an application context.
		mCtx.startActivity(intent);
		((Activity) mCtx).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
	}

}
