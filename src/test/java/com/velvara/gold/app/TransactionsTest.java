/*
 * Checks the transaction list against three trade records placed on the backend: grouping by day,
 * the month and type filters, and the detail screen for each type. threeTrades sets up the records
 * and keeps lastMonth, the date the older deposit carries, for comparison with the list's headers.
 * Filters are changed through the screen's own pickers, so each later filter step starts from the
 * state left by the one before.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velvara.gold.app.ui.transaction.TransactionActivity;
import com.velvara.gold.app.ui.transaction.TransactionDetailActivity;
import com.velvara.gold.app.util.Util;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Transactions: records grouped by day, month and type filters, detail. */
public class TransactionsTest extends OrderTestBase {

    /**
     * Trade time of the older deposit: the last day of the previous month, at the current time of
     * day.
     */
    private long lastMonth;

    /** A deposit dated last month, then a deposit and a buyback completed now (shown newest first). */
    private void threeTrades() {
        String phone = loginNewUser();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 minus one day gives the previous month's last day; run at 10:00 on 15 March 2024,
        // it gives 29 February 2024, 10:00.
        c.add(Calendar.DAY_OF_MONTH, -1);
        lastMonth = c.getTimeInMillis();
        order(phone, 1, 6, lastMonth);
        // This is one millisecond earlier than the buyback, so newest-first order puts the buyback
        // on row 0 even when both fall in one clock tick.
        order(phone, 1, 6, System.currentTimeMillis() - 1);
        order(phone, 2, 6, System.currentTimeMillis());
    }

    /**
     * Builds the label for the month delta away from now, without zero padding. Calendar.MONTH
     * counts from 0, hence the + 1, so delta -1 in January 2024 gives 2023年12月.
     */
    private static String month(int delta) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, delta);
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    /** Opens the month picker, drags its wheel by steps rows (up = older) and confirms. */
    private static void pickMonth(Activity a, int steps) {
        click(a, R.id.ll_filter_date);
        Dialog d = ShadowDialog.getLatestDialog();
        View wheel = d.findViewById(R.id.wv_view);
        // The drag length is steps times 2.5 times 18sp converted to pixels; at density 1 and font
        // scale 1, two steps move the touch from y 1000 to 910.
        float y = 1000, to = y - steps * 2.5f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics());
        // Down, move and up at 0, 10 and 20 ms make one drag that the wheel can follow.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, to, 0));
        click(d.findViewById(R.id.btn_ok));
    }

    @Test
    public void recordsGroupedByDayOpenTheirDetail() {
        threeTrades();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_item_transaction_recod);
        TransactionActivity list = follow(main, TransactionActivity.class);
        waitFor("records", () -> rows(list) == 3);
        View buyback = row(list, 0), deposit = row(list, 1), old = row(list, 2);
        // Only the first row of a day shows its date: the buyback shows today, the deposit below
        // it from the same day hides the date, and last month's deposit shows its own.
        assertEquals(Util.long2shorttime(System.currentTimeMillis()), text(buyback, R.id.tv_date));
        assertEquals(View.VISIBLE, buyback.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.GONE, deposit.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.VISIBLE, old.findViewById(R.id.tv_date).getVisibility());
        assertEquals(Util.long2shorttime(lastMonth), text(old, R.id.tv_date));
        assertEquals("旧金回购", text(buyback, R.id.tv_title));
        assertEquals("0克", text(buyback, R.id.tv_goldWeight));
        String amount = text(buyback, R.id.tv_amount);
        // A buyback amount is negative, in yuan, and has a decimal part.
        assertTrue(amount, amount.matches("-\\d+\\.\\d+元"));
        assertEquals("存金", text(deposit, R.id.tv_title));
        assertEquals("+99.30克", text(deposit, R.id.tv_goldWeight));
        assertEquals("0元", text(deposit, R.id.tv_amount));

        click(buyback.findViewById(R.id.ll_item));
        TransactionDetailActivity d = follow(list, TransactionDetailActivity.class);
        waitFor("buyback detail", () -> text(d, R.id.tv_type).equals("旧金回购"));
        assertEquals(amount, text(d, R.id.tv_text));
        assertEquals("99.3克", text(d, R.id.tv_weight));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_type_buyback).getVisibility());
        // The list row is looked up again before the second click.
        click(row(list, 1).findViewById(R.id.ll_item));
        TransactionDetailActivity d2 = follow(list, TransactionDetailActivity.class);
        waitFor("deposit detail", () -> text(d2, R.id.tv_type).equals("存金"));
        assertEquals("+99.30克", text(d2, R.id.tv_text));
        assertEquals("99.3克", text(d2, R.id.tv_finalWeight));
        assertEquals("365天", text(d2, R.id.tv_depositPeriod));
        assertEquals(View.VISIBLE, d2.findViewById(R.id.ll_type_deposit).getVisibility());
    }

    @Test
    public void monthAndTypeFiltersNarrowTheList() {
        threeTrades();
        TransactionActivity list = launch(TransactionActivity.class);
        waitFor("all", () -> rows(list) == 3);
        // The wheel keeps its position between openings. Two steps up land on last month, each
        // later step down moves one row newer, and the last of them reaches 全部月份.
        pickMonth(list, 2);
        assertEquals(month(-1), text(list, R.id.tv_filter_date));
        waitFor("last month", () -> rows(list) == 1 && Util.long2shorttime(lastMonth).equals(text(row(list, 0), R.id.tv_date)));
        pick(list, R.id.ll_filter_type, "旧金回购");
        // A null title means row 0 no longer shows a buyback record, since none was made last
        // month.
        waitFor("no buyback last month", () -> text(row(list, 0), R.id.tv_title) == null);
        pickMonth(list, -1);
        assertEquals(month(0), text(list, R.id.tv_filter_date));
        waitFor("buyback this month", () -> rows(list) == 1 && "旧金回购".equals(text(row(list, 0), R.id.tv_title)));
        pick(list, R.id.ll_filter_type, "存金");
        waitFor("deposit this month", () -> rows(list) == 1 && "存金".equals(text(row(list, 0), R.id.tv_title)));
        pickMonth(list, -1);
        assertEquals("全部月份", text(list, R.id.tv_filter_date));
        // The type filter is still 存金 and the month filter is cleared, so both deposits show.
        waitFor("all deposits", () -> rows(list) == 2);

        Bundle b = new Bundle();
        // orderType 1 preselects the 存金 filter when the screen opens.
        b.putInt("orderType", 1);
        TransactionActivity history = launch(TransactionActivity.class, b);
        assertEquals("存金", text(history, R.id.tv_filter_type));
        waitFor("deposit history", () -> rows(history) == 2);
    }
}
