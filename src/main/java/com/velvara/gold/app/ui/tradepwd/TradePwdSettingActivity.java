/*
 * First step of entering a new trade password. The account is shown in a tip and the custom
 * keyboard types into pwd_view. Once the code is complete, it is stored as newTradePwd in the
 * incoming Bundle and TradePwdSettingAgainActivity is opened for confirmation. Keys already in the
 * Bundle, such as isforget or oldTradePwd, travel along unchanged.
 */
package com.velvara.gold.app.ui.tradepwd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

public class TradePwdSettingActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.pwd_view)
    CodeView pwd_view;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboard_view;
    private Bundle bundle;

    @Override
    public int getLayout() {
        return R.layout.layout_trade_pwd_setting;
    }

    @Override
    public void initViews() {
        viewTitle("设置交易密码");
        bundle = getIntent().getBundleExtra(BUNDLE);
        tv_tip.setText(String.format(getResources().getString(R.string.trade_pwd_setting_tip), App.userBean.account));
        keyboard_view.setCodeView(pwd_view);
        pwd_view.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String code) {

            }

            @Override
            public void onComplete(String code) {
                // The screen may be opened with no BUNDLE extra, so a fresh Bundle is made here;
                // isforget then reads back as false on the confirm screen.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("newTradePwd", code);
                changeView(TradePwdSettingAgainActivity.class, bundle, true);
            }
        });
        pwd_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_view.show();
            }
        });
    }
}
