/*
 * Exercises the order list, order detail and logistics screens against orders that order() drives
 * to chosen statuses, and reads the order back from the stub with stored(). The list tests cover
 * the row buttons and refresh, paging (with pageNum read by reflection), the button labels for
 * every status, and the status and type filters used together. The detail test checks the action
 * each status offers: a refused cancel on a stale screen, a successful cancel, confirming receipt,
 * and a missing order. The logistics test checks that routes are shown newest first.
 */
package com.velvara.gold.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.ui.buyback.BondPayVerifyActivity;
import com.velvara.gold.app.ui.order.ExpressActivity;
import com.velvara.gold.app.ui.order.ExpressNumberActivity;
import com.velvara.gold.app.ui.order.GoldInspectionActivity;
import com.velvara.gold.app.ui.order.OrderActivity;
import com.velvara.gold.app.ui.order.OrderDetailActivity;
import com.velvara.gold.app.util.Constant;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders (list, paging, filters, refresh, row and detail actions) and logistics. */
public class OrdersTest extends OrderTestBase {

    /**
     * Wraps an id as the "orderId" extra for launching OrderDetailActivity; it overloads the
     * inherited order(phone, type, status, tradeTime).
     */
    private static Bundle order(String id) {
        Bundle b = new Bundle();
        b.putString("orderId", id);
        return b;
    }

    @Test
    public void listFillsWaybillCancelsConfirmsAndRefreshes() {
        String phone = loginNewUser();
        // a and b are type 1 at status 1, c is type 2 at status 8; the list shows newest first, so
        // the rows are c, b, a.
        String a = order(phone, 1, 1, 0), b = order(phone, 1, 1, 0), c = order(phone, 2, 8, 0);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_item_order);
        OrderActivity list = follow(main, OrderActivity.class);
        waitFor("orders", () -> rows(list) == 3);

        // Row 0 is c; its right button confirms receipt, which moves status 8 to 9.
        click(row(list, 0).findViewById(R.id.btn_right));
        assertEquals("确定已经收到货吗?", dialogMessage());
        confirmDialog();
        waitFor("received", () -> "已退货".equals(text(row(list, 0), R.id.tv_status)));
        assertEquals(9, stored(phone, c).getIntValue("orderStatus"));

        // Row 1 is b; cancelling moves it to status 10 and hides its operation bar.
        click(row(list, 1).findViewById(R.id.btn_left));
        assertEquals("确定取消订单吗?", dialogMessage());
        confirmDialog();
        waitFor("cancelled", () -> "已取消".equals(text(row(list, 1), R.id.tv_status)));
        assertEquals("取消成功", lastToast());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_operation).getVisibility());
        assertEquals(10, stored(phone, b).getIntValue("orderStatus"));

        assertEquals("存金", text(row(list, 2), R.id.tv_type));
        // Row 2 is a; its right button opens the waybill form, and submitting stores the number on
        // a and moves the row to in transit.
        click(row(list, 2).findViewById(R.id.btn_right));
        ExpressNumberActivity waybill = follow(list, ExpressNumberActivity.class);
        waitFor("store", () -> text(waybill, R.id.tv_store_address).contains("黄金大厦"));
        type(waybill, R.id.et_waybillNo, "SF123456");
        click(button(waybill.getWindow().getDecorView(), "提交"));
        waitFor("waybill saved", () -> "提交物流单号成功".equals(dialogMessage()));
        confirmDialog();
        assertTrue(waybill.isFinishing());
        waitFor("in transit", () -> "运输中".equals(text(row(list, 2), R.id.tv_status)));
        assertEquals("SF123456", stored(phone, a).getString("waybillNo"));

        // receiveParcel changes only the stub's state; onRefresh is called directly to reload,
        // after which the row shows the awaiting-inspection status and the detail shows the
        // waybill.
        stub.receiveParcel(a);
        list.onRefresh();
        waitFor("refreshed", () -> "待验金".equals(text(row(list, 2), R.id.tv_status)));
        click(row(list, 2));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_order_status).equals("待验金"));
        assertEquals("SF123456", text(detail, R.id.tv_waybillNo));
    }

    @Test
    public void rowButtonsFollowStatusAcrossPagesUntilTheEnd() throws Exception {
        String phone = loginNewUser();
        String[] ids = new String[11];
        // One order per status from 0 to 10; status 0 is placed as type 2 and the rest as type 1,
        // which the tv_type check below relies on.
        for (int s = 0; s <= 10; s++) ids[s] = order(phone, s == 0 ? 2 : 1, s, 0);
        OrderActivity list = launch(OrderActivity.class);
        // A page holds 10 rows, so the first load shows 10 of the 11 orders; binding row 9, the
        // last one, loads page 2.
        waitFor("page 1", () -> rows(list) == 10);
        row(list, 9);
        waitFor("page 2", () -> rows(list) == 11);
        row(list, 10);
        // After row 10 of 11 is bound, pageNum must still be 2, so reaching the end requests no
        // third page.
        Field page = OrderActivity.class.getDeclaredField("pageNum");
        page.setAccessible(true);
        assertEquals("no page after the last", 2, page.getInt(list));
        list.onRefresh();
        waitFor("page 1 again", () -> rows(list) == 10);
        // The next queryMyOrderList call fails; the page-2 load must still complete after that one
        // failure.
        stub.failNext("queryMyOrderList");
        row(list, 9);
        waitFor("page 2 after a refresh and a failed try", () -> rows(list) == 11);

        // buttons[s] holds the left and right labels for status s, with null meaning hidden;
        // status 10 has no entry because its whole bar is GONE. Newest first puts status s at row
        // 10 - s.
        String[][] buttons = {{"取消订单", "去支付"}, {"取消订单", "填写物流单号"}, {"查看物流", null}, {"查看物流", null},
                {"查看物流", "查看验金结果"}, {"查看物流", "查看验金结果"}, {null, "查看验金结果"}, {"查看物流", null},
                {"查看物流", "确认收货"}, {"查看物流", null}};
        // Each label maps either to the confirm message it raises (the entries starting 确定) or to
        // the class of the screen it starts.
        String[][] actions = {{"取消订单", "确定取消订单吗?"}, {"确认收货", "确定已经收到货吗?"},
                {"去支付", BondPayVerifyActivity.class.getName()}, {"填写物流单号", ExpressNumberActivity.class.getName()},
                {"查看物流", ExpressActivity.class.getName()}, {"查看验金结果", GoldInspectionActivity.class.getName()}};
        for (int s = 10; s >= 0; s--) {
            View r = row(list, 10 - s);
            assertEquals(Constant.orderStatuItems[s], text(r, R.id.tv_status));
            assertEquals(s == 0 ? "旧金回购" : "存金", text(r, R.id.tv_type));
            if (s == 10) {
                assertEquals(View.GONE, r.findViewById(R.id.ll_operation).getVisibility());
                continue;
            }
            for (int i = 0; i < 2; i++) {
                Button btn = r.findViewById(i == 0 ? R.id.btn_left : R.id.btn_right);
                String label = buttons[s][i];
                assertEquals("status " + s + " button " + i, label == null ? View.GONE : View.VISIBLE, btn.getVisibility());
                if (label == null) continue;
                assertEquals(label, btn.getText().toString());
                click(btn);
                for (String[] act : actions) {
                    if (!act[0].equals(label)) continue;
                    if (act[1].startsWith("确定")) {
                        assertEquals(act[1], dialogMessage());
                        // The dialog is dismissed with cancel so the order's status is unchanged
                        // for later checks.
                        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
                    } else {
                        Intent next = shadowOf(list).getNextStartedActivity();
                        assertEquals(label, act[1], next.getComponent().getClassName());
                        // The logistics button passes the waybill number under "waybillNo"; every
                        // other button passes the order id under "orderId".
                        boolean track = label.equals("查看物流");
                        assertEquals(label, track ? stored(phone, ids[s]).getString("waybillNo") : ids[s],
                                next.getBundleExtra("bundle").getString(track ? "waybillNo" : "orderId"));
                    }
                }
            }
        }
    }

    @Test
    public void statusAndTypeFiltersNarrowTheList() {
        String phone = loginNewUser();
        order(phone, 1, 10, 0);
        order(phone, 1, 1, 0);
        order(phone, 2, 1, 0);
        OrderActivity list = launch(OrderActivity.class);
        waitFor("all", () -> rows(list) == 3);
        // The filters combine: status 未发货 leaves the two status 1 orders, and each type pick then
        // narrows those to one.
        pick(list, R.id.ll_filter_status, "已取消");
        waitFor("cancelled only", () -> rows(list) == 1);
        assertEquals("已取消", text(row(list, 0), R.id.tv_status));
        assertEquals("已取消", text(list, R.id.tv_filter_status));
        pick(list, R.id.ll_filter_status, "未发货");
        waitFor("not shipped", () -> rows(list) == 2);
        pick(list, R.id.ll_filter_type, "旧金回购");
        waitFor("buyback", () -> rows(list) == 1 && "旧金回购".equals(text(row(list, 0), R.id.tv_type)));
        pick(list, R.id.ll_filter_type, "存金");
        waitFor("deposit", () -> rows(list) == 1 && "存金".equals(text(row(list, 0), R.id.tv_type)));
        assertEquals("未发货", text(row(list, 0), R.id.tv_status));
        pick(list, R.id.ll_filter_status, "待付款");
        // Nothing matches, so row 0 is the empty view, which has no tv_status, and text() returns
        // null.
        waitFor("empty", () -> text(row(list, 0), R.id.tv_status) == null);
    }

    @Test
    public void detailOffersTheActionOfItsStatus() {
        String phone = loginNewUser();
        // locked is type 2 at status 0, open is type 1 at status 1, and back is type 1 at status
        // 8.
        String locked = order(phone, 2, 0, 0), open = order(phone, 1, 1, 0), back = order(phone, 1, 8, 0);

        OrderDetailActivity d = launch(OrderDetailActivity.class, order(locked));
        waitFor("locked", () -> text(d, R.id.tv_order_status).equals("待付款"));
        assertEquals("旧金回购", text(d, R.id.tv_order_type));
        assertEquals("工商银行(6222020000000000)", text(d, R.id.tv_bankName));
        assertEquals("取消订单", text(d, R.id.btn_left));
        assertEquals("去支付", text(d, R.id.btn_right));
        click(d, R.id.btn_right);
        assertEquals(locked, follow(d, BondPayVerifyActivity.class).getIntent().getBundleExtra("bundle").getString("orderId"));
        // Starting payment also finishes the detail screen.
        assertTrue(d.isFinishing());

        OrderDetailActivity d1 = launch(OrderDetailActivity.class, order(open));
        waitFor("open", () -> text(d1, R.id.btn_right).equals("填写物流单号"));
        click(d1, R.id.btn_right);
        follow(d1, ExpressNumberActivity.class);
        // d2 is loaded while the order is still at status 1, then the waybill is filled behind it.
        // The stale screen still offers cancel, but the server refuses and the order stays at
        // status 2.
        OrderDetailActivity d2 = launch(OrderDetailActivity.class, order(open));
        waitFor("open", () -> text(d2, R.id.tv_order_status).equals("未发货"));
        call(Urls.fillWaybillNo + "/" + open, "waybillNo", "SF42");
        click(d2, R.id.btn_left);
        confirmDialog();
        waitFor("refused", () -> "当前订单不可取消".equals(lastToast()));
        assertEquals(2, stored(phone, open).getIntValue("orderStatus"));
        // Cancelling the locked order succeeds: it moves to status 10 and the screen finishes once
        // the dialog is confirmed.
        OrderDetailActivity d3 = launch(OrderDetailActivity.class, order(locked));
        waitFor("locked", () -> text(d3, R.id.tv_order_status).equals("待付款"));
        click(d3, R.id.btn_left);
        confirmDialog();
        waitFor("cancelled", () -> "取消订单成功!".equals(dialogMessage()));
        confirmDialog();
        assertTrue(d3.isFinishing());
        assertEquals(10, stored(phone, locked).getIntValue("orderStatus"));

        OrderDetailActivity d4 = launch(OrderDetailActivity.class, order(back));
        waitFor("back", () -> text(d4, R.id.tv_order_status).equals("退货中"));
        // At status 8 the left button is hidden; tapping the parent of the waybill text opens
        // logistics, and the right button confirms receipt, which moves the order to status 9.
        assertEquals(View.GONE, d4.findViewById(R.id.btn_left).getVisibility());
        click((View) d4.findViewById(R.id.tv_waybillNo).getParent());
        assertEquals(stored(phone, back).getString("waybillNo"),
                follow(d4, ExpressActivity.class).getIntent().getBundleExtra("bundle").getString("waybillNo"));
        click(d4, R.id.btn_right);
        confirmDialog();
        waitFor("received", () -> "收货成功!".equals(dialogMessage()));
        assertEquals(9, stored(phone, back).getIntValue("orderStatus"));

        // The id "0" matches no order, so the screen shows an error dialog and finishes once it is
        // confirmed.
        OrderDetailActivity none = launch(OrderDetailActivity.class, order("0"));
        waitFor("missing", () -> "订单不存在".equals(dialogMessage()));
        confirmDialog();
        assertTrue(none.isFinishing());
    }

    @Test
    public void logisticsShowsRoutesNewestFirst() {
        String phone = loginNewUser();
        // A status 2 order in transit has one route.
        order(phone, 1, 2, 0);
        OrderActivity list = launch(OrderActivity.class);
        waitFor("order", () -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.btn_left));
        ExpressActivity single = follow(list, ExpressActivity.class);
        waitFor("one route", () -> rows(single) == 1);
        // With a single route, both connector lines are hidden.
        assertEquals(View.INVISIBLE, row(single, 0).findViewById(R.id.view_up).getVisibility());
        assertEquals(View.INVISIBLE, row(single, 0).findViewById(R.id.view_down).getVisibility());

        // The list is not refreshed; tapping the row's left button again opens a new logistics
        // screen, which loads both routes.
        stub.receiveParcel(stub.orders(phone).get(0).getString("id"));
        click(row(list, 0).findViewById(R.id.btn_left));
        ExpressActivity express = follow(list, ExpressActivity.class);
        waitFor("routes", () -> rows(express) == 2);
        View newest = row(express, 0), oldest = row(express, 1);
        assertTrue(text(newest, R.id.tv_status).startsWith("【签收】"));
        assertTrue(text(oldest, R.id.tv_status).startsWith("【揽收】"));
        // The newest route gets the highlighted dot; the newest route hides its upper line and the
        // oldest hides its lower line.
        assertEquals(R.drawable.shape_express_dot_high, shadowOf(newest.findViewById(R.id.view_dot).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_express_dot_normal, shadowOf(oldest.findViewById(R.id.view_dot).getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.view_up).getVisibility());
        assertEquals(View.INVISIBLE, oldest.findViewById(R.id.view_down).getVisibility());
    }
}
