/*
 * Checks the message list built from the messages that MainActivity saved locally. synced() logs
 * in a new user and takes a deposit order to status 6. It then opens home, waits for the unread
 * dot, and opens the list, which must have four rows. The tests check row text and the read
 * marker, and that deleting by long press lasts into a newly launched list. They also check that
 * tapping a message starts the screen for its type, with the right key in the "bundle" extra.
 * phone and orderId are filled in by synced() for the later assertions.
 */
package com.velvara.gold.app;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.velvara.gold.app.ui.message.MessageListActivity;
import com.velvara.gold.app.ui.message.SystemMsgActivity;
import com.velvara.gold.app.ui.order.ExpressActivity;
import com.velvara.gold.app.ui.order.GoldInspectionActivity;
import com.velvara.gold.app.ui.order.OrderDetailActivity;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the list MainActivity synced into the local DB, opening by type, delete by long press. */
public class MessagesTest extends OrderTestBase {

    /**
     * Null until synced() runs; each test calls it first.
     */
    private String phone, orderId;

    /** A completed deposit leaves notices of types 1, 3 and 2 after the welcome (0); home syncs them. */
    private MessageListActivity synced() {
        phone = loginNewUser();
        // A type 1 order taken to status 6, with the current time as its trade time.
        orderId = order(phone, 1, 6, System.currentTimeMillis());
        MainActivity main = launch(MainActivity.class);
        waitFor("unread dot", () -> main.findViewById(R.id.view_msg_unread).getVisibility() == View.VISIBLE);
        click(main, R.id.fl_item_message);
        MessageListActivity list = follow(main, MessageListActivity.class);
        // Four rows, with the welcome message last at index 3 and the completed-order notice
        // first.
        assertEquals(4, rows(list));
        return list;
    }

    /**
     * Consumes the next started intent and checks its target class and the value stored under key
     * in its "bundle" extra.
     */
    private static void opened(MessageListActivity list, Class<?> cls, String key, String value) {
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getBundleExtra("bundle").getString(key));
    }

    @Test
    public void syncedMessagesOpenAndDeleteByLongPress() {
        MessageListActivity list = synced();
        assertEquals("订单已完成", text(row(list, 0), R.id.tv_title));
        View welcome = row(list, 3);
        assertEquals("欢迎加入", text(welcome, R.id.tv_title));
        assertEquals("欢迎加入，开启您的存金之旅", text(welcome, R.id.tv_briefInfo));
        // view_read is VISIBLE for an unread message; once the message is opened, the row shows it
        // as INVISIBLE.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.view_read).getVisibility());
        click(welcome);
        SystemMsgActivity sys = follow(list, SystemMsgActivity.class);
        assertTrue(shadowOf((WebView) sys.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("欢迎注册"));
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.view_read).getVisibility());

        View express = row(list, 2);
        // Simulates a long press: ACTION_DOWN, then the main looper is advanced past the
        // long-press timeout plus 100 ms so the pending long click fires, then ACTION_UP at the
        // same point. A plain click would open the message instead.
        long down = SystemClock.uptimeMillis();
        express.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        express.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertNull("a long press opens nothing", shadowOf(list).getNextStartedActivity());
        assertEquals("确定删除此消息吗?", dialogMessage());
        confirmDialog();
        // The list drops to three rows, and a freshly launched list also has three. So the delete
        // reached the local DB, and the welcome message, now at index 2, keeps its read state.
        assertEquals(3, rows(list));
        MessageListActivity again = launch(MessageListActivity.class);
        assertEquals(3, rows(again));
        assertEquals("验金完成", text(row(again, 1), R.id.tv_title));
        assertEquals("欢迎加入", text(row(again, 2), R.id.tv_title));
        assertEquals(View.INVISIBLE, row(again, 2).findViewById(R.id.view_read).getVisibility());
    }

    @Test
    public void messagesOpenTheScreenOfTheirType() {
        MessageListActivity list = synced();
        // Row 0 opens order detail and row 1 opens the inspection result, both keyed by orderId;
        // the null check shows each click started exactly one screen.
        click(row(list, 0));
        opened(list, OrderDetailActivity.class, "orderId", orderId);
        click(row(list, 1));
        opened(list, GoldInspectionActivity.class, "orderId", orderId);
        assertNull("one screen a message", shadowOf(list).getNextStartedActivity());
        click(row(list, 2));
        // The logistics notice opens ExpressActivity, keyed by the waybill number stored on the
        // order.
        opened(list, ExpressActivity.class, "waybillNo", stored(phone, orderId).getString("waybillNo"));
    }
}
