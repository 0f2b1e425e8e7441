/*
 * Shows the confirmation screen after a gold-deposit order is created. It reads the new order id
 * from the launching bundle, fetches the store's default mailing address over HTTP and fills three
 * text views with that store's contact, phone and address. Its buttons return to MainActivity,
 * either plainly or with extras that carry the order id and an order-view marker.
 */
package com.velvara.gold.app.ui.deposit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.MainActivity;
import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Constant;

import org.json.JSONObject;

public class AppointSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_store_name)
    TextView tv_store_name;
    @BindView(R.id.tv_store_phone)
    TextView tv_store_phone;
    @BindView(R.id.tv_store_address)
    TextView tv_store_address;
    private String orderId = "";

    @Override
    public int getLayout() {
        return R.layout.layout_deposit_success;
    }

    @Override
    public void initViews() {
        viewTitle("预约成功");
        // DepositGoldActivity puts the created order's id under "id". It is kept here so
        // onViewOrder can pass it on.
        orderId = getIntent().getBundleExtra(BUNDLE).getString("id");
        httpDefaultAddress();
    }

    private void httpDefaultAddress() {

        showProgress();
        Http.get(Urls.getStoreDefaultAddress, null, new HttpListener() {
            @Override
            public void onReturn(int status, String msg, String data) throws Exception {
                hideProgress();
                // Status 0 means success. optString yields an empty string for a missing key
                // instead of throwing.
                if (status == 0) {
                    JSONObject dataObj = new JSONObject(data);
                    tv_store_name.setText(dataObj.optString("contact"));
                    tv_store_phone.setText(dataObj.optString("phone"));
                    tv_store_address.setText(dataObj.optString("address"));
                } else {
                    // On failure, the dialog shows the server message and tells the user to call
                    // the platform's booking line to arrange shipping. The text views keep their
                    // layout defaults.
                    showDialog("获取邮寄地址失败,原因:" + msg + ",请拨打平台预约电话，直接预约寄送!", null);
                }
            }
        });
    }

    public void onHome(View v) {
        changeView(MainActivity.class);
    }

    // 查看订单
    public void onViewOrder(View v) {
        // This builds the intent itself, unlike onHome, so it can carry the NEW_INTENT_TO_ORDER
        // marker and the order id as extras.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(Constant.TAG_NEW_INTENT, Constant.NEW_INTENT_TO_ORDER);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * Back goes to MainActivity rather than to the deposit form, the same as onHome.
     */
    @Override
    public void onBack(View v) {
        changeView(MainActivity.class);
    }
}
