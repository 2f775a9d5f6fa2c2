/*
 * Implements a question search screen: it shows hot tag chips until the user types, sends keyword
 * searches while typing, and pages through the results in a list. Tag lists come from the
 * application cache or from a "hot" request, and each search or page request reports back through
 * onSuccess under a string tag. The last parsed response holds the has_next and next_max values
 * that decide whether, and from where, the next page is fetched. The private visibility helpers at
 * the end switch between the tags, the loader, the list, the empty panel and the network-error
 * panel.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.SearchAdapter;
import com.eldara.carmaster.bean.HotTag;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionBeanRespone;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.Util;
import com.eldara.carmaster.widget.FlowLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is its own listener for text, clicks, touches, scrolling, HTTP results and tag
 * taps, so each callback tells its sources apart by view id or request tag.
 */
public class SearchActivity extends BaseActivity
		implements TextWatcher, View.OnClickListener, View.OnTouchListener,
		AbsListView.OnScrollListener, HttpUtilInterFace, FlowLayout.TagOperationListener {

	private FlowLayout key_word_flow_layout, car_flow_layout;
	private LinearLayout ll_go_ask, ll_hot_seacher, ll_seacher_cancle;
	private RelativeLayout rl_none, rl_network;
	private TextView tv_network, tv_cancle;
	private ListView lv_search;

	private ProgressBar iv_search_refresh;
	private FrameLayout fl_search_refresh;

	/**
	 * Replaced by every first-page and next-page response; onScrollStateChanged reads its has_next
	 * and next_max to decide on and build the next page request.
	 */
	private QuestionBeanRespone searchQuestionBeanRespone;
	private EditText et_search;
	private SearchAdapter searchAdapter;
	private Context context = SearchActivity.this;
	private HotTag tagBean;
	/**
	 * Backs the adapter and the item-click lookup; a first-page response replaces this reference,
	 * and setupSearchView then builds a new adapter over it.
	 */
	private List<QuestionBean> searchListQuestion = new ArrayList<QuestionBean>();
	/**
	 * Time of the previous non-empty text change; starting at zero makes the first keystroke
	 * search at once, since any current time minus zero exceeds 200.
	 */
	private long searchTimeMills = 0;
	/** Searches the final text once the typing has paused for 200 ms. */
	private final Runnable delayedSearch = new Runnable() {
		@Override
		public void run() {
			setSearchData();
		}
	};

	/**
	 * Set by onScroll when the last row is on screen and cleared once a page request is sent, so
	 * the next request needs the list to reach its end again.
	 */
	private boolean isLastRow = false;
	// True while a search_more request is in flight, so only one page request is sent per cursor.
	private boolean loadingMore = false;
	private List<String> hotList, partList;
	// 热门关注的标签
	private List<String> hot_keyword = new ArrayList<>();

	// 热门车型
	private List<String> hot_car = new ArrayList<>();
	private int SelectId;
	public static SearchActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seacher_layout);
		initView();
		setListener();
		getNetData();

	}

	/**
	 * Both cached lists must be present to skip the network: with only the hot list cached, count
	 * ends at 1 and both lists are fetched again.
	 */
	private void getNetData() {
		// number of tag lists already cached in the application
		int count = 0;
		if (CarmasterApplication.getHot() != null) {
			hotList = CarmasterApplication.getHot();
			count++;
		}

		if (CarmasterApplication.getPart() != null) {
			count++;
			partList = CarmasterApplication.getPart();
		}

		if (2 == count) {
			// The hot list feeds the car layout and the part list feeds the keyword layout, the
			// same mapping onSuccess uses.
			hot_car = hotList;
			hot_keyword = partList;
			mHandler.sendEmptyMessage(1);
		} else {
			// tags not cached, load them from the server
			process();
			HashMap<String, String> hotParam = new HashMap<String, String>();
			httpUtils.getData("hot", "http://api.app.example/api6.1/user/config", hotParam, this);
		}
	}

	/**
	 * Created on the main thread, so message 1 runs on the UI thread after the current callback
	 * returns; it hides the loader and draws the tags.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				sucess();
				initDate();
				break;
			}
		}

	};

	private void initView() {
		et_search = (EditText) findViewById(R.id.et_search);
		tv_network = (TextView) findViewById(R.id.tv_network);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);

		key_word_flow_layout = (FlowLayout) findViewById(R.id.flow_layout_hot_keyword);
		car_flow_layout = (FlowLayout) findViewById(R.id.flow_layout_hot_car);

		rl_none = (RelativeLayout) findViewById(R.id.rl_none);
		rl_network = (RelativeLayout) findViewById(R.id.rl_network);

		ll_hot_seacher = (LinearLayout) findViewById(R.id.ll_hot_seacher);
		lv_search = (ListView) findViewById(R.id.lv_search);
		fl_search_refresh = (FrameLayout) findViewById(R.id.fl_search_refresh);
		iv_search_refresh = (ProgressBar) findViewById(R.id.home_progress);
		ll_go_ask = (LinearLayout) findViewById(R.id.go_ask_layout);
		ll_seacher_cancle = (LinearLayout) findViewById(R.id.ll_seacher_cancle);
	}

	private void setListener() {
		tv_network.setOnClickListener(this);
		lv_search.setOnScrollListener(this);
		lv_search.setOnTouchListener(this);
		rl_none.setOnClickListener(this);
		ll_seacher_cancle.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		ll_go_ask.setOnClickListener(this);
		et_search.addTextChangedListener(this);
		key_word_flow_layout.setTagOperationListener(this);
		car_flow_layout.setTagOperationListener(this);
		// Empty text only shows a toast; otherwise it searches at once and hides the keyboard.
		// Returning false lets the default editor handling go on.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (TextUtils.isEmpty(et_search.getText().toString())) {
					Toast.makeText(SearchActivity.this,
							R.string.null_search_content, Toast.LENGTH_SHORT)
							.show();
				} else {
					setSearchData();
					Util.hideInput(SearchActivity.this, et_search);

				}
				return false;
			}
		});
	}

	/**
	 * If both tag lists are empty the hot panel is hidden and the list is shown; otherwise only
	 * the non-empty layouts get tags and are drawn.
	 */
	private void initDate() {

		if (hot_keyword != null && hot_car != null) {

			if (hot_keyword.size() == 0 && hot_car.size() == 0) {
				ll_hot_seacher.setVisibility(View.GONE);
				lv_search.setVisibility(View.VISIBLE);
			} else {
				lv_search.setVisibility(View.GONE);
				iv_search_refresh.setVisibility(View.GONE);
				rl_none.setVisibility(View.GONE);
				ll_hot_seacher.setVisibility(View.VISIBLE);
				if (hot_keyword.size() == 0) {
					car_flow_layout.addTags(hot_car);
					car_flow_layout.drawLayout();

				} else if (hot_car.size() == 0) {
					key_word_flow_layout.addTags(hot_keyword);
					key_word_flow_layout.drawLayout();
				} else {
					car_flow_layout.addTags(hot_car);
					car_flow_layout.drawLayout();
					key_word_flow_layout.addTags(hot_keyword);
					key_word_flow_layout.drawLayout();
				}

			}
		}

	}

	/**
	 * Shows the loader, empties the current results, then posts the current text with a page size
	 * of 16; the reply comes back to onSuccess as "search".
	 */
	public void setSearchData() {
		process();
		searchListQuestion.clear();
		if (searchAdapter != null) {
			searchAdapter.notifyDataSetChanged();
		}
		HashMap<String, String> searchParam = new HashMap<String, String>();
		searchParam.put("limit", "16");
		searchParam.put("keyword", et_search.getText().toString());
		httpUtils.postData("search", "http://api.app.example/api6.1/qa/search", searchParam,
				this);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Cancelling first keeps at most one delayed search queued, and stops a queued one from
		// firing after the text is cleared.
		et_search.removeCallbacks(delayedSearch);
		if (TextUtils.isEmpty(s)) {
			ll_seacher_cancle.setVisibility(View.INVISIBLE);
			initDate();
		} else {
			ll_seacher_cancle.setVisibility(View.VISIBLE);
			long mills = System.currentTimeMillis();
			// The previous time is kept before the field is overwritten. Example: a change at 1000
			// ms after one at 0 searches at once; one at 1100 gives 100, so a search is queued for
			// about 1300; a change at 1250 cancels it and queues one for about 1450.
			Long temp = searchTimeMills;
			searchTimeMills = mills;
			if (s.length() == 0) {
				Log.d("afterTextChanged", "length = 0");
				if (searchAdapter != null) {
					searchListQuestion.clear();
					searchAdapter.notifyDataSetChanged();
				}
			} else {
				// only search when the last change was more than 200 ms ago
				if (mills - temp > 200) {
					Log.d("afterTextChanged", "间隔大于200毫秒");
					Log.d("mainActivity", "afterTextChanged : " + "true");
					MobclickAgent.onEvent(context, "Main_SearchPost");
					setSearchData();
				} else {
					Log.d("afterTextChanged", "间隔200毫秒");
					// A change within 200 ms of the previous one sends no request at once: the
					// final text is searched 200 ms after the last change.
					et_search.postDelayed(delayedSearch, 200);
					return;
				}
			}
		}
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		// No data shows the network panel, an empty or missing result shows the empty panel, and
		// otherwise the list is replaced only if the box still has text; if it was cleared
		// meanwhile, the hot tags come back.
		if (tag.equals("search")) {
			if (data != null) {
				searchQuestionBeanRespone = new Gson().fromJson(data,
						QuestionBeanRespone.class);
				if ((searchQuestionBeanRespone == null)
						|| (searchQuestionBeanRespone.getResult() == null)
						|| (searchQuestionBeanRespone.getResult().getData()
								.size() <= 0)) {
					fail();
				} else {
					sucess();
					if (!(et_search.getText().toString().equals(""))) {
						searchListQuestion = searchQuestionBeanRespone
								.getResult().getData();

						setupSearchView();
					} else {
						initDate();
					}
				}
			} else {
				netWork();

			}
		} else if (tag.equals("search_more")) {
			// Cleared before any checks, so a failed or empty page still lets a later scroll
			// request again.
			loadingMore = false;
			if (data != null) {
				searchQuestionBeanRespone = new Gson().fromJson(data,
						QuestionBeanRespone.class);
				if ((searchQuestionBeanRespone == null)
						|| (searchQuestionBeanRespone.getResult() == null)
						|| (searchQuestionBeanRespone.getResult().getData()
								.size() <= 0)) {
					fail();
				} else {
					sucess();
					if (!(et_search.getText().toString().equals(""))) {
						// Each returned item is added through the adapter; setupSearchView then
						// creates a new adapter over searchListQuestion and moves the selection to
						// the last row. An empty page goes through fail, which hides the list.
						for (int i = 0; i < searchQuestionBeanRespone
								.getResult().getData().size(); i++) {
							searchAdapter.addItem(searchQuestionBeanRespone
									.getResult().getData().get(i));
						}
						searchAdapter.notifyDataSetChanged();
						setupSearchView();
					}
				}
			} else {
				ToastUtils.toast(context, "呃！好像出了点问题~ 重新试试看哦");
			}
		} else if (tag.contains("hot")) {
			if (data != null) {
				tagBean = new Gson().fromJson(data, HotTag.class);
				if ((tagBean == null) || (tagBean.getResult() == null)) {
				} else {
					if (tagBean.getResult().getHot() != null
							&& tagBean.getResult().getHot().size() > 0) {
						hot_car = tagBean.getResult().getHot();
						CarmasterApplication.setHot(hot_car);
					}

					if (tagBean.getResult().getPart() != null
							&& tagBean.getResult().getPart().size() > 0) {
						hot_keyword = tagBean.getResult().getPart();
						CarmasterApplication.setPart(hot_keyword);
					}

				}
				mHandler.sendEmptyMessage(1);
			} else {
				ToastUtils.toast(getBaseContext(), "呃！好像出了点问题~ 重新试试看哦");
			}
		}

	}

	/**
	 * A tap opens the detail screen with the tapped question as a Serializable extra and request
	 * code 101; the position indexes searchListQuestion directly.
	 */
	private void setupSearchView() {
		lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuestionBean question = searchListQuestion.get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("question", question);
				Intent intent = new Intent(SearchActivity.this.context,
						QuestionDetialActivity.class);
				intent.putExtras(bundle);
				SearchActivity.this.startActivityForResult(intent, 101);
			}
		});
		searchAdapter = new SearchAdapter(searchListQuestion, context);
		lv_search.setAdapter(searchAdapter);
		// Selects the last row, so after a page is added the list stays at its end.
		lv_search.setSelection(searchAdapter.getCount() - 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With only a default case, every scroll state runs this code: when has_next is 0, each
		// state change shows the no-data toast. Otherwise a request goes out only when the list is
		// idle, the last row is flagged and visible, and no page request is in flight.
		switch (scrollState) {
		default:

			int itemsLastIndex = searchAdapter.getCount() - 1;
			int i = itemsLastIndex + 1;
			if (searchQuestionBeanRespone.getResult().getHas_next() == 0) {
				ToastUtils.toast(context, getResources().getString(
						R.string.none_data));
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isLastRow && !loadingMore && view.getLastVisiblePosition() == view
						.getCount() - 1) {
					loadingMore = true;
					LoadMoreProcess();
					HashMap<String, String> searchMoreDatas = new HashMap<String, String>();
					searchMoreDatas.put("keyword", et_search.getText()
							.toString());
					// next_max from the last response is the cursor for the next page, sent with
					// the same keyword and page size of 16 as a GET tagged "search_more".
					searchMoreDatas.put("max", String
							.valueOf(searchQuestionBeanRespone.getResult()
									.getNext_max()));
					searchMoreDatas.put("limit", "16");
					httpUtils.getData("search_more",
							"http://api.app.example/api6.1/qa/search", searchMoreDatas, this);
					isLastRow = false;
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: first 10, visible 6, total 16 gives 16 == 16, so the last row is reached; an
		// empty list never sets the flag.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		}
		SelectId = firstVisibleItem;

	}

	@Override
	public void Operation(String s) {

		// Setting the text fires afterTextChanged, so tapping a tag runs a search for it.
		et_search.setText(s);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_cancle:
			onBackPressed();
			break;
		case R.id.rl_none:
			Util.hideInput(context, rl_none);
			break;
		case R.id.tv_network:
			// Retries the search with the text currently in the box.
			onReload();

			break;

		case R.id.ll_seacher_cancle:
			// Clearing the text goes through afterTextChanged, which hides this button and shows
			// the hot tags again.
			et_search.setText("");
			break;
		case R.id.go_ask_layout:
			// The analytics event name depends on whether a user bean is present, then the
			// question form opens with a slide-in from the bottom.
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				MobclickAgent.onEvent(context, "Main_SearchClick_Ask");
			} else {
				MobclickAgent.onEvent(context, "Nlogin_SearchClick_Ask");
			}
			Intent intent_question = new Intent(getBaseContext(),
					QuestionAddActivity.class);
			startActivity(intent_question);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.still);
			break;
		}
	}

	private void onReload() {
		setSearchData();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Util.hideInput(context, v);
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a queued delayed search so it cannot run after the screen is destroyed.
		et_search.removeCallbacks(delayedSearch);
		instance = null;
	}

	/**
	 * Shows the loader and hides the other panels but leaves the list's visibility as it was.
	 */
	private void process() {
		ll_hot_seacher.setVisibility(View.GONE);
		rl_none.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
		iv_search_refresh.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as process but keeps the list visible, so a next-page load shows the loader over
	 * existing results.
	 */
	private void LoadMoreProcess() {
		ll_hot_seacher.setVisibility(View.GONE);
		rl_none.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
		iv_search_refresh.setVisibility(View.VISIBLE);
		lv_search.setVisibility(View.VISIBLE);
	}

	/**
	 * sucess, fail and netWork each hide the loader and show exactly one of the list, the empty
	 * panel or the network panel.
	 */
	private void sucess() {
		iv_search_refresh.setVisibility(View.GONE);
		rl_none.setVisibility(View.GONE);
		ll_hot_seacher.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
		lv_search.setVisibility(View.VISIBLE);

	}

	private void fail() {
		iv_search_refresh.setVisibility(View.GONE);
		lv_search.setVisibility(View.GONE);
		ll_hot_seacher.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
		rl_none.setVisibility(View.VISIBLE);
	}

	private void netWork() {
		iv_search_refresh.setVisibility(View.GONE);
		lv_search.setVisibility(View.GONE);
		ll_hot_seacher.setVisibility(View.GONE);
		rl_none.setVisibility(View.GONE);
		rl_network.setVisibility(View.VISIBLE);
	}
}
