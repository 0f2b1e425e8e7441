/*
 * Binds eight fields of LoginActivity from a root view: the rg_login_style RadioGroup, the
 * ll_phone_login and ll_account_login containers, the et_account, et_pass, et_phone and et_code
 * inputs, and btn_code. unbind nulls them all. Both login containers are looked up in the same
 * layout, so each id must exist there with a matching widget type.
 */
package com.velvara.gold.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if rg_login_style is missing or is not a RadioGroup.
    target.rg_login_style = Utils.findRequiredViewAsType(source, R.id.rg_login_style, "field 'rg_login_style'", RadioGroup.class);
    target.ll_phone_login = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'll_phone_login'", LinearLayout.class);
    target.ll_account_login = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'll_account_login'", LinearLayout.class);
    // The inputs of both containers are bound here, so both sets of views are reachable whichever
    // one is shown.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target into a local and clearing the field makes unbind work once only.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_login_style = null;
    target.ll_phone_login = null;
    target.ll_account_login = null;
    target.et_account = null;
    target.et_pass = null;
    target.et_phone = null;
    target.et_code = null;
    // All eight references are dropped, so the activity no longer holds the views.
    target.btn_code = null;
  }
}
