package com.velvara.gold.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvara.gold.app.ui.address.AddressChoiceActivity;
import com.velvara.gold.app.ui.buyback.BondPayActivity;
import com.velvara.gold.app.ui.buyback.BondPayVerifyActivity;
import com.velvara.gold.app.ui.buyback.GoldBuybackActivity;
import com.velvara.gold.app.ui.buyback.GoldJudgeActivity;
import com.velvara.gold.app.ui.buyback.IntroduceActivity;
import com.velvara.gold.app.ui.deposit.AppointSuccessActivity;
import com.velvara.gold.app.ui.deposit.DepositGoldActivity;
import com.velvara.gold.app.ui.deposit.GoldProtocolActivity;
import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.order.ExpressNumberActivity;
import com.velvara.gold.app.ui.order.GoldInspectionActivity;
import com.velvara.gold.app.ui.order.OrderDetailActivity;
import com.velvara.gold.app.ui.order.VideoPlayActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;
import com.velvara.gold.app.util.Util;
import com.velvara.gold.stub.BackendStub;

import java.util.List;
import java.util.function.BooleanSupplier;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deposit, buyback (locked and unlocked), inspection result, with back-office steps between. */
public class GoldTradeTest extends AppTestBase {

    private static final String TRADE_PWD = "135790";
    /**
     * Held so that home() can replace it and the test can deliver a new intent to it; null until
     * home() runs.
     */
    private ActivityController<MainActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void depositFromHomeToCompletion() {
        String phone = loginNewUser();
        stub.addIdentity(phone, "张三", "110101199003070011");
        stub.addAddress(phone, "李四", "北京市朝阳区建国路1号", true);
        stub.addAddress(phone, "王五", "上海市浦东新区世纪大道2号", false);
        MainActivity main = home(() -> App.userBean.isIdentityYN == 1);
        click(main, R.id.ll_item_deposit);
        DepositGoldActivity deposit = follow(main, DepositGoldActivity.class);
        waitFor("default address", () -> text(deposit, R.id.tv_name).equals("李四"));

        // The click goes to the parent of ll_address, not to ll_address itself.
        click((View) deposit.findViewById(R.id.ll_address).getParent());
        AddressChoiceActivity choice = follow(deposit, AddressChoiceActivity.class);
        RecyclerView rv = choice.findViewById(R.id.rv_list);
        waitFor("addresses", () -> rv.getAdapter().getItemCount() == 2);
        // Holder position 1 is the second address added, the non-default one, so the name shown
        // afterwards changes from the default.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item));
        returnResult(deposit, choice);
        assertEquals("王五", text(deposit, R.id.tv_name));

        // Grid position 1 puts 200 in the weight field.
        pick(deposit, 1);
        assertEquals("200", text(deposit, R.id.et_weight));
        agree(deposit, "立即存金", "存金克重不低于100克");
        waitStarted(deposit);
        // The orders list is read only after the next screen has started, by which time the create
        // call has answered.
        JSONObject order = stub.orders(phone).get(0);
        assertEquals(1, order.getIntValue("orderStatus"));
        assertEquals(200.0, order.getDoubleValue("weight"), 0.001);
        assertEquals("王五", order.getString("sendContact"));
        AppointSuccessActivity success = follow(deposit, AppointSuccessActivity.class);
        waitFor("store address", () -> text(success, R.id.tv_store_address).equals("广东省深圳市罗湖区贝丽北路88号黄金大厦1楼"));

        // The order button starts MainActivity with tag_new_intent 200 rather than a new detail
        // screen; the test hands that intent to the live home controller, whose response starts
        // OrderDetailActivity.
        press(success, "查看订单");
        Intent view = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(200, view.getIntExtra("tag_new_intent", 0));
        home.newIntent(view);
        idle();
        OrderDetailActivity detail = follow(main, OrderDetailActivity.class);
        waitFor("order detail", () -> text(detail, R.id.btn_right).equals("填写物流单号"));
        click(detail, R.id.btn_right);
        waybill(follow(detail, ExpressNumberActivity.class), order);

        String id = order.getString("id");
        stub.receiveParcel(id);
        stub.inspect(id, 199.6);
        // The inspection sets 199.6 g, but the screen shows 199.2 g; that same 199.2 later becomes
        // the user's totalGold.
        GoldInspectionActivity inspection = inspection(id, R.id.tv_deposit_weight);
        assertEquals("199.2克", text(inspection, R.id.tv_deposit_weight));
        deal(inspection, "平台将会在1-3个工作日内，将金存入到你的账户，请注意查看账户通知！");
        assertEquals(5, order.getIntValue("orderStatus"));
        stub.complete(id);
        assertEquals(6, order.getIntValue("orderStatus"));
        assertEquals(199.2, stub.user(phone).getDoubleValue("totalGold"), 0.001);
    }

    @Test
    public void depositRulesStopBeforeTheOrder() {
        String phone = loginNewUser();
        DepositGoldActivity deposit = launch(DepositGoldActivity.class);
        press(deposit, "立即存金");
        assertEquals("请输入克重", lastToast());
        type(deposit, R.id.et_weight, "99.999");
        // The typed 99.999 is shown as 99.99, so the field keeps two decimals at most.
        assertEquals("99.99", text(deposit, R.id.et_weight));
        press(deposit, "立即存金");
        assertEquals("请输入大于100克以上的克重", lastToast());
        pick(deposit, 0);
        press(deposit, "立即存金");
        assertEquals("请选择退货地址", lastToast());

        stub.addAddress(phone, "李四", "北京市朝阳区建国路1号", true);
        DepositGoldActivity again = launch(DepositGoldActivity.class);
        waitFor("address", () -> text(again, R.id.tv_name).equals("李四"));
        pick(again, 0);
        press(again, "立即存金");
        assertEquals("您还没有身份认证", dialogMessage());
        confirmDialog();
        follow(again, AddRealNameActivity.class);

        stub.addIdentity(phone, "张三", "110101199003070011");
        home(() -> App.userBean.isIdentityYN == 1);
        DepositGoldActivity third = launch(DepositGoldActivity.class);
        waitFor("address", () -> text(third, R.id.tv_name).equals("李四"));
        pick(third, 0);
        press(third, "立即存金");
        GoldProtocolActivity protocol = follow(third, GoldProtocolActivity.class);
        // Feeds a cancelled result back, as pressing back on the agreement would; nothing may
        // start and no order may exist.
        shadowOf(third).receiveResult(protocol.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(third).getNextStartedActivity());
        assertTrue(stub.orders(phone).isEmpty());

        stub.delayNext("createSaveGoldOrder", 11000);
        agree(third, "立即存金", "存金克重不低于100克");
        waitFor("timed out", () -> "网络错误".equals(lastToast()));
        waitFor("late order", () -> stub.orders(phone).size() == 1);
        assertNull("an order is sent once", shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void lockedBuybackFromHomeToCompletion() {
        String phone = loginNewUser();
        buybackReady(phone);
        stub.setTradePwd(phone, Util.toMD5(TRADE_PWD));
        MainActivity main = home(() -> App.userBean.isTradePwdYN == 1);
        click(main, R.id.ll_item_buyback);
        GoldBuybackActivity buyback = follow(main, GoldBuybackActivity.class);
        press(buyback, "了解旧金回购 >");
        follow(buyback, IntroduceActivity.class);
        // Picks grid position 2 and the jewelry type before asking for a valuation.
        pick(buyback, 2);
        click(buyback, R.id.ll_type_jewelry);
        press(buyback, "立即估价");
        GoldJudgeActivity judge = follow(buyback, GoldJudgeActivity.class);
        waitFor("valuation and address", () -> addressName(judge).equals("李四"));
        // The bond asserted further down, 4023.50, is one tenth of this valuation.
        assertEquals("40235.00", text(judge, R.id.tv_valuation));
        assertEquals(View.VISIBLE, judge.findViewById(R.id.ll_all_banks).getVisibility());
        List<PointValue> points = ((LineChartView) judge.findViewById(R.id.gold_chart))
                .getLineChartData().getLines().get(0).getValues();
        assertEquals(7, points.size());
        assertEquals(BackendStub.PRICE, points.get(6).getY(), 0.01);

        // Turning the lock on changes the agreement text to the bond wording and routes submission
        // through the bond payment.
        click((Switch) judge.findViewById(R.id.switch_lock));
        agree(judge, "提交订单", "锁定报价需支付保证金");
        BondPayActivity bond = follow(judge, BondPayActivity.class);
        waitFor("bond", () -> text(bond, R.id.tv_bond).equals("4023.50"));
        assertEquals("4023.50", text(bond, R.id.tv_pay_bond));
        waitFor("banks", () -> ((AdapterView<?>) bond.findViewById(R.id.clv_bank)).getAdapter().getCount() == 1);
        press(bond, "确认支付");
        waitStarted(bond);
        JSONObject order = stub.orders(phone).get(0);
        // Status 0 while the bond is unpaid; it becomes 1 only after the SMS step.
        assertEquals(0, order.getIntValue("orderStatus"));
        assertEquals(4023.5, order.getDoubleValue("bondAmount"), 0.001);
        BondPayVerifyActivity verify = follow(bond, BondPayVerifyActivity.class);

        // Differs from TRADE_PWD in its last digit; the refusal must come before any SMS is sent
        // to this phone.
        keypad(verify.getWindow().getDecorView(), "135791");
        waitFor("wrong password", () -> "交易密码错误".equals(lastToast()));
        assertNull("no bond SMS", stub.lastSms(phone));
        keypad(verify.getWindow().getDecorView(), TRADE_PWD);
        // The SMS dialog is recognised by its code_view, and its digits are keyed into that
        // dialog's own window.
        waitFor("SMS dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.code_view) != null);
        keypad(ShadowDialog.getLatestDialog().getWindow().getDecorView(), stub.lastSms(phone));
        waitStarted(verify);
        follow(verify, AppointSuccessActivity.class);
        assertEquals(1, order.getIntValue("orderStatus"));

        // AppointSuccessActivity is not followed further, so the waybill screen is launched
        // directly with the order's id.
        waybill(launch(ExpressNumberActivity.class, orderBundle(order)), order);
        String id = order.getString("id");
        stub.receiveParcel(id);
        stub.inspect(id, 99.8);
        GoldInspectionActivity inspection = inspection(id, R.id.tv_totalAmount);
        assertEquals("402.35元", text(inspection, R.id.tv_dealUnitPrice));
        assertEquals("4023.5元", text(inspection, R.id.tv_bondAmount));
        assertEquals("44097.56元", text(inspection, R.id.tv_totalAmount));
        deal(inspection, "平台将会在1-5个工作日内，将钱打到你的收款银行，请注意查看账户通知！");
        stub.complete(id);
        assertEquals(6, order.getIntValue("orderStatus"));
    }

    @Test
    public void buybackRulesStopBeforeTheOrder() {
        String phone = loginNewUser();
        GoldBuybackActivity buyback = launch(GoldBuybackActivity.class);
        press(buyback, "立即估价");
        assertEquals("请输入克重", lastToast());
        type(buyback, R.id.et_weight, "12.5");
        press(buyback, "立即估价");
        Intent toJudge = shadowOf(buyback).getNextStartedActivity();
        assertEquals(1, toJudge.getBundleExtra("bundle").getInt("goldType"));

        GoldJudgeActivity first = launch(GoldJudgeActivity.class, toJudge);
        // 12.5 g gives 5091.88 here, consistent with the 407.35 per gram shown on the unlocked
        // inspection later.
        waitFor("valuation", () -> text(first, R.id.tv_valuation).equals("5091.88"));
        press(first, "提交订单");
        assertEquals("您还没有身份认证", dialogMessage());
        confirmDialog();
        follow(first, AddRealNameActivity.class);
        stub.addIdentity(phone, "张三", "110101199003070011");
        home(() -> App.userBean.isIdentityYN == 1);
        // The checks come in this order: identity, bank card, address, then the trade password
        // after the agreement. Each missing item stops before an order is created.
        press(launch(GoldJudgeActivity.class, toJudge), "提交订单");
        assertEquals("请选择收款银行", lastToast());
        stub.addCard(phone, "6222021234567890123");
        GoldJudgeActivity withCard = launch(GoldJudgeActivity.class, toJudge);
        waitFor("banks", () -> withCard.findViewById(R.id.ll_all_banks).getVisibility() == View.VISIBLE);
        press(withCard, "提交订单");
        assertEquals("请选择收货地址", lastToast());
        stub.addAddress(phone, "李四", "北京市朝阳区建国路1号", false);
        GoldJudgeActivity judge = launch(GoldJudgeActivity.class, toJudge);
        waitFor("address", () -> addressName(judge).equals("李四"));
        click((Switch) judge.findViewById(R.id.switch_lock));
        agree(judge, "提交订单", "回购协议");
        assertEquals("您还没有设置交易密码", dialogMessage());
        confirmDialog();
        follow(judge, TradePwdSettingActivity.class);
        assertTrue(stub.orders(phone).isEmpty());
    }

    @Test
    public void unlockedBuybackInspectionRefusedOrFailed() {
        String phone = loginNewUser();
        buybackReady(phone);
        home(() -> App.userBean.isIdentityYN == 1);
        Bundle b = new Bundle();
        b.putFloat("weight", 50f);
        b.putInt("goldType", 1);
        // Builds the valuation bundle directly, with 50 g and goldType 1, skipping the buyback
        // form; the lock switch stays off.
        GoldJudgeActivity judge = launch(GoldJudgeActivity.class, b);
        waitFor("address", () -> addressName(judge).equals("李四"));
        agree(judge, "提交订单", "回购协议");
        waitStarted(judge);
        follow(judge, AppointSuccessActivity.class);
        press(judge, "提交订单");
        waitStarted(judge);
        assertEquals(2, stub.orders(phone).size());
        JSONObject refused = stub.orders(phone).get(1), failed = stub.orders(phone).get(0);
        assertEquals(1, refused.getIntValue("orderStatus"));
        assertEquals(0, refused.getIntValue("lockPrice"));

        // Both orders are given a waybill and marked received before either is inspected.
        for (JSONObject o : new JSONObject[]{refused, failed}) {
            waybill(launch(ExpressNumberActivity.class, orderBundle(o)), o);
            stub.receiveParcel(o.getString("id"));
        }
        stub.inspect(refused.getString("id"), 50);
        GoldInspectionActivity inspection = inspection(refused.getString("id"), R.id.tv_dealUnitPrice);
        assertEquals("407.35元", text(inspection, R.id.tv_dealUnitPrice));
        press(inspection, "查看验金视频 >");
        VideoPlayActivity video = follow(inspection, VideoPlayActivity.class);
        assertEquals(stub.domain() + "/files/inspection.mp4", video.getIntent().getBundleExtra("bundle").getString("url"));
        click(inspection, R.id.btn_cancel);
        assertEquals("确定取消吗?", dialogMessage());
        confirmDialog();
        waitFor("refused", () -> "你已成功取消本次黄金交易，平台将于3个工作日内，发起退货，请注意查收！".equals(dialogMessage()));
        assertEquals(7, refused.getIntValue("orderStatus"));
        // Reopened after the refusal, the screen shows neither the deal buttons nor the success
        // panel.
        GoldInspectionActivity reopened = inspection(refused.getString("id"), R.id.tv_testGoldResult);
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_operation).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_buyback_success).getVisibility());

        // The third argument makes the inspection fail with that reason; the order then ends at
        // status 7 without any user action.
        stub.inspect(failed.getString("id"), 50, "非足金");
        GoldInspectionActivity fail = inspection(failed.getString("id"), R.id.tv_testGoldResult);
        assertEquals("失败", text(fail, R.id.tv_testGoldResult));
        assertEquals("非足金", text(fail, R.id.tv_failReason));
        assertEquals(View.VISIBLE, fail.findViewById(R.id.ll_test_fail).getVisibility());
        assertEquals(View.GONE, fail.findViewById(R.id.ll_operation).getVisibility());
        assertEquals(7, failed.getIntValue("orderStatus"));
    }

    /** Identity, a default address and a bank card: what a buyback order needs before it goes out. */
    private static void buybackReady(String phone) {
        stub.addIdentity(phone, "张三", "110101199003070011");
        stub.addAddress(phone, "李四", "北京市朝阳区建国路1号", true);
        stub.addCard(phone, "6222021234567890123");
    }

    /**
     * Reads the name inside the ll_address block specifically, rather than the first tv_name in
     * the window.
     */
    private static String addressName(Activity a) {
        return ((TextView) a.findViewById(R.id.ll_address).findViewById(R.id.tv_name)).getText().toString();
    }

    private MainActivity home(BooleanSupplier userLoaded) {
        if (home != null) home.pause().stop().destroy();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("user info", userLoaded);
        return home.get();
    }

    /** Clicks the submit button, accepts the agreement page (checking its text) and hands its result back. */
    private void agree(Activity from, String button, String agreementText) {
        press(from, button);
        GoldProtocolActivity protocol = follow(from, GoldProtocolActivity.class);
        // The agreement text arrives later through loadDataWithBaseURL, so this polls the
        // WebView's last load until it contains the expected words.
        waitFor("agreement", () -> {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d =
                    shadowOf((android.webkit.WebView) protocol.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
            return d != null && d.data.contains(agreementText);
        });
        press(protocol, "我已阅读并同意");
        assertTrue(protocol.isFinishing());
        returnResult(from, protocol);
    }

    /**
     * Activities built one by one do not deliver results to each other. This passes the finished
     * screen's own intent, which follow() launched it with and which matches the request its
     * caller made, so the caller's onActivityResult runs with the recorded code and data.
     */
    private static void returnResult(Activity to, Activity finished) {
        ShadowActivity s = shadowOf(finished);
        shadowOf(to).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        idle();
    }

    private void waybill(ExpressNumberActivity express, JSONObject order) {
        waitFor("store", () -> text(express, R.id.tv_store_name).equals("维瓦拉黄金深圳门店"));
        String no = "SF" + order.getString("id") + "0001";
        type(express, R.id.et_waybillNo, no);
        press(express, "提交");
        waitFor("waybill saved", () -> "提交物流单号成功".equals(dialogMessage()));
        confirmDialog();
        assertTrue(express.isFinishing());
        // After the waybill, the order stands at status 2 and holds the typed number.
        assertEquals(2, order.getIntValue("orderStatus"));
        assertEquals(no, order.getString("waybillNo"));
    }

    /**
     * shownId names a view that stays empty until the inspection answer arrives; each caller picks
     * one that this order's case fills.
     */
    private GoldInspectionActivity inspection(String orderId, int shownId) {
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        GoldInspectionActivity a = launch(GoldInspectionActivity.class, b);
        waitFor("inspection", () -> !text(a, shownId).isEmpty());
        return a;
    }

    private static void deal(GoldInspectionActivity inspection, String message) {
        // The deal buttons must be visible before btn_ok is clicked.
        assertEquals(View.VISIBLE, inspection.findViewById(R.id.ll_operation).getVisibility());
        click(inspection, R.id.btn_ok);
        assertEquals("确定成交吗?", dialogMessage());
        confirmDialog();
        // The final message differs between deposit and buyback, so the caller passes the one its
        // order should show.
        waitFor("deal", () -> message.equals(dialogMessage()));
    }

    private static Bundle orderBundle(JSONObject order) {
        Bundle b = new Bundle();
        b.putString("orderId", order.getString("id"));
        return b;
    }

    /**
     * The argument serves as the child index, position and id alike; for example, position 1 on
     * the deposit grid gives 200 in the weight field.
     */
    private static void pick(Activity a, int gram) {
        AdapterView<?> grid = a.findViewById(R.id.cgv_item);
        grid.performItemClick(grid.getChildAt(gram), gram, gram);
    }

    private static void keypad(View root, String digits) {
        // Clicks, for each character, the first TextView under root whose text is that digit. A
        // missing key fails through click's null check.
        for (char c : digits.toCharArray()) click(findByText(root, String.valueOf(c)));
    }

    /**
     * Clicks the first TextView anywhere in the window whose text equals label exactly.
     */
    private static void press(Activity a, String label) {
        click(findByText(a.getWindow().getDecorView(), label));
    }
}
