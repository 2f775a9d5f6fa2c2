/*
 * getCouponList sends one request carrying the login uid. A usable reply stores fresh per-scene
 * counts and hands the list to the optional callback. On any failure the callback gets an empty
 * list and the stored counts stay as they were. Callers can therefore rely on a non-null list and
 * check only whether it is empty.
 */
package com.eldara.carmaster.common;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.CouponState;
import com.loopj.http.entity.CouponList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Loads the user's coupons (coupon/getcouponlist). A successful load recounts the usable coupons
 * per scene into CarmasterApplication's CouponState, which the pay screens show.
 */
public class CouponTask {

	public interface CouponListCallback {
		/** Called on the network thread; an empty list when the request failed. */
		void onCouponList(List<CouponList.CouponItem> list);
	}

	public static void getCouponList() {
		getCouponList(null);
	}

	public static void getCouponList(final CouponListCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// This line sits outside the try, so anything it throws reaches the caller rather than the
		// callback.
		params.put("uid", CarmasterApplication.getInstance().getLoginUid());
		try {
			new CMHttpSender().getWithToken(null, CMRequestType.USER_COUPON_LIST, params,
					"YOUR_API_TOKEN", new CMJsonCallback() {
						@Override
						public void onSuccess(String tag, Object obj, Header[] headers) {
							List<CouponList.CouponItem> list = null;
							// A reply is used only if it is a CouponList with code 0 and a
							// non-null result; otherwise list stays null.
							if (obj instanceof CouponList && ((CouponList) obj).getCode() == 0
									&& ((CouponList) obj).getResult() != null) {
								list = ((CouponList) obj).getResult().getData();
							}
							// A null data list is handled like a failure: the callback gets an
							// empty list and the stored CouponState is kept. A non-null but empty
							// list does replace the state, setting every count to 0.
							if (list == null) {
								list = new ArrayList<CouponList.CouponItem>();
							} else {
								CarmasterApplication.getInstance().setCouponState(count(list));
							}
							deliver(list, callback);
						}

						@Override
						public void onFail(String tag, int code, String msg, Header[] headers) {
							deliver(new ArrayList<CouponList.CouponItem>(), callback);
						}
					});
		} catch (Exception e) {
			BCBLog.d("", e);
			// Even a request that fails before it is sent still gives the callback an empty list.
			deliver(new ArrayList<CouponList.CouponItem>(), callback);
		}
	}

	private static void deliver(List<CouponList.CouponItem> list, CouponListCallback callback) {
		if (callback != null)
			callback.onCouponList(list);
	}

	/**
	 * Usable coupons (can_use 1) by scene: an all-scene coupon, or scene 0, counts for every
	 * scene; gold scenes 1 ask, 2 reward, 3 consult, 4 phone, 5 unlock.
	 */
	private static CouponState count(List<CouponList.CouponItem> list) {
		CouponState state = new CouponState();
		for (CouponList.CouponItem item : list) {
			// Coupons whose can_use is anything but 1, or that have no use_scene, are skipped
			// entirely.
			if (item.getCan_use() != 1 || item.getUse_scene() == null)
				continue;
			// A coupon with an all entry adds one to the all-round count, and its gold scenes are
			// then skipped, so it is never counted twice.
			if (item.getUse_scene().getAll() != null) {
				state.setAllRoundCoupon(state.getAllRoundCoupon() + 1);
				continue;
			}
			if (item.getUse_scene().getGold() == null)
				continue;
			for (Integer scene : item.getUse_scene().getGold()) {
				if (scene == null)
					continue;
				// Each listed scene adds one to its count. For example, gold [1, 2] adds 1 to both
				// the ask and reward counts, and [1, 1] adds 2 to ask. Values outside 0 to 5 are
				// ignored.
				switch (scene) {
				case 0:
					state.setAllRoundCoupon(state.getAllRoundCoupon() + 1);
					break;
				case 1:
					state.setCreateQuesCoupon(state.getCreateQuesCoupon() + 1);
					break;
				case 2:
					state.setAwardCoupon(state.getAwardCoupon() + 1);
					break;
				case 3:
					state.setMultiCounselCoupon(state.getMultiCounselCoupon() + 1);
					break;
				case 4:
					state.setTelCounselCoupon(state.getTelCounselCoupon() + 1);
					break;
				case 5:
					state.setUnLockCoupon(state.getUnLockCoupon() + 1);
					break;
				}
			}
		}
		return state;
	}
}
