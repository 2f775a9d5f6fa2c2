/*
 * Builds the app's main tab screen and keeps it tied to the IM session. onCreate wires the four
 * tab views, shows the home tab, registers offlineObserver and then calls loginIm; onDestroy
 * unregisters that same observer. onNewIntent repeats the IM login and may reset to home. showTab
 * and findTab share the TAGS array, whose index order matches both the tabs array and newTab's
 * switch, so the fragment manager, not a field, holds the fragments. Back presses and activity
 * results are routed by current and these tags to the matching fragment.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.im.ImAdapter;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.im.LocalUser;
import com.eldara.carmaster.im.data.AgencyObserver;
import com.eldara.carmaster.im.data.Observer;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.eldara.master.fragment.ExploreRnFragment;
import com.eldara.master.fragment.MainNewFragment;
import com.eldara.master.fragment.MineFragment;
import com.eldara.master.fragment.SearchMasterFragment;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.RcToken;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Main screen: a bottom tab bar over the home, explore, find-master and mine fragments, which are
 * created on first show and then only shown and hidden. Back goes to the shown fragment first;
 * two presses within EXIT_INTERVAL leave the app.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/** 最后一个主页面，退出登录时结束它 */
	public static MainActivity instance;

	/**
	 * Milliseconds within which a second back press exits; a second press 1900 ms after the first
	 * finishes, one 2100 ms after only re-arms.
	 */
	private static final long EXIT_INTERVAL = 2000L;
	/**
	 * Position, not name, ties a tag to its fragment: index 2 holds SearchMasterFragment and index
	 * 3 MineFragment, as newTab and onActivityResult assume.
	 */
	private static final String[] TAGS = { "home", "explore", "order", "mine" };

	private TextView[] tabs;
	/**
	 * It is -1 until the first showTab, so showTab(0) in onCreate never returns early and
	 * onBackPressed skips the fragment lookup.
	 */
	private int current = -1;
	/** 最近一次返回键计入退出的时间 */
	private long exitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		// The order must match TAGS and newTab, since showTab styles tabs[i] together with the
		// fragment under TAGS[i].
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_main_tab_home),
				(TextView) findViewById(R.id.tv_main_tab_explore),
				(TextView) findViewById(R.id.tv_main_tab_order),
				(TextView) findViewById(R.id.tv_main_tab_mine) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
		// It is registered before loginIm so a forced logout during login is seen. onDestroy
		// removes it with the same instance.
		ImClient.getInstance().registeObserver(Observer.ObserveType.OBSERVE_IM_OFFLINE, offlineObserver);
		loginIm();
	}

	/** IM signed this user out (a login on another device): the forced-logout screen. */
	private final AgencyObserver offlineObserver = new AgencyObserver() {
		@Override
		public <T> void update(T t) {
			startActivity(new Intent(MainActivity.this, OfflineActivity.class));
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see the push extras rather than the
		// launching intent.
		setIntent(intent);
		// A push (pushFlag) or a finished login brings the main screen forward again.
		if (TextUtils.equals("pushTrue", intent.getStringExtra("pushFlag"))) {
			showTab(0);
		}
		// Runs on every new intent; loginIm returns at once for a guest, so only a logged-in user
		// triggers a token request.
		loginIm();
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity against the four tabs; any other view does nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				// The mine tab reads the logged-in user, so a guest is sent to login instead.
				if (i == 3 && CarmasterApplication.getInstance().getUserBean() == null) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					showTab(i);
				}
			}
		}
	}

	/**
	 * Shows tab index, creating its fragment on first use (or finding the one restored by tag)
	 * and hiding the others.
	 */
	private void showTab(int index) {
		// Re-selecting the shown tab does nothing, so no empty transaction is committed and no
		// second fragment is added.
		if (index == current) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAGS.length; i++) {
			// Fragments are looked up by tag, so ones the system restored after recreation are
			// reused rather than added again.
			Fragment f = fm.findFragmentByTag(TAGS[i]);
			if (i == index) {
				if (f == null) {
					ft.add(R.id.fl_main_content, newTab(i), TAGS[i]);
				} else {
					ft.show(f);
				}
			} else if (f != null) {
				ft.hide(f);
			}
			tabs[i].setSelected(i == index);
			tabs[i].setTextColor(i == index ? ContextCompat.getColor(this, R.color.ff4000) : Color.BLACK);
		}
		// Allowing state loss lets a switch from onNewIntent go through after state is saved; such
		// a change may then be missing if the activity is restored.
		ft.commitAllowingStateLoss();
		current = index;
	}

	/**
	 * Any index other than 1 to 3 gives the home fragment.
	 */
	private Fragment newTab(int index) {
		switch (index) {
		case 1:
			return new ExploreRnFragment();
		case 2:
			return new SearchMasterFragment();
		case 3:
			return new MineFragment();
		default:
			return new MainNewFragment();
		}
	}

	private Fragment findTab(int index) {
		return getSupportFragmentManager().findFragmentByTag(TAGS[index]);
	}

	@Override
	public void onBackPressed() {
		// Each tab fragment may consume back first, by closing a dialog or going back a page. The
		// exit gesture counts only when none does.
		Fragment f = current < 0 ? null : findTab(current);
		if (f instanceof MainNewFragment && ((MainNewFragment) f).closeDlg()) {
			return;
		}
		if (f instanceof ExploreRnFragment && ((ExploreRnFragment) f).exeBackPress()) {
			return;
		}
		if (f instanceof SearchMasterFragment && ((SearchMasterFragment) f).exeBackPress()) {
			return;
		}
		// With exitTime 10000, a press at 11500 gives 1500 < 2000 and finishes; a press at 12500
		// re-arms with the new time and shows the toast.
		if (System.currentTimeMillis() - exitTime < EXIT_INTERVAL) {
			finish();
		} else {
			changeExitTime(System.currentTimeMillis());
		}
	}

	/**
	 * Counts a back press at time as the first of the two that exit. The RN tabs call this when
	 * their JS side has no page left, passing the time of the press they forwarded.
	 */
	public void changeExitTime(long time) {
		exitTime = time;
		ToastUtils.toast(this, "再按一次退出程序");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The tabs start these requests on the activity, so the results are passed on here.
		if (requestCode == 1001) {
			Fragment mine = findTab(3);
			if (mine != null) {
				mine.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == SearchMasterFragment.REQUEST_CODE_FOR_LOGIN) {
			Fragment master = findTab(2);
			if (master != null && resultCode == RESULT_OK) {
				((SearchMasterFragment) master).toAddCarAfterLogin();
			}
		} else if (requestCode == SearchMasterFragment.REQUEST_CODE_FOR_BRAND) {
			// The brand request is forwarded on any result code.
			Fragment master = findTab(2);
			if (master != null) {
				((SearchMasterFragment) master).backSearchMaster();
			}
		}
	}

	/**
	 * For a logged-in user: asks the server for the IM token and logs in to IM with it.
	 */
	private void loginIm() {
		final UserBean user = CarmasterApplication.getInstance().getUserBean();
		// Guests and users without a uid skip IM entirely.
		if (user == null || TextUtils.isEmpty(user.getUid())) {
			return;
		}
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", user.getUid());
			// The token is fetched for this uid; the fixed string passed here is the same one
			// later stored in LocalUser.key.
			sender.getWithTokenOnUI(this, CMRequestType.GET_RC_TOKEN, params, "AdG2nkWKoYoz", new CMJsonCallback() {
				@Override
				public void onSuccess(String tag, Object result, Header[] headers) {
					// A wrong result type, a nonzero code or a missing result ends quietly and
					// leaves IM logged out.
					if (!(result instanceof RcToken) || ((RcToken) result).getCode() != 0
							|| ((RcToken) result).getResult() == null) {
						return;
					}
					// The IM profile comes from the UserBean captured when the request began, not
					// one read when the reply arrives.
					LocalUser local = new LocalUser();
					local.uid = user.getUid();
					local.name = user.getUser_name();
					local.avatar = user.getAvatar_file_small();
					local.key = "AdG2nkWKoYoz";
					// IM login errors are only logged; nothing retries until the next onNewIntent.
					try {
						ImClient.getInstance().login(MainActivity.this, ((RcToken) result).getResult().getToken(),
								local, new ImAdapter.LoginCallback() {
									@Override
									public void onSuccess() {
										BCBLog.d("MainActivity im login success");
									}

									@Override
									public void onFailed(ImAdapter.FailedType type, String message) {
										BCBLog.d("MainActivity im login failed " + type + " " + message);
									}
								});
					} catch (Exception e) {
						BCBLog.d("", e);
					}
				}

				@Override
				public void onFail(String tag, int statusCode, String errorMsg, Header[] headers) {
					BCBLog.d("MainActivity get im token failed " + statusCode);
				}
			});
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	@Override
	protected void onDestroy() {
		// A newer MainActivity may already have replaced this one (logout starts a new one).
		if (instance == this) {
			instance = null;
		}
		ImClient.getInstance().unRegisteObserver(Observer.ObserveType.OBSERVE_IM_OFFLINE, offlineObserver);
		super.onDestroy();
	}
}
