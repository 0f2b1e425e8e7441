/*
 * Robolectric tests that run account flows through real activities against the stub backend:
 * register, SMS and password login, forgot password, and changing the login password from account
 * safety, plus the toast each form shows for bad input. Each test makes a fresh phone number,
 * seeds the stub with a user when needed, clicks and types through the views, and then waits for a
 * toast, a dialog message or App's login state. The helpers it uses come from AppTestBase.
 */
package com.velvara.gold.app;

import android.view.View;

import com.velvara.gold.app.ui.main.AccountSafetyActivity;
import com.velvara.gold.app.ui.main.ForgetPwdActivity;
import com.velvara.gold.app.ui.main.LoginActivity;
import com.velvara.gold.app.ui.main.LoginPwdActivity;
import com.velvara.gold.app.ui.main.RegisterActivity;
import com.velvara.gold.app.util.Util;
import com.velvara.gold.app.widget.CustomGridView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register, login, forgot password, change login password, and their input rules. */
public class AccountTest extends AppTestBase {

    /**
     * Finds the view by id in the activity and uses the View overload.
     */
    static void clickForToast(android.app.Activity a, int id, String toast) {
        clickForToast(a.findViewById(id), toast);
    }

    static void clickForToast(View v, String toast) {
        // Clears Robolectric's recorded toasts first, so only a toast raised after this click can
        // match.
        org.robolectric.shadows.ShadowToast.reset();
        click(v);
        waitFor("toast " + toast, () -> toast.equals(lastToast()));
    }

    /** Fills LoginActivity's account form and presses its 登录 button. */
    static void accountLogin(LoginActivity login, String account, String pass) {
        // Selects the account radio button first; the SMS path types et_phone and et_code instead.
        click(login, R.id.rb_account);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pass, pass);
        // The login button is found by its label, not an id.
        click(button(login.getWindow().getDecorView(), "登录"));
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        clickForToast(reg, R.id.btn_code, "验证码已发送");
        // Types the code the stub last sent to this phone.
        type(reg, R.id.et_code, stub.lastSms(phone));
        click(reg, R.id.btn_register);
        // The first click with a valid code shows the password step, and the same button then
        // reads 提交.
        waitFor("second step", () -> reg.findViewById(R.id.ll_second_step).getVisibility() == View.VISIBLE);
        assertEquals("提交", text(reg, R.id.btn_register));
        type(reg, R.id.et_pass, PASSWORD);
        type(reg, R.id.et_repass, PASSWORD);
        click(reg, R.id.btn_register);
        // Registering ends logged in as the new phone, with the user stored in the stub and the
        // main screen showing its logged-in view.
        waitFor("login", App::isLogin);
        assertEquals(phone, App.userBean.cellphone);
        assertNotNull(stub.user(phone));
        MainActivity main = follow(reg, MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_logined).getVisibility());
    }

    @Test
    public void registerRulesRefuseBadInput() {
        RegisterActivity reg = launch(RegisterActivity.class);
        clickForToast(reg, R.id.btn_register, "请输入手机号");
        // A 10-digit number, refused when a code is requested.
        type(reg, R.id.et_phone, "2391234567");
        clickForToast(reg, R.id.btn_code, "请输入合法手机号");
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        clickForToast(reg, R.id.btn_register, "请输入验证码");
        clickForToast(reg, R.id.btn_code, "验证码已发送");
        // Picks a code that surely differs from the one sent.
        type(reg, R.id.et_code, stub.lastSms(phone).equals("000000") ? "111111" : "000000");
        clickForToast(reg, R.id.btn_register, "验证码错误");
        type(reg, R.id.et_code, stub.lastSms(phone));
        click(reg, R.id.btn_register);
        waitFor("second step", () -> reg.findViewById(R.id.ll_second_step).getVisibility() == View.VISIBLE);
        clickForToast(reg, R.id.btn_register, "请输入密码");
        // Each password breaks one rule: 7 characters, letters only, digits only, an underscore.
        for (String bad : new String[]{"abc1234", "abcdefgh", "12345678", "abc_12345"}) {
            type(reg, R.id.et_pass, bad);
            type(reg, R.id.et_repass, bad);
            clickForToast(reg, R.id.btn_register, "请输入8-16位数字+字母组合");
        }
        // Sixteen characters, with the repeat differing only in its last digit.
        type(reg, R.id.et_pass, "abcd1234abcd1234");
        type(reg, R.id.et_repass, "abcd1234abcd1235");
        clickForToast(reg, R.id.btn_register, "两次密码输入不一致");
        // Nothing valid was submitted, so there is no session and no stub user.
        assertFalse(App.isLogin());
        assertEquals(null, stub.user(phone));
    }
    @Test
    public void loginWithSmsCodeKeepsSession() {
        String phone = newPhone();
        // Seeds a user whose stored password is Util.toMD5(PASSWORD).
        stub.addUser(phone, Util.toMD5(PASSWORD));
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        clickForToast(login, R.id.btn_code, "验证码已发送");
        type(login, R.id.et_code, stub.lastSms(phone));
        click(button(login.getWindow().getDecorView(), "登录"));
        waitFor("login", App::isLogin);
        follow(login, MainActivity.class);
        String token = App.authorizationToken;
        // Clears the in-memory session and reruns App.onCreate; getting the same token and user
        // back shows the session is restored.
        App.authorizationToken = "";
        App.userBean = null;
        App.getInstance().onCreate();
        assertTrue(App.isLogin());
        assertEquals(token, App.authorizationToken);
        assertEquals(phone, App.userBean.cellphone);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        String phone = newPhone();
        stub.addUser(phone, Util.toMD5(PASSWORD));
        LoginActivity login = launch(LoginActivity.class);
        View go = button(login.getWindow().getDecorView(), "登录");
        clickForToast(go, "请输入手机号");
        clickForToast(login, R.id.btn_code, "请输入手机号");
        type(login, R.id.et_phone, phone);
        clickForToast(go, "请输入验证码");
        // Five digits get the same 验证码错误 toast as a wrong code.
        type(login, R.id.et_code, "12345");
        clickForToast(go, "验证码错误");
        click(login, R.id.rb_account);
        clickForToast(go, "请输入账号");
        type(login, R.id.et_account, phone);
        clickForToast(go, "请输入密码");
        // A well-formed but wrong password gives 密码错误; an unknown account then gives 账号不存在.
        type(login, R.id.et_pass, "abc123456");
        clickForToast(go, "密码错误");
        type(login, R.id.et_account, newPhone());
        clickForToast(go, "账号不存在");
        assertFalse(App.isLogin());
    }

    @Test
    public void forgotPasswordThenLoginWithNewOne() {
        String phone = newPhone();
        stub.addUser(phone, Util.toMD5(PASSWORD));
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_forgetpwd);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.et_phone, phone);
        clickForToast(forget, R.id.btn_code, "验证码已发送");
        type(forget, R.id.et_code, stub.lastSms(phone));
        click(forget, R.id.btn_forgetpwd);
        waitFor("second step", () -> forget.findViewById(R.id.ll_second_step).getVisibility() == View.VISIBLE);
        type(forget, R.id.et_newpass, "new12345");
        // The repeat differs in its last digit first, to hit the mismatch check.
        type(forget, R.id.et_repass, "new12346");
        clickForToast(forget, R.id.btn_forgetpwd, "两次密码输入不一致");
        type(forget, R.id.et_repass, "new12345");
        click(forget, R.id.btn_forgetpwd);
        waitFor("reset", () -> "重置密码成功".equals(dialogMessage()));
        confirmDialog();
        assertTrue(forget.isFinishing());

        // Fresh login screens show the old password is now refused and the new one accepted.
        accountLogin(launch(LoginActivity.class), phone, PASSWORD);
        waitFor("old refused", () -> "密码错误".equals(lastToast()));
        accountLogin(launch(LoginActivity.class), phone, "new12345");
        waitFor("login", App::isLogin);
    }

    @Test
    public void changeLoginPasswordFromAccountSafety() {
        String phone = loginNewUser();
        MainActivity main = launch(MainActivity.class);
        CustomGridView grid = main.findViewById(R.id.cgv_item);
        // Item 4 of the main grid opens AccountSafetyActivity; performItemClick needs a view, so
        // one is built from the adapter.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        AccountSafetyActivity safety = follow(main, AccountSafetyActivity.class);
        click(safety, R.id.rl_login_pwd);
        LoginPwdActivity pwd = follow(safety, LoginPwdActivity.class);
        View commit = button(pwd.getWindow().getDecorView(), "确认修改");
        type(pwd, R.id.et_oldpass, "wrong123");
        type(pwd, R.id.et_newpass, "new12345");
        type(pwd, R.id.et_repass, "new12345");
        // A wrong old password is refused with the new fields already valid.
        clickForToast(commit, "原密码错误");
        type(pwd, R.id.et_oldpass, PASSWORD);
        click(commit);
        waitFor("changed", () -> "密码修改成功".equals(dialogMessage()));
        confirmDialog();
        assertTrue(pwd.isFinishing());

        // Resets the token to empty before logging in again with the new password.
        App.setUserToken("");
        accountLogin(launch(LoginActivity.class), phone, "new12345");
        waitFor("login with new password", App::isLogin);
    }
}
