package com.eldara.carmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eldara.carmaster.R;
import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** J17: a card is bound through card number, holder (bank/bindcard answers a BindCardInfo), SMS code, done. */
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
