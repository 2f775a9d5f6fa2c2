/*
 * Walks the ask-and-pay flows through real screens against the in-process stub server, then checks
 * both the toasts and the server's Store. Helpers sign in a user with a chosen gold balance, open
 * the consult screen for the first seeded master, and find the user's question in the Store.
 * Server replies arrive asynchronously, so steps wait with TestLogin.await or by idling the main
 * looper. Activities the screens start are taken from Robolectric shadows and built by hand to
 * carry the flow on. Pay branches are reached by leaving WeChat uninstalled or by installing a
 * fake Alipay package.
 */
package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.payutil.PayQuestionUtils;
import com.eldara.carmaster.payutil.UnionPayUtils;
import com.eldara.carmaster.trans.CmQuestionAskTask;
import com.eldara.carmaster.ui.AskResultRnActivity;
import com.eldara.carmaster.ui.CmDepositActivity;
import com.eldara.carmaster.ui.CmImgSelectorActivity;
import com.eldara.carmaster.ui.QuestionAddActivity;
import com.eldara.carmaster.ui.QuestionConsultActivity;
import com.eldara.carmaster.ui.SelectPayActivity;
import com.eldara.carmaster.ui.SelectPhoneConsultPayActivity;
import com.eldara.carmaster.ui.UserQuestionAskListActivity;
import com.eldara.carmaster.widget.SuperRecyclerView;
import com.eldara.carmaster.wxapi.WXPayEntryActivity;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.MasterHomePage;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;

/** Asking a question in the new flow and paying for it, and in the old flow; the pay branches; a deposit; the pay-state poll. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    /**
     * Every test goes through TestServer.get(), so they all share that server's Store.
     */
    private Store store() {
        return TestServer.get().store();
    }

    /** Signs in a user holding the given gold (signed in again to take it from stubs/server). */
    private String user(String mobile, int gold) {
        // The first sign-in makes the user known to the Store, which userByMobile needs before the
        // gold can be set.
        TestLogin.login(mobile);
        store().userByMobile(mobile).gold = gold;
        String uid = TestLogin.login(mobile).getUid();
        // Clears the application's queue of started activities, so later getNextStartedActivity
        // calls see only intents the test itself caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return uid;
    }

    private QuestionConsultActivity consult() {
        // The master extra is built from the first seeded master's uid and realname. Together with
        // the price extra of 5.0f, it fills the consult screen.
        MasterHomePage.MasterHomePageResult master = new MasterHomePage.MasterHomePageResult();
        master.setUid(store().masters().get(0).uid);
        master.setRealname(store().masters().get(0).realname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionConsultActivity.class)
                .putExtra("master", master).putExtra("price", 5.0f);
        return Robolectric.buildActivity(QuestionConsultActivity.class, intent).setup().get();
    }

    private Store.Question questionOf(String uid) {
        // Returns the user's first question, or null when the server has stored none.
        return store().questions.values().stream().filter(q -> q.uid.equals(uid)).findFirst().orElse(null);
    }

    @Test
    public void newFlowAsksWithPhotosAndPaysFromBalance() throws Exception {
        String uid = user("13800001401", 200);
        QuestionConsultActivity ask = consult();
        EditText content = ask.findViewById(R.id.et_question_content);

        // an empty question is refused with the screen's own warning
        ask.findViewById(R.id.rl_submit_qus).performClick();
        assertEquals("您需要多输入一些才能提交哟", ShadowToast.getTextOfLatestToast());
        // null shows that no question reached the server.
        assertEquals(null, questionOf(uid));

        content.setText("发动机冷启动时抖动厉害，怠速不稳怎么办");
        ask.findViewById(R.id.iv_ques_img_input).performClick();
        // Picking photos starts the image selector for a result.
        Intent selector = shadowOf(ask).getNextStartedActivityForResult().intent;
        // That start also sits in the plain started-activity queue. Taking it here leaves that
        // queue empty, so the later peek waits for the pay screen.
        shadowOf(ask).getNextStartedActivity();
        assertEquals(CmImgSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // Returns the two temp photo paths as the selector's chosen list.
        shadowOf(ask).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, photos()));
        ask.findViewById(R.id.rl_submit_qus).performClick();
        // Submission is answered asynchronously, and the pay screen starting is the sign that the
        // question was stored.
        TestLogin.await(() -> shadowOf(ask).peekNextStartedActivity() != null);

        Store.Question q = questionOf(uid);
        assertEquals("发动机冷启动时抖动厉害，怠速不稳怎么办", q.content);
        assertEquals(2, q.attachs.size());
        // 0 means the question exists but is not paid.
        assertEquals(0, q.payState);
        Intent payIntent = shadowOf(ask).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The pay screen receives the question id as the string extra "qid".
        assertEquals(String.valueOf(q.id), payIntent.getStringExtra("qid"));

        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, payIntent).setup().get();
        // Chooses the balance row, then confirms.
        pay.findViewById(R.id.rl_balance_pay_btn).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        TestLogin.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q.payState);
        // 200 gold minus the 50 charged for the 5.0 price leaves 150.
        assertEquals(150, store().user(uid).gold);
        // The new question shows as one row in the user's list.
        assertEquals(1, myQuestions());
    }

    @Test
    public void oldFlowAsksWithPhotos() throws Exception {
        String uid = user("13800001404", 0);
        QuestionAddActivity ask = Robolectric.buildActivity(QuestionAddActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_answer)).setText("变速箱换挡有顿挫感，需要换油吗");
        ask.findViewById(R.id.iv_consult_img).performClick();
        Intent selector = shadowOf(ask).getNextStartedActivityForResult().intent;
        // Drops the selector's duplicate entry, as in the new flow, so the peek below waits for
        // the result screen.
        shadowOf(ask).getNextStartedActivity();
        shadowOf(ask).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, photos()));
        ask.findViewById(R.id.ll_submit).performClick();
        // Waits for the submission reply, which is signalled by the next screen starting.
        TestLogin.await(() -> shadowOf(ask).peekNextStartedActivity() != null);

        Store.Question q = questionOf(uid);
        assertEquals("变速箱换挡有顿挫感，需要换油吗", q.content);
        assertEquals(2, q.attachs.size());
        Intent result = shadowOf(ask).getNextStartedActivity();
        assertEquals(AskResultRnActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, myQuestions());
    }

    @Test
    public void aDoubleTapOnPayLeavesThePayOptionsUsable() {
        // a double tap on pay opens the pay options twice; tapping one of them then crashed the app
        String uid = user("13800001408", 100);
        // The reward amounts come from the start screen's config. This agrees to the consent
        // dialog, waits for the config to load and stops the countdown before asking.
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestLogin.await(() -> CarmasterApplication.getConfig(start) != null);
        start.timer.cancel();
        QuestionAddActivity ask = Robolectric.buildActivity(QuestionAddActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_answer)).setText("轮胎气压总是偏低，是不是漏气了");
        ask.findViewById(R.id.rl_reward).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        // ¥5.0 from the config's amounts, then pay tapped twice
        ((ViewGroup) ((ViewGroup) reward.findViewById(R.id.ll_reward_detail)).getChildAt(0)).getChildAt(2).performClick();
        reward.findViewById(R.id.btn_recharge).performClick();
        reward.findViewById(R.id.btn_recharge).performClick();
        // Lets the dialogs opened by both taps appear; the latest one is used.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.rl_balance_pay_btn).performClick();
        options.findViewById(R.id.tv_dlg_consult_submit).performClick();
        TestLogin.await(ask::isFinishing);
        // The question holds 50 and the user has 100 - 50 = 50 left, so the double tap charged
        // only once.
        assertEquals(50, questionOf(uid).gold);
        assertEquals(50, store().user(uid).gold);
    }

    /** WeChat's answer comes back through WXPayEntryActivity: a payment not made offers the reward choice again. */
    @Test
    public void aWeChatPayAnswerReachesTheAskingScreen() {
        user("13800001406", 0);
        QuestionAddActivity ask = Robolectric.buildActivity(QuestionAddActivity.class).setup().get();
        // No dialog exists before the answer, so the one found at the end comes from the answer.
        assertNull(ShadowDialog.getLatestDialog());
        PayResp resp = new PayResp();
        // The user cancelled, so no payment was made.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        // Addresses the answer to WXPayEntryActivity in the app's own package.
        answer.targetPkgName = ask.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // sent as WeChat sends it, through the SDK's own channel
        MMessageActV2.send(ask, answer);
        // send starts an activity from the asking screen. That intent is used to create
        // WXPayEntryActivity, whose creation handles the answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(ask).getNextStartedActivity()).create();
        shadowOf(Looper.getMainLooper()).idle();
        // The reward dialog's coupon row shows that the reward choice is offered again.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl_dlg_reward_coupon));
    }

    /** The number of rows in the signed-in user's "my questions" list. */
    private static int myQuestions() {
        UserQuestionAskListActivity mine = Robolectric.buildActivity(UserQuestionAskListActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) mine.findViewById(R.id.recycler_view)).getRecyclerView();
        // Waits for at least one row, so an empty list times out in the wait rather than returning
        // 0.
        TestLogin.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /**
     * Makes two temp files with a .jpg name and four fixed bytes each, and returns their paths for
     * the selector's result.
     */
    private static ArrayList<String> photos() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            photos.add(f.getPath());
        }
        return photos;
    }

    @Test
    public void payBranches() {
        // Gold 10 is below the question's reward of 50.
        String uid = user("13800001402", 10);
        // The question is put straight into the Store with a reward of 50, and payState is forced
        // to 0 so it is unpaid.
        Store.Question q = store().addQuestion(uid, "刹车时方向盘抖动是什么原因", "0", 50, null);
        q.payState = 0;
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayActivity.class)
                        .putExtra("qid", String.valueOf(q.id)).putExtra("question_reward", 50)).setup().get();
        // the balance does not cover 5 yuan: its row is off and the pay utility refuses it
        assertFalse(pay.findViewById(R.id.rl_balance_pay_btn).isEnabled());
        // The callback throws, so any branch that reports success fails the test.
        PayQuestionUtils utils = new PayQuestionUtils(pay, String.valueOf(q.id), 50, () -> {
            throw new AssertionError("paid");
        });
        // The third argument picks the method: here 2 is the balance, 0 is WeChat and 1 is Alipay,
        // as the toasts show.
        utils.toIssue(String.valueOf(q.id), true, 2, 0, 0);
        assertEquals("余额不足，请重新选择支付方式！", ShadowToast.getTextOfLatestToast());

        // WeChat is not on the device
        utils.toIssue(String.valueOf(q.id), true, 0, 0, 0);
        assertEquals("您没有安装微信！", ShadowToast.getTextOfLatestToast());

        // Alipay: its order is made and the payment answers not paid
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(pay.getPackageManager()).installPackage(alipay);
        utils.toIssue(String.valueOf(q.id), true, 1, 0, 0);
        // The Alipay answer is asynchronous, so the test waits for the failure toast.
        TestLogin.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", q.payType);
        assertEquals(0, q.payState);
        // A failed payment leaves the balance of 10 untouched.
        assertEquals(10, store().user(uid).gold);

        // UnionPay: only the phone-consult pay screen pays by it (CmThirdPay), through its row that the screen
        // keeps hidden; the recharge order is made and the UnionPay plugin answers not paid
        Store.PhoneOrder order = new Store.PhoneOrder();
        order.id = store().nextId();
        order.uid = uid;
        order.mechanicUid = store().masters().get(0).uid;
        order.price = 100;
        store().phoneOrders.put(order.id, order);
        SelectPhoneConsultPayActivity phone = Robolectric.buildActivity(SelectPhoneConsultPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPhoneConsultPayActivity.class)
                        .putExtra("price", 10f).putExtra("order_id", String.valueOf(order.id))).setup().get();
        // performClick works on the row even though the screen keeps it hidden.
        phone.findViewById(R.id.rl_unionpay_btn).performClick();
        phone.findViewById(R.id.btn_recharge).performClick();
        // The recharge order is made asynchronously before the plugin starts for a result.
        TestLogin.await(() -> shadowOf(phone).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult plugin = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(UnionPayUtils.UNION_PAY_REQUEST_CODE, plugin.requestCode);
        // Builds the plugin's PayActivity from its intent and feeds its result code and intent
        // back to the phone screen, as the plugin would on return.
        Activity answer = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
        shadowOf(phone).receiveResult(plugin.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // Idles so the result handling runs and shows its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您取消了本次订单的支付", ShadowToast.getTextOfLatestToast());
        Store.PayOrder recharge = rechargeOf(uid);
        assertEquals("unionpay", recharge.payType);
        // The plugin's "tn" extra carries the recharge order's outTradeNo.
        assertEquals(recharge.outTradeNo, plugin.intent.getStringExtra("tn"));
        // The 10.0 price is stored as 100, the same ratio as 5.0 to 50 above.
        assertEquals(100, recharge.amount);
        assertFalse(recharge.paid);
        // The phone order stays at status 0 because nothing was paid.
        assertEquals(0, order.status);
        assertEquals(10, store().user(uid).gold);
    }

    private Store.PayOrder rechargeOf(String uid) {
        // Finds the user's first gold recharge order, or null when there is none.
        return store().payOrders.values().stream().filter(o -> o.uid.equals(uid) && "gold".equals(o.kind))
                .findFirst().orElse(null);
    }

    @Test
    public void depositOrdersARechargeThatStaysUnpaid() {
        // the recharge amounts come with the start's config
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestLogin.await(() -> CarmasterApplication.getConfig(start) != null);
        // Stops the start screen's countdown once the config is in.
        start.timer.cancel();
        String uid = user("13800001405", 10);
        Store.Question q = store().addQuestion(uid, "雨刮器刮不干净需要换吗", "0", 50, null);
        q.payState = 0;
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayActivity.class)
                        .putExtra("qid", String.valueOf(q.id)).putExtra("question_reward", 50)).setup().get();
        // The recharge link starts the deposit screen for a result, and that intent builds
        // CmDepositActivity.
        pay.findViewById(R.id.rl_recharge_go).performClick();
        Intent toDeposit = shadowOf(pay).getNextStartedActivityForResult().intent;
        CmDepositActivity deposit = Robolectric.buildActivity(CmDepositActivity.class, toDeposit).setup().get();

        // WeChat, the first choice, is not on the device
        deposit.findViewById(R.id.tv_pay_btn).performClick();
        assertEquals("您没有安装微信！", ShadowToast.getTextOfLatestToast());

        // Alipay: the first amount (100 yuan) is ordered and the payment answers not paid
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(deposit.getPackageManager()).installPackage(alipay);
        // Chooses the Alipay row, then pays.
        deposit.findViewById(R.id.rl_ali_pay_btn).performClick();
        deposit.findViewById(R.id.tv_pay_btn).performClick();
        TestLogin.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.PayOrder recharge = rechargeOf(uid);
        assertEquals("alipay", recharge.payType);
        // The first amount, 100 yuan, is stored as 1000.
        assertEquals(1000, recharge.amount);
        assertFalse(recharge.paid);
        // The deposit screen stays open after a failed payment.
        assertFalse(deposit.isFinishing());
        assertEquals(10, store().user(uid).gold);
    }

    @Test
    public void payStatePollEndsWhenPaid() {
        String uid = user("13800001403", 0);
        Store.Question q = store().addQuestion(uid, "空调不制冷需要加氟吗", "0", 50, null);
        q.payState = 0;
        // Counts onPaySuccess calls, so the test can show the callback fires once and only once.
        AtomicInteger paid = new AtomicInteger();
        // The task only needs an Activity, so a bare one is built; only onPaySuccess is checked.
        CmQuestionAskTask task = new CmQuestionAskTask(Robolectric.buildActivity(Activity.class).setup().get(),
                new CmQuestionAskTask.RequestQuesCallback() {
                    @Override
                    public void onSuccess(int num, AskEntity ask, int type) {
                    }

                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onPaySuccess() {
                        paid.incrementAndGet();
                    }
                });
        task.startGetPayState(String.valueOf(q.id));
        // Three rounds while unpaid bring no callback.
        poll(3);
        assertEquals(0, paid.get());
        // Changed directly in the Store, so the next poll reply reports paid.
        q.payState = 1;
        poll(3);
        assertEquals(1, paid.get());
        // Three more rounds add no call, which shows polling stopped after the first paid reply.
        poll(3);
        assertEquals("polling stops once paid", 1, paid.get());
    }

    /** Lets the given number of poll rounds (3 s each) run, with their replies. */
    private static void poll(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Each round idles for 1.5 s of real time, every 20 ms, so server replies reach the
            // main looper. It then moves the looper clock 3 s ahead to fire the next poll. Three
            // rounds take about 4.5 s of real time.
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupted sleep becomes a test failure.
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
