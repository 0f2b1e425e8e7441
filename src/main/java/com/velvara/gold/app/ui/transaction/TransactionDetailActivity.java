/*
 * Shows the detail of one trade, chosen by the tradeId passed in the intent bundle. initViews
 * reads the id and calls httpDetail, which requests the record and fills the views in one of two
 * sections depending on orderType. Type 1 fills and shows ll_type_deposit and type 2 fills and
 * shows ll_type_buyback. A non-zero status shows the server message in a dialog whose confirm
 * closes the screen.
 */
package com.velvara.gold.app.ui.transaction;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransactionDetailActivity extends BaseActivity {

    private String tradeId;

    @BindView(R.id.ll_type_deposit)     LinearLayout ll_type_deposit;
    @BindView(R.id.ll_type_buyback)     LinearLayout ll_type_buyback;

    @BindView(R.id.tv_name)             TextView tv_name;

    @BindView(R.id.tv_text)             TextView tv_text;
    @BindView(R.id.tv_type)             TextView tv_type;
    @BindView(R.id.tv_weight)           TextView tv_weight;

    @BindView(R.id.tv_depositPeriod)    TextView tv_depositPeriod;
    @BindView(R.id.tv_finalWeight)      TextView tv_finalWeight;
    @BindView(R.id.tv_startDate)        TextView tv_startDate;
    @BindView(R.id.tv_endDate)          TextView tv_endDate;

    @BindView(R.id.tv_unitPrice)        TextView tv_unitPrice;
    @BindView(R.id.tv_bondAmount)       TextView tv_bondAmount;
    @BindView(R.id.tv_valuation)        TextView tv_valuation;
    @BindView(R.id.tv_tradeTime)        TextView tv_tradeTime;

    @Override
    public int getLayout() {
        return R.layout.layout_transaction_detail;
    }

    @Override
    public void initViews() {
        viewTitle("交易详情");

        // The bundle is required; getBundleExtra returns null without it and this line then throws
        // NullPointerException.
        tradeId = getIntent().getBundleExtra(BUNDLE).getString("tradeId");
        httpDetail();
    }

    private void httpDetail() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("tradeId", tradeId);
        // tradeId is sent twice, as a path segment and as a query parameter.
        Http.get(Urls.queryTradeDetail + "/" + tradeId, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg,  String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    LogUtil.e("==data==" + data);
                    JSONObject dataObj = new JSONObject(data);
                    // optInt gives 0 when orderType is missing, and then only the title is filled
                    // and neither section is made visible.
                    int orderType = dataObj.optInt("orderType");
                    tv_name.setText(dataObj.optString("title"));
                    if (orderType == 1) {
                        tv_type.setText("存金");
                        // The same goldWeight value fills both the headline, with a plus sign, and
                        // the weight row.
                        tv_text.setText("+" + dataObj.optString("goldWeight") + "克");
                        tv_weight.setText(dataObj.optString("goldWeight") + "克");
                        tv_depositPeriod.setText(dataObj.optString("depositPeriod"));
                        tv_finalWeight.setText(dataObj.optString("finalWeight") + "克");
                        // optLong gives 0 for a missing date, which is still passed to
                        // Util.long2shorttime.
                        long startDate = dataObj.optLong("startDate");
                        tv_startDate.setText(Util.long2shorttime(startDate));
                        long endDate = dataObj.optLong("endDate");
                        tv_endDate.setText(Util.long2shorttime(endDate));
                        ll_type_deposit.setVisibility(View.VISIBLE);
                    } else if (orderType == 2) {
                        tv_type.setText("旧金回购");
                        // The buyback headline shows the amount with a minus sign, and the weight
                        // row reads the weight key instead of goldWeight.
                        tv_text.setText("-" + dataObj.optString("amount") + "元");
                        tv_weight.setText(dataObj.optString("weight") + "克");
                        tv_unitPrice.setText(dataObj.optString("unitPrice") + "元");
                        tv_bondAmount.setText(dataObj.optString("bondAmount") + "元");
                        tv_valuation.setText(dataObj.optString("valuation") + "元");
                        long tradeTime = dataObj.optLong("tradeTime");
                        tv_tradeTime.setText(Util.long2shorttime(tradeTime));
                        ll_type_buyback.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failed request closes the detail screen once the user confirms the
                    // message.
                    showDialog(msg, new BaseActivity.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }
}
