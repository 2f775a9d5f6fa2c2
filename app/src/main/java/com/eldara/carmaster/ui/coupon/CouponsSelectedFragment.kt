/*
 * Shows the coupon list as a bottom sheet and hands the chosen coupon back to the host activity.
 * It shares CouponsVM with the activity: it reads the stored price and scene code to build a child
 * CouponsFragment, and it reads selectedCouponItem when the user confirms. Confirming sets an OK
 * result that carries the coupon fields. Both confirming and closing dismiss the sheet, and
 * onDismiss then finishes the host activity, which delivers the result to the caller. The
 * remaining lifecycle overrides only forward events to the SensorsData tracking helpers.
 */
package com.eldara.carmaster.ui.coupon

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.eldara.carmaster.R as AppR
import com.eldara.carmaster.databinding.FragmentCouponsSelectedBinding
import com.eldara.carmaster.ui.coupon.vm.CouponsVM
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CouponsSelectedFragment : BottomSheetDialogFragment() {
    /**
     * activityViewModels gives the same instance that the activity wrote its extras into in
     * onCreate, before this sheet was shown.
     */
    private val vm: CouponsVM by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            AppR.style.coupon_bottom_sheet_dialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentCouponsSelectedBinding>(
            inflater,
            layoutId,
            container,
            false
        )

        // Skipped on recreation because the child fragment manager restores the list itself, and
        // adding it again would put two lists in the container. The container id comes from the
        // Material library's R, not the app's.
        if (savedInstanceState == null) childFragmentManager
            .beginTransaction()
            .add(
                R.id.container,
                CouponsFragment.newInstance(vm.payNumber.value,vm.sceneCode.value)
            )
            .commitAllowingStateLoss()

        binding.vClose.setOnClickListener { view ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The result is set before dismiss, because dismissing finishes the activity through
        // onDismiss and the result must already be in place.
        binding.tvSure.setOnClickListener { view ->
            val activity = activity
            if (activity != null) {
                val item = vm.selectedCouponItem.value
                val bundle = HashMap<String, String>()
                // With no selected item, these safe calls give the string "null" for every field,
                // not an empty value.
                bundle["amount"] = item?.amount.toString()
                bundle["id"] = item?.id.toString()
                bundle["limit"] = item?.min_price.toString()
                val intent = Intent()
                // HashMap is Serializable, so the whole map travels as a single extra under
                // "values".
                intent.putExtra("values", bundle)
                activity.setResult(Activity.RESULT_OK, intent)
                dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the close button, so closing without confirming
        // finishes the activity with the default cancelled result.
        activity?.finish()
    }

    /**
     * Inflated in onCreateView, so it must name a layout whose binding class is
     * FragmentCouponsSelectedBinding.
     */
    val layoutId: Int
        get() = AppR.layout.fragment_coupons_selected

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

}
