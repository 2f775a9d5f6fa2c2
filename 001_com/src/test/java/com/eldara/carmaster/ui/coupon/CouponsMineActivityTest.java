package com.eldara.carmaster.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: my coupons list what the server holds, and a redeem code adds one. */
@RunWith(RobolectricTestRunner.class)
public class CouponsMineActivityTest {

    @Test
    public void listsTheServersCouponsAndARedeemCodeAddsOne() {
        String uid = TestLogin.login("13800001601").getUid();
        TestServer.get().store().addCoupon(uid, "电话咨询券", 100, 200, 30).scenes = new int[]{4};
        CouponsMineActivity activity = Robolectric.buildActivity(CouponsMineActivity.class).setup().get();
        TextView usable = activity.findViewById(R.id.tvUsed);
        TestLogin.await(() -> usable.getText().toString().equals("可用优惠券 (2)"));

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.findViewById(R.id.recycler), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("电话咨询券", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        String limit = ((TextView) row.itemView.findViewById(R.id.tv_limit_used)).getText().toString();
        assertTrue(limit, limit.contains("有效期："));

        ((EditText) activity.findViewById(R.id.edit)).setText("welcome");
        activity.findViewById(R.id.tvSubmit).performClick();
        TestLogin.await(() -> usable.getText().toString().equals("可用优惠券 (3)"));
    }
}
