/*
 * Shows one of the two coupon lists, usable or unusable, taken from a ViewModel shared with the
 * host activity. Pulling to refresh asks the ViewModel to reload, which fills both lists at once.
 * The observer then copies the list for this tab into mList, marks the row whose id matches
 * selectedCouponId, and ends the refresh. On a selectable tab, tapping a row moves the highlight
 * and writes the chosen coupon back into the ViewModel, where other screens can read it.
 */
package com.eldara.carmaster.ui.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.eldara.carmaster.R
import com.eldara.carmaster.databinding.FragmentCouponsStateBinding
import com.eldara.carmaster.ui.coupon.vm.CouponsVM
import com.loopj.http.entity.CouponList
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * 优惠券 可用/不可用 的通用页面
 */
class CouponsStateFragment @JvmOverloads constructor(isCanUsed: Boolean = false) : Fragment() {

    // The flag is kept in the arguments, which the system hands back to the page it recreates with the no-arg
    // constructor after a configuration change or a process restore.
    init {
        arguments = Bundle().apply { putBoolean("isCanUsed", isCanUsed) }
    }

    /**
     * The flag is read from the arguments on each use, and the init block always sets those
     * arguments, so requireArguments finds them.
     */
    private val isCanUsed: Boolean get() = requireArguments().getBoolean("isCanUsed")

    private val vm: CouponsVM by activityViewModels()
    /**
     * This list is the same instance the adapter holds, so the observer changes it in place rather
     * than giving the adapter a new list.
     */
    private val mList: ArrayList<CouponList.CouponItem> = ArrayList()

    fun getLayoutId(): Int {
        return R.layout.fragment_coupons_state
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: FragmentCouponsStateBinding =
            DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.refreshLayout.run {
            setRefreshHeader(ClassicsHeader(activity))
            setEnableLoadMore(false)
            setOnRefreshListener {
                vm.getCouponList()
            }
        }
        //选中项目亮显
        val isSelectable: Boolean = (vm.sceneCode.value != 100) && isCanUsed

        // A change duration of zero lets the two notifyItemChanged calls below move the highlight
        // without a fade.
        binding.recycler.itemAnimator?.changeDuration = 0

        binding.recycler.adapter = CouponsStateAdapter(mList, isSelectable).apply {

            if (isSelectable) {

                setOnItemClickListener { adapter, view, position ->

                    val lastSelectedPosition = this.selectedPosition
                    this.selectedPosition = position

                    // A position of -1 means no row was chosen before, so there is no old row to
                    // redraw.
                    if (lastSelectedPosition >= 0) {
                        notifyItemChanged(lastSelectedPosition)
                    }
                    notifyItemChanged(this.selectedPosition)

                    vm.selectedCouponItem.value = mList[position]
                    // A reload then marks this coupon, not the one the sheet opened with.
                    vm.selectedCouponId.value = mList[position].id
                }
            }
        }

        val liveData = if (isCanUsed) vm.dataCanUsed else vm.dataCannotUsed
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // even if the fragment stays alive.
        liveData.observe(viewLifecycleOwner) { data ->
            val adapter = binding.recycler.adapter as? CouponsStateAdapter
            //选中position项在更新data之前设置
            adapter?.run {
                // Set before the list is replaced. For example, with selectedCouponId "B" and data
                // [A, B, C], this gives 1. If the id is missing, it gives -1 and no row is
                // highlighted.
                selectedPosition = data.indexOfFirst { it.id == vm.selectedCouponId.value }
                // The row shown as chosen is also the coupon that confirm hands back.
                if (isSelectable && selectedPosition >= 0) vm.selectedCouponItem.value = data[selectedPosition]
            }

            // The rows are replaced in place on the shared list, then the whole adapter is
            // redrawn.
            mList.clear()
            mList.addAll(data)
            adapter?.notifyDataSetChanged()

            binding.refreshLayout.finishRefresh()

            binding.groupNoData.visibility = if (mList.size != 0) View.INVISIBLE else View.VISIBLE
        }
        // This triggers the refresh listener, so each new view loads the coupons through
        // vm.getCouponList.
        binding.refreshLayout.autoRefresh()
        return binding.root
    }

}
