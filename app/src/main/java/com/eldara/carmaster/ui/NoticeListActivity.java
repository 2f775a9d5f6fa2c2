/*
 * Loads the notice list once on create and shows it in a RecyclerView built in code. The response
 * comes back in onSuccess and replaces the adapter's contents. onRootView, called by the adapter
 * for a tapped row, hands that notice to the detail screen through AppSession and the intent.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.adapter.NoticeAdapter;
import com.eldara.carmaster.bean.Notice;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.cfg.AppConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The notices tab of NoticeActivity (hosted there through a LocalActivityManager): the user's
 * notices from message/getnotifications; a tap opens NoticeDetialActivity.
 */
public class NoticeListActivity extends BaseActivity implements HttpUtilInterFace, OnRootListener {

	private NoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecyclerView list = new RecyclerView(this);
		list.setLayoutManager(new LinearLayoutManager(this));
		adapter = new NoticeAdapter(this, imageLoader, options);
		adapter.setOnRootListener(this);
		list.setAdapter(adapter);
		setContentView(list);
		// It is sent with no parameters and only from onCreate, so the list is not reloaded when
		// the user returns.
		httpUtils.getData("notice", AppConstants.NOTICATION_LIST, new HashMap<String, String>(), this);
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		if (data == null) {
			ToastUtils.toast(this, "网络异常");
			return;
		}
		try {
			JSONObject obj = new JSONObject(data);
			// A nonzero code shows the server's message and keeps the current list.
			if (obj.getInt("code") != 0) {
				ToastUtils.toast(this, obj.optString("message"));
				return;
			}
			// Expects result.data to be a JSON array. A missing key or bad JSON falls to the catch
			// below and shows the same network toast.
			List<Notice> notices = new Gson().fromJson(obj.getJSONObject("result").getJSONArray("data").toString(),
					new TypeToken<List<Notice>>() {}.getType());
			// Clearing first makes each successful response replace the list instead of appending
			// to it.
			adapter.clear();
			adapter.addAll(notices);
		} catch (Exception e) {
			ToastUtils.toast(this, "网络异常");
		}
	}

	@Override
	public void onRootView(int position) {
		Notice notice = (Notice) adapter.getItem(position);
		// AppSession carries the whole notice object, while the intent carries only its id.
		AppSession.notice = notice;
		// The detail screen marks it read on the server.
		notice.setIs_read(1);
		// Marking the notice read locally and redrawing that one row updates it without reloading
		// the list.
		adapter.notifyItemChanged(position);
		Intent intent = new Intent(this, NoticeDetialActivity.class);
		intent.putExtra("msg_id", notice.getId());
		startActivity(intent);
	}
}
