/*
 * Base class for the app's screens. onCreate sets the subclass's getLayout() as the content,
 * registers with the default EventBus, binds ButterKnife fields, builds a shared loading dialog
 * and then calls the subclass's initViews(), in that order. Subclasses use its helpers for
 * navigation (a nested Bundle under the BUNDLE key), the title bar and its right menu, a centered
 * custom toast, the loading dialog and confirm dialogs. A re-login event is handled only by the
 * activity that is between onResume and onPause, and at most once until confirmed; that handling
 * logs the user out and opens MainActivity toward login. onDestroy unregisters from EventBus and
 * dismisses a visible loading dialog.
 */
package com.velvara.gold.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvara.gold.app.App;
import com.velvara.gold.app.MainActivity;
import com.velvara.gold.app.R;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.listener.IUIBaseMethod;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.LogUtil;
import com.velvara.gold.app.widget.DiyDialog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements IUIBaseMethod {

    /**
     * One loading dialog, reused by every showProgress call; initDialog creates it before
     * initViews runs.
     */
    private DiyDialog progressDialog;
    /**
     * Message text view inside progressDialog, updated by showProgress(String).
     */
    private TextView tvprogressMsg;

    /**
     * Extra key under which changeView and changeViewForResult nest the caller's Bundle; receivers
     * read it with getBundleExtra(BUNDLE).
     */
    protected final String BUNDLE = "bundle";
    /**
     * Set while a re-login dialog is open, so repeated re-login events do not stack more dialogs;
     * it is cleared only when that dialog is confirmed.
     */
    private boolean hasShowReloginDlg = false;
    /**
     * True between onResume and onPause, so only the foreground activity reacts to re-login
     * events.
     */
    private boolean isFront = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks up the @BindView fields in
        // it. initDialog runs before initViews so subclasses can call showProgress there, as
        // AddressActivity does.
        setContentView(getLayout());
        // EventBus requires at least one @Subscribe method on a registered object; onMessageEvent
        // below supplies it for every subclass.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initDialog();
        initViews();
    }

    private void initDialog() {
        progressDialog = new DiyDialog(this, R.layout.layout_loading_dialog);
        // The transparent window background leaves only the loading layout's own shape visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvprogressMsg = findView(progressDialog, R.id.tv_message);
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * 跳转页面
     */
    protected void changeView(Class targetClass, Bundle bundle) {
        // A null bundle adds no extra, so the target then gets null from getBundleExtra(BUNDLE).
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        startActivity(intent);
    }

    protected void changeView(Class targetClass) {
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
    }

    /**
     * Uses the same nesting as changeView; the result comes back to this activity's
     * onActivityResult with requestCode.
     */
    protected void changeViewForResult(Class targetClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面并关闭
     */
    protected void changeView(Class targetClass, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        startActivity(intent);
        // finish() runs after startActivity, so the current screen closes behind the new one, as
        // GuideActivity does when it opens MainActivity.
        if (isFinish) {
            finish();
        }
    }

    /**
     * The layout must contain R.id.tv_title; otherwise findView returns null and setText throws.
     */
    protected void viewTitle(String title) {
        TextView tv_title = findView(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * Shows the right-hand title-bar slot with text. The whole rl_right container is the click
     * target, and a null listener makes taps do nothing.
     */
    protected void viewRightMenu(String text, final OnRightClickListener listener) {
        RelativeLayout rl_right = findView(R.id.rl_right);
        rl_right.setVisibility(View.VISIBLE);
        TextView tv_right = findView(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    protected void rightTextColor(int color) {
        TextView tv_right = findView(R.id.tv_right);
        tv_right.setTextColor(color);
    }

    /**
     * Image variant of the right menu; img is a drawable resource id. Neither variant hides the
     * other, so calling both leaves the text and the image visible.
     */
    protected void viewRightMenu(int img, final OnRightClickListener listener) {
        RelativeLayout rl_right = findView(R.id.rl_right);
        rl_right.setVisibility(View.VISIBLE);
        ImageView iv_right = findView(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(img);
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * These generic wrappers spare callers a cast. The type is inferred from the assignment, so a
     * wrong view type fails there with ClassCastException.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected <T extends View> T findView(View v, int id) {
        return v.findViewById(id);
    }

    public <T extends View> T findView(Dialog dlg, int id) {
        return dlg.findViewById(id);
    }

    /**
     * Inflates layout_toast, centers it on screen and shows it for the short duration.
     */
    public void showToast(String text) {
        Toast toast = new Toast(this);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
        TextView tv = v.findViewById(R.id.tv_message);
        tv.setText(text);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Skipped once the activity is finishing. Otherwise it sets the message and shows the dialog
     * only if it is hidden, so repeated calls just change the text.
     */
    protected void showProgress(String mesage) {
        if (isFinishing()) return;
        if (progressDialog != null) {
            tvprogressMsg.setText(mesage);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Shows the dialog with whatever message was set last.
     */
    protected void showProgress() {
        if (isFinishing()) return;
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so callbacks can call it unconditionally.
     */
    protected void hideProgress() {
        if (isFinishing()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Single-button dialog with the default title and confirm text; the cancel button is hidden.
     */
    protected void showDialog(String message, final OnDialogListener listener) {
        showDialog("温馨提示", message, false, "确定", listener);
    }

    protected void showDialog(String title, String message, final OnDialogListener listener) {
        showDialog(title, message, false, "确定", listener);
    }

    /**
     * Two-button variant: cancel only closes the dialog, while confirm also calls the listener.
     */
    protected void showTip(String message, final OnDialogListener listener) {
        showDialog("温馨提示", message, true, "确定", listener);
    }

    protected void showDialog(String title, String message, String btnRight, final OnDialogListener listener) {
        showDialog(title, message, true, btnRight, listener);
    }

    /**
     * Builds a new DiyDialog on each call. showLeft toggles the cancel button (GONE when false).
     * The confirm button dismisses the dialog first and then calls listener.onConfirm, skipping a
     * null listener.
     */
    private void showDialog(String title, String message, boolean showLeft, String btnRight, final OnDialogListener listener) {
        final DiyDialog diyDialog = new DiyDialog(this, R.layout.layout_dialog);
        TextView tv_title = diyDialog.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_message = diyDialog.findViewById(R.id.tv_message);
        tv_message.setText(message);
        Button btn_cancel = diyDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        Button btn_ok = diyDialog.findViewById(R.id.btn_ok);
        btn_ok.setText(btnRight);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diyDialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diyDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        diyDialog.show();
    }

    /**
     * Treats null, "" and the literal text null in any letter case as empty; for example, "NULL"
     * lowercases to "null" and returns true.
     */
    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.toLowerCase(Locale.getDefault()).equals("null");
    }

    /**
     * Resolves a color resource id to a color int, the form rightTextColor takes.
     */
    protected int gColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    protected interface OnDialogListener {
        void onConfirm();
    }

    protected interface OnRightClickListener {
        void onClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the default bus keeps a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Every registered BaseActivity receives this event on the main thread; the isFront check
     * selects the foreground one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.what == Constant.MESSAGE_EVT_RE_LOGIN) {
            // Example: two re-login events arrive while the activity is resumed. The first sets
            // hasShowReloginDlg and shows one dialog; the second is ignored until the user
            // confirms.
            if (isFront && !hasShowReloginDlg) {
                LogUtil.e("=====重新登录 ====");
                // Hides any loading dialog so it does not stay over the re-login prompt.
                hideProgress();
                hasShowReloginDlg = true;
                // String.valueOf turns a null message into the text null.
                showDialog(String.valueOf(messageEvent.message), new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Clears the guard so a later re-login event can show a dialog again. It
                        // then drops the token and the user, posts a user-change event and opens
                        // MainActivity with the login extra.
                        hasShowReloginDlg = false;
                        App.setUserToken("");
                        App.setUserBean(null);
                        EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_USER_CHANGE));
                        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra(Constant.TAG_NEW_INTENT, Constant.NEW_INTENT_TO_LOGIN);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }
}
