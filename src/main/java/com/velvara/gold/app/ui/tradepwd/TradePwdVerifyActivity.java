/*
 * Checks the user's identity before a new trade password is entered, choosing the method from the
 * isforget flag of the incoming Bundle. With isforget true, the phone block is shown and an SMS
 * code is requested at once; the keyboard feeds code_view, whose complete value is sent for
 * verification. Otherwise the password block is shown and the keyboard feeds pwd_view. Its
 * complete value is checked against the current trade password and, once accepted, kept in the
 * Bundle as oldTradePwd. Either success opens TradePwdSettingActivity with that Bundle; a failure
 * clears the entry and shows the server message.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.App;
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

public class TradePwdVerifyActivity extends BaseActivity {

    @BindView(R.id.keyboard_view)
    KeyboardView keyboard_view;
    @BindView(R.id.layout_phone_verify)
    LinearLayout layout_phone_verify;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.code_view)
    CodeView code_view;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.layout_pwd_verify)
    LinearLayout layout_pwd_verify;
    @BindView(R.id.pwd_view)
    CodeView pwd_view;

    private Bundle bundle;
    /**
     * Sent as cellphone by onCode; it is filled from App.userBean.cellphone only on the SMS path.
     */
    private String phone = "";

    private Handler mHandler = new Handler();
    private int seocend = 60;
    /**
     * Resend countdown: each run shows the remaining seconds on btn_code, decrements the counter
     * and reposts itself one second later while the count is above zero. Starting from 60, the
     * button reads 60s down to 1s over sixty runs. It is then re-enabled with a retry label and
     * the counter is reset for the next request.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seocend > 0) {
                btn_code.setEnabled(false);
                btn_code.setText(seocend + "s");
                seocend--;
                mHandler.postDelayed(runnable, 1000);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("重新获取");
                seocend = 90;
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_trade_pwd_verify;
    }

    @Override
    public void initViews() {
        viewTitle("修改交易密码");
        bundle = getIntent().getBundleExtra(BUNDLE);
        // getBoolean returns false when the key is absent, so a missing flag selects the
        // old-password path.
        boolean isforget = bundle.getBoolean("isforget");
        if (isforget) {
            // 手机验证
            layout_phone_verify.setVisibility(View.VISIBLE);
            layout_pwd_verify.setVisibility(View.GONE);
            phone = App.userBean.cellphone;
            tv_phone.setText(phone);
            keyboard_view.setCodeView(code_view);
            // The first SMS is requested as soon as the screen opens; view is null here, so onCode
            // must not rely on it.
            this.onCode(null);
            code_view.setListener(new CodeView.Listener() {
                @Override
                public void onValueChanged(String code) {

                }

                @Override
                public void onComplete(String code) {
                    TradePwdVerifyActivity.this.phoneVerify(code);
                }
            });
            code_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboard_view.show();
                }
            });
        } else {
            layout_phone_verify.setVisibility(View.GONE);
            layout_pwd_verify.setVisibility(View.VISIBLE);
            keyboard_view.setCodeView(pwd_view);
            pwd_view.setListener(new CodeView.Listener() {
                @Override
                public void onValueChanged(String code) {

                }

                @Override
                public void onComplete(String code) {
                    TradePwdVerifyActivity.this.originPwdVerify(code);
                }
            });
            pwd_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboard_view.show();
                }
            });
        }
    }

    private void phoneVerify(String code) {
        showProgress("检验中...");
        Map<String, String> param = new HashMap<>();
        // The SMS code is sent as typed, whereas passwords go through Util.toMD5.
        param.put("captcha", code);
        Http.post(Urls.trade_sms_verify,
                param, new HttpListener() {

            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {
                    // The Bundle is forwarded unchanged, so isforget stays true and the confirm
                    // screen will send the reset request.
                    changeView(TradePwdSettingActivity.class, bundle, true);
                } else {
                    code_view.setCode("");
                    showToast(msg);
                }
            }
        });
    }

    private void originPwdVerify(final String pwd) {
        showProgress("检验中...");
        Map<String, String> param = new HashMap<>();
        param.put("tradePwd", Util.toMD5(pwd));
        Http.post(Urls.pwd_trade_verify,
                param, new HttpListener() {

            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {
                    // The plain entry is stored, not its Util.toMD5 form.
                    // TradePwdSettingAgainActivity converts it when sending, and the presence of
                    // this key there selects modify over set.
                    bundle.putString("oldTradePwd", pwd);
                    changeView(TradePwdSettingActivity.class, bundle, true);
                } else {
                    // Clearing the entry lets the user retry without reopening the screen.
                    pwd_view.setCode("");
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Requests an SMS code for phone. The countdown starts only on code 0 and only while the
     * activity is not finishing, so a late reply cannot start ticks on a closing screen.
     */
    public void onCode(View view) {
        Map<String, String> param = new HashMap<>();
        param.put("cellphone", phone);
        showProgress("发送验证码中...");
        Http.post(Urls.trade_sms_send,
                param, new HttpListener() {

            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {
                    showToast("验证码已发送");
                    if (!isFinishing()) mHandler.post(runnable);
                } else {
                    showToast(msg);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown posts so the runnable does not touch btn_code after the
        // activity is gone.
        mHandler.removeCallbacks(runnable);
    }
}
