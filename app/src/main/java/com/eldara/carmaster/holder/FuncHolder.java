/*
 * Plain holder keeping a function entry's layout, icon and label views together in public fields.
 */
package com.eldara.carmaster.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FuncHolder {
	public LinearLayout funcLayout;
	public ImageView funcImg;
	public TextView funcText;

	public FuncHolder(LinearLayout funcLayout, ImageView funcImg,
			TextView funcText) {
		this.funcLayout = funcLayout;
		this.funcImg = funcImg;
		this.funcText = funcText;
	}
}
