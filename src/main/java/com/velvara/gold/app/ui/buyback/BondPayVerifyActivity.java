/*
 * Runs the two-step check that confirms a deposit payment for the order whose id arrives in the
 * bundle. A six-digit trade password typed on the custom keyboard is hashed and sent to the
 * server, and a success returns a serial number and opens a full-screen dialog asking for an SMS
 * code. The dialog's resend button requests a new code, and each reply replaces the serial number;
 * a completed code is checked together with the latest serial number. A Handler-driven countdown
 * keeps the resend button disabled meanwhile, and success opens AppointSuccessActivity with the
 * order id.
 */
package com.velvara.gold.app.ui.buyback;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.App;
import com.velvara.gold.app.MainActivity;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.deposit.AppointSuccessActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdVerifyActivity;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.util.Util;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.DiyDialog;
import com.velvara.gold.app.widget.KeyboardView;

import java.util.HashMap;
import java.util.Map;

/**
 * 保证金支付校验
 */
public class BondPayVerifyActivity extends BaseActivity implements View.OnClickListener {

    //保证金支付密码
    @BindView(R.id.trade_view)
    CodeView trade_view;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboard_view;

    /**
     * The resend button, code view and keyboard live in the SMS dialog, so they stay null until
     * popSmsCodeVerify builds it.
     */
    private Button btn_code;
    //验证码
    private CodeView code_view;
    private KeyboardView code_keyboard;

    private String orderId;
    /**
     * Server token for the SMS step; empty until the password passes, then replaced by each resend
     * reply.
     */
    private String serialNumber = "";
    private DiyDialog diyDialog = null;
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown: 60 for the first run, 90 for every run after it.
     */
    private int seocend = 60;

    /**
     * Ticks once a second: starting at 60 the button shows 60s, 59s and so on down to 1s, and on
     * the next tick it is enabled as a retry button and seocend is reset for the next send.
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
        return R.layout.layout_bond_pay_verify;
    }

    @Override
    public void initViews() {
        viewTitle("支付校验");
        orderId = getIntent().getBundleExtra(BUNDLE).getString("orderId");

        // Six digits in display style 2; entering the sixth fires onComplete, which starts the
        // password check.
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
            public void onValueChanged(String result) {

            }

            @Override
            public void onComplete(String result) {
                verifyTradewPwd(result);
            }
        });
    }

    private void verifyTradewPwd(String tradePwd) {
        showProgress("校验中...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        // The password is sent only as its MD5 hash.
        map.put("tradePwd", Util.toMD5(tradePwd));
        String url = Urls.pwdTradeValidate + "/"
                + orderId;
        Http.post(url, map, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                LogUtil.e("==data==" + data);
                // The success body is the serial number; a failure clears the boxes so the
                // password can be typed again.
                if (code == 0) {
                    serialNumber = data;
                    LogUtil.e("==serialNumber==" + data);
                    popSmsCodeVerify();
                } else {
                    trade_view.setCode("");
                    showToast(msg);
                }
            }
        });
    }

    private void popSmsCodeVerify() {

        // A new dialog is built on each successful password check and kept in diyDialog so the
        // code check can dismiss it.
        diyDialog = new DiyDialog(this, R.layout.layout_dialog_pay_sms_code);
        btn_code = findView(diyDialog, R.id.btn_code);
        code_view = findView(diyDialog, R.id.code_view);
        code_keyboard = findView(diyDialog, R.id.keyboard_view);
        code_view.setShowType(1);
        code_view.setLength(6);
        code_keyboard.setCodeView(code_view);
        code_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_keyboard.show();
            }
        });
        code_view.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String result) {

            }

            @Override
            public void onComplete(String result) {
                verifyCodeSms(result);
            }
        });
        TextView tv_phone = findView(diyDialog, R.id.tv_phone);
        // Shows the signed-in user's phone number from App.userBean; a null userBean would throw
        // here.
        UserBean userBean = App.userBean;
        tv_phone.setText(userBean.cellphone);
        btn_code.setOnClickListener(this);
        findView(diyDialog, R.id.iv_close).setOnClickListener(this);
        // Stretches the dialog to fill the screen.
        Window window = diyDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        diyDialog.show();
        // Starts the countdown as soon as the dialog shows, so the resend button stays disabled
        // until it ends.
        mHandler.post(runnable);
    }

    //获取验证码
    private void onCode() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderId", orderId);
        param.put("serialNumber", serialNumber);
        showProgress("发送中...");
        String url = Urls.pushVerifyCode + "/"
                + orderId;
        Http.post(url, param, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {
                    serialNumber = rows;
                    showToast("验证码已发送");
                    // Restarts the countdown only while the activity is not finishing, since the
                    // reply can arrive after that has begun.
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
        // Drops pending ticks so the runnable stops touching btn_code once the activity is gone.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                onCode();
                break;
            case R.id.iv_close:
                // Closing the dialog asks for confirmation, then goes to MainActivity rather than
                // back to the previous screen.
                showTip("未完成支付，确认退出吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        changeView(MainActivity.class);
                    }
                });
                break;
        }
    }

    //校验验证码
    private void verifyCodeSms(String code) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderId", orderId);
        param.put("verifyCode", code);
        // Sends the serial number from the most recent password check or resend reply together
        // with the typed code.
        param.put("serialNumber", serialNumber);
        LogUtil.e("==param== orderId=" + orderId);
        showProgress("验证中...");
        String url = Urls.checkVerifyCode + "/"
                + orderId;
        Http.post(url, param, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {
                    if (diyDialog != null) {
                        diyDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    changeView(AppointSuccessActivity.class, bundle);

                } else {
                    // A wrong code clears the boxes for another try, and the dialog stays open.
                    code_view.setCode("");
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onBack(View v) {
        // Back asks before leaving and, like the dialog's close button, goes to MainActivity.
        showTip("未完成支付，确认退出吗?", new OnDialogListener() {
            @Override
            public void onConfirm() {
                changeView(MainActivity.class);
            }
        });
    }

    public void onForgetPwd(View v) {
        //忘记密码
        Bundle bundle = new Bundle();
        bundle.putBoolean("isforget", true);
        // Opens the trade-password screen with isforget set to true.
        changeView(TradePwdVerifyActivity.class, bundle, true);
    }
}
