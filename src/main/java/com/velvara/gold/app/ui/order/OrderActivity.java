/*
 * Shows the user's orders as a paged list that can be pulled to refresh, loaded further on scroll,
 * and filtered by status and by type. Every load goes through httpOrderList, which reads pageNum,
 * orderType and orderStatus from fields, so the filter popups and paging handlers change those
 * fields first and then call it. Row buttons pick an action from the order's status code.
 * Cancelling or confirming receipt runs a POST and then reloads from page one, while the other
 * cases open another screen with the order id or waybill number. An order-update event also
 * reloads from page one.
 */
package com.velvara.gold.app.ui.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.OrderAdapter;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.bean.OrderBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.buyback.BondPayVerifyActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.widget.DropItemPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_filter_status)
    TextView tv_filter_status;
    @BindView(R.id.tv_filter_type)
    TextView tv_filter_type;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * Labels for the status filter; the chosen index minus one becomes orderStatus, so index 0
     * gives -1 (no filter) and index 2 gives 1.
     */
    private static final String []orderStatuItems = {"全部状态", "待付款", "未发货", "运输中", "待验金", "待确认", "待审核", "已完成", "待退货", "退货中", "已退货", "已取消"};
    /**
     * Empty means no type filter; the type popup sets it to "2" or "1".
     */
    private String orderType = "";
    /**
     * A value of -1 leaves the status out of the request; any value from 0 up is sent.
     */
    private int orderStatus = -1;
    /**
     * Page to request, starting at 1; raised before each load-more call and lowered again if that
     * page fails.
     */
    private int pageNum = 1;
    /**
     * Total pages as last reported by the server, compared with pageNum to decide whether more
     * pages can load.
     */
    private int pageCount = 1;

    /**
     * This is the same list object the adapter was built with, so it is changed in place and then
     * notifyDataSetChanged is called; it is never replaced.
     */
    private List<OrderBean> orderBeans;
    private OrderAdapter orderAdapter;
    private LinearLayoutManager manager;

    @Override
    public int getLayout() {
        return R.layout.layout_order;
    }

    @Override
    public void initViews() {
        viewTitle("我的订单");

        manager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(manager);

        orderBeans = new ArrayList<>();
        orderAdapter = new OrderAdapter(orderBeans);
        rv_list.setAdapter(orderAdapter);
        // Binding lets the adapter reach the RecyclerView, which setEmptyView by layout id needs
        // later on.
        orderAdapter.bindToRecyclerView(rv_list);
        orderAdapter.setOnItemChildClickListener(this);
        orderAdapter.setOnItemClickListener(this);
        orderAdapter.setEnableLoadMore(true);
        // Load more is driven by scrolling rv_list; each request lands in onLoadMoreRequested.
        orderAdapter.setOnLoadMoreListener(this, rv_list);

        swipe_layout.setOnRefreshListener(this);

        // The first load starts from page one with no filters, behind a progress dialog that the
        // response hides.
        showProgress("加载中...");
        httpOrderList(true);
    }

    /**
     * 订单列表
     */
    private void httpOrderList(boolean isRefresh) {
        // 刷新时从第一页重新加载
        if (isRefresh) pageNum = 1;
        // The same pageNum goes in both the URL path and the query map; the filters are added only
        // when set.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        if (!isEmpty(orderType)) map.put("orderType", orderType);
        if (orderStatus >= 0) map.put("orderStatus", String.valueOf(orderStatus));
        Http.get(Urls.queryMyOrderList + "/" + pageNum, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                // This runs on every response, success or failure, so progress shown by any caller
                // is hidden here.
                hideProgress();

                // 正在刷新
                if (isRefresh) {
                    swipe_layout.setRefreshing(false);
                    // The list is cleared before the status check, so a failed refresh leaves it
                    // empty and the empty view appears below.
                    orderBeans.clear();
                }

                if (status == 0) {
                    JSONObject dataObj = new JSONObject(data);
                    // The response holds a nested "data" string with the orders and a pageCount; a
                    // null parse adds nothing.
                    List<OrderBean> tempBeans = JSON.parseArray(dataObj.optString("data"), OrderBean.class);
                    if (null != tempBeans) orderBeans.addAll(tempBeans);
                    // If pageCount is missing, optInt gives 0, so page 1 already counts as the
                    // last page.
                    pageCount = dataObj.optInt("pageCount");

                    // On the last page, loadMoreEnd stops further load requests. Otherwise
                    // loadMoreComplete lets them run again, on a refresh too, after an earlier end.
                    if (pageNum >= pageCount) {
                        orderAdapter.loadMoreEnd();
                    } else {
                        orderAdapter.loadMoreComplete();
                    }
                } else if (!isRefresh) {
                    // A failed page is asked for again by the next load-more request.
                    pageNum--;
                    orderAdapter.loadMoreFail();
                }

                // Zero orders, whether from an empty result or a failed refresh, hides the
                // load-more footer and shows the empty layout instead.
                if (orderBeans.size() == 0) {
                    orderAdapter.loadMoreEnd(true);
                    orderAdapter.setEmptyView(R.layout.layout_empty);
                }
                // A single full redraw covers both appended and cleared items.
                orderAdapter.notifyDataSetChanged();

                // 正在刷新
                if (isRefresh) manager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        // The position indexes orderBeans directly, the same list the adapter shows.
        final OrderBean bean = orderBeans.get(position);
        int status = bean.orderStatus;
        LogUtil.e("==status=" + status);

        switch (view.getId()) {
            // 左边按钮: 取消订单 、查看物流
            case R.id.btn_left:
                // For the left button, statuses 0, 1 and 12 ask before cancelling, and 2 to 5, 7,
                // 8 and 9 open tracking with the waybill number. Any other status does nothing.
                switch (status) {
                    case 0:     // 待付款
                    case 1:     // 未发货
                    case 12:

                        showTip("确定取消订单吗?", new OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                cancelOrder(bean);
                            }
                        });

                        break;
                    case 2:     // 运输中
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                        Bundle bundle = new Bundle();
                        bundle.putString("waybillNo", bean.waybillNo);
                        changeView(ExpressActivity.class, bundle);
                        break;
                    default:
                        break;
                }
                break;

            // 右边按钮: 验金、确认收货、提交寄件单号 、支付
            case R.id.btn_right:
                // For the right button, 0 and 12 open payment with the order id, 1 opens waybill
                // entry, 4 to 6 open gold inspection, and 8 asks before confirming receipt. Other
                // statuses do nothing.
                switch (status) {
                    case 0:     // 待付款
                    case 12:
                        // The bundle is declared in this case and reused by the later cases, since
                        // all cases of a switch share one scope.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", bean.id);
                        changeView(BondPayVerifyActivity.class, bundle);
                        break;
                    case 1:     // 未发货
                        bundle = new Bundle();
                        bundle.putString("orderId", bean.id);
                        changeView(ExpressNumberActivity.class, bundle);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        bundle = new Bundle();
                        bundle.putString("orderId", bean.id);
                        changeView(GoldInspectionActivity.class, bundle);
                        break;
                    case 8:
                        showTip("确定已经收到货吗?", new OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                recieveGold(bean.id);
                            }
                        });

                        break;
                    default:
                        break;
                }

                break;
        }
    }

    /**
     * This receives the tapped filter row, and its id picks which popup opens. Opening highlights
     * the label and flips the arrow up; onCancel restores both.
     */
    public void onFilter(View v) {
        switch (v.getId()) {
            // 过滤状态
            case R.id.ll_filter_status:
                DropItemPopWindow popWindow = new DropItemPopWindow(this);
                tv_filter_status.setTextColor(gColor(R.color.main_color));
                final ImageView iv_filter_status = findView(R.id.iv_filter_status);
                iv_filter_status.setImageResource(R.drawable.icon_array_up);
                popWindow.show(view_line, orderStatuItems, tv_filter_status.getText().toString(), new DropItemPopWindow.OnItemSelectListener() {
                    @Override
                    public void onSelect(int selectIndex) {
                        // The list reloads only when the status really changed, so picking the
                        // current item again sends no request.
                        if ((selectIndex - 1) != orderStatus) {
                            orderStatus = selectIndex - 1;
                            tv_filter_status.setText(orderStatuItems[selectIndex]);
                            showProgress();
                            httpOrderList(true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        tv_filter_status.setTextColor(gColor(R.color.main_text_color));
                        iv_filter_status.setImageResource(R.drawable.icon_array_down);
                    }
                });
                break;
            // 过滤类型
            case R.id.ll_filter_type:
                popWindow = new DropItemPopWindow(this);
                // Type labels: index 0 sends no type, index 1 sends "2" and index 2 sends "1", per
                // the switch below.
                final String[] items = {"全部订单", "旧金回购", "存金"};
                tv_filter_type.setTextColor(gColor(R.color.main_color));
                final ImageView iv_array_down = findView(R.id.iv_filter_type);
                iv_array_down.setImageResource(R.drawable.icon_array_up);

                popWindow.show(view_line, items, tv_filter_type.getText().toString(), new DropItemPopWindow.OnItemSelectListener() {
                    @Override
                    public void onSelect(int selectIndex) {
                        // The label is updated before the comparison, so it changes even when no
                        // reload follows.
                        tv_filter_type.setText(items[selectIndex]);
                        String tempType = "";

                        /**
                         *      0:全部
                         *      1:存金
                         *      2:回购
                         *
                         */
                        switch (selectIndex) {
                            case 0: tempType = ""; break;
                            case 1: tempType = "2"; break;
                            case 2: tempType = "1"; break;
                            default: break;
                        }

                        if (!orderType.equals(tempType)) {
                            orderType = tempType;
                            showProgress();
                            httpOrderList(true);
                        }

                    }

                    @Override
                    public void onCancel() {
                        tv_filter_type.setTextColor(gColor(R.color.main_text_color));
                        iv_array_down.setImageResource(R.drawable.icon_array_down);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A whole-row tap opens the detail screen, passing only the order id.
        OrderBean bean = orderBeans.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", bean.id);
        changeView(OrderDetailActivity.class, bundle);
    }

    /**
     * POSTING runs this on whatever thread posted the event, with no switch to the main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        // The base class handles the event first; only the order-update code triggers a reload
        // here.
        super.onMessageEvent(event);
        if (event.what == Constant.MESSAGE_EVT_ORDER_UPDATE) {
            httpOrderList(true);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final OrderBean bean) {
        showProgress("取消中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", bean.id);
        Http.post(Urls.cancelOrder + "/" + bean.id, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    // This branch uses the bean as it was loaded into the list, not fresh server
                    // data. A type-2 order with lockPrice 1 and status 1 gets an extra notice, and
                    // the list reloads only once that notice is confirmed.
                    if (bean.orderType == 2 && bean.lockPrice == 1 && bean.orderStatus == 1) {  // 回购未发货，已锁价
                        showDialog(getResources().getString(R.string.cannel_order_tip), new OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                showProgress();
                                httpOrderList(true);
                            }
                        });
                    } else {
                        showToast("取消成功");
                        showProgress();
                        httpOrderList(true);
                    }
                } else {
                    // On failure the server message is shown and the list is left as it is.
                    showToast(msg);
                }
            }
        });
    }

    /**
     * 确定收货
     *
     * @param orderId
     */
    private void recieveGold(String orderId) {
        showProgress("确定中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The order id goes in both the path and the body, as in cancelOrder.
        Http.post(Urls.recieveGold + "/" + orderId, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                // Success reloads from page one so the order shows its new status.
                if (status == 0) {
                    showProgress();
                    httpOrderList(true);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request so httpOrderList fetches the next page; a
        // failed response lowers it back.
        pageNum++;
        httpOrderList(false);
    }

    @Override
    public void onRefresh() {
        // httpOrderList also resets pageNum on refresh, and its response stops the swipe spinner.
        pageNum = 1;
        httpOrderList(true);
    }
}
