/*
 * Binds eight fields of RegisterActivity from one root view: the et_phone, et_code, et_pass and
 * et_repass inputs, the ll_first_step and ll_second_step containers, and the btn_code and
 * btn_register buttons. unbind nulls every one. Each lookup is required, so the layout must hold
 * each id with its declared type.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Lookups go in declaration order; a missing id throws with the field name and leaves the
    // earlier fields set.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // Both step containers are bound together, so both must live in the same layout.
    target.ll_first_step = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'll_first_step'", LinearLayout.class);
    target.ll_second_step = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'll_second_step'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.et_repass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'et_repass'", EditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", Button.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target here turns any later unbind into an exception.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.ll_first_step = null;
    target.ll_second_step = null;
    target.et_code = null;
    target.et_pass = null;
    target.et_repass = null;
    target.btn_code = null;
    // Every field is null after this, including both buttons.
    target.btn_register = null;
  }
}
