/*
 * Changes the login password. onCommit checks that the old and new passwords are filled and that
 * the confirmation matches, sends both through Util.toMD5 to the update endpoint, and closes the
 * screen once the success dialog is confirmed. onForgetPwd hands over to the reset flow.
 */
package com.velvara.gold.app.ui.main;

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

/**
 * 修改登录密码
 *
 */

public class LoginPwdActivity extends BaseActivity {

    @BindView(R.id.et_oldpass)
    EditText et_oldpass;
    @BindView(R.id.et_newpass)
    EditText et_newpass;
    @BindView(R.id.et_repass)
    EditText et_repass;

    @Override
    public int getLayout() {
        return R.layout.layout_login_pwd;
    }

    @Override
    public void initViews() {

    }

    public void onCommit(View view){
        final String oldPass = et_oldpass.getText().toString();
        if(isEmpty(oldPass)){
            showToast("请输入旧密码");
            return;
        }
        final String newpass = et_newpass.getText().toString();
        if(isEmpty(newpass)){
            showToast("请输入新密码");
            return;
        }
        String repass = et_repass.getText().toString();
        // The mismatch is checked before any request, so a single typo stops the submission with a
        // toast.
        if(!repass.equals(newpass)){
            showToast("两次新密码输入不一致");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("oldpwd",Util.toMD5(oldPass));
        // repass is sent rather than newpass; after the equality check above they are the same
        // string.
        map.put("newpwd",Util.toMD5(repass));
        showProgress("修改中...");
        Http.post(Urls.pwd_login_update
                , map, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws Exception {
                        hideProgress();
                        if(code==0){
                            showDialog("密码修改成功", new OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });

                        }else{
                            showToast(message);
                        }
                    }
                });
    }

    public void onForgetPwd(View view){
        changeView(ForgetPwdActivity.class);
        // Finishing removes this screen, so leaving the reset screen does not return here.
        finish();//忘记密码，当前界面关闭，跳转输入手机号界面
    }
}
