/*
 * Settings screen. After a confirmation dialog, logout clears the stored token and user in App,
 * posts the user-change event and returns to MainActivity. onMenu dispatches rows by view id to
 * the contact screen, the app-store listing or the phone dialer.
 */
package com.velvara.gold.app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velvara.gold.app.App;
import com.velvara.gold.app.MainActivity;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.mine.ContactUsActivity;
import com.velvara.gold.app.util.Constant;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.layout_setting;
    }

    @Override
    public void initViews() {
        viewTitle("设置");
    }

    public void onLogout(View view)
    {
        showDialog("温馨提示", "确定退出登录吗?", "确定", new OnDialogListener() {
            @Override
            public void onConfirm() {
                // Both values are cleared before the event is posted, so subscribers see a
                // logged-out state.
                App.setUserToken("");
                App.setUserBean(null);
                EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_CHANGE));
                changeView(MainActivity.class);
            }
        });
    }

    public void onMenu(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_menu_contactus:
                changeView(ContactUsActivity.class);
                break;
            case R.id.rl_menu_cache:
                showToast("清除完成");
                break;
            case R.id.rl_menu_comment:
                try {
                    // If no installed app handles the market URI, startActivity throws
                    // ActivityNotFoundException, which the catch turns into a toast instead of a
                    // crash.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e)
                {
                    Toast.makeText(SettingActivity.this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_menu_hotline:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:075500000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

}
