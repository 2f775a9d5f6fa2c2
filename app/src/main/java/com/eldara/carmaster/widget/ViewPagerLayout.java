/*
 * Builds a ViewPager and a row of dots along its bottom edge in code. setImageResources creates
 * one ImageView and one dot per URL, hands each view to the listener to load, and installs an
 * adapter that serves those same views. Page changes recolour the dots. One Runnable advances to
 * the next page and reposts itself; every place that posts it removes it first, so only one chain
 * of page turns runs, and detaching stops it.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of images with page dots, turning to the next image every few seconds
 * while attached. The listener loads each image and hears taps.
 */
public class ViewPagerLayout extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_MS = 4000;

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * Pages in URL order. The adapter, the cycle and the dot count all read this list, and
     * setImageResources refills it just before installing a new adapter.
     */
    private final List<ImageView> pages = new ArrayList<ImageView>();

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With zero or one page the runnable neither turns nor reposts, so the chain ends
            // until setImageResources or an attach posts it again.
            if (pages.size() > 1) {
                // Wraps to the first page: with 3 pages, from index 2 it goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, CYCLE_MS);
            }
        }
    };

    public ViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(6);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Shows one page per image URL; the listener displays each and gets taps with their index. */
    public void setImageResources(List<String> urls, final ImageCycleViewListener listener) {
        // Stops the running chain first; a fresh one is posted at the end, so repeated calls do
        // not stack page turns.
        removeCallbacks(cycle);
        pages.clear();
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // A final copy of the index, so each click listener reports its own position.
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });
            // The listener gets the view before it is in any container and loads the image into
            // it.
            listener.displayImage(urls.get(i), iv);
            pages.add(iv);
            View dot = new View(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dlp.leftMargin = dlp.rightMargin = dp(3);
            dots.addView(dot, dlp);
        }
        // A single image shows no dots.
        dots.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pages.get(position);
                // destroyItem removes the view again, so the same ImageView can be added back when
                // the page returns.
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Marks the first dot for the new adapter's starting page.
        markDot(0);
        postDelayed(cycle, CYCLE_MS);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Creates a new oval for every dot on each call: solid white for the current page and
            // white at alpha 0x80 (about half) for the others.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single chain when setImageResources has already posted one.
        removeCallbacks(cycle);
        postDelayed(cycle, CYCLE_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, which gives 17 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
