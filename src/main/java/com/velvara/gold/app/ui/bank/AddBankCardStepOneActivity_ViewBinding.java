/*
 * Binds AddBankCardStepOneActivity's et_name and et_card EditTexts to views under a root view and
 * clears them on unbind. The activity can use those fields only between binding and unbind.
 */
package com.velvara.gold.app.ui.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class AddBankCardStepOneActivity_ViewBinding implements Unbinder {
  private AddBankCardStepOneActivity target;

  @UiThread
  public AddBankCardStepOneActivity_ViewBinding(AddBankCardStepOneActivity target) {
    // The root is the window's decor view, which holds the inflated layout once the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardStepOneActivity_ViewBinding(AddBankCardStepOneActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is absent or the view is not an EditText.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardStepOneActivity target = this.target;
    // This check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_card = null;
  }
}
