/*
 * Renders a list of local image paths as thumbnails in a given LinearLayout, each with its own
 * delete button, optionally followed by an add button and a voice view. updateImgInfo2 rebuilds
 * the layout from the list; DeleteImage later edits that same list and layout in place. The shared
 * isShow flag records whether the add button is attached, so a deletion can bring it back.
 */
package com.eldara.carmaster.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.AutoLineLinerLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImgItem {
    /**
     * The caller's list itself, not a copy, so deletions made here are also seen by the caller.
     */
    private ArrayList<String> mLocImages;
    private LinearLayout mRootView;
    private ImageView imgBtn;
    private boolean isShow = true;

    public ImgItem(ArrayList<String> locImages, LinearLayout root) {
        this.mRootView = root;
        this.mLocImages = locImages;
    }

    /** Images only, with their delete buttons: no add button, no voice row. */
    public void updateImgInfo(Activity activity) {
        updateImgInfo2(activity, null, null);
    }

    /**
     * 刷新问题图片
     *
     * @param activity  显示图片的界面
     * @param imgBtn    加号按钮
     * @param voiceView 语音布局
     */

    public void updateImgInfo2(Activity activity, ImageView imgBtn, ImageView voiceView) {
        // A null or empty list hides the whole row, add button and voice view included, and leaves
        // isShow unchanged.
        if (mLocImages == null || mLocImages.size() < 1) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        this.imgBtn = imgBtn;
        mRootView.removeAllViews();
        mRootView.setVisibility(View.VISIBLE);
        for (String mPath : mLocImages) {
            View tempView = activity
                    .getLayoutInflater()
                    .inflate(
                            R.layout.item_create_ques,
                            mRootView, false);

            ImageView img_raw = (ImageView) tempView
                    .findViewById(R.id.iv_ques_img_raw);
            ImageView img_del = (ImageView) tempView
                    .findViewById(R.id.iv_ques_img_del);
            ImageLoader.getInstance().displayImage("file://" + mPath, img_raw);
            img_del.setOnClickListener(new DeleteImage(tempView, mPath));

            mRootView.addView(tempView);
        }
        // Three images is the cap: two paths give two items plus the add button, while three give
        // no add button and isShow false.
        if (mLocImages.size() < 3) {
            if (imgBtn != null)
                mRootView.addView(imgBtn);
            isShow = true;
        } else {
            isShow = false;
        }
        if (voiceView != null) {
            mRootView.addView(voiceView);
        }
    }


    class DeleteImage implements View.OnClickListener {
        private String mPath;
        private View mItemView;

        public DeleteImage(View itemView, String mPath) {
            this.mItemView = itemView;
            this.mPath = mPath;
        }

        @Override
        public void onClick(View v) {
            if (mLocImages.contains(mPath)) {
                mLocImages.remove(mPath);
            }
            mRootView.removeView(mItemView);
            if (!isShow) {
                if (mLocImages.size() < 3) {
                    // The index equals the remaining image count, so the button lands right after
                    // the images and before the voice view; deleting one of three inserts it at
                    // index 2.
                    if (imgBtn != null)
                        mRootView.addView(imgBtn, mLocImages.size());
                    isShow = true;
                }
            }

        }
    }


}
