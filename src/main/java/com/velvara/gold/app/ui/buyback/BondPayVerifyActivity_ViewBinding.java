/*
 * Binds BondPayVerifyActivity's trade-password code view and its keyboard by id from the window
 * decor view or a given root. The SMS dialog's views are not bound here; they are looked up when
 * the dialog is built.
 */
package com.velvara.gold.app.ui.buyback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.gold.app.R;
import com.velvara.gold.app.widget.CodeView;
import com.velvara.gold.app.widget.KeyboardView;

public class BondPayVerifyActivity_ViewBinding implements Unbinder {
  private BondPayVerifyActivity target;

  @UiThread
  public BondPayVerifyActivity_ViewBinding(BondPayVerifyActivity target) {
    // Uses the activity's whole window as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BondPayVerifyActivity_ViewBinding(BondPayVerifyActivity target, View source) {
    this.target = target;

    target.trade_view = Utils.findRequiredViewAsType(source, R.id.trade_view, "field 'trade_view'", CodeView.class);
    target.keyboard_view = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_view'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BondPayVerifyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trade_view = null;
    target.keyboard_view = null;
  }
}
