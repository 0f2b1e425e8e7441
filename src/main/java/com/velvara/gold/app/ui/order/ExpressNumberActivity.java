/*
 * Lets the user submit a waybill number for an order. On start it reads the order id from the
 * launch bundle and requests the store's default address to display. onSave validates the typed
 * number and posts it together with the order id. On success it posts an order-update event on the
 * default EventBus and closes after the confirmation dialog.
 */
package com.velvara.gold.app.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Constant;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ExpressNumberActivity extends BaseActivity {

    @BindView(R.id.tv_store_name)
    TextView tv_store_name;
    @BindView(R.id.tv_store_phone)
    TextView tv_store_phone;
    @BindView(R.id.tv_store_address)
    TextView tv_store_address;
    @BindView(R.id.et_waybillNo)
    EditText et_waybillNo;

    private String orderId;

    @Override
    public int getLayout() {
        return R.layout.layout_express_number_write;
    }

    @Override
    public void initViews() {
        viewTitle("填写物流单号");

        // The orderId read here is reused in onSave, both in the URL path and as the orderId
        // parameter.
        orderId = getIntent().getBundleExtra(BUNDLE).getString("orderId");
        httpDefaultAddress();
    }

    /**
     * 获取默认地址
     */
    private void httpDefaultAddress() {
        showProgress();
        Http.get(Urls.getStoreDefaultAddress, null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                if (code == 0) {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString yields an empty string for a missing key, so an incomplete address
                    // leaves blank fields rather than throwing.
                    tv_store_name.setText(jsonObject.optString("contact"));
                    tv_store_phone.setText(jsonObject.optString("phone"));
                    tv_store_address.setText(jsonObject.optString("address"));
                } else {
                    showDialog("获取邮寄地址失败,原因:" + msg + ",请拨打平台预约电话，直接预约寄送!", null);
                }
            }
        });
    }

    /**
     * Submits the typed waybill number; an empty field is rejected with a toast before any request
     * is made.
     */
    public void onSave(View view) {
        String waybillNo = et_waybillNo.getText().toString();
        if (isEmpty(waybillNo)) {
            showToast("请输入物流单号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("orderId", orderId);

        showProgress("提交中...");
        Http.post(Urls.fillWaybillNo + "/" + orderId, params, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                hideProgress();
                if (code == 0) {
                    // The event is posted before the dialog is shown, so listeners receive it even
                    // if the user never confirms.
                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_ORDER_UPDATE));
                    showDialog("提交物流单号成功", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    // On failure the screen stays open with the typed number intact, so the user
                    // can submit again.
                    showToast(msg);
                }
            }
        });
    }
}
