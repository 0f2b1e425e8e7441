/*
 * Lists the user's saved addresses from queryMyAddressList, with per-row actions to set the
 * default, edit and delete. Adding and editing open EditAddressActivity with request code 100, and
 * a RESULT_OK return reloads the whole list. Setting a default posts a save and then reloads.
 * Deleting removes the row locally once the server reports success. The adapter holds the
 * addressBeans list, so the list is cleared and refilled in place, never replaced.
 */
package com.velvara.gold.app.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvara.gold.app.R;
import com.velvara.gold.app.adapter.AddressAdapter;
import com.velvara.gold.app.bean.AddressBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Same list instance the adapter holds; change it in place and then notify the adapter.
     */
    private List<AddressBean> addressBeans;
    private AddressAdapter addressAdapter;

    @Override
    public int getLayout() {
        return R.layout.layout_mine_address;
    }

    @Override
    public void initViews() {
        viewTitle("我的地址");

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        addressBeans = new ArrayList<>();
        addressAdapter = new AddressAdapter(addressBeans);
        rv_list.setAdapter(addressAdapter);
        addressAdapter.setOnItemChildClickListener(this);
        addressAdapter.bindToRecyclerView(rv_list);

        // The loading dialog already exists here because BaseActivity builds it before initViews.
        showProgress("加载中...");
        httpAddressList();
    }

    private void httpAddressList() {
        Http.get(Urls.queryMyAddressList,
                null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String result) throws Exception {
                hideProgress();
                // Code 0 means success; any other code shows msg in a dialog that closes the
                // screen on confirm.
                if (code == 0) {
                    addressBeans.clear();
                    // fastjson parses the result as a JSON array. A null parse leaves the list
                    // empty, which sets layout_empty.
                    List<AddressBean> tempBeans = JSON.parseArray(result, AddressBean.class);
                    if (tempBeans != null) {
                        addressBeans.addAll(tempBeans);
                    }
                    if (addressBeans.size() == 0) {
                        addressAdapter.setEmptyView(R.layout.layout_empty);
                    }
                    addressAdapter.notifyDataSetChanged();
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

    public void onAddAddress(View v) {
        // Passes an empty Bundle, so no "bean" entry is sent, unlike the edit action; 100 is the
        // code onActivityResult checks.
        changeViewForResult(EditAddressActivity.class, new Bundle(), 100);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final AddressBean bean = addressBeans.get(position);
        switch (view.getId()) {
            case R.id.ll_set_default: //设置默认
                // Tapping an address already marked isDefault == 1 sends no request.
                if (bean.isDefault != 1) {
                    setDefault(bean);
                }
                break;
            case R.id.btn_edit: //编辑地址
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                changeViewForResult(EditAddressActivity.class, bundle, 100);
                break;
            case R.id.btn_delete: //删除地址
                // Deletes only after the user confirms the two-button tip.
                showTip("确定删除该地址吗?", new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        delAddress(position);
                    }
                });
                break;
        }
    }

    private void setDefault(AddressBean bean) {
        Map<String, String> map = new HashMap<>();
        showProgress("设置中...");
        map.put("contact", bean.contact);
        map.put("phone", bean.phone);
        map.put("address", bean.address);
        map.put("id", bean.id);
        // Resends the full address with isDefault set to "1". On success the whole list is
        // reloaded rather than patched, so every row's default mark comes from the server.
        map.put("isDefault", "1");
        Http.post(Urls.goldReceiveAddress_save, map,
                new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String result) throws Exception {
                hideProgress();
                if (code == 0) {
                    httpAddressList();
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void delAddress(final int position) {
        AddressBean bean = addressBeans.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.id);
        showProgress("删除中...");
        // The id is sent both in the URL path and in the posted form.
        Http.post(Urls.goldReceiveAddress_del + "/"
                + bean.id, map, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String result) throws Exception {
                hideProgress();
                if (code == 0) {
                    showToast("删除成功");
                    // Removes the row locally instead of reloading; if it was the last row, the
                    // empty layout is set.
                    addressBeans.remove(position);
                    addressAdapter.notifyDataSetChanged();
                    if (addressBeans.size() == 0) {
                        addressAdapter.setEmptyView(R.layout.layout_empty);
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for returns from both add and edit; a cancelled return changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            httpAddressList();
        }
    }
}
