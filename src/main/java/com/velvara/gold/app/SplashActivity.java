/*
 * Shows the splash layout for three seconds, then opens the main screen if the guide-done
 * preference is set and the guide screen otherwise, with a fade transition.
 */
package com.velvara.gold.app;

import android.os.Handler;

import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.GuideActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.Preference;

/**
 * 闪屏页
 */

public class SplashActivity extends BaseActivity {

    private Handler handler = new Handler();

    @Override
    public int getLayout() {
        return R.layout.layout_splash;
    }

    @Override
    public void initViews() {
        // The preference is read only when the 3000 ms delay ends and defaults to false, so a
        // first run goes to the guide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isGuide = Preference.get(SplashActivity.this, Constant.TAG_IS_GUIDE, false);

                if (isGuide) {
                    changeView(MainActivity.class, null, true);
                } else {
                    changeView(GuideActivity.class, null, true);
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending runnable so that leaving early does not open the next screen from a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

}
