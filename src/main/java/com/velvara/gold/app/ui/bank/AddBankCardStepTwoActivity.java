/*
 * Bank-card step that verifies the reserved phone number. It shows the bank name from the incoming
 * bundle and checks the typed phone. It then posts the phone with bindId to the SMS endpoint and,
 * on success, forwards the same bundle plus the phone to AddBankCardStepThreeActivity.
 */
package com.velvara.gold.app.ui.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardStepTwoActivity extends BaseActivity {

    @BindView(R.id.tv_bank_name) TextView tv_bank_name;
    @BindView(R.id.et_phone) EditText et_phone;
    private Bundle bundle;

    @Override
    public int getLayout() {
        return R.layout.layout_bank_add_step_two;
    }

    @Override
    public void initViews() {
        viewTitle("验证信息");
        bundle = getIntent().getBundleExtra(BUNDLE);
        tv_bank_name.setText(bundle.getString("bankName"));

    }

    public void onNext(View v) {
        final String phone = et_phone.getText().toString();
        if (isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Accepts only 11 characters starting with "1". For example, "13800000000" passes, while
        // "2380000000" fails on both the length and the prefix.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            showToast("请输入合法手机号");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        map.put("id", bundle.getString("bindId"));

        showProgress("校验中...");
        LogUtil.e("==map = " + map.toString());
        Http.post(Urls.bind_card_sms, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    // The phone is added to the bundle that came in, so the next step receives
                    // cellphone together with the bindId and cardNo already in it.
                    bundle.putString("cellphone", phone);
                    changeView(AddBankCardStepThreeActivity.class, bundle);
                }
                else {
                    showToast(msg);
                }
            }
        });
    }
}
