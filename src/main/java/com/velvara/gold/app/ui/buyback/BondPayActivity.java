/*
 * Lets the user pay the deposit for a gold buyback order. It reads weight, goldType, lockPrice,
 * receiveAccountId and sendAddressId from the incoming bundle, asks the server for the deposit
 * amount and lists the user's bound bank accounts so one can be chosen to pay. initViews must run
 * first, because it creates the list and adapter that the reload in onResume fills. onCommit sends
 * the chosen account id with the bundle values to create the order, then passes the returned order
 * id to BondPayVerifyActivity.
 */
package com.velvara.gold.app.ui.buyback;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.BankChoiceAdapter;
import com.velvara.gold.app.bean.BankBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.bank.MineBankActivity;
import com.velvara.gold.app.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付保证金
 */
public class BondPayActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extras passed in by the starting screen; read once in initViews and reused by both the
     * amount request and the order request.
     */
    private Bundle bundle;
    @BindView(R.id.clv_bank)
    CustomListView clv_bank;
    @BindView(R.id.tv_bond)
    TextView tv_bond;
    @BindView(R.id.tv_pay_bond)
    TextView tv_pay_bond;

    private List<BankBean> bankBeans;
    private BankChoiceAdapter bankChoiceAdapter;
    /**
     * Account that pays the deposit; null until the list loads or a row is tapped, and onCommit
     * refuses to submit while it is null.
     */
    private BankBean selectBankBean = null;

    @Override
    public int getLayout() {
        return R.layout.layout_bond_pay;
    }

    @Override
    public void initViews() {
        viewTitle("支付保证金");
        bundle = getIntent().getBundleExtra(BUNDLE);

        bankBeans = new ArrayList<>();
        bankChoiceAdapter = new BankChoiceAdapter(this, bankBeans);
        clv_bank.setAdapter(bankChoiceAdapter);
        clv_bank.setOnItemClickListener(this);
        httpBondAmount();
    }

    //获取保证金
    private void httpBondAmount() {
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        // Weight and goldType go as text, so a float weight of 50 is sent as "50.0".
        map.put("weight", String.valueOf(bundle.getFloat("weight")));
        map.put("goldType", String.valueOf(bundle.getInt("goldType")));
        Http.get(Urls.getBondAmount, map,
                new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                // On success the response body is the amount itself and is shown unchanged in both
                // text views; on failure the screen closes once the message dialog is confirmed,
                // leaving no way to pay without an amount.
                if (code == 0) {
                    tv_bond.setText(data);
                    tv_pay_bond.setText(data);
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

    public void onCommit(View v) {
        // Without a chosen account only a toast is shown and no request is made.
        if (selectBankBean == null) {
            showToast("请选择保证金支付银行");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("weight", String.valueOf(bundle.getFloat("weight")));
            map.put("lockPrice", bundle.getString("lockPrice"));
            map.put("bondAccountId", selectBankBean.id);
            map.put("receiveAccountId", bundle.getString("receiveAccountId"));
            map.put("goldType", String.valueOf(bundle.getInt("goldType")));
            map.put("sendAddressId", bundle.getString("sendAddressId"));

            showProgress("提交中...");

            Http.post(Urls.createGoldBackOrder,
                    map, new HttpListener() {
                @Override
                public void onReturn(int code, String msg, String data) throws Exception {
                    hideProgress();
                    if (code == 0) {
                        // The response body is a JSON object whose id field becomes the orderId
                        // that the verify screen puts in every one of its requests.
                        JSONObject dataObj = new JSONObject(data);
                        Bundle newbun = new Bundle();
                        newbun.putString("orderId", dataObj.optString("id"));
                        changeView(BondPayVerifyActivity.class, newbun);
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    }

    public void onBankChoice(View v) {
        changeView(MineBankActivity.class);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, including the return from the screen opened by onBankChoice, so
        // the list is refetched each time this screen shows.
        super.onResume();
        httpBankList();
    }

    private void httpBankList() {
        // Cleared before the request, so a failed request or an empty reply leaves the list empty.
        bankBeans.clear();
        Http.get(Urls.accountBindThirdparty,
                null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                if (code == 0) {
                    List<BankBean> tempBanks = JSON.parseArray(data, BankBean.class);
                    if (tempBanks != null) {
                        bankBeans.addAll(tempBanks);
                    }
                }
                // Whenever any account loads, the first one is selected and replaces any earlier
                // choice; otherwise the adapter is told to redraw the now empty list.
                if (bankBeans.size() > 0) {
                    selectBankBean = bankBeans.get(0);
                    bankChoiceAdapter.setChoiceIndex(0);
                } else {
                    bankChoiceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row becomes both the paying account and the adapter's marked row.
        selectBankBean = bankBeans.get(position);
        bankChoiceAdapter.setChoiceIndex(position);
    }
}
