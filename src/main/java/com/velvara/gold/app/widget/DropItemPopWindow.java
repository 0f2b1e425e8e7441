/*
 * Full-width popup that drops down under an anchor view and lists string options, coloring the
 * current selection differently. Each show call refills the shared datas list, stores the default
 * selection and the listener, refreshes the adapter and opens the popup. Picking a row records it,
 * dismisses the popup and reports the row's position. Every dismissal, whether from a pick or a
 * background tap, also reports onCancel.
 */
package com.velvara.gold.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropItemPopWindow extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, View.OnClickListener {


    private List<String> datas;

    /**
     * Every row's label is compared with this value through equals in makeView, so the
     * defaultSelect given to show must not be null.
     */
    private String selectItem = "";

    private View rootView;

    private LayoutInflater layoutInflater;

    private Context mContext;

    private ValueAdapter adapter;


    private OnItemSelectListener onItemSelectListener = null;

    public DropItemPopWindow(@NonNull Context context) {
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.layout_order_drop_item, null);
        // Outside touches are disabled below, so tapping this background view is how the user
        // closes the popup without picking.
        rootView.findViewById(R.id.btn_bg).setOnClickListener(this);
        CustomListView lv_data = rootView.findViewById(R.id.lv_data);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // ARGB color with alpha 0xe0, which draws a mostly opaque black backdrop behind the list.
        setBackgroundDrawable(new ColorDrawable(0xe0000000));
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.PopAlphaAnim);
        datas = new ArrayList<>();

        // The adapter receives datas; show then changes datas in place and calls
        // notifyDataSetChanged instead of creating a new adapter.
        adapter = new ValueAdapter(mContext, datas);

        lv_data.setAdapter(adapter);

        lv_data.setOnItemClickListener(this);

        this.setOnDismissListener(this);
    }

    public void show(View v, String[] items, String defaultSelect, OnItemSelectListener onItemSelectListener) {
        // Arrays.asList only wraps the array, and the overload below copies its entries into datas
        // via addAll.
        show(v, Arrays.asList(items), defaultSelect, onItemSelectListener);
    }

    public void show(View v, List<String> items, String defaultSelect, OnItemSelectListener onItemSelectListener) {
        // Replaces any listener set earlier, so each show call decides who hears the next pick or
        // dismissal.
        this.onItemSelectListener = onItemSelectListener;
        datas.clear();
        datas.addAll(items);
        this.selectItem = defaultSelect;
        adapter.notifyDataSetChanged();
        showAsDropDown(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        selectItem = datas.get(position);
        // dismiss() calls onDismiss at once, so for a single pick the listener gets onCancel first
        // and then onSelect.
        dismiss();
        if (onItemSelectListener != null) {
            onItemSelectListener.onSelect(position);
        }
    }

    @Override
    public void onDismiss() {
        if (onItemSelectListener != null) {
            onItemSelectListener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * show overwrites this listener, so it only applies until the next show call.
     */
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onSelect(int index);

        void onCancel();
    }


    /**
     * Non-static inner class so that rows can read the popup's layoutInflater and its current
     * selectItem.
     */
    private class ValueAdapter extends DataAdapter<String> {

        private int color56;
        private int colorMain;

        public ValueAdapter(Context mContext, List<String> mList) {
            super(mContext, mList);
            color56 = ContextCompat.getColor(mContext, R.color.color56);
            colorMain = ContextCompat.getColor(mContext, R.color.main_color);
        }

        @Override
        protected View makeView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view and inflates a new one only when none is supplied.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.layout_pop_list_item, viewGroup, false);
            }
            TextView tv_data = view.findViewById(R.id.tv_data);
            String data = mList.get(i);
            tv_data.setText(data);
            // The color is set on every bind because a recycled row may still carry the highlight
            // from another label.
            tv_data.setTextColor(selectItem.equals(data) ? colorMain : color56);
            return view;
        }
    }

}
