/*
 * Binding a bank card is driven across four screens: each click's started Intent is taken with
 * next() and used to build the following screen. The stub server's Store is read to get the SMS
 * code and to confirm that the card is verified and then removed. next() polls Robolectric's
 * started-activity queue and checks which screen comes next, so each step has to be taken in
 * order. A second test fills the credit-card expiry from the picker dialog and checks the stored
 * validThru.
 */
package com.eldara.carmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** A card is bound through card number, holder (bank/bindcard answers a BindCardInfo), SMS code, done; then unbound from the card list; a credit card also takes an expiry from the year-month picker. */
@RunWith(RobolectricTestRunner.class)
public class InputCardActivityTest {

    @Test
    public void bindsACardInFourSteps() {
        String uid = TestLogin.login("13800001604").getUid();
        // Logging in can queue started activities, so the queue is cleared here. Otherwise next()
        // could pick up an Intent that this flow never started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity card = Robolectric.buildActivity(InputCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.et_bankcard)).setText("6222020200112233445");
        card.findViewById(R.id.btn_query_card).performClick();
        // The query is answered asynchronously, so next() waits for the profile screen to be
        // started rather than reading the queue once.
        Intent profileIntent = next(card, InputProfileActivity.class);

        Activity profile = Robolectric.buildActivity(InputProfileActivity.class, profileIntent).setup().get();
        ((EditText) profile.findViewById(R.id.et_card_owner_name_text)).setText("张三");
        ((EditText) profile.findViewById(R.id.et_card_owner_id_num)).setText("110101199001011234");
        ((EditText) profile.findViewById(R.id.et_card_owner_phone)).setText("13800001604");
        profile.findViewById(R.id.btn_submit_card_bind).performClick();
        Intent codeIntent = next(profile, InputCodeActivity.class);

        Store.Card bound = null;
        // The SMS code exists only on the server side, so the test reads it from the user's card
        // in the Store; if more than one card matches, the last one wins.
        for (Store.Card c : TestServer.get().store().cards.values()) if (c.uid.equals(uid)) bound = c;
        Activity code = Robolectric.buildActivity(InputCodeActivity.class, codeIntent).setup().get();
        ((EditText) code.findViewById(R.id.et_sms_code)).setText(bound.smsCode);
        code.findViewById(R.id.btn_commit_code).performClick();
        next(code, InputCompleteActivity.class);
        assertTrue(bound.verified);

        ManageCardActivity manage = Robolectric.buildActivity(ManageCardActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.rv_manage_card);
        // The card list loads asynchronously, so the test waits for the adapter and for two rows.
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A row holder is created and bound by hand, so the long-click target exists even though
        // the list is never laid out; the bound card is at position 1.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.rl_card_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_focus_ok).performClick();
        // `bound` is assigned more than once, so the lambda cannot capture it; its id is copied
        // into an effectively final local instead.
        long id = bound.id;
        // Deletion is checked on both sides: the server no longer holds the card, and the adapter
        // has dropped to one row.
        TestLogin.await(() -> !TestServer.get().store().cards.containsKey(id) && adapter.getItemCount() == 1);
    }

    @Test
    public void aCreditCardTakesItsExpiryFromThePicker() {
        TestLogin.login("13800001606");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity card = Robolectric.buildActivity(InputCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.et_bankcard)).setText("4012888888881881");
        card.findViewById(R.id.btn_query_card).performClick();
        // A credit-card number makes the profile screen show the expiry row that is clicked next.
        Activity profile = Robolectric.buildActivity(InputProfileActivity.class, next(card, InputProfileActivity.class)).setup().get();

        profile.findViewById(R.id.rl_credit_card_expire).performClick();
        ArrayList<View> ok = new ArrayList<>();
        // The picker's OK button is found by its label, 确定, among the dialog's views rather than
        // by an id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        ((EditText) profile.findViewById(R.id.card_code_text)).setText("123");
        ((EditText) profile.findViewById(R.id.et_card_owner_name_text)).setText("李四");
        ((EditText) profile.findViewById(R.id.et_card_owner_phone)).setText("13800001606");
        profile.findViewById(R.id.btn_submit_card_bind).performClick();
        next(profile, InputCodeActivity.class);
        Store.Card bound = TestServer.get().store().cards.values().stream().filter(c -> c.cardNo.equals("4012888888881881")).findFirst().get();
        // The picker is confirmed without being changed, so its default selection is what reaches
        // the server as "0516".
        assertEquals("0516", bound.validThru);
    }

    /**
     * Waits until `from` starts an activity, checks that its class is `screen`, and returns the
     * Intent so the next screen can be built from it.
     */
    private static Intent next(Activity from, Class<?> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        TestLogin.await(() -> {
            // getNextStartedActivity removes the Intent from the queue, so compareAndSet keeps the
            // first one found and later polls cannot replace it.
            started.compareAndSet(null, shadowOf(from).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(screen.getName(), started.get().getComponent().getClassName());
        return started.get();
    }
}
