/*
 * Non-cancelable dialog anchored to the bottom of the screen, with one wheel for choosing a month.
 * The wheel offers a leading entry paired with an empty value, followed by the current month and
 * the 19 months before it. Two parallel lists are built once at construction: items holds the
 * displayed labels and itemMonths holds matching yyyy-MM values. show(String) preselects an entry
 * by its label, and OK passes the listener both the label and its value.
 */
package com.velvara.gold.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvara.gold.app.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BottoMonthPicker extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnMonthPickerListener onMonthPickerListener = null;
    private WheelView wv_view;

    /**
     * Kept index-aligned with items, so the wheel's selected index finds the matching value; both
     * must be appended together.
     */
    private ArrayList<String> itemMonths;
    private ArrayList<String> items;

    public BottoMonthPicker(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setContentView(R.layout.layout_bottom_month_picker);
        wv_view = findViewById(R.id.wv_view);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        items = new ArrayList<>();
        itemMonths = new ArrayList<>();
        items.add("全部月份");
        itemMonths.add("");
        // For example, if the current month is March, i=3 steps back into December of the previous
        // year, because Calendar.add rolls the year as well; month 3 is padded to "03" in the
        // value.
        for (int i = 0; i < 20; i++) {
            // A fresh Calendar each pass keeps each offset measured from now instead of piling
            // onto the previous step.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -i);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            items.add(year + "年" + month + "月");
            itemMonths.add(year + "-" + (month < 10 ? "0" + month : month));
        }
        wv_view.setData(items);
    }

    public void show(String defaultItem) {
        int selectIndex = 0;
        if (!TextUtils.isEmpty(defaultItem)) {
            // Matches against display labels, not yyyy-MM values; an unknown label gives -1, which
            // is then clamped to the first entry.
            selectIndex = items.indexOf(defaultItem);
        }
        wv_view.setDefault(selectIndex < 0 ? 0 : selectIndex);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch makes both buttons close the dialog; Cancel does nothing
        // further.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_ok:

                if (onMonthPickerListener != null) {

                    int index = wv_view.getSelected();

                    // The same index reads itemMonths, so picking the first entry reports an empty
                    // month string.
                    onMonthPickerListener.onDatePicker(wv_view.getSelectedText(), itemMonths.get(index));

                }

                break;

        }

    }

    public void setOnMonthPickerListener(OnMonthPickerListener onMonthPickerListener) {
        this.onMonthPickerListener = onMonthPickerListener;
    }

    public interface OnMonthPickerListener {
        void onDatePicker(String showText, String month);
    }

}
