/*
 * Collects a gold-deposit request: the user types or picks a weight in grams, a return address is
 * chosen from the account's saved addresses, and onDeposit checks each condition before posting
 * the order. The address chooser, the address editor and the protocol screen open for result with
 * codes 100, 200 and 300, and onActivityResult routes each one back. Code 300 sets the agreement
 * flag and calls onDeposit again, so the submit resumes without another tap. selectAddressBean and
 * isArgeeProtocol are the shared state these steps read and set, and a TextWatcher limits the
 * weight field to two decimals.
 */
package com.velvara.gold.app.ui.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.GramItemAdapter;
import com.velvara.gold.app.bean.AddressBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.ui.address.AddressChoiceActivity;
import com.velvara.gold.app.ui.address.EditAddressActivity;
import com.velvara.gold.app.ui.mine.AddRealNameActivity;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.widget.CustomGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DepositGoldActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.cgv_item)
    CustomGridView cgv_item;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address_empty)
    TextView tv_address_empty;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * These are the preset weights for the grid. onItemClick copies grams[position] into the
     * field, so the adapter must list them in this order.
     */
    private String grams[] = {"100", "200", "300", "500", "800", "1000"};
    private AddressBean selectAddressBean = null;
    private List<AddressBean> addressBeans;
    /**
     * Reset in initViews and set only when the protocol screen returns RESULT_OK. Once it is true,
     * later submits skip the protocol.
     */
    private boolean isArgeeProtocol = false;// 是否同意协议

    @Override
    public int getLayout() {
        return R.layout.layout_deposit;
    }

    @Override
    public void initViews() {
        viewTitle("存金");
        isArgeeProtocol = false;
        addressBeans = new ArrayList<>();
        GramItemAdapter gramItemAdapter = new GramItemAdapter(this, Arrays.asList(grams));
        cgv_item.setAdapter(gramItemAdapter);
        cgv_item.setOnItemClickListener(this);
        et_weight.addTextChangedListener(this);
        httpAddressList();
    }

    private void httpAddressList() {
        showProgress();
        Http.get(Urls.queryMyAddressList, null, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    // The list is cleared only on success, so a failed reload keeps the entries
                    // already loaded, and the selection below runs on those.
                    addressBeans.clear();
                    List<AddressBean> tempBeans = JSON.parseArray(data, AddressBean.class);
                    if (tempBeans != null) {
                        addressBeans.addAll(tempBeans);
                    }
                }
                // The first entry with isDefault == 1 wins. selectAddressBean is not cleared
                // beforehand, so when no entry is default, an earlier selection is kept and the
                // first entry is used only if nothing was selected.
                for (AddressBean bean : addressBeans) {
                    if (bean.isDefault == 1) {
                        selectAddressBean = bean;
                        break;
                    }
                }
                if (selectAddressBean == null && addressBeans.size() > 0) {
                    selectAddressBean = addressBeans.get(0);
                }
                // Exactly one of the address card and the empty placeholder is visible.
                if (selectAddressBean != null) {
                    ll_address.setVisibility(View.VISIBLE);
                    tv_address_empty.setVisibility(View.GONE);
                    tv_address.setText(selectAddressBean.address);
                    tv_name.setText(selectAddressBean.contact);
                    tv_phone.setText(selectAddressBean.phone);
                } else {
                    ll_address.setVisibility(View.GONE);
                    tv_address_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure: weight entered, weight of at least
     * 100, address selected, identity verified (isIdentityYN == 1), protocol agreed. For example,
     * "100" passes the weight check and "99.5" shows the toast.
     */
    public void onDeposit(View v) {
        String weightStr = et_weight.getText().toString();
        if (isEmpty(weightStr)) {
            showToast("请输入克重");
        } else {
            float weight = Float.parseFloat(weightStr);
            if (weight < 100) {
                showToast("请输入大于100克以上的克重");
            } else {
                if (selectAddressBean == null) {
                    showToast("请选择退货地址");
                } else {
                    if (App.userBean.isIdentityYN != 1) {
                        showDialog("温馨提示", "您还没有身份认证", "立即认证", new OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                changeView(AddRealNameActivity.class);
                            }
                        });
                    } else {
                        if (!isArgeeProtocol) {
                            // On RESULT_OK, onActivityResult sets the flag and calls this method
                            // again with a null view, which works because v is not read.
                            go2Protocol();
                        } else {
                            showProgress("存金中...");
                            Map<String, String> map = new HashMap<>();
                            // The weight is sent as the float's string form, so an input of "200"
                            // goes out as "200.0".
                            map.put("weight", String.valueOf(weight));
                            map.put("sendAddressId", selectAddressBean.id);
                            Http.post(Urls.createSaveGoldOrder, map, new HttpListener() {
                                @Override
                                public void onReturn(int status, String msg, String data) throws Exception {
                                    hideProgress();
                                    LogUtil.e("==data==" + data);
                                    if (status == 0) {
                                        // The new order's id is forwarded under "id", the key
                                        // AppointSuccessActivity reads.
                                        String id = new JSONObject(data).optString("id");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        changeView(AppointSuccessActivity.class, bundle);
                                    } else showToast(msg);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    public void onAddress(View v) {
        // With no address yet, this opens the editor (code 200, which reloads the list on return).
        // Otherwise it opens the chooser with the current selection (code 100, which returns the
        // picked bean).
        if (selectAddressBean == null) {
            Bundle bundle = new Bundle();
            changeViewForResult(EditAddressActivity.class, bundle, 200);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", selectAddressBean);
            changeViewForResult(AddressChoiceActivity.class, bundle, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Setting the text also runs afterTextChanged. The cursor is then moved to the end of the
        // text.
        et_weight.setText(grams[position]);
        et_weight.setSelection(et_weight.getText().toString().length());
    }

    private void go2Protocol() {
        Bundle bundle = new Bundle();
        bundle.putString("code", "saveGold");
        bundle.putString("title", "存金协议");
        changeViewForResult(GoldProtocolActivity.class, bundle, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 needs data because the chosen bean comes from its "bean" extra.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ll_address.setVisibility(View.VISIBLE);
            tv_address_empty.setVisibility(View.GONE);
            selectAddressBean = (AddressBean) data.getSerializableExtra("bean");
            tv_address.setText(selectAddressBean.address);
            tv_name.setText(selectAddressBean.contact);
            tv_phone.setText(selectAddressBean.phone);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // A new address may have been saved, so the list is fetched again and the selection
            // rules rerun.
            httpAddressList();
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // Only after this is set does the re-entered onDeposit get past the protocol check and
            // post the order.
            isArgeeProtocol = true;
            onDeposit(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String temp = editable.toString();
        // A leading dot is removed, so typing "." first leaves the field empty.
        if (temp.startsWith(".")) {
            editable.delete(0, 1);
        } else {
            int posDot = temp.indexOf(".");
            // indexOf returns -1 when there is no dot, so there is nothing to trim. A dot at index
            // 0 was handled above.
            if (posDot <= 0) return;
            // This counts the digits after the dot. For "12.345", posDot is 2 and 6 - 2 - 1 = 3 >
            // 2, so delete(5, 6) removes the '5' and leaves "12.34". The deletion fires the
            // watcher again, and the second pass sees two decimals and stops.
            if (temp.length() - posDot - 1 > 2) {
                //小数点后只能保留两位小数，并删除差异字符
                editable.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
