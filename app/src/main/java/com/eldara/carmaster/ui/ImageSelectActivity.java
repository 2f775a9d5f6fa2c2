/*
 * Shows a grid of image paths collected by Util.listAlldir and returns the tapped path to the
 * launching screen as the "imagePath" extra with result code 2, while the back bar only finishes
 * without setting a result.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.ImageSelectAdapter;
import com.eldara.carmaster.image.Util;

import java.util.List;

public class ImageSelectActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout ll_back;
	private GridView gv_img;
	ImageSelectAdapter  imgsAdapter;
	/**
	 * The same list object is handed to the adapter, so a grid position indexes both identically.
	 */
	private List<String>  list;
	Util util;
	Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		gv_img = (GridView) findViewById(R.id.gv_img);
		
		
		bundle = this.getIntent().getExtras();
        
        util = new Util(this);
        
        list = util.listAlldir();
        
		imgsAdapter = new ImageSelectAdapter(this, list);
		gv_img.setAdapter(imgsAdapter);
		
		gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Return the selected image path to the caller
				String  imagePath = list.get(position);
				// Reuses the launching intent, so whatever extras the caller sent come back
				// alongside "imagePath".
				Intent intent = getIntent();
				intent.putExtra("imagePath", imagePath);
				// Callers must check for result code 2, not RESULT_OK, to receive the path.
				setResult(2, intent);
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}

}
