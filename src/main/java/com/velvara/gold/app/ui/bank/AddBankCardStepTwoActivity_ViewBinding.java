/*
 * Binds AddBankCardStepTwoActivity's tv_bank_name TextView and et_phone EditText under a root
 * view, and nulls both on unbind. Only one unbind is allowed for each binding.
 */
package com.velvara.gold.app.ui.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class AddBankCardStepTwoActivity_ViewBinding implements Unbinder {
  private AddBankCardStepTwoActivity target;

  @UiThread
  public AddBankCardStepTwoActivity_ViewBinding(AddBankCardStepTwoActivity target) {
    // Searches from the decor view, so the layout must be in place before the call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardStepTwoActivity_ViewBinding(AddBankCardStepTwoActivity target, View source) {
    this.target = target;

    // The view's class is checked against the declared type; an EditText under this id passes
    // because it extends TextView.
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardStepTwoActivity target = this.target;
    // Clearing the target here makes any repeat call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbind.
    target.tv_bank_name = null;
    target.et_phone = null;
  }
}
