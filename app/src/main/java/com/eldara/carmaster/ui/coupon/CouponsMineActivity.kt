/*
 * Shows the user's coupons with a box for redeeming a code. The layout's container receives a
 * CouponsFragment, and submitting a non-empty code sends it with the login uid as a
 * USER_CODE_2_COUPON request. When the result code is 0, the activity calls getCouponList on its
 * CouponsVM, the same instance the fragment observes, so the tab counts refresh. Any other code
 * shows the server message as a toast.
 */
package com.eldara.carmaster.ui.coupon

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.R
import com.eldara.carmaster.databinding.ActivityCouponsBinding
import com.eldara.carmaster.ui.BaseActivity
import com.eldara.carmaster.ui.coupon.vm.CouponsVM
import com.eldara.log.BCBLog
import com.blankj.utilcode.util.ToastUtils
import com.loopj.http.bcb.CMHttpSender
import com.loopj.http.bcb.CMJsonCallback
import com.loopj.http.bcb.CMRequestType
import com.loopj.http.entity.BaseEntity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.apache.http.Header

class CouponsMineActivity : BaseActivity() {
    lateinit var binding: ActivityCouponsBinding
    private val vm: CouponsVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.rlTitle.findViewById<View>(R.id.bt_left).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.rlTitle.findViewById<TextView>(R.id.tv_title).text = "优惠券"
        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(com.google.android.material.R.id.container, CouponsFragment.newInstance()).commitAllowingStateLoss()
        binding.tvSubmit.setOnClickListener {
            // An empty box only records the click, and no request is sent.
            if (binding.edit.text.isNullOrEmpty()) SensorsDataAutoTrackHelper.trackViewOnClick(it)
            else {
                submit(binding.edit.text.toString())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        setContentView(binding.root)
    }

    private fun submit(code: String) {
        val params = HashMap<String, String>()
        params["uid"] = CarmasterApplication.getInstance().loginUid
        params["code"] = code
        try {
            CMHttpSender().getWithToken(null, CMRequestType.USER_CODE_2_COUPON, params, "YOUR_API_TOKEN", object : CMJsonCallback {
                override fun onSuccess(url: String, result: Any?, headers: Array<Header>?) {
                    // A result that is not a BaseEntity is ignored without feedback.
                    if (result is BaseEntity) {
                        if (result.code == 0) {
                            vm.getCouponList()
                        } else ToastUtils.showShort(result.message)
                    }
                }

                // A failure is only logged, and the list and the input stay as they were.
                override fun onFail(url: String, errorNo: Int, errorMsg: String, headers: Array<Header>?) {
                    BCBLog.d("obtain coupon failure")
                }
            })
        } catch (e: Exception) {
            // This catches only exceptions thrown while the request is being built or dispatched,
            // not failures reported later through onFail.
            BCBLog.d("", e)
        }
    }

    fun getLayoutId(): Int {
        return R.layout.activity_coupons
    }
}
