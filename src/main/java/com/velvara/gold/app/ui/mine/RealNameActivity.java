/*
 * Shows the signed-in user's verified identity. On start it requests the user info endpoint and
 * stores the parsed result as the app-wide user record, then fills the name, credential number and
 * avatar views from that record. A failed request shows the server message in a dialog, and
 * confirming it closes the screen.
 */
package com.velvara.gold.app.ui.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class RealNameActivity extends BaseActivity {

    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_credentialNumber)
    TextView tv_credentialNumber;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @Override
    public int getLayout() {
        return R.layout.layout_real_name;
    }

    @Override
    public void initViews() {
        viewTitle("身份认证");
        httpUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void httpUserInfo() {
        showProgress("更新中...");
        Http.get(Urls.info, null, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String data) throws Exception {
                // The progress indicator is hidden before branching, so it is dismissed on both
                // success and error.
                hideProgress();
                if (code == 0) {
                    UserBean userBean = JSON.parseObject(data, UserBean.class);
                    // The record must be stored before updateUserInfo runs, because that method
                    // reads App.userBean rather than the local parse result.
                    App.setUserBean(userBean);
                    updateUserInfo();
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

    /**
     * 设置个人信息
     */
    private void updateUserInfo() {
        UserBean userBean = App.userBean;
        tv_real_name.setText(userBean.realName);
        tv_credentialNumber.setText(userBean.credentialNumber);
        // An empty avatar URL is not handed to Picasso; the default head image is set directly
        // instead.
        if (isEmpty(userBean.avatar)) {
            iv_head.setImageResource(R.drawable.icon_default_head);
        } else {
            // The same default image serves as the placeholder while loading and as the fallback
            // if the download fails.
            Picasso.with(this).load(userBean.avatar)
                    .error(R.drawable.icon_default_head)
                    .placeholder(R.drawable.icon_default_head)
                    .into(iv_head);
        }
    }
}
