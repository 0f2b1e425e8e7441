/*
 * Shows the user's trade records in a list that can be filtered by month and by trade type, and
 * opens a record's detail on tap. initViews takes an optional starting type from the intent
 * bundle, wires TradeAdapter to tradeBeanList and starts the first load. Each filter change
 * updates orderType or tradeTime and calls httpTradeRecordList(true), whose callback clears and
 * refills the shared list and then redraws the adapter. Tapping an item's ll_item passes that
 * record's id to TransactionDetailActivity.
 */
package com.velvara.gold.app.ui.transaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.TradeBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.widget.BottoMonthPicker;
import com.velvara.gold.app.widget.DropItemPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)         RecyclerView rv_list;
    @BindView(R.id.tv_filter_date)  TextView tv_filter_date;

    @BindView(R.id.tv_filter_type)  TextView tv_filter_type;
    @BindView(R.id.view_line)       View view_line;

    private TradeAdapter adapter;

    /**
     * Index into transactionTypes, also sent as the orderType query value; 0 means no type filter
     * because httpTradeRecordList leaves the parameter out.
     */
    private int orderType = 0;
    /**
     * Empty means no month filter; otherwise it holds the month value last returned by the picker.
     */
    private String tradeTime = "";

    /**
     * The adapter is built on this list, the request callback changes it in place before
     * notifyDataSetChanged, and onItemChildClick indexes it by position, so all three must keep
     * using the same list.
     */
    private List<TradeBean> tradeBeanList;

    /**
     * Labels indexed by orderType; index 0 is the unfiltered choice, and 1 and 2 match the item
     * types the adapter checks.
     */
    private final String[] transactionTypes = {"全部交易", "存金", "旧金回购"};

    @Override
    public int getLayout() {
        return R.layout.layout_transaction;
    }

    @Override
    public void initViews() {
        viewTitle("交易记录");

        // Bundle.getInt gives 0 when the key is absent; a value outside 0..2 makes the label
        // lookup throw ArrayIndexOutOfBoundsException.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        if (bundle != null) {
            orderType = bundle.getInt("orderType");
            tv_filter_type.setText(transactionTypes[orderType]);
        }

        tradeBeanList = new ArrayList<>();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
                                                                    // adapter
        adapter = new TradeAdapter(R.layout.layout_transaction_list_item, tradeBeanList);
        adapter.setOnItemChildClickListener(this);
        rv_list.setAdapter(adapter);

        // The empty view set in the request callback is attached to this adapter.
        adapter.bindToRecyclerView(rv_list);
        showProgress();
        httpTradeRecordList(true);
    }

    /**
     * Picks the filter UI from the clicked view's id; both branches start a fresh refresh-mode
     * load only after the user makes a choice.
     */
    public void onFilter(View v) {
        switch (v.getId()) {
            case R.id.ll_filter_date:                               // 筛选日期
                BottoMonthPicker picker = new BottoMonthPicker(this);
                picker.setOnMonthPickerListener(new BottoMonthPicker.OnMonthPickerListener() {
                    @Override
                    public void onDatePicker(String showText, String month) {
                        tv_filter_date.setText(showText);
                        // The list label and the request value are kept apart: showText is
                        // displayed and month is sent.
                        tradeTime = month;
                        showProgress();
                        httpTradeRecordList(true);
                    }
                });
                // The picker is opened with the currently shown label.
                picker.show(tv_filter_date.getText().toString());
                break;
            case R.id.ll_filter_type:                               // 筛选类型
                DropItemPopWindow popWindow = new DropItemPopWindow(this);
                // The type label and arrow are highlighted while the popup is open, and onCancel
                // puts them back.
                tv_filter_type.setTextColor(gColor(R.color.main_color));
                final ImageView iv_array_down = findView(R.id.iv_filter_type);
                iv_array_down.setImageResource(R.drawable.icon_array_up);

                popWindow.show(view_line, transactionTypes, tv_filter_type.getText().toString(), new DropItemPopWindow.OnItemSelectListener() {
                    @Override
                    public void onSelect(int selectIndex) {
                        // Choosing the type that is already active does not start a request.
                        if (orderType != selectIndex) {
                            orderType = selectIndex;
                            tv_filter_type.setText(transactionTypes[orderType]);

                            showProgress();
                            httpTradeRecordList(true);
                        }
                    }
                    @Override
                    public void onCancel() {
                        tv_filter_type.setTextColor(gColor(R.color.main_text_color));
                        iv_array_down.setImageResource(R.drawable.icon_array_down);
                    }
                });
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////               网络请求
    ////////////////////////////////////////////////////////////////////////////////////
    private void httpTradeRecordList(final boolean isRefresh) {
        // Only active filters are sent; for example orderType 2 with an empty tradeTime sends
        // {orderType=2}, and orderType 0 with no month sends an empty map.
        Map<String, String> map = new HashMap<>();
        if (orderType > 0)
            map.put("orderType", String.valueOf(orderType));
        if (!isEmpty(tradeTime))
            map.put("tradeTime", tradeTime);
        LogUtil.e("===map = " + map.toString());
        Http.get(Urls.queryMyTradeList, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg,  String data) throws Exception {
                hideProgress();
                // The clear happens before the status check, so a failed refresh leaves the list
                // empty and the empty view is shown; with isRefresh false the results would be
                // appended instead.
                if (isRefresh) tradeBeanList.clear();
                if (status == 0) {
                    List<TradeBean> temps = JSON.parseArray(data, TradeBean.class);
                    if (temps != null) tradeBeanList.addAll(temps);
                }
                // The empty view is set only when the list has no records after the update.
                if (tradeBeanList.size() == 0)
                    adapter.setEmptyView(R.layout.layout_empty);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into tradeBeanList, the list the adapter
        // displays.
        TradeBean bean = tradeBeanList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("tradeId", bean.id);
        changeView(TransactionDetailActivity.class, bundle);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////              内部类
    ////////////////////////////////////////////////////////////////////////////////////
    private class TradeAdapter extends BaseQuickAdapter<TradeBean, BaseViewHolder> {

        public TradeAdapter(int layoutResId, @Nullable List<TradeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TradeBean item) {
            // Type 2 gets the buyback icon; every other value gets the deposit icon.
            int orderType = item.orderType;
            helper.setImageResource(R.id.iv_type, orderType == 2 ? R.drawable.icon_menu_buyback : R.drawable.icon_menu_deposit)
                    .setText(R.id.tv_title, item.title);

            String[] times = item.times;
            // times must hold at least three entries: [0] is the day header text, and [2] and [1]
            // are joined with a space for the time line.
            helper.setText(R.id.tv_time, times[2] + " " + times[1]);

            TextView tv_date = helper.getView(R.id.tv_date);
            tv_date.setText(times[0]);
            // The day header is shown on the first row and on any row whose times[0] differs from
            // the row before; for days A, A, B the headers are visible, gone, visible.
            int position = helper.getAdapterPosition();             //日期
            if (position == 0) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                // mData is the same list as tradeBeanList, so position - 1 is the row drawn just
                // above.
                TradeBean lastBean = mData.get(position - 1);
                String[] lastTimes = lastBean.times;

                if (times[0].equals(lastTimes[0])) {
                    tv_date.setVisibility(View.GONE);
                } else {
                    tv_date.setVisibility(View.VISIBLE);
                }
            }

            // Type 1 shows a positive gold weight and a zero amount, for example goldWeight 1.5
            // gives "+1.5克" and "0元"; every other type shows zero weight and a negative amount.
            if (orderType == 1) {
                helper.setText(R.id.tv_goldWeight, "+" + item.goldWeight + "克")
                        .setText(R.id.tv_amount, "0元")
                        .setTextColor(R.id.tv_amount, ContextCompat.getColor(mContext, R.color.color170))
                        .setTextColor(R.id.tv_goldWeight, ContextCompat.getColor(mContext,R.color.main_color));
            } else {
                helper.setText(R.id.tv_goldWeight, "0克")
                        .setTextColor(R.id.tv_goldWeight, ContextCompat.getColor(mContext, R.color.color170))

                        .setText(R.id.tv_amount, "-" + item.amount + "元")
                        .setTextColor(R.id.tv_amount, ContextCompat.getColor(mContext,R.color.main_text_color));
            }
            // Registers ll_item for child clicks so taps reach onItemChildClick.
            helper.addOnClickListener(R.id.ll_item);
        }
    }
}
