/*
 * Collects a real name and ID number, checks them on the device, and posts them to the identity
 * endpoint. On success it moves on to RealNameActivity.
 */
package com.velvara.gold.app.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.velvara.gold.app.R;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AddRealNameActivity extends BaseActivity {

    @BindView(R.id.et_realName)
    EditText et_realName;
    @BindView(R.id.et_credentialNumber)
    EditText et_credentialNumber;

    @Override
    public int getLayout() {
        return R.layout.layout_add_real_name;
    }

    @Override
    public void initViews() {
        viewTitle("身份认证");
    }

    /**
     * The checks run in order and stop at the first failure, so an empty name is reported before
     * any ID problem. Only an ID number that passes Util.isIDCard reaches the network.
     */
    public void onCommit(View view) {
        String realName = et_realName.getText().toString();
        if (isEmpty(realName)) {
            showToast("请输入真实姓名");
            return;
        }

        String credentialNumber = et_credentialNumber.getText().toString();
        if (isEmpty(credentialNumber)) {
            showToast("请输入身份证号");
            return;
        }

        if (!Util.isIDCard(credentialNumber)) {
            showToast("请输入合法的身份证号");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("realName", realName);
        // credentialType is always sent as "0"; this form offers no other credential type.
        map.put("credentialType", "0");
        map.put("credentialNumber", credentialNumber);

        // The callback hides the progress indicator in both outcomes. On failure it shows the
        // server's message and leaves the user on the form to try again.
        showProgress("认证中...");
        Http.post(Urls.identity_add,
                map, new HttpListener() {
            @Override
            public void onReturn(int retCode, String msg, String data) throws Exception {
                hideProgress();
                if (retCode == 0) {
                    showToast("认证成功");
                    changeView(RealNameActivity.class, null, true);
                } else {
                    showToast(msg);
                }
            }
        });
    }
}
