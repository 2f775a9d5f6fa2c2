/*
 * Shows a full-screen pager of zoomable photos loaded with the base activity's imageLoader, with a
 * position label kept in step with the page. onCreate reads the URL list and start index from the
 * intent, clamps the index, sets GalleryAdapter and a page listener, then selects the start page
 * and labels it. GalleryAdapter builds one PhotoView per page and uses the view itself as the page
 * key.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldara.carmaster.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages through images by URL (or file: path), starting at the given index; a tap closes it.
 */
public class CmGalleryActivity extends BaseActivity {

    private ArrayList<String> urls;
    private TextView tv_gallery_index;

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, CmGalleryActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_gallery);
        urls = getIntent().getStringArrayListExtra("urls");
        // A missing list becomes empty, so the pager shows no pages and the label stays blank
        // instead of failing.
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        // Clamps to 0..size-1: with 3 URLs, 7 becomes 2 and -1 becomes 0; with none, min gives -1
        // and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), urls.size() - 1));
        tv_gallery_index = (TextView) findViewById(R.id.tv_gallery_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new GalleryAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index);
        // Called directly because setCurrentItem does not report a page that is already selected,
        // such as index 0, to the listener.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Counts from 1, e.g. position 2 of 5 URLs reads 3/5.
        tv_gallery_index.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself, so a page matches its view by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photo = new PhotoView(container.getContext());
            imageLoader.displayImage(urls.get(position), photo, options);
            photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap anywhere on a photo closes the gallery.
                    finish();
                }
            });
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
