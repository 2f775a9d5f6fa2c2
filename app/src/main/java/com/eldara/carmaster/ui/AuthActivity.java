/*
 * Reuses WebViewActivity to show the certification page: the url extra is written into the intent
 * before super.onCreate runs, and RESULT_OK with needRefurbish is set up front, so every way of
 * leaving the page returns it.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;

import com.eldara.cfg.AppConstants;

/**
 * The car owner's certification, an H5 page shown by WebViewActivity. Mine starts it for result 1001 and reloads the
 * profile, whose auth status the page may have changed, when needRefurbish comes back.
 */
public class AuthActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", AppConstants.M_HEAD + "/auth");
		setResult(RESULT_OK, new Intent().putExtra("needRefurbish", true));
		super.onCreate(savedInstanceState);
	}
}
