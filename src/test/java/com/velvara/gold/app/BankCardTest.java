package com.velvara.gold.app;

import android.support.v7.widget.RecyclerView;

import com.velvara.gold.app.ui.bank.AddBankCardStepOneActivity;
import com.velvara.gold.app.ui.bank.AddBankCardStepThreeActivity;
import com.velvara.gold.app.ui.bank.AddBankCardStepTwoActivity;
import com.velvara.gold.app.ui.bank.MineBankActivity;
import com.velvara.gold.app.ui.bank.UnBindBankVerifyActivity;
import com.velvara.gold.app.ui.bank.VerifySafetyPwdActivity;
import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards: add through all steps, unbind by long press; identity / trade password gates, wrong trade password. */
public class BankCardTest extends AccountTestBase {

    /**
     * Typed at step one, then searched for as shown text in the card list, both to find the new
     * row and to prove it is gone.
     */
    private static final String CARD = "6217001234567890123";

    /**
     * Fills step one from the card list and returns the password screen it opens; the caller must
     * already have cleared both gates, or the click leads elsewhere.
     */
    private VerifySafetyPwdActivity stepOne(MineBankActivity banks) {
        click(view(banks, "+ 添加银行卡"));
        AddBankCardStepOneActivity one = follow(banks, AddBankCardStepOneActivity.class);
        type(one, R.id.et_name, "王小明");
        type(one, R.id.et_card, CARD);
        click(button(one.getWindow().getDecorView(), "下一步"));
        return follow(one, VerifySafetyPwdActivity.class);
    }

    @Test
    public void addCardThroughAllStepsThenUnbindByLongPress() {
        String phone = loginNewUser();
        identify(launch(AddRealNameActivity.class), "王小明");
        setTradePwd(launch(TradePwdSettingActivity.class), "123456");
        MineBankActivity banks = launch(MineBankActivity.class);
        VerifySafetyPwdActivity pwd = stepOne(banks);
        press(pwd, "123456");
        waitStarted(pwd);
        AddBankCardStepTwoActivity two = follow(pwd, AddBankCardStepTwoActivity.class);
        assertEquals("建设银行", text(two, R.id.tv_bank_name));
        type(two, R.id.et_phone, phone);
        click(button(two.getWindow().getDecorView(), "下一步"));
        waitStarted(two);
        AddBankCardStepThreeActivity three = follow(two, AddBankCardStepThreeActivity.class);
        assertTrue(text(three, R.id.tv_phone_tip).contains(phone));
        waitFor("code sent", () -> "验证码已发送".equals(lastToast()));
        assertEquals("the code comes by SMS alone", "", text(three, R.id.et_code));
        type(three, R.id.et_code, stub.lastSms(phone));
        click(button(three.getWindow().getDecorView(), "完成"));
        waitFor("bound", () -> "绑卡成功".equals(dialogMessage()));
        confirmDialog();
        MineBankActivity list = follow(three, MineBankActivity.class);
        waitFor("card listed", () -> view(list, CARD) != null);
        assertNotNull(view(list, "建设银行"));

        // Holder position 0 is the only card this user has, so its row is the one to long-press.
        RecyclerView rv = list.findViewById(R.id.rv_list);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performLongClick();
        idle();
        assertEquals("确定解绑该银行卡吗?", dialogMessage());
        confirmDialog();
        UnBindBankVerifyActivity unbind = follow(list, UnBindBankVerifyActivity.class);
        // The wrong password goes first, so the later success proves a refusal does not block a
        // retry on the same screen.
        press(unbind, "654321");
        waitFor("refused", () -> "交易密码错误".equals(lastToast()));
        press(unbind, "123456");
        waitFor("unbound", () -> "解绑银行卡成功".equals(dialogMessage()));
        confirmDialog();
        assertTrue(unbind.isFinishing());
        MineBankActivity after = launch(MineBankActivity.class);
        // A fresh list is asserted only once the latest dialog has closed, so the absence of the
        // card is not read before the list has loaded.
        waitFor("list", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(view(after, CARD));
    }

    /**
     * The gates appear in this order: identity first, then the trade password.
     */
    @Test
    public void addCardNeedsIdentityAndTradePasswordAndRefusesWrongOne() {
        loginNewUser();
        MineBankActivity banks = launch(MineBankActivity.class);
        click(view(banks, "+ 添加银行卡"));
        assertEquals("您还没有身份认证", dialogMessage());
        confirmDialog();
        identify(follow(banks, AddRealNameActivity.class), "王小明");
        click(view(banks, "+ 添加银行卡"));
        assertEquals("您还没有设置交易密码", dialogMessage());
        confirmDialog();
        setTradePwd(follow(banks, TradePwdSettingActivity.class), "123456");
        VerifySafetyPwdActivity pwd = stepOne(banks);
        press(pwd, "654321");
        waitFor("refused", () -> "交易密码错误".equals(lastToast()));
        // A refusal starts no screen; only the retry with the right password moves on to step two.
        assertNull(shadowOf(pwd).peekNextStartedActivity());
        press(pwd, "123456");
        waitStarted(pwd);
        follow(pwd, AddBankCardStepTwoActivity.class);
    }
}
