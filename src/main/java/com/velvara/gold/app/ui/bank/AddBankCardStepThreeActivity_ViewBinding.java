/*
 * Binds the three views of AddBankCardStepThreeActivity to their fields when the screen is set up.
 * unbind clears those fields again and detaches from the activity.
 */
package com.velvara.gold.app.ui.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class AddBankCardStepThreeActivity_ViewBinding implements Unbinder {
  private AddBankCardStepThreeActivity target;

  @UiThread
  public AddBankCardStepThreeActivity_ViewBinding(AddBankCardStepThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardStepThreeActivity_ViewBinding(AddBankCardStepThreeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the view is missing or has another type, so a
    // layout mismatch fails at bind time instead of showing up later as a null field.
    target.tv_phone_tip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tv_phone_tip'", TextView.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", Button.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardStepThreeActivity target = this.target;
    // Guards against a second unbind: target becomes null after the first call, so a repeat
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity holds no view references after unbind.
    target.tv_phone_tip = null;
    target.btn_code = null;
    target.et_code = null;
  }
}
