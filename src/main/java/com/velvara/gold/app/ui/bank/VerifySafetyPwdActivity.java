/*
 * Verifies the trade password as one step of binding a new card. The incoming bundle must carry
 * "cardNo", and the server checks the six-digit entry together with that card number. On success
 * the response's bankName, bindId and cardName are added to the same bundle, which goes on to
 * AddBankCardStepTwoActivity while this screen closes. On failure the entry is cleared and the
 * message shown.
 */
package com.velvara.gold.app.ui.bank;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Util;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑卡 验证交易密码
 */
public class VerifySafetyPwdActivity extends BaseActivity {

    @BindView(R.id.trade_view)
    CodeView trade_view;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboard_view;

    /**
     * Bundle received from the caller and reused for the next step, so every key it already holds
     * is forwarded along with the three added here.
     */
    private Bundle bundle;

    @Override
    public int getLayout() {
        return R.layout.layout_verify_safety_pwd;
    }

    @Override
    public void initViews() {
        viewTitle("验证密码");
        bundle = getIntent().getBundleExtra(BUNDLE);
        trade_view.setShowType(2);
        trade_view.setLength(6);
        keyboard_view.setCodeView(trade_view);
        trade_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_view.show();
            }
        });
        trade_view.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String content) {

            }

            @Override
            public void onComplete(String content) {
                verifyTradewPwd(content);
            }
        });
    }

    //验证交易密码
    private void verifyTradewPwd(String pwd) {
        showProgress("校验中...");
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", bundle.getString("cardNo"));
        params.put("tradePwd", Util.toMD5(pwd));
        Http.post(Urls.bind_card_pwd,
                params, new HttpListener() {
            @Override
            public void onReturn(int res, String msg, String data) throws Exception {
                hideProgress();
                if (res == 0) {
                    // optString gives an empty string for any missing key, so step two always
                    // receives all three entries.
                    JSONObject dataObj = new JSONObject(data);
                    bundle.putString("bankName", dataObj.optString("bankName"));
                    bundle.putString("bindId", dataObj.optString("bindId"));
                    bundle.putString("cardName", dataObj.optString("cardName"));
                    changeView(AddBankCardStepTwoActivity.class, bundle);
                    // Finishing after starting step two removes this screen from the back stack,
                    // so going back from step two skips the password entry.
                    finish();
                } else {
                    trade_view.setCode("");
                    showToast(msg);
                }
            }
        });
    }

}
