/*
 * Drives the help-and-feedback screen and two screens launched directly. The first test opens each
 * article row and checks that the CategoryDetailActivity it opens has the right title and HTML. On
 * the first article it also checks that the page's WebViewClient catches a tapped link and loads
 * it itself. It then submits typed feedback, sees it in the stub's feedback list, and checks that
 * confirming the dialog closes the screen. The second test launches BankCardProtocolActivity with
 * no extras, and CategoryListActivity with code and title extras, and waits until its loading
 * dialog closes.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.velvara.gold.app.ui.bank.BankCardProtocolActivity;
import com.velvara.gold.app.ui.main.HelpAndFeedBackActivity;
import com.velvara.gold.app.ui.mine.CategoryDetailActivity;
import com.velvara.gold.app.ui.mine.CategoryListActivity;
import com.velvara.gold.app.ui.mine.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help articles and feedback; the screens nothing starts (BankCardProtocolActivity, CategoryListActivity) open. */
public class HelpTest extends AccountTestBase {

    /**
     * Returns the HTML last passed to the activity's WebView through loadDataWithBaseURL, or null
     * before any such load, so waitFor can poll until the article body arrives.
     */
    private static String page(Activity a) {
        ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        return d == null ? null : d.data;
    }

    @Test
    public void articlesByCodeAndFeedbackSubmit() {
        loginNewUser();
        HelpAndFeedBackActivity help = launch(HelpAndFeedBackActivity.class);
        // rows and pages are parallel arrays: row i must open a page titled pages[i][0] whose body
        // contains pages[i][1], so a new row needs a pair at the same index.
        int[] rows = {R.id.rl_safety, R.id.rl_accountsafety, R.id.rl_known, R.id.rl_guide, R.id.rl_about_us};
        String[][] pages = {{"安全保障", "全程视频验金"}, {"支付及账户安全", "交易密码与短信验证码"},
                {"一分钟了解金回购", "四步完成旧金回购"}, {"新手引导", "完成实名认证后"}, {"关于我们", "专注黄金存储与回购"}};
        for (int i = 0; i < rows.length; i++) {
            String[] p = pages[i];
            click(help, rows[i]);
            CategoryDetailActivity page = follow(help, CategoryDetailActivity.class);
            assertEquals(p[0], text(page, R.id.tv_title));
            // The title is set before the HTML arrives, so the body is awaited on its own; p[0]
            // names the wait if it times out.
            waitFor(p[0], () -> page(page) != null);
            assertTrue(p[0], page(page).contains(p[1]));
            // Only the first article (i == 0) goes on to the link check; every later pass skips
            // it.
            if (i > 0) continue;
            WebView web = page.findViewById(R.id.webview);
            String link = stub.domain() + "/more";
            // True from shouldOverrideUrlLoading means the WebView does not navigate by itself;
            // the next assertion shows the client then loaded that same link.
            assertTrue("a tapped link is loaded once, by the app", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(web).getLastLoadedUrl());
        }
        click(help, R.id.rl_feedback);
        FeedBackActivity feedback = follow(help, FeedBackActivity.class);
        type(feedback, R.id.et_content, "希望增加金条回购");
        click(feedback, R.id.rl_right);
        // Submission is asynchronous, so the success dialog is awaited before the stub is asked
        // for the stored text.
        waitFor("submitted", () -> "提交成功，感谢您的反馈!".equals(dialogMessage()));
        assertTrue(stub.feedbacks().contains("希望增加金条回购"));
        // Confirming the dialog is what finishes the feedback screen, as the next assertion
        // checks.
        confirmDialog();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void unstartedScreensOpenWithTheirExtras() {
        BankCardProtocolActivity protocol = launch(BankCardProtocolActivity.class);
        assertEquals("用户协议", text(protocol, R.id.tv_title));
        waitFor("agreement", () -> page(protocol) != null);
        assertTrue(page(protocol).contains("用户绑定本人名下银行卡"));

        Bundle bundle = new Bundle();
        bundle.putString("code", "NoviceGuidance");
        bundle.putString("title", "新手引导");
        CategoryListActivity list = launch(CategoryListActivity.class, bundle);
        assertEquals("新手引导", text(list, R.id.tv_title));
        // The list screen shows a dialog while it loads its entries; once that dialog closes and
        // the activity is still running, the code and title extras were accepted.
        waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isFinishing());
    }
}
