/*
 * Shows the gold test result for one order and lets the user settle it. initViews reads the order
 * id from the launching bundle and fetches the test record. The response fills the text views and
 * decides which panels are visible, based on three integers: testGoldResult, orderType and state.
 * The record's id, orderType and video URL are kept in fields, because onOperation and onViewVideo
 * read them later when the user taps. Cancel and confirm each ask first, then post to the server,
 * broadcast user and order update events, and close the page after the final dialog.
 */
package com.velvara.gold.app.ui.order;

import android.os.Bundle;
import android.view.View;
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
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 验金结果页面
 */
public class GoldInspectionActivity extends BaseActivity {

    //验金失败
    @BindView(R.id.ll_test_fail)
    LinearLayout ll_test_fail;
    //寄金成功
    @BindView(R.id.ll_deposit_success)
    LinearLayout ll_deposit_success;
    //回收成功
    @BindView(R.id.ll_buyback_success)
    LinearLayout ll_buyback_success;
    /**
     * Holds the cancel and confirm buttons, which are visible only for a successful test in state
     * 0.
     */
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    /**
     * Shown only for a successful test in state 1.
     */
    @BindView(R.id.iv_deal_success)
    ImageView iv_deal_success;

    @BindView(R.id.tv_testGoldResult)
    TextView tv_testGoldResult;
    @BindView(R.id.tv_goldPurity)
    TextView tv_goldPurity;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_goldLoss)
    TextView tv_goldLoss;
    @BindView(R.id.tv_isSolidGold)
    TextView tv_isSolidGold;
    @BindView(R.id.tv_dealWeight)
    TextView tv_dealWeight;
    @BindView(R.id.tv_dealUnitPrice)
    TextView tv_dealUnitPrice;
    @BindView(R.id.tv_dealAmount)
    TextView tv_dealAmount;
    @BindView(R.id.tv_bondAmount)
    TextView tv_bondAmount;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;
    @BindView(R.id.tv_failReason)
    TextView tv_failReason;
    @BindView(R.id.tv_deposit_dealWeight)
    TextView tv_deposit_dealWeight;
    @BindView(R.id.tv_dateCreated)
    TextView tv_dateCreated;
    @BindView(R.id.tv_deposit_weight)
    TextView tv_deposit_weight;


    /**
     * Read from the launching bundle in initViews and used to fetch the record.
     */
    private String orderId;
    /**
     * 寄金(1)，其他为回收
     */
    private int orderType = 1;

    /**
     * URL of the test video. It stays empty until the record loads, and while it is empty
     * onViewVideo shows its no-video toast.
     */
    private String testGoldVideo = "";

    /**
     * Record id returned by the server. While it is empty, onOperation ignores taps, so the
     * buttons do nothing before the record has loaded or when the response has no id.
     */
    private String id = "";

    @Override
    public int getLayout() {
        return R.layout.layout_gold_inspection;
    }

    @Override
    public void initViews() {
        viewTitle("验金结果");

        // Requires the intent to carry a bundle under BUNDLE. Without it, getBundleExtra returns
        // null and this line throws.
        orderId = getIntent().getBundleExtra(BUNDLE).getString("orderId");
        httpTextResult();

    }

    /**
     * 结果查询
     */
    private void httpTextResult() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        // The order id goes in the path, and the same value is also passed in the parameter map.
        Http.get(Urls.goldTestRecord + "/" + orderId, map, new HttpListener() {
            @Override
            public void onReturn(int statusCode, String msg, String data) throws Exception {
                hideProgress();
                // Status 0 means success. Any other status shows the message and closes the page
                // on confirm, since the page has nothing to show without a record.
                if (statusCode == 0) {
                    JSONObject json = new JSONObject(data);
                    id = json.optString("id");
                    orderType = json.optInt("orderType");

                    // optInt gives 0 for a missing field, so a record without testGoldResult is
                    // shown as a failed test.
                    int value = json.optInt("testGoldResult");
                    ll_test_fail.setVisibility(value == 1 ? View.GONE : View.VISIBLE);

                    int state = json.optInt("state");
                    // Example: value 1, orderType 1, state 0 shows the deposit panel and the
                    // buttons, and hides the buyback panel and the icon. With state 1 the buttons
                    // hide and the icon shows. With state 2 both result panels and the buttons
                    // hide.
                    if (value == 1) {
                        if (orderType == 1) {
                            ll_deposit_success.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
                            ll_buyback_success.setVisibility(View.GONE);
                        } else {
                            ll_deposit_success.setVisibility(View.GONE);
                            ll_buyback_success.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
                        }

                        ll_operation.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
                        iv_deal_success.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        // For a failed test the buyback panel, the buttons and the success icon
                        // are hidden.
                        ll_buyback_success.setVisibility(View.GONE);
                        ll_operation.setVisibility(View.GONE);
                        iv_deal_success.setVisibility(View.GONE);
                    }

                    tv_testGoldResult.setText(value == 1 ? "成功" : "失败");
                    tv_goldPurity.setText(json.optString("goldPurity"));
                    tv_weight.setText(json.optString("weight") + "克");
                    tv_goldLoss.setText( json.optString("goldLoss") + "克");
                    tv_isSolidGold.setText( json.optInt("isSolidGold") == 1 ? "是" : "否");
                    testGoldVideo = json.optString("testGoldVideo");

                    // Deal figures are filled only when a result panel is visible, which needs a
                    // successful test and a state other than 2. Deposit orders get the date, deal
                    // weight and final weight. Other orders get the deal weight, unit price and
                    // amounts.
                    if (value == 1 && state != 2) {
                        if (orderType == 1) {
                            tv_dateCreated.setText(Util.long2shorttime(json.optLong("dateCreated")));
                            tv_deposit_dealWeight.setText(json.optString("dealWeight") + "克");
                            tv_deposit_weight.setText(json.optString("finalWeight") + "克");

                        } else {
                            tv_dealWeight.setText(json.optString("dealWeight") + "克");
                            tv_dealUnitPrice.setText(json.optString("dealUnitPrice") + "元");
                            tv_dealAmount.setText(json.optString("dealAmount") + "元");
                            tv_bondAmount.setText( json.optString("bondAmount") + "元");
                            tv_totalAmount.setText(json.optString("totalAmount") + "元");
                        }
                    }

                    // Only value 0 fills the failure reason. Another value other than 1 still
                    // shows the failure panel but leaves the reason text unchanged.
                    if (value == 0) {
                        tv_failReason.setText(json.optString("failReason"));
                    }

                } else {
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

    public void onOperation(View v) {
        if (isEmpty(id)) {
            return;
        }

        // Both branches confirm with showTip before posting, so the server is called only after
        // the user accepts.
        switch (v.getId()) {

            case R.id.btn_cancel:
                showTip("确定取消吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        showProgress("取消中..");
                        Http.post(Urls.goldTestRecord_refuse + "/" + id, map, new HttpListener() {
                            @Override
                            public void onReturn(int statusCode, String msg, String data) throws Exception {
                                hideProgress();
                                if (statusCode == 0) {
                                    // Both events tell subscribers that user and order data
                                    // changed, before this page closes.
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_UPDATE));
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_ORDER_UPDATE));
                                    showDialog("你已成功取消本次黄金交易，平台将于3个工作日内，发起退货，请注意查收！", new OnDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    });
                                } else {
                                    showToast(msg);
                                }
                            }
                        });
                    }
                });
                break;

            case R.id.btn_ok:
                showTip("确定成交吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        showProgress("提交中..");
                        Http.post(Urls.goldTestRecord_deal + "/" + id, map, new HttpListener() {
                            @Override
                            public void onReturn(int statusCode, String msg, String data) throws Exception {
                                hideProgress();
                                if (statusCode == 0) {
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_UPDATE));
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_ORDER_UPDATE));
                                    // The message depends on orderType. Deposit orders are told
                                    // the gold will be credited to their account, and other orders
                                    // that the money goes to their bank.
                                    showDialog(orderType == 1 ? "平台将会在1-3个工作日内，将金存入到你的账户，请注意查看账户通知！" : "平台将会在1-5个工作日内，将钱打到你的收款银行，请注意查看账户通知！", new OnDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    });
                                } else {
                                    showToast(msg);
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Opens the player only when the URL is non-empty and begins with "http", a check that https
     * also passes. Otherwise it shows a toast.
     */
    public void onViewVideo(View v){
        if(!isEmpty(testGoldVideo) && testGoldVideo.startsWith("http")){
            //视频播放页面
            Bundle bundle = new Bundle();
            bundle.putString("url", testGoldVideo);
            changeView(VideoPlayActivity.class, bundle);
        }else{
            showToast("暂无验金视频");
        }
    }
}
