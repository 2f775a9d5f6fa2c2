/*
 * Callback that hands back a Bitmap together with the ImageView it belongs to.
 */
package com.eldara.carmaster.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(ImageView view, Bitmap bitmap);
}
