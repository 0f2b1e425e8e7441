/*
 * Confirms the trade password typed on the previous screen and sends it to the server. The second
 * entry is compared with newTradePwd from the incoming Bundle. A mismatch clears the entry for
 * another try; a match goes to settingPwd, which picks one of three requests. Each request shows a
 * progress indicator and hides it when the HttpListener returns. On code 0 a success dialog
 * appears whose confirm finishes this activity; any other code shows the server message as a
 * toast.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.Util;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TradePwdSettingAgainActivity extends BaseActivity {

    @BindView(R.id.pwd_view)
    CodeView pwd_view;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboard_view;
    private Bundle bundle;

    @Override
    public int getLayout() {
        return R.layout.layout_trade_pwd_setting_again;
    }

    @Override
    public void initViews() {
        viewTitle("设置交易密码");
        bundle = getIntent().getBundleExtra(BUNDLE);
        // Read once and captured by the listener; TradePwdSettingActivity puts this key into the
        // Bundle before opening this screen.
        final String newTradePwd = bundle.getString("newTradePwd");

        keyboard_view.setCodeView(pwd_view);
        pwd_view.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String code) {

            }

            @Override
            public void onComplete(String code) {
                if (!newTradePwd.equals(code)) {
                    showToast("两次交易密码输入不一致");
                    // Clearing the entry lets the user retype the confirmation in place, while the
                    // captured newTradePwd stays the same.
                    pwd_view.setCode("");
                } else {
                    settingPwd(code);
                }
            }
        });

        pwd_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_view.show();
            }
        });
    }


    /**
     * Chooses the request. With isforget true the user came through SMS verification, so a reset
     * is sent. Otherwise, when isEmpty reports oldTradePwd as empty, a first password is set; when
     * it is not empty, the verified old password is replaced. For example, isforget false with a
     * stored oldTradePwd leads to modifyTradePwd.
     */
    private void settingPwd(String pwd) {
        boolean isforget = bundle.getBoolean("isforget");
        if (isforget) {
            this.resetTradePwd(pwd);
        } else {
            String oldTradePwd = bundle.getString("oldTradePwd");
            if (isEmpty(oldTradePwd)) {
                this.setTradePwd(pwd);
            } else {
                this.modifyTradePwd(oldTradePwd, pwd);
            }
        }
    }

    private void resetTradePwd(String pwd) {
        Map<String, String> param = new HashMap<>();
        // Only the Util.toMD5 form of the new password is sent, not the typed digits.
        param.put("newpwd", Util.toMD5(pwd));
        showProgress("重置中...");
        Http.post(Urls.trade_reset,
                param, new HttpListener() {

            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {
                    // Screens subscribed on EventBus to MESSAGE_EVT_USER_UPDATE are told the user
                    // changed; the local userBean is not edited on this path.
                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_UPDATE));
                    showDialog("交易密码重置成功", new BaseActivity.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            TradePwdSettingAgainActivity.this.finish();
                        }
                    });
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void setTradePwd(String pwd) {
        Map<String, String> param = new HashMap<>();
        param.put("tradePwd", Util.toMD5(pwd));
        showProgress("提交中...");
        Http.post(Urls.pwd_trade,
                param, new HttpListener() {

            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                if (code == 0) {

                    // The local user record is marked with isTradePwdYN 1 and stored through
                    // App.setUserBean before the update event is posted. This way listeners that
                    // reread the user already see the new flag.
                    UserBean userBean = App.userBean;
                    userBean.isTradePwdYN = 1;
                    App.setUserBean(userBean);

                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_UPDATE));
                    showDialog("交易密码设置成功", new BaseActivity.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            TradePwdSettingAgainActivity.this.finish();
                        }
                    });
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void modifyTradePwd(String oldTradePwd, String newTradePwd) {
        Map<String, String> param = new HashMap<>();
        // Both values go through Util.toMD5, the same form TradePwdVerifyActivity uses when it
        // verifies the old password.
        param.put("oldTradePwd", Util.toMD5(oldTradePwd));
        param.put("newTradePwd", Util.toMD5(newTradePwd));
        showProgress("修改中...");
        Http.post(Urls.pwd_trade_update,
                param, new HttpListener() {

            @Override
            public void onReturn(int code, String msg, String rows) throws Exception {
                hideProgress();
                // Unlike the set and reset requests, a successful change posts no user update
                // event.
                if (code == 0) {
                    showDialog("交易密码修改成功", new BaseActivity.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            TradePwdSettingAgainActivity.this.finish();
                        }
                    });
                } else {
                    showToast(msg);
                }
            }
        });
    }

}
