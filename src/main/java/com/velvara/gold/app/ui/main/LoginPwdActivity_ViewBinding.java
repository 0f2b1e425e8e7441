/*
 * Connects the three password fields of LoginPwdActivity to views in its layout by id, and clears
 * them on unbind. The target reference is dropped first, so a second unbind fails at once.
 */
package com.velvara.gold.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class LoginPwdActivity_ViewBinding implements Unbinder {
  private LoginPwdActivity target;

  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, naming
    // the field in the message.
    target.et_oldpass = Utils.findRequiredViewAsType(source, R.id.et_oldpass, "field 'et_oldpass'", EditText.class);
    target.et_newpass = Utils.findRequiredViewAsType(source, R.id.et_newpass, "field 'et_newpass'", EditText.class);
    target.et_repass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'et_repass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_oldpass = null;
    target.et_newpass = null;
    target.et_repass = null;
  }
}
