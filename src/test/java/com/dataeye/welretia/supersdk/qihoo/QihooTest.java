/*
 * Checks SuperSDK's login and pay through DCQihooSDK by scripting the Matrix class's answers with
 * setLoginAnswer and setPayAnswer, then reading what reaches the listeners. Both listeners write a
 * one-line summary into result, which each step compares; the login listener also keeps the
 * account. setUp clears the static DCQihooSDK.accountInfo so that no login carries over from
 * another test, and tearDown clears the scripted Matrix answers for the same reason.
 */
package com.dataeye.welretia.supersdk.qihoo;

import static com.dataeye.welretia.supersdk.TestSupport.await;
import static com.dataeye.welretia.supersdk.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dataeye.welretia.supersdk.SuperAccount;
import com.dataeye.welretia.supersdk.SuperLoginListener;
import com.dataeye.welretia.supersdk.SuperPayInfo;
import com.dataeye.welretia.supersdk.SuperPayListener;
import com.dataeye.welretia.supersdk.SuperSDK;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QihooTest {
    private Activity activity;
    /**
     * Each callback overwrites result, so every assertion sees only the latest answer; it is null
     * only before a test's first answer.
     */
    private String result;
    private SuperAccount account;

    private final SuperLoginListener loginListener = new SuperLoginListener() {
        @Override
        public void onComplete(SuperAccount superAccount) {
            account = superAccount;
            result = "complete";
        }

        @Override
        public void onCancel() {
            result = "cancel";
        }

        @Override
        public void onError(String error) {
            result = "error " + error;
        }
    };

    private final SuperPayListener payListener = new SuperPayListener() {
        @Override
        public void onComplete(String orderId, long paySecond) {
            result = "complete " + orderId;
        }

        @Override
        public void onCancel() {
            result = "cancel";
        }

        @Override
        public void onError(String message) {
            result = "error " + message;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getSuperAccount reflects this static field, as the pay test shows by assigning it
        // directly.
        DCQihooSDK.accountInfo = null;
    }

    @After
    public void tearDown() {
        Matrix.setLoginAnswer(null);
        Matrix.setPayAnswer(null);
    }

    @Test
    public void loginHandsEachAnswerToTheListener() throws Exception {
        assertNull(SuperSDK.getSuperAccount());

        Matrix.setLoginAnswer("{\"error\":0,\"data\":{\"access_token\":\"token-1\"}}");
        SuperSDK.login(activity, loginListener);
        // A successful login is delivered asynchronously, so the test waits; the later outcomes
        // are asserted as soon as login returns, so they are delivered before it returns.
        await(() -> result != null);
        assertEquals("complete", result);
        assertEquals("token-1", account.getToken());
        // The account given to the listener is the same object that getSuperAccount returns.
        assertSame(account, SuperSDK.getSuperAccount());

        // A null answer is reported as a cancel.
        Matrix.setLoginAnswer(null);
        SuperSDK.login(activity, loginListener);
        assertEquals("cancel", result);

        // A non-zero error code becomes an error that names the code.
        Matrix.setLoginAnswer("{\"error\":4010201,\"data\":{}}");
        SuperSDK.login(activity, loginListener);
        assertEquals("error error code is 4010201", result);

        // An answer that is not JSON is reported as invalid login data.
        Matrix.setLoginAnswer("not json");
        SuperSDK.login(activity, loginListener);
        assertEquals("error login data is not valid", result);
    }

    @Test
    public void payFillsTheConfigsProductAndHandsOnTheAnswer() {
        // Assigning the static field gives a logged-in account without going through Matrix.
        DCQihooSDK.accountInfo = new SuperAccount("token-2");
        // Pay index 1 selects a configured product, and pay fills the info's product fields from
        // it before calling Matrix.
        SuperPayInfo info = new SuperPayInfo(SuperSDK.getSuperAccount(), 1, "order-1");
        SuperSDK.pay(activity, info, payListener);
        assertEquals("coin_60", info.getProductId());
        // 650 is reported below as 6.5 CNY, so the amount is counted in hundredths.
        assertEquals(650, info.getAmount());
        assertEquals(10, info.getRate());
        assertEquals("60 Coins", info.getProductName());
        assertEquals("Sample Game", info.getAppName());
        assertEquals("https://example.com/pay/notify", info.getNotifyUrl());
        assertTrue(logged("Matrix", "app_order_id=order-1"));
        // With no pay answer set, Matrix still logs the order, and the pay ends in an unpaid
        // error.
        assertEquals("error no 360 payment service here, unpaid", result);

        Matrix.setPayAnswer("{\"error_code\":0,\"content\":\"ok\"}");
        SuperSDK.pay(activity, info, payListener);
        // The order id handed on is "1", not the app's order-1, and the purchase is recorded with
        // DCVirtualCurrency under the product name.
        assertEquals("complete 1", result);
        assertTrue(logged("DCVirtualCurrency", "iapId=60 Coins amount=6.5 CNY via 360"));

        // error_code -1 is reported as a cancel, not as an error.
        Matrix.setPayAnswer("{\"error_code\":-1,\"error_msg\":\"cancelled\"}");
        SuperSDK.pay(activity, info, payListener);
        assertEquals("cancel", result);

        Matrix.setPayAnswer("not json");
        SuperSDK.pay(activity, info, payListener);
        assertEquals("error pay data is not valid", result);
    }

    @Test
    public void parserRejectsAnswersWithoutDataOrJson() {
        // Calling the parser directly shows that login answers without data, and text that is not
        // JSON, give null, while error -1 gives a result marked as a user cancel.
        DCQihooDataParser parser = new DCQihooDataParser();
        assertNull(parser.parserLoginData("{\"error\":0}"));
        assertNull(parser.parserLoginData("not json"));
        assertTrue(parser.parserLoginData("{\"error\":-1}").isUserCancel);
        assertNull(parser.parserPayData("not json"));
    }
}
