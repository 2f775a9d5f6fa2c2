/*
 * Hosts a two-tab coupon screen made of a ViewPager2 backed by CouponsAdapter, two tab labels and
 * a sliding indicator view. Tapping a label sets the pager's page, and page-change callbacks move
 * the indicator and restyle both labels. CouponsVM is shared at activity scope; it gets payNumber
 * and sceneCode from the arguments before getCouponList runs, and the sizes of its two lists are
 * appended to the labels. The remaining lifecycle overrides forward events to the Sensors Data
 * fragment tracker.
 */
package com.eldara.carmaster.ui.coupon

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eldara.carmaster.R
import com.eldara.carmaster.databinding.FragmentCouponsBinding
import com.eldara.carmaster.ui.coupon.vm.CouponsVM
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CouponsFragment : Fragment() {
    /**
     * Scoped to the host activity, so an activity that gets CouponsVM through viewModels() holds
     * this same instance, and its getCouponList calls update the lists observed here.
     */
    private val vm: CouponsVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentCouponsBinding =
            DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // These are placeholders until the observers in initData replace them with counted labels.
        binding.tvUnused.text = "不可用优惠券"
        binding.tvUsed.text = "可用优惠券"
        binding.tvUsed.setOnClickListener {
            binding.vp2.currentItem = 0
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvUnused.setOnClickListener {
            binding.vp2.currentItem = 1
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.vp2.adapter = CouponsAdapter(this)
        // The as? cast yields null when child 0 is not a RecyclerView, and the over-scroll setting
        // is then skipped rather than crashing.
        val recyclerView = binding.vp2.getChildAt(0) as? RecyclerView
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        binding.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The indicator moves across half the root width in proportion to the offset, for
                // example width 1080 and offset 0.4 give 216. Because position is ignored, this
                // fits only the two pages here. Zero offsets are skipped, so at rest the indicator
                // keeps the last nonzero translation.
                if (positionOffset != 0f) binding.vFlag.translationX = binding.root.width * positionOffset * 0.5f
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // The selected label becomes black and bold and the other grey and normal.
                // Positions outside 0 and 1 change nothing.
                if (position == 0) {
                    changedState(binding.tvUsed, true)
                    changedState(binding.tvUnused, false)
                } else if (position == 1) {
                    changedState(binding.tvUsed, false)
                    changedState(binding.tvUnused, true)
                }
            }
        })
        initData(binding)
        return binding.root
    }

    private fun initData(binding : FragmentCouponsBinding) {
        // newInstance() with no payNumber stores null under the key, so the fallback string is
        // used. getInt returns 0 for a missing key and never null, so 100 applies only when
        // arguments itself is null.
        vm.payNumber.value = arguments?.getString("payNumber") ?: "111111111"
        vm.sceneCode.value = arguments?.getInt("sceneCode") ?: 100
        vm.dataCanUsed.observe(viewLifecycleOwner) {
            // For example, 3 usable coupons give "可用优惠券 (3)", and an empty list leaves the bare
            // label.
            binding.tvUsed.text = ("可用优惠券" + if (it.isEmpty()) "" else " (" + it.size + ")")
        }
        vm.dataCannotUsed.observe(viewLifecycleOwner) {
            binding.tvUnused.text = ("不可用优惠券" + if (it.isEmpty()) "" else " (" + it.size + ")")
        }
        // This is called only after both inputs are set and both observers are attached, so the
        // first result already updates the labels.
        vm.getCouponList()
    }

    fun changedState(view: TextView, state: Boolean) {
        view.setTextColor(resources.getColor(if (state) R.color.cui_color_text_black else R.color.cui_color_text_grey_dark))
        view.setTypeface(null, if (state) Typeface.BOLD else Typeface.NORMAL)
    }

    fun getLayoutId(): Int {
        return R.layout.fragment_coupons
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * A null sceneCode is stored as 100. A null payNumber is stored as null and replaced with
         * the default in initData.
         */
        fun newInstance(payNumber: String? = null, sceneCode: Int? = 100): CouponsFragment {
            val fragment = CouponsFragment()
            val bundle = Bundle()
            bundle.putString("payNumber", payNumber)
            bundle.putInt("sceneCode", sceneCode ?: 100)
            fragment.arguments = bundle
            return fragment
        }
    }
}
