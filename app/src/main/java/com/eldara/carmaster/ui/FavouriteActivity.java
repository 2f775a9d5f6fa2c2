/*
 * Shows the user's favourites as two swipeable pages, articles first and questions second, with a
 * shared edit bar for selecting and deleting items. Tapping a header moves the pager, and each
 * page change recolours the headers and resets edit mode through the adapter. The activity holds
 * the edit state, the select-all flag and the current fragment. It passes each edit, select-all or
 * delete action to that fragment through EditStateListener, so both fragments are cast to it, and
 * a failed cast is caught and logged.
 */
package com.eldara.carmaster.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.eldara.master.fragment.FavArticleFragment;
import com.eldara.master.fragment.FavQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mBackBtn;
	private ViewPager mPager;
	private FavouriteAdapter mAdapter;
	private boolean isEditState;//编辑状态
	private TextView btn_fav_edit;
	private RelativeLayout rl_fav_edit;
	private ImageView iv_fav_select_all;
	/**
	 * Fragment that receives edit, select-all and delete actions; starts as the article page and
	 * is replaced on every page change.
	 */
	private Fragment currFragment;
	private TextView tv_fav_del_btn;
	private TextView tv_question_tag;
	private TextView tv_article_tag;
	private View view_article_line,view_question_line;
	
	/**
	 * Contract the page fragments follow so the activity can switch edit mode, select or clear all
	 * items and delete the selection without knowing the fragment type.
	 */
	public interface EditStateListener{
		void setState(boolean isEdit);
		void selectAll(boolean isSelect);
		void delete();
	}
	
	public FavouriteActivity() {
		isEditState=false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite);
		
		mBackBtn=(ImageView)findViewById(R.id.iv_title_back);
		mBackBtn.setOnClickListener(this);
		
		tv_article_tag=(TextView)findViewById(R.id.tv_article_tag);
		view_article_line=findViewById(R.id.view_article_line);
		tv_question_tag=(TextView)findViewById(R.id.tv_question_tag);
		view_question_line=findViewById(R.id.view_question_line);
		findViewById(R.id.rl_favourite_article).setOnClickListener(this);
		findViewById(R.id.rl_favourite_question).setOnClickListener(this);
		findViewById(R.id.tv_fav_sel_all_text).setOnClickListener(this);
		
		btn_fav_edit=(TextView)findViewById(R.id.btn_fav_edit);
		btn_fav_edit.setOnClickListener(this);
		tv_fav_del_btn=(TextView)findViewById(R.id.tv_fav_del_btn);
		tv_fav_del_btn.setOnClickListener(this);
		// Sets the delete label to a count of zero; it must come after tv_fav_del_btn is found, or
		// the call fails inside updateNumber's catch and the label stays unset.
		updateNumber(0);
		rl_fav_edit=(RelativeLayout)findViewById(R.id.rl_fav_edit);
		rl_fav_edit.setVisibility(View.GONE);
		iv_fav_select_all=(ImageView)findViewById(R.id.iv_fav_select_all);
		iv_fav_select_all.setOnClickListener(this);
		// The tag holds the select-all flag as a Boolean; selectAll reads and flips it, and
		// setCurrFragment resets it to false.
		iv_fav_select_all.setTag(false);
		mPager=(ViewPager)this.findViewById(R.id.vp_favourite);
		List<Fragment> views=new ArrayList<>();
		views.add(new FavArticleFragment());
		views.add(new FavQuestionFragment());
		// Set here so edit actions reach the article page before any page change; setSelectPage(0)
		// likewise styles the article header by hand.
		currFragment=views.get(0);
		mAdapter=new FavouriteAdapter(getSupportFragmentManager(), views);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(pageChangeListener);
		setSelectPage(0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_back:
			this.finish();
			break;
		case R.id.btn_fav_edit:
			editAction();
			break;
		case R.id.rl_favourite_article:
			mPager.setCurrentItem(0);
			break;
		case R.id.rl_favourite_question:
			mPager.setCurrentItem(1);
			break;
		case R.id.iv_fav_select_all:
		case R.id.tv_fav_sel_all_text:
			selectAll();
			break;
		case R.id.tv_fav_del_btn:
			deleteAction();
			break;
		}
	}
	
	/**
	 * 更新选中数量
	 * @param number
	 */
	public void updateNumber(int number)
	{
		try {
			// Fills the count into a format string resource; any error is only logged, leaving the
			// previous label in place.
			String str=getString(R.string.fav_del_selected);
			str=String.format(str, number);
			tv_fav_del_btn.setText(str);
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}
	
	private void deleteAction(){
		try {
			if(currFragment!=null){
				EditStateListener listener=(EditStateListener)currFragment;
				listener.delete();
			}
		} catch (Exception e) {
			BCBLog.e("", e);
		}
	}
	
	private void selectAll(){
		boolean isSelect=false;
		try {
			// A missing or non-Boolean tag leaves isSelect false, so that click selects
			// everything.
			isSelect=(Boolean)iv_fav_select_all.getTag();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		if(isSelect){
			iv_fav_select_all.setTag(false);
			iv_fav_select_all.setImageResource(R.drawable.icon_not_selected);
		}else{
			iv_fav_select_all.setTag(true);
			iv_fav_select_all.setImageResource(R.drawable.icon_selected);
		}
		
		try {
			if(currFragment!=null){
				EditStateListener listener=(EditStateListener)currFragment;
				// Passes the new state: if the flag was false, the fragment is told to select all.
				listener.selectAll(!isSelect);
			}
		} catch (Exception e) {
			BCBLog.e("", e);
		}
	}
	
	private void editAction(){
		// Each tap flips edit mode, showing or hiding the edit bar and telling the current
		// fragment.
		isEditState=!isEditState;
		if(isEditState){
			btn_fav_edit.setText("取消");
			rl_fav_edit.setVisibility(View.VISIBLE);
		}else{
			btn_fav_edit.setText("编辑");
			rl_fav_edit.setVisibility(View.GONE);
		}
		
		try {
			if(currFragment!=null){
				EditStateListener listener=(EditStateListener)currFragment;
				listener.setState(isEditState);
				
			}
		} catch (Exception e) {
			BCBLog.e("", e);
		}
	}
	
	private void setSelectPage(int key){
		// Key 0 highlights the article header; every other key highlights the question header.
		if(key==0){
			tv_article_tag.setTextColor(ContextCompat.getColor(this, R.color.ff4b0c));
			view_article_line.setVisibility(View.VISIBLE);
			tv_question_tag.setTextColor(ContextCompat.getColor(this, R.color.tv_a));
			view_question_line.setVisibility(View.GONE);
		}else{
			tv_question_tag.setTextColor(ContextCompat.getColor(this, R.color.ff4b0c));
			view_question_line.setVisibility(View.VISIBLE);
			tv_article_tag.setTextColor(ContextCompat.getColor(this, R.color.tv_a));
			view_article_line.setVisibility(View.GONE);
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int state, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int key) {
			// Restyles the headers, then leaves edit mode for the newly shown page through the
			// adapter.
			setSelectPage(key);
			mAdapter.setCurrFragment(key);
		}
		
	};
	
	/**
	 * Inner class so it can reset the activity's edit fields; it serves the fragment instances
	 * built in onCreate rather than creating new ones.
	 */
	class FavouriteAdapter extends FragmentPagerAdapter{
		private List<Fragment> mFragments;
		public FavouriteAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.mFragments=fragments;
		}
		
		public void setCurrFragment(int key){
			Fragment fragment=mFragments.get(key);
			// Returns the activity to non-edit mode with nothing selected and a zero count before
			// switching, so no selection carries over to the new page.
			isEditState=false;
			btn_fav_edit.setText("编辑");
			rl_fav_edit.setVisibility(View.GONE);
			iv_fav_select_all.setTag(false);
			iv_fav_select_all.setImageResource(R.drawable.icon_not_selected);
			updateNumber(0);
			currFragment=fragment;
			try {
				EditStateListener listener=(EditStateListener)fragment;
				// The new fragment is told that edit mode is off and nothing is selected, matching
				// the controls just reset.
				listener.setState(isEditState);
				listener.selectAll(false);
			} catch (Exception e) {
				BCBLog.e("", e);
			}
		}

		@Override
		public Fragment getItem(int key) {
			return mFragments.get(key);
		}

		@Override
		public int getCount() {
			return mFragments==null?0:mFragments.size();
		}
		
	}
}
