package com.velvara.gold.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Orders in a given status, list rows and drop-list picks for the order, trade and message tests. */
public abstract class OrderTestBase extends AppTestBase {

    /** Calls the stand-in through the app's Http as the logged-in user; returns data. */
    static String call(String url, String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        String[] r = {null, null};
        Http.post(url, m, (c, msg, d) -> {
            r[0] = c + msg;
            r[1] = d;
        });
        waitFor(url, () -> r[0] != null);
        assertEquals(url, "0成功", r[0]);
        return r[1];
    }

    /** Places an order (type 2 at status 0: locked buyback) and takes it to status 0-10 as user and back office do. */
    static String order(String phone, int type, int status, long tradeTime) {
        String id = stub.placeOrder(phone, type, 100, status == 0);
        if (status == 10) call(Urls.cancelOrder + "/" + id);
        if (status % 10 < 2) return id;
        call(Urls.fillWaybillNo + "/" + id, "waybillNo", "SF" + id);
        if (status > 2) stub.receiveParcel(id);
        if (status > 3) stub.inspect(id, 99.5, status > 6 ? "成色不足" : null);
        if (status == 5 || status == 6)
            call(Urls.goldTestRecord_deal + "/" + JSON.parseObject(call(Urls.goldTestRecord + "/" + id)).getString("id"));
        if (status == 6) stub.complete(id, tradeTime);
        if (status > 7) stub.shipBack(id);
        if (status > 8) call(Urls.recieveGold + "/" + id);
        return id;
    }

    static JSONObject stored(String phone, String orderId) {
        for (JSONObject o : stub.orders(phone)) if (orderId.equals(o.getString("id"))) return o;
        throw new AssertionError("no order " + orderId);
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** The row at pos, scrolled into view and bound. */
    static View row(Activity a, int pos) {
        RecyclerView rv = list(a);
        RecyclerView.ViewHolder[] h = {null};
        waitFor("row " + pos, () -> {
            rv.scrollToPosition(pos);
            idle();
            return (h[0] = rv.findViewHolderForAdapterPosition(pos)) != null;
        });
        return h[0].itemView;
    }

    /** The text of the view id under v, or null when v has none (the empty view). */
    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** Opens the drop list under filterId and picks item. */
    static void pick(Activity a, int filterId, String item) {
        click(a, filterId);
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (item.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                idle();
                return;
            }
        fail("no item " + item);
    }
}
