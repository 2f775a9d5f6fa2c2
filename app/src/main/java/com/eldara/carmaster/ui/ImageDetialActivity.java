/*
 * Shows one image, whose address comes from the intent's "url" extra, in a zoomable PhotoView. A
 * progress overlay stays up from the start of the load until it succeeds or fails. Tapping the
 * background or the back button closes the screen with no transition animation.
 */
package com.eldara.carmaster.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldara.carmaster.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

public class ImageDetialActivity extends BaseActivity implements View.OnClickListener {

	private PhotoView iv_big_image;
	private RelativeLayout rl_progress,rl_root;
	private DisplayImageOptions options;
	private ImageView ivBackBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detial);
		initView();
		setData();
	}
	
	public void initView(){
		// Caches the image in memory only, not on disk, and shows image_none until it loads.
		// RoundedBitmapDisplayer with radius 0 keeps square corners.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.image_none).cacheInMemory(true).cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(0)).build();
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		iv_big_image = (PhotoView) findViewById(R.id.iv_big_image);
		ivBackBtn = (ImageView)findViewById(R.id.image_detail_back);
		
		rl_root.setOnClickListener(this);
		ivBackBtn.setOnClickListener(this);
	}
	
	public void setData(){
		String url = getIntent().getStringExtra("url");
		// Both failure and completion hide the overlay, so it cannot stay visible after loading
		// ends either way.
		imageLoader.displayImage(url, iv_big_image, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				rl_progress.setVisibility(View.VISIBLE);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
				rl_progress.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,	Bitmap loadedImage) {
				rl_progress.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.rl_root:
			 finish();
			 // Passing 0 for both animations removes the exit transition.
			 overridePendingTransition(0, 0);
		break;
		
		case R.id.image_detail_back:
			finish();
			overridePendingTransition(0, 0);
		break;

		default:
		break;
		}
	}
	
}
