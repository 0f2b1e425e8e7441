/*
 * Serves both adding and editing a delivery address. initViews decides the mode from the "bean" in
 * the launch bundle and pre-fills the form when editing. onArea opens AreaActivity for a result,
 * and onActivityResult stores the chosen areaId and areaData. onSave validates every field in
 * screen order, posts the address, and on success returns RESULT_OK to its own caller.
 */
package com.velvara.gold.app.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.AddressBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.et_contact) EditText et_contact;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.tv_area) TextView tv_area;
    @BindView(R.id.et_address) EditText et_address;
    @BindView(R.id.et_postcode) EditText et_postcode;
    @BindView(R.id.btn_save) Button btn_save;

    /**
     * A null bean means add mode. A non-null bean means edit mode and supplies the id and
     * isDefault sent on save.
     */
    private AddressBean bean = null;
    /**
     * These stay empty until they are loaded from an edited address or returned by the area
     * picker. onSave refuses to submit while either one is empty.
     */
    private String areaId = "", areaData = "";

    @Override
    public int getLayout() {
        return R.layout.layout_address_add_or_edit;
    }

    @Override
    public void initViews() {
        // Assumes the launcher always attached a BUNDLE extra; only its "bean" entry is optional.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        bean = (AddressBean) bundle.getSerializable("bean");
        viewTitle(bean != null ? "编辑地址" : "新增地址");
        btn_save.setText(bean != null ? "保存" : "保存并使用");
        if (bean != null) {
            et_contact.setText(bean.contact);
            et_contact.setSelection(et_contact.getText().toString().length());
            et_phone.setText(bean.phone);
            et_address.setText(bean.address);
            et_postcode.setText(bean.postalCode);

            areaId = bean.areaId;
            areaData = bean.areaData;
            // areaData is the JSON that AreaActivity produced, so its memo field is the readable
            // area text shown in tv_area.
            try {
                JSONObject areaObj = new JSONObject(areaData);
                tv_area.setText(areaObj.optString("memo"));
            } catch (Exception e) {
                // unparsable area data: leave the area text unset
            }

        }
    }

    /**
     * Checks the fields in the order they appear on screen and stops at the first empty one, so
     * only one toast shows at a time.
     */
    public void onSave(View v) {
        String contact = et_contact.getText().toString();
        if (isEmpty(contact)) {
            showToast("请输入联系人姓名");
            return;
        }
        String phone = et_phone.getText().toString();
        if (isEmpty(phone)) {
            showToast("请输入联系人电话");
            return;
        }
        if (isEmpty(areaId) || isEmpty(areaData)) {
            showToast("请选择地区");
            return;
        }
        String address = et_address.getText().toString();
        if (isEmpty(address)) {
            showToast("请输入详细地址");
            return;
        }
        String postalCode = et_postcode.getText().toString();
        if (isEmpty(postalCode)) {
            showToast("请输入邮政编码");
            return;
        }

        showProgress("保存中...");

        Map<String, String> map = new HashMap<>();
        map.put("contact", contact);
        map.put("phone", phone);
        map.put("address", address);
        map.put("postalCode", postalCode);

        map.put("areaId", areaId);
        map.put("areaData", areaData);
        // An edit keeps the address's existing id and default flag, while a new address is always
        // sent with isDefault "1".
        if (bean != null) {
            map.put("id", bean.id);
            map.put("isDefault", String.valueOf(bean.isDefault));
        }
        else {
            map.put("isDefault", "1");
        }

        Http.post(Urls.goldReceiveAddress_save, map, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                if (status == 0) {
                    showToast("保存地址成功");
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    showToast(msg);
                }
            }
        });

    }

    public void onArea(View v) {
        // Request code 100 is the code that onActivityResult matches. No bundle is passed, because
        // the picker always starts at level 1.
        changeViewForResult(AreaActivity.class, null, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A cancelled pick or a null intent leaves the previous area values untouched.
            if (data != null) {
                areaId = data.getStringExtra("areaId");
                areaData = data.getStringExtra("areaData");
                tv_area.setText(data.getStringExtra("area"));
            }
        }
    }
}
