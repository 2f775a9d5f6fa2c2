/*
 * Supplies a two-page ViewPager2 adapter: page 0 builds a CouponsStateFragment with true, every
 * other position one built with its default argument.
 */
package com.eldara.carmaster.ui.coupon

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CouponsAdapter(f: Fragment) : FragmentStateAdapter(f) {
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
//             可用优惠券
            CouponsStateFragment(true)
        } else CouponsStateFragment()
//         不可用优惠券

    }

    override fun getItemCount(): Int {
        return 2
    }
}
