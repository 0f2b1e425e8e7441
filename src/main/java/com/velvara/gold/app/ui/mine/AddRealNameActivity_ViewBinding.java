/*
 * Binds the two EditText fields of AddRealNameActivity, looked up in the window's decor view
 * unless a source view is given, and releases them on unbind.
 */
package com.velvara.gold.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;

public class AddRealNameActivity_ViewBinding implements Unbinder {
  private AddRealNameActivity target;

  @UiThread
  public AddRealNameActivity_ViewBinding(AddRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRealNameActivity_ViewBinding(AddRealNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing from the source view or is not an
    // EditText, so the layout must contain both.
    target.et_realName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'et_realName'", EditText.class);
    target.et_credentialNumber = Utils.findRequiredViewAsType(source, R.id.et_credentialNumber, "field 'et_credentialNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRealNameActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws, and clearing
    // the fields drops the view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_realName = null;
    target.et_credentialNumber = null;
  }
}
