/*
 * Holds the coupon page state that the fragments share: the scene code, the amount being paid, the
 * current selection, and the fetched coupons split into usable and unusable lists. getCouponList
 * fetches through CouponTask and sorts each coupon with checkState. checkState reads sceneCode and
 * payNumber when the result arrives, so both should be set before a refresh. Results are posted
 * with postValue, so the callback may run on any thread.
 */
package com.eldara.carmaster.ui.coupon.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldara.carmaster.common.CouponTask
import com.eldara.commonui.ext.toBigDecimalOrDefault
import com.loopj.http.entity.CouponList

class CouponsVM : ViewModel() {

    /**
     * 场景值，值为100时该页面没有选中效果
     */
    val sceneCode = MutableLiveData<Int>()

    /**
     * 当前支付的订单金额
     */
    val payNumber = MutableLiveData<String>()

    /**
     * 选中的优惠券ID
     */
    val selectedCouponId: MutableLiveData<String> = MutableLiveData()

    /**
     * 选中的优惠券Item
     */
    val selectedCouponItem: MutableLiveData<CouponList.CouponItem> = MutableLiveData()

    private val data: MutableLiveData<List<CouponList.CouponItem>> = MutableLiveData()

    /**
     * 可用
     */
    val dataCanUsed: MutableLiveData<List<CouponList.CouponItem>> = MutableLiveData()

    /**
     * 不可用
     */
    val dataCannotUsed: MutableLiveData<List<CouponList.CouponItem>> = MutableLiveData()

    fun getCouponList() {
        CouponTask.getCouponList {
            data.postValue(it)
            val canUsedList = ArrayList<CouponList.CouponItem>()
            val cannotUsedList = ArrayList<CouponList.CouponItem>()
            // Each coupon goes into exactly one of the two lists, and the original order is kept.
            for (couponItem in it) {
                if (checkState(couponItem)) {//可用
                    canUsedList.add(couponItem)
                } else {
                    cannotUsedList.add(couponItem)
                }
            }

            dataCanUsed.postValue(canUsedList)
            dataCannotUsed.postValue(cannotUsedList)
        }
    }

    private fun checkState(couponItem: CouponList.CouponItem): Boolean {

        // A coupon the server marks as not usable is rejected in every scene.
        if (couponItem.can_use != 1) {//是否可用(0-不可用 1-可用)
            return false
        }

        // At scene 100, can_use is already 1 here, so every such coupon counts as usable and the
        // price threshold is skipped.
        return if (sceneCode.value == 100) {
            couponItem.can_use == 1
        } else {

            // If both all and gold are set, all takes precedence. The amounts are compared as
            // BigDecimal, so "50.0" meets a threshold of "50", but "50" does not meet "60".
            if (couponItem.use_scene?.all != null) {//全场可用
                payNumber.value.toBigDecimalOrDefault() >= couponItem.min_price.toBigDecimalOrDefault()
            } else if (couponItem.use_scene?.gold != null) {
                var blnCan = false
                // The first entry that equals sceneCode or 0 decides the result through the price
                // threshold. If no entry matches, the coupon is unusable.
                for (i in couponItem.use_scene.gold) {
                    if (i == sceneCode.value || i == 0) {
                        //支付订单金额>=门槛使用金额，即可使用
                        blnCan = payNumber.value.toBigDecimalOrDefault() >= couponItem.min_price.toBigDecimalOrDefault()
                        break
                    }
                }
                blnCan
            } else {
                // A coupon with neither all nor gold is unusable outside scene 100.
                false
            }

        }

    }

}
