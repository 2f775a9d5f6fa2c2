/*
 * Shows another user's profile header above a paged XListView of that user's questions or answers.
 * setUserData fetches the profile (tag "user"), and pullJsonUserData fills the header and sets
 * type. It then calls setData, which fetches pages (tag "data") that pullJsonData appends to list,
 * moving the max cursor to the last row's sort. The first page builds the adapter through
 * XListHandler message 1, and later pages only notify it. loadType and loadingMore gate further
 * paging, and paging stops once the list size reaches the server's count.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.UserQuestionAnswerAdapter;
import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.carmaster.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserQuestionListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,HttpUtilInterFace,XListView.IXListViewListener{

	private XListView xlist;
	private RelativeLayout rl_progress;
	private RelativeLayout rl_network;
	private TextView tv_network;
	private DisplayImageOptions options;
	private UserQuestionAnswerAdapter adapter;

	private TextView tv_count;
	private TextView tv_title;
	private CircleImageView iv_user;
	private EmojiTextView tv_name;
	private ImageView iv_sex;
	private TextView tv_job;
	private TextView tv_answer;
	private TextView tv_accept;
	private LinearLayout ll_answer;
	private LinearLayout ll_back;
	
	/**
	 * Taken from the profile's user_type. 0 requests type 3 and 1 requests type 8; any other value
	 * sends no type.
	 */
	private int type;
	/**
	 * Total item count reported by the server, compared with list.size() to detect the last page.
	 */
	private int count;
	
	private Handler handler;
	private HttpUtils httpUtils = new HttpUtils();
	private Context context = this;
	/**
	 * The adapter is built over this same list object, so appended rows appear after
	 * notifyDataSetChanged.
	 */
	private List<Question> list = new ArrayList<Question>();
	/**
	 * Becomes false once every item is loaded; onRefresh turns it back on.
	 */
	private boolean loadType = true;
	/**
	 * Set while a load-more request is outstanding, so onLoadMore does not repeat the same cursor.
	 */
	private boolean loadingMore = false;
	/**
	 * Paging cursor. Empty means the first page: setData omits it, progress hides the list, and
	 * pullJsonData has the handler build a new adapter.
	 */
	private String max = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xlist);
		initView();
		setUserData();
	}
	
	public void initView() {

        // Memory-only caching with the logo as placeholder; RoundedBitmapDisplayer(0) gives a
        // corner radius of 0.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_logo)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
		handler = new XListHandler();
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_network = (TextView) findViewById(R.id.tv_network);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		rl_network = (RelativeLayout) findViewById(R.id.rl_network);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		xlist = (XListView) findViewById(R.id.xlist);

		xlist.setPullLoadEnable(true);
		xlist.setXListViewListener(this);

		ll_back.setOnClickListener(this);
		tv_network.setOnClickListener(this);
		xlist.setOnItemClickListener(this);

		// The profile header is inflated once and added as a list header, which shifts item
		// positions in onItemClick.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_question_user_title,null);

		ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
		iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
		iv_sex = (ImageView) view.findViewById(R.id.iv_sex);

		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_name = (EmojiTextView) view.findViewById(R.id.tv_name);
		tv_job = (TextView) view.findViewById(R.id.tv_job);
		tv_answer = (TextView) view.findViewById(R.id.tv_answer);
		tv_accept = (TextView) view.findViewById(R.id.tv_accept);

		xlist.addHeaderView(view);
		
	}
	

	/**
	 * The user being viewed comes from the intent extra "id"; the question list is only requested
	 * after this profile reply arrives.
	 */
	public void setUserData() {
		progress();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getIntent().getStringExtra("id"));
		httpUtils.getData("user", "http://api.qa-app.example/api6.1/user/getinfo", params, this);
	}



	/**
	 * Example: type 1 with max "57" sends limit 10, type 8, max 57 and the uid.
	 */
	public void setData() {
		progress();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("limit", "10");
		if(type == 0){
			params.put("type",String.valueOf(3));
		}else if(type == 1){
			params.put("type",String.valueOf(8));
		}
		if(!max.equals("")){
			params.put("max", max);
		}
		params.put("uid", getIntent().getStringExtra("id"));
		httpUtils.getData("data", "http://api.qa-app.example/api6.1/qa/getquestionlist", params, this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// Retry clears the rows and the cursor and starts again from the profile request.
		case R.id.tv_network:
			list.clear();
			max = "";
			setUserData();
			break;
		}
	}
	


	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		// Cleared for every reply, including failed ones, so a later onLoadMore can send again.
		loadingMore = false;
		if(tag.equals("user")){
			if(data==null){
				network();
			}else{
				pullJsonUserData(data);
			}
		}else if(tag.equals("data")){
			if(data==null){
				network();
			}else{
				success();
				pullJsonData(data);
			}
		}
	}

	/**
	 * A code of 0 fills the header; any other code shows the server's message. Every key read here
	 * is required even when its value is unused, so a reply missing one throws and ends in the
	 * retry view.
	 */
	public void pullJsonUserData(String data) {
//		uid: uid 	    -- 用户id
//		user_name: 用户名
//		sex: 性别 --1 -- 男 0 -- 女
//		avatar_file: 头像地址
//		user_type: 用户身份 --0 -- 车主 1 -- 车师傅
//		verified_status: 用户身份是否得到认证 --0 -- 未认证 1 -- 已认证
//		answer_count: 回答数量
//		agree_count: 采纳数量
//		cityid: 所在城市id
//		city: 所在城市
//		brand_id: 品牌id
//		brand_name: 品牌名称
//		series_id: 车系id
//		series_name: 车系名称
		try {
			JSONObject obj = new JSONObject(data);
			int code = obj.getInt("code");
			if(code==0){
				JSONObject result = obj.getJSONObject("result");
				result.getString("uid");
				String uname = result.getString("user_name");
				int sex = result.getInt("sex");
				type = result.getInt("user_type");
				int status = result.getInt("verified_status");
				int agree_count = result.getInt("agree_count");
				int answer_count = result.getInt("answer_count");
				result.getString("cityid");
				result.getString("city");
				String avatar = result.getString("avatar_file");
				result.getString("brand_id");
				String brand_name = result.getString("brand_name");
				String series_id = result.getString("series_id");
				String series_name = result.getString("series_name");
				imageLoader.displayImage(avatar, iv_user, options);
				// Names longer than 10 characters keep their first 8 plus "...", e.g. a
				// 12-character name shows 11 characters.
				if(uname.length()>10){
					uname = uname.substring(0, 8)+"...";
				}
				tv_name.setText(EmojiParser.demojizedText(uname));
				if(type == 0){
					MobclickAgent.onEvent(context, "UserProfileVisit");
					if(sex==1){
						iv_sex.setBackgroundResource(R.drawable.icon_man_new);
					}else{
						iv_sex.setBackgroundResource(R.drawable.icon_woman_new);
					}
					
					// An empty series_id hides the car line; otherwise it shows brand and series
					// joined.
					if(series_id.equals("")){
						tv_job.setVisibility(View.GONE);
					}else{
						tv_job.setText(brand_name+series_name);
					}
					tv_count.setText("TA的提问");
					
					setData();
				}else{
					tv_count.setText("TA的回复");
					MobclickAgent.onEvent(context, "MasterProfileVisit");
					if(status == 0){
						iv_sex.setVisibility(View.GONE);
					}else{
						iv_sex.setBackgroundResource(R.drawable.icon_v);
					}
					
					ll_answer.setVisibility(View.VISIBLE);
					tv_answer.setText(answer_count+"答题量");
					// Example: 3 accepted out of 8 answers gives 0.375, shown as "37.50%". The
					// zero check shows 0.00% instead of dividing 0 by 0.
					double tem = answer_count == 0 ? 0 : agree_count*1.0/answer_count;
					DecimalFormat df = new DecimalFormat("0.00%");
					tv_accept.setText(df.format(tem)+"采纳率");
					// title is read only in this branch, so a missing title ends in the retry
					// view.
					String tilte = result.getString("title");
					tv_job.setText(tilte);
					// With no answers, no list request is sent; message 1 builds an empty adapter
					// and removes the footer.
					if(answer_count==0){
						success();
						Message msg=new Message();
						msg.what=1;
						handler.sendMessage(msg);
						tv_count.setText("暂无回复");
					}else{
						setData();
					}
					
				}
				
			}else{
				ToastUtils.toast(context,obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			network();
		}
	}
	
	/**
	 * Rows are appended to list. Parse errors are only logged, and the adapter update below still
	 * runs.
	 */
	public void pullJsonData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			int code = obj.getInt("code");
			if(code==0){
				JSONObject object = obj.getJSONObject("result");
				count = object.getInt("count");
				JSONArray array = object.getJSONArray("data");
				if(array.length()>0){
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						String id = result.getString("question_id");
						String content = result.getString("question_content");
						String uname = result.getString("user_name");
						String avatar = result.getString("avatar_file");
						int sex = result.getInt("sex");
						int sort = result.getInt("sort");
						int answer_users = result.getInt("answer_users");
						// best_answer is stored as the Question's solove value; sort is kept as
						// the paging cursor.
						int solove = result.getInt("best_answer");
						String time = result.getString("add_time");
						String uid = result.getString("uid");
						Question q = new Question();
						q.setId(id);
						q.setContent(content);
						q.setTime(time);
						q.setAnswer_users(answer_users);
						q.setSex(sex);
						q.setUid(uid);
						q.setSort(sort);
						q.setUname(uname);
						q.setAvatar(avatar);
						q.setSolove(solove);
						list.add(q);
					}
				}
			}else{
				ToastUtils.toast(context,obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This check must run before max moves: non-empty means a later page whose adapter already
		// exists, empty means the handler must build one.
		if(!max.equals("")){
			adapter.notifyDataSetChanged();
		}else{
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
		// The next request continues after the last row, e.g. a last sort of 57 sends max=57.
		if(list.size()>0){
			max = String.valueOf(list.get(list.size()-1).getSort());
		}
		// Exact equality is needed here; the handler's first-page check uses >=.
		if(list.size()==count){
			xlist.removeFooter();
			loadType = false;
		}

	}

		
	@Override
	public void onRefresh() {
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		max = "";
		setUserData();
		onLoad();
		loadType = true;
	}
	
	@Override
	public void onLoadMore() {
		if(loadType && !loadingMore){
			 loadingMore = true;
			 setData();
			 onLoad();
		 }
	}
	
	/** 停止刷新或加载 */
	private void onLoad() {
		xlist.stopRefresh();
		xlist.stopLoadMore();
	}
	
	/**
	 * The list is hidden only for the first page, so existing rows stay visible while later pages
	 * load.
	 */
	public void progress() {
		if(max.equals("")){
			xlist.setVisibility(View.GONE);
		}
		rl_progress.setVisibility(View.VISIBLE);
		rl_network.setVisibility(View.GONE);
	}
	
	public void network() {
		xlist.setVisibility(View.GONE);
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.VISIBLE);
		// tv_network's click listener is set again; the retry itself runs through onClick.
		tv_network.setOnClickListener(this);
	}
	
	public void success() {
		xlist.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
	}
	
	/**
	 * Remembers the opened row so onActivityResult can update it.
	 */
	private int position;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Positions 0 and 1 belong to header rows and are ignored; pos 2 maps to list index 0.
		position = pos - 2;
		if (position >= 0) {
			// The detail screen receives the question through AppSession.question, and its answer
			// count is read back from there afterwards.
			AppSession.question = list.get(position);
			Intent intent = new Intent(context, QuestionDetialActivity.class);
			startActivityForResult(intent, 101);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// The answer count is copied back from AppSession whatever resultCode the detail
			// screen returned.
			list.get(position).setAnswer_users(AppSession.question.getAnswer_users());
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * Message 1 attaches a new adapter over list for the first page and removes the footer when
	 * the list is empty or complete. Message 2 attaches an adapter and switches the list to its
	 * no-network state.
	 */
	class XListHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new UserQuestionAnswerAdapter(list, context, imageLoader);
				xlist.setAdapter(adapter);
				xlist.loadNormal();
				xlist.setVisibility(View.VISIBLE);
				xlist.stopRefresh();
				if(list == null || list.size() == 0){
					xlist.removeFooter();
					break;
				}
				// Reaching count disables further paging, in addition to removing the footer.
				if(list.size()>=count){
					xlist.removeFooter();
					loadType = false;
				}
				break;
			case 2:
				adapter = new UserQuestionAnswerAdapter(list, context, imageLoader);
				xlist.setAdapter(adapter);
				xlist.setVisibility(View.VISIBLE);
				xlist.loadNoNetWork();
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}
}
