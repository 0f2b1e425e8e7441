/*
 * Picker for a delivery address. It starts with the caller's current choice from the "bean" entry
 * of the nested BUNDLE, lists addresses from queryMyAddressList and marks the chosen one. The list
 * reloads on every onResume, so changes made in AddressActivity through the right-hand menu appear
 * on return. Tapping a row returns that AddressBean as the "bean" extra with RESULT_OK and
 * finishes. Adding an address through request code 100 clears the choice, so rows fall back to the
 * server's default mark.
 */
package com.velvara.gold.app.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.AddressBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressChoiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private List<AddressBean> addressBeans;
    private AddressChoiceAdapter addressAdapter;
    /**
     * Current choice, read by the adapter's convert; null means the default address is marked
     * instead.
     */
    private AddressBean selectAddressBean = null;

    @Override
    public int getLayout() {
        return R.layout.layout_address_choice;
    }

    @Override
    public void initViews() {
        viewTitle("我的收货地址");

        // Expects the caller to pass a bundle through BUNDLE; if that bundle has no "bean", the
        // screen starts with no choice.
        selectAddressBean = (AddressBean) getIntent().getBundleExtra(BUNDLE).getSerializable("bean");

        viewRightMenu("管理", new OnRightClickListener() {
            @Override
            public void onClick() {
                changeView(AddressActivity.class);
            }
        });

        rv_list.setLayoutManager(new LinearLayoutManager(this));

        addressBeans = new ArrayList<>();
        addressAdapter = new AddressChoiceAdapter(addressBeans);
        rv_list.setAdapter(addressAdapter);
        addressAdapter.bindToRecyclerView(rv_list);
        addressAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the return from AddressActivity, which is opened without a
        // request code.
        httpAddressList();
    }

    private synchronized void httpAddressList() {
        showProgress();
        Http.get(Urls.queryMyAddressList,
                null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String result) throws Exception {
                hideProgress();
                if (code == 0) {
                    addressBeans.clear();
                    List<AddressBean> tempBeans = JSON.parseArray(result, AddressBean.class);
                    if (tempBeans != null) {
                        addressBeans.addAll(tempBeans);
                    }
                } else {
                    // On failure the list and its empty view are left untouched.
                    showToast(msg);
                    return;
                }
                if (addressBeans.size() == 0) {
                    addressAdapter.setEmptyView(R.layout.layout_empty);
                }
                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.ll_item:
                AddressBean bean = addressBeans.get(position);
                selectAddressBean = bean;
                // Refreshes the check marks before the result is sent back.
                addressAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("bean", selectAddressBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    public void onAddAddress(View v) {
        changeViewForResult(EditAddressActivity.class, new Bundle(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Dropping the choice lets the default mark show after the reload.
            selectAddressBean = null;
            httpAddressList();
        }
    }

    private class AddressChoiceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

        public AddressChoiceAdapter(@Nullable List<AddressBean> data) {
            super(R.layout.layout_mine_address_choice_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            helper.addOnClickListener(R.id.ll_item);
            // Example: with a choice set, only the row whose bean equals it gets icon_check_on;
            // with no choice, a row with isDefault 1 gets it.
            if (selectAddressBean != null) {
                helper.setImageResource(R.id.iv_select, selectAddressBean.equals(item) ? R.drawable.icon_check_on : R.drawable.icon_check_off);
            } else {
                helper.setImageResource(R.id.iv_select, item.isDefault == 1 ? R.drawable.icon_check_on : R.drawable.icon_check_off);
            }
            helper.setText(R.id.tv_name, item.contact);
            helper.setText(R.id.tv_phone, item.phone);
            helper.setText(R.id.tv_address, item.address);
        }
    }
}
