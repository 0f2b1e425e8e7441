/*
 * Shows a notice naming the logged-in account and offers two buttons that both open
 * TradePwdVerifyActivity. The buttons differ only in the isforget flag they pass in a Bundle.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class TradePwdModifyTipActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public int getLayout() {
        return R.layout.layout_trade_pwd_modify_tip;
    }

    @Override
    public void initViews() {
        viewTitle("修改交易密码");
        // The tip resource is a format pattern whose placeholder is filled with
        // App.userBean.account, so userBean must already be set when this screen opens.
        tv_tip.setText(String.format(getResources().getString(R.string.trade_pwd_modify_tip), App.userBean.account));
    }


    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Any view id other than the two buttons is treated like a forgotten password.
        switch (view.getId()) {
            case R.id.btn_remeber:
                bundle.putBoolean("isforget", false);
                break;
            case R.id.btn_forgetpwd:
                bundle.putBoolean("isforget", true);
                break;
            default:
                bundle.putBoolean("isforget", true);
                break;
        }
        changeView(TradePwdVerifyActivity.class, bundle, true);
    }
}
