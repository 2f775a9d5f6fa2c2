/*
 * Binds coupon items into rows that show the amount, name, limits and validity, with an optional
 * check mark. The check mark's selected state follows selectedPosition, so whoever changes
 * selectedPosition must refresh the rows for the mark to move.
 */
package com.eldara.carmaster.ui.coupon

import android.annotation.SuppressLint
import android.view.View
import com.eldara.carmaster.R
import com.eldara.carmaster.databinding.ItemCouponsStateBinding
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.loopj.http.entity.CouponList

class CouponsStateAdapter(
    data: MutableList<CouponList.CouponItem>,
    private val isShowCheck: Boolean
) :
    BaseQuickAdapter<CouponList.CouponItem, BaseDataBindingHolder<ItemCouponsStateBinding>>(
        R.layout.item_coupons_state,
        data
    ) {

    /**
     * -1 matches no adapter position, so no row shows as checked until this is set.
     */
    var selectedPosition = -1

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemCouponsStateBinding>,
        item: CouponList.CouponItem
    ) {
        val viewBinding = holder.dataBinding ?: return
        // Renders, for example, amount "20" as a small "¥ " at 18dp followed by "20" at 28dp in
        // one span.
        SpanUtils.with(viewBinding.tvNum)
            .append("¥ ")
            .setFontSize(18, true)
            .append(item.amount)
            .setFontSize(28, true)
            .create()

        viewBinding.tvLimitNum.text = item.order_total_limited ?: ""
        // Falls back to the literal label when the item has no extra or no client name.
        viewBinding.tvName.text = item.extra?.client_name ?: "优惠券"

        val business_limited = item.business_limited
        val usedString =
            if (business_limited.isNullOrEmpty()) "" else item.business_limited?.run {
                ""
            }
        // The first line carries usedString and the second the validity period.
        viewBinding.tvLimitUsed.text = "${usedString}\n有效期：${item.period_of_validity}"
        // INVISIBLE rather than GONE keeps the row layout the same whether or not check marks are
        // shown.
        viewBinding.vCheck.visibility = if (isShowCheck) View.VISIBLE else View.INVISIBLE
        viewBinding.vCheck.isSelected = selectedPosition == holder.adapterPosition
    }

}
