package com.eldara.carmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** J17: a card is bound through card number, holder (bank/bindcard answers a BindCardInfo), SMS code, done; then unbound from the card list. */
@RunWith(RobolectricTestRunner.class)
public class InputCardActivityTest {

    @Test
    public void bindsACardInFourSteps() {
        String uid = TestLogin.login("13800001604").getUid();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity card = Robolectric.buildActivity(InputCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.et_bankcard)).setText("6222020200112233445");
        card.findViewById(R.id.btn_query_card).performClick();
        Intent profileIntent = next(card, InputProfileActivity.class);

        Activity profile = Robolectric.buildActivity(InputProfileActivity.class, profileIntent).setup().get();
        ((EditText) profile.findViewById(R.id.et_card_owner_name_text)).setText("张三");
        ((EditText) profile.findViewById(R.id.et_card_owner_id_num)).setText("110101199001011234");
        ((EditText) profile.findViewById(R.id.et_card_owner_phone)).setText("13800001604");
        profile.findViewById(R.id.btn_submit_card_bind).performClick();
        Intent codeIntent = next(profile, InputCodeActivity.class);

        Store.Card bound = null;
        for (Store.Card c : TestServer.get().store().cards.values()) if (c.uid.equals(uid)) bound = c;
        Activity code = Robolectric.buildActivity(InputCodeActivity.class, codeIntent).setup().get();
        ((EditText) code.findViewById(R.id.et_sms_code)).setText(bound.smsCode);
        code.findViewById(R.id.btn_commit_code).performClick();
        next(code, InputCompleteActivity.class);
        assertTrue(bound.verified);

        ManageCardActivity manage = Robolectric.buildActivity(ManageCardActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.rv_manage_card);
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.rl_card_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_focus_ok).performClick();
        long id = bound.id;
        TestLogin.await(() -> !TestServer.get().store().cards.containsKey(id) && adapter.getItemCount() == 1);
    }

    private static Intent next(Activity from, Class<?> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        TestLogin.await(() -> {
            started.compareAndSet(null, shadowOf(from).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(screen.getName(), started.get().getComponent().getClassName());
        return started.get();
    }
}
