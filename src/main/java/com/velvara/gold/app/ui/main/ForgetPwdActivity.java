/*
 * Resets a forgotten login password in two steps on one screen. onCode requests an SMS code and
 * starts a countdown on the code button. The first onForget call verifies the phone and code and
 * swaps the visible panel, and the next call sends the new password. The isSecondStep flag, set
 * only after the server accepts the code, decides which branch onForget runs, so the reset request
 * cannot go out before verification succeeds. The countdown runnable shares mHandler with
 * onDestroy, which removes it.
 */
package com.velvara.gold.app.ui.main;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 *
 */

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_newpass)
    EditText et_newpass;
    @BindView(R.id.et_repass)
    EditText et_repass;
    @BindView(R.id.ll_first_step)
    LinearLayout ll_first_step;
    @BindView(R.id.ll_second_step)
    LinearLayout ll_second_step;
    @BindView(R.id.btn_forgetpwd)
    Button btn_forgetpwd;
    /**
     * False until the verify call returns code 0; no path sets it back to false.
     */
    private boolean isSecondStep = false;
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the code button; the runnable decrements it on each tick.
     */
    private int seocend = 60;//60s
    /**
     * Each tick disables the button, shows the current value, decrements it and reposts itself one
     * second later. Starting from 60, it shows 60s down to 1s over 60 ticks, then re-enables the
     * button with the retry text and re-arms the counter.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(seocend>0) {
                btn_code.setEnabled(false);
                btn_code.setText((seocend--)+"s");
                mHandler.postDelayed(this,1000);
            }else{
                btn_code.setEnabled(true);
                btn_code.setText("重新获取");
                seocend = 90;
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_forget_pwd;
    }

    @Override
    public void initViews() {

    }

    public void onCode(View view){
        final String phone = et_phone.getText().toString();
        if(isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        // Accepts only 11 characters beginning with 1; a 10-digit string, or one beginning with 2,
        // is rejected before any request is made.
        if(phone.length()!=11||!phone.startsWith("1")){
            showToast("请输入合法手机号");
            return;
        }
        Map<String,String> param = new HashMap<>();
        param.put("cellphone",phone);
        showProgress("发送中...");
        Http.post(Urls.findpwd_sms_send
                , param, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws Exception {
                        hideProgress();
                        if(code==0){
                            showToast("验证码已发送");
                            // Skips the countdown if the activity is already closing when the
                            // response arrives, so no ticks are posted against a finishing screen.
                            if (!isFinishing()) mHandler.post(runnable);

                        }else{
                            showToast(message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable, which touches the button, stops firing once the
        // activity is gone.
        mHandler.removeCallbacks(runnable);//防止内存泄露
    }

    public void onForget(View view){
        if(isSecondStep){
            final String pass = et_newpass.getText().toString();
            if(isEmpty(pass)){
                showToast("请输入密码");
                return;
            }

            String repass = et_repass.getText().toString();
            if(!repass.equals(pass)){
                showToast("两次密码输入不一致");
                return;
            }
            // The phone is read from the field again, so the value sent is whatever the field
            // holds now, not one saved at verification.
            String phone = et_phone.getText().toString();
            Map<String,String> param = new HashMap<>();
            param.put("cellphone",phone);
            // Both the password and its confirmation go through Util.toMD5; they were already
            // checked equal, so the two values match.
            param.put("newpwd",Util.toMD5(pass));
            param.put("confirmpwd",Util.toMD5(repass));

            showProgress("重置中...");
            Http.post(Urls.findpwd_resetpwd
                    , param, new HttpListener() {
                        @Override
                        public void onReturn(int code, String message, String data) throws Exception {
                            hideProgress();
                            if(code==0){
                                // The screen closes only after the user confirms the success
                                // dialog.
                                showDialog("重置密码成功", new OnDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });

                            }else{
                                showToast(message);
                            }
                        }
                    });

        }else{
            // First step: the same phone checks as onCode, plus a non-empty code.
            final String phone = et_phone.getText().toString();
            if(isEmpty(phone)){
                showToast("请输入手机号");
                return;
            }
            if(phone.length()!=11||!phone.startsWith("1")){
                showToast("请输入合法手机号");
                return;
            }
            String code = et_code.getText().toString();
            if(isEmpty(code)){
                showToast("请输入验证码");
                return;
            }
            Map<String,String> param = new HashMap<>();
            param.put("cellphone",phone);
            param.put("captcha",code);
            showProgress("验证中...");
            Http.post(Urls.findpwd_sms_verify
                    , param, new HttpListener() {
                        @Override
                        public void onReturn(int code, String message, String data) throws Exception {
                            hideProgress();
                            if(code==0){
                                // On success the code panel is hidden, the password panel is shown
                                // and the button is relabelled, so the same button drives the next
                                // step.
                                ll_second_step.setVisibility(View.VISIBLE);
                                ll_first_step.setVisibility(View.GONE);
                                btn_forgetpwd.setText("提交");
                                isSecondStep = true;
                            }else{
                                showToast(message);
                            }
                        }
                    });
        }
    }

}
