/*
 * Hosts the coupon picker sheet for a caller that waits for a result. The companion's entry points
 * pack a scene code, price and preselected coupon id into an Intent. onCreate copies those extras
 * into the activity-scoped CouponsVM before showing CouponsSelectedFragment, which reads them from
 * the same view model.
 */
package com.eldara.carmaster.ui.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.eldara.carmaster.ui.BaseActivity
import com.eldara.carmaster.ui.coupon.vm.CouponsVM

class CouponsSelectedActivity : BaseActivity() {
    private val vm: CouponsVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to scene 100, the same default that start uses for a null
        // code.
        vm.sceneCode.value = intent.getIntExtra("code", 100)
        // The float is stored as text, so a missing price becomes "0.0".
        vm.payNumber.value = intent.getFloatExtra("price", 0f).toString()
        vm.selectedCouponId.value = intent.getStringExtra("select_couponId")?:""
        // On recreation the fragment manager restores the sheet itself, so showing it again would
        // stack a second one.
        if (savedInstanceState == null) {
            CouponsSelectedFragment().show(supportFragmentManager, "selected")
        }
    }

    override fun finish() {
        super.finish()
        // Uses the same two transition values that start applies when opening.
        overridePendingTransition(2130771994, 2130771995)
    }


    companion object {

        // code is the scene code handed to the coupon list, requestCode is the activity result code
        private fun start(
            code: Int?,
            requestCode: Int,
            context: Activity,
            price: Float?,
            selectedId: String?
        ) {
            val intent = Intent(context, CouponsSelectedActivity::class.java)
            intent.putExtra("code", code ?: 100)
            intent.putExtra("price", price)
            intent.putExtra("select_couponId", selectedId)
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(
                2130771994,
                2130771995
            )
        }


        @JvmStatic
        fun startFromReward(
            code: Int,
            context: Activity,
            price: Float,
            selectedId: String?
        ) {
            // Fixes the scene code at 2 and passes the caller's code as the request code, so
            // startFromReward(7, ...) reports back with requestCode 7 while the sheet sees scene
            // 2.
            this.start(2, code, context, price, selectedId)
        }

        @JvmStatic
        fun startFromConsult(
            code: Int,
            context: Activity,
            price: Float,
            selectedId: String?
        ) {
            // Same shape as startFromReward, but with scene code 3.
            this.start(3, code, context, price, selectedId)
        }

    }

}
