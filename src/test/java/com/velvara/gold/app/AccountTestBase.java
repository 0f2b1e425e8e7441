/*
 * Steps for tests of a logged-in user that drive whole screens. identify and setTradePwd each
 * start on a screen already launched, follow the activities it starts, and return only after the
 * user data or the success dialog shows the step took effect. press types through the keypad by
 * key label.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.view.View;

import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.mine.RealNameActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingAgainActivity;

/** Steps the tests of a logged-in user share: login, identity, trade password, typing on the KeyboardView. */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * Passes Util.isIDCard: birth date 19900307, and the weighted sum 190 gives 190 % 11 = 3,
     * whose table entry 9 matches the last digit.
     */
    protected static final String ID_NUMBER = "110105199003071239";

    protected static View view(Activity a, String text) {
        return findByText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the KeyboardView keys: digits, or 'D' for 删除. */
    protected static void press(Activity a, String keys) {
        View kb = a.findViewById(R.id.keyboard_view);
        // Keys are looked up by label inside the keyboard only, so other views with the same text
        // aren't hit.
        for (char c : keys.toCharArray()) click(findByText(kb, c == 'D' ? "删除" : String.valueOf(c)));
    }

    protected RealNameActivity identify(AddRealNameActivity add, String name) {
        type(add, R.id.et_realName, name);
        type(add, R.id.et_credentialNumber, ID_NUMBER);
        click(view(add, "提交认证"));
        // Waits until the next screen has started before following it.
        waitStarted(add);
        RealNameActivity real = follow(add, RealNameActivity.class);
        // Returns only once the refreshed user shows isIdentityYN 1.
        waitFor("user info", () -> App.userBean.isIdentityYN == 1);
        return real;
    }

    protected void setTradePwd(TradePwdSettingActivity set, String pwd) {
        press(set, pwd);
        TradePwdSettingAgainActivity again = follow(set, TradePwdSettingAgainActivity.class);
        // The second screen takes the same password again to confirm it.
        press(again, pwd);
        waitFor("trade password set", () -> "交易密码设置成功".equals(dialogMessage()));
        confirmDialog();
    }
}
