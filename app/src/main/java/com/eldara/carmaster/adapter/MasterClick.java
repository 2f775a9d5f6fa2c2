/*
 * Click listener that opens the user detail screen for the user id given at construction, starting
 * it from the stored context.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.view.View;

import com.eldara.carmaster.ui.UserDetailActivity;

class MasterClick implements View.OnClickListener {
    private Context mCtx;
    private String mUid;

    public MasterClick(Context ctx, String uid) {
        this.mCtx = ctx;
        this.mUid = uid;
    }

    @Override
    public void onClick(View view) {
        UserDetailActivity.start(mCtx, mUid);
    }
}
