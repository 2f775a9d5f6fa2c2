package com.eldara.carmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.eldara.carmaster.payutil.PayQuestionUtils;
import com.eldara.carmaster.trans.CmQuestionAskTask;
import com.eldara.carmaster.ui.AskResultRnActivity;
import com.eldara.carmaster.ui.CmImgSelectorActivity;
import com.eldara.carmaster.ui.QuestionAddActivity;
import com.eldara.carmaster.ui.QuestionConsultActivity;
import com.eldara.carmaster.ui.SelectPayActivity;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.MasterHomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;

/** J6/J7: asking a question in the new flow and paying for it, and in the old flow; the pay branches; the pay-state poll. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    private Store store() {
        return TestServer.get().store();
    }

    /** Signs in a user holding the given gold (signed in again to take it from stubs/server). */
    private String user(String mobile, int gold) {
        TestLogin.login(mobile);
        store().userByMobile(mobile).gold = gold;
        String uid = TestLogin.login(mobile).getUid();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return uid;
    }

    private QuestionConsultActivity consult() {
        MasterHomePage.MasterHomePageResult master = new MasterHomePage.MasterHomePageResult();
        master.setUid(store().masters().get(0).uid);
        master.setRealname(store().masters().get(0).realname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionConsultActivity.class)
                .putExtra("master", master).putExtra("price", 5.0f);
        return Robolectric.buildActivity(QuestionConsultActivity.class, intent).setup().get();
    }

    private Store.Question questionOf(String uid) {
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
        assertEquals(null, questionOf(uid));

        content.setText("发动机冷启动时抖动厉害，怠速不稳怎么办");
        ask.findViewById(R.id.iv_ques_img_input).performClick();
        Intent selector = shadowOf(ask).getNextStartedActivityForResult().intent;
        shadowOf(ask).getNextStartedActivity();
        assertEquals(CmImgSelectorActivity.class.getName(), selector.getComponent().getClassName());
        shadowOf(ask).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, photos()));
        ask.findViewById(R.id.rl_submit_qus).performClick();
        TestLogin.await(() -> shadowOf(ask).peekNextStartedActivity() != null);

        Store.Question q = questionOf(uid);
        assertEquals("发动机冷启动时抖动厉害，怠速不稳怎么办", q.content);
        assertEquals(2, q.attachs.size());
        assertEquals(0, q.payState);
        Intent payIntent = shadowOf(ask).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(String.valueOf(q.id), payIntent.getStringExtra("qid"));

        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.rl_balance_pay_btn).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        TestLogin.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q.payState);
        assertEquals(150, store().user(uid).gold);
    }

    @Test
    public void oldFlowAsksWithPhotos() throws Exception {
        String uid = user("13800001404", 0);
        QuestionAddActivity ask = Robolectric.buildActivity(QuestionAddActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_answer)).setText("变速箱换挡有顿挫感，需要换油吗");
        ask.findViewById(R.id.iv_consult_img).performClick();
        Intent selector = shadowOf(ask).getNextStartedActivityForResult().intent;
        shadowOf(ask).getNextStartedActivity();
        shadowOf(ask).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, photos()));
        ask.findViewById(R.id.ll_submit).performClick();
        TestLogin.await(() -> shadowOf(ask).peekNextStartedActivity() != null);

        Store.Question q = questionOf(uid);
        assertEquals("变速箱换挡有顿挫感，需要换油吗", q.content);
        assertEquals(2, q.attachs.size());
        Intent result = shadowOf(ask).getNextStartedActivity();
        assertEquals(AskResultRnActivity.class.getName(), result.getComponent().getClassName());
    }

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
        String uid = user("13800001402", 10);
        Store.Question q = store().addQuestion(uid, "刹车时方向盘抖动是什么原因", "0", 50, null);
        q.payState = 0;
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayActivity.class)
                        .putExtra("qid", String.valueOf(q.id)).putExtra("question_reward", 50)).setup().get();
        // the balance does not cover 5 yuan: its row is off and the pay utility refuses it
        assertFalse(pay.findViewById(R.id.rl_balance_pay_btn).isEnabled());
        PayQuestionUtils utils = new PayQuestionUtils(pay, String.valueOf(q.id), 50, () -> {
            throw new AssertionError("paid");
        });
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
        TestLogin.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", q.payType);
        assertEquals(0, q.payState);
        assertEquals(10, store().user(uid).gold);
    }

    @Test
    public void payStatePollEndsWhenPaid() {
        String uid = user("13800001403", 0);
        Store.Question q = store().addQuestion(uid, "空调不制冷需要加氟吗", "0", 50, null);
        q.payState = 0;
        AtomicInteger paid = new AtomicInteger();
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
        poll(3);
        assertEquals(0, paid.get());
        q.payState = 1;
        poll(3);
        assertEquals(1, paid.get());
        poll(3);
        assertEquals("polling stops once paid", 1, paid.get());
    }

    /** Lets the given number of poll rounds (3 s each) run, with their replies. */
    private static void poll(int rounds) {
        for (int i = 0; i < rounds; i++) {
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
