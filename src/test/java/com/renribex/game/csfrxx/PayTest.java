package com.renribex.game.csfrxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.entity.PayParam;
import com.renribex.sdkcommunication.listener.SdkCertificationListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.enumcommon.StateCertification;
import gank.com.andriodgamesdk.ui.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends Played {
    /**
     * `amount` is sent as a string, and the pay dialog shows it as 6元.
     */
    private static final String SDKPAY = "{\"methodName\":\"SDKPAY\",\"roleID\":\"r1\",\"serverId\":\"s1\",\"orderId\":\"o1\",\"amount\":\"6\","
            + "\"produceId\":\"p1\",\"produceName\":\"钻石\",\"payName\":\"钻石\",\"extInfo\":\"x\"}";
    private static final String PAY_DIALOG = "dialog (商品：钻石) (金额：6元) (立即支付) (取消)\n";
    /**
     * This has no trailing newline because the certification call from the SDK prints one more
     * button, 稍后认证 (certify later), after it.
     */
    private static final String CERTIFICATION_DIALOG = "dialog (实名认证) [请输入真实姓名] [请输入身份证号] (提交认证)";
    /**
     * Collects every callback from both listeners, one per line, for the whole test.
     */
    private final StringBuilder heard = new StringBuilder();

    @After
    public void antiOff() {
        GameConfig.ANTI = false;
    }

    private final SdkPayListener payListener = new SdkPayListener() {
        @Override
        public void payError(int errCode, String msg) {
            heard.append("payError ").append(errCode).append(' ').append(msg).append('\n');
        }

        @Override
        public void paySucess(int errCode, PayParam payParam) {
            heard.append("paySucess\n");
        }

        @Override
        public void payCancel(int errCode) {
            heard.append("payCancel\n");
        }

        @Override
        public void payDissmiss() {
            heard.append("payDissmiss\n");
        }
    };

    private final SdkCertificationListener certificationListener = new SdkCertificationListener() {
        @Override
        public void certificationSucess(int stateCode, String stateMessage) {
            heard.append("certificationSucess ").append(stateMessage).append('\n');
        }

        @Override
        public void certificationFail(String stateMessage) {
            heard.append("certificationFail\n");
        }

        @Override
        public void certificationLate() {
            heard.append("certificationLate\n");
        }
    };

    @Test
    public void sdkPayShowsTheOrderAndReportsTheUnpaidAnswer() throws Exception {
        firstRun("payer");
        assertEquals(PAY_DIALOG, play(SDKPAY));
        // The server answers every order with 402 and 订单未支付 (order unpaid), which the dialog shows
        // as a toast while it stays open.
        assertEquals("toast 订单未支付\n", play("tap 立即支付"));
        assertTrue(Start.find("立即支付", false).isShown());
        // Closing the dialog from the SDK must dismiss the dialog that was shown last.
        GankSdk.getInstance().hideGamePayAlert();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUncertifiedUserUnderAntiCertifiesBeforeTheOrderShows() throws Exception {
        firstRun("uncertified");
        // This is turned on only after sign-in, so the first run isn't affected by it.
        GameConfig.ANTI = true;
        // A new account has `isverify` 0, so under `ANTI` the order is held back and the
        // certification form is shown instead.
        assertEquals("toast 未实名用户不得进行充值，请先实名认证\n" + CERTIFICATION_DIALOG + "\n", play(SDKPAY));
        // Submitting with only the name filled in is refused before anything is sent.
        assertEquals("toast 请输入姓名和身份证号\n", play("type 请输入真实姓名 张三", "tap 提交认证"));
        // The server reads the eight digits after the first six as the birth date and requires 18
        // characters in all, and this number gives an age that the SDK classes as `ADULT`.
        assertEquals(PAY_DIALOG, play("type 请输入身份证号 110101200001011234", "tap 提交认证"));
        assertEquals(StateCertification.ADULT, GankSdk.getInstance().getGameSdkCertification(activity));
    }

    @Test
    public void certificationShowsOnlyUnderAntiAndStoresTheAge() throws Exception {
        firstRun("teen");
        GankSdk sdk = GankSdk.getInstance();
        // With `ANTI` off, the certification call prints nothing.
        assertEquals("", call(() -> sdk.sdkGameCertificationAlert(activity, true, certificationListener)));
        GameConfig.ANTI = true;
        assertEquals(CERTIFICATION_DIALOG + " (稍后认证)\n", call(() -> sdk.sdkGameCertificationAlert(activity, true, certificationListener)));
        // `BASIC_ISO_DATE` writes eight digits, so six digits plus the date plus four digits makes
        // the 18 characters the server requires, and a birth date exactly 16 years ago gives a
        // stored age of 16.
        String birth = LocalDate.now().minusYears(16).format(DateTimeFormatter.BASIC_ISO_DATE);
        play("type 请输入真实姓名 李四", "type 请输入身份证号 110101" + birth + "1234", "tap 提交认证");
        assertEquals("certificationSucess 认证成功\n", heard.toString());
        assertEquals(StateCertification.TEEN, sdk.getGameSdkCertification(activity));
        // Once the user is certified, the call prints nothing, even under `ANTI`.
        assertEquals("", call(() -> sdk.sdkGameCertificationAlert(activity, true, certificationListener)));
    }

    @Test
    public void sdkGamePayBindsAPhoneFirstThenOpensPayActivity() throws Exception {
        firstRun("phone");
        String order = "{\"cporderid\":\"o2\",\"amone\":\"6\",\"pname\":\"钻石\",\"roleid\":\"r1\",\"serverid\":\"s1\"}";
        GankSdk sdk = GankSdk.getInstance();
        String printed = call(() -> sdk.sdkGamePay(activity, order, payListener));
        // The check uses a prefix because the bind activity prints its own screen after the intent
        // line.
        assertTrue(printed, printed.startsWith("intent Intent { cmp=com.renribex.game.csfrxx/gank.com.andriodgamesdk.ui.PhoneBindActivity }\n"));
        // An empty phone number is refused with a toast before anything is sent.
        assertEquals("toast 请输入手机号\n", play("tap 绑定"));
        assertEquals("toast 绑定成功\n", play("type 请输入手机号 13800000000", "tap 绑定"));
        assertTrue(Start.activities.get(1).isFinishing());
        // The stored login record is the server's user as JSON, and after binding it carries the
        // new phone.
        assertTrue(MvUtil.getString(activity, "currentlogin", "").contains("\"phone\":\"13800000000\""));
        // The finished bind activity is dropped from the list so that index 1 refers to the
        // activity the next call starts.
        Start.activities.remove(1);
        printed = call(() -> sdk.sdkGamePay(activity, order, payListener));
        // The check uses a suffix because the pay dialog is printed after the intent line.
        assertTrue(printed, printed.endsWith(PAY_DIALOG));
        // The order JSON reaches `PayActivity` unchanged in the `payParam` extra.
        assertEquals(order, Start.activities.get(1).getIntent().getStringExtra("payParam"));
        assertTrue(Start.activities.get(1) instanceof PayActivity);
        play("tap 立即支付", "tap 取消");
        // The server's 402 is reported to the game as `payError` with code 1 and the server's
        // message, and cancelling then reports `payCancel` followed by `payDissmiss`.
        assertEquals("payError 1 订单未支付\npayCancel\npayDissmiss\n", heard.toString());
        assertTrue(Start.activities.get(1).isFinishing());
    }
}
