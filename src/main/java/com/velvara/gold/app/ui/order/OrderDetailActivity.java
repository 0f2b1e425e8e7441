/*
 * Shows one gold order, fetched from the server by the id passed in the launching bundle, and lets
 * the user act on it. initViews reads the id and calls httpOrderDetail. That response fills the
 * text views, picks the deposit or buyback section, and stores orderType, orderStatus, lockPrice
 * and waybillNo in fields. onClick and onWaybillNo read those fields later, so the two buttons and
 * the waybill link act on the last loaded status. Cancelling or confirming receipt posts to the
 * server, broadcasts an order update on EventBus, and closes the screen once the user confirms the
 * result dialog.
 */
package com.velvara.gold.app.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.buyback.BondPayVerifyActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    @BindView(R.id.ll_type_deposit)
    LinearLayout ll_type_deposit;
    @BindView(R.id.ll_type_buyback)
    LinearLayout ll_type_buyback;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_right)
    Button btn_right;

    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_valuation)
    TextView tv_valuation;
    @BindView(R.id.tv_orderUnitPrice)
    TextView tv_orderUnitPrice;
    @BindView(R.id.tv_goldType)
    TextView tv_goldType;
    @BindView(R.id.tv_bondAmount)
    TextView tv_bondAmount;
    @BindView(R.id.tv_bankName)
    TextView tv_bankName;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_waybillNo)
    TextView tv_waybillNo;
    @BindView(R.id.tv_sendContact)
    TextView tv_sendContact;
    @BindView(R.id.tv_sendPhone)
    TextView tv_sendPhone;
    @BindView(R.id.tv_sendAddress)
    TextView tv_sendAddress;
    @BindView(R.id.iv_waybillNo)
    ImageView iv_waybillNo;

    /**
     * Stays empty until initViews reads it. Every request URL appends it after a slash, so an id
     * of "abc" sends the detail call to Urls.getOrderDetail + "/abc".
     */
    private String orderId = "";
    private String waybillNo;
    /**
     * Set from the detail response to true only for status 8 or 9; it gates both the waybill icon
     * and onWaybillNo.
     */
    private boolean viewLookwaybillNo = false;
    /**
     * The start value -1 matches no case in onClick's status switch, so the right button does
     * nothing until the detail loads. lockPrice stays 0 unless the order is a buyback.
     */
    private int orderStatus = -1, orderType = 0, lockPrice = 0;

    @Override
    public int getLayout() {
        return R.layout.layout_order_detail;
    }

    @Override
    public void initViews() {
        viewTitle("订单详情");
        // The launching intent must carry a bundle under BUNDLE; getBundleExtra returns null
        // otherwise, and calling getString on it would throw.
        orderId = getIntent().getBundleExtra(BUNDLE).getString("orderId");
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        httpOrderDetail();
    }

    /**
     * 订单详情
     */
    private void httpOrderDetail() {
        showProgress();
        // The response arrives in onReturn, and hideProgress runs first so the spinner clears on
        // success and on failure alike.
        Http.get(Urls.getOrderDetail + "/" + orderId, null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                if (code == 0) {
                    LogUtil.e("data=" + data);
                    JSONObject jo = new JSONObject(data);
                    orderType = jo.optInt("orderType");
                    // Any type other than 2 is labelled as a deposit. The two sections below show
                    // only for exactly 1 or 2, so type 0 shows neither.
                    tv_order_type.setText(orderType == 2 ? "旧金回购":"存金");//订单类型 1存入  2回购
                    ll_type_deposit.setVisibility(orderType == 1?View.VISIBLE:View.GONE);
                    ll_type_buyback.setVisibility(orderType == 2?View.VISIBLE:View.GONE);
                    orderStatus = jo.optInt("orderStatus");
                    viewLookwaybillNo = orderStatus == 8 || orderStatus == 9;
                    iv_waybillNo.setVisibility(viewLookwaybillNo ? View.VISIBLE:View.GONE);
                    // orderStatus is used directly as an array index, so it must lie within the
                    // bounds of Constant.orderStatuItems.
                    tv_order_status.setText(Constant.orderStatuItems[orderStatus]);
                    long time = jo.optLong("orderTime");
                    tv_order_time.setText(Util.long2Time(time));
                    tv_order_sn.setText(jo.optString("orderNo"));
                    // optString returns "" for a missing key, so a missing weight shows only the
                    // unit suffix.
                    tv_weight.setText(jo.optString("weight")+"克");
                    tv_valuation.setText(jo.optString("valuation")+"元");

                    tv_contact.setText(jo.optString("contact"));
                    tv_phone.setText(jo.optString("phone"));
                    tv_address.setText(jo.optString("address"));

                    tv_sendContact.setText(jo.optString("sendContact"));
                    tv_sendPhone.setText(jo.optString("sendPhone"));
                    waybillNo = jo.optString("waybillNo");
                    tv_waybillNo.setText(waybillNo);
                    tv_sendAddress.setText(jo.optString("sendAddress"));

                    // The labels chosen here must match the cases in onClick, which switches on
                    // the same orderStatus. Statuses 0 and 12 pay the bond, 1 enters a waybill
                    // number and 8 confirms receipt. Any other status hides the whole operation
                    // bar.
                    switch (orderStatus){
                        case 0://待支付保证金
                        case 12://新金待支付保证金
                            ll_operation.setVisibility(View.VISIBLE);
                            btn_left.setText("取消订单");
                            btn_right.setText("去支付");
                            break;
                        case 1://待物流单号
                            ll_operation.setVisibility(View.VISIBLE);
                            btn_left.setText("取消订单");
                            btn_right.setText("填写物流单号");
                            break;
                        case 8://待收货
                            ll_operation.setVisibility(View.VISIBLE);
                            // Status 8 offers no cancel: the left button is hidden and only
                            // receipt confirmation remains.
                            btn_left.setVisibility(View.GONE);
                            btn_right.setText("确认收货");
                            break;
                        default:
                            ll_operation.setVisibility(View.GONE);
                            break;
                    }

                    if (orderType == 2){//订单类型 1存入  2回购
                        // A value of 1 means the price is locked. It is read only for buybacks, so
                        // for deposits lockPrice stays 0 and cancelOrder never shows the
                        // locked-price tip.
                        lockPrice = jo.optInt("lockPrice");//是否锁价
                        tv_orderUnitPrice.setText(jo.optString("orderUnitPrice")+"元");//锁价(当前单价)
                        String bondAmount = jo.optString("bondAmount");//保证金金额
                        // An empty bond amount is shown as "0元".
                        tv_bondAmount.setText(isEmpty(bondAmount)?"0元":bondAmount+"元");
                        //开户行(银行卡归属地#收款银行#户名)
                        String bankName = jo.optString("bankName");
                        String cardNo = jo.optString("cardNo");
                        // bankName must contain at least one '#'. For example, "A#B#C" splits into
                        // ["A","B","C"], and the view then shows "B(cardNo)".
                        String[] banks = bankName.split("\\#");
                        tv_bankName.setText(banks[1]+"("+cardNo+")");
                        int goldType = jo.optInt("goldType");//1.投资金条  其他.首饰
                        tv_goldType.setText(goldType == 1?"投资金条":"首饰");
                    }
                } else {
                    // On a non-zero code the server message is shown and the screen closes on
                    // confirm, since there is no order to display.
                    showDialog(msg, new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // btn_left always leads to the cancel prompt. Its label reads "cancel" for statuses 0, 1
        // and 12, and it is hidden for 8.
        switch (v.getId()) {
            case R.id.btn_left:
                showTip("确定取消订单吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        cancelOrder();
                    }
                });
                break;
            case R.id.btn_right:
                // Mirrors the status switch in httpOrderDetail. Statuses without a case, including
                // the initial -1, do nothing.
                switch (orderStatus){
                    case 0://待支付保证金
                    case 12://新金待支付保证金
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        changeView(BondPayVerifyActivity.class, bundle, true);
                        break;
                    case 1://待物流单号
                        // Switch cases share one scope, so the bundle variable declared in the
                        // case above is reassigned here rather than redeclared.
                        bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        changeView(ExpressNumberActivity.class, bundle, true);
                        break;
                    case 8://待收货
                        showTip("确定已经收到货吗?", new OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Passes the field's value as the argument, which shadows the
                                // field inside recieveGold.
                                recieveGold(orderId);
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {

        showProgress("取消中...");
        Map<String, String> map = new HashMap<>();
        // The id goes into both the URL path and the form map.
        map.put("orderId", orderId);//订单ID

        Http.post(Urls.cancelOrder + "/" + orderId, map, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                if (code == 0) {
                    // The order update is posted only on success, so subscribers react to a real change.
                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_ORDER_UPDATE));
                    // Uses the resource text only for a buyback with a locked price that is still
                    // waiting for its waybill number. For example, orderType 2, lockPrice 1 and
                    // orderStatus 0 give the plain success text instead.
                    boolean dialog = orderType == 2 && lockPrice == 1 && orderStatus == 1;//并且已锁价
                    showDialog(dialog ?getResources().getString(R.string.cannel_order_tip):"取消订单成功!",
                            new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    // On failure the screen stays open with the server message, so the user can
                    // try again.
                    showToast(msg);
                }
            }
        });
    }

    /**
     * 收货
     */
    private void recieveGold(String orderId) {

        showProgress("确定中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID

        Http.post(Urls.recieveGold + "/" + orderId, map, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                if (code == 0) {
                    // Posts the same order update as a cancel.
                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_ORDER_UPDATE));
                    showDialog("收货成功!", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    // As with cancelling, a failure leaves the screen open and only shows the
                    // message.
                    showToast(msg);
                }
            }
        });
    }

    /**
     * A click handler that does nothing unless the loaded status was 8 or 9. It then opens
     * ExpressActivity with the stored waybill number, or shows a toast when that number is empty.
     */
    public void onWaybillNo(View view){
        if (viewLookwaybillNo){
            if (!isEmpty(waybillNo)){
                Bundle bundle = new Bundle();
                bundle.putString("waybillNo", waybillNo);
                changeView(ExpressActivity.class, bundle);
            }else{
                showToast("暂无物流信息");
            }
        }
    }
}
