/*
 * First step of adding a bank card. It collects the cardholder name and card number, and after a
 * non-empty check on each it passes them on to VerifySafetyPwdActivity.
 */
package com.velvara.gold.app.ui.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class AddBankCardStepOneActivity extends BaseActivity {

    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_card) EditText et_card;
    @Override
    public int getLayout() {
        return R.layout.layout_bank_add_step_one;
    }

    @Override
    public void initViews() {
        viewTitle("添加银行卡");
    }

    public void onNext(View v) {
        String name = et_name.getText().toString();
        if (isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        String cardid = et_card.getText().toString();
        if (isEmpty(cardid)) {
            showToast("请输入银行卡号");
            return;
        }

        // The keys "name" and "cardNo" are what the next screen receives. Nothing is sent to the
        // server at this step.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("cardNo", cardid);
        changeView(VerifySafetyPwdActivity.class, bundle);
    }
}
