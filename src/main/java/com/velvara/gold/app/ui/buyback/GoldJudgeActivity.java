/*
 * Estimates what a user's old gold is worth and lets them submit it for buyback. initViews reads
 * the weight and gold type passed in, then chains three requests: current price, price history,
 * and address list. Each request starts only after the previous one succeeds, and one progress
 * dialog spans all three; if either price request fails, a dialog appears and the screen closes.
 * The bank list reloads on every resume, and onNext gates submission on identity, a chosen bank, a
 * chosen address and protocol acceptance before either opening bond payment for a locked price or
 * posting an appointment order directly. Child screens report back through request codes 100, 200
 * and 300.
 */
package com.velvara.gold.app.ui.buyback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.BankChoiceAdapter;
import com.velvara.gold.app.bean.AddressBean;
import com.velvara.gold.app.bean.BankBean;
import com.velvara.gold.app.bean.GoldPriceBean;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.address.AddressChoiceActivity;
import com.velvara.gold.app.ui.address.EditAddressActivity;
import com.velvara.gold.app.ui.bank.MineBankActivity;
import com.velvara.gold.app.ui.deposit.AppointSuccessActivity;
import com.velvara.gold.app.ui.deposit.GoldProtocolActivity;
import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.ui.tradepwd.TradePwdSettingActivity;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.widget.CustomListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONObject;

public class GoldJudgeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.clv_bank)
    CustomListView clv_bank;
    @BindView(R.id.ll_all_banks)
    LinearLayout ll_all_banks;
    @BindView(R.id.rl_without_bank)
    RelativeLayout rl_without_bank;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.rl_without_address)
    RelativeLayout rl_without_address;
    @BindView(R.id.switch_lock)
    Switch switch_lock;

    @BindView(R.id.tv_valuation)
    TextView tv_valuation;
    @BindView(R.id.tv_sellingPrice)
    TextView tv_sellingPrice;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.gold_chart)
    LineChartView gold_chart;

    /**
     * The intent's own bundle; onNext adds order keys to it and forwards it, so weight and
     * goldType reach BondPayActivity unchanged.
     */
    private Bundle bundle;
    private List<BankBean> bankBeans;
    private BankChoiceAdapter bankChoiceAdapter;
    /**
     * Null until httpBankList finds at least one account; onNext refuses to submit while it is
     * null.
     */
    private BankBean selectBankBean = null;
    private float weight = 0;
    /**
     * A value of 1 deducts 5 per unit of weight in the valuation; any other value deducts 10.
     */
    private int goldType = 1;
    private List<AddressBean> addressBeans;
    private AddressBean selectAddressBean = null;
    /**
     * Set only when the protocol screen returns RESULT_OK for request 300 and never reset, so
     * later submissions skip the protocol screen.
     */
    private boolean isArgeeProtocol = false;

    @Override
    public int getLayout() {
        return R.layout.layout_gold_judge;
    }

    @Override
    public void initViews() {
        viewTitle("旧金估价");
        // The caller must supply this bundle; weight and goldType fall back to 0 when their keys
        // are absent.
        bundle = getIntent().getBundleExtra(BUNDLE);
        weight = bundle.getFloat("weight");
        goldType = bundle.getInt("goldType");
        addressBeans = new ArrayList<>();
        bankBeans = new ArrayList<>();
        // The adapter shares the bankBeans instance, so filling or clearing that list changes what
        // it shows.
        bankChoiceAdapter = new BankChoiceAdapter(this, bankBeans);
        clv_bank.setAdapter(bankChoiceAdapter);
        clv_bank.setOnItemClickListener(this);

        // Automatic viewport calculation is off so the viewport set in updatePriceAxis is not
        // replaced by one fitted to the data.
        gold_chart.setViewportCalculationEnabled(false);
        gold_chart.setZoomEnabled(false);

        // Stays visible through httpGoldPrice, httpAllGoldPrice and httpAddressList; it is hidden
        // only by an error branch or by httpAddressList.
        showProgress("估价中...");
        httpGoldPrice();
    }

    private void httpGoldPrice() {
        Http.get(Urls.goldPrice,
                null, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                LogUtil.e("==status = " + status);
                if (status == 0) {
                    JSONObject jsonObject = new JSONObject(data);
                    double sellingPrice = jsonObject.optDouble("sellingPrice");
                    tv_sellingPrice.setText(String.format("%.2f", sellingPrice));
                    // Deducts a fixed amount per unit of weight from the selling price: with
                    // sellingPrice 300, goldType 1 and weight 10 this gives (300 - 5) * 10 =
                    // 2950.00, while any other goldType gives (300 - 10) * 10 = 2900.00.
                    double valuation = (sellingPrice - (goldType == 1 ? 5 : 10)) * weight;
                    tv_valuation.setText(String.format("%.2f", valuation));
                    // The history request runs only after the price succeeds, keeping the progress
                    // dialog up.
                    httpAllGoldPrice();
                } else {
                    hideProgress();
                    showDialog("估价失败,检查网络!", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void httpAllGoldPrice() {
        Http.get(Urls.allGoldPrice,
                null, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                if (status == 0) {
                    List<GoldPriceBean> priceBeans = JSON.parseArray(data, GoldPriceBean.class);
                    if (priceBeans != null) {
                        // Sorts ascending by updateTime so the chart's x positions run from oldest
                        // to newest.
                        Collections.sort(priceBeans, new Comparator<GoldPriceBean>() {
                            @Override
                            public int compare(GoldPriceBean goldPriceBean, GoldPriceBean t1) {
                                return (int) (goldPriceBean.updateTime - t1.updateTime);
                            }
                        });
                        // A null parse skips the chart but still goes on to load addresses.
                        updatePriceAxis(priceBeans);
                    }
                    httpAddressList();
                } else {
                    hideProgress();
                    showDialog("估价失败,检查网络!", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    //折线数据
    private LineChartData data;

    /**
     * Plots selling prices as one filled straight-line series, with point j at x = j labelled by
     * that entry's date; an empty list hides the chart instead.
     */
    private void updatePriceAxis(List<GoldPriceBean> priceBeans) {
        List<Line> lines = new ArrayList<>();//所有
        List<PointValue> values = new ArrayList<>();//点
        List<AxisValue> axisValues = new ArrayList<>();//X 实际数据

        if (priceBeans.size() == 0) {
            gold_chart.setVisibility(View.GONE);
        } else {
            float maxValue = priceBeans.get(0).sellingPrice;
            float minValue = priceBeans.get(0).sellingPrice;
            for (int j = 0; j < priceBeans.size(); j++) {
                GoldPriceBean bean = priceBeans.get(j);
                float value = bean.sellingPrice;
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
                values.add(new PointValue(j, bean.sellingPrice));
                axisValues.add(new AxisValue(j).setLabel(bean.date));
            }
            Line line = new Line(values)
                    .setStrokeWidth(2)/*线宽*/
                    .setColor(ContextCompat.getColor(this, R.color.main_color))/*线颜色*/
                    .setCubic(false)/*是否是贝赛尔曲线,false代表直线*/
                    .setFilled(true)/*是否填充颜色*/
                    .setHasLabels(false)//是否有标签
                    .setHasLabelsOnlyForSelected(false)/*点击后才出现标签*/
                    .setHasLines(true)/*线是否可见*/
                    .setHasPoints(false)/*点是否可见*/;
            lines.add(line);

            data = new LineChartData(lines);

            Axis axisX = new Axis(axisValues).setHasLines(true);/*x轴上的点是否有竖的线*/
            Axis axisY = new Axis().setHasLines(true);/*y轴上的点是否有横的线*/
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            // A base value of negative infinity makes the fill reach the chart's bottom edge
            // instead of stopping at zero.
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            gold_chart.setLineChartData(data);

            // Change Y
            Viewport v = new Viewport(gold_chart.getMaximumViewport());
            // Pads the y range by 5 on each side and spans x from 0 to the point count: prices
            // between 280 and 300 over 7 entries give bottom 275, top 305, left 0 and right 7,
            // leaving one unit of space after the last point at x = 6.
            v.bottom = minValue - 5;
            v.top = maxValue + 5;
            v.left = 0;
            v.right = priceBeans.size();
            gold_chart.setMaximumViewport(v);
            gold_chart.setCurrentViewport(v);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first unmet one: identity verification, bank,
     * address, then protocol. The view parameter is never read, so onActivityResult can call this
     * with null after the protocol is accepted.
     */
    public void onNext(View v) {//提交订单
        UserBean userBean = App.userBean;
        if (userBean.isIdentityYN != 1) {
            showDialog("温馨提示", "您还没有身份认证", "立即认证", new OnDialogListener() {
                @Override
                public void onConfirm() {
                    changeView(AddRealNameActivity.class);
                }
            });
        } else if (selectBankBean == null) {
            showToast("请选择收款银行");
        } else if (selectAddressBean == null) {
            showToast("请选择收货地址");
        } else if (!isArgeeProtocol) {
            go2Protocol();
        } else {
            boolean isLockPrice = switch_lock.isChecked();// true 锁定报价
            // Writes into the intent bundle, so repeated attempts overwrite these same keys rather
            // than adding new ones.
            bundle.putString("lockPrice", isLockPrice ? "1" : "0");//0不锁定报价 1锁定报价
            bundle.putString("sendAddressId", selectAddressBean.id);
            bundle.putString("receiveAccountId", selectBankBean.id);
            if (isLockPrice) {//锁定报价
                // Locking the price also requires a trade password; without one the user is sent
                // to set it and no order is placed.
                if (userBean.isTradePwdYN != 1) {
                    showDialog("温馨提示", "您还没有设置交易密码", "立即设置", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            changeView(TradePwdSettingActivity.class);
                        }
                    });
                } else {
                    changeView(BondPayActivity.class, bundle);
                }
            } else {//预约回购
                // The unlocked path posts the order here instead of going through the payment
                // screen; lockPrice is always "0" on this branch.
                Map<String, String> map = new HashMap<>();
                map.put("weight", String.valueOf(bundle.getFloat("weight")));
                map.put("goldType", String.valueOf(goldType));
                map.put("lockPrice", isLockPrice ? "1" : "0");//0不锁定报价 1锁定报价
                map.put("sendAddressId", selectAddressBean.id);
                map.put("receiveAccountId", selectBankBean.id);
                showProgress("提交中...");
                Http.post(Urls.createGoldBackOrder,
                        map, new HttpListener() {
                    @Override
                    public void onReturn(int status, String msg, String data) throws Exception {
                        hideProgress();
                        if (status == 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String id = jsonObject.optString("id");
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            changeView(AppointSuccessActivity.class, bundle);
                        } else {
                            showToast(msg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so accounts added in MineBankActivity appear on return; the
        // selection resets to the first account each time.
        httpBankList();
    }

    private void httpBankList() {
        // Cleared before the request, so a failed request leaves the list empty and shows the
        // no-bank panel.
        bankBeans.clear();
        Http.get(Urls.accountBindThirdparty,
                null, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                if (status == 0) {
                    List<BankBean> tempBanks = JSON.parseArray(data, BankBean.class);
                    if (tempBanks != null) {
                        bankBeans.addAll(tempBanks);
                    }
                }
                if (bankBeans.size() == 0) {
                    selectBankBean = null;
                    ll_all_banks.setVisibility(View.GONE);
                    rl_without_bank.setVisibility(View.VISIBLE);
                } else {
                    selectBankBean = bankBeans.get(0);
                    bankChoiceAdapter.setChoiceIndex(0);
                    ll_all_banks.setVisibility(View.VISIBLE);
                    rl_without_bank.setVisibility(View.GONE);
                }
            }
        });
    }

    public void onBankChoice(View v) {
        changeView(MineBankActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses position directly as an index into bankBeans, which matches the adapter because
        // both hold the same list.
        selectBankBean = bankBeans.get(position);
        bankChoiceAdapter.setChoiceIndex(position);
    }

    public void onAddress(View v) {
        Bundle bundle = new Bundle();
        // Passes the current choice so the address picker can show it; the picked address comes
        // back under request code 100.
        bundle.putSerializable("bean", selectAddressBean);
        changeViewForResult(AddressChoiceActivity.class, bundle, 100);
    }

    private void httpAddressList() {
        Http.get(Urls.queryMyAddressList,
                null, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                // Ends the progress dialog started in initViews or on return from address
                // management, whether or not this request succeeded.
                hideProgress();
                if (status == 0) {
                    // Cleared only on success, so a failed reload keeps the previous addresses.
                    addressBeans.clear();
                    List<AddressBean> tempBeans = JSON.parseArray(data, AddressBean.class);
                    if (tempBeans != null) {
                        addressBeans.addAll(tempBeans);
                    }
                }
                // An address flagged as default replaces any current selection; otherwise an
                // existing selection is kept, and the first address is chosen only when there is
                // none.
                for (AddressBean bean : addressBeans) {
                    if (bean.isDefault == 1) {
                        selectAddressBean = bean;
                        break;
                    }
                }
                if (selectAddressBean == null && addressBeans.size() > 0) {
                    selectAddressBean = addressBeans.get(0);
                }
                if (selectAddressBean != null) {
                    ll_address.setVisibility(View.VISIBLE);
                    rl_without_address.setVisibility(View.GONE);
                    tv_address.setText(selectAddressBean.address);
                    tv_name.setText(selectAddressBean.contact);
                    tv_phone.setText(selectAddressBean.phone);
                } else {
                    ll_address.setVisibility(View.GONE);
                    rl_without_address.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the buyback protocol with request code 300; acceptance is handled in onActivityResult.
     */
    private void go2Protocol() {
        Bundle bundle = new Bundle();
        bundle.putString("code", "goldBack");
        bundle.putString("title", "回购协议");
        changeViewForResult(GoldProtocolActivity.class, bundle, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 means the picker returned an address, which becomes the selection and is
        // shown without a reload; the null check on data guards the cast.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            selectAddressBean = (AddressBean) data.getSerializableExtra("bean");
            tv_address.setText(selectAddressBean.address);
            tv_name.setText(selectAddressBean.contact);
            tv_phone.setText(selectAddressBean.phone);
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            showProgress();
            httpAddressList();
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            isArgeeProtocol = true;
            onNext(null);
        }
    }

    public void onAddressManager(View v) {
        changeViewForResult(EditAddressActivity.class, new Bundle(), 200);
    }

    public void onLockPriceInfo(View v) {
        // A null listener means the dialog only informs and triggers no follow-up.
        showDialog("锁价说明", getResources().getString(R.string.lock_price_introduce), null);
    }
}
