/*
 * Binds OrderBean items to order rows and picks the action buttons each row offers from the order
 * status. orderType 2 marks a buyback order, which shows the lock-price line and locked amount;
 * every other type is treated as a gold deposit with a fixed 2% annual rate text. Both buttons and
 * the action bar are reset to visible before the status switch, because rows are recycled and an
 * earlier order may have hidden them.
 */
package com.velvara.gold.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.OrderBean;
import com.velvara.gold.app.util.Constant;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public OrderAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.layout_order_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        int orderType = item.orderType;
        // Labels read old-gold buyback for type 2 and gold deposit otherwise.
        helper.setText(R.id.tv_type, orderType == 2 ? "旧金回购" : "存金");
        helper.setImageResource(R.id.iv_type, orderType == 2 ? R.drawable.icon_menu_buyback : R.drawable.icon_menu_deposit);

        helper.setVisible(R.id.ll_lock_price, orderType == 2);
        helper.setText(R.id.tv_lock_price, item.lockPrice == 1 ? "是" : "否");
        if (orderType == 2) {//回购 - 锁价 - 显示锁金

            // The conditional promotes 0 to double so %.2f accepts it; lockPrice 1 with bondAmount
            // 1500 shows 1500.00, and lockPrice 0 shows 0.00.
            helper.setText(R.id.tv_info, String.format("锁价金额：%.2f元", item.lockPrice == 1 ? item.bondAmount : 0));
        } else {//存金 - 显示年化利率：2%

            helper.setText(R.id.tv_info, "年化金息：2%");
        }
        int orderStatus = item.orderStatus;
        helper.setText(R.id.tv_valuation, String.format("%.2f", item.valuation));
        helper.setText(R.id.tv_weight, item.weight + "克");
        helper.setText(R.id.tv_time, item.timeString);
        helper.setText(R.id.tv_orderSn, item.orderNo);
        // orderStatus is used as an index into Constant.orderStatuItems, so it must lie within
        // that array.
        helper.setText(R.id.tv_status, Constant.orderStatuItems[item.orderStatus]);
        Button btn_left = helper.getView(R.id.btn_left);
        Button btn_right = helper.getView(R.id.btn_right);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        //初始化值
        helper.setGone(R.id.ll_operation, true);
        switch (orderStatus) {
            case 0:
            case 12://和待支付状态，逻辑一样
                btn_left.setText("取消订单");
                btn_right.setText("去支付");
                break;
            case 1://取消订单，填写物流单号
                btn_left.setText("取消订单");
                btn_right.setText("填写物流单号");
                break;
            case 2://查看物流
                btn_left.setText("查看物流");
                btn_right.setVisibility(View.GONE);
                break;
            case 3://查看物流
                btn_left.setText("查看物流");
                btn_right.setVisibility(View.GONE);
                break;
            case 4://查看物流，查看结果
                btn_left.setText("查看物流");
                btn_right.setText("查看验金结果");
                break;
            case 5://查看物流，查看结果
                btn_left.setText("查看物流");
                btn_right.setText("查看验金结果");
                break;
            case 6://查看结果
                btn_left.setVisibility(View.GONE);
                btn_right.setText("查看验金结果");
                break;
            case 7://查看物流
                btn_left.setText("查看物流");
                btn_right.setVisibility(View.GONE);
                break;
            case 8://查看物流，确认收货
                btn_left.setText("查看物流");
                btn_right.setText("确认收货");
                break;
            case 9:
                btn_left.setText("查看物流");
                btn_right.setVisibility(View.GONE);
                break;
            // Statuses outside 0 to 9 and 12 hide the whole operation bar, so no buttons show.
            default:
                helper.setGone(R.id.ll_operation, false);
                break;
        }
        // Listeners are registered for both buttons every time, even when one is hidden; the
        // handler tells them apart by view id.
        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
    }
}
