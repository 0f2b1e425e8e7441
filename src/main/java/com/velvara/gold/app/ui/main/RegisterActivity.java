/*
 * Runs a two-step phone registration. The first submit sends the phone number and SMS code to the
 * verify endpoint. Only after a success does it swap the visible layout and set isSecondStep, so
 * the same button then submits the password step. onCode requests the SMS code and, on success,
 * starts a countdown that mHandler drives on btn_code. The final step stores the returned token
 * and user in App, posts a user-change event on EventBus and opens MainActivity.
 */
package com.velvara.gold.app.ui.main;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_first_step)
    LinearLayout ll_first_step;
    @BindView(R.id.ll_second_step)
    LinearLayout ll_second_step;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.et_repass)
    EditText et_repass;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.btn_register)
    Button btn_register;
    /**
     * Chooses which branch onRegister runs. Only the verify callback sets it, after a zero result
     * code, and nothing here sets it back to false.
     */
    private boolean isSecondStep=false;
    private Handler mHandler=new Handler();
    /**
     * Seconds left on the resend countdown. It starts at 60 for the first send and is reset to 90
     * whenever a countdown finishes, so later sends count down from 90.
     */
    private int seocend=60;
    /**
     * Each run either ends the countdown, or shows the remaining seconds, decrements and reposts
     * itself one second later. Starting from 60, the button reads 60s, 59s … 1s, and the run after
     * the counter hits 0 re-enables it with the retry text.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(seocend<=0)
            {
                btn_code.setEnabled(true);
                btn_code.setText("重新获取");
                seocend=90;
            }else{
                btn_code.setEnabled(false);
                btn_code.setText(seocend+"s");
                seocend--;
                mHandler.postDelayed(runnable,1000);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_register;
    }

    @Override
    public void initViews() {

    }


    /**
     * Handles the register button for both steps. It validates input locally and returns with a
     * toast on the first failure, so no request is sent.
     */
    public void onRegister(View view)
    {
        if(isSecondStep){
            String pass=et_pass.getText().toString();
            if(isEmpty(pass)){
                showToast("请输入密码");
                return;
            }
            // The length must be 8 to 16 and Util.isLetterDigit must pass too. A 7-character value
            // fails here, before the letter/digit check runs.
            if(pass.length()<8||pass.length()>16){
                showToast("请输入8-16位数字+字母组合");
                return;
            }
            if(!Util.isLetterDigit(pass)){
                showToast("请输入8-16位数字+字母组合");
                return;
            }

            String repass=et_repass.getText().toString();
            if(!repass.equals(pass)){
                showToast("两次密码输入不一致");
                return;
            }
            // The phone is read again from the first-step field and is not rechecked here.
            String phone=et_phone.getText().toString();
            Map<String,String> param=new HashMap<>();
            param.put("cellphone",phone);
            param.put("pwd",Util.toMD5(pass));
            param.put("appId", Constant.APP_ID);
            param.put("confirmpwd",Util.toMD5(repass));
            showProgress("注册中...");
            String url=Urls.reg_pwd;
            Http.post(url, param, new HttpListener() {
                @Override
                public void onReturn(int code, String msg, String rows) throws Exception{
                    hideProgress();
                    if(code==0)
                    {
                        // rows is parsed as a JSON object whose authorizationToken and user
                        // members become the stored token and UserBean. optString gives an empty
                        // string for a missing key.
                        JSONObject object=new JSONObject(rows);
                        App.setUserToken(object.optString("authorizationToken"));
                        UserBean bean= JSON.parseObject(object.optString("user"), UserBean.class);
                        App.setUserBean(bean);
                        // Posted only after App holds the new token and user, so subscribers to
                        // the user-change message read the updated values.
                        EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_CHANGE));
                        changeView(MainActivity.class);
                    }else{
                        showToast(msg);
                    }
                }
            });
        }else{
            String phone=et_phone.getText().toString();
            if(isEmpty(phone)){
                showToast("请输入手机号");
                return;
            }
            // A number passes only with exactly 11 characters and a leading 1. "12345678901"
            // passes; a 10-character value or one starting with 2 gets the invalid-number toast.
            if(phone.length()!=11||!phone.startsWith("1")){
                showToast("请输入合法手机号");
                return;
            }
            String code=et_code.getText().toString();
            if(isEmpty(code)){
                showToast("请输入验证码");
                return;
            }
            Map<String,String> param=new HashMap<>();
            param.put("cellphone",phone);
            param.put("captcha",code);
            showProgress("验证中...");
            String url=Urls.reg_verify;
            Http.post(url, param, new HttpListener() {
                @Override
                public void onReturn(int code, String msg, String rows) throws Exception{
                    hideProgress();
                    if(code==0)
                    {
                        // Swaps the phone/code layout for the password layout and relabels the
                        // button. The next press then runs the password branch.
                        ll_second_step.setVisibility(View.VISIBLE);
                        ll_first_step.setVisibility(View.GONE);
                        btn_register.setText("提交");
                        isSecondStep=true;
                    }else{
                        showToast(msg);
                    }
                }
            });
        }

    }

    public void onCode(View view)
    {
        String phone=et_phone.getText().toString();
        if(isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        if(phone.length()!=11||!phone.startsWith("1")){
            showToast("请输入合法手机号");
            return;
        }
        Map<String,String> param=new HashMap<>();
        param.put("cellphone",phone);
        showProgress("发送中...");
        String url=Urls.reg_sms;
        Http.post(url, param, new HttpListener() {
            @Override
            public void onReturn(int code, String msg, String rows) throws Exception{
                hideProgress();
                if(code==0)
                {
                    showToast("验证码已发送");
                    // The countdown starts only after a successful send and only if the activity
                    // is not finishing, since the callback can arrive after the screen is closing.
                    if (!isFinishing()) mHandler.post(runnable);
                }else{
                    showToast(msg);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown post so the runnable stops updating btn_code once the
        // activity is destroyed.
        mHandler.removeCallbacks(runnable);
    }
}
