/*
 * Covers MainActivity as the home screen. Logged out, every entry leads to login and the banners
 * open articles. Logged in, the header shows holdings that can be masked, and messages sync into
 * the local DB. The tests also cover logout through settings, the settings menu intents, and the
 * relogin dialog that a rejected token raises. The last test routes re-entry by the tag_new_intent
 * extra. Tests that must deliver new intents build home() and keep its controller in the home
 * field; destroyHome tears that activity down after each test. started() consumes one started
 * intent per call.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.velvara.gold.app.bean.MessageBean;
import com.velvara.gold.app.db.DBHelper;
import com.velvara.gold.app.ui.main.LoginActivity;
import com.velvara.gold.app.ui.main.SettingActivity;
import com.velvara.gold.app.ui.message.MessageListActivity;
import com.velvara.gold.app.ui.mine.CategoryDetailActivity;
import com.velvara.gold.app.ui.mine.ContactUsActivity;
import com.velvara.gold.app.ui.order.OrderDetailActivity;
import com.velvara.gold.app.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, logout, settings menu, session expiry, MainActivity re-entry routing. */
public class HomeTest extends AppTestBase {

    /**
     * Set only by home(); it stays null in tests that use launch(), and destroyHome then does
     * nothing.
     */
    private ActivityController<MainActivity> home;

    @After
    public void destroyHome() {
        // Runs pause, stop and destroy so the activity built by home() does not outlive its test.
        if (home != null) home.pause().stop().destroy();
    }

    /** A MainActivity whose controller can deliver new intents (singleTask re-entry). */
    private MainActivity home() {
        // setup() takes the activity through create, start and resume; idle() then drains the main
        // looper so startup work has finished before views are read.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return home.get();
    }

    /**
     * Pops the next intent the activity started and returns its target class name, or null when
     * none is pending; because it consumes the intent, each call checks exactly one start.
     */
    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void gridItem(MainActivity main, int pos) {
        CustomGridView grid = main.findViewById(R.id.cgv_item);
        // Builds a fresh adapter view for pos and passes pos as the id as well, so the grid's item
        // listener runs without layout or touch events.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
    }

    @Test
    public void loggedOutHomeShowsPriceArticlesAndAsksLogin() {
        MainActivity main = launch(MainActivity.class);
        // The price loads asynchronously; waiting for the formatted text covers both the fetch and
        // the two-decimal display.
        waitFor("price", () -> "412.35".equals(text(main, R.id.tv_sellingPrice)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_logined).getVisibility());

        // banners and pages are parallel: banner i opens an article titled pages[i][0] whose HTML
        // contains pages[i][1].
        int[] banners = {R.id.iv_NoviceGuidance, R.id.iv_SafetyGuarantee, R.id.iv_liaojiejinhuigou, R.id.iv_Cooperative};
        String[][] pages = {{"新手引导", "注册并完成实名认证后"}, {"安全保障", "全程视频验金"},
                {"一分钟了解金回购", "四步完成旧金回购"}, {"合约商家", "具备资质的黄金珠宝门店"}};
        for (int i = 0; i < banners.length; i++) {
            click(main, banners[i]);
            CategoryDetailActivity page = follow(main, CategoryDetailActivity.class);
            assertEquals(pages[i][0], text(page, R.id.tv_title));
            WebView web = page.findViewById(R.id.webview);
            waitFor("article " + pages[i][0], () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[i][1]));
        }

        // Logged out, each of these entries starts LoginActivity; started() consumes each intent,
        // so every pass sees only its own start.
        for (int id : new int[]{R.id.fl_item_message, R.id.ll_item_deposit, R.id.ll_item_buyback, R.id.ll_item_order,
                R.id.ll_item_transaction_recod, R.id.rl_card, R.id.rl_deposit_history}) {
            click(main, id);
            assertEquals(LoginActivity.class.getName(), started(main));
        }
        // All six grid positions, 0 to 5, are gated on login as well.
        for (int pos = 0; pos < 6; pos++) {
            gridItem(main, pos);
            assertEquals(LoginActivity.class.getName(), started(main));
        }
        // The login entry is found by its text inside the logged-out header rather than by id.
        click(findByText(main.findViewById(R.id.view_unlogin), "登录/注册"));
        follow(main, LoginActivity.class);
    }

    @Test
    public void loggedInHeaderShowsHoldingsMasksAndSyncsMessages() {
        String phone = loginNewUser();
        // The holding is set on the stub before launch so the header reads it: 2.0 × 412.35 gives
        // the 824.70 awaited next, and the weight shows as 2.00.
        stub.user(phone).put("totalGold", 2.0);
        MainActivity main = launch(MainActivity.class);
        waitFor("money", () -> "824.70".equals(text(main, R.id.tv_money)));
        assertEquals("2.00", text(main, R.id.tv_weight));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_logined).getVisibility());
        // The unread dot appears once messages are synced; at that point the local DB holds
        // exactly one row, the welcome message.
        waitFor("unread dot", () -> main.findViewById(R.id.view_msg_unread).getVisibility() == View.VISIBLE);
        List<MessageBean> saved = new ArrayList<>();
        new DBHelper(main).queryListMessage(saved);
        assertEquals(1, saved.size());
        assertEquals("欢迎加入", saved.get(0).title);

        // iv_view switches masking on: weight becomes six asterisks and money four.
        click(main, R.id.iv_view);
        assertEquals("******", text(main, R.id.tv_weight));
        assertEquals("****", text(main, R.id.tv_money));
        // A fresh MainActivity still shows masked values, so the mask choice outlives the activity
        // instance; the price wait then makes sure loading has finished before unmasking.
        MainActivity again = launch(MainActivity.class);
        waitFor("masked after restart", () -> "******".equals(text(again, R.id.tv_weight))
                && "****".equals(text(again, R.id.tv_money)));
        waitFor("price", () -> "412.35".equals(text(again, R.id.tv_sellingPrice)));
        click(again, R.id.iv_view);
        assertEquals("824.70", text(again, R.id.tv_money));

        click(again, R.id.fl_item_message);
        assertEquals(MessageListActivity.class.getName(), started(again));
    }

    @Test
    public void logoutFromSettings() {
        loginNewUser();
        // home() is used so this MainActivity stays alive under settings and its header can be
        // seen switching back to the logged-out view.
        MainActivity main = home();
        // Grid position 5 opens SettingActivity.
        gridItem(main, 5);
        SettingActivity settings = follow(main, SettingActivity.class);
        click(AccountTest.button(settings.getWindow().getDecorView(), "退出登录"));
        assertEquals("确定退出登录吗?", dialogMessage());
        confirmDialog();
        assertFalse(App.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_unlogin).getVisibility());
        // After logout, settings starts MainActivity.
        assertEquals(MainActivity.class.getName(), started(settings));
    }

    @Test
    public void settingsMenuShowsVersionClearsCacheRatesAndDials() {
        // Launched directly, with no login.
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.rl_menu_contactus);
        ContactUsActivity contact = follow(settings, ContactUsActivity.class);
        assertEquals("版本号V1.0.0", text(contact, R.id.tv_version));
        click(settings, R.id.rl_menu_cache);
        assertEquals("清除完成", lastToast());
        click(settings, R.id.rl_menu_comment);
        // Rating opens an ACTION_VIEW intent on the app's market page; the hotline opens the
        // dialer with the number filled in but does not call.
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.velvara.gold.app"), rate.getData());
        click(settings, R.id.rl_menu_hotline);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:075500000000"), dial.getData());
    }

    @Test
    public void staleTokenShowsReloginDialogAndLeadsToLogin() {
        loginNewUser();
        // A second activity is paused and stopped behind home, so the test can check that the
        // relogin dialog is shown only by the screen in front.
        ActivityController<ContactUsActivity> behind = Robolectric.buildActivity(ContactUsActivity.class).setup().pause().stop();
        MainActivity main = home();
        // Swaps in a token the server rejects, then cycles home through pause and resume so it
        // requests again with that token.
        App.authorizationToken = "stale-token";
        home.pause().resume();
        waitFor("relogin dialog", () -> "账号登录过期,请重新登录".equals(dialogMessage()));
        int shown = 0;
        // Counts the showing dialogs whose base context is either of the two activities; exactly
        // one must be showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            Object owner = ((android.content.ContextWrapper) d.getContext()).getBaseContext();
            if (d.isShowing() && (owner == main || owner == behind.get())) shown++;
        }
        behind.destroy();
        assertEquals("one dialog, on the screen in front", 1, shown);
        confirmDialog();
        assertFalse(App.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_unlogin).getVisibility());
        // Confirming the dialog starts MainActivity again with tag_new_intent 400; handing that
        // intent to newIntent runs onNewIntent, which opens login.
        Intent reentry = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reentry.getComponent().getClassName());
        assertEquals(400, reentry.getIntExtra("tag_new_intent", 0));
        home.newIntent(reentry);
        follow(main, LoginActivity.class);
    }

    @Test
    public void reentryRoutesByTag() throws Exception {
        // Reads the launch mode from the manifest. Under LAUNCH_MULTIPLE a start would create a
        // new MainActivity instead of calling onNewIntent, so the routing tested below would never
        // run in the app.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        assertNotEquals("re-entry must reach onNewIntent", ActivityInfo.LAUNCH_MULTIPLE, info.launchMode);
        MainActivity main = home();
        // Tag 200 with an orderId opens OrderDetailActivity, carrying the id inside the "bundle"
        // extra; 300 opens the message list, 400 opens login, and an intent with no tag starts
        // nothing.
        Intent toOrder = new Intent(main, MainActivity.class).putExtra("tag_new_intent", 200).putExtra("orderId", "42");
        home.newIntent(toOrder);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("42", order.getBundleExtra("bundle").getString("orderId"));
        home.newIntent(new Intent(main, MainActivity.class).putExtra("tag_new_intent", 300));
        assertEquals(MessageListActivity.class.getName(), started(main));
        home.newIntent(new Intent(main, MainActivity.class).putExtra("tag_new_intent", 400));
        assertEquals(LoginActivity.class.getName(), started(main));
        home.newIntent(new Intent(main, MainActivity.class));
        assertNull(started(main));
    }
}
