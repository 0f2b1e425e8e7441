/*
 * Confirms unbinding a bank card with the six-digit trade password. initViews reads the card id
 * passed under "id", links the on-screen keyboard to the code view, and opens the keyboard when
 * the code view is tapped. The code view's completion callback sends the entry to unbindCard. On
 * success the screen closes after a dialog; on failure the entry is cleared for another try.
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

public class UnBindBankVerifyActivity extends BaseActivity {

    @BindView(R.id.trade_view)
    CodeView trade_view;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboard_view;

    /**
     * Card id from the caller's bundle, sent unchanged as the "id" parameter of the unbind
     * request.
     */
    private String id;

    @Override
    public int getLayout() {
        return R.layout.layout_bank_unbind_verify;
    }

    @Override
    public void initViews() {
        viewTitle("验证密码");

        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        id = bundle.getString("id");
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
                unbindCard(content);
            }
        });
    }

    private void unbindCard(String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The entered password goes through Util.toMD5 before sending, and the plain entry is not
        // put in the request.
        params.put("tradePwd", Util.toMD5(pwd));

        showProgress("解绑中...");
        Http.post(Urls.unbindCard,
                params, new HttpListener() {
            @Override
            public void onReturn(int res, String msg, String data) throws Exception {
                hideProgress();
                if (res == 0) {
                    showDialog("解绑银行卡成功", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    // Clearing the code lets the user type the password again after a rejected
                    // attempt. The server message is shown as a toast.
                    trade_view.setCode("");
                    showToast(msg);
                }
            }
        });
    }

}
