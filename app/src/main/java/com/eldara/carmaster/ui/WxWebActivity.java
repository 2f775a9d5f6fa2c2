/*
 * Opens the explore page with the caller's "where" extra added as its query.
 */
package com.eldara.carmaster.ui;

import android.os.Bundle;

import com.eldara.cfg.AppConstants;

/**
 * The points mall ("where" = "score") and the daily tasks ("where" = "task"): the H5 app-task
 * page, asked for with the caller's "where", shown by WebViewActivity.
 */
public class WxWebActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees the new url; a missing "where" gives
		// where=null.
		getIntent().putExtra("url", AppConstants.EXPLORE_URL + "?where=" + getIntent().getStringExtra("where"));
		super.onCreate(savedInstanceState);
	}
}
