/*
 * Exercises the trade password screens: setting it, resetting it after an SMS code, changing it
 * after entering the old one, and the rules of the six-digit keypad. Each flow ends either with
 * the backend flag isTradePwdYN or with the next screen being started. The first test runs its
 * three flows in a row on one user, so each password depends on the step before.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvara.gold.app.ui.main.AccountSafetyActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdModifyTipActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingAgainActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdVerifyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade password: set, reset by SMS code, modify; keypad input and mismatch rules. */
public class TradePwdTest extends AccountTestBase {

    /** Types the new password twice, starting from the screen that opened TradePwdSettingActivity. */
    private void enterTwice(Activity from, String pwd, String done) {
        // The tip on the first entry screen must name the logged-in account.
        TradePwdSettingActivity set = follow(from, TradePwdSettingActivity.class);
        assertTrue(text(set, R.id.tv_tip).contains(App.userBean.account));
        press(set, pwd);
        TradePwdSettingAgainActivity again = follow(set, TradePwdSettingAgainActivity.class);
        press(again, pwd);
        // Success shows a dialog whose message is the given done text; confirming it closes the
        // second entry screen.
        waitFor(done, () -> done.equals(dialogMessage()));
        confirmDialog();
        assertTrue(again.isFinishing());
    }

    /**
     * Opens the tip screen from the pay password row; button picks the path, btn_forgetpwd for an
     * SMS code or btn_remeber for the old password.
     */
    private TradePwdVerifyActivity verifyScreen(AccountSafetyActivity safety, int button) {
        click(safety, R.id.rl_pay_pwd);
        TradePwdModifyTipActivity tip = follow(safety, TradePwdModifyTipActivity.class);
        click(tip, button);
        return follow(tip, TradePwdVerifyActivity.class);
    }

    @Test
    public void setResetBySmsAndModify() {
        String phone = loginNewUser();
        AccountSafetyActivity safety = launch(AccountSafetyActivity.class);
        // With no trade password set yet, the row goes straight to the entry screen, which
        // enterTwice then follows from safety.
        click(safety, R.id.rl_pay_pwd);
        enterTwice(safety, "123456", "交易密码设置成功");
        assertEquals(1, stub.user(phone).getIntValue("isTradePwdYN"));

        TradePwdVerifyActivity sms = verifyScreen(safety, R.id.btn_forgetpwd);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.layout_phone_verify).getVisibility());
        assertEquals(phone, text(sms, R.id.tv_phone));
        waitFor("code sent", () -> "验证码已发送".equals(lastToast()));
        // The code typed is the last one the backend generated for this phone.
        press(sms, stub.lastSms(phone));
        waitStarted(sms);
        enterTwice(sms, "111111", "交易密码重置成功");

        // The old password here is 111111, the one set by the reset above.
        TradePwdVerifyActivity old = verifyScreen(safety, R.id.btn_remeber);
        assertEquals(View.VISIBLE, old.findViewById(R.id.layout_pwd_verify).getVisibility());
        press(old, "111111");
        waitStarted(old);
        enterTwice(old, "654321", "交易密码修改成功");

        TradePwdVerifyActivity check = verifyScreen(safety, R.id.btn_remeber);
        press(check, "654321");
        waitStarted(check);
        follow(check, TradePwdSettingActivity.class);
    }

    @Test
    public void keypadCompletesOnceWhenFullAndMismatchOrWrongOldIsRefused() {
        String phone = loginNewUser();
        TradePwdSettingActivity set = launch(TradePwdSettingActivity.class);
        // The expected 456789 below shows that the D presses cleared 123 and that the fourth D,
        // with nothing left to clear, changed nothing. After that, 45678 makes only five digits,
        // so no screen starts yet.
        press(set, "123DDDD45678");
        assertNull(shadowOf(set).peekNextStartedActivity());
        press(set, "9");
        // The sixth digit completes the entry and starts the confirm screen; the new password
        // travels in the bundle extra named bundle.
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals("456789", next.getBundleExtra("bundle").getString("newTradePwd"));
        // A seventh digit after completion must not start a second screen.
        press(set, "1");
        assertNull(shadowOf(set).peekNextStartedActivity());

        TradePwdSettingAgainActivity again = launch(TradePwdSettingAgainActivity.class, next);
        // A second entry that differs is refused with a toast and leaves the backend flag at 0.
        press(again, "456780");
        assertEquals("两次交易密码输入不一致", lastToast());
        assertEquals(0, stub.user(phone).getIntValue("isTradePwdYN"));
        press(again, "456789");
        waitFor("set", () -> "交易密码设置成功".equals(dialogMessage()));

        Bundle remember = new Bundle();
        // isforget false picks the old-password check instead of the SMS one.
        remember.putBoolean("isforget", false);
        TradePwdVerifyActivity verify = launch(TradePwdVerifyActivity.class, remember);
        press(verify, "456780");
        waitFor("refused", () -> "交易密码错误".equals(lastToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        press(verify, "456789");
        waitStarted(verify);
        follow(verify, TradePwdSettingActivity.class);
    }
}
