/*
 * Shows the account-safety screen and routes each row tap to a follow-up screen. For the
 * payment-password row, the target depends on the isTradePwdYN flag of the user in App.userBean,
 * so that bean must be set before the row is tapped.
 */
package com.velvara.gold.app.ui.main;

import android.view.View;

import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdModifyTipActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;

/**
 * 账户安全界面
 *
 */

public class AccountSafetyActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.layout_account_saftey;
    }

    @Override
    public void initViews() {
        viewTitle("账户安全");
    }

    public void onItem(View view) {
        switch (view.getId()) {
            case R.id.rl_login_pwd:
                changeView(LoginPwdActivity.class);
                break;
            case R.id.rl_pay_pwd:
                // Only the value 1 takes the modify path; any other value, including 0, goes to
                // the setting screen.
                if(App.userBean.isTradePwdYN == 1){  //已设置支付密码
                    changeView(TradePwdModifyTipActivity.class);
                }else{
                    changeView(TradePwdSettingActivity.class);
                }
                break;
        }
    }

}
