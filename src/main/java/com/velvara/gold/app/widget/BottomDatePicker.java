/*
 * Non-cancelable dialog anchored to the bottom of the screen, with two wheels for choosing a year
 * and a month. The year list runs from the current year down to 2001, newest first, and months run
 * from 1 to 12; both are built once at construction. show(int, int) preselects a year and a month,
 * falling back to the newest year and the current month when an argument is zero or negative. On
 * OK, the texts of the two selected wheels are parsed back to integers and handed to the listener.
 */
package com.velvara.gold.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvara.gold.app.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BottomDatePicker extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ArrayList<String> months;
    private ArrayList<String> years;
    private WheelView wv_year;
    private WheelView wv_month;
    private OnDatePickerListener onDatePickerListener;

    public BottomDatePicker(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setContentView(R.layout.layout_bottom_date_picker);
        wv_year = findViewById(R.id.wv_year);
        wv_month = findViewById(R.id.wv_month);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        months = new ArrayList<>();
        years = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The bound is exclusive, so 2000 never appears; if the current year is Y, the list is Y,
        // Y-1, down to 2001.
        for (int i = year; i > 2000; i--) {
            years.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        wv_year.setData(years);
        wv_month.setData(months);
    }

    public void show(int defaultYear, int defaultMonth) {
        //获取当前月份
        Calendar calendar = Calendar.getInstance();
        //默认选择当前年
        int selectIndex = 0;
        // A non-positive year keeps index 0, the current year; a year outside the list gives -1
        // from indexOf and is also clamped to 0.
        if (defaultYear > 0) {
            selectIndex = years.indexOf(String.valueOf(defaultYear));
            selectIndex = selectIndex < 0 ? 0 : selectIndex;
        }
        wv_year.setDefault(selectIndex);
        //默认选择当前这个月份
        int month = calendar.get(Calendar.MONTH) + 1;
        if (defaultMonth > 0) {
            month = defaultMonth;
        }
        // A defaultMonth above 12 is not found, so setDefault is skipped and the month wheel keeps
        // its existing position.
        selectIndex = months.indexOf(String.valueOf(month));
        if (selectIndex >= 0) {
            wv_month.setDefault(selectIndex);
        }
        show();
    }


    private ArrayList<String> getMonthData() {
        ArrayList<String> timeList = new ArrayList<>();
        return timeList;

    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog; only OK reports a value.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_ok:

                if (onDatePickerListener != null) {

                    // The parse holds because both wheels contain only plain decimal strings built
                    // in init.
                    int month = Integer.parseInt(wv_month.getSelectedText());
                    int year = Integer.parseInt(wv_year.getSelectedText());
                    onDatePickerListener.onDatePicker(year, month);
                }

                break;

        }

    }

    public void setOnDatePickerListener(OnDatePickerListener onDatePickerListener) {
        this.onDatePickerListener = onDatePickerListener;
    }

    public interface OnDatePickerListener {
        void onDatePicker(int year, int month);
    }

}
