/*
 * Shows and edits the signed-in user's profile, held in App.userBean, and onResume redraws the
 * views from that bean. Three edit paths exist: the gender sheet, the nickname editor (request
 * code 900), and an avatar pick and upload (request code 100). Each ends in the two-argument
 * updateUserInfo, which posts one field and, on success, writes it into the bean, saves it with
 * App.setUserBean, posts a user-update MessageEvent and redraws. An unverified user who taps the
 * avatar is sent to AddRealNameActivity instead.
 */
package com.velvara.gold.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velvara.gold.app.App;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.http.Http;
import com.velvara.gold.app.http.Urls;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.listener.OnImagePickListener;
import com.velvara.gold.app.ui.BaseActivity;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.ImagePicker;
import com.velvara.gold.app.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Created in initViews with a 300 by 300 output and the pick listener below. It depends on
     * this activity forwarding results and permission callbacks to it, which onActivityResult and
     * onRequestPermissionsResult do.
     */
    private ImagePicker imagePicker;

    @Override
    public int getLayout() {
        return R.layout.layout_personinfo;
    }

    @Override
    public void initViews() {

        imagePicker = new ImagePicker(this);
        imagePicker.setOutput(300, 300);
        imagePicker.setPickerListener(imagePickListener);
    }

    public void onSex(View view) {

        // The buttons are looked up only after setContentView. Each choice sends its code, 0, 1 or
        // 2, the same values the selection state compares gender against.
        final BottomSheetDialog sexDialog = new BottomSheetDialog(this);
        sexDialog.setContentView(R.layout.layout_dialog_sex);

        final Button btn_male = sexDialog.findViewById(R.id.btn_male);
        final Button btn_female = sexDialog.findViewById(R.id.btn_female);
        final Button btn_secret = sexDialog.findViewById(R.id.btn_secret);

        // The stored gender is marked as selected, so the sheet opens showing the current value.
        btn_male.setSelected(App.userBean.gender == 0);
        btn_female.setSelected(App.userBean.gender == 1);
        btn_secret.setSelected(App.userBean.gender == 2);

        sexDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
            }
        });
        btn_male.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
                updateUserInfo("gender", "0");
            }
        });
        btn_female.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btn_female.setSelected(true);
                btn_male.setSelected(false);
                sexDialog.dismiss();
                updateUserInfo("gender", "1");
            }
        });

        btn_secret.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
                updateUserInfo("gender", "2");
            }
        });
        sexDialog.show();
    }

    public void onNickName(View view) {

        Bundle bundle = new Bundle();
        bundle.putString("text", tv_name.getText().toString());
        // Request code 900 is how onActivityResult tells the nickname editor's result apart from
        // the image picker's.
        changeViewForResult(ModifyNickNameActivity.class, bundle, 900);
    }

    public void onRealName(View view) {

        // A verified user (isIdentityYN == 1) stays on this screen; anyone else is sent to the
        // verification form.
        if (App.userBean.isIdentityYN != 1) {
            changeView(AddRealNameActivity.class);
        }
    }

    public void onHead(View view) {

        if (App.userBean.isIdentityYN != 1) {
            changeView(AddRealNameActivity.class);
        } else {
            // Request code 100 comes back to onPickerResult, which uploads only for that code.
            imagePicker.showPath(100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUserInfo();
    }

    private void updateUserInfo() {

        UserBean bean = App.userBean;
        // The real name is shown only once the user is verified; otherwise both rows show
        // placeholder text prompting verification.
        tv_real_name.setText(bean.isIdentityYN == 1 ? bean.realName : "身份未认证");
        tv_tip.setText(bean.isIdentityYN == 1 ? "已身份认证" : "马上认证 >");
        tv_phone.setText(bean.cellphone);
        tv_name.setText(bean.name);
        // gender is used as an array index, so the codes the sheet sends (0, 1 and 2) must all be
        // valid indexes into Constant.genders.
        tv_gender.setText(Constant.genders[bean.gender]);

        // With no avatar URL the default image is set directly. Otherwise Picasso shows the
        // default image while loading and again if loading fails.
        if (isEmpty(bean.avatar)) {
            iv_head.setImageResource(R.drawable.icon_default_head);
        } else {
            Picasso.with(this)
                    .load(bean.avatar)
                    .error(R.drawable.icon_default_head)
                    .placeholder(R.drawable.icon_default_head)
                    .into(iv_head);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is passed to imagePicker to handle its own requests.
        if (requestCode == 900) {
            if (resultCode == RESULT_OK && data != null) {
                String text = data.getStringExtra("text");
                // A cancelled editor or missing data changes nothing. Otherwise the returned name
                // is sent to the server, and the bean changes only if that succeeds.
                updateUserInfo("name", text);
            }
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private OnImagePickListener imagePickListener = new OnImagePickListener() {
        @Override
        public void onPickerResult(String path, int requestCode) {
            super.onPickerResult(path, requestCode);

            if (requestCode == 100) {

                showProgress("上传头像中...");
                // The file goes to the upload endpoint with dir=image, and the url field of the
                // returned JSON becomes the new avatar through a second request. The avatar
                // therefore changes only if both calls succeed.
                Http.upLoadFile(Urls.fileUpload + "?dir=image", null,
                        "image", new File(path), new HttpListener() {
                    @Override
                    public void onReturn(int retCode, String msg, String data) throws Exception {
                        hideProgress();
                        if (retCode == 0) {
                            JSONObject imgObj = new JSONObject(data);
                            updateUserInfo("avatar", imgObj.optString("url"));
                        } else {
                            showToast(msg);
                        }
                    }
                });
            }
        }
    };

    /**
     * Posts a single key/value field, and the bean changes only after the server returns retCode
     * 0, so a failed update leaves the local profile as it was. Only gender, name and avatar are
     * copied into the bean. Gender is parsed back from the string that was sent, so "1" becomes 1.
     */
    private void updateUserInfo(final String key, final String value) {

        showProgress("更新中...");
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        LogUtil.e("==map = " + map.toString());
        Http.post(Urls.info_update, map,
                new HttpListener() {
            @Override
            public void onReturn(int retCode, String msg, String data) throws Exception {

                hideProgress();
                if (retCode == 0) {
                    showToast("更新成功");
                    UserBean bean = App.userBean;
                    if (key.equals("gender")) {
                        bean.gender = Integer.parseInt(value);
                    } else if (key.equals("name")) {
                        bean.name = value;
                    } else if (key.equals("avatar")) {
                        bean.avatar = value;
                    }
                    // Saving the bean, posting MESSAGE_EVT_USER_UPDATE and redrawing bring App,
                    // any EventBus subscribers and this screen up to date with the new value.
                    App.setUserBean(bean);
                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_UPDATE));
                    updateUserInfo();
                } else {
                    showToast(msg);
                }
            }
        });
    }
}
