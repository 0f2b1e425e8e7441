/*
 * Help and feedback menu. Five rows open CategoryDetailActivity with a bundle holding a content
 * key under "code" and a display title under "title". The sixth row opens the feedback screen with
 * no extras.
 */
package com.velvara.gold.app.ui.main;

import android.os.Bundle;
import android.view.View;

import com.velvara.gold.app.R;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.mine.CategoryDetailActivity;
import com.velvara.gold.app.ui.mine.FeedBackActivity;

/**
 * 帮助与反馈
 *
 */

public class HelpAndFeedBackActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.layout_help_and_feedback;
    }

    @Override
    public void initViews() {
        viewTitle("帮助与反馈");
    }

    /**
     * The bundle stays null for the feedback row and for any id not listed, and for unlisted ids
     * nothing happens.
     */
    public void onItem(View view){
        Bundle bundle = null;
        // The detail rows differ only in their key and title strings, so adding a topic means
        // another case with its own key and title pair.
        switch (view.getId()){
            case R.id.rl_safety://安全保障
                bundle = new Bundle();
                bundle.putString("code","SafetyGuarantee");
                bundle.putString("title","安全保障");
                changeView(CategoryDetailActivity.class,bundle);
                break;
            case R.id.rl_accountsafety://支付及账户安全
                bundle = new Bundle();
                bundle.putString("code","PaymentSecurity");
                bundle.putString("title","支付及账户安全");
                changeView(CategoryDetailActivity.class,bundle);
                break;
            case R.id.rl_known://一分钟了解金回购
                bundle = new Bundle();
                bundle.putString("code","liaojiejinhuigou");
                bundle.putString("title","一分钟了解金回购");
                changeView(CategoryDetailActivity.class,bundle);
                break;
            case R.id.rl_guide://新手引导
                bundle = new Bundle();
                bundle.putString("code","NoviceGuidance");
                bundle.putString("title","新手引导");
                changeView(CategoryDetailActivity.class,bundle);
                break;
            case R.id.rl_about_us://关于我们
                bundle = new Bundle();
                bundle.putString("code","guanyuwomen");
                bundle.putString("title","关于我们");
                changeView(CategoryDetailActivity.class,bundle);
                break;
            // Feedback passes no bundle and uses the one-argument changeView.
            case R.id.rl_feedback://意见反馈
                changeView(FeedBackActivity.class);
                break;
        }
    }


}
