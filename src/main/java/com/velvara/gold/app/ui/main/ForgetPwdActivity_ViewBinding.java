/*
 * Binds eight fields of ForgetPwdActivity from one root view: btn_code, the et_phone, et_code,
 * et_newpass and et_repass inputs, the ll_first_step and ll_second_step containers, and
 * btn_forgetpwd. unbind nulls all eight. Both step containers are looked up together, so the
 * layout must hold both ids at once, and each lookup must find its declared type.
 */
package com.velvara.gold.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The decor view is the search root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, on a missing id or a wrong type; fields bound
    // before the throw stay set.
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_newpass = Utils.findRequiredViewAsType(source, R.id.et_newpass, "field 'et_newpass'", EditText.class);
    target.et_repass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'et_repass'", EditText.class);
    // Both containers are plain LinearLayout lookups; any LinearLayout subclass under these ids
    // also passes the check.
    target.ll_first_step = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'll_first_step'", LinearLayout.class);
    target.ll_second_step = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'll_second_step'", LinearLayout.class);
    target.btn_forgetpwd = Utils.findRequiredViewAsType(source, R.id.btn_forgetpwd, "field 'btn_forgetpwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the views, so a second unbind throws.
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_code = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_newpass = null;
    target.et_repass = null;
    target.ll_first_step = null;
    target.ll_second_step = null;
    // After unbind every one of the eight fields is null.
    target.btn_forgetpwd = null;
  }
}
