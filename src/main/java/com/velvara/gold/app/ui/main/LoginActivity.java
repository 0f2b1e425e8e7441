/*
 * Login screen with two modes chosen by a RadioGroup: phone plus SMS code, or account plus
 * password. onCheckedChanged shows the panel for the chosen mode, and onLogin reads the checked
 * radio id to pick the endpoint and fields. On success it stores the token and user in App, posts
 * a user-change event on EventBus and hands over to MainActivity. onCode requests the login SMS
 * and runs the same button countdown, which onDestroy cancels.
 */
package com.velvara.gold.app.ui.main;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvara.gold.app.App;
import com.velvara.gold.app.MainActivity;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */

public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.rg_login_style)
    RadioGroup rg_login_style;
    @BindView(R.id.ll_phone_login)
    LinearLayout ll_phone_login;
    @BindView(R.id.ll_account_login)
    LinearLayout ll_account_login;

    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_pass)
    EditText et_pass;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;

    @Override
    public int getLayout() {
        return R.layout.layout_login;
    }

    @Override
    public void initViews() {
        // Panel visibility follows the radio selection from here on; before any change, the
        // visibility comes from the layout.
        rg_login_style.setOnCheckedChangeListener(this);
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
        // Applies the slide-to-bottom exit animation after the base back handling.
        overridePendingTransition(R.anim.slide_origin, R.anim.slide_bottom_out);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the two buttons leave both panels as they are.
        switch (i){
            case R.id.rb_phone://手机号登录
                ll_phone_login.setVisibility(View.VISIBLE);
                ll_account_login.setVisibility(View.GONE);
                break;
            case R.id.rb_account://账号登录
                ll_phone_login.setVisibility(View.GONE);
                ll_account_login.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onView(View view){
        switch (view.getId()){
            case R.id.btn_register://注册新用户
                changeView(RegisterActivity.class);
                break;
            case R.id.btn_forgetpwd://忘记密码
                changeView(ForgetPwdActivity.class);
                break;
        }
    }

    /**
     * The switch builds the request and returns early on any validation failure, so the network
     * call runs only after one of the two cases has filled url and param.
     */
    public void onLogin(View view){
        String url = "";
        Map<String,String> param = new HashMap<>();
        int checkId = rg_login_style.getCheckedRadioButtonId();
        switch (checkId){
            // Phone mode checks only that the phone and code are non-empty; the 11-digit check is
            // in onCode.
            case R.id.rb_phone://手机号登录
                final String phone = et_phone.getText().toString();
                if(isEmpty(phone)){
                    showToast("请输入手机号");
                    return;
                }
                String code = et_code.getText().toString();

                if(isEmpty(code)){
                    showToast("请输入验证码");
                    return;
                }
                param.put("cellphone",phone);
                param.put("captcha",code);
                // Both modes send Constant.APP_ID as appId.
                param.put("appId", Constant.APP_ID);
                url = Urls.login_sms_verify;
                break;
            case R.id.rb_account://账号登录
                String account = et_account.getText().toString();
                if(isEmpty(account)){
                    showToast("请输入账号");
                    return;
                }
                String pass = et_pass.getText().toString();
                if(isEmpty(pass)){
                    showToast("请输入密码");
                    return;
                }
                param.put("account",account);
                // The password is sent after Util.toMD5, the same treatment the password change
                // and reset screens use.
                param.put("password", Util.toMD5(pass));
                param.put("appId", Constant.APP_ID);
                url = Urls.login;
                break;
            // getCheckedRadioButtonId returns -1 when nothing is checked, which lands here and
            // does nothing.
            default:
                return;
        }
        showProgress("登录中...");
        Http.post(url, param, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                hideProgress();
                if(code==0){
                    // optString returns an empty string for a missing key instead of throwing.
                    // Data that is not JSON object text makes this constructor throw a
                    // JSONException, which onReturn declares.
                    JSONObject json = new JSONObject(data);
                    App.setUserToken(json.optString("authorizationToken"));
                    UserBean bean = JSON.parseObject(json.optString("user"), UserBean.class);
                    App.setUserBean(bean);//保存用户信息
                    // The event is posted after the user bean is stored, so any subscriber that
                    // reads App on this event sees the new user.
                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_CHANGE));//发送登录成功事件
                    changeView(MainActivity.class);//跳转首页;
                }else{
                    showToast(message);
                }
            }
        });
    }


    /**
     * Countdown state for the code button, using the same scheme as the reset screen: it starts at
     * 60 and ticks once a second on the handler created with the activity.
     */
    private Handler mHandler = new Handler();
    private int seocend = 60;//60s
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(seocend>0) {
                btn_code.setEnabled(false);
                btn_code.setText((seocend--)+"s");
                mHandler.postDelayed(this,1000);
            }else{
                btn_code.setEnabled(true);
                btn_code.setText("重新获取");
                seocend = 90;
            }
        }
    };

    /**
     * Requires 11 characters beginning with 1 before requesting the login SMS; the countdown
     * starts only on a code 0 response.
     */
    public void onCode(View view){
        final String phone = et_phone.getText().toString();
        if(isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        if(phone.length()!=11||!phone.startsWith("1")){
            showToast("请输入合法手机号");
            return;
        }
        Map<String,String> param = new HashMap<>();
        param.put("cellphone",phone);
        showProgress("发送中...");
        Http.post(Urls.login_sms
                , param, new HttpListener() {
                    @Override
                    public void onReturn(int code, String message, String data) throws Exception {
                        hideProgress();
                        if(code==0){
                            showToast("验证码已发送");
                            if (!isFinishing()) mHandler.post(runnable);

                        }else{
                            showToast(message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not touch btn_code after the activity is destroyed.
        mHandler.removeCallbacks(runnable);//防止内存泄露
    }
}
