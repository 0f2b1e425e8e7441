/*
 * Final step of binding a bank card by SMS code. On opening it shows the target phone and
 * immediately requests a code via httpTempCode. Each successful send starts a one-second countdown
 * on btn_code, driven by runnable through mHandler. onCode asks the server to resend to the same
 * phone and then requests the code again. onFinish submits bindId and the typed code, and on
 * success opens MineBankActivity. The bundle from the previous step must carry cellphone, cardNo
 * and bindId.
 */
package com.velvara.gold.app.ui.bank;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardStepThreeActivity extends BaseActivity {

    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.tv_phone_tip) TextView tv_phone_tip;
    @BindView(R.id.btn_code) Button btn_code;
    private Bundle bundle;
    private String cellPhone = "";
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the resend button. The runnable counts it down and resets it once it reaches
     * zero.
     */
    private int seocend = 60;
    /**
     * Each run shows the remaining seconds with the button disabled, then schedules itself one
     * second later. At 0 it re-enables the button with retry text instead of rescheduling.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seocend > 0) {
                btn_code.setEnabled(false);
                btn_code.setText(seocend + "s");
                seocend --;
                mHandler.postDelayed(runnable, 1000);
            }
            else {
                btn_code.setEnabled(true);
                btn_code.setText("重新获取");
                // The counter is reset here, so the next successful send counts down from 90
                // rather than 60.
                seocend = 90;
            }
        }
    };
    @Override
    public int getLayout() {
        return R.layout.layout_bank_add_step_three;
    }

    @Override
    public void initViews() {
        viewTitle("验证手机");

        bundle = getIntent().getBundleExtra(BUNDLE);
        cellPhone = bundle.getString("cellphone");
        tv_phone_tip.setText(String.format(getResources().getString(R.string.bind_card_sms_tip), cellPhone));
        // The code is requested as soon as the screen opens, so the user does not have to tap
        // first.
        httpTempCode();
    }

    private void httpTempCode() {
        showProgress("发送验证码中...");

        Map<String, String> map = new HashMap<>();
        map.put("cardNo", bundle.getString("cardNo"));
        Http.post(Urls.bind_card_temp, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    et_code.setText("");
                    showToast("验证码已发送");

                    // Skips the countdown if the activity is already closing, so no callbacks get
                    // queued against a screen that is going away.
                    if (!isFinishing()) mHandler.post(runnable);
                }
                else {
                    // If the code cannot be sent, the screen closes once the dialog is confirmed.
                    showDialog(msg, new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }
    /**
     * The code is submitted together with bindId, which is taken from the bundle rather than from
     * this screen's response.
     */
    public void onFinish(View v) {
        String code = et_code.getText().toString();

        if (isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("bindId", bundle.getString("bindId"));
        map.put("validatecode", code);

        showProgress("提交中...");
        Http.post(Urls.bind_card_confirm, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    showDialog("绑卡成功", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            changeView(MineBankActivity.class);
                        }
                    });
                }
                else {
                    showToast(msg);
                }
            }
        });

    }

    /**
     * Resend goes through the SMS endpoint with the stored phone and bindId. Only if that succeeds
     * is httpTempCode called, which then restarts the countdown.
     */
    public void onCode(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", cellPhone);
        map.put("id", bundle.getString("bindId"));

        showProgress("发送中...");
        Http.post(Urls.bind_card_sms, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    httpTempCode();
                }
                else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick, so runnable does not touch btn_code after the
        // activity is destroyed.
        mHandler.removeCallbacks(runnable);
    }

    public void onNotCode(View v) {
        showDialog("1.请检查你的手机号是否为发验证码的手机号(核对后四位).\n2.请咨询发卡行核对您的身份信息。", null);
    }
}
