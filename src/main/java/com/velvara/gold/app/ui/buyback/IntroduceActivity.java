/*
 * Shows the old-gold buyback explanation layout under a fixed title, with no other logic.
 */
package com.velvara.gold.app.ui.buyback;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;

public class IntroduceActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.layout_gold_buy_back_introduce;
    }

    @Override
    public void initViews() {
        viewTitle("旧金回购说明");
    }
}
